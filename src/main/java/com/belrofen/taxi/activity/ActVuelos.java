/*
 * Runs a flight-search screen: a dialog collects departures or arrivals, national or
 * international, destination and flight number, and searchFlights adds today's date and sends the
 * filter with Retrofit. showResults keeps the full result list and hands the adapter 50 items at a
 * time, adding the next page each time the list asks for more. showState switches among loading,
 * list and empty views. fillAdapter, reached from the base class HTTP callback, parses a JSON tag
 * and feeds the same showResults. The toolbar search item reopens the dialog with cleared inputs.
 */
package com.belrofen.taxi.activity;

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
import com.belrofen.taxi3555555.R;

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

public class ActVuelos extends SDCompactActivityCustom {
    @SDBindView(R.id.av_listHistorial)
    RecyclerView resultsList;
    @SDBindView(R.id.av_layout_aerolinea_empty)
    View emptyView;
    @SDBindView(R.id.av_layout_aerolinea_loading)
    View loadingView;
    @SDBindView(R.id.av_layout_aerolineas_main)
    View mainLayout;

    private AlertDialog searchDialog;
    private RadioGroup flightTypeGroup;
    private AppCompatCheckBox nationalCheckBox, internationalCheckBox;
    private EditText destinationEditText, flightEditText;
    private AdapterVuelos adapter;

    private final int pageSize = 50;
    private int currentPage = 1;
    /**
     * Reused across searches: the radio group sets the operation, and searchFlights overwrites
     * origin, destination, flight and date each time.
     */
    private BeanVuelosFiltro filter = new BeanVuelosFiltro();
    /**
     * The full last result; while it is empty the dialog's back button closes the screen.
     */
    private ArrayList<BeanVueloDet> allFlights = new ArrayList<>();
    /**
     * The slice bound to the adapter; null until the first result, then growing by one page per
     * load.
     */
    private ArrayList<BeanVueloDet> pageItems;

