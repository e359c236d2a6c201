/*
 * Sends the client and driver requests to a local HTTP server and checks what they put on the wire
 * and what they keep from the answer. Setup starts that server on a free port and points the
 * stored URL and server preferences at it. It also gives Robolectric's active network the internet
 * capability. Each test sets the answer body, builds one task from a bean and runs it on the test
 * thread with checkPreconditions and runHttpRequest. It then compares the recorded path and body
 * and reads a field from the bean in the task's tag. The tests whose tasks run in the background
 * wait on a queue that their listener fills.
 */
package pe.com.renlerel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import pe.com.renlerel.async.AsyncHttpUltimaPosConductorV3;
import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.bean.BeanClienteUsuarioV2;
import pe.com.renlerel.bean.BeanComentario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanGuardarFactura;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.bean.indriver.BeanAsignarPorOferta;
import pe.com.renlerel.bean.indriver.response.BeanMetrajePuntosResponse;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.rpp.BeanRPP;
import pe.com.renlerel.bean.rpp.BeanServicioRPP;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;
import pe.com.renlerel.http.MisRuc.HttpEliminarRuc;
import pe.com.renlerel.http.MisRuc.HttpListarRuc;
import pe.com.renlerel.http.MisRuc.HttpRegistrarRuc;
import pe.com.renlerel.http.cliente.HttpActualizarPerfilV2;
import pe.com.renlerel.http.contacto.HttpEliminarContacto;
import pe.com.renlerel.http.contacto.HttpInformarBase;
import pe.com.renlerel.http.contacto.HttpListarContacto;
import pe.com.renlerel.http.contacto.HttpRegistrarContacto;
import pe.com.renlerel.http.indriver.HttpActualizarTarifaOferta;
import pe.com.renlerel.http.indriver.HttpAsignarPorOferta;
import pe.com.renlerel.http.indriver.HttpObtenerMetrajePuntos;
import pe.com.renlerel.http.pasajero.HttpListarPasajeros;
import pe.com.renlerel.http.payu.HttpMethodPayUUpdate;
import pe.com.renlerel.http.rpp.HttpRPPDestinoObtener;
import pe.com.renlerel.http.rpp.HttpRPPInfo;
import pe.com.renlerel.http.rpp.HttpRPPServicioAbandonar;
import pe.com.renlerel.http.rpp.HttpRPPServicioCrear;
import pe.com.renlerel.http.servicio.HttpConsultarTarifaV2;
import pe.com.renlerel.http.servicio.HttpListarHistCarreraV2;
import pe.com.renlerel.http.servicio.HttpListarReservasV2;
import pe.com.renlerel.http.servicio.HttpObtenerServiciosV2;
import pe.com.renlerel.http.servicio.HttpObtenerServiciosV3;
import pe.com.renlerel.http.servicio.HttpObtenerServicios_refactor;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;

