/*
 * Runs the customer profile screen: it fills the bound views from the application-wide user record
 * and sends profile, password, PIN, photo, balance and logout requests. Each request carries one
 * of the PROCESS_* request codes. Every reply comes back through subAccDesMensaje, which branches
 * first on success or failure and then on that code. The beanClienteUsuario field is the working
 * copy: it is refreshed with refreshUsuario, edited from the views, and written to local storage
 * through DaoMaestros after successful saves. The profile photo is kept as a file at pathPhoto,
 * downloaded when the file is absent and overwritten when the user picks a new image.
 */
package com.belrofen.taxi.dispatch.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.util.NameInputFilter;
import com.belrofen.taxi.apocalypse.util.UtilServiceKt;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.DateUtils;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.app.SDApp;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDSnackBar;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.imagepicker.ImagePicker;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.cliente.HttpActualizarClave;
import pe.com.renlerel.http.cliente.HttpActualizarFotoPerfil;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.renlerel.http.cliente.HttpInformacionCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilError;

/**
 * A single onClick serves most buttons by comparing the clicked view's identity with the bound
 * fields, so every button registered with this listener needs a branch there.
 */
public class ActEditarPerfil extends SDCompactActivityCustom implements View.OnClickListener {

    @SDBindView(R.id.edtrp_edt_saldo_title)
    TextView txvSaldoTitle;
    /**
     * Holds the balance title text from the layout, captured the first time obtenerDatosCliente
     * shows the balance, so it can be restored after the debt title has replaced it; null until
     * then.
     */
    private CharSequence txvSaldoTitleDefault;

    @SDBindView(R.id.edtrp_edt_saldo)
    TextView txvSaldo;

    @SDBindView(R.id.edtrp_btn_cerrar)
    View btnCerrarSession;

    @SDBindView(R.id.edtrp_btn_actualizar)
    View btnActualizarPerfil;

    @SDBindView(R.id.edtrp_btn_actualizar_clave)
    View btnActualizarClave;

    @SDBindView(R.id.edtrp_btn_verificar_clave)
    View btnVerificarClave;

    @SDBindView(R.id.edtrp_btn_actualizar_pin)
    View btnActualizarPin;

    @SDBindView(R.id.edtrp_edt_nombre)
    EditText edtNombre;

    @SDBindView(R.id.edtrp_edt_clave_nuevo)
    EditText edtClaveNuevo;

    @SDBindView(R.id.edtrp_edt_pin_nuevo)
    EditText edtPinNuevo;

    @SDBindView(R.id.edtrp_edt_pin_nuevo_repeat)
    EditText edtPinNuevoRepetir;

    @SDBindView(R.id.edtrp_edt_cumple)
    TextView txvCumple;

    @SDBindView(R.id.edtrp_edt_telefono)
    TextView edtTelefono;

    @SDBindView(R.id.edtrp_txv_email)
    TextView txvEmail;

    @SDBindView(R.id.edtrp_edt_dni)
    EditText edtDNI;

    @SDBindView(R.id.edtrp_edt_centro_costo)
    TextView edtCentroCosto;

    @SDBindView(R.id.edtrp_edt_switch)
    SwitchCompat swtNotificacion;

    @SDBindView(R.id.edtrp_view_centro_costo)
    View viewCentroCosto;

    @SDBindView(R.id.edtrp_view_saldo)
    View viewSaldo;

    @SDBindView(R.id.edtrp_view_pin_seguridad)
    View viewPinSeguridad;

    @SDBindView(R.id.edtrp_edt_saldo_loading)
    View viewLoading;

    @SDBindView(R.id.edtrp_imv_foto)
    CircleImageView imvFotoPerfil;

    @SDBindView(R.id.edtrp_imb_camera)
    View imbCamera;

    @SDBindView(R.id.edtrp_lyt_telefono)
    LinearLayout lytTelefono;

    @SDBindView(R.id.aep_code_msg)
    TextInputLayout tilMensajeError;

    @SDBindView(R.id.aep_code_msg_pin)
    TextInputLayout tilMensajeErrorPin;

    @SDBindView(R.id.aep_code_msg_pin_repeat)
    TextInputLayout tilMensajeErrorPinRepeat;

