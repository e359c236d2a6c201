/*
 * Lets the user pick today or tomorrow, asks the airport service for that day's flights, and lists
 * one row per airline. Picking an airline lists its later flights, and picking a flight returns it
 * as JSON to the caller and closes the activity. subSetControles wires the views, builds the date
 * dialog and runs the first search. Each response goes through showAirlines, which stores
 * allFlights and uniqueAirlines and rebuilds the airline adapter that the search box then filters.
 * updateEmptyState switches between the loading, empty and list panels, and subAccDesMensaje is a
 * second path that feeds a parsed connection response into showAirlines.
 */
package com.belrofen.taxi.activity;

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
import com.belrofen.taxi.common.RetrofitCustom;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterAerolineas;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterAerolineasVuelos;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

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

    @SDBindView(R.id.av_listAerolineas)
    RecyclerView                airlinesList;
    @SDBindView(R.id.av_layout_aerolineas_main)
    View                        airlinesMainLayout;
    @SDBindView(R.id.av_layout_aerolinea_empty)
    View airlineEmptyLayout;
    @SDBindView(R.id.av_layout_aerolinea_loading)
    View airlineLoadingLayout;
    @SDBindView(R.id.av_listVuelos)
    RecyclerView                flightsList;
    @SDBindView(R.id.av_layout_vuelos_main)
    View                        flightsMainLayout;
    @SDBindView(R.id.av_layout_vuelos_empty)
    View                        flightsEmptyLayout;
    /**
     * Visible in flight mode with the chosen airline in airlineTitle, while searchWhiteView is its
     * counterpart in airline mode; setSearchMode swaps the two.
     */
    @SDBindView(R.id.viewSearchBlack)
    View                        selectedAirlineView;
    @SDBindView(R.id.viewSearchWhite)
    View                        searchWhiteView;

    @SDBindView(R.id.txvAerolinea)
    TextView                    airlineTitle;

    @SDBindView(R.id.autoCompleteTextView)
    AutoCompleteTextView        searchEditText;
    @SDBindView(R.id.vuelos_toolbar_imb_clear)
    View                        clearButton;
    @SDBindView(R.id.vuelos_toolbar_imb_search)
    View                        searchButton;
    @SDBindView(R.id.vl_message)
    TextView searchHintText;

    @SDBindView(R.id.ve_img)
    ImageView emptyImage;
    @SDBindView(R.id.ve_title)
    TextView emptyTitle;
    @SDBindView(R.id.ve_message)
    TextView emptyMessage;

    private SDDialogBottomSheet dateDialog;
    private       AdapterAerolineas              airlineAdapter;
    private       AdapterAerolineasVuelos               flightAdapter;
    private final int                         pageSize        = 50;
    private       int                         page            = 1;
    /**
     * Request body for the search: setFecha is set by the date dialog and defaults to today, and
     * setOperacion and setOrigen are reset in requestFlightSearch before each call.
     */
    private       BeanVuelosFiltro            filter          = new BeanVuelosFiltro();
    private       boolean                     airlineMode     = true;
    /**
     * One representative flight per airline, built by distinctByAirline; the search box and the
     * clear button filter and restore this list, not allFlights.
     */
    private       ArrayList<BeanVueloDet>     uniqueAirlines  = new ArrayList<>();


    /**
     * true shows the search bar and hides the selected-airline bar, false does the reverse; the
     * view being shown gets the Landing animation and the other gets TakingOff.
     */
    private void setSearchMode(boolean airlineMode){
        if( airlineMode ) {
            setTitle(R.string.mp_aerolinea_title);
            searchWhiteView.setVisibility(View.VISIBLE);
            YoYo.with( Techniques.Landing ).duration( 400 ).interpolate( new AccelerateDecelerateInterpolator() ).playOn( searchWhiteView );
            YoYo.with( Techniques.TakingOff ).duration( 400 ).interpolate( new AccelerateDecelerateInterpolator() ).playOn( selectedAirlineView );
            selectedAirlineView.setVisibility(View.GONE);
        }else {
            setTitle(R.string.mp_aerolinea_title_two);
            selectedAirlineView.setVisibility(View.VISIBLE);
            YoYo.with( Techniques.Landing ).duration( 400 ).interpolate( new AccelerateDecelerateInterpolator() ).playOn( selectedAirlineView );
            YoYo.with( Techniques.TakingOff ).duration( 400 ).interpolate( new AccelerateDecelerateInterpolator() ).playOn( searchWhiteView );
            searchWhiteView.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive substring match on the airline name, e.g. "avi" keeps "Avianca"; an empty
     * criteria keeps every row because contains("") is true.
     */
    private ArrayList<BeanVueloDet> filterByAirline(ArrayList<BeanVueloDet> list, String criteria) {
        SDDateTime.getCurrentDate( 30 );
        ArrayList<BeanVueloDet> resultList = new ArrayList<>();
        for (BeanVueloDet flights : list) {
            if (flights.getAerolinea().toLowerCase().contains( criteria.toLowerCase() )) {
                resultList.add(flights);
            }
        }

        return resultList;
    }

    /**
     * Keeps flights whose airline name is the given name, ignoring case, and whose scheduled
     * date and time compare as later than the reference from SDDateTime.getCurrentDate(30).
     */
    private ArrayList<BeanVueloDet> filterFlightsByAirline(ArrayList<BeanVueloDet> list, String aerolinea) {
        String actualDateTime = SDDateTime.getCurrentDate( 30 );
        ArrayList<BeanVueloDet> resultList = new ArrayList<>();
        for (BeanVueloDet flights : list) {
            if (flights.getAerolinea().equalsIgnoreCase( aerolinea )) {
                try {
                    // Date and time are joined with one space to match
                    // SDDateTime.FORMAT.DATE_AIRPORT.
                    String departureTime = flights.getFechaprogramada() + " " + flights.getHoraprogramada();
                    int compareResult = SDDateTime.compareDates( departureTime, SDDateTime.FORMAT.DATE_AIRPORT, actualDateTime, SDDateTime.FORMAT.DEFAULT_FORMAT_24H );
                    if (compareResult == 1)
                        resultList.add( flights );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return resultList;
    }

    /**
     * Created with the activity but registered only in subSetControles, after the layout and its
     * bound views exist.
     */
    TextWatcher                     searchWatcher   = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        // Filters uniqueAirlines rather than allFlights so the list keeps one row per airline.
        // This also fires on setText(""). It skips airlineAdapter until one exists, which is only
        // after a search response has been shown.
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Typing returns the screen to the airline list, so any open flight panel is hidden
            // first.
            flightsMainLayout.setVisibility( View.GONE );
            String criteria = sequence.toString();
            ArrayList<BeanVueloDet> filteredList = filterByAirline( uniqueAirlines, criteria );
            // With zero matches this shows the airline empty view instead of the list, which
            // afterTextChanged then respects.
            updateEmptyState( false, filteredList.size() );
            if (airlineAdapter != null)
                airlineAdapter.setFilter( filteredList );
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit leaves the selected-airline bar hidden and the airline list panel visible
            // unless the empty view is shown.
            selectedAirlineView.setVisibility( View.GONE );
            airlinesMainLayout.setVisibility( airlineEmptyLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE );
        }
    };

    /**
     * Full, unfiltered result of the last search; airline selection filters this list so every
     * flight of that airline can be shown.
     */
    private ArrayList<BeanVueloDet> allFlights = new ArrayList<>();

    /**
     * Sorts the given list in place by BeanVueloDet's natural order, then keeps the first flight
     * seen for each airline, comparing names without case. For [Avianca, AVIANCA, Latam] after
     * sorting the result is [Avianca, Latam]. Because showAirlines passes the same list it stores
     * in allFlights, allFlights ends up sorted as well. The inner scan makes this quadratic in the
     * number of airlines.
     */
    private ArrayList<BeanVueloDet> distinctByAirline(ArrayList<BeanVueloDet> list) {
        Collections.sort( list );
        ArrayList<BeanVueloDet> sortList = new ArrayList<>();
        for (BeanVueloDet vuelos : list) {
            String airline = vuelos.getAerolinea();
            boolean exists = false;
            for (BeanVueloDet item : sortList) {
                if (item.getAerolinea().equalsIgnoreCase( airline )) {
                    exists = true;
                    break;
                }
            }
            if (!exists)
                sortList.add( vuelos );
        }

        return sortList;
    }

    /**
     * Produces the zero-padded year-month-day text sent in filter.setFecha; the dialog labels use
     * a different display format.
     */
    private String formatDate(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
        return String.valueOf( dateFormat.format( calendar.getTime() ) );
    }

    /**
     * Title and message of the empty view both use the same search-empty string; the hint below
     * the search box gets its own text.
     */
    private void showEmptySearchState() {
        emptyTitle.setText( getString( R.string.mp_aerolinea_search_empty ) );
        emptyMessage.setText( getString( R.string.mp_aerolinea_search_empty ) );
        emptyImage.setImageResource( R.drawable.vector_ic_flight );
        searchHintText.setText( getString( R.string.mp_aerolinea_search ) );
    }

    /**
     * Loading hides every other panel. Otherwise the flight panels are hidden and rowCount picks
     * the airline list (rowCount above zero) or the airline empty view (zero).
     */
    private void updateEmptyState(boolean isLoading, int rowCount) {
        if (isLoading) {
            airlineLoadingLayout.setVisibility( View.VISIBLE );
            airlinesMainLayout.setVisibility( View.GONE );
            airlineEmptyLayout.setVisibility( View.GONE );
            flightsEmptyLayout.setVisibility( View.GONE );
            flightsMainLayout.setVisibility( View.GONE );
            return;
        }

        airlineLoadingLayout.setVisibility( View.GONE );
        flightsEmptyLayout.setVisibility( View.GONE );
        flightsMainLayout.setVisibility( View.GONE );
        if (rowCount > 0) {
            airlinesMainLayout.setVisibility( View.VISIBLE );
            airlineEmptyLayout.setVisibility( View.GONE );
        } else {
            airlinesMainLayout.setVisibility( View.GONE );
            airlineEmptyLayout.setVisibility( View.VISIBLE );
        }
    }


    /**
     * Called once per search response and replaces the airline adapter each time, so earlier
     * filters and listeners are dropped.
     */
    private void showAirlines(ArrayList<BeanVueloDet> items) {
        allFlights = items;
        uniqueAirlines = distinctByAirline( items );
        int itemCount = uniqueAirlines.size();
        airlineAdapter = new AdapterAerolineas( uniqueAirlines, this );
        airlineAdapter.setOnItemSelectedListener( new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {
                // The airline adapter hands back the BeanVueloDet row that was tapped.
                BeanVueloDet beanVuelo = (BeanVueloDet) object;
                selectedAirlineView.setVisibility( View.VISIBLE );
                airlineTitle.setText( beanVuelo.getAerolinea() );
                // Matches the tapped airline's exact name, ignoring case, against every flight of
                // the search rather than only the representative row.
                ArrayList<BeanVueloDet> vuelos = filterFlightsByAirline( allFlights, beanVuelo.getAerolinea() );
                airlinesMainLayout.setVisibility( View.GONE );
                setSearchMode( false );
                if (vuelos.size() > 0) {
                    flightsMainLayout.setVisibility( View.VISIBLE );
                    flightsEmptyLayout.setVisibility( View.GONE );
                    // A new flight adapter is built on each airline selection, holding only that
                    // airline's later flights.
                    flightAdapter = new AdapterAerolineasVuelos( vuelos );
                    flightAdapter.setOnItemSelectedListener( new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(Object object) {
                            BeanVueloDet vueloDet = (BeanVueloDet) object;
                            Intent intent = new Intent();
                            // The caller reads the chosen flight from this extra key as JSON
                            // produced by BeanMapper.
                            intent.putExtra( "KEY_FROM_AEROLINEA_VUELO", BeanMapper.toJson( vueloDet ) );
                            setResult( Activity.RESULT_OK, intent );
                            finish();
                        }
                    } );
                    flightsList.setAdapter( flightAdapter );
                } else {
                    flightsMainLayout.setVisibility( View.GONE );
                    flightsEmptyLayout.setVisibility( View.VISIBLE );
                }
            }
        } );
        airlinesList.setAdapter( airlineAdapter );
        // itemCount counts airlines, not flights, so one airline with many flights still counts as
        // one row.
        updateEmptyState( false, itemCount );
    }

    /**
     * Needs setupDateDialog to have run, since dateDialog is assigned only there.
     */
    private void dismissDateDialog() {
        dateDialog.dismiss();
    }

    /**
     * Built once from subSetControles. Tapping today or tomorrow highlights that option and writes
     * its date into filter, and the positive button runs the search with whatever date was chosen
     * last.
     */
    private void setupDateDialog() {
        dateDialog = new SDDialogBottomSheet( this, R.layout.dialog_vuelos_aerolinea, getString( R.string.mp_aerolinea_dialog_title ) );
        dateDialog.setPositiveButton( getString( R.string.mp_vuelos_buscar ), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flightsMainLayout.setVisibility( View.GONE );
                searchEditText.setText( "" );
                setSearchMode( true );
                dismissDateDialog();
                // Runs after setText("") because the watcher's own updateEmptyState(false, ...)
                // call would otherwise replace the loading view.
                updateEmptyState( true, 0 );
                requestFlightSearch();
            }
        } );
        dateDialog.setNegativeButton( getString( R.string.mp_vuelos_volver ), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDateDialog();
            }
        } );
        View today = dateDialog.findViewById( R.id.dlg_view_hoy );
        View tomorrow = dateDialog.findViewById( R.id.dlg_view_manana );
        View bckToday = dateDialog.findViewById( R.id.dlg_view_hoy_background );
        View bckTomorrow = dateDialog.findViewById( R.id.dlg_view_manana_background );

        today.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bckToday.setBackgroundColor( getColor( getContext(), R.color.colorPrimary ) );
                bckTomorrow.setBackgroundColor( getColor( getContext(), R.color.sd_transparent ) );
                Calendar calendar = Calendar.getInstance();
                filter.setFecha( formatDate( calendar ) );
            }
        } );
        tomorrow.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bckToday.setBackgroundColor( getColor( getContext(), R.color.sd_transparent ) );
                bckTomorrow.setBackgroundColor( getColor( getContext(), R.color.colorPrimary ) );
                Calendar calendar = Calendar.getInstance();
                // Calendar carries the extra day over month and year ends, so the last day of a
                // month becomes the first of the next.
                calendar.add( Calendar.DAY_OF_MONTH, 1 );
                filter.setFecha( formatDate( calendar ) );
            }
        } );

        TextView textViewHoy = (TextView) dateDialog.findViewById( R.id.dlg_aerolinea_hoy );
        TextView textViewManana = (TextView) dateDialog.findViewById( R.id.dlg_aerolinea_manana );
        // Month names follow the device's default locale; this text is shown only and never sent.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "dd MMMM yyyy" );
        Calendar todayCalendar = Calendar.getInstance();
        textViewHoy.setText( dateFormat.format( todayCalendar.getTime() ) );
        // The same calendar is moved one day ahead to label the tomorrow option.
        todayCalendar.add( Calendar.DAY_OF_MONTH, 1 );
        textViewManana.setText( dateFormat.format( todayCalendar.getTime() ) );
        Calendar calendar = Calendar.getInstance();
        // Sets today as the default so the first search and a search without a tap both send
        // today's date.
        filter.setFecha( formatDate( calendar ) );
    }

    /**
     * Sends filter to the airport endpoint asynchronously. On Android, Retrofit delivers enqueue
     * callbacks on the main thread, so they can update views directly.
     */
    private void requestFlightSearch() {
        try {
            // Operation and origin are reset before each serialisation.
            filter.setOperacion( "L" );
            filter.setOrigen( "" );
            String jsonFilter = BeanMapper.toJson( filter, false );
            Log.v( getClass().getSimpleName(), "<subHttpConsultarVuelos> jsonBeanVuelosFiltro : " + jsonFilter );
            // The filter reaches the request type through JSON, as in the dispatch twin.
            BeanAirportRequest request = BeanMapper.fromJson( jsonFilter, BeanAirportRequest.class );
            new RetrofitCustom( ClientPreferences.INSTANCE.getClientUrl() ).createService().airport( request ).enqueue( new Callback<BeanVuelo>() {
                @Override
                public void onResponse(Call<BeanVuelo> call, Response<BeanVuelo> response) {
                    // A missing body or result list becomes an empty list, which ends in the
                    // airline empty view.
                    showAirlines( response.body() != null && response.body().getResultados() != null ? response.body().getResultados() : new ArrayList<>() );
                }

                @Override
                public void onFailure(Call<BeanVuelo> call, Throwable t) {
                    Log.e( getClass().getSimpleName(), "Error: " + t.getMessage() );
                    // On failure the previous airline count decides the panel, so earlier results
                    // stay visible and the empty view is shown only when there were none.
                    updateEmptyState( false, uniqueAirlines.size() );
                }
            } );
        } catch (Exception ex) {
            Log.e( getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage() );
        }
    }

    private void showDateDialog() {
        dateDialog.show();
    }

    /**
     * Order matters here: the layout is set before any bound view is touched, and setupDateDialog
     * runs before requestFlightSearch so filter already holds today's date.
     */
    @Override
    protected void subSetControles() {
        setContentView( R.layout.activity_vuelos_aerolineas );
        setStatusBarDark( UtilClient.isSupportedClient( this ) );
        setCompactToolbar( R.id.ave_toolbar, true );

        clearButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher with an empty criteria, then the full airline list is
                // restored explicitly and airline mode is shown again.
                searchEditText.setText( "" );
                setSearchMode( true );
                updateEmptyState( false, uniqueAirlines.size() );
                if (airlineAdapter != null)
                    airlineAdapter.setFilter( uniqueAirlines );
                searchEditText.requestFocus();
            }
        } );
        searchButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        } );

        flightsList.setLayoutManager( new LinearLayoutManager( this ) );
        airlinesList.setLayoutManager( new LinearLayoutManager( this ) );
        searchEditText.addTextChangedListener( searchWatcher );
        showEmptySearchState();
        setupDateDialog();
        requestFlightSearch();
    }

    @Override
    public void subAccDesMensaje(long requestId) {
        Log.v( getClass().getSimpleName(), "subAccDesMensaje" );
        if (getIdHttpResultado( requestId ) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado( requestId ) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            Log.e( getClass().getSimpleName(), " <entro>" );
            loadAirlineFlights( requestId );
        }
    }

    /**
     * Reads the response JSON held in the connection's tag; a parse error or a null bean leaves
     * the list empty and leads to the empty view.
     */
    private void loadAirlineFlights(long requestId) {
        ArrayList<BeanVueloDet> listVuelos = new ArrayList<>();
        try {
            String responseJson = (String) getHttpConexion( requestId ).getTag();
            BeanVuelo beanVuelo = BeanMapper.fromJson( responseJson, BeanVuelo.class );
            if (beanVuelo != null) {
                listVuelos = beanVuelo.getResultados();
            }
        } catch (Exception ex) {
            Log.e( getClass().getSimpleName(), "error <subLlenarAdapterAerolinea>: " + ex.getMessage() );
        }

        showAirlines( listVuelos );
    }
}
