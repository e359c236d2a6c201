/*
 * Declares the older tasks' requests as Retrofit methods. Each verb annotation gives a path that
 * is resolved against the base URL the task's Retrofit was built with, and the parameter
 * annotations say where each argument goes: request body, query string, path segment, headers or a
 * whole URL. Nothing here runs a request; a caller gets a Call, runs it once with execute or
 * enqueue, and clones it to repeat. The card gateways and the taxi server share this one
 * interface, so calling a method on an instance built for another base URL sends its path to the
 * wrong host.
 */
package pe.com.renlerel.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import com.google.gson.JsonObject;

import pe.com.renlerel.bean.BeanComentario;
import pe.com.renlerel.bean.BeanNotas;
import pe.com.renlerel.bean.BeanPosicionCustom;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.selnelia.bean.BeanHTTP;
import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanClienteUsuarioV2;
import pe.com.renlerel.bean.BeanGuardarFactura;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.BeanRequestEmail;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResponse;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.bean.BeanQRBanColombia;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.bean.chat.BeanChatRequest;
import pe.com.renlerel.bean.chat.BeanChatResponse;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.bean.rpp.BeanRPP;
import pe.com.renlerel.bean.rpp.BeanServicioRPP;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;

import pe.com.renlerel.bean.BeanWompiRegistrarTokenAcceptanceResponse;
import pe.com.renlerel.bean.BeanWompiRegistrarTokenRequest;
import pe.com.renlerel.bean.BeanWompiRegistrarTokenResponse;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.push.BeanNotification;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The HTTP calls of the older tasks (Retrofit); each task builds it on its own base URL.
 */
public interface STLogicRetrofit {

    /** Culqi: tokenizes a card. */
    @POST("v2/tokens")
    Call<BeanCulquiCard> registrarToken(@HeaderMap Map<String, String> headers, @Body BeanCulquiCard card);

    /** Wompi: the merchant data of a public key, with its presigned acceptance token. */
    @GET("merchants/{publicKey}")
    Call<BeanWompiRegistrarTokenAcceptanceResponse> getAcceptanceTokenWompi(@HeaderMap Map<String, String> headers,
                                                                            @Path("publicKey") String publicKey);

    /** Wompi: tokenizes a card. */
    @POST("tokens/cards")
    Call<BeanWompiRegistrarTokenResponse> createTokenCardWompi(@HeaderMap Map<String, String> headers,
                                                               @Body BeanWompiRegistrarTokenRequest card);
    // Taxi server (Util.getServerUrl). Paths are those the tasks log; the ones marked "named"
    // are logged nowhere and take the method's name.

    @POST("api/usuario/wmRegistrarUsuario")
    Call<BeanResSuscriptor> registrarUsuario(@Body BeanClienteUsuario usuario);

    /**
     * The user bean goes as the body to plaza/getTelefono, and the answer is read as
     * BeanResSuscriptor, the same type registrarUsuario gets back.
     */
    @POST("api/plaza/getTelefono")
    Call<BeanResSuscriptor> registrarUsuarioTemporal(@Body BeanClienteUsuario usuario);

    /**
     * Goes to wmCrearUsuarioTemporal with the user bean as body; the capital P in "api/Plaza" is
     * kept as written, since Retrofit sends the path unchanged.
     */
    @POST("api/Plaza/wmCrearUsuarioTemporal")
    Call<BeanResSuscriptor> validarCelular(@Body BeanClienteUsuario usuario);

    /**
     * wmEditarPerfil returns a BeanClienteUsuario, while actualizarPerfil_V2 further down posts
     * the V2 bean to wmEditarPerfilV2.
     */
    @POST("api/usuario/wmEditarPerfil")
    Call<BeanClienteUsuario> actualizarPerfil(@Body BeanClienteUsuario usuario);

    /** named */
    @GET("api/usuario/wmInformacionCliente")
    Call<BeanClienteUsuario> getInformacionCliente(@Query("idCliente") int idCliente);

