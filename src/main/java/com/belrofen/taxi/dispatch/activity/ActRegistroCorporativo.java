/*
 * Runs a corporate sign-up screen in two stages: an activation value is checked against the
 * server, and the client record it returns fills a registration form that is then sent back to be
 * registered. Every network call is tagged with one of the PROCESS_ request codes, and
 * subAccDesMensaje routes each finished call by its result kind and that code to the handler for
 * the next step. ioClienteUsuario carries the client across steps: the activation reply sets it,
 * registration adds the typed fields, and the registration reply adds the ids before it is stored
 * locally. After a welcome dialog the user goes either to the dynamic-fields screen or to the main
 * activity. A further chain downloads master data, then fetches and stores the service
 * configuration before the same routing, with each step started from the previous reply.
 */
package com.belrofen.taxi.dispatch.activity;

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
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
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

public class ActRegistroCorporativo extends SDCompactActivityCustom {

   /**
    * Views bound by id from activity_reg_corporativo; edtDni is bound to the regc_edt_pin view,
    * and its text is sent as the DNI.
    */
   @SDBindView(R.id.regc_edt_codigo_activacion)   EditText edtCodigo;
   @SDBindView(R.id.regc_btn_codigo_activacion)   Button   btnCodigoActivacion;
   @SDBindView(R.id.regc_edt_empresa)             EditText edtEmpresa;
   @SDBindView(R.id.regc_edt_nombre)              EditText edtNombres;
   @SDBindView(R.id.regc_edt_email)               EditText edtEmail;
   @SDBindView(R.id.regc_edt_contra)              EditText edtPassword;
   @SDBindView(R.id.regc_edt_pin)                 EditText edtDni;
   @SDBindView(R.id.regc_chk_terminos)            CheckBox chkTerminos;
   @SDBindView(R.id.regc_btn_reg)                 Button   buttonRegistrar;
   @SDBindView(R.id.regc_lyt_terminos_condiciones)LinearLayout lytTerminoCondiciones;
   @SDBindView(R.id.regc_txv_terminos)            TextView txvTerminos;

   /**
    * The two panels that subShowDataClient swaps: the activation-code panel shows first, and the
    * registration panel appears once a client has been returned.
    */
   @SDBindView(R.id.regc_lyt_codigo_activacion)   LinearLayout lytCodigoActivacion;
   @SDBindView(R.id.regc_lyt_registro_corporativo)LinearLayout lytRegistro;

    /**
     * Request codes are passed to each HTTP call and read back with getRequestCode in
     * subAccDesMensaje. They must stay distinct, because the switch there cannot hold two equal
     * case labels.
     */
    private final int PROCESS_CODIGO_ACTIVACION = 5;
    private final int PROCESS_DESCARGAR_MAESTROS = 2;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 4;
    private final int PROCESS_REGISTRO_CORPORATIVO = 6;

    /**
     * Captured at construction and used where a listener or static helper needs this activity as a
     * Context.
     */
    private Context thisContext = this;

    /**
     * Stays null until an activation reply arrives. subShowDataClient shows the form only when it
     * is non-null, and registration, master download and the configuration request all read it.
     */
    private BeanClienteUsuario ioClienteUsuario;
    /**
     * When true, the next back press only resets it and does nothing else.
     */
    private boolean flagRecuperar = false;

    /**
     * Kept in a field so that the welcome dialog's own button listener can dismiss it.
     */
    private AlertDialog dlgDescargarMaestro;

    /**
     * Read from the FLUJO2 extra in onCreate; subHttpValidarCodigoActivacionFlujo2 turns it into
     * the code it sends.
     */
    private int flujo2;
    /**
     * Read from the correocorpflujo2 extra in onCreate and sent unchanged as the activation value.
     */
    private String correocorpo = "";


    /**
     * Handles the masters-download reply. The tag holds the downloaded lists, the local masters
     * are cleared, and then each list is saved in turn. The && chain stops at the first save that
     * returns false, so if saving parametros fails, the later lists are not written at all. Only a
     * full success moves on to fetching configurations; otherwise a retry toast is shown.
     */
    private void subGuardarDataMaestra(long process) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        BeanDescMaestros data = (BeanDescMaestros) getHttpConexion(process).getTag();
        DaoMaestros daoMaestros = new DaoMaestros(ActRegistroCorporativo.this);
        daoMaestros.clearMaestros();
        boolean isGrabado = new DaoTipoServicio(context).saveTipoServicios(data.getListBeanTServicio())
                && daoMaestros.saveParametros(data.getListParametro())
                && daoMaestros.saveMotivosCancelacion(data.getListMotivoCancelacion())
                && daoMaestros.saveLugaresFavoritos(data.getListLugarFavorito())
                && daoMaestros.saveFavoritos(data.getListBeanFavoritos())
                && daoMaestros.saveTiposPago(data.getListBeanTipoPago());

