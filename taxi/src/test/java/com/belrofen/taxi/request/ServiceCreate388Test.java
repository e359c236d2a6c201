package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActServiceProgress;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetail388;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetailOrigin;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Enums;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.Utilitario;
import standin.Rides;
import standin.Seed;

/** J12, J13 and J39 (invoice data) as client 388: ActServiceCreate388 (pickup at the pin, destination from the search) -> ActServiceDetail388 -> ActServiceDetailOrigin -> ActServiceProgress. */
public class ServiceCreate388Test extends RideRequestBase {

    @Test
    public void aRideIsPricedRequestedAndSearchedFor() throws Exception {
        client(388);
        at(-12.0464, -77.0428);
        ActServiceCreate388 main = Robolectric.buildActivity(ActServiceCreate388.class).setup().get();
        TextView pin = main.findViewById(R.id.asp_edtDireccionMarker);
        assertTrue(idleUntil(() -> pin.length() > 0));

        // The destination picked on the place search, returned as ActSearchPlace returns it.
        main.findViewById(R.id.pre_serv_viewBusquedaDestino).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ActSearchPlace.class.getName(), search.getComponent().getClassName());
        BeanPunto larcomar = new BeanPunto();
        larcomar.setDireccion("Larcomar");
        larcomar.setDistrito("Miraflores");
        larcomar.setLatitud(-12.1318);
        larcomar.setLongitud(-77.0307);
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_KEY_SEARCH_TYPE", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO)
                .putExtra("ExtraKeyResponseFavorite", BeanMapper.toJson(larcomar)));

        // J12: the fare of the route, on the detail that the main screen opens with it.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActServiceDetail388.class.getName(), next[0].getComponent().getClassName());
        ActServiceDetail388 detail = Robolectric.buildActivity(ActServiceDetail388.class, next[0]).setup().get();
        BeanServicioDet det = BeanMapper.fromJson(next[0].getStringExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE"), BeanServicioDet.class);
        assertEquals(pin.getText().toString(), det.getMOrigen().getDireccion());
        double fare = standIn.seed.fare(Seed.routeKm(det.getMOrigen().getLatitud(), det.getMOrigen().getLongitud(), -12.1318, -77.0307), 1);
        assertTrue(((TextView) detail.findViewById(R.id.asd888_txv_monto)).getText().toString().endsWith(Utilitario.formatDecimal(fare, 2)));

        // J39: the notes button's options take invoice data: an invoice without its RUC is refused, with it the ride carries it.
        detail.findViewById(R.id.fabNotas).performClick();
        // its buttons' listeners are set once it shows (SDDialogBuilder)
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SwitchCompat) options.findViewById(R.id.dlg_opciones_swt_aire_factura)).setChecked(true);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(detail.getString(pe.com.renlerel.R.string.mp_solicicar_servicio_ruc_no_vacio), ShadowToast.getTextOfLatestToast());
        assertTrue(options.isShowing());
        ((EditText) options.findViewById(R.id.dlg_opciones_edt_ruc)).setText("20123456789");
        ((EditText) options.findViewById(R.id.dlg_opciones_edt_razon_social)).setText("Minera Andina SAC");
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(options.isShowing());

        // J13: "Pedir" asks for the pickup detail; its Continue saves the ride, the driver search runs until a driver accepts.
        ShadowChoreographer.setPaused(true);
        detail.findViewById(R.id.asd888_btn_pedir_taxi).performClick();
        Intent origin = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActServiceDetailOrigin.class.getName(), origin.getComponent().getClassName());
        ActServiceDetailOrigin pickup = Robolectric.buildActivity(ActServiceDetailOrigin.class, origin).setup().get();
        pickup.findViewById(R.id.asbc_btnContinuar).performClick();
        shadowOf(detail).receiveResult(origin, shadowOf(pickup).getResultCode(), shadowOf(pickup).getResultIntent());
        String client = String.valueOf(usuario.getIdCliente());
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        Rides.Ride ride = standIn.rides.of("taxi", client).get(0);
        assertEquals("Larcomar", ride.request.get("dirDestino").getAsString());
        assertTrue(ride.request.get("factura").getAsBoolean());
        assertEquals("20123456789", ride.request.get("ruc").getAsString());
        assertEquals("Minera Andina SAC", ride.request.get("razonSocial").getAsString());
        assertTrue(idleUntil(() -> (next[0] = started(detail, SrvListenerV2.class)) != null));
        // The search polls the ride; a driver accepts it and the progress screen opens.
        ServiceController<SrvListenerV2> poll = Robolectric.buildService(SrvListenerV2.class, next[0]).create().startCommand(0, 1);
        standIn.rides.step(ride.id, "accept", null);
        assertTrue(idleUntil(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals(ActServiceProgress.class.getName(), next[0].getComponent().getClassName());
        poll.destroy();
    }
}
