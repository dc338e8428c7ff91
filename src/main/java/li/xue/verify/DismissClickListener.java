/*
 * A cancel handler that dismisses the dialog it was clicked on, ignoring a null dialog.
 */
package li.xue.verify;

import com.obnevia.bb.dialog.SweetAlertDialog;

final class DismissClickListener implements SweetAlertDialog.OnSweetClickListener{

    @Override
    public void onClick(SweetAlertDialog dialog) {
        if(dialog != null)
            dialog.dismiss();
    }
}
