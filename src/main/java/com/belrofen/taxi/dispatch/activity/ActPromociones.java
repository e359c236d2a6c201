/*
 * Shows the signed-in customer's promotions fetched from a server and lets the user register a new
 * promotion code through a dialog. subSetControles builds the screen, reads the launch extra,
 * prepares the dialog and starts the list request. subAccDesMensaje then routes each result by
 * request code: a list result fills the adapter, and a successful registration closes the dialog
 * and reloads the list. loading() decides which of the loading, list and empty panels is visible.
 * When opened with the service-detail flag, tapping a promotion returns it as JSON in the activity
 * result; back always returns RESULT_CANCELED.
 */
package com.belrofen.taxi.dispatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPromociones;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.promocion.HttpObtenerPromocion;
import pe.com.renlerel.http.promocion.HttpRegistrarPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilError;

public class ActPromociones extends SDCompactActivityCustom implements OnItemSelectedListener {

    final Context context = this;
    /**
     * Loading, main and empty panels; loading() keeps exactly one of these three visible at a
     * time.
     */
    @SDBindView(R.id.ap_layout_empty)
    View viewEmpty;
    @SDBindView(R.id.ap_layout_loading)
    View viewLoading;
    @SDBindView(R.id.ap_layout_main)
    View viewMain;
    @SDBindView(R.id.ap_addProcmocion)
    View viewAddPromocion;

    @SDBindView(R.id.ve_img)
    ImageView viewEmptyImage;
    @SDBindView(R.id.ve_title)
    TextView viewEmptyTitle;
    @SDBindView(R.id.ve_message)
    TextView viewEmptyMessage;
    @SDBindView(R.id.vl_message)
    TextView viewLoadingMessage;

