/*
 * Shows a paged list of trip-history entries fetched from a client web service and lets the user
 * tap one to open a progress bottom sheet. subSetControles sets up the layout, hides the list and
 * starts the request; the base class then calls subAccDesMensaje with the request id, and
 * subLlenarAdapterHistCarreras reads the parsed result from that request's tag and passes it to
 * setAdapter. setAdapter keeps the full list and a growing visible slice of SIZE-item pages. The
 * slice grows through the adapter's load-more callback.
 */
package com.belrofen.taxi.dispatch.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterEmail;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.listener.OnLoadMoreListener;
import pe.com.renlerel.util.UtilArray;
import pe.com.renlerel.util.UtilClient;

/**
 * Receives item taps from the adapter through OnItemSelectedListener, because the activity itself
 * is passed to AdapterEmail.
 */
public class ActValidarEmail extends SDCompactActivityCustom implements OnItemSelectedListener {

    @SDBindView(R.id.ahc_listEmailUser) RecyclerView rvListHistorial;
    @SDBindView(R.id.ahc_layout_emails) View viewMain;
    @SDBindView(R.id.containerProgressBarEmail) LinearLayout containerProgressBarEmail;
    @SDBindView(R.id.lytContainerEmails)    LinearLayout lytContainerEmails;

    private AdapterEmail adapterHistorialCarreras;

    /**
     * lstObjectAll holds every entry returned by the service; lstObjectPart is the visible prefix,
     * handed to the adapter and then grown in place, with each change followed by a notify call.
     */
    private ArrayList<BeanHistorialCarreraDet> lstObjectAll, lstObjectPart;
    private BottomSheetDialog dialog;

    /**
     * Page size used both for the first slice and for each later page.
     */
    private final int SIZE = 5;

    @Override
    public void onItemSelected(Object item) {
        Log.i("XXX", "PASA AQUI 4");
        // The cast assumes the adapter only reports BeanHistorialCarreraDet items; any other type
        // throws ClassCastException.
        BeanHistorialCarreraDet itemSelected = (BeanHistorialCarreraDet) item;
        Log.i("XXX", "PASA AQUI 5");
        subValidarDialogCreado(itemSelected);
    }

