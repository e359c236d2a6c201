/*
 * Lets the user choose a pickup or drop-off point on a map screen, by typing a query, by tapping a
 * saved favourite or recent place, or by panning the map so its centre is reverse geocoded. Typing
 * goes through a debounced TextWatcher that sends an HTTP place search. Every HTTP reply comes
 * back through subAccDesMensaje, keyed by request code, and that also covers favourite save,
 * update and delete calls and place-id coordinate lookups. Each kind of pick ends in
 * setSelectedFavorito or the geocode callback filling selectedPunto, which returnSelected writes
 * as JSON into the result intent. The bottom sheet's state separates search mode (expanded) from
 * map mode (collapsed). The camera listeners and zone checks only work after onMapReady has set
 * googleMap and zonas.
 */
package com.belrofen.taxi.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActZonas;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlaces;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlacesFavorito;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlacesReciente;
import com.belrofen.taxi.dispatch.activity.custom.SDMapActivityCustom;
import com.belrofen.taxi3555555.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDUtilGPS;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.view.SDSnackBar;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.selnelia.view.material.MaterialEditTextClear;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanPlaceLatLng;
import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoRecientes;
import pe.com.renlerel.http.place.HttpGetPlaceLatLng;
import pe.com.renlerel.http.place.HttpGetPlaces;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.http.place.HttpUpdateFavoritos;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.SearchType;
import pe.com.renlerel.view.NumberPickerView;

/**
 * Acts as the item listener for the place, recent and favourite adapters, as the handler for
 * favourite edits, as the map-ready callback and as the click listener for the sheet buttons.
 */
public class ActSearchPlace extends SDMapActivityCustom implements OnItemSelectedListener, OnItemFavoritoListener, OnMapReadyCallback, View.OnClickListener {


    /**
     * Request codes passed to each HTTP helper and matched again in subAccDesMensaje to pick the
     * reply handler; codeDeleteFavorite and codeDeleteFavoriteAlt share one branch there.
     */
    private static final int
            codeLoadPlaces = 1,
            codeSaveFavorite = 2,
            codeSaveFavoriteEdit = 3,
            codeUpdateFavorite = 6,
            codeDeleteFavorite = 5,
            codeDeleteFavoriteAlt = 4,
            codePlaceLatLng = 7,
            codeRecentLatLng = 8;

    @SDBindView(R.id.map)
    SDMapView mapView;

    @SDBindView(R.id.aspn_imgIcon)
    ImageView iconImage;

    @SDBindView(R.id.aspn_viewTitle)
    View titleView;

    @SDBindView(R.id.aspn_viewSearchIcon)
    View searchIconView;

    @SDBindView(R.id.aspn_viewSearch)
    View searchView;

    /**
     * Query field; searchTextWatcher is attached while in search mode and removed by
     * leaveSearchMode, so text set by code in map mode doesn't start a search.
     */
    @SDBindView(R.id.asp_edtDireccion)
    MaterialEditTextClear direccionEdit;

    /**
     * Content of the bottom sheet; its expanded state is what the camera callbacks and
     * setSelectedFavorito read as "search mode".
     */
    @SDBindView(R.id.bottomSheetDetail)
    RelativeLayout bottomSheetDetail;

    @SDBindView(R.id.asp_cv_bottom_options)
    View bottomOptions;

    /**
     * Hidden while searching and shown again by leaveSearchMode; a tap returns the current
     * selection, and onKeyboardHeightChanged keeps its bottom margin above the keyboard.
     */
    @SDBindView(R.id.asp_fabGuardarServicio)
    SDFloatingActionButton guardarFab;

    @SDBindView(R.id.aspn_txvLetter)
    TextView letterText;

    @SDBindView(R.id.aspn_txvLetterMarker)
    TextView letterMarkerText;

    @SDBindView(R.id.aspn_imgIconMarker)
    SDImageViewCompat iconMarkerImage;

    @SDBindView(R.id.aspn_imgCircleMarker)
    CircleImageView circleMarker;

    @SDBindView(R.id.aspn_viewDireccionMarker)
    MaterialCardView direccionMarkerCard;

    @SDBindView(R.id.aspl_viewFavoritos)
    View favoritosView;

    @SDBindView(R.id.aspl_rcvFavoritosCustom)
    RecyclerView favoritosCustomList;

    @SDBindView(R.id.aspl_rcvFavoritosMix)
    RecyclerView favoritosMixList;

    @SDBindView(R.id.aspl_rcvFavoritosRecientes)
    RecyclerView favoritosRecientesList;

    @SDBindView(R.id.aspl_viewResultados)
    View resultsView;

    @SDBindView(R.id.place_listPlaces)
    RecyclerView placesList;

    @SDBindView(R.id.viewList)
    CardView listCard;

    @SDBindView(R.id.place_imb_back)
    View backButton;

    /**
     * Shown in place of direccionMarkerText while the camera moves and a reverse geocode is
     * pending; the geocode callback or a skipped idle swaps them back.
     */
    @SDBindView(R.id.aspn_viewProgress)
    MaterialProgressBar progressBar;

    @SDBindView(R.id.place_imb_loading)
    View loadingView;

    @SDBindView(R.id.asp_edtDireccionMarker)
    TextView direccionMarkerText;

    @SDBindView(R.id.asp_viewShowMap)
    View showMapView;


    //CONTROL GENERALES
    @SDBindView(R.id.asc_viewPuntosInteres)
    View puntosInteresView;

    @SDBindView(R.id.asbc_btnContinuarInteres)
    Button continuarInteresButton;

    /**
     * Lists the current zone's points of interest; validateZones fills it and valueChangeListener
     * moves the camera when the user scrolls it.
     */
    @SDBindView(R.id.asbc_stpPuntosInteres2)
    NumberPickerView puntosPicker;

    @SDBindView(R.id.asbc_txvZona)
    TextView zonaText;

    @SDBindView(R.id.asp_btnListo)
    View listoButton;

    @SDBindView(R.id.asp_btnPosicionActual)
    View posicionActualButton;

    @SDBindView(R.id.asp_btnTerminado)
    View terminadoButton;

