/*
 * Runs the dispatch client's startup sequence. After a three-second timer it downloads master
 * data, checks the installed version, finds the stored user and decides whether a service is still
 * running, then opens the matching screen and finishes. Each HTTP task starts with a request code,
 * and its result returns through subAccDesMensaje, which dispatches on that code, so callbacks
 * chain the steps. Multi-process preferences hold two service records: ServicioCurso, checked
 * through WSServiciosCliente, and key_beanServicioEnCurso with prefkey_IdServicio, checked through
 * HttpOfertaConsultar. ioBeanServicioEnCurso carries the parsed regular service from the state
 * check to the routing step.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.apocalypse.activity.splash.view.ActSplash;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import java.util.Optional;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.dao.DaoConfiguracion;
import pe.com.selnelia.util.CheckVersion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpDescMaestCliente;
import pe.com.renlerel.http.HttpDescMaestClienteData;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.oferta.HttpOfertaConsultar;
import pe.com.renlerel.listener.OnAsyncVerificarServicioOferta;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;

/**
 * Actividad de inicio para logica de servicio en curso
 */

public class ActSplashDispatch extends SDCompactActivityCustom {

    /**
     * Application code placed in the BeanConfig that is sent with the master download.
     */
    private final String COD_APP_ANDROID = "A";
    /**
     * Request codes given to the HTTP tasks. subAccDesMensaje reads them back through
     * getHttpConexion(process).getRequestCode(), so each value must stay distinct for the right
     * handler to run.
     */
    private final int PROCESS_DESCARGA_MAESTROS = 3, PROCESS_DESCARGA_MAESTROS_DATA = 5, PROCESS_OBTENER_IP = 1,
            PROCESS_VALIDAR_ESTADO_SERVICIO = 4;
    private boolean flagIniciar;
    private boolean flagLogueado;
    /**
     * The no-argument subValidarEstadoServicio sets this just before the state request, and
     * subGotoActiviyCorrespondiente reads it when the answer arrives, so it only holds a
     * meaningful value after that request.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    /**
     * Assigned only after both button listeners are built. The listeners dereference it only when
     * clicked, and by then the dialog has been shown.
     */
    private AlertDialog dlgActualizacion;
    /**
     * Kept so onDestroy can cancel it; otherwise onFinish could start a download after the
     * activity is gone.
     */
    private CountDownTimer contador;
    /**
     * Passed when the store is opened. onActivityResult reruns the download for any request code,
     * so the version check repeats when the user returns.
     */
    private final int REQUEST_CODE_UPDATE = 1;

    /**
     * Any return restarts the chain at the master download without checking requestCode. For
     * example, coming back from the store opened by the update dialog runs the version check
     * again, and a still-outdated install gets the dialog again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        subHttpDescMaestCliente();
    }

    /**
     * Because super is not called, the splash cannot be left while the asynchronous steps are
     * still pending.
     */
    @Override
    public void onBackPressed() {
        // Se ignora el boton atras
    }

    @Override
    protected void onDestroy() {
        if (contador != null) {
            contador.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrofen.taxi.R.layout.activity_splash_dispatch);
        setStatusBarDark(true);
        // Offer and login clients get the splash colour resource on the navigation bar; every
        // other client type gets the fixed literal colour.
        if(Client.isClienteOferta(context) || Client.isClienteLogin(context)) {
            setNavigationColor(getColor(context, com.belrofen.taxi.R.color.colorSplash));
        } else {
            setNavigationColor(Color.parseColor("#A40000"));
        }

        //Se cargan los datos de configuracion de la libreria para la BD local
        DaoConfiguracion mDaoConfiguracion = new DaoConfiguracion(ActSplashDispatch.this);
        mDaoConfiguracion.saveConfig(getPackageName());
        //Aplicacion
        ApplicationClass.getInstance2().requestMapStyle();
        //Cargar flags
        if (!flagIniciar) {
            flagIniciar = true;
        }
        // The timer is the only trigger of the first download, since nothing else in onCreate
        // starts a request.
        subIniciarContador();

        ApplicationClass.logEvent3("Inicio del Aplicativo");
    }

