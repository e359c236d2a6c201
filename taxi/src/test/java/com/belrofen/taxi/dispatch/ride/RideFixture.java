package com.belrofen.taxi.dispatch.ride;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nexus.client.logic.util.ClientPreferences;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;
import standin.StandIn;

/**
 * The stand-in started in-process with the program pointed at it (REST and SOAP), the device
 * online, and a taxi ride of client 7 that the driver control moves, stored as the program stores
 * the ride in progress ("ServicioCurso", the BeanServicioEnCurso the search screen keeps).
 */
final class RideFixture {
    static final String CLIENT = "7";
    final StandIn standIn;
    final Context context = ApplicationProvider.getApplicationContext();

    RideFixture() throws Exception {
        standIn = StandIn.start(0, -1);
        // The 355 dispatch flow: the apocalypse flag lives in a DataStore that outlives other tests.
        ClientPreferences.INSTANCE.setApocalypse(false);
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", standIn.url());
        SDPreference.putMultiProcessString(context, "key_ServiceName", standIn.url() + "/WSServiciosCliente.asmx");
    }

    /** A ride from Parque Kennedy to the Plaza de Armas paid with payment type payment, moved by the driver through steps. */
    Rides.Ride ride(int payment, String... steps) {
        JsonObject request = new JsonObject();
        request.addProperty("idCliente", Long.parseLong(CLIENT));
        request.addProperty("tipoServicio", 1);
        request.addProperty("idTipoPago", payment);
        request.addProperty("dirOrigen", "Av. José Larco, Miraflores");
        request.addProperty("dirDestino", "Jr. de la Unión, Cercado de Lima");
        request.addProperty("destinoLatitud", -12.0464);
        request.addProperty("destinoLongitud", -77.0428);
        Rides.Ride ride = standIn.rides.create("taxi", CLIENT, request, 1, -12.1211, -77.0297, -12.0464, -77.0428);
        for (String step : steps) standIn.rides.step(ride.id, step, null);
        return ride;
    }

    /** The ride as the server describes it (BeanServicioEnCurso). */
    JsonObject servicio(Rides.Ride ride) throws Exception {
        try (InputStream in = new URL(standIn.url() + "/api/oferta/Verificar?idVerificacion=" + ride.id).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("servicio");
        }
    }

    /** The ride, as the server describes it, stored as the ride in progress. */
    JsonObject store(Rides.Ride ride) throws Exception {
        JsonObject servicio = servicio(ride);
        SDPreference.putMultiProcessString(context, "ServicioCurso", servicio.toString());
        return servicio;
    }

    /** The masters download (wmDescMaestCliente) run into the local database, as the program runs it. */
    void masters() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.url() + "/api/usuario/wmDescMaestCliente").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) { out.write("{}".getBytes(StandardCharsets.UTF_8)); }
        List<String> sql = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray())
            sql.add(e.getAsString());
        if (!new DaoMaestros(context).ejecutarQueryMaestros(sql, null)) throw new AssertionError("masters");
    }

    /** Runs the main looper until done holds (answers come from other threads), at most ten seconds. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return true;
    }

    void stop() {
        standIn.stop();
    }
}
