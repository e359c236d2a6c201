/*
 * Drives the flight screens and the ride detail as real activities, from picking a flight to a
 * booked ride, using RideRequestBase for the context, the saved user, the idleUntil polling and
 * the record of booked rides. The first test opens ActServiceDetail with a flight, a trip and a
 * fare given as JSON extras, picks a pickup zone, confirms, follows the pickup-detail screen back
 * to a reopened detail, and checks the booked request's date, flight and note. The other three run
 * ActVuelosAerolineas and ActVuelos with Retrofit's callbacks on the main looper; each changes the
 * VM name property, and sometimes the client URL, restoring both in a finally block.
 */
package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.google.android.gms.maps.model.LatLng;
import com.belrofen.taxi.dispatch.activity.ActVuelos;
import com.belrofen.taxi.dispatch.activity.ActVuelosAerolineas;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceDetail;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetailOrigin;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nexus.client.logic.util.ClientPreferences;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.selnelia.bean.BeanMapper;
import standin.Rides;
import standin.gms.ShadowGoogleMap;

/**
 * The flight list that the 355 main screen's airport button opens, and the 355 detail as ActServiceCreate355 opens it after a flight was picked (ActVuelosAerolineas' result) and the
 * airport set as the pickup: the pickup zone is asked for, and "Pedir" books the ride for the flight's arrival.
 */
public class AirportDetail355Test extends RideRequestBase {

