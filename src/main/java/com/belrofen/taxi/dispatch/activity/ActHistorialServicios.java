/*
 * Shows the passenger's ride history. subSetControles sets the layout, shows the loading state and
 * starts the web service request. subAccDesMensaje receives the response, for success or error,
 * and passes its list to setAdapter. setAdapter swaps the loading view for the list or the empty
 * view and feeds the RecyclerView five records at a time as the user scrolls. Tapping a record
 * builds a bottom sheet with the route, date, driver, plate and the total after any promotion.
 * lstObjectAll and lstObjectPart are shared between setAdapter and the load-more callback.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterHistorialCarreras;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.listener.OnLoadMoreListener;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilArray;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilDatetime;

/**
 * The activity is its own item listener: it passes itself to the adapter, and a tapped record
 * comes back through onItemSelected.
 */
public class ActHistorialServicios extends SDCompactActivityCustom
        implements OnItemSelectedListener {

    // MAIN
    @SDBindView(R.id.ahc_layout_main)
    View viewMain;

    // EMPTY
    @SDBindView(R.id.ahc_layout_empty)
    View viewEmpty;

    // LOADING
    @SDBindView(R.id.ahc_layout_loading)
    View viewLoading;

    /**
     * These dialog views are assigned by subCreateDialogVerDetalles and read by verDetalleCarrera,
     * so they are null until the first record is tapped.
     */
    private BottomSheetDialog dialog;
    private TextView txtDirOrigen;
    private TextView txtDirDestino;
    private TextView txtDtfechaServicio;
    private TextView txtTipoServicio;
    private TextView txtTotalServicio;
    private TextView txvNombreConductor;
    private TextView txvPlacaVehiculo;
    private CircleImageView imgDriverPhoto;
    private View viewContacto;
    private TextView txvNumeroContacto;

    /**
     * lstObjectAll holds the whole response, and lstObjectPart is the list the adapter shows.
     * lstObjectPart grows one page at a time and briefly holds a trailing null while a page is
     * pending.
     */
    private ArrayList<BeanHistorialCarreraDet> lstObjectAll;
    private ArrayList<BeanHistorialCarreraDet> lstObjectPart;
    private AdapterHistorialCarreras adapterHistorialCarreras;
    /**
     * Page size for the list. With 12 records, the visible count goes 5, then 10, then 12.
     */
    private final int SIZE = 5;

    @SDBindView(R.id.ahc_listHistorial)
    RecyclerView rvListHistorial;

    /**
     * Only one of the three views is visible at a time. size is read only when value is false, so
     * loading(false, 0) shows the empty view.
     */
    private void loading(boolean value, int size) {
        if (value) {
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

    /*CARGAR DATOS AL ADAPTER*/
    private void setAdapter(ArrayList<BeanHistorialCarreraDet> beanHistorialServicio) {
        // A null response is treated as an empty list, which leads to the empty view below.
        if (beanHistorialServicio == null)
            beanHistorialServicio = new ArrayList<>();
        int size = beanHistorialServicio.size();

        // Logs the list as JSON for debugging. A serialization failure is only logged and does not
        // stop the list from loading.
        try {
            String json = BeanMapper.toJson(beanHistorialServicio);
            Log.e(this.getClass().getSimpleName(), "BeanHistorialServicio  - " + json);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "BeanHistorialServicio  - " + e.getMessage());
        }

        /*1) Almaceno datos para cargarlos de forma paginada*/
        lstObjectAll = new ArrayList<>();
        // The fresh list above is discarded: lstObjectAll becomes the caller's list itself.
        lstObjectAll = beanHistorialServicio;

        /*2) Datos se mostraran desde el inicio de la paginacion*/
        lstObjectPart = new ArrayList<>();
        // Page numbers passed to paginate start at 1, so only the first page is shown at first.
        lstObjectPart.addAll(UtilArray.paginate(lstObjectAll, 1, SIZE));

        // With no records, no adapter is attached and loading(false, 0) shows the empty view.
        if (size > 0) {
            //create the adapter by passing your ArrayList data
            adapterHistorialCarreras = new AdapterHistorialCarreras(lstObjectPart, this, rvListHistorial);
            // Returns early once every record is shown. Because each page before the last holds
            // exactly SIZE items, the final partial page makes both sizes equal.
            adapterHistorialCarreras.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    /*Valida si se cargo toda la informacion*/
                    if (lstObjectPart.size() == lstObjectAll.size())
                        return;

                    //add loading progress view
                    lstObjectPart.add(null);
                    // The null item is the progress row, so the adapter must render null entries
                    // as a loader.
                    adapterHistorialCarreras.notifyItemInserted(lstObjectPart.size() - 1);
                    // The no-argument Handler posts back to the thread that created it, and the
                    // next page arrives 2000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove loading view
                            lstObjectPart.remove(lstObjectPart.size() - 1);
                            // After the removal, size() equals the placeholder's old index, so
                            // this notifies the right position.
                            adapterHistorialCarreras.notifyItemRemoved(lstObjectPart.size());
                            //add next page of data
                            int start = lstObjectPart.size();
                            // The next page number comes from the visible count: with 5 shown, 5 /
                            // 5 + 1 = 2; with 10 shown, it is page 3.
                            lstObjectPart.addAll(UtilArray.paginate(lstObjectAll, (lstObjectPart.size() / SIZE) + 1, SIZE));
                            // Only the newly added rows are notified. For example, start 5 and a
                            // new size of 10 inserts 5 rows at position 5.
                            adapterHistorialCarreras.notifyItemRangeInserted(start, lstObjectPart.size() - start);
                            adapterHistorialCarreras.setLoaded();
                        }
                    }, 2000);
                    System.out.println("load");
                }
            });

            // Attach the adapter to the recyclerView to populate items
            rvListHistorial.setAdapter(adapterHistorialCarreras);
        }
        loading(false, size);
    }

    // ************************************************** DIALOG *******************************************************
    private void subCreateDialogVerDetalles() {
        // A new cancellable, fully expanded sheet is built on each call and replaces the previous
        // dialog reference.
        SDDialogBottomSheet dialogBottomSheet = new SDDialogBottomSheet(ActHistorialServicios.this, R.layout.dialog_historial_carreras);
        dialogBottomSheet.setCancelable(true);
        dialogBottomSheet.setExpanded(true);
        dialog = dialogBottomSheet;

        //--
        imgDriverPhoto          = dialogBottomSheet.findViewById(R.id.dlg_hist_carr_photo);
        txtDirOrigen            = dialogBottomSheet.findViewById(R.id.dlg_hist_carr_dir_o);
        txtDirDestino           = dialogBottomSheet.findViewById(R.id.dlg_hist_carr_dir_d);
        txtDtfechaServicio      = dialogBottomSheet.findViewById(R.id.dlg_hist_carr_fserv);
        txtTipoServicio         = dialogBottomSheet.findViewById(R.id.dlg_hist_carr_tserv);
        txtTotalServicio        = dialogBottomSheet.findViewById(R.id.dlg_hist_carr_totals);
        txvNombreConductor      = dialogBottomSheet.findViewById(R.id.dlg_hist_nombre_conductor);
        txvPlacaVehiculo        = dialogBottomSheet.findViewById(R.id.dlg_hist_placa_vehiculo);
        txvNumeroContacto       = dialogBottomSheet.findViewById(R.id.dlg_hist_numero_contacto);
        // The same company phone shown here is dialed by the contact view below.
        txvNumeroContacto.setText(Parameters.getCompanyPhone(context));
        viewContacto            = dialogBottomSheet.findViewById(R.id.dlg_hist_view_contacto);
        viewContacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+Parameters.getCompanyPhone(context)));
                startActivity(callIntent);
            }
        });

        // Usuario tipo empresas no debe de tene acceso a numero e telefono
        if (Client.isCorporateClient(context) || Client.isEnterpriseClient(context)) {
            viewContacto.setVisibility(View.GONE);
        }else{
            viewContacto.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requires subCreateDialogVerDetalles to have run first, or the views and the dialog are still
     * null.
     */
    private void verDetalleCarrera(BeanHistorialCarreraDet obj) {
        // Foto del conductor
        GlideApp.with(context).load(ApplicationClass.getInstance2().getDriverPhotoUrl(obj.getIdConductor()))
                .error(R.drawable.vector_driver_holder).placeholder(R.drawable.vector_driver_holder)
                .into(imgDriverPhoto);

        txtDirOrigen.setText(obj.getDirOrigen());
        txtDirDestino.setText(obj.getDirDestino());
        // The service date is shown with the given day/month/year and 24-hour pattern.
        txtDtfechaServicio.setText(UtilDatetime.formatDateTimeForDisplay(this, obj.getDtfechaServicio(), "dd/MM/yyyy HH:mm:ss"));
        txtTipoServicio.setText(obj.getTipoServicio());

        // Total menos la promocion, nunca negativo
        double totalServicio = obj.getTotalServicio();
        // Subtracts the promotion and clamps at zero. For example, a total of 12.5 with a
        // promotion of 15 gives -2.5, which becomes 0.0.
        if (obj.getPromocion() != null) {
            totalServicio = obj.getTotalServicio() - obj.getPromocion().getValorPromocion();
            if (totalServicio < 0.0)
                totalServicio = 0.0;
        }

        if (Client.isCorporateClient(context) || Client.isEnterpriseClient(context)) {
            // Corporate and enterprise clients see whole units: intValue truncates, so 12.75 shows
            // as 12. Other clients get the value rounded to two decimals.
            int total = new BigDecimal(String.valueOf(totalServicio)).intValue();
            txtTotalServicio.setText(context.getString(pe.com.renlerel.R.string.ms_money)
                    .concat(String.valueOf(total)));
        } else {
            txtTotalServicio.setText(context.getString(pe.com.renlerel.R.string.ms_money)
                    .concat(String.valueOf(Utilitario.round(totalServicio, 2))));
        }

        txvNombreConductor.setText(obj.getNombreConductor());
        txvPlacaVehiculo.setText(obj.getPlacaMovil());
        dialog.show();
    }

    // ****************************************** MODELOS ************************************************************
    // Consumo : lista las ultimas carreras realizadas por el pasajero
    private void subHistorialCarreras() {
        // The client id comes from the refreshed current user and is sent as a string.
        int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
        try {
            WSServiciosCliente wsServicio = new WSServiciosCliente(ActHistorialServicios.this);
            // The response is handled in subAccDesMensaje, not here.
            wsServicio.listarHistorialCarrera(String.valueOf(idCliente), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            // If the request cannot be started, the error is only logged, setAdapter is not called
            // and the loading view stays visible.
            Log.e("ActHistorialServicios", "Error <subHistorialCarreras>: " + e.getMessage());
        }
    }

    private void subLlenarAdapterHistCarreras(long idHttp) {
        // Bean
        ArrayList<BeanHistorialCarreraDet> lstDetalle = new ArrayList<>();
        try {
            // The parsed response is the tag of the connection for idHttp. A null tag, a failed
            // cast or a missing connection leaves the empty list, so the empty view is shown.
            BeanHistorialCarrera objeto = (BeanHistorialCarrera) getHttpConexion(idHttp).getTag();
            if (objeto != null)
                lstDetalle = objeto.getListHistorialCarrera();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "error <subLlenarAdapterHistCarreras>: " + e.getMessage());
        }
        // Cargar datos adapter
        setAdapter(lstDetalle);
    }

    // **************************************************** EVENTOS
    private void subValidarDialogCreado(BeanHistorialCarreraDet obj) {
        // The dialog and its views are recreated on every tap, then filled with the chosen record.
        subCreateDialogVerDetalles(); // Crear objetos
        verDetalleCarrera(obj); // Detalles
    }

    // ********************************************** IMPLEMENTACION
    @Override
    public void onItemSelected(Object obj) {
        // Assumes the adapter always passes a BeanHistorialCarreraDet; any other type throws
        // ClassCastException.
        BeanHistorialCarreraDet objCarrera = (BeanHistorialCarreraDet) obj;
        subValidarDialogCreado(objCarrera);
    }

    // ************************************************** MENSAJERIA
    @Override
    public void subAccDesMensaje(long idHttp) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");

        // Validar idHttp
        switch (getIdHttpResultado(idHttp)) {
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

    /**
     * Order matters here: the layout is set before the bound views are configured, and the loading
     * state is shown before the request so it stays up until the response arrives.
     */
    @Override
    protected void subSetControles() {
        // layout
        setContentView(R.layout.activity_historial_carreras);

        // status bar
        setStatusBarDark(UtilClient.isSupportedClient(this));

        // toolbar
        setCompactToolbar(R.id.ahc_toolbar, true);

        // list
        rvListHistorial.setLayoutManager(new LinearLayoutManager(this));

        // loading
        loading(true, 0);

        // data
        subHistorialCarreras();
    }
}
