/*
 * A confirm handler that only dismisses the dialog; VerifyResultCallback attaches it to the
 * success dialog and passes itself as parent.
 */
package li.xue.verify;

import com.obnevia.bb.dialog.SweetAlertDialog;

class ContinueClickListener implements SweetAlertDialog.OnSweetClickListener{
    final VerifyResultCallback parent;

    ContinueClickListener(VerifyResultCallback parent){
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
