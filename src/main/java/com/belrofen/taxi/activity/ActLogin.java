/*
 * Runs a sign-in screen that offers email and password login, Facebook login, password recovery
 * and a way into registration. One recoverMode flag switches the same form between login and
 * recovery, and refreshLoginView redraws the form from that flag. Each server request goes out as
 * an HTTP task tagged with codeFour, codeFive or codeSix. The reply comes back through
 * subAccDesMensaje, which dispatches on that code and on the kind of result. A successful login
 * saves the returned user and its master queries through DaoMaestros before moving to the main
 * activity, while a Facebook user the server does not know is offered registration with the
 * profile fields fetched from the Graph API.
 */
package com.belrofen.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.belrofen.taxi3555555.R;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.HttpValidarAccesoEmailApiFB;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Builds on SDCompactActivityCustom and overrides its subSetControles hook for view setup and its
 * subAccDesMensaje hook for HTTP replies.
 */
public class ActLogin extends SDCompactActivityCustom {

    @SDBindView(R.id.lyt_login)
    LinearLayout lytLogin;
    @SDBindView(R.id.lyt_correo_enviado)
    LinearLayout lytCorreoEnviado;
    @SDBindView(R.id.btn_regresar_login)
    View btnRegresarLogin;
    @SDBindView(R.id.viewLogo)
    View viewLogo;
    @SDBindView(R.id.viewTitle)
    View viewTitle;
    @SDBindView(R.id.btn_login_ingresar)
    Button btnLoginIngresar;
    @SDBindView(R.id.btn_recuperar_contra)
    TextView btnRecuperarContra;
    @SDBindView(R.id.login_lyt_contrasena)
    LinearLayout loginLytContrasena;
    @SDBindView(R.id.btn_registrar)
    TextView btnRegistrar;
    @SDBindView(R.id.btn_login_with_facebook)
    Button btnLoginWithFacebook;
    @SDBindView(R.id.edt_login_email)
    EditText edtLoginEmail;
    @SDBindView(R.id.txv_login_email)
    TextView txvLoginEmail;
    @SDBindView(R.id.edt_icon_email)
    ImageView edtIconEmail;
    @SDBindView(R.id.edt_login_contra)
    EditText edtLoginContra;
    /**
     * Holds the welcome dialog so that its accept button can dismiss it. It stays null when the
     * dialog's show condition is false.
     */
    private AlertDialog dialog;
    @SDBindView(R.id.btn_login_atras)
    Button btnLoginAtras;

    private CallbackManager callbackManager;
    /**
     * Filled only after a successful Graph profile response, and that response is also what starts
     * the codeFive request. So by the time showRegisterPrompt passes it on as extras, it is
     * already set.
     */
    private Bundle facebookUserData;
    /**
     * codeFour, codeFive and codeSix are the process ids handed to the HTTP tasks and matched
     * again in subAccDesMensaje. They must stay final with constant initialisers, because the
     * switch there uses them as case labels.
     */
    private final int codeTwo = 2;
    private final int codeZero = 0;

    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;

    /**
     * Shared by the toggle link, the main button, onBackPressed and refreshLoginView. It decides
     * whether the main button sends a recovery request or a login.
     */
    private boolean recoverMode = false;
    /**
     * Set only in onLoginValidated, from Util.hasCamposDinamicos, and read by goToHome to pick the
     * next screen.
     */
    private boolean isLoggedIn = false;
    /**
     * Starts as an empty bean and may be replaced from the BeanUsuario extra in onCreate. Its
     * client type and id are copied into every login request's BeanConfig, and saveUserData
     * replaces it with the user the server returns.
     */
    private BeanClienteUsuario clientUser;
    private Context context;

