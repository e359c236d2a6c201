package pe.com.selnelia.view.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * Dark or light icons on the status bar.
 */
public class LightStatusBarUtils {

    /**
     * true gives dark icons (for a light status bar), false light ones.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