    /**
     * Request codes passed to each HTTP call and read back through getRequestCode in
     * subAccDesMensaje; they only need to be distinct among this screen's requests, since a reused
     * value would route one reply into another's branch.
     */
    private final int PROCESS_ACTUALIZAR_FOTO = 11;

    private final int PROCESS_EDITAR_PERFIL = 1;

    private final int PROCESS_CERRAR_SESSION = 2;

    private final int PROCESS_INFORMACION_CLIENTE = 3;

    private final int PROCESS_VERIFICAR_CLAVE = 4;

    private final int PROCESS_ACTUALIZAR_CLAVE = 5;

    private final int PROCESS_DESCARGA_FOTO_CLIENTE = 7;

    /**
     * Same endpoint as PROCESS_EDITAR_PERFIL (HttpActualizarPerfil), but a separate code so only a
     * PIN save clears the PIN fields and only a profile save rewrites local data.
     */
    private final int PROCESS_EDITAR_PIN = 8;

    /**
     * Camera is the only permission checked before the image picker opens.
     */
    private static String[] PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Used with askPermission; REQUEST_TELEFONO is an activity result code, so the two live in
     * different callbacks and cannot collide.
     */
    private final int REQUEST_CAMERA = 1000;

    private final int REQUEST_TELEFONO = 2000;

    /**
     * Set in subSetControles from the client id; if onResume runs while it is still null, new File
     * throws and the catch there skips the download.
     */
    private String pathPhoto;

    /**
     * Context used for the notification-sound preference reads and writes.
     */
    private Context thisContext = this;

    /**
     * Working copy of the user; several methods replace it with a fresh refreshUsuario result
     * rather than editing it in place.
     */
    private BeanClienteUsuario beanClienteUsuario;

    @Override
    protected void goBackHome() {
        // Hides the soft keyboard before the base class navigates back.
        keyboardHide();
        super.goBackHome();
    }

