package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActServiceProgress;
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322;
import com.belrofen.taxi.dispatch.service.SrvListenerOfertas;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Enums;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;
import standin.gms.ShadowGoogleMap;

/** Client 322: the ride is asked for on ActServiceCreate322 itself and priced by the passenger's own offer. */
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
        found(main, search, Enums.ProcesoSolicitarServicio.UBICAR_DESTINO, destino, lat, lng);
        return main;
    }

    /** The place that the place search returns for that kind of search. */
    private static void found(Activity main, Intent search, Enums.ProcesoSolicitarServicio kind, String name, double lat, double lng) {
        BeanPunto punto = new BeanPunto();
        punto.setDireccion(name);
        punto.setDistrito("Lima");
        punto.setLatitud(lat);
        punto.setLongitud(lng);
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_KEY_SEARCH_TYPE", kind)
                .putExtra("ExtraKeyResponseFavorite", BeanMapper.toJson(punto)));
    }

    private Rides.Ride saved() throws Exception {
        String client = String.valueOf(usuario.getIdCliente());
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        return standIn.rides.of("taxi", client).get(0);
    }

    /** In cash: the chosen type's fare shows on the screen, Continue saves the ride with that type at that fare, the driver search runs until a driver accepts: the progress screen. */
    @Test
    public void aCashRideIsPricedSavedAndSearchedFor() throws Exception {
        ActServiceCreate322 main = mainTo("Parque Kennedy", -12.1219, -77.0297);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        // 'Envío' (13), the second listed type, is priced again at its own fare (the standard's x 0.9)
        double estandar = fare(precio);
        row(main.findViewById(R.id.Rcv_tipo_servicios), 1).performClick();
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo") && fare(precio) < estandar));

        // 322's company prices in whole units: the price panel takes the fare it is filled in with.
        assertEquals(Math.rint(fare(precio)), fare(precio), 0);
        main.findViewById(R.id.pre_serv_lyt_precio).performClick();
        assertEquals(precio.getText().toString(), ((EditText) main.findViewById(R.id.asbcp_edtPrecio)).getText() + " - Efectivo");
        main.findViewById(R.id.asbco_viewOpcionesBtnTerminar).performClick();
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        // the shipment's dialog: both phones and a comment
        shadowOf(Looper.getMainLooper()).idle();
        Dialog envio = ShadowDialog.getLatestDialog();
        ((EditText) envio.findViewById(R.id.detalles_envio_txv_phone_origen)).setText("987654321");
        ((EditText) envio.findViewById(R.id.detalles_envio_txv_phone_destino)).setText("912345678");
        ((EditText) envio.findViewById(R.id.detalles_envio_txv_comentario)).setText("Un libro");
        ShadowChoreographer.setPaused(true);
        ((AlertDialog) envio).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Rides.Ride ride = saved();
        assertEquals("Parque Kennedy", ride.request.get("dirDestino").getAsString());
        assertFalse(ride.request.get("oferta").getAsBoolean());
        // the chosen type, not the first listed one (the standard, 12)
        assertEquals(13, ride.request.get("tipoServicio").getAsInt());
        assertEquals(fare(precio), ride.request.get("totalServicio").getAsDouble(), 0);
        assertEquals(ride.fare, ride.request.get("totalServicio").getAsDouble(), 0.001);
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = started(main, SrvListenerV2.class)) != null));
        // The search polls the ride; a driver accepts it and the progress screen opens.
        ServiceController<SrvListenerV2> search = Robolectric.buildService(SrvListenerV2.class, next[0]).create().startCommand(0, 1);
        standIn.rides.step(ride.id, "accept", null);
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActServiceProgress.class.getName(), next[0].getComponent().getClassName());
        search.destroy();
    }

    /** The driver search cancelled by the user, confirmed: the ride is cancelled on the server and the screen leaves the search (322's own cancel). */
    @Test
    public void cancellingTheSearchCancelsTheRide() throws Exception {
        ActServiceCreate322 main = mainTo("Parque Kennedy", -12.1219, -77.0297);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        Rides.Ride ride = saved();
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = started(main, SrvListenerV2.class)) != null));
        ServiceController<SrvListenerV2> search = Robolectric.buildService(SrvListenerV2.class, next[0]).create().startCommand(0, 1);
        View searching = main.findViewById(R.id.aso_viewCancelar);
        assertEquals(View.VISIBLE, searching.getVisibility());

        main.findViewById(R.id.aso_btnCancelar).performClick();
        // its buttons' listeners are set once it shows (SDDialogBuilder)
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> searching.getVisibility() == View.GONE));
        assertEquals("cancelled", ride.state);
        search.destroy();
    }

    /** A ride still searching, reopened with the kept detail as the splash hands it on, shows its pickup on the pickup's line. */
    @Test
    public void aReopenedSearchShowsItsPickup() throws Exception {
        ActServiceCreate322 main = mainTo("Parque Kennedy", -12.1219, -77.0297);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        saved();
        assertTrue(idleUntil(() -> !SDPreference.getMultiProcessString(context, "key_beanServicioEnCurso").isEmpty()));
        String kept = SDPreference.getMultiProcessString(context, "key_beanServicioEnCurso");
        String pickup = BeanMapper.fromJson(kept, BeanServicioDet.class).getMOrigen().getDireccion();
        ActServiceCreate322 again = Robolectric.buildActivity(ActServiceCreate322.class,
                new Intent(context, ActServiceCreate322.class).putExtra("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", kept)).setup().get();
        assertEquals(pickup, ((TextView) again.findViewById(R.id.pre_serv_txv_dir_origen)).getText().toString());
    }

    /** The row at position of a list, laid out as the user sees it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Paid by voucher, the passenger offers a fare of their own (the formula's suggestion
     * shown); drivers answer with offers, the passenger raises the fare by one step and takes the
     * second driver's offer: that driver is assigned at that amount and the progress screen opens.
     */
    @Test
    public void anOwnFareGetsOffersIsRaisedAndOneIsTaken() throws Exception {
        ActServiceCreate322 main = mainTo("Larcomar", -12.1318, -77.0307);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        main.findViewById(R.id.pre_serv_lyt_precio).performClick();
        // Paid in cash, the card hides the own fare's field, not the payment list that leaves cash.
        assertTrue(row(main.findViewById(R.id.dlg_tipo_pago_rlist), 1).isShown());
        row(main.findViewById(R.id.dlg_tipo_pago_rlist), 1).performClick();
        EditText propia = main.findViewById(R.id.asbcp_edtPrecio);
        // the keyboard that it asks for types whole units, as the code reads the fare
        EditorInfo teclado = new EditorInfo();
        propia.onCreateInputConnection(teclado);
        assertEquals(InputType.TYPE_CLASS_NUMBER, teclado.inputType);
        propia.setText("5");
        main.findViewById(R.id.asbco_viewOpcionesBtnTerminar).performClick();
        // Below the minimum fare (the server's CLIENTE_TARIFA_MINIMA, 8): refused, the panel stays.
        Dialog minima = ShadowDialog.getLatestDialog();
        assertEquals("Tarifa mínima COP 8", ((TextView) minima.findViewById(android.R.id.message)).getText().toString());
        minima.dismiss();
        propia.setText("30");
        main.findViewById(R.id.asbco_viewOpcionesBtnTerminar).performClick();
        // The fare formula (at the code's fixed address, answered by the stand-in through the proxy) suggests the least offer.
        TextView sugerida = main.findViewById(R.id.price_recommended);
        assertTrue(idleUntil(() -> sugerida.getText().toString().startsWith("Oferta a partir de: ")));
        assertEquals("30 - Vale", precio.getText().toString());

        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        Rides.Ride ride = saved();
        assertTrue(ride.request.get("oferta").getAsBoolean());
        assertEquals(30, ride.request.get("totalOfertado").getAsDouble(), 0);
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = started(main, SrvListenerOfertas.class)) != null));
        ServiceController<SrvListenerOfertas> poll = Robolectric.buildService(SrvListenerOfertas.class, next[0]).create().startCommand(0, 1);

        standIn.rides.step(ride.id, "offer", null);
        RecyclerView ofertas = main.findViewById(R.id.aso_rcvOfertas);
        assertTrue(idleUntil(() -> ofertas.getAdapter().getItemCount() == 1));
        // The offering driver's distance from the pickup, in km (the drivers near it are within taxiRides.nearKm, 8).
        assertTrue(Double.parseDouble(((TextView) row(ofertas, 0).findViewById(R.id.io_distancia)).getText().toString()) < 8);
        // a compact row: the driver's photo, the texts beside it, the buttons at its end
        assertTrue(row(ofertas, 0).getHeight() < 3 * row(ofertas, 0).findViewById(R.id.io_imvConductor).getHeight());
        main.findViewById(R.id.aso_btnOfertaAumentar).performClick();
        main.findViewById(R.id.aso_btnOfertarTarifaAumentar).performClick();
        assertTrue(idleUntil(() -> Double.valueOf(31).equals(ride.extra.get("offeredFare"))));
        standIn.rides.step(ride.id, "offer", null);
        assertTrue(idleUntil(() -> ofertas.getAdapter().getItemCount() == 2));

        row(ofertas, 1).findViewById(R.id.io_btnAceptar).performClick();
        assertTrue(idleUntil(() -> "accepted".equals(ride.state)));
        assertEquals(ride.offers.get(1).getAsJsonObject("driver"), ride.driver);
        assertEquals(32, ride.fare, 0);
        assertTrue(idleUntil(() -> (next[0] = started(main, SrvListenerOfertas.class)) != null));
        assertEquals(1, next[0].getIntExtra("EXTRA_KEY_SERVICIO_OFERTA_MODO", 0));
        Robolectric.buildService(SrvListenerOfertas.class, next[0]).create().startCommand(0, 2);
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActServiceProgress.class.getName(), next[0].getComponent().getClassName());
        poll.destroy();
    }

    /** "Envío" (type 13) asks the shipment's details before saving, refuses them without the receiver's phone, and the ride carries them. */
    @Test
    public void aDeliveryAsksTheShipmentBeforeItIsSaved() throws Exception {
        ActServiceCreate322 main = mainTo("Larcomar", -12.1318, -77.0307);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        // the two types side by side
        assertTrue(row(main.findViewById(R.id.Rcv_tipo_servicios), 0).getWidth() < 1080 / 2);
        double estandar = fare(precio);
        row(main.findViewById(R.id.Rcv_tipo_servicios), 1).performClick();
        // priced again as 'Envío'
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo") && fare(precio) < estandar));
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        // the sheet's buttons get their listeners once it has shown
        shadowOf(Looper.getMainLooper()).idle();
        Dialog envio = ShadowDialog.getLatestDialog();
        // each field as wide as the dialog, named by its hint
        EditText destino = envio.findViewById(R.id.detalles_envio_txv_phone_destino);
        assertEquals(((View) destino.getParent()).getWidth(), destino.getWidth());
        assertEquals(main.getString(R.string.lbl_detalles_envio_txv_phone_destino), destino.getHint().toString());
        ((EditText) envio.findViewById(R.id.detalles_envio_txv_phone_origen)).setText("Puerta 2");
        ((EditText) envio.findViewById(R.id.detalles_envio_txv_comentario)).setText("Un libro");
        ((AlertDialog) envio).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_telefono_obligatorio), ShadowToast.getTextOfLatestToast());
        assertTrue(envio.isShowing());

        ((EditText) envio.findViewById(R.id.detalles_envio_txv_phone_destino)).setText("912345678");
        ShadowChoreographer.setPaused(true);
        ((AlertDialog) envio).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Rides.Ride ride = saved();
        assertEquals("912345678", ride.request.get("telefonoContactoDestino").getAsString());
        assertEquals("Un libro", ride.request.get("detalleEnvioCourrier").getAsString());
    }

    /** A company's client picks another cost centre on the price line's button, and the ride is saved with it. */
    @Test
    public void theChosenCostCentreGoesWithTheRide() throws Exception {
        corporate();
        ActServiceCreate322 main = mainTo("Parque Kennedy", -12.1211, -77.0297);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        main.findViewById(R.id.fabCentroCosto).performClick();
        Dialog centres = ShadowDialog.getLatestDialog();
        // by name: Administración, Operaciones
        row(centres.findViewById(R.id.dcc_rcvCentroCosto), 1).performClick();
        // the sheet's button reads: its words stand out from its colour
        Button aceptar = centres.findViewById(R.id.dialog_sheet_btnaccept);
        assertTrue(ColorUtils.calculateContrast(aceptar.getCurrentTextColor(), aceptar.getBackgroundTintList().getColorForState(aceptar.getDrawableState(), 0)) > 3);
        aceptar.performClick();

        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        Rides.Ride ride = saved();
        assertEquals(11, ride.request.get("idCentroCosto").getAsInt());
        assertEquals("CC11", ride.request.get("centroCostoCodigo").getAsString());
    }

    /** The fare that the price line shows ("16.3 - Efectivo"). */
    private static double fare(TextView precio) {
        return Double.parseDouble(precio.getText().toString().split(" - ")[0]);
    }

    /** A stop added after the destination (the add row, the place search) prices the longer route, and the ride is saved with both stops. */
    @Test
    public void anAddedStopIsPricedAndSaved() throws Exception {
        ActServiceCreate322 main = mainTo("Parque Kennedy", -12.1211, -77.0297);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        double one = fare(precio);
        main.findViewById(R.id.pre_serv_lyt_dir_destino_add).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(Enums.ProcesoSolicitarServicio.UBICAR_MULTIDESTINO, search.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE"));
        found(main, search, Enums.ProcesoSolicitarServicio.UBICAR_MULTIDESTINO, "Larcomar", -12.1318, -77.0307);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo") && fare(precio) > one));

        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        Rides.Ride ride = saved();
        JsonArray puntos = ride.request.getAsJsonArray("lstPuntos");
        assertEquals(3, puntos.size());
        assertEquals("Parque Kennedy", puntos.get(1).getAsJsonObject().get("direccion").getAsString());
        assertEquals("Larcomar", puntos.get(2).getAsJsonObject().get("direccion").getAsString());
        assertEquals(fare(precio), ride.fare, 0.001);
    }

    /** A promotion picked from the price line's promotion row (ActPromociones for result 7) lowers the fare, and the ride is saved with it. */
    @Test
    public void aChosenPromotionLowersTheFareOfTheRide() throws Exception {
        String promo = post("api/promocion/wmRegistrarPromocion", "{\"idCliente\":" + usuario.getIdCliente() + ",\"activacion\":\"VERANO5\"}");
        ActServiceCreate322 main = mainTo("Larcomar", -12.1318, -77.0307);
        TextView precio = main.findViewById(R.id.asbc_txvPrecio);
        assertTrue(idleUntil(() -> precio.getText().toString().endsWith(" - Efectivo")));
        double full = fare(precio);
        main.findViewById(R.id.asbc_viewPromocion).performClick();
        Intent promos = shadowOf(main).getNextStartedActivity();
        assertEquals(ActPromociones.class.getName(), promos.getComponent().getClassName());
        shadowOf(main).receiveResult(promos, Activity.RESULT_OK, new Intent().putExtra("ExtraKeyPromocionBean", promo));
        assertEquals(full - 5, fare(precio), 0.001);

        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.asbc_btnContinuar).performClick();
        Rides.Ride ride = saved();
        assertEquals("VERANO5", ride.request.getAsJsonObject("promocion").get("codigo").getAsString());
        assertEquals(full - 5, ride.fare, 0.001);
    }

    /** With the pin at the Plaza de Armas, the free drivers near it show on the map and the pin shows the nearest one's minutes. */
    @Test
    public void nearbyDriversAndTheirTimeShowAtThePin() throws Exception {
        client(322);
        at(-12.0464, -77.0428);
        ActServiceCreate322 main = Robolectric.buildActivity(ActServiceCreate322.class).setup().get();
        assertTrue(idleUntil(() -> !ShadowGoogleMap.maps().isEmpty()));
        ShadowGoogleMap map = Shadow.extract(ShadowGoogleMap.maps().get(ShadowGoogleMap.maps().size() - 1));
        map.drag(new LatLng(-12.0464, -77.0428));
        // driver 501 stands about half a kilometre away: 528 m a minute, rounded up
        Location pin = new Location(""), driver = new Location("");
        pin.setLatitude(-12.0464);
        pin.setLongitude(-77.0428);
        driver.setLatitude(-12.0500);
        driver.setLongitude(-77.0400);
        String minutes = String.valueOf((int) Math.ceil(pin.distanceTo(driver) / 528.0));
        TextView time = main.findViewById(R.id.pre_serv_txv_marker_time);
        assertTrue(idleUntil(() -> minutes.equals(time.getText().toString()) && shown(map, new LatLng(-12.0500, -77.0400))));
    }

    static boolean shown(ShadowGoogleMap map, LatLng at) {
        for (Marker marker : map.markers()) if (marker.getPosition().equals(at) && marker.getAlpha() == 1f) return true;
        return false;
    }
}
