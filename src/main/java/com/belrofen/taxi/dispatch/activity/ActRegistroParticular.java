/*
 * Lets a new private customer sign up, optionally prefilling name and email from a Facebook
 * profile, and then routes them to the main activity. Pressing register validates the form, builds
 * ioClienteUsuario with an attached BeanConfig, and starts an HTTP registration whose outcome
 * comes back through subAccDesMensaje, keyed by the request code. On success, the server's
 * subscriber data is stored locally and a welcome dialog leads to the main activity. A master-data
 * download (code 2) stores several lists and then requests configuration (code 4). The
 * configuration result is saved to preferences before navigating, and a failed configuration
 * request still proceeds with an empty value.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

public class ActRegistroParticular extends SDCompactActivityCustom {

    /**
     * The three request codes are passed to the HTTP helpers and read back with getRequestCode()
     * in subAccDesMensaje, so they must stay distinct from each other.
     */
    private final int PROCESS_DESCARGAR_MAESTROS = 2;
    private final int PROCESS_DESCARGAR_REGISTROPART = 1;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 4;
    @SDBindView(com.belrofen.taxi.R.id.btn_registro_corporativo)
    Button btnRegistroCorporativo;
    @SDBindView(com.belrofen.taxi.R.id.btn_ingresar)
    TextView btnIngresar;
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_dni)
    EditText edtDNI;
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_nombre)
    EditText edtNombre;
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_telefono)
    EditText edtTelefono;
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_email)
    EditText edtEmail;
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_contra)
    EditText edtClave;
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_rcontra)
    EditText edtRepiteClave;
    @SDBindView(com.belrofen.taxi.R.id.regp_btn_reg)
    View buttonRegistrar;
    @SDBindView(com.belrofen.taxi.R.id.btn_register_atras)
    View buttonAtras;
    @SDBindView(com.belrofen.taxi.R.id.regp_btn_reg_fb)
    Button btnLoginWithFacebook;
    @SDBindView(com.belrofen.taxi.R.id.regp_layout_terminos)
    View lyTerminos;
    @SDBindView(com.belrofen.taxi.R.id.regp_chk_terminos)
    CheckBox chkTerminos;
    @SDBindView(com.belrofen.taxi.R.id.regp_txv_terminos)
    TextView txvTerminos;

    /**
     * Built by subHttpRegistrarUsuarioParticular and completed in subGuardarUsuario with the
     * server's ids and token. Other methods read it later, so it must be set before any of them
     * runs.
     */
    private BeanClienteUsuario ioClienteUsuario;
    private AlertDialog dlgDescargarMaestro;
    private Context thisContext;
    private CallbackManager callbackManager;

    public ActRegistroParticular() {
        // Holds this activity itself, so Util.markImeiUpdated gets an activity context even from
        // inside callbacks.
        thisContext = this;
    }

    /**
     * Metodo para guardar el bean completo de los maestros
     */
    private void subGuardarDataMaestra(final long process) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        // The connection tag for the master-data request is expected to be a BeanDescMaestros. A
        // different or missing tag makes the getters below throw, and nothing in this method
        // catches that.
        BeanDescMaestros loBeanMaestros = (BeanDescMaestros) this.getHttpConexion(process).getTag();
        DaoMaestros loDaoMaestros = new DaoMaestros(this);
        // Existing master tables are wiped before any save runs, so a failed save leaves them
        // without the old data.
        loDaoMaestros.clearMaestros();

        DaoTipoServicio loDaoTipoServicio = new DaoTipoServicio(context);

        // The && chain short-circuits: the first save that returns false stops the remaining lists
        // from being written and shows the retry toast. Only when all six succeed does the flow
        // continue to the configuration request.
        if (loDaoTipoServicio.saveTipoServicios(loBeanMaestros.getListBeanTServicio())
                && loDaoMaestros.saveParametros(loBeanMaestros.getListParametro())
                && loDaoMaestros.saveMotivosCancelacion(loBeanMaestros.getListMotivoCancelacion())
                && loDaoMaestros.saveLugaresFavoritos(loBeanMaestros.getListLugarFavorito())
                && loDaoMaestros.saveFavoritos(loBeanMaestros.getListBeanFavoritos())
                && loDaoMaestros.saveTiposPago(loBeanMaestros.getListBeanTipoPago())) {

            subHttpObtenerConfiguraciones();

        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_intente_otra_vez));
        }
    }

    private void subGuardarParametrosConfig(BeanConfig config) {
        try {
            // A null config is stored as an empty string, so the "ConfiguracionServicio"
            // preference is always overwritten, either with JSON or with "".
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", (config != null ? BeanMapper.toJson(config) : ""));
            subGoToMapsActivity();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "EROR <subGuardarParametrosConfig>:" + e.getMessage());
            // If serialisation fails, the preference is still reset to "". Navigation then goes
            // through the dynamic-fields check instead of straight to the main activity.
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", "");
            subValidateCamposDinamicosAndGoTo();
        }
    }

    /**
     * Metodo para hacer el llamado al servicio para descargar los maestros
     */
    private void subHttpDescargarMaestros() {
        try {
            WSServiciosCliente httpValidarUsuario = new WSServiciosCliente(this, PROCESS_DESCARGAR_MAESTROS);
            // The whole client bean is sent as JSON with request code 2. Its result is handled by
            // subAccDesMensaje, which calls subGuardarDataMaestra on OK_NOMSG or offers a retry on
            // ERROR_NOMSG.
            httpValidarUsuario.descargarMaestrosCliente(BeanMapper.toJson(ioClienteUsuario), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Metodo para hacer el llamado al servicio para obtener las configuraciones
     */
    private void subHttpObtenerConfiguraciones() {
        try {

            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            // By this point subGuardarUsuario has replaced the id with the server-assigned one.
            // The request therefore carries the real client id rather than the 0 used during
            // registration.
            config.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            config.setIdCliente(ioClienteUsuario.getIdCliente());
            config.setVersionName("99.7.6.8.0");
            config.setVersionCode(4575);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            config.setImei(UtilOneSignal.fnOneSignalID());
            config.setUpdateImei(true);

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(config));

            WSServiciosCliente httpValidarUsuario = new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES);
            httpValidarUsuario.obtenerConfiguraciones(BeanMapper.toJson(config), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            // A failure while building or sending is only logged. No navigation happens from here
            // in that case.
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Valida los datos ingresados y registra al usuario particular
     */
    private void subHttpRegistrarUsuarioParticular() {

        String nombre = edtNombre.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String dni = edtDNI.getText().toString().trim();
        String password = edtClave.getText().toString().trim();
        String repetirPassword = edtRepiteClave.getText().toString().trim();
        String celular = edtTelefono.getText().toString().trim();


        Pattern pattern = Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");

        Matcher mather = pattern.matcher(email);

        // DNI and phone may be left empty; only name, email and both password fields are required.
        // The checks run in order and stop at the first failing one, so only one toast is shown.
        if (nombre.isEmpty() || email.isEmpty() || password.isEmpty() || repetirPassword.isEmpty()) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mg_datos_requeridos));
            return;
        }

        // The length is checked after trimming. For example, "abcd " trims to 4 characters and is
        // rejected, while "abcde" passes.
        if (password.length() < 5) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_contrasena_minimo));
            return;
        }

        if (!repetirPassword.equals(password)) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_contrasena_no_coincide));
            return;
        }

        if (!mather.matches()) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mp_reg_particular_mail_incorrect));
            return;
        }

        try {

            ioClienteUsuario = new BeanClienteUsuario();
            // The id starts at 0 and is overwritten with the server's value in subGuardarUsuario
            // once registration succeeds.
            ioClienteUsuario.setIdCliente(0);
            ioClienteUsuario.setIdEmpresa(Configuracion.defaultMode);
            ioClienteUsuario.setNombreCompleto(nombre);
            ioClienteUsuario.setDtfechaNacimiento("");
            ioClienteUsuario.setNombres(nombre);
            ioClienteUsuario.setEmail(email);
            ioClienteUsuario.setClave(password);
            ioClienteUsuario.setCodigoActivacion("");
            ioClienteUsuario.setMaterno("");
            ioClienteUsuario.setPaterno("");
            ioClienteUsuario.setCelular(celular);
            ioClienteUsuario.setDni(dni);
            ioClienteUsuario.setCodCentroCosto("");
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            ioClienteUsuario.setTipoCliente("P");

            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            config.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            config.setIdCliente(ioClienteUsuario.getIdCliente());
            config.setVersionName("99.7.6.8.0");
            config.setVersionCode(4575);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            config.setImei(UtilOneSignal.fnOneSignalID());
            config.setUpdateImei(true);

            // The registration request embeds the same device and app data that the later
            // configuration request sends separately.
            ioClienteUsuario.setClientConfig(config);

            // The client bean carries the password, so only its config is logged
            Log.i(getClass().getSimpleName(), "subHttpRegistrarUsuarioParticular." +
                    "clientConfig[" + BeanMapper.toJson(config) + "]");

            // The sign-up is logged before the request is sent, so it is recorded even if the HTTP
            // call later fails.
            subSendAnswer();

            // The result arrives in subAccDesMensaje under request code 1. There, OK_NOMSG stores
            // the user and ERROR_NOMSG offers a retry that reruns this whole method.
            HttpRegistrarUsuario task = new HttpRegistrarUsuario(this, ioClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGAR_REGISTROPART);
            task.execute();
        } catch (Exception e) {
            Log.e("ActRegistroParticular", "Error <subHttpRegistrarUsuarioParticular>: " + e.getMessage());
        }
    }

    private void subMostrarNombreDescargarMaestros() {
        // Uses the full name from ioClienteUsuario, so this dialog is only valid after a
        // successful registration.
        SDDialogBuilder loDlgBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.msg_bienvenido) + ioClienteUsuario.getNombreCompleto());
        loDlgBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set only by this method and shown right after. The listener
                // dismisses that same dialog before leaving the activity.
                dlgDescargarMaestro.dismiss();
                subGoToMapsActivity();
            }
        });
        dlgDescargarMaestro = loDlgBuilder.getAlertDialog();
        dlgDescargarMaestro.show();
    }

    private void subSendAnswer() {

        // The second logSignUp argument is true only for a special client whose Facebook button is
        // hidden. That button is hidden after profile data has been filled in from Facebook,
        // either through getRequestValuesFacebook or through an "email" extra.
        if (UtilClient.isSpecialClient(context)) {

            if (btnLoginWithFacebook.getVisibility() == View.GONE) {
                ApplicationClass.logSignUp(ioClienteUsuario.getNombreCompleto(), true);
            } else {
                ApplicationClass.logSignUp(ioClienteUsuario.getNombreCompleto(), false);
            }

        } else {
            ApplicationClass.logSignUp(ioClienteUsuario.getNombreCompleto(), false);
        }
    }

    /**
     * Validar, guardar datos
     *
     * @param process
     */
    private void subValidarGuardarUsuario(final long process) {
        // Only when both the local save of the user and the execution of the master queries
        // succeed does the welcome dialog appear. Otherwise the user stays on this screen with an
        // error toast.
        if (subGuardarUsuario(process)) {
            subMostrarNombreDescargarMaestros();
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo));
        }
    }

    private void subValidateCamposDinamicosAndGoTo() {
        // The dynamic-fields screen takes priority whenever Util reports pending fields. Otherwise
        // the user goes straight to the main activity.
        if (Util.hasCamposDinamicos(this)) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * Dialog para volver a consultar
     *
     * @param process
     */
    private void subVolverConsultar(final long process) {
        SDDialog.showBottomSheetWithListener(context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying code 1 re-reads and revalidates the form, so any edits made since the
                // failure are used. Other codes do nothing when tapped.
                if (process == PROCESS_DESCARGAR_REGISTROPART) {
                    subHttpRegistrarUsuarioParticular();
                } else if (process == PROCESS_DESCARGAR_MAESTROS) {
                    subHttpDescargarMaestros();
                }
            }
        });
    }

    public void getRequestValuesFacebook() {

        // Uses the token that is current at call time. That is either the one just granted by the
        // login callback or one left over from an earlier session.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {

                try {

                    Log.e("FB-RSL", jsonObject.toString());

                    // If the profile has no "email" key, getString throws before anything is set.
                    // The catch below then leaves the form untouched and the Facebook button
                    // visible.
                    edtEmail.setText(jsonObject.getString("email"));
                    edtNombre.setText(jsonObject.getString("first_name") + " " + jsonObject.getString("last_name"));

                    edtEmail.setEnabled(false);
                    // Hiding the button also changes the flag passed to logSignUp in subSendAnswer
                    // for special clients.
                    btnLoginWithFacebook.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Bundle param = new Bundle();
        // Only these four profile fields are requested, and the callback reads first_name,
        // last_name and email from them.
        param.putString("fields", "id, first_name, last_name, email");
        request.setParameters(param);

        request.executeAsync();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the login screen's result to the Facebook SDK so the callback registered in
        // subSetControles fires. callbackManager is created there, so it must exist before any
        // result arrives.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarDark(false);
    }

    @Override
    public void subAccDesMensaje(final long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        // Dispatches first on the kind of HTTP result and then on the request code. Configuration
        // errors of either kind still call subGuardarParametrosConfig(null), so a configuration
        // failure never blocks leaving the screen.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
                // With OK_MSG, only the configuration request is handled. For registration or
                // master data, the message case falls through with no further action here.
                if (getHttpConexion(process).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    Util.markImeiUpdated(thisContext);
                    subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getTag());
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_DESCARGAR_REGISTROPART:
                        subVolverConsultar(PROCESS_DESCARGAR_REGISTROPART);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        subVolverConsultar(PROCESS_DESCARGAR_MAESTROS);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig(null);
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_MSG:
                if (getHttpConexion(process).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                }
                break;
            case OK_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_DESCARGAR_REGISTROPART:
                        subValidarGuardarUsuario(process);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        subGuardarDataMaestra(process);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.markImeiUpdated(thisContext);
                        subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getTag());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Metodo para redireccionar al activity de Actualizar datos
     */
    public void subGoToCamposDinamicos() {
        // The "registrarUsuario" extra tells ActCamposDinamicos which flow opened it. CLEAR_TOP
        // together with finish() removes this screen from the back stack.
        Intent loIntent = new Intent(this, ActCamposDinamicos.class);
        loIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loIntent.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(loIntent);
        finish();
    }

    public void subGoToMapsActivity() {
        // The target class comes from the application object rather than a fixed activity. This
        // screen is finished so that back does not return to registration.
        Intent loIntent = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass());
        loIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loIntent);
        finish();
    }

    /**
     * Metodo para redirecionar a mostrar el registro del corporativo
     */
    public void subGoToRegistroCorporativo() {
        // Unlike the other navigations, this one does not call finish(), so back from the
        // corporate form returns to this screen.
        Intent intent = new Intent(this, ActRegistroCorporativo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Guarda los datos del suscriptor que se recibe
     *
     * @return boolean
     */
    public boolean subGuardarUsuario(final long process) {
        boolean guardo = false;
        BeanResSuscriptor loResSuscriptor;

        try {
            // The tag is expected to be a BeanResSuscriptor. A null or different tag throws here,
            // which is caught below and makes the method return false.
            loResSuscriptor = (BeanResSuscriptor) getHttpConexion(process).getTag();
            ioClienteUsuario.setIdCliente(loResSuscriptor.getIdCliente());
            ioClienteUsuario.setIdEmpresa(loResSuscriptor.getIdEmpresa());
            ioClienteUsuario.setUserTokenId(loResSuscriptor.getUserTokenId());
            // The flag is reset to 0 before saving, so a freshly registered user is stored with no
            // payment in progress.
            ioClienteUsuario.setFlagRealizandoPago(0);

            DaoMaestros loBeanDaoCliente = new DaoMaestros(this);
            // Errors raised inside the DAO are sent to Crashlytics through this notifier. The
            // try/catch keeps a reporting failure from escaping into the save path.
            DaoMaestros.INotifyError errorNotifier = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception ex) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The master queries run only if the user row was saved, because && short-circuits.
            // Both must return true for the method to return true.
            guardo = (loBeanDaoCliente.guardarClienteUsuario(ioClienteUsuario, errorNotifier)
                    && loBeanDaoCliente.ejecutarQueryMaestros(loResSuscriptor.getLstQueryMaestro(), errorNotifier));
        } catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
        }

        return guardo;
    }

    @Override
    protected void subSetControles() {
        setContentView(com.belrofen.taxi.R.layout.activity_reg_particular);

        // A phone number verified earlier and stored under "VerificarTelefono" is prefilled and
        // locked so it cannot be changed here.
        String phoneNumber = SDPreference.getMultiProcessString(context, "VerificarTelefono");

        if (!phoneNumber.isEmpty()) {
            edtTelefono.setText(phoneNumber);
            edtTelefono.setEnabled(false);
        }

        buttonRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subHttpRegistrarUsuarioParticular();
            }
        });
        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActRegistroParticular.this, ActLogin.class);
                ActRegistroParticular.this.startActivity(intent);
                // Going to login or back to ActChoose finishes this screen, which drops any
                // half-filled form.
                ActRegistroParticular.this.finish();
            }
        });
        buttonAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActChoose.class);
                ActRegistroParticular.this.startActivity(intent);
                ActRegistroParticular.this.finish();
            }
        });
        btnRegistroCorporativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToRegistroCorporativo();
            }
        });

        // Created before the Facebook button's listener can run, and also used by onActivityResult
        // to deliver the login result.
        callbackManager = CallbackManager.Factory.create();

        btnLoginWithFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a current token the login flow is launched and the profile is fetched in
                // onSuccess. With a token, the profile is fetched immediately. Cancelling leaves
                // the form unchanged.
                if (AccessToken.getCurrentAccessToken() == null) {
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));

                    LoginManager.getInstance()
                            .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    getRequestValuesFacebook();
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError(FacebookException error) {
                                    error.printStackTrace();
                                }
                            });

                } else {
                    getRequestValuesFacebook();
                }
            }
        });

        if (getIntent().getExtras() != null) {

            Bundle extras = getIntent().getExtras();

            // An "email" extra means profile data was passed in by the caller. The form is
            // prefilled and locked the same way getRequestValuesFacebook does it.
            if (extras.containsKey("email")) {

                edtEmail.setEnabled(false);
                edtNombre.setText(extras.getString("first_name") + " " + extras.getString("last_name"));
                edtEmail.setText(extras.getString("email"));

                btnLoginWithFacebook.setVisibility(View.GONE);

            }
        }

        Client.init(context);
        final String urlTerminosCondiciones = Parameters.getTermsAndConditionsUrl(context);

        // With no terms URL the terms block is hidden and registration is enabled here. Otherwise
        // the button's enabled state follows the terms checkbox.
        if (urlTerminosCondiciones.isEmpty()) {
            lyTerminos.setVisibility(View.GONE);
            buttonRegistrar.setEnabled(true);
        } else {
            buttonRegistrar.setEnabled(chkTerminos.isChecked());
            chkTerminos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    buttonRegistrar.setEnabled(isChecked);
                }
            });
            txvTerminos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The terms URL is opened in whatever app handles ACTION_VIEW for it.
                    Uri webpage = Uri.parse(urlTerminosCondiciones);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                }
            });
        }
    }
}