    /** named */
    @POST("api/usuario/wmValidarUsuario")
    Call<BeanClienteUsuario> validarUsuario(@Body BeanClienteUsuario usuario);

    /** named */
    @POST("api/usuario/wmValidarRedSocial")
    Call<BeanClienteUsuario> validarRedSocial(@Body BeanClienteUsuario usuario);

    @POST("api/usuario/wmValidarCorporativo")
    Call<BeanClienteUsuario> validarCorporativo(@Query("codigoActivacion") String codigoActivacion);

    /**
     * The body form of wmValidarCorporativo: the whole user bean instead of just the code, with
     * the reply read as the same BeanClienteUsuario type.
     */
    @POST("api/usuario/wmValidarCorporativo")
    Call<BeanClienteUsuario> validarUsuarioCorporativo(@Body BeanClienteUsuario usuario);

    /**
     * Posts the user bean to wmValidarAccesoEmailApiFB; the reply comes back in the same bean
     * type, so its fields carry the server's answer.
     */
    @POST("api/usuario/wmValidarAccesoEmailApiFB")
    Call<BeanClienteUsuario> valodarAccesoEmailApiFB(@Body BeanClienteUsuario usuario);

    /** The SQL statements of the client's master tables. */
    @POST("api/usuario/wmDescMaestCliente")
    Call<List<String>> desMaestrosCliente(@Body BeanClienteUsuario usuario);

    /** named */
    @POST("api/usuario/wmDescMaestClienteData")
    Call<BeanClienteUsuario> desMaestrosClienteData(@HeaderMap Map<String, String> headers, @Body BeanClienteUsuario usuario);

    /** named */
    @POST("api/usuario/wmListarEmail")
    Call<BeanGeneric> listarEmail(@Body BeanClienteUsuario usuario);

    /** named */
    @POST("api/usuario/wmRestoreEmail")
    Call<BeanGeneric> restoreEmail(@Body BeanClienteUsuario usuario);

    /**
     * A BeanGeneric goes in and a BeanGeneric comes out; which of its fields the server reads is
     * up to the caller that fills it.
     */
    @POST("api/service/wmConsultarEstado")
    Call<BeanGeneric> consultarEstado(@Body BeanGeneric bean);

    /** named */
    @POST("api/service/wmConsultarEstadoDespachador")
    Call<BeanGeneric> consultarEstadoDespachador(@Body BeanGeneric bean);

    /**
     * The tracking bean is the body, and the nearby drivers come back inside a BeanGeneric rather
     * than as a typed list.
     */
    @POST("api/service/wmConsultaConductores")
    Call<BeanGeneric> getConductoresCercanos(@Body BeanTracking tracking);

    /** Card gateway's anti-fraud data (its own base URL); named */
    @POST("getDatosReglaAntifraude")
    Call<BeanGeneric> getDatosReglaAntifraude(@Body BeanClienteUsuario usuario);

    /**
     * A GET whose query name is "idservicio" in lower case; the reply is the raw ResponseBody, not
     * parsed, and the caller must close it after reading.
     */
    @GET("intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx")
    Call<ResponseBody> sendMail(@Query("idservicio") int idServicio);
    /** named */
    @POST("api/contacto/registrar")
    Call<BeanContactoPanico> contactoRegistrar(@Body BeanContacto contacto);

    /** named */
    @POST("api/contacto/listar")
    Call<BeanContactoPanico> contactoListar(@Body BeanContactoPanico contacto);

    /** named */
    @POST("api/contacto/eliminar")
    Call<BeanContactoPanico> contactoEliminar(@Body BeanContacto contacto);

    /** named */
    @POST("api/contacto/informarBase")
    Call<BeanBase> informarBase(@Body BeanBase base);
    /** The address of a point from the configured geocode URL (a whole URL). */
    @GET
    Call<BeanGeneric> getDireccionServer(@Url String url);

