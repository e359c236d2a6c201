// Stand-in for Firebase Remote Config's server (firebaseremoteconfig.googleapis.com), which can't be had: the fetch
// (com.google.firebase.remoteconfig.internal.ConfigFetchHttpClient) is sent over the device's http instead of https,
// so that the device's network (the stand-in server, stubs/server) answers it with the values of the company's
// project (standin/data.json "remoteConfig"). Without that network the fetch fails, as it does with no server.
package standin.gms;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHttpClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@Implements(value = ConfigFetchHttpClient.class, isInAndroidSdk = false)
public class ShadowConfigFetchHttpClient {

    @RealObject
    private ConfigFetchHttpClient client;

    @Implementation
    protected HttpURLConnection createHttpURLConnection() throws FirebaseRemoteConfigException {
        String project = ReflectionHelpers.getField(client, "projectNumber"), namespace = ReflectionHelpers.getField(client, "namespace");
        try {
            return (HttpURLConnection) new URL("http://firebaseremoteconfig.googleapis.com/v1/projects/" + project
                    + "/namespaces/" + namespace + ":fetch").openConnection();
        } catch (IOException e) {
            throw new FirebaseRemoteConfigException(e.getMessage());
        }
    }
}
