// Stand-in for the start of the Maps SDK of Google Play services
// (com.google.android.gms.maps.MapsInitializer): nothing is loaded from the Play services app;
// initialize succeeds and tells the callback the renderer that was asked for (LATEST when none).
package standin.gms;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MapsInitializer.class, isInAndroidSdk = false)
public class ShadowMapsInitializer {

    @Implementation
    protected static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected static int initialize(Context context, MapsInitializer.Renderer renderer,
                                    OnMapsSdkInitializedCallback callback) {
        if (callback != null) callback.onMapsSdkInitialized(renderer != null ? renderer : MapsInitializer.Renderer.LATEST);
        return ConnectionResult.SUCCESS;
    }
}
