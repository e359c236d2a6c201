// Stand-in for the map view of Google Play services (com.google.android.gms.maps.MapView): the
// view stays empty, and getMapAsync hands the callback, on the main thread, the view's one
// stand-in map (ShadowGoogleMap), whose camera starts where the view's options put it.
package standin.gms;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowMapView extends ShadowViewGroup {

    @RealObject private MapView real;
    private CameraPosition initial;
    private GoogleMap map;

    @Implementation
    protected void __constructor__(Context context, GoogleMapOptions options) {
        initial = options == null ? null : options.getCamera();
        Shadow.invokeConstructor(MapView.class, real, ClassParameter.from(Context.class, context),
                ClassParameter.from(GoogleMapOptions.class, options));
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        MapReady.post(callback, () -> {
            if (map == null) map = ShadowGoogleMap.create(() -> real, initial);
            return map;
        });
    }
}
