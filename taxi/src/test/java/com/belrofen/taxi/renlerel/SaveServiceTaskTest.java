/*
 * Runs HttpGuardarServicio against a local HTTP server and checks both the request it sends and
 * what it keeps afterwards. setUp starts the server on a free port and writes its URL into the
 * preferences the task reads, so the task's call reaches the test. The handler records the request
 * path and body into fields that the tests assert on once the task returns. The status field lets
 * a test switch the server's reply before running the task, and tearDown stops the server after
 * each test.
 */
package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;

/** A client's service request saved on the server set in the company connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveServiceTaskTest {

    private HttpServer server;
    /**
     * The last request's path and body, written on the server's thread by the handler and read
     * only after runHttpRequest has returned.
     */
    private String path;
    private String body;
    /**
     * Reply code for the next request; a test sets it before running the task, and any value other
     * than 200 makes the server send headers only.
     */
    private int status = 200;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the URL is built below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = "{\"idResultado\":1,\"resultado\":\"Servicio 501 registrado\"}".getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the server that no response body follows, which is what every
            // non-200 reply sends here.
            exchange.sendResponseHeaders(status, status == 200 ? out.length : -1);
            if (status == 200) try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        context = ApplicationProvider.getApplicationContext();
        // These two preferences are where the task finds its base URL in this test; the second
        // holds this server's address, port included.
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * A minimal request with one origin point, client 41 and payment type 2; no destination is
     * set.
     */
    private BeanServicioDet servicio() {
        BeanServicioDet servicio = new BeanServicioDet();
        BeanPunto origen = new BeanPunto();
        origen.setDireccion("Av. Arequipa 100");
        origen.setLatitud(-12.05);
        servicio.setMOrigen(origen);
        servicio.setDirOrigen("Av. Arequipa 100");
        servicio.setIdCliente(41);
        servicio.setIdTipoPago(2);
        return servicio;
    }

    @Test
    public void theRequestIsPostedAndTheAnswerKept() {
        HttpGuardarServicio task = new HttpGuardarServicio(context, servicio(),
                ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 5);
        // runHttpRequest is called directly, so the request and the parsing of its reply are
        // finished before the asserts run.
        task.runHttpRequest();

        assertEquals("/api/service/wmGuardarServicio_EX2", path);
        JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
        assertEquals(41, sent.get("idCliente").getAsInt());
        assertEquals("Av. Arequipa 100", sent.get("dirOrigen").getAsString());
        // Only an origin was set, yet lstPuntos holds two points: the origin plus the empty
        // destination the bean starts with.
        assertEquals(2, sent.getAsJsonArray("lstPuntos").size());
        // The parsed reply is kept as the task's tag, a BeanGeneric carrying the server's result
        // code and message.
        BeanGeneric answer = (BeanGeneric) task.getTag();
        assertEquals(1, answer.getIdResultado());
        assertTrue(answer.getResultado().contains("501"));
    }

    @Test
    public void aRejectedSessionKeepsNoAnswer() {
        // A 401 is sent with no body; after it the task leaves its tag null.
        status = 401;
        HttpGuardarServicio task = new HttpGuardarServicio(context, servicio(),
                ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 5);
        task.runHttpRequest();

        assertNull(task.getTag());
    }
}
