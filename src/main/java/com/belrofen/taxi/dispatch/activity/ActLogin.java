/*
 * Runs the taxi app's login screen, which has two modes: email and password sign-in, and password
 * recovery. flagRecuperar chooses the mode, and subRecuperarContrasena redraws the views to match
 * it. Sign-in, Facebook and recovery requests are sent through HTTP helpers, each with a request
 * code. Their replies come back in subAccDesMensaje, which routes on that code and the result. A
 * validated user is stored locally together with its master-data queries, and then the main
 * activity is opened. Facebook sign-in runs through CallbackManager and a Graph "me" request,
 * whose fields are kept so a registration screen can be prefilled when the account is unknown.
 */
package com.belrofen.taxi.dispatch.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanCamposXMLCombo;
import pe.com.renlerel.bean.BeanCamposXMLTexto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpValidarAccesoEmailApiFB;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Screen fields are bound by id through SDBindView annotations. They are available once
 * subSetControles has called setContentView.
 */
public class ActLogin extends SDCompactActivityCustom {

    @SDBindView(R.id.edt_login_contra)
    EditText edtClave;
    @SDBindView(R.id.edt_login_email)
    EditText edtEmail;
    @SDBindView(R.id.btn_login_ingresar)
    View btnIngresar;
    @SDBindView(R.id.btn_registrar)
    TextView btnRegistrar;
    @SDBindView(R.id.btn_recuperar_contra)
    TextView btnRecuperarContra;
    @SDBindView(R.id.btn_regresar_login)
    View btnRegresarLogin;
    @SDBindView(R.id.btn_register_atras)
    View buttonAtras;
    @SDBindView(R.id.mensaje_nocuenta)
    TextView ocultar_mensaje_nocuenta;
    @SDBindView(R.id.login_lyt_contrasena)
    LinearLayout login_lyt_contrasena;
    @SDBindView(R.id.edt_icon_email)
    ImageView iconEmail;
    @SDBindView(R.id.btn_login_atras)
    Button btnLoginAtras;
    @SDBindView(R.id.txv_login_email)
    TextView txvLoginEmail;
    @SDBindView(R.id.txt_atras)
    TextView txt_atras;

    @SDBindView(R.id.lyt_correo_enviado)
    LinearLayout lytCorreoEnviado;

    @SDBindView(R.id.lyt_login)
    LinearLayout lytLogin;
    @SDBindView(R.id.txv_login)
    TextView txvLogin;
    @SDBindView(R.id.btn_login_with_facebook)
    Button btnLoginWithFacebook;


    @SDBindView(R.id.viewLogo)
    View viewLogo;
    @SDBindView(R.id.viewTitle)
    View viewTitle;

    @SDBindView(R.id.menuLinearLayout)
    LinearLayout menulinearlayout;

    private final int CORREO_NO_EXISTE = 2;
    private final int ERROR = 0;
    /**
     * Request codes passed to the HTTP helpers. getHttpConexion(idHttp).getRequestCode() returns
     * them, so subAccDesMensaje can tell which request a reply belongs to.
     */
    private final int PROCESS_RECUPERAR_CONTRASENA = 3;
    private final int PROCESS_VALIDAR_USUARIO_FACEBOOK = 5;
    private final int PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6;

    /**
     * True while the screen is in password-recovery mode. The recovery link toggles it, while
     * back, a sent recovery mail and btnLoginAtras clear it. The enter button reads it to choose
     * between a reset request and a sign-in.
     */
    private boolean flagRecuperar = false;
    /**
     * Set from Util.hasCamposDinamicos after a user is saved, and read by subGoToValidate to pick
     * the next screen.
     */
    private boolean ibCamposDinamicos = false;
    /**
     * Starts as an empty bean and may be replaced from the launch extras. Its email and password
     * prefill the form, and its client type and id go into every BeanConfig sent. After a
     * successful login it holds the server's user bean.
     */
    private BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();

