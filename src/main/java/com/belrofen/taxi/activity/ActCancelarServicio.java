/*
 * Lets the user pick a cancellation reason from a list and hands it back to the calling screen.
 * cargarMotivos fills the RecyclerView from DaoMaestros, and the selection callback records
 * motivoSeleccionado and shows a free-text box when the reason is "Otro". The cancel button checks
 * the choice in aceptarMotivo and returns the id and description in a RESULT_OK intent, while the
 * other button just closes.
 */
package com.belrofen.taxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.dispatch.activity.adapter.AdapterMotivoCancel;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActCancelarServicio extends SDCompactActivityCustom {

    @SDBindView(R.id.acs_btnNoCancelar)
    View btnNoCancelar;
    @SDBindView(R.id.acs_btnCancelar)
    View btnCancelar;

    @SDBindView(R.id.dlg_dts_cancel_list)
    RecyclerView listaMotivos;

    @SDBindView(R.id.dialog_motivo_cancelacion_txv_otro)
    EditText txvOtro;
    @SDBindView(R.id.dialog_motivo_cancelacion_lty_otro)
    View ltyOtro;
    /**
     * Null until the user taps a reason; aceptarMotivo refuses to return while it is null.
     */
    private BeanMotivoCancelacion motivoSeleccionado;
    final Context contexto = this;
    private int codigoOk = 1;

    /**
     * Finishes without setting a result, so the caller receives the default cancelled result and
     * no reason.
     */
    private void cerrar (View v) {
        finish();
    }

    /**
     * When the free-text box is visible, its trimmed text replaces the reason's own description,
     * so "  late " is returned as "late"; blank text gets the same toast as having no selection.
     */
    private void aceptarMotivo(View view) {
        if (motivoSeleccionado == null) {
            SDToast.show(contexto, getString(R.string.mp_servicio_curso_seleccione_motivo));
        } else if (ltyOtro.getVisibility() == View.VISIBLE) {
            String descripcion = txvOtro.getText().toString().trim();
            if (descripcion.isEmpty()) {
                SDToast.show(contexto, getString(R.string.mp_servicio_curso_seleccione_motivo));
            } else devolverMotivo(motivoSeleccionado.getIdMotivoCancel(), descripcion);
        } else devolverMotivo(motivoSeleccionado.getIdMotivoCancel(), motivoSeleccionado.getDescripcion());
    }

    /**
     * The caller reads EXTRA_KEY_MOTIVO_ID and EXTRA_KEY_MOTIVO_DESCRIPCION from the RESULT_OK
     * intent.
     */
    private void devolverMotivo(int idMotivo, String descripcion) {
        Intent data = new Intent();
        data.putExtra("EXTRA_KEY_MOTIVO_ID", idMotivo);
        data.putExtra("EXTRA_KEY_MOTIVO_DESCRIPCION", descripcion);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void cargarMotivos() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(contexto);
            ArrayList<BeanMotivoCancelacion> motivos = daoMaestros.listarMotivosCancelacion();
            AdapterMotivoCancel motivosAdapter = new AdapterMotivoCancel(motivos, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(final Object item) {
                    listaMotivos.getAdapter().notifyDataSetChanged();
                    motivoSeleccionado = (BeanMotivoCancelacion) item;
                    String descripcion = motivoSeleccionado.getDescripcion();
                    // Only a description exactly equal to "Otro" shows the box, clearing earlier
                    // text and focusing it; any other reason hides it, so aceptarMotivo then
                    // returns the list description.
                    switch (descripcion) {
                        case "Otro":
                            ltyOtro.setVisibility(View.VISIBLE);
                            txvOtro.setText("");
                            txvOtro.requestFocus();
                            break;
                        default:
                            ltyOtro.setVisibility(View.GONE);
                            break;
                    }
                }
            }, contexto);
            listaMotivos.setAdapter(motivosAdapter);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }

    @Override
    public void subAccDesMensaje(long l) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        switch (getIdHttpResultado(l)) {
            case OK_MSG:
            case OK_NOMSG:
                if (getHttpConexion(l).getRequestCode() == codigoOk) {
                }
                break;
            case ERROR_NOMSG:
                getHttpConexion(l).getRequestCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_cancelar_servicio);
        setStatusBarDark(true);
        setCompactToolbar(R.id.ar_toolbar, true);

        listaMotivos.setLayoutManager(new LinearLayoutManager(this));
        cargarMotivos();

        btnNoCancelar.setOnClickListener(view -> cerrar(view));
        btnCancelar.setOnClickListener(view -> aceptarMotivo(view));
    }
}
