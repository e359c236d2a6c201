package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActServiceProgress;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetail388;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetailOrigin;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Enums;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.Utilitario;
import standin.Rides;
import standin.Seed;
import standin.gms.ShadowGoogleMap;

/** A ride priced, requested and given invoice data as client 388: ActServiceCreate388 (pickup at the pin, destination from the search) -> ActServiceDetail388 -> ActServiceDetailOrigin -> ActServiceProgress. */
public class ServiceCreate388Test extends RideRequestBase {

    private TextView pin;
    private BeanServicioDet det;

    /** The main screen at the pin, the destination picked on the place search (as ActSearchPlace returns it), and the detail that opens with the route. */
    private ActServiceDetail388 detail(String to, double lat, double lng) throws Exception {
        client(388);
        at(-12.0464, -77.0428);
        ActServiceCreate388 main = Robolectric.buildActivity(ActServiceCreate388.class).setup().get();
        pin = main.findViewById(R.id.asp_edtDireccionMarker);
        assertTrue(idleUntil(() -> pin.length() > 0));
        main.findViewById(R.id.pre_serv_viewBusquedaDestino).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ActSearchPlace.class.getName(), search.getComponent().getClassName());
        BeanPunto punto = new BeanPunto();
        punto.setDireccion(to);
        punto.setDistrito("Miraflores");
        punto.setLatitud(lat);
        punto.setLongitud(lng);
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_KEY_SEARCH_TYPE", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO)
                .putExtra("ExtraKeyResponseFavorite", BeanMapper.toJson(punto)));
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActServiceDetail388.class.getName(), next[0].getComponent().getClassName());
        det = BeanMapper.fromJson(next[0].getStringExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE"), BeanServicioDet.class);
        return Robolectric.buildActivity(ActServiceDetail388.class, next[0]).setup().get();
    }

    /** The fare of the route from the pin to that point. */
    private double fare(double lat, double lng) {
        return standIn.seed.fare(Seed.routeKm(det.getMOrigen().getLatitud(), det.getMOrigen().getLongitud(), lat, lng), 1);
    }

    private static String monto(ActServiceDetail388 detail) {
        return ((TextView) detail.findViewById(R.id.asd888_txv_monto)).getText().toString();
    }

    /** The pickup detail that 388 asks for before saving: its Continue (the pickup left as it is) sends the request; the saved ride. */
    private Rides.Ride confirmPickup(ActServiceDetail388 detail) throws Exception {
        Intent origin = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActServiceDetailOrigin.class.getName(), origin.getComponent().getClassName());
        ActServiceDetailOrigin pickup = Robolectric.buildActivity(ActServiceDetailOrigin.class, origin).setup().get();
        pickup.findViewById(R.id.asbc_btnContinuar).performClick();
        shadowOf(detail).receiveResult(origin, shadowOf(pickup).getResultCode(), shadowOf(pickup).getResultIntent());
        String client = String.valueOf(usuario.getIdCliente());
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        return standIn.rides.of("taxi", client).get(0);
    }

    /** The ride priced, requested and searched for until a driver accepts. */
    @Test
    public void aRideIsPricedRequestedAndSearchedFor() throws Exception {
        ActServiceDetail388 detail = detail("Larcomar", -12.1318, -77.0307);
        // The fare of the route, on the detail that the main screen opens with it.
        assertEquals(pin.getText().toString(), det.getMOrigen().getDireccion());
        assertTrue(monto(detail).endsWith(Utilitario.formatDecimal(fare(-12.1318, -77.0307), 2)));
        // the service types lie side by side in their sheet
        RecyclerView tipos = detail.findViewById(R.id.dlg_tipo_serv_rlist);
        tipos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
        tipos.layout(0, 0, 1080, 560);
        assertTrue(tipos.getChildCount() > 1);

        // The notes button's options take invoice data: an invoice without its RUC is refused, with it the ride carries it.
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

        // "Pedir" asks for the pickup detail; its Continue saves the ride, the driver search runs until a driver accepts.
        ShadowChoreographer.setPaused(true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.asd888_btn_pedir_taxi).getVisibility()); // CONFIG_SERVICIO
        // its word lies over it
        assertEquals("Pedir", ((TextView) ((ViewGroup) detail.findViewById(R.id.asd888_btn_pedir_taxi).getParent()).getChildAt(1)).getText().toString());
        detail.findViewById(R.id.asd888_btn_pedir_taxi).performClick();
        Rides.Ride ride = confirmPickup(detail);
        assertEquals("Larcomar", ride.request.get("dirDestino").getAsString());
        assertTrue(ride.request.get("factura").getAsBoolean());
        assertEquals("20123456789", ride.request.get("ruc").getAsString());
        assertEquals("Minera Andina SAC", ride.request.get("razonSocial").getAsString());
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = started(detail, SrvListenerV2.class)) != null));
        // The search polls the ride; a driver accepts it and the progress screen opens.
        ServiceController<SrvListenerV2> poll = Robolectric.buildService(SrvListenerV2.class, next[0]).create().startCommand(0, 1);
        standIn.rides.step(ride.id, "accept", null);
        assertTrue(idleUntil(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals(ActServiceProgress.class.getName(), next[0].getComponent().getClassName());
        poll.destroy();
    }

    /** The driver search cancelled by the user, confirmed: the ride is cancelled on the server and the search left (388's own cancel). */
    @Test
    public void cancellingTheSearchCancelsTheRide() throws Exception {
        ActServiceDetail388 detail = detail("Larcomar", -12.1318, -77.0307);
        ShadowChoreographer.setPaused(true);
        detail.findViewById(R.id.asd888_btn_pedir_taxi).performClick();
        Rides.Ride ride = confirmPickup(detail);
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = started(detail, SrvListenerV2.class)) != null));
        ServiceController<SrvListenerV2> poll = Robolectric.buildService(SrvListenerV2.class, next[0]).create().startCommand(0, 1);

        detail.findViewById(R.id.call_custom_btn_colgar).performClick();
        // its buttons' listeners are set once it shows (SDDialogBuilder)
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> detail.isFinishing()));
        assertEquals("cancelled", ride.state);
        poll.destroy();
    }

    /** "Reservar" with a time three hours ahead prices the booking, and its summary saves it as a reservation. */
    @Test
    public void aReservationIsSavedForTheChosenTime() throws Exception {
        ActServiceDetail388 detail = detail("Parque Kennedy", -12.1211, -77.0297);
        detail.findViewById(R.id.asd888_btn_reservar_taxi).performClick();
        Dialog when = ShadowDialog.getLatestDialog();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 3);
        ((DatePicker) when.findViewById(R.id.dlg_reserva_n_date_picker)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = when.findViewById(R.id.dlg_reserva_n_time_picker);
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        when.findViewById(R.id.dialog_sheet_btnaccept).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Rides.Ride ride = confirmPickup(detail);
        assertTrue(ride.request.get("anticipada").getAsBoolean());
        String fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(at.getTime());
        assertTrue(ride.request.get("dtfechaServicio").getAsString().startsWith(fecha));
    }

    /** A promotion picked on the promotions screen (the promotion button, for a result) prices the ride again with its discount. */
    @Test
    public void aChosenPromotionLowersTheFare() throws Exception {
        String promo = post("api/promocion/wmRegistrarPromocion", "{\"idCliente\":" + usuario.getIdCliente() + ",\"activacion\":\"VERANO5\"}");
        ActServiceDetail388 detail = detail("Larcomar", -12.1318, -77.0307);
        detail.findViewById(R.id.fabPromocion).performClick();
        Intent promos = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActPromociones.class.getName(), promos.getComponent().getClassName());
        shadowOf(detail).receiveResult(promos, Activity.RESULT_OK, new Intent().putExtra("ExtraKeyPromocionBean", promo));
        double fare = fare(-12.1318, -77.0307);
        assertTrue(idleUntil(() -> monto(detail).endsWith(Utilitario.formatDecimal(fare - 5, 2))));
    }

    /** With the pin at the Plaza de Armas, the free drivers near it show on the map (388 computes no minutes for the pin: its time method has no caller). */
    @Test
    public void nearbyDriversShowOnTheMap() throws Exception {
        client(388);
        at(-12.0464, -77.0428);
        Robolectric.buildActivity(ActServiceCreate388.class).setup();
        assertTrue(idleUntil(() -> !ShadowGoogleMap.maps().isEmpty()));
        ShadowGoogleMap map = Shadow.extract(ShadowGoogleMap.maps().get(ShadowGoogleMap.maps().size() - 1));
        map.drag(new LatLng(-12.0464, -77.0428));
        assertTrue(idleUntil(() -> ServiceCreate322Test.shown(map, new LatLng(-12.0500, -77.0400))
                && ServiceCreate322Test.shown(map, new LatLng(-12.0900, -77.0500))));
    }

    /**
     * Pickup zones: on the pickup detail, the pin moved into the Miraflores zone snaps to the
     * zone's nearest place (Parque Kennedy) and names the zone; the route from there is priced
     * again, and the ride leaves from that place.
     */
    @Test
    public void aPickupInAZoneSnapsToTheZonesPlace() throws Exception {
        ActServiceDetail388 detail = detail("Larcomar", -12.1318, -77.0307);
        ShadowChoreographer.setPaused(true);
        detail.findViewById(R.id.asd888_btn_pedir_taxi).performClick();
        Intent origin = shadowOf(detail).getNextStartedActivity();
        int maps = ShadowGoogleMap.maps().size();
        ActServiceDetailOrigin pickup = Robolectric.buildActivity(ActServiceDetailOrigin.class, origin).setup().get();
        assertTrue(idleUntil(() -> ShadowGoogleMap.maps().size() > maps));
        ShadowGoogleMap map = Shadow.extract(ShadowGoogleMap.maps().get(ShadowGoogleMap.maps().size() - 1));
        map.drag(new LatLng(-12.1235, -77.0310));
        TextView place = pickup.findViewById(R.id.asp_edtDireccionMarker);
        assertTrue(idleUntil(() -> "Parque Kennedy".equals(place.getText().toString())));
        assertEquals("Miraflores", ((TextView) pickup.findViewById(R.id.asbc_txvZona)).getText().toString());

        pickup.findViewById(R.id.asbc_btnContinuar).performClick();
        assertTrue(idleUntil(() -> pickup.findViewById(R.id.asdo_viewBottomTarifa).getVisibility() == View.VISIBLE));
        pickup.findViewById(R.id.asbc_btnContinuar2).performClick();
        Intent again = shadowOf(pickup).getNextStartedActivity();
        assertEquals(ActServiceDetail388.class.getName(), again.getComponent().getClassName());
        Robolectric.buildActivity(ActServiceDetail388.class, again).setup();
        String client = String.valueOf(usuario.getIdCliente());
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        Rides.Ride ride = standIn.rides.of("taxi", client).get(0);
        assertEquals("Parque Kennedy", ride.request.get("dirOrigen").getAsString());
        assertEquals(-12.1211, ride.request.get("origenLatitud").getAsDouble(), 1e-6);
    }

    /** A company's client picks another cost centre on the detail; the company's fields are asked (ActCamposDinamicos) before the ride is saved with it. */
    @Test
    public void theChosenCostCentreAndTheCompanysFieldsGoWithTheRide() throws Exception {
        corporate();
        ActServiceDetail388 detail = detail("Parque Kennedy", -12.1211, -77.0297);
        detail.findViewById(R.id.fabCentroCosto).performClick();
        Dialog centres = ShadowDialog.getLatestDialog();
        RecyclerView list = centres.findViewById(R.id.dcc_rcvCentroCosto);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // by name: Administración, Operaciones
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        centres.findViewById(R.id.dialog_sheet_btnaccept).performClick();

        ShadowChoreographer.setPaused(true);
        detail.findViewById(R.id.asd888_btn_pedir_taxi).performClick();
        Intent asked = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActCamposDinamicos.class.getName(), asked.getComponent().getClassName());
        // the company's fields given as their screen gives them back
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, new Intent());
        Rides.Ride ride = confirmPickup(detail);
        assertEquals(11, ride.request.get("idCentroCosto").getAsInt());
        assertEquals("CC11", ride.request.get("centroCostoCodigo").getAsString());
    }
}
