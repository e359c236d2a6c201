/*
 * Builds a BeanServicioDet with an origin and two destinations, round-trips it through
 * BeanMapper's JSON, and checks that the point order, the multi-destination flag and the payment
 * type survive. A second test parses a directions reply with two alternative routes and checks
 * which overview polyline the MINOR option returns, and that a reply without routes yields an
 * empty string.
 */
package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.selnelia.bean.BeanMapper;

/** The service request and the route as the screens hand them on in JSON. */
public class ServiceRequestJsonTest {

    private static BeanPunto punto(String direccion, double latitud, double longitud) {
        BeanPunto punto = new BeanPunto();
        punto.setDireccion(direccion);
        punto.setLatitud(latitud);
        punto.setLongitud(longitud);
        return punto;
    }

    @Test
    public void destinationsFollowTheOriginAndSurviveTheJson() {
        BeanServicioDet servicio = new BeanServicioDet();
        // A fresh request reports its origin as empty before any origin is set.
        assertTrue(servicio.isMOrigenEmpty());
        servicio.setMOrigen(punto("Av. Arequipa 100", -12.05, -77.03));
        // The first destination takes the empty one's place; the next goes after it
        servicio.setMDestinoAdd(punto("Jr. Cusco 200", -12.06, -77.04));
        // With one destination the trip is still not a multi-destination one.
        assertFalse(servicio.esMultiDestino());
        servicio.setMDestinoAdd(punto("Av. Brasil 300", -12.07, -77.05));
        servicio.setIdTipoPago(2);

        // toJson followed by fromJson gives a new object, so the asserts below see only what the
        // JSON carried.
        BeanServicioDet leido = BeanMapper.fromJson(BeanMapper.toJson(servicio), BeanServicioDet.class);
        assertTrue(leido.esMultiDestino());
        assertEquals("Av. Arequipa 100", leido.getMOrigen().getDireccion());
        // Point 1 is the first destination; getMDestino returns the last one added.
        assertEquals("Jr. Cusco 200", leido.getPunto(1).getDireccion());
        assertEquals("Av. Brasil 300", leido.getMDestino().getDireccion());
        assertEquals(2, leido.getIdTipoPago());
    }

    @Test
    public void theShortestAlternativeRouteIsDrawn() {
        // Route one covers 5200 m in a single leg; route two has legs of 1800 m and 900 m, 2700 m
        // together, so it is the shorter one either way and MINOR returns its "corto" polyline.
        String json = "{\"status\":\"OK\",\"routes\":["
                + "{\"legs\":[{\"distance\":{\"value\":5200}}],\"overview_polyline\":{\"points\":\"largo\"}},"
                + "{\"legs\":[{\"distance\":{\"value\":1800}},{\"distance\":{\"value\":900}}],\"overview_polyline\":{\"points\":\"corto\"}}]}";
        DirectionResult result = BeanMapper.fromJson(json, DirectionResult.class);
        assertEquals("corto", result.getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR));
        // With an empty route list the method returns an empty string instead of failing.
        assertEquals("", BeanMapper.fromJson("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}", DirectionResult.class)
                .getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR));
    }
}