    /**
     * Runs before onCreate, so clientUser is never null even when no extra is passed. The activity
     * is kept as context for the anonymous listeners.
     */
    public ActLogin() {
        clientUser = new BeanClienteUsuario();
        context = this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarDark(true);
        Bundle bundleExtras = getIntent().getExtras();
        // Without extras, or without a BeanUsuario string, clientUser keeps the empty bean made in
        // the constructor.
        if (bundleExtras != null) {
            String json = bundleExtras.getString("BeanUsuario");
            if (json != null) clientUser = BeanMapper.fromJson(json, BeanClienteUsuario.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_login);
        // Only writes the OneSignal device state to the log: notification permission,
        // subscription, push setting, user id and push token.
        logPushStatus();

        // Created before any Facebook login can start, because the login callback and the forward
        // in onActivityResult must share this one manager.
        callbackManager = CallbackManager.Factory.create();

        //  METOTOD FACEBOOK LOGIN
        btnLoginWithFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a token already exists, the login dialog is skipped and the profile is
                // requested at once.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null) {
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
                    // Registering the callback just after the login call still catches the result,
                    // because that result arrives later through onActivityResult.
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            requestFacebookProfile();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            // Errors are only printed and a cancel does nothing, so in both cases
                            // the user stays on the form.
                            exception.printStackTrace();
                        }
                    });
                } else {
                    requestFacebookProfile();
                }
            }
        });

        // Prefills the form from clientUser, which holds the values from the BeanUsuario extra
        // when one was passed.
        edtLoginEmail.setText(clientUser.getEmail());
        edtLoginContra.setText(clientUser.getClave());

        btnRecuperarContra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips between login and recovery mode. refreshLoginView then redraws
                // the form and clears both fields.
                if (recoverMode) {
                    recoverMode = false;
                    refreshLoginView();
                } else {
                    recoverMode = true;
                    refreshLoginView();
                }

            }
        });

        btnLoginIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first. In recovery mode only the email is sent; otherwise
                // email and password are validated.
                keyboardHide();
                if (recoverMode) {

                    requestPasswordRecovery();
                } else {
                    validateLogin();
                }


            }
        });

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRegistration();
            }
        });

        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_bienvenido);
        dialogBuilder.setCancelable(true);
        // The welcome dialog appears only when Parameters allows it and PREF_KEY_L_BIENVENIDO is
        // still empty.
        if (Parameters.isLoginDialogShown(this) && SDPreference.getMultiProcessString(this, "PREF_KEY_L_BIENVENIDO").isEmpty()) {
            Button dialogButton = (Button) dialogBuilder.findViewById(R.id.dlg_bienvenido_aceptar);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing "OK" makes the key non-empty, so the check above keeps the dialog
                    // from showing on later visits.
                    SDPreference.putMultiProcessString(getContext(), "PREF_KEY_L_BIENVENIDO", "OK");
                    dialog.dismiss();
                }
            });
            dialog = dialogBuilder.create();

            dialog.show();
        }

        // Empties the image directory every time the screen is set up.
        clearCacheFiles();

        // Login mode starts with the logo hidden, which matches the non-recovery branch of
        // refreshLoginView.
        viewLogo.setVisibility(View.GONE);
        btnRegresarLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the email-sent panel to the form. By this point
                // showPasswordRecoveryResult has already set recoverMode back to false.
                lytCorreoEnviado.setVisibility(View.GONE);
                lytLogin.setVisibility(View.VISIBLE);
            }
        });

        // Hidden here, and it is only made visible in refreshLoginView's recovery branch after its
        // listener is attached there. So it never shows without a click handler.
        btnLoginAtras.setVisibility(View.GONE);
        Client.init(context);
        // Resets the stored payment type, service type and card values to empty strings each time
        // the screen is set up.
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_PAGO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_CARD", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", "");

    }

    /**
     * Uses whatever token is current when the call is made. The reply arrives asynchronously in
     * onCompleted, which forwards the email to validateFacebookUser.
     */
    private void requestFacebookProfile() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.e("RequestValuesFacebook", "getRequestValuesFacebook = " + object.toString());
                try {
                    facebookUserData = new Bundle();
                    // JSONObject.getString throws if a field is absent. The catch then only prints
                    // it, so a profile without email, first_name or last_name sends nothing to the
                    // server.
                    facebookUserData.putString("email", object.getString("email"));
                    facebookUserData.putString("first_name", object.getString("first_name"));
                    facebookUserData.putString("last_name", object.getString("last_name"));
                    validateFacebookUser(object.getString("email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle bundle = new Bundle();
        // Limits the Graph response to the id, names and email that the code above reads.
        bundle.putString("fields", "id, first_name, last_name, email");
        request.setParameters(bundle);
        request.executeAsync();
    }

    /**
     * Shows the server's result text, then returns the form to login mode. The caller then swaps
     * in the email-sent panel.
     */
    private void showPasswordRecoveryResult(long result) {
        // The tag of the finished connection is expected to be the BeanResetearClave that the
        // codeFour task filled.
        BeanResetearClave resetearClave = (BeanResetearClave) getHttpConexion(result).getTag();

        SDToast.show(this, resetearClave.getResultado());

        recoverMode = false;
        refreshLoginView();
    }

    /**
     * Deletes each direct entry of the directory given by SDUtilImage.getImageDir. Nothing happens
     * when the path is not a directory.
     */
    private void clearCacheFiles() {
        String path = SDUtilImage.getImageDir(getContext());
        File directory = new File(path);
        if (directory.isDirectory()) {
            String[] files = directory.list();
            for (String file : files) {
                File currentFile = new File(directory, file);
                currentFile.delete();
            }
        }
    }

    private void logPushStatus() {
        OSDeviceState status = OneSignal.getDeviceState();
        Log.i("SDOneSignal", "getPermissionStatus().getEnabled() = " + status.areNotificationsEnabled());
        Log.i("SDOneSignal", "getSubscriptionStatus().getSubscribed() = " + status.isSubscribed());
        Log.i("SDOneSignal", "getSubscriptionStatus().getUserSubscriptionSetting() = " + !status.isPushDisabled());
        Log.i("SDOneSignal", "getSubscriptionStatus().getUserId() = " + status.getUserId());
        Log.i("SDOneSignal", "getSubscriptionStatus().getPushToken() = " + status.getPushToken());
    }


    /**
     * Needs only a non-blank trimmed email. The request is tagged codeFour, and its reply is
     * handled in the codeFour branch of subAccDesMensaje.
     */
    private void requestPasswordRecovery() {
        String email = edtLoginEmail.getText().toString().trim();
        if (email.isEmpty()) {
            // A blank email only shows an alert, and no request is made.
            SDDialog.showAlert(context, getString(R.string.mp_login_ingrese_email));
        } else {
            try {
                BeanResetearClave beanResetearClave = new BeanResetearClave();
                beanResetearClave.setEmail(email);

                WSServiciosCliente tarea = new WSServiciosCliente(this, codeFour);
                tarea.resetearClave(BeanMapper.toJson(beanResetearClave), EnumTypeActivity.SD_COMPACT_ACTIVITY);
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
            }
        }
    }

    /**
     * Called with the email from the Graph profile. Only an email that is blank after trimming is
     * rejected here, because a missing one already failed in requestFacebookProfile.
     */
    private void validateFacebookUser(String email) {

        email = email.trim();
        // The password field is read as it is and not required, so it may be sent empty.
        String password = edtLoginContra.getText().toString().trim();


        if (email.isEmpty()) {
            SDDialog.showAlert(this, getString(R.string.mp_login_facebook_no_email));
        } else {
            try {
                Log.e(getClass().getSimpleName(), "<subHttpValidarUsuarioFacebook>: ");

                BeanClienteUsuario clienteUsuario = new BeanClienteUsuario();
                clienteUsuario.setEmail(email);
                clienteUsuario.setClave(password);
                clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                clienteUsuario.setCelular(UtilClient.hasPhonePermission(context) ? Util.getPhoneId(context) : Util.getPhoneId(context));

                // Carries the same app code, client type and id, device and SDK data, and
                // OneSignal id as the BeanConfig built in validateLogin.
                BeanConfig clientConfig = new BeanConfig();
                clientConfig.setCodApp("A");
                clientConfig.setCodTipoCliente(clientUser.getTipoCliente());
                clientConfig.setIdCliente(clientUser.getIdCliente());
                clientConfig.setVersionName("28.5.3");
                clientConfig.setVersionCode(4365);
                clientConfig.setDeviceName(SDPhone.getDeviceName());
                clientConfig.setVersionSDK(Build.VERSION.SDK_INT);
                clientConfig.setImei(UtilOneSignal.fnOneSignalID());
                clientConfig.setUpdateImei(true);
                clienteUsuario.setClientConfig(clientConfig);

                // Tagged codeFive, so the reply is matched in the codeFive branch of
                // subAccDesMensaje, and saveUserData logs it as a Facebook login.
                HttpValidarAccesoEmailApiFB tarea = new HttpValidarAccesoEmailApiFB(this, clienteUsuario, EnumTypeActivity.SD_COMPACT_ACTIVITY, codeFive);
                tarea.execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
            }
        }
    }

    /**
     * Email and password are both required after trimming, so leading or trailing spaces in the
     * password are not sent. The phone number comes from the "VerificarTelefono" preference, and
     * the reply arrives in subAccDesMensaje under codeSix.
     */
    private void validateLogin() {
        String email = edtLoginEmail.getText().toString().trim();
        String password = edtLoginContra.getText().toString().trim();
        if (email.isEmpty() || password.isEmpty()) {
            SDDialog.showAlert(this, getString(R.string.mp_login_ingrese_datos));
        } else {
            try {
                BeanClienteUsuario clienteUsuario = new BeanClienteUsuario();
                clienteUsuario.setEmail(email);
                clienteUsuario.setClave(password);
                clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                // The phone value comes from the stored VerificarTelefono preference, not from the
                // device as in the Facebook flow.
                clienteUsuario.setCelular(SDPreference.getMultiProcessString(context, "VerificarTelefono"));
                BeanConfig clientConfig = new BeanConfig();
                clientConfig.setCodApp("A");
                clientConfig.setCodTipoCliente(clientUser.getTipoCliente());
                clientConfig.setIdCliente(clientUser.getIdCliente());
                clientConfig.setVersionName("28.5.3");
                clientConfig.setVersionCode(4365);
                clientConfig.setDeviceName(SDPhone.getDeviceName());
                clientConfig.setVersionSDK(Build.VERSION.SDK_INT);
                clientConfig.setImei(UtilOneSignal.fnOneSignalID());
                clientConfig.setUpdateImei(true);
                clienteUsuario.setClientConfig(clientConfig);
                // Only the email is logged so the password stays out of the log
                Log.i(getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestros.clienteUsuario:[" + clienteUsuario.getEmail() + "]");

                // Tagged codeSix, whose branch in subAccDesMensaje reacts only to OK results.
                HttpValidarUsuario tarea = new HttpValidarUsuario(this, clienteUsuario, EnumTypeActivity.SD_COMPACT_ACTIVITY, codeSix);
                tarea.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioWithMaestros>: " + ex.getMessage());
            }
        }
    }

    /**
     * Redraws the form from recoverMode. Recovery hides the password row, registration, Facebook
     * and the title, and shows the logo and back button. Login mode reverses each of those.
     */
    private void refreshLoginView() {
        if (recoverMode) {
            btnLoginIngresar.setText(getString(R.string.mp_login_recuperar_pass));
            loginLytContrasena.setVisibility(View.GONE);

            btnRecuperarContra.setText(getString(R.string.mp_login_cuenta_login));

            // Both fields are cleared on every switch, so an email typed before toggling is lost.
            edtLoginContra.setText("");
            edtLoginEmail.setText("");
            edtIconEmail.setVisibility(View.GONE);
            // The label changes because recovery accepts only an email, while login takes a
            // username or an email.
            txvLoginEmail.setText("EMAIL");

            btnRegistrar.setVisibility(View.GONE);
            btnLoginWithFacebook.setVisibility(View.GONE);

            viewLogo.setVisibility(View.VISIBLE);
            viewTitle.setVisibility(View.GONE);
            btnLoginAtras.setVisibility(View.VISIBLE);
        } else {
            btnLoginIngresar.setText(getString(R.string.mp_login_ingresar_title));
            loginLytContrasena.setVisibility(View.VISIBLE);
            btnRecuperarContra.setText(getString(R.string.mp_login_olvido_pass));

            edtLoginContra.setText("");
            edtLoginEmail.setText("");
            txvLoginEmail.setText("USERNAME / EMAIL");
            edtIconEmail.setVisibility(View.VISIBLE);

            btnRegistrar.setVisibility(View.VISIBLE);
            btnLoginWithFacebook.setVisibility(View.VISIBLE);

            viewLogo.setVisibility(View.GONE);
            viewTitle.setVisibility(View.VISIBLE);
            btnLoginAtras.setVisibility(View.GONE);

        }

        // Reattached on every redraw. It puts the views back into the same state as the login
        // branch above, without calling refreshLoginView.
        btnLoginAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverMode = false;
                btnLoginIngresar.setText(getString(R.string.mp_login_ingresar_title));
                loginLytContrasena.setVisibility(View.VISIBLE);
                btnRecuperarContra.setText(getString(R.string.mp_login_olvido_pass));

                edtLoginContra.setText("");
                edtLoginEmail.setText("");
                txvLoginEmail.setText("USERNAME / EMAIL");
                edtIconEmail.setVisibility(View.VISIBLE);

                btnRegistrar.setVisibility(View.VISIBLE);
                btnLoginWithFacebook.setVisibility(View.VISIBLE);

                viewLogo.setVisibility(View.GONE);
                viewTitle.setVisibility(View.VISIBLE);

                btnLoginAtras.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Moves on only when saveUserData stored both the user and its master queries. Otherwise the
     * user stays here and sees a toast.
     */
    private void onLoginValidated(long result) {
        if (saveUserData(result)) {
            // For example, if hasCamposDinamicos returns true, goToHome takes openMainScreen; if
            // false, it takes openHomeScreen.
            isLoggedIn = Util.hasCamposDinamicos(this);
            goToHome();
        } else {
            SDToast.show(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Both targets start the activity class from ApplicationClass.getMainActivityClass with
     * FLAG_ACTIVITY_CLEAR_TOP and then finish this screen.
     */
    private void goToHome() {
        if (isLoggedIn) {
            openMainScreen();
        } else {
            openHomeScreen();
        }
    }

    /**
     * Receives the handle of a finished HTTP task. It reads the request code from the connection
     * and the result kind from getIdHttpResultado, then routes by the two together.
     */
    @Override
    public void subAccDesMensaje(long result) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + result);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(result));
        int process = getHttpConexion(result).getRequestCode();

        switch (process) {
            // For a recovery reply, any OK kind shows the server text and swaps to the email-sent
            // panel. ERROR_NOMSG shows the error toast, and every other kind is ignored.
            case codeFour:
                switch (getIdHttpResultado(result)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        // This runs before the panel swap, so the form behind the panel is already
                        // reset to login mode when the user comes back to it.
                        showPasswordRecoveryResult(result);
                        lytCorreoEnviado.setVisibility(View.VISIBLE);
                        lytLogin.setVisibility(View.GONE);
                        break;
                    case ERROR_NOMSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        showRecoveryError(result);
                        break;
                    default:
                        break;
                }
                break;

            case codeFive:
                switch (getIdHttpResultado(result)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>");
                        // Capturamos Ruta de IMAGEN DE USUARIO
                        try {

                            // The file name joins clientPrefix with the client id that
                            // ApplicationClass currently holds. An old profile image for that id
                            // is removed before the new user is saved.
                            String ruta = SDUtilImage.getNamedImagePath(getContext(), SDUtilImage.clientPrefix + ApplicationClass.getInstance().refreshUsuario().getIdCliente());
                            File file = new File(ruta);
                            if (file.exists()) {
                                // ELIMINANDO ARCHIVO
                                file.delete();
                                Log.i("DELETE_FILE", "DELETE CORRECT");

                            }


                        } catch (Exception e) {
                            Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                            e.printStackTrace();
                        }


                        onLoginValidated(result);
                        break;
                    case ERROR_NOMSG:
                    case ERROR_MSG:
                        try {
                            String dcError = getHttpResultado(result);

                            // Both sides are upper-cased, so the check ignores letter case. For
                            // example, a reply containing "usuario NO existe" still matches and
                            // offers registration.
                            if (dcError.toUpperCase().contains("Usuario no existe".toUpperCase())) {
                                showRegisterPrompt();
                            } else {
                                // Any other Facebook error only logs the connection's tag as JSON,
                                // and no message is shown.
                                BeanClienteUsuario error = (BeanClienteUsuario) getHttpConexion(result).getTag();
                                String msn = BeanMapper.toJson(error);
                                Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + msn);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case codeSix:
                // Only OK kinds continue to onLoginValidated. Any other kind of email login result
                // falls to default and nothing more is done here.
                switch (getIdHttpResultado(result)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                        onLoginValidated(result);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Shows the server text only when the flag is 2 or 0. For any other value, such as 1, nothing
     * is shown.
     */
    private void showRecoveryError(long result) {
        BeanResetearClave resetearClave = (BeanResetearClave) getHttpConexion(result).getTag();
        if (resetearClave.getFlagRespuestaWeb() == 2) {
            SDToast.show(this, resetearClave.getResultado());
        } else if (resetearClave.getFlagRespuestaWeb() == 0) {
            SDToast.show(this, resetearClave.getResultado());
        }
    }

    /**
     * Returns true only when both database steps succeed. Any exception is sent to Crashlytics,
     * logged, and turned into false.
     */
    public boolean saveUserData(long result) {
        try {
            BeanClienteUsuario usuario = (BeanClienteUsuario) getHttpConexion(result).getTag();

            // The second argument to logLogin tells Facebook logins (codeFive) apart from email
            // logins (codeSix).
            if (getHttpConexion(result).getRequestCode() == codeFive) {
                ApplicationClass.logLogin(usuario.getNombreCompleto(), true);
            } else {
                ApplicationClass.logLogin(usuario.getNombreCompleto(), false);
            }

            // From here on clientUser is the server's user. Its IMEI field is overwritten with the
            // OneSignal id, and its payment flag starts at 0.
            clientUser = usuario;
            clientUser.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            clientUser.setFlagRealizandoPago(0);

            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(clientUser));

            DaoMaestros repository = new DaoMaestros(this);
            DaoMaestros.INotifyError errorCallback = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        // Reporting is wrapped in its own try, so a Crashlytics failure cannot
                        // escape from the error callback.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            };
            // The steps run in order, and the master queries run only if the user row was saved.
            // For example, a saved user with failing queries still returns false.
            boolean certificationMetodosPago = repository.guardarClienteUsuario(clientUser, errorCallback);
            if (certificationMetodosPago) {
                boolean certificationRegiones = repository.ejecutarQueryMaestros(usuario.getLstQueryMaestro(), errorCallback);
                if (certificationRegiones) {
                    return true;
                }
            }
        } catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
        }
        return false;
    }

    /**
     * On confirm, opens ActRegistroParticular with the Facebook names and email as extras, and
     * finishes this screen so that back does not return here.
     */
    public void showRegisterPrompt() {

        SDDialog.showAlertWithCancel(this, getString(R.string.mp_login_facebook), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(context, ActRegistroParticular.class);
                myIntent.putExtras(facebookUserData);
                startActivity(myIntent);
                finish();
            }
        });
    }

    /**
     * CLEAR_TOP removes activities above an existing instance of the target, and finish drops this
     * login screen from the back stack.
     */
    public void openMainScreen() {
        Intent intent = new Intent(this, ApplicationClass.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*
    * REDIRECCIONAR A PANTALLA INICIAL
    * */
    public void openHomeScreen() {
        Intent intent = new Intent(this, ApplicationClass.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the other exits, this one does not finish, so back from registration returns to this
     * screen.
     */
    public void openRegistration() {
        Intent intent = new Intent(this, ActRegistroParticular.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result comes back through onActivityResult. It reaches the
        // FacebookCallback only through this forward, so callbackManager must already exist, as
        // subSetControles ensures.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In recovery mode, back only returns to the login form. Otherwise it asks in a bottom sheet
     * before closing the whole application through SDActivityGestor.
     */
    @Override
    public void onBackPressed() {
        if (this.recoverMode) {
            this.recoverMode = false;
            refreshLoginView();
        } else {
            String msgDialog = String.format(getString(R.string.msg_salir_aplicacion), getString(R.string.app_name));
            SDDialog.showBottomSheetWithCancel(context, msgDialog, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SDActivityGestor().exitApplication(context, false);
                }
            });
        }
    }
}