    /**
     * Builds a number from only the digits of a version string; for example, "2.10.3" gives 2103.
     * A string with no digits, or with more digits than a long can hold, makes the parse throw and
     * returns 0. Only the parse sits inside the try. The result only feeds the log lines of
     * subResponseDescargaMaestra.
     */
    public long onlyNumbers(String version){
        String numbers = version.replaceAll("\\D+","");
        try{
            return Long.valueOf(numbers);
        }catch (Exception e) {
            return 0;
        }
    }



    /**
     * Opens the main activity unless an offer or login client still has a stored
     * key_beanServicioEnCurso; in that case the server picks the target first.
     * subBorrarPrefServicio empties that key before calling back here, so the second call goes
     * straight to the main activity and the query is not repeated.
     */
    private void fnGoToMapsActivity_ex1() {

        Intent intent = new Intent(this,
                ApplicationClass.getInstance2().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        //Comprobar servicio en Preference
        String jsonServicio = SDPreference.getMultiProcessString(
                context,
                "key_beanServicioEnCurso"
        );
        // Se comprueba el tipo de cliente y si tiene servicio en curso
        if ((Client.isClienteOferta(context) && !jsonServicio.isEmpty()) || (Client.isClienteLogin(context) && !jsonServicio.isEmpty()))  {
            // Both conditions need non-empty JSON, so the test amounts to an offer or login client
            // with a stored service. Clients of any other type always go straight to the main
            // activity.
            subValidarEstadoServicio(jsonServicio, intent);
        }else{
            startActivity(intent);
            finish();
        }
    }

    /**
     * Queries HttpOfertaConsultar with the id stored under prefkey_IdServicio and routes by the
     * returned state. The given JSON is parsed up front only so it can be re-serialized into the
     * intent for the searching states. The caller's intent is reused by every branch that opens
     * the main activity, so extras added here travel with it.
     */
    public void subValidarEstadoServicio(String jsonBeanServicioDetalle, Intent intent) {
        Log.v(getClass().getSimpleName(), "_subValidarEstadoServicio jsonServicio = " + jsonBeanServicioDetalle);
        // Convertir a java
        final BeanServicioDet beanServicioDetalle = BeanMapper.fromJson(jsonBeanServicioDetalle, BeanServicioDet.class);
        String idServicio = SDPreference.getMultiProcessString(
                getContext(),
                "prefkey_IdServicio"
        );

        new HttpOfertaConsultar(
                new OnAsyncVerificarServicioOferta() {
                    @Override
                    public void subValidarEstadoServicio_ex1(Object object) {
                        // A null answer is handled like an unknown state: the main activity opens
                        // without extras.
                        if (object == null) {
                            startActivity(intent);
                            finish();
                        } else {
                            BeanOfertaConsultarResponse beanRespuesta = (BeanOfertaConsultarResponse) object;
                            // Despite its name, this holds the response's state id, which selects
                            // the branch below.
                            int flagCancelledOrFinished = beanRespuesta.getIdEstado();
                            Log.i(TAG, "_subValidarEstadoServicio.INGRESO");
                            Log.i(TAG, "_subValidarEstadoServicio.estado:[" + flagCancelledOrFinished + "]");
                            Log.w(TAG, "_subValidarEstadoServicio.JSON RESPUESTA DEL VALIDAR " +
                                    "ESTADO:[ " + BeanMapper.toJson(beanRespuesta) + "]");
                            // States 1 and 12 forward the stored detail as a searching service; 2
                            // to 7 and 14 replace ServicioCurso and open the in-progress screen; 8
                            // to 10 clear the service keys and route again. Any other state
                            // opens the main activity without extras.
                            switch (flagCancelledOrFinished) {
                                case 1:
                                case 12:
                                {
                                    String json = BeanMapper.toJson(beanServicioDetalle);
                                    intent.putExtra("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", json);
                                    startActivity(intent);
                                    finish();
                                    break;
                                }
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 14:
                                    // key_beanGeneric is emptied and ServicioCurso is overwritten
                                    // with the service from the response before the in-progress
                                    // screen opens and this one finishes.
                                    SDPreference.putMultiProcessString(context, "key_beanGeneric", "");
                                    String json = BeanMapper.toJson(beanRespuesta.getServicio());
                                    SDPreference.putMultiProcessString(context, "ServicioCurso", json);
                                    subGoToServicioEnCurso();
                                    break;
                                case 8:
                                case 9:
                                case 10:
                                    // After clearing, subBorrarPrefServicio calls
                                    // fnGoToMapsActivity_ex1, which now finds
                                    // key_beanServicioEnCurso empty and opens the main activity.
                                    // For example, state 9 ends there without a second query.
                                    subBorrarPrefServicio();
                                    break;
                                default:
                                    startActivity(intent);
                                    finish();
                                    break;
                            }
                        }
                    }
                },
                idServicio
        ).execute();
    }

    /**
     * Entry point of the regular service check, reached from subValidarUsuarioLogeado once a user
     * exists. It reads ServicioCurso, not the offer key used by the two-argument overload. A
     * missing or empty value moves on to the offer check; otherwise the parsed service is kept in
     * ioBeanServicioEnCurso for the state request.
     */
    private void subValidarEstadoServicio() {
        String jsonServicio = SDPreference.getMultiProcessString(
                context,
                "ServicioCurso"
        );
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);
        // Validar si existe un servicio
        if (jsonServicio == null || jsonServicio.isEmpty()) { // Si no existe sigue el ciclo
            fnGoToMapsActivity_ex1();
        } else { // Si existe, convertir y buscar estar activo
            ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            subHttpVerificarEstadoServicio();
        }
    }

