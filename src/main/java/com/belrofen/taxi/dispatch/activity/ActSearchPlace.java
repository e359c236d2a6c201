/*
 * Lets the user pick the origin or destination point of a taxi request in one of three ways:
 * typing an address that is searched remotely, choosing a saved favorite or recent place, or
 * moving the map so that the camera center is reverse-geocoded. Typed text goes through a delayed
 * timer into initSearch, and every HTTP reply returns through subAccDesMensaje, which switches on
 * the request code. Chosen items flow into setPuntoSeleccionado, which rebuilds the shared
 * beanPunto field, while the reverse-geocode callback replaces it from the map. When the map
 * settles, the camera-idle listener either snaps an origin to a zone's point of interest or starts
 * reverse geocoding. subResultActivityOkNew returns beanPunto as JSON, and the bottom sheet state
 * (expanded search or collapsed map) decides which of these paths run.
 */
package com.belrofen.taxi.dispatch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlaces;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlacesFavorito;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlacesReciente;
import com.belrofen.taxi.dispatch.activity.custom.SDMapActivityCustom;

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
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.selnelia.view.SDSnackBar;
import pe.com.selnelia.view.material.MaterialEditTextClear;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanPlaceLatLng;
import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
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
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Enums.ProcesoSolicitarServicio;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.view.NumberPickerView;

/**
 * Acts as the click target of its own views, of the place, favorite and recent adapters (item
 * choice and favorite toggles), and of the map's ready callback. The map view's lifecycle is
 * forwarded by hand from onCreate, onResume, onPause, onLowMemory and onDestroy.
 */
