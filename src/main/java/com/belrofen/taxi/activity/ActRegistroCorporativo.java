/*
 * Runs corporate sign-up in two stages on one screen. First the user enters an activation code,
 * which HttpValidarCorporativo checks; the BeanClienteUsuario it returns fills and locks parts of
 * the form, and the layouts switch from the code entry to the registration form. Submitting the
 * form sends HttpRegistrarUsuario. The returned subscriber data is saved locally, a welcome dialog
 * is shown, and navigateNext then opens either dynamic fields or the main activity. Every
 * asynchronous reply returns through subAccDesMensaje, which dispatches on the result kind and
 * request code. The shared clientUser field means the code must be validated before registration
 * can run.
 */
package com.belrofen.taxi.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.belrofen.taxi3555555.R;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.HttpValidarCorporativo;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Util;

/**
 * The screen state is kept in the bound views and in clientUser. The separate master-data chain
 * (validateUser, then saveMasterData, then requestConfigurations, then saveConfigParams) also ends
 * in navigateNext.
 */
public class ActRegistroCorporativo extends SDCompactActivityCustom {

    @SDBindView(R.id.regc_btn_codigo_activacion)
    Button activationButton;

    @SDBindView(R.id.regc_btn_reg)
    Button registerButton;

    @SDBindView(R.id.regc_chk_terminos)
    CheckBox termsCheckBox;

    @SDBindView(R.id.regc_edt_codigo_activacion)
    EditText activationCodeInput;

    @SDBindView(R.id.regc_edt_pin)
    EditText pinInput;

    @SDBindView(R.id.regc_edt_email)
    EditText emailInput;

    @SDBindView(R.id.regc_edt_empresa)
    EditText companyInput;

    @SDBindView(R.id.regc_edt_nombre)
    EditText nameInput;

    @SDBindView(R.id.regc_edt_contra)
    EditText passwordInput;

    /**
     * Visible at start; fillClientData hides it and shows registrationLayout and termsLayout once
     * a client is loaded.
     */
    @SDBindView(R.id.regc_lyt_codigo_activacion)
    LinearLayout activationLayout;


    @SDBindView(R.id.regc_lyt_registro_corporativo)
    LinearLayout registrationLayout;

    @SDBindView(R.id.regc_lyt_terminos_condiciones)
    LinearLayout termsLayout;

    @SDBindView(R.id.regc_txv_terminos)
    TextView termsTextView;


    /**
     * Task IDs are matched against getHttpConexion(...).getRequestCode() in subAccDesMensaje and used
     * there as switch case labels, so they must stay distinct compile-time int constants.
     */
    private final int codeTaskId = 5;
    private final int userValidationTaskId = 2;
    private final int configTaskId = 4;
    private final int registerTaskId = 6;

    /**
     * Assigned during construction, so it is the activity itself; it is used where a Context is
     * needed inside listeners.
     */
    private Context context = this;
    /**
     * Stays null until loadClientUser reads a validated client. submitRegistration,
     * requestConfigurations and saveSubscriber all dereference it.
     */
    private BeanClienteUsuario clientUser;

    /**
     * Kept as a field so the welcome dialog's button listener can dismiss the dialog it belongs
     * to.
     */
    private AlertDialog dialog;

    /**
     * Builds the initial state: only the activation section is visible, and the register button
     * stays disabled until the terms box is ticked.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_reg_corporativo);

        setupTermsLink();

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });

        activationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateActivationCode();
            }
        });

        // The box is unchecked before its listener is attached, so no callback fires here; the
        // next two lines set the disabled look directly instead.
        termsCheckBox.setChecked(false);
        registerButton.setEnabled(false);
        registerButton.setBackground(getResources().getDrawable(R.drawable.selector_btn_disable_v3));

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle switches both the enabled flag and the drawable, so the button's
                // look always matches whether it can be pressed.
                if (isChecked) {
                    registerButton.setEnabled(true);
                    registerButton.setBackground(getResources().getDrawable(R.drawable.selector_btn_origen_v3));
                } else {
                    registerButton.setEnabled(false);
                    registerButton.setBackground(getResources().getDrawable(R.drawable.selector_btn_disable_v3));
                }
            }
        });

        termsLayout.setVisibility(View.GONE);
        registrationLayout.setVisibility(View.GONE);
        activationLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarDark(false);
    }

    /**
     * Reads the BeanDescMaestros reply from the connection tag, wipes the local master tables and
     * stores each list in turn. Because && short-circuits, the first save that returns false stops
     * the later saves, skips the configuration request and shows a retry toast.
     */
    private void saveMasterData(long taskID) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");

        BeanDescMaestros masters = (BeanDescMaestros) getHttpConexion(taskID).getTag();

