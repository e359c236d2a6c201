// Stand-in for Firebase Installations (com.google.firebase.installations.FirebaseInstallations), whose server gives
// the app instance its id and auth token (Remote Config's fetch sends both; the server is not rebuilt): the id is
// made on the device on first use and kept until delete, the token is made for an hour.
package standin.gms;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(value = FirebaseInstallations.class, isInAndroidSdk = false)
public class ShadowFirebaseInstallations {

    private static String id;

    @Implementation
    protected Task<String> getId() {
        synchronized (ShadowFirebaseInstallations.class) {
            if (id == null) id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            return Tasks.forResult(id);
        }
    }

    @Implementation
    protected Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        return Tasks.forResult(InstallationTokenResult.builder().setToken(UUID.randomUUID().toString())
                .setTokenCreationTimestamp(now).setTokenExpirationTimestamp(now + 3600).build());
    }

    @Implementation
    protected Task<Void> delete() {
        synchronized (ShadowFirebaseInstallations.class) {
            id = null;
        }
        return Tasks.forResult(null);
    }
}
