package com.belrofen.taxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.activity.adapter.MotivosAdapter;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.selnelia.activity.BaseActivity;
import pe.com.selnelia.annotation.BindView;
import pe.com.selnelia.view.DialogUtils;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.listener.OnItemClickListener;
import pe.com.renlerel.repository.CamposDinamicosRepository;

/**
 * Lets the user pick a cancellation reason and returns its id and description to the caller.
 */
public class ActCancelarServicio extends BaseActivity {

    @BindView(R.id.acs_btnNoCancelar)
    View btnNoCancelar;
    @BindView(R.id.acs_btnCancelar)
    View btnCancelar;

    @BindView(R.id.dlg_dts_cancel_list)
    RecyclerView listaMotivos;

    @BindView(R.id.dialog_motivo_cancelacion_txv_otro)
    EditText txvOtro;
    @BindView(R.id.dialog_motivo_cancelacion_lty_otro)
    View ltyOtro;
    private BeanMotivoCancelacion motivoSeleccionado;
    final Context contexto = this;
    /**
     * Compared in subAccDesMensaje, but no outcome changes this screen.
     */
    private int codigoOk = 1;

    private void cerrar (View v) {
        // Finishes without a result, so the caller receives RESULT_CANCELED.
        finish();
    }

    private void aceptarMotivo(View view) {
        if (motivoSeleccionado == null) {
            DialogUtils.mostrarMensaje(contexto, getString(R.string.mp_servicio_curso_seleccione_motivo));
        } else if (ltyOtro.getVisibility() == View.VISIBLE) {
            String descripcion = txvOtro.getText().toString().trim();
            if (descripcion.isEmpty()) {
                DialogUtils.mostrarMensaje(contexto, getString(R.string.mp_servicio_curso_seleccione_motivo));
            } else devolverMotivo(motivoSeleccionado.getIdMotivoCancel(), descripcion);
        } else devolverMotivo(motivoSeleccionado.getIdMotivoCancel(), motivoSeleccionado.getDescripcion());
    }

    private void devolverMotivo(int idMotivo, String descripcion) {
        Intent data = new Intent();
        // These two keys are what the caller reads from the result.
        data.putExtra("EXTRA_KEY_MOTIVO_ID", idMotivo);
        data.putExtra("EXTRA_KEY_MOTIVO_DESCRIPCION", descripcion);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void cargarMotivos() {
        try {
            CamposDinamicosRepository camposDinamicosRepository = new CamposDinamicosRepository(contexto);
            // If loading fails, the error is logged and the list stays without an adapter.
            ArrayList<BeanMotivoCancelacion> motivos = camposDinamicosRepository.listarMotivosCancelacion();
            MotivosAdapter motivosAdapter = new MotivosAdapter(motivos, new OnItemClickListener() {
                @Override
                public void onItemClick(final Object item) {
                    listaMotivos.getAdapter().i();
                    motivoSeleccionado = (BeanMotivoCancelacion) item;
                    String descripcion = motivoSeleccionado.getDescripcion();
                    // The match is exact and case-sensitive. A null description would throw, since
                    // a string switch dereferences its value.
                    switch (descripcion) {
                        case "Otro":
                            ltyOtro.setVisibility(View.VISIBLE);
                            // The text is cleared every time "Otro" is picked again.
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
        switch (obtenerEstado(l)) {
            case OK_MSG:
            case OK_NOMSG:
                if (obtenerEvento(l).getCodigo() == codigoOk) {
                }
                break;
            case ERROR_NOMSG:
                obtenerEvento(l).getCodigo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void inicializarVista() {
        setContentView(R.layout.activity_cancelar_servicio);
        configurarVentana(true);
        configurarToolbar(R.id.ar_toolbar, true);

        // The layout manager is set before the adapter so the list can lay out its rows.
        listaMotivos.setLayoutManager(new LinearLayoutManager(this));
        cargarMotivos();

        btnNoCancelar.setOnClickListener(view -> cerrar(view));
        btnCancelar.setOnClickListener(view -> aceptarMotivo(view));
    }
}
