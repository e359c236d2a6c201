package com.belrofen.taxi.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.ApplicationClass;
import start.StartRun;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDeviceMessageQueue;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.util.Util;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import standin.StandIn;

/**
 * Requesting a ride: the stand-in started in-process, the program pointed at it through its
 * connection preferences (REST and SOAP), the device online, and a client registered and signed in
 * as the sign-in screens store it (the user row and the masters that the server sends).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public abstract class RideRequestBase {

    protected StandIn standIn;
    protected Context context;
    protected BeanClienteUsuario usuario;

    @Before
    public void startStandIn() throws Exception {
        standIn = StandIn.start(0, -1);
        context = ApplicationProvider.getApplicationContext();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", standIn.url());
        SDPreference.putMultiProcessString(context, "key_ServiceName", standIn.url());
        post("api/usuario/wmRegistrarUsuario", "{\"nombres\":\"Ana\",\"paterno\":\"Díaz\",\"email\":\"ana@example.com\","
                + "\"celular\":\"912345678\",\"clave\":\"secreta1\",\"tipoCliente\":\"P\"}");
        signIn("{\"email\":\"ana@example.com\",\"clave\":\"secreta1\"}");
    }

    private String credentials;

    /** Signs in as the sign-in screens store the user (the user row and the masters that the server sends). */
    private void signIn(String credentials) throws Exception {
        this.credentials = credentials;
        usuario = BeanMapper.fromJson(post("api/usuario/wmValidarUsuario", credentials), BeanClienteUsuario.class);
        DaoMaestros dao = new DaoMaestros(context);
        assertTrue(dao.guardarClienteUsuario(usuario, null) && dao.ejecutarQueryMaestros(usuario.getLstQueryMaestro(), null));
        ApplicationClass.getInstance2().refreshUsuario();
    }

    /** A company's client instead (joined by the company's activation, no cost centre of his own), signed in as the sign-in screens store him. */
    protected void corporate() throws Exception {
        post("api/usuario/wmRegistrarUsuario", "{\"nombres\":\"Pedro\",\"paterno\":\"Salas\",\"email\":\"pedro.salas@mineraandina.pe\","
                + "\"celular\":\"999111333\",\"clave\":\"andina1\",\"tipoCliente\":\"C\",\"idEmpresa\":1}");
        signIn("{\"email\":\"pedro.salas@mineraandina.pe\",\"clave\":\"andina1\"}");
    }

    /**
     * What the screens sent as the test ended is answered within it (its answer, run in the next test, finds no Application);
     * a modal dialog that such an answer opens (its nested main loop, stubs/device) is left as its button's handler leaves it.
     */
    @After
    public void stopStandIn() throws InterruptedException {
        ShadowDeviceMessageQueue.START_STEP = () -> { throw new RuntimeException("the test has ended"); };
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDeviceMessageQueue.START_STEP = null;
        standIn.stop();
        ConfiguracionLib.paramsFileName = "params.properties";
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The phone at lat, lng (location granted, its providers report it), its http:// requests to
     * other machines (the code's fixed addresses) answered by the stand-in: the JVM proxy setting.
     */
    protected void at(double lat, double lng) {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = context.getSystemService(LocationManager.class);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, true);
            Location here = new Location(provider);
            here.setLatitude(lat);
            here.setLongitude(lng);
            here.setAccuracy(5);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
    }

    /**
     * The program as client 322 or 388: it reads its settings from the test assets'
     * params322/388.properties; the stand-in serves that client's company (322: whole fares, types
     * 12 and 13), where the user signs in again for its masters.
     */
    protected void client(int code) throws Exception {
        ConfiguracionLib.paramsFileName = "params" + code + ".properties";
        standIn.seed.serve(Util.getNexusClientCode(context));
        signIn(credentials);
    }

    protected String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A request from the main screen: the two points and the service type and payment it starts with. */
    protected static BeanServicioDet trip(double latO, double lngO, String from, double latD, double lngD, String to, int tipoServicio) {
        BeanServicioDet det = new BeanServicioDet();
        det.setMOrigen(punto(from, latO, lngO));
        det.setMDestino(punto(to, latD, lngD));
        det.setDirOrigen(from);
        det.setDirDestino(to);
        det.setOrigenLatitud(latO);
        det.setOrigenLongitud(lngO);
        det.setDestinoLatitud(latD);
        det.setDestinoLongitud(lngD);
        det.setTipoServicio(tipoServicio);
        det.setIdTipoPago(1);
        return det;
    }

    private static BeanPunto punto(String direccion, double lat, double lng) {
        BeanPunto p = new BeanPunto();
        p.setDireccion(direccion);
        p.setDistrito("Lima");
        p.setLatitud(lat);
        p.setLongitud(lng);
        return p;
    }

    /** The next service of that class that the screen started (null when there is none yet). */
    protected static Intent started(Activity screen, Class<?> type) {
        for (Intent service; (service = shadowOf(screen).getNextStartedService()) != null; )
            if (service.getComponent() != null && type.getName().equals(service.getComponent().getClassName())) return service;
        return null;
    }

    /** A finger down and up on the middle of the shown view, given to its window as the screen gives it. */
    protected static void tap(View view) throws InterruptedException {
        assertTrue(idleUntil(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from other threads), at most 20 s. */
    protected static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
