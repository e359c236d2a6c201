/*
 * Lets the user pick a cancellation reason from a locally stored list and send a cancel request
 * for the service whose driver and service ids arrive as intent extras. subSetControles reads the
 * ids, fills the reason list and wires both buttons. Choosing a reason stores it in
 * itemMotivoCancelacion and shows a free-text box only for the "Otro" entry. The cancel button
 * builds a BeanEstadoServicio, serialises it to JSON and sends it through WSServiciosCliente under
 * PROCESS_ANULAR_SERVICIO. The reply comes back in subAccDesMensaje, which on success clears the
 * stored in-progress service and returns to the main activity.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterMotivoCancel;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterServicios;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Util;

public class ActCancelarServicio extends SDCompactActivityCustom {
    /**
     * Holds the activity itself so the lambdas and anonymous listeners can pass it to toasts and
     * to the web service.
     */
    final Context context = this;
    private BeanServicioEnCurso item;
    @SDBindView(R.id.acs_btnNoCancelar)
    View btnNoCancelar;
    @SDBindView(R.id.acs_btnCancelar)
    View btnCancelar;
    @SDBindView(R.id.dialog_motivo_cancelacion_lty_otro)
    View lytMotivoOtro;
    @SDBindView(R.id.dialog_motivo_cancelacion_txv_otro)
    EditText edtMotivoOtro;
    @SDBindView(R.id.dlg_dts_cancel_list)
    RecyclerView dmc_rcvMotivoCancel;
    /**
     * Request code attached to the cancel call; subAccDesMensaje compares each reply's request
     * code with it so only this request leads to navigation.
     */
    private final int PROCESS_ANULAR_SERVICIO = 2;
    private int PROCESS_LISTAR_SERVICIOS = 1;
    private AdapterServicios adapterReservas;
    /**
     * Reason picked in the list; it stays null until the user taps a row, and the cancel button
     * refuses to send while it is null.
     */
    private BeanMotivoCancelacion itemMotivoCancelacion;
    String idDriver;
    String idService;
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_cancelar_servicio);
        setStatusBarDark(true);
        setCompactToolbar(R.id.ar_toolbar, true);

        Bundle bundle = getIntent().getExtras();

        if( bundle != null) {
            idDriver = bundle.getString("KEY_ID_DRIVER", "");
            // The service id arrives as an int extra and is kept as text; getInt returns 0 when
            // the key is absent, so idService becomes "0" in that case.
            idService = String.valueOf( bundle.getInt("KEY_ID_SERVICE"));
        }
        dmc_rcvMotivoCancel.setLayoutManager(new LinearLayoutManager(this));
        subCargarListaMotivoCancel();
        btnNoCancelar.setOnClickListener(v -> finish());
        // Three cases: no reason chosen shows a toast; with the "Otro" box visible the typed text
        // is required and sent; otherwise the reason's own description is sent as the text.
        btnCancelar.setOnClickListener(view -> {
            if(itemMotivoCancelacion == null){
                SDToast.show(context, getString(pe.com.renlerel.R.string.mp_servicio_curso_seleccione_motivo));
                return;
            }

            // The box's visibility stands for "the Otro reason is selected", because the selection
            // listener shows it only for that description.
            if(lytMotivoOtro.getVisibility() == View.VISIBLE){
                String txtOtro =  edtMotivoOtro.getText().toString().trim();
                if(txtOtro.isEmpty()){
                    SDToast.show(context, getString(pe.com.renlerel.R.string.mp_servicio_curso_seleccione_motivo));
                }else {
                    subHttpAnularServicio(itemMotivoCancelacion.getIdMotivoCancel(), txtOtro);
                }
            }else {
                subHttpAnularServicio(itemMotivoCancelacion.getIdMotivoCancel(),itemMotivoCancelacion.getDescripcion());
            }
        });
        Log.e("Dev_tag", "subSetControles: conductor" +idDriver + "servicio"  + idService);
    }
    /**
     * Writes empty strings over the three multi-process keys; ActChatDispatch treats an empty
     * "ServicioCurso" as no service in progress and closes.
     */
    private void subBorrarPrefServicioCurso() {
        // BORRAR EL SERVICIO DE LAS REFERENCIAS
        SDPreference.putMultiProcessString(this, "ServicioCurso", "");
        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", "");
        SDPreference.putMultiProcessString(this, "key_beanGeneric", "");
    }
    /**
     * Reasons come from DaoMaestros; any exception while loading or binding is only logged, and
     * the list is then left without an adapter.
     */
    private void subCargarListaMotivoCancel() {
        try {
            ArrayList<BeanMotivoCancelacion> lstMotivoCancel = new DaoMaestros(this).listarMotivosCancelacion();

            AdapterMotivoCancel adapterMotivoCancel = new AdapterMotivoCancel(lstMotivoCancel, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {
                    // Redraws every row after a tap, before the chosen item is stored.
                    dmc_rcvMotivoCancel.getAdapter().notifyDataSetChanged();
                    itemMotivoCancelacion = (BeanMotivoCancelacion) item;

                    // Matching is on the exact description text "Otro"; any other reason hides the
                    // box, and picking Otro again clears previously typed text.
                    switch (itemMotivoCancelacion.getDescripcion()) {
                        case "Otro":
                            lytMotivoOtro.setVisibility(View.VISIBLE);
                            edtMotivoOtro.setText("");
                            edtMotivoOtro.requestFocus();
                            break;
                        default:
                            lytMotivoOtro.setVisibility(View.GONE);
                            break;
                    }
                }

            }, this);
            dmc_rcvMotivoCancel.setAdapter(adapterMotivoCancel);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }
    /**
     * Runs after a successful cancel: stores the flag through Util.setRateDriveQualified and
     * clears the stored service. It then opens the main activity class given by ApplicationClass
     * with CLEAR_TOP and SINGLE_TOP, so activities above it are removed and an existing instance
     * is reused, and finishes this screen.
     */
    private void subGoMainMap(boolean result) {

        Util.setRateDriveQualified(this,result);
        subBorrarPrefServicioCurso();

        Class<?> cls = ApplicationClass.getInstance2().getMainActivityClass();
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Sends status code 10 with the reason text and id, notifying the driver but not the client.
     * Any failure here, such as a non-numeric idService, is logged and nothing is sent.
     */
    private void subHttpAnularServicio(int idMotivo,String motivo) {

        try {
            BeanEstadoServicio beanEstadoServicio = new BeanEstadoServicio();
            beanEstadoServicio.setIdConductor(idDriver);
            beanEstadoServicio.setIdServicio(Integer.parseInt(idService));
            beanEstadoServicio.setEstado(10);
            beanEstadoServicio.setMotivoCancelacion(motivo);
            beanEstadoServicio.setIdMotivoCancelacion(idMotivo);
            beanEstadoServicio.setNotificarConductor(true);
            beanEstadoServicio.setNotificarCliente(false);
            String sJson = BeanMapper.toJson(beanEstadoServicio);

            WSServiciosCliente mWebServiceAnularServicio = new WSServiciosCliente(context, PROCESS_ANULAR_SERVICIO);
            mWebServiceAnularServicio.anularServicio(sJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + e.getMessage());
        }
    }

    @Override
    public void subAccDesMensaje(long id_http){
        Log.v(getClass().getSimpleName(),"subAccDesMensaje");

        // Only a success result whose request code is PROCESS_ANULAR_SERVICIO leads anywhere;
        // error results leave the user on this screen.
        switch (getIdHttpResultado(id_http)) {
            case OK_MSG:
            case OK_NOMSG:
                if(getHttpConexion(id_http).getRequestCode() == PROCESS_ANULAR_SERVICIO) {
                    subGoMainMap(true);
                }
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
                if(getHttpConexion(id_http).getRequestCode() == PROCESS_ANULAR_SERVICIO) {

                }
                break;
        }
    }
}
