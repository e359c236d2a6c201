/*
 * Lets the user move the pickup point of an existing service on a map and, when it has moved, asks
 * the server for a new fare before passing the updated service on. The service detail and fare
 * arrive as JSON extras, and a second parse of the service keeps the starting values to compare
 * against. Each time the camera comes to rest, its target is either snapped to the nearest point
 * of interest of the zone it falls in, through zoneManager, or reverse geocoded.
 * updateOriginAddress then writes the resulting place into servicioDetail. Confirming compares the
 * origin with the starting one, and a change leads through requestPrice, subAccDesMensaje and
 * onTarifaReceived to checkTotalAndProceed, which either shows the new amount or goes straight to
 * finishWithResult. The flags cameraMovingByCode, clicksEnabled and skipNextAddressUpdate, and the
 * visibility of the fare panel, decide whether the camera and click handlers act at all.
 */
package com.belrofen.taxi.activity.a388;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrofen.taxi.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActZonas2;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.MarkerBitmapFactory;
import pe.com.renlerel.util.SearchType;
import pe.com.renlerel.view.NumberPickerView;

public class ActServiceDetailOrigin extends SDMapActivity implements View.OnClickListener,
        OnMapReadyCallback {

    /**
     * Views are bound by the SDBindView annotation from the layout set in subSetControles, so none
     * of them can be used before setContentView has run.
     */
    @SDBindView(R.id.asbc_mapView) SDMapView mapView;
    @SDBindView(R.id.asd3_viewMarker) View markerView;
    @SDBindView(R.id.asbc_btnContinuar) Button confirmButton;
    @SDBindView(R.id.pre_serv_imb_posicion_actual) FloatingActionButton locationFab;
    @SDBindView(R.id.asdo_txvMonto) TextView amountText;
    @SDBindView(R.id.asdo_viewBottom) View bottomView;
    @SDBindView(R.id.asdo_viewBottomTarifa) View fareView;
    @SDBindView(R.id.asdo_viewBottomDirecciones) View addressesView;
    @SDBindView(R.id.asdo_viewBottomConsultando) View loadingView;
    @SDBindView(R.id.asbc_btnContinuar2) View continueButton;
    @SDBindView(R.id.asp_edtDireccionMarker)  TextView addressText;
    @SDBindView(R.id.asbc_stpPuntosInteres2) NumberPickerView interestPicker;
    @SDBindView(R.id.asc_viewPuntosInteres) View interestPointsView;
    @SDBindView(R.id.viewBelowMapMin) View belowMapMinView;
    @SDBindView(R.id.viewBelowMapFull) View belowMapFullView;
    @SDBindView(R.id.asbc_txvZona) TextView zoneText;
    @SDBindView(R.id.asd3o_imbBack) View backButton;
    @SDBindView(R.id.pre_serv_viewBusquedaOrigen) View searchOriginView;
    @SDBindView(R.id.aspn_viewProgress) MaterialProgressBar progressBar;

    /**
     * tarifaService is the fare received at start, and tarifaResult is the fare returned by the
     * price request; finishWithResult prefers tarifaResult when it is set.
     */
    private BeanTarifa tarifaService;
    private BeanTarifa tarifaResult;
    /**
     * servicioDetail is edited as the origin moves, while servicioDetailOriginal keeps the values
     * from the intent so that onConfirmClicked and checkTotalAndProceed can detect a change.
     */
    private BeanServicioDet servicioDetail, servicioDetailOriginal;
    public GoogleMap map;
    private LatLng lastCameraPosition;
    private LatLng previousCameraPosition;
    private SDDialogBottomSheet progressDialog;
    /**
     * codeFare is the request code passed to WSServiciosCliente, and subAccDesMensaje matches on
     * it to route the price response.
     */
    private final int codeFare = 3, codeNone = 0, codeOrigin=1;
    private int zoomLevel = 17;
    private ActZonas2 zoneManager = null;
    /**
     * Starts true so that the first call to updateOriginAddress only clears it and leaves the
     * origin untouched.
     */
    private boolean skipNextAddressUpdate = true;
    /**
     * Set to false on the first location update that arrives after the map exists, so the camera
     * is positioned on the service origin only once.
     */
    private boolean firstLocationPending = true;
    /**
     * Turned off while the place search screen is open and back on in onActivityResult, so
     * repeated taps cannot open it twice.
     */
    private boolean clicksEnabled = true;
    /**
     * Set after a search result moves the camera, so the next camera idle is consumed without
     * snapping or geocoding the new target.
     */
    private boolean cameraMovingByCode = false;
    private Boolean permissionResult = null;
    private AsyncSearchAddressPlacePre geocodeTask;

    @Override
    protected void subSetControles()
    {
        // The layout must be set first, because the bound views used by initViews and the calls
        // below come from it.
        setContentView(R.layout.activity_service_detail_388_origin);

        locationFab.hide();
        initViews();

        // Only builds the GPS dialog; updateProgressDialog shows or dismisses it later and needs
        // it to be non-null.
        showGpsDisabledDialog();


        // The zone manager loads the zones and their points of interest that onCameraIdle later
        // uses for snapping.
        zoneManager = new ActZonas2(this.context);
        zoneManager._subCargarDatos();

        // With wrapping off, scrolling past the first or last point of interest stops at the ends
        // instead of cycling.
        interestPicker.setWrapSelectorWheel(false);
        interestPicker.setOnValueChangeListenerInScrolling((picker, oldVal, newVal)
                -> onInterestValueChanged(picker, oldVal, newVal));
    }

    @Override
    protected void onResume()
    {
        Log.e(getClass().getSimpleName(), "onResume");
        super.onResume();

        // MapView needs the activity's lifecycle calls forwarded by hand, here and in onPause and
        // onDestroy.
        mapView.onResume();
        startLocation();
        Util.checkPlayServices(this);
    }

    @Override
    protected void onPause()
    {
        mapView.onPause();
        stopLocation();
        pauseHandler();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Called once getMapAsync in initViews completes; until then map is null, and the methods that
     * use it either catch the error or are not reached.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mapView.initialize(googleMap);
        MapsInitializer.initialize(this.context);

        this.map = googleMap;
        // Rotation, tilt, the compass and the map toolbar are switched off, and the built-in
        // my-location button is hidden because locationFab takes its place.
        this.map.setMapStyle(SDUtilMap.getMapStyle(this.context));
        this.map.setBuildingsEnabled(true);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        this.map.getUiSettings().setCompassEnabled(false);
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.getUiSettings().setTiltGesturesEnabled(false);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.setMyLocationEnabled(true);

        // The map is available from here on, so the collapsed panel padding can be applied to it.
        setBottomPanelExpanded(false);

        this.bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (bottomView.getViewTreeObserver().isAlive())
                {
                    int height = bottomView.getHeight();
                }
                else
                {
                    Log.e("KEY_", "%%%%%%%%%%");
                }
            }
        });

        // The listeners are registered last, so no camera callback runs before the map style and
        // settings are in place.
        this.map.setOnCameraMoveStartedListener(this::onCameraMoveStarted);
        this.map.setOnCameraIdleListener(this::onCameraIdle);
    }

    private void onCameraMoveStarted(int reason)
    {
        Log.e("MAPS", "setOnCameraMoveStartedListener");
        // While the new fare is shown the map is frozen, so camera events are ignored.
        if (fareView.getVisibility() == View.VISIBLE) return;
        if (cameraMovingByCode) return;

        progressBar.setIndeterminate(true);

        // locationFab appears only when the user drags the map, not when the code animates the
        // camera.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        {
            locationFab.show();
        }
    }

    // Snaps the origin to the zone's points of interest, or geocodes the camera target outside any zone
    private void onCameraIdle()
    {
        Log.e("MAPS", "setOnCameraIdleListener");
        if (fareView.getVisibility() == View.VISIBLE) return;

        // A camera move made by onActivityResult ends here: the flag is reset and the searched
        // place is kept as chosen instead of being snapped or geocoded again.
        if (cameraMovingByCode)
        {
            cameraMovingByCode = false;
            return;
        }

        CameraPosition newPosition = map.getCameraPosition();
        if (newPosition == null) { return; }

        // The last two targets are kept so that an idle at exactly the same coordinates as the
        // previous one is ignored.
        previousCameraPosition = lastCameraPosition;
        lastCameraPosition = newPosition.target;

        if (previousCameraPosition != null &&
                lastCameraPosition.latitude == previousCameraPosition.latitude &&
                lastCameraPosition.longitude == previousCameraPosition.longitude)
        {
            return;
        }

        Log.e("MAPS", "ultimaPosicionLatLng " + lastCameraPosition.latitude + "," + lastCameraPosition.longitude);

        // A target with a zero latitude or a zero longitude is treated as having no position and
        // is skipped.
        if (lastCameraPosition.latitude != 0 && lastCameraPosition.longitude != 0)
        {
            BeanZona beanZone = zoneManager._subEstaDentroDeunaZona(lastCameraPosition);
            if (beanZone != null)
            {
                // Still in the zone already drawn: only the picker selection, the camera and the
                // origin are updated, and the polyline and picker items are reused.
                if (zoneManager._subSigueEnLaMismaZona(beanZone))
                {
                    BeanZonaPuntoInteres zonaPuntoInteres = zoneManager._subMarkerCercanos(beanZone, lastCameraPosition);
                    ArrayList<BeanZonaPuntoInteres> pdis = zoneManager.getZonaActualPuntos(beanZone.getIdZona());
                    int index = 0;
                    // Finds the nearest point's position in the zone list by exact coordinate
                    // match; if none matches, index stays 0 and the first item is selected.
                    for (int i = 0; i < pdis.size(); i++)
                    {
                        BeanZonaPuntoInteres pi = pdis.get(i);
                        if (pi.getLatitud() == zonaPuntoInteres.getLatitud() && pi.getLongitud() == zonaPuntoInteres.getLongitud())
                        {
                            index = i;
                            break;
                        }
                    }

                    interestPicker.setValue(index);
                    LatLng latLng = new LatLng(zonaPuntoInteres.getLatitud(), zonaPuntoInteres.getLongitud());
                    CameraPosition camera = new CameraPosition.Builder().target(latLng).zoom(newPosition.zoom).build();
                    // Moves the camera onto the snapped point over 300 ms and keeps the user's
                    // zoom.
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(camera), 300, null);

                    BeanLocationPlaces beanPlace = new BeanLocationPlaces(zonaPuntoInteres.getLatitud(), zonaPuntoInteres.getLongitud());
                    beanPlace.setmAddressDesc(beanZone.getDescripcion());
                    beanPlace.setmAddress(zonaPuntoInteres.getDescripcion());

                    updateOriginAddress(beanPlace, true);

                } else {
                    // Entering a new zone: the map is cleared, that zone's outline is drawn and
                    // the picker is refilled with its points of interest.
                    map.clear();
                    zoneManager._subCargarZonaPolyline(map, beanZone.getIdZona());
                    BeanZonaPuntoInteres zonaPuntoInteres = zoneManager._subMarkerCercanos(beanZone, lastCameraPosition);
                    zoneText.setText(beanZone.getDescripcion());
                    final ArrayList<BeanZonaPuntoInteres> pdis = zoneManager.getZonaActualPuntos(beanZone.getIdZona());

                    // A zone with no points of interest leaves the panel and the origin unchanged.
                    if (!pdis.isEmpty()) {
                        int index = 0;
                        for (int i = 0; i < pdis.size(); i++) {
                            BeanZonaPuntoInteres pi = pdis.get(i);
                            if (pi.getLatitud() == zonaPuntoInteres.getLatitud() && pi.getLongitud() == zonaPuntoInteres.getLongitud())
                            {
                                index = i;
                                break;
                            }
                        }

                        // Whether the picker already held items is passed to setItems along with
                        // the new list.
                        final boolean hasItems = !interestPicker.getDisplayedValues().isEmpty();
                        interestPicker.setItems(pdis, hasItems);
                        // The picker range runs from 0 to size - 1, so for 4 points the values are
                        // 0 to 3.
                        interestPicker.setMaxValue(pdis.size() - 1);
                        interestPicker.setValue(index);
                        setBottomPanelExpanded(true);
                        final BeanZonaPuntoInteres pdi = zonaPuntoInteres;
                        // The move to the marker waits 100 ms after the panel has expanded and
                        // changed the map padding.
                        new Handler().postDelayed(new Runnable()
                        {
                            public void run() {
                                zoneManager._subMoverMapaAlMarker(map, pdi);
                            }
                        }, 100);
                        BeanLocationPlaces beanPlace = new BeanLocationPlaces(pdi.getLatitud(), pdi.getLongitud());
                        beanPlace.setmAddressDesc(beanZone.getDescripcion());
                        beanPlace.setmAddress(pdi.getDescripcion());

                        updateOriginAddress(beanPlace, true);
                    }
                }
            } else {
                // Outside every zone the panel collapses and the target's address is looked up;
                // the result arrives later through onInterestAddressSelected.
                setBottomPanelExpanded(false);
                map.clear();
                reverseGeocodeCamera(newPosition);
                LatLng latLng = new LatLng(lastCameraPosition.latitude, lastCameraPosition.longitude);
                CameraPosition camera = new CameraPosition.Builder().target(latLng).zoom(newPosition.zoom).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
            }
        }
    }

    /**
     * Shows the points-of-interest panel and the matching spacer when expanded. The map's bottom
     * padding is set to the full or minimal dimension, which shifts the map's visual centre above
     * the panel.
     */
    private void setBottomPanelExpanded(boolean expanded)
    {
        int bottom = 0;
        if (expanded)
        {
            interestPointsView.setVisibility(View.VISIBLE);
            belowMapMinView.setVisibility(View.GONE);
            belowMapFullView.setVisibility(View.VISIBLE);
            bottom = (int)getResources().getDimension(R.dimen.map_origin_bottom_full);
        }
        else
        {
            interestPointsView.setVisibility(View.GONE);
            belowMapMinView.setVisibility(View.VISIBLE);
            belowMapFullView.setVisibility(View.GONE);
            bottom = (int)getResources().getDimension(R.dimen.map_origin_bottom);
        }

        // map must already be ready, which holds because this is first called from onMapReady.
        map.setPadding(0, 0, 0, bottom);
    }

    /**
     * Callback of the reverse geocoding task; a place found this way is shown in the compact
     * style, with the address in zoneText and addressText hidden.
     */
    private void onInterestAddressSelected(BeanLocationPlaces beanPlace)
    {
        updateOriginAddress(beanPlace, false);
    }

    /**
     * Scrolling the picker only moves the map to the chosen point of interest; servicioDetail is
     * not changed here.
     */
    private void onInterestValueChanged(NumberPickerView picker, int oldValue, int newValue)
    {
        Log.e("onValueChange", "onValueChange  oldVal = " + oldValue + " - newVal = " + newValue);
        BeanZonaPuntoInteres pdi = (BeanZonaPuntoInteres) picker.getContentByCurrValue();
        zoneManager._subMoverMapaAlMarker(map, pdi);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the place search screen is open.
        if (!clicksEnabled) return;

        if (view == locationFab) {
            locationFab.hide();
            animateToCurrentLocation();
        } else if (view == confirmButton) {
            onConfirmClicked();
        } else if (view == searchOriginView) {
            openSearchPlace("", SearchType.UBICAR_ORIGEN);
        } else if (view == backButton) {
            onBackPressed();
        } else if (view == continueButton) {
            // Continues after the new fare has been shown and opens the detail screen with the
            // updated service and fare.
            finishWithResult(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The same JSON is parsed twice, once into the working copy and once into the baseline
            // used for comparisons.
            String serviceStr = extras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            this.servicioDetail = BeanMapper.fromJson(serviceStr, BeanServicioDet.class);
            this.servicioDetailOriginal = BeanMapper.fromJson(serviceStr, BeanServicioDet.class);
            this.tarifaService = BeanMapper.fromJson(
                    extras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA"),
                    BeanTarifa.class);
            // Without a service there is nothing to edit, so the screen closes at once.
            if (this.servicioDetail == null) { finish(); return; }
            zoneText.setText(servicioDetail.getMOrigen().getDireccion());
        }

        // Location updates are configured here; the camera is first placed on the service origin
        // when the first fix arrives after the map is ready.
        configureLocationRequest();
        addGpsListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        assistant.onPermissionsUpdated(requestCode, grantResults);
    }

    @Override
    public void onNewLocationAvailable(Location location) {
        if (location == null) { return; }

        // If the map is not ready yet, the flag stays set and a later update does the first
        // positioning.
        if (firstLocationPending && map != null)
        {
            firstLocationPending = false;

            moveCameraToOrigin();
            // The same camera move is repeated 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveCameraToOrigin();
                }
            }, 200);
        }
    }

    @Override
    public void onFallBackToSystemSettings(final View.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        // Calls listener1 at once by attaching it to a throwaway view and clicking it; listener2
        // is not used.
        View someButton = new View(this.context);
        someButton.setOnClickListener(listener1);
        someButton.performClick();
    }

    @Override
    public void onNeedLocationPermission() {
        Log.e("SDMapActivity", "onNeedLocationPermission");
        requestAndPossiblyExplainLocationPermission();
    }

    @Override
    public void onExplainLocationPermission() {
        requestLocationPermission();
    }

    /**
     * Both a required settings change and a GPS state change refresh the GPS dialog.
     */
    @Override
    public void onNeedLocationSettingsChange() {
        updateProgressDialog();
    }

    @Override
    protected void changeGPSState() {
        updateProgressDialog();
    }

    @Override
    public void onError(LocationAssistant_v2.ErrorType locationResult, String error) {
        SDToast.show(this.context, error);
    }

    /**
     * Shows the GPS dialog while location is off and dismisses it once location is on; calling it
     * repeatedly in either state has no further effect.
     */
    private void updateProgressDialog() {
        if (!isLocationEnabled()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void subAccDesMensaje(long requestId)
    {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + requestId + "]");

        // Handles HTTP results by outcome, then by request code; only the fare request (codeFare)
        // gets handling.
        switch (getIdHttpResultado(requestId))
        {
            case OK_MSG:
            case OK_NOMSG:

                switch (getHttpConexion(requestId).getRequestCode())
                {
                    case codeFare: {
                        // On success the connection's tag holds the parsed fare; a missing tag
                        // reaches onTarifaReceived as null, which shows a toast.
                        BeanTarifa beanTarifa = getHttpConexion(requestId).getTag() != null ?
                                (BeanTarifa) getHttpConexion(requestId).getTag() : null;
                        onTarifaReceived(beanTarifa);
                    }
                    break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(requestId).getRequestCode())
                {
                    case codeFare: {
                        // An error without a message offers a retry dialog that sends the price
                        // request again.
                        showRetryFareDialog(requestId);
                    }
                    break;
                }
                break;
            case ERROR_MSG:
                getHttpConexion(requestId).getRequestCode();
                break;
            default:
                break;
        }
    }

    private void configureLocationRequest()
    {
        LocationAssistant_v2.AssistantConf locationRequestBuilder = new LocationAssistant_v2.AssistantConf();
        // Passive accuracy, an update every 5000 ms, an automatic permission request and an
        // automatic start.
        locationRequestBuilder.setAccuracy(LocationAssistant_v2.Accuracy.PASSIVE);
        locationRequestBuilder.setUpdateInterval(5000);
        locationRequestBuilder.setAutoRequestPermission(true);
        locationRequestBuilder.setAutoStart(true);
        initLocation(locationRequestBuilder);
    }

    /**
     * Splits on single spaces, and with at least three words whose second-to-last is exactly "a"
     * and whose last contains "-", keeps only the words before those two. For example, "Av Sol 120
     * a 501-545" becomes "Av Sol 120". A shorter address, or any other ending, is returned
     * unchanged.
     */
    private String cleanAddress(String address) {
        String[] direcciones = address.split(" ");
        if (direcciones.length >= 3) {
            String direccion = direcciones[direcciones.length - 1];
            String a = direcciones[direcciones.length - 2].trim();
            if (a.equals("a") && direccion.contains("-")) {// drops a trailing number range such as "a 501-545"
                String res = "";
                for (int i = 0; i < direcciones.length - 2; i++) {
                    res = res.isEmpty() ? direcciones[i] : String.format("%s %s", res, direcciones[i]);
                }
                return res;
            }
        }

        return address;
    }

    /**
     * Places the camera on the service origin at zoomLevel, without animation; an error, such as a
     * map or origin that is not ready, is only printed.
     */
    private void moveCameraToOrigin()
    {
        Location location = getBestLocation();
        try {
            LatLng latLng = new LatLng(servicioDetail.getMOrigen().getLatitud(), servicioDetail.getMOrigen().getLongitud());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoomLevel).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initViews()
    {
        // The intent extras serve as the MapView's saved state; getMapAsync leads to onMapReady.
        mapView.onCreate(getIntent().getExtras());
        mapView.getMapAsync(this);

        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.locationFab.setOnClickListener(this);
        this.searchOriginView.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);

        // The result of UtilClient.isSupportedClient decides whether the status bar is dark.
        permissionResult = UtilClient.isSupportedClient(this);
        setStatusBarDark(permissionResult);
    }

    /**
     * Copies the nested origin point into the flat origin fields of the service; requestPrice
     * reads those flat fields for its marker, so this has to run first.
     */
    private void copyOriginToService()
    {
        BeanPunto betaPunto = servicioDetail.getMOrigen();
        servicioDetail.setDirOrigen(betaPunto.getDireccion());
        servicioDetail.setDirOrigenDistrito(betaPunto.getDistrito());
        servicioDetail.setOrigenLatitud(betaPunto.getLatitud());
        servicioDetail.setOrigenLongitud(betaPunto.getLongitud());
    }

    /**
     * Draws the origin as a marker whose icon is the custom_marker_from_xml layout rendered to a
     * bitmap.
     */
    private Marker addOriginMarker(LatLng position) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View size_marker_origen = inflater.inflate(R.layout.custom_marker_from_xml, null);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.fromView(this, size_marker_origen)));
        return this.map.addMarker(markerOptions);
    }

    private void onConfirmClicked()
    {
        // The coordinates are compared exactly, so any move at all, however small, counts as a
        // change and triggers a new price request.
        boolean coordsEquals = servicioDetail.getMOrigen().getLatitud() == servicioDetailOriginal.getMOrigen().getLatitud()
                && servicioDetail.getMOrigen().getLongitud() == servicioDetailOriginal.getMOrigen().getLongitud();

        if (!coordsEquals)
        {
            copyOriginToService();
            requestPrice();
        } else {
            // With the origin unchanged, the screen closes with RESULT_OK and no new fare is
            // requested.
            finishWithResult(false);
        }
    }

    private void showGpsDisabledDialog()
    {
        progressDialog = new SDDialogBottomSheet(this.context,
                getString(R.string.sd_msg_gps_deshabilitado_habilitar));
        // The dialog's button opens the location settings flow through changeLocationSettings.
        progressDialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener()
        {
            @Override
            public void onClick(View view) { ActServiceDetailOrigin.this.changeLocationSettings(); }
        });
    }

    private void showRetryFareDialog(long requestId)
    {
        // The fare attached to the failed request provides the message shown in the retry sheet.
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(requestId).getTag();
        SDDialog.showBottomSheetWithListener(this.context, beanTarifa.getResultado(), new View.OnClickListener()
        {
            @Override
            public void onClick(View view) { retryRequestPrice(); }
        });
    }

    private void finishWithResult(boolean openNextActivity)
    {
        // A fare from the price request replaces the one received at start.
        if (tarifaResult != null) { tarifaService = tarifaResult; }

        if (openNextActivity)
        {
            // With openNextActivity, the existing ActServiceDetail388 is finished and a new one is
            // started with the updated detail and fare. ActServiceDetail388.currentActivity is
            // null once that screen is destroyed.
            if (ActServiceDetail388.currentActivity != null) ActServiceDetail388.currentActivity.finish();

            Intent intent = new Intent(this, ActServiceDetail388.class);
            String json_detail = BeanMapper.toJson(servicioDetail);
            String json_fare = BeanMapper.toJson(tarifaService);

            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", json_detail);
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", json_fare);
            // A fixed marker extra is passed to the detail screen along with the service and fare
            // JSON.
            intent.putExtra("KEY_EXTRA_DETAIL_SERVICE_PEDIR", "GO_PERRO");
            startActivity(intent);

        } else {
            // Without a new detail screen, the caller receives RESULT_OK with an empty intent.
            setResult(RESULT_OK, new Intent());
        }

        this.finish();
    }

    /**
     * Compares the total with the starting one. If it differs, the map is frozen and the new
     * amount is shown with two decimals after the currency string, waiting for continueButton. If
     * it matches, the screen moves on directly.
     */
    private void checkTotalAndProceed()
    {
        boolean totalChanged = servicioDetail.getTotalServicio() != servicioDetailOriginal.getTotalServicio();

        if ( totalChanged)
        {
            // Gestures are turned off on both the MapView wrapper and the map itself so the origin
            // cannot move while the fare is shown.
            mapView.disableGestures();
            map.getUiSettings().setAllGesturesEnabled(false);

            String local_pe = this.getResources().getString(R.string.ms_money);
            loadingView.setVisibility(View.GONE);
            fareView.setVisibility(View.VISIBLE);
            amountText.setText(String.format("%s %s", local_pe,
                    Utilitario.formatDecimal(servicioDetail.getTotalServicio(), 2)));

        } else {
            finishWithResult(true);
        }
    }

    private void onTarifaReceived(BeanTarifa beanTarifa)
    {
        if (beanTarifa != null)
        {
            tarifaResult = beanTarifa;
            Log.d("BeanTarifa", BeanMapper.toJson(beanTarifa));

            // Service types 5 and 70 get a total of 0, and every other type gets the fare amount
            // before discount; with a starting total of 0, types 5 and 70 therefore never show the
            // fare panel.
            if ((servicioDetail.getTipoServicio() == 5 ||
                    servicioDetail.getTipoServicio() == 70)) {
                servicioDetail.setTotalServicio(0);
            } else {
                servicioDetail.setTotalServicio(beanTarifa.getMontoSinDescuento());
            }

            checkTotalAndProceed();

        } else {
            SDToast.show(this, getString(R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    /**
     * Serializes the current service, replaces the draggable centre pin with a fixed marker at the
     * origin and sends the price request. The response comes back through subAccDesMensaje under
     * codeFare, and any exception is only logged.
     */
    private void requestPrice() {
        try {
            String jsonDetail = BeanMapper.toJson(servicioDetail);
            Log.i("Solicitar Precio", "JSON:" + jsonDetail);

            locationFab.hide();
            addressesView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            map.clear();

            // The map padding switches to the fare panel's height while the request runs.
            int bottom = (int)getResources().getDimension(R.dimen.map_origin_bottom_tarifa);
            map.setPadding(0, 0, 0, bottom);

            markerView.setVisibility(View.GONE);
            addOriginMarker(new LatLng(servicioDetail.getOrigenLatitud(), servicioDetail.getOrigenLongitud()));

            WSServiciosCliente task = new WSServiciosCliente(this, codeFare);
            task.solicitarPrecioConFlag(jsonDetail, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, false);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
        }
    }

    /**
     * Opens the place search with request code 1, which onActivityResult matches. The current
     * origin is passed as JSON.
     */
    private void openSearchPlace(String searchText, SearchType type)
    {
        clicksEnabled = false;
        Intent address = new Intent(this, ActSearchPlace.class);
        address.putExtra("valueAddress", searchText);
        address.putExtra("EXTRA_KEY_SEARCH_TYPE", type);
        address.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(servicioDetail.getMOrigen()));
        startActivityForResult(address, 1);
    }

    /**
     * Writes a place into the service origin after removing a trailing number range and fixing
     * accents. updateFullAddress shows the address and district separately; otherwise only the
     * address is shown, in zoneText.
     */
    private void updateOriginAddress(BeanLocationPlaces beanPlace, boolean updateFullAddress)
    {
        // The first call after the screen starts is dropped.
        if (this.skipNextAddressUpdate)
        {
            this.skipNextAddressUpdate = false;
            return;
        }

        beanPlace.setmAddress(cleanAddress(beanPlace.getAddress()));
        String placeAddress = Utilitario.fixAccents(beanPlace.getAddress());
        String placeDistrict = Utilitario.fixAccents(beanPlace.getAddressDesc());

        servicioDetail.setMOrigenDireccion(placeAddress);
        servicioDetail.setMOrigenDistrito(placeDistrict);
        servicioDetail.setMOrigenLatitud(beanPlace.getLatitude());
        servicioDetail.setMOrigenLongitud(beanPlace.getLongitude());

        if (updateFullAddress)
        {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(placeAddress);
            zoneText.setText(placeDistrict);

        } else {
            zoneText.setText(placeAddress);
            addressText.setVisibility(View.GONE);
            addressText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case LocationAssistant_v2.REQUEST_CHECK_SETTINGS:
                assistant.onActivityResult(requestCode, resultCode);
                break;

            // Result of the place search; clicks are turned back on whatever the outcome.
            case 1:
                this.clicksEnabled = true;
                if (resultCode == RESULT_OK) {
                    String response_json = data.getStringExtra("ExtraKeyResponseFavorite");
                    BeanPunto beanPunto = BeanMapper.fromJson(response_json, BeanPunto.class);

                    // An unreadable response leaves the origin as it was.
                    if (beanPunto == null) return;
                    beanPunto.setDefaults();

                    servicioDetail.setMOrigen(beanPunto);
                    moveCameraToServiceOrigin();

                    // The flag makes the next camera idle skip snapping and geocoding, so the
                    // searched place stays as chosen.
                    this.cameraMovingByCode = true;
                    BeanLocationPlaces beanPlace = new BeanLocationPlaces(beanPunto.getLatitud(), beanPunto.getLongitud());
                    beanPlace.setmAddressDesc(beanPunto.getDistrito());
                    beanPlace.setmAddress(beanPunto.getDireccion());
                    updateOriginAddress(beanPlace, false);

                } else if (resultCode == RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Same camera move as moveCameraToOrigin, but errors are logged instead of printed.
     */
    private void moveCameraToServiceOrigin() {
        try {
            LatLng latLng = new LatLng(
                    servicioDetail.getMOrigen().getLatitud(), servicioDetail.getMOrigen().getLongitud());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoomLevel).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarOrigen>: " + ex.getMessage());
        }

    }

    private void animateToCurrentLocation()
    {
        try {
            // With no known location, getBestLocation's result fails here and the error is only
            // logged.
            LatLng latLng = new LatLng(getBestLocation().getLatitude(), getBestLocation().getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoomLevel).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + ex.getMessage());
        }
    }

    /**
     * Reverse geocodes the camera target. A lookup still running is cancelled first, so only the
     * latest target updates the origin, through onInterestAddressSelected.
     */
    private void reverseGeocodeCamera(CameraPosition pin)
    {
        LatLng latLng = pin.target;
        BeanLocationPlaces beanPlace = new BeanLocationPlaces(latLng.latitude, latLng.longitude);

        try {
            if (geocodeTask != null && geocodeTask.getStatus() == CoroutineAsyncTask.Status.RUNNING)
            {
                geocodeTask.cancel(true);
            }

            geocodeTask = new AsyncSearchAddressPlacePre(this,
                    (BeanLocationPlaces place) -> onInterestAddressSelected(place),
                    beanPlace
            );
            geocodeTask.execute(pin);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    /**
     * Sends the price request again, serializing servicioDetail as it is now.
     */
    private void retryRequestPrice() { requestPrice(); }
}
