/*
 * The "verify again" handler: it closes the failure dialog and opens a new identity form with the
 * settings of the original VerifyEditListener.
 */
package li.xue.verify;

import com.obnevia.bb.dialog.SweetAlertDialog;

class RetryClickListener implements SweetAlertDialog.OnSweetClickListener{
    final VerifyResultCallback parent;

    RetryClickListener(VerifyResultCallback parent){
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // The failure dialog is the same object held as IdentifyDialogs' form, so it must be
        // dismissed first; otherwise showVerifyDialog would see it open, set showPending and
        // return.
        dialog.dismiss();
        IdentifyDialogs.showVerifyDialog(parent.parent.activity, parent.parent.listener, parent.parent.isExitGame, parent.parent.message);
    }
}
