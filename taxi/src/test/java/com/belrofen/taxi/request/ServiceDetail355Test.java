/*
 * Tests ActServiceDetail under Robolectric. Each test opens the screen with an Intent carrying a
 * trip, which is a BeanServicioDet turned to JSON, and a tariff string. It then clicks the
 * screen's controls and checks the results: views, dialogs, toasts, started activities and
 * services, multi-process preferences, and the rides recorded in standIn. Every saved request
 * passes through continueFromPickup, which confirms the pickup screen and hands its result back.
 * confirmPickup adds a wait until a ride exists for the signed-in client. Tests that start the
 * driver search pause ShadowChoreographer first, and they wait on conditions with idleUntil from
 * RideRequestBase.
 */
package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActServiceProgress;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceDetail;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetailOrigin;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.bean.BeanMapper;
import standin.Rides;
import standin.Seed;

/** The 355 service detail (a355.ActServiceDetail) as ActServiceCreate355 opens it with the priced trip. */
public class ServiceDetail355Test extends RideRequestBase {

    /**
     * Puts three extras on the Intent: the detail as JSON from BeanMapper, the raw tariff JSON,
     * and an airport flag that is always false here. setup() takes the activity through create,
     * start and resume before returning, so its views can be clicked at once.
     */
    private ActServiceDetail open(BeanServicioDet det, String tarifa) {
        Intent intent = new Intent(context, ActServiceDetail.class)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(det))
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", tarifa)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ISAIRPORT", false);
        return Robolectric.buildActivity(ActServiceDetail.class, intent).setup().get();
    }

    /**
     * The view must be a TextView, or the cast throws. An unknown id gives a null view and a
     * NullPointerException, so use this only for ids known to be on the screen.
     */
    private static String text(ActServiceDetail screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A promotion picked on the promotions screen prices the ride again with its discount. */
    @Test
    public void aChosenPromotionLowersTheFare() throws Exception {
        // Registers the activation code for this client. The response string is kept whole and
        // later returned to the screen as the chosen promotion bean.
        String promo = post("api/promocion/wmRegistrarPromocion", "{\"idCliente\":" + usuario.getIdCliente() + ",\"activacion\":\"VERANO5\"}");
        ActServiceDetail screen = open(trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1318, -77.0307, "Larcomar", 1),
                "{\"monto\":16.0,\"montoSinDescuento\":16.0,\"distancia\":\"9.6 km\"}");
        // The click must start the promotions list, flagged so that the list knows it was opened
        // from the service detail. getNextStartedActivity removes that Intent from the shadow's
        // queue.
        screen.findViewById(R.id.fabPromocion).performClick();
        Intent promos = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActPromociones.class.getName(), promos.getComponent().getClassName());
        assertTrue(promos.getBooleanExtra("ExtraKeyIsServicioDetail", false));

        // Delivers the promotion as if it had been picked on ActPromociones, which is what makes
        // the screen price the ride again.
        shadowOf(screen).receiveResult(promos, Activity.RESULT_OK, new Intent().putExtra("ExtraKeyPromocionBean", promo));
        // The expected fare comes from the same seed function, using the route length and service
        // type 1. The monto of 16.0 in the opening tariff does not enter the expectation.
        double fare = standIn.seed.fare(Seed.routeKm(-12.0464, -77.0428, -12.1318, -77.0307), 1);
        // The discounted amount must end with the fare less five, and the undiscounted line with
        // the full fare. endsWith lets any prefix in front of the number pass.
        assertTrue(idleUntil(() -> text(screen, R.id.det_serv_txv_monto).endsWith(Utilitario.formatDecimal(fare - 5, 2))));
        assertTrue(text(screen, R.id.det_serv_txv_monto_sin_descuento).endsWith(Utilitario.formatDecimal(fare, 2)));
    }

    /**
     * 355 asks for the pickup detail before saving: ActServiceDetailOrigin opens for result 15 and,
     * with the pickup left where it was, its Continue returns OK, which sends the request.
     */
    private Rides.Ride confirmPickup(ActServiceDetail screen) throws Exception {
        // Leaves the pickup screen as it is, so the request goes out with the original origin.
        continueFromPickup(screen);
        String client = String.valueOf(usuario.getIdCliente());
        // Waits until the client's list of taxi rides has at least one entry. The first entry is
        // then taken, so a test that saves more than one ride would only see the earliest.
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        return standIn.rides.of("taxi", client).get(0);
    }

    /**
     * Requires the next started activity to be the pickup screen. It is then built from that very
     * Intent, so it gets the extras the detail sent. Robolectric does not route results between
     * activities, so the finished pickup screen's code and Intent are passed back with
     * receiveResult.
     */
    private static void continueFromPickup(ActServiceDetail screen) {
        Intent origin = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActServiceDetailOrigin.class.getName(), origin.getComponent().getClassName());
        ActServiceDetailOrigin pickup = Robolectric.buildActivity(ActServiceDetailOrigin.class, origin).setup().get();
        pickup.findViewById(R.id.asbc_btnContinuar).performClick();
        assertTrue(pickup.isFinishing());
        shadowOf(screen).receiveResult(origin, shadowOf(pickup).getResultCode(), shadowOf(pickup).getResultIntent());
    }

    /**
     * The same client signed in on another phone since (its device is the server's now): the ride is refused (401),
     * the user told, wiped, and sent to the login.
     */
    @Test
    public void aSessionTakenByAnotherDeviceSignsOutOnSaving() throws Exception {
        // The second sign-in happens before the screen opens, so the screen still starts with the
        // local session that this sign-in has displaced.
        post("api/usuario/wmValidarUsuario", "{\"email\":\"ana@example.com\",\"clave\":\"secreta1\",\"codigoIMEI\":\"otro-telefono\"}");
        ActServiceDetail screen = open(trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1219, -77.0297, "Parque Kennedy", 1),
                "{\"monto\":14.0,\"montoSinDescuento\":14.0,\"distancia\":\"8.7 km\"}");
        // Without the pause, the endless animation of the search view would keep the looper from
        // idling.
        ShadowChoreographer.setPaused(true);
        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        continueFromPickup(screen);
        // Waits for the latest dialog's body to hold the session message. text(Dialog) returns an
        // empty string while no such dialog exists, so the wait keeps polling instead of failing.
        assertTrue(idleUntil(() -> text(ShadowDialog.getLatestDialog(), R.id.dialog_sheet_body).contains("logeado en otro dispositivo")));
        // Accepting the message must finish the screen, open ActLogin and remove the stored client
        // user. The client must also have no ride on record.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_btnaccept).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(ActLogin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(new DaoMaestros(context).getClienteUsuario());
        assertTrue(standIn.rides.of("taxi", String.valueOf(usuario.getIdCliente())).isEmpty());
    }

    /**
     * "Pedir" (with the pickup detail 355 asks for) saves the ride and starts the driver search;
     * once a driver accepts it (the stand-in's driver control), the search opens the ride in progress.
     */
    @Test
    public void anImmediateRideIsSavedAndOpensTheRideInProgress() throws Exception {
        ActServiceDetail screen = open(trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1219, -77.0297, "Parque Kennedy", 1),
                "{\"monto\":14.0,\"montoSinDescuento\":14.0,\"distancia\":\"8.7 km\"}");
        // The search view's logo pulses without end; frames then come only as the clock moves (as on a device).
        ShadowChoreographer.setPaused(true);
        // The server's configuration (CONFIG_SERVICIO) offers the immediate ride.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.det_serv_btn_pedir_taxi).getVisibility());
        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        Rides.Ride ride = confirmPickup(screen);
        assertEquals("Parque Kennedy", ride.request.get("dirDestino").getAsString());
        // The search counts as started once key_status in the multi-process preferences reads
        // buscando.
        assertTrue(idleUntil(() -> "buscando".equals(SDPreference.getMultiProcessString(context, "key_status"))));
        // Other services (started by name or by action) may come first: the search is among them.
        Intent search = null;
        // Drains every started service. Intents without a component, such as those started by
        // action, are skipped, and the last SrvListenerV2 found is kept.
        for (Intent next; (next = shadowOf(screen).getNextStartedService()) != null; )
            if (next.getComponent() != null && SrvListenerV2.class.getName().equals(next.getComponent().getClassName())) search = next;
        assertNotNull(search);

        // The driver accepts before the service runs, so the service finds an accepted ride on its
        // first pass.
        post("stand-in/driver", "{\"service\":\"" + ride.id + "\",\"step\":\"accept\"}");
        // Runs the search service from the captured Intent, with flags 0 and start id 1. The
        // accepted ride should then finish the screen and open ActServiceProgress.
        Robolectric.buildService(SrvListenerV2.class, search).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> screen.isFinishing()));
        Intent progress = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActServiceProgress.class.getName(), progress.getComponent().getClassName());
        // The ride kept in progress must contain the plate of the driver who accepted it.
        assertTrue(SDPreference.getMultiProcessString(context, "ServicioCurso").contains(ride.driver.get("plate").getAsString()));
    }

    /** The user cancels while the driver search runs and confirms: the ride is cancelled on the server and the search left. */
    @Test
    public void cancellingTheSearchCancelsTheRide() throws Exception {
        ActServiceDetail screen = open(trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1219, -77.0297, "Parque Kennedy", 1),
                "{\"monto\":14.0,\"montoSinDescuento\":14.0,\"distancia\":\"8.7 km\"}");
        ShadowChoreographer.setPaused(true);
        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        Rides.Ride ride = confirmPickup(screen);
        assertTrue(idleUntil(() -> "buscando".equals(SDPreference.getMultiProcessString(context, "key_status"))));
        // Uses the base class helper to find the search service's Intent instead of draining the
        // queue by hand.
        Intent search = started(screen, SrvListenerV2.class);
        assertNotNull(search);
        // The service is running before the cancel, so the test can check afterwards that it was
        // stopped.
        Robolectric.buildService(SrvListenerV2.class, search).create().startCommand(0, 1);

        // Hanging up asks for confirmation first. Nothing is cancelled until the positive button
        // is pressed.
        screen.findViewById(R.id.call_custom_btn_colgar).performClick();
        // its buttons' listeners are set once it shows (SDDialogBuilder)
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed dialog closes. Then the screen finishes, the ride on record is cancelled,
        // and the next stopped service must be SrvListenerV2.
        assertFalse(confirm.isShowing());
        assertTrue(idleUntil(() -> screen.isFinishing()));
        assertEquals("cancelled", ride.state);
        assertEquals(SrvListenerV2.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
    }

    /** The notes button's options take the invoice data: without the RUC they are refused, with it the saved ride carries them. */
    @Test
    public void theInvoiceDataGoesWithTheRide() throws Exception {
        ActServiceDetail screen = open(trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1219, -77.0297, "Parque Kennedy", 1),
                "{\"monto\":14.0,\"montoSinDescuento\":14.0,\"distancia\":\"8.7 km\"}");
        // Opens the options dialog. The invoice switch is turned on and a business name is
        // entered, but the RUC is left empty.
        screen.findViewById(R.id.fabNotas).performClick();
        // its buttons' listeners are set once it shows (SDDialogBuilder)
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SwitchCompat) options.findViewById(R.id.dlg_opciones_swt_aire_factura)).setChecked(true);
        ((EditText) options.findViewById(R.id.dlg_opciones_edt_razon_social)).setText("Minera Andina SAC");
        // With the RUC empty, the positive button shows the RUC-required toast and leaves the
        // dialog open.
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(screen.getString(pe.com.renlerel.R.string.mp_solicicar_servicio_ruc_no_vacio), ShadowToast.getTextOfLatestToast());
        assertTrue(options.isShowing());
        ((EditText) options.findViewById(R.id.dlg_opciones_edt_ruc)).setText("20123456789");
        // With the RUC filled in, the same button is accepted and closes the dialog.
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(options.isShowing());

        ShadowChoreographer.setPaused(true);
        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        Rides.Ride ride = confirmPickup(screen);
        // The saved request carries the invoice flag, the RUC and the business name exactly as
        // they were typed.
        assertTrue(ride.request.get("factura").getAsBoolean());
        assertEquals("20123456789", ride.request.get("ruc").getAsString());
        assertEquals("Minera Andina SAC", ride.request.get("razonSocial").getAsString());
    }

    /** A note typed in the options with the invoice on goes with the ride as well. */
    @Test
    public void aNoteTypedWithTheInvoiceGoesWithTheRide() throws Exception {
        ActServiceDetail screen = open(trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1219, -77.0297, "Parque Kennedy", 1),
                "{\"monto\":14.0,\"montoSinDescuento\":14.0,\"distancia\":\"8.7 km\"}");
        screen.findViewById(R.id.fabNotas).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) options.findViewById(R.id.dlg_opciones_edt_nota_1)).setText("Puerta verde");
        ((SwitchCompat) options.findViewById(R.id.dlg_opciones_swt_aire_factura)).setChecked(true);
        ((EditText) options.findViewById(R.id.dlg_opciones_edt_razon_social)).setText("Minera Andina SAC");
        ((EditText) options.findViewById(R.id.dlg_opciones_edt_ruc)).setText("20123456789");
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(options.isShowing());

        ShadowChoreographer.setPaused(true);
        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        Rides.Ride ride = confirmPickup(screen);
        assertTrue(ride.request.get("factura").getAsBoolean());
        // The observation is passed as the failure message so that its value shows when the check
        // fails. contains allows other text around the note.
        assertTrue(ride.request.get("observacion").getAsString(), ride.request.get("observacion").getAsString().contains("Puerta verde"));
    }

    /** Another service type picked on the detail prices the same trip again at that type's fare. */
    @Test
    public void anotherServiceTypeIsPricedAgain() throws Exception {
        ActServiceDetail screen = open(trip(-12.0858, -76.9766, "Jockey Plaza", -12.1497, -77.0213, "Plaza de Barranco", 1),
                "{\"monto\":20.0,\"montoSinDescuento\":20.0,\"distancia\":\"9.9 km\"}");
        // Opens the service type list. The row is created with view type 0 and bound to position 1
        // the way the adapter binds it, so its click listener is attached before the click.
        screen.findViewById(R.id.det_serv_imv_tipo_servicio2).performClick();
        RecyclerView types = screen.findViewById(R.id.dlg_tipo_serv_rlist);
        // the list's second row (Ejecutivo), as the list binds it
        RecyclerView.ViewHolder row = types.getAdapter().createViewHolder(types, 0);
        types.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        // The expected fare uses the same route at service type 2. A fare for type 1 would fail
        // here.
        double fare = standIn.seed.fare(Seed.routeKm(-12.0858, -76.9766, -12.1497, -77.0213), 2);
        assertTrue(idleUntil(() -> text(screen, R.id.det_serv_txv_monto).endsWith(Utilitario.formatDecimal(fare, 2))));
    }

    /** "Reservar" with a time three hours ahead prices the booking, and its summary saves it as a reservation. */
    @Test
    public void aReservationIsSavedForTheChosenTime() throws Exception {
        ActServiceDetail screen = open(trip(-12.0972, -77.0365, "Centro Empresarial San Isidro", -12.0219, -77.1143, "Aeropuerto Internacional Jorge Chávez", 1),
                "{\"monto\":30.0,\"montoSinDescuento\":30.0,\"distancia\":\"12.0 km\"}");
        screen.findViewById(R.id.det_serv_btn_reservar_taxi).performClick();
        Dialog when = ShadowDialog.getLatestDialog();
        // Three hours after now may fall on the next day, so the date and the time are both taken
        // from the same Calendar.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 3);
        ((DatePicker) when.findViewById(R.id.dlg_reserva_n_date_picker)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = when.findViewById(R.id.dlg_reserva_n_time_picker);
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        // Accepting the chosen time prices the booking and shows an AlertDialog summary. Its
        // positive button sends the request.
        when.findViewById(R.id.dialog_sheet_btnaccept).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A reservation goes through the same pickup confirmation as an immediate ride.
        Rides.Ride ride = confirmPickup(screen);
        assertTrue(ride.request.get("anticipada").getAsBoolean());
        // Formats the time to the minute. startsWith lets the saved date carry anything after the
        // minutes, such as seconds.
        String fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(at.getTime());
        assertTrue(ride.request.get("dtfechaServicio").getAsString().startsWith(fecha));
        // The last dialog must show the id of the saved ride.
        assertTrue(idleUntil(() -> ride.id.equals(text(ShadowDialog.getLatestDialog(), R.id.drc_message_id))));
    }

    /** A delivery (service type 13) asks the receiver and the package first, refuses an empty one, and saves the ride with them. */
    @Test
    public void aDeliveryAsksTheReceiverBeforeItIsSaved() throws Exception {
        // Service type 13 makes the request button open the delivery dialog instead of saving
        // right away.
        ActServiceDetail screen = open(trip(-12.1211, -77.0297, "Parque Kennedy", -12.1318, -77.0307, "Larcomar", 13),
                "{\"monto\":9.0,\"montoSinDescuento\":9.0,\"distancia\":\"1.6 km\"}");
        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        // Runs pending main-looper work so that the dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog envio = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(envio.isShowing());
        // each field as wide as the dialog, named by its hint
        EditText nombre = envio.findViewById(R.id.detalles_envio_txv_name_destino);
        // The name field must match its parent's width, and its hint must be the receiver-name
        // label.
        assertEquals(((View) nombre.getParent()).getWidth(), nombre.getWidth());
        assertEquals(screen.getString(R.string.lbl_detalles_envio_txv_name_destino), nombre.getHint().toString());
        ((TextView) envio.findViewById(R.id.detalles_envio_txv_name_destino)).setText("");
        // With the name empty, the positive button keeps the dialog open and shows the
        // required-name toast.
        envio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(envio.isShowing());
        assertEquals(screen.getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_nombre_obligatorio), ShadowToast.getTextOfLatestToast());

        ((TextView) envio.findViewById(R.id.detalles_envio_txv_name_destino)).setText("Rosa Paz");
        ((TextView) envio.findViewById(R.id.detalles_envio_txv_phone_destino)).setText("912345678");
        ((TextView) envio.findViewById(R.id.detalles_envio_txv_comentario)).setText("Un libro");
        // the driver search that follows pulses without end; frames then come only as the clock moves
        ShadowChoreographer.setPaused(true);
        // With name, phone and package detail filled in, the dialog closes. The request then goes
        // through pickup confirmation and carries all three values.
        envio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(envio.isShowing());
        Rides.Ride ride = confirmPickup(screen);
        assertEquals("Rosa Paz", ride.request.get("nombreContactoDestino").getAsString());
        assertEquals("912345678", ride.request.get("telefonoContactoDestino").getAsString());
        assertEquals("Un libro", ride.request.get("detalleEnvioCourrier").getAsString());
    }

    /**
     * Returns an empty string when there is no dialog yet or the dialog lacks the view. This lets
     * idleUntil conditions read false instead of throwing while the dialog is still coming.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