    @Test
    public void aFlightPickupIsBookedForTheArrival() throws Exception {
        // The arrival is set a day ahead, and both the flight's date and the expected booking date
        // are formatted from this same Calendar.
        Calendar arrival = Calendar.getInstance();
        arrival.add(Calendar.DAY_OF_MONTH, 1);
        // The flight date is written as yyyy-MM-dd; the booked request is checked below as
        // dd/MM/yyyy, with 10:30 turned into 10:30:00.
        String flight = "{\"aerolinea\":\"LATAM\",\"codvuelo\":\"LA2050\",\"destino\":\"Cusco\",\"tipope\":\"L\",\"fechaprogramada\":\""
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(arrival.getTime()) + "\",\"horaprogramada\":\"10:30\"}";
        // Trip from the airport's coordinates to a second point, built by RideRequestBase's
        // trip().
        BeanServicioDet det = trip(-12.0219, -77.1143, "Aeropuerto Internacional Jorge Chávez", -12.1219, -77.0297, "Parque Kennedy", 1);
        det.setAeropuerto(true);
        // This flight text is what the booked request must carry as numeroVuelo.
        det.setNumeroVuelo("Aerolinea: LATAM - Vuelo: LA2050");
        // The last extra names the airport as the origin, matching the fare's airportOrigin flag.
        Intent intent = new Intent(context, ActServiceDetail.class)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT", flight)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(det))
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", "{\"monto\":35.0,\"montoSinDescuento\":35.0,\"distancia\":\"15.8 km\",\"airportOrigin\":true}")
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ISAIRPORT", "ISAIRPORT_ORIGIN");
        // setup() takes the activity through create, start and resume, so the zone dialog is
        // already showing when it returns.
        ActServiceDetail screen = Robolectric.buildActivity(ActServiceDetail.class, intent).setup().get();

        // the pickup zone: "Zona Nacional", then accept
        Dialog zones = ShadowDialog.getLatestDialog();
        RecyclerView list = zones.findViewById(R.id.dlg_zona_recojo_rlist);
        // The row is created and bound by hand instead of laid out, using view type 0; position 1
        // is the zone the note must start with.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        zones.findViewById(R.id.dialog_sheet_btnaccept).performClick();
        // Accepting a zone closes the dialog.
        assertTrue(!zones.isShowing());

        // The confirmation dialog appears only after queued work, so the test polls for it instead
        // of reading it at once.
        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 355 asks for the pickup detail before saving
        Intent origin = shadowOf(screen).getNextStartedActivity();
        // Confirming does not save yet but starts the pickup-detail screen; the intent is taken
        // from the shadow because nothing launches it in the test.
        assertEquals(ActServiceDetailOrigin.class.getName(), origin.getComponent().getClassName());
        // the pin moved a little: it snaps to its zone's point, so 'Continuar' prices the ride again
        // and the 355 detail reopens with the new pickup and books at once
        int maps = ShadowGoogleMap.maps().size();
        // The map count taken before setup lets the wait below recognise the map this screen
        // creates.
        ActServiceDetailOrigin pickup = Robolectric.buildActivity(ActServiceDetailOrigin.class, origin).setup().get();
        assertTrue(idleUntil(() -> ShadowGoogleMap.maps().size() > maps));
        // The newest map is this screen's; the drag moves its camera to a point slightly off the
        // airport coordinates.
        ShadowGoogleMap map = Shadow.extract(ShadowGoogleMap.maps().get(ShadowGoogleMap.maps().size() - 1));
        map.drag(new LatLng(-12.0225, -77.1140));
        // After the drag the zone label is filled asynchronously, so the test waits for
        // "Aeropuerto".
        assertTrue(idleUntil(() -> "Aeropuerto".equals(((TextView) pickup.findViewById(R.id.asbc_txvZona)).getText().toString())));
        pickup.findViewById(R.id.asbc_btnContinuar).performClick();
        // Continuar either finishes the screen at once or first shows the fare panel, which then
        // needs Continuar2; both paths are accepted.
        assertTrue(idleUntil(() -> pickup.isFinishing() || pickup.findViewById(R.id.asdo_viewBottomTarifa).isShown()));
        if (!pickup.isFinishing()) pickup.findViewById(R.id.asbc_btnContinuar2).performClick();
        // On both paths the next started activity is the detail, reopened with the new pickup.
        Intent again = shadowOf(pickup).getNextStartedActivity();
        assertEquals(ActServiceDetail.class.getName(), again.getComponent().getClassName());
        // Only setup is needed here; the booking is then awaited in the ride record by client id.
        Robolectric.buildActivity(ActServiceDetail.class, again).setup();

        String client = String.valueOf(usuario.getIdCliente());
        // Booking completes asynchronously, so the test polls until a ride exists under "taxi" for
        // this client.
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        Rides.Ride ride = standIn.rides.of("taxi", client).get(0);
        // The ride is marked in advance because the arrival is a day ahead.
        assertTrue(ride.request.get("anticipada").getAsBoolean());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(arrival.getTime()) + " 10:30:00", ride.request.get("dtfechaServicio").getAsString());
        assertEquals("Aerolinea: LATAM - Vuelo: LA2050", ride.request.get("numeroVuelo").getAsString());
        // The chosen zone's name leads the observation text.
        assertTrue(ride.request.get("observacion").getAsString().startsWith("Zona Nacional"));
    }

    /**
     * Creates the holder with the adapter's own view type for the position, so it binds correctly
     * whatever view types the adapter uses.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return row;
    }

    /**
     * The airport button's arrivals (ActVuelosAerolineas, for result 3), asked for tomorrow on the
     * search sheet: with no client address stored (the dispatch flows store none) they come from
     * the program's server; an airline's flight, tapped, goes back. Retrofit hands its callbacks
     * to the main thread only on Dalvik: a sandbox with Retrofit's classes instrumented.
     */
    @Test
    @Config(instrumentedPackages = {"retrofit2"})
    public void tomorrowsFlightOfAnAirlineGoesBack() throws Exception {
        // Cleared first so that an address left by another test cannot redirect the call.
        ClientPreferences.INSTANCE.setClientUrl("");
        // The real VM name is saved and restored in finally, since a system property stays set for
        // every later test in the JVM.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            ActVuelosAerolineas screen = Robolectric.buildActivity(ActVuelosAerolineas.class).setup().get();
            RecyclerView airlines = screen.findViewById(R.id.av_listAerolineas);
            // Airlines load asynchronously; the adapter is null until the first answer arrives.
            assertTrue(idleUntil(() -> airlines.getAdapter() != null && airlines.getAdapter().getItemCount() > 0));
            screen.findViewById(R.id.vuelos_toolbar_imb_search).performClick();
            Dialog filter = ShadowDialog.getLatestDialog();
            // Choosing tomorrow on the filter sheet installs a new adapter, so the wait below
            // compares against the adapter held before.
            filter.findViewById(R.id.dlg_view_manana).performClick();
            filter.findViewById(R.id.dialog_sheet_btnaccept).performClick();
            RecyclerView.Adapter<?> today = airlines.getAdapter();
            assertTrue(idleUntil(() -> airlines.getAdapter() != today && airlines.getAdapter().getItemCount() > 0));

            // Tapping the first airline fills the flights list at once, so it is asserted without
            // waiting.
            row(airlines, 0).itemView.performClick();
            RecyclerView flights = screen.findViewById(R.id.av_listVuelos);
            assertTrue(flights.getAdapter().getItemCount() > 0);
            row(flights, 0).itemView.performClick();
            // Tapping a flight sets the result and finishes the activity.
            assertTrue(screen.isFinishing());
            // The chosen flight travels back as JSON under KEY_FROM_AEROLINEA_VUELO.
            BeanVueloDet flight = BeanMapper.fromJson(shadowOf(screen).getResultIntent().getStringExtra("KEY_FROM_AEROLINEA_VUELO"), BeanVueloDet.class);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            // Tomorrow is computed here the same way, and compared as yyyy-MM-dd, the form
            // fechaprogramada uses.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()), flight.getFechaprogramada());
            assertTrue(flight.getCodvuelo().length() > 0);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * An airline whose name is part of another's ("Sky" in "Sky Airline"), tapped on the airport
     * button's list: only its own flights are listed (a server of the client's address answers).
     */
    @Test
    @Config(instrumentedPackages = {"retrofit2"})
    public void anAirlineListsOnlyItsOwnFlights() throws Exception {
        // Both flights are scheduled three hours from now and share the same date and hour
        // strings.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 3);
        String when = "\"fechaprogramada\":\"" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(later.getTime())
                + "\",\"horaprogramada\":\"" + new SimpleDateFormat("HH:mm", Locale.US).format(later.getTime()) + "\"";
        // Two airlines, "Sky" and "Sky Airline", with one flight each at the same time.
        byte[] answer = ("{\"resultados\":[{\"aerolinea\":\"Sky\",\"codvuelo\":\"SK100\",\"destino\":\"LIM\",\"tipope\":\"L\"," + when
                + "},{\"aerolinea\":\"Sky Airline\",\"codvuelo\":\"H25210\",\"destino\":\"LIM\",\"tipope\":\"L\"," + when + "}]}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before the reply, whatever the client sent.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(answer); }
            exchange.close();
        });
        server.start();
        // Retrofit requires its base URL to end in '/', hence the trailing slash.
        ClientPreferences.INSTANCE.setClientUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            ActVuelosAerolineas screen = Robolectric.buildActivity(ActVuelosAerolineas.class).setup().get();
            RecyclerView airlines = screen.findViewById(R.id.av_listAerolineas);
            // Exactly two airlines, one for each distinct name.
            assertTrue(idleUntil(() -> airlines.getAdapter() != null && airlines.getAdapter().getItemCount() == 2));
            // Row 0 is expected to be "Sky"; its flights must hold only SK100 and not the Sky
            // Airline flight whose airline name contains it.
            row(airlines, 0).itemView.performClick();
            RecyclerView flights = screen.findViewById(R.id.av_listVuelos);
            assertEquals(1, flights.getAdapter().getItemCount());
            row(flights, 0).itemView.performClick();
            BeanVueloDet flight = BeanMapper.fromJson(shadowOf(screen).getResultIntent().getStringExtra("KEY_FROM_AEROLINEA_VUELO"), BeanVueloDet.class);
            // The result carries the flight of the tapped airline.
            assertEquals("SK100", flight.getCodvuelo());
        } finally {
            System.setProperty("java.vm.name", vm);
            // The URL is cleared and the server stopped even when an assert fails, so later tests
            // go back to the program's server.
            ClientPreferences.INSTANCE.setClientUrl("");
            server.stop(0);
        }
    }

    /**
     * The drawer's "Vuelos" (ActVuelos, which the 355, 322 and 388 drawers open): a flight number
     * typed on its search sheet is looked up on the program's server (no client address stored);
     * an unknown number shows the empty list, a known one lists its flight.
     */
    @Test
    @Config(instrumentedPackages = {"retrofit2"})
    public void theDrawersFlightSearchListsTheTypedFlight() throws Exception {
        ClientPreferences.INSTANCE.setClientUrl("");
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            ActVuelos screen = Robolectric.buildActivity(ActVuelos.class).setup().get();
            // ActVuelos opens its search sheet on start, so the latest dialog is that sheet.
            AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText number = sheet.findViewById(R.id.dlg_vuelos_edt_vuelo);
            // An unknown number makes the empty layout visible once the answer arrives.
            number.setText("XX999");
            sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(idleUntil(() -> screen.findViewById(R.id.av_layout_aerolinea_empty).getVisibility() == View.VISIBLE));

            // The menu item reopens the search, and the test reuses the sheet and field it found
            // earlier.
            shadowOf(screen).clickMenuItem(R.id.menu_vuelos_search);
            number.setText("LA2050");
            sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RecyclerView list = screen.findViewById(R.id.av_listHistorial);
            // A known number shows the main layout with exactly one entry in the history list.
            assertTrue(idleUntil(() -> screen.findViewById(R.id.av_layout_aerolineas_main).getVisibility() == View.VISIBLE
                    && list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
