/*
 * Opens the launcher screen after a user has signed in through the login screen and checks which
 * screen it starts next. signedInHere registers the user and signs in, taking the started screen
 * off the queue, so the following next() returns only what the launcher starts. The session test
 * takes over the session by calling the validation endpoint directly. The ride tests create a ride
 * on the server, move it through named steps, and write the preferences the launcher reads for a
 * kept ride. Without client(), the default params file is used.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.dispatch.activity.ActChoose;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActServiceProgress;
import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322;
import com.google.gson.JsonObject;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;

/**
 * 355: the launcher with a signed-in user downloads the masters with the user's session and opens the main screen.
 * 322: a session that another device took is refused (401): the user is told, forgotten and sent to the chooser.
 * 322, 388: a ride kept from the last run is asked for (api/oferta/Verificar): a search goes on on the 322 main
 * screen, an accepted ride opens the ride in progress; 355 asks for its kept ride (ServicioCurso) by SOAP.
 */
public class SplashTest extends SignInHost {

    private void signedInHere(String email, String clave) throws Exception {
        registered(email, clave, "Jorge", "933444555");
        ActLogin login = open(ActLogin.class, new Intent());
        ((EditText) ReflectionHelpers.getField(login, "edtEmail")).setText(email);
        ((EditText) ReflectionHelpers.getField(login, "edtClave")).setText(clave);
        ((View) ReflectionHelpers.getField(login, "btnIngresar")).performClick();
        next();
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() throws Exception {
        signedInHere("jorge.paz@example.com", "jorge55");
        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        Intent next = next();
        assertEquals(ActServiceCreate355.class.getName(), next.getComponent().getClassName());
        assertEquals("jorge.paz@example.com", new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario().getEmail());
    }

    @Test
    public void aSessionTakenByAnotherDeviceSignsOut() throws Exception {
        client(322);
        signedInHere("lucia.mora@example.com", "lucia77");
        // The same user signs in on another phone: the server's session is that phone's now.
        HttpURLConnection other = (HttpURLConnection) new URL(standIn.url() + "/api/usuario/wmValidarUsuario").openConnection(Proxy.NO_PROXY);
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        other.getOutputStream().write("{\"email\":\"lucia.mora@example.com\",\"clave\":\"lucia77\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());

        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        // The user must accept the message before the launcher moves on. After that, the chooser
        // opens and no user row is left.
        assertTrue(until(() -> dialogText().contains("logeado en otro dispositivo")));
        assertTrue(tapInDialog(ApplicationProvider.getApplicationContext().getString(pe.com.selnelia.R.string.sd_button_text_accept)));
        assertEquals(ActChoose.class.getName(), next().getComponent().getClassName());
        assertNull(new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario());
    }

    /** The ride that the detail screen kept when it was sent (key_beanServicioEnCurso, prefkey_IdServicio), moved through steps. */
    private Rides.Ride keptRide(String... steps) {
        JsonObject request = new JsonObject();
        // The ride belongs to the client now signed in. The id is read back as a string for
        // rides.create, while the JSON request keeps it as a number.
        request.addProperty("idCliente", new DaoMaestros(ApplicationProvider.getApplicationContext()).getClienteUsuario().getIdCliente());
        request.addProperty("tipoServicio", 1);
        request.addProperty("dirOrigen", "Av. José Larco, Miraflores");
        Rides.Ride ride = standIn.rides.create("taxi", request.get("idCliente").getAsString(), request, 1, -12.1211, -77.0297, -12.0464, -77.0428);
        // Each step name moves the ride on the server. With no steps the ride stays as created,
        // which the 322 test expects to see as a search still going on. With "accept" the ride is
        // taken.
        for (String step : steps) standIn.rides.step(ride.id, step, null);
        // These preferences copy what the detail screen keeps: a JSON bean with the origin and id,
        // plus the id alone. The 322 test finds that origin text again in the started intent's
        // extra.
        SDPreference.putMultiProcessString(ApplicationProvider.getApplicationContext(), "key_beanServicioEnCurso",
                "{\"dirOrigen\":\"Av. José Larco, Miraflores\",\"idServicio\":" + ride.id + "}");
        SDPreference.putMultiProcessString(ApplicationProvider.getApplicationContext(), "prefkey_IdServicio", ride.id);
        return ride;
    }

    @Test
    public void client322GoesOnSearchingForTheKeptRide() throws Exception {
        client(322);
        signedInHere("marta.cruz@example.com", "marta322");
        keptRide();
        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        Intent next = next();
        assertEquals(ActServiceCreate322.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO").contains("Av. José Larco, Miraflores"));
    }

    @Test
    public void client388OpensTheAcceptedRideInProgress() throws Exception {
        client(388);
        signedInHere("pablo.nina@example.com", "pablo388");
        Rides.Ride ride = keptRide("accept");
        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(ActServiceProgress.class.getName(), next().getComponent().getClassName());
        // The launcher stores the ride it fetched under ServicioCurso, so the ride's id appears
        // there.
        assertTrue(SDPreference.getMultiProcessString(ApplicationProvider.getApplicationContext(), "ServicioCurso").contains(ride.id));
    }

    @Test
    public void client355OpensItsRideInProgress() throws Exception {
        signedInHere("nora.paz@example.com", "nora355");
        Rides.Ride ride = keptRide("accept");
        // This client reads its kept ride from ServicioCurso and asks for it by SOAP. So the
        // preference is written here directly, with the ride's id and flagEstado 2.
        SDPreference.putMultiProcessString(ApplicationProvider.getApplicationContext(), "ServicioCurso",
                "{\"idServicio\":" + ride.id + ",\"flagEstado\":2}");
        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(ActServiceProgress.class.getName(), next().getComponent().getClassName());
    }
}
