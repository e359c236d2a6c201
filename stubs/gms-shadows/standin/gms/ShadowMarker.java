// Stand-in for a marker of the map that Google Play services draws
// (com.google.android.gms.maps.model.Marker): it keeps its position, texts, tag, visibility and
// alpha, and leaves its map when removed. What is only drawn (icon, anchor, rotation) is dropped.
package standin.gms;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(value = Marker.class, isInAndroidSdk = false)
public class ShadowMarker {

    @RealObject private Marker real;
    private ShadowGoogleMap map;
    private LatLng position;
    private String snippet;
    private Object tag;
    private boolean visible;
    private float alpha;

    static ShadowMarker of(Marker marker) {
        return Shadow.extract(marker);
    }

    /**
     * init copies only the position, snippet, visibility and alpha from the options; the title,
     * icon and anything else in them are not stored by this stub.
     */
    void init(ShadowGoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        snippet = options.getSnippet();
        visible = options.isVisible();
        alpha = options.getAlpha();
    }

    @Implementation
    protected LatLng getPosition() {
        return position;
    }

    @Implementation
    protected void setPosition(LatLng position) {
        this.position = position;
    }

    @Implementation
    protected String getSnippet() {
        return snippet;
    }

    @Implementation
    protected void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    @Implementation
    protected Object getTag() {
        return tag;
    }

    @Implementation
    protected void setTag(Object tag) {
        this.tag = tag;
    }

    @Implementation
    protected boolean isVisible() {
        return visible;
    }

    @Implementation
    protected void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Implementation
    protected float getAlpha() {
        return alpha;
    }

    @Implementation
    protected void remove() {
        if (map != null) map.markers.remove(real);
    }
}
