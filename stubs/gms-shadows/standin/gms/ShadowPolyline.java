// Stand-in for a line of the map that Google Play services draws
// (com.google.android.gms.maps.model.Polyline): it keeps its points and leaves its map when
// removed. What is only drawn (colour, width, pattern) is dropped.
package standin.gms;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(value = Polyline.class, isInAndroidSdk = false)
public class ShadowPolyline {

    @RealObject private Polyline real;
    ShadowGoogleMap map;
    List<LatLng> points = new ArrayList<>();

    @Implementation
    protected List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Implementation
    protected void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    @Implementation
    protected void remove() {
        if (map != null) map.polylines.remove(real);
    }
}
