/*
 * Registers a private customer account from a form. It validates the fields, builds a client bean
 * of type "P" and sends it to the server, then handles each reply in subAccDesMensaje using the
 * request code it was sent with. A successful registration is stored locally, a welcome dialog is
 * shown, and its button opens the main screen. A second chain downloads master data, stores it,
 * then fetches a configuration and stores it as JSON before opening the main screen; it starts
 * only from the retry sheet. All of these steps read and update the shared clientUser field, so
 * registerParticularUser must run first.
 */
package com.belrofen.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.belrofen.taxi3555555.R;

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
     * Bound by SDBindView rather than findViewById. Read and trimmed only when the register button
     * or retry sheet calls registerParticularUser; Facebook data or the "email" intent extra can
     * also fill it.
     */
    @SDBindView(R.id.regp_edt_nombre) EditText nameField;
    @SDBindView(R.id.regp_edt_email) EditText emailField;
    @SDBindView(R.id.regp_edt_dni) EditText dniField;
    @SDBindView(R.id.regp_edt_contra) EditText passwordField;
    @SDBindView(R.id.regp_edt_rcontra) EditText repeatPasswordField;
    /**
     * Optional in validation. When the "VerificarTelefono" preference holds a number,
     * subSetControles fills this field and locks it.
     */
    @SDBindView(R.id.regp_edt_telefono) EditText phoneField;
    @SDBindView(R.id.regp_layout_terminos)
    View termsLayout;
    @SDBindView(R.id.regp_txv_terminos) TextView termsText;
    @SDBindView(R.id.regp_btn_reg) Button registerButton;
    @SDBindView(R.id.btn_registro_corporativo) Button corporateButton;
    @SDBindView(R.id.btn_ingresar) TextView loginLink;
    /**
     * Its visibility also carries state. Once hidden after Facebook or intent-extra prefill,
     * notifyUserSaved reports the sign-up with true for special clients.
     */
    @SDBindView(R.id.regp_btn_reg_fb)
    Button facebookButton;

    /**
     * Kept as a field so the welcome dialog's anonymous button listener can dismiss it. It is
     * assigned before show(), so the field is set by the time the button is tapped.
     */
    private AlertDialog dialog;

    private CallbackManager callbackManager;
    /**
     * Built by registerParticularUser, then updated by saveSubscriberData with server-assigned
     * ids. The dialog, sign-up logging, master download and configuration request all read it.
     */
    private BeanClienteUsuario clientUser;
    /**
     * These process ids tag each request so subAccDesMensaje can route its reply. They must stay
     * distinct from each other.
     */
    private final int validateUserProcess = 2;
    /**
     * These are final with constant initializers, so the switch statements in subAccDesMensaje can
     * use them as case labels. Without final, those cases would not compile.
     */
    private final int registerProcess = 1;
    private final int configProcess = 4;
    /**
     * Holds the activity itself, so anonymous listeners and DAOs can reach a Context without
     * writing ActRegistroParticular.this.
     */
    private Context context = this;

    /**
     * Runs when the master-data download replies OK_NOMSG. Existing masters are cleared first. The
     * saves are chained with &&, so the first one that returns false skips the rest. Only a full
     * success moves on to fetchConfigurations; any failure shows a retry toast.
     */
    private void saveMasterData(long p) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        BeanDescMaestros data = (BeanDescMaestros) getHttpConexion(p).getTag();
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.clearMaestros();
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
        boolean guardado = daoTipoServicio.saveTipoServicios(data.getListBeanTServicio());
        guardado = guardado && daoMaestros.saveParametros(data.getListParametro());
        guardado = guardado && daoMaestros.saveMotivosCancelacion(data.getListMotivoCancelacion());
        guardado = guardado && daoMaestros.saveLugaresFavoritos(data.getListLugarFavorito());
        guardado = guardado && daoMaestros.saveFavoritos(data.getListBeanFavoritos());
        guardado = guardado && daoMaestros.saveTiposPago(data.getListBeanTipoPago());
        if (guardado) {
            fetchConfigurations();
        } else {
            SDToast.show(this,
                    getString(R.string.msg_intente_otra_vez));
        }
    }

    /**
     * A null config, which comes from an error reply, is stored as an empty string. If serialising
     * or storing throws, the preference is reset to empty and goNextScreen decides between the
     * dynamic-fields screen and the main screen; the normal path goes straight to the main screen.
     */
    private void saveConfig(BeanConfig c) {
        try {
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio",
                    c != null ? BeanMapper.toJson(c) : "");
            openMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(),
                    "EROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", "");
            goNextScreen();
        }
    }

    /**
     * Sends the whole clientUser as JSON under validateUserProcess, so its reply reaches
     * saveMasterData. A thrown exception is only logged and gives the user no feedback.
     */
    private void validateUserHttp() {

        try {
            new WSServiciosCliente(this, validateUserProcess)
                    .descargarMaestrosCliente(BeanMapper.toJson(clientUser),
                            ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception err) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + err.getMessage());
        }
    }

    /**
     * Needs clientUser to be set already, since its type and id go into the request. The reply
     * comes back through subAccDesMensaje under configProcess.
     */
    private void fetchConfigurations() {

        try {
            BeanConfig bean = new BeanConfig();
            bean.setCodApp("A");
            bean.setCodTipoCliente(clientUser.getTipoCliente());
            bean.setIdCliente(clientUser.getIdCliente());
            // The version name and code are fixed literals, not read from the installed package,
            // and are sent as they stand.
            bean.setVersionName("28.5.3");
            bean.setVersionCode(4365);
            bean.setDeviceName(SDPhone.getDeviceName());
            bean.setVersionSDK(android.os.Build.VERSION.SDK_INT);
            // The same OneSignal id is sent in the imei slot, and setUpdateImei(true) goes with
            // it. After a successful reply, subAccDesMensaje calls Util.markImeiUpdated.
            bean.setImei(UtilOneSignal.fnOneSignalID());
            bean.setUpdateImei(true);

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(bean));
            new WSServiciosCliente(this, configProcess).obtenerConfiguraciones(BeanMapper.toJson(bean),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception err) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + err.getMessage());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast. Required
     * fields come first, then password length, then the confirmation match, then the email format.
     * DNI and phone may be empty.
     */
    private void registerParticularUser() {
        String nombreCompleto = nameField.getText().toString().trim();
        String correo = emailField.getText().toString().trim();
        String dni = dniField.getText().toString().trim();
        String clave = passwordField.getText().toString().trim();
        String confirmacion = repeatPasswordField.getText().toString().trim();
        String telefono = phoneField.getText().toString().trim();
        String regex = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
        Pattern pat = Pattern.compile(regex);
        Matcher matcher = pat.matcher(correo);
        if (nombreCompleto.isEmpty() || correo.isEmpty() || clave.isEmpty()
                || confirmacion.isEmpty()) {
            SDToast.show(this, getString(R.string.mg_datos_requeridos));
            return;
        }
        // The length is counted after trim(). "abcd" is rejected and "abcde" passes, and "  abcd
        // " is also rejected because its spaces are removed.
        if (clave.length()<5){
            SDToast.show(this, getString(R.string.msg_contrasena_minimo));
            return;
        }
        if (!confirmacion.equals(clave)) {
            SDToast.show(this,
                    getString(R.string.msg_contrasena_no_coincide));
            return;
        }
        if (!matcher.matches()) {
            SDToast.show(this, getString(R.string.mp_reg_particular_mail_incorrect));
            return;
        }
        try {
            clientUser = new BeanClienteUsuario();
            // The id starts at 0 because the server assigns the real one; saveSubscriberData
            // copies it in from the reply.
            clientUser.setIdCliente(0);
            clientUser.setIdEmpresa(Configuracion.defaultMode);
            clientUser.setNombreCompleto(nombreCompleto);
            clientUser.setDtfechaNacimiento("");
            clientUser.setNombres(nombreCompleto);
            clientUser.setEmail(correo);
            clientUser.setClave(clave);
            clientUser.setCodigoActivacion("");
            clientUser.setMaterno("");
            clientUser.setPaterno("");
            clientUser.setCelular(telefono);
            clientUser.setDni(dni);
            clientUser.setCodCentroCosto("");
            clientUser.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            clientUser.setTipoCliente("P");
            // Built the same way as in fetchConfigurations, except that the client id here is
            // still 0 because registration has not completed yet.
            BeanConfig bean = new BeanConfig();
            bean.setCodApp("A");
            bean.setCodTipoCliente(clientUser.getTipoCliente());
            bean.setIdCliente(clientUser.getIdCliente());
            bean.setVersionName("28.5.3");
            bean.setVersionCode(4365);
            bean.setDeviceName(SDPhone.getDeviceName());
            bean.setVersionSDK(android.os.Build.VERSION.SDK_INT);
            bean.setImei(UtilOneSignal.fnOneSignalID());
            bean.setUpdateImei(true);
            clientUser.setClientConfig(bean);
            // The user bean carries the password, so it is not written to the log
            Log.i(getClass().getSimpleName(),
                    "subHttpRegistrarUsuarioParticular.ioClienteUsuario");
            // Called before the request is sent, so a sign-up is logged on every attempt that
            // passes validation, including retries from the retry sheet.
            notifyUserSaved();
            // The reply comes back through subAccDesMensaje under registerProcess. An exception
            // while building or sending is only logged.
            new HttpRegistrarUsuario(this, clientUser,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, registerProcess).execute();
        } catch (Exception e) {
            Log.e("ActRegistroParticular","Error <subHttpRegistrarUsuarioParticular>: " + e.getMessage());
        }
    }

    /**
     * Only reached after saveSubscriberData succeeds, so clientUser holds the full name typed in
     * the form. The dialog's only button is the way forward to the main screen.
     */
    private void showWelcomeDialog() {
        SDDialogBuilder builder = new SDDialogBuilder(context,
                getString(R.string.msg_bienvenido) +
                        clientUser.getNombreCompleto());
        builder.setPositiveButton(getString(R.string.msg_continuar),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        openMainActivity();
                    }
                }
        );
        dialog = builder.getAlertDialog();
        dialog.show();
    }

    /**
     * The flag is true only for a special client whose Facebook button is hidden, meaning the form
     * was prefilled from Facebook or from the intent extras. Every other case logs false.
     */
    private void notifyUserSaved() {
        if (UtilClient.isSpecialClient(context)) {
            if (facebookButton.getVisibility() == View.GONE) {
                ApplicationClass.logSignUp(clientUser.getNombreCompleto(), true);
            } else {
                ApplicationClass.logSignUp(clientUser.getNombreCompleto(), false);
            }
        } else {
            ApplicationClass.logSignUp(clientUser.getNombreCompleto(), false);
        }
    }

    /**
     * On failure the user stays on this screen with a toast, and clientUser keeps any server ids
     * already copied into it.
     */
    private void saveUserOrWarn(long p) {
        if (saveSubscriberData(p)) {
            showWelcomeDialog();

        } else {
            SDToast.show(this,
                    getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Reached only from the failure path in saveConfig.
     */
    private void goNextScreen() {

        if (Util.hasCamposDinamicos(this)) {
            openDynamicFields();
        } else {
            openMainActivity();
        }
    }

    /**
     * The action is compared with the process ids. Only registerProcess and validateUserProcess
     * trigger a new attempt; any other value makes the button do nothing. Retrying registration
     * reads the form again and rebuilds clientUser.
     */
    private void showRetryDialog(final long action) {
        SDDialog.showBottomSheetWithListener(context,
                getString(R.string.msg_lo_sentimos_no_se_envio_data),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (action == registerProcess) {
                            registerParticularUser();
                        } else if (action == validateUserProcess) {
                            validateUserHttp();
                        }
                    }
                });
    }

    @Override
    public void subAccDesMensaje(long p) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Routes each reply by result type and then by request code. For example, a registration
        // reply with OK_NOMSG and code 1 goes to saveUserOrWarn. Combinations without a case, such
        // as OK_MSG for registration or ERROR_MSG for registration, are ignored.
        switch (getIdHttpResultado(p)) {
            case OK_MSG:
                if (getHttpConexion(p).getRequestCode() == configProcess) {
                    Util.markImeiUpdated(context);
                    saveConfig((BeanConfig) getHttpConexion(p).getTag());
                }
                break;
            case OK_NOMSG:
                switch (getHttpConexion(p).getRequestCode()) {
                    case registerProcess:
                        saveUserOrWarn(p);
                        break;
                    case validateUserProcess:
                        saveMasterData(p);
                        break;
                    case configProcess:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.markImeiUpdated(context);
                        saveConfig((BeanConfig) getHttpConexion(p).getTag());
                        break;
                }
                break;
            // A failed configuration request is not retried. Saving null stores an empty
            // configuration and still opens the main screen.
            case ERROR_NOMSG:
                switch (getHttpConexion(p).getRequestCode()) {
                    case registerProcess:
                        showRetryDialog(registerProcess);
                        break;
                    case validateUserProcess:
                        showRetryDialog(validateUserProcess);
                        break;
                    case configProcess:
                        saveConfig(null);
                        break;
                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(p).getRequestCode()) {
                    case configProcess:
                        saveConfig(null);
                        break;
                }

                break;
        }
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_reg_particular);

        // A non-empty stored number fills the phone field and disables it, so the user cannot
        // change the verified phone.
        String telefono = SDPreference.getMultiProcessString(context, "VerificarTelefono");
        if (!telefono.isEmpty()) {
            phoneField.setText(telefono);
            phoneField.setEnabled(false);
        }

        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                registerParticularUser();
            }
        });

        // finish() takes this screen off the back stack, so Back from login does not return to the
        // form.
        loginLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActRegistroParticular.this,
                        ActLogin.class);
                startActivity(intent);
                finish();
            }
        });

        corporateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openCorporateRegistration();
            }
        });

        /**
         * Iniciamos los parametros para facebook
         */
        callbackManager = CallbackManager.Factory.create();
        facebookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Without a current token, login is started and the callback registered. The
                // result arrives later through onActivityResult, which forwards it to
                // callbackManager, and success then fetches the profile. With a token already
                // present, the profile is fetched at once. Cancel is ignored and errors are only
                // printed.
                if (AccessToken.getCurrentAccessToken() == null) {
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(),
                            Arrays.asList("email",
                                    "public_profile"));
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError(FacebookException exception) {

                                    exception.printStackTrace();
                                }

                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    fetchFacebookProfile();
                                }
                            });
                } else {
                    fetchFacebookProfile();
                }
            }
        });

        /**
         * Prefill name and email passed in the intent extras
         */
        Bundle extras = getIntent().getExtras();
        // Only the "email" key triggers prefill. Its presence also locks the email field and hides
        // the Facebook button, which matches the state fetchFacebookProfile leaves behind.
        if (extras != null) {
            if (extras.containsKey("email")) {
                emailField.setEnabled(false);
                nameField.setText(extras.getString("first_name") + " "
                        + extras.getString("last_name"));
                emailField.setText(extras.getString("email"));
                facebookButton.setVisibility(View.GONE);
            }
        }

        Client.init(context);
        final String termsUrl = Parameters.getTermsAndConditionsUrl(context);
        // With no terms URL, the terms row is hidden and the register button enabled. Otherwise
        // this method leaves the button's enabled state as it is and only makes the terms text
        // open the URL through an ACTION_VIEW intent.
        if (termsUrl.isEmpty()){
            termsLayout.setVisibility(View.GONE);
            registerButton.setEnabled(true);
        }else {
            termsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri webpage = Uri.parse(termsUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                }
            });
        }


    }

    /**
     * Uses the current access token, so it must run after a login or with an existing token. The
     * callback runs asynchronously; the fields it fills are the same ones registerParticularUser
     * later reads.
     */
    public void fetchFacebookProfile() {

        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(JSONObject object,
                                                         GraphResponse response) {
                        try {
                            // If the profile has no "email", getString throws before any field is
                            // set. The exception is printed and the form stays unchanged, with the
                            // Facebook button still visible.
                            Log.e("FB-RSL", object.toString());
                            emailField.setText(object.getString("email"));
                            nameField.setText(object.getString("first_name") + " " +
                                    object.getString("last_name"));
                            emailField.setEnabled(false);
                            facebookButton.setVisibility(View.GONE);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                });

        // Request parameters
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * The "CamposDinamicos" extra tells the next screen which flow it came from.
     * FLAG_ACTIVITY_CLEAR_TOP together with finish() keeps this screen out of the back stack.
     */
    public void openDynamicFields() {

        Intent intent = new Intent(this, ActCamposDinamicos.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(intent);
        finish();
    }

    /**
     * The target class comes from ApplicationClass at runtime. This screen finishes, so Back does
     * not return to the completed form.
     */
    public void openMainActivity() {

        Intent intent = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the other navigation methods, this one does not call finish(), so this screen stays
     * below the corporate form. CLEAR_TOP only takes effect if that activity is already in the
     * stack.
     */
    public void openCorporateRegistration() {

        Intent intent = new Intent(this, ActRegistroCorporativo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Copies the server-assigned id, company and token into clientUser and clears the payment
     * flag, then stores the user. The master queries from the reply run only if that store returns
     * true, because of &&. DAO errors are reported to Crashlytics through the callback. Any thrown
     * exception, including a failed cast of the reply tag, is also reported and leaves the result
     * false.
     */
    public boolean saveSubscriberData(long p) {

        boolean isSaved = false;
        try {
            BeanResSuscriptor bean = (BeanResSuscriptor) getHttpConexion(
                    p).getTag();
            clientUser.setIdCliente(bean.getIdCliente());
            clientUser.setIdEmpresa(bean.getIdEmpresa());
            clientUser.setUserTokenId(bean.getUserTokenId());
            clientUser.setFlagRealizandoPago(0);
            DaoMaestros daoMaestros = new DaoMaestros(this);
            final DaoMaestros.INotifyError callback = new DaoMaestros.INotifyError() {

                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };
            isSaved = daoMaestros.guardarClienteUsuario(clientUser,
                    callback) && daoMaestros.ejecutarQueryMaestros(bean.getLstQueryMaestro(), callback);

        } catch (Exception e1) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(getClass().getSimpleName(),
                    "Error <subGuardarUsuario>: " + e1.getMessage());
        }
        return isSaved;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Facebook callback manager so the login started in subSetControles can
        // finish. This relies on subSetControles having created callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and does not set up the form itself; the form is built in
        // subSetControles.
        setStatusBarDark(false);
    }
}
