/*
 * Profile screen for the signed-in client. It shows the stored user's data and lets the user edit
 * name, birthday and phone, change password and PIN, replace the profile photo, toggle
 * notification sound and log out. Each network action is started as a task tagged with a request
 * code, and the base class later calls subAccDesMensaje, which dispatches on the outcome and that
 * code to update the views. The field usuario is loaded through ApplicationClass, edited, written
 * back by saveCliente and redisplayed by showClientData. The photo is kept in a local file at
 * fotoPath, which is downloaded when missing and rewritten after a pick or a download.
 */
package com.belrofen.taxi.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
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
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.belrofen.taxi3555555.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import pe.com.selnelia.binder.SDBindView;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.DateUtils;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.app.SDApp;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.SDSnackBar;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.imagepicker.ImagePicker;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.cliente.HttpInformacionCliente;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.renlerel.http.cliente.HttpActualizarClave;
import pe.com.renlerel.http.cliente.HttpActualizarFotoPerfil;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilError;

public class ActEditarPerfil extends SDCompactActivityCustom implements View.OnClickListener {

    //region ************************************** CONSTANTES ********************************
    final private int CLAVE_REQUEST_CODE = 5;//SOLICITAR ACTUALIZAR CLAVE
    /**
     * Request code for the photo upload; on success subAccDesMensaje reloads the image from
     * fotoPath and shows a snackbar.
     */
    final private int FOTO_REQUEST_CODE = 11; // SOLICITUD ACTUALIZAR FOTO

    /**
     * These codes tag the network tasks and are matched in subAccDesMensaje, so each must stay
     * distinct from the others or two responses would run the same branch.
     */
    final private int ELIMINAR_REQUEST_CODE = 2;
    final private int FOTO_DOWNLOAD_REQUEST_CODE = 7;
    final private int PERFIL_REQUEST_CODE = 1;
    final private int PIN_REQUEST_CODE = 8;
    final private int CLIENTE_REQUEST_CODE = 3;
    final private int VALIDAR_CLAVE_REQUEST_CODE = 4; // SOLICITUD VALIDAR CLAVE
    /**
     * Passed to askPermission and matched again in requestPermissions to open the image picker.
     */
    final private int PERMISSION_CAMERA_REQUEST_CODE = 1000;

    /**
     * Used with startActivityForResult for the phone verification screen; its result is read in
     * onActivityResult.
     */
    final private int LOGIN_PHONE_REQUEST_CODE = 2000;

    /**
     * The only permission the camera button checks before opening the picker.
     */
    private static String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    //endregion

    //region ************************************** ATRIBUTOS ********************************

    private BeanClienteUsuario usuario;
    /**
     * Held so that anonymous listeners and dialogs can reach the activity as a Context.
     */
    private Context context = this;

    //endregion

    //region ************************************** VISTAS ***********************************
    @SDBindView(R.id.edtrp_btn_actualizar_clave)
    View btnActualizarClave;
    @SDBindView(R.id.edtrp_btn_actualizar)
    View btnActualizar;

    @SDBindView(R.id.edtrp_btn_actualizar_pin)
    View btnActualizarPin;

    @SDBindView(R.id.edtrp_btn_cerrar)
    View btnCerrar;
    @SDBindView(R.id.edtrp_btn_verificar_clave)
    View btnVerificarClave;
    @SDBindView(R.id.edtrp_edt_centro_costo)
    TextView centroCostoText;
    @SDBindView(R.id.edtrp_edt_clave_nuevo)
    EditText claveNuevoEdit;
    @SDBindView(R.id.edtrp_imb_camera)
    View cameraButton;

    @SDBindView(R.id.edtrp_edt_dni)
    EditText dniEdit;
    @SDBindView(R.id.edtrp_imv_foto)
    CircleImageView fotoImage;
    @SDBindView(R.id.edtrp_edt_nombre)
    EditText nombreEdit;

