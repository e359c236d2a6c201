/*
 * Lets the user move the pickup point of an existing service on a map and then re-price it.
 * onCreate parses the service JSON twice, into an editable copy and an untouched backup, and reads
 * the tariff. subSetControles binds the map and loads the zones. onMapReady installs camera
 * listeners. Each idle camera target either snaps to the nearest point of interest of a zone or is
 * reverse-geocoded, and the result is written into the editable origin. On continue, the origin is
 * compared with the backup. A moved origin sends a price request whose answer, routed through
 * subAccDesMensaje, either shows a new amount to confirm or reopens the detail screen.
 */
package com.belrofen.taxi.dispatch.activity.a388;

import android.app.Activity;
import android.content.Context;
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
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActZonas2;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceDetail;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilMap;
import pe.com.renlerel.view.NumberPickerView;

/**
 * Map screen for editing a service's origin; it is the click listener for five views and receives
 * the map through onMapReady.
 */
public class ActServiceDetailOrigin extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Request code given to WSServiciosCliente and matched in subAccDesMensaje to recognise the
     * price response.
     */
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    @SDBindView(R.id.pre_serv_viewBusquedaOrigen)
    View viewBusquedaOrigen;
    @SDBindView(R.id.pre_serv_imb_posicion_actual)
    FloatingActionButton imbPositionActual;

    @SDBindView(R.id.asdo_viewBottomConsultando)
    View asdo_viewBottomConsultando;
    @SDBindView(R.id.asdo_viewBottomTarifa)
    View asdo_viewBottomTarifa;
    @SDBindView(R.id.asdo_viewBottomDirecciones)
    View asdo_viewBottomDirecciones;
    @SDBindView(R.id.asbc_btnContinuar)
    Button btnContinue;
    @SDBindView(R.id.asbc_btnContinuar2)
    View asbc_btnContinuar2;


    @SDBindView(R.id.asdo_txvMonto)
    TextView asdo_txvMonto;
    @SDBindView(R.id.asp_edtDireccionMarker)
    TextView txvDireccionMarker;
    @SDBindView(R.id.asbc_txvZona)
    TextView asbc_txvZona;
    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;
    public GoogleMap mMap;

    @SDBindView(R.id.asdo_viewBottom)
    View asdo_viewBottom;



    @SDBindView(R.id.asd3_viewMarker)
    View asd3_viewMarker;

    @SDBindView(R.id.asd3o_imbBack)
    View asd3o_imbBack;

    @SDBindView(R.id.viewBelowMapMin)
    View viewBelowMapMin;
    @SDBindView(R.id.viewBelowMapFull)
    View viewBelowMapFull;

    @SDBindView(R.id.asc_viewPuntosInteres)
    View viewPuntosInteres;

    @SDBindView(R.id.asbc_stpPuntosInteres2)
    NumberPickerView stpPuntosInteres;

    @SDBindView(R.id.aspn_viewProgress)
    MaterialProgressBar viewProgress;

    private SDDialogBottomSheet dialogGPS;
    /**
     * Working copy that the camera, search and zone logic keep rewriting; it is what is sent for
     * pricing and passed on.
     */
    private BeanServicioDet beanServicioDetalle;
    /**
     * Parsed from the same JSON as the working copy but never edited, so its origin and total
     * serve as the baseline for "did anything change".
     */
    private BeanServicioDet beanServicioDetalleBACKUP;
    /**
     * Tariff received with the intent; subGoToDetail replaces it with bTarifaNew when a new price
     * arrived.
     */
    private BeanTarifa bTarifa;
    /**
     * Zoom used by initLocation, subPosicionarOrigen and subPosicionarUbicacion.
     */
    private int MAP_ZOOM = 17;

    /**
     * Camera target of the previous idle event, kept so the idle handler can skip a target that
     * did not change.
     */
    private LatLng mapPosicionPre;

    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;

    /**
     * Forwarded to the location assistant in onActivityResult.
     */
    private final int REQUEST_CHECK_SETTINGS = 0;
    /**
     * Request code of the place search screen; its result is handled in onActivityResult.
     */
    private final int REQUEST_CODE_PLACES = 1;

    /**
     * Camera target of the latest idle event.
     */
    private LatLng mapPosicion;

    private ActZonas2 actZonas = null;

    /**
     * The first address result after start is discarded by subOnAsyncSearchAddressPlace, whatever
     * its source, so the origin from the intent survives the first camera settle.
     */
    private boolean firstDATA = true;
    /**
     * Ensures the first usable location fix centres the map only once.
     */
    private boolean firstGPS = true;
    /**
     * Cleared while the place search screen is open so that onClick ignores every click;
     * onActivityResult sets it back.
     */
    private boolean flagButton = true;
    /**
     * Set after a search result moves the camera; the move-started listener then skips the
     * progress bar, and the next idle event consumes the flag and returns without geocoding over
     * the chosen address.
     */
    private boolean fromBusqueda = false;
    /**
     * Latest tariff returned by the price request, null until one arrives.
     */
    private BeanTarifa bTarifaNew;
    private Boolean isLightStatusBarNow = null;

    @Override
    protected void subSetControles() {
        // The layout must be set before any bound view is used below.
        setContentView(R.layout.activity_service_detail_388_origin);
        // The current-position button starts hidden and is shown only when a user gesture moves
        // the camera.
        imbPositionActual.hide();

        setControlesBeforeCreate();

        subCreateDialogGPS();
        // Zones are loaded here, ahead of the map callback, because the idle listener queries
        // actZonas on every settle.
        actZonas = new ActZonas2(context);

        actZonas._subCargarDatos();

        // Stops the picker at the first and last points instead of wrapping around.
        stpPuntosInteres.setWrapSelectorWheel(false);

        // While the picker scrolls, the selected point of interest is handed with the map to
        // actZonas; the camera settle that follows goes through the zone branch of the idle
        // listener.
        stpPuntosInteres.setOnValueChangeListenerInScrolling((picker, oldVal, newVal) -> {
            Log.e("onValueChange", "onValueChange  oldVal = " + oldVal + " - newVal = " + newVal);
            BeanZonaPuntoInteres item = (BeanZonaPuntoInteres) picker.getContentByCurrValue();
            actZonas._subMoverMapaAlMarker(mMap, item);
        });

    }

    /**
     * Location updates every 5000 ms at medium accuracy, mock locations allowed; the call at the
     * end is the inherited overload taking a configuration, not the no-argument initLocation
     * below.
     */
    private void configInitGPS() {
        final LocationAssistant_v2.AssistantConf configuration = new LocationAssistant_v2.AssistantConf();
        configuration.setAccuracy(LocationAssistant_v2.Accuracy.MEDIUM);
        configuration.setUpdateInterval(5000);
        configuration.setAllowMockLocations(true);
        configuration.setVerbose(true);
        initLocation(configuration);
    }

    /**
     * Drops a trailing range of the form "a N-M" from an address; "Calle Lima a 10-20" splits into
     * four tokens, the second-last is "a" and the last holds "-", so the result is "Calle Lima".
     * Shorter or non-matching addresses come back unchanged, and a null address throws on split.
     */
    private String elminarComplemento(String direccion) {
        String out = direccion;
        String[] array = direccion.split(" ");
        if (array.length >= 3) {
            String last = array[array.length - 1];
            String secondLast = array[array.length - 2];
            if (secondLast.trim().equals("a")) {
                if (last.contains("-")) {
                    out = "";
                    for (int i = 0; i < array.length - 2; i++) {
                        // Rebuilds the kept tokens with single spaces; the first token starts the
                        // string without a leading space.
                        out = i == 0 ? array[i] : String.format("%s %s", out, array[i]);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Moves the camera without animation to the service's saved origin, not to the device
     * position; the result of getBestLocation is not used. Any exception, for example a missing
     * origin, is printed and ignored.
     */
    private void initLocation() {
        getBestLocation();

        try {
            LatLng coordinate = new LatLng(beanServicioDetalle.getMOrigen().getLatitud(), beanServicioDetalle.getMOrigen().getLongitud());
            CameraPosition cUpd = new CameraPosition.Builder()
                    .target(coordinate)
                    .zoom(MAP_ZOOM)
                    .build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cUpd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a successful price answer. Service types 5 and 70 always get a total of 0.0, and any
     * other type gets the undiscounted amount. subGoToDetailService then compares that total with
     * the backup. A null tariff only shows a toast, leaving the consulting panel on screen.
     */
    private void postSolicitarPrecio(BeanTarifa bTarifa) {
        if (bTarifa != null) {
            this.bTarifaNew = bTarifa;
            Log.d("BeanTarifa", BeanMapper.toJson(bTarifa));
            if (beanServicioDetalle.getTipoServicio() == 5 || beanServicioDetalle.getTipoServicio() == 70) {
                beanServicioDetalle.setTotalServicio(0.0);
            } else {
                beanServicioDetalle.setTotalServicio(bTarifa.getMontoSinDescuento());
            }

            subGoToDetailService();
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    /**
     * The intent extras are passed to the map view as its saved state, and getMapAsync leads to
     * onMapReady. Clicks of the five listed views all arrive in onClick.
     */
    private void setControlesBeforeCreate() {
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);

        asd3o_imbBack.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        imbPositionActual.setOnClickListener(this);
        viewBusquedaOrigen.setOnClickListener(this);
        asbc_btnContinuar2.setOnClickListener(this);

        isLightStatusBarNow = UtilClient.isSupportedClient(this);
        setStatusBarDark(isLightStatusBarNow);

    }

    /**
     * Copies the nested origin point into the flat origin fields; subHttpSolicitarPrecio reads the
     * flat latitude and longitude for its marker and sends both forms in the JSON, so this must
     * run first.
     */
    private void setDirecciones() {
        BeanPunto direcccion = beanServicioDetalle.getMOrigen();
        beanServicioDetalle.setDirOrigen(direcccion.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(direcccion.getDistrito());
        beanServicioDetalle.setOrigenLatitud(direcccion.getLatitud());
        beanServicioDetalle.setOrigenLongitud(direcccion.getLongitud());
    }

    /**
     * Inflates the custom marker layout without a parent, renders it to a bitmap and adds it at
     * the given position; mMap must already be set.
     */
    private Marker subAddMarkerCustom(LatLng location) {
        //IMAGEN MARCA EN MAPA
        View marker = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_from_xml, null);

        MarkerOptions options = new MarkerOptions();
        options.position(location);
        options.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this, marker)));
        return mMap.addMarker(options);

    }

    /**
     * Origins are compared with exact double equality, so any camera settle that changed the
     * coordinates at all counts as a move. An unchanged origin closes the screen with RESULT_OK
     * and no request; a moved one is flattened and priced.
     */
    private void subBtnContinueClick() {
        boolean mismaLatitud = beanServicioDetalle.getMOrigen().getLatitud() == beanServicioDetalleBACKUP.getMOrigen().getLatitud();
        boolean mismaLongitud = beanServicioDetalle.getMOrigen().getLongitud() == beanServicioDetalleBACKUP.getMOrigen().getLongitud();

        if (mismaLatitud && mismaLongitud) {
            subGoToDetail(false);
        } else {
            setDirecciones();
            subHttpSolicitarPrecio();
        }
    }

    /**
     * Accepting the dialog calls changeLocationSettings; validateGPS shows and hides it.
     */
    private void subCreateDialogGPS() {
        dialogGPS = new SDDialogBottomSheet(context, getString(pe.com.dorravio.core.R.string.sd_msg_gps_deshabilitado_habilitar));
        dialogGPS.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLocationSettings();
            }
        });
    }

    /**
     * Always finishes this screen. With flag true it finishes the open detail (the 355 flow's
     * ActServiceDetail or ActServiceDetail388) through its self_intent and starts a new one with the updated service and tariff. With flag false it
     * only returns RESULT_OK with no data.
     */
    private void subGoToDetail(boolean flag) {
        // A tariff from a finished price request takes precedence; otherwise the tariff from the
        // intent is passed on unchanged.
        if (bTarifaNew != null) {
            bTarifa = bTarifaNew;
        }
        if (flag) {
            boolean flujo355 = Client.isClient355(this);
            (flujo355 ? ActServiceDetail.self_intent : ActServiceDetail388.self_intent).finish();
            Intent postService = new Intent(this, flujo355 ? ActServiceDetail.class : ActServiceDetail388.class);
            String json = BeanMapper.toJson(beanServicioDetalle);
            String jsonTarifa = BeanMapper.toJson(bTarifa);
            postService.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", json);
            postService.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", jsonTarifa);
            // Fixed extra sent alongside the service and tariff JSON.
            postService.putExtra("KEY_EXTRA_DETAIL_SERVICE_PEDIR", "GO_PERRO");
            this.startActivity(postService);
        } else {
            setResult(Activity.RESULT_OK, new Intent());
        }
        // Reached in both branches, so this screen always closes here.
        finish();
    }

    /**
     * If the new total differs from the backup total, the map is frozen, the consulting panel is
     * replaced by the tariff panel with the amount to two decimals after the currency text, and
     * the user must confirm with asbc_btnContinuar2. Equal totals, such as 0.0 against 0.0 for
     * types 5 and 70, go straight to subGoToDetail(true).
     */
    private void subGoToDetailService() {
        if (beanServicioDetalle.getTotalServicio() != beanServicioDetalleBACKUP.getTotalServicio()) {
            // Gestures are disabled both on the wrapper view and on the map; while the tariff
            // panel is visible the camera listeners also ignore moves.
            mapFragment.disableGestures();
            mMap.getUiSettings().setAllGesturesEnabled(false);

            String money = getResources().getString(pe.com.renlerel.R.string.ms_money);
            asdo_viewBottomConsultando.setVisibility(View.GONE);
            asdo_viewBottomTarifa.setVisibility(View.VISIBLE);
            asdo_txvMonto.setText(String.format("%s %s", money, Utilitario.formatDecimal(beanServicioDetalle.getTotalServicio(), 2)));
        } else {
            subGoToDetail(true);
        }
    }

    private void subHttpSolicitarPrecio() {
        try {
            // Serialized before the screen changes so the request carries the origin as confirmed.
            String jsonEnviar = BeanMapper.toJson(beanServicioDetalle);

            Log.i("Solicitar Precio", "JSON:" + jsonEnviar);

            imbPositionActual.hide();
            asdo_viewBottomDirecciones.setVisibility(View.GONE);
            asdo_viewBottomConsultando.setVisibility(View.VISIBLE);
            // Clears zone polylines and markers so that only the fixed origin marker added below
            // remains.
            mMap.clear();

            int bottomTarifa = (int) getResources().getDimension(R.dimen.map_origin_bottom_tarifa);
            mMap.setPadding(0, 0, 0, bottomTarifa);
            // The centre pin is hidden and replaced by a real marker at the flattened origin,
            // since the map no longer follows the camera.
            asd3_viewMarker.setVisibility(View.GONE);

            LatLng location = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            subAddMarkerCustom(location);

            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(this, PROCESS_SOLICITAR_PRECIO);
            // The answer arrives asynchronously in subAccDesMensaje under
            // PROCESS_SOLICITAR_PRECIO. An exception anywhere above is only logged, and any panels
            // already switched stay switched.
            wsServiciosCliente.solicitarPrecioConFlag(jsonEnviar, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, false);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + ex.getMessage());
        }
    }

    /**
     * Blocks further clicks until the search returns and passes the current origin as JSON to the
     * search screen.
     */
    private void subLytDirectionsSearch(String valueAddress, Enums.ProcesoSolicitarServicio dataStatus) {
        flagButton = false;
        Intent intent = new Intent(this, ActSearchPlace.class);
        intent.putExtra("valueAddress", valueAddress);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", dataStatus);
        intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getMOrigen()));
        startActivityForResult(intent, REQUEST_CODE_PLACES);
    }

    /**
     * Applies a resolved address to the editable origin. hasMarker is true for zone points of
     * interest, showing the point's name on the marker label and the zone below. When it is false,
     * the label is hidden and the address fills the lower text. The coordinates set here are the
     * ones subBtnContinueClick compares with the backup.
     */
    private void subOnAsyncSearchAddressPlace(BeanLocationPlaces findedPlace, boolean hasMarker) {
        if (firstDATA) {
            firstDATA = false;
            return;
        }
        // The range suffix is removed before accents are fixed, so the stored address never keeps
        // the "a N-M" ending.
        findedPlace.setmAddress(elminarComplemento(findedPlace.getAddress()));

        String direccion = Utilitario.fixAccents(findedPlace.getAddress());
        String distrito = Utilitario.fixAccents(findedPlace.getAddressDesc());

        beanServicioDetalle.setMOrigenDireccion(direccion);
        beanServicioDetalle.setMOrigenDistrito(distrito);
        beanServicioDetalle.setMOrigenLatitud(findedPlace.getLatitude());
        beanServicioDetalle.setMOrigenLongitud(findedPlace.getLongitude());

        if (hasMarker) {
            txvDireccionMarker.setVisibility(View.VISIBLE);
            txvDireccionMarker.setText(direccion);
            asbc_txvZona.setText(distrito);
        } else {
            asbc_txvZona.setText(direccion);
            txvDireccionMarker.setVisibility(View.GONE);
            txvDireccionMarker.setText("");
        }

    }

    /**
     * Same camera move as initLocation but with logging; used after a search result replaces the
     * origin.
     */
    private void subPosicionarOrigen() {
        try {
            LatLng coordinate = new LatLng(beanServicioDetalle.getMOrigen().getLatitud(), beanServicioDetalle.getMOrigen().getLongitud());
            CameraPosition cUpd = new CameraPosition.Builder()
                    .target(coordinate)
                    .zoom(MAP_ZOOM)
                    .build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cUpd));
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarOrigen>: " + ex.getMessage());
        }
    }

    /**
     * Animates to the device's best location; if none is available, the exception is caught and
     * logged and the camera stays put.
     */
    private void subPosicionarUbicacion() {
        try {
            // getBestLocation is called separately for latitude and longitude.
            LatLng coordinate = new LatLng(getBestLocation().getLatitude(), getBestLocation().getLongitude());
            CameraPosition cUpd = new CameraPosition.Builder()
                    .target(coordinate)
                    .zoom(MAP_ZOOM)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cUpd));
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + ex.getMessage());
        }
    }

    /**
     * Only one reverse lookup is kept alive: a lookup still RUNNING is cancelled before the new
     * one starts, and its callback always reports hasMarker false.
     */
    private void subSeachPlaceCameraPosition(CameraPosition cameraPosition) {
        LatLng directionGPS = cameraPosition.target;
        BeanLocationPlaces point = new BeanLocationPlaces(directionGPS.latitude, directionGPS.longitude);
        try {
            boolean needWait = false;
            if (this.asyncSearchAddressPlacePre != null) {
                if (this.asyncSearchAddressPlacePre.getStatus() == CoroutineAsyncTask.Status.RUNNING) {
                    needWait = true;
                }
                if (needWait) {
                    this.asyncSearchAddressPlacePre.cancel(true);
                }
            }

            this.asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, (location) -> subOnAsyncSearchAddressPlace(location, false), point);
            CameraPosition[] parentTypes = {cameraPosition};
            this.asyncSearchAddressPlacePre.execute(parentTypes);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    /**
     * Retry entry point used by the error dialog; it re-sends the current state of the service.
     */
    private void subValidateHttpSolicitarPrecio() {
        subHttpSolicitarPrecio();
    }

    /**
     * The failed connection's tag is read as a tariff whose result text becomes the dialog
     * message; the dialog button sends the price request again.
     */
    private void subVolverASolicitarPrecio(long process) {
        BeanTarifa bTarifa1 = (BeanTarifa) getHttpConexion(process).getTag();
        SDDialog.showBottomSheetWithListener(context, bTarifa1.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subValidateHttpSolicitarPrecio();
            }
        });
    }

    /**
     * Keeps the dialog in step with the location setting; the isShowing checks avoid showing it
     * twice or dismissing it when it is closed.
     */
    private void validateGPS() {
        if (!isLocationEnabled()) {
            if (!dialogGPS.isShowing()) {
                dialogGPS.show();
            }
        } else {
            if (dialogGPS.isShowing()) {
                dialogGPS.dismiss();
            }
        }
    }

    /**
     * Switches between the point-of-interest layout and the plain one, and sets the map's bottom
     * padding to the matching dimension so the visible centre sits above the panel; mMap must be
     * ready.
     */
    private void viewZonasInteres(boolean active) {
        if (active) {
            viewPuntosInteres.setVisibility(View.VISIBLE);
            viewBelowMapMin.setVisibility(View.GONE);
            viewBelowMapFull.setVisibility(View.VISIBLE);
        } else {
            viewPuntosInteres.setVisibility(View.GONE);
            viewBelowMapMin.setVisibility(View.VISIBLE);
            viewBelowMapFull.setVisibility(View.GONE);
        }

        int paddingBottom = active
                ? (int) getResources().getDimension(R.dimen.map_origin_bottom_full)
                : (int) getResources().getDimension(R.dimen.map_origin_bottom);

        mMap.setPadding(0, 0, 0, paddingBottom);

    }

    @Override
    protected void changeGPSState() {
        validateGPS();
    }

    /**
     * Only the two own request codes are handled here; every other code goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                assistant.onActivityResult(requestCode, resultCode);
                break;
            case REQUEST_CODE_PLACES:
                // Clicks are re-enabled for both OK and cancelled results.
                flagButton = true;
                if (resultCode == Activity.RESULT_OK) {
                    String value = data.getStringExtra("ExtraKeyResponseFavorite");
                    BeanPunto origen = BeanMapper.fromJson(value, BeanPunto.class);

                    if (origen != null) {
                        // The chosen point gets its defaults before it becomes the origin.
                        origen.setDefaults();
                        beanServicioDetalle.setMOrigen(origen);
                        subPosicionarOrigen();

                        // Set after moveCamera so the idle event of that move skips geocoding, and
                        // the chosen address is applied directly on the next line instead.
                        fromBusqueda = true;
                        BeanLocationPlaces location = new BeanLocationPlaces(origen.getLatitud(), origen.getLongitud());
                        location.setmAddressDesc(origen.getDistrito());
                        location.setmAddress(origen.getDireccion());
                        subOnAsyncSearchAddressPlace(location, false);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while the search screen is open; views are matched by identity.
        if (flagButton) {
            if (v == imbPositionActual) {
                imbPositionActual.hide();
                subPosicionarUbicacion();
            } else if (v == btnContinue) {
                subBtnContinueClick();
            } else if (v == viewBusquedaOrigen) {
                subLytDirectionsSearch("", Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
            } else if (v == asd3o_imbBack) {
                onBackPressed();
            } else if (v == asbc_btnContinuar2) {
                subGoToDetail(true);
            }
        }
    }

    /**
     * Parsing the same JSON twice yields two independent objects, so edits to the working copy
     * never reach the backup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            String json = extra.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            beanServicioDetalle = BeanMapper.fromJson(json, BeanServicioDet.class);
            beanServicioDetalleBACKUP = BeanMapper.fromJson(json, BeanServicioDet.class);
            bTarifa = BeanMapper.fromJson(extra.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA"), BeanTarifa.class);
            // An unreadable service closes the screen before any map or GPS setup.
            if (beanServicioDetalle == null) {
                finish();
                return;
            }

            asbc_txvZona.setText(beanServicioDetalle.getMOrigen().getDireccion());
        }

        configInitGPS();
        addGpsListener();
    }

    @Override
    protected void onDestroy() {
        // The map view needs its lifecycle forwarded before the activity is torn down.
        mapFragment.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onError(LocationAssistant_v2.ErrorType type, String message) {
        SDToast.show(context, message);
    }

    @Override
    public void onExplainLocationPermission() {
        requestLocationPermission();
    }

    /**
     * Takes the OK path at once by clicking a throwaway view that carries the listener, without
     * asking the user.
     */
    @Override
    public void onFallBackToSystemSettings(View.OnClickListener btnOkOnClickListener, DialogInterface.OnClickListener btnCancelOnClickListener) {
        View dview = new View(context);
        dview.setOnClickListener(btnOkOnClickListener);
        dview.performClick();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapFragment.initialize(googleMap);
        MapsInitializer.initialize(context);
        mMap = googleMap;
        mMap.setMapStyle(SDUtilMap.getMapStyle(context));
        mMap.setBuildingsEnabled(true);

        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        // Mapas 3d
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);

        // The blue location dot stays on, but its built-in button is replaced by
        // imbPositionActual.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMyLocationEnabled(true);

        // Sets the initial bottom padding for the plain layout.
        viewZonasInteres(false);
        asdo_viewBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (asdo_viewBottom.getViewTreeObserver().isAlive()) {
                    int viewBottomHeight = asdo_viewBottom.getHeight();
                } else {
                    Log.e("KEY_", "%%%%%%%%%%");
                }
            }
        });

        // Ignored while the tariff panel is shown or after a search result; only user gestures
        // reveal the current-position button, so programmatic snaps leave it hidden.
        mMap.setOnCameraMoveStartedListener(i -> {
            Log.e("MAPS", "setOnCameraMoveStartedListener");
            if (asdo_viewBottomTarifa.getVisibility() != View.VISIBLE && !fromBusqueda) {
                viewProgress.setIndeterminate(true);
                if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    imbPositionActual.show();
                }
            }
        });

        // Core pipeline: when the camera settles, the target is checked against the zones. A point
        // inside a zone snaps to the nearest point of interest, and anything else is
        // reverse-geocoded.
        mMap.setOnCameraIdleListener(() -> {
            Log.e("MAPS", "setOnCameraIdleListener");
            if (asdo_viewBottomTarifa.getVisibility() != View.VISIBLE) {
                if (fromBusqueda) {
                    fromBusqueda = false;
                    return;
                }
                CameraPosition cameraPosition = mMap.getCameraPosition();
                if (cameraPosition != null) {
                    // The previous target is kept so that a settle on the same coordinates does
                    // nothing; the very first settle always passes because mapPosicionPre is null.
                    mapPosicionPre = mapPosicion;
                    mapPosicion = cameraPosition.target;

                    if (mapPosicionPre == null || mapPosicion.latitude != mapPosicionPre.latitude || mapPosicion.longitude != mapPosicionPre.longitude) {
                        Log.e("MAPS", "ultimaPosicionLatLng " + mapPosicion.latitude + "," + mapPosicion.longitude);
                        // A target with latitude or longitude exactly 0 is skipped.
                        if (mapPosicion.latitude != 0 && mapPosicion.longitude != 0) {
                            BeanZona zona = actZonas._subEstaDentroDeunaZona(mapPosicion);
                            if (zona != null) {
                                // A lookup still running for an earlier target outside the zones
                                // is cancelled, so that its address does not replace the zone's.
                                if (asyncSearchAddressPlacePre != null) asyncSearchAddressPlacePre.cancel(true);
                                // Still inside the zone already on screen, so only the picker and
                                // camera need to follow the nearest point.
                                if (actZonas._subSigueEnLaMismaZona(zona)) {
                                    BeanZonaPuntoInteres markerCercano = actZonas._subMarkerCercanos(zona, mapPosicion);

                                    ArrayList<BeanZonaPuntoInteres> listaPoints = actZonas.getZonaActualPuntos(zona.getIdZona());
                                    int position = 0;
                                    // Picker index by exact coordinate match; if nothing matches,
                                    // index 0 is used.
                                    for (int i = 0; i < listaPoints.size(); i++) {
                                        BeanZonaPuntoInteres point = listaPoints.get(i);
                                        boolean mismaLatitud = point.getLatitud() == markerCercano.getLatitud();
                                        boolean mismaLongitud = point.getLongitud() == markerCercano.getLongitud();
                                        if (mismaLatitud && mismaLongitud) {
                                            position = i;
                                            break;
                                        }
                                    }

                                    stpPuntosInteres.setValue(position);

                                    CameraPosition cUpd = new CameraPosition.Builder()
                                            .target(new LatLng(markerCercano.getLatitud(), markerCercano.getLongitud()))
                                            .zoom(cameraPosition.zoom)
                                            .build();
                                    // 300 ms animation to the point at the current zoom; this
                                    // causes a further idle event whose target is the point
                                    // itself.
                                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cUpd), 300, null);

                                    BeanLocationPlaces place = new BeanLocationPlaces(markerCercano.getLatitud(), markerCercano.getLongitud());
                                    place.setmAddressDesc(zona.getDescripcion());
                                    place.setmAddress(markerCercano.getDescripcion());
                                    subOnAsyncSearchAddressPlace(place, true);

                                } else {
                                    // Entering a new zone: the map is cleared and the zone's
                                    // outline drawn before its points are loaded.
                                    mMap.clear();
                                    actZonas._subCargarZonaPolyline(mMap, zona.getIdZona());

                                    BeanZonaPuntoInteres pointToMove = actZonas._subMarkerCercanos(zona, mapPosicion);

                                    boolean addListener = false;

                                    asbc_txvZona.setText(zona.getDescripcion());

                                    ArrayList<BeanZonaPuntoInteres> listaPoints = actZonas.getZonaActualPuntos(zona.getIdZona());
                                    // An empty point list leaves only the outline and zone name;
                                    // the picker, panel and origin stay as they were.
                                    if (!listaPoints.isEmpty()) {
                                        int position = 0;
                                        for (int i = 0; i < listaPoints.size(); i++) {
                                            BeanZonaPuntoInteres point = listaPoints.get(i);
                                            boolean mismaLatitud = point.getLatitud() == pointToMove.getLatitud();
                                            boolean mismaLongitud = point.getLongitud() == pointToMove.getLongitud();
                                            if (mismaLatitud && mismaLongitud) {
                                                position = i;
                                                break;
                                            }
                                        }

                                        // True only when the picker already shows items from an
                                        // earlier zone.
                                        addListener = !stpPuntosInteres.getDisplayedValues().isEmpty();

                                        stpPuntosInteres.setItems(listaPoints, addListener);
                                        // Indices run from 0 to size-1, so the maximum matches the
                                        // last point.
                                        stpPuntosInteres.setMaxValue(listaPoints.size() - 1);
                                        stpPuntosInteres.setValue(position);

                                        viewZonasInteres(true);

                                        // The map is moved to the point 100 ms later instead of
                                        // inside this callback.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                actZonas._subMoverMapaAlMarker(mMap, pointToMove);
                                            }
                                        }, 100);

                                        BeanLocationPlaces place = new BeanLocationPlaces(pointToMove.getLatitud(), pointToMove.getLongitud());
                                        place.setmAddressDesc(zona.getDescripcion());
                                        place.setmAddress(pointToMove.getDescripcion());
                                        subOnAsyncSearchAddressPlace(place, true);

                                    }
                                }
                            } else {
                                // Outside every zone: the picker panel is hidden and the outline
                                // removed before the reverse lookup starts.
                                viewZonasInteres(false);
                                mMap.clear();
                                //buscar lugar
                                subSeachPlaceCameraPosition(cameraPosition);
                                CameraPosition cUpd = new CameraPosition.Builder()
                                        .target(new LatLng(mapPosicion.latitude, mapPosicion.longitude))
                                        .zoom(cameraPosition.zoom)
                                        .build();

                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cUpd));

                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onNeedLocationPermission() {
        Log.e("SDMapActivity", "onNeedLocationPermission");
        requestAndPossiblyExplainLocationPermission();
    }

    @Override
    public void onNeedLocationSettingsChange() {
        validateGPS();
    }

    /**
     * The first non-null fix received once the map is ready centres on the service origin, again
     * 200 ms later; a fix that comes before the map leaves firstGPS set, so a later one can still
     * do it.
     */
    @Override
    public void onNewLocationAvailable(Location location) {
        if (location != null) {
            if (firstGPS && mMap != null) {
                firstGPS = false;
                initLocation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initLocation();
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void onPause() {
        // Location updates and the handler are stopped before the superclass pauses.
        mapFragment.onPause();
        stopLocation();
        pauseHandler();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        assistant.onPermissionsUpdated(requestCode, grantResults);
    }

    /**
     * The superclass resumes first, then the map view and location updates.
     */
    @Override
    protected void onResume() {
        Log.e(getClass().getSimpleName(), "onResume");
        super.onResume();
        mapFragment.onResume();
        startLocation();
        Util.checkPlayServices(this);
    }

    /**
     * Dispatches finished HTTP calls by outcome and then by request code. Both OK kinds hand the
     * tariff tag to postSolicitarPrecio, where a null tag shows a toast. ERROR_MSG has no action,
     * and ERROR_NOMSG offers a retry dialog.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + process + "]");
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_SOLICITAR_PRECIO:
                        BeanTarifa bTarifa = getHttpConexion(process).getTag() != null ? (BeanTarifa) getHttpConexion(process).getTag() : null;
                        postSolicitarPrecio(bTarifa);
                        break;
                }

                break;
            case ERROR_MSG:
                switch (getHttpConexion(process).getRequestCode()) {

                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_SOLICITAR_PRECIO:
                        subVolverASolicitarPrecio(process);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
