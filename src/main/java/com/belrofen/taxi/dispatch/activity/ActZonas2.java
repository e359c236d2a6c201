/*
 * Loads map zones and their points of interest through DaoZonas, keeping each zone's vertices and
 * styled PolygonOptions by zone id so it can later draw one zone's polygon and fade in markers for
 * its points on a GoogleMap. _subCargarDatos has to run first, because zone lookup and drawing
 * read only those caches. A position is matched to a cached zone with PolyUtil, the previous and
 * current zone beans are recorded, and the nearest interest marker in a zone gets the selected
 * icon while the others get the unselected one. Integer zone state is reset by zonasClear and
 * zonasInit, which hide markers by fading their alpha through one animator per marker.
 */
package com.belrofen.taxi.dispatch.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPunto;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.dao.DaoZonas;
import pe.com.renlerel.util.UtilMap;

public class ActZonas2 {

    public static final int MARKER_INTERES = 1;
    /**
     * Set by _subEstaDentroDeunaZona on every lookup; the bean it replaces moves to
     * beanZonaAnterior, which _subSigueEnLaMismaZona compares against.
     */
    private BeanZona beanZonaActual;
    private BeanZona beanZonaAnterior;
    /**
     * Zone ids used as keys into hashMarker; 0 is the starting value, which zonasInit treats as no
     * zone, and zonasClear sets ZONA_NO_EXISTE (-1).
     */
    private int ZONA_ACTUAL = 0;
    private int ZONA_ANTERIOR = 0;
    private int ZONA_NO_EXISTE = -1;
    /**
     * Holds only the polygon most recently added by _subCargarZonaPolyline, and that is the one
     * zonasRemoverPolygon takes off the map.
     */
    private Polygon ZONA_ACTUAL_POLYGON = null;
    /**
     * Keeps the last fade for each marker so that a new fade can cancel a running one instead of
     * both animating alpha at once.
     */
    private HashMap<Marker, ObjectAnimator> hashAnimator = new HashMap<>();

    /**
     * One-shot flag: the private reader returns it and resets it to false, so a true set through
     * forzarZoom(true) is seen by one read only.
     */
    private boolean forzarZoom = false;

    /**
     * Zone id to the markers created by _subCargarZonaPuntos; a later call for the same zone
     * replaces the list.
     */
    private HashMap<Integer, List<Marker>> hashMarker = new HashMap<>();
    /**
     * Filled only by _subCargarDatos, and only for zones that have at least one vertex.
     */
    private HashMap<Integer, List<LatLng>> hashZonas = new HashMap<>();
    private HashMap<Integer, PolygonOptions> hashZonasPolygonOption = new HashMap();

    public void forzarZoom(boolean b) {
        forzarZoom = b;
    }

    private boolean forzarZoom() {
        boolean r = forzarZoom;
        forzarZoom = false;
        return r;
    }

    private Context context;
    private BitmapDescriptor iconSeleccionado;
    private BitmapDescriptor iconDeseleccionado;

    /**
     * Both marker icons are rendered once here, so a context able to inflate layouts is needed at
     * construction.
     */
    public ActZonas2(Context context) {
        this.context = context;

        this.iconSeleccionado = _getIcon(true);
        this.iconDeseleccionado = _getIcon(false);
    }

