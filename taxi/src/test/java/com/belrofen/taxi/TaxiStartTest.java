package com.belrofen.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.dispatch.activity.ActVerifyPhone;
import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pe.com.renlerel.retrofit.request.HttpMapStyle;
import pe.com.selnelia.util.SDPreference;

/**
 * The program's start: the Application comes up, the manifest's launcher (the dispatch splash)
 * downloads the masters from the server and, with no user signed in, goes on to the sign-up step
 * that the downloaded parameters ask for. A local server answers every request of the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TaxiStartTest.StartApplication.class)
public class TaxiStartTest {

    /**
     * The program's Application as on a device, where the manifest's FirebaseInitProvider sets up
     * Firebase before onCreate (Robolectric creates no provider first). Failures of Firebase's
     * background work without network are printed instead of ending the test JVM.
     */
    public static class StartApplication extends ApplicationClass {
        @Override
        public void onCreate() {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
            FirebaseApp.initializeApp(this);
            super.onCreate();
        }
    }

    private static final String MASTERS = "/api/usuario/wmDescMaestClienteData";
    private static final String MAP_STYLE = "[{\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#242f3e\"}]}]";

    private HttpServer server;
    private final Map<String, String> requests = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = null;
            if (path.equals(MASTERS)) {
                // Unregistered user (idCliente 0): the masters switch phone verification by SMS on.
                answer = "{\"idResultado\":2,\"resultado\":\"\",\"idCliente\":0,\"lstQueryMaestro\":"
                        + "[\"INSERT INTO TRParametro VALUES ('VERIFICAR_TELEFONO_SMS', '1')\"]}";
            } else if (path.equals("/api/service/wmEstiloMapa")) {
                answer = MAP_STYLE;
            }
            // Anything else (the store page of the version check) has no page here.
            byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
            if (answer != null) try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        // The store's version check asks an http:// page: it goes through this server too.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Context context = ApplicationProvider.getApplicationContext();
        // The device is online (the requests' precondition); the network is this machine.
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void theLauncherDownloadsTheMastersAndAsksForThePhone() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof ApplicationClass);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(ActSplashDispatch.class.getName(), launch.getComponent().getClassName());
        ActSplashDispatch splash = Robolectric.buildActivity(ActSplashDispatch.class, launch).setup().get();

        // The splash waits 3 s, then downloads the masters; the version check follows.
        Intent next = null;
        long end = System.currentTimeMillis() + 60_000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }

        assertEquals(MAP_STYLE, SDPreference.getString2(context, HttpMapStyle.KEY_MAP_STYLE));
        String body = requests.get(MASTERS);
        assertNotNull(body);
        assertTrue(body.contains("\"codApp\":\"A\""));
        assertNotNull(next);
        assertEquals(ActVerifyPhone.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
