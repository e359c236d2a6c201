/*
 * Runs a two-step sign-up screen: the first step collects first name and surname, the second
 * collects the password and its repeat, alongside the e-mail from the launching intent and a phone
 * number read from preferences. A 400 ms timer enables each step's button only while that step's
 * fields are non-empty, and onClick swaps the visible containers and buttons between the steps.
 * Submitting validates the input, builds a BeanClienteUsuario with an attached BeanConfig and runs
 * HttpRegistrarUsuario. Every HTTP result returns through subAccDesMensaje, which branches on the
 * result kind and on request codes 6, 7 and 8. A successful registration is saved locally, a
 * welcome dialog is shown and the main activity is started, while failed calls without a message
 * offer a retry.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import pe.com.renlerel.util.Util;

public class ActFlujoRegistro322 extends SDCompactActivityCustom implements View.OnClickListener {

    /**
     * Submit button of the password step; onClick shows it when the name step passes and hides it
     * on going back.
     */
    @SDBindView(R.id.btn_regi_user)
    Button btn_regi_user;

    /**
     * Leaves the flow for ActFlujoLogin322; visible only while the name step is shown.
     */
    @SDBindView(R.id.btn_reg_atrasflujo3)
    View buttonAtras;

    /**
     * Returns from the password step to the name step; hidden in subSetControles so the screen
     * opens on the name step.
     */
    @SDBindView(R.id.btn_reg_atrasNombre)
    View buttonAtrasNombre;

    /**
     * Advances from the name step to the password step after a trimmed non-empty check.
     */
    @SDBindView(R.id.btnRegister_user)
    Button buttonRegistrar;

    private CallbackManager callbackManager;
    /**
     * Kept so onDestroy can cancel the polling timer started in contadorMili.
     */
    private Timer timerContador;

    @SDBindView(R.id.regp_edt_contra)
    EditText edtClave;
    @SDBindView(R.id.regp_edt_email_user)
    EditText edtEmail;

    @SDBindView(R.id.regp_edt_lastname)
    EditText edtLasname;
    @SDBindView(R.id.regp_edt_firstname)
    EditText edtNombre;
    @SDBindView(R.id.regp_edt_repe_contra)
    EditText edtRepiteClave;

    /**
     * Prefilled in subSetControles from the "VerificarTelefono" preference and sent as the user's
     * mobile number.
     */
    @SDBindView(R.id.regp_cel_inicial)
    EditText edtTelefono;
    /**
     * Null until the first valid submit; subGuardarUsuario later adds the server-assigned ids, and
     * the welcome dialog and the maestros and configuration requests read it.
     */
    private BeanClienteUsuario ioClienteUsuario;
    /**
     * Held in a field so the dialog's own continue listener can dismiss it.
     */
    private AlertDialog dlgDescargarMaestro;
    /**
     * Request codes handed to the HTTP tasks and read back through getRequestCode in
     * subAccDesMensaje; subVolverConsultar compares against the literals 6 and 7, so those values
     * must stay in step with these constants.
     */
    private final int PROCESS_DESCARGAR_MAESTROS = 6;
    private final int PROCESS_DESCARGAR_REGISTROPART = 7;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 8;
    /**
     * The first and third containers belong to the name step and the other two to the password
     * step; onClick toggles them as two pairs.
     */
    @SDBindView(R.id.containertextformu)
    LinearLayout containertextformu;
    @SDBindView(R.id.containertextpassword)
    LinearLayout containertextpassword;
    @SDBindView(R.id.linearcontainerform)
    LinearLayout linearcontainerform;
    @SDBindView(R.id.linercontaierpass)
    LinearLayout linercontaierpass;

    /**
     * Passed to Util.markImeiUpdated when a configuration response arrives.
     */
    private Context thisContext = this;

    private void receiveEmail() {
        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with the "emailuser" extra or this line throws.
        String email = this.getIntent().getExtras().getString("emailuser");
        edtEmail.setText(email);
    }

    // Polls the form every 400 ms and enables each step's button once its fields are filled
    private void contadorMili() {
        Timer timer = new Timer();
        timerContador = timer;
        // The first tick runs after 400 ms and then every 400 ms on the Timer thread; view changes
        // are posted with runOnUiThread because views may only be touched on the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
                                      @Override
                                      public void run() {
                                          runOnUiThread(() -> {
                                          try {
                                              // Lengths are taken on untrimmed text here, so a
                                              // field holding only a space enables the button, and
                                              // the trimmed check in onClick then rejects it.
                                              if (edtNombre.getText().toString().length() >= 1 && edtLasname.getText().toString().length() >= 1) {
                                                  buttonRegistrar.setEnabled(true);

                                                  buttonRegistrar.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.colorButtonVerificacion));
                                                  buttonRegistrar.setTextColor(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.background_white));

                                              } else {

                                                  buttonRegistrar.setEnabled(false);

                                                  buttonRegistrar.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.colorButtonNoVerificacion));
                                                  buttonRegistrar.setTextColor(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.background_white));

                                              }

                                              if (edtClave.getText().toString().length() >= 1 && edtRepiteClave.getText().toString().length() >= 1) {
                                                  btn_regi_user.setEnabled(true);
                                                  btn_regi_user.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.colorButtonVerificacion));
                                                  btn_regi_user.setTextColor(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.background_white));

                                              } else {

                                                  btn_regi_user.setEnabled(false);

                                                  btn_regi_user.setBackgroundTintList(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.colorButtonNoVerificacion));
                                                  btn_regi_user.setTextColor(ContextCompat.getColorStateList(ActFlujoRegistro322.this, R.color.background_white));
                                              }
                                          } catch (Exception e) {
                                              e.printStackTrace();
                                          }
                                          });
                                      }
                                  }
                , 400, 400);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread so no further ticks post updates to this activity's
        // views after it is destroyed.
        if (timerContador != null) timerContador.cancel();
        super.onDestroy();
    }

    private void subGuardarDataMaestra(long taskCode) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        // The finished connection's tag holds the downloaded BeanDescMaestros.
        BeanDescMaestros ioMaestros = (BeanDescMaestros) getHttpConexion(taskCode).getTag();
        DaoMaestros ioDaoMaestros = new DaoMaestros(this);
        // Stored maestros are cleared before any save, so a later failing save leaves only the
        // lists saved before it.
        ioDaoMaestros.clearMaestros();
        DaoTipoServicio ioDaoTipoServicio = new DaoTipoServicio(context);
        // The && chain short-circuits: saves run in this order and the first one returning false
        // skips the rest and shows the retry toast; configurations are requested only when all six
        // succeed.
        if (ioDaoTipoServicio.saveTipoServicios(ioMaestros.getListBeanTServicio()) && ioDaoMaestros.saveParametros(ioMaestros
                .getListParametro()) && ioDaoMaestros.saveMotivosCancelacion(ioMaestros.getListMotivoCancelacion()) && ioDaoMaestros
                .saveLugaresFavoritos(ioMaestros.getListLugarFavorito()) && ioDaoMaestros.saveFavoritos(ioMaestros.getListBeanFavoritos()) &&
                ioDaoMaestros.saveTiposPago(ioMaestros.getListBeanTipoPago())) {
            subHttpObtenerConfiguraciones();
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_intente_otra_vez));
        }
    }

    private void subGuardarParametrosConfig(BeanConfig beanConfig) {
        try {
            // A null config, as passed on error results, stores an empty string under
            // "ConfiguracionServicio", and the user still goes on to the main activity.
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", beanConfig != null ? BeanMapper.toJson(beanConfig) : "");
            subGoToMapsActivity();
            // The return keeps the dynamic-fields path below for the case where serializing or
            // storing throws; there the key is reset to an empty string first.
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "EROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", "");
        }
        subValidateCamposDinamicosAndGoTo();
    }

    private void subHttpDescargarMaestros() {
        try {
            // Sends the current user as JSON under request code 6; the outcome arrives in
            // subAccDesMensaje, and an exception here is only logged, with no message or retry for
            // the user.
            new WSServiciosCliente(this, PROCESS_DESCARGAR_MAESTROS).descargarMaestrosCliente(BeanMapper.toJson(this.ioClienteUsuario),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    private void subHttpObtenerConfiguraciones() {
        try {
            // Built the same way as the config attached at registration; the response returns
            // under request code 8.
            BeanConfig clientConfig = new BeanConfig();
            clientConfig.setCodApp("A");
            clientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            clientConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            clientConfig.setVersionName("99.7" + "." + 6 + "." + 8 + "." + 0);
            clientConfig.setVersionCode(4575);
            clientConfig.setDeviceName(SDPhone.getDeviceName());
            clientConfig.setVersionSDK(Build.VERSION.SDK_INT);
            clientConfig.setImei(UtilOneSignal.fnOneSignalID());
            clientConfig.setUpdateImei(true);
            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(clientConfig));
            new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES).obtenerConfiguraciones(BeanMapper.toJson(clientConfig),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    private void subHttpRegistrarUsuarioParticular() {
        Log.v("LogCOntraeña", "Entra al http");
        String sNombre = edtNombre.getText().toString().trim();
        String sApellido = edtLasname.getText().toString().trim();

        // Splitting on single spaces: "Rojas Vega" gives paterno "Rojas" and materno "Vega";
        // "Rojas Vega Diaz" drops "Diaz" from both parts but keeps it in the full name; "Rojas
        // Vega" gives an empty second token.
        String[] separarpaterno_materno = sApellido.split(" ");
        String m_PaternoUserr = separarpaterno_materno[0];
        Log.v("pellidopaterno", "valor " + m_PaternoUserr);
        String m_MaternoUserr = "";
        // With a one-word surname such as "Rojas", index 1 throws ArrayIndexOutOfBoundsException,
        // which is caught, and materno stays an empty string.
        try {
            m_MaternoUserr = separarpaterno_materno[1];
            Log.v("pellidomaterno","valor "+ m_MaternoUserr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sNombreCompleto = sNombre + " " + sApellido;

        String sEmail = edtEmail.getText().toString().trim();

        String sClave = edtClave.getText().toString().trim();

        String sRepiteClave = edtRepiteClave.getText().toString().trim();


        String sCel = edtTelefono.getText().toString().trim();

        Pattern pattern_email = Pattern
                .compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");
        Matcher matcher_email = pattern_email.matcher(sEmail);


        // Both fields empty, or exactly one empty via the final else, show the required-data
        // toast; with both filled, the checks run in order: length under 5, mismatch, then e-mail.
        if ((sClave.isEmpty()) && (sRepiteClave.isEmpty())) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mg_datos_requeridos));

        } else if ((!sClave.isEmpty()) && (!sRepiteClave.isEmpty())) {

            // Checked on the trimmed value, which is also what gets sent; "abcd" is rejected and
            // "abcde" passes.
            if (sClave.length() < 5) {
                SDToast.show(this, getString(pe.com.renlerel.R.string.msg_contrasena_minimo));
            } else if(!sRepiteClave.equals(sClave)){
                SDToast.show(this, getString(pe.com.renlerel.R.string.msg_contrasena_no_coincide));
            }else if (!matcher_email.matches()) {
                SDToast.show(this, getString(pe.com.renlerel.R.string.mp_reg_particular_mail_incorrect));
            }
            else {

                try {
                    ioClienteUsuario = new BeanClienteUsuario();
                    // Zero is sent as the id; subGuardarUsuario replaces it with the id from the
                    // server response.
                    ioClienteUsuario.setIdCliente(0);
                    ioClienteUsuario.setIdEmpresa(Configuracion.defaultMode);
                    ioClienteUsuario.setNombreCompleto(sNombreCompleto);
                    ioClienteUsuario.setDtfechaNacimiento("");
                    ioClienteUsuario.setNombres(sNombre);
                    ioClienteUsuario.setEmail(sEmail);
                    ioClienteUsuario.setClave(sClave);
                    ioClienteUsuario.setCodigoActivacion("");
                    // Materno is set only when the surname had a non-empty second token.
                    if (!m_MaternoUserr.isEmpty()) {
                        ioClienteUsuario.setMaterno(m_MaternoUserr);
                    } else if (!m_MaternoUserr.isEmpty()) {
                        ioClienteUsuario.setMaterno("");
                    }
                    ioClienteUsuario.setPaterno(m_PaternoUserr);
                    ioClienteUsuario.setCelular(sCel);
                    ioClienteUsuario.setDni("");
                    ioClienteUsuario.setCodCentroCosto("");
                    ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                    ioClienteUsuario.setTipoCliente("P");


                    BeanConfig clientConfig = new BeanConfig();
                    clientConfig.setCodApp("A");
                    clientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                    clientConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                    clientConfig.setVersionName("99.7" + "." + 6 + "." + 8 + "." + 0);
                    clientConfig.setVersionCode(4575);
                    clientConfig.setDeviceName(SDPhone.getDeviceName());
                    clientConfig.setVersionSDK(Build.VERSION.SDK_INT);
                    clientConfig.setImei(UtilOneSignal.fnOneSignalID());
                    clientConfig.setUpdateImei(true);

                    // Attaching the config sends the device and app data in the same registration
                    // request.
                    ioClienteUsuario.setClientConfig(clientConfig);


                    // The password is blanked while the user is logged
                    ioClienteUsuario.setClave("");
                    Log.i(getClass().getSimpleName(), "subHttpRegistrarUsuarioParticular.ioClienteUsuario[" + BeanMapper.toJson(ioClienteUsuario) + "]");
                    // Restored right after the log line so the request still carries the password.
                    ioClienteUsuario.setClave(sClave);


                    // Runs asynchronously under request code 7; success leads to
                    // subValidarGuardarUsuario and a failure without a message leads to the retry
                    // sheet.
                    new HttpRegistrarUsuario(ActFlujoRegistro322.this, ioClienteUsuario,
                            ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGAR_REGISTROPART).execute();


                } catch (Exception e) {
                    // Errors building the request are only logged; no toast tells the user.
                    Log.e("ActRegistroParticular", "Error <subHttpRegistrarUsuarioParticular>: " + e.getMessage());
                }
            }
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mg_datos_requeridos));
        }
    }



    private void subMostrarNombreDescargarMaestros() {
        // The title is the welcome string followed directly by the full name, so the spacing
        // depends on the string resource.
        SDDialogBuilder builder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.msg_bienvenido) + ioClienteUsuario.getNombreCompleto());
        builder.setPositiveButton(getString(pe.com.renlerel.R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgDescargarMaestro.dismiss();
                // Continue goes straight to the main activity; no further request starts from this
                // dialog.
                subGoToMapsActivity();
            }
        });
        dlgDescargarMaestro = builder.getAlertDialog();
        dlgDescargarMaestro.show();
    }

    private void subValidarGuardarUsuario(long taskCode) {
        // Shows the welcome dialog only when both the user record and the returned master queries
        // were stored.
        if (subGuardarUsuario(taskCode)) {
            subMostrarNombreDescargarMaestros();
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo));
        }
    }

    private void subValidateCamposDinamicosAndGoTo() {
        // Dynamic fields send the user to ActCamposDinamicos instead of the main activity.
        if (Util.hasCamposDinamicos(this)) {
            subGoToCamposDinamicos();
            return;
        }
        subGoToMapsActivity();
    }

    private void subVolverConsultar(final long taskCode) {
        SDDialog.showBottomSheetWithListener(context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The taskCode argument is compared directly with the values of the registration
                // and maestros request codes; a registration retry re-reads the current form
                // fields.
                if (taskCode == 7) {
                    subHttpRegistrarUsuarioParticular();
                } else if (taskCode == 6) {
                    subHttpDescargarMaestros();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == buttonRegistrar ) {
                String sNombre = edtNombre.getText().toString().trim();
                String sApellido = edtLasname.getText().toString().trim();

                // The trimmed check rejects names made only of spaces even though the timer
                // enabled the button.
                if (sNombre.isEmpty() || sApellido.isEmpty()) {
                    SDToast.show(this, getString(pe.com.renlerel.R.string.mg_datos_requeridos));

                }else {
                    // Hides the name-step containers and shows the password step, then swaps the
                    // buttons to match.
                    containertextformu.setVisibility(View.GONE);
                    containertextpassword.setVisibility(View.VISIBLE);
                    linearcontainerform.setVisibility(View.GONE);
                    linercontaierpass.setVisibility(View.VISIBLE);


                    buttonRegistrar.setVisibility(View.GONE);
                    btn_regi_user.setVisibility(View.VISIBLE);

                    Log.v("XXX", "nombre : " + sNombre);
                    Log.v("XXX", "apellido : " + sApellido);

                    buttonAtrasNombre.setVisibility(View.VISIBLE);
                    buttonAtras.setVisibility(View.GONE);
                }

        } else if (view == btn_regi_user) {
            subHttpRegistrarUsuarioParticular();
            Log.v("XXX", "Ingreso a subHttpRegistrarUsuarioParticular");
        } else if (view == buttonAtras) {
            Intent iFlujoLogin = new Intent(context, ActFlujoLogin322.class);
            startActivity(iFlujoLogin);
            // finish removes this screen from the back stack, so going back from login does not
            // return here.
            finish();

        }else if (view == buttonAtrasNombre) {
            containertextformu.setVisibility(View.VISIBLE);
            containertextpassword.setVisibility(View.GONE);
            linearcontainerform.setVisibility(View.VISIBLE);
            linercontaierpass.setVisibility(View.GONE);


            buttonRegistrar.setVisibility(View.VISIBLE);
            btn_regi_user.setVisibility(View.GONE);

            // Clearing both password fields makes the next timer tick disable the password-step
            // button.
            edtClave.setText("");
            edtRepiteClave.setText("");

            buttonAtras.setVisibility(View.VISIBLE);
            buttonAtrasNombre.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // No setup beyond the superclass call.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void subAccDesMensaje(long taskCode) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // OK_MSG acts only on code 8; OK_NOMSG saves the configuration (8), the user (7) or the
        // maestros (6); ERROR_MSG acts only on 8; ERROR_NOMSG treats 8 as a null configuration and
        // offers a retry for 7 and 6. A registration failing without a message therefore opens the
        // retry sheet.
        switch (getIdHttpResultado(taskCode)) {
            case OK_MSG:
                if (getHttpConexion(taskCode).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    // Marks the device id as updated before storing the returned configuration.
                    Util.markImeiUpdated(thisContext);
                    subGuardarParametrosConfig((BeanConfig) getHttpConexion(taskCode).getTag());
                    return;
                }
                return;
            case OK_NOMSG:
                switch (getHttpConexion(taskCode).getRequestCode()) {
                    case PROCESS_OBTENER_CONFIGURACIONES /*8*/:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.markImeiUpdated(thisContext);
                        subGuardarParametrosConfig((BeanConfig) getHttpConexion(taskCode).getTag());
                        return;
                    case PROCESS_DESCARGAR_REGISTROPART /*7*/:
                        subValidarGuardarUsuario(taskCode);
                        return;
                    case PROCESS_DESCARGAR_MAESTROS /*6*/:
                        subGuardarDataMaestra(taskCode);
                        return;
                    default:
                        return;
                }
            case ERROR_MSG:
                if (getHttpConexion(taskCode).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                    return;
                }
                return;
            case ERROR_NOMSG:
                switch (getHttpConexion(taskCode).getRequestCode()) {
                    case PROCESS_OBTENER_CONFIGURACIONES /*8*/:
                        subGuardarParametrosConfig(null);
                        return;
                    case PROCESS_DESCARGAR_REGISTROPART /*7*/:
                        subVolverConsultar(taskCode);
                        return;
                    case PROCESS_DESCARGAR_MAESTROS /*6*/:
                        subVolverConsultar(taskCode);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    public void subGoToCamposDinamicos() {
        Intent iActCamposDinamicos = new Intent(this, ActCamposDinamicos.class);
        // CLEAR_TOP with finish leaves no registration screen behind the next activity; the extra
        // names the flow that opened it.
        iActCamposDinamicos.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        iActCamposDinamicos.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(iActCamposDinamicos);
        finish();
    }

    public void subGoToMapsActivity() {
        // The target class is taken from the application object rather than fixed here.
        Intent ioIntentMapsActivity = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass());
        ioIntentMapsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ioIntentMapsActivity);
        finish();
    }

    public boolean subGuardarUsuario(long taskCode) {
        try {
            // The registration response tag holds the server-assigned client id, company id and
            // token, which overwrite the values sent.
            BeanResSuscriptor resSuscriptor = (BeanResSuscriptor) getHttpConexion(taskCode).getTag();
            ioClienteUsuario.setIdCliente(resSuscriptor.getIdCliente());
            ioClienteUsuario.setIdEmpresa(resSuscriptor.getIdEmpresa());
            ioClienteUsuario.setUserTokenId(resSuscriptor.getUserTokenId());
            // The payment flag starts at 0 for the newly stored user.
            ioClienteUsuario.setFlagRealizandoPago(0);
            DaoMaestros ioDaoMaestros = new DaoMaestros(this);
            // DAO errors reach Crashlytics through this callback; recording is itself wrapped so a
            // Crashlytics failure cannot escape.
            DaoMaestros.INotifyError error = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception inner) {
                        inner.printStackTrace();
                    }
                }
            };
            // The maestro queries from the response run only after the user row is saved, and
            // either step failing returns false.
            if (ioDaoMaestros.guardarClienteUsuario(this.ioClienteUsuario, error)
                    && ioDaoMaestros.ejecutarQueryMaestros(resSuscriptor.getLstQueryMaestro(), error)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception inner) {
                inner.printStackTrace();
            }
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void subSetControles() {
        // The layout is set before the bound views get their listeners and values.
        setContentView(R.layout.activity_flujo_registro322);
        this.buttonRegistrar.setOnClickListener(this);
        this.btn_regi_user.setOnClickListener(this);
        this.buttonAtras.setOnClickListener(this);
        buttonAtrasNombre.setOnClickListener(this);
        receiveEmail();
         String telefono = SDPreference.getMultiProcessString(context, "VerificarTelefono");
         // A stored number prefills the phone field; otherwise the field is cleared.
         if (!telefono.isEmpty()){
            edtTelefono.setText(telefono);
             Log.v("XXX", "valortele " + telefono);
         }else {
             edtTelefono.setText("");
         }

        buttonAtrasNombre.setVisibility(View.GONE);
        // The polling timer starts last, after the layout and fields are in place.
        contadorMili();

    }
}
