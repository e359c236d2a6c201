/*
 * Sends customer requests to named SOAP web methods and returns each reply as text. The requests
 * cover the phone check, settings, session, booking, cancelling, pricing, master data, and trip or
 * booking lists, and each takes one string argument. Each handler calls one private caller. It
 * records a thrown exception in a result bean coded ERROR_NOMSG or ERROR_MSG, depending on whether
 * the exception has a message. It parses a non-empty reply with BeanMapper.fromJson. Three
 * handlers go to startHttpConnection with an extra boolean and the rest to connectHttp. Every
 * handler reads the inherited context for strings, network checks and toasts.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanCamposXMLActualizados;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTerminarCalificar;
import pe.com.renlerel.bean.BeanVerificaValeElectronico;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;

/**
 * Client for the customer web methods. Each public method hands connectHttp or startHttpConnection
 * an anonymous handler. In that handler, onExecuteRequest calls the matching private callWm method,
 * parses the JSON reply into a result bean and stores it as the connection tag; onRequestFinished
 * reads the tag back and dispatches an error from it. The type cast there must stay the type
 * stored by onExecuteRequest, or the cast throws ClassCastException.
 */
public class WSServiciosCliente extends SOAPWebService {

    /**
     * Passes the context to SOAPWebService, whose constructor may throw
     * NexSOAPWebServiceException. The inherited context field set there is what the handlers below
     * use for strings, network checks and toasts.
     */
    public WSServiciosCliente(Context context) throws NexSOAPWebServiceException {
        super(context);
    }

    /**
     * Like the one-argument constructor, but also forwards timeAdicional to SOAPWebService, which
     * alone decides how that value is used.
     */
    public WSServiciosCliente(Context context,int timeAdicional) throws NexSOAPWebServiceException {
        super(context,timeAdicional);
    }


    @Override
    public String resolveUrl(String url) {
        // Each URL the base class asks this method to resolve goes through
        // Util.resolveInstanceUrl, using this client's context.
        return Util.resolveInstanceUrl(context,url);
    }

