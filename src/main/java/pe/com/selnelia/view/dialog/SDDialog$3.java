/*
 * Click listener that dismisses the stored dialog and then finishes the stored context, which must
 * be an Activity or the cast throws ClassCastException.
 */
package pe.com.selnelia.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import pe.com.selnelia.view.SDAlertDialogYesNo;

class SDDialog$3 implements View.OnClickListener {
    Context context;
    SDAlertDialogYesNo dialog;

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
        ((Activity)this.context).finish();
    }
}
