/*
 * A confirm handler for the "verification failed" dialog. It finishes the activity that the
 * originating VerifyEditListener received as its context, when that context is an Activity. It
 * then ends the process.
 */
package li.xue.verify;

import android.app.Activity;

import com.obnevia.bb.dialog.SweetAlertDialog;

class ExitClickListener implements SweetAlertDialog.OnSweetClickListener{
    final VerifyResultCallback parent;

    ExitClickListener(VerifyResultCallback parent){
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // 用户确认退出认证的逻辑处理
        if(parent.parent.context != null && parent.parent.context instanceof Activity){
            ((Activity) parent.parent.context).finish();
        }
        // Runs whether or not an Activity was finished, so the process always terminates.
        System.exit(0);
    }
}
