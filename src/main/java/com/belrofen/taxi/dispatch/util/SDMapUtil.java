package com.belrofen.taxi.dispatch.util;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.List;

/**
 * Dibuja en el mapa la ruta resumida (polyline codificada) de un servicio.
 */
public class SDMapUtil {

    private static final float ROUTE_WIDTH_DP = 4f;
    private static final int ROUTE_PADDING_DP = 64;

    /**
     * Quita la ruta anterior y dibuja la nueva. Con zoom, encuadra la ruta junto con el origen.
     *
     * @return la ruta dibujada, o la anterior si no hay mapa o la ruta viene vacia
     */
    public static Polyline drawOverviewPolyAndZoomWithOrigin(Context context, GoogleMap map, LatLng origin,
                                                             Polyline previous, String overview, int color, boolean zoom) {
        if (map == null || overview == null || overview.isEmpty()) return previous;
        List<LatLng> points = PolyUtil.decode(overview);
        if (points.isEmpty()) return previous;
        if (previous != null) previous.remove();
        float density = context.getResources().getDisplayMetrics().density;
        Polyline route = map.addPolyline(new PolylineOptions().addAll(points).color(color).width(ROUTE_WIDTH_DP * density));
        if (zoom) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (LatLng point : points) bounds.include(point);
            if (origin != null) bounds.include(origin);
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), (int) (ROUTE_PADDING_DP * density)));
        }
        return route;
    }
}