public class ActSearchPlace extends SDMapActivityCustom
        implements OnItemSelectedListener, OnItemFavoritoListener,
        OnMapReadyCallback, View.OnClickListener {

    /**
     * Each SDBindView field names the layout id it stands for; those ids belong to the layout that
     * subSetControles sets.
     */
    @SDBindView(R.id.place_imb_back)
    View imbBack;
    @SDBindView(R.id.place_listPlaces)
    RecyclerView rvListPlaces;
    @SDBindView(R.id.aspl_rcvFavoritosCustom)
    RecyclerView rcvFavoritosCustom;
    @SDBindView(R.id.asbc_btnContinuarInteres)
    Button btnContinueInteres;
    @SDBindView(R.id.aspl_rcvFavoritosMix)
    RecyclerView rcvFavoritosMix;
    @SDBindView(R.id.aspl_rcvFavoritosRecientes)
    RecyclerView rcvFavoritosRecientes;
    @SDBindView(R.id.bottomSheetDetail)
    RelativeLayout bottomSheetDetail;
    @SDBindView(R.id.asp_fabGuardarServicio)
    SDFloatingActionButton fabGuardarServicio;
    @SDBindView(R.id.viewList)
    CardView cardList;
    @SDBindView(R.id.aspn_imgCircleMarker)
    CircleImageView imgCircleMarker;
    @SDBindView(R.id.aspn_txvLetterMarker)
    TextView txvLetterMarker;
    @SDBindView(R.id.aspn_viewProgress)
    MaterialProgressBar viewProgress;
    /**
     * Map view whose lifecycle calls are forwarded manually: onCreate and getMapAsync in
     * subSetControles, then onResume, onPause, onLowMemory and onDestroy below.
     */
    @SDBindView(R.id.map)
    SDMapView mapFragment;
    @SDBindView(R.id.aspn_viewSearch)
    View viewSearch;
    /**
     * Picker holding the current zone's points of interest; validateZonas fills it and
     * valueChangeListener recenters the map on the chosen entry.
     */
    @SDBindView(R.id.asbc_stpPuntosInteres2)
    NumberPickerView stpPuntosInteres;
    @SDBindView(R.id.asp_viewShowMap)
    View viewShowMap;
    @SDBindView(R.id.asc_viewPuntosInteres)
    View viewPuntosInteres;
    @SDBindView(R.id.aspn_imgIconMarker)
    SDImageViewCompat imgIconMarker;
    @SDBindView(R.id.asp_btnPosicionActual)
    View btnPosicionActual;
    @SDBindView(R.id.aspn_viewDireccionMarker)
    MaterialCardView viewDireccionMarker;
    /**
     * Request type read from the intent in initConfig. It selects the A/B letter or icon, the
     * marker color, the recent-place tipo (0 for origin, 1 otherwise) and whether zone snapping
     * runs, and it is echoed back in the result intent.
     */
    public Enums.ProcesoSolicitarServicio ieCurrentProcessService;
    @SDBindView(R.id.aspn_viewSearchIcon)
    View viewSearchIcon;
    @SDBindView(R.id.aspn_imgIcon)
    ImageView imgIcon;
    @SDBindView(R.id.aspn_viewTitle)
    View viewTitle;
    @SDBindView(R.id.aspn_txvLetter)
    TextView txvLetter;
    /**
     * Address label over the center marker; while the camera moves it is swapped for viewProgress
     * until a new address arrives.
     */
    @SDBindView(R.id.asp_edtDireccionMarker)
    TextView txvDireccionMarker;
    @SDBindView(R.id.aspl_viewResultados)
    View viewResultados;
    @SDBindView(R.id.asp_cv_bottom_options)
    View cvBottomOptions;
    @SDBindView(R.id.asbc_txvZona)
    TextView asbc_txvZona;
    @SDBindView(R.id.place_imb_loading)
    View imbLoading;
    /**
     * Search field; textWatcher is attached in initConfig and viewSearchOpen and detached in
     * viewSearchClose, so typing only searches while the search sheet is open.
     */
    @SDBindView(R.id.asp_edtDireccion)
    MaterialEditTextClear edtDireccion;
    @SDBindView(R.id.aspl_viewFavoritos)
    View viewFavoritos;
    @SDBindView(R.id.asp_btnTerminado)
    View btnTerminar;
    @SDBindView(R.id.asp_btnListo)
    View btnListo;

    /**
     * Request codes given to the HTTP tasks and matched again in subAccDesMensaje through
     * getRequestCode; they must stay distinct for the switch to route each reply.
     */
    private final int PROCESS_GET_PLACES = 1;
    private final int PROCESS_SAVE_PLACES = 2;
    private final int PROCESS_SAVE_PLACES_RECENT = 3;
    private final int PROCESS_UPDATE_PLACES = 6;
    private final int PROCESS_UPDATE_PLACES_FAV = 5;
    private final int PROCESS_UPDATE_PLACES_SEARCH = 4;
    private final int PROCESS_GET_PLACE_LAT_LNG = 7;
    private final int PROCESS_GET_PLACE_LAT_LNG_FAV = 8;
    /**
     * Pending favorite toggle; it is kept while a place's coordinates are fetched by place id, so
     * PROCESS_GET_PLACE_LAT_LNG_FAV can call onItemFavsNew again with the same flag.
     */
    boolean currentBoolFavorite;
    /**
     * currentPlace holds a search result between its coordinate request and the
     * PROCESS_GET_PLACE_LAT_LNG reply; currentFavorite does the same for favorite toggles.
     */
    BeanPlaces currentPlace, currentFavorite;
    private AdapterPlaces adapterPlaces;

    /**
     * Set after a list item is chosen so that the next camera idle keeps the item's name instead
     * of reverse-geocoding the spot; that idle resets it.
     */
    private boolean FROM_ITEM = false;
    private GoogleMap mMap;
    /**
     * Zone helper created in onMapReady, so it is null until the map is ready.
     */
    private ActZonas actZonas = null;
    /**
     * Point returned to the caller. It starts as a copy of the intent point and is replaced by
     * setPuntoSeleccionado or by a successful reverse geocode.
     */
    private BeanPunto beanPunto = null;
    /**
     * Point as passed in by the caller. It is kept apart from beanPunto and decides the first
     * camera target and whether the Terminar button leaves without change.
     */
    private BeanPunto beanPuntoFROM = null;
    private BottomSheetBehavior mBottomSheetSearch;
    /**
     * Lets only one remote search run at a time. subHttpGetPlaces clears it, and setAdapterPlace
     * or the error path of subFillListPLaces sets it again.
     */
    private boolean flagSearch = true;
    /**
     * Delay before a typed search starts, as passed to Timer.schedule in textWatcher; it is read
     * from Parameters in subSetControles.
     */
    private long busquedaDelay;
    /**
     * Minimum text length that schedules a search in textWatcher, also read from Parameters.
     */
    private int cantidadLetras;
    private AdapterPlacesFavorito adapterPlacesFavoritoCustom;
    private AdapterPlacesFavorito adapterPlacesFavoritoMix;
    private AdapterPlacesReciente adapterPlacesFavoritoReciente;
    /**
     * Keyboard height baseline. Only negative reports update it, and onKeyboardHeightChanged
     * subtracts it from later heights.
     */
    private int heightInitAnInt = 0;
    /**
     * Recenters the camera on the chosen point of interest at the current zoom with a 300 ms
     * animation. The cast relies on validateZonas having filled the picker with
     * BeanZonaPuntoInteres items.
     */
    NumberPickerView.OnValueChangeListener valueChangeListener = new NumberPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            Log.e("onValueChange", "onValueChange  oldVal = " + oldVal + " - newVal = " + newVal);
            BeanZonaPuntoInteres item = (BeanZonaPuntoInteres) picker.getContentByCurrValue();

            LatLng latLng = new LatLng(item.getLatitud(), item.getLongitud());
            CameraPosition.Builder position = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(mMap.getCameraPosition().zoom);

            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position.build()), 300, null);
        }
    };
    /**
     * Set by validateZonas after it snaps to a zone point. While it is true, the camera-move start
     * keeps the address visible, and the next idle only clears it instead of geocoding again.
     */
    private boolean moviendoToMarker = false;
    /**
     * Whether beanPunto should be stored as a recent place on confirmation. Zone picks and recents
     * set it true, search results use their own point-of-interest flag, favorites and geocoded map
     * points set it false.
     */
    private boolean puntoInteres = false;
    /**
     * Receives the reverse-geocode result for the camera center started in
     * subSeachPlaceCameraPosition.
     */
    private OnAsyncSearchAddressPlace onAsyncSearchAddressPlace = new OnAsyncSearchAddressPlace() {
        @Override
        public void onAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces) {
            String direccionDescripcion = Utilitario.normalizeText(beanLocationPlaces.getAddress());
            viewProgress.setVisibility(View.GONE);
            txvDireccionMarker.setVisibility(View.VISIBLE);
            // A blank address or "Unnamed Road" counts as not found. The marker turns black on
            // white and beanPunto keeps its previous value, so confirming returns the earlier
            // point.
            if (direccionDescripcion.trim().isEmpty() || direccionDescripcion.equalsIgnoreCase("Unnamed Road")) {
                direccionDescripcion = getString(pe.com.renlerel.R.string.mp_act_search_place_direccion_no_encontrada);
                markerColor(false);
            } else {
                markerColor(true);
                // A usable address replaces beanPunto with the geocoded point; puntoInteres goes
                // false, so this point is not added to recents.
                beanPunto = new BeanPunto();
                beanPunto.setDireccion(direccionDescripcion);
                beanPunto.setDistrito(beanLocationPlaces.getAddressDesc());
                beanPunto.setLongitud(beanLocationPlaces.getLongitude());
                beanPunto.setLatitud(beanLocationPlaces.getLatitude());
                puntoInteres = false;
            }

            txvDireccionMarker.setText(direccionDescripcion);
        }
    };
    /**
     * Search delay timer. Each keystroke cancels it, and afterTextChanged creates a new one
     * because a cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();

    /**
     * Copies name, description and coordinates of a search result into a favorite owned by the
     * current client, with the route flag off. The favorite id is copied only when the place has a
     * nonzero id, so a new place keeps the bean's default id.
     */
    public BeanFavorito getBeanFavorito(BeanPlaces place) {
        String nombre = place.getNombre();
        String descripcion = place.getDescripcion();
        BeanFavorito beanFavorito = new BeanFavorito();
        beanFavorito.setNombreOrigen(nombre);
        beanFavorito.setDescripcionOrigen(descripcion);
        beanFavorito.setLatitudOrigen(place.getLatitud());
        beanFavorito.setLongitudOrigen(place.getLongitud());
        beanFavorito.setRuta(false);
        int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
        beanFavorito.setIdCliente(idCliente);
        if (place.getIdPlace() != 0)
            beanFavorito.setIdClienteFavorito(place.getIdPlace());
        return beanFavorito;
    }

    /**
     * Same mapping for a recent place, but the favorite id is forced to 0, since a recent entry
     * has no server favorite id.
     */
    public BeanFavorito getBeanFavorito(BeanRecientes place) {
        String nombre = place.getNombre();
        String descripcion = place.getDescripcion();
        BeanFavorito beanFavorito = new BeanFavorito();
        beanFavorito.setNombreOrigen(nombre);
        beanFavorito.setDescripcionOrigen(descripcion);
        beanFavorito.setLatitudOrigen(place.getLatitud());
        beanFavorito.setLongitudOrigen(place.getLongitud());
        beanFavorito.setRuta(false);
        int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
        beanFavorito.setIdCliente(idCliente);
        beanFavorito.setIdClienteFavorito(0);
        return beanFavorito;
    }

    /**
     * Favorite currently being saved or updated. subAccDesMensaje reads this field when the reply
     * arrives, so a second toggle sent before the first reply replaces it.
     */
    private BeanFavorito beanFavorito;

    /**
     * Last reverse-geocode task, kept so a running one can be cancelled when the camera settles
     * again.
     */
    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;

    /**
     * Animates the camera to the latitude and longitude that SDUtilGPS currently reports, using
     * the fixed zoom in moveMap.
     */
    private void currentLocation() {
        double latitude = SDUtilGPS.getLatitude();
        double longitude = SDUtilGPS.getLongitude();
        moveMap(latitude, longitude, true);
    }

    /**
     * Drops a trailing "a <range>" suffix from a place text. For example, "Av Lima a 100-200"
     * splits into four words; the second-to-last is "a" and the last has a dash, so the first two
     * words are joined as "Av Lima". Texts with fewer than three words, or without that pattern,
     * are returned unchanged.
     */
    private String elminarComplemento(String isPlace) {
        String isPlaceNew = "";
        String[] isPlaces = isPlace.split(" ");
        if (isPlaces.length >= 3) {
            String isTMP1 = isPlaces[isPlaces.length - 1];
            String isTMP2 = isPlaces[isPlaces.length - 2];
            if (isTMP2.trim().equals("a") && isTMP1.contains("-")) {
                for (int i = 0; i < isPlaces.length - 2; i++) {
                    // The first word is written without a leading space and each later word is
                    // appended after one space.
                    isPlaceNew = String.format(i == 0 ? "%s%s" : "%s %s", isPlaceNew, isPlaces[i]);
                }
                return isPlaceNew;
            }
        }
        return isPlace;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. A new detached View
     * stands in when nothing has focus, so getWindowToken is not called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Variant for callers that already know which view holds the keyboard.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * With the map showing (sheet collapsed), back reopens the search sheet. From the expanded
     * sheet it ends the activity with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (mBottomSheetSearch.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetSearch.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            subResultActivityCanceled();
        }
    }

    /**
     * The floating button, Listo and Continuar interes all confirm with whatever beanPunto holds
     * at that moment.
     */
    @Override
    public void onClick(View view) {
        if (view == btnPosicionActual) {
            currentLocation();
        } else if (view == viewShowMap) {
            viewSearchClose();
        } else if (view == fabGuardarServicio) {
            subResultActivityOkNew();
        } else if (view == btnListo) {
            subResultActivityOkNew();
        } else if (view == btnContinueInteres) {
            subResultActivityOkNew();
        } else if (view == btnTerminar) {
            // Terminar compares the field with the address passed in, trimmed and ignoring case.
            // If they match, nothing was changed, so onBackPressed handles it, which from the
            // expanded sheet cancels. A null or different address closes the search to show the
            // map.
            if (beanPuntoFROM != null) {
                if (beanPuntoFROM.getDireccion() == null) {
                    viewSearchClose();
                } else if (beanPuntoFROM.getDireccion().length() > 0 && beanPuntoFROM.getDireccion().equalsIgnoreCase(edtDireccion.getText().toString().trim())) {
                    onBackPressed();
                } else {
                    viewSearchClose();
                }
            } else {
                viewSearchClose();
            }
        }
    }

    /**
     * Keyboard listener setup is guarded so that a failure is logged to Crashlytics and creation
     * still finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initListenerKeyboard();
        } catch (Exception e) {
            Log.e(TAG, "ERROR.initListenerKeyboard " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The timer is cancelled first so a scheduled search cannot fire after the activity is gone;
     * the map view is destroyed after the superclass.
     */
    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();
        super.onDestroy();
        mapFragment.onDestroy();
    }

    /**
     * Favorite toggle on a search result. A result that only has a geocode place id first gets its
     * coordinates (PROCESS_GET_PLACE_LAT_LNG_FAV), and this method runs again once the id is
     * cleared. Otherwise true saves it as a favorite, and false sends an update with estado false,
     * which the reply handles as a removal.
     */
    @Override
    public void onItemFavsNew(Object itemSelected, boolean boolFavorito) {
        currentFavorite = (BeanPlaces) itemSelected;
        currentBoolFavorite = boolFavorito;
        if (currentFavorite.getGeocodeIdPlace() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("place_id", currentFavorite.getGeocodeIdPlace());
            new HttpGetPlaceLatLng(context, params, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_PLACE_LAT_LNG_FAV, true).execute();
        } else {
            beanFavorito = getBeanFavorito(currentFavorite);
            if (boolFavorito) {
                new HttpSaveFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES).execute();
            } else {
                beanFavorito.setEstado(false);
                new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES_SEARCH).execute();
            }
        }
    }

    /**
     * Favorite toggle from the favorite or recent lists. True saves it under
     * PROCESS_SAVE_PLACES_RECENT. False on a custom entry sends estado true
     * (PROCESS_UPDATE_PLACES, updated locally). False on a plain favorite sends estado false
     * (PROCESS_UPDATE_PLACES_FAV, deleted locally).
     */
    @Override
    public void onItemFavsUpdate(Object itemSelected, boolean boolFavorito, int typeChange, boolean isCustom) {
        beanFavorito = (BeanFavorito) itemSelected;
        if (boolFavorito) {
            final int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
            beanFavorito.setIdCliente(idCliente);
            new HttpSaveFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES_RECENT).execute();
        } else {
            if (isCustom) {
                beanFavorito.setEstado(true);
                new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES).execute();
            } else {
                beanFavorito.setEstado(false);
                new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES_FAV).execute();
            }
        }
    }

    /**
     * Handles a chosen list item. A search result with only a place id is resolved first, and the
     * PROCESS_GET_PLACE_LAT_LNG reply calls this method again. Results and recents become
     * favorites for setPuntoSeleccionado, and recents always count as points of interest so they
     * are stored again on confirm. Any other object is taken as a BeanFavorito.
     */
    @Override
    public void onItemSelected(Object object) {
        BeanFavorito beanFavoritoNew = null;
        boolean isPointInterest = false;
        if (object instanceof BeanPlaces) {
            currentPlace = (BeanPlaces) object;
            if (currentPlace.getGeocodeIdPlace() != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("place_id", currentPlace.getGeocodeIdPlace());
                new HttpGetPlaceLatLng(context, params, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_PLACE_LAT_LNG, true).execute();
                return;
            } else {
                isPointInterest = currentPlace.isPointOfInterest();
                beanFavoritoNew = getBeanFavorito(currentPlace);
            }
        } else if (object instanceof BeanRecientes) {
            BeanRecientes placeRecente = (BeanRecientes) object;
            beanFavoritoNew = getBeanFavorito(placeRecente);
            isPointInterest = true;
        } else {
            beanFavoritoNew = (BeanFavorito) object;
        }

        // The search closes before FROM_ITEM is set, so the camera idle caused by moveMap in
        // setPuntoSeleccionado shows the item's name instead of geocoding.
        viewSearchClose();
        FROM_ITEM = true;
        setPuntoSeleccionado(beanFavoritoNew, false, isPointInterest);

    }

    /**
     * Keeps the floating button above the keyboard: its bottom margin is height minus the
     * baseline. For example, a first report of -48 sets the baseline, which gives a margin of 0; a
     * later 600 gives a margin of 648.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        String str = orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape";
        if (height < 0) {
            heightInitAnInt = height;
        }

        Log.i(TAG, "onKeyboardHeightChanged in pixels: " + height + " " + str);
        SDView.setMargins(fabGuardarServicio, 0, 0, 0, height + -heightInitAnInt);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapFragment.onLowMemory();
    }

    /**
     * Order matters here. The map is stored in mMap before anything uses it, zones load before the
     * marker and camera listeners that call validateZonas, and the camera listeners are registered
     * last, after the first camera move.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapFragment.initialize(googleMap);
        MapsInitializer.initialize(context);
        mMap = googleMap;
        mMap.setMapStyle(SDUtilMap.getMapStyle(context));
        actZonas = new ActZonas(mMap, context);
        actZonas.zonasCargarDatos();
        // Only opaque markers tagged 1 count as zone points: they run validateZonas and return
        // false, so the map's default marker handling still runs. Every other marker click is
        // consumed by returning true, and exceptions are logged.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    Object object = marker.getTag();
                    if (object != null && object.equals(1) && marker.getAlpha() == 1) {
                        validateZonas(marker);
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return true;
            }
        });


        // The first camera target is the caller's point, unless it is absent or empty, in which
        // case the GPS position is used.
        if (beanPuntoFROM != null) {
            if (beanPuntoFROM.isEmpty()) {
                currentLocation();
            } else {
                moveMap(beanPuntoFROM.getLatitud(), beanPuntoFROM.getLongitud(), true);
            }
        } else {
            currentLocation();
        }

        setListenerCameraChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapFragment.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapFragment.onResume();
    }

    /**
     * Reply handler for every HTTP task started here, switched on the request code set at
     * creation. OK_MSG and OK_NOMSG both count as success; anything else shows an error snackbar.
     */
    @Override
    protected void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process[" + process + "],IdHttpResultado[" + getIdHttpResultado(process) + "]");
        switch (getHttpConexion(process).getRequestCode()) {
            case PROCESS_GET_PLACES:
                subFillListPLaces(process);
                break;
            case PROCESS_SAVE_PLACES:
                // The server returns the new favorite id as a string in the reply value. It is
                // parsed into beanFavorito before the local copy is inserted and the three lists
                // are reloaded.
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                    beanFavorito.setFavorito(true);
                    DaoMaestros maestros = new DaoMaestros(context);
                    maestros.insertFavorito(beanFavorito);
                    loadFavoritosAll();
                    String message = getString(pe.com.renlerel.R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen());
                    showSnackBar(message);
                } else {

                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            case PROCESS_SAVE_PLACES_RECENT:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                    beanFavorito.setFavorito(true);
                    DaoMaestros maestros = new DaoMaestros(context);
                    // For favorites saved from the lists, the local copy is deleted before being
                    // inserted again with its new id.
                    maestros.deleteFavorito(beanFavorito);
                    new DaoMaestros(context).insertFavorito(beanFavorito);
                    loadFavoritosAll();
                    String message = getString(pe.com.renlerel.R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen());
                    showSnackBar(message);
                } else {

                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            // Custom favorites are updated in place in the local store.
            case PROCESS_UPDATE_PLACES:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {

                    DaoMaestros maestros = new DaoMaestros(context);
                    maestros.updateFavorito(beanFavorito);
                    loadFavoritosAll();
                    showSnackBar(getString(pe.com.renlerel.R.string.mp_act_search_place_update));
                } else {
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            // Both removal paths delete the local copy and reload the lists.
            case PROCESS_UPDATE_PLACES_FAV:
            case PROCESS_UPDATE_PLACES_SEARCH:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {

                    DaoMaestros maestros = new DaoMaestros(context);
                    maestros.deleteFavorito(beanFavorito);
                    loadFavoritosAll();
                    String message = getString(pe.com.renlerel.R.string.mp_act_search_place_delete, beanFavorito.getNombreOrigen());
                    showSnackBar(message);
                } else {
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            // The fetched coordinates go onto currentPlace and its place id is cleared, so
            // onItemSelected takes the direct branch instead of fetching again.
            case PROCESS_GET_PLACE_LAT_LNG:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    BeanPlaceLatLng placeLatLng = readPlaceLatLng(beanGeneric.getList());
                    if (placeLatLng != null) {
                        currentPlace.setLatitud(placeLatLng.getLatitude());
                        currentPlace.setLongitud(placeLatLng.getLongitude());
                        currentPlace.setGeocodeIdPlace(null);
                        onItemSelected(currentPlace);
                    } else {
                        showSnackBar(getString(pe.com.renlerel.R.string.msg_error_place_lat_lng));
                    }
                } else {
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_error_place_lat_lng));
                }
                break;
            // Same resolution for a pending favorite toggle, which is then sent again through
            // onItemFavsNew with the saved flag.
            case PROCESS_GET_PLACE_LAT_LNG_FAV:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                    BeanPlaceLatLng placeLatLng = readPlaceLatLng(beanGeneric.getList());
                    if (placeLatLng != null) {
                        currentFavorite.setLatitud(placeLatLng.getLatitude());
                        currentFavorite.setLongitud(placeLatLng.getLongitude());
                        currentFavorite.setGeocodeIdPlace(null);
                        onItemFavsNew(currentFavorite, currentBoolFavorite);
                    } else {
                        showSnackBar(getString(pe.com.renlerel.R.string.msg_error_place_lat_lng));
                    }
                } else {
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_error_place_lat_lng));
                }
                break;
        }
    }

    /**
     * Builds the screen: layout, search tuning values, a bottom sheet that starts expanded and
     * cannot be hidden, list managers and click targets. initConfig runs before the code that
     * reads ieCurrentProcessService, including loadFavoritosAll, whose recents depend on it. The
     * map view is created from the intent extras and loads asynchronously into onMapReady.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_search_place_322);

        cantidadLetras = Parameters.getSearchLetterCount(context);
        busquedaDelay = Parameters.getSearchDelay(context);

        fabGuardarServicio.setVisibility(View.GONE);

        mBottomSheetSearch = BottomSheetBehavior.from(bottomSheetDetail);
        mBottomSheetSearch.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBottomSheetSearch.setHideable(false);

        btnTerminar.setOnClickListener(this);

        // Posted so the peek height uses the sheet's height after layout, since it measures 0
        // before.
        bottomSheetDetail.post(new Runnable() {
            @Override
            public void run() {
                mBottomSheetSearch.setPeekHeight(bottomSheetDetail.getHeight());
            }
        });

        // Collapsed means the map is showing: the list card gets rounded corners and the floating
        // button appears. Expanded means searching: square corners, peek height back to the full
        // sheet (viewSearchClose and setPuntoSeleccionado set it to 0), and the keyboard opens.
        mBottomSheetSearch.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        cardList.setRadius(4f);

                        fabGuardarServicio.showButton();
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        cardList.setRadius(0f);
                        mBottomSheetSearch.setPeekHeight(bottomSheetDetail.getHeight());
                        keyboardShow(edtDireccion);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });

        rcvFavoritosCustom.setLayoutManager(new LinearLayoutManager(this));
        rvListPlaces.setLayoutManager(new LinearLayoutManager(this));
        rcvFavoritosMix.setLayoutManager(new LinearLayoutManager(this));
        rcvFavoritosRecientes.setLayoutManager(new LinearLayoutManager(this));
        rcvFavoritosCustom.setNestedScrollingEnabled(false);
        rvListPlaces.setNestedScrollingEnabled(false);
        rcvFavoritosMix.setNestedScrollingEnabled(false);
        rcvFavoritosRecientes.setNestedScrollingEnabled(false);

        viewSearchIcon.setOnClickListener(view -> viewSearchOpen());

        imbBack.setOnClickListener(view -> subResultActivityCanceled());

        try {
            initConfig();
        } catch (Exception e) {
            Log.e(TAG, "ERROR.initConfig " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Origin requests from clients that cannot edit favorites show the bottom options;
        // initConfig has already set the request type.
        if (ieCurrentProcessService == ProcesoSolicitarServicio.UBICAR_ORIGEN && !Client.canEditFavorites(context)) {
            cvBottomOptions.setVisibility(View.VISIBLE);
        }
        loadFavoritosAll();
        // The map view must get onCreate before getMapAsync; onMapReady follows later.
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);
        btnContinueInteres.setOnClickListener(this);
        btnListo.setOnClickListener(this);
        fabGuardarServicio.setOnClickListener(this);
        viewShowMap.setOnClickListener(this);
        btnPosicionActual.setOnClickListener(this);
        // Picker setup is guarded so that a failure only gets logged.
        try {
            stpPuntosInteres.setWrapSelectorWheel(false);
            stpPuntosInteres.setOnValueChangedListener(valueChangeListener);
        } catch (Exception e) {
            Log.e(TAG, "ERROR.initConfig " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns a color resource id, not a color, so callers resolve it with ContextCompat. Origin
     * uses the primary button color and every other type uses the secondary one.
     */
    private int getColorMarker() {
        switch (ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                return R.color.colorButtonPrimary;
            default:
                return R.color.colorButtonSecondary;

        }
    }

    /**
     * Reads the caller's point and request type, styles the screen for origin or destination,
     * prefills the field and wires its listeners. The point JSON is parsed twice, so beanPunto and
     * beanPuntoFROM are separate objects and changing one leaves the other as passed.
     */
    private void initConfig() {

        String beanPuntoJson = getIntent().getStringExtra("EXTRA_KEY_SEARCH_PUNTO");
        beanPuntoFROM = BeanMapper.fromJson(beanPuntoJson, BeanPunto.class);
        beanPunto = BeanMapper.fromJson(beanPuntoJson, BeanPunto.class);
        // A missing type extra makes the switch below throw NullPointerException; subSetControles
        // catches and logs it, and the rest of this method is skipped.
        ieCurrentProcessService = (ProcesoSolicitarServicio)
                getIntent().getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
        // Only UBICAR_ORIGEN and UBICAR_DESTINO are styled here; other types keep the layout
        // defaults for letter, icon, button and hint.
        switch (ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                // Clients with letter markers get A for origin; the others hide the letters and
                // show the origin icon.
                if (Client.usesLetterMarkers(context) || Client.usesLetterMarkersAlt(context)) {
                    txvLetter.setText("A");
                    txvLetterMarker.setText("A");
                } else {
                    txvLetter.setVisibility(View.GONE);
                    txvLetterMarker.setVisibility(View.GONE);
                    imgIcon.setImageResource(R.drawable.vector_ic_origen);
                    imgIconMarker.setImageResource(R.drawable.vector_ic_origen);
                }
                btnListo.setBackground(getDrawable(this, R.drawable.selector_btn_origen_v3));
                edtDireccion.setHint(pe.com.renlerel.R.string.mp_search_origen);
                break;
            case UBICAR_DESTINO:
                if (Client.usesLetterMarkers(context) || Client.usesLetterMarkersAlt(context)) {
                    txvLetter.setText("B");
                    txvLetterMarker.setText("B");
                } else {
                    txvLetter.setVisibility(View.GONE);
                    txvLetterMarker.setVisibility(View.GONE);
                    imgIcon.setImageResource(R.drawable.vector_ic_destino);
                    imgIconMarker.setImageResource(R.drawable.vector_ic_destino);
                }
                btnListo.setBackground(getDrawable(this, R.drawable.selector_btn_destino_v3));
                edtDireccion.setHint(pe.com.renlerel.R.string.mp_search_destino);
                break;
        }

        viewProgress.setSupportIndeterminateTintList(ContextCompat.getColorStateList(context, getColorMarker()));

        viewDireccionMarker.setCardBackgroundColor(ContextCompat.getColor(context, getColorMarker()));

        // The text is set before textWatcher is attached, so the prefilled address does not start
        // a search.
        String valueAddress = getIntent().getStringExtra("valueAddress");
        edtDireccion.setText(valueAddress);
        edtDireccion.addTextChangedListener(textWatcher);

        // The keyboard search action searches right away with the trimmed text, without the
        // minimum length or the delay.
        edtDireccion.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyboardHide();
                initSearch(edtDireccion.getText().toString().trim());
                return true;
            } else {
                return false;
            }
        });
        // The field's clear action empties the results list through setAdapterPlace.
        edtDireccion.setListener(() -> setAdapterPlace(new ArrayList<BeanPlaces>()));

        // The first touch focuses the field and puts the cursor at the end; returning false lets
        // the normal touch handling go on.
        edtDireccion.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!edtDireccion.hasFocus()) {
                    edtDireccion.requestFocus();
                    edtDireccion.setSelection(edtDireccion.getText().toString().length());
                }
            }
            return false;
        });
        // A click expands the sheet. With empty text it shows favorites instead of results, and
        // setting the same text again sends it through textWatcher and re-lays out the bottom
        // options.
        edtDireccion.setOnClickListener(view -> {
            mBottomSheetSearch.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (edtDireccion.getText().toString().trim().isEmpty()) {
                viewResultados.setVisibility(View.GONE);
                viewFavoritos.setVisibility(View.VISIBLE);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        edtDireccion.setText(edtDireccion.getText().toString());
                        cvBottomOptions.invalidate();
                        cvBottomOptions.requestLayout();
                    }
                });
            }
        });

        showKeyboard();
    }

    /**
     * Hides favorites and shows the spinner before the request; setAdapterPlace or the error path
     * hides the spinner again.
     */
    private void initSearch(String s) {
        viewFavoritos.setVisibility(View.GONE);
        loading(true, 0);
        subHttpGetPlaces(s);
    }

    /**
     * Reloads the three favorite lists from the local store; it runs at startup and after each
     * successful favorite change.
     */
    private void loadFavoritosAll() {
        loadFavoritosMix();
        loadFavoritosCustom();
        loadFavoritosRecientes();
    }

    /**
     * The adapter is created once, in edit mode when the client allows it; later calls only swap
     * in fresh data.
     */
    private void loadFavoritosCustom() {
        DaoMaestros maestros = new DaoMaestros(context);
        ArrayList<BeanFavorito> beanFavoritos = maestros.listFavoritosCustom();
        if (adapterPlacesFavoritoCustom == null) {
            AdapterPlacesFavorito.EnumFavorito enumFavorito;
            if (Client.canEditFavorites(context))
                enumFavorito = AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT;
            else
                enumFavorito = AdapterPlacesFavorito.EnumFavorito.FAVORITO;


            adapterPlacesFavoritoCustom = new AdapterPlacesFavorito(enumFavorito, beanFavoritos, context, this, this);
            rcvFavoritosCustom.setAdapter(adapterPlacesFavoritoCustom);
        } else {
            adapterPlacesFavoritoCustom.swap(beanFavoritos);
        }
    }

    private void loadFavoritosMix() {
        DaoMaestros maestros = new DaoMaestros(context);
        ArrayList<BeanFavorito> beanFavoritos = maestros.listFavoritosMix();
        if (adapterPlacesFavoritoMix == null) {
            AdapterPlacesFavorito.EnumFavorito enumFavorito;
            if (Client.canEditFavorites(context))
                enumFavorito = AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT;
            else
                enumFavorito = AdapterPlacesFavorito.EnumFavorito.FAVORITO;


            adapterPlacesFavoritoMix = new AdapterPlacesFavorito(enumFavorito, beanFavoritos, context, this, this);
            rcvFavoritosMix.setAdapter(adapterPlacesFavoritoMix);
        } else {
            adapterPlacesFavoritoMix.swap(beanFavoritos);
        }
    }

    /**
     * Recents are filtered by tipo, 0 for origin and 1 for every other type, matching what
     * subGuardarReciente stores.
     */
    private void loadFavoritosRecientes() {
        int tipo = ieCurrentProcessService == Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN ? 0 : 1;
        DaoRecientes daoRecientes = new DaoRecientes(context);
        ArrayList<BeanRecientes> recientes = daoRecientes.listByTipo(tipo, false);
        if (adapterPlacesFavoritoReciente == null) {
            adapterPlacesFavoritoReciente = new AdapterPlacesReciente(recientes, context, this);
            rcvFavoritosRecientes.setAdapter(adapterPlacesFavoritoReciente);
        } else {
            adapterPlacesFavoritoReciente.swap(recientes);
        }
    }

    /**
     * When loading ends, the results panel is shown only if the count is positive. For example, 0
     * results hides the panel and 5 shows it.
     */
    private void loading(boolean cargando, int cantidad) {
        if (cargando) {
            imbLoading.setVisibility(View.VISIBLE);
        } else {
            imbLoading.setVisibility(View.INVISIBLE);
            if (cantidad > 0)
                viewResultados.setVisibility(View.VISIBLE);
            else
                viewResultados.setVisibility(View.GONE);
        }
    }

    /**
     * A found address shows a white icon, border and text on the request type's color; not found
     * shows black on white.
     */
    private void markerColor(boolean direccionEncontrada) {
        if (direccionEncontrada) {
            imgIconMarker.setTint(pe.com.dorravio.core.R.color.md_white_1000);
            imgCircleMarker.setBorderColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.md_white_1000));
            txvDireccionMarker.setTextColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.md_white_1000));
            viewDireccionMarker.setCardBackgroundColor(ContextCompat.getColor(context, getColorMarker()));
        } else {
            imgIconMarker.setTint(pe.com.dorravio.core.R.color.md_black_1000);
            imgCircleMarker.setBorderColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.md_black_1000));
            txvDireccionMarker.setTextColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.md_black_1000));
            viewDireccionMarker.setCardBackgroundColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.md_white_1000));
        }
    }

    /**
     * Centers the camera at a fixed zoom of 17, either animated or at once. Any exception, such as
     * mMap still being null before the map is ready, is ignored.
     */
    private void moveMap(double latitude, double longitude, boolean flagAnim) {
        try {
            LatLng latLng = new LatLng(latitude, longitude);
            CameraPosition.Builder position = new CameraPosition.Builder().target(latLng).zoom(17f);
            if (flagAnim)
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position.build()));
            else
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position.build()));
        } catch (Exception e) {
        }

    }

    /**
     * Returns the first reply element, converted through a JSON round trip. The result is null for
     * a null or empty list or when the conversion throws.
     */
    private BeanPlaceLatLng readPlaceLatLng(List<Object> oList) {
        BeanPlaceLatLng beanPlaceLatLng = null;
        try {
            if (oList != null && oList.size() > 0) {
                for (Object o : oList) {
                    String jsonList = BeanMapper.toJson(o);
                    Log.i(getClass().getSimpleName(), "jsonList:" + jsonList);
                    beanPlaceLatLng = BeanMapper.fromJson(jsonList, BeanPlaceLatLng.class);
                    return beanPlaceLatLng;
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subFillListPLaces>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return beanPlaceLatLng;
    }

    /**
     * Converts each reply element through a JSON round trip. A null or empty list gives an empty
     * list, and an exception returns the places converted before it.
     */
    private ArrayList<BeanPlaces> readPlaces(List<Object> oList) {
        ArrayList<BeanPlaces> placesAux = new ArrayList<>();

        try {
            if (oList != null)
                if (oList.size() > 0) {
                    BeanPlaces places = null;
                    String jsonList = null;
                    for (Object o : oList) {
                        jsonList = BeanMapper.toJson(o);
                        Log.i(getClass().getSimpleName(), "jsonList:" + jsonList);
                        places = BeanMapper.fromJson(jsonList, BeanPlaces.class);
                        placesAux.add(places);
                    }
                }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subFillListPLaces>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return placesAux;
    }

    /**
     * Creates the results adapter once and swaps data afterwards. It re-enables searching and
     * hides the spinner, and the results panel shows only when the list has items.
     */
    private void setAdapterPlace(ArrayList<BeanPlaces> placesAux) {

        int size = placesAux.size();
        if (adapterPlaces == null) {
            adapterPlaces = new AdapterPlaces(placesAux, this, this);
            rvListPlaces.setAdapter(adapterPlaces);
        } else {

            adapterPlaces.swap(placesAux);
        }
        flagSearch = true;

        loading(false, size);
    }

    /**
     * Connects camera movement to the address label and the reverse-geocode flow.
     */
    private void setListenerCameraChange() {
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // During a zone snap the label stays visible. Otherwise, with the map showing, a
                // spinner replaces it until the next idle fills in an address.
                if (moviendoToMarker) {
                    txvDireccionMarker.setVisibility(View.VISIBLE);
                    viewProgress.setVisibility(View.GONE);
                } else if (mBottomSheetSearch.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    txvDireccionMarker.setVisibility(View.GONE);
                    viewProgress.setVisibility(View.VISIBLE);
                }
            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {

                // The idle that ends a zone snap only clears the flag, so the point chosen by
                // validateZonas is not overwritten by a geocode.
                if (moviendoToMarker) {
                    moviendoToMarker = false;
                } else {
                    // For origin requests the zone check runs first; when it takes the point from
                    // a zone, no geocoding follows.
                    if (ieCurrentProcessService == ProcesoSolicitarServicio.UBICAR_ORIGEN
                            && (actZonas == null || validateZonas(null))) {
                        // point already chosen from the zone's points of interest
                    } else {
                        CameraPosition position = mMap.getCameraPosition();
                        // Geocoding only runs with the map showing. The one idle that follows a
                        // list choice is consumed by FROM_ITEM and just restores the label.
                        if (position != null && mBottomSheetSearch.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            if (FROM_ITEM) {
                                FROM_ITEM = false;
                                viewProgress.setVisibility(View.GONE);
                                txvDireccionMarker.setVisibility(View.VISIBLE);
                            } else
                                subSeachPlaceCameraPosition(position);
                        }
                    }

                }
            }
        });


    }

    /**
     * Builds a place from the favorite's origin fields, including its route flag.
     */
    public BeanPlaces getBeanPlaces(BeanFavorito beanFavorito) {
        BeanPlaces place = new BeanPlaces();

        place.setLongitud(beanFavorito.getLongitudOrigen());
        place.setLatitud(beanFavorito.getLatitudOrigen());
        place.setNombre(beanFavorito.getNombreOrigen());
        place.setDescripcion(beanFavorito.getDescripcionOrigen());
        place.setRoute(beanFavorito.isRuta());

        return place;
    }

    /**
     * Makes a favorite the chosen point: it sets puntoInteres, writes the name into the field
     * (only with the map showing) and into the marker label, marks the address found, collapses
     * the peek and rebuilds beanPunto. The camera moves only when flagAnim is false; validateZonas
     * passes true.
     */
    private void setPuntoSeleccionado(BeanFavorito beanFavorito, boolean flagAnim, boolean isPointInterest) {
        puntoInteres = isPointInterest;
        BeanPlaces place = getBeanPlaces(beanFavorito);
        if (mBottomSheetSearch.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            edtDireccion.setText(place.getNombre());
        }
        txvDireccionMarker.setText(place.getNombre());
        markerColor(true);
        txvDireccionMarker.setVisibility(View.VISIBLE);
        viewProgress.setVisibility(View.GONE);
        mBottomSheetSearch.setPeekHeight(0);

        // A point with latitude or longitude exactly 0.0 counts as having no coordinates, so the
        // camera goes to the GPS position instead, while beanPunto still gets those zero
        // coordinates.
        if (place.getLatitud() != 0.0 && place.getLongitud() != 0.0) {
            if (!flagAnim) {
                moveMap(place.getLatitud(), place.getLongitud(), flagAnim);
            }
        } else {
            currentLocation();
        }
        beanPunto = new BeanPunto();
        beanPunto.setDireccion(place.getNombre());
        beanPunto.setDistrito(place.getDescripcion());
        beanPunto.setLongitud(place.getLongitud());
        beanPunto.setLatitud(place.getLatitud());
    }

    /**
     * Puts the cursor at the end, focuses the field and delivers a synthetic DPAD_CENTER key-up to
     * it, which the field handles like a confirm press.
     */
    private void showKeyboard() {
        edtDireccion.setSelection(edtDireccion.getText().toString().length());
        edtDireccion.requestFocus();

        edtDireccion.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * Snackbars are shown over the results list view.
     */
    private void showSnackBar(String message) {
        SDSnackBar.getInstance().show(this, rvListPlaces, message, 0);
    }

    /**
     * Handles the place search reply. Results fill the list. An empty reply shows a dialog whose
     * button clears the field and ends the activity with RESULT_CANCELED. An exception resets
     * flagSearch and the spinner so a later search can still run.
     */
    private void subFillListPLaces(long process) {
        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
            Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(beanGeneric) + "]");
            Log.e("devAqui", "subFillListPLaces: " + BeanMapper.toJson(beanGeneric));
            if (beanGeneric.getList().size() > 0) {
                ArrayList<BeanPlaces> placesAux = new ArrayList<>();
                if (beanGeneric.getList() != null) {
                    placesAux = readPlaces(beanGeneric.getList());
                }

                setAdapterPlace(placesAux);
            } else {
                imbLoading.setVisibility(View.INVISIBLE);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Ingresar una Ubicacion valida")
                        .setNegativeButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                edtDireccion.setText("");
                                subResultActivityCanceled();

                            }
                        });

                //Create the AlertDialog
                Dialog dialog = builder.create();
                builder.setCancelable(true);
                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION [" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
            flagSearch = true;
            loading(false, 0);
        }

    }

    /**
     * Stores beanPunto as a recent place only when a point exists and it came from a point of
     * interest, a search result flagged as one or a recent, with tipo 0 for origin and 1
     * otherwise.
     */
    private void subGuardarReciente() {

        if (beanPunto != null && puntoInteres) {
            beanPunto.setDefaults();
            BeanRecientes beanRecientes = new BeanRecientes();
            beanRecientes.setNombre(beanPunto.getDireccion());
            beanRecientes.setDescripcion(beanPunto.getDistrito());
            beanRecientes.setLatitud(beanPunto.getLatitud());
            beanRecientes.setLongitud(beanPunto.getLongitud());
            beanRecientes.setTipo(ieCurrentProcessService == Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN ? 0 : 1);
            DaoRecientes recientes = new DaoRecientes(context);
            recientes.saveRecent(beanRecientes);
        }

    }

    /**
     * Cancels any scheduled search, then sends a request only when no other search is in flight.
     * While one is pending, later calls are dropped. The query is sent with the current GPS
     * coordinates, and PROCESS_GET_PLACES routes the reply to subFillListPLaces.
     */
    private void subHttpGetPlaces(String isPlace) {

        try {
            timer.cancel();
            if (flagSearch) {
                flagSearch = false;

                // The analytics event names origin or destination, counting the reselect types in
                // each group.
                if (ieCurrentProcessService == ProcesoSolicitarServicio.UBICAR_ORIGEN
                        || ieCurrentProcessService == ProcesoSolicitarServicio.RESELECCIONAR_ORIGEN) {
                    ApplicationClass.logEvent3("Búsqueda de Direccion Origen");
                } else if (ieCurrentProcessService == ProcesoSolicitarServicio.UBICAR_DESTINO
                        || ieCurrentProcessService == ProcesoSolicitarServicio.RESELECCIONAR_DESTINO) {
                    ApplicationClass.logEvent3("Búsqueda de Direccion Destino");
                }

                Log.i(getClass().getSimpleName(), "INFO <subHttpGetPlaces> isPlace:" + isPlace);

                HashMap<String, String> params = new HashMap<>();
                params.put("q", isPlace);
                params.put("latitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLatitude()));
                params.put("longitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLongitude()));
                HttpGetPlaces httpConexion = new HttpGetPlaces(context, params, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_PLACES, false);
                httpConexion.execute();
            }
        } catch (Exception e) {

            Log.e(getClass().getSimpleName(), "ERROR <subHttpGetPlaces>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Hides the keyboard before finishing and returns an empty intent with RESULT_CANCELED.
     */
    private void subResultActivityCanceled() {
        keyboardHide();
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Saves the recent first, then returns the request type and beanPunto as JSON with RESULT_OK.
     * Exceptions are logged and the activity stays open.
     */
    private void subResultActivityOkNew() {
        try {
            subGuardarReciente();
            String jsonTracking = BeanMapper.toJson(beanPunto);
            Log.e("JSON", jsonTracking);
            Intent intent = new Intent();
            intent.putExtra("EXTRA_KEY_SEARCH_TYPE", ieCurrentProcessService);
            intent.putExtra("ExtraKeyResponseFavorite", jsonTracking);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Reverse-geocodes the camera target, with results going to onAsyncSearchAddressPlace. A task
     * still running is cancelled first so its older address cannot arrive after the new one; every
     * branch starts a fresh task.
     */
    private void subSeachPlaceCameraPosition(CameraPosition position) {

        LatLng latLng = position.target;
        BeanLocationPlaces locationPlaces = new BeanLocationPlaces(latLng.latitude, latLng.longitude);

        try {
            if (asyncSearchAddressPlacePre == null) {
                asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, onAsyncSearchAddressPlace, locationPlaces);
                asyncSearchAddressPlacePre.execute(position);
            } else {
                if (asyncSearchAddressPlacePre.getStatus() == CoroutineAsyncTask.Status.RUNNING) {
                    asyncSearchAddressPlacePre.cancel(true);
                    asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, onAsyncSearchAddressPlace, locationPlaces);
                    asyncSearchAddressPlacePre.execute(position);
                } else {
                    asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, onAsyncSearchAddressPlace, locationPlaces);
                    asyncSearchAddressPlacePre.execute(position);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Switches to the map. The floating button is shown, textWatcher is detached so text changes
     * no longer search, and the keyboard is hidden. The sheet collapses with 0 peek and the title
     * replaces the search 200 ms later.
     */
    private void viewSearchClose() {
        fabGuardarServicio.setVisibility(View.VISIBLE);
        edtDireccion.removeTextChangedListener(textWatcher);
        keyboardHide();
        if (ieCurrentProcessService == ProcesoSolicitarServicio.UBICAR_ORIGEN) {
            cvBottomOptions.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomSheetSearch.setPeekHeight(0);
                mBottomSheetSearch.setState(BottomSheetBehavior.STATE_COLLAPSED);
                viewTitle.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.GONE);
                viewSearchIcon.setVisibility(View.VISIBLE);
            }
        }, 200);

    }

    /**
     * Switches back to searching: the watcher is reattached, the results are cleared, the sheet
     * expands and the cursor goes to the end of the text.
     */
    private void viewSearchOpen() {
        if (ieCurrentProcessService == ProcesoSolicitarServicio.UBICAR_ORIGEN && !Client.canEditFavorites(context)) {
            cvBottomOptions.setVisibility(View.VISIBLE);
        }
        fabGuardarServicio.setVisibility(View.GONE);
        edtDireccion.addTextChangedListener(textWatcher);
        setAdapterPlace(new ArrayList<BeanPlaces>());
        viewTitle.setVisibility(View.GONE);
        viewSearch.setVisibility(View.VISIBLE);
        viewSearchIcon.setVisibility(View.GONE);

        mBottomSheetSearch.setState(BottomSheetBehavior.STATE_EXPANDED);

        edtDireccion.setSelection(edtDireccion.getText().toString().length());
        edtDireccion.requestFocus();

    }

    /**
     * The panel's alpha tells whether it is showing: it slides in only when not fully opaque and
     * slides out only when it is, each with a 200 ms animation.
     */
    private void viewZonasInteres(boolean mostrar) {
        if (mostrar) {
            if (viewPuntosInteres.getAlpha() != 1) {
                YoYo.with(Techniques.SlideInUp)
                        .duration(200)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(viewPuntosInteres);
            }
        } else {
            if (viewPuntosInteres.getAlpha() == 1) {
                YoYo.with(Techniques.SlideOutDown)
                        .duration(200)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(viewPuntosInteres);
            }
        }
    }

    /**
     * Tries to take the point from the current zone's points of interest and returns true when it
     * does. Without initialized zones the panel is hidden and the result is false. Without a
     * current zone, or with no nearby point when no marker was given, it returns false and the
     * panel is left as it is. A given marker supplies the position, its snippet as address and the
     * zone description.
     */
    private boolean validateZonas(Marker mMarker) {
        Log.e("TAG_ZONAS", "validateZonas");
        if (actZonas.zonasInit()) {
            BeanZona beanZona = actZonas.getZonaActual();
            if (beanZona != null) {
                beanZona.setDefaults();
                BeanLocationPlaces puntoCercaDelMarker;
                if (mMarker == null) {
                    puntoCercaDelMarker = actZonas.zoomPuntoCercano();
                    if (puntoCercaDelMarker == null) return false;
                } else {
                    puntoCercaDelMarker = new BeanLocationPlaces(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
                    puntoCercaDelMarker.setmAddressDesc(beanZona.getDescripcion());
                    puntoCercaDelMarker.setmAddress(mMarker.getSnippet());

                }

                LatLng latLng = new LatLng(puntoCercaDelMarker.getLatitude(), puntoCercaDelMarker.getLongitude());
                actZonas.pintarMarker(latLng);

                BeanFavorito favorito = new BeanFavorito();
                favorito.setLatitudOrigen(puntoCercaDelMarker.getLatitude());
                favorito.setLongitudOrigen(puntoCercaDelMarker.getLongitude());
                favorito.setNombreOrigen(puntoCercaDelMarker.getAddress());
                favorito.setDescripcionOrigen(puntoCercaDelMarker.getAddressDesc());

                // Selected with flagAnim true, so setPuntoSeleccionado does not move the camera.
                // moviendoToMarker then makes the next camera idle leave this point alone.
                setPuntoSeleccionado(favorito, true, true);
                moviendoToMarker = true;
                // Inside the same zone, the picker already holds its points and only the selection
                // moves.
                if (actZonas.sigueDentroDeLaZona()
                ) {
                    ArrayList<BeanZonaPuntoInteres> puntoInteres = actZonas.getZonaActualPuntos();
                    int positionDefault = 0;
                    BeanZonaPuntoInteres currentPuntoCercano;
                    for (int j = 0; j < puntoInteres.size(); j++) {
                        currentPuntoCercano = puntoInteres.get(j);
                        // Matches by exact double equality; if no point matches, the picker stays
                        // on index 0.
                        if (currentPuntoCercano.getLatitud() == puntoCercaDelMarker.getLatitude()
                                && currentPuntoCercano.getLongitud() == puntoCercaDelMarker.getLongitude()) {
                            positionDefault = j;
                            break;
                        }
                    }
                    stpPuntosInteres.setValue(positionDefault);

                    return true;
                } else {
                    // A new zone relabels the panel and reloads the picker. A zone with no points
                    // returns false, although the point above was already selected.
                    asbc_txvZona.setText(beanZona.getDescripcion());
                    ArrayList<BeanZonaPuntoInteres> puntoInteres = actZonas.getZonaActualPuntos();
                    if (puntoInteres.isEmpty()) return false;
                    int positionDefault = 0;
                    BeanZonaPuntoInteres currentPuntoCercano;
                    for (int j = 0; j < puntoInteres.size(); j++) {
                        currentPuntoCercano = puntoInteres.get(j);
                        if (currentPuntoCercano.getLatitud() == puntoCercaDelMarker.getLatitude()
                                && currentPuntoCercano.getLongitud() == puntoCercaDelMarker.getLongitude()) {
                            positionDefault = j;
                            break;
                        }
                    }
                    // The second argument to updateContents is true when the picker already showed
                    // values.
                    boolean isNull = stpPuntosInteres.getDisplayedValues().isEmpty();
                    stpPuntosInteres.updateContents(puntoInteres, !isNull);
                    // The maximum is the last index; for example, 3 points allow values 0 to 2.
                    stpPuntosInteres.setMaxValue(puntoInteres.size() - 1);
                    stpPuntosInteres.setValue(positionDefault);

                    viewZonasInteres(true);
                    return true;
                }

            }

        } else {
            viewZonasInteres(false);
        }
        return false;
    }

    /**
     * Starts a search after typing stops. For example, with a minimum of 3 letters, "av" schedules
     * nothing, "ave" schedules a search after busquedaDelay, and typing "n" before it fires
     * cancels it and schedules "aven" instead.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change cancels the pending search and shows results for non-blank text or
            // favorites for blank text.
            if (timer != null) timer.cancel();
            if (edtDireccion.getText().toString().trim().length() > 0) {
                viewFavoritos.setVisibility(View.GONE);
                viewResultados.setVisibility(View.VISIBLE);
            } else {
                viewResultados.setVisibility(View.GONE);
                viewFavoritos.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The untrimmed length decides scheduling, and the UI-thread check below requires the
            // trimmed text to reach the minimum too, so "ab " (with a trailing space) schedules
            // but does not search.
            if (s.length() >= cantidadLetras) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer runs on a background thread, so the search is moved to the UI
                        // thread and reads the field's current text.
                        runOnUiThread(() -> {
                            String placeAutoCompleteTxt = edtDireccion.getText().toString();
                            if (placeAutoCompleteTxt.trim().length() >= cantidadLetras)
                                initSearch(placeAutoCompleteTxt);
                        });
                    }
                }, busquedaDelay);
            }
        }
    };

}