        if (isGrabado) {
            subHttpObtenerConfiguraciones();
        }
        else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_intente_otra_vez));
        }
    }

    /**
     * Stores the configuration as JSON under ConfiguracionServicio, or an empty string when config
     * is null or serializing fails. Either way it goes on to routing, so a failed configuration
     * fetch never keeps the user on this screen.
     */
    private void subGuardarParametrosConfig(BeanConfig config) {
        try {
            String mJson = config!=null?BeanMapper.toJson(config):"";
            SDPreference.putString(ActRegistroCorporativo.this, "ConfiguracionServicio", mJson);
            subValidateCamposDinamicosAndGoTo();

        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "EROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.putString(ActRegistroCorporativo.this, "ConfiguracionServicio", "");
            subValidateCamposDinamicosAndGoTo();
        }
    }

    /**
     * Sends the client as JSON, and the reply comes back as PROCESS_DESCARGAR_MAESTROS. A
     * serialization or request error is only logged.
     */
    private void subHttpDescargarMaestros() {
        try {
            new WSServiciosCliente(this, PROCESS_DESCARGAR_MAESTROS).descargarMaestrosCliente(BeanMapper.toJson(ioClienteUsuario), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Builds the configuration request from the client's type and id, fixed app and version
     * values, and device data. The reply comes back as PROCESS_OBTENER_CONFIGURACIONES.
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            config.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            config.setIdCliente(ioClienteUsuario.getIdCliente());
            config.setVersionName("99.7.6.8.0");
            config.setVersionCode(4575);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            // The OneSignal id decides the update flag: an empty id sends updateImei false with no
            // imei, and any other id sends true along with that id.
            String oneSignalID = UtilOneSignal.fnOneSignalID();
            if (oneSignalID.isEmpty()) {
                config.setUpdateImei(false);
            }
            else {
                config.setUpdateImei(true);
                config.setImei(oneSignalID);
            }

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(config));
            new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES).obtenerConfiguraciones(BeanMapper.toJson(config), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    private void subHttpRegistrarUsuarioCorporativo() {
        // Reads the form, checks it, fills ioClienteUsuario and sends the registration, whose
        // reply comes back as PROCESS_REGISTRO_CORPORATIVO.
        String mEmail = edtEmail.getText().toString().trim();
        // The value typed in the name field is sent as nombres, and is the full name that the welcome greets
        // (a company's code names no person: the answer has none).
        String mEmpresa = edtNombres.getText().toString().trim();
        String mPass = edtPassword.getText().toString().trim();
        String mDni = edtDni.getText().toString().trim();

        // Email and password are required, and the DNI may be empty. Values are trimmed first, so
        // a password made only of spaces counts as empty.
        if (mEmail.isEmpty() || mPass.isEmpty()) {
            SDDialog.showAlert(ActRegistroCorporativo.this, getString(pe.com.renlerel.R.string.mp_reg_corporativo_complete_datos));
            return;
        }

        // Length is counted after trimming: "abcd" is rejected and "abcde" passes.
        if (mPass.length() < 5) {
            SDDialog.showAlert(ActRegistroCorporativo.this, getString(pe.com.renlerel.R.string.msg_contrasena_minimo));
            return;
        }

        // ioClienteUsuario comes from the activation reply; the registration panel with this
        // button is only shown once it is non-null.
        try {
            ioClienteUsuario.setEmail(mEmail);
            ioClienteUsuario.setClave(mPass);
            ioClienteUsuario.setDni(mDni);
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            String phoneId = Util.getPhoneId(thisContext);
            ioClienteUsuario.setCelular(phoneId);
            // The client type is set before the config below copies it into setCodTipoCliente.
            ioClienteUsuario.setTipoCliente("C");
            ioClienteUsuario.setNombres(mEmpresa);
            ioClienteUsuario.setNombreCompleto(mEmpresa);

            // Builds the same configuration as subHttpObtenerConfiguraciones and attaches it to
            // the client so it travels with the registration. idCliente here is whatever the
            // activation reply held.
            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            config.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            config.setIdCliente(ioClienteUsuario.getIdCliente());
            config.setVersionName("99.7.6.8.0");
            config.setVersionCode(4575);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            String oneSignalID = UtilOneSignal.fnOneSignalID();

            if (oneSignalID.isEmpty()) {
                config.setUpdateImei(false);
            }
            else {
                config.setUpdateImei(true);
                config.setImei(oneSignalID);
            }

            // Overwrites the value set above with a second read of the same OneSignal id.
            ioClienteUsuario.setCodigoIMEI(oneSignalID);
            ioClienteUsuario.setClientConfig(config);

            new HttpRegistrarUsuario(ActRegistroCorporativo.this, ioClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRO_CORPORATIVO).execute();

        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subValidarCodigoActivacion>: " + e.getMessage());
        }
    }

    /**
     * Takes the typed code; an empty one shows a prompt instead of sending anything. The reply is
     * routed as PROCESS_CODIGO_ACTIVACION.
     */
    private void subHttpValidarCodigoActivacion() {
        String codigo = edtCodigo.getText().toString().trim();
        if (codigo.isEmpty()) {
            SDDialog.showAlert(ActRegistroCorporativo.this, getString(pe.com.renlerel.R.string.mp_codigo_activacion_ingrese_codigo));
            return;
        }

        try {
            new HttpValidarCorporativo(ActRegistroCorporativo.this, codigo, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CODIGO_ACTIVACION).execute();
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subValidarCodigoActivacion>: " + e.getMessage());
        }
    }

    /**
     * Flujo 2
     * */
    private void subHttpValidarCodigoActivacionFlujo2() {
        Log.v("XXXPRIMERO", "subHttpValidarCodigoActivacionFlujo2");
        // Sends flujo2 as a decimal string, so 1234 becomes "1234", through the same validation
        // request and reply code as a typed code.
        String codigo = Integer.toString(flujo2);
        if (codigo.isEmpty()) {
            SDDialog.showAlert(ActRegistroCorporativo.this, getString(pe.com.renlerel.R.string.mp_codigo_activacion_ingrese_codigo));
            return;
        }

        try {
            new HttpValidarCorporativo(ActRegistroCorporativo.this, codigo, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CODIGO_ACTIVACION).execute();
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subValidarCodigoActivacion>: " + e.getMessage());
        }
    }

    /**
     * Greets the user with getNombreCompleto appended directly after the greeting text. Continue
     * dismisses the dialog and routes straight to the next screen.
     */
    private void subMostrarNombreDescargarMaestros() {
        SDDialogBuilder builder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.msg_bienvenido) + ioClienteUsuario.getNombreCompleto());
        builder.setPositiveButton(getString(pe.com.renlerel.R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgDescargarMaestro.dismiss();
                subValidateCamposDinamicosAndGoTo();
            }
        });
        dlgDescargarMaestro = builder.getAlertDialog();
        dlgDescargarMaestro.show();
    }

    /**
     * The reply tag is taken as the client. If the lookup or cast throws, ioClienteUsuario keeps
     * its previous value, and subShowDataClient still runs and shows the error alert when that
     * value is null.
     */
    private void subResponseHttpValidarCodigoActivacion(long process) {

        try {
            ioClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getTag();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "EXCEPTION.ERROR");
            ex.printStackTrace();
        }

        subShowDataClient();
    }

    /**
     * Turns part of the terms sentence into an underline-free link that opens the terms URL with
     * ACTION_VIEW. On a device with no handler, the failure is only logged.
     */
    private void subSetearTextoClickeable() {
        SpannableString spannableString = new SpannableString(getString(R.string.msg_termino_condiciones_aceptar));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    String url = getResources().getString(pe.com.renlerel.R.string.mp_terminos_condiciones);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Log.e(getClass().getSimpleName(),"ERROR ActivityNotFoundException:" + e.getMessage());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // The link covers characters 65 to 81 of the string, with the end exclusive. The string
        // must be at least 82 characters long or setSpan throws, so changing the text means moving
        // these bounds.
        spannableString.setSpan(clickableSpan, 65, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txvTerminos.setText(spannableString);
        // LinkMovementMethod makes the span respond to taps, and the transparent highlight hides
        // the tap flash.
        txvTerminos.setMovementMethod(LinkMovementMethod.getInstance());
        txvTerminos.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Copies the client into the form. Email is always locked, while company and name lock only
     * when non-blank, so a client with no name leaves that field editable. The screen then swaps
     * to the registration panel and button.
     */
    private void subShowDataClient() {
        if (ioClienteUsuario != null) {
            edtEmail.setText(ioClienteUsuario.getEmail());
            edtEmail.setEnabled(false);

            edtEmpresa.setText(ioClienteUsuario.getNomEmpresa());
            edtNombres.setText(ioClienteUsuario.getNombreCompleto());

            if (!edtEmpresa.getText().toString().trim().equals("")) edtEmpresa.setEnabled(false);
            if (!edtNombres.getText().toString().trim().equals("")) edtNombres.setEnabled(false);

            edtDni.setText(ioClienteUsuario.getDni());

            lytCodigoActivacion.setVisibility(View.GONE);
            lytRegistro.setVisibility(View.VISIBLE);
            lytTerminoCondiciones.setVisibility(View.VISIBLE);

            btnCodigoActivacion.setVisibility(View.GONE);
            buttonRegistrar.setVisibility(View.VISIBLE);
        }
        else {
            // With no client, the alert's button closes this screen.
            SDDialog.showAlertWithListener(ActRegistroCorporativo.this, getString(pe.com.renlerel.R.string.mp_reg_corporativo_msg_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Stores the registered user. On success it logs the analytics event and shows the welcome
     * dialog; otherwise it shows a toast and the user stays on the form.
     */
    private void subValidarGuardarUsuario(long process) {
        if (subGuardarUsuario(process)) {

            ApplicationClass.logEvent3("Registro corporativo");

            subMostrarNombreDescargarMaestros();
        }
        else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo));
        }
    }

    private void subValidateCamposDinamicosAndGoTo() {
        // Util.hasCamposDinamicos decides whether the dynamic-fields screen comes before the main
        // screen.
        if(Util.hasCamposDinamicos(this)) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * Error alert whose button retries only when process is PROCESS_DESCARGAR_MAESTROS; for any
     * other value the tap does nothing further.
     */
    private void subVolverConsultar(final long process) {
        SDDialog.showAlertWithListener(context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (process == PROCESS_DESCARGAR_MAESTROS) {
                    subHttpDescargarMaestros();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Otherwise asks for confirmation, with the app name formatted into the message, and exits
        // through SDActivityGestor when confirmed.
        if (flagRecuperar) {
            flagRecuperar = false;
            return;
        }

        String mStr = String.format(getString(pe.com.renlerel.R.string.msg_salir_aplicacion), getString(R.string.app_name));

        SDDialog.showAlertWithCancel(context, mStr, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDActivityGestor actMiddleware = new SDActivityGestor();
                actMiddleware.exitApplication(ActRegistroCorporativo.getThisContext(ActRegistroCorporativo.this), false);
            }
        });
    }

    /**
     * These static helpers forward to private members, so listeners and classes in the same
     * package reach them with an explicit activity.
     */
    static AlertDialog getDlgDescargarMaestro(ActRegistroCorporativo activity) {
        return activity.dlgDescargarMaestro;
    }

    static Context getThisContext(ActRegistroCorporativo activity) {
        return activity.thisContext;
    }

    static void callHttpDescargarMaestros(ActRegistroCorporativo activity) {
        activity.subHttpDescargarMaestros();
    }

    static void callHttpRegistrarUsuarioCorporativo(ActRegistroCorporativo activity) {
        activity.subHttpRegistrarUsuarioCorporativo();
    }

    static void callHttpValidarCodigoActivacion(ActRegistroCorporativo activity) {
        activity.subHttpValidarCodigoActivacion();
    }

    static void callValidateCamposDinamicosAndGoTo(ActRegistroCorporativo activity) {
        activity.subValidateCamposDinamicosAndGoTo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate. With no extras, getExtras returns null, the
        // NullPointerException is caught and no automatic validation is sent, leaving manual code
        // entry. With extras, the correocorpflujo2 value is sent at once, and its reply takes the
        // normal activation path.
        try {
            flujo2 = getIntent().getExtras().getInt("FLUJO2");
            correocorpo = getIntent().getExtras().getString("correocorpflujo2");

            Log.v("XXXPRIMERO", "onCreate");

            new HttpValidarCorporativo(ActRegistroCorporativo.this, correocorpo, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CODIGO_ACTIVACION).execute();

            Log.v("XXX", "Valor correo " + correocorpo);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }


        super.onCreate(savedInstanceState);
        setStatusBarDark(false);
    }

    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Routes each finished request by result kind, then by request code. OK_MSG and OK_NOMSG
        // both handle activation and configuration replies, while OK_NOMSG alone handles masters
        // and registration. Configuration failures of either error kind store an empty
        // configuration so routing still happens, and a masters failure without a message offers a
        // retry. Error results for registration or activation reach no branch here.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
                if (getHttpConexion(process).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                    Util.markImeiUpdated(thisContext);
                    subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getTag());
                }
                else if (getHttpConexion(process).getRequestCode() == PROCESS_CODIGO_ACTIVACION) {
                    subResponseHttpValidarCodigoActivacion(process);
                }
                break;
            case OK_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_DESCARGAR_MAESTROS:
                        subGuardarDataMaestra(process);
                        break;
                    case PROCESS_REGISTRO_CORPORATIVO:
                        subValidarGuardarUsuario(process);
                        break;
                    case PROCESS_CODIGO_ACTIVACION:
                        subResponseHttpValidarCodigoActivacion(process);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.markImeiUpdated(thisContext);
                        subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getTag());
                        break;

                }
                break;
            case ERROR_NOMSG:
                if (getHttpConexion(process).getRequestCode() == PROCESS_DESCARGAR_MAESTROS) {
                    subVolverConsultar(PROCESS_DESCARGAR_MAESTROS);
                } else if (getHttpConexion(process).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                }
                break;
            case ERROR_MSG:
                if (getHttpConexion(process).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                }
                break;
            default:
                break;
        }
    }

    public void subGoToCamposDinamicos() {
        // Passes registrarUsuario under the CamposDinamicos key; CLEAR_TOP plus finish keeps this
        // screen out of the back stack.
        Intent intent = new Intent(this, ActCamposDinamicos.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(intent);
        finish();
    }

    public void subGoToMapsActivity() {
        // The target class comes from ApplicationClass.getInstance2, with the same flags and
        // finish as the dynamic-fields route.
        Intent intent = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public boolean subGuardarUsuario(long process) {
        try {
            // Copies the new client id, company id and token from the registration reply into
            // ioClienteUsuario and resets the pago flag to 0. It then saves the user and runs the
            // returned master queries, and the queries run only if the user save returns true. Any
            // exception, such as a tag that is not a BeanResSuscriptor, is recorded to Crashlytics
            // and yields false.
            BeanResSuscriptor ioResSuscriptor = (BeanResSuscriptor) getHttpConexion(process).getTag();

            ioClienteUsuario.setIdCliente(ioResSuscriptor.getIdCliente());
            ioClienteUsuario.setIdEmpresa(ioResSuscriptor.getIdEmpresa());
            ioClienteUsuario.setUserTokenId(ioResSuscriptor.getUserTokenId());
            ioClienteUsuario.setFlagRealizandoPago(0);

            // Errors the DAO reports are recorded to Crashlytics; a failure while recording is
            // only printed.
            DaoMaestros.INotifyError mThisNotify = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception ex) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            };

            DaoMaestros daoMaestros = new DaoMaestros(ActRegistroCorporativo.this);
            return daoMaestros.guardarClienteUsuario(ioClienteUsuario, mThisNotify)
                    && daoMaestros.ejecutarQueryMaestros(ioResSuscriptor.getLstQueryMaestro(), mThisNotify);
        }
        catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
        }
        return false;
    }

    @Override
    protected void subSetControles() {
        // The layout is inflated before any bound view is touched. The button listeners call
        // through the static helpers.
        setContentView(R.layout.activity_reg_corporativo);
        subSetearTextoClickeable();

        buttonRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHttpRegistrarUsuarioCorporativo(ActRegistroCorporativo.this);
            }
        });

        btnCodigoActivacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHttpValidarCodigoActivacion(ActRegistroCorporativo.this);
            }
        });

        //DESHABILITO EL BOTON PARA QUE EL USUARIO ACEPTE LOS TERMINOS Y CONDICIONES, Y LE CAMBIO DE DRAWABLE
        chkTerminos.setChecked(false);
        buttonRegistrar.setEnabled(false);
        buttonRegistrar.setBackground(getResources().getDrawable(R.drawable.selector_btn_disable_v3));

        // The listener is attached after the reset above, so that reset fires nothing. From here,
        // each check toggles both the enabled state and the background together.
        chkTerminos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //SI ESTA SELECCIONADO HABILITO EL BOTON Y LE CAMBIO LA IMAGEN DE FONDO
                    buttonRegistrar.setEnabled(true);
                    buttonRegistrar.setBackground(getResources().getDrawable(R.drawable.selector_btn_origen_v3));
                }else{
                    //SI NO ESTA SELECCIONADO DESHABILITO EL BOTON Y LE CAMBIO LA IMAGEN DE FONDO
                    buttonRegistrar.setEnabled(false);
                    buttonRegistrar.setBackground(getResources().getDrawable(R.drawable.selector_btn_disable_v3));
                }
            }
        });

        //AL INICIO SOLO SE MUESTRA EL INGRESO DEL CODIGO DE ACTIVACION
        lytTerminoCondiciones.setVisibility(View.GONE);
        lytRegistro.setVisibility(View.GONE);
        lytCodigoActivacion.setVisibility(View.VISIBLE);

    }
}
