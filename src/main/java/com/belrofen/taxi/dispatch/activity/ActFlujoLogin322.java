/*
 * Runs a two-step email login screen for the app's clients. The first step sends only the email,
 * and the reply's flow value decides what comes next: the password field appears, or corporate
 * registration opens, or plain registration opens. The second step sends the email and password.
 * On success the returned user and its master queries are saved through DaoMaestros, and the main
 * activity starts. Every HTTP call carries a request-code constant, and subAccDesMensaje routes
 * each reply by that code, reading the reply bean from the connection's tag. flagRecuperar
 * switches the same screen into a password-reset mode, and a Facebook login and a date-keyed
 * instance selector share the screen.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.belrofen.taxi.dispatch.activity.adapter.AdapterInstancias;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.app.SDApp;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.bean.BeanValues;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpValidarAccesoEmailApiFB;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.servicio.HttpValidarRedSocial;
import pe.com.renlerel.http.servicio.HttpValidarUsuarioCorreo;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Login activity that is its own click listener: the shared onClick tells the buttons apart by
 * comparing view identity against the bound fields.
 */
public class ActFlujoLogin322 extends SDCompactActivityCustom implements View.OnClickListener {
    /**
     * Values of BeanResetearClave.getFlagRespuestaWeb() that subVerificarRespuesta answers with a
     * toast of the server's message; any other value shows nothing.
     */
    final private int CORREO_NO_EXISTE = 2;
    final private int ERROR = 0;
    /**
     * Request code for the email-and-password check sent through HttpValidarUsuario; a successful
     * reply with this code saves the user and leaves the screen, while an error reply is only
     * logged.
     */
    private final int PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6;
    /**
     * Holds the polling timer created in contadorMili so onDestroy can cancel it; without the
     * cancel the task keeps posting view updates after the activity is gone.
     */
    private Timer timerContador;
    /**
     * Request code for the reset-password call; on success subCorreoEnviado runs and the sent-mail
     * panel replaces the login panel, on error subVerificarRespuesta shows the server message.
     */
    private final int PROCESS_RECUPERAR_CONTRASENA = 4;
    /**
     * Request code for the email-only first step; its reply carries the flow value that
     * subAccDesMensaje turns into the next screen.
     */
    private final int PROCESS_VALIDAR_USUARIO_CORREO = 5;
    /**
     * Request code for the social-network validation; a successful reply follows the same
     * delete-cached-image-then-save path as the Facebook code below.
     */
    private final int PROCESS_VALIDAR_USUARIO_RED_SOCIAL = 3;
    /**
     * Request code for the Facebook email validation; successful replies are saved like a normal
     * login but logged to logLogin with the social flag set.
     */
    private final int PROCESS_VALIDAR_USUARIO_FACEBOOK = 15;
    private final int PROCESS_VALIDAR_SERVICIO_NUEVO_4 = 100;
    private final int PROCESS_VALIDAR_SERVICIO_NUEVO_5 = 200;
    /**
     * The instance picker list, adapter and bottom sheet are built in subCreateDialogInstancias,
     * while validarInstancias fills the adapter just before showing the sheet; the sheet's accept
     * button reads adapterInstancias, which is only assigned by then.
     */
    private RecyclerView rcvInstancias;
    private AdapterInstancias adapterInstancias;
    private SDDialogBottomSheet dialogMotivoCancel;
    /**
     * Starts as an empty bean whose tipoCliente and idCliente are copied into every BeanConfig
     * sent; subGuardarUsuarioWithMaestros replaces it with the server's reply after a successful
     * login.
     */
    private BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();
    private BeanValues ioBeanValues = new BeanValues();
    /**
     * Filled from the Graph profile with email, first_name and last_name just before the Facebook
     * validation request starts.
     */
    private Bundle bundleExtrasRegistro;
    /**
     * Set from Util.hasCamposDinamicos after a successful save and read straight after by
     * subGoToValidate to pick the next activity.
     */
    private boolean ibCamposDinamicos = false;
    /**
     * True while the reset-password panel is shown; the forgot-password link toggles it, while the
     * back key and a successful reset clear it, and it decides whether btnIngresar and btn_validar
     * send a reset or a login.
     */
    private boolean flagRecuperar = false;
    /**
     * Kept as a field so the welcome dialog's own accept button, built before the dialog exists,
     * can dismiss it.
     */
    private AlertDialog adBienvenida;
    /**
     * Activity context captured at construction for use inside anonymous listeners, where a plain
     * this would point at the listener.
     */
    private Context thisContext = this;
    /**
     * Created in subSetControles and registered with LoginManager when the Facebook button starts
     * a login.
     */
    private CallbackManager callbackManager;
    private int size = 1;