    /**
     * Welcome dialog, kept in a field so its accept button can dismiss it.
     */
    private AlertDialog adBienvenida;
    /**
     * Filled by the Graph callback with email, first_name and last_name. It must be set before
     * showDialogRegisterParticular runs, because that method passes it as the registration extras.
     */
    private Bundle bundleExtrasRegistro;
    private CallbackManager callbackManager;
    /**
     * Captures the activity itself so anonymous listeners can pass it where a Context is needed.
     */
    private Context thisContext = this;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Facebook SDK so LoginManager's registered FacebookCallback
        // receives the login outcome. callbackManager is created in subSetControles.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // In recovery mode, back returns to the login layout instead of offering to exit.
        if (flagRecuperar) {
            flagRecuperar = false;
            subRecuperarContrasena();
        } else {

            String app_name = getString(R.string.app_name);
            // Fills the app name into the exit-confirmation message before showing it in a bottom
            // sheet with a cancel option.
            String query = String.format(getString(pe.com.renlerel.R.string.msg_salir_aplicacion), app_name);

            SDDialog.showBottomSheetWithCancel(context, query,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            new SDActivityGestor().exitApplication(thisContext, false);
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setStatusBarDark(true);

        // The user bean from the launch extras, given as JSON under "BeanUsuario", is parsed
        // before super.onCreate. subSetControles copies its email and password into the fields, so
        // the bean must be loaded before the controls are set up.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String xbeanUsuario = extras.getString("BeanUsuario");
            if (xbeanUsuario != null) {
                ioClienteUsuario = BeanMapper.fromJson(
                        xbeanUsuario, BeanClienteUsuario.class);
            }
        }

        super.onCreate(savedInstanceState);
        try {
            // Reads the signing certificates of the named package and logs the Base64 SHA digest
            // of each one under the KeyHash tag. If the package or the digest algorithm is not
            // found, the exception is swallowed and startup goes on without output.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = getPackageManager().getPackageInfo("com.belrofen.taxi3222222", PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    private void configOneSignal() {
    }

    /**
     * Removes the entries listed directly in SDUtilImage's image directory. Results of the
     * individual deletes are not checked.
     */
    private void deletePhoto() {
        // Get directory
        String path = SDUtilImage.getImageDir(getContext());
        File dir = new File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // Delete all files
            for (String child : children) {
                File file = new File(dir, child);
                file.delete();
            }
        }
    }

    /**
     * Asks the Graph API for the logged-in Facebook user's id, names and email, using the current
     * access token.
     */
    private void getRequestValuesFacebook() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        Log.e("RequestValuesFacebook", "getRequestValuesFacebook = " + object.toString());
                        // org.json getString throws when a field is absent, for example when no
                        // email is returned. In that case the catch prints the trace, and neither
                        // the bundle nor the validation goes ahead.
                        try {
                            bundleExtrasRegistro = new Bundle();
                            bundleExtrasRegistro.putString("email", object.getString("email"));
                            bundleExtrasRegistro.putString("first_name", object.getString("first_name"));
                            bundleExtrasRegistro.putString("last_name", object.getString("last_name"));

                            // Validation is started only after the bundle is filled, so a "user
                            // does not exist" reply can hand these values to the registration
                            // screen.
                            subHttpValidarUsuarioFacebook(object.getString("email"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Limits the Graph response to these four fields.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Shows the server's result text from the reset reply, then drops out of recovery mode and
     * redraws the login layout.
     */
    private void subCorreoEnviado(long idHttp) {
        BeanResetearClave oBeanResetearClave = (BeanResetearClave) getHttpConexion(idHttp).getTag();
        SDToast.show(this, oBeanResetearClave.getResultado());
        flagRecuperar = false;
        subRecuperarContrasena();
    }

    /**
     * Both targets open ApplicationClass's main activity class. The flag only picks which method
     * starts it.
     */
    private void subGoToValidate() {
        if (ibCamposDinamicos) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * Saves each combo's item list through DaoMaestros, skipping combos whose list is null, and
     * counts the saves that report false. For example, three combos with one failed save give cont
     * = 1 and a false result. Any exception, including a null combo list, also returns false.
     */
    private boolean subGuardarCamposXMLComboItems(
            BeanDescMaestros beanDescMaestros) {

        int cont = 0;
        List<BeanCamposXMLCombo> beanCamposXMLCombos = beanDescMaestros
                .getListBeanCamposXMLCombo();
        try {
            DaoMaestros dao = new DaoMaestros(this);
            for (BeanCamposXMLCombo oBean : beanCamposXMLCombos) {
                if (oBean.getLstBeanCamposXMLComboItems() != null && !dao.guardarCamposXMLComboItems(oBean.getLstBeanCamposXMLComboItems())) {
                    cont++;
                }
            }

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "Error <subGuardarCamposXMLComboItems>: "
                            + ex.getMessage());

            return false;
        }

        if (cont > 0) {

            return false;
        }
        return true;
    }

    /**
     * Sends a password-reset request for the typed email. The reply arrives in subAccDesMensaje
     * under PROCESS_RECUPERAR_CONTRASENA.
     */
    private void subHttpRecuperarContrasena() {

        String email = edtEmail.getText().toString().trim();

        if (email.isEmpty()) {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mp_login_ingrese_email));
            return;
        }

        try {
            BeanResetearClave _BeanResetearClave = new BeanResetearClave();
            // The request bean is sent as JSON built by BeanMapper.
            _BeanResetearClave.setEmail(email);
            new WSServiciosCliente(this, PROCESS_RECUPERAR_CONTRASENA)
                    .resetearClave(BeanMapper.toJson(_BeanResetearClave), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: "
                    + ex.getMessage());

        }
    }

    /**
     * Validates a Facebook user by the email returned from the Graph API. The password comes from
     * the form field and may be empty on this path.
     */
    private void subHttpValidarUsuarioFacebook(String email) {

        String mEmail = email.trim();
        String mPassword = edtClave.getText().toString().trim();
        if (mEmail.isEmpty()) {
            SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_login_facebook_no_email));
            return;
        }