    /**
     * Loading hides both the list and the empty view; otherwise total > 0 shows the list and 0
     * shows the empty view.
     */
    private void showState(boolean loading, int total) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            return;
        }

        loadingView.setVisibility(View.GONE);

        if (total > 0) {
            mainLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes page 1 of size pageSize as the first slice and creates a new adapter only for a
     * non-empty result. With an empty result the earlier adapter stays attached, but the list is
     * hidden.
     */
    private void showResults(ArrayList<BeanVueloDet> lst) {
        int total = lst.size();

        allFlights = new ArrayList<>();
        allFlights = lst;

        pageItems = new ArrayList<>();
        pageItems.addAll(UtilArray.paginate(allFlights, 1, pageSize));

        if (total > 0) {
            adapter = new AdapterVuelos(pageItems, resultsList);
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Everything is already shown, so no loading row is added.
                    if (pageItems.size() == allFlights.size()) {
                        return;
                    }

                    // A null item shows the loading row until the next page is appended
                    pageItems.add(null);
                    adapter.notifyItemInserted(pageItems.size() - 1);
                    // Captures the current list instance; if a new search replaces pageItems
                    // within the delay, the posted task returns without touching the new list.
                    final ArrayList<BeanVueloDet> pending = pageItems;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pending != pageItems) {
                                return;
                            }
                            // Removes the null loading row before appending the next page.
                            pageItems.remove(pageItems.size() - 1);
                            adapter.notifyItemRemoved(pageItems.size());

                            int start = pageItems.size();
                            // Page number comes from the count shown: with 50 items it asks for
                            // page 2, with 100 for page 3.
                            pageItems.addAll(UtilArray.paginate(allFlights, (pageItems.size() / pageSize) + 1, pageSize));
                            adapter.notifyItemRangeInserted(start, pageItems.size() - start);
                            // Lets the adapter raise the next load-more request.
                            adapter.setLoaded();
                        }
                    }, 1000);

                    System.out.println("load");
                }
            });

            resultsList.setAdapter(adapter);
        }

        showState(false, total);
    }

    /**
     * Hides the keyboard before dismissing so it does not stay up over the list.
     */
    private void closeDialog() {
        keyboardHide();
        searchDialog.dismiss();
    }

    /**
     * Builds the search dialog once, binds its widgets, and starts in departure mode.
     */
    private void showSearchDialog() {
        SDDialogBuilder displayDialog = new SDDialogBuilder(this, R.layout.dialog_vuelos, R.string.mp_vuelos_title_vuelo);
        displayDialog.setPositiveButton(getString(R.string.mp_vuelos_buscar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                showState(true, 0);
                searchFlights();
            }
        });
        displayDialog.setNegativeButton(getString(R.string.mp_vuelos_volver), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no results behind the dialog there is nothing to return to, so the screen
                // closes.
                if (allFlights.isEmpty()) {
                    finish();
                } else {
                    closeDialog();
                }
            }
        });

        searchDialog = displayDialog.getAlertDialog();

        flightTypeGroup = (RadioGroup) displayDialog.findViewById(R.id.dlg_vuelos_rgp_tipo_vuelo);
        nationalCheckBox = (AppCompatCheckBox) displayDialog.findViewById(R.id.dlg_vuelos_chb_nacional);
        internationalCheckBox = (AppCompatCheckBox) displayDialog.findViewById(R.id.dlg_vuelos_chb_internacional);
        destinationEditText = (EditText) displayDialog.findViewById(R.id.dlg_vuelos_edt_destino_procedencia);
        flightEditText = (EditText) displayDialog.findViewById(R.id.dlg_vuelos_edt_vuelo);

        // Matches the departure default; the radio listener switches between "S" and "L" and the
        // destination hint.
        filter.setOperacion("S");
        destinationEditText.setHint(getString(R.string.mp_vuelos_salida));

        flightTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.dlg_vuelos_rbt_salidas) {
                    filter.setOperacion("S");
                    destinationEditText.setHint(getString(R.string.mp_vuelos_salida));
                } else if (checkedId == R.id.dlg_vuelos_rbt_llegadas) {
                    filter.setOperacion("L");
                    destinationEditText.setHint(getString(R.string.mp_vuelos_procedencia));
                }
            }
        });
    }

    private void searchFlights() {
        try {
            // Both boxes or neither give an empty origin, only international gives "I", only
            // national gives "N".
            if (nationalCheckBox.isChecked() || internationalCheckBox.isChecked()) {
                if (internationalCheckBox.isChecked() && nationalCheckBox.isChecked()) {
                    filter.setOrigen("");
                } else if (internationalCheckBox.isChecked()) {
                    filter.setOrigen("I");
                } else if (nationalCheckBox.isChecked()) {
                    filter.setOrigen("N");
                }
            } else {
                filter.setOrigen("");
            }

            filter.setDestino(destinationEditText.getText().toString());
            filter.setVuelo(flightEditText.getText().toString());

            // Today's local date, formatted as year-month-day with two-digit month and day and
            // joined by dashes.
            Date date = new Date();
            DateFormat simpleDateFormatDia = new SimpleDateFormat("dd");
            DateFormat simpleDateFormat_mes = new SimpleDateFormat("MM");
            DateFormat simpleDateFormatAño = new SimpleDateFormat("yyyy");

            String dia = String.valueOf(simpleDateFormatDia.format(date));
            String mes = String.valueOf(simpleDateFormat_mes.format(date));
            String año = String.valueOf(simpleDateFormatAño.format(date));

            if (dia.length() != 2) {
                if (dia.length() == 1) {
                    dia = "0" + dia;
                }
            }

            if (mes.length() != 2) {
                if (mes.length() == 1) {
                    mes = "0" + mes;
                }
            }

            String fecha = año + "-" + mes + "-" + dia;
            filter.setFecha(fecha);

            String jsonBeanVuelosFiltro = BeanMapper.toJson(filter, false);

            Log.v(getClass().getSimpleName(), "<subHttpConsultarVuelos> jsonBeanVuelosFiltro : " + jsonBeanVuelosFiltro);

            // The filter reaches the request type through JSON, as in the dispatch twin.
            BeanAirportRequest request = BeanMapper.fromJson(jsonBeanVuelosFiltro, BeanAirportRequest.class);
            // Retrofit delivers these callbacks on the main thread. A null body or null result
            // list becomes an empty list, which shows the empty view.
            new RetrofitCustom(ClientPreferences.INSTANCE.getClientUrl()).createService().airport(request).enqueue(new Callback<BeanVuelo>() {
                @Override
                public void onResponse(Call<BeanVuelo> call, Response<BeanVuelo> response) {
                    showResults(response.body() != null && response.body().getResultados() != null ? response.body().getResultados() : new ArrayList<>());
                }

                @Override
                public void onFailure(Call<BeanVuelo> call, Throwable t) {
                    Log.e(getClass().getSimpleName(), "Error: " + t.getMessage());
                    // Returns to whatever was showing before: the current page count, or 0 and the
                    // empty view when nothing was loaded.
                    showState(false, pageItems != null ? pageItems.size() : 0);
                }
            });
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
        }
    }

    /**
     * Clears text and checkboxes only; the radio selection and the filter's operation stay as last
     * chosen.
     */
    private void resetAndShowDialog() {
        destinationEditText.setText("");
        flightEditText.setText("");
        nationalCheckBox.setChecked(false);
        internationalCheckBox.setChecked(false);

        searchDialog.show();
    }

    /**
     * Parses the connection tag as BeanVuelo JSON; a parse failure or null object leaves the list
     * empty.
     */
    private void fillAdapter(long identificador) {
        String json;
        ArrayList<BeanVueloDet> lst = new ArrayList<>();

        try {
            json = (String) getHttpConexion(identificador).getTag();

            BeanVuelo objetoVuelo = BeanMapper.fromJson(json, BeanVuelo.class);
            if (objetoVuelo != null) {
                lst = objetoVuelo.getResultados();
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterVuelos>: " + ex.getMessage());
        }

        showResults(lst);
    }

    /**
     * Only OK outcomes fill the list; other outcomes change nothing on screen.
     */
    @Override
    public void subAccDesMensaje(long identificador) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        if (getIdHttpResultado(identificador) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(identificador) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            Log.e(getClass().getSimpleName(), " <entro>");
            fillAdapter(identificador);
        }
    }

    /**
     * Sets the layout manager before any adapter is attached and opens the search dialog at once,
     * so the form is the first thing shown.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_vuelos);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(R.id.av_toolbar, true);

        resultsList.setLayoutManager(new LinearLayoutManager(this));

        showSearchDialog();
        searchDialog.show();
    }

    /**
     * Hides the keyboard on every exit, including the dialog's back button path.
     */
    @Override
    public void finish() {
        keyboardHide();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vuelos, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the search item is handled here; it reopens the dialog with cleared inputs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_vuelos_search) {
            return super.onOptionsItemSelected(item);
        }

        resetAndShowDialog();
        return true;
    }
}
