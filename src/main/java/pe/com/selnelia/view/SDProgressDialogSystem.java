package pe.com.selnelia.view;

import android.content.Context;
import android.view.WindowManager;

/**
 * The wait dialog of a service: shown over other apps, as a service has no window of its own.
 * It keeps the timestamp of the request it waits for.
 */
public class SDProgressDialogSystem extends SDProgressDialog {

    private long timestamp;

    public SDProgressDialogSystem(Context context, String message) {
        super(context, message);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
