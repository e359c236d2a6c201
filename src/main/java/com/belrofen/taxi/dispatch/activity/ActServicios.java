/*
 * Lists the customer's services in progress and hands the chosen one back through shared
 * preferences. subSetControles sets the layout and starts HttpObtenerServicios with request code
 * 1, and subAccDesMensaje feeds both successful replies and replies that end in ERROR_NOMSG into
 * the list. Selecting a row writes it as JSON under the key "ServicioCurso" in multi-process
 * preferences and then finishes the activity.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterServicios;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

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

    @SDBindView(com.belrofen.taxi.R.id.ar_listReserva)
    RecyclerView rvListReservas;
    @SDBindView(com.belrofen.taxi.R.id.ar_layout_loading)
    View viewLoading;
    @SDBindView(com.belrofen.taxi.R.id.ar_layout_empty)
    View viewEmpty;
    @SDBindView(com.belrofen.taxi.R.id.ar_layout_main)
    View viewMain;

    private AdapterServicios adapterReservas;
    private BeanServicioEnCurso item;

    final Context context = this;
    private int  PROCESS_LISTAR_SERVICIOS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With visible true, only the spinner shows; otherwise the list shows when size is above 0,
     * and the empty panel shows when it is 0.
     */
    private void loading(boolean visible, int size) {
        if (visible) {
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

    @Override
    public void subAccDesMensaje(long request_id) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // An ERROR_NOMSG reply is handled like a success, so a failed listing still ends on the
        // empty panel instead of the spinner; results handled by default leave the screen
        // unchanged.
        switch (getIdHttpResultado(request_id)) {

            case OK_MSG:
            case OK_NOMSG:
                if (getHttpConexion(request_id).getRequestCode() == PROCESS_LISTAR_SERVICIOS) {
                    subLlenarAdapterReservas(request_id);
                }
                break;

            case ERROR_NOMSG:
                if (getHttpConexion(request_id).getRequestCode() == PROCESS_LISTAR_SERVICIOS) {
                    subLlenarAdapterReservas(request_id);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(com.belrofen.taxi.R.layout.activity_servicios_en_curso);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(com.belrofen.taxi.R.id.ar_toolbar, true);

        rvListReservas.setLayoutManager(new LinearLayoutManager(this));
        subHttpListarReservas();
    }

    /**
     * The adapter is replaced even when the list is empty, so a later reply always overrides rows
     * shown earlier.
     */
    private void setAdapter(ArrayList<BeanServicioEnCurso> list) {
        int size = list.size();

        adapterReservas = new AdapterServicios(list, this);
        rvListReservas.setAdapter(adapterReservas);

        loading(false, size);
    }

    private void subHttpListarReservas() {

        String idCliente = String.valueOf(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());

        // Only the request code ties this request to the branch in subAccDesMensaje that handles
        // its reply.
        new HttpObtenerServicios(context, idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_LISTAR_SERVICIOS).execute();
    }

    private void subLlenarAdapterReservas(long request_id) {
        ArrayList<BeanServicioEnCurso> lst = new ArrayList<>();
        try {
            // The tag is expected to be an ArrayList; a null tag becomes an empty list, and a tag
            // of another type throws, which leaves the empty list created above.
            lst = (ArrayList<BeanServicioEnCurso>) getHttpConexion(request_id).getTag();
            if (lst == null) {
                lst = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterReservas>: " + e.getMessage());
        }

        setAdapter(lst);
    }

    @Override
    public void onItemSelected(Object object) {
        item = (BeanServicioEnCurso) object;
        // The selection is written as JSON before finish() closes this screen, so the stored value
        // is in place once the activity is gone.
        SDPreference.putMultiProcessString(this, "ServicioCurso", BeanMapper.toJson(item));
        finish();
    }
}
