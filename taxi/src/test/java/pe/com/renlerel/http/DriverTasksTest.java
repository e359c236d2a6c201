package pe.com.renlerel.http;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import pe.com.renlerel.async.AsyncHttpUltimaPosConductorV3;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.http.servicio.HttpConsultarTarifaV2;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;

/** A service's status, its driver's rating and an address's place, each asked for one service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverTasksTest {

    private HttpServer server;
    private String request;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The base URL ends in a doubled slash, which servers read as one.
            request = exchange.getRequestURI().toString().replaceAll("/+", "/") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = "{\"idResultado\":2,\"resultado\":\"Gracias\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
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
    public void serviceStatusReachesTheListener() throws Exception {
        BlockingQueue<BeanStatusService> answers = new ArrayBlockingQueue<>(2);
        new AsyncHttpUltimaPosConductorV3(context, 42, answers::add).execute();

        BeanStatusService status = answers.poll(10, TimeUnit.SECONDS);
        assertEquals("/api/service/wmUltimaPosConductorV3?idServicio=42 ", request);
        assertEquals(2, status.getIdResultado());
    }

    @Test
    public void ratingIsSentAndItsAnswerKept() {
        BeanServicioCalifRef rating = new BeanServicioCalifRef();
        rating.setIdServicio(42);
        rating.setEstrellas(4);
        HttpCalificarConductorV2 task = new HttpCalificarConductorV2(context, rating, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/service/wmCalificarConductor_refactor {"));
        assertTrue(request, request.contains("\"idServicio\":42"));
        assertEquals("Gracias", ((BeanServicio) task.getTag()).getResultado());
    }

    @Test
    public void ratingSentByTarifaV2IsKept() {
        BeanServicioCalifRef rating = new BeanServicioCalifRef();
        rating.setIdServicio(42);
        rating.setEstrellas(5);
        HttpConsultarTarifaV2 task = new HttpConsultarTarifaV2(context, rating, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/service/wmCalificarConductor_refactor {"));
        assertTrue(request, request.contains("\"estrellas\":5.0"));
        assertEquals("Gracias", ((BeanServicio) task.getTag()).getResultado());
    }

    @Test
    public void addressNotFoundIsToldOnTheScreen() {
        new HttpGeodecoderTask(context, "Av. Larco 1301", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY).onPostExecute(null);
        assertEquals("Lo sentimos, no se pudo obtener la direccion", ShadowToast.getTextOfLatestToast());
    }
}
