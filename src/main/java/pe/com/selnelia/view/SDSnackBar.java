package pe.com.selnelia.view;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows one message bar at a time at the foot of a view; a new one replaces the one shown.
 */
public class SDSnackBar {

    private static SDSnackBar instance;
    private Snackbar snackbar;

    public static synchronized SDSnackBar getInstance() {
        if (instance == null) {
            instance = new SDSnackBar();
        }
        return instance;
    }

    /** duration is Snackbar's: 0 long, -1 short, -2 until dismissed. */
    public void show(Context context, View view, String message, int duration) {
        dismiss();
        snackbar = Snackbar.make(view, message, duration);
        snackbar.show();
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
