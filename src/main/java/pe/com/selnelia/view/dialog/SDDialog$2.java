/*
 * Identical to SDDialog$1: a click only dismisses the stored dialog, which must be assigned
 * beforehand.
 */
package pe.com.selnelia.view.dialog;

import android.view.View;

import pe.com.selnelia.view.SDAlertDialogYesNo;

class SDDialog$2 implements View.OnClickListener {
    SDAlertDialogYesNo dialog;

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