    @SDBindView(com.belrofen.taxi.R.id.mensajecabecera)
    TextView mensajecabecera;
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_contrasena)
    EditText edt_contra;
    @SDBindView(com.belrofen.taxi.R.id.reg_edt_email)
    EditText edt_email;
    /**
     * Pre-filled in subSetControles from the multi-process preference "VerificarTelefono", or
     * cleared when that preference is empty.
     */
    @SDBindView(com.belrofen.taxi.R.id.regp_edt_tele_inicial)
    EditText regp_edt_tele_user;
    /**
     * Email input of the reset panel; subHttpRecuperarContrasena reads and trims it, separate from
     * edt_email on the login panel.
     */
    @SDBindView(com.belrofen.taxi.R.id.reg_rec_pass)
    EditText reg_rec_pass;
    @SDBindView(com.belrofen.taxi.R.id.contentpass)
    LinearLayout cont_contra;
    @SDBindView(com.belrofen.taxi.R.id.mens_email_text)
    LinearLayout mens_email_text;
    @SDBindView(com.belrofen.taxi.R.id.ln_recuperarpass)
    LinearLayout ln_recuperarpass;
    @SDBindView(com.belrofen.taxi.R.id.containerrecuperarpass)
    LinearLayout containerrecuperarpass;
    @SDBindView(com.belrofen.taxi.R.id.containerveriemail)
    LinearLayout containerveriemail;
    @SDBindView(com.belrofen.taxi.R.id.btnSiguiente322)
    Button btnSiguiente;
    @SDBindView(com.belrofen.taxi.R.id.btn_validarusuario)
    Button btn_validar;
    @SDBindView(com.belrofen.taxi.R.id.btnInstancia)
    Button btnInstancia;
    @SDBindView(com.belrofen.taxi.R.id.aca_txvInstancia322)
    TextView txvInstancia;
    @SDBindView(com.belrofen.taxi.R.id.btn_reg_atrasflujo1)
    View buttonAtras;
    /**
     * Sends the reset request, but only while flagRecuperar is true; it is visible only in reset
     * mode.
     */
    @SDBindView(com.belrofen.taxi.R.id.btnRecu_Contra)
    Button btnIngresar;
    /**
     * Link that toggles reset mode; subRecuperarContrasena switches its text between the
     * forgot-password and back-to-login strings.
     */
    @SDBindView(com.belrofen.taxi.R.id.btn_recuperar_contra_user)
    TextView btnRecuperarContra;
    @SDBindView(com.belrofen.taxi.R.id.btn_facebook)
    View btnfacebook;
    @SDBindView(com.belrofen.taxi.R.id.btn_regresar_login_user)
    View btnRegresarLogin;

    /**
     * The login panel and the sent-mail panel are swapped against each other: a successful reset
     * shows lytCorreoEnviado, and btnRegresarLogin brings lytLogin back.
     */
    @SDBindView(com.belrofen.taxi.R.id.lyt_login_user)
    LinearLayout lytLogin;

    @SDBindView(com.belrofen.taxi.R.id.lyt_correo_enviado_user)
    LinearLayout lytCorreoEnviado;


    /**
     * Only defers to the base class; the layout, listeners and initial state are set up in the
     * subSetControles override.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void configOneSignal() {

    }

    /**
     * Starts a timer that, every 400 ms after a first 400 ms delay, enables and tints btnSiguiente
     * when the email field has any text and btn_validar when both email and password have text.
     * For example, email "a" with an empty password enables Next and disables validate. The checks
     * use untrimmed length, so a single space counts as text here even though the request methods
     * trim it away and then show an alert.
     */
    private void contadorMili() {

        // Refreshes the enabled state and colors of the buttons every 400 ms
        final Timer refreshTimer = new Timer();
        // Stored before scheduling so onDestroy can always reach the timer once it exists.
        timerContador = refreshTimer;
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the view changes are posted to the UI
                // thread, which is the only thread allowed to touch views.
                runOnUiThread(() -> {
                // An exception on one tick is printed and swallowed inside the posted runnable, so
                // the timer keeps running and the next tick tries again.
                try {
                    if (edt_email.getText().toString().length() >= 1) {
                        btnSiguiente.setEnabled(true);
                        btnSiguiente.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.colorButtonVerificacion));
                        btnSiguiente.setTextColor(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.background_white));
                    } else {
                        btnSiguiente.setEnabled(false);
                        btnSiguiente.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.colorButtonNoVerificacion));
                        btnSiguiente.setTextColor(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.background_white));
                    }
                    // The validate button needs both fields non-empty, while Next above needs only
                    // the email.
                    if (edt_email.getText().toString().length() >= 1 && edt_contra.getText().toString().length() >= 1) {
                        btn_validar.setEnabled(true);
                        btn_validar.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.colorButtonVerificacion));
                        btn_validar.setTextColor(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.background_white));
                    } else {
                        btn_validar.setEnabled(false);
                        btn_validar.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.colorButtonNoVerificacion));
                        btn_validar.setTextColor(ContextCompat.getColorStateList(ActFlujoLogin322.this, com.belrofen.taxi.R.color.background_white));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                });
            }
        }, 400, 400);

    }

    /**
     * Cancels the polling timer before the activity is torn down; the null check covers an
     * activity destroyed before contadorMili ran.
     */
    @Override
    protected void onDestroy() {
        if (timerContador != null) timerContador.cancel();
        super.onDestroy();
    }

    /**
     * Asks the Graph "me" endpoint, with the current access token, for id, first and last name and
     * email, asynchronously. The callback stores the profile in bundleExtrasRegistro and passes
     * the email to subHttpValidarUsuarioFacebook. If the profile lacks any of the three requested
     * string fields, JSONObject.getString throws, the exception is printed, and no validation
     * request starts.
     */
    private void getRequestValuesFacebook() {

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.e("RequestValuesFacebook", "getRequestValuesFacebook = " + object.toString());
                        try {
                            bundleExtrasRegistro = new Bundle();
                            bundleExtrasRegistro.putString("email",object.getString("email"));
                            bundleExtrasRegistro.putString("first_name",object.getString("first_name"));
                            bundleExtrasRegistro.putString("last_name",object.getString("last_name"));
                            subHttpValidarUsuarioFacebook(object.getString("email"));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // The fields parameter limits the Graph response to these four keys; the callback reads
        // three of them.
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();

    }


    /**
     * Runs on a successful reset reply: shows the server's message from the BeanResetearClave tag,
     * leaves reset mode, and lets subRecuperarContrasena redraw the login form. The caller then
     * swaps in the sent-mail panel.
     */
    private void subCorreoEnviado(long process) {
        BeanResetearClave ioResetearClave = (BeanResetearClave) getHttpConexion(process).getTag();
        SDToast.show(ActFlujoLogin322.this, ioResetearClave.getResultado());
        flagRecuperar = false;
        subRecuperarContrasena();

    }


    /**
     * Builds the instance bottom sheet once, during subSetControles, without showing it. Accept
     * stores the adapter's selected value in the multi-process preference "PREF_KEY_INSTANCIA",
     * toasts it and restarts the app through SDApp.restartApp. Cancel dismisses the sheet through
     * dialogMotivoCancel, which is assigned this same sheet at the end.
     */
    private void subCreateDialogInstancias() {

        SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, com.belrofen.taxi.R.layout.dialog_instancias, "Seleccione la instancia");
        sdDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adapterInstancias is set by validarInstancias before that method shows this
                // sheet, so it is present whenever this button can be pressed.
                String instanciaSeleccionada = adapterInstancias.getValue();
                SDPreference.putMultiProcessString(context, "PREF_KEY_INSTANCIA", instanciaSeleccionada);
                SDToast.show(getApplicationContext(), "Instancia " + instanciaSeleccionada);
                SDApp.restartApp(context);

            }
        });

        sdDialogBottomSheet.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMotivoCancel.dismiss();
            }
        });

        // The list is looked up inside the sheet's own layout and only gets its layout manager
        // here; its adapter is attached later by validarInstancias.
        rcvInstancias = (RecyclerView) sdDialogBottomSheet.findViewById(com.belrofen.taxi.R.id.dlg_instancia_list);
        rcvInstancias.setLayoutManager(new LinearLayoutManager(this));

        dialogMotivoCancel = sdDialogBottomSheet;
    }

    /**
     * Picks the next screen by ibCamposDinamicos, which subValidarGuardarUsuarioWithMaestros sets
     * just before calling this.
     */
    private void subGoToValidate() {
        if (ibCamposDinamicos) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * Sends a reset-password request for the trimmed email in the reset panel. An empty email
     * shows an alert and sends nothing. Otherwise the email goes into a BeanResetearClave, is
     * serialised with BeanMapper and sent through WSServiciosCliente.resetearClave under
     * PROCESS_RECUPERAR_CONTRASENA, and the reply arrives in subAccDesMensaje. A failure while
     * building the request is only logged.
     */
    private void subHttpRecuperarContrasena() {

        String cleanCorreo = reg_rec_pass.getText().toString().trim();

        if (cleanCorreo.isEmpty()) {
            SDDialog.showAlert(this.context, getString(pe.com.renlerel.R.string.mp_login_ingrese_email));
        } else {
            try {
                BeanResetearClave ioResetearClave = new BeanResetearClave();
                ioResetearClave.setEmail(cleanCorreo);

                Log.i("XXX322", "subHttpRecuperarContrasena " + cleanCorreo);
                new WSServiciosCliente(this, PROCESS_RECUPERAR_CONTRASENA).resetearClave(BeanMapper.toJson(ioResetearClave), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
            }
        }
    }
    /**
     * Sends a social-network profile for validation under PROCESS_VALIDAR_USUARIO_RED_SOCIAL. The
     * codigoIMEI argument is stored as the token id, not as codigoIMEI, and the client config is
     * the same block the other login requests build.
     */
    private void subHttpValidarNewUsuarioRedSocial(String email, String redSocial, String nombres, String nombreCompleto, String apellidos, String codigoIMEI) {

        try {
            Log.v("XXX", "EntrosubHttpValidarNewUsuarioRedSocial");
            BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
            beanClienteUsuario.setEmail(email);
            beanClienteUsuario.setRedSocial(redSocial);
            beanClienteUsuario.setNombres(nombres);
            beanClienteUsuario.setNombreCompleto(nombreCompleto);
            beanClienteUsuario.setApellidos(apellidos);
            beanClienteUsuario.setTokenId(codigoIMEI);


            // Client config sent with every login request: app code "A", the client type and id of
            // the current ioClienteUsuario, a fixed version name and code, device name, SDK level,
            // and UtilOneSignal.fnOneSignalID() as imei with the update flag set. The same block
            // is built in three methods, so a change to it must be made in each.
            BeanConfig ioBeanConfig = new BeanConfig();
            ioBeanConfig.setCodApp("A");
            ioBeanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            ioBeanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            ioBeanConfig.setVersionName("99.7.6.8.0");
            ioBeanConfig.setVersionCode(4575);
            ioBeanConfig.setDeviceName(SDPhone.getDeviceName());
            ioBeanConfig.setVersionSDK(Build.VERSION.SDK_INT);
            ioBeanConfig.setImei(UtilOneSignal.fnOneSignalID());
            ioBeanConfig.setUpdateImei(true);

            beanClienteUsuario.setClientConfig(ioBeanConfig);

            Log.i(getClass().getSimpleName(), "subHttpValidarNewUsuarioRedSocial.clienteUsuario:[" + BeanMapper.toJson(beanClienteUsuario) + "]");
            new HttpValidarRedSocial(this, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_RED_SOCIAL).execute2();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarNewUsuarioRedSocial>: " + e.getMessage());
        }
    }
    /**
     * Validates the email returned by the Graph profile, trimmed; an empty email shows the
     * no-email alert instead. The request also carries whatever is in the password field, possibly
     * empty, the UtilOneSignal ID as codigoIMEI, and Util.getPhoneId as the phone. It is sent
     * through HttpValidarAccesoEmailApiFB under PROCESS_VALIDAR_USUARIO_FACEBOOK.
     */
    private void subHttpValidarUsuarioFacebook(String facebookEmail) {

        String email = facebookEmail.trim();
        String clave = edt_contra.getText().toString().trim();
        if(email.isEmpty()) {
            SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_login_facebook_no_email));
        } else {
            try {
                Log.e(getClass().getSimpleName(), "<subHttpValidarUsuarioFacebook>: ");
                BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
                beanClienteUsuario.setEmail(email);
                beanClienteUsuario.setClave(clave);
                beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                String phoneNumber;
                if(UtilClient.hasClientParameters(thisContext)) {
                    phoneNumber = Util.getPhoneId(thisContext);
                } else {
                    phoneNumber = Util.getPhoneId(thisContext);
                }
                // The phone sent comes from Util.getPhoneId whatever hasClientParameters returns.
                beanClienteUsuario.setCelular(phoneNumber);

                BeanConfig ioBeanConfig = new BeanConfig();
                ioBeanConfig.setCodApp("A");
                ioBeanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                ioBeanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                ioBeanConfig.setVersionName("99.7.6.8.0");
                ioBeanConfig.setVersionCode(4575);
                ioBeanConfig.setDeviceName(SDPhone.getDeviceName());
                ioBeanConfig.setVersionSDK(Build.VERSION.SDK_INT);
                ioBeanConfig.setImei(UtilOneSignal.fnOneSignalID());
                ioBeanConfig.setUpdateImei(true);
                beanClienteUsuario.setClientConfig(ioBeanConfig);
                new HttpValidarAccesoEmailApiFB(this, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_FACEBOOK).execute2();

            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
            }
        }

    }
    /**
     * Second login step: requires both the trimmed email and password to be non-empty, otherwise
     * it shows the enter-your-data alert. The phone is the stored "VerificarTelefono" preference,
     * not the phone field on screen. The request goes through HttpValidarUsuario under
     * PROCESS_VALIDAR_USUARIO_WITH_MAESTROS, and a success ends in
     * subValidarGuardarUsuarioWithMaestros.
     */
    private void subHttpValidarUsuarioWithMaestros() {

        String email = edt_email.getText().toString().trim();
        String clave = edt_contra.getText().toString().trim();

        if (!email.isEmpty() && !clave.isEmpty()) {
            try {
                BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
                beanClienteUsuario.setEmail(email);
                beanClienteUsuario.setClave(clave);
                beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                String verificarTelefono = SDPreference.getMultiProcessString(context, "VerificarTelefono");
                beanClienteUsuario.setCelular(verificarTelefono);

                BeanConfig ioBeanConfig = new BeanConfig();
                ioBeanConfig.setCodApp("A");
                ioBeanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                ioBeanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                ioBeanConfig.setVersionName("99.7.6.8.0");
                ioBeanConfig.setVersionCode(4575);
                ioBeanConfig.setDeviceName(SDPhone.getDeviceName());
                ioBeanConfig.setVersionSDK(Build.VERSION.SDK_INT);
                ioBeanConfig.setImei(UtilOneSignal.fnOneSignalID());
                ioBeanConfig.setUpdateImei(true);

                beanClienteUsuario.setClientConfig(ioBeanConfig);

                Log.i(getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestros.email:[" + email + "]");
                new HttpValidarUsuario(ActFlujoLogin322.this, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_WITH_MAESTROS).execute2();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioWithMaestros>: " + e.getMessage());
            }
        } else {
            SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_login_ingrese_datos));
        }
    }

    /**
     * First login step: sends only the trimmed email under PROCESS_VALIDAR_USUARIO_CORREO, and the
     * reply's flow value decides the next view. An empty email shows an alert instead.
     */
    private void subHttpValidarUsuarioWithMaestrosCorreo() {

        String email = edt_email.getText().toString().trim();


        if (!email.isEmpty()) {
            // One fixed administrative email sends no request: it reveals the password field and
            // the instance button and hides Next, so the date-based key can be typed and checked
            // by validarInstancias.
            if (email.equals("root@instance.example")) {
                Toast.makeText(context, "INSTANCIA", Toast.LENGTH_SHORT).show();
                btnInstancia.setVisibility(View.VISIBLE);
                edt_contra.setVisibility(View.VISIBLE);
                cont_contra.setVisibility(View.VISIBLE);
                btnSiguiente.setVisibility(View.GONE);

            } else {
                try {
                BeanClienteUsuario usuario = new BeanClienteUsuario();
                    usuario.setEmail(email);

                Log.i(getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestrosCorreo.clienteUsuario:[" + BeanMapper.toJson(usuario) + "]");
                new HttpValidarUsuarioCorreo(ActFlujoLogin322.this, usuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_CORREO).execute2();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioWithMaestrosCorreo>: " + e.getMessage());
            }
            }
                    } else {
            SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_login_ingrese_datos));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In reset mode the back key only returns to the login form. Otherwise it shows a bottom sheet
     * whose message is msg_salir_aplicacion formatted with the app name, and confirming it exits
     * through SDActivityGestor.exitApplication.
     */
    @Override
    public void onBackPressed() {
        if (flagRecuperar) {
            flagRecuperar = false;
            subRecuperarContrasena();
        } else {
            String exit = String.format(getString(pe.com.renlerel.R.string.msg_salir_aplicacion), getString(com.belrofen.taxi.R.string.app_name));
            SDDialog.showBottomSheetWithCancel(context, exit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDActivityGestor sdActivityGestor = new SDActivityGestor();
                    sdActivityGestor.exitApplication(thisContext, false);
                }
            });
        }
    }

    /**
     * One handler for all buttons registered in subSetControles, matched by view identity in this
     * order.
     */
    @Override
    public void onClick(View view) {

        if (view == btnSiguiente) {

            subHttpValidarUsuarioWithMaestrosCorreo();

        } else if (view == btn_validar) {
            subHttpValidarUsuarioWithMaestros();
        } else if (view == buttonAtras) {
            btnSiguiente.setVisibility(View.VISIBLE);
            btn_validar.setVisibility(View.GONE);
            edt_email.setText("");
            cont_contra.setVisibility(View.GONE);
            mens_email_text.setVisibility(View.VISIBLE);
            containerveriemail.setVisibility(View.VISIBLE);
            ln_recuperarpass.setVisibility(View.GONE);
            btnIngresar.setVisibility(View.GONE);
            containerrecuperarpass.setVisibility(View.GONE);
            btnInstancia.setVisibility(View.GONE);
            btnRecuperarContra.setText(getString(pe.com.renlerel.R.string.mp_login_olvido_pass));
            mensajecabecera.setText(com.belrofen.taxi.R.string.str_msn_recibos_descuentos);
            subParamFacebook();
        } else if (view == btnRecuperarContra) {
            // Flips reset mode and lets subRecuperarContrasena redraw the panels for the new
            // value.
            if (flagRecuperar) {
                flagRecuperar = false;
                subRecuperarContrasena();
            } else {
                flagRecuperar = true;
                subRecuperarContrasena();
            }
        } else if (view == btnIngresar) {
            // Hides the keyboard first; the reset request is sent only while reset mode is active.
            keyboardHide();

            if (flagRecuperar) {
                subHttpRecuperarContrasena();
            }

        } else if (view == btnRegresarLogin) {

            // Returns from the sent-mail panel to the login panel.
            lytCorreoEnviado.setVisibility(View.GONE);
            lytLogin.setVisibility(View.VISIBLE);

        } else if (view == btnInstancia) {
            validarInstancias();
        } else if (view == btnfacebook) {
            // With no current access token, this starts a login asking for email and
            // public_profile read permissions and registers a callback that fetches the profile on
            // success. A cancel does nothing, and an error is only printed. With a token already
            // present, the profile is fetched directly.
            try {
                if (AccessToken.getCurrentAccessToken() == null) {
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Receives every HTTP result of this screen. getIdHttpResultado(process) classifies it as an
     * error or an OK, with or without a message, and getHttpConexion(process) supplies the request
     * code and the reply bean in its tag. Error replies for reset and social validation go to
     * subVerificarRespuesta. Facebook error replies are logged, except those whose text contains
     * the user-does-not-exist message. OK replies are routed by request code to the next screen or
     * to the save step.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + process);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(process));


        switch (getIdHttpResultado(process)) {
            case ERROR_NOMSG:
            case ERROR_MSG:
                try {
                    if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_WITH_MAESTROS) {
                        Log.e("Validacion", "Error Conexion;");
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                    } else if (getHttpConexion(process).getRequestCode() == PROCESS_RECUPERAR_CONTRASENA) {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subVerificarRespuesta(process);
                    } else if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_RED_SOCIAL) {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_RED_SOCIAL>:");
                        subVerificarRespuesta(process);


                    }else if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_FACEBOOK) {
                        try {
                            String dataShow = getHttpResultado(process);
                            // The match is case-insensitive because both the reply and the phrase
                            // are upper-cased before contains.
                            if (dataShow.toUpperCase().contains("Usuario no existe".toUpperCase())) {
                            }


                            else {
                                BeanClienteUsuario user = (BeanClienteUsuario) getHttpConexion(process).getTag();
                                String information = BeanMapper.toJson(user);
                                Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + information);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (getHttpResultado(process).toUpperCase().contains("Usuario no existe".toUpperCase())) {
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case OK_MSG:
            case OK_NOMSG:{
                Log.v("XXX", "Entro al primer caso");
                if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_CORREO) {

                    // This local shadows the field of the same name, so the first-step reply never
                    // replaces the field bean.
                    BeanClienteUsuario ioClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getTag();

                    // A null flow only logs an error and leaves the screen unchanged.
                    if (ioClienteUsuario.getValues().getFlujo() != null) {
                        Log.v("XXX", "Entro al values");
                        int valueFlow = Integer.parseInt(ioClienteUsuario.getValues().getFlujo());
                        // Flow 1, an existing account: reveals the password field, swaps Next for
                        // validate, shows the forgot-password link and hides the Facebook button.
                        if (valueFlow == 1) {
                            Log.w("VALOR FLUJO: ", ioClienteUsuario.getValues().getFlujo());
                            edt_contra.setVisibility(View.VISIBLE);
                            btnSiguiente.setVisibility(View.GONE);
                            btn_validar.setVisibility(View.VISIBLE);

                            cont_contra.setVisibility(View.VISIBLE);
                            ln_recuperarpass.setVisibility(View.VISIBLE);
                            btnfacebook.setVisibility(View.GONE);

                            Log.v("XXX", "CAJA TEXTO " + edt_email.getText());


                        } else if (valueFlow == 2) {
                            Log.w("VALORFLUJO 2: ", ioClienteUsuario.getValues().getFlujo());
                            Toast.makeText(getApplicationContext(), ioClienteUsuario.getResultado(), Toast.LENGTH_LONG).show();

                            final String valorCodigoActivacion = ioClienteUsuario.getValues().getCodigoActivacion();
                            Log.v("XXXCODIGO", "VALOR: " + ioClienteUsuario.getValues().getCodigoActivacion());
                            final String emailvalor = edt_email.getText().toString();
                            Intent goRegistroCorporativo322 = new Intent(ActFlujoLogin322.this, ActFlujoCorporativo322.class);

                            goRegistroCorporativo322.putExtra("codigovalor", valorCodigoActivacion);
                            goRegistroCorporativo322.putExtra("emailvalor", emailvalor);
                            startActivity(goRegistroCorporativo322);
                        }else if (valueFlow == 3) {
                            String emailuser = edt_email.getText().toString().trim();
                            Log.w("VALOR FLUJO 3: ", ioClienteUsuario.getValues().getFlujo());
                            Intent goRegistro322 = new Intent(ActFlujoLogin322.this, ActFlujoRegistro322.class);
                            goRegistro322.putExtra("emailuser", emailuser);
                            startActivity(goRegistro322);

                        } else {
                            Log.w("VALOR FLUJO: ", ioClienteUsuario.getValues().getFlujo());
                            Toast.makeText(getApplicationContext(), ioClienteUsuario.getResultado(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                    Log.e("XXX", "Error tipo de flujo nulo");
                    }
                }else if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_WITH_MAESTROS) {

                    BeanClienteUsuario ioClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getTag();
                    Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                    subValidarGuardarUsuarioWithMaestros(process);

                } else if (getHttpConexion(process).getRequestCode() == PROCESS_RECUPERAR_CONTRASENA) {
                    Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                    subCorreoEnviado(process);
                    lytCorreoEnviado.setVisibility(View.VISIBLE);
                    lytLogin.setVisibility(View.GONE);


                } else if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_RED_SOCIAL) {
                    Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>");
                    try {
                        final String pathImg = SDUtilImage.getNamedImagePath(getContext(), SDUtilImage.clientPrefix + ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
                        File fileSD = new File(pathImg);
                        if (fileSD.exists()) {
                            fileSD.delete();
                            Log.i("DELETE_FILE", "DELETE CORRECT");
                        }

                    } catch (Exception e) {

                        Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                        e.printStackTrace();

                    }

                    subValidarGuardarUsuarioWithMaestros(process);
                } else if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_FACEBOOK) {
                    try {
                        final String pathImg = SDUtilImage.getNamedImagePath(getContext(), SDUtilImage.clientPrefix + ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
                        File fileSD = new File(pathImg);
                        if (fileSD.exists()) {
                            fileSD.delete();
                            Log.i("DELETE_FILE", "DELETE CORRECT");
                        }

                    }catch (Exception e){
                        Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                        e.printStackTrace();
                    }

                    subValidarGuardarUsuarioWithMaestros(process);
                }
                break;
            }


        }


        Log.i("FinalsubAccDesMensaje", "Termino el flujo");
    }

    /**
     * Opens the activity class that ApplicationClass.getMainActivityClass() returns, with
     * FLAG_ACTIVITY_CLEAR_TOP, then finishes this activity so back does not return to the login
     * screen.
     */
    public void subGoToCamposDinamicos() {
        Intent goMainActivity;
        Class cls = ApplicationClass.getInstance2().getMainActivityClass();
        goMainActivity = new Intent(this, cls);
        goMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goMainActivity);
        finish();
    }

    /**
     * Same navigation as subGoToCamposDinamicos: the main activity class from ApplicationClass,
     * with CLEAR_TOP, and this activity is finished.
     */
    public void subGoToMapsActivity() {
        Intent goMainActivity;
        Class cls = ApplicationClass.getInstance2().getMainActivityClass();
        goMainActivity = new Intent(this, cls);
        goMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goMainActivity);
        finish();
    }

    /**
     * Saves a successful login reply and returns true only if both the user save and the
     * master-query execution succeed. It logs the login to ApplicationClass.logLogin with the
     * social flag true for the social-network and Facebook codes. It then replaces the
     * ioClienteUsuario field with the reply, with codigoIMEI overwritten by the current
     * UtilOneSignal ID and flagRealizandoPago reset to 0. Any exception is reported to Crashlytics
     * and gives false.
     */
    public boolean subGuardarUsuarioWithMaestros(long process) {

        try {
            BeanClienteUsuario ioClienteUsuarioResponse = (BeanClienteUsuario) getHttpConexion(process).getTag();
            if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_RED_SOCIAL || getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_FACEBOOK) {
                ApplicationClass.logLogin(ioClienteUsuarioResponse.getNombreCompleto(), true);
            } else {
                ApplicationClass.logLogin(ioClienteUsuarioResponse.getNombreCompleto(), false);
            }
            ioClienteUsuario = ioClienteUsuarioResponse;
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());

            ioClienteUsuario.setFlagRealizandoPago(0);

            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(ioClienteUsuario));
            DaoMaestros ioDaoMaestro = new DaoMaestros(this);
            // DAO errors are forwarded to Crashlytics; the inner try keeps a failure of the
            // reporting itself from escaping into the DAO.
            DaoMaestros.INotifyError notifyError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics ioFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        ioFirebaseCrashlytics.recordException(e);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            boolean res1 = ioDaoMaestro.guardarClienteUsuario(ioClienteUsuario, notifyError);

            // The && short-circuits, so the master queries from getLstQueryMaestro run only after
            // the user was saved.
            return res1 && ioDaoMaestro.ejecutarQueryMaestros(ioClienteUsuarioResponse.getLstQueryMaestro(), notifyError);

        } catch (Exception e) {
            // Reported inside its own try so that a Crashlytics failure cannot hide the false
            // result below.
            try {
                FirebaseCrashlytics ioFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
                ioFirebaseCrashlytics.recordException(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
        }
        return false;
    }

    /**
     * Base-class setup hook: sets the layout, wires the click listeners, and puts the screen in
     * the email-only first step. It then starts the polling timer, applies the phone,
     * forced-logout and instance preferences, builds the instance sheet and the Facebook
     * CallbackManager, may show the welcome dialog, and finally blanks four payment and service
     * preferences.
     */
    @Override
    protected void subSetControles() {
        setContentView(com.belrofen.taxi.R.layout.activity_flujo_login_322);

        configOneSignal();
        btnSiguiente.setOnClickListener(this);
        btn_validar.setOnClickListener(this);
        buttonAtras.setOnClickListener(this);
        btnRecuperarContra.setOnClickListener(this);
        btnIngresar.setOnClickListener(this);
        btnRegresarLogin.setOnClickListener(this);
        btnInstancia.setOnClickListener(this);
        btnfacebook.setOnClickListener(this);
        btnSiguiente.setVisibility(View.VISIBLE);
        btn_validar.setVisibility(View.GONE);
        edt_email.setText("");
        cont_contra.setVisibility(View.GONE);
        mens_email_text.setVisibility(View.VISIBLE);
        containerveriemail.setVisibility(View.VISIBLE);
        ln_recuperarpass.setVisibility(View.GONE);
        btnIngresar.setVisibility(View.GONE);
        containerrecuperarpass.setVisibility(View.GONE);
        btnInstancia.setVisibility(View.GONE);
        txvInstancia.setVisibility(View.GONE);

        // Runs after btnSiguiente is made visible just above, which subParamFacebook requires
        // before it changes the Facebook button.
        subParamFacebook();
        contadorMili();
        String valorTelefono = SDPreference.getMultiProcessString(context, "VerificarTelefono");
        if (!valorTelefono.isEmpty()) {
            regp_edt_tele_user.setText(valorTelefono);
            Log.v("XXX","valortele "+ valorTelefono);
        }else {
            regp_edt_tele_user.setText("");
        }


        // Shows the forced-logout notice at most once per flag set; see valorForzarLogout.
        valorForzarLogout();
        String valorInstancia = Util.getInstancia(context);

        // A non-empty stored instance is shown in a label and a long toast; an empty one keeps the
        // label hidden.
        if (!valorInstancia.isEmpty()) {
            txvInstancia.setText(valorInstancia);
            txvInstancia.setVisibility(View.VISIBLE);
            Toast.makeText(context, "INSTANCIA " + valorInstancia, Toast.LENGTH_LONG).show();
            Log.v("INSTANCIA","XXX "+valorInstancia);

        } else {
            txvInstancia.setVisibility(View.GONE);
            Log.v("INSTANCIA", "XXX " + valorInstancia);
        }

        // Must run before validarInstancias can be used, because that method fills rcvInstancias
        // and shows dialogMotivoCancel built here.
        subCreateDialogInstancias();

        // Created before any Facebook button press, which registers the login callback against it.
        callbackManager = CallbackManager.Factory.create();


                    // Copies into the inputs whatever email and password the field bean holds at
                    // this point.
                    edt_email.setText(ioClienteUsuario.getEmail());
                    edt_contra.setText(ioClienteUsuario.getClave());

        // Replaces the activity-wide listener set above for btn_validar: in reset mode it sends
        // the reset request, otherwise the email-and-password check, after hiding the keyboard.
        btn_validar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardHide();

                if (flagRecuperar) {
                    subHttpRecuperarContrasena();
                } else {
                    subHttpValidarUsuarioWithMaestros();
                }

            }
        });

        // The welcome dialog is built every time but shown only when Parameters.isLoginDialogShown
        // is true and "PREF_KEY_L_BIENVENIDO" is still empty. Its accept button stores "OK" there,
        // so the dialog appears once.
        SDDialogBuilder builder = new SDDialogBuilder(this, com.belrofen.taxi.R.layout.dialog_bienvenido);
        builder.setTitleEmpty(true);

        if (Parameters.isLoginDialogShown(this)) {
            final String valorPreference = SDPreference.getMultiProcessString(ActFlujoLogin322.this, "PREF_KEY_L_BIENVENIDO");
            if (valorPreference.isEmpty()) {
                Button buttonDialogBienvenido = (Button) builder.findViewById(com.belrofen.taxi.R.id.dlg_bienvenido_aceptar);
                buttonDialogBienvenido.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SDPreference.putMultiProcessString(getContext(), "PREF_KEY_L_BIENVENIDO", "OK");
                        adBienvenida.dismiss();
                    }
                });

                adBienvenida = builder.create();
                adBienvenida.show();
            }
        }


        // Blanks the stored payment type, service type and both card preferences each time this
        // screen is set up.
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_PAGO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_CARD", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", "");

    }

    /**
     * Opens the instance picker when the email equals the fixed administrative email and the
     * password equals the current time formatted as "yyyyhhMM": four-digit year, then two-digit
     * 12-hour clock hour, then two-digit month. For example, any time from 2:00 to 2:59 in May,
     * morning or afternoon, gives the year followed by "0205", and the key changes every hour. Any
     * other input toasts the wrong-credentials message and returns false.
     */
    private boolean validarInstancias() {

        Date mDate = new Date();
        CharSequence clave = DateFormat.format("yyyyhhMM", mDate);
        String claveLarga = clave.toString();
        String correoIntancia = edt_email.getText().toString().trim();
        String claveInstancia = edt_contra.getText().toString().trim();

        if (correoIntancia.equals("root@instance.example") && claveInstancia.equals(claveLarga)) {

            // Fixed list of three instances; the stored "PREF_KEY_INSTANCIA" is matched
            // case-insensitively to preselect its row, and row 0 is used when nothing matches.
            ArrayList<String> lstInstancias = new ArrayList<>();
            lstInstancias.add("PRODUCCION");
            lstInstancias.add("CERTIFICACION");
            lstInstancias.add("DESARROLLO");
            int positionInstancia = 0;

            String valorPreference = SDPreference.getMultiProcessString(context, "PREF_KEY_INSTANCIA");

            for (int i = 0; i < lstInstancias.size(); i++) {
                String iInstacia = lstInstancias.get(i);
                if (iInstacia.equalsIgnoreCase(valorPreference)) {
                    positionInstancia = i;
                    break;
                }
            }

            // The adapter is attached before the sheet is shown, which the sheet's accept button
            // relies on.
            adapterInstancias = new AdapterInstancias(lstInstancias, positionInstancia, context);
            rcvInstancias.setAdapter(adapterInstancias);

            dialogMotivoCancel.show();

            return true;
        } else {
            Toast.makeText(context, "Credenciales incorrectas", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Redraws the panels for the current flagRecuperar value. When true, it shows the reset panel
     * and its send button, hides the password and validate controls, clears both inputs and sets
     * the reset instructions as header. When false, it returns to the password step, not the
     * email-only step, with validate and the forgot-password link shown, Next hidden and both
     * inputs cleared.
     */
    private void subRecuperarContrasena() {
        if (flagRecuperar) {
            btnRecuperarContra.setText(getString(pe.com.renlerel.R.string.mp_login_cuenta_login));
            edt_email.setText("");
            edt_contra.setText("");
            mensajecabecera.setText("Ingrese su email, le llegará un correo con un link para resetear su contraseña");
            edt_contra.setVisibility(View.GONE);
            cont_contra.setVisibility(View.GONE);
            btnIngresar.setVisibility(View.VISIBLE);
            containerveriemail.setVisibility(View.GONE);
            containerrecuperarpass.setVisibility(View.VISIBLE);
            btn_validar.setVisibility(View.GONE);

        } else {

            containerveriemail.setVisibility(View.VISIBLE);
            containerrecuperarpass.setVisibility(View.GONE);
            edt_contra.setVisibility(View.VISIBLE);
            mensajecabecera.setText("Recibirás tus recibos y descuentos.");
            btnRecuperarContra.setText(getString(pe.com.renlerel.R.string.mp_login_olvido_pass));
            edt_email.setText("");
            btnIngresar.setVisibility(View.GONE);
            cont_contra.setVisibility(View.VISIBLE);
            edt_contra.setText("");
            btn_validar.setVisibility(View.VISIBLE);
            btnSiguiente.setVisibility(View.GONE);
            ln_recuperarpass.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Saves the reply through subGuardarUsuarioWithMaestros; on success it reads
     * hasCamposDinamicos and navigates away, otherwise it shows the could-not-save toast and stays
     * on this screen.
     */
    private void subValidarGuardarUsuarioWithMaestros(long process) {
        Log.v("XXX","Entro al subValidarGuardarUsuarioWithMaestros");
        final boolean ok = subGuardarUsuarioWithMaestros(process);
        if (ok) {
            ibCamposDinamicos = Util.hasCamposDinamicos(this);

            subGoToValidate();

        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Reads the reset reply from the connection tag and toasts the server's message only when its
     * flag is CORREO_NO_EXISTE or ERROR.
     */
    private void subVerificarRespuesta(long process) {

        BeanResetearClave ioResetearClave = (BeanResetearClave) getHttpConexion(process).getTag();
        int flagRespuesta = ioResetearClave.getFlagRespuestaWeb();

        if (flagRespuesta == CORREO_NO_EXISTE) {
            SDToast.show(this, ioResetearClave.getResultado());
            return;
        } else if (flagRespuesta == ERROR) {
            SDToast.show(this, ioResetearClave.getResultado());
            return;
        }
    }

    /**
     * Changes the Facebook button only while btnSiguiente is visible, following
     * Parameters.isFacebookShown. In the password or reset step, its visibility is left as it is.
     */
    private void subParamFacebook() {
        try {

            if(btnSiguiente.getVisibility() == View.VISIBLE && Parameters.isFacebookShown(context)) {
                btnfacebook.setVisibility(View.VISIBLE);
            }  else if(btnSiguiente.getVisibility() == View.VISIBLE && !Parameters.isFacebookShown(context)) {
                btnfacebook.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * When the multi-process preference "VerificarForzarLogout" is "1", shows a notice asking the
     * user to log in again and writes "0" back, so the notice appears once per flag set. Any
     * exception is printed.
     */
    private void valorForzarLogout() {
        try {
            String valorForzar = SDPreference.getMultiProcessString(context, "VerificarForzarLogout");
            if (valorForzar.equals("1")) {
                Log.v("XXXX","Entro a forzar");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("Se ha realizado un cambio en su perfil de usuario, por favor vuelva a iniciar sesión.").setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.show();
                SDPreference.putMultiProcessString(context, "VerificarForzarLogout", "0");
            }else if (valorForzar.equals(1)) {
                 } else {
                Log.v("XXXX","Else entro a forzar");
                 }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
