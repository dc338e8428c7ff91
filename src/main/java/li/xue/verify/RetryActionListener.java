/*
 * The button handler on IdentifyManager's retry dialog, carrying the status code that opened it.
 * It closes the dialog, shows the preparing dialog again and repeats the failed call.
 */
package li.xue.verify;

import com.obnevia.bb.dialog.SweetAlertDialog;

final class RetryActionListener implements SweetAlertDialog.OnSweetClickListener{
    final int code;

    RetryActionListener(int code){
        this.code = code;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // The retry dialog is closed and cleared first, so a new failure builds a fresh one with
        // its own code. The preparing dialog is shown again so the next handleInitResult has a
        // dialog to close.
        IdentifyManager.dismissRetryDialog();
        IdentifyManager.showInitDialog(IdentifyManager.appContext);
        if(IdentifyManager.STATUS_FAILED == code){
            IdentifyManager.requestInit();
        }else if(IdentifyManager.STATUS_RETRY == code){
            IdentifyManager.refresh(IdentifyManager.appContext, null);
        }
    }
}
