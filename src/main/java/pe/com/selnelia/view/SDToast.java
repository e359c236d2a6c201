package pe.com.selnelia.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for messages to the user.
 */
public class SDToast {

    /**
     * Shows message in a short toast; a null context or message shows nothing.
     */
    public static void show(Context context, CharSequence message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
