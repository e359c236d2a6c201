/*
 * Shows the day's flights from an airport service in a paged list, filtered through a search
 * dialog. subSetControles sets the layout, builds the filter dialog once and opens it. The
 * dialog's search button fills beanVuelosFiltro from the dialog controls and today's date,
 * converts it to a BeanAirportRequest and enqueues a Retrofit call. The reply is turned back into
 * a BeanVuelo whose results go to setAdapter, which hands them to the RecyclerView 50 at a time
 * with a load-more spinner row. loading() switches between the loading, list and empty views
 * around each request.
 */
package com.belrofen.taxi.dispatch.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.common.RetrofitCustom;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterVuelos;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nexus.client.logic.model.bean.airport.BeanAirportRequest;
import nexus.client.logic.util.ClientPreferences;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanVuelo;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.bean.BeanVuelosFiltro;
import pe.com.renlerel.listener.OnLoadMoreListener;
import pe.com.renlerel.util.UtilArray;
import pe.com.renlerel.util.UtilClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The four annotated views take their ids from activity_vuelos, which subSetControles sets as the
 * content view before any of them is touched.
 */
public class ActVuelos extends SDCompactActivityCustom {

    @SDBindView(com.belrofen.taxi.R.id.av_listHistorial)
    RecyclerView rvListVuelos;
    @SDBindView(com.belrofen.taxi.R.id.av_layout_aerolineas_main)
    View viewMain;
    @SDBindView(com.belrofen.taxi.R.id.av_layout_aerolinea_loading)
    View viewLoading;
    @SDBindView(com.belrofen.taxi.R.id.av_layout_aerolinea_empty)
    View viewEmpty;

    //variables para el dialog
    private RadioGroup rgpVuelos;
    /**
     * These two boxes decide the origin filter: both checked or neither sends an empty origin, and
     * a single checked box sends "I" or "N".
     */
    private AppCompatCheckBox chbNacional;
    private AppCompatCheckBox chbInternacional;
    /**
     * Its hint follows the radio group, so the same field is used for both kinds of search.
     */
    private EditText edtDestino;
    private EditText edtNumeroVuelo;

    /**
     * Built once in subCreateDialogVuelos and reused; subLanzarDialog clears its fields before
     * each show.
     */
    private AlertDialog dialogFiltroVuelo;

    /**
     * Shared by the radio group listener and the request builder, so the operation chosen in one
     * search carries into the next.
     */
    private BeanVuelosFiltro beanVuelosFiltro = new BeanVuelosFiltro();

    //variables para el cargado
    private ArrayList<BeanVueloDet> lstObjectAll = new ArrayList<>();
    /**
     * The first pages of lstObjectAll that the adapter currently shows; the adapter holds this
     * same instance, so each change must be followed by the matching notify call.
     */
    private ArrayList<BeanVueloDet> lstObjectPart;
    private final int SIZE = 50;
    private int PROCESS_GET_AIRPORT_FLY = 1;

    private AdapterVuelos adapterVuelos;


