/*
 * Click listener that finishes the stored context as an Activity, with no dialog involved; a
 * non-Activity context makes the cast throw.
 */
package pe.com.selnelia.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class SDDialog$5 implements View.OnClickListener {
    Context context;

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        ((Activity)this.context).finish();
    }
}
