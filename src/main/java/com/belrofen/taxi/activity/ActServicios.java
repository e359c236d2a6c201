/*
 * Lists the client's services in progress and hands the one the user picks back through shared
 * preferences. subSetControles sets up the screen and runs HttpObtenerServicios. Its reply reaches
 * subAccDesMensaje, which fills the list on success or error. Tapping a row writes it as JSON
 * under "ServicioCurso" and closes the activity.
 */
package com.belrofen.taxi.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterServicios;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.http.servicio.HttpObtenerServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilClient;

public class ActServicios extends SDCompactActivityCustom implements OnItemSelectedListener {
    //<editor-fold desc="Views">
    @SDBindView(R.id.ar_listReserva)
    RecyclerView reservaList;
    @SDBindView(R.id.ar_layout_empty)
    View layoutEmpty;
    @SDBindView(R.id.ar_layout_loading)
    View layoutLoading;
    @SDBindView(R.id.ar_layout_main)
    View layoutMain;
    //</editor-fold>

    private BeanServicioEnCurso servicio;
    /**
     * Replaced on every reply, so the list always reflects the latest response.
     */
    private AdapterServicios adapter;
    /**
     * Passed to the HTTP task as its Context.
     */
    final Context context = this;
    /*CODE HTTP METODOS*/
    private int codigoListar = 1;

    //<editor-fold desc="Show/Actualizar view">
    private void showState(boolean showLoading, int count) {
        // Only one layout is visible at a time: loading, the list when count > 0, or the empty
        // view.
        if (showLoading) {
            layoutLoading.setVisibility(View.VISIBLE);
            layoutMain.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);

        } else {
            layoutLoading.setVisibility(View.GONE);
            if (count > 0) {
                layoutMain.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            } else {//empty view
                layoutMain.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="subSetearAdapteServicios">
    private void setServicios(ArrayList<BeanServicioEnCurso> servicios) {
        int count = servicios.size();
        // Unlike the reservations screen, the adapter is attached even for an empty list.
        // showState then hides it behind the empty view.
        adapter = new AdapterServicios(servicios, this);
        reservaList.setAdapter(adapter);
        showState(false, count);
    }
    //</editor-fold>

    //<editor-fold desc="subHttpListarReservas">
    private void listarServicios() {
        // The request is tagged with codigoListar, and subAccDesMensaje accepts only replies
        // carrying that code.
        String idCliente = String.valueOf(ApplicationClass.getInstance().refreshUsuario()
                .getIdCliente());
        HttpObtenerServicios httpServiciosEncurso
                = new HttpObtenerServicios(context, idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codigoListar);
        httpServiciosEncurso.execute();
    }
    //</editor-fold>

    //<editor-fold desc="subllenarAdapterReservas">
    private void cargarServicios(long code) {
        ArrayList<BeanServicioEnCurso> servicios = new ArrayList<>();
        try {
            // The tag is cast unchecked to a list of services. A null tag becomes an empty list.
            // If the cast throws, the list initialized above is used, so the loading view is
            // always replaced.
            servicios = (ArrayList<BeanServicioEnCurso>) getHttpConexion(code).getTag();
            if (servicios == null) {
                servicios = new ArrayList<>();
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterReservas>: " + e.getMessage());
        }
        setServicios(servicios);
    }
    //</editor-fold>

    //<editor-fold desc="subAccDesMensaje">
    @Override
    public void subAccDesMensaje(long code) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
        // Success and ERROR_NOMSG both go through cargarServicios. On error the tag is usually
        // empty, which leads to the empty view. Other result kinds are ignored.
        switch (getIdHttpResultado(code)) {
            case OK_MSG:
            case OK_NOMSG:
                if (getHttpConexion(code).getRequestCode() == codigoListar) {
                    cargarServicios(code);
                }
                break;
            case ERROR_NOMSG:
                if (getHttpConexion(code).getRequestCode() == codigoListar) {
                    cargarServicios(code);
                }
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="subProcesarBundle">
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_servicios_en_curso);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(R.id.ar_toolbar, true);

        reservaList.setLayoutManager(new LinearLayoutManager(this));

        listarServicios();

    }
    //</editor-fold>

    //<editor-fold desc="Click boton item">
    @Override
    public void onItemSelected(Object object) {
        servicio = (BeanServicioEnCurso) object;
        // The choice is written with the multi-process preference call under the key
        // "ServicioCurso" as JSON. Any reader must use the same key and parse the JSON back.
        SDPreference.putMultiProcessString(this, "ServicioCurso", BeanMapper.toJson(servicio));
        // Closing right after saving returns control to the previous screen, which can read the
        // stored service.
        finish();
    }
    //</editor-fold>

    //<editor-fold desc="Ciclo de vida">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //</editor-fold>
}
