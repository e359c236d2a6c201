// Stand-in for the map that Google Play services draws (com.google.android.gms.maps.GoogleMap):
// no map is drawn. The map keeps its camera, markers, polylines and polygons, its padding and
// style, and fires the camera-move, camera-idle and map-loaded listeners on the main thread after
// the camera moves, as the drawn map does on its next frame. Tests and the start move the camera
// by hand (drag) and tap markers or the map (tap) the way a user's touches would.
package standin.gms;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@Implements(value = GoogleMap.class, isInAndroidSdk = false)
public class ShadowGoogleMap {

    private static final List<GoogleMap> MAPS = new ArrayList<>();

    @RealObject private GoogleMap real;

    private Supplier<View> view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private final int[] padding = new int[4];
    private MapStyleOptions style;
    private UiSettings uiSettings;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();

    private GoogleMap.OnCameraMoveStartedListener moveStartedListener;
    private GoogleMap.OnCameraMoveListener moveListener;
    private GoogleMap.OnCameraIdleListener idleListener;
    private GoogleMap.OnMarkerClickListener markerClickListener;
    private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    private GoogleMap.OnMapClickListener mapClickListener;
    private GoogleMap.OnMapLoadedCallback loadedCallback;
    private final List<GoogleMap.CancelableCallback> animations = new ArrayList<>();
    private boolean framePending;
    private boolean firstFrame = true;
    private int moveReason;

    /** A map for the given map view (its size and camera), handed to onMapReady. */
    static GoogleMap create(Supplier<View> view, CameraPosition initial) {
        GoogleMap map = Delegates.wrap(GoogleMap.class);
        ShadowGoogleMap shadow = Shadow.extract(map);
        shadow.view = view;
        if (initial != null) shadow.camera = initial;
        MAPS.add(map);
        return map;
    }

    static ShadowGoogleMap of(GoogleMap map) {
        return Shadow.extract(map);
    }

    /** The maps handed out since the start, oldest first. */
    public static List<GoogleMap> maps() {
        return new ArrayList<>(MAPS);
    }

    @Resetter
    public static void reset() {
        MAPS.clear();
    }

    // ---- camera ----

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        move(update, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        if (callback != null) animations.add(callback);
        move(update, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
        // durationMs is ignored: the move lands on the next frame like any other, where the real
        // map animates over that time before onFinish.
        animateCamera(update, callback);
    }

    @Implementation
    protected void stopAnimation() {
        List<GoogleMap.CancelableCallback> stopped = new ArrayList<>(animations);
        animations.clear();
        for (GoogleMap.CancelableCallback callback : stopped) callback.onCancel();
    }

    @Implementation
    protected void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    @Implementation
    protected void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    @Implementation
    protected void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    private void move(CameraUpdate update, int reason) {
        ShadowCameraUpdateFactory.Move move = (ShadowCameraUpdateFactory.Move) ObjectWrapper.unwrap(update.zza());
        CameraPosition to = move.apply(this, camera);
        camera = new CameraPosition(to.target, Math.max(minZoom, Math.min(maxZoom, to.zoom)), to.tilt, to.bearing);
        if (moveReason == 0) moveReason = reason;
        frame();
    }

    /** The user drags the map until target is at its centre. */
    public void drag(LatLng target) {
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        if (moveReason == 0) moveReason = GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
        frame();
    }

    /** The user taps a marker: its listener runs; unless it takes the tap, the camera centres the marker. */
    public void tap(Marker marker) {
        // With no listener, or one that returns false, the real map also opens the marker's info
        // window; here only the camera centres on it.
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        drag(marker.getPosition());
    }

    /** The user taps a marker's info window. */
    public void tapInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    /** The user taps the map at a point that no marker covers. */
    public void tap(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    /** The next frame of the drawn map: the listeners of the camera's moves since the last one. */
    void frame() {
        if (framePending) return;
        framePending = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            framePending = false;
            int reason = moveReason;
            moveReason = 0;
            // Move-started and move fire once per frame for all moves since the last frame; the
            // real map calls onCameraMove repeatedly while the camera travels.
            if (reason != 0 && moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
            if (reason != 0 && moveListener != null) moveListener.onCameraMove();
            List<GoogleMap.CancelableCallback> done = new ArrayList<>(animations);
            animations.clear();
            for (GoogleMap.CancelableCallback callback : done) callback.onFinish();
            if ((reason != 0 || firstFrame) && idleListener != null) idleListener.onCameraIdle();
            if (firstFrame && loadedCallback != null) loadedCallback.onMapLoaded();
            firstFrame = false;
        });
    }

    // ---- shapes ----

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = Delegates.wrap(Marker.class);
        ShadowMarker.of(marker).init(this, options);
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        Polyline line = Delegates.wrap(Polyline.class);
        ShadowPolyline shadow = Shadow.extract(line);
        shadow.map = this;
        shadow.points = new ArrayList<>(options.getPoints());
        polylines.add(line);
        return line;
    }

