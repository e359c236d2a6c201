/*
 * Startup screen that waits three seconds, sends the device and user configuration to the server,
 * and then decides where the client lands. Server replies come back through subAccDesMensaje and
 * are routed by request code. Connection settings are stored, user data is saved and the installed
 * version is compared with the store, and only after that is the local user checked. A saved user
 * leads to a check of any stored in-progress service, which may query the server again before the
 * main, progress or resume screen opens. Without a user, the phone-verification or registration
 * screen opens, and returning from the store restarts the whole chain.
 */
package com.belrofen.taxi.activity;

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
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.belrofen.taxi3555555.R;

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

public class ActSplash extends SDCompactActivityCustom {
    /**
     * Kept in a field so the button listeners built in showUpdateDialog can dismiss it. It is
     * assigned before show, so it is set by the time any button can be pressed.
     */
    private AlertDialog updateDialog;
    //--------------------------------------------------------------------------
    private final String appCode = "A";

    /**
     * Retry count passed to HttpDescMaestCliente when the client is not an email client.
     */
    private final int retryCountConfig = 3;
    /**
     * Retry count passed to HttpDescMaestClienteData for email clients.
     */
    private final int retryCountUser = 5;
    private final int retryCountVerify = 1;
    /**
     * Retry count for the service-state verification sent by verifyServiceEnded.
     */
    private final int retryCountVerifyService = 4;
    private final int retryCountSync = 1;
    /**
     * Parsed from the "ServicioCurso" preference in validateActiveService. verifyServiceEnded and
     * routeActiveService both read it, so that method must run before either of them.
     */
    private BeanServicioEnCurso activeService;
    /**
     * Created in startSplashTimer and cancelled in onDestroy.
     */
    private CountDownTimer splashTimer;
    //--------------------------------------------------------------------------
    private boolean splashStarted = false;
    private boolean userLoggedIn = false;
    //--------------------------------------------------------------------------

    /**
     * Metodo <code>checkLoggedUser</code>: Valida si hay un usuario guardado y continúa el flujo.
     */
    private void checkLoggedUser() {
        // Any exception from the DAO is only logged, and in that case no navigation happens.
        try {
            final DaoMaestros daoMaestros = new DaoMaestros(this);
            final BeanClienteUsuario usuario = daoMaestros.getClienteUsuario();

            Log.i(getClass().getSimpleName(), "info jsonbeanClienteUsuario" + BeanMapper.toJson(usuario));

            // A stored user means a session exists, so the stored service is checked next.
            // Otherwise the client has to verify the phone or register.
            if (usuario != null) {
                Log.v(getClass().getSimpleName(), "<subValidarUsuarioLogeado> jsonUsuario entro 1");

                userLoggedIn = true;
                validateActiveService();
            } else {
                Log.v(getClass().getSimpleName(), "<subValidarUsuarioLogeado> jsonUsuario entro 2");

                userLoggedIn = false;
                checkPhoneVerified();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subValidarUsuarioLogeado>:" + e.getMessage());
        }
    }

    // --------------------------------------------------
    // android events
    // --------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any request code and result. In this class the only launch for a result is the
        // store page opened from showUpdateDialog, so coming back from it repeats the
        // configuration request and, with it, the version check.
        requestClientConfig();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setStatusBarDark(true);

        // Oferta clients get the colorSplash resource for the navigation bar; all others get a
        // fixed red.
        if (Client.isClienteOferta(context)) {
            setNavigationColor(getColor(context, R.color.colorSplash));
        } else {
            setNavigationColor(Color.parseColor("#A40000"));
        }


        // Configuration keyed by the package name is stored before any server request is made.
        new DaoConfiguracion(this).saveConfig(this.getPackageName());
        ApplicationClass.getInstance2().requestMapStyle();


        if (!splashStarted) {
            splashStarted = true;
        }
        // The server call does not start at once; it waits for this three-second timer.
        startSplashTimer();

        ApplicationClass.logEvent3("Inicio del Aplicativo");

    }

    // --------------------------------------------------
    // control events
    // --------------------------------------------------