    /**
     * Handles the outcome of every request started here: OK_MSG and OK_NOMSG go to the success
     * branch, every other result to the failure branch. A code with no case in the relevant branch
     * is ignored, so a failed profile, PIN or logout request shows nothing from here.
     */
    @Override
    public void subAccDesMensaje(long idHttp) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        BeanServerError beanServerError = null;
        switch (getIdHttpResultado(idHttp)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(idHttp).getRequestCode()) {
                    case PROCESS_CERRAR_SESSION:
                        // Logout succeeded on the server: the wake-up alarm is cancelled before
                        // local session data is cleared and the screen changes.
                        Util.cancelWakeUpAlarm(this);
                        subGotoTipoRegistro();
                        break;
                    case PROCESS_INFORMACION_CLIENTE:
                        setInformacionCliente(true, idHttp);
                        break;
                    case PROCESS_EDITAR_PERFIL:
                        // Writes the edited working copy to the local database first;
                        // obtenerDatosCliente then swaps in refreshUsuario's result and repaints
                        // every field.
                        subActualizarDatosCliente();
                        obtenerDatosCliente();
                        break;
                    case PROCESS_VERIFICAR_CLAVE:
                        // Current password accepted: the same text field is emptied and relabeled
                        // for the new password, and the verify button is replaced by the update
                        // button, so the next tap calls subHttpActualizarClave.
                        edtClaveNuevo.setHint(getString(pe.com.renlerel.R.string.mp_editar_perfil_clave_nueva));
                        edtClaveNuevo.setText("");
                        tilMensajeError.setErrorEnabled(false);
                        btnVerificarClave.setVisibility(View.GONE);
                        btnActualizarClave.setVisibility(View.VISIBLE);
                        break;
                    case PROCESS_ACTUALIZAR_CLAVE:
                        // Returns to the verify state, so any further change requires checking the
                        // current password again.
                        edtClaveNuevo.setHint(getString(pe.com.renlerel.R.string.mp_editar_perfil_clave_verificar));
                        edtClaveNuevo.setText("");
                        tilMensajeError.setErrorEnabled(false);
                        btnVerificarClave.setVisibility(View.VISIBLE);
                        btnActualizarClave.setVisibility(View.GONE);
                        Snackbar.make(findViewById(R.id.aep_main), "Actualizado correctamente", Snackbar.LENGTH_LONG).show();
                        break;
                    case PROCESS_DESCARGA_FOTO_CLIENTE:
                        configFotoPerfil(idHttp);
                        break;
                    case PROCESS_EDITAR_PIN:
                        edtPinNuevo.setText("");
                        edtPinNuevoRepetir.setText("");
                        break;
                    case PROCESS_ACTUALIZAR_FOTO:
                        // onActivityResult saved the image before uploading, so the view reloads
                        // from pathPhoto only after the server accepts it.
                        setPhoto();
                        SDSnackBar.getInstance().show(this, findViewById(R.id.edtrp_imv_foto), getString(pe.com.renlerel.R.string.mg_foto_actualizada), 0);
                        break;
                }
                break;
            default:
                switch (getHttpConexion(idHttp).getRequestCode()) {
                    case PROCESS_INFORMACION_CLIENTE:
                        setInformacionCliente(false, idHttp);
                        break;
                    case PROCESS_VERIFICAR_CLAVE:
                        // The failure tag may hold a BeanServerError or be null; without one, code
                        // 0 is passed and UtilError picks the message shown under the password
                        // field.
                        beanServerError = (BeanServerError) getHttpConexion(idHttp).getTag();
                        int ec = 0;
                        if (beanServerError != null) {
                            ec = beanServerError.getCodeError();
                        }
                        tilMensajeError.setError(UtilError.getCurrentPasswordErrorMessage(ec));
                        break;
                    case PROCESS_ACTUALIZAR_CLAVE:
                        // Same lookup as the verify failure, but through the message table for a
                        // new password.
                        beanServerError = (BeanServerError) getHttpConexion(idHttp).getTag();
                        int errorCode = 0;
                        if (beanServerError != null) {
                            errorCode = beanServerError.getCodeError();
                        }
                        tilMensajeError.setError(UtilError.getPasswordErrorMessage(errorCode));
                        break;
                    case PROCESS_ACTUALIZAR_FOTO:
                        Snackbar.make(findViewById(R.id.aep_main), getString(pe.com.renlerel.R.string.mg_foto_actualizada_error), Snackbar.LENGTH_LONG).show();
                        break;
                }
        }
    }

    @Override
    protected void subSetControles() {
        // The layout is set first because every following step touches views from it.
        setContentView(R.layout.activity_editar_perfil);

        setStatusBarDark(false);
        setCompactToolbar(R.id.aep_toolbar, true);

        // setFilters replaces any filters already on the name field with NameInputFilter.
        edtNombre.setFilters(new InputFilter[]{new NameInputFilter()});

        // The switch is set before its listener is attached, so this initial setChecked does not
        // call subQuitarNotificacion and rewrite the preference.
        subSetearTextoBotonNotificacion();

        // Must run before the photo path is built, since it sets beanClienteUsuario, whose client
        // id names the file.
        obtenerDatosCliente();
        // The balance request goes out only when validatePrepago finds payment type 8;
        // setInformacionCliente hides the loading view on success and on failure alike.
        if (validatePrepago()) {
            viewLoading.setVisibility(View.VISIBLE);
            subHttpInformationCliente();
        }
        swtNotificacion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                subQuitarNotificacion(isChecked);
            }
        });
        imbCamera.setOnClickListener(this);
        lytTelefono.setOnClickListener(this);
        btnActualizarPin.setOnClickListener(this);
        btnVerificarClave.setOnClickListener(this);
        btnActualizarClave.setOnClickListener(this);
        btnCerrarSession.setOnClickListener(this);
        btnActualizarPerfil.setOnClickListener(this);
        txvCumple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCreateDialogReserva();
            }
        });

        // Shows any cached photo at once; if no file exists yet, onResume starts the download.
        pathPhoto = SDUtilImage.getNamedImagePath(getContext(), SDUtilImage.clientPrefix + beanClienteUsuario.getIdCliente());
        setPhoto();

        // Ten taps on the e-mail switch between the development and production instance
        txvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is never reset, so the switch runs only on the tap that brings it to
                // exactly 10; later taps keep counting without effect until the activity is
                // recreated.
                clickcount += 1;
                if (clickcount == 10) {
                    try {
                        // Vibration is only feedback; any failure is caught so the switch still
                        // happens.
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            vibrator.vibrate(300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Toggles between the two values: "DESARROLLO" becomes "PRODUCCION", and any
                    // other stored value becomes "DESARROLLO".
                    String instancia = SDPreference.getMultiProcessString(context,"PREF_KEY_INSTANCIA");
                    if (instancia.equals("DESARROLLO")) {
                        instancia = "PRODUCCION";
                    } else {
                        instancia = "DESARROLLO";
                    }
                    SDPreference.putMultiProcessString(context, "PREF_KEY_INSTANCIA", instancia);
                    SDToast.show(getApplicationContext(), "Instancia " + instancia + (instancia.equals("DESARROLLO") ? " \uD83D\uDC1B" : " ⚙"));
                    // The new value is stored before SDApp.restart is called.
                    SDApp.restart(context);
                }
            }
        });
    }

    @Override
    public void requestPermissions(final int requestCode, boolean success) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                subTomarFoto();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnVerificarClave) {
            subHttpVerificarClave();
        } else if (view == btnActualizarClave) {
            subHttpActualizarClave();
        } else if (view == btnActualizarPerfil) {
            subHttpEditarPerfil();
        } else if (view == btnCerrarSession) {
            subCerrarSession();
        } else if (view == imbCamera) {
            if (checkPermission(PERMISSIONS)) {
                subTomarFoto();
            } else {
                askPermission(PERMISSIONS, REQUEST_CAMERA);
            }
        } else if (view == btnActualizarPin) {
            subValidarPIN();
        } else if (view == lytTelefono) {
            // A phone change goes through ActVerifyPhone; the new number returns in
            // onActivityResult under REQUEST_TELEFONO.
            startActivityForResult(new Intent(this, ActVerifyPhone.class), REQUEST_TELEFONO);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Downloads only when the cached file is missing, so returning to the screen does not
        // fetch the photo again.
        try {
            File file = new File(pathPhoto);
            if (!file.exists()) {
                downloadFotoPerfil();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the working copy from the application user and repaints the views; runs at setup and
     * after each successful save or balance refresh. A null or empty name shows placeholder text,
     * which subHttpEditarPerfil then treats as missing.
     */
    private void obtenerDatosCliente() {
        beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        if (beanClienteUsuario.getNombreCompleto() != null && !beanClienteUsuario.getNombreCompleto().equals("")) {
            edtNombre.setText(beanClienteUsuario.getNombreCompleto());
        } else {
            edtNombre.setText(getString(pe.com.renlerel.R.string.mp_editar_perfil_no_name));
        }
        if (beanClienteUsuario.getCelular() != null) {
            // A non-empty number stored under "VerificarTelefono" takes precedence over the
            // record's celular; neither is shown when celular is null.
            String nuevoCel = SDPreference.getMultiProcessString(context,"VerificarTelefono");
            if(!nuevoCel.isEmpty()){
                edtTelefono.setText(nuevoCel);
            }else {
                edtTelefono.setText(beanClienteUsuario.getCelular());
            }

        }
        if (beanClienteUsuario.getDtfechaNacimiento() != null && !beanClienteUsuario.getDtfechaNacimiento().equals("")) {
            // Shown as dd/MM/yyyy, the exact format subCreateDialogReserva parses back when the
            // picker opens.
            txvCumple.setText(DateUtils.formatDate(beanClienteUsuario.getDtfechaNacimiento(), "dd/MM/yyyy"));
        } else {
            txvCumple.setText(getString(pe.com.renlerel.R.string.mp_editar_perfil_no_bithday));
        }
        if (validatePrepago()) {
            viewSaldo.setVisibility(View.VISIBLE);

            // Captured only once, so a later repaint after the debt title was set still restores
            // the original text.
            if (txvSaldoTitleDefault == null) txvSaldoTitleDefault = txvSaldoTitle.getText();
            // A negative balance, such as -12.5, switches the title to the debt text; the amount
            // itself is shown with two decimals through formatDecimal.
            if(beanClienteUsuario.getSaldoPrepago()<0){
                txvSaldoTitle.setText(getString(pe.com.renlerel.R.string.mp_editar_perfil_deuda));
            } else {
                txvSaldoTitle.setText(txvSaldoTitleDefault);
            }

            txvSaldo.setText(Utilitario.formatDecimal(beanClienteUsuario.getSaldoPrepago(), 2));

        } else {
            viewSaldo.setVisibility(View.GONE);
        }
        // Hidden when empty; nothing here shows it again, so it stays hidden for the rest of this
        // activity's life.
        if (SDString.isEmpty(beanClienteUsuario.getCodCentroCosto())) {
            viewCentroCosto.setVisibility(View.GONE);
        } else {
            edtCentroCosto.setText(beanClienteUsuario.getCodCentroCosto());
        }
        // The PIN section is hidden on every repaint.
        viewPinSeguridad.setVisibility(View.GONE);
        txvEmail.setText(beanClienteUsuario.getEmail());
        edtDNI.setText(beanClienteUsuario.getDni());
    }

    /**
     * On success only the balance is copied from the reply into the working copy, which is then
     * saved locally and repainted; on failure the tag is just logged.
     */
    private void setInformacionCliente(boolean result, long idHttp) {
        viewLoading.setVisibility(View.GONE);
        if (result) {
            BeanClienteUsuario beanClienteUsuarioResult = (BeanClienteUsuario) getHttpConexion(idHttp).getTag();
            beanClienteUsuario.setSaldoPrepago(beanClienteUsuarioResult.getSaldoPrepago());
            subActualizarDatosCliente();
            obtenerDatosCliente();
        } else {
            Log.e("setInformacionCliente", "" + getHttpConexion(idHttp).getTag());
        }
    }

    private void setPhoto() {
        // A null bitmap, from a missing or unreadable file, leaves the current image in place.
        Bitmap bitmap = SDUtilImage.loadBitmapFromPath(pathPhoto);
        if (bitmap != null) {
            imvFotoPerfil.setImageBitmap(bitmap);
        }
    }

    private void subActualizarDatosCliente() {
        // Persists the working copy to the local database.
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.updateClienteUsuario(beanClienteUsuario);
    }

    /**
     * The steps run in order. The first exception stops the rest and returns false. On success the
     * result is whatever borrarUsuario reports, and a false result keeps the user on this
     * screen.
     */
    private boolean subBorrarDatosDeSession() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);

            daoMaestros.borrarTiposPago();
            daoMaestros.borrarServicios();
            daoMaestros.borrarDirecciones();
            daoMaestros.borrarParametros();
            daoMaestros.deleteMensajes();

            // Clears the in-memory user before the stored preferences, so later refreshUsuario
            // calls no longer see it.
            ApplicationClass.getInstance2().setUsuarioS(null);

            subBorrarFechaDescargaDiaria();

            SDPreference.putMultiProcessString(this, "PREF_KEY_HEADERS", "");

            // The user row is deleted last, and its result becomes the method's result.
            return daoMaestros.borrarUsuario();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <>:" + e.getMessage());
            return false;
        }
    }

    private void subBorrarFechaDescargaDiaria() {
        SDPreference.putMultiProcessString(ActEditarPerfil.this, "", "");
    }

    private void subCerrarSession() {
        // The confirmation text is filled in with the app name; the logout request is sent only if
        // the user confirms.
        String mensaje = String.format(getString(pe.com.renlerel.R.string.mp_editar_perfil_confirm_logout), getString(R.string.app_name));
        SDDialog.showBottomSheetWithCancel(context, mensaje, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpCerrarSession();
            }
        });
    }

    /**
     * Pre-selects the date from the label. If the label is empty or longer than 10 characters, as
     * with the placeholder, today's date is used. Otherwise it is parsed as dd/MM/yyyy: for
     * example, "07/03/1990" gives day 7, month index 2 and year 1990, because DatePickerDialog
     * months are zero-based.
     */
    private void subCreateDialogReserva() {
        int year1, month1, day1;

        String stringDate = txvCumple.getText().toString();
        if (stringDate.isEmpty() || stringDate.length() > 10) {
            Calendar calendar = Calendar.getInstance();
            year1 = calendar.get(Calendar.YEAR);
            month1 = calendar.get(Calendar.MONTH);
            day1 = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] splitDate = stringDate.split("/");
            day1 = Integer.parseInt(splitDate[0]);
            month1 = Integer.parseInt(splitDate[1]) - 1;
            year1 = Integer.parseInt(splitDate[2]);
        }


        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Zero-pads day and month after adding one to the month index: day 5 with
                        // index 0 gives "05/01/1990". Only the bean and the label change; nothing
                        // is sent until the update button is tapped.
                        String day = dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : ("0" + String.valueOf(dayOfMonth));
                        monthOfYear = monthOfYear + 1;
                        String month = monthOfYear >= 10 ? String.valueOf(monthOfYear) : ("0" + String.valueOf(monthOfYear));
                        String date = day + "/" + month + "/" + year;
                        beanClienteUsuario.setDtfechaNacimiento(date);
                        txvCumple.setText(date);
                    }
                }, year1, month1, day1);
        datePickerDialog.show();
    }

    private void subGotoTipoRegistro() {
        // The local sign-out depends on the client variant. Apocalypse delegates to
        // UtilServiceKt.logout; satelital clears data and opens the login screen; any other
        // variant does nothing here.
        if (Client.isApocalypse(context)) {
            UtilServiceKt.logout(this);
        } else if (Client.isSatelital(context)) {
            boolean borradoOK = subBorrarDatosDeSession();
            if (borradoOK) {
                Intent intent = new Intent(context, ActLogin.class);
                Log.v("XXX","isSatelital3555555");
                // With FLAG_ACTIVITY_CLEAR_TOP, an ActLogin already in the task is brought forward
                // and the activities above it are closed; finish also removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                SDToast.show(context, getString(pe.com.renlerel.R.string.mp_editar_perfil_not_delete_data));
            }
        }
    }

    /**
     * Sends the trimmed text as the new password with update set to true, the counterpart of
     * subHttpVerificarClave's update=false; empty input only shows an alert.
     */
    private void subHttpActualizarClave() {
        Log.i("XXX", "subHttpActualizarClave");
        String nuevaClave = edtClaveNuevo.getText().toString().trim();
        if (nuevaClave.isEmpty()) {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mg_datos_requeridos));
        } else {
            try {
                // This local variable shadows the field; the refreshed user is used only for its
                // client id.
                BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
                BeanUpdatePass beanUpdatePass = new BeanUpdatePass();
                beanUpdatePass.setIdCliente(beanClienteUsuario.getIdCliente());
                beanUpdatePass.setClave(nuevaClave);
                beanUpdatePass.setUpdate(true);
                new HttpActualizarClave(this, beanUpdatePass, getString(pe.com.renlerel.R.string.mp_editar_perfil_http_actualizar_clave),
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ACTUALIZAR_CLAVE).execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarClave>: " + ex.getMessage());
            }
        }
    }

    /**
     * Sends the whole refreshed profile with the new PIN set, through the profile endpoint under
     * PROCESS_EDITAR_PIN.
     */
    private void subHttpActualizarPin(String pin) {
        try {
            BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();
            usuario.setPinSeguridad(pin);
            // Puts the UtilOneSignal.fnOneSignalID value into codigoIMEI, as the profile save does
            // too.
            usuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());

            new HttpActualizarPerfil(this, usuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EDITAR_PIN).execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarPin>: " + ex.getMessage());
        }
    }

    /**
     * Sends the refreshed user as JSON; local data is cleared only when subAccDesMensaje receives
     * the success reply for PROCESS_CERRAR_SESSION.
     */
    private void subHttpCerrarSession() {
        try {
            BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
            String msg = BeanMapper.toJson(beanClienteUsuario);
            WSServiciosCliente servicios = new WSServiciosCliente(context, PROCESS_CERRAR_SESSION);
            servicios.cerrarSesion(msg, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
        }
    }

    private void subHttpEditarPerfil() {
        String nombre = edtNombre.getText().toString().trim();
        String fecha = txvCumple.getText().toString().trim();
        String telefono = edtTelefono.getText().toString().trim();

        // Placeholder texts count as missing, so a user with no stored name or birthday must type
        // or pick one before saving.
        if (telefono.isEmpty() || nombre.isEmpty() ||
                fecha.isEmpty() || fecha.equals(getString(pe.com.renlerel.R.string.mp_editar_perfil_no_bithday)) ||
                nombre.equals(getString(pe.com.renlerel.R.string.mp_editar_perfil_no_name))) {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mg_datos_requeridos));
        } else {
            try {
                // The field is replaced with a fresh user and then overwritten from the views. The
                // birthday picked in the dialog reaches the server through the label text, not the
                // earlier bean update.
                beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
                beanClienteUsuario.setNombreCompleto(nombre);
                beanClienteUsuario.setDtfechaNacimiento(fecha);
                beanClienteUsuario.setCelular(telefono);
                beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                new HttpActualizarPerfil(this, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EDITAR_PERFIL).execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
            }
        }
    }

    private void subHttpInformationCliente() {
        // Requests the current client information; only its balance is used, in
        // setInformacionCliente.
        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        new HttpInformacionCliente(this, beanClienteUsuario.getIdCliente(), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_INFORMACION_CLIENTE).execute();
    }

    /**
     * First step of the password change: checks the typed text against the current password,
     * sending update=false.
     */
    private void subHttpVerificarClave() {
        Log.i("XXX", "subHttpVerificarClave");
        String nuevaClave = edtClaveNuevo.getText().toString().trim();
        if (nuevaClave.isEmpty()) {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mg_datos_requeridos));
        } else {
            try {
                BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
                BeanUpdatePass beanUpdatePass = new BeanUpdatePass();
                beanUpdatePass.setIdCliente(beanClienteUsuario.getIdCliente());
                beanUpdatePass.setClave(nuevaClave);
                beanUpdatePass.setUpdate(false);
                new HttpActualizarClave(this, beanUpdatePass, getString(pe.com.renlerel.R.string.mp_editar_perfil_http_validar_clave),
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VERIFICAR_CLAVE).execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarClave>: " + ex.getMessage());
            }
        }
    }

    /**
     * Stores an empty string when the switch is on and "Sonido" when it is off;
     * subSetearTextoBotonNotificacion maps the same key back to the switch state.
     */
    private void subQuitarNotificacion(Boolean enabled) {
        if (enabled) {
            SDPreference.putMultiProcessString(thisContext, "sdkey_NotificationSound", "");
        } else {
            SDPreference.putMultiProcessString(thisContext, "sdkey_NotificationSound", "Sonido");
        }
    }

    private void subSetearTextoBotonNotificacion() {
        String notificationSound = SDPreference.getMultiProcessString(thisContext, "sdkey_NotificationSound");
        if (notificationSound.isEmpty()) {
            swtNotificacion.setChecked(true);
        } else {
            swtNotificacion.setChecked(false);
        }

    }

    /**
     * Tap counter for the e-mail label, starting at 1.
     */
    int clickcount = 1;

    private void subTomarFoto() {
        // Opens the picker with an empty title; the picked image arrives in onActivityResult under
        // ImagePicker.PICK_IMAGE_ID.
        ImagePicker.pickImage(this, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String numeroTelefono;
        // A verified number is shown, saved locally and then sent in a full profile save, which
        // reads the label just set; a cancel only shows a toast.
        if (requestCode == REQUEST_TELEFONO) {
            if (resultCode == Activity.RESULT_OK) {
                numeroTelefono = data.getStringExtra("EXTRA_KEY_NUMERO_TELEFONO");
                edtTelefono.setText(numeroTelefono);
                beanClienteUsuario.setCelular(numeroTelefono);
                subActualizarDatosCliente();
                subHttpEditarPerfil();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                SDToast.show(this, "No se modificó el numero telefonico");
            }
        } else if (requestCode == ImagePicker.PICK_IMAGE_ID) {
            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            if (bitmap != null) {
                try {
                    // The image is rescaled, then saved under the client id, and uploaded only if
                    // saving succeeded; the uploaded bytes come from the rescaled bitmap.
                    bitmap = SDUtilImage.rescaleBitmap(bitmap);
                    if (SDUtilImage.saveClientPhoto(this, bitmap, ApplicationClass.getInstance2().refreshUsuario().getIdCliente()))
                        updateFotoServer(PROCESS_ACTUALIZAR_FOTO, SDUtilImage.getBytesFromBitmap(bitmap), pathPhoto);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "ERROR <onActivityResult>:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns true when any stored payment type has id 8; any exception while reading them yields
     * false.
     */
    private boolean validatePrepago() {
        boolean pagoConTarjeta = false;
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            ArrayList<BeanTipoPago> arrayList = (ArrayList<BeanTipoPago>) daoMaestros.getTiposPago();
            for (BeanTipoPago b : arrayList) {
                if (b.getIdTipoPago() == 8) {
                    pagoConTarjeta = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pagoConTarjeta;
    }

    /**
     * Checks run in order: PIN empty, repeat empty, then equality. Each failing check shows its
     * error and stops, and each passing check clears its earlier error. For example, "1234" and
     * "1243" pass both emptiness checks and fail on equality, with the error shown under the
     * repeat field.
     */
    private void subValidarPIN() {
        String nuevoPIN = edtPinNuevo.getText().toString().trim();
        String nuevoPINRepeat = edtPinNuevoRepetir.getText().toString().trim();

        if (nuevoPIN.isEmpty()) {
            tilMensajeErrorPin.setError("Ingrese el nuevo pin");
            return;
        } else {
            tilMensajeErrorPin.setErrorEnabled(false);
            if (nuevoPINRepeat.isEmpty()) {
                tilMensajeErrorPinRepeat.setError("Vuelva a escribir el pin");
                return;
            } else {
                tilMensajeErrorPinRepeat.setErrorEnabled(false);

                if (nuevoPIN.equals(nuevoPINRepeat)) {
                    subHttpActualizarPin(nuevoPIN);
                } else {
                    tilMensajeErrorPinRepeat.setError("Los pin no coinciden");
                    return;
                }

            }
        }
    }


    // --------------------------------------------------------------------------------
    // Publicos
    // --------------------------------------------------------------------------------

    public void downloadFotoPerfil() {
        // Public entry for the photo download; the reply comes back as
        // PROCESS_DESCARGA_FOTO_CLIENTE and is handled by configFotoPerfil.
        BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();
        BeanFotoPerfil fotoPerfil = new BeanFotoPerfil();
        fotoPerfil.setIdCliente(usuario.getIdCliente());
        fotoPerfil.setIdEmpresa(usuario.getIdEmpresa());
        new HttpDownloadFotoPerfil(this, fotoPerfil, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_FOTO_CLIENTE).execute();
    }

    // --------------------------------------------------------------------------------
    // Privados
    // --------------------------------------------------------------------------------

    /**
     * Guarda la foto de perfil descargada y la muestra
     */
    private void configFotoPerfil(long idHttp) {
        BeanFotoPerfil fotoPerfil = (BeanFotoPerfil) getHttpConexion(idHttp).getTag();
        // Writes only when the result id is 2 and image bytes are present; any other reply leaves
        // the cached file and the view unchanged.
        if (fotoPerfil.getIdResultado() == 2 && fotoPerfil.getImage() != null) {
            // Rebuilds the same client-named path used in subSetControles, from the current client
            // id.
            String pathPhoto = SDUtilImage.getNamedImagePath(getContext(), SDUtilImage.clientPrefix + ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            File file = new File(pathPhoto);
            // mkdirs creates missing parents and also the path itself as a directory; the delete
            // that follows removes that entry or an older photo, so the stream can create a fresh
            // file.
            file.mkdirs();
            if (file.exists()) file.delete();
            try (FileOutputStream fileOutputStream = new FileOutputStream(pathPhoto)) {
                fileOutputStream.write(fotoPerfil.getImage());
                fileOutputStream.flush();
                fileOutputStream.close();
                // The image is refreshed only after a successful write; an IOException skips the
                // display and is only printed.
                setPhoto();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Envia peticion para actualizar la foto del perfil
     */
    private void updateFotoServer(int process, byte[] image, String pathPhoto) {
        // Sends the image bytes together with the local path and the client and company ids; the
        // reply is routed by the given process code.
        BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();
        BeanFotoPerfil fotoPerfil = new BeanFotoPerfil();
        fotoPerfil.setIdCliente(usuario.getIdCliente());
        fotoPerfil.setIdEmpresa(usuario.getIdEmpresa());
        fotoPerfil.setPathImage(pathPhoto);
        fotoPerfil.setImage(image);
        new HttpActualizarFotoPerfil(this, fotoPerfil, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, process).execute();
    }

}
