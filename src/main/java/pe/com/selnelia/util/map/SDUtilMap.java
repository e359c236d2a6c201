package pe.com.selnelia.util.map;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;


import pe.com.renlerel.retrofit.request.HttpMapStyle;
import pe.com.renlerel.util.UtilMap;
import pe.com.selnelia.util.SDPreference;

/**
 * The maps' common work: the style the server sent, a route drawn from its encoded overview, and
 * the distance and travel time between two points.
 */
public class SDUtilMap {

    /** The average speed in the city that travel times are worked out with. */
    private static final double VELOCIDAD_KMH = 20.0;

    /** The style the server sent (HttpMapStyle keeps it), or null for the map's own. */
    public static MapStyleOptions getMapStyle(Context context) {
        String estilo = SDPreference.getString(context, HttpMapStyle.KEY_MAP_STYLE);
        return estilo == null || estilo.isEmpty() ? null : new MapStyleOptions(estilo);
    }

    /**
     * Draws the route of the encoded overview in the colour given, replacing the route drawn before
     * (when given), and frames both ends in a map of width x height with the padding; animated or
     * not. The new route line is returned.
     */
    public static Polyline drawRoute(GoogleMap map, Polyline anterior, LatLng origen, LatLng destino,
                                     String overviewPolyline, boolean animar, int width, int height,
                                     int padding, int color) {
        if (anterior != null) anterior.remove();
        Polyline ruta = null;
        LatLngBounds.Builder limites = new LatLngBounds.Builder().include(origen).include(destino);
        if (overviewPolyline != null && !overviewPolyline.isEmpty()) {
            PolylineOptions opciones = new PolylineOptions().color(color).addAll(PolyUtil.decode(overviewPolyline));
            for (LatLng punto : opciones.getPoints()) limites.include(punto);
            ruta = map.addPolyline(opciones);
        }
        CameraUpdate camara = CameraUpdateFactory.newLatLngBounds(limites.build(), width, height, padding);
        if (animar) map.animateCamera(camara);
        else map.moveCamera(camara);
        return ruta;
    }

    public static double distanceKm(LatLng desde, LatLng hasta) {
        return UtilMap.distanceBetween(desde, hasta);
    }

    /** Minutes to travel the kilometres at the city's average speed, plus the minutes added. */
    public static double getTravelTimeMinutes(double km, int minutosAdicionales) {
        return km / VELOCIDAD_KMH * 60.0 + minutosAdicionales;
    }

    /** The travel time in whole minutes, as plain digits (ActServiceProgress parses it back). */
    public static String getTravelTimeText(double km, int minutosAdicionales) {
        return String.valueOf(Math.round(getTravelTimeMinutes(km, minutosAdicionales)));
    }
}