    /** named */
    @GET("api/service/wmDescargarQRBanColombia")
    Call<BeanQRBanColombia> downloadQRBanColombia(@Query("idConductor") String idConductor);

    /**
     * Airports come from a POST whose body is a BeanGeneric request, and the reply is read as a
     * BeanGeneric too.
     */
    @POST("api/airport/getAirPorts")
    Call<BeanGeneric> getAirports(@Body BeanGeneric request);

    /**
     * Takes no parameters: a plain GET of api/service/notas, read as BeanNotas.
     */
    @GET("api/service/notas")
    Call<BeanNotas> getObtenerNotas();
    /** named */
    @POST("api/service/wmActualizarDestino")
    Call<BeanActualizarDestinoResponse> actualizarDestino(@Body BeanActualizarDestinoResquest request);

    /** named */
    @POST("api/usuario/wmValidarEmail")
    Call<BeanGeneric> validarEmail(@Body BeanRequestEmail request);

    /** named */
    @POST("api/usuario/wmLocalizacionCliente")
    Call<BeanGeneric> LocalizacionCliente(@Body BeanLocalizacionCliente localizacion);
    /** named */
    @POST("api/ruc/listar")
    Call<BeanMisRuc> rucListar(@Body BeanMisRuc misRuc);

    /** named */
    @POST("api/ruc/registrar")
    Call<BeanMisRuc> rucRegistrar(@Body BeanFactura factura);

    /** named */
    @POST("api/ruc/eliminar")
    Call<BeanMisRuc> rucEliminar(@Body BeanFactura factura);
    /** named */
    @POST("api/pasajero/listar")
    Call<BeanPasajero> listarPasajero(@Body BeanPasajero filtro);

    /** named */
    @POST("api/pasajero/listarSatelital")
    Call<BeanPasajero> listarPasajeroSatelital(@Body BeanPasajero filtro);
    /** named */
    @POST("api/rpp/listarVAN")
    Call<BeanRPP> rppListarVAN(@Body BeanRPP request);

    /** named */
    @POST("api/rpp/crearServicio")
    Call<BeanRPP> rppCrearServicio(@Body BeanRPP request);

    /** named */
    @POST("api/rpp/abandonarServicio")
    Call<BeanRPP> rppServicioAbandonar(@Body BeanServicioRPP request);

    /** named */
    @POST("api/rpp/obtenerServicio")
    Call<BeanServicioRPP> rppServicioObtener(@Body BeanRPP request);
    /** named: the driver's last position for values "idServicio". */
    @POST("api/service/wmUltimaPosConductor")
    Call<BeanGeneric> getUltimaPosConductor(@Body BeanGeneric request);
    /** named: the client's past rides (idCliente). */
    @POST("api/Tracking/wmListarHistCarrera_v2")
    Call<BeanHistorialCarrera> wmListarHistCarrera_v2(@Body BeanClienteUsuario cliente);

    /** named: the client's reservations (idCliente). */
    @POST("api/Tracking/wmListarReservas_v2")
    Call<BeanHistorialCarrera> wmListarReservas_v2(@Body BeanClienteUsuario cliente);
    /** named */
    @POST("api/chat/registrar")
    Call<BeanChatResponse> chatRegistrar(@Body BeanChatRequest request);

    /** named */
    @POST("api/chat/recuperar")
    Call<BeanChatResponse> chatRecuperar(@Body BeanChatRequest request);
    /** The SMS service: the base URL is ".../ServicioSMS/api/mensaje/{phone}/" itself. */
    @POST("./")
    Call<BeanVerificacionTelefono> getEnviarSMS(@Body BeanVerificacionTelefono verificacion);
    /**
     * Posts a BeanCampoDinamico and reads one back, under "api/Encuesta" with its casing kept as
     * written.
     */
    @POST("api/Encuesta/GetEncuesta")
    Call<BeanCampoDinamico> obtenerPregunta(@Body BeanCampoDinamico campo);

