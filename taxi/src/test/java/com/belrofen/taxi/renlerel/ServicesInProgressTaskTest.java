/*
 * Runs HttpObtenerServicios against a local HTTP server that answers with one service in progress,
 * and checks the request it sends and the list it keeps as its tag. setUp starts the server on a
 * free port and stores its URL in the preferences the task reads, so the task's call reaches the
 * test. The handler records the path and query string into a field the first test asserts on. The
 * status field lets a test make the server fail before running the task, and tearDown stops the
 * server after each test.
 */
package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import java.util.List;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.http.servicio.HttpObtenerServicios;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;

/** The client's services in progress (the services list), asked of the server set in the company connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServicesInProgressTaskTest {

    private HttpServer server;
    /**
     * Path and query of the last request joined by '?', written on the server's thread and read
     * after the task has returned.
     */
    private String query;
    /**
     * Reply code for the next request; any value other than 200 sends headers with no body.
     */
    private int status = 200;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getQuery returns null when the request carries no query, so such a request would be
            // recorded ending in "?null".
            query = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
            // One service with id 77, plate ABC123 and state 2; idConductor is sent as a JSON
            // string.
            byte[] out = "[{\"idServicio\":77,\"idConductor\":\"1030\",\"placa\":\"ABC123\",\"flagEstado\":2}]"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, status == 200 ? out.length : -1);
            if (status == 200) try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        context = ApplicationProvider.getApplicationContext();
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void servicesComeBackInTheTag() {
        // The client id is passed as the string "15" and reaches the server as the idCliente query
        // parameter.
        HttpObtenerServicios task = new HttpObtenerServicios(context, "15", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 4);
        task.runHttpRequest();

        assertEquals("/api/usuario/wmObtenerServicios?idCliente=15", query);
        // The tag holds the parsed list; the cast cannot be checked at run time, hence the
        // suppressed warning.
        List<BeanServicioEnCurso> services = (List<BeanServicioEnCurso>) task.getTag();
        assertEquals(1, services.size());
        assertEquals(77, services.get(0).getIdServicio());
        assertEquals("ABC123", services.get(0).getPlaca());
        assertEquals(2, services.get(0).getFlagEstado());
    }

    @Test
    public void serverErrorLeavesNoTag() {
        // A 500 reply with no body leaves the tag null rather than an empty list.
        status = 500;
        HttpObtenerServicios task = new HttpObtenerServicios(context, "15", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 4);
        task.runHttpRequest();

        assertNull(task.getTag());
    }
}
