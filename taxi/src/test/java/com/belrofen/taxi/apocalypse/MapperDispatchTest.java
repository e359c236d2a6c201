/*
 * Parses dispatch-server JSON with Gson into the dispatch beans and runs them through the Kotlin
 * mapper functions. It then checks the fields the history screens read. A past ride becomes a
 * BeanHistoryResult and a service in progress a BeanOngoingResponse, both with the dispatch flag
 * set. Dates sent as "dd/MM/yyyy HH:mm" come out as ISO-8601 with a fixed -05:00 offset.
 */
package com.belrofen.taxi.apocalypse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrofen.taxi.apocalypse.activity.history.history.mapper.MapperDispatchKt;
import com.google.gson.Gson;

import nexus.client.logic.model.bean.history.BeanHistoryResult;
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse;

import org.junit.Test;

import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;

/**
 * A past dispatch ride and a dispatch service in progress, as the dispatch server sends them,
 * become the history beans the apocalypse history screens read.
 */
public class MapperDispatchTest {

    @Test
    public void aPastDispatchRideBecomesAHistoryResult() {
        // The single destinos entry supplies both the result's origin and its one destination,
        // each with its address and coordinates.
        BeanHistorialCarreraDet ride = new Gson().fromJson("{\"idServicio\":812,\"dtfechaServicio\":\"05/03/2024 14:30\","
                + "\"tipoPago\":9,\"totalServicio\":23.5,\"tipoServicio\":\"Ejecutivo\",\"nombreConductor\":\"Luis\","
                + "\"urlPreview\":\"preview?h=@alto\",\"destinos\":[{\"dirOrigen\":\"Av. Sol 1\",\"origenLat\":-12.1,"
                + "\"origenLong\":-77.0,\"dirDestino\":\"Jr. Luna 2\",\"destinoLat\":-12.2,\"destinoLong\":-77.1}]}",
                BeanHistorialCarreraDet.class);

        BeanHistoryResult result = MapperDispatchKt.toHistoryResult(ride);

        assertTrue(result.getDispatch());
        assertEquals("preview?h=@alto", result.getPreview());
        assertEquals("812", result.getId());
        // 05/03/2024 14:30 is read day first, giving 5 March, and is written as
        // 2024-03-05T14:30:00 with the -05:00 offset.
        assertEquals("2024-03-05T14:30:00-05:00", result.getServiceDateTime());
        assertEquals(23.5, result.getPrice(), 0.0);
        assertEquals("S/", result.getCurrencyType().getSymbol());
        // The server's tipoPago 9 comes out as payment type 104 named "Pos"; the price keeps 23.5
        // and the currency symbol is S/.
        assertEquals(Integer.valueOf(104), result.getPaymentType().getId());
        assertEquals("Pos", result.getPaymentType().getName());
        assertEquals("Av. Sol 1", result.getOrigin().getMainText());
        assertEquals(-12.1, result.getOrigin().getLatitude(), 0.0);
        assertEquals("Jr. Luna 2", result.getDestination().get(0).getMainText());
        assertEquals(-77.1, result.getDestination().get(0).getLongitude(), 0.0);
        assertEquals("Luis", result.getDriver().getFirstName());
    }

    @Test
    public void aDispatchServiceInProgressKeepsItsJsonAndState() {
        BeanServicioEnCurso service = new Gson().fromJson("{\"idServicio\":77,\"flagEstado\":3,"
                + "\"dtfechaServicio\":\"31/12/2024 23:05\",\"totalServicio\":10.0,\"nombreCompleto\":\"Ana\","
                + "\"listBeanDestino\":[{\"dirDestino\":\"Plaza Mayor\"}]}", BeanServicioEnCurso.class);

        BeanOngoingResponse response = MapperDispatchKt.toOngoingResponse(service);

        assertTrue(response.getDispatch());
        assertEquals(Integer.valueOf(3), response.getStatusType().getId());
        // 31/12/2024 23:05 stays on 31 December; the offset is only appended and does not move the
        // time to the next day.
        assertEquals("2024-12-31T23:05:00-05:00", response.getServiceDateTime());
        assertEquals("Plaza Mayor", response.getDestinations().get(0).getMainText());
        // getJsonDispatch holds the whole service as JSON, so parsing it back must yield
        // idServicio 77.
        assertEquals(77, new Gson().fromJson(response.getJsonDispatch(), BeanServicioEnCurso.class).getIdServicio());
    }
}
