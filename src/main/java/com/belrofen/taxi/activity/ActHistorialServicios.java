/*
 * Shows the signed-in client's past rides as a paged list, with a bottom-sheet detail for each
 * one. subSetControles shows the loading layout and requests the history. subAccDesMensaje
 * receives the result and hands the tagged BeanHistorialCarrera list to bindCarreras. bindCarreras
 * keeps the full list in allCarreras and exposes it five rows at a time through displayedCarreras,
 * which the adapter reads directly. Later pages are added on load-more after a 2000 ms delay, with
 * a null placeholder row shown meanwhile. Selecting a row rebuilds the detail dialog and fills it
 * from that ride.
 */
package com.belrofen.taxi.activity;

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
import com.belrofen.taxi.dispatch.activity.adapter.AdapterHistorialCarreras;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.bumptech.glide.Glide;
import com.belrofen.taxi3555555.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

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

public class ActHistorialServicios extends SDCompactActivityCustom implements OnItemSelectedListener {


    // BindView
    @SDBindView(R.id.ahc_layout_main)
    View layoutMain;
    @SDBindView(R.id.ahc_layout_loading)
    View layoutLoading;
    @SDBindView(R.id.ahc_layout_empty)
    View layoutEmpty;
    @SDBindView(R.id.ahc_listHistorial)
    RecyclerView listHistorial;
    // ///////////////////////////////////////////////////////////////////////////////
    // Core
    // ///////////////////////////////////////////////////////////////////////////////

    private final int pageSize = 5;

    /**
     * Created only when the history is non-empty, so it stays null for an empty result.
     */
    private AdapterHistorialCarreras adapter;
    private BottomSheetDialog detailDialog;

    private CircleImageView driverPhoto;
    private TextView originText;
    private TextView destinationText;
    private TextView fromServiceText;
    private TextView toServiceText;
    private TextView totalText;
    private TextView driverNameText;
    private TextView contactNumberText;
    private TextView plateText;
    private View contactView;

    /**
     * Full result list; displayedCarreras is the growing prefix the adapter shows, and both must
     * be changed together with matching notify calls.
     */
    private ArrayList<BeanHistorialCarreraDet> allCarreras;
    private ArrayList<BeanHistorialCarreraDet> displayedCarreras;