    /**
     * Inflates the selected or unselected marker layout with no parent and renders the view to a
     * bitmap through UtilMap.
     */
    private BitmapDescriptor _getIcon(boolean selected) {
        int layoutResId = R.layout.custom_marker_point_unselected;
        if(selected){
            layoutResId = R.layout.custom_marker_point_selected;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View viewMarker = inflater.inflate(layoutResId, null);
        return BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this.context, viewMarker));
    }


    /**
     * LatLngBounds.Builder.build throws IllegalStateException when no point was included, so an
     * empty list fails here.
     */
    private static LatLngBounds getPolygonLatLngBounds(List<LatLng> polygonOptions) {
        LatLngBounds.Builder centerBuilder = new LatLngBounds.Builder();
        for (LatLng latLng : polygonOptions) {
            centerBuilder.include(latLng);
        }
        return centerBuilder.build();
    }

    /**
     * Only a fully opaque marker (alpha exactly 1) counts as visible. A running fade is cancelled
     * and the new fade starts from the current alpha.
     */
    private void markerDriverVisible(Marker driverMarker, boolean visible)
    {
        // The previous fade is cancelled first, so its alpha updates stop before a new fade is
        // chosen or the method returns early.
        ObjectAnimator fadeAnim = hashAnimator.get(driverMarker);
        if (fadeAnim != null) fadeAnim.cancel();

        if (visible)
        {
            // The check is an exact float match, so a marker cancelled at 0.99 still gets a fade
            // to 1.
            if (driverMarker.getAlpha() == 1.0f) {
                return;
            }
            // Starting from the current alpha resumes a cut-off fade smoothly: a fade-out stopped
            // at 0.4 fades back from 0.4 to 1 over 300 ms.
            fadeAnim = ObjectAnimator.ofFloat(driverMarker, "alpha", driverMarker.getAlpha(), 1f);
        }
        else
        {
            if (driverMarker.getAlpha() == 0f) {
                return;
            }
            fadeAnim = ObjectAnimator.ofFloat(driverMarker, "alpha", driverMarker.getAlpha(), 0f);
        }

        hashAnimator.put(driverMarker, fadeAnim);
        fadeAnim.setDuration(300);
        fadeAnim.start();
    }



    /**
     * Carga los poligonos de todas las zonas
     */
    public void _subCargarDatos()
    {
        // One DAO query returns every zone, then each zone's vertices come from a further query.
        ArrayList<BeanZona> retorno = new DaoZonas(context).getAllZonas();
        for (BeanZona b: retorno) {

            /* Con el id de zona obtenemos los puntos de la zona */
            ArrayList<BeanZonaPunto> beanZonaPuntosCurrent = new DaoZonas(context).getZonaPuntos(b.getIdZona());

            List<LatLng> polygon2 = new ArrayList<>();
            for (BeanZonaPunto puntoCurrent :  beanZonaPuntosCurrent) {
                polygon2.add(new LatLng(puntoCurrent.getLatitud(), puntoCurrent.getLongitud()));
            }
            // A zone with no vertices is left out of both caches, so it can neither be drawn nor
            // matched by _subEstaDentroDeunaZona.
            if(!polygon2.isEmpty()){
                hashZonas.put(b.getIdZona(), polygon2);

                PolygonOptions inst = new PolygonOptions();
                inst.addAll(polygon2);

                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // which ends loading for the remaining zones.
                inst.strokeColor(Color.parseColor(b.getStrokeColor()));
                inst.strokeWidth(b.getStrokeSize());
                inst.fillColor(Color.parseColor(b.getFillColor()));

                hashZonasPolygonOption.put(b.getIdZona(), inst);
            }
        }
    }


    /**
     * Se cargara el polylyne en el mapa
     * @param googleMap
     * @param idZona
     */
    public void _subCargarZonaPolyline(GoogleMap googleMap, int idZona) {

        // Returns without drawing for a zone id that _subCargarDatos did not cache.
        PolygonOptions c = hashZonasPolygonOption.get(idZona);
        if(c == null){
            return;
        }

        ZONA_ACTUAL_POLYGON = googleMap.addPolygon(c);

        List<LatLng> polygonOptions = hashZonas.get(idZona);
        if(polygonOptions != null) {
            if(!polygonOptions.isEmpty()){
            }
        }

        // Interest markers are added after the polygon, always read fresh from the DAO.
        _subCargarZonaPuntos(googleMap, idZona);
    }

    /**
     * Se cargara los puntos en el mapa
     *
     * @param googleMap
     * @param idZona
     */
    public void _subCargarZonaPuntos(GoogleMap googleMap, int idZona) {

        ArrayList<BeanZonaPuntoInteres> puntos = new DaoZonas(context).getZonaPuntosInteres(idZona);
        List<Marker> markerList = new ArrayList<>();
        for (BeanZonaPuntoInteres beanZonaPuntoInteres : puntos) {

            LatLng latLng = new LatLng(beanZonaPuntoInteres.getLatitud(), beanZonaPuntoInteres.getLongitud());

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.anchor(0.5f,0.5f);
            markerOptions.icon(this.iconDeseleccionado);
            // Markers start fully transparent and are faded in to alpha 1 over 300 ms by
            // markerDriverVisible.
            markerOptions.alpha(0f);

            Marker marker = googleMap.addMarker(markerOptions);

            // The bean is stored as the tag so _subMarkerCercanos can cast it back when the marker
            // is chosen as nearest.
            marker.setTag(beanZonaPuntoInteres);
            marker.setSnippet(beanZonaPuntoInteres.getDescripcion());

            markerDriverVisible(marker, true);
            markerList.add(marker);
        }
        hashMarker.put(idZona, markerList);
    }

    /**
     * Busca la zona que contiene la ubicacion indicada
     */
    public BeanZona _subEstaDentroDeunaZona(LatLng latLng) {

        // Stays 0 when no cached polygon contains the point; when zones overlap, the last match in
        // HashMap iteration order wins.
        int idZonaCurrent = 0;
        for (Map.Entry<Integer, List<LatLng>> entry : hashZonas.entrySet()) {

            List<LatLng> polygonOptions = entry.getValue();
            // Passing true treats polygon edges as geodesic segments rather than straight lines on
            // the projected map.
            boolean dentro = PolyUtil.containsLocation(latLng, polygonOptions, true);

            if( dentro ){
                idZonaCurrent = entry.getKey();
            }
        }

        /**
         * Se cargara los datos seleccionados
         */
        BeanZona currentDetail = new DaoZonas(context).getZona(idZonaCurrent);
        // Shifts the zone on every call, even when the zone has not changed, so the previous bean
        // is always the one from the prior lookup.
        beanZonaAnterior = beanZonaActual;
        beanZonaActual = currentDetail;
        return currentDetail;
    }

    /**
     * Busca el punto de interes mas cercano a la ubicacion indicada
     */
    public BeanZonaPuntoInteres _subMarkerCercanos(BeanZona zona, LatLng latLng) {

        // zona must be non-null; a zone whose markers were never loaded yields null.
        int idZonaCurrent = zona.getIdZona();
        if(hashMarker.containsKey(idZonaCurrent)) {
            List<Marker> markers = hashMarker.get(idZonaCurrent);
            if (markers == null) {
                return null;
            }
            if (!markers.isEmpty()) {
                Location mLocationCercano = new Location("LOCATION_MAP");
                mLocationCercano.setLatitude(latLng.latitude);
                mLocationCercano.setLongitude(latLng.longitude);

                // -1 means no distance seen yet, since distanceTo never returns a negative value.
                float currentDistanceMinimum = -1;
                Marker marker = null;

                Location markerCercano = new Location("MARKER_CERCANO");
                // With a single marker no distance is computed and its icon is not reset
                // beforehand; it is simply selected below.
                if (markers.size() == 1) {
                    Marker markerCurrent = markers.get(0);
                    markerCercano.setLatitude(markerCurrent.getPosition().latitude);
                    markerCercano.setLongitude(markerCurrent.getPosition().longitude);
                    marker = markerCurrent;
                } else {
                    for (Marker m : markers) {
                        Location location = new Location("MARKERS");
                        location.setLatitude(m.getPosition().latitude);
                        location.setLongitude(m.getPosition().longitude);

                        // Every scanned marker is reset to the unselected icon, so after the loop
                        // only the nearest one is set to selected.
                        m.setIcon(iconDeseleccionado);

                        // Distance in meters; with markers at 120 m and then 45 m, the first sets
                        // the minimum to 120 and the second replaces it with 45.
                        float distanciaCurrent = mLocationCercano.distanceTo(location);

                        if (currentDistanceMinimum < 0) {
                            currentDistanceMinimum = distanciaCurrent;

                            markerCercano.setLatitude(m.getPosition().latitude);
                            markerCercano.setLongitude(m.getPosition().longitude);
                            marker = m;
                        } else if (distanciaCurrent < currentDistanceMinimum) {
                            currentDistanceMinimum = distanciaCurrent;

                            markerCercano.setLatitude(m.getPosition().latitude);
                            markerCercano.setLongitude(m.getPosition().longitude);
                            marker = m;
                        }
                    }
                }

                if (marker == null) {
                    return null;
                }
                if(marker.getTag() == null){
                    return null;
                }

                // The tag is the BeanZonaPuntoInteres set in _subCargarZonaPuntos.
                BeanZonaPuntoInteres puntosInteres = (BeanZonaPuntoInteres) marker.getTag();

                /* Pintar el icon correspondiente */
                marker.setIcon(iconSeleccionado);


                LatLng latLng1 = new LatLng(markerCercano.getLatitude(), markerCercano.getLongitude());

                BeanLocationPlaces m = new BeanLocationPlaces(markerCercano.getLatitude(), markerCercano.getLongitude());
                m.setmAddressDesc(zona.getDescripcion());
                m.setmAddress(puntosInteres.getDescripcion());

                return puntosInteres;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Mueve el mapa al marker especificado
     */
    public void _subMoverMapaAlMarker(GoogleMap googleMap, BeanZonaPuntoInteres puntosInteres) {

        // Only the target changes; the current zoom is reused, and the camera animates over 300 ms
        // with no callback.
        LatLng latLng = new LatLng(puntosInteres.getLatitud(), puntosInteres.getLongitud());

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(googleMap.getCameraPosition().zoom)
                .build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 300, null);
    }


    /**
     * Se encarga de pintar el marker especificado
     */
    public void _subPintarMarker(LatLng latLng) {

        // Looks up markers by the integer ZONA_ACTUAL, not by beanZonaActual, and selects only a
        // marker whose coordinates equal latLng exactly as doubles.
        List<Marker> markers = hashMarker.get(ZONA_ACTUAL);
        if(markers != null){
            for (Marker m : markers) {

                LatLng mLatLng = m.getPosition();
                Log.e("MARKER", mLatLng.latitude + " - " + mLatLng.longitude);

                if(mLatLng.latitude == latLng.latitude && mLatLng.longitude == latLng.longitude){
                    m.setIcon(iconSeleccionado);
                }else{
                    m.setIcon(iconDeseleccionado);
                }
            }
        }
    }




    /**
     * Pregunta si es igual a la ambas zonas
     */
    public boolean _subSigueEnLaMismaZona(BeanZona beanZonaCurrent) {

        // Returns false on the first lookup, when no previous zone exists; beanZonaCurrent must be
        // non-null.
        if(beanZonaAnterior == null) {
            return false;
        }

        int idAnterior = beanZonaAnterior.getIdZona();
        int idActual = beanZonaCurrent.getIdZona();

        if(idAnterior == idActual) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Queries every zone again on each call and returns null when none has the id ZONA_ACTUAL.
     */
    public BeanZona getZonaActual() {
        ArrayList<BeanZona> retorno = new DaoZonas(context).getAllZonas();
        for (BeanZona b: retorno) {
            if(b.getIdZona() == ZONA_ACTUAL){
                return b;
            }
        }
        return null;
    }

    /**
     * Reads the points from the DAO and ignores the cached markers.
     */
    public ArrayList<BeanZonaPuntoInteres> getZonaActualPuntos(int idZona) {
        return new DaoZonas(context).getZonaPuntosInteres(idZona);
    }



    /**
     * Se encarga de pintar el marker especificado
     */
    public void pintarMarker(LatLng latLng) {
        // Behaves the same as _subPintarMarker: the exact coordinate match selects the icon and
        // any other marker in ZONA_ACTUAL is deselected.
        List<Marker> markers = hashMarker.get(ZONA_ACTUAL);
        if(markers != null){
            for (Marker m : markers) {
                LatLng mLatLng = m.getPosition();

                Log.e("MARKER", mLatLng.latitude + " - " + mLatLng.longitude);

                if(mLatLng.latitude == latLng.latitude && mLatLng.longitude == latLng.longitude){
                    m.setIcon(iconSeleccionado);
                }else{
                    m.setIcon(iconDeseleccionado);
                }
            }
        }
    }

    /**
     * Indica si la zona anterior es igual a la zona actual
     */
    public boolean sigueDentroDeLaZona() {
        Log.e("sigueDentroDeLaZona", "ZONA_ANTERIOR = " + ZONA_ANTERIOR + "- ZONA_ACTUAL = " + ZONA_ACTUAL);
        // Compares the integer ids set by zonasInit and zonasClear, not the beans set by
        // _subEstaDentroDeunaZona.
        if(ZONA_ANTERIOR == ZONA_ACTUAL){
            return true;
        }else{
            return false;
        }
    }

    public void zonasClear() {
        /* Borra la poligono anterior */
        zonasRemoverPolygon();
        /* Oculta los markers de las demas zonas */
        zonasOcultarMarker(ZONA_ACTUAL);
        /* Actualiza la zona anterior */
        ZONA_ANTERIOR = ZONA_ACTUAL;
        /* Actualiza la zona actual a no zona */
        ZONA_ACTUAL = ZONA_NO_EXISTE;
    }


    /**
     * Zonas validar
     */
    public boolean zonasInit(boolean b) {
        /* Actualiza la zona anterior */
        ZONA_ANTERIOR = ZONA_ACTUAL;

        /* Si no hay zona, salimos */
        if(ZONA_ANTERIOR == 0){
            // While the previous zone is still the starting 0, nothing on the map is touched.
            return true;
        }

        /* Borra la poligono anterior */
        zonasRemoverPolygon();

        if(ZONA_NO_EXISTE == 0){
            /* No establecemos un id de zona */
            ZONA_ACTUAL = ZONA_NO_EXISTE;
            return false;
        } else {
            /* Actualiza la zona actual a no zona */
            ZONA_ACTUAL = 0;
            /* Oculta los markers de las demas zonas */
            zonasOcultarMarker(ZONA_ACTUAL);

            // Reached after ZONA_ACTUAL was reset to 0 and the markers of every zone other than id
            // 0 began fading out.
            return true;
        }
    }

    /**
     * Markers are only faded to alpha 0, not removed; the Integer key is unboxed, so ids compare
     * by value.
     */
    public void zonasOcultarMarker(int selectZona) {

        Iterator<Map.Entry<Integer, List<Marker>>> ite = hashMarker.entrySet().iterator();

        while (ite.hasNext()) {
            Map.Entry<Integer, List<Marker>> entry = ite.next();

            // Every zone except selectZona is hidden, so passing -1 hides all zones when no zone
            // id is -1.
            if(entry.getKey() != selectZona){
                List<Marker> j = entry.getValue();
                for (Marker m : j) {
                    markerDriverVisible(m, false);
                }
            }
        }
    }

    /**
     * Does nothing until a polygon has been added; the field keeps its reference after removal.
     */
    public void zonasRemoverPolygon() {
        if(ZONA_ACTUAL_POLYGON == null){
            return;
        }
        ZONA_ACTUAL_POLYGON.remove();

        /* Oculta los markers */
        zonasOcultarMarker(this.ZONA_NO_EXISTE);
    }

    public BeanLocationPlaces zoomPuntoCercano() {
        // Returns null after zonasClear has set the current zone to -1.
        if(ZONA_ACTUAL == ZONA_NO_EXISTE){
            return null;
        }
        // Also returns null when no markers were loaded for the current zone id.
        if(hashMarker.containsKey(ZONA_ACTUAL)) {
            List<Marker> markers = hashMarker.get(ZONA_ACTUAL);
            if (markers == null) {
                return null;
            }
            if (!markers.isEmpty()) {
                Location mLocationCercano = new Location("LOCATION_MAP");
                throw new NullPointerException();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
