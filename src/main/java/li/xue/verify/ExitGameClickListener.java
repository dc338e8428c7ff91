/*
 * A cancel handler for the identity form in exit mode; any click ends the process.
 */
package li.xue.verify;

import com.obnevia.bb.dialog.SweetAlertDialog;

final class ExitGameClickListener implements SweetAlertDialog.OnSweetClickListener{

    @Override
    public void onClick(SweetAlertDialog dialog) {
        System.exit(0);
    }
}
