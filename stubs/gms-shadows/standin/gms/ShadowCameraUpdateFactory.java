// Stand-in for the camera moves that Google Play services computes
// (com.google.android.gms.maps.CameraUpdateFactory): each CameraUpdate carries a Move from one
// camera position to the next, which the stand-in map (ShadowGoogleMap) applies.
package standin.gms;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
public class ShadowCameraUpdateFactory {

    interface Move {
        CameraPosition apply(ShadowGoogleMap map, CameraPosition from);
    }

    static CameraUpdate update(Move move) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class,
                ClassParameter.from(com.google.android.gms.dynamic.IObjectWrapper.class, ObjectWrapper.wrap(move)));
    }

    @Implementation
    protected static CameraUpdate newCameraPosition(CameraPosition position) {
        return update((map, from) -> position);
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return update((map, from) -> new CameraPosition(target, zoom, from.tilt, from.bearing));
    }

    @Implementation
    protected static CameraUpdate zoomBy(float amount) {
        return update((map, from) -> new CameraPosition(from.target, from.zoom + amount, from.tilt, from.bearing));
    }

    @Implementation
    protected static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Applied before the map view is laid out, the real update throws IllegalStateException;
        // here the size comes from width() and height(), which fall back to the display's size, so
        // it never throws for that.
        return update((map, from) -> fit(bounds, map.width(), map.height(), padding, map));
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return update((map, from) -> fit(bounds, width, height, padding, map));
    }

    /** The camera, facing north, at the largest zoom that shows the bounds inside the padded area. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, ShadowGoogleMap map) {
        int[] inset = map.padding();
        double w = Math.max(1, width - inset[0] - inset[2] - 2 * padding);
        double h = Math.max(1, height - inset[1] - inset[3] - 2 * padding);
        double dx = ShadowGoogleMap.x(bounds.northeast) - ShadowGoogleMap.x(bounds.southwest);
        if (dx < 0) dx += 1;
        double dy = ShadowGoogleMap.y(bounds.southwest) - ShadowGoogleMap.y(bounds.northeast);
        double base = map.world(0);
        double zoom = Math.min(Math.log(w / Math.max(dx * base, 1e-9)), Math.log(h / Math.max(dy * base, 1e-9))) / Math.log(2);
        double midY = (ShadowGoogleMap.y(bounds.southwest) + ShadowGoogleMap.y(bounds.northeast)) / 2;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * midY))));
        LatLng centre = new LatLng(lat, bounds.getCenter().longitude);
        return new CameraPosition(centre, (float) Math.min(21, zoom), 0f, 0f);
    }
}
