/*
 * A ContextWrapper subclass whose protected constructor wraps a null base context and adds nothing
 * else.
 */
package pe.com.selnelia.notification;

import android.content.ContextWrapper;

import androidx.annotation.RequiresApi;

@RequiresApi
public class NotificationUtils extends ContextWrapper {

    protected NotificationUtils() {
        super(null);
    }

}