    @Override
    protected void onDestroy() {
        // Cancelled before super so that a pending onFinish cannot start the request after the
        // activity is destroyed.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * There is no super call, so Back does nothing while the splash is deciding where to go.
     */
    @Override
    public void onBackPressed() {
        // NOTA: METODO DESACTIVADO
    }

    /**
     * Handles the result of a finished process
     *
     * @param process code of the process called
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + process);

        // Dispatches first on how the request ended, then on its request code. Codes not listed
        // are ignored and leave the screen as it is.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                // On success, 1 stores the connection settings and 3 runs the version check. 4
                // reads the service-state verification, and 5 saves the BeanClienteUsuario carried
                // as the request's tag.
                switch (getHttpConexion(process).getRequestCode()) {
                    case 1:
                        applyRemoteConfig(process);
                        break;
                    case 3:
                        checkAppVersion();
                        break;
                    case 4:
                        handleServiceEndResponse(process);
                        break;
                    case 5:
                        Log.i(getClass().getSimpleName(), "info <Process.LZTSDixVHjTGXffS41y2HPDkCqQhu5yRJVS>:");
                        saveDeviceData(process);
                        break;
                }
                break;
            case ERROR_NOMSG:
                // Request code 3 without a message is treated as the session being open on another
                // device.
                final int idError = getHttpConexion(process).getRequestCode();
                switch (idError) {
                    case 3://Por Ingreso en otro Dispositivo
                        SDDialog.showAlertWithListener(context, "El usuario se encuentra logeado en otro dispositivo, por favor, ingrese nuevamente.",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // On the button, the local user, service, address, card
                                        // and parameter data, the in-memory user and the session
                                        // are all cleared, and then registration opens. Any
                                        // exception here is only logged.
                                        try {
                                            final DaoMaestros daoMaestros = new DaoMaestros(context);

                                            daoMaestros.borrarUsuario();
                                            daoMaestros.borrarServicios();
                                            daoMaestros.borrarDirecciones();
                                            daoMaestros.borrarTarjetas();
                                            daoMaestros.borrarParametros();

                                            ApplicationClass.getInstance2().setUsuarioS(null);
                                            SDPreference.putMultiProcessString(context, "", "");

                                            daoMaestros.borrarSesion();
                                            openRegistration();
                                        } catch (Exception e) {
                                            Log.e(getClass().getSimpleName(), "ERROR <>:" + e.getMessage());
                                        }
                                    }
                                });
                        break;
                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case 1:
                        // Request code 1 with a message shows an alert whose button closes the
                        // activity.
                        SDDialog.showAlertWithListener(context, getString(R.string.mg_act_splash_no_sincronizar), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        // The code does not wait for that click. It sets key_UrlName as the
                        // connection parameter and continues with checkLoggedUser straight away,
                        // so navigation can proceed while the alert is still shown.
                        SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
                        checkLoggedUser();
                        break;
                    case 3://Error de conexión
                        // A connection error on request 3 offers a retry instead of moving on.
                        showRetryConnectionDialog(process);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Metodo <code>showRetryConnectionDialog</code>: Muestra el dialog para reintentar la conexión con el servidor.
     *
     * @param process codigo del proceso.
     */
    public void showRetryConnectionDialog(final long process) {
        Log.i(getClass().getSimpleName(), "[fnVolverConsultar]-> process: " + process);

        // The first listener retries the whole configuration request; the second exits the
        // application.
        SDDialog.showBottomSheetWithButtons(context, getString(R.string.mg_no_conectar_servidor), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClientConfig();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SDActivityGestor().exitApplication(ActSplash.this, false);
            }
        });
    }

    /**
     * Keeps only the digits and reads them as one number, so "28.5.3" becomes "2853" and returns
     * 2853. Input with no digits, or with more digits than a long can hold, makes valueOf throw,
     * and the method returns 0. In this class only the version-check logging calls it; the update
     * decision itself comes from CheckVersion.
     */
    public long parseVersionNumber(final String version) {
        final String valueAscii = version.replaceAll("\\D+", "");
        try {
            return Long.valueOf(valueAscii);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Stores the user carried as the tag of the finished request. It returns true only when the
     * user row was saved and the master queries ran. A missing or mistyped tag, or any other
     * exception, gives false.
     */
    public boolean saveUserData(final long process) {
        boolean isDataSaved = false;

        try {
            final BeanClienteUsuario beanClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getTag();

            // An idCliente of 0 means there is no client account. In that case only the master
            // queries run and no user row is written.
            if (beanClienteUsuario.getIdCliente() == 0) {
                return new DaoMaestros(this).ejecutarQueryMaestros(beanClienteUsuario.getLstQueryMaestro(), null);
            }

            // Defaults, the OneSignal id as IMEI and a cleared payment flag are set on the bean
            // before it is stored.
            beanClienteUsuario.setDefaults();
            beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            beanClienteUsuario.setFlagRealizandoPago(0);

            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(beanClienteUsuario));

            final DaoMaestros daoMaestros = new DaoMaestros(this);
            // Existing rows for this client id are deleted first, so the save does not add to
            // older data for the same client.
            daoMaestros.borrarDatosCliente(beanClienteUsuario.getIdCliente());

            isDataSaved = daoMaestros.guardarUsuario(beanClienteUsuario);
            if (isDataSaved) {
                // Accounts are saved only once the user row exists.
                daoMaestros.guardarClienteCuentas(beanClienteUsuario.getIdCliente());
            }

            // Because of short-circuit evaluation, the master queries do not run when the user row
            // failed to save.
            return isDataSaved
                    && daoMaestros.ejecutarQueryMaestros(beanClienteUsuario.getLstQueryMaestro(), null);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Metodo <code>openPhoneVerification</code>: Navega a la vista de Verificar numero telefónico
     */
    private void openPhoneVerification() {
        startActivity(new Intent(this, ActVerificarTelefono.class));
        finish();
    }

    /**
     * Metodo <code>openRegistration</code>: Navega a la vista de registro de Particular
     */
    private void openRegistration() {
        Intent splashIntent = new Intent(this, ActRegistroParticular.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Login clients get a plain intent, while the others get one with FLAG_ACTIVITY_CLEAR_TOP.
        // Both open ActRegistroParticular.
        startActivity(Client.isClienteLogin(context)
                ? new Intent(context, ActRegistroParticular.class)
                : splashIntent);
        finish();
    }

    /**
     * Metodo <code>openServiceResume</code>: Navega a la vista de resumen del servicio.
     */
    private void openServiceResume() {
        Intent intent = new Intent(this, ActServiceResume.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Metodo <code>openMainActivity</code>: Navega a la vista del servicio en curso.
     */
    private void openMainActivity() {
        // The target class is supplied by the application object rather than named here.
        Intent intent = new Intent(this, ApplicationClass.getInstance2().getProgressActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Metodo <code>applyRemoteConfig</code>: Guarda en preferencias los datos de conexión recibidos.
     */
    private void applyRemoteConfig(long processId) {
        try {
            // The tag must be a BeanGeneric whose values map holds SERVICE_NAME, URL_SERVER,
            // SERVER and MQTT_HOST. If a key is missing, trim throws, the error is only logged and
            // checkLoggedUser is never reached.
            BeanGeneric generic = (BeanGeneric) getHttpConexion(processId).getTag();
            String json = BeanMapper.toJson(generic);

            Log.i(getClass().getSimpleName(), "INFO <subConfigurarAmazon>: jsonBeanGeneric" + json);

            SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
            SDPreference.putMultiProcessString(getApplicationContext(), "key_ServiceName", generic.getValues().get("SERVICE_NAME").trim());
            SDPreference.putMultiProcessString(getApplicationContext(), "key_UrlName", generic.getValues().get("URL_SERVER").trim());
            SDPreference.putMultiProcessString(getApplicationContext(), "key_Server", generic.getValues().get("SERVER").trim());
            SDPreference.putMultiProcessString(getApplicationContext(), "key_MqttHost", generic.getValues().get("MQTT_HOST").trim());

            // The rest of the chain runs only after the settings have been stored.
            checkLoggedUser();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());
        }
    }

    /**
     * Metodo <code>goToMainScreen</code>: Navega al main, validando antes un servicio guardado si lo hay.
     */
    private void goToMainScreen() {
        Intent intent = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        String jsonServicio = SDPreference.getMultiProcessString(context, "key_beanServicioEnCurso");

        // Only oferta clients with a stored key_beanServicioEnCurso ask the server first.
        // resumeServiceIfActive then starts either this same intent or another screen.
        if (Client.isClienteOferta(context) && !jsonServicio.isEmpty()) {
            resumeServiceIfActive(jsonServicio, intent);
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Metodo <code>routeActiveService</code>: Navega según el estado del servicio en curso.
     */
    private void routeActiveService() {
        // Requires activeService to have been set by validateActiveService. States 2, 4 and 6 open
        // the progress screen and 14 opens the service summary. Any other state falls back to
        // goToMainScreen, which may still query the server for oferta clients.
        switch (activeService.getFlagEstado()) {
            case 2:
            case 4:
            case 6:
                openMainActivity();
                break;

            case 14:
                openServiceResume();
                break;

            default:
                goToMainScreen();
        }
    }

    /**
     * Metodo <code>clearServiceData</code>: Borra de Preferencias el servicio en curso.
     */
    private void clearServiceData() {
        // Blanks the stored service keys before navigating. With key_beanServicioEnCurso just
        // emptied, goToMainScreen takes its direct path instead of querying the server again.
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", "");
        SDPreference.putMultiProcessString(context, "prefkey_IdServicio", "");
        SDPreference.putMultiProcessString(context, "key_beanGeneric", "");
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        goToMainScreen();
    }

    /**
     * Metodo <code>checkPhoneVerified</code>: Navega a la verificación del teléfono o al registro.
     */
    private void checkPhoneVerified() {
        // An empty "VerificarTelefono" preference sends the client to phone verification; any
        // stored value sends it to registration.
        if (SDPreference.getMultiProcessString(context, "VerificarTelefono").isEmpty()) {
            openPhoneVerification();
        } else {
            openRegistration();
        }
    }

    private void startSplashTimer() {
        // Runs for 3000 ms with 1000 ms ticks. The ticks do nothing; only onFinish has an effect.
        splashTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long l) {}

            @Override
            public void onFinish() {
                requestClientConfig();
            }
        }.start();
    }

    /**
     * Metodo <code>requestClientConfig</code>: Envía la configuración del cliente al servidor.
     */
    private void requestClientConfig() {
        try {
            BeanConfig beanConfig = new BeanConfig();

            // refreshUsuario can return null. In that case a new empty bean carries the request,
            // and idCliente 0 and an empty client type are sent.
            final BeanClienteUsuario mCurrentUser = ApplicationClass.getInstance2().refreshUsuario();

            BeanClienteUsuario mBeanClienteUsuario = new BeanClienteUsuario();

            if(mCurrentUser != null) {
                mBeanClienteUsuario = mCurrentUser;
            }

            mBeanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());

            beanConfig.setCodApp(appCode);
            final int mIdCliente = mCurrentUser == null ? 0 : mCurrentUser.getIdCliente();
            beanConfig.setIdCliente(mIdCliente);
            // The version name and code are fixed values sent with every request.
            beanConfig.setVersionName("28.5.3");
            beanConfig.setVersionCode(4365);
            beanConfig.setDeviceName(SDPhone.getDeviceName());

            final String mCodTipoCliente = mCurrentUser == null ? "" : mCurrentUser.getTipoCliente();

            beanConfig.setCodTipoCliente(mCodTipoCliente);
            beanConfig.setVersionSDK(Build.VERSION.SDK_INT);
            // The OneSignal id serves as the IMEI. When it is empty, no IMEI is sent and nothing
            // is updated locally. Otherwise it is sent and also written through actualizarImei,
            // using the user bean, which already carries the same id from above.
            final String imei = UtilOneSignal.fnOneSignalID();

            if (imei.isEmpty()) {
                beanConfig.setUpdateImei(false);
            } else {
                beanConfig.setUpdateImei(true);
                beanConfig.setImei(imei);
            }

            if (beanConfig.isUpdateImei()) {
                new DaoMaestros(this).actualizarImei(mBeanClienteUsuario);
            }

            mBeanClienteUsuario.setClientConfig(beanConfig);

            Log.i(getClass().getSimpleName(), "subHttpDescMaestCliente.INFO.beanClienteUsuario[" + BeanMapper.toJson(mBeanClienteUsuario) + "]");

            // Email clients use HttpDescMaestClienteData with retryCountUser (5); all other
            // clients use HttpDescMaestCliente with retryCountConfig (3).
            if (Client.isClienteEmail(context)) {
                new HttpDescMaestClienteData(context, mBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, retryCountUser).execute();
            } else {
                new HttpDescMaestCliente(this, mBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        retryCountConfig, false)
                        .execute();
            }
        } catch (Exception e) {
            // After an exception nothing else is started, so this call leads to no navigation.
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subHttpDescMaestCliente.ERROR.EXCEPTION[" + e.getMessage() + "]");
        }
    }

    /**
     * Metodo <code>resumeServiceIfActive</code>: Consulta el estado del servicio guardado y navega según la respuesta.
     */
    public void resumeServiceIfActive(String jsonServicio, Intent intent) {
        Log.v(getClass().getSimpleName(), "_subValidarEstadoServicio jsonServicio = " + jsonServicio);
        // The stored service is parsed up front so that cases 1 and 12 can forward it. The query
        // itself uses the id stored in "prefkey_IdServicio".
        final BeanServicioDet beanServicio = BeanMapper.fromJson(jsonServicio, BeanServicioDet.class);
        String idServicio = SDPreference.getMultiProcessString(context, "prefkey_IdServicio");

        new HttpOfertaConsultar(new OnAsyncVerificarServicioOferta() {
            @Override
            public void subValidarEstadoServicio_ex1(Object response) {
                // A null reply opens the main screen as if no service were pending.
                if (response == null) {
                    startActivity(intent);
                    finish();
                    return;
                }

                BeanOfertaConsultarResponse beanRespuesta = (BeanOfertaConsultarResponse) response;

                final int resultado = beanRespuesta.getIdEstado();
                Log.i(TAG, "_subValidarEstadoServicio.INGRESO");
                Log.i(TAG, "_subValidarEstadoServicio.estado:[" + resultado + "]");
                Log.w(TAG, "_subValidarEstadoServicio.JSON RESPUESTA DEL VALIDAR ESTADO:[ " + BeanMapper.toJson(beanRespuesta) + "]");

                // 1 and 12 open main with the stored service in the
                // EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO extra. 2 to 7 and 14 replace "ServicioCurso"
                // with the server's copy and open the progress screen. 8 to 10 clear the stored
                // service, and anything else opens main.
                switch (resultado) {
                    case 1:
                    case 12:
                        String jsonServicio = BeanMapper.toJson(beanServicio);

                        intent.putExtra("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", jsonServicio);
                        startActivity(intent);
                        finish();
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 14:
                        // key_beanGeneric is emptied before the server's copy of the service is
                        // stored as ServicioCurso.
                        SDPreference.putMultiProcessString(context, "key_beanGeneric", "");
                        jsonServicio = BeanMapper.toJson(beanRespuesta.getServicio());
                        SDPreference.putMultiProcessString(context, "ServicioCurso", jsonServicio);
                        openMainActivity();
                        break;

                    case 8:
                    case 9:
                    case 10:
                        clearServiceData();
                        break;

                    default:
                        startActivity(intent);
                        finish();
                        break;
                }

            }
        }, idServicio).execute();
    }

    /**
     * Metodo <code>checkAppVersion</code>: Compara la versión instalada con la publicada.
     */
    private void checkAppVersion() {
        // Read before the asynchronous check starts, so the listener can choose between a forced
        // and an optional update.
        final boolean validateParameter = new DaoMaestros(ActSplash.this).isParametroActivo("FORCE_UPDATE_CLIENT_APP");

        new CheckVersion(this).setListener(new CheckVersion.ITaskComplete() {
            @Override
            public void onTaskComplete(CheckVersion.Result versionApp) {

                // Only isUpdateAvailable decides the path; the logged parsed numbers have no
                // effect on it.
                if (versionApp.isUpdateAvailable()) {
                    Log.e("ACTSPLASH", "OLD : " + versionApp.getInstalledVersion() + " new : " + versionApp.getStoreVersion());
                    Log.e("ACTSPLASH", "int : " + parseVersionNumber(versionApp.getInstalledVersion()) + " new : " + parseVersionNumber(versionApp.getStoreVersion()));
                    Log.e("ACTSPLASH", "compare int old < new : " + (parseVersionNumber(versionApp.getInstalledVersion()) < parseVersionNumber(versionApp.getStoreVersion())));
                    Log.e("ACTSPLASH", "subResponseDescargaMaestra [V APP ES MAYOR A LA VERSION]");

                    showUpdateDialog(validateParameter);
                } else {
                    Log.e("ACTSPLASH", "OLD : " + versionApp.getInstalledVersion() + " new : " + versionApp.getStoreVersion());
                    Log.e("ACTSPLASH", "int : " + parseVersionNumber(versionApp.getInstalledVersion()) + " new : " + parseVersionNumber(versionApp.getStoreVersion()));
                    Log.e("ACTSPLASH", "compare int old < new : " + (parseVersionNumber(versionApp.getInstalledVersion()) < parseVersionNumber(versionApp.getStoreVersion())));
                    Log.e("ACTSPLASH", "subResponseDescargaMaestra [V APP ES IGUAL A LA VERSION]");

                    checkLoggedUser();
                }
            }
        }).execute();
    }

    /**
     * Metodo <code>showUpdateDialog</code>: Muestra el dialog de actualizacion de la app.
     */
    private void showUpdateDialog(boolean forceUpdate) {
        // Both messages are formatted with the app name, and forceUpdate picks which one is shown.
        final String updateMessageCurrent = String.format(getString(R.string.msg_ultima_version), getString(R.string.app_name));
        final String updateMessageForce = String.format(getString(R.string.mg_nueva_version_force), getString(R.string.app_name));

        final String updateMessage = forceUpdate ? updateMessageForce : updateMessageCurrent;

        final SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, updateMessage);

        dialogBuilder.setPositiveButton(getString(R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                updateDialog.dismiss();
                final String appPackageName = getPackageName();

                Log.i(getClass().getSimpleName(), "INFO appPackageName: " + appPackageName);
                try {
                    // Opens the store app with request code 1. If no activity handles the market
                    // URI, the web store page opens instead. Either way, the return goes to
                    // onActivityResult, which restarts the configuration request.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), 1);
                } catch (ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), 1);
                }
            }
        });

        // A forced update gets no negative button, so the only button leads to the store.
        if (!forceUpdate) {
            dialogBuilder.setNegativeButton(getString(R.string.mp_solicicar_servicio_actualizar_no), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    updateDialog.dismiss();
                    // Declining skips the update and continues with the user check.
                    checkLoggedUser();
                }
            });
        }
        updateDialog = dialogBuilder.getAlertDialog();
        updateDialog.show();
    }

    /**
     * Metodo <code>validateActiveService</code>: Verifica si hay un servicio en curso guardado.
     */
    private void validateActiveService() {
        String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);

        // A non-empty "ServicioCurso" is parsed into activeService before verifyServiceEnded,
        // which reads it. Without one, the main screen opens.
        if (jsonServicio != null && !jsonServicio.isEmpty()) {
            activeService = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            verifyServiceEnded();
        } else
            goToMainScreen();
    }

    /**
     * Metodo <code>verifyServiceEnded</code>: Consulta al servidor si el servicio en curso ya terminó.
     */
    private void verifyServiceEnded() {
        try {
            final BeanVerificarTerminoServicio beanVericarTerminoOferta = new BeanVerificarTerminoServicio();
            // The request carries only the service and driver ids from activeService. The call is
            // asynchronous, so this method never navigates by itself.
            beanVericarTerminoOferta.setIdServicio(activeService.getIdServicio());
            beanVericarTerminoOferta.setIdConductor(activeService.getIdConductor());

            final String sJsonBeanVentana = BeanMapper.toJson(beanVericarTerminoOferta);

            new WSServiciosCliente(this, retryCountVerifyService)
                    .verificarEstadoServicio(sJsonBeanVentana, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }

    /**
     * Metodo <code>handleServiceEndResponse</code>: Navega según la respuesta de la verificación del servicio.
     */
    private void handleServiceEndResponse(long processId) {
        // The tag must be a BeanVerificarTerminoServicio, whose resultado is a string code.
        final String resultado = ((BeanVerificarTerminoServicio) getHttpConexion(processId).getTag()).getResultado();

        // "1" means the service is still active, so it is routed by its state. "2" opens main and
        // leaves the stored service in place. "3" and any unknown code clear the stored service
        // before navigating.
        switch (resultado) {
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                routeActiveService();
                break;

            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                goToMainScreen();
                break;

            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                clearServiceData();
                break;
            default:
                clearServiceData();
                break;
        }
    }

    /**
     * Metodo <code>saveDeviceData</code>: Guarda los datos del usuario y luego verifica la versión.
     */
    private void saveDeviceData(long processId) {
        // The version check runs only after a successful save. A failed save shows a toast and the
        // chain stops here.
        final boolean isDataSaved = saveUserData(processId);

        if (isDataSaved) {
            checkAppVersion();
        } else {
            SDToast.show(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }


}
