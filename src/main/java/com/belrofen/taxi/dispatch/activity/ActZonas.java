/*
 * Tracks which map zone contains the camera target and draws that zone on a GoogleMap as a polygon
 * plus point-of-interest markers. zonasCargarDatos must run first: it fills hashZonas and
 * hashZonasPolygonOption from DaoZonas, and zonasUbicacionActual only tests the outlines stored
 * there. Each zonasInit call detects the zone, removes the old polygon, draws the new one, fades
 * the new zone's markers in and fades the others out. It keeps ZONA_ACTUAL and ZONA_ANTERIOR so
 * sigueDentroDeLaZona can tell whether the zone changed. zoomPuntoCercano and pintarMarker act on
 * the markers of ZONA_ACTUAL, which are created once per zone and afterwards only faded.
 */
package com.belrofen.taxi.dispatch.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.PolyUtil;
import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPunto;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.dao.DaoZonas;
import pe.com.renlerel.util.UtilMap;

public class ActZonas {

    /**
     * Tag stored on each point-of-interest marker created by zonasPuntosInteres.
     */
    public static final int MARKER_INTERES = 1;

    public GoogleMap googleMap;
    private Context context;
    /**
     * Starts at 0, not ZONA_NO_EXISTE, so the first zonasInit compares the detected zone with 0.
     */
    private int ZONA_ACTUAL = 0;
    private int ZONA_ANTERIOR = 0;
    private int ZONA_NO_EXISTE = -1;
    /**
     * Handle of the polygon last added by zonasCargarPolygon; zonasRemoverPolygon takes it off the
     * map.
     */
    private Polygon ZONA_ACTUAL_POLYGON = null;
    /**
     * Set by the public forzarZoom(boolean) and consumed by the private forzarZoom() inside
     * zoomPuntoCercano.
     */
    private boolean forzarZoom = false;
    /**
     * Both icons are built once in the constructor and shared by every marker.
     */
    private BitmapDescriptor iconSeleccionado;
    private BitmapDescriptor iconDeseleccionado;
    /**
     * Zone id to its markers; a zone's entry is filled the first time it is displayed and reused
     * afterwards.
     */
    private HashMap<Integer, List<Marker>> hashMarker = new HashMap<>();
    /**
     * Outline points per zone id, filled by zonasCargarDatos and used for hit testing;
     * hashZonasPolygonOption holds the matching drawing options.
     */
    private HashMap<Integer, List<LatLng>> hashZonas = new HashMap<>();
    private HashMap<Integer, PolygonOptions> hashZonasPolygonOption = new HashMap<>();
    /**
     * Last fade animator per marker, kept so a new fade can cancel the running one; entries are
     * replaced, never removed.
     */
    private HashMap<Marker, ObjectAnimator> hashAnimator = new HashMap<>();

    public void forzarZoom(boolean forzar) {
        this.forzarZoom = forzar;
    }

    // Returns the pending flag and resets it
    private boolean forzarZoom() {
        boolean aux = this.forzarZoom;
        this.forzarZoom = false;
        return aux;
    }

    public boolean zonasInit() {
        return zonasInit(true);
    }

    public boolean zonasInit(boolean forzarZoom) {

        // Detection uses the camera target. Example: moving from zone 3 into zone 5 sets
        // ZONA_ANTERIOR to 3 and ZONA_ACTUAL to 5, while staying in zone 3 sets both to 3 and
        // returns true without redrawing.
        int zona = zonasUbicacionActual();
        ZONA_ANTERIOR = ZONA_ACTUAL;

        // Also returns true when the camera stays outside every zone, since ZONA_NO_EXISTE then
        // equals itself; false comes only when the detected zone is ZONA_NO_EXISTE and differs
        // from the previous one.
        if (zona == ZONA_ANTERIOR) return true;

        // The old polygon is removed first; that also starts a fade-out of all markers, which
        // zonasCargarPolygon then cancels for the new zone's markers by fading them in.
        zonasRemoverPolygon();

        if (zona == ZONA_NO_EXISTE) {
            ZONA_ACTUAL = ZONA_NO_EXISTE;
            return false;
        } else {
            ZONA_ACTUAL = zona;

            zonasCargarPolygon(zona, forzarZoom);

            // Fades out every other zone's markers; the new zone's markers were already faded in
            // by zonasCargarPolygon.
            zonasOcultarMarker(zona);
            return true;
        }
    }