        //1.- Abrir DBHelper
        DaoMaestros dBHelperAdapter = new DaoMaestros(this);
        // Clearing first means the tables hold only this reply's rows once every save succeeds.
        dBHelperAdapter.clearMaestros();

        //3.- Valida data maestra
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);

        if (daoTipoServicio.saveTipoServicios(masters.getListBeanTServicio())
                && dBHelperAdapter.saveParametros(masters.getListParametro())
                && dBHelperAdapter.saveMotivosCancelacion(masters.getListMotivoCancelacion())
                && dBHelperAdapter.saveLugaresFavoritos(masters.getListLugarFavorito())
                && dBHelperAdapter.saveFavoritos(masters.getListBeanFavoritos())
                && dBHelperAdapter.saveTiposPago(masters.getListBeanTipoPago())
                ) {

            //5.- Realiza la peticion de configuracion
            requestConfigurations();
        } else {
            SDToast.show(this, getString(R.string.msg_intente_otra_vez));
        }
    }


    /**
     * Stores the configuration as JSON under "ConfiguracionServicio"; a null config is stored as
     * an empty string. If serialization throws, an empty string is stored instead. Every path ends
     * in navigateNext, so a failed configuration never blocks leaving the screen.
     */
    private void saveConfigParams(BeanConfig config) {
        try {
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", config != null ? BeanMapper.toJson(config) : "");
            navigateNext();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "EROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", "");
            navigateNext();
        }
    }

    /**
     * Sends clientUser as JSON to request master data under userValidationTaskId. An OK_NOMSG
     * reply leads to saveMasterData, and an ERROR_NOMSG reply leads to showResendDialog. A thrown
     * exception is only logged, so no reply arrives.
     */
    private void validateUser() {
        try {
            String json = BeanMapper.toJson(clientUser);
            new WSServiciosCliente(this, userValidationTaskId).descargarMaestrosCliente(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Builds a BeanConfig from clientUser plus the literal app code, version name and version
     * code, the device name and the SDK level. It then requests configurations under configTaskId,
     * and subAccDesMensaje routes the reply to saveConfigParams.
     */
    private void requestConfigurations() {

        try {
            BeanConfig clientConfig = new BeanConfig();
            clientConfig.setCodApp("A");
            clientConfig.setCodTipoCliente(clientUser.getTipoCliente());
            clientConfig.setIdCliente(clientUser.getIdCliente());
            clientConfig.setVersionName("28.5.3");
            clientConfig.setVersionCode(4365);
            clientConfig.setDeviceName(SDPhone.getDeviceName());
            clientConfig.setVersionSDK(Build.VERSION.SDK_INT);

            //Imei
            String imei = UtilOneSignal.fnOneSignalID();

            // With an empty OneSignal id the update flag is false and no IMEI is set on the
            // config.
            if (imei.isEmpty()) {
                clientConfig.setUpdateImei(false);
            } else {
                clientConfig.setUpdateImei(true);
                clientConfig.setImei(imei);
            }

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(clientConfig));

            new WSServiciosCliente(this, configTaskId).obtenerConfiguraciones(BeanMapper.toJson(clientConfig), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }


    /**
     * Validates the form and sends the registration. Email and password are required after
     * trimming. Name and PIN may be blank.
     */
    private void submitRegistration() {
        String email = emailInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String dni = pinInput.getText().toString().trim();

        if (email.isEmpty() || password.isEmpty()) {
            SDDialog.showAlert(this, getString(R.string.mp_reg_corporativo_complete_datos));
            return;
        }

        // A minimum of five characters: "abcd" is rejected, while "abcde" passes.
        if (password.length() < 5) {
            SDDialog.showAlert(this, getString(R.string.msg_contrasena_minimo));
            return;
        }

        try {
            String celular;

            // clientUser is non-null here in normal use, because the register button only becomes
            // visible in fillClientData's non-null branch.
            clientUser.setEmail(email);
            clientUser.setClave(password);
            clientUser.setDni(dni);
            clientUser.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            celular = Util.getPhoneId(context);

            clientUser.setCelular(celular);
            // Registration through this screen always marks the client type as "C".
            clientUser.setTipoCliente("C");
            clientUser.setNombres(name);

            // The config is built the same way as in requestConfigurations and is attached to the
            // user, so it travels in the same registration request.
            BeanConfig clientConfig = new BeanConfig();
            clientConfig.setCodApp("A");
            clientConfig.setCodTipoCliente(clientUser.getTipoCliente());
            clientConfig.setIdCliente(clientUser.getIdCliente());
            clientConfig.setVersionName("28.5.3");
            clientConfig.setVersionCode(4365);
            clientConfig.setDeviceName(SDPhone.getDeviceName());
            clientConfig.setVersionSDK(Build.VERSION.SDK_INT);

            //Imei
            String imei = UtilOneSignal.fnOneSignalID();
            if (imei.isEmpty()) {
                clientConfig.setUpdateImei(false);
            } else {
                clientConfig.setUpdateImei(true);
                clientConfig.setImei(imei);
            }
            clientUser.setCodigoIMEI(imei);
            clientUser.setClientConfig(clientConfig);


            // The reply comes back under registerTaskId. Only the OK_NOMSG case handles it,
            // through saveSubscriberData.
            new HttpRegistrarUsuario(this, clientUser, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, registerTaskId).execute();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subValidarCodigoActivacion>: " + e.getMessage());
        }
    }

    /**
     * An empty code shows an alert and sends nothing. Otherwise the reply under codeTaskId reaches
     * loadClientUser through either the OK_MSG or the OK_NOMSG branch.
     */
    private void validateActivationCode() {
        String activationCode = activationCodeInput.getText().toString().trim();

        if (activationCode.isEmpty()) {
            SDDialog.showAlert(this, getString(R.string.mp_codigo_activacion_ingrese_codigo));
        } else {
            try {
                new HttpValidarCorporativo(this, activationCode, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeTaskId).execute();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subValidarCodigoActivacion>: " + e.getMessage());
            }
        }
    }


    @Override
    public void subAccDesMensaje(long taskID) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(taskID)) {
            // In OK_MSG only the config and code tasks are handled; replies for the other task ids
            // are ignored.
            case OK_MSG:
                if (getHttpConexion(taskID).getRequestCode() == configTaskId) {
                    Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                    Util.markImeiUpdated(context);

                    saveConfigParams((BeanConfig) getHttpConexion(taskID).getTag());
                } else if (getHttpConexion(taskID).getRequestCode() == codeTaskId) {
                    loadClientUser(taskID);
                }
                break;

            case OK_NOMSG:
                // Case labels here must be compile-time constants, which is why the task id fields
                // are final ints with literal values.
                switch (getHttpConexion(taskID).getRequestCode()) {
                    case userValidationTaskId:
                        saveMasterData(taskID);
                        break;

                    case configTaskId:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.markImeiUpdated(context);

                        saveConfigParams((BeanConfig) getHttpConexion(taskID).getTag());
                        break;

                    case codeTaskId:
                        loadClientUser(taskID);
                        break;

                    case registerTaskId:
                        saveSubscriberData(taskID);
                        break;

                    default:
                        break;
                }
                break;
            // A config error still calls saveConfigParams(null), so navigation continues without a
            // configuration. Errors for the other tasks end here with no action.
            case ERROR_MSG:
                if (getHttpConexion(taskID).getRequestCode() == configTaskId) {
                    saveConfigParams(null);
                }
                break;
            case ERROR_NOMSG:
                // Only a failed user validation offers a retry; a failed config falls back the
                // same way as in ERROR_MSG.
                if (getHttpConexion(taskID).getRequestCode() == userValidationTaskId) {
                    showResendDialog(taskID);
                } else if (getHttpConexion(taskID).getRequestCode() == configTaskId) {
                    saveConfigParams(null);
                }
                break;
        }
    }

    /**
     * The dialog text is the welcome string followed directly by clientUser's full name. The
     * continue button dismisses the dialog and then calls navigateNext.
     */
    private void showWelcomeDialog() {
        SDDialogBuilder builder = new SDDialogBuilder(context, getString(R.string.msg_bienvenido) + clientUser.getNombreCompleto());

        builder.setPositiveButton(getString(R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                navigateNext();
            }
        });

        // The field is assigned before show(), so the listener's reference is set by the time the
        // button can be pressed.
        dialog = builder.getAlertDialog();
        dialog.show();
    }

    /**
     * The parameter is the task ID passed to getHttpConexion. If reading the result fails,
     * clientUser keeps its previous value (null on first use), and fillClientData then shows the
     * error and finishes.
     */
    private void loadClientUser(long messageType) {
        try {
            // The tag is cast to BeanClienteUsuario; a wrong type or a missing connection throws
            // and is caught here.
            clientUser = (BeanClienteUsuario) getHttpConexion((messageType)).getTag();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "EXCEPTION.ERROR");
            e.printStackTrace();
        }
        fillClientData();
    }

    /**
     * Makes part of the terms sentence a link that opens the terms URL from resources in an
     * external viewer.
     */
    private void setupTermsLink() {
        SpannableString ss = new SpannableString(getString(R.string.msg_termino_condiciones_aceptar));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {
                    String url = getResources().getString(R.string.mp_terminos_condiciones);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Log.e(getClass().getSimpleName(),"ERROR ActivityNotFoundException:"+e.getMessage());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link keeps the span's default colour but is not underlined.
                ds.setUnderlineText(false);
            }
        };
        // 65 and 82 are character offsets into msg_termino_condiciones_aceptar, and they must fit
        // every translation of that string. If the text is shorter than 82 characters, setSpan
        // throws.
        ss.setSpan(clickableSpan, 65, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsTextView.setText(ss);
        // Without LinkMovementMethod the TextView does not dispatch clicks to the ClickableSpan.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the background highlight that is otherwise drawn over the link while it is
        // pressed.
        termsTextView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Moves the validated client into the form, or reports an error and closes the screen when no
     * client was read.
     */
    private void fillClientData() {
        if (clientUser != null) {
            emailInput.setText(clientUser.getEmail());
            // The email always comes from the server and is locked. Company and name are locked
            // only when the server supplied a non-blank value, so blank ones stay editable.
            emailInput.setEnabled(false);

            companyInput.setText(clientUser.getNomEmpresa());
            nameInput.setText(clientUser.getNombreCompleto());

            if (!companyInput.getText().toString().trim().equals("")) {
                companyInput.setEnabled(false);
            }

            if (!nameInput.getText().toString().trim().equals("")) {
                nameInput.setEnabled(false);
            }

            // The PIN is prefilled but never locked, and submitRegistration reads it back
            // unchanged.
            pinInput.setText(clientUser.getDni());

            // Swapping the sections here is the only step that reveals the registration form and
            // the terms checkbox.
            activationLayout.setVisibility(View.GONE);
            registrationLayout.setVisibility(View.VISIBLE);
            termsLayout.setVisibility(View.VISIBLE);


            activationButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
        } else {
            // The activity finishes only when the alert's button is pressed.
            SDDialog.showAlertWithListener(this, getString(R.string.mp_reg_corporativo_msg_error), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * On success it logs the registration event and shows the welcome dialog, which leads on to
     * navigateNext. On failure it shows a toast and the user stays on the form.
     */
    private void saveSubscriberData(long taskID) {
        if (saveSubscriber(taskID)) {
            ApplicationClass.logEvent3("Registro corporativo");
            showWelcomeDialog();
        } else {
            SDToast.show(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * The screen goes to the dynamic fields when Util reports dynamic fields,
     * otherwise to the main activity.
     */
    private void navigateNext() {
        if (Util.hasCamposDinamicos(this)) {
            openDynamicFields();
        } else {
            openMainActivity();
        }
    }

    /**
     * The request code is read before the listener is created, so the click handler does not look
     * up the connection again. Only userValidationTaskId triggers a new validateUser call; for any
     * other code the click does nothing here.
     */
    private void showResendDialog(final long taskKey) {
        final long requestCode = getHttpConexion(taskKey).getRequestCode();
        SDDialog.showAlertWithListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestCode == userValidationTaskId) {
                    validateUser();
                }
            }
        });
    }

    //Navegacion
    public void openDynamicFields() {
        // The extra "CamposDinamicos" with the value "registrarUsuario" is passed to
        // ActCamposDinamicos. Together with CLEAR_TOP, finish() removes this screen from the back
        // stack.
        Intent i = new Intent(this, ActCamposDinamicos.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(i);
        finish();
    }

    public void openMainActivity() {
        // The target class comes from ApplicationClass at run time rather than being fixed here.
        Intent i = new Intent(this, ApplicationClass.getInstance().getMainActivityClass());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Copies the client id, company id and user token from the BeanResSuscriptor reply into
     * clientUser and clears the payment-in-progress flag. It then stores the user and runs the
     * reply's master queries. Returns true only if both steps succeed.
     */
    public boolean saveSubscriber(long taskID) {
        boolean flag = false;
        try {
            BeanResSuscriptor dataSubscriber = (BeanResSuscriptor) getHttpConexion(taskID).getTag();

            clientUser.setIdCliente(dataSubscriber.getIdCliente());
            clientUser.setIdEmpresa(dataSubscriber.getIdEmpresa());
            clientUser.setUserTokenId(dataSubscriber.getUserTokenId());
            clientUser.setFlagRealizandoPago(0);
            // Passed to both DAO calls so their errors are sent to Crashlytics. The inner try
            // keeps a reporting failure from reaching the DAO.
            DaoMaestros.INotifyError errorCallback = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            DaoMaestros camposDinamicosRepository = new DaoMaestros(this);
            // The master queries run only if the user row was saved, because && short-circuits.
            flag = camposDinamicosRepository.guardarClienteUsuario(clientUser, errorCallback)
                    && camposDinamicosRepository.ejecutarQueryMaestros(dataSubscriber.getLstQueryMaestro(), errorCallback);
            return flag;

        } catch (Exception e) {
            // Any exception, such as a null clientUser or a wrong tag type, is reported and
            // logged. The method then returns false, which makes saveSubscriberData show the
            // failure toast.
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
            return flag;
        }
    }

}