    /**
     * Base-class callback for every HTTP task of this screen. getIdHttpResultado classifies the
     * outcome and the request code picks the handler. Codes with no case in a branch start
     * nothing; for example, an ERROR_MSG for PROCESS_VALIDAR_ESTADO_SERVICIO leaves the flow where
     * it is.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + process);

        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                int requestCode = getHttpConexion(process).getRequestCode();
                switch (requestCode) {
                    case PROCESS_OBTENER_IP:
                        subConfigurarAmazon(process);
                        break;
                    case PROCESS_DESCARGA_MAESTROS:
                        subResponseDescargaMaestra();
                        break;
                    case PROCESS_DESCARGA_MAESTROS_DATA:
                        Log.i(getClass().getSimpleName(), "info <Process.LZTSDixVHjTGXffS41y2HPDkCqQhu5yRJVS>:");
                        // The email-client download carries the user along with the masters, so
                        // the user is stored before the version check runs.
                        subValidarGuardarUsuarioWithMaestros(process);
                        break;
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(process);
                        break;
                }
                break;
            case ERROR_MSG:
                int requestCodeErrorMsg = getHttpConexion(process).getRequestCode();
                switch (requestCodeErrorMsg) {
                    case PROCESS_OBTENER_IP:
                        // Besides showing the alert, whose button finishes the activity, this
                        // branch sets the connection parameter to key_UrlName and runs the user
                        // check at once, without waiting for the button.
                        SDDialog.showAlertWithListener(context, getString(pe.com.renlerel.R.string.mg_act_splash_no_sincronizar), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
                        subValidarUsuarioLogeado();
                        break;
                    case PROCESS_DESCARGA_MAESTROS:
                        // Offers to retry the download or to exit the application.
                        fnVolverConsultar(process);
                        break;
                }
                break;
            case ERROR_NOMSG:
                int requestCodeErrorNoMsg = getHttpConexion(process).getRequestCode();
                switch (requestCodeErrorNoMsg) {
                    case PROCESS_DESCARGA_MAESTROS:
                        // This message-less error is treated as a session opened on another
                        // device. On acceptance the local user, accounts, services, addresses,
                        // cards, headers and session are cleared before going to login, so the
                        // next screen finds no stored user. An exception stops the cleanup
                        // part-way, is logged, and login is not opened.
                        SDDialog.showAlertWithListener(context, "El usuario se encuentra logeado en otro dispositivo, " +
                                        "por favor, ingrese nuevamente.",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            DaoMaestros daoMaestros = new DaoMaestros(context);
                                            daoMaestros.borrarUsuario();
                                            daoMaestros.borrarCuentas();
                                            daoMaestros.borrarServicios();
                                            daoMaestros.borrarDirecciones();
                                            daoMaestros.borrarTarjetas();
                                            ApplicationClass.getInstance2().setUsuarioS(null);
                                            SDPreference.putMultiProcessString(context, "", "");
                                            //Borramos los headers
                                            SDPreference.putMultiProcessString(context, "PREF_KEY_HEADERS", "");
                                            daoMaestros.borrarSesion();
                                            subGoToLogin();
                                        } catch (Exception e) {
                                            Log.e(getClass().getSimpleName(), "ERROR <>:" + e.getMessage());
                                        }
                                    }
                                });
                        break;
                }
                break;
        }
    }

    // Asignar valores recibidos al container general
    public  boolean subGuardarUsuarioWithMaestros(long process) {
        boolean guardado;
        try {
            // The response bean travels in the connection's tag. A missing or mismatched tag
            // throws, and the catch returns false.
            BeanClienteUsuario beanClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getTag();

            // verificar si la respuesta es un usuario logueado 1 o un usuario no registrado 0
            if(beanClienteUsuario.getIdCliente() != 0){
                //Asignando valores adicionales y comunes
                beanClienteUsuario.setDefaults();
                // Only a registered user, meaning a client id other than 0, gets defaults, the
                // UtilOneSignal id in the IMEI field and a payment flag reset to 0.
                beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                beanClienteUsuario.setFlagRealizandoPago(0);

                Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(beanClienteUsuario));

                // Guardar en DB
                DaoMaestros daoMaestros = new DaoMaestros(this);
                // Stored rows for this client id are deleted first, then the user is saved. The
                // client accounts are saved only if that save succeeded.
                daoMaestros.borrarDatosCliente(beanClienteUsuario.getIdCliente());
                boolean usuarioGuardado = daoMaestros.guardarUsuario(beanClienteUsuario); // Guardar usuario
                if(usuarioGuardado){
                    daoMaestros.guardarClienteCuentas(beanClienteUsuario.getIdCliente()); // Guardar cliente-cuentas
                }
                // True only when the user was saved and the master queries ran. Because of the
                // short-circuit, the queries are skipped when the user save failed. For an
                // unregistered client (id 0), only the queries run and their result is returned.
                guardado = usuarioGuardado && daoMaestros.ejecutarQueryMaestros(beanClienteUsuario.getLstQueryMaestro(), null);

            }else{
                // Guardar en DB
                DaoMaestros daoMaestros = new DaoMaestros(this);
                guardado = daoMaestros.ejecutarQueryMaestros(beanClienteUsuario.getLstQueryMaestro(), null);
            }


        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + ex.getMessage());
            return false;
        }
        return guardado;
    }

    // Guarda la configuracion de conexion recibida
    private void subConfigurarAmazon(long process) {
        // Stores the connection settings from the response (service name, URL, server and MQTT
        // host, each trimmed) and marks key_pcCompany as the connection parameter, then continues
        // with the user check. A missing key gives null and trim throws; the error is logged and
        // the user check is not reached.
        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
            String jsonBeanGeneric = BeanMapper.toJson(beanGeneric);
            Log.i(getClass().getSimpleName(), "INFO" + " <subConfigurarAmazon>: " + "jsonBeanGeneric" + jsonBeanGeneric);
            SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
            SDPreference.putMultiProcessString(getApplicationContext(), "key_ServiceName", beanGeneric.getValues().get("SERVICE_NAME").trim());
            SDPreference.putMultiProcessString(getApplicationContext(), "key_UrlName", beanGeneric.getValues().get("URL_SERVER").trim());
            SDPreference.putMultiProcessString(getApplicationContext(), "key_Server", beanGeneric.getValues().get("SERVER").trim());
            SDPreference.putMultiProcessString(getApplicationContext(), "key_MqttHost", beanGeneric.getValues().get("MQTT_HOST").trim());
            subValidarUsuarioLogeado();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());
        }
    }

    /**
     * Shown when the master download fails with a message. The first button repeats
     * subHttpDescMaestCliente and the second exits the application.
     */
    public void fnVolverConsultar(final long process) {
        Log.i(getClass().getSimpleName(), "[fnVolverConsultar]-> process: " + process);
        SDDialog.showBottomSheetWithButtons(context, getString(pe.com.renlerel.R.string.mg_no_conectar_servidor),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subHttpDescMaestCliente();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SDActivityGestor().exitApplication(ActSplashDispatch.this, false);
                    }
                });
    }

    /**
     * Routes on the result string of the state check. "1" means the service is active, and its
     * flag state picks the screen. "2" goes on to the offer check and keeps the stored keys. "3"
     * and any other value clear the service keys first.
     */
    private void subValidarRespBeanVerifServ(long process) {
        BeanVerificarTerminoServicio beanVerifServ = (BeanVerificarTerminoServicio)
                getHttpConexion(process).getTag();

        String resultado = beanVerifServ.getResultado();
        switch (resultado) {
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGotoActiviyCorrespondiente();
                break;
            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                fnGoToMapsActivity_ex1();
                break;
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subBorrarPrefServicio();
                break;
            default:
                subBorrarPrefServicio();
                break;
        }
    }

    /**
     * Empties both the offer and the regular service keys, then routes again. With the keys empty,
     * fnGoToMapsActivity_ex1 opens the main activity.
     */
    private void subBorrarPrefServicio() {
        //Borrar Preferencia
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", "");
        SDPreference.putMultiProcessString(context, "prefkey_IdServicio", "");
        SDPreference.putMultiProcessString(context, "key_beanGeneric", "");
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        fnGoToMapsActivity_ex1();
    }

    /**
     * Starts from the choose screen with CLEAR_TOP. A matching client type replaces the intent
     * with one that carries no flags; for example, a login client gets ActLogin without CLEAR_TOP.
     * The checks run in the order login, email, offer, selection, so the first match wins.
     */
    private void subGoToLogin() {
        Intent intent = new Intent(this, ActChoose.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(Client.isClienteLogin(context)){
            intent = new Intent(context, ActLogin.class);
        }else if(Client.isClienteEmail(context)){
            intent = new Intent(context, ActVerifyEmail.class);
        }else if(Client.isClienteOferta(context)){
            intent = new Intent(context, ActChoose.class);
        }else if(Client.isClienteSeleccion(context)){
            intent = new Intent(context, ActChoose.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * When SMS phone verification is on and no VerificarTelefono data is stored, the phone must be
     * verified first. In every other case the login routing applies.
     */
    private void fnGoToTipoRegistro_ex1() {
        boolean flagPhone = Parameters.isPhoneVerifiedBySms(context);
        if (flagPhone) {
            String jsonContainerNuevoUsuario = SDPreference.getMultiProcessString(context, "VerificarTelefono");
            if (jsonContainerNuevoUsuario.isEmpty()) {
                subGoToActVerificarTelefono();
            } else {
                subGoToLogin();
            }
        } else {
            subGoToLogin();
        }
    }

    private void subGoToActVerificarTelefono() {
        startActivity(new Intent(this, ActVerifyPhone.class));
        finish();
    }

    /**
     * Builds the client bean sent with the master download. With no refreshed user, a new bean is
     * used, and the config carries client id 0 and an empty client type. Email clients use
     * HttpDescMaestClienteData with code 5, whose answer also saves the user; all other clients
     * use HttpDescMaestCliente with code 3. Any exception is logged and no request is sent.
     */
    private void subHttpDescMaestCliente(){
        try {
            BeanConfig beanConfig = new BeanConfig();
            BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();
            BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();

            if(usuario != null){
                beanClienteUsuario = usuario;
            }
            beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());

            beanConfig.setCodApp(COD_APP_ANDROID);
            beanConfig.setIdCliente(usuario == null ? 0 : usuario.getIdCliente());
            // The version name and code sent are these literals; they are not read from the
            // installed package.
            beanConfig.setVersionName("99.7.6.8.0");
            beanConfig.setVersionCode(4575);
            beanConfig.setDeviceName(SDPhone.getDeviceName());
            beanConfig.setCodTipoCliente(usuario == null ? "" : usuario.getTipoCliente());
            beanConfig.setVersionSDK(Build.VERSION.SDK_INT);

            // A null id from UtilOneSignal becomes "", which turns updateImei off. A non-empty id
            // is sent and also written to the local user through actualizarImei before the request
            // starts.
            final String imei = Optional.ofNullable(UtilOneSignal.fnOneSignalID()).orElse("");
            if (imei.isEmpty()) {
                beanConfig.setUpdateImei(false);
            } else {
                beanConfig.setUpdateImei(true);
                beanConfig.setImei(imei);
            }

            if (beanConfig.isUpdateImei()) {
                DaoMaestros daoMaestros = new DaoMaestros(this);
                daoMaestros.actualizarImei(beanClienteUsuario);
            }
            beanClienteUsuario.setClientConfig(beanConfig);

            Log.i(getClass().getSimpleName(), "subHttpDescMaestCliente.INFO.beanClienteUsuario[" + BeanMapper.toJson(beanClienteUsuario) +"]");

            if(Client.isClienteEmail(context)) {
                new HttpDescMaestClienteData(context, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_MAESTROS_DATA).execute();
            } else {
                new HttpDescMaestCliente(this, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_MAESTROS, false).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subHttpDescMaestCliente.ERROR.EXCEPTION[" + e.getMessage() +"]");
        }
    }

    /**
     * Sends the stored service and driver ids with code 4, and subAccDesMensaje passes the answer
     * to subValidarRespBeanVerifServ. This must run after ioBeanServicioEnCurso is assigned,
     * because a null bean throws here and is only logged.
     */
    private void subHttpVerificarEstadoServicio() {
        try {
            // Envia el id del servicio al WebService
            BeanVerificarTerminoServicio beanVerificarTermino = new BeanVerificarTerminoServicio();
            beanVerificarTermino.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTermino.setIdConductor(ioBeanServicioEnCurso.getIdConductor());
            String jsonEnvio = BeanMapper.toJson(beanVerificarTermino);
            new WSServiciosCliente(this, PROCESS_VALIDAR_ESTADO_SERVICIO)
                    .verificarEstadoServicio(jsonEnvio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }

    private void subGoToResumenServicioFinal() {
        Intent intent = new Intent(this, ActServiceResume.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The in-progress activity class comes from ApplicationClass. CLEAR_TOP plus finish leaves
     * that activity in place of the splash.
     */
    private void subGoToServicioEnCurso() {
        Intent intent = new Intent(this,
                ApplicationClass.getInstance2().getProgressActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Runs after the server reported the service active; its stored flagEstado picks the target.
     * States 2, 4 and 6 open the in-progress screen, 14 opens the final summary, and any other
     * state goes on to the offer check.
     */
    private void subGotoActiviyCorrespondiente() {
        switch (ioBeanServicioEnCurso.getFlagEstado()) {
            case 2:
                subGoToServicioEnCurso();
                break;
            case 4:
                subGoToServicioEnCurso();
                break;
            case 6:
                subGoToServicioEnCurso();
                break;
            case 14:
                subGoToResumenServicioFinal();
                break;
            default:
                // Sigue en el ciclo principal
                fnGoToMapsActivity_ex1();
                break;
        }
    }

    /**
     * Three seconds in total with one-second ticks that do nothing; only onFinish matters, and it
     * starts the first download.
     */
    private void subIniciarContador() {
        contador = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                subHttpDescMaestCliente();
            }
        }.start();
    }

    /**
     * Reached after a version check with no update, after declining an optional update, or after
     * connection settings are stored. It looks up the local user with DaoMaestros. An exception
     * from the lookup is logged and no screen is opened.
     */
    private void subValidarUsuarioLogeado() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            BeanClienteUsuario jsonbeanClienteUsuario = daoMaestros.obtenerUsuario();
            Log.i(getClass().getSimpleName(), "info " + "jsonbeanClienteUsuario" + BeanMapper.toJson(jsonbeanClienteUsuario));
            // A stored user continues to the service check; none goes to registration or login, or on the apocalypse
            // screens to their splash.
            if (jsonbeanClienteUsuario != null) {
                Log.v(getClass().getSimpleName(), "<subValidarUsuarioLogeado> jsonUsuario entro 1");
                flagLogueado = true;
                subValidarEstadoServicio();
            } else {
                Log.v(getClass().getSimpleName(), "<subValidarUsuarioLogeado> jsonUsuario entro 2");
                flagLogueado = false;
                if (Client.isApocalypse(context)) {
                    // Sin usuario 355 y en las pantallas apocalypse: su splash abre el inicio con la sesion guardada, o su login.
                    startActivity(new Intent(this, ActSplash.class));
                    finish();
                } else {
                    fnGoToTipoRegistro_ex1();
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subValidarUsuarioLogeado>:"+e.getMessage());
        }
    }

    /**
     * Must run after the masters are stored, because FORCE_UPDATE_CLIENT_APP is read from them.
     */
    private void subResponseDescargaMaestra(){
        DaoMaestros daoMaestros = new DaoMaestros(this);
        boolean forceUpdate = daoMaestros.isParametroActivo("FORCE_UPDATE_CLIENT_APP");

        // Only isUpdateAvailable from CheckVersion decides the path. The onlyNumbers comparisons
        // are logged and never change it.
        new CheckVersion(this).setListener(new CheckVersion.ITaskComplete() {
            @Override
            public void onTaskComplete(CheckVersion.Result result) {
                //Se realiza la comprobacion de version.
                if (result.isUpdateAvailable()) {
                    Log.e("ACTSPLASH", "OLD : " + result.getInstalledVersion() + " new : " + result.getStoreVersion());
                    Log.e("ACTSPLASH", "int : " + onlyNumbers(result.getInstalledVersion()) + " new : " + onlyNumbers(result.getStoreVersion()));
                    Log.e("ACTSPLASH", "compare int old < new : " + (onlyNumbers(result.getInstalledVersion()) < onlyNumbers(result.getStoreVersion())));
                    Log.e("ACTSPLASH", "subResponseDescargaMaestra [V APP ES MAYOR A LA VERSION]");
                    //Existe una actualización
                    subShowDialogNuevaVersion(forceUpdate);
                    // The return stops the user check here. The flow resumes from the dialog's
                    // decline button or, after the store, from onActivityResult.
                    return;
                }
                Log.e("ACTSPLASH", "OLD : " + result.getInstalledVersion() + " new : " + result.getStoreVersion());
                Log.e("ACTSPLASH", "int : " + onlyNumbers(result.getInstalledVersion()) + " new : " + onlyNumbers(result.getStoreVersion()));
                Log.e("ACTSPLASH", "compare int old < new : " + (onlyNumbers(result.getInstalledVersion()) < onlyNumbers(result.getStoreVersion())));
                Log.e("ACTSPLASH", "subResponseDescargaMaestra [V APP ES IGUAL A LA VERSION]");

                //No existe actualización.
                subValidarUsuarioLogeado();
            }
        }).execute();
    }


    /**
     * With forceUpdate, the forced message is used and no decline button is added, so the only way
     * forward is the store and the return through onActivityResult. Otherwise, declining dismisses
     * the dialog and continues with the user check.
     */
    private void subShowDialogNuevaVersion(boolean forceUpdate) {
        String mensaje1 = String.format(getString(pe.com.renlerel.R.string.msg_ultima_version), getString(com.belrofen.taxi.R.string.app_name));
        String mensaje2 = String.format(getString(pe.com.renlerel.R.string.mg_nueva_version_force), getString(com.belrofen.taxi.R.string.app_name));
        SDDialogBuilder builder = new SDDialogBuilder(context,forceUpdate ? mensaje2 : mensaje1);

        builder.setPositiveButton(getString(pe.com.renlerel.R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgActualizacion.dismiss();
                final String appPackageName = getPackageName();
                Log.i(getClass().getSimpleName(), "INFO appPackageName: " + appPackageName);
                try {
                    // The market scheme is tried first. If no app handles it,
                    // ActivityNotFoundException leads to the store's web page with the same
                    // request code.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), REQUEST_CODE_UPDATE);
                } catch (ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), REQUEST_CODE_UPDATE);
                }
            }
        });
        if (!forceUpdate) {
            builder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_actualizar_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgActualizacion.dismiss();
                    subValidarUsuarioLogeado();
                }
            });
        }

        dlgActualizacion = builder.getAlertDialog();
        dlgActualizacion.show();
    }

    /**
     * Moves on to the version check only when both the user and the masters were saved. On failure
     * a toast is shown and no further step starts.
     */
    private void subValidarGuardarUsuarioWithMaestros(long process) {
        if (subGuardarUsuarioWithMaestros(process)) {
            subResponseDescargaMaestra();
        } else {
            SDToast.show(this,getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo));
        }
    }
}