        try {
            Log.e(getClass().getSimpleName(), "<subHttpValidarUsuarioFacebook>: ");
            BeanClienteUsuario clienteUsuario = new BeanClienteUsuario();
            clienteUsuario.setEmail(mEmail);
            clienteUsuario.setClave(mPassword);
            // The OneSignal id is sent both as the user's IMEI code and as the config's IMEI, and
            // setUpdateImei(true) goes with it.
            clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            clienteUsuario.setCelular((UtilClient.hasPhonePermission(thisContext)) ? Util.getPhoneId(thisContext) : Util.getPhoneId(thisContext));

            BeanConfig clientConfig = new BeanConfig();
            clientConfig.setCodApp("A");
            // Client type and id come from ioClienteUsuario, so they are empty or the values from
            // the launch extras until a login succeeds.
            clientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            clientConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            clientConfig.setVersionName("99.7.6.8.0");
            clientConfig.setVersionCode(4575);
            clientConfig.setDeviceName(SDPhone.getDeviceName());
            clientConfig.setVersionSDK(Build.VERSION.SDK_INT);
            clientConfig.setImei(UtilOneSignal.fnOneSignalID());
            clientConfig.setUpdateImei(true);
            clienteUsuario.setClientConfig(clientConfig);


            // The reply comes back in subAccDesMensaje under PROCESS_VALIDAR_USUARIO_FACEBOOK.
            new HttpValidarAccesoEmailApiFB(this, clienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_FACEBOOK).execute();

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
        }
    }

    /**
     * Email and password sign-in. Both fields are trimmed and must be non-empty, otherwise an
     * alert is shown and nothing is sent.
     */
    private void subHttpValidarUsuarioWithMaestros() {

        String email = edtEmail.getText().toString().trim();
        String password = edtClave.getText().toString().trim();
        if (email.isEmpty() || password.isEmpty()) {

            SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_login_ingrese_datos));
            return;
        }

        try {

            BeanClienteUsuario clienteUsuario = new BeanClienteUsuario();
            clienteUsuario.setEmail(email);
            clienteUsuario.setClave(password);
            clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            // The phone number is taken from the multi-process preference "VerificarTelefono", not
            // from the device.
            clienteUsuario.setCelular(SDPreference.getMultiProcessString(context, "VerificarTelefono"));

            BeanConfig clientConfig = new BeanConfig();
            clientConfig.setCodApp("A");
            clientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            clientConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            clientConfig.setVersionName("99.7.6.8.0");
            clientConfig.setVersionCode(4575);
            clientConfig.setDeviceName(SDPhone.getDeviceName());
            clientConfig.setVersionSDK(Build.VERSION.SDK_INT);
            clientConfig.setImei(UtilOneSignal.fnOneSignalID());
            clientConfig.setUpdateImei(true);
            clienteUsuario.setClientConfig(clientConfig);

            // The password is kept out of the log
            Log.i(getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestros.clienteUsuario:[" + clienteUsuario.getEmail() + "]");
            // The reply is handled in subAccDesMensaje under
            // PROCESS_VALIDAR_USUARIO_WITH_MAESTROS.
            new HttpValidarUsuario(this, clienteUsuario,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_VALIDAR_USUARIO_WITH_MAESTROS)
                    .execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioWithMaestros>: "
                    + ex.getMessage());
        }
    }

    /**
     * Redraws the screen for the current flagRecuperar value and clears both input fields.
     * Client.isLoaded selects one of two layouts. When loaded, the menu, login text and back label
     * are hidden or shown. When not loaded, the email label text, icon and btnLoginAtras are
     * switched instead.
     */
    private void subRecuperarContrasena() {

        if (Client.isLoaded(context)) {

            // Recovery mode keeps only the email field and the logo, and the link text changes to
            // return to login.
            if (flagRecuperar) {
                menulinearlayout.setVisibility(View.GONE);
                txvLogin.setVisibility(View.GONE);
                txt_atras.setVisibility(View.GONE);
                login_lyt_contrasena.setVisibility(View.GONE);
                ocultar_mensaje_nocuenta.setVisibility(View.GONE);
                btnRecuperarContra.setText(getString(pe.com.renlerel.R.string.mp_login_cuenta_login));
                edtClave.setText("");
                edtEmail.setText("");
                btnRegistrar.setVisibility(View.GONE);
                btnLoginWithFacebook.setVisibility(View.GONE);
                viewLogo.setVisibility(View.VISIBLE);
                viewTitle.setVisibility(View.GONE);
                btnLoginAtras.setVisibility(View.GONE);


            } else {
                txvLogin.setVisibility(View.VISIBLE);
                txt_atras.setVisibility(View.VISIBLE);
                menulinearlayout.setVisibility(View.VISIBLE);
                ocultar_mensaje_nocuenta.setVisibility(View.VISIBLE);
                login_lyt_contrasena.setVisibility(View.VISIBLE);
                btnRecuperarContra.setText(getString(pe.com.renlerel.R.string.mp_login_olvido_pass));
                edtClave.setText("");
                edtEmail.setText("");
                btnRegistrar.setVisibility(View.GONE);
                btnLoginWithFacebook.setVisibility(View.VISIBLE);
                viewLogo.setVisibility(View.GONE);
                viewTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (flagRecuperar) {

                login_lyt_contrasena.setVisibility(View.GONE);
                btnRecuperarContra.setText(getString(pe.com.renlerel.R.string.mp_login_cuenta_login));
                edtClave.setText("");
                edtEmail.setText("");
                iconEmail.setVisibility(View.GONE);
                txvLoginEmail.setText("EMAIL");
                btnRegistrar.setVisibility(View.GONE);
                btnLoginWithFacebook.setVisibility(View.GONE);
                viewLogo.setVisibility(View.VISIBLE);
                viewTitle.setVisibility(View.GONE);
                btnLoginAtras.setVisibility(View.VISIBLE);


            } else {
                btnLoginAtras.setVisibility(View.GONE);
                login_lyt_contrasena.setVisibility(View.VISIBLE);
                btnRecuperarContra.setText(getString(pe.com.renlerel.R.string.mp_login_olvido_pass));
                edtClave.setText("");
                edtEmail.setText("");
                txvLoginEmail.setText("USERNAME / EMAIL");
                iconEmail.setVisibility(View.VISIBLE);
                btnRegistrar.setVisibility(View.VISIBLE);
                btnLoginWithFacebook.setVisibility(View.VISIBLE);
                viewLogo.setVisibility(View.GONE);
                viewTitle.setVisibility(View.VISIBLE);
            }


            // The listener is set again on each redraw of this layout. btnLoginAtras is visible
            // only in recovery mode here.
            btnLoginAtras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    login_lyt_contrasena.setVisibility(View.VISIBLE);
                    edtClave.setText("");
                    edtEmail.setText("");
                    // performClick runs the recovery toggle: flagRecuperar goes from true to false
                    // and the login layout is redrawn. The lines after it then set the same login
                    // views again.
                    btnRecuperarContra.performClick();
                    txvLoginEmail.setText("USERNAME / EMAIL");
                    iconEmail.setVisibility(View.VISIBLE);
                    btnRegistrar.setVisibility(View.VISIBLE);
                    btnLoginWithFacebook.setVisibility(View.VISIBLE);
                    viewLogo.setVisibility(View.GONE);
                    viewTitle.setVisibility(View.VISIBLE);
                    btnLoginAtras.setVisibility(View.GONE);
                }
            });
        }


    }

    /**
     * Asks whether to register with the Facebook data. On accept it opens ActRegistroParticular
     * with bundleExtrasRegistro and closes this screen.
     */
    public void showDialogRegisterParticular() {
        String DIALOG_SUBJECT = getString(pe.com.renlerel.R.string.mp_login_facebook);
        SDDialog.showAlertWithCancel(this, DIALOG_SUBJECT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LLAMAR ACTIVIDAD
                Intent intent = new Intent(context, ActRegistroParticular.class);
                intent.putExtras(bundleExtrasRegistro);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void subAccDesMensaje(long idHttp) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + idHttp);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(idHttp));


        // Routes a finished HTTP request by its request code and then by its result code, both
        // read through the base class. Results not listed are ignored.
        switch (getHttpConexion(idHttp).getRequestCode()) {

            case PROCESS_RECUPERAR_CONTRASENA:
                switch (getIdHttpResultado(idHttp)) {
                    // A reset reply without a message goes to subVerificarRespuesta, which shows
                    // the server text only for some flag values.
                    case ERROR_NOMSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subVerificarRespuesta(idHttp);
                        break;
                    case OK_MSG:
                    case OK_NOMSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subCorreoEnviado(idHttp);
                        // The login layout is swapped for the "mail sent" panel after
                        // subCorreoEnviado has reset the mode. btnRegresarLogin swaps it back.
                        lytCorreoEnviado.setVisibility(View.VISIBLE);
                        lytLogin.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            // Only successful sign-in replies are handled. The other results fall through to
            // default with no action here.
            case PROCESS_VALIDAR_USUARIO_WITH_MAESTROS:
                switch (getIdHttpResultado(idHttp)) {
                    case OK_NOMSG:
                    case OK_MSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                        subValidarGuardarUsuarioWithMaestros(idHttp);
                        break;
                    default:
                        break;
                }
                break;
            case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                switch (getIdHttpResultado(idHttp)) {

                    case OK_NOMSG:
                    case OK_MSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>");

                        //---------------DELETE IMAGE --------------\\
                        try {
                            // Deletes the cached image named clientPrefix plus the client id from
                            // ApplicationClass.refreshUsuario(). This happens before
                            // subValidarGuardarUsuarioWithMaestros saves the new user. A failure
                            // is logged and does not stop the login.
                            String existingImagePath = SDUtilImage.getNamedImagePath(
                                    getContext(),
                                    SDUtilImage.clientPrefix + ApplicationClass.getInstance().refreshUsuario().getIdCliente());
                            File imageFile = new File(existingImagePath);
                            if (imageFile.exists()) {
                                imageFile.delete();
                                Log.i("DELETE_FILE", "DELETE CORRECT");
                            }
                        } catch (Exception e) {
                            Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                            e.printStackTrace();

                        }
                        //---------------------DELETE-IMAGE-------------------------\\

                        subValidarGuardarUsuarioWithMaestros(idHttp);
                        break;

                    case ERROR_MSG:
                    case ERROR_NOMSG:

                        try {
                            // Both sides are upper-cased, so the match ignores case. For example,
                            // "Error: usuario no existe." contains "USUARIO NO EXISTE" and leads
                            // to the registration prompt.
                            String obtenerMensajeEnviado = getHttpResultado(idHttp).toUpperCase();
                            String compararMensaje = "Usuario no existe".toUpperCase();

                            if (obtenerMensajeEnviado.toUpperCase().contains(compararMensaje)) {
                                showDialogRegisterParticular();
                            } else {
                                // Any other error only logs the sent bean as JSON, and the user
                                // gets no feedback from this branch.
                                String json = BeanMapper.toJson((BeanClienteUsuario) getHttpConexion(idHttp).getTag());
                                Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
     * Opens the main activity class with FLAG_ACTIVITY_CLEAR_TOP and finishes the login screen so
     * it is not left on the back stack.
     */
    public void subGoToCamposDinamicos() {

        Intent intent = new Intent(ActLogin.this, ApplicationClass.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Movemos el activity.
     */
    public void subGoToMapsActivity() {
        Intent intent = new Intent(ActLogin.this, ApplicationClass.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Opens personal registration without finishing this screen, so back can return here.
     */
    public void subGoToRegistrar() {
        Intent intent = new Intent(this, ActRegistroParticular.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens corporate registration the same way, leaving this screen open.
     */
    public void subGoToRegistroCorporativo() {
        Intent intent = new Intent(this, ActRegistroCorporativo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Stores the server's user bean locally and then runs its master-data queries. It returns true
     * only when both DaoMaestros calls succeed. Exceptions, and errors reported by the DAO through
     * notifyError, are recorded in Crashlytics. A failure inside Crashlytics itself is caught so
     * it cannot escape.
     */
    public boolean subGuardarUsuarioWithMaestros(long idHttp) {
        try {
            // -----------REPLACE USER --------------
            BeanClienteUsuario beanClienteUsuario = (BeanClienteUsuario) getHttpConexion(
                    idHttp).getTag();

            // The second argument of logLogin is true only for the Facebook path.
            if (getHttpConexion(idHttp).getRequestCode() == PROCESS_VALIDAR_USUARIO_FACEBOOK) {
                ApplicationClass.logLogin(beanClienteUsuario.getNombreCompleto(), true);
            } else {
                ApplicationClass.logLogin(beanClienteUsuario.getNombreCompleto(), false);
            }

            // ioClienteUsuario now points to the same object as beanClienteUsuario, so the two
            // updates below apply to the one bean that gets saved.
            this.ioClienteUsuario = beanClienteUsuario;

            beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            // The payment-in-progress flag is reset to 0 before saving.
            this.ioClienteUsuario.setFlagRealizandoPago(0);

            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: "
                    + BeanMapper.toJson(this.ioClienteUsuario));

            // --------------END USER-----------------

            DaoMaestros oDaoMaestros = new DaoMaestros(this);
            DaoMaestros.INotifyError notifyError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception ex) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    } catch (Exception xe) {
                        xe.printStackTrace();
                    }
                }
            };


            if (oDaoMaestros.guardarClienteUsuario(this.ioClienteUsuario, notifyError)) {
                // Master queries run only after the user row has saved.
                if (oDaoMaestros.ejecutarQueryMaestros(beanClienteUsuario.getLstQueryMaestro(), notifyError)) {

                    return true;
                }
            }

        } catch (Exception ex) {
            try {
                FirebaseCrashlytics.getInstance().recordException(ex);
            } catch (Exception xe) {
                xe.printStackTrace();
            }
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: "
                    + ex.getMessage());
        }

        return false;
    }

    /**
     * Sets up the screen after the layout is inflated. It creates the Facebook callback manager,
     * wires every button, prefills the form from ioClienteUsuario, may show the welcome dialog,
     * clears cached photos, loads Client data when needed and resets payment preferences.
     */
    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_login);

        configOneSignal();

        // Must exist before any Facebook login result reaches onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        buttonAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActChoose.class);
                startActivity(intent);
                finish();
            }
        });

        btnLoginWithFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a current token, the SDK login asks for email and public_profile and the
                // Graph request runs on success. With a token, the Graph request is sent at once.
                // A cancel does nothing, and an error only prints its trace.
                if (AccessToken.getCurrentAccessToken() == null) {
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
                    LoginManager.getInstance()
                            .registerCallback(callbackManager
                                    , new FacebookCallback<LoginResult>() {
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


        //Seteamos el email ingresado.
        edtEmail.setText(ioClienteUsuario.getEmail());
        edtClave.setText(ioClienteUsuario.getClave());

        // Flips between login and recovery mode and redraws the screen.
        btnRecuperarContra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagRecuperar) {
                    flagRecuperar = false;
                    subRecuperarContrasena();
                } else {
                    flagRecuperar = true;
                    subRecuperarContrasena();
                }
            }
        });

        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the request is started. The current mode chooses
                // between a password reset and a sign-in.
                keyboardHide();

                if (flagRecuperar) {

                    subHttpRecuperarContrasena();
                } else {
                    subHttpValidarUsuarioWithMaestros();
                }
            }
        });

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToRegistrar();
            }
        });
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_bienvenido);
        builder.setTitleEmpty(true);
        // The welcome dialog appears only when Parameters enables it and "PREF_KEY_L_BIENVENIDO"
        // is still empty. Accepting stores "OK" there, so the dialog is not shown again.
        if (Parameters.isLoginDialogShown(this) && SDPreference.getMultiProcessString(this, "PREF_KEY_L_BIENVENIDO").isEmpty()) {
            builder.findViewById(R.id.dlg_bienvenido_aceptar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPreference.putMultiProcessString(getContext(), "PREF_KEY_L_BIENVENIDO", "OK");
                    adBienvenida.dismiss();
                }
            });
            adBienvenida = builder.create();
            adBienvenida.show();
        }
        deletePhoto();

        // The screen starts in login layout: logo hidden and btnLoginAtras hidden.
        viewLogo.setVisibility(View.GONE);
        btnRegresarLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lytCorreoEnviado.setVisibility(View.GONE);
                lytLogin.setVisibility(View.VISIBLE);
            }
        });

        btnLoginAtras.setVisibility(View.GONE);

        // Client data is loaded here if needed. subRecuperarContrasena uses Client.isLoaded to
        // pick its layout.
        if (!(Client.isLoaded(context))) {
            Client.load(context);
        }
        // Resets four multi-process preference keys to empty strings each time this screen is set
        // up.
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_PAGO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_CARD", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", "");

    }

    /**
     * An idResultado of -1 shows the server's message and stops. Otherwise the user is saved and
     * the next screen opened, or a toast reports that the data could not be stored on the device.
     */
    private void subValidarGuardarUsuarioWithMaestros(long idHttp) {
        BeanClienteUsuario respuesta = (BeanClienteUsuario) getHttpConexion(idHttp).getTag();
        if (respuesta.getIdResultado() == -1) {
            SDDialog.showAlert(this, respuesta.getResultado());
        } else if (subGuardarUsuarioWithMaestros(idHttp)) {
            ibCamposDinamicos = Util.hasCamposDinamicos(this);
            subGoToValidate();
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Saves the combo and text field definitions. If both lists are null it returns true. If
     * combos exist, their definitions and items must save. Then a null text list returns true, and
     * otherwise the result of saving the texts is returned. For example, combos that save with a
     * failing text save give false.
     */
    private boolean subValidarCamposXML(BeanDescMaestros oBeanDescMaestros) {
        List<BeanCamposXMLCombo> beanCamposXMLCombos = oBeanDescMaestros
                .getListBeanCamposXMLCombo();
        List<BeanCamposXMLTexto> beanCamposXMLTextos = oBeanDescMaestros.getListBeanCamposXMLTexto();

        DaoMaestros oDaoMaestros = new DaoMaestros(this);

        if (beanCamposXMLCombos == null && beanCamposXMLTextos == null) {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null -- beanCamposXMLTextos == null  ");
            return true;
        }

        if (beanCamposXMLCombos == null) {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null ");
        } else if (!oDaoMaestros.guardarCamposXMLCombo(beanCamposXMLCombos) || !subGuardarCamposXMLComboItems(oBeanDescMaestros)) {
            return false;
        }

        if (beanCamposXMLTextos == null) {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLTextos == null ");

            return true;
        } else if (oDaoMaestros.guardarCamposXMLTexto(beanCamposXMLTextos)) {
            return true;
        }
        return false;
    }

    /**
     * Only flag values 2 and 0 show the server's result text. Any other value leaves the reply
     * without a message.
     */
    private void subVerificarRespuesta(long idHttp) {

        BeanResetearClave oBeanResetearClave = (BeanResetearClave) getHttpConexion(idHttp).getTag();

        if (oBeanResetearClave.getFlagRespuestaWeb() == 2) {
            SDToast.show(this, oBeanResetearClave.getResultado());
        } else if (oBeanResetearClave.getFlagRespuestaWeb() == 0) {
            SDToast.show(this, oBeanResetearClave.getResultado());
        }
    }
}