    /**
     * Request codes passed to each HTTP call and read back in subAccDesMensaje to tell the list
     * result from the registration result.
     */
    private final int PROCESS_LISTAR_PROMOCIONES = 1;
    private final int PROCESS_REGISTRAR_PROMOCION = 2;
    private AdapterPromociones adapterReservas;
    private RecyclerView rvListPromociones;
    private AlertDialog dialogActivacion;
    private EditText txtCodigoPromocion;
    private TextInputLayout tilMensajeError;
    /**
     * Stays false unless the launch intent carries the extra read in readPutExtra; only when true
     * does tapping a promotion close the screen.
     */
    private Boolean isServiceDetail = Boolean.FALSE;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_promociones);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(R.id.ap_toolbar, Boolean.TRUE);
        configEmpty();
        // The listener is registered before subCreateDialogActivacion runs, but it cannot fire
        // before this method returns, so the dialog fields are already set by the first click.
        viewAddPromocion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subShowDialogActivacion();
            }
        });
        rvListPromociones = (RecyclerView) findViewById(R.id.ap_listPromociones);
        rvListPromociones.setLayoutManager(new LinearLayoutManager(this));
        // Reads the flag before any list is shown, so taps behave correctly from the first result.
        readPutExtra();
        subCreateDialogActivacion();
        subHttpListarPromociones();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onFinish(int statusCode, BeanPromocion item) {
        Intent data = new Intent();
        // A null item, as sent by goBackHome, leaves the result intent with no extras.
        if ((item != null)) {
            data.putExtra("ExtraKeyPromocionBean", BeanMapper.toJson(item));
        }
        setResult(statusCode, data);
        finish();
    }

    private void configEmpty() {
        viewEmptyTitle.setText(getString(pe.com.renlerel.R.string.mp_promociones_empty_title));
        viewEmptyMessage.setText(getString(pe.com.renlerel.R.string.mp_promociones_empty_message));
        viewEmptyImage.setImageResource(pe.com.selnelia.R.drawable.vector_ic_label);
        viewLoadingMessage.setText(getString(pe.com.renlerel.R.string.mp_promociones_loading_message));
    }

    /**
     * size is read only when isLoading is false; for example, loading(false, 3) shows the list and
     * loading(false, 0) shows the empty panel.
     */
    private void loading(boolean isLoading, int size) {
        if (isLoading) {
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (size > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAdapter(ArrayList<BeanPromocion> vales) {
        int lengthBeanList = vales.size();
        // An empty list creates no adapter, so any earlier adapter stays attached while the empty
        // panel hides it.
        if (lengthBeanList > 0) {
            adapterReservas = new AdapterPromociones(vales, ActPromociones.this);
            rvListPromociones.setAdapter(adapterReservas);
        }
        loading(Boolean.FALSE, lengthBeanList);
    }

    private void subCreateDialogActivacion() {
        final SDDialogBuilder dlgReserva = new SDDialogBuilder(this, R.layout.dialog_promocion,
                pe.com.renlerel.R.string.mp_promociones_dialog_title);
        dlgReserva.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_registrar), new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                // The code is trimmed, so input made only of spaces counts as empty, and the
                // dialog stays open with the error shown.
                String activacion = txtCodigoPromocion.getText().toString().trim();
                if (activacion.isEmpty()) {
                    tilMensajeError.setError("Ingrese el código de promoción");
                    return;
                }

                // The dialog remains open during the request; it closes only on success or when
                // the user cancels.
                subHttpRegistrarPromocion(activacion);
            }
        });
        dlgReserva.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                subHideDialogActivacion();
            }
        });
        // The code field and its error layout come from the builder's inflated layout and are
        // reused every time the dialog is shown.
        dialogActivacion = dlgReserva.getAlertDialog();
        txtCodigoPromocion = (EditText) dlgReserva.findViewById(R.id.dp_code);
        tilMensajeError = (TextInputLayout) dlgReserva.findViewById(R.id.dp_code_msg);
    }

    private void subShowDialogActivacion() {
        // Clears the previous attempt's text and error so a reopened dialog starts blank.
        txtCodigoPromocion.setText("");
        tilMensajeError.setErrorEnabled(false);
        dialogActivacion.show();
        keyboardShow(txtCodigoPromocion);
    }

    private void subHideDialogActivacion() {
        keyboardHide();
        dialogActivacion.dismiss();
    }

    @Override
    public void onBackPressed() {
        goBackHome();
    }

    @Override
    protected void goBackHome() {
        // Back presses and the toolbar home action both end here with a cancelled result.
        onFinish(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onItemSelected(Object selectedObject) {
        // The cast relies on the adapter passing BeanPromocion items.
        BeanPromocion item = (BeanPromocion) selectedObject;
        // Outside service-detail mode the tap does nothing.
        if (isServiceDetail){
            Log.i(TAG, "onItemSelected: NOE " + BeanMapper.toJson(item));
            onFinish(Activity.RESULT_OK, item);
        }
    }

    private void readPutExtra() {
        Intent intPutExtras = getIntent();
        Bundle extras = intPutExtras.getExtras();
        if (extras != null) {
            // A missing key keeps the default false.
            isServiceDetail = extras.getBoolean("ExtraKeyIsServicioDetail", false);
        }
    }

    /*
  |--------------------------------------------------------------------------
  | LLAMADAS A WEBSERVICE
  |--------------------------------------------------------------------------
  */
    private void subHttpListarPromociones() {
        // Shows the loading panel until the result reaches subAccDesMensaje through
        // subLlenarAdapterPromociones.
        loading(Boolean.TRUE, 0);
        // The customer id comes from the application's current user and is sent as the only filter
        // for the list.
        int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
        HttpObtenerPromocion httpHttpSesion = new HttpObtenerPromocion(this, idCliente,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_LISTAR_PROMOCIONES);
        httpHttpSesion.execute();
    }

    private void subHttpRegistrarPromocion(String activacion) {
        int idCliente = ((ApplicationClass) getApplicationContext()).refreshUsuario().getIdCliente();
        BeanPromocionSend beanSolicitarRegistro = new BeanPromocionSend();
        beanSolicitarRegistro.setIdCliente(idCliente);
        // The request carries the customer id plus the trimmed code typed in the dialog.
        beanSolicitarRegistro.setActivacion(activacion);

        HttpRegistrarPromocion httpSolicitarRegistro =
                new HttpRegistrarPromocion(this, beanSolicitarRegistro,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        PROCESS_REGISTRAR_PROMOCION);
        httpSolicitarRegistro.execute();
    }

    private void subLlenarAdapterPromociones(long idHttp) {
        // Starts as an empty list so that a failed cast in the try block still leaves a non-null
        // list for setAdapter.
        ArrayList<BeanPromocion> array = new ArrayList<>();
        try {
            array = ((ArrayList<BeanPromocion>)
                    (getHttpConexion(idHttp).getTag()));
            // A request with no list in its tag is treated as zero promotions, which shows the
            // empty panel.
            if (array == null) {
                array = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "error <subLlenarAdapterPromociones>: " + e.getMessage());
        }
        setAdapter(array);
    }

    @Override
    public void subAccDesMensaje(long idHttp) {
        final String tag = "subAccDesMensaje";
        Log.v(this.getClass().getSimpleName(), tag);

        // Result kinds other than the three handled here fall through with no action.
        switch (getIdHttpResultado(idHttp)) {
            case ERROR_NOMSG:
                // resultado de error de conexion o resultado desconocido
                switch (getHttpConexion(idHttp).getRequestCode()) {
                    case PROCESS_LISTAR_PROMOCIONES:
                        // The tag may not hold a list after an error; subLlenarAdapterPromociones
                        // then falls back to an empty list.
                        subLlenarAdapterPromociones(idHttp);
                        finish();
                        break;
                    case PROCESS_REGISTRAR_PROMOCION:
                        BeanServerError errorRegistrarPromocion = (BeanServerError) (getHttpConexion(idHttp).getTag());
                        // With no server error object, code 0 is passed to UtilError to pick the
                        // message shown under the code field.
                        int codeErrorRegistrarPromocion = (errorRegistrarPromocion != null) ? errorRegistrarPromocion.getCodeError() : 0;
                        // The error appears inside the still-open dialog, so the user can correct
                        // the code and retry.
                        tilMensajeError.setError(UtilError.getPromotionErrorMessage(codeErrorRegistrarPromocion));
                        break;
                }
                break;
            case OK_MSG:
            // Both success kinds are handled the same way.
            case OK_NOMSG:
                // resultado de conexion correcto
                switch (getHttpConexion(idHttp).getRequestCode()) {
                    case PROCESS_LISTAR_PROMOCIONES:
                        subLlenarAdapterPromociones(idHttp);
                        break;
                    case PROCESS_REGISTRAR_PROMOCION:
                        // After a successful registration the dialog closes and the list is
                        // fetched again, so the new promotion appears after the loading panel.
                        subHideDialogActivacion();
                        subHttpListarPromociones();
                        break;
                }
                break;
        }
    }
}
