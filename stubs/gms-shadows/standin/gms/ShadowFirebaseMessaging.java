// Stand-in for Firebase Cloud Messaging's registration token (com.google.firebase.messaging.FirebaseMessaging),
// which Firebase's servers give the device (they are not rebuilt): getToken hands back this device's token, a random
// id made on first use and kept until deleteToken (the sign-out deletes it; the next getToken makes a new one).
package standin.gms;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
public class ShadowFirebaseMessaging {

    private static String token;

    @Implementation
    protected Task<String> getToken() {
        synchronized (ShadowFirebaseMessaging.class) {
            if (token == null) token = UUID.randomUUID().toString().replace("-", "");
            return Tasks.forResult(token);
        }
    }

    @Implementation
    protected Task<Void> deleteToken() {
        synchronized (ShadowFirebaseMessaging.class) {
            token = null;
        }
        return Tasks.forResult(null);
    }
}