/** A client's requests and a service's driver tasks, each sent with its body and its answer kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientRequestsTest {

    /**
     * Shared answers with idResultado 2 and a result text that the tests look for again in the
     * parsed tag.
     */
    private static final String GRACIAS = "{\"idResultado\":2,\"resultado\":\"Gracias\"}";
    private static final String LISTO = "{\"idResultado\":2,\"resultado\":\"Listo\"}";

    /**
     * One server per test, started in setUp and stopped in tearDown, so no state carries over
     * between tests.
     */
    private HttpServer server;
    /**
     * The last request the server saw: the path with runs of slashes collapsed, a space, then the
     * UTF-8 body. A GET with no body leaves a trailing space, as in
     * "/api/usuario/wmObtenerServiciosV2?idCliente=7 ". Each new exchange overwrites it.
     */
    private String request;
    /**
     * The body the server writes back to every request. Each test sets it before sending, because
     * getBytes on a null here would throw inside the handler.
     */
    private String answer;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below with getAddress().getPort();
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context for "/" catches every path, so any endpoint a task calls lands in the same
        // handler.
        server.createContext("/", exchange -> {
            // The base URL ends in a doubled slash, which servers read as one.
            request = exchange.getRequestURI().toString().replaceAll("/+", "/") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Content-Length is the count of UTF-8 bytes, not of chars, so an answer with accented
            // letters is still framed correctly.
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            // The response stream is closed before the exchange, so the full body is flushed to
            // the client.
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        context = ApplicationProvider.getApplicationContext();
        // Gives the active network the internet capability, so a connectivity check made before
        // sending reports the device as online.
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", "http://127.0.0.1:" + server.getAddress().getPort());
        SDPreference.putMultiProcessString(context, "key_Server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once without waiting for open exchanges, which frees
        // the port before the next test.
        server.stop(0);
    }

    @Test
    public void rucDeleteIsSentAndItsAnswerKept() {
        answer = "{\"idResultado\":1,\"resultado\":\"RUC eliminado\"}";
        HttpEliminarRuc task = new HttpEliminarRuc(context, new BeanFactura(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        // checkPreconditions has to pass before runHttpRequest is called directly. The assertions
        // follow straight after, so the exchange is expected to be over by the time the call
        // returns.
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // An empty BeanFactura is written as {}, so the body holds no defaults for this bean.
        assertEquals("/api/ruc/eliminar {}", request);
        // The answer is parsed into a BeanMisRuc and kept as the tag; its resultado is the
        // server's text.
        assertEquals("RUC eliminado", ((BeanMisRuc) task.getTag()).getResultado());
    }

    @Test
    public void contactDeleteIsSentAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"Contacto eliminado\"}";
        BeanContacto contacto = new BeanContacto();
        contacto.setTelefono("987654321");
        HttpEliminarContacto task = new HttpEliminarContacto(context, contacto, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // Only the start of the body and the phone field are checked, which leaves the order of
        // the other fields free.
        assertTrue(request, request.startsWith("/api/contacto/eliminar {"));
        assertTrue(request, request.contains("\"telefono\":\"987654321\""));
        assertEquals("Contacto eliminado", ((BeanContactoPanico) task.getTag()).getResultado());
    }

    @Test
    public void rucRegistrationIsSentAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"RUC registrado\"}";
        HttpRegistrarRuc task = new HttpRegistrarRuc(context, new BeanFactura(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertEquals("/api/ruc/registrar {}", request);
        assertEquals("RUC registrado", ((BeanMisRuc) task.getTag()).getResultado());
    }

    @Test
    public void rucListIsAskedForAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"Sus RUC\"}";
        HttpListarRuc task = new HttpListarRuc(context, new BeanMisRuc(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // Unlike BeanFactura, an empty BeanMisRuc is written with idResultado 0.
        assertEquals("/api/ruc/listar {\"idResultado\":0}", request);
        assertEquals("Sus RUC", ((BeanMisRuc) task.getTag()).getResultado());
    }

    @Test
    public void priceRequestIsSentAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"S/ 12.50\"}";
        HttpSolicitarPrecioV2 task = new HttpSolicitarPrecioV2(context, new BeanSolicitarTarifa(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // The price request goes to SolicitarPrecio_V2 under /api/service, with the empty
        // BeanSolicitarTarifa written as {"idResultado":0}.
        assertEquals("/api/service/SolicitarPrecio_V2 {\"idResultado\":0}", request);
        assertEquals("S/ 12.50", ((BeanTarifaV2) task.getTag()).getResultado());
    }

    @Test
    public void profilePhotoIsAskedForAndShown() {
        answer = "{\"idResultado\":2,\"resultado\":\"\",\"image\":[1,2,3]}";
        BeanFotoPerfil foto = new BeanFotoPerfil();
        foto.setIdCliente(7);
        ImageView imageView = new ImageView(context);
        HttpDownloadFotoPerfilAsync task = new HttpDownloadFotoPerfilAsync(context, foto, imageView);
        // Runs the download and then onPostExecute with its result, both by hand on the test
        // thread. The answer's image, the bytes 1, 2, 3, must still leave a drawable on the view.
        task.onPostExecute(task.downloadPhoto());

        // idCliente 7 comes first in the body with a comma after it, so more fields follow.
        assertTrue(request, request.startsWith("/api/service/wmDescargarFotoPerfil {\"idCliente\":7,"));
        assertNotNull(imageView.getDrawable());
    }

    @Test
    public void smsIsAskedForThePhoneAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"\",\"codigoVerificacion\":\"4321\"}";
        BeanVerificacionTelefono verificacion = new BeanVerificacionTelefono();
        verificacion.setNroTelefono("987654321");
        HttpVisa task = new HttpVisa(context, verificacion, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3, "987654321");
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // The phone number appears twice: in the path, followed by a slash, and in the body as
        // nroTelefono.
        assertTrue(request, request.startsWith("/ServicioSMS/api/mensaje/987654321/ {"));
        assertTrue(request, request.contains("\"nroTelefono\":\"987654321\""));
        // The four-digit code from the answer is read back from the tag's codigoVerificacion.
        assertEquals("4321", ((BeanVerificacionTelefono) task.getTag()).getCodigoVerificacion());
    }

    @Test
    public void nearbyDriversAreAskedForThePointAndTheirAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"\",\"list\":[{\"idConductor\":\"7\"}]}";
        BeanTracking tracking = new BeanTracking();
        tracking.setLatitud(-12.1211);
        tracking.setLongitud(-77.0297);
        HttpGetConductoresCercanos task = new HttpGetConductoresCercanos(context, tracking, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/service/wmConsultaConductores {"));
        // The latitude is written as a bare JSON number, -12.1211, not as a string.
        assertTrue(request, request.contains("\"latitud\":-12.1211"));
        // One driver in the answer's list gives a list of size one in the tag's BeanGeneric.
        assertEquals(1, ((BeanGeneric) task.getTag()).getList().size());
    }

    @Test
    public void clientLocationIsSentAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"Ubicado\"}";
        HttpLocalizacionCliente task = new HttpLocalizacionCliente(context, new BeanLocalizacionCliente(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // An empty BeanLocalizacionCliente goes to wmLocalizacionCliente under /api/usuario as {}.
        assertEquals("/api/usuario/wmLocalizacionCliente {}", request);
        assertEquals("Ubicado", ((BeanGeneric) task.getTag()).getResultado());
    }

    @Test
    public void editedProfileIsSentAndItsAnswerKept() {
        answer = LISTO;
        BeanClienteUsuarioV2 usuario = new BeanClienteUsuarioV2();
        usuario.setIdCliente(7);
        usuario.setNombres("Rosa");
        HttpActualizarPerfilV2 task = new HttpActualizarPerfilV2(context, usuario, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/usuario/wmEditarPerfilV2 {"));
        // Only the name that was set is checked; idCliente 7 is sent too but left unchecked.
        assertTrue(request, request.contains("\"nombres\":\"Rosa\""));
        assertEquals("Listo", ((BeanClienteUsuarioV2) task.getTag()).getResultado());
    }

    @Test
    public void passengerSearchIsSentAndItsAnswerKept() {
        answer = LISTO;
        BeanPasajero filtro = new BeanPasajero();
        filtro.setIdEmpresa(3);
        filtro.setApellidoNombre("Rosa");
        HttpListarPasajeros task = new HttpListarPasajeros(context, filtro, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/pasajero/listar {"));
        // The search text is sent as apellidoNombre, the only filter field checked here.
        assertTrue(request, request.contains("\"apellidoNombre\":\"Rosa\""));
        assertEquals("Listo", ((BeanPasajero) task.getTag()).getResultado());
    }

    @Test
    public void takenOfferIsSentAndItsAnswerKept() {
        answer = LISTO;
        HttpAsignarPorOferta task = new HttpAsignarPorOferta(context, new BeanAsignarPorOferta(), "Oferta", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/service/wmAsignarPorOferta {"));
        // The answer to a taken offer is parsed as a BeanRptaServicio.
        assertEquals("Listo", ((BeanRptaServicio) task.getTag()).getResultado());
    }

    @Test
    public void rideHistoryIsAskedForTheClientAndItsAnswerKept() {
        answer = LISTO;
        HttpListarHistCarreraV2 task = new HttpListarHistCarreraV2(context, 7, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/Tracking/wmListarHistCarrera_v2 {"));
        // The comma after 7 makes the match exact, so an idCliente of 70 would not pass.
        assertTrue(request, request.contains("\"idCliente\":7,"));
        assertEquals("Listo", ((BeanHistorialCarrera) task.getTag()).getResultado());
    }

    @Test
    public void reservationsAreAskedForTheClientAndTheirAnswerKept() {
        answer = LISTO;
        HttpListarReservasV2 task = new HttpListarReservasV2(context, 7, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/Tracking/wmListarReservas_v2 {"));
        assertTrue(request, request.contains("\"idCliente\":7,"));
        // Reservations are parsed into the same bean type as the ride history, a
        // BeanHistorialCarrera.
        assertEquals("Listo", ((BeanHistorialCarrera) task.getTag()).getResultado());
    }

    @Test
    public void servicesInProgressAreAskedForTheClientAndReachTheListener() throws Exception {
        answer = LISTO;
        BlockingQueue<BeanServicioEnLinea> answers = new ArrayBlockingQueue<>(2);
        // execute runs the task off the test thread, and its listener adds each service to a queue
        // with room for two.
        new HttpObtenerServiciosV3(context, "7", null, (servicio, notificacion) -> answers.add(servicio)).execute();
        // Waits at most 500 rounds of 20 ms, about ten seconds, and idles the main looper each
        // round so that a result posted there is delivered.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A GET with the client id in the query and no body, hence the trailing space.
        assertEquals("/api/usuario/wmObtenerServiciosV2?idCliente=7 ", request);
        // poll returns the first service the listener got.
        assertEquals("Listo", answers.poll().getResultado());
    }

    @Test
    public void editedReservationIsSentAndItsAnswerKept() {
        answer = LISTO;
        BeanServicioDet reserva = new BeanServicioDet();
        reserva.setIdServicio(42);
        HttpEditarReservas task = new HttpEditarReservas(context, reserva, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/Service/EditarReserva {"));
        // The comma after 42 pins the id exactly, as with the client id above.
        assertTrue(request, request.contains("\"idServicio\":42,"));
        // An edited reservation is answered as a BeanHistorialCarrera, like the lists.
        assertEquals("Listo", ((BeanHistorialCarrera) task.getTag()).getResultado());
    }

    @Test
    public void pointsMetrageIsAskedForAndItsAnswerKept() {
        answer = LISTO;
        HttpObtenerMetrajePuntos task = new HttpObtenerMetrajePuntos(context, new BeanSolicitarTarifa(), "Metraje", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // The metrage request sends the fare bean and the given label; only the path is checked.
        assertTrue(request, request.startsWith("/api/service/wmObtenerMetrajePuntos {"));
        assertEquals("Listo", ((BeanMetrajePuntosResponse) task.getTag()).getResultado());
    }

    @Test
    public void serviceStatusReachesTheListener() throws Exception {
        answer = GRACIAS;
        BlockingQueue<BeanStatusService> answers = new ArrayBlockingQueue<>(2);
        // The listener is the queue's add method, so each status it gets lands in the queue.
        new AsyncHttpUltimaPosConductorV3(context, 42, answers::add).execute();

        // Waits up to ten seconds without idling the main looper. poll returns null if nothing
        // arrived, and the assertion below would then throw.
        BeanStatusService status = answers.poll(10, TimeUnit.SECONDS);
        assertEquals("/api/service/wmUltimaPosConductorV3?idServicio=42 ", request);
        // idResultado 2 comes from GRACIAS, parsed into the status bean.
        assertEquals(2, status.getIdResultado());
    }

    @Test
    public void ratingIsSentAndItsAnswerKept() {
        answer = GRACIAS;
        BeanServicioCalifRef rating = new BeanServicioCalifRef();
        rating.setIdServicio(42);
        rating.setEstrellas(4);
        HttpCalificarConductorV2 task = new HttpCalificarConductorV2(context, rating, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        // Sent without a checkPreconditions call first.
        task.runHttpRequest();

        // This rating task posts to wmCalificarConductor_refactor.
        assertTrue(request, request.startsWith("/api/service/wmCalificarConductor_refactor {"));
        assertTrue(request, request.contains("\"idServicio\":42"));
        assertEquals("Gracias", ((BeanServicio) task.getTag()).getResultado());
    }

    @Test
    public void ratingSentByTarifaV2IsKept() {
        answer = GRACIAS;
        BeanServicioCalifRef rating = new BeanServicioCalifRef();
        rating.setIdServicio(42);
        rating.setEstrellas(5);
        // HttpConsultarTarifaV2 takes a rating bean and posts to the same rating path as
        // HttpCalificarConductorV2.
        HttpConsultarTarifaV2 task = new HttpConsultarTarifaV2(context, rating, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/service/wmCalificarConductor_refactor {"));
        // The stars, set as the int 5, appear as 5.0, so the field is written as a floating-point
        // number.
        assertTrue(request, request.contains("\"estrellas\":5.0"));
        assertEquals("Gracias", ((BeanServicio) task.getTag()).getResultado());
    }

    @Test
    public void corporateMailIsSentAndItsAnswerKept() {
        answer = LISTO;
        HttpSendMail task = new HttpSendMail(context, 42, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // Only that a tag was kept is checked, not its type or contents.
        assertTrue(task.getTag() != null);
        // A GET whose query key is the lowercase idservicio, under a path outside /api.
        assertEquals("/intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx?idservicio=42 ", request);
    }

    @Test
    public void refusedCardUpdateIsToldAsRefused() {
        answer = "{\"idResultado\":-1,\"resultado\":\"Tarjeta rechazada\"}";
        String[] told = new String[1];
        // The anonymous subclass records the error instead of dispatching it; a one-element array
        // is used because a lambda or inner class can only write through an effectively final
        // reference.
        HttpMethodPayUUpdate task = new HttpMethodPayUUpdate(context, new BeanCardPaymentInfo()) {
            @Override
            public void dispatchError(ConfiguracionLib.EnumServerResponse response, String message) {
                told[0] = response + " " + message;
            }
        };
        task.runHttpRequest();
        // onRequestFinished is called by hand after the request. That step turns idResultado -1
        // into a dispatched error: the response type, a space, then the server's message.
        task.onRequestFinished();

        assertTrue(request, request.startsWith("/api/payu/wmActualizarTarjeta {"));
        // -1 is reported as ERROR_MSG with the answer's resultado text.
        assertEquals("ERROR_MSG Tarjeta rechazada", told[0]);
    }

    @Test
    public void addressNotFoundIsToldOnTheScreen() {
        // onPostExecute with null is the case where no address was found; the screen tells it with
        // a toast.
        new HttpGeodecoderTask(context, "Av. Larco 1301", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY).onPostExecute(null);
        assertEquals("Lo sentimos, no se pudo obtener la direccion", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicesOfTheClientAreAskedForByV2AndTheirAnswerKept() {
        answer = LISTO;
        HttpObtenerServiciosV2 task = new HttpObtenerServiciosV2(context, "7", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // The V2 task uses the same path and query as the V3 task above, but keeps the answer in
        // its tag.
        assertEquals("/api/usuario/wmObtenerServiciosV2?idCliente=7 ", request);
        assertEquals("Listo", ((BeanServicioEnLinea) task.getTag()).getResultado());
    }

    @Test
    public void baseNoticeIsSentAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"Base informada\"}";
        HttpInformarBase task = new HttpInformarBase(context, new BeanBase(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // An empty BeanBase is written with idResultado 0, like the other contact beans.
        assertEquals("/api/contacto/informarBase {\"idResultado\":0}", request);
        assertEquals("Base informada", ((BeanBase) task.getTag()).getResultado());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void servicesOfTheClientAreAskedForByRefactorAndTheirListKept() {
        // The answer is a bare JSON array, not an object, so the tag becomes a list of services.
        answer = "[{\"idServicio\":42}]";
        HttpObtenerServicios_refactor task = new HttpObtenerServicios_refactor(context, "7", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // The refactor task asks for wmObtenerServicios_refactor with the client id in the query
        // and no body.
        assertEquals("/api/usuario/wmObtenerServicios_refactor?idCliente=7 ", request);
        // The first element's idServicio, 42, is read from the parsed list.
        assertEquals(42, ((List<BeanServicioEnCurso>) task.getTag()).get(0).getIdServicio());
    }

    @Test
    public void contactListIsAskedForAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"Sus contactos\"}";
        HttpListarContacto task = new HttpListarContacto(context, new BeanContactoPanico(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // An empty BeanContactoPanico is written as {"idResultado":0}.
        assertEquals("/api/contacto/listar {\"idResultado\":0}", request);
        assertEquals("Sus contactos", ((BeanContactoPanico) task.getTag()).getResultado());
    }

    @Test
    public void contactRegistrationIsSentAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"Contacto registrado\"}";
        BeanContacto contacto = new BeanContacto();
        contacto.setTelefono("987654321");
        HttpRegistrarContacto task = new HttpRegistrarContacto(context, contacto, ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertTrue(request, request.startsWith("/api/contacto/registrar {"));
        // The phone number set on the contact is sent as telefono, as in the delete test.
        assertTrue(request, request.contains("\"telefono\":\"987654321\""));
        assertEquals("Contacto registrado", ((BeanContactoPanico) task.getTag()).getResultado());
    }

    @Test
    public void commentIsSentAndItsAnswerKept() {
        answer = GRACIAS;
        HttpGuardarComentario task = new HttpGuardarComentario(context, new BeanComentario(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // An empty comment bean still goes to wmGuardarComentario; only the start of the body is
        // checked.
        assertTrue(request, request.startsWith("/api/service/wmGuardarComentario {"));
        assertEquals("Gracias", ((BeanComentario) task.getTag()).getResultado());
    }

    @Test
    public void invoiceIsSentAndItsAnswerKept() {
        answer = LISTO;
        HttpGuardarFacturaServicio task = new HttpGuardarFacturaServicio(context, new BeanGuardarFactura(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // An empty BeanGuardarFactura is written as {}, with no idResultado field.
        assertEquals("/api/service/wmGuardarFacturaServicio {}", request);
        assertEquals("Listo", ((BeanGeneric) task.getTag()).getResultado());
    }

    @Test
    public void surveyQuestionIsAskedForAndItsAnswerKept() {
        answer = "{\"idResultado\":2,\"resultado\":\"Califique su viaje\"}";
        HttpObtenerPregunta task = new HttpObtenerPregunta(context, new BeanCampoDinamico(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // The survey is asked for from GetEncuesta under /api/Encuesta, the capital letters kept.
        assertTrue(request, request.startsWith("/api/Encuesta/GetEncuesta {"));
        assertEquals("Califique su viaje", ((BeanCampoDinamico) task.getTag()).getResultado());
    }

    @Test
    public void rppServiceCreationIsSentAndItsAnswerKept() {
        answer = LISTO;
        HttpRPPServicioCrear task = new HttpRPPServicioCrear(context, new BeanRPP(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // Each of the rpp tasks writes its empty bean as {"idResultado":0}.
        assertEquals("/api/rpp/crearServicio {\"idResultado\":0}", request);
        assertEquals("Listo", ((BeanRPP) task.getTag()).getResultado());
    }

    @Test
    public void rppServiceAbandonIsSentAndItsAnswerKept() {
        answer = LISTO;
        HttpRPPServicioAbandonar task = new HttpRPPServicioAbandonar(context, new BeanServicioRPP(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertEquals("/api/rpp/abandonarServicio {\"idResultado\":0}", request);
        // The abandon task sends a BeanServicioRPP but keeps a BeanRPP as its tag.
        assertEquals("Listo", ((BeanRPP) task.getTag()).getResultado());
    }

    @Test
    public void rppInfoIsAskedForAndItsAnswerKept() {
        answer = LISTO;
        HttpRPPInfo task = new HttpRPPInfo(context, new BeanRPP(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertEquals("/api/rpp/listarVAN {\"idResultado\":0}", request);
        // The info task goes to listarVAN under /api/rpp.
        assertEquals("Listo", ((BeanRPP) task.getTag()).getResultado());
    }

    @Test
    public void rppDestinationIsAskedForAndItsAnswerKept() {
        answer = LISTO;
        HttpRPPDestinoObtener task = new HttpRPPDestinoObtener(context, new BeanRPP(), ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 3);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        assertEquals("/api/rpp/obtenerServicio {\"idResultado\":0}", request);
        // The destination is parsed into a BeanServicioRPP, the reverse of the abandon task.
        assertEquals("Listo", ((BeanServicioRPP) task.getTag()).getResultado());
    }

    @Test
    public void offerFareUpdateIsSentAndItsAnswerKept() {
        answer = LISTO;
        HttpActualizarTarifaOferta task = new HttpActualizarTarifaOferta(context, new BeanServicioDet(), "Oferta", ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY, 1);
        assertTrue(task.checkPreconditions());
        task.runHttpRequest();

        // The offer fare update sends a BeanServicioDet with the given label and keeps a
        // BeanGeneric as its tag.
        assertTrue(request, request.startsWith("/api/service/wmActualizarTarifaOferta {"));
        assertEquals("Listo", ((BeanGeneric) task.getTag()).getResultado());
    }
}
