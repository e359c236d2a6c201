package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.util.Enums;
import pe.com.selnelia.bean.BeanMapper;
import standin.Rides;

/** Client 322: the ride is asked for on ActServiceCreate322 itself (J12, J13) and priced by the passenger's own offer (J19). */
public class ServiceCreate322Test extends RideRequestBase {

    /** The main screen at the pin's address, with the destination picked on the place search (as ActSearchPlace returns it). */
    private ActServiceCreate322 mainTo(String destino, double lat, double lng) throws Exception {
        client(322);
        at(-12.0464, -77.0428);
        ActServiceCreate322 main = Robolectric.buildActivity(ActServiceCreate322.class).setup().get();
        TextView origen = main.findViewById(R.id.pre_serv_txv_dir_origen);
        assertTrue(idleUntil(() -> origen.length() > 0));
        main.findViewById(R.id.pre_serv_lyt_dir_destino).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ActSearchPlace.class.getName(), search.getComponent().getClassName());
        BeanPunto punto = new BeanPunto();
        punto.setDireccion(destino);
        punto.setDistrito("Lima");
        punto.setLatitud(lat);
        punto.setLongitud(lng);
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_KEY_SEARCH_TYPE", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO)
                .putExtra("ExtraKeyResponseFavorite", BeanMapper.toJson(punto)));
        return main;
    }

    private Rides.Ride saved() throws Exception {
        String client = String.valueOf(usuario.getIdCliente());
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        return standIn.rides.of("taxi", client).get(0);
    }

    /** J12 and J13 in cash: the route's fare shows on the screen, Continue saves the ride at that fare and the driver search starts. */
    @Test
    public void aCashRideIsPricedSavedAndSearchedFor() throws Exception {
        ActServiceCreate322 main = mainTo("Parque Kennedy", -12.1219, -77.0297);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));

        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        Rides.Ride ride = saved();
        assertEquals("Parque Kennedy", ride.request.get("dirDestino").getAsString());
        assertFalse(ride.request.get("oferta").getAsBoolean());
        assertEquals(precio.getText().toString(), ride.request.get("totalServicio").getAsString() + " - Efectivo");
        assertEquals(ride.fare, ride.request.get("totalServicio").getAsDouble(), 0.001);
        boolean started = false;
        for (Intent service; (service = shadowOf(main).getNextStartedService()) != null; )
            started |= service.getComponent() != null && SrvListenerV2.class.getName().equals(service.getComponent().getClassName());
        assertTrue(started);
    }
}
