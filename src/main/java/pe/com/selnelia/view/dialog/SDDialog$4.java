/*
 * Click listener that starts the stored intent from the stored context, dismisses the dialog, then
 * finishes the context. The context must be an Activity, and the intent is launched before finish
 * is called.
 */
package pe.com.selnelia.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import pe.com.selnelia.view.SDAlertDialogYesNo;

class SDDialog$4 implements View.OnClickListener {
    Context context;
    Intent intent;
    SDAlertDialogYesNo dialog;

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.context.startActivity(this.intent);
        this.dialog.dismiss();
        ((Activity)this.context).finish();
    }
}
