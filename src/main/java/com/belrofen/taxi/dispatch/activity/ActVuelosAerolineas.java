/*
 * Lets the user pick a flight by airline. It requests the flights for a chosen date from the
 * airport service through Retrofit, keeps one entry per airline for the top list, and filters that
 * list as the user types. Choosing an airline swaps the search bar for the airline's name and
 * lists only that airline's flights scheduled after the current time. Choosing a flight returns it
 * as JSON in the result intent and finishes. A bottom-sheet dialog switches the filter date
 * between today and tomorrow and reruns the request, and every load replaces both lists in
 * setAdapterAerolinea.
 */
package com.belrofen.taxi.dispatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.belrofen.taxi.R;
import com.belrofen.taxi.common.RetrofitCustom;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterAerolineas;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterAerolineasVuelos;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import nexus.client.logic.model.bean.airport.BeanAirportRequest;
import nexus.client.logic.util.ClientPreferences;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.bean.BeanVuelo;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.bean.BeanVuelosFiltro;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActVuelosAerolineas extends SDCompactActivityCustom {

    //region:: Variables
    private final int SIZE = 50;
    @SDBindView(R.id.vuelos_toolbar_imb_clear)
    View btnClear;
    @SDBindView(R.id.vuelos_toolbar_imb_search)
    View btnSearch;
    @SDBindView(R.id.autoCompleteTextView)
    AutoCompleteTextView autoAerolineas;
    @SDBindView(R.id.av_listAerolineas)
    RecyclerView rvListAerolineas;
    @SDBindView(R.id.av_listVuelos)
    RecyclerView rvListVuelos;
    @SDBindView(R.id.av_layout_aerolineas_main)
    View viewAerolineasMain;
    @SDBindView(R.id.av_layout_aerolinea_loading)
    View viewAerolineaLoading;
    @SDBindView(R.id.av_layout_aerolinea_empty)
    View viewAerolineaEmpty;
    @SDBindView(R.id.av_layout_vuelos_main)
    View viewVuelosMain;
    @SDBindView(R.id.av_layout_vuelos_empty)
    View viewVuelosEmpty;
    @SDBindView(R.id.viewSearchWhite)
    View viewAerolineaSearch;
    @SDBindView(R.id.viewSearchBlack)
    View viewAerolinea;
    @SDBindView(R.id.txvAerolinea)
    TextView txvAerolinea;
    @SDBindView(R.id.vl_message)
    TextView viewLoadingMessage;
    @SDBindView(R.id.ve_title)
    TextView viewEmptyTitle;
    @SDBindView(R.id.ve_message)
    TextView viewEmptyMessage;
    @SDBindView(R.id.ve_img)
    ImageView viewEmptyImage;

    private AdapterAerolineas adapterAerolineas;
    private AdapterAerolineasVuelos adapterVuelos;

    private SDDialogBottomSheet dialogFiltroVuelo;

    private int PROCESS_GET_AIRPORT_FLY = 1;

    /**
     * Shared filter: the dialog's day buttons write its date, and subHttpConsultarVuelos adds the
     * operation and origin and sends it. It holds today's date from the moment
     * subCreateDialogVuelos runs.
     */
    private BeanVuelosFiltro beanVuelosFiltro = new BeanVuelosFiltro();
    private boolean flagDateNow = true;

    /**
     * One entry per airline, built from the last response. The text filter and the clear button
     * both start from this list.
     */
    private ArrayList<BeanVueloDet> lstAerolineas = new ArrayList<>();
    /**
     * Full flight list from the last response. Picking an airline searches this list, not the
     * grouped one.
     */
    private ArrayList<BeanVueloDet> lstAerolineasVuelos = new ArrayList<>();

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Until the first response arrives adapterAerolineas is null, so setFilter throws and
            // is caught here. The visibility changes made before it still take effect.
            try {
                viewVuelosMain.setVisibility(View.GONE);
                ArrayList<BeanVueloDet> lstAerolineasFiltro = getAerolinea(lstAerolineas, charSequence.toString());
                // The size of the filtered list picks the state: a text that no airline name
                // contains gives size 0 and shows the empty view instead of the list.
                loadingAerolineas(false, lstAerolineasFiltro.size());
                adapterAerolineas.setFilter(lstAerolineasFiltro);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

            viewAerolinea.setVisibility(View.GONE);

            // Runs after onTextChanged, so it reads the visibility that loadingAerolineas just
            // set. When nothing matched, the list stays hidden.
            viewAerolineasMain.setVisibility(viewAerolineaEmpty.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };
    //endregion

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_vuelos_aerolineas);

        setStatusBarDark(UtilClient.isSupportedClient(this));

        setCompactToolbar(R.id.ave_toolbar, true);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher with an empty string, which matches every
                // airline. The lines below restore the full list again and guard against the
                // adapter not existing yet.
                autoAerolineas.setText("");
                subSearchview(true);

                loadingAerolineas(false, lstAerolineas.size());

                if (adapterAerolineas != null) {
                    adapterAerolineas.setFilter(lstAerolineas);
                }

                autoAerolineas.requestFocus();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subLanzarDialog();
            }
        });

        // Both lists get their layout managers here, before any adapter is attached after a
        // response.
        rvListVuelos.setLayoutManager(new LinearLayoutManager(ActVuelosAerolineas.this));
        rvListAerolineas.setLayoutManager(new LinearLayoutManager(ActVuelosAerolineas.this));

        autoAerolineas.addTextChangedListener(textWatcher);

        configEmpty();

        // The dialog must be built before the first request, because building it stores today's
        // date in beanVuelosFiltro, which the request then sends.
        subCreateDialogVuelos();

        subHttpConsultarVuelos();
    }

    //region:: Show Empty Views
    private void configEmpty() {
        viewEmptyTitle.setText(getString(pe.com.renlerel.R.string.mp_aerolinea_search_empty));
        viewEmptyMessage.setText(getString(pe.com.renlerel.R.string.mp_aerolinea_search_empty));
        viewEmptyImage.setImageResource(com.belrofen.taxi3555555.R.drawable.vector_ic_flight);
        viewLoadingMessage.setText(getString(pe.com.renlerel.R.string.mp_aerolinea_search));
    }

    /**
     * Case-insensitive substring match on the airline name. For example "ab" matches "Xabc", and
     * an empty text matches every entry. A null name throws inside the loop, so the entries
     * matched up to that point are returned.
     */
    private ArrayList<BeanVueloDet> getAerolinea(ArrayList<BeanVueloDet> beanVueloDetArrayList, String texto) {

        SDDateTime.getCurrentDate(30);

        ArrayList<BeanVueloDet> beanVueloDetRetorno = new ArrayList<>();

        try {
            for (BeanVueloDet dato : beanVueloDetArrayList) {
                if (dato.getAerolinea().toLowerCase().contains(texto.toLowerCase())) {
                    beanVueloDetRetorno.add(dato);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return beanVueloDetRetorno;
    }

    private ArrayList<BeanVueloDet> getAerolineaVuelos(ArrayList<BeanVueloDet> beanVueloDetArrayList, String texto) {

        // Read once, so every flight in the loop is compared against the same instant.
        String hoy = SDDateTime.getCurrentDate(30);

        ArrayList<BeanVueloDet> beanVueloDetRetorno = new ArrayList<>();

        for (BeanVueloDet dato : beanVueloDetArrayList) {
            // The match compares the whole name ignoring case, as getAirportAerolineas groups
            // airlines.
            if (dato.getAerolinea().equalsIgnoreCase(texto)) {
                try {
                    // Only flights scheduled after the current date and time
                    if (SDDateTime.compareDates(dato.getFechaprogramada() + " " + dato.getHoraprogramada(), SDDateTime.FORMAT.DATE_AIRPORT, hoy, SDDateTime.FORMAT.DEFAULT_FORMAT_24H) == 1) {
                        beanVueloDetRetorno.add(dato);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return beanVueloDetRetorno;
    }

    /**
     * Sorts the given list in place, into BeanVueloDet's natural order. It then keeps the first
     * entry for each airline name, compared ignoring case. For example, flights of "Abc", "ABC"
     * and "Def" in that order leave two entries, "Abc" and "Def".
     */
    private ArrayList<BeanVueloDet> getAirportAerolineas(ArrayList<BeanVueloDet> beanVueloDetArrayList) {
        try {
            // If sorting throws a NullPointerException, the list keeps its order and grouping
            // still goes on.
            Collections.sort(beanVueloDetArrayList);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        ArrayList<BeanVueloDet> dataAerolineas = new ArrayList<>();

        boolean findAerolineas;
        for (BeanVueloDet dato : beanVueloDetArrayList) {

            String nombreAerholineaDato = dato.getAerolinea();
            findAerolineas = false;
            try {
                for (BeanVueloDet aerolinea : dataAerolineas) {
                    if (aerolinea.getAerolinea().equalsIgnoreCase(nombreAerholineaDato)) {
                        findAerolineas = true;
                        break;
                    }
                }
                // Only the first entry met for a name is kept, so the entry shown for an airline
                // is the earliest one in sorted order.
                if (!findAerolineas) {
                    dataAerolineas.add(dato);
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

        }
        return dataAerolineas;
    }

    /**
     * Formats the day as a zero-padded "yyyy-MM-dd" string. This is the form placed in the
     * filter's date.
     */
    private String getDate(Calendar cal) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return String.valueOf(formatter.format(cal.getTime()));
    }

    /**
     * When flagLoading is true, only the loading view is shown and size is ignored. Otherwise the
     * loading and flight views are hidden, and size chooses between the airline list (size above
     * 0) and its empty view.
     */
    private void loadingAerolineas(boolean flagLoading, int size) {

        if (flagLoading) {
            viewAerolineaLoading.setVisibility(View.VISIBLE);
            viewAerolineasMain.setVisibility(View.GONE);
            viewAerolineaEmpty.setVisibility(View.GONE);
            viewVuelosEmpty.setVisibility(View.GONE);
            viewVuelosMain.setVisibility(View.GONE);
        } else {
            viewAerolineaLoading.setVisibility(View.GONE);

            viewVuelosEmpty.setVisibility(View.GONE);
            viewVuelosMain.setVisibility(View.GONE);

            if (size > 0) {
                viewAerolineasMain.setVisibility(View.VISIBLE);
                viewAerolineaEmpty.setVisibility(View.GONE);
            } else {
                viewAerolineasMain.setVisibility(View.GONE);
                viewAerolineaEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion

    //region:: Manager Adapter
    private void setAdapterAerolinea(ArrayList<BeanVueloDet> aerolineas) {
        // The same list object is then sorted in place by getAirportAerolineas, so the full list
        // also ends up sorted.
        this.lstAerolineasVuelos = aerolineas;
        lstAerolineas = getAirportAerolineas(aerolineas);

        //** Actualizamos el adaptador
        adapterAerolineas = new AdapterAerolineas(lstAerolineas, ActVuelosAerolineas.this);
        // A fresh adapter and listener are made on each load. The listener reads the current
        // lstAerolineasVuelos when an airline is tapped.
        adapterAerolineas.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {
                BeanVueloDet beanVueloDet = (BeanVueloDet) object;

                //** Cambiamos el titulo del toolbar
                viewAerolinea.setVisibility(View.VISIBLE);
                txvAerolinea.setText(beanVueloDet.getAerolinea());

                //** Filtramos por la aerolinea lanzada
                ArrayList<BeanVueloDet> beanVueloDets = getAerolineaVuelos(lstAerolineasVuelos, beanVueloDet.getAerolinea());

                //** Ocultamos las aerolineas
                viewAerolineasMain.setVisibility(View.GONE);

                // Swaps the search bar out for the title bar showing the airline's name.
                subSearchview(false);

                if (beanVueloDets.size() > 0) {
                    viewVuelosMain.setVisibility(View.VISIBLE);
                    viewVuelosEmpty.setVisibility(View.GONE);

                    adapterVuelos = new AdapterAerolineasVuelos(beanVueloDets);
                    adapterVuelos.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(Object object) {
                            BeanVueloDet beanVueloDet = (BeanVueloDet) object;

                            Intent returnIntent = new Intent();
                            // The caller receives the chosen flight serialised by BeanMapper under
                            // this key, together with RESULT_OK.
                            returnIntent.putExtra("KEY_FROM_AEROLINEA_VUELO", BeanMapper.toJson(beanVueloDet));
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    });

                    rvListVuelos.setAdapter(adapterVuelos);
                } else {
                    viewVuelosMain.setVisibility(View.GONE);
                    viewVuelosEmpty.setVisibility(View.VISIBLE);
                }

            }
        });

        //** Setiamos el adaptador al recycler view
        rvListAerolineas.setAdapter(adapterAerolineas);
        // Ends loading: shows the airline list, or the empty view when the response had no
        // flights.
        loadingAerolineas(false, lstAerolineas.size());
    }
    //endregion

    //region:: Manager Dialog
    private void subCerrarDialog() {
        dialogFiltroVuelo.dismiss();
    }

    private void subLanzarDialog() {
        dialogFiltroVuelo.show();
    }

    private void subCreateDialogVuelos() {
        dialogFiltroVuelo = new SDDialogBottomSheet(this, R.layout.dialog_vuelos_aerolinea, getString(pe.com.renlerel.R.string.mp_aerolinea_dialog_title));
        // The order matters here. setText("") fires the watcher, which calls
        // loadingAerolineas(false, ...), so the spinner is turned on only afterwards. Otherwise it
        // would be hidden at once.
        dialogFiltroVuelo.setPositiveButton(getString(pe.com.renlerel.R.string.mp_vuelos_buscar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewVuelosMain.setVisibility(View.GONE);
                autoAerolineas.setText("");
                subSearchview(true);
                subCerrarDialog();
                loadingAerolineas(true, 0);
                subHttpConsultarVuelos();
            }
        });

        dialogFiltroVuelo.setNegativeButton(getString(pe.com.renlerel.R.string.mp_vuelos_volver), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subCerrarDialog();
            }
        });

        // The day buttons only change the filter date and the highlight. A new request is sent
        // only by the positive button.
        View viewHoy = dialogFiltroVuelo.findViewById(R.id.dlg_view_hoy);
        View viewManana = dialogFiltroVuelo.findViewById(R.id.dlg_view_manana);

        View viewFondoHoy = dialogFiltroVuelo.findViewById(R.id.dlg_view_hoy_background);
        View viewFondoManana = dialogFiltroVuelo.findViewById(R.id.dlg_view_manana_background);

        viewHoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewFondoHoy.setBackgroundColor(getColor(getContext(), R.color.colorPrimary));
                viewFondoManana.setBackgroundColor(getColor(getContext(), R.color.sd_transparent));
                // Selects today, in the same format as the initial date.
                beanVuelosFiltro.setFecha(getDate(Calendar.getInstance()));
            }
        });

        viewManana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewFondoHoy.setBackgroundColor(getColor(getContext(), R.color.sd_transparent));
                viewFondoManana.setBackgroundColor(getColor(getContext(), R.color.colorPrimary));
                Calendar cal = Calendar.getInstance();
                // Calendar.add rolls over month and year, so the last day of a month yields the
                // first day of the next.
                cal.add(Calendar.DATE, 1);
                beanVuelosFiltro.setFecha(getDate(cal));
            }
        });

        TextView txvHoy = (TextView) dialogFiltroVuelo.findViewById(R.id.dlg_aerolinea_hoy);
        TextView txvManana = (TextView) dialogFiltroVuelo.findViewById(R.id.dlg_aerolinea_manana);

        // Labels use the day, the full month name and the year, with the month name in the default
        // locale.
        DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");

        Calendar cal = Calendar.getInstance();
        txvHoy.setText(dateFormat.format(cal.getTime()));

        // The same Calendar is moved one day forward to label tomorrow, after today's label has
        // been written.
        cal.add(Calendar.DATE, 1);
        txvManana.setText(dateFormat.format(cal.getTime()));

        // The filter starts on today, matching the "today" choice, until the user taps a day.
        beanVuelosFiltro.setFecha(getDate(Calendar.getInstance()));
    }
    //endregion

    @Override
    public void subAccDesMensaje(long idHttp) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");

        if (getIdHttpResultado(idHttp) == ConfiguracionLib.EnumServerResponse.OK_MSG
                || getIdHttpResultado(idHttp) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            Log.e(getClass().getSimpleName(), " <entro>");
            subLlenarAdapterAerolinea(idHttp);
        }
    }

    //region:: Manager HttpRequest
    private void subHttpConsultarVuelos() {
        // The operation code and empty origin are the same on every request; only the date changes
        // between requests.
        beanVuelosFiltro.setOperacion("L");
        beanVuelosFiltro.setOrigen("");

        // The filter goes through JSON into BeanAirportRequest, so fields are carried over by
        // their JSON names.
        String jsonRequest = BeanMapper.toJson(beanVuelosFiltro, false);
        try {

            BeanAirportRequest beanAirportRequest = BeanMapper.fromJson(jsonRequest, BeanAirportRequest.class);

            // A new client is built for each request, using the client URL held in
            // ClientPreferences.
            RetrofitCustom retrofitCustom = new RetrofitCustom(ClientPreferences.INSTANCE.getClientUrl());

            Call<BeanVuelo> requestAirpot = retrofitCustom.createService().airport(beanAirportRequest);
            // The call runs asynchronously. Retrofit on Android delivers these callbacks on the
            // main thread, so they can update the views directly.
            requestAirpot.enqueue(new Callback<BeanVuelo>() {
                @Override
                public void onResponse(Call<BeanVuelo> call, Response<BeanVuelo> response) {
                    // The body goes through JSON so that this path and the idHttp path share the
                    // same parsing in subLlenarAdapterAerolinea.
                    subLlenarAdapterAerolinea(BeanMapper.toJson(response.body()));
                }

                @Override
                public void onFailure(Call<BeanVuelo> call, Throwable t) {
                    Log.e(this.getClass().getSimpleName(), "Error: " + t.getMessage());
                    // On failure the lists from the last load stay. The spinner is replaced by
                    // that list, or by the empty view if it is empty.
                    loadingAerolineas(false, lstAerolineas.size());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Error: " + ex.getMessage());
        }
    }

    /**
     * Parses the response and always ends in setAdapterAerolinea, so loading stops even when the
     * JSON gives no object. In that case an empty list is used and the empty view appears.
     */
    private void subLlenarAdapterAerolinea(String json) {
        ArrayList<BeanVueloDet> lst = new ArrayList<>();
        try {
            BeanVuelo vuelos = BeanMapper.fromJson(json, BeanVuelo.class);
            if (vuelos != null) {
                lst = vuelos.getResultados();
            } else if (vuelos == null) {
                Log.e("Sin valor", "El objeto que se esta invocando tiene una referencia nula");
            }
        } catch (NullPointerException ex) {
            Log.e(this.getClass().getSimpleName(), "error <subLlenarAdapterAerolinea>: " + ex.getMessage());
        }

        setAdapterAerolinea(lst);
    }

    private void subLlenarAdapterAerolinea(long idHttp) {
        ArrayList<BeanVueloDet> lst = new ArrayList<>();
        try {
            // Same parsing as the String version, but the JSON is read from the tag of the
            // connection with this id.
            BeanVuelo vuelos = BeanMapper.fromJson((String) getHttpConexion(idHttp).getTag(), BeanVuelo.class);
            if (vuelos != null) {
                lst = vuelos.getResultados();
            } else if (vuelos == null) {
                Log.e("Sin valor", "El objeto que se esta invocando tiene una referencia nula");
            }
        } catch (NullPointerException ex) {
            Log.e(this.getClass().getSimpleName(), "error <subLlenarAdapterAerolinea>: " + ex.getMessage());
        }

        setAdapterAerolinea(lst);
    }
    //endregion

    //region:: Utils
    private void subSearchview(boolean flagAerolinea) {
        if (flagAerolinea) {
            //*** Deshacemos los textos
            setTitle(pe.com.renlerel.R.string.mp_aerolinea_title);

            //** Mostramos el search
            viewAerolineaSearch.setVisibility(View.VISIBLE);
            Techniques techniques = Techniques.Landing;
            YoYo.with(techniques)
                    .duration(400)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(viewAerolineaSearch);

            YoYo.with(Techniques.TakingOff)
                    .duration(400)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(viewAerolinea);
            viewAerolinea.setVisibility(View.GONE);
            return;
        }

        setTitle(pe.com.renlerel.R.string.mp_aerolinea_title_two);
        viewAerolinea.setVisibility(View.VISIBLE);
        Techniques techniques = Techniques.Landing;
        YoYo.with(techniques)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewAerolinea);

        YoYo.with(Techniques.TakingOff)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewAerolineaSearch);

        viewAerolineaSearch.setVisibility(View.GONE);
    }

    //endregion

}