    /**
     * Exactly one of the three views is visible: loading(true, n) shows the spinner for any n, and
     * loading(false, 0) shows the empty view instead of the list.
     */
    private void loading(boolean isLoading, int sizeList) {
        if (isLoading) {
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (sizeList > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Replaces both lists and loads page 1 (up to SIZE items). With 120 results the first page
     * holds 50; load-more then asks for page 50/50+1 = 2 (items 51 to 100), then 100/50+1 = 3 (the
     * last 20), after which both sizes match and further calls return at once.
     */
    private void setAdapter(final ArrayList<BeanVueloDet> lstObjectAll) {
        try {
            final int sizeList = lstObjectAll.size();
            ArrayList<BeanVueloDet> _LstNull = new ArrayList<>();
            this.lstObjectAll = lstObjectAll;
            this.lstObjectPart = new ArrayList<>();
            lstObjectPart.addAll(UtilArray.paginate(this.lstObjectAll, 1, SIZE));
            // With no results no new adapter is attached; the empty view is shown instead of the
            // list.
            if (sizeList > 0) {
                adapterVuelos = new AdapterVuelos(lstObjectPart, rvListVuelos);
                adapterVuelos.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        //add null , so the adapter will check view_type and show progress bar at bottom
                        if (lstObjectPart.size() == ActVuelos.this.lstObjectAll.size()) {
                            return;
                        }
                        // The null entry is the progress row at the bottom; it must be taken out
                        // again before the next page is appended.
                        lstObjectPart.add(null);
                        adapterVuelos.notifyItemInserted(lstObjectPart.size() - 1);
                        // Captures the list instance so that, if setAdapter runs again during the
                        // one-second delay, the stale callback sees a different list and returns
                        // instead of paging the new results.
                        final ArrayList<BeanVueloDet> lstPending = lstObjectPart;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (lstPending != lstObjectPart) {
                                    return;
                                }
                                //   remove progress item
                                lstObjectPart.remove(lstObjectPart.size() - 1);
                                // After the removal the size equals the index the progress row
                                // had, so this notifies the right position.
                                adapterVuelos.notifyItemRemoved(lstObjectPart.size());
                                //add the next page
                                int start = lstObjectPart.size();
                                lstObjectPart.addAll(UtilArray.paginate(ActVuelos.this.lstObjectAll,
                                        (lstObjectPart.size() / SIZE) + 1, SIZE));
                                adapterVuelos.notifyItemRangeInserted(start, lstObjectPart.size() - start);
                                adapterVuelos.setLoaded();
                            }
                        }, 1000);
                        System.out.println("load");
                    }
                });
                rvListVuelos.setAdapter(adapterVuelos);
            }
            loading(false, sizeList);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A parse error or a null bean leaves the list empty, so the empty view is shown rather than
     * an error.
     */
    private void subLlenarAdapterVuelos(String jsonBean) {
        ArrayList<BeanVueloDet> lstVuelos = new ArrayList<>();
        try {
            BeanVuelo beanVuelo = BeanMapper.fromJson(jsonBean, BeanVuelo.class);
            if (beanVuelo != null) {
                lstVuelos = beanVuelo.getResultados();
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterVuelos>: " + ex.getMessage());
        }
        setAdapter(lstVuelos);
    }

    /**
     * Same as the JSON overload, but reads the response string from the tag of the connection with
     * this id.
     */
    private void subLlenarAdapterVuelos(long idHttp) {
        ArrayList<BeanVueloDet> lstVuelos = new ArrayList<>();
        String Response = null;
        try {
            Response = (String) getHttpConexion(idHttp).getTag();
            BeanVuelo beanAirportResult = BeanMapper.fromJson(Response, BeanVuelo.class);
            if (beanAirportResult != null) {
                lstVuelos = beanAirportResult.getResultados();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterVuelos>: " + e.getMessage());
        }
        setAdapter(lstVuelos);
    }

    /**
     * Hides the keyboard first so it does not stay open over the activity after the dialog goes
     * away.
     */
    private void subCerrarDialog() {
        keyboardHide();
        dialogFiltroVuelo.dismiss();
    }


    private void subCreateDialogVuelos() {
        SDDialogBuilder builder = new SDDialogBuilder(this, com.belrofen.taxi.R.layout.dialog_vuelos, pe.com.renlerel.R.string.mp_vuelos_title_vuelo);

        builder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_vuelos_buscar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCerrarDialog();
                // Shows the spinner before the asynchronous call; the callback later replaces it
                // with the list or the empty view.
                loading(true, 0);
                subHttpConsultarVuelos();
            }
        });

        builder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_vuelos_volver), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no results there is nothing behind the dialog to return to, so going back
                // closes the activity.
                if (lstObjectAll.isEmpty()) {
                    finish();
                } else {
                    subCerrarDialog();
                }
            }
        });

        dialogFiltroVuelo = builder.getAlertDialog();
        rgpVuelos = (RadioGroup) builder.findViewById(com.belrofen.taxi.R.id.dlg_vuelos_rgp_tipo_vuelo);
        chbNacional = (AppCompatCheckBox) builder.findViewById(com.belrofen.taxi.R.id.dlg_vuelos_chb_nacional);
        chbInternacional = (AppCompatCheckBox) builder.findViewById(com.belrofen.taxi.R.id.dlg_vuelos_chb_internacional);
        edtDestino = (EditText) builder.findViewById(com.belrofen.taxi.R.id.dlg_vuelos_edt_destino_procedencia);
        edtNumeroVuelo = (EditText) builder.findViewById(com.belrofen.taxi.R.id.dlg_vuelos_edt_vuelo);