    @Implementation
    protected Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = Delegates.wrap(Polygon.class);
        ShadowPolygon shadow = Shadow.extract(polygon);
        shadow.map = this;
        shadow.points = new ArrayList<>(options.getPoints());
        polygons.add(polygon);
        return polygon;
    }

    @Implementation
    protected void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    /** The markers on the map, oldest first. */
    public List<Marker> markers() {
        return new ArrayList<>(markers);
    }

    /** The polylines on the map, oldest first. */
    public List<Polyline> polylines() {
        return new ArrayList<>(polylines);
    }

    // ---- listeners ----

    @Implementation
    protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    @Implementation
    protected void setOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
        moveListener = listener;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        idleListener = listener;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Implementation
    protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Implementation
    protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (!firstFrame && callback != null) new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    // ---- look ----

    @Implementation
    protected boolean setMapStyle(MapStyleOptions options) {
        style = options;
        // Always true here, and the style is kept without being parsed; the real map returns false
        // when it finds problems in the style.
        return true;
    }

    public MapStyleOptions style() {
        return style;
    }

    @Implementation
    protected UiSettings getUiSettings() {
        if (uiSettings == null) uiSettings = Delegates.wrap(UiSettings.class, Delegates.settings(true));
        return uiSettings;
    }

    // ---- projection: Web Mercator, 256 dp tiles, the camera's target at the centre of the padded view ----

    @Implementation
    protected Projection getProjection() {
        CameraPosition at = camera;
        // Bearing and tilt are not used, so north stays up and the projection is flat; the real
        // projection turns and tilts with the camera. The visible region is therefore always the
        // view's rectangle, not the trapezoid of a tilted camera.
        return Delegates.wrap(Projection.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "toScreenLocation": return ObjectWrapper.wrap(toScreen(at, (LatLng) args[0]));
                case "fromScreenLocation": return fromScreen(at, (Point) ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) args[0]));
                case "getVisibleRegion": return visibleRegion(at);
                default: return Delegates.inert(proxy, method, args);
            }
        });
    }

    int width() {
        View shown = view.get();
        return shown != null && shown.getWidth() > 0 ? shown.getWidth() : metrics().widthPixels;
    }

    int height() {
        View shown = view.get();
        return shown != null && shown.getHeight() > 0 ? shown.getHeight() : metrics().heightPixels;
    }

    int[] padding() {
        return padding;
    }

    private DisplayMetrics metrics() {
        View shown = view.get();
        return (shown != null ? shown.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics();
    }

    /** Size of the world in pixels at the given zoom. */
    double world(float zoom) {
        return 256 * metrics().density * Math.pow(2, zoom);
    }

    static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private double centreX() {
        return padding[0] + (width() - padding[0] - padding[2]) / 2.0;
    }

    private double centreY() {
        return padding[1] + (height() - padding[1] - padding[3]) / 2.0;
    }

    private Point toScreen(CameraPosition at, LatLng point) {
        double world = world(at.zoom);
        return new Point((int) Math.round(centreX() + (x(point) - x(at.target)) * world),
                (int) Math.round(centreY() + (y(point) - y(at.target)) * world));
    }

    private LatLng fromScreen(CameraPosition at, Point point) {
        double world = world(at.zoom);
        double x = x(at.target) + (point.x - centreX()) / world;
        double y = y(at.target) + (point.y - centreY()) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    private VisibleRegion visibleRegion(CameraPosition at) {
        LatLng nearLeft = fromScreen(at, new Point(0, height()));
        LatLng nearRight = fromScreen(at, new Point(width(), height()));
        LatLng farLeft = fromScreen(at, new Point(0, 0));
        LatLng farRight = fromScreen(at, new Point(width(), 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