    @SDBindView(R.id.edtrp_edt_pin_nuevo)
    EditText pinNuevoEdit;

    @SDBindView(R.id.edtrp_edt_pin_nuevo_repeat)
    EditText pinNuevoRepeatEdit;

    /**
     * Tapping this row opens phone verification instead of editing the number in place.
     */
    @SDBindView(R.id.edtrp_lyt_telefono)
    LinearLayout telefonoLayout;
    @SDBindView(R.id.edtrp_edt_telefono)
    TextView telefonoText;
    @SDBindView(R.id.edtrp_edt_switch)
    SwitchCompat notificationSwitch;
    /**
     * Shows errors for both password steps, validating the current password and setting the new
     * one, since both use claveNuevoEdit.
     */
    @SDBindView(R.id.aep_code_msg)
    TextInputLayout codeMsgLayout;
    @SDBindView(R.id.aep_code_msg_pin)
    TextInputLayout codeMsgPinLayout;

    @SDBindView(R.id.aep_code_msg_pin_repeat)
    TextInputLayout codeMsgPinRepeatLayout;
    @SDBindView(R.id.edtrp_edt_cumple)
    TextView birthdayText;
    @SDBindView(R.id.edtrp_txv_email)
    TextView emailText;

    @SDBindView(R.id.edtrp_edt_saldo)
    TextView saldoText;

    @SDBindView(R.id.edtrp_edt_saldo_title)
    TextView saldoTitleText;

    @SDBindView(R.id.edtrp_view_saldo)
    View viewSaldo;

    @SDBindView(R.id.edtrp_view_centro_costo)
    View viewCentroCosto;

    @SDBindView(R.id.edtrp_edt_saldo_loading)
    View saldoLoading;

    @SDBindView(R.id.edtrp_view_pin_seguridad)
    View viewPinSeguridad;
    //endregion


