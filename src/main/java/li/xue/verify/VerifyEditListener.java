/*
 * Handles the identity form's submit. It checks the name first and then the ID number with
 * ValidationHelper, where a null result means valid. On success it switches the form to its
 * waiting state and calls IdentifyManager.verify with a VerifyResultCallback bound to this
 * listener and the dialog. On failure it opens a separate error alert and leaves the form as it
 * was. The stored fields let RetryClickListener reopen an identical form and ExitClickListener
 * finish the activity.
 */
package li.xue.verify;

import android.content.Context;

import com.obnevia.api.IdentifyListener;
import com.obnevia.bb.dialog.SweetAlertDialog;

final class VerifyEditListener implements SweetAlertDialog.OnSweetEditListener{
    final Context activity;
    final IdentifyListener listener;
    final Context context;
    final boolean isExitGame;
    final String message;

    VerifyEditListener(Context activity, IdentifyListener listener, Context context, boolean isExitGame, String message){
        this.activity = activity;
        this.listener = listener;
        this.context = context;
        this.isExitGame = isExitGame;
        this.message = message;
    }

    @Override
    public void onEdit(SweetAlertDialog dialog, String name, String idNumber) {
        String validMsg = ValidationHelper.validateName(name);
        if(validMsg == null){
            // The ID number is checked only if the name passed, so the first error found is the
            // one shown.
            validMsg = ValidationHelper.validateIdNumber(idNumber);
        }
        if(validMsg == null){
            IdentifyDialogs.showWaitMessage(activity, dialog, "正在认证,请稍后~");
            VerifyRequestData data = new VerifyRequestData();
            // The request takes the values read back from the dialog's fields.
            data.name = dialog.getNameText();
            data.idNumber = dialog.getIdNumberText();

            IdentifyManager.verify(activity, data, new VerifyResultCallback(this, dialog));
        }else{
            // The error alert has no confirm action of its own; the form stays open underneath for
            // correction.
            SweetAlertDialog alertDialog = new SweetAlertDialog(activity, 1)
                    .setTitleText("校验错误").setContentText(validMsg).setConfirmText("确认")
                    .setConfirmClickListener(null);
            alertDialog.show();
        }
    }
}
