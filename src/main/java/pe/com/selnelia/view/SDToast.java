package pe.com.selnelia.view;

import android.content.Context;
import android.os.CountDownTimer;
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

    private static Toast current;
    private static CountDownTimer repeater;

    /**
     * Shows message in a short toast placed by gravity (a Gravity value, e.g. 16 for centred
     * vertically); a null context or message shows nothing.
     */
    public static void showWithGravity(Context context, CharSequence message, int gravity) {
        if (context == null || message == null) {
            return;
        }
        cancel();
        current = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        current.setGravity(gravity, 0, 0);
        current.show();
    }

    /**
     * Shows message placed by gravity for about durationMs: a long toast shown again every three
     * seconds until then, or until cancel().
     */
    public static void showWithDuration(Context context, CharSequence message, int gravity, long durationMs) {
        if (context == null || message == null) {
            return;
        }
        cancel();
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        current = toast;
        repeater = new CountDownTimer(durationMs, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }

    /** Hides the toast of showWithGravity or showWithDuration, if one is showing. */
    public static void cancel() {
        if (repeater != null) {
            repeater.cancel();
            repeater = null;
        }
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