    //region *************************************** ACCIONES *********************************
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_editar_perfil);
        setStatusBarDark(false);
        setCompactToolbar(R.id.aep_toolbar, true);


        // The stored value is applied before the change listener is attached below, so this
        // initial setChecked does not write the preference back.
        loadNotificationSwitch();
        // This also assigns usuario, which the fotoPath line further down reads, so it has to run
        // before that line.
        showClientData();

        // Only for clients with the prepaid payment type: the spinner stays visible until
        // handleClienteInfo hides it when the CLIENTE_REQUEST_CODE response arrives, whether it
        // succeeds or fails.
        if (hasPrepagoPayment()){
            saldoLoading.setVisibility(View.VISIBLE);
            fetchClienteData();
        }

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNotificationSound(isChecked);
            }
        });

        cameraButton.setOnClickListener(this);
        telefonoLayout.setOnClickListener(this);
        btnActualizarPin.setOnClickListener(this);
        btnVerificarClave.setOnClickListener(this);
        btnActualizarClave.setOnClickListener(this);
        btnCerrar.setOnClickListener(this);
        btnActualizar.setOnClickListener(this);

        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // The photo path is built from the client id, so every client gets a separate local image
        // file.
        fotoPath = SDUtilImage.getNamedImagePath(getContext(), SDUtilImage.clientPrefix + usuario.getIdCliente());

        showFoto();
        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tapCount starts at 1, so the ninth tap brings it to 10 and triggers the switch;
                // later taps pass 10 and never trigger it again unless the app restarts.
                tapCount++;

                // Switches between the development and production instance after repeated taps
                if (tapCount == 10){
                    try {
                        // A failure to vibrate is caught and printed so the instance switch still
                        // goes ahead.
                        Vibrator vibr = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibr != null) {
                            vibr.vibrate(300);
                        }
                    }catch ( Exception ex){
                        ex.printStackTrace();
                    }

                    String new_type;
                    // Any stored value other than DESARROLLO, including one never set, switches to
                    // DESARROLLO.
                    String instancia = SDPreference.getMultiProcessString(context,"PREF_KEY_INSTANCIA");

                    if (instancia.equals("DESARROLLO"))
                        new_type = "PRODUCCION";
                    else
                        new_type = "DESARROLLO";

                    SDPreference.putMultiProcessString(context,"PREF_KEY_INSTANCIA",new_type);

                    SDToast.show(getApplicationContext(),"Instancia " +
                            new_type +
                            (new_type.equals("DESARROLLO") ? " \uD83D\uDC1B" : " ⚙"));

                    // The app restarts so that the new instance preference takes effect.
                    SDApp.restart(context);
                }
            }
        });
    }
    //endregion

    //region **************************************** METODOS OVERRRIDING METODOS OVERRIDING ************

    @Override
    public void subAccDesMensaje(long idAccion) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Called with the id of a finished task; OK_MSG and OK_NOMSG are handled the same way, and
        // every other outcome goes to the failure branch.
        switch (getIdHttpResultado(idAccion)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(idAccion).getRequestCode()) {
                    case PERFIL_REQUEST_CODE:
                        // The profile was accepted by the server, so the edited user is saved
                        // locally first and then redisplayed from the reloaded copy.
                        saveCliente();
                        showClientData();
                        break;
                    case ELIMINAR_REQUEST_CODE:
                        // Logout succeeded: the wake-up alarm is cancelled before local data is
                        // wiped in navigateToLogin.
                        Util.cancelWakeUpAlarm(this);
                        navigateToLogin();
                        break;
                    case FOTO_REQUEST_CODE:
                        showFoto();

                        SDSnackBar.getInstance().show(this,
                                findViewById(R.id.edtrp_imv_foto),
                                getString(R.string.mg_foto_actualizada), 0);
                        break;
                    case FOTO_DOWNLOAD_REQUEST_CODE:
                        saveFotoPerfil(idAccion);
                        break;
                    case CLIENTE_REQUEST_CODE:
                        handleClienteInfo(true, idAccion);
                        break;
                    case CLAVE_REQUEST_CODE:
                        // The new password was set: the form returns to the first step, with the
                        // verify hint, an empty field and the verify button visible.
                        claveNuevoEdit.setHint(getString(R.string.mp_editar_perfil_clave_verificar));
                        claveNuevoEdit.setText("");
                        codeMsgLayout.setErrorEnabled(false);
                        btnVerificarClave.setVisibility(View.VISIBLE);
                        btnActualizarClave.setVisibility(View.GONE);
                        Snackbar.make(findViewById(R.id.aep_main), "Actualizado correctamente", Snackbar.LENGTH_LONG).show();
                        break;
                    case VALIDAR_CLAVE_REQUEST_CODE:
                        // The current password was accepted: the same field is reused for the new
                        // password and the update button replaces the verify button.
                        claveNuevoEdit.setHint(getString(R.string.mp_editar_perfil_clave_nueva));
                        claveNuevoEdit.setText("");
                        codeMsgLayout.setErrorEnabled(false);
                        btnVerificarClave.setVisibility(View.GONE);
                        btnActualizarClave.setVisibility(View.VISIBLE);
                        break;

                    case PIN_REQUEST_CODE:
                        // The PIN fields are cleared only on success, so a failed request leaves
                        // them filled in.
                        pinNuevoEdit.setText("");
                        pinNuevoRepeatEdit.setText("");
                        break;
                }

                break;
            default:
                switch (getHttpConexion(idAccion).getRequestCode()) {
                    case CLIENTE_REQUEST_CODE:
                        handleClienteInfo(false, idAccion);
                        break;
                    case VALIDAR_CLAVE_REQUEST_CODE:
                        // The tag may hold a server error; when it is null, code 0 is passed to
                        // the message lookup.
                        BeanServerError beanServerError = (BeanServerError) getHttpConexion(idAccion).getTag();
                        int codeError = beanServerError != null ? beanServerError.getCodeError() : 0;
                        codeMsgLayout.setError(UtilError.getCurrentPasswordErrorMessage(codeError));
                        break;

                    case FOTO_REQUEST_CODE:
                        Snackbar.make(findViewById(R.id.aep_main), getString(R.string.mg_foto_actualizada_error), Snackbar.LENGTH_LONG).show();
                        break;

                    case CLAVE_REQUEST_CODE:
                        BeanServerError serverError = (BeanServerError) getHttpConexion(idAccion).getTag();
                        int codeError2 = serverError != null ? serverError.getCodeError() : 0;
                        // The second password step uses a different message lookup than the
                        // validation step.
                        codeMsgLayout.setError(UtilError.getPasswordErrorMessage(codeError2));
                        break;
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A null fotoPath makes the File constructor throw NullPointerException, which the catch
        // prints. Otherwise the photo is downloaded each time the screen resumes without a local
        // file.
        try{
            File file = new File(fotoPath);
            if (!file.exists()){
                downloadFoto();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == LOGIN_PHONE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The verified number is shown, set on usuario and saved locally at once, but it
                // is not sent to the server until the profile is updated.
                String userPhone = data.getStringExtra("EXTRA_KEY_NUMERO_TELEFONO");

                telefonoText.setText(userPhone);

                usuario.setCelular(userPhone);

                saveCliente();
            } else if (resultCode == RESULT_CANCELED) {

                SDToast.show(this, "No se modificó el numero telefonico");

            }
        } else if (requestCode == 234) {
            // The picked image is rescaled, saved as the client photo file, and uploaded only if
            // the local save reported success.
            Bitmap resultBitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);

            if (resultBitmap != null) {
                try {
                    resultBitmap = SDUtilImage.rescaleBitmap(resultBitmap);

                    boolean saved = SDUtilImage.saveClientPhoto(this, resultBitmap, ApplicationClass.getInstance2().refreshUsuario().getIdCliente());

                    if (saved) {
                        byte[] image = SDUtilImage.getBytesFromBitmap(resultBitmap);
                        // The upload sends the same bytes that were saved, together with fotoPath;
                        // the success branch then reloads the image from that path.
                        uploadFoto(FOTO_REQUEST_CODE, image, fotoPath);
                    }
                } catch (Exception ex) {
                    Log.e(getClass().getSimpleName(), "ERROR <onActivityResult>:" + ex.getMessage());
                }
            }
        }


    }

    @Override
    protected void goBackHome() {
        keyboardHide();
        super.goBackHome();
    }

    @Override
    public void requestPermissions(int requestCode, boolean isPermissionGranted) {
        // Permission callback: for the camera code it opens the picker.
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            openImagePicker();
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves every button, so the branches compare by view identity.
        if (view == btnVerificarClave) {
            validateClave();
        } else if (view == btnActualizarClave) {
            sendUpdateClave();
        } else if (view == btnActualizar) {
            sendProfileUpdate();
        } else if (view == btnCerrar) {
            confirmLogout();
        } else if (view == cameraButton) {
            // If the permission is already held, the picker opens directly; otherwise the picker
            // opens from requestPermissions.
            if (checkPermission(CAMERA_PERMISSIONS)) {
                openImagePicker();
            } else {
                askPermission(CAMERA_PERMISSIONS, PERMISSION_CAMERA_REQUEST_CODE);
            }
        } else if (view == btnActualizarPin) {
            validatePin();
        } else if (view == telefonoLayout) {
            Intent intent = new Intent(this, ActVerificarTelefono.class);
            startActivityForResult(intent, LOGIN_PHONE_REQUEST_CODE);
        }

    }
    //endregion

    //region *************************************** METODOS ***********************************

    private String fotoPath;

    /**
     * Captures the layout's original balance title the first time it is needed, so it can be
     * restored after the title has been swapped to the debt text.
     */
    private CharSequence saldoTitleDefault;

    /**
     * Tap counter for the email view that toggles the instance.
     */
    int tapCount = 1;

    private void saveFotoPerfil(long idAccion) {
        // Handles the FOTO_DOWNLOAD_REQUEST_CODE response. It writes the bytes only when the
        // result id is 2 and an image is present, and otherwise leaves the current photo alone.
        BeanFotoPerfil beanFotoPerfil = (BeanFotoPerfil) getHttpConexion(idAccion).getTag();

        if (beanFotoPerfil.getIdResultado() == 2 && beanFotoPerfil.getImage() != null) {
            String path = SDUtilImage.getNamedImagePath(getContext(), SDUtilImage.clientPrefix + ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            File file = new File(path);
            file.mkdirs();

            // Any existing entry at the path is deleted before the bytes are written. showFoto
            // runs only after a successful write; an IOException is printed and the view stays
            // unchanged.
            if (file.exists()) {
                file.delete();
            }

            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(beanFotoPerfil.getImage());
                out.flush();
                out.close();
                showFoto();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showClientData() {
        // Reloads usuario on every call, so values saved by saveCliente are what the views show.
        usuario = ApplicationClass.getInstance2().refreshUsuario();
        // A null or empty name shows a placeholder text, which sendProfileUpdate later rejects as
        // missing.
        if (usuario.getNombreCompleto() == null || usuario.getNombreCompleto().equals("")) {
            nombreEdit.setText(getString(R.string.mp_editar_perfil_no_name));
        } else {
            nombreEdit.setText(usuario.getNombreCompleto());
        }

        if (usuario.getCelular() != null) {
            // When the user has a phone, a number stored under VerificarTelefono takes precedence
            // over the one in the user record.
            String numerophone = SDPreference.getMultiProcessString(context, "VerificarTelefono");
            if (!numerophone.isEmpty()) {
                telefonoText.setText(numerophone);
            } else {
                telefonoText.setText(usuario.getCelular());
            }
        }

        if (usuario.getDtfechaNacimiento() == null || usuario.getDtfechaNacimiento().equals("")) {

            birthdayText.setText(getString(R.string.mp_editar_perfil_no_bithday));

        } else {

            // Displayed as dd/MM/yyyy, the format that showDatePicker parses and writes back.
            birthdayText.setText(DateUtils.formatDate(usuario.getDtfechaNacimiento(),
                    "dd/MM/yyyy"));
        }

        if (hasPrepagoPayment()){
            viewSaldo.setVisibility(View.VISIBLE);
            if (saldoTitleDefault == null) {
                saldoTitleDefault = saldoTitleText.getText();
            }
            // A negative balance switches the title to the debt text; for example, -12.5 shows the
            // debt title, with the value formatted to 2 decimals.
            if (usuario.getSaldoPrepago() < 0){
                saldoTitleText.setText(getString(R.string.mp_editar_perfil_deuda));
            } else {
                saldoTitleText.setText(saldoTitleDefault);
            }
            saldoText.setText(Utilitario.formatDecimal(usuario.getSaldoPrepago(),2));
        }else{
            viewSaldo.setVisibility(View.GONE);
        }

        String centro_costo = usuario.getCodCentroCosto();
        if (SDString.isEmpty(centro_costo)) {
            // With no cost center the row is hidden, and no branch here shows it again.
            viewCentroCosto.setVisibility(View.GONE);
        } else {
            centroCostoText.setText(centro_costo);
        }

        viewPinSeguridad.setVisibility(View.GONE);
        emailText.setText(usuario.getEmail());
        dniEdit.setText(usuario.getDni());
    }

    private void handleClienteInfo(boolean backOk, long idAccion) {
        // The balance spinner is hidden whatever the outcome.
        saldoLoading.setVisibility(View.GONE);

        if (backOk){
            BeanClienteUsuario usuario_server = (BeanClienteUsuario) getHttpConexion(idAccion).getTag();

            // Only the prepaid balance is taken from the server copy, and the other local fields
            // are kept before saving and redisplaying.
            usuario.setSaldoPrepago(usuario_server.getSaldoPrepago());

            saveCliente();
            showClientData();
        }else {
            Log.e("setInformacionCliente", "" + getHttpConexion(idAccion).getTag());
        }
    }


    private void showFoto() {

        // A null bitmap keeps whatever image the view already shows.
        Bitmap bitmap = SDUtilImage.loadBitmapFromPath(fotoPath);
        if (bitmap != null) {
            fotoImage.setImageBitmap(bitmap);
        }
    }

    private void saveCliente() {
        // Writes the current usuario to the local database, then clears the user held by
        // ApplicationClass before refreshUsuario is called again.
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.updateClienteUsuario(usuario);
        ApplicationClass.getInstance2().setUsuarioS(null);
    }

    /**
     * Returns false if any step throws. Otherwise the result of borrarUsuario decides whether
     * navigateToLogin proceeds.
     */
    private boolean deleteLocalData() {
        try {
            // The stored tables are cleared in this order, and the user row is deleted last. Only
            // that last deletion decides the return value, and an exception at any step returns
            // false.
            DaoMaestros daoMaestros = new DaoMaestros(this);
            daoMaestros.borrarTiposPago();
            daoMaestros.borrarDirecciones();
            daoMaestros.borrarServicios();
            daoMaestros.borrarParametros();

            ApplicationClass.getInstance2().setUsuarioS(null);

            clearPreferences();
            return daoMaestros.borrarUsuario();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <>:" + ex.getMessage());
            return false;
        }
    }

    private void clearPreferences() {
        SDPreference.putMultiProcessString(this, "", "");
    }

    /**
     * The confirmation text gets the app name inserted through its format placeholder. On success,
     * the ELIMINAR_REQUEST_CODE branch cancels the wake-up alarm and goes to login.
     */
    private void confirmLogout() {
        // Confirming the sheet sends the logout request; cancelling does nothing.
        String message = String.format(getString(R.string.mp_editar_perfil_confirm_logout), getString(R.string.app_name));

        SDDialog.showBottomSheetWithCancel(context,
                message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendClienteJson();
                    }
                });
    }

    private void showDatePicker() {
        int day;
        int month;
        int year;

        String birthdayString = birthdayText.getText().toString();

        // Text longer than 10 characters, the length of dd/MM/yyyy, opens the picker on today's
        // date; this covers the placeholder text when no birthday is set.
        if (birthdayString.isEmpty() || birthdayString.length() > 10) {
            Calendar calendar = Calendar.getInstance();
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);


        } else {
            // For example, 05/03/1990 gives day 5, month 2 (the picker's months start at 0) and
            // year 1990.
            String[] birthdayArray = birthdayString.split("/");

            day = Integer.parseInt(birthdayArray[0]);
            month = Integer.parseInt(birthdayArray[1]) - 1;
            year = Integer.parseInt(birthdayArray[2]);
        }

        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // Day and month are padded to two digits; picking d=5 and m=2 in 1990
                        // writes 05/03/1990, so the text round-trips through the parsing above.
                        String dayOfMonth = (d < 10) ? "0" + String.valueOf(d) : String.valueOf(d);
                        String monthOfYear = ((m + 1) < 10) ? "0" + String.valueOf(m + 1) : String.valueOf(m + 1);
                        String date = dayOfMonth + "/" + monthOfYear + "/" + y;
                        // The date is only set in memory and on screen; it is sent when the
                        // profile is updated.
                        usuario.setDtfechaNacimiento(date);
                        birthdayText.setText(date);
                    }
                }, year, month, day);

        dialog.show();
    }

    private void navigateToLogin() {
        // Only after local data has been deleted does it open login with CLEAR_TOP and finish this
        // screen; otherwise it stays here and shows a toast.
        if (deleteLocalData()) {
            Intent intent = new Intent(context, ActLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            SDToast.show(context, getString(R.string.mp_editar_perfil_not_delete_data));
        }
    }

    private void sendUpdateClave() {
        // Second password step: the same HTTP task is sent with update set to true, and the
        // response goes to the CLAVE_REQUEST_CODE branch.
        String clave = claveNuevoEdit.getText().toString().trim();
        if (clave.isEmpty()) {
            SDDialog.showAlert(context, getString(R.string.mg_datos_requeridos));
        } else {
            try {
                BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

                BeanUpdatePass pass = new BeanUpdatePass();
                pass.setIdCliente(usuario.getIdCliente());
                pass.setClave(clave);
                pass.setUpdate(true);

                HttpActualizarClave task = new HttpActualizarClave(this,
                        pass,
                        getString(R.string.mp_editar_perfil_http_actualizar_clave),
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        CLAVE_REQUEST_CODE);
                task.execute();

            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarClave>: " + ex.getMessage());
            }
        }
    }

    private void sendUpdatePin(String pin) {
        try {
            BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

            // The PIN and the current OneSignal id are set on a freshly loaded user, which is sent
            // as a full profile update under PIN_REQUEST_CODE.
            usuario.setPinSeguridad(pin);
            usuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());

            HttpActualizarPerfil task = new HttpActualizarPerfil(this, usuario,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PIN_REQUEST_CODE);
            task.execute();

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarPin>: " + ex.getMessage());
        }
    }

    private void sendClienteJson() {
        try {
            BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

            // The whole refreshed user is sent as JSON to close the session; on success
            // subAccDesMensaje goes to navigateToLogin.
            String json = BeanMapper.toJson(usuario);

            WSServiciosCliente task = new WSServiciosCliente(context,
                    ELIMINAR_REQUEST_CODE);
            task.cerrarSesion(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
        }
    }


    private void sendProfileUpdate() {
        String nombre = nombreEdit.getText().toString().trim();
        String fecha = birthdayText.getText().toString().trim();
        String celular = telefonoText.getText().toString().trim();

        // Empty fields and both placeholder texts count as missing data, so the request is sent
        // only with a real name, birthday and phone.
        if (celular.isEmpty() ||
                nombre.isEmpty() ||
                fecha.isEmpty() ||
                fecha.equals(getString(R.string.mp_editar_perfil_no_bithday)) ||
                nombre.equals(getString(R.string.mp_editar_perfil_no_name))) {
            SDDialog.showAlert(context, getString(R.string.mg_datos_requeridos));
        } else {
            try {

                // Reloads the user before applying the edited fields, so usuario holds exactly
                // what is sent and what saveCliente stores on success.
                usuario = ApplicationClass.getInstance2().refreshUsuario();

                usuario.setNombreCompleto(nombre);
                usuario.setDtfechaNacimiento(fecha);
                usuario.setCelular(celular);
                usuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());


                HttpActualizarPerfil task = new HttpActualizarPerfil(this, usuario,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        PERFIL_REQUEST_CODE);
                task.execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
            }
        }
    }

    private void fetchClienteData(){
        BeanClienteUsuario cliente = ApplicationClass.getInstance2().refreshUsuario();

        // Asks the server for the client's data by id; handleClienteInfo uses only the balance
        // from the response.
        HttpInformacionCliente task = new HttpInformacionCliente(this,
                cliente.getIdCliente(),
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                CLIENTE_REQUEST_CODE);

        task.execute();
    }

    private void validateClave() {
        // First password step: the entered text is checked as the current password with update
        // false, and the response goes to the VALIDAR_CLAVE_REQUEST_CODE branch.
        String clave = claveNuevoEdit.getText().toString().trim();
        if (clave.isEmpty()) {
            SDDialog.showAlert(context, getString(R.string.mg_datos_requeridos));
        } else {
            try {
                BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

                BeanUpdatePass pass = new BeanUpdatePass();
                pass.setIdCliente(usuario.getIdCliente());
                pass.setClave(clave);
                pass.setUpdate(false);

                HttpActualizarClave task = new HttpActualizarClave(this,
                        pass,
                        getString(R.string.mp_editar_perfil_http_validar_clave),
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        VALIDAR_CLAVE_REQUEST_CODE);

                task.execute();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpEditarClave>: " + ex.getMessage());
            }
        }
    }

    private void setNotificationSound(Boolean isChecked) {
        // Checked stores an empty value and unchecked stores Sonido; loadNotificationSwitch maps
        // an empty value back to checked.
        if (isChecked) {
            SDPreference.putMultiProcessString(context, "sdkey_NotificationSound", "");

        } else {
            SDPreference.putMultiProcessString(context, "sdkey_NotificationSound", "Sonido");

        }
    }

    private void loadNotificationSwitch(){
        String sdkey = SDPreference.getMultiProcessString(context, "sdkey_NotificationSound");

        if (sdkey.isEmpty()){
            notificationSwitch.setChecked(true);
        }else{
            notificationSwitch.setChecked(false);
        }
    }

    private void openImagePicker() {
        // The picked image comes back through onActivityResult, in the branch for request code
        // 234.
        ImagePicker.pickImage(this, "");
    }

    private void validatePin(){
        String newPin = pinNuevoEdit.getText().toString().trim();
        String newPinRepeat = pinNuevoRepeatEdit.getText().toString().trim();

        // Each check clears its own error once it passes, so only the first failing field shows a
        // message.
        if (newPin.isEmpty()){
            codeMsgPinLayout.setError("Ingrese el nuevo pin");
            return;
        }

        codeMsgPinLayout.setErrorEnabled(false);

        if (newPinRepeat.isEmpty()){
            codeMsgPinRepeatLayout.setError("Vuelva a escribir el pin");
            return;
        }

        codeMsgPinRepeatLayout.setErrorEnabled(false);

        // The PIN is sent only when both entries are identical after trimming.
        if (newPin.equals(newPinRepeat)){
            sendUpdatePin(newPin);
        }else{
            codeMsgPinRepeatLayout.setError("Los pin no coinciden");
        }
    }



    public void downloadFoto() {
        // Builds the request from the client and company ids; the response is written to the local
        // photo file by saveFotoPerfil.
        BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

        BeanFotoPerfil fotoPerfil = new BeanFotoPerfil();
        fotoPerfil.setIdCliente(usuario.getIdCliente());
        fotoPerfil.setIdEmpresa(usuario.getIdEmpresa());

        HttpDownloadFotoPerfil task =
                new HttpDownloadFotoPerfil(this,
                        fotoPerfil,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        FOTO_DOWNLOAD_REQUEST_CODE);

        task.execute();
    }

    /**
     * The request code is a parameter, but the only caller passes FOTO_REQUEST_CODE.
     */
    private void uploadFoto(int requestCode, byte[] image, String pathImage) {
        BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

        BeanFotoPerfil fotoPerfil = new BeanFotoPerfil();
        fotoPerfil.setIdCliente(usuario.getIdCliente());
        fotoPerfil.setIdEmpresa(usuario.getIdEmpresa());
        fotoPerfil.setPathImage(pathImage);
        fotoPerfil.setImage(image);

        HttpActualizarFotoPerfil task = new HttpActualizarFotoPerfil(this, fotoPerfil,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                requestCode);
        task.execute();
    }

    /**
     * Returns true when any locally stored payment type has id 8. A failure reading the table is
     * printed and counts as false, which hides the balance views.
     */
    private boolean hasPrepagoPayment(){
        try{
            DaoMaestros daoMaestros = new DaoMaestros(this);
            List<BeanTipoPago> tipoPagoList = daoMaestros.getTiposPago();

            for (BeanTipoPago beanTipoPago : tipoPagoList) {
                if (beanTipoPago.getIdTipoPago() == 8) {
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return false;
    }

    //endregion

}