    /**
     * Exactly one of the three layouts ends up visible; totalItems is only consulted when
     * isLoading is false.
     */
    private void showLoadingState(boolean isLoading, int totalItems) {
        if (isLoading) {
            layoutLoading.setVisibility(View.VISIBLE);
            layoutMain.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutLoading.setVisibility(View.GONE);
            if (totalItems > 0) {
                layoutMain.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            } else {
                layoutMain.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null list is treated as empty, so an empty or failed response still hides the loading
     * layout and shows the empty one.
     */
    private void bindCarreras(ArrayList<BeanHistorialCarreraDet> beanHistorialCarreras) {
        if (beanHistorialCarreras == null) {
            beanHistorialCarreras = new ArrayList<>();
        }
        int cantidad = beanHistorialCarreras.size();
        // /////////////////////////////////////////////////////////////////
        // log
        // /////////////////////////////////////////////////////////////////
        try {
            // Serialization errors are caught and logged so that binding continues.
            String json = BeanMapper.toJson(beanHistorialCarreras);
            Log.e(getClass().getSimpleName(), "BeanHistorialServicio  - " + json);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "BeanHistorialServicio  - " + e.getMessage());
        }
        // //////////////////////////////////
        allCarreras = new ArrayList<>();
        // Refers to the same list instance that was passed in, so the fresh list created on the
        // line above is replaced.
        allCarreras = beanHistorialCarreras;
        displayedCarreras = new ArrayList<>();
        // Agregar a la lista los primeros 5
        displayedCarreras.addAll(UtilArray.paginate(allCarreras, 1, pageSize));
        if (cantidad > 0) {
            adapter = new AdapterHistorialCarreras(displayedCarreras, this, listHistorial);
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    if (displayedCarreras.size() == allCarreras.size()) {
                        // Once every item is displayed, load-more adds nothing and shows no
                        // placeholder row.
                        return;
                    } else {
                        // The null row is appended and notified at once so it is visible for the
                        // whole 2000 ms delay before the next page arrives.
                        displayedCarreras.add(null);
                        adapter.notifyItemInserted(displayedCarreras.size() - 1);
                        // Runs the page append on the handler's thread after the delay; the
                        // placeholder must still be the last element when it runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //   remove progress item
                                displayedCarreras.remove(displayedCarreras.size() - 1);
                                // After removal the size equals the placeholder's former index,
                                // e.g. 6 rows become 5 and position 5 is reported removed.
                                adapter.notifyItemRemoved(displayedCarreras.size());
                                // add items
                                int start = displayedCarreras.size();
                                // The next page number comes from how many rows are shown, e.g. 5
                                // shown gives page 2 and 10 shown gives page 3; this relies on
                                // every earlier page having been full.
                                displayedCarreras.addAll(UtilArray.paginate(allCarreras, (displayedCarreras.size() / pageSize) + 1, pageSize));
                                // Reports only the newly appended rows, e.g. start 5 and size 10
                                // inserts 5 items at position 5.
                                adapter.notifyItemRangeInserted(start, displayedCarreras.size() - start);
                                adapter.setLoaded();
                            }
                        }, 2000);
                        System.out.println("load");
                    }
                }
            });
            // The adapter is attached only here, so an empty history leaves the RecyclerView
            // without an adapter.
            listHistorial.setAdapter(adapter);
        }
        // //////////////////////////////////
        showLoadingState(false, cantidad);
    }


    // ///////////////////////////////////////////////////////////////////////////////
    // Dialog
    // ///////////////////////////////////////////////////////////////////////////////

    private void createDetailDialog() {
        // A new dialog is built on every call and every view field is reassigned, so the fields
        // always point at the most recent dialog.
        SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, R.layout.dialog_historial_carreras);
        dialog.setCancelable(true);
        dialog.setExpanded(true);
        detailDialog = dialog;

        driverPhoto = dialog.findViewById(R.id.dlg_hist_carr_photo);
        originText = dialog.findViewById(R.id.dlg_hist_carr_dir_o);
        destinationText = dialog.findViewById(R.id.dlg_hist_carr_dir_d);
        fromServiceText = dialog.findViewById(R.id.dlg_hist_carr_fserv);
        toServiceText = dialog.findViewById(R.id.dlg_hist_carr_tserv);
        totalText = dialog.findViewById(R.id.dlg_hist_carr_totals);
        driverNameText = dialog.findViewById(R.id.dlg_hist_nombre_conductor);
        contactNumberText = dialog.findViewById(R.id.dlg_hist_numero_contacto);
        plateText = dialog.findViewById(R.id.dlg_hist_placa_vehiculo);

        // The shown number and the dial intent both read the company phone at the time the dialog
        // is built or clicked.
        contactNumberText.setText(Parameters.getCompanyPhone(context));
        contactView = dialog.findViewById(R.id.dlg_hist_view_contacto);
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call
                // itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Parameters.getCompanyPhone(context)));
                startActivity(callIntent);
            }
        });

        // Corporate and enterprise clients do not get the company contact row.
        if ((Client.isCorporateClient(context) || Client.isEnterpriseClient(context)))
            contactView.setVisibility(View.GONE);
        else contactView.setVisibility(View.VISIBLE);
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // Request
    // ///////////////////////////////////////////////////////////////////////////////

    private void requestHistorial() {
        // The client id is sent as a string taken from the refreshed user object.
        String idCliente = String.valueOf(ApplicationClass.getInstance().refreshUsuario().getIdCliente());

        try {
            WSServiciosCliente task = new WSServiciosCliente(this);
            task.listarHistorialCarrera(idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            // A failure to start the request is only logged, and the loading layout set before
            // this call stays visible.
            Log.e("ActHistorialServicios", "Error <subHistorialCarreras>: " + e.getMessage());
        }
    }

    @Override
    public void subAccDesMensaje(long oid) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // All four result codes, errors included, take the same path; a missing or unexpected tag
        // falls back to an empty list and so to the empty layout.
        switch (getIdHttpResultado(oid)) {
            case OK_MSG:
            case ERROR_NOMSG:
            case ERROR_MSG:
            case OK_NOMSG:
                loadCarrerasFromCache(oid);
                break;
        }
    }

    /**
     * Reads the response object stored as the connection's tag rather than parsing anything here.
     */
    private void loadCarrerasFromCache(long oid) {
        ArrayList<BeanHistorialCarreraDet> array = new ArrayList<>();
        try {
            Object data = getHttpConexion(oid).getTag();
            // A tag of another type throws ClassCastException, which the catch below turns into an
            // empty list.
            BeanHistorialCarrera baHistCarrera = (BeanHistorialCarrera) data;
            if (baHistCarrera != null) {
                // This may be null; bindCarreras converts null to an empty list.
                array = baHistCarrera.getListHistorialCarrera();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterHistCarreras>: " + e.getMessage());
        }
        bindCarreras(array);
    }


    private void showDetail(BeanHistorialCarreraDet carrera) {
        // The dialog must be created before binding because bindDetail writes into the view fields
        // it assigns.
        createDetailDialog();
        bindDetail(carrera);
    }

    private void bindDetail(BeanHistorialCarreraDet carrera) {
        // The photo is looked up by driver id, and the holder drawable is shown while loading and
        // if loading fails.
        Glide.with(context)
                .load(ApplicationClass.getInstance().getDriverPhotoUrl(carrera.getIdConductor()))
                .placeholder(R.drawable.vector_driver_holder)
                .error(R.drawable.vector_driver_holder)
                .into(driverPhoto);

        originText.setText(carrera.getDirOrigen());
        destinationText.setText(carrera.getDirDestino());
        // The service date is formatted with the given pattern for display.
        fromServiceText.setText(UtilDatetime.formatDateTimeForDisplay(
                this,
                carrera.getDtfechaServicio(),
                "dd/MM/yyyy HH:mm:ss"));
        toServiceText.setText(carrera.getTipoServicio());

        // The promotion value is subtracted and the result clamped at zero, e.g. a total of 12.5
        // with a promotion of 15 gives -2.5, shown as 0.
        double montoTotal = carrera.getTotalServicio();
        if (carrera.getPromocion() != null) {
            montoTotal = carrera.getTotalServicio() - carrera.getPromocion().getValorPromocion();
            if (montoTotal < 0) montoTotal = 0;
        }

        if ((Client.isCorporateClient(context) || Client.isEnterpriseClient(context))) {
            // Building from the decimal string avoids the binary expansion of the double, and
            // intValue drops the fraction, e.g. 23.9 shows as 23.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(montoTotal));
            int entero = bigDecimal.intValue();
            totalText.setText(context.getString(R.string.ms_money).concat(String.valueOf(entero)));
        } else {
            // Other clients see the amount with two decimals after the currency string.
            totalText.setText(context.getString(R.string.ms_money).concat(String.valueOf(Utilitario.formatDecimal(montoTotal, 2))));
        }
        driverNameText.setText(carrera.getNombreConductor());
        plateText.setText(carrera.getPlacaMovil());
        // Shown only after every field is filled.
        detailDialog.show();
    }


    // ///////////////////////////////////////////////////////////////////////////////
    // Flow
    // ///////////////////////////////////////////////////////////////////////////////
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_historial_carreras);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(R.id.ahc_toolbar, true);

        // The layout manager is set before any adapter, and the loading layout is shown before the
        // request so it covers the wait.
        listHistorial.setLayoutManager(new LinearLayoutManager(this));
        showLoadingState(true, 0);
        requestHistorial();
    }

    @Override
    public void onItemSelected(Object object) {
        // The cast requires the adapter to pass a BeanHistorialCarreraDet; any other object throws
        // ClassCastException.
        showDetail((BeanHistorialCarreraDet)object);
    }
}