    /** named */
    @POST("api/service/wmGuardarFacturaServicio")
    Call<BeanGeneric> wmGuardarFacturaServicio(@Body BeanGuardarFactura factura);
    /**
     * The password change reads its reply as BeanServerError, so success and failure both arrive
     * in that one type.
     */
    @POST("api/service/wmVerUpdContrasena")
    Call<BeanServerError> actualizarClave(@Body BeanUpdatePass updatePass);

    /**
     * Download and update of the profile photo both use BeanFotoPerfil as request and reply; this
     * one posts to wmDescargarFotoPerfil.
     */
    @POST("api/service/wmDescargarFotoPerfil")
    Call<BeanFotoPerfil> descargarFoto(@Body BeanFotoPerfil fotoPerfil);

    /**
     * The update counterpart of descargarFoto, posting the same bean type to
     * wmActualizarFotoPerfil.
     */
    @POST("api/service/wmActualizarFotoPerfil")
    Call<BeanFotoPerfil> actualizarFoto(@Body BeanFotoPerfil fotoPerfil);

    /**
     * Request and reply use different types: a BeanNotificationOS goes out and a BeanNotification
     * comes back.
     */
    @POST("api/notificacion/wmObtenerNotificacionOS")
    Call<BeanNotification> getNotification(@Body BeanNotificationOS notificacion);

    /**
     * The client's services, with idCliente sent as a string query value; the reply is read as a
     * list of BeanServicioEnCurso.
     */
    @GET("api/usuario/wmObtenerServicios")
    Call<ArrayList<BeanServicioEnCurso>> obtenerServicios(@Query("idCliente") String idCliente);

    /**
     * Same query and reply type as obtenerServicios, on the wmObtenerServicios_refactor path.
     */
    @GET("api/usuario/wmObtenerServicios_refactor")
    Call<ArrayList<BeanServicioEnCurso>> obtenerServicios_refactor(@Query("idCliente") String idCliente);

    /**
     * Same query again, but the reply is a single BeanServicioEnLinea rather than a list, so its
     * caller reads it differently.
     */
    @GET("api/usuario/wmObtenerServiciosV2")
    Call<BeanServicioEnLinea> obtenerServiciosV2(@Query("idCliente") String idCliente);

    /** named */
    @POST("api/service/SolicitarPrecio_V2")
    Call<BeanTarifaV2> SolicitarPrecio_V2(@Body BeanSolicitarTarifa solicitud);

    /**
     * Saves a service from its detail bean; wmGuardarServicioRefactor below takes the same bean on
     * another path.
     */
    @POST("api/service/wmGuardarServicio_EX2")
    Call<BeanGeneric> wmGuardarServicio_EX2(@Body BeanServicioDet servicio);

    /**
     * The refactor path of the service save, with the same body and reply types as
     * wmGuardarServicio_EX2.
     */
    @POST("api/service/wmGuardarServicio_refactor")
    Call<BeanGeneric> wmGuardarServicioRefactor(@Body BeanServicioDet servicio);

    /**
     * Sends the detail bean to "api/Service/EditarReserva", keeping the capital S as written, and
     * reads the reply as BeanHistorialCarrera.
     */
    @POST("api/Service/EditarReserva")
    Call<BeanHistorialCarrera> actualizarReserva(@Body BeanServicioDet servicio);

    /**
     * Sends the service detail and reads a BeanTarifa, whereas SolicitarPrecio_V2 above uses its
     * own request and reply types.
     */
    @POST("api/service/wmSolicitarPrecioFormula")
    Call<BeanTarifa> wmSolicitarPrecioformula(@Body BeanServicioDet servicio);