    private BottomSheetBehavior bottomSheet;
    public SearchType searchType;
    private GoogleMap googleMap;
    private AdapterPlaces placesAdapter;
    /**
     * Set by onItemSelected so the camera idle that follows the move to a chosen place is consumed
     * without geocoding, which would otherwise replace the chosen name with a looked-up address.
     */
    private boolean pendingLoading = false;
    /**
     * Created in onMapReady; while it is null, onCameraIdle returns early for origin searches, so
     * no geocoding happens before the map is ready.
     */
    private ActZonas zonas = null;
    /**
     * The point handed back to the caller; it starts from the intent extra and is replaced by
     * every list pick, zone point or successful reverse geocode.
     */
    private BeanPunto selectedPunto = null;
    /**
     * Starting point from the intent; used for the first camera position and compared with the
     * field text when the finish button is pressed.
     */
    private BeanPunto initialPunto = null;
    /**
     * Cleared by requestPlaces when a search is sent and set again by showPlaces, so only one
     * place search is sent at a time and requests made while it is false are dropped.
     */
    private boolean canSearch = true;
    /**
     * Favourite that the last favourite HTTP call acts on; the reply handlers read it, so starting
     * another favourite action before a reply arrives changes what that reply updates locally.
     */
    private BeanFavorito selectedFavorito;
    private AdapterPlacesReciente recientesAdapter;
    private AdapterPlacesFavorito favoritosCustomAdapter, favoritosMixAdapter;
    /**
     * Minimum trimmed length of the query before a debounced search is scheduled; read from
     * Parameters at setup.
     */
    private int minSearchChars;
    /**
     * Milliseconds of typing pause before the debounced search fires.
     */
    private long debounceDelay;
    /**
     * Most recent negative keyboard height reported; subtracting it makes the FAB margin start
     * from zero.
     */
    private int keyboardOffset = 0;
    /**
     * Latest reverse-geocode task, kept so a still-running one can be cancelled when the camera
     * settles again.
     */
    private AsyncSearchAddressPlacePre geocodeTask;

