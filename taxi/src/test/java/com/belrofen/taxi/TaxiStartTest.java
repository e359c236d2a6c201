package com.belrofen.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.dispatch.activity.ActVerifyPhone;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pe.com.renlerel.retrofit.request.HttpMapStyle;
import pe.com.selnelia.util.SDPreference;
import start.Start;
import start.StartRun;

/**
 * The program's start: the Application comes up, the manifest's launcher (the dispatch splash)
 * downloads the masters from the server and, with no user signed in, goes on to the sign-up step
 * that the downloaded parameters ask for. A local server answers every request of the start; the
 * device is tools/start's (start.Start).
 */
@Config(application = StartRun.TaxiApplication.class)
public class TaxiStartTest extends Start {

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
        // The device of tools/start; the store's version check asks an http:// page: it goes
        // through this server too.
        device(-12.0464, -77.0428, server.getAddress().getPort());
        Context context = ApplicationProvider.getApplicationContext();
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theLauncherDownloadsTheMastersAndAsksForThePhone() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof ApplicationClass);

        Activity splash = launch();
        assertEquals(ActSplashDispatch.class.getName(), started.get(0).getComponent().getClassName());

        // The splash waits 3 s, then downloads the masters; the version check follows.
        runUntil(() -> started.size() > 1, 60_000);

        assertEquals(MAP_STYLE, SDPreference.getString2(context, HttpMapStyle.KEY_MAP_STYLE));
        String body = requests.get(MASTERS);
        assertNotNull(body);
        assertTrue(body.contains("\"codApp\":\"A\""));
        assertEquals(ActVerifyPhone.class.getName(), started.get(1).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