    /**
     * Posts the BeanServicioCalif rating to wmCalificarConductor; the reply is a BeanServicio.
     */
    @POST("api/service/wmCalificarConductor")
    Call<BeanServicio> getCalificarConductor(@Body BeanServicioCalif calificacion);

    /**
     * Takes BeanServicioCalifRef instead of BeanServicioCalif and returns the same BeanServicio
     * type.
     */
    @POST("api/service/wmCalificarConductor_refactor")
    Call<BeanServicio> getCalificarConductorV2(@Body BeanServicioCalifRef calificacion);

    /**
     * One bean type serves as both the body and the reply.
     */
    @POST("api/service/wmGuardarComentario")
    Call<BeanComentario> wmGuardarComentario(@Body BeanComentario comentario);

    /**
     * A GET with idCliente as an int query value; the promotions come back as a list.
     */
    @GET("api/promocion/wmObtenerPromocionCliente")
    Call<ArrayList<BeanPromocion>> getPromocionCliente(@Query("idCliente") int idCliente);

    /** Google's directions: origin, destination, key and the options in the query. */
    @GET("maps/api/directions/json")
    Call<ResponseBody> getDirectionString(@QueryMap Map<String, String> query);

    /** The directions service that the client's settings name (a whole path, ends filled in). */
    @GET
    Call<ResponseBody> getDirectionStringSatelital(@Url String path);

    /** Posts to the base URL itself (the offers' register address). */
    @POST(".")
    Call<BeanHTTP> registrarOferta(@Body JsonObject oferta);

    /**
     * Sends a BeanOferta and reads a BeanOfertaAceptaResponse.
     */
    @POST("api/oferta/Aceptar")
    Call<BeanOfertaAceptaResponse> ofertaAcepta(@Body BeanOferta oferta);

    /**
     * Posts a BeanOfertaAumentar; only a BeanGeneric comes back.
     */
    @POST("api/oferta/Aumentar")
    Call<BeanGeneric> ofertaAumentar(@Body BeanOfertaAumentar oferta);

    /**
     * A GET that carries "idVerificacion" in the query string.
     */
    @GET("api/oferta/Verificar")
    Call<BeanOfertaConsultarResponse> ofertaVerifica(@Query("idVerificacion") String idVerificacion);

    /**
     * Posts BeanPromocionSend, and the reply reuses BeanPromocion, the type getPromocionCliente
     * lists.
     */
    @POST("api/promocion/wmRegistrarPromocion")
    Call<BeanPromocion> subRegistrarPromocion(@Body BeanPromocionSend promocion);

    /**
     * Posts the banner request and reads a BeanBannerResponse.
     */
    @POST("api/service/wmObtenerBannerDemanda")
    Call<BeanBannerResponse> obtenerBannerDemanda(@Body BeanBannerRequest request);

    /**
     * BeanClienteUsuarioV2 is used both ways, unlike actualizarPerfil, which uses
     * BeanClienteUsuario.
     */
    @POST("api/usuario/wmEditarPerfilV2")
    Call<BeanClienteUsuarioV2> actualizarPerfil_V2(@Body BeanClienteUsuarioV2 usuario);

    /** The satellite tracking service's last position of the service's driver (a whole address). */
    @GET
    Call<BeanPosicionCustom> getUltimaPosConductorCustom(@Url String url);

    /**
     * A GET with the service id as an int query value; the reply is the BeanStatusService type
     * that OnAsyncUltimaPosConductorV3 receives.
     */
    @GET("api/service/wmUltimaPosConductorV3")
    Call<BeanStatusService> getUltimaPosConductorV3(@Query("idServicio") int idServicio);

    /** Keeps a line of the geocoding log on the server. */
    @POST("api/log/wmGuardarLog")
    Call<Void> saveLog(@Body String texto);

    /** The zone (with its address) that holds the point. */
    @GET("api/zona/wmRecuperarZona")
    Call<BeanGeneric> recuperarZona(@Query("latitud") double latitud, @Query("longitud") double longitud);
}