    @Override
    public void subAccDesMensaje(long idHttp) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        // Success and error results both go to the same fill step; on error the tag is usually
        // absent, so an empty list is shown and the view stays hidden.
        switch (this.getIdHttpResultado(idHttp)) {
            case OK_MSG:
            case OK_NOMSG:
                subLlenarAdapterHistCarreras(idHttp);
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
                subLlenarAdapterHistCarreras(idHttp);
                break;
        }
    }

    @Override
    protected void subSetControles() {
        Log.i("XXX", "PASA AQUI 1");
        setContentView(R.layout.activity_validar_email);
        Log.i("XXX", "PASA AQUI 2");
        setStatusBarDark(UtilClient.isSupportedClient(this));

        // A layout manager must be set before any adapter, or the RecyclerView draws nothing.
        rvListHistorial.setLayoutManager(new LinearLayoutManager(this));

        // Hides the list until the response arrives; setAdapter later calls loading(false, size)
        // to reveal it.
        loading(true, 0);

        subHistorialCarreras();
    }

    private void subValidarDialogCreado(BeanHistorialCarreraDet item) {
        Log.i("XXX", "PASA AQUI 7");
        subCreateDialogVerDetalles();
    }

    private void subCreateDialogVerDetalles() {
        Log.i("XXX", "PASA AQUI 8");
        SDDialogBottomSheet dialogMaterial = new SDDialogBottomSheet(this, R.layout.dialog_progressbar_carga);
        dialogMaterial.setCancelable(true);
        dialogMaterial.setExpanded(true);
        // Kept in the field so the current bottom sheet can be referenced after it is shown.
        dialog = dialogMaterial;
        dialogMaterial.show();
    }

    private void subHistorialCarreras() {
        try {
            WSServiciosCliente wsServicios = new WSServiciosCliente(this);
            wsServicios.listarHistorialCarrera("348978", ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e("ActHistorialServicios", "Error <subHistorialCarreras>: " + ex.getMessage());
        }
    }

    private void subLlenarAdapterHistCarreras(long tarea) {
        ArrayList<BeanHistorialCarreraDet> lstHistorialCarreraDet = new ArrayList<>();
        try {
            // The response object travels as the tag of the finished HTTP connection; a missing
            // connection or a wrong type lands in the catch, leaving the empty list.
            BeanHistorialCarrera mBeanHistorialCarrera = (BeanHistorialCarrera) this.getHttpConexion(tarea).getTag();
            if (mBeanHistorialCarrera != null) {
                lstHistorialCarreraDet = mBeanHistorialCarrera.getListHistorialCarrera();
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterHistCarreras>: " + ex.getMessage());
        }
        setAdapter(lstHistorialCarreraDet);
    }

    /**
     * The list is shown only when loading is over and at least one entry exists; for example,
     * loading(false, 0) keeps it hidden.
     */
    private void loading(boolean isVisible, int size) {
        if (isVisible) {
            viewMain.setVisibility(View.GONE);
        } else {
            if (size > 0) {
                viewMain.setVisibility(View.VISIBLE);
            } else {
                viewMain.setVisibility(View.GONE);
            }
        }
    }

    private void setAdapter(ArrayList<BeanHistorialCarreraDet> lstHistorialCarreraDet) {
        // Null is turned into an empty list so the size check and the JSON logging below never hit
        // a null.
        if (lstHistorialCarreraDet == null) lstHistorialCarreraDet = new ArrayList<>();
        int size = lstHistorialCarreraDet.size();
        try {
            String jsonBeanUser = BeanMapper.toJson(lstHistorialCarreraDet);
            Log.e(getClass().getSimpleName(), "BeanHistorialServicio  - " + jsonBeanUser);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "BeanHistorialServicio  - " + e.getMessage());
        }

        lstObjectAll = new ArrayList<>();

        lstObjectAll = lstHistorialCarreraDet;
        lstObjectPart = new ArrayList<>();
        // Takes page 1, at most SIZE entries, as the first visible slice.
        lstObjectPart.addAll(UtilArray.paginate(lstObjectAll, 1, SIZE));

        // With no entries no adapter is created, and loading(false, 0) keeps the view hidden.
        if (size > 0) {
            Log.i("XXX", "onLoadMoreIF");
            adapterHistorialCarreras = new AdapterEmail(lstObjectPart, this, rvListHistorial);
            adapterHistorialCarreras.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // When the slice already holds every entry there is nothing left to load, so
                    // the callback returns without adding a placeholder.
                    if (lstObjectPart.size() == lstObjectAll.size()) {
                        Log.i("XXX", "onLoadMore");
                        return;
                    }

                    // A null entry is appended as a placeholder row at the end; the delayed task
                    // removes it before adding the next page.
                    lstObjectPart.add(null);
                    adapterHistorialCarreras.notifyItemInserted(lstObjectPart.size() - 1);

                    /*Metodo para simular carga*/
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("XXX", "onLoadMoreRUN");
                            lstObjectPart.remove(lstObjectPart.size() - 1);
                            // After the removal the list size equals the position the placeholder
                            // held, so it is the index passed to notifyItemRemoved.
                            adapterHistorialCarreras.notifyItemRemoved(lstObjectPart.size());

                            int index = lstObjectPart.size();

                            // Integer division picks the next page: with 5 visible entries, 5 / 5
                            // + 1 gives page 2; with 10 it gives page 3.
                            int page = (int) ((index / SIZE) + 1.0);
                            lstObjectPart.addAll(UtilArray.paginate(lstObjectAll, page, SIZE));

                            // Announces only the newly appended range, starting at the old size,
                            // so existing rows are not rebound.
                            adapterHistorialCarreras.notifyItemRangeInserted(index, lstObjectPart.size() - index);
                            adapterHistorialCarreras.setLoaded();
                        }
                    }, 2000);
                    System.out.println("load");
                }
            });

            rvListHistorial.setAdapter(adapterHistorialCarreras);
        }
        loading(false, size);
    }
}
