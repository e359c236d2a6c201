// Stand-in for the map fragment of Google Play services
// (com.google.android.gms.maps.SupportMapFragment): getMapAsync hands the callback, on the main
// thread, the fragment's one stand-in map (ShadowGoogleMap), sized by the fragment's view.
package standin.gms;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
public class ShadowSupportMapFragment {

    @RealObject private SupportMapFragment real;
    private GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        MapReady.post(callback, () -> {
            if (map == null) map = ShadowGoogleMap.create(real::getView, null);
            return map;
        });
    }
}