//        Opcion por Defecto Salida
        beanVuelosFiltro.setOperacion("S");
        edtDestino.setHint(getString(pe.com.renlerel.R.string.mp_vuelos_salida));

        rgpVuelos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                if (checkedId == com.belrofen.taxi.R.id.dlg_vuelos_rbt_salidas) {
                    beanVuelosFiltro.setOperacion("S");
                    edtDestino.setHint(getString(pe.com.renlerel.R.string.mp_vuelos_salida));
                } else if (checkedId == com.belrofen.taxi.R.id.dlg_vuelos_rbt_llegadas) {
                    beanVuelosFiltro.setOperacion("L");
                    edtDestino.setHint(getString(pe.com.renlerel.R.string.mp_vuelos_procedencia));
                }
            }
        });
    }

    /**
     * Builds the filter from the dialog, adds today's date, and sends it; every outcome ends in
     * setAdapter or loading(false, ...).
     */
    private void subHttpConsultarVuelos() {
        try {
            if (chbNacional.isChecked() || chbInternacional.isChecked()) {
                if (chbInternacional.isChecked() && chbNacional.isChecked()) {
                    beanVuelosFiltro.setOrigen("");
                } else if (chbInternacional.isChecked()) {
                    beanVuelosFiltro.setOrigen("I");
                } else if (chbNacional.isChecked()) {
                    beanVuelosFiltro.setOrigen("N");
                }
            } else {
                beanVuelosFiltro.setOrigen("");
            }
            beanVuelosFiltro.setDestino(edtDestino.getText().toString());
            beanVuelosFiltro.setVuelo(edtNumeroVuelo.getText().toString());
            // The date is formatted as year-month-day from the device's default time zone and
            // locale, with month and day padded to two digits.
            Date objDate = new Date();
            DateFormat dd = new SimpleDateFormat("dd");
            DateFormat mm = new SimpleDateFormat("MM");
            DateFormat aaaa = new SimpleDateFormat("yyyy");
            String _dd = String.valueOf(dd.format(objDate));
            String _mm = String.valueOf(mm.format(objDate));
            String _aaaa = String.valueOf(aaaa.format(objDate));
            if (_dd.length() != 2) {
                if (_dd.length() == 1) {
                    _dd = "0" + _dd;
                }
            }
            if (_mm.length() != 2) {
                if (_mm.length() == 1) {
                    _mm = "0" + _mm;
                }
            }
            beanVuelosFiltro.setFecha(_aaaa + "-" + _mm + "-" + _dd);

            // The JSON round trip copies the filter's fields into BeanAirportRequest by matching
            // names.
            String jsonBeanVuelosFiltro = BeanMapper.toJson(beanVuelosFiltro, false);
            Log.v(getClass().getSimpleName(), "<subHttpConsultarVuelos> jsonBeanVuelosFiltro : " + jsonBeanVuelosFiltro);

            BeanAirportRequest request = BeanMapper.fromJson(jsonBeanVuelosFiltro, BeanAirportRequest.class);
            // The base URL is read from ClientPreferences on every search, so a changed client URL
            // applies to the next request.
            RetrofitCustom retrofit = new RetrofitCustom(ClientPreferences.INSTANCE.getClientUrl());
            Call<BeanVuelo> airportCall = retrofit.createService().airport(request);
            // On Android, Retrofit runs these callbacks on the main thread, so they may update
            // views directly.
            airportCall.enqueue(new Callback<BeanVuelo>() {
                @Override
                public void onResponse(Call<BeanVuelo> call, Response<BeanVuelo> vuelo) {
                    // body() is null when the HTTP status is not a success.
                    BeanVuelo reqrange = vuelo.body();
                    String serialize = BeanMapper.toJson(reqrange);
                    subLlenarAdapterVuelos(serialize);
                }

                @Override
                public void onFailure(Call<BeanVuelo> call, Throwable t) {
                    Log.e(getClass().getSimpleName(), "Error: " + t.getMessage());
                    // Falls back to the current page count, so an earlier list stays visible after
                    // a failed new search.
                    loading(false, lstObjectPart != null ? lstObjectPart.size() : 0);
                }
            });
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
        }
    }

    /**
     * Only the text fields and check boxes are reset; the radio group and the chosen operation
     * keep their last values.
     */
    private void subLanzarDialog() {
        edtDestino.setText("");
        edtNumeroVuelo.setText("");
        chbNacional.setChecked(false);
        chbInternacional.setChecked(false);
        dialogFiltroVuelo.show();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes so it is not left open.
        keyboardHide();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.belrofen.taxi.R.menu.menu_vuelos, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Consumes the event by returning true after opening the dialog; other items go to the
            // superclass.
            case com.belrofen.taxi.R.id.menu_vuelos_search:
                subLanzarDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Only OK_MSG and OK_NOMSG results fill the list; any other result leaves the current view as
     * it is.
     */
    @Override
    public void subAccDesMensaje(long lIdHttp) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        if (getIdHttpResultado(lIdHttp) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(lIdHttp) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            Log.e(getClass().getSimpleName(), " <entro>");
            subLlenarAdapterVuelos(lIdHttp);
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(com.belrofen.taxi.R.layout.activity_vuelos);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(com.belrofen.taxi.R.id.av_toolbar, true);
        rvListVuelos.setLayoutManager(new LinearLayoutManager(this));
        subCreateDialogVuelos();
        dialogFiltroVuelo.show();
    }
}