    /**
     * Moves the camera to the interest point now selected in the picker, keeping the current zoom
     * and animating over 300 ms; googleMap must already be set by onMapReady.
     */
    NumberPickerView.OnValueChangeListener valueChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.e("onValueChange", "onValueChange  oldVal = " + oldVal + " - newVal = " + newVal);
            // The picker's contents are the BeanZonaPuntoInteres lists passed to updateContents in
            // validateZones, so the cast matches what was stored.
            BeanZonaPuntoInteres puntoInteres = (BeanZonaPuntoInteres) picker.getContentByCurrValue();
            LatLng latLngTo = new LatLng(puntoInteres.getLatitud(), puntoInteres.getLongitud());
            CameraPosition.Builder builder = new CameraPosition.Builder().target(latLngTo).zoom(googleMap.getCameraPosition().zoom);
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), 300, null);
        }
    };
    /**
     * Receives the reverse geocode of the camera centre. A usable address becomes the new
     * selectedPunto with the marker in its active colours. A blank address or "Unnamed Road" keeps
     * the previous selectedPunto and shows the not-found text with the inactive marker style.
     */
    private OnAsyncSearchAddressPlace addressCallback = new OnAsyncSearchAddressPlace() {
        @Override
        public void onAsyncSearchAddressPlace(BeanLocationPlaces searchedLocation) {
            // normalizeText runs before the blank and "Unnamed Road" checks, so those checks see
            // the normalized form.
            String address = Utilitario.normalizeText(searchedLocation.getAddress());

            progressBar.setVisibility(View.GONE);
            direccionMarkerText.setVisibility(View.VISIBLE);

            if (!address.trim().isEmpty() && !address.equalsIgnoreCase("Unnamed Road")) {
                setMarkerStyle(true);
                selectedPunto = new BeanPunto();
                selectedPunto.setDireccion(address);
                selectedPunto.setDistrito(searchedLocation.getAddressDesc());
                selectedPunto.setLongitud(searchedLocation.getLongitude());
                selectedPunto.setLatitud(searchedLocation.getLatitude());
                // A point found by panning the map is never stored as a recent search.
                saveRecent = false;
            } else {
                address = getString(R.string.mp_act_search_place_direccion_no_encontrada);
                setMarkerStyle(false);
            }
            direccionMarkerText.setText(address);

        }
    };

    /**
     * Builds the screen: layout, search settings, bottom sheet, list layouts, intent
     * configuration, list contents, map and click handlers. readIntentConfig must run before the
     * searchType checks and refreshFavoritos, because fillRecientes picks the recent type from
     * searchType.
     */
    @Override
    protected void subSetControles() {
        this.setContentView(R.layout.activity_search_place_322);

        // Both search settings are read before any text watcher is attached, since the watcher
        // compares against them.
        minSearchChars = Parameters.getSearchLetterCount(context);
        debounceDelay = Parameters.getSearchDelay(context);

        //SHOW FAVORITOS
        guardarFab.setVisibility(View.GONE);

        // The sheet opens expanded, which puts the screen in search mode, and setHideable(false)
        // keeps it from being dismissed by dragging.
        bottomSheet = BottomSheetBehavior.from(bottomSheetDetail);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.setHideable(false);

        terminadoButton.setOnClickListener(this);

        // Posted so the height is read after layout; before the first layout pass getHeight
        // returns 0 and the peek height would be zero.
        bottomSheetDetail.post(new Runnable() {
            @Override
            public void run() {
                bottomSheet.setPeekHeight(bottomSheetDetail.getHeight());
            }
        });

        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            // Expanded: square list corners, peek height reset to the full sheet height and
            // keyboard shown for the query field. Collapsed: rounded corners and the save button
            // shown.
            @Override
            public void onStateChanged(View view, int state) {
                switch (state) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        listCard.setRadius(0);
                        bottomSheet.setPeekHeight(bottomSheetDetail.getHeight());
                        keyboardShow(direccionEdit);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        listCard.setRadius(4);

                        guardarFab.showButton();

                        break;
                }
            }
        });

        //PREPARE FAVORITOS
        favoritosCustomList.setLayoutManager(new LinearLayoutManager(this));
        placesList.setLayoutManager(new LinearLayoutManager(this));
        favoritosMixList.setLayoutManager(new LinearLayoutManager(this));
        favoritosRecientesList.setLayoutManager(new LinearLayoutManager(this));

        favoritosCustomList.setNestedScrollingEnabled(false);
        placesList.setNestedScrollingEnabled(false);
        favoritosMixList.setNestedScrollingEnabled(false);
        favoritosRecientesList.setNestedScrollingEnabled(false);


        //CLICKS FOR EDITABLE
        searchIconView.setOnClickListener(v -> onSearchIconClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));

        //CONFIGURE
        try {
            readIntentConfig();
        } catch (Exception e) {
            Log.e(TAG, "ERROR.initConfig " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Origin searches show the extra bottom options in search mode; leaveSearchMode hides them
        // and enterSearchMode shows them again.
        if (searchType == SearchType.UBICAR_ORIGEN) {
            bottomOptions.setVisibility(View.VISIBLE);
        }
        refreshFavoritos();


        //MAP
        mapView.onCreate(getIntent().getExtras());
        // onMapReady is called later, once the map exists; camera listeners and zones are set up
        // only there.
        mapView.getMapAsync(this);


        continuarInteresButton.setOnClickListener(this);
        listoButton.setOnClickListener(this);
        guardarFab.setOnClickListener(this);
        showMapView.setOnClickListener(this);
        posicionActualButton.setOnClickListener(this);

        try {
            puntosPicker.setWrapSelectorWheel(false);
            puntosPicker.setOnValueChangedListener(valueChangeListener);
        } catch (Exception e) {
            Log.e(TAG, "ERROR.initConfig " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        String orientationName = orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait"
                : "landscape";

        if (height < 0) {
            keyboardOffset = height;
        }

        Log.i(TAG, "onKeyboardHeightChanged in pixels: "
                + height + " " + orientationName);

        SDView.setMargins(guardarFab, 0, 0, 0, height + -keyboardOffset);
    }


    @Override
    public void onItemSelected(Object t) {
        BeanFavorito favorito;
        boolean isPlace = false;
        if (t instanceof BeanPlaces) {
            selectedPlaceLatLng = ((BeanPlaces) t);
            if (selectedPlaceLatLng.getGeocodeIdPlace() != null) {
                HashMap<String, String> parametros = new HashMap<>();
                parametros.put("place_id", selectedPlaceLatLng.getGeocodeIdPlace());
                new HttpGetPlaceLatLng(context, parametros, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codePlaceLatLng, true).execute();
                return;
            }
            // Only a point of interest from the search results is later stored as a recent; a
            // plain search result is not.
            isPlace = selectedPlaceLatLng.isPointOfInterest();
            favorito = placesToFavorito(selectedPlaceLatLng);
        } else if (t instanceof BeanRecientes) {
            // Picking a recent entry stores it again when the selection is returned.
            isPlace = true;
            favorito = recientesToFavorito((BeanRecientes) t);
        } else {
            // Anything that is neither a place nor a recent is taken to be a favourite, which sets
            // saveRecent to false.
            favorito = ((BeanFavorito) t);
        }

        leaveSearchMode();
        // Set before the camera moves, so the idle event that follows the move keeps the chosen
        // name instead of geocoding.
        pendingLoading = true;
        setSelectedFavorito(favorito, false, isPlace);
    }

    /**
     * Copies name, description and coordinates into the origin fields of a new favourite, with the
     * current user's client id. A non-zero place id becomes the favourite id; 0 leaves that field
     * at its default.
     */
    public BeanFavorito placesToFavorito(BeanPlaces places) {
        String address = places.getNombre();
        String addressDesc = places.getDescripcion();
        BeanFavorito fav = new BeanFavorito();

        fav.setNombreOrigen(address);
        fav.setDescripcionOrigen(addressDesc);
        fav.setLatitudOrigen(places.getLatitud());
        fav.setLongitudOrigen(places.getLongitud());
        fav.setRuta(false);

        fav.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
        if (places.getIdPlace() != 0) {
            fav.setIdClienteFavorito(places.getIdPlace());
        }

        return fav;
    }

    /**
     * Same mapping as placesToFavorito, except that the favourite id is always set to 0, because a
     * recent entry has no server favourite.
     */
    public BeanFavorito recientesToFavorito(BeanRecientes places) {
        String address = places.getNombre();
        String addressDesc = places.getDescripcion();
        BeanFavorito fav = new BeanFavorito();

        fav.setNombreOrigen(address);
        fav.setDescripcionOrigen(addressDesc);
        fav.setLatitudOrigen(places.getLatitud());
        fav.setLongitudOrigen(places.getLongitud());
        fav.setRuta(false);

        fav.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
        fav.setIdClienteFavorito(0);

        return fav;
    }

    /**
     * Maps only the origin fields and the route flag back to a BeanPlaces; setSelectedFavorito
     * reads its name, description and coordinates.
     */
    public BeanPlaces favoritoToPlaces(BeanFavorito favorito) {


        BeanPlaces places = new BeanPlaces();
        places.setLongitud(favorito.getLongitudOrigen());
        places.setLatitud(favorito.getLatitudOrigen());
        places.setNombre(favorito.getNombreOrigen());
        places.setDescripcion(favorito.getDescripcionOrigen());
        places.setRoute(favorito.isRuta());
        return places;
    }


    /**
     * Hides the address and shows the spinner while the user drags the map. After a programmatic
     * zone move it instead keeps the address visible, and while the sheet is expanded (search
     * mode) it changes nothing.
     */
    private void onCameraMoveStarted(int i) {
        if (ignoreCameraMove) {
            direccionMarkerText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }
        direccionMarkerText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    // Set when the camera is moved programmatically to a zone point, so the next idle skips geocoding
    private boolean ignoreCameraMove = false;

    /**
     * Decides whether a settled camera should be reverse geocoded. In order: a pending
     * ignoreCameraMove is consumed; origin searches snap to a zone point when validateZones
     * succeeds; search mode and a missing camera are skipped; a pendingLoading from a list pick is
     * consumed; only then is the centre geocoded.
     */
    private void onCameraIdle() {
        if (ignoreCameraMove) {
            // The flag covers a single idle event and is cleared here, so later manual pans
            // geocode again.
            ignoreCameraMove = false;
            return;
        }

        if (searchType == SearchType.UBICAR_ORIGEN) {

            // Before onMapReady creates zonas, origin searches do nothing on idle.
            if (zonas == null) {
                return;
            } else if (validateZones(null)) {
                return;
            }
        }

        CameraPosition camera = googleMap.getCameraPosition();
        if (camera == null) {
            return;
        } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }

        // Consumed here so only the first idle after a list pick is skipped; the spinner is hidden
        // because no geocode will follow.
        if (pendingLoading) {
            pendingLoading = false;
            progressBar.setVisibility(View.GONE);
            direccionMarkerText.setVisibility(View.VISIBLE);
            return;
        }
        geocodeCameraPosition(camera);
    }

    private void onSearchIconClick(View view) {
        enterSearchMode();
    }

    private void onBackClick(View view) {
        cancelAndFinish();
    }

    /**
     * Reloads the three local lists; called at setup and after every successful favourite change
     * so the lists match the local store.
     */
    private void refreshFavoritos() {
        fillFavoritosMix();
        fillFavoritosCustom();
        fillRecientes();
    }

    /**
     * Creates the adapter on the first call and swaps data on later calls; whether rows are
     * editable is decided from Client.canEditFavorites only when the adapter is created.
     */
    private void fillFavoritosCustom() {
        ArrayList<BeanFavorito> list = new DaoMaestros(context).listFavoritosCustom();

        if (favoritosCustomAdapter == null) {
            AdapterPlacesFavorito.EnumFavorito type = Client.canEditFavorites(context) ? AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT : AdapterPlacesFavorito.EnumFavorito.FAVORITO;
            favoritosCustomAdapter = new AdapterPlacesFavorito(type, list, context, this, this);
            favoritosCustomList.setAdapter(favoritosCustomAdapter);
        } else {
            favoritosCustomAdapter.swap(list);
        }
    }

    private void fillFavoritosMix() {
        ArrayList<BeanFavorito> list = new DaoMaestros(context).listFavoritosMix();

        if (favoritosMixAdapter == null) {
            AdapterPlacesFavorito.EnumFavorito type = Client.canEditFavorites(context) ? AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT : AdapterPlacesFavorito.EnumFavorito.FAVORITO;
            favoritosMixAdapter = new AdapterPlacesFavorito(type, list, context, this, this);
            favoritosMixList.setAdapter(favoritosMixAdapter);
        } else {
            favoritosMixAdapter.swap(list);
        }
    }

    private void fillRecientes() {
        // Recent type 0 is used for origin searches and 1 for every other type, the same mapping
        // saveRecentPlace uses when it stores an entry.
        ArrayList<BeanRecientes> list = new DaoRecientes(context).listByTipo((searchType == SearchType.UBICAR_ORIGEN) ? 0 : 1, false);

        if (recientesAdapter == null) {
            recientesAdapter = new AdapterPlacesReciente(list, context, this);
            favoritosRecientesList.setAdapter(recientesAdapter);
        } else {
            recientesAdapter.swap(list);
        }
    }

    /**
     * When loading ends, the results area stays visible only if there is at least one result; for
     * example showPlaces with an empty list hides it.
     */
    private void showLoading(boolean visible, int resultCount) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            if (resultCount > 0) {
                resultsView.setVisibility(View.VISIBLE);
            } else {
                resultsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enabled draws a white icon, border and text on the search type's button colour. Disabled
     * draws black on white, which the geocode callback uses to show that no address was found.
     */
    private void setMarkerStyle(boolean enabled) {
        if (enabled) {
            iconMarkerImage.setTint(R.color.md_white_1000);
            circleMarker.setBorderColor(ContextCompat.getColor(context, R.color.md_white_1000));
            direccionMarkerText.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
            direccionMarkerCard.setCardBackgroundColor(ContextCompat.getColor(context, getButtonColor()));
        } else {
            iconMarkerImage.setTint(R.color.md_black_1000);
            circleMarker.setBorderColor(ContextCompat.getColor(context, R.color.md_black_1000));
            direccionMarkerText.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000));
            direccionMarkerCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_white_1000));
        }
    }


    /**
     * Always uses zoom 17. setSelectedFavorito passes its keepCamera value (false there) as
     * animate, so list picks jump without animation.
     */
    private void moveCameraTo(double lat, double lng, boolean animate) {
        LatLng target = new LatLng(lat, lng);
        CameraPosition camera = new CameraPosition.Builder()
                .target(target)
                .zoom(17)
                .build();

        if (animate) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
        }
    }

    /**
     * Returns the first list element converted through a JSON round trip into BeanPlaceLatLng. A
     * null or empty list, or a failed conversion, gives null, which the reply handlers report as
     * an error.
     */
    private BeanPlaceLatLng parseFirstPlaceLatLng(List<Object> JsonArrayOb) {
        BeanPlaceLatLng placeLatLng = null;
        try {
            if (JsonArrayOb != null && JsonArrayOb.size() > 0) {
                for (Object ob : JsonArrayOb) {
                    String ioJsonArray = BeanMapper.toJson(ob);
                    Log.i(getClass().getSimpleName(), "jsonList:" + ioJsonArray);
                    return BeanMapper.fromJson(ioJsonArray, BeanPlaceLatLng.class);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subFillListPLaces>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return placeLatLng;
    }

    /**
     * Converts each element through JSON into BeanPlaces. If a conversion throws, the places
     * converted before it are still returned.
     */
    private ArrayList<BeanPlaces> parsePlacesList(List<Object> JsonArrayOb) {
        ArrayList<BeanPlaces> ioListObject = new ArrayList<>();

        try {
            if (JsonArrayOb != null && JsonArrayOb.size() > 0) {
                for (Object ob : JsonArrayOb) {
                    String ioJsonArray = BeanMapper.toJson(ob);
                    Log.i(getClass().getSimpleName(), "jsonList:" + ioJsonArray);
                    BeanPlaces ioObject = BeanMapper.fromJson(ioJsonArray, BeanPlaces.class);

                    ioListObject.add(ioObject);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subFillListPLaces>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return ioListObject;
    }

    /**
     * Also sets canSearch back to true, so every completed or cleared search allows the next
     * request.
     */
    private void showPlaces(ArrayList<BeanPlaces> list) {
        int size = list.size();

        if (placesAdapter == null) {
            placesAdapter = new AdapterPlaces(list, this, this);
            placesList.setAdapter(placesAdapter);
        } else {
            placesAdapter.swap(list);
        }

        canSearch = true;

        showLoading(false, size);
    }

    private void setCameraListeners() {
        googleMap.setOnCameraMoveStartedListener(i -> onCameraMoveStarted(i));

        googleMap.setOnCameraIdleListener(() -> onCameraIdle());
    }

    /**
     * Applies a chosen point: marker text and style, camera and a new selectedPunto. searched
     * becomes saveRecent. keepCamera true leaves the camera where it is.
     */
    private void setSelectedFavorito(BeanFavorito favorito, boolean keepCamera, boolean searched) {
        saveRecent = searched;
        BeanPlaces places = favoritoToPlaces(favorito);

        // Right after leaveSearchMode the sheet is normally still expanded, because the collapse
        // is posted 200 ms later, so in that case the field keeps the text the user typed.
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            direccionEdit.setText(places.getNombre());
        }
        direccionMarkerText.setText(places.getNombre());
        setMarkerStyle(true);
        direccionMarkerText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Peek height 0 lets the collapsed sheet go fully out of view in map mode.
        bottomSheet.setPeekHeight(0);
        // A zero latitude or longitude counts as "no coordinates". Example: a favourite stored at
        // 0,0 moves the camera to the device position, but selectedPunto still gets the zero
        // coordinates.
        if (places.getLatitud() != 0 && places.getLongitud() != 0) {
            if (!keepCamera) {
                moveCameraTo(places.getLatitud(), places.getLongitud(), keepCamera);
            }
        } else {
            moveToCurrentLocation();
        }
        selectedPunto = new BeanPunto();
        selectedPunto.setDireccion(places.getNombre());
        selectedPunto.setDistrito(places.getDescripcion());
        selectedPunto.setLongitud(places.getLongitud());
        selectedPunto.setLatitud(places.getLatitud());

    }

    /**
     * Puts the cursor at the end of the preset text, focuses the field and sends it a synthetic
     * centre-key release.
     */
    private void focusSearchField() {
        direccionEdit.setSelection(direccionEdit.getText().toString().length());
        direccionEdit.requestFocus();
        direccionEdit.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * Snackbar anchored on the results list.
     */
    private void showMessage(String message) {
        SDSnackBar.getInstance().show(this, placesList, message, 0);
    }


    /**
     * Reads the search reply stored on the HTTP connection; a reply with no list is shown as zero
     * results, and exceptions are logged and reported.
     */
    private void loadPlacesResult(long process) {
        try {
            BeanGeneric ioBeanGeneric = (BeanGeneric) getHttpConexion(process).getTag();

            Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(ioBeanGeneric) + "]");

            ArrayList<BeanPlaces> list = (ioBeanGeneric.getList() != null) ? parsePlacesList(ioBeanGeneric.getList()) : new ArrayList<>();
            showPlaces(list);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION [" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * True only when the current selection came from a searched point of interest, a recent entry
     * or a zone point; geocoded pans and favourites set it to false.
     */
    private boolean saveRecent = false;

    /**
     * Runs only when there is a selection flagged for saving; setDefaults runs on selectedPunto
     * before its fields are copied into the recent entry.
     */
    private void saveRecentPlace() {
        if (selectedPunto == null) return;
        if (!saveRecent) return;

        selectedPunto.setDefaults();

        BeanRecientes beanRecent = new BeanRecientes();
        beanRecent.setNombre(selectedPunto.getDireccion());
        beanRecent.setDescripcion(selectedPunto.getDistrito());
        beanRecent.setLatitud(selectedPunto.getLatitud());
        beanRecent.setLongitud(selectedPunto.getLongitud());
        // The same 0/1 type mapping that fillRecientes uses to list recents.
        beanRecent.setTipo(searchType == SearchType.UBICAR_ORIGEN ? 0 : 1);

        DaoRecientes dao = new DaoRecientes(context);
        dao.saveRecent(beanRecent);
    }

    /**
     * Sends one place search. A queued debounce timer is cancelled first, and the call is dropped
     * while another search is in flight. An analytics event is logged for origin or destination
     * types, and the query goes out with the current GPS position. The reply arrives in
     * subAccDesMensaje under codeLoadPlaces.
     */
    private void requestPlaces(String text) {
        try {
            debounceTimer.cancel();
            if (!canSearch) {
                return;
            }
            canSearch = false;

            if (searchType == SearchType.UBICAR_ORIGEN || searchType == SearchType.RESELECCIONAR_ORIGEN) {
                ApplicationClass.logEvent3("Búsqueda de Direccion Origen");
            } else if (searchType == SearchType.UBICAR_DESTINO || searchType == SearchType.RESELECCIONAR_DESTINO) {
                ApplicationClass.logEvent3("Búsqueda de Direccion Destino");
            }

            Log.i(getClass().getSimpleName(), "INFO <subHttpGetPlaces> isPlace:" + text);
            HashMap<String, String> parametros = new HashMap<>();
            parametros.put("q", text);
            parametros.put("latitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLatitude()));
            parametros.put("longitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLongitude()));
            new HttpGetPlaces(context, parametros, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeLoadPlaces, false).execute();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subHttpGetPlaces>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Hides the keyboard and finishes with RESULT_CANCELED and an empty intent.
     */
    private void cancelAndFinish() {
        keyboardHide();
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Stores the recent entry first, then returns selectedPunto as JSON together with the search
     * type. If nothing was picked, selectedPunto is still the value parsed from the intent.
     */
    private void returnSelected() {
        try {
            saveRecentPlace();
            String json = BeanMapper.toJson(selectedPunto);

            Log.e("JSON", json);

            Intent returnIntent = new Intent();
            returnIntent.putExtra("EXTRA_KEY_SEARCH_TYPE", searchType);
            returnIntent.putExtra("ExtraKeyResponseFavorite", json);

            setResult(RESULT_OK, returnIntent);
            finish();


        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Starts a reverse geocode of the camera centre. All three branches start a new task; a
     * running one is cancelled before the new one is started.
     */
    private void geocodeCameraPosition(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        BeanLocationPlaces searchedLocation = new BeanLocationPlaces(target.latitude, target.longitude);

        try {
            if (geocodeTask == null) {
                geocodeTask = new AsyncSearchAddressPlacePre(this, addressCallback, searchedLocation);
                geocodeTask.execute(cameraPosition);
            } else if (geocodeTask.getStatus() == CoroutineAsyncTask.Status.RUNNING) {
                geocodeTask.cancel(true);
                geocodeTask = new AsyncSearchAddressPlacePre(this, addressCallback, searchedLocation);
                geocodeTask.execute(cameraPosition);
            } else {
                geocodeTask = new AsyncSearchAddressPlacePre(this, addressCallback, searchedLocation);
                geocodeTask.execute(cameraPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Snaps the selection to a zone point and syncs the picker, returning true when it did.
     * Not-ready zones hide the picker panel; a null marker means the nearest zone point is used,
     * otherwise the tapped marker supplies position and address. Moving within the same zone only
     * moves the picker index; entering a zone reloads its points and slides the panel in.
     */
    private boolean validateZones(Marker marker) {
        Log.e("TAG_ZONAS", "validateZonas");
        if (!zonas.zonasInit()) {
            animateDetail(false);
            return false;
        }
        BeanZona zona = zonas.getZonaActual();
        if (zona == null) {
            return false;
        }
        // setDefaults runs on the zone before its description is read below.
        zona.setDefaults();

        BeanLocationPlaces location;
        if (marker == null) {
            location = zonas.zoomPuntoCercano();
            // No nearby zone point means no snap, so onCameraIdle falls through to geocoding.
            if (location == null) {
                return false;
            }
        } else {
            LatLng markerLatLng = marker.getPosition();
            location = new BeanLocationPlaces(markerLatLng.latitude, markerLatLng.longitude);
            location.setmAddressDesc(zona.getDescripcion());
            location.setmAddress(marker.getSnippet());
        }
        LatLng footer = new LatLng(location.getLatitude(), location.getLongitude());
        zonas.pintarMarker(footer);

        BeanFavorito favorito = new BeanFavorito();
        favorito.setLatitudOrigen(location.getLatitude());
        favorito.setLongitudOrigen(location.getLongitude());
        favorito.setNombreOrigen(location.getAddress());
        favorito.setDescripcionOrigen(location.getAddressDesc());
        // keepCamera true leaves the camera alone and searched true marks the zone point to be
        // saved as a recent.
        setSelectedFavorito(favorito, true, true);
        // Set so the next camera start and idle events keep the zone address instead of showing
        // the spinner and geocoding.
        ignoreCameraMove = true;

        if (zonas.sigueDentroDeLaZona()) {
            ArrayList<BeanZonaPuntoInteres> puntos = zonas.getZonaActualPuntos();
            int selectedIndex = 0;
            for (int x = 0; x < puntos.size(); x++) {
                BeanZonaPuntoInteres punto = puntos.get(x);
                // Points are matched by exact double equality; if nothing matches, index 0 stays
                // selected.
                if (punto.getLatitud() == location.getLatitude() && punto.getLongitud() == location.getLongitude()) {
                    selectedIndex = x;
                    break;
                }
            }
            puntosPicker.setValue(selectedIndex);
            return true;
        }

        zonaText.setText(zona.getDescripcion());

        //PUNTOS DE INTERES
        ArrayList<BeanZonaPuntoInteres> puntos = zonas.getZonaActualPuntos();
        // An empty interest list returns false even though the selection above was already
        // applied, so onCameraIdle goes on to geocode.
        if (puntos.isEmpty()) {
            return false;
        }
        int selectedIndex = 0;
        for (int x = 0; x < puntos.size(); x++) {
            BeanZonaPuntoInteres punto = puntos.get(x);
            if (punto.getLatitud() == location.getLatitude() && punto.getLongitud() == location.getLongitude()) {
                selectedIndex = x;
                break;
            }
        }
        // The second argument is true when the picker already showed values; the maximum is the
        // last index, e.g. 4 points give values 0 to 3.
        puntosPicker.updateContents(puntos, !puntosPicker.getDisplayedValues().isEmpty());
        puntosPicker.setMaxValue(puntos.size() - 1);
        puntosPicker.setValue(selectedIndex);
        animateDetail(true);
        return true;
    }

    /**
     * Switches to map mode. The watcher is removed at once so text set by code no longer starts
     * searches, and the sheet collapse and header swap run 200 ms later.
     */
    private void leaveSearchMode() {
        //HIDE FAVORITOS
        guardarFab.setVisibility(View.VISIBLE);
        direccionEdit.removeTextChangedListener(searchTextWatcher);
        keyboardHide();
        if (searchType == SearchType.UBICAR_ORIGEN) {
            bottomOptions.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheet.setPeekHeight(0);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                titleView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                searchIconView.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * Switches to search mode: watcher attached, results cleared, which also re-enables canSearch,
     * search header shown and sheet expanded, which in turn shows the keyboard through the sheet
     * callback.
     */
    private void enterSearchMode() {
        if (searchType == SearchType.UBICAR_ORIGEN) {
            bottomOptions.setVisibility(View.VISIBLE);
        }

        //SHOW FAVORITOS
        guardarFab.setVisibility(View.GONE);


        direccionEdit.addTextChangedListener(searchTextWatcher);
        showPlaces(new ArrayList<BeanPlaces>());

        titleView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchIconView.setVisibility(View.GONE);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        direccionEdit.setSelection(direccionEdit.getText().toString().length());
        direccionEdit.requestFocus();
    }

    /**
     * Full alpha is taken as "panel visible", and the call returns when the panel is already in
     * the requested state, so the slide animations don't play twice.
     */
    private void animateDetail(boolean show) {
        if (show) {
            if (puntosInteresView.getAlpha() == 1) {
                return;
            }
            YoYo.with(Techniques.SlideInUp)
                    .duration(200)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(puntosInteresView);
        } else {
            if (puntosInteresView.getAlpha() != 1) {
                return;
            }
            YoYo.with(Techniques.SlideOutDown)
                    .duration(200)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(puntosInteresView);
        }
    }

    /**
     * Animates to the position currently held by SDUtilGPS at zoom 17.
     */
    private void moveToCurrentLocation() {
        double latitud = SDUtilGPS.getLatitude();
        double longitud = SDUtilGPS.getLongitude();
        moveCameraTo(latitud, longitud, true);
    }

    /**
     * Origin searches use the primary button colour; every other search type uses the secondary
     * one.
     */
    @ColorRes
    private int getButtonColor() {
        switch (searchType) {
            case UBICAR_ORIGEN:
                return R.color.colorButtonPrimary;
            default:
                return R.color.colorButtonSecondary;
        }
    }

    /**
     * Reads the starting point and search type from the intent and sets letters, icons, hint and
     * colours by type. The preset address is written before the watcher is attached, so it doesn't
     * start a search.
     */
    private void readIntentConfig() {
        String punto = getIntent().getStringExtra("EXTRA_KEY_SEARCH_PUNTO");
        // Both fields are read from the same JSON extra.
        initialPunto = BeanMapper.fromJson(punto, BeanPunto.class);
        selectedPunto = BeanMapper.fromJson(punto, BeanPunto.class);


        searchType = (SearchType) getIntent().getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
        // Origin shows letter A or the origin icon, and destination shows B or the destination
        // icon, depending on the client's marker setting; other types keep the layout defaults.
        switch (searchType) {
            case UBICAR_ORIGEN:
                if ((Client.usesLetterMarkers(context) || Client.usesLetterMarkersAlt(context))) {
                    letterText.setText("A");
                    letterMarkerText.setText("A");
                } else {
                    letterText.setVisibility(View.GONE);
                    letterMarkerText.setVisibility(View.GONE);
                    iconImage.setImageResource(R.drawable.vector_ic_origen);
                    iconMarkerImage.setImageResource(R.drawable.vector_ic_origen);
                }
                listoButton.setBackground(getDrawable(this, R.drawable.selector_btn_origen_v3));


                direccionEdit.setHint(R.string.mp_search_origen);
                break;
            case UBICAR_DESTINO:
                if ((Client.usesLetterMarkers(context) || Client.usesLetterMarkersAlt(context))) {
                    letterText.setText("B");
                    letterMarkerText.setText("B");
                } else {
                    letterText.setVisibility(View.GONE);
                    letterMarkerText.setVisibility(View.GONE);
                    iconImage.setImageResource(R.drawable.vector_ic_destino);
                    iconMarkerImage.setImageResource(R.drawable.vector_ic_destino);
                }
                listoButton.setBackground(getDrawable(this, R.drawable.selector_btn_destino_v3));


                direccionEdit.setHint(R.string.mp_search_destino);
                break;
            default:
                break;
        }
        progressBar.setSupportIndeterminateTintList(ContextCompat.getColorStateList(context, getButtonColor()));
        direccionMarkerCard.setCardBackgroundColor(ContextCompat.getColor(context, getButtonColor()));
        String address = getIntent().getStringExtra("valueAddress");
        // Done before addTextChangedListener so this preset text doesn't start a search.
        direccionEdit.setText(address);
        direccionEdit.addTextChangedListener(searchTextWatcher);
        direccionEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        direccionEdit.setListener(() -> clearPlaces());
        direccionEdit.setOnTouchListener((v, event) -> onSearchTouch(v, event));
        direccionEdit.setOnClickListener(v -> onSearchClick(v));
        focusSearchField();

    }

    /**
     * Debounces typing. Each change cancels the queued search and switches between favourites
     * (empty field) and results. Once the text is long enough a new timer fires after
     * debounceDelay. Example with 3 characters and 500 ms: "Av" schedules nothing, "Ave"
     * schedules, and "Aven" typed within 500 ms replaces that timer, so one search runs 500 ms
     * after the last key.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s,
                                  int start, int before, int count) {
            if (debounceTimer != null) {
                debounceTimer.cancel();
            }

            if (direccionEdit.getText().toString().trim().length() > 0) {
                favoritosView.setVisibility(View.GONE);
                resultsView.setVisibility(View.VISIBLE);
            } else {
                resultsView.setVisibility(View.GONE);
                favoritosView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Debounce: search only after the user stops typing for debounceDelay ms
            if (s.length() >= minSearchChars) {
                // A new Timer is created for each schedule because a cancelled Timer can't take
                // new tasks.
                debounceTimer = new Timer();
                debounceTimer.schedule(new TimerTask() {

                    private void searchCurrentText() {
                        String currentText = direccionEdit.getText().toString();
                        // The text is read again when the timer fires and checked after trimming,
                        // so trailing spaces don't count towards the minimum.
                        if (currentText.trim().length() >= minSearchChars) {
                            startSearch(currentText);
                        }
                    }

                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the view reads and the
                        // search start are posted to the UI thread.
                        runOnUiThread(() -> searchCurrentText());
                    }
                }, debounceDelay);
            }
        }
    };
    /**
     * Starts as a real Timer so the first cancel in requestPlaces has an object to cancel.
     */
    private Timer debounceTimer = new Timer();

    /**
     * Hides favourites and shows the loading indicator before sending; showPlaces hides the
     * indicator again when results arrive.
     */
    private void startSearch(String text) {
        favoritosView.setVisibility(View.GONE);
        showLoading(true, 0);
        requestPlaces(text);
    }

    /**
     * The keyboard search action searches at once, skipping both the debounce and the minimum
     * length; requestPlaces still drops it while another search is in flight.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyboardHide();
            startSearch(direccionEdit.getText().toString().trim());
            return true;
        }
        return false;
    }

    /**
     * Called by the field's clear control; the empty list hides results and re-enables searching.
     */
    private void clearPlaces() {
        showPlaces(new ArrayList<>());
    }

    /**
     * Focuses the field and puts the cursor at the end on the first touch; returning false lets
     * the field handle the touch normally.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!direccionEdit.hasFocus()) {
                direccionEdit.requestFocus();
                direccionEdit.setSelection(direccionEdit.getText().toString().length());
            }
        }
        return false;
    }

    /**
     * Expands the sheet. For an empty field it shows favourites, and writing the text back to
     * itself on the UI thread fires the text watcher again if it is attached.
     */
    private void onSearchClick(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        String currentText = direccionEdit.getText().toString().trim();
        if (currentText.isEmpty()) {
            resultsView.setVisibility(View.GONE);
            favoritosView.setVisibility(View.VISIBLE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    direccionEdit.setText(direccionEdit.getText().toString());
                    bottomOptions.invalidate();
                    bottomOptions.requestLayout();
                }
            });
        }
    }

    /**
     * Markers tagged 1 and fully opaque are zone points and snap the selection through
     * validateZones. Returning false there lets the map do its default marker handling; any other
     * marker, or an error, returns true and consumes the tap.
     */
    private boolean onMarkerClick(Marker marker) {
        try {
            Object tag = marker.getTag();
            if (tag != null && tag.equals(1) && marker.getAlpha() == 1) {

                validateZones(marker);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * Handles every HTTP reply by its request code. OK_MSG and OK_NOMSG count as success. The
     * favourite branches then update the local store from selectedFavorito, refresh the lists and
     * show a message; on failure they only show the error message.
     */
    @Override
    protected void subAccDesMensaje(long process) {
        BeanGeneric ioBeanGeneric;
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process[" + process + "],IdHttpResultado[" + getIdHttpResultado(process) + "]");
        switch (getHttpConexion(process).getRequestCode()) {
            case codeLoadPlaces:
                loadPlacesResult(process);
                break;
            case codeSaveFavorite:

                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    ioBeanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    // The server replies with the new favourite id as a string in value;
                    // Integer.parseInt throws if it isn't numeric.
                    selectedFavorito.setIdClienteFavorito(Integer.parseInt(ioBeanGeneric.getValue()));
                    selectedFavorito.setFavorito(true);

                    DaoMaestros repository = new DaoMaestros(context);
                    repository.insertFavorito(selectedFavorito);

                    refreshFavoritos();
                    showMessage(getString(R.string.mp_act_search_place_fav, selectedFavorito.getNombreOrigen()));
                } else {
                    showMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
            case codeSaveFavoriteEdit:

                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    ioBeanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    selectedFavorito.setIdClienteFavorito(Integer.parseInt(ioBeanGeneric.getValue()));
                    selectedFavorito.setFavorito(true);

                    DaoMaestros repository = new DaoMaestros(context);
                    // The old local row is deleted before the insert, so the edited favourite
                    // replaces it.
                    repository.deleteFavorito(selectedFavorito);
                    repository.insertFavorito(selectedFavorito);

                    refreshFavoritos();
                    showMessage(getString(R.string.mp_act_search_place_fav, selectedFavorito.getNombreOrigen()));
                } else {
                    showMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
            case codeDeleteFavoriteAlt:
            case codeDeleteFavorite:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    DaoMaestros repository = new DaoMaestros(context);
                    repository.deleteFavorito(selectedFavorito);


                    refreshFavoritos();
                    showMessage(getString(R.string.mp_act_search_place_delete, selectedFavorito.getNombreOrigen()));
                } else {
                    showMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
            case codeUpdateFavorite:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    DaoMaestros repository = new DaoMaestros(context);
                    repository.updateFavorito(selectedFavorito);

                    refreshFavoritos();
                    showMessage(getString(R.string.mp_act_search_place_update));
                } else {
                    showMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
            // Place coordinates arrived for a tapped search result. The id is cleared so that
            // replaying onItemSelected goes past the lookup and applies the selection.
            case codePlaceLatLng: {
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    ioBeanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    BeanPlaceLatLng placeLatLng = parseFirstPlaceLatLng(ioBeanGeneric.getList());
                    if (placeLatLng == null) {
                        showMessage(getString(R.string.msg_error_place_lat_lng));
                        return;
                    }

                    selectedPlaceLatLng.setLatitud(placeLatLng.getLatitude());
                    selectedPlaceLatLng.setLongitud(placeLatLng.getLongitude());
                    selectedPlaceLatLng.setGeocodeIdPlace(null);
                    onItemSelected(selectedPlaceLatLng);
                } else {
                    showMessage(getString(R.string.msg_error_place_lat_lng));
                }
                break;
            }
            // Same as the place lookup, but for the favourite add or remove flow; the replay
            // reuses the add flag stored by onItemFavsNew.
            case codeRecentLatLng: {
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    ioBeanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    BeanPlaceLatLng placeLatLng = parseFirstPlaceLatLng(ioBeanGeneric.getList());
                    if (placeLatLng == null) {
                        showMessage(getString(R.string.msg_error_place_lat_lng));
                        return;
                    }

                    selectedPlaces.setLatitud(placeLatLng.getLatitude());
                    selectedPlaces.setLongitud(placeLatLng.getLongitude());
                    selectedPlaces.setGeocodeIdPlace(null);
                    onItemFavsNew(selectedPlaces, isFavoriteAdd);

                } else {
                    showMessage(getString(R.string.msg_error_place_lat_lng));
                }
                break;
            }
        }

    }

    /**
     * Item waiting for a coordinate lookup from onItemFavsNew; read when the codeRecentLatLng
     * reply arrives.
     */
    BeanPlaces selectedPlaces;
    /**
     * Search result waiting for its coordinate lookup; onItemSelected sets it and the
     * codePlaceLatLng reply completes it.
     */
    BeanPlaces selectedPlaceLatLng;
    /**
     * Whether the pending onItemFavsNew call was an add or a removal, kept across the coordinate
     * lookup.
     */
    boolean isFavoriteAdd;

    /**
     * The save button, the done button and the interest-point continue button all return the
     * current selection. The finish button goes back when the field still holds the non-empty
     * starting address (case-insensitive, trimmed) and otherwise switches to map mode. Example:
     * starting address "Av. Lima 123" with the field unchanged calls onBackPressed.
     */
    @Override
    public void onClick(View view) {
        if (view == posicionActualButton) {
            moveToCurrentLocation();
        } else if (view == showMapView) {
            leaveSearchMode();
        } else if (view == guardarFab) {
            returnSelected();
        } else if (view == listoButton) {
            returnSelected();
        } else if (view == continuarInteresButton) {
            returnSelected();
        } else if (view == terminadoButton) {


            if (initialPunto != null) {

                if (initialPunto.getDireccion() == null) {
                    leaveSearchMode();
                } else if (initialPunto.getDireccion().length() > 0 && initialPunto.getDireccion().equalsIgnoreCase(direccionEdit.getText().toString().trim())) {
                    onBackPressed();
                } else {
                    leaveSearchMode();
                }
            } else {
                leaveSearchMode();
            }


        }
    }


    /**
     * From map mode (collapsed) back returns to search mode; in any other sheet state it cancels
     * and closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            cancelAndFinish();
        }
    }


    /**
     * METODOS GENERALES ACTIVITYS
     **/

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        try {
            // Keyboard-listener setup failures are logged and reported, so the screen still opens
            // without FAB repositioning.
            initListenerKeyboard();
        } catch (Exception e) {
            Log.e(TAG, "ERROR.initListenerKeyboard " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    @Override
    protected void onDestroy() {
        // Cancelled first so a queued debounced search can't run on a destroyed screen.
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    /**
     * Stores the map, applies the style, loads zones and sets marker clicks. The camera starts at
     * the intent point, or at the device position when that point is missing or empty. Camera
     * listeners are attached last.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapView.initialize(googleMap);
        MapsInitializer.initialize(context);

        this.googleMap = googleMap;

        googleMap.setMapStyle(SDUtilMap.getMapStyle(context));
        // zonas becomes non-null here, which lets onCameraIdle start zone checks for origin
        // searches.
        zonas = new ActZonas(this.googleMap, context);
        zonas.zonasCargarDatos();

        this.googleMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));

        if (initialPunto != null) {
            if (initialPunto.isEmpty()) {
                moveToCurrentLocation();
            } else {
                moveCameraTo(initialPunto.getLatitud(), initialPunto.getLongitud(), true);
            }
        } else {
            moveToCurrentLocation();
        }


        setCameraListeners();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Adds or removes a search result as a favourite. A place still carrying a geocode id first
     * fetches coordinates and is replayed from the codeRecentLatLng reply. Removal sends an update
     * with estado false under the alternate delete code.
     */
    @Override
    public void onItemFavsNew(Object t, boolean add) {
        selectedPlaces = (BeanPlaces) t;
        this.isFavoriteAdd = add;
        if (selectedPlaces.getGeocodeIdPlace() != null) {
            HashMap<String, String> parametros = new HashMap<>();
            parametros.put("place_id", selectedPlaces.getGeocodeIdPlace());
            new HttpGetPlaceLatLng(context, parametros, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeRecentLatLng, true).execute();
            return;
        }
        selectedFavorito = placesToFavorito(this.selectedPlaces);
        if (add) {
            new HttpSaveFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeSaveFavorite).execute();
        } else {
            selectedFavorito.setEstado(false);
            new HttpUpdateFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeDeleteFavoriteAlt).execute();

        }
    }

    /**
     * Handles edits from favourite rows. add saves again under the current client id and replaces
     * the local row on success. Otherwise enable picks between an update with estado true and a
     * deactivation with estado false, which the reply handler then deletes locally.
     */
    @Override
    public void onItemFavsUpdate(Object t, boolean add, int option, boolean enable) {
        selectedFavorito = (BeanFavorito) t;
        if (add) {
            int idCliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();
            selectedFavorito.setIdCliente(idCliente);
            new HttpSaveFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeSaveFavoriteEdit).execute();
        } else {
            if (enable) {
                selectedFavorito.setEstado(true);
                new HttpUpdateFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeUpdateFavorite).execute();
            } else {
                selectedFavorito.setEstado(false);
                new HttpUpdateFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, codeDeleteFavorite).execute();
            }
        }

    }
}