    /**
     * Metodo callWmComprobarTelefono
     * Exponer el WebMethod wmComprobarTelefono
     * @param stringBeanVerificacionTelefono String wpBeanVerificacionTelefono.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmComprobarTelefono(final String stringBeanVerificacionTelefono)
            throws NexSOAPWebServiceException {
        // callWebMethod invokes the web method by this exact text, so it has to match the name the
        // service publishes, including case.
        String wMethod = "wmComprobarTelefono";
        String resultado;
        // endpointUrl is inherited from SOAPWebService and only logged here; callWebMethod below
        // is not given it as an argument.
        Log.v("fnCallWMCompTelefon", "URL WS: " + endpointUrl);
        Log.v("wmComprobarTelefono", "[string wpBeanVerificacionTelefono = " + stringBeanVerificacionTelefono + "] ");

        // The anonymous NexSOAPWebServiceProperty declares its parameters in initProperties. The
        // object callWebMethod returns is turned into text with toString before being handed back.
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // A single String parameter named wpBeanVerificacionTelefono carries the whole
                // request. Its value is sent as received, with no check or encoding in this
                // method.
                addProperty("wpBeanVerificacionTelefono", stringBeanVerificacionTelefono, String.class);
            }
        }).toString();
        // The reply is returned as text; the handler in ComprobarTelefonoCallback parses it as JSON
        // into BeanVerificacionTelefono.
        return resultado;
    }

    // Acceso a callWmComprobarTelefono desde ComprobarTelefonoCallback
    static String accessComprobarTelefono(WSServiciosCliente cliente, String stringBeanVerificacionTelefono)
            throws NexSOAPWebServiceException {
        // Package-level static bridge. ComprobarTelefonoCallback is a separate class and cannot call
        // the private method itself; NexSOAPWebServiceException passes through unchanged.
        return cliente.callWmComprobarTelefono(stringBeanVerificacionTelefono);
    }

    /**
     * Subproceso fnActualizarCampoXML.
     * Ejecutara en segundo plano el WS para actualizar campo XML en el servidor.
     * @see WSServiciosCliente#callWmActualizarCampoXml
     * @param stringBeanCampoXMLActualizados
     */
    public void actualizarCampoXml(final String stringBeanCampoXMLActualizados, EnumTypeActivity typeActivity) {
        // connectHttp receives the ws_msg_conectando text and typeActivity unchanged, plus this
        // handler. The request string reaches the handler because the parameter is final and
        // captured by the anonymous class.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            // Empty in every handler of this class; the outcome is reported through the
            // dispatchError call in onRequestFinished instead.
            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                // With a null tag this handler dispatches nothing, unlike the handlers that fall back to
                // ERROR_MSG with the generic retry text.
                if (conexion.getTag() != null) {
                    // The cast matches the BeanCamposXMLActualizados that onExecuteRequest in this
                    // same handler stores as the tag.
                    BeanCamposXMLActualizados beanCamposXMLActualizados = (BeanCamposXMLActualizados) conexion.getTag();
                    // dispatchError runs for every non-null tag, whatever code the bean holds, so
                    // a success code from the server also travels through this call. fromCode maps
                    // idResultado back to an EnumServerResponse, and getResultado supplies the
                    // accompanying text.
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanCamposXMLActualizados.getIdResultado()), beanCamposXMLActualizados.getResultado());
                }
            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                // Starting from the empty string lets the finally block tell a call that returned
                // text apart from one that threw.
                String respuesta = "";
                // Built before the call so that the catch block has an object to record the error
                // in.
                BeanCamposXMLActualizados beanCamposXMLActualizados = new BeanCamposXMLActualizados();
                try {
                    // If callWmActualizarCampoXml throws, the assignment never completes and
                    // respuesta keeps its empty value.
                    respuesta = callWmActualizarCampoXml(stringBeanCampoXMLActualizados);
                    Log.v("WSServiciosCliente", "respuesta del WM subActualizarCampoXml: " + respuesta);
                }catch (Exception e){
                    // Example: an exception whose message is "timeout" leaves idResultado as
                    // ERROR_MSG's code and resultado as "timeout". An exception with a null
                    // message gives ERROR_NOMSG's code and the generic retry text instead.
                    if(e.getMessage()==null){
                        beanCamposXMLActualizados.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanCamposXMLActualizados.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        beanCamposXMLActualizados.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanCamposXMLActualizados.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // A non-empty reply replaces the whole bean, discarding anything the catch
                    // block set. A call that returned an empty string leaves the newly constructed
                    // bean as it was.
                    if (!respuesta.isEmpty())
                        beanCamposXMLActualizados = BeanMapper.fromJson(respuesta, BeanCamposXMLActualizados.class);
                    // Placed in finally, so the tag is stored on the success path and on the error
                    // path alike.
                    conexion.setTag(beanCamposXMLActualizados);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // The toast appears only when SDPhone reports no network; otherwise onPrepareRequest does
                // nothing.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmActualizarCampoXml
     * Exponer el WebMethod wmActualizarCampoXml
     * @param stringBeanCampoXMLActualizados String wpBeanCamposXMLActualizados.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     * @see BeanCamposXMLActualizados
     */
    private String callWmActualizarCampoXml(final String stringBeanCampoXMLActualizados)
            throws NexSOAPWebServiceException {
        // Name of the web method on the server; callWebMethod sends it exactly as written.
        String wMethod = "wmActualizarCampoXml";
        // Used only as the log tag for the two lines below.
        final String moduleKey = "WMActualizarCampoXml";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMActualizarCampoXml [wpBeanCampoXMLActualizados = " + stringBeanCampoXMLActualizados + "]");

        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // The request travels as one String property named wpBeanCamposXMLActualizados. In
                // SOAP this name must match the web method's parameter, so it cannot be renamed on
                // this side alone.
                addProperty("wpBeanCamposXMLActualizados", stringBeanCampoXMLActualizados, String.class);
            }
        }).toString();
        return resultado;
    }


    /**
     * Subproceso subObtenerConfiguraciones.
     * Ejecutara en segundo plano el WS para obtener las configuraciones.
     * @see WSServiciosCliente#callWmObtenerConfiguraciones
     * @param stringBeanConfiguracion
     */
    public void obtenerConfiguraciones(final String stringBeanConfiguracion, EnumTypeActivity typeActivity) {
        // Same steps as actualizarCampoXml, except that connectHttp gets the ws_msg_sincronizando
        // text and the reply is parsed into BeanConfig.
        connectHttp(context, context.getString(R.string.ws_msg_sincronizando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                // A null tag dispatches the generic error.
                if (conexion.getTag() != null) {
                    BeanConfig conf = (BeanConfig) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(conf.getIdResultado()), conf.getResultado());
                } else {
                    // For a null tag this handler sends ERROR_NOMSG, where resetearClave,
                    // cerrarSesion and most other handlers send ERROR_MSG. Code that branches on
                    // the response code sees a different value here for the same situation.
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
                Log.v("TMA","1");
                String respuesta = "";
                // The empty BeanConfig is what gets tagged when the call throws or returns an
                // empty string.
                BeanConfig conf = new BeanConfig();
                try {
                    respuesta = callWmObtenerConfiguraciones(stringBeanConfiguracion);
                    Log.v("WSServiciosCliente", "respuesta del WM subObtenerConfiguraciones: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null){
                        conf.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        conf.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        // Here the raw exception message becomes the text that onRequestFinished
                        // later passes to dispatchError.
                        conf.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        conf.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // Only a non-empty reply is parsed, and the parsed BeanConfig replaces conf
                    // entirely.
                    if (!respuesta.isEmpty())
                        conf = BeanMapper.fromJson(respuesta, BeanConfig.class);
                    conexion.setTag(conf);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // This only shows a toast; nothing in this method stops the request when the
                // network is reported as unavailable.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmObtenerConfiguraciones
     * Exponer el WebMethod wmObtenerConfiguraciones
     * @param stringBeanConfiguracions String wpBeanConfig.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     * @see BeanConfig
     */
    private String callWmObtenerConfiguraciones(final String stringBeanConfiguracions)
            throws NexSOAPWebServiceException {
        // Web method name as published by the service; callWebMethod uses it verbatim.
        String wMethod = "wmObtenerConfiguraciones";
        // Log tag only; it plays no part in the call.
        final String moduleKey = "WMObtenerConfiguracione";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMObtenerConfiguraciones [wpBeanConfig = " + stringBeanConfiguracions + "] ");

        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as the single property wpBeanConfig, the parameter name the web method
                // expects.
                addProperty("wpBeanConfig", stringBeanConfiguracions, String.class);
            }
        }).toString();
        return resultado;

    }




    /**
     * Subproceso subResetearClaveUser.
     * Ejecutara en segundo plano el WS que permitira reestablecer el acceso del usuario
     * @see WSServiciosCliente#callWmResetearClaveUser
     * @param stringBeanResertClaveInput
     */
    public void resetearClave(final String stringBeanResertClaveInput, EnumTypeActivity typeActivity) {
        // Follows the common handler steps. The only difference is in the catch block, which can
        // keep the exception text away from the user.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                if (conexion.getTag() != null) {
                    BeanResetearClave resetearClave = (BeanResetearClave) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(resetearClave.getIdResultado()), resetearClave.getResultado());
                }else
                     conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Holds the error when the call throws. A non-empty reply replaces it, and an
                // empty reply leaves it as constructed.
                BeanResetearClave resetearClave = new BeanResetearClave();
                try {
                    respuesta = callWmResetearClaveUser(stringBeanResertClaveInput);
                    Log.v("WSServiciosCliente", "respuesta del WM subResetearClaveUser: " + respuesta);
                } catch (Exception e) {
                    if(e.getMessage()==null){
                        resetearClave.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        resetearClave.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        resetearClave.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        // When Client.hidesErrorDetail is true for this context, resultado gets
                        // the generic retry text and the exception message goes only to the
                        // verbose log. Otherwise the message itself becomes resultado. Example:
                        // "connection reset" reaches the dispatched text only in the second case.
                        if(Client.hidesErrorDetail(context)){
                            resetearClave.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                            Log.v("WSServiciosCliente", "<respuesta del WM subResetearClaveUser: ERROR_MSG> " + e.getMessage().toString());
                        }else
                            resetearClave.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // The parsed BeanResetearClave replaces the error bean only when the call
                    // returned non-empty text.
                    if (!respuesta.isEmpty())
                        resetearClave = BeanMapper.fromJson(respuesta, BeanResetearClave.class);
                     conexion.setTag(resetearClave);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {

                // Shows the resource message sd_msg_fueracobertura from the library's resources
                // when no network is reported; the request itself goes on.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmResetearClaveUser
     * Exponer el WebMethod wmResetearClaveUser
     * @param stringBeanResertClaveInput String beanResertClaveInput.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmResetearClaveUser(final String stringBeanResertClaveInput)
            throws NexSOAPWebServiceException {
        // Server-side web method name, used verbatim by callWebMethod.
        String wMethod = "wmResetearClaveUser";
        final String moduleKey = "WMResetearClaveUser";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMResetearClaveUser [beanResertClaveInput = " + stringBeanResertClaveInput + "] ");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Unlike most parameters here, this name has no wp prefix. It must still match the
                // web method's parameter name exactly.
                addProperty("beanResertClaveInput", stringBeanResertClaveInput, String.class);
            }
        }).toString();

        return resultado;
    }



    /**
     * Subproceso subCerrarSesion.
     * Ejecutara en segundo plano el WS que cerrara la sesion
     * @see WSServiciosCliente#callWmCerrarSession
     * @param stringBeanCliente
     */
    public void cerrarSesion(final String stringBeanCliente, EnumTypeActivity typeActivity) {
        // Sends the given client string to wmCerrarSession and reads the reply as a
        // BeanClienteUsuario. Error and tag handling are the same as in the other connectHttp
        // handlers.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                if (conexion.getTag() != null) {
                    // Cast back to the BeanClienteUsuario stored by onExecuteRequest in this
                    // handler.
                    BeanClienteUsuario beanClienteUsuario = (BeanClienteUsuario) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanClienteUsuario.getIdResultado()), beanClienteUsuario.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Remains the tag on failure, holding the code and text set in catch.
                BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
                try {
                    respuesta = callWmCerrarSession(stringBeanCliente);
                    Log.v("WSServiciosCliente", "respuesta del WM subCerrarSesion: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null){
                        beanClienteUsuario.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanClienteUsuario.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        beanClienteUsuario.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanClienteUsuario.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // A non-empty reply is parsed into BeanClienteUsuario and replaces the bean.
                    if (!respuesta.isEmpty())
                        beanClienteUsuario = BeanMapper.fromJson(respuesta, BeanClienteUsuario.class);
                        // Despite its indentation, this call is outside the if, so the tag is set
                        // for empty and non-empty replies alike.
                        conexion.setTag(beanClienteUsuario);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmCerrarSession
     * Exponer el WebMethod WmCerrarSession
     * @param stringBeanCliente String wpBeanCliente.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmCerrarSession(final String stringBeanCliente)
            throws NexSOAPWebServiceException {

        // Web method name as sent to the server.
        String wMethod = "wmCerrarSession";
        final String moduleKey = "WMCerrarSession";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMCerrarSession [wpLogin = " + stringBeanCliente + "] ");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as the property wpBeanCliente.
                addProperty("wpBeanCliente", stringBeanCliente, String.class);
            }
        }).toString();
        return resultado;
    }

    /**
     * Subproceso subVerificarEstadoServicio.
     * Ejecutara en segundo plano el WS que devuelva el estado del servicio.
     * @see WSServiciosCliente#callWmVerificarEstadoServicio
     * @param stringBeanVerifEstadoServ
     */
    public void verificarEstadoServicio(final String stringBeanVerifEstadoServ, EnumTypeActivity typeActivity) {
        // Uses startHttpConnection instead of connectHttp and passes false as its last argument.
        // What that flag controls is decided inside startHttpConnection.
        startHttpConnection(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                // A null tag yields ERROR_NOMSG with a fixed Spanish text written in the code, not
                // a string resource, so it does not follow the app's translations.
                if (conexion.getTag() != null) {
                    BeanVerificarTerminoServicio beanVerificarTerminoServicio = (BeanVerificarTerminoServicio) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanVerificarTerminoServicio.getIdResultado()), beanVerificarTerminoServicio.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "No se pudo obtener respuesta");

            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
                Log.v("TMA","1");
                String respuesta = "";
                // The bean type here must stay BeanVerificarTerminoServicio to match the cast in
                // onRequestFinished.
                BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
                try {
                    respuesta = callWmVerificarEstadoServicio(stringBeanVerifEstadoServ);
                    Log.v("WSServiciosCliente", "respuesta del WM subVerificarEstadoServicio: " + respuesta);
                }catch (Exception e){
                    // The only handler in this class that also prints the stack trace before
                    // recording the error in the bean.
                    e.printStackTrace();
                    if(e.getMessage()==null){
                        beanVerificarTerminoServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanVerificarTerminoServicio.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        beanVerificarTerminoServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanVerificarTerminoServicio.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // The parsed reply replaces the error bean; an empty reply keeps the
                    // constructed one.
                    if (!respuesta.isEmpty())
                        beanVerificarTerminoServicio = BeanMapper.fromJson(respuesta, BeanVerificarTerminoServicio.class);
                    conexion.setTag(beanVerificarTerminoServicio);
                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Toast only; the request is not held back by this check.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        }, false);
    }

    /**
     * Metodo callWmVerificarEstadoServicio
     * Exponer el WebMethod wmVerificarEstadoServicio
     * @param stringBeanServActEstado String wpBeanVerificarPago.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmVerificarEstadoServicio(final String stringBeanServActEstado)
            throws NexSOAPWebServiceException {

        // Name of the web method that callWebMethod invokes.
        String wMethod = "wmVerificarEstadoServicio";
        final String moduleKey = "WMVerificarEstadoServic";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMVerificarEstadoServicio [wpBeanVerifEstadoServ = " + stringBeanServActEstado + "]");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // The value goes out under the property name wpBeanVerificarPago, which the web
                // method's parameter must carry.
                addProperty("wpBeanVerificarPago", stringBeanServActEstado, String.class);
            }
        }).toString();

        return resultado;
    }

    /**
     * Subproceso subValeElectronicoCrear.
     * Ejecutara en segundo plano el WS que crea el vale electronico.
     * @see WSServiciosCliente#callWmValeElectronicoCrear
     * @param stringBeanVerificaValeElectronico
     */
    public void crearValeElectronico(final String stringBeanVerificaValeElectronico,final EnumTypeActivity typeActivity) {
        // typeActivity is declared final but only passed straight to connectHttp; no inner class
        // reads it.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                // A null tag dispatches nothing here, as in actualizarCampoXml.
                if (conexion.getTag() != null) {
                    // Cast back to the BeanVerificaValeElectronico that onExecuteRequest stores in
                    // this handler.
                    BeanVerificaValeElectronico beanVerificaValeElectronico = (BeanVerificaValeElectronico) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanVerificaValeElectronico.getIdResultado()), beanVerificaValeElectronico.getResultado());
                }
            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Used as the tag when the call throws or returns an empty reply.
                BeanVerificaValeElectronico beanVerificaValeElectronico = new BeanVerificaValeElectronico();
                try {
                    respuesta = callWmValeElectronicoCrear(stringBeanVerificaValeElectronico);
                    Log.v("WSServiciosCliente", "respuesta del WM subValeElectronicoCrear: " + respuesta);
                }catch (Exception  e){
                    // No message gives ERROR_NOMSG with the retry text; any message gives
                    // ERROR_MSG with that message.
                    if(e.getMessage()==null){
                        beanVerificaValeElectronico.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanVerificaValeElectronico.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        beanVerificaValeElectronico.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanVerificaValeElectronico.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // Non-empty text replaces the bean with the parsed
                    // BeanVerificaValeElectronico.
                    if (!respuesta.isEmpty())
                        beanVerificaValeElectronico = BeanMapper.fromJson(respuesta, BeanVerificaValeElectronico.class);
                    conexion.setTag(beanVerificaValeElectronico);
                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Same resource-based toast as most handlers, shown only when SDPhone reports no
                // network.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmValeElectronicoCrear
     * Exponer el WebMethod wmValeElectronicoCrear
     * @param stringBeanVerificaValeElectronico String wpBeanVerificaValeElectronico.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmValeElectronicoCrear(final String stringBeanVerificaValeElectronico)
            throws NexSOAPWebServiceException {

        // Web method name exactly as the service publishes it.
        String wMethod = "wmValeElectronicoCrear";
        final String moduleKey = "WMValeElectronicoCrear";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMValeElectronicoCrear [wpBeanVerificaValeElectronico = " + stringBeanVerificaValeElectronico + "]");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as the single property wpBeanVerificaValeElectronico.
                addProperty("wpBeanVerificaValeElectronico", stringBeanVerificaValeElectronico, String.class);
            }
        }).toString();

        return resultado;
    }

    /**
     * Subproceso subGuardarServicio_ex2.
     * Ejecutara en segundo plano el WS que devuelva la respuesta de crear la reserva al servicio.
     * @see WSServiciosCliente#callWmGuardarServicio
     * @param stringBeanServicio
     */
    public void guardarServicio(final String stringBeanServicio, EnumTypeActivity typeActivity, boolean esServicioReserva) {
        // Goes through startHttpConnection and forwards esServicioReserva unchanged as its last
        // argument. The reply is read as a BeanGeneric.
        startHttpConnection(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion){
                if(conexion.getTag()!=null) {
                    // The cast must stay BeanGeneric, the type tagged by onExecuteRequest below.
                    BeanGeneric generic = (BeanGeneric) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(generic.getIdResultado()),generic.getResultado());
                }else{
                    // Client.usesAlternateErrorMessage chooses between two retry strings:
                    // msg_lo_sentimos_intente_nuevamente_delcorp when true and the usual one
                    // otherwise. The catch block below makes the same choice.
                    if(Client.usesAlternateErrorMessage(context))
                        conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,context.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
                    else
                        conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                BeanGeneric beanGeneric = new BeanGeneric();
                try {
                    respuesta = callWmGuardarServicio(stringBeanServicio);
                    Log.v("WSServiciosCliente", "respuesta del WM subGuardarServicio_ex2: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        beanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        // Same choice of retry text as in onRequestFinished, so both paths show
                        // the same wording for a given context.
                        if(Client.usesAlternateErrorMessage(context))
                            beanGeneric.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
                        else
                            beanGeneric.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));

                    }else{
                        beanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        // Stored without toString; the message is non-null on this branch because
                        // the null case was handled above.
                        beanGeneric.setResultado(e.getMessage());
                    }

                }finally {
                    // Only a non-empty reply is parsed into BeanGeneric, replacing the bean set up
                    // before the call.
                    if (!respuesta.isEmpty()){
                        beanGeneric = BeanMapper.fromJson(respuesta, BeanGeneric.class);
                    }
                        // Reached for empty and non-empty replies, so a tag is stored either way.
                        conexion.setTag(beanGeneric);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // This toast uses a fixed text written in the code rather than the
                // sd_msg_fueracobertura resource used by most handlers.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
            }
        }, esServicioReserva);
    }

    /**
     * Metodo callWmGuardarServicio
     * Exponer el WebMethod wmGuardarServicio_EX2
     * @param stringBeanServicio String wpDetBeanServ.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmGuardarServicio(final String stringBeanServicio)
            throws NexSOAPWebServiceException {

        // The _EX2 suffix is part of the name the server is called with.
        String wMethod = "wmGuardarServicio_EX2";
        final String moduleKey = "WMGuardarServicio";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMGuardarServicio_ex2 [wpDetBeanServ = " + stringBeanServicio + "]");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as wpDetBeanServ, the same property name that callWmSolicitarPrecio uses.
                addProperty("wpDetBeanServ", stringBeanServicio, String.class);
            }
        }).toString();
        return resultado;
    }

    /**
     * Subproceso subCancelarServicio.
     * Ejecutara en segundo plano el WS que devuelva la respuesta de cancelar el servicio.
     * @see WSServiciosCliente#callWmCancelarServicio
     * @param stringBeanCancelarServip
     */
    public void cancelarServicio(final String stringBeanCancelarServip, EnumTypeActivity typeActivity) {
        // Sends the given string to wmCancelarServicio and reads the reply as a BeanServicio.
        // anularServicio uses the same bean type and property name with a different web method.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                if (conexion.getTag() != null) {
                    // Cast back to the BeanServicio stored by onExecuteRequest.
                    BeanServicio servicio = (BeanServicio) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(servicio.getIdResultado()), servicio.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Default tag for a failed call or an empty reply.
                BeanServicio servicio = new BeanServicio();
                try {
                    respuesta = callWmCancelarServicio(stringBeanCancelarServip);
                    Log.v("WSServiciosCliente", "respuesta del WM subCancelarServicio: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        servicio.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else{
                        servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        servicio.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // A non-empty reply replaces the bean with the parsed BeanServicio.
                    if (!respuesta.isEmpty())
                        servicio = BeanMapper.fromJson(respuesta, BeanServicio.class);
                    conexion.setTag(servicio);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Same fixed toast text as guardarServicio, not the resource string.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
            }
        });
    }

    /**
     * Metodo callWmCancelarServicio
     * Exponer el WebMethod wmCancelarServicio
     * @param stringBeanCancelarServip String wpBeanServActEstado.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmCancelarServicio(final String stringBeanCancelarServip)
            throws NexSOAPWebServiceException {

        // Web method name sent by callWebMethod.
        String wMethod = "wmCancelarServicio";
        final String moduleKey = "WMCancelarServicio";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMCancelarServicio [wpBeanServActEstado = " + stringBeanCancelarServip + "]");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as wpBeanServActEstado, the same property name that callWmAnularServicio
                // uses.
                addProperty("wpBeanServActEstado", stringBeanCancelarServip, String.class);
            }
        }).toString();
        return resultado;
    }

    /**
     * Subproceso subAnularServicio.
     * Ejecutara en segundo plano el WS que funcionara para anular el servicio.
     * @see WSServiciosCliente#callWmAnularServicio
     * @param beanServActEstado
     */
    public void anularServicio(final String beanServActEstado, EnumTypeActivity typeActivity) {
        // Mirrors cancelarServicio step by step; only the private caller differs, and with it the
        // web method wmAnularServicio.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                if (conexion.getTag() != null) {
                    BeanServicio servicio = (BeanServicio) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(servicio.getIdResultado()), servicio.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Tagged on failure or on an empty reply.
                BeanServicio servicio = new BeanServicio();
                try {
                    respuesta = callWmAnularServicio(beanServActEstado);
                    Log.v("WSServiciosCliente", "respuesta del WM subAnularServicio: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        servicio.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else{
                        servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        servicio.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // Parsed only when the reply has text.
                    if (!respuesta.isEmpty())
                        servicio = BeanMapper.fromJson(respuesta, BeanServicio.class);
                    conexion.setTag(servicio);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Fixed-text toast, as in cancelarServicio.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
            }
        });
    }

    /**
     * Metodo callWmAnularServicio
     * Exponer el WebMethod wmAnularServicio
     * @param beanServActEstado String wpBeanServActEstado.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmAnularServicio( final String beanServActEstado)
            throws NexSOAPWebServiceException {

        // Name of the web method on the server.
        String wMethod = "wmAnularServicio";
        final String moduleKey = "WMAnularServicio";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMAnularServicio [wpBeanServActEstado = " + beanServActEstado + "]");

        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Same property name as in callWmCancelarServicio.
                addProperty("wpBeanServActEstado", beanServActEstado, String.class);
            }
        }).toString();

        return resultado;
    }



    /**
     * Subproceso subTerminarCalificar.
     * Ejecutara en segundo plano el WS que actualizar informacion del servicio del cliente.
     * @see WSServiciosCliente#callWmTerminarCalificar
     * @param beanTerminarCalificar
     */

    public void terminarCalificar(final String beanTerminarCalificar, EnumTypeActivity typeActivity) {
        // Sends the given string to wmTerminarCalificar and reads the reply as
        // BeanTerminarCalificar, with the common error and tag handling.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                if (conexion.getTag() != null) {
                    // Cast back to the BeanTerminarCalificar set in onExecuteRequest.
                    BeanTerminarCalificar beanCal = (BeanTerminarCalificar) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanCal.getIdResultado()), beanCal.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Holds the error code and text if the call throws.
                BeanTerminarCalificar beanCal = new BeanTerminarCalificar();
                try {
                    respuesta = callWmTerminarCalificar(beanTerminarCalificar);
                    Log.v("WSServiciosCliente", "respuesta del WM subTerminarCalificar: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        beanCal.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanCal.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else{
                        beanCal.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanCal.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // The parsed reply replaces the bean only for non-empty text.
                    if (!respuesta.isEmpty())
                        beanCal = BeanMapper.fromJson(respuesta, BeanTerminarCalificar.class);
                    conexion.setTag(beanCal);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Resource toast when no network is reported; the request continues.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmTerminarCalificar
     * Exponer el WebMethod wmTerminarCalificar
     * @param beanTerminarCalificar String wpBeanTerminarCalificar.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     * @see BeanTerminarCalificar
     */
    private String callWmTerminarCalificar(final String beanTerminarCalificar)
            throws NexSOAPWebServiceException {

        // Web method name used verbatim by callWebMethod.
        String wMethod = "wmTerminarCalificar";
        final String moduleKey = "WMTerminarCalificar";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMTerminarCalificar [wpBeanTerminarCalificar = " + beanTerminarCalificar + "]");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as the single property wpBeanTerminarCalificar.
                addProperty("wpBeanTerminarCalificar", beanTerminarCalificar, String.class);
            }
        }).toString();

        return resultado;

    }



    /**
     * Subproceso subSolicitarPrecio.
     * Ejecutara en segundo plano el WS que devuelva el costo de la tarifa.
     * @see WSServiciosCliente#callWmSolicitarPrecio
     * @param beanSolTarifa
     */
    public void solicitarPrecio(final String beanSolTarifa, EnumTypeActivity typeActivity) {
        // Calls solicitarPrecioConFlag with requestCatm set to true, so both entry points share
        // one handler.
        solicitarPrecioConFlag(beanSolTarifa, typeActivity, true);
    }
    /**
     * Forwards requestCatm unchanged as the last argument of startHttpConnection; this method does
     * not read it otherwise.
     */
    public void solicitarPrecioConFlag(final String beanSolTarifa, EnumTypeActivity typeActivity,boolean requestCatm) {
        // Logged under the tag XXX; the key has no other use in this method.
        final String moduleKey = "subSolicitarPrecio";
        Log.v("XXX", moduleKey);
        // Default message text; it is replaced by the literal "Consultando precio" when
        // Client.usesPriceQueryMessage is true for this context.
        String textoEspera = context.getString(R.string.ws_msg_canculando_tarifa);
        if(Client.usesPriceQueryMessage(context)) {
            textoEspera = "Consultando precio";
        }
        // Goes through startHttpConnection with the chosen text, so the price request can carry
        // the extra flag.
        startHttpConnection(context,textoEspera, typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion){
                if(conexion.getTag()!=null) {
                    BeanTarifa tarifa = (BeanTarifa) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(tarifa.getIdResultado()),tarifa.getResultado());
                }else{
                    // Same choice of retry text as in guardarServicio, driven by
                    // Client.usesAlternateErrorMessage.
                    if(Client.usesAlternateErrorMessage(context))
                        conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,context.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
                    else
                        conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // The BeanTarifa type must match the cast in onRequestFinished.
                BeanTarifa beanTarifa = new BeanTarifa();
                try {
                    respuesta = callWmSolicitarPrecio(beanSolTarifa);
                    Log.v("WSServiciosCliente", "respuesta del WM subSolicitarPrecio: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        beanTarifa.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        // Picks the retry wording with the same test as onRequestFinished.
                        if(Client.usesAlternateErrorMessage(context))
                            beanTarifa.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
                        else
                            beanTarifa.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else{
                        beanTarifa.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        // Stored without toString, as in guardarServicio; the message is non-null
                        // on this branch.
                        beanTarifa.setResultado(e.getMessage());
                    }
                }finally {
                    // The parsed BeanTarifa replaces the error bean only when the reply has text.
                    if (!respuesta.isEmpty())
                        beanTarifa = BeanMapper.fromJson(respuesta, BeanTarifa.class);
                    conexion.setTag(beanTarifa);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Toast only; the request is not stopped here.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        }, requestCatm);
    }

    /**
     * Metodo callWmSolicitarPrecio
     * Exponer el WebMethod wmSolicitarPrecio
     * @param beanSolTarifa String wpDetBeanServ.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmSolicitarPrecio(final String beanSolTarifa)
            throws NexSOAPWebServiceException {

        // Name of the web method invoked.
        String wMethod = "wmSolicitarPrecio";
        final String moduleKey = "WMSolicitarPrecio";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMSolicitarPrecio [wpDetBeanServ = " + beanSolTarifa + "]");

        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as wpDetBeanServ, the same property name that callWmGuardarServicio uses.
                addProperty("wpDetBeanServ", beanSolTarifa, String.class);
            }
        }).toString();

        return resultado;

    }

    /**
     * Subproceso subDescMaestCliente.
     * Ejecutara en segundo plano el WS para descargar los maestros del cliente.
     * @see WSServiciosCliente#callWmDescMaestCliente
     * @param beanDetCliente
     */
    public void descargarMaestrosCliente(final String beanDetCliente, EnumTypeActivity typeActivity) {
        // Sends the given string to wmDescMaestCliente and reads the reply as BeanDescMaestros,
        // with the common error and tag handling.
        connectHttp(context, context.getString(R.string.ws_msg_conectando), typeActivity, new NexSOAPWebServiceHTTPConexion() {

            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                if (conexion.getTag() != null) {
                    // Cast back to the BeanDescMaestros set in onExecuteRequest.
                    BeanDescMaestros beanMaestros = (BeanDescMaestros) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanMaestros.getIdResultado()), beanMaestros.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Used as the tag on failure or on an empty reply.
                BeanDescMaestros beanMaestros = new BeanDescMaestros();
                try {
                    respuesta = callWmDescMaestCliente(beanDetCliente);
                    Log.v("WSServiciosCliente", "respuesta del WM subDescMaestCliente: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        beanMaestros.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanMaestros.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        beanMaestros.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanMaestros.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // Non-empty text replaces the bean with the parsed BeanDescMaestros.
                    if (!respuesta.isEmpty())
                        beanMaestros = BeanMapper.fromJson(respuesta, BeanDescMaestros.class);
                    conexion.setTag(beanMaestros);

                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Resource toast when no network is reported.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmDescMaestCliente
     * Exponer el WebMethod wmDescMaestCliente
     * @param beanDetCliente String wpDetBeanCliente.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     */
    private String callWmDescMaestCliente(final String beanDetCliente)
            throws NexSOAPWebServiceException {

        // Web method name used verbatim.
        String wMethod = "wmDescMaestCliente";
        final String moduleKey = "WMDescMaestCliente";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMDescMaestCliente [wpDetBeanCliente = " + beanDetCliente + "]");

        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as the single property wpDetBeanCliente.
                addProperty("wpDetBeanCliente", beanDetCliente, String.class);
            }
        }).toString();
        return resultado;
    }


    /**
     * Subproceso subListarHistCarrera.
     * Ejecutara en segundo plano el WS para listar el historial de carreras.
     * @see WSServiciosCliente#callWmListarHistCarrera
     * @param idCliente
     */
    public void listarHistorialCarrera(final String idCliente, EnumTypeActivity typeActivity) {
        // Passes an empty string as the message text to connectHttp, unlike the other connectHttp
        // requests, which pass a string resource.
        connectHttp(context, "", typeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void onHttpResult(HttpConexion conexion) {

            }
            @Override
            public void onRequestFinished(HttpConexion conexion){
                if(conexion.getTag()!=null) {
                    // Cast back to the BeanHistorialCarrera stored by onExecuteRequest.
                    BeanHistorialCarrera histCarrera = (BeanHistorialCarrera) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(histCarrera.getIdResultado()),histCarrera.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,context.getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }
            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Default tag when the call throws or returns nothing.
                BeanHistorialCarrera beanHistorialCarrera = new BeanHistorialCarrera();
                try {
                    respuesta = callWmListarHistCarrera(idCliente);
                    Log.v("WSServiciosCliente", "respuesta del WM subListarHistCarrera: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        beanHistorialCarrera.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanHistorialCarrera.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        beanHistorialCarrera.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanHistorialCarrera.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // Parsed only for non-empty text.
                    if (!respuesta.isEmpty())
                        beanHistorialCarrera = BeanMapper.fromJson(respuesta, BeanHistorialCarrera.class);
                    conexion.setTag(beanHistorialCarrera);
                }
            }
            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Resource toast when no network is reported.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }
    /**
     * Metodo callWmListarHistCarrera
     * Exponer el WebMethod WmListarHistCarrera
     * @param idCliente String wpIdCliente.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     * @see BeanHistorialCarrera
     */
    private String callWmListarHistCarrera(final String idCliente) throws NexSOAPWebServiceException {
        // Web method name sent to the server.
        String wMethod = "wmListarHistCarrera";
        final String moduleKey = "WMListarHistCarrera";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMListarHistCarrera [wpIdCliente = " + idCliente + "]");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // The client id goes out as the single property wpIdCliente, as in
                // callWmListarReservas.
                addProperty("wpIdCliente", idCliente, String.class);
            }
        }).toString();
        return resultado;
    }


    /**
     * Subproceso subListarReservas.
     * Ejecutara en segundo plano el WS para listar reservas.
     * @see WSServiciosCliente#callWmListarReservas
     * @param idCliente
     */
    public void listarReservas(final String idCliente, EnumTypeActivity typeActivity) {
        // Reads the reply into BeanHistorialCarrera, the same type listarHistorialCarrera uses,
        // and passes ws_msg_consultando_servicios as the message text.
        connectHttp(context, context.getString(R.string.ws_msg_consultando_servicios), typeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void onHttpResult(HttpConexion conexion) {

            }

            @Override
            public void onRequestFinished(HttpConexion conexion) {
                if (conexion.getTag() != null) {
                    // The cast must stay BeanHistorialCarrera to match the tag set below.
                    BeanHistorialCarrera histCarrera = (BeanHistorialCarrera) conexion.getTag();
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(histCarrera.getIdResultado()), histCarrera.getResultado());
                }else
                    conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }

            @Override
            public void onExecuteRequest(HttpConexion conexion) {
            Log.v("TMA","1");
                String respuesta = "";
                // Holds the error code and text if the call throws.
                BeanHistorialCarrera beanHistorialCarrera = new BeanHistorialCarrera();
                try {
                    respuesta = callWmListarReservas(idCliente);
                    Log.v("WSServiciosCliente", "respuesta del WM subListarReservas: " + respuesta);
                }catch (Exception e){
                    if(e.getMessage()==null) {
                        beanHistorialCarrera.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                        beanHistorialCarrera.setResultado(context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }else {
                        beanHistorialCarrera.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                        beanHistorialCarrera.setResultado(e.getMessage().toString());
                    }
                }finally {
                    // A non-empty reply replaces the bean with the parsed BeanHistorialCarrera.
                    if (!respuesta.isEmpty())
                        beanHistorialCarrera = BeanMapper.fromJson(respuesta, BeanHistorialCarrera.class);
                    conexion.setTag(beanHistorialCarrera);
                }
            }

            @Override
            public void onPrepareRequest(HttpConexion conexion) {
                // Toast only; the request goes on regardless.
                if (!SDPhone.isNetworkAvailable(context))
                    SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            }
        });
    }

    /**
     * Metodo callWmListarReservas
     * Exponer el WebMethod wmListarReservas
     * @param idCliente String wpIdCliente.
     * @return String Devuelve la respuesta del WebMethod.
     * @throws NexSOAPWebServiceException
     * @see BeanHistorialCarrera
     */
    private String callWmListarReservas(final String idCliente) throws NexSOAPWebServiceException {
        // Web method name as the service publishes it.
        String wMethod = "wmListarReservas";
        final String moduleKey = "WMListarReservas";
        String resultado;
        Log.v(moduleKey, "URL WS: " + endpointUrl);
        Log.v(moduleKey, "WM = fnCallWMListarReservas [wpIdCliente = " + idCliente + "]");
        resultado = callWebMethod(wMethod, new NexSOAPWebServiceProperty() {
            @Override
            public void initProperties() {
                // Sent as wpIdCliente, the same property name used for the ride history.
                addProperty("wpIdCliente", idCliente, String.class);
            }
        }).toString();
        return resultado;
    }

}
