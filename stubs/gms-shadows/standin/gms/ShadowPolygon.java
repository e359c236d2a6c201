// Stand-in for an area of the map that Google Play services draws
// (com.google.android.gms.maps.model.Polygon): it keeps its points and leaves its map when removed.
package standin.gms;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(value = Polygon.class, isInAndroidSdk = false)
public class ShadowPolygon {

    @RealObject private Polygon real;
    ShadowGoogleMap map;
    List<LatLng> points = new ArrayList<>();

    @Implementation
    protected List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Implementation
    protected void remove() {
        if (map != null) map.polygons.remove(real);
    }
}