    public ActZonas(GoogleMap googleMap, Context context) {
        this.googleMap = googleMap;
        this.context = context;
        // Both marker icons are inflated and rendered to bitmaps once here and reused for every
        // marker.
        this.iconSeleccionado = getIcon(true);
        this.iconDeseleccionado = getIcon(false);
    }

    private BitmapDescriptor getIcon(boolean selected) {

        int layout;

        if (selected) {
            layout = R.layout.custom_marker_point_selected;
        } else {
            layout = R.layout.custom_marker_point_unselected;
        }

        // The marker layout is inflated without a parent and turned into a bitmap by
        // UtilMap.getBitmapFromView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layout, null);

        return BitmapDescriptorFactory.fromBitmap(UtilMap.getBitmapFromView(context, view));
    }

    private static LatLngBounds getPolygonLatLngBounds(final List<LatLng> polygon) {

        LatLngBounds.Builder centerBuilder = LatLngBounds.builder();
        for (LatLng point : polygon)
            centerBuilder.include(point);

        return centerBuilder.build();
    }

    /**
     * Alpha 1 is the only value treated as visible. A running fade is cancelled and the new fade
     * starts from the current alpha. Each fade lasts 300 ms.
     */
    private void markerDriverVisible(Marker marker, boolean visible) {

        // Cancelling before the alpha check means a request that matches the current alpha still
        // stops an opposite fade; e.g. a fade-out just started at alpha 1 followed by a fade-in is
        // cancelled, and the marker stays fully visible.
        ObjectAnimator animator = hashAnimator.get(marker);
        if (animator != null) animator.cancel();

        if (visible) {
            if (marker.getAlpha() == 1) return;

            animator = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 1f);
        } else {
            if (marker.getAlpha() == 0) return;

            animator = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 0f);
        }

        hashAnimator.put(marker, animator);
        animator.setDuration(300).start();
    }

    /**
     * Reads the zone list from DaoZonas on every call. Returns null when ZONA_ACTUAL matches no
     * zone, including ZONA_NO_EXISTE.
     */
    public BeanZona getZonaActual() {
        ArrayList<BeanZona> list_zonas = new DaoZonas(context).getAllZonas();

        for (BeanZona zona : list_zonas) {
            if (zona.getIdZona() == ZONA_ACTUAL) return zona;
        }

        return null;
    }

    /**
     * Reads the current zone's points of interest from DaoZonas on each call, not from the cached
     * markers.
     */
    public ArrayList<BeanZonaPuntoInteres> getZonaActualPuntos() {
        DaoZonas dao = new DaoZonas(context);
        return dao.getZonaPuntosInteres(ZONA_ACTUAL);
    }

    public void pintarMarker(LatLng marcadorSelecionado) {
        // Only the current zone's markers are repainted; other zones keep whatever icon they had.
        List<Marker> listMarker = hashMarker.get(ZONA_ACTUAL);
        if (listMarker != null) {
            for (Marker marker : listMarker) {
                LatLng latLng = marker.getPosition();
                Log.e("MARKER", latLng.latitude + " - " + latLng.longitude);
                // Exact double comparison: a marker counts as selected only when the given point
                // has the very same coordinates, such as a point taken from zoomPuntoCercano's
                // result.
                if (latLng.latitude == marcadorSelecionado.latitude && latLng.longitude == marcadorSelecionado.longitude) {
                    marker.setIcon(iconSeleccionado);
                } else {
                    marker.setIcon(iconDeseleccionado);
                }
            }
        }
    }

    public boolean sigueDentroDeLaZona() {
        Log.e("sigueDentroDeLaZona", "ZONA_ANTERIOR = " + ZONA_ANTERIOR + "- ZONA_ACTUAL = " + ZONA_ACTUAL);
        // Both values are set by zonasInit and zonasClear; after zonasClear this is false unless
        // the zone was already ZONA_NO_EXISTE.
        return (ZONA_ANTERIOR == ZONA_ACTUAL);
    }

    public void zonasCargarDatos() {

        DaoZonas dao = new DaoZonas(context);
        ArrayList<BeanZona> list = dao.getAllZonas();

        // Each zone's points are read with a separate DAO query and kept in reading order as the
        // polygon outline.
        for (BeanZona entity : list) {

            DaoZonas dao_p = new DaoZonas(context);
            ArrayList<BeanZonaPunto> list_p = dao_p.getZonaPuntos(entity.getIdZona());

            List<LatLng> listLatLng = new ArrayList<>();
            for (BeanZonaPunto entity_p : list_p)
                listLatLng.add(new LatLng(entity_p.getLatitud(), entity_p.getLongitud()));

            // Zones without points are skipped, so zonasUbicacionActual never reports them and
            // zonasCargarPolygon draws nothing for them.
            if (!listLatLng.isEmpty()) {

                // Calling this method again replaces entries with the same zone id but keeps
                // entries for zones no longer returned.
                hashZonas.put(entity.getIdZona(), listLatLng);

                PolygonOptions options = new PolygonOptions();

                options.addAll(listLatLng);
                // Color.parseColor throws IllegalArgumentException on an unparsable color string;
                // nothing here catches it, so the remaining zones would not be loaded.
                options.strokeColor(Color.parseColor(entity.getStrokeColor()));
                options.strokeWidth(entity.getStrokeSize());
                options.fillColor(Color.parseColor(entity.getFillColor()));

                hashZonasPolygonOption.put(entity.getIdZona(), options);
            }
        }
    }

    public void zonasCargarPolygon(int zona, boolean forzarZoom) {

        // Only zones cached by zonasCargarDatos can be drawn; an unknown id returns before drawing
        // or adding any markers.
        PolygonOptions options_cargado = hashZonasPolygonOption.get(zona);

        if (options_cargado == null) return;

        // The handle is kept so the next zonasRemoverPolygon can take this polygon off the map.
        ZONA_ACTUAL_POLYGON = googleMap.addPolygon(options_cargado);


        List<LatLng> listLatLng = hashZonas.get(zona);

        if (listLatLng != null && !listLatLng.isEmpty()) {


        }


        // Creates this zone's markers on first display, or fades the cached ones back in.
        zonasPuntosInteres(zona);
    }

    public void zonasClear() {
        // Removes the polygon and fades out markers, then records the old zone in ZONA_ANTERIOR
        // and sets ZONA_ACTUAL to ZONA_NO_EXISTE, so sigueDentroDeLaZona turns false and
        // zoomPuntoCercano returns null.
        zonasRemoverPolygon();
        zonasOcultarMarker(ZONA_ACTUAL);
        ZONA_ANTERIOR = ZONA_ACTUAL;
        ZONA_ACTUAL = ZONA_NO_EXISTE;
    }

    // Fades out the markers of every zone except the given one
    public void zonasOcultarMarker(int zona) {

        for (Map.Entry<Integer, List<Marker>> entry : hashMarker.entrySet()) {

            int key = entry.getKey();
            // The given zone's markers are left as they are rather than faded in.
            if (key == zona) continue;

            List<Marker> listMarker = entry.getValue();
            for (Marker marker : listMarker)
                markerDriverVisible(marker, false);
        }
    }

    public void zonasPuntosInteres(int zona) {

        // Markers are created once per zone and later visits only fade the cached list back in, so
        // DAO changes show up only for zones not yet displayed.
        if (hashMarker.containsKey(zona)) {
            List<Marker> listMarker = hashMarker.get(zona);
            if (listMarker != null) {
                for (Marker marker : listMarker)
                    markerDriverVisible(marker, true);

            }
            return;
        }

        DaoZonas dao_i = new DaoZonas(context);
        ArrayList<BeanZonaPuntoInteres> listInteres = dao_i.getZonaPuntosInteres(zona);

        // The anchor 0.5, 0.5 centres the icon on the point; the snippet keeps the description
        // that zoomPuntoCercano later returns as the address.
        List<Marker> listMarker = new ArrayList<>();
        for (BeanZonaPuntoInteres p_entity : listInteres) {
            LatLng latLngInteres = new LatLng(p_entity.getLatitud(), p_entity.getLongitud());

            MarkerOptions interesOption = new MarkerOptions();
            interesOption.position(latLngInteres);
            interesOption.anchor(0.5f, 0.5f);
            interesOption.icon(iconDeseleccionado);

            Marker marker = googleMap.addMarker(interesOption);
            marker.setTag(MARKER_INTERES);
            marker.setSnippet(p_entity.getDescripcion());

            listMarker.add(marker);
        }

        // An empty result is cached too, so a zone without points of interest is not queried
        // again.
        hashMarker.put(zona, listMarker);
    }

    public void zonasRemoverPolygon() {
        if (ZONA_ACTUAL_POLYGON == null) return;
        ZONA_ACTUAL_POLYGON.remove();
        // ZONA_NO_EXISTE is passed so that, with no zone id equal to -1, no zone is skipped and
        // the markers of all zones fade out.
        zonasOcultarMarker(ZONA_NO_EXISTE);
    }

    public int zonasUbicacionActual() {
        // Tests the camera target, not the device location, against each stored outline with
        // geodesic edges; where outlines overlap, the first match in HashMap iteration order wins,
        // and that order is unspecified.
        for (Map.Entry<Integer, List<LatLng>> entry : hashZonas.entrySet()) {
            int key = entry.getKey();
            List<LatLng> list_puntos = entry.getValue();

            if (PolyUtil.containsLocation(googleMap.getCameraPosition().target, list_puntos, true))
                return key;
        }

        // This is also the result when zonasCargarDatos has not run, because hashZonas is then
        // empty.
        return ZONA_NO_EXISTE;
    }

    // Moves the camera to the point of interest of the current zone nearest to the camera target
    public BeanLocationPlaces zoomPuntoCercano() {

        // Returns null when outside any zone, when the zone's markers have not been created yet,
        // or when the zone has none.
        if (ZONA_ACTUAL == ZONA_NO_EXISTE)
            return null;

        if (hashMarker.containsKey(ZONA_ACTUAL)) {
            List<Marker> listMarker = hashMarker.get(ZONA_ACTUAL);
            if (listMarker == null) return null;

            if (listMarker.isEmpty())
                return null;

            Location uActual = new Location("LOCATION_MAP");
            uActual.setLatitude(googleMap.getCameraPosition().target.latitude);
            uActual.setLongitude(googleMap.getCameraPosition().target.longitude);

            // The provider field of this Location carries the chosen marker's snippet through to
            // the result.
            Location uRetorno = new Location("MARKER_CERCANO");

            // With a single marker, no distance needs to be computed.
            if (listMarker.size() == 1) {
                Marker marker = listMarker.get(0);
                uRetorno.setLatitude(marker.getPosition().latitude);
                uRetorno.setLongitude(marker.getPosition().longitude);
                uRetorno.setProvider(marker.getSnippet());
            } else {
                // -1 marks that no distance has been seen yet; a later marker must be strictly
                // closer to win, so ties keep the first. E.g. with markers at 120 m and 45 m from
                // the target, the first sets 120 and the second replaces it with 45.
                float distanceMin = -1;
                for (Marker marker : listMarker) {
                    Location uFor = new Location("MARKERS");
                    uFor.setLatitude(marker.getPosition().latitude);
                    uFor.setLongitude(marker.getPosition().longitude);

                    float distance = uActual.distanceTo(uFor);

                    if (distanceMin < 0 || distance < distanceMin) {
                        distanceMin = distance;

                        uRetorno.setLatitude(marker.getPosition().latitude);
                        uRetorno.setLongitude(marker.getPosition().longitude);
                        uRetorno.setProvider(marker.getSnippet());
                    }
                }
            }

            LatLng latLng = new LatLng(uRetorno.getLatitude(), uRetorno.getLongitude());

            CameraPosition.Builder builder = new CameraPosition.Builder().target(latLng).zoom(googleMap.getCameraPosition().zoom);

            // Zoom stays as it is while the zone is unchanged and no forced zoom is pending;
            // otherwise it becomes 18. Because of &&, the flag is read and cleared only when the
            // zone is unchanged, so after a zone change a pending flag survives to a later call.
            if (sigueDentroDeLaZona() && !forzarZoom()){
                builder.zoom(googleMap.getCameraPosition().zoom);
            } else {
                builder.zoom(18);
            }

            CameraUpdate uCamera = CameraUpdateFactory.newCameraPosition(builder.build());
            // Animates over 300 ms with no completion callback.
            googleMap.animateCamera(uCamera, 300, null);

            // The result holds the chosen point, the current zone's description and the marker's
            // snippet as the address.
            BeanLocationPlaces locationPlaces = new BeanLocationPlaces(uRetorno.getLatitude(), uRetorno.getLongitude());
            locationPlaces.setmAddressDesc(getZonaActual().getDescripcion());
            locationPlaces.setmAddress(uRetorno.getProvider());

            return locationPlaces;
        }

        return null;
    }
}
