// Stand-in for the moment Google Play services has a map ready: the callback of getMapAsync runs
// on the main thread, and the map's first frame (camera idle, map loaded) follows it.
package standin.gms;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.function.Supplier;

final class MapReady {

    private MapReady() {
    }

    static void post(OnMapReadyCallback callback, Supplier<GoogleMap> map) {
        new Handler(Looper.getMainLooper()).post(() -> {
            GoogleMap ready = map.get();
            callback.onMapReady(ready);
            ShadowGoogleMap.of(ready).frame();
        });
    }
}
