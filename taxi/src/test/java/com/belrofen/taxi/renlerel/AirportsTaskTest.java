/*
 * Points HttpGetAirports at a local HTTP server by storing a company connection and its base URL
 * in SDPreference. It then runs the request on the test thread and reads the result from the
 * task's tag. The server records the path and body it receives and answers with a JSON list on the
 * airports path, or with 404 on any other path. One test replaces the handler with a 500 to check
 * that a failing call leaves the tag null. A new server is started before each test and stopped
 * after it.
 */
package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.http.HttpGetAirports;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;

/** The airports of the service form, asked of the server set in the company connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportsTaskTest {

    /**
     * Set on the server's handler thread and read by the test after runHttpRequest has returned.
     */
    private HttpServer server;
    private String path;
    private String body;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Any other path gets a 404 with no body, so a request to the wrong path cannot
            // produce the expected list.
            boolean known = path.equals("/api/airport/getAirPorts");
            byte[] out = "{\"idResultado\":2,\"resultado\":\"\",\"list\":[{\"nombre\":\"Jorge Chavez\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            // A response length of -1 tells the HTTP server that there is no body.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? out.length : -1);
            if (known) try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        context = ApplicationProvider.getApplicationContext();
        // The connection parameter selects the company connection, and key_UrlName holds that
        // connection's base URL on the local server.
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void airportsListComeBackInTheTag() {
        BeanGeneric request = new BeanGeneric();
        HashMap<String, String> values = new HashMap<>();
        values.put("idCiudad", "15");
        request.setValues(values);
        HttpGetAirports task = new HttpGetAirports(context, request, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        // Runs on the calling thread, so the path, body and tag are set when it returns.
        task.runHttpRequest();

        assertEquals("/api/airport/getAirPorts", path);
        // The request's values map goes out as JSON fields of the body.
        assertTrue(body, body.contains("\"idCiudad\":\"15\""));
        // The parsed answer is left in the task's tag, and its list items come back as maps rather
        // than typed beans.
        BeanGeneric answer = (BeanGeneric) task.getTag();
        assertEquals(1, answer.getList().size());
        assertEquals("Jorge Chavez", ((Map) answer.getList().get(0)).get("nombre"));
    }

    @Test
    public void serverErrorLeavesNoTag() {
        // The default context is swapped for one that answers every request with 500 and no body.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        HttpGetAirports task = new HttpGetAirports(context, new BeanGeneric(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        task.runHttpRequest();
        // After the server error no result is stored, so the tag stays null.
        assertNull(task.getTag());
    }
}
