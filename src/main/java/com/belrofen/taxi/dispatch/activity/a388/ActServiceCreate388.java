/*
 * Runs the passenger map screen where a pickup and a destination are chosen, nearby drivers are
 * shown, and a fare quote is requested; it also hosts the side menu that opens account screens.
 * The pickup is the camera target. When the camera settles, the target is snapped to a nearby
 * saved place or reverse-geocoded, and the result is written into beanServicioDetalle. That bean
 * gathers origin, destination, service type and payment type until subHttpSolicitarPrecio sends
 * it, and the fare response opens the detail screen. ieCurrentProcessService tracks the current
 * step and steers back presses, the drawer button and airport selection. Every HTTP result returns
 * through subAccDesMensaje, keyed by request code; driver positions return through
 * onAsyncGetDrivers and are kept per driver in hashMapCustom.
 */
package com.belrofen.taxi.dispatch.activity.a388;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.SphericalUtil;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActAyuda;
import com.belrofen.taxi.dispatch.activity.ActFavoritos;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActReservas;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActServicios;
import com.belrofen.taxi.dispatch.activity.ActVuelos;
import com.belrofen.taxi.dispatch.activity.ActWebView;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterAirports;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterRecientes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.view.SDPulsatorLayout;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.chip.ChipGroup;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanAirport;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoRecientes;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.payu.HttpMethodPayUGet;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Maestros;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilMap;
import pe.com.renlerel.util.UtilMapAnim;

/**
 * The activity is its own click listener, map-ready callback and driver-list callback, so every
 * bound view, the map and each AsyncHttpGetDrivers run report back to this one instance.
 */
public class ActServiceCreate388 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {
    @SDBindView (value = R.id.asbc_mapView)
    SDMapView mapFragment;
    @SDBindView (value = R.id.asp_viewDireccionMarker)
    View viewDireccionMarker;
    @SDBindView (value = R.id.pulsatorLoading)
    SDPulsatorLayout pulsatorLoading;
    @SDBindView (value = R.id.pre_serv_viewBusquedaDestino)
    View viewBusquedaDestino;
    @SDBindView (value = R.id.aspn_viewProgress)
    MaterialProgressBar viewProgress;

    @SDBindView (value = R.id.pre_serv_imb_posicion_actual)
    FloatingActionButton imbPositionActual;
    @SDBindView (value = R.id.pre_serv_txv_dir_destino_two)
    TextView txvDirectionsDestinoTwo;
    @SDBindView (value = R.id.asp_edtDireccionMarker)
    TextView txvDireccionMarker;
    @SDBindView (value = R.id.pre_serv_imv_marker)
    MaterialCardView imvMarker;
    @SDBindView (value = R.id.pre_serv_toolbar_imb_drawer)
    ImageButton imbDrawer;
    @SDBindView (value = R.id.asbc_dlyMenu)
    DrawerLayout dlyMenu;
    @SDBindView (value = R.id.asbc_viewMenuServicioEnCurso)
    LinearLayout dMenuButtonServicioCurso;
    @SDBindView (value = R.id.asbc_viewMenuMetodosDePago)
    LinearLayout dMenuButtonMetodoPago;
    @SDBindView (value = R.id.asbc_viewMenuHistorialServicios)
    LinearLayout dMenuButtonHistorialServ;
    @SDBindView (value = R.id.asbc_viewMenuReservas)
    LinearLayout dMenuButtonReservas;
    @SDBindView (value = R.id.asbc_viewMenuDatosEmpresa)
    LinearLayout dMenuButtonDatosEmpresa;
    @SDBindView (value = R.id.asbc_viewMenuConduceConNosotros)
    LinearLayout dMenuButtonConduceNosotros;
    @SDBindView (value = R.id.asbc_viewMenuFavoritos)
    LinearLayout dMenuButtonFavoritos;
    @SDBindView (value = R.id.pre_serv_dmenu_acerca_de)
    TextView txtMenuAcercaDe;
    @SDBindView (value = R.id.pre_serv_dmenu_servicio_conduce)
    TextView txtConduceCon;
    @SDBindView (value = R.id.pre_serv_dmenu_btn_libro_reclamaciones)
    LinearLayout dMenuButtonLibroReclamaciones;
    @SDBindView (value = R.id.asbc_viewMenuVuelos)
    LinearLayout dMenuButtonVuelos;
    @SDBindView (value = R.id.asbc_viewMenuAcercaDe)
    LinearLayout dMenuButtonAcercaDe;
    @SDBindView (value = R.id.asbc_viewMenuAyuda)
    LinearLayout dMenuButtonAyuda;
    @SDBindView (value = R.id.asbc_viewMenuPromociones)
    LinearLayout dMenuButtonPromociones;
    @SDBindView (value = R.id.pre_serv_dmenu_imv_foto_perfil)
    ImageView imvFotoPerfil;

    @SDBindView (value = R.id.asc_viewDirecciones)
    MaterialCardView asc_viewDirecciones;
    @SDBindView (value = R.id.asc_mpbLoading)
    View asc_mpbLoading;
    /**
     * Container of the reason chips in the rating dialog; the rating listener shows it for three
     * stars or fewer and hides it above that.
     */
    private View viewOpcionesCalificar;
    private AnimationDrawable frameAnimation;

    @SDBindView (value = R.id.asbc_txvVersionApp)
    TextView txvVersionApp;
    @SDBindView (value = R.id.asbc_btnLlamar)
    Button btnLlamar;
    @SDBindView (value = R.id.asbc_btnCerrarSesion)
    Button btnCerrarSesion;
    @SDBindView (value = R.id.asc_viewBottom)
    View asc_viewBottom;

    @SDBindView (value = R.id.pre_serv_dmenu_txv_email)
    TextView txvEmail;
    @SDBindView (value = R.id.pre_serv_dmenu_txv_nombre)
    TextView txvNombre;
    @SDBindView (value = R.id.pre_serv_dmenu_txv_nombre2)
    TextView txvNombre2;
    @SDBindView (value = R.id.asc_rcvRecientes)
    RecyclerView asc_rcvRecientes;
    private DaoMaestros daoMaestros;

    /**
     * Null until onMapReady. getMapCenter, marker creation and camera moves assume it is set,
     * which is why onResume and the detail-screen cancel path check it first.
     */
    public GoogleMap mMap;
    /**
     * Zoom used by initLocation, mapsMoveCamera and subPosicionarUbicacion; initAnimMap uses its
     * own literal 17.
     */
    private int zoomMaps = 17;

    /**
     * Holds only the latest camera-driven reverse geocode, so a new camera stop can cancel one
     * that is still running before starting its own.
     */
    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;
    private AdapterRecientes adapterRecientes;

    private ListView lvAirportList;
    private AlertDialog dialogAirportList;
    private AdapterAirports adapterAirports;
    /**
     * Backing list of the airport dialog; the item click reads from it by position, so
     * subCargarListAirport must fill it before the dialog is shown.
     */
    private List<BeanAirport> itemsAirport;

    //Template para calificaciones
    private EditText edtCalificarComentario;
    private MaterialRatingBar rtbCalificarStars;
    /**
     * Options shown as rating chips; getComentario and the chip listener map a chip position or id
     * back to an entry here.
     */
    private ArrayList<BeanMaestro> lstOpcionesCalificar;

    private AlertDialog dialogCalificar;
    private ChipGroup chpCloudOpciones;

    private View dlg_phnumber_btn_continuar;

    SDDialogBottomSheet sdDialogMetodoPago;

    /**
     * PROCESS_* values are HTTP request codes matched in subAccDesMensaje, while REQUEST_CODE_*
     * values are activity request codes matched in onActivityResult. The two groups share values 1
     * and 2 without clashing, because they are never compared in the same switch.
     */
    private final int REQUEST_CODE_PLACES = 1;
    private final int PROCESS_CALIFICAR_CONDUCTOR = 77;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
    private final int PROCESS_CERRAR_SESSION = 2;
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_GET_AIRPORTS = 5;
    private final int PROCESS_GET_METHOD_PAYMENT = 8;

    private final int REQUEST_CODE_DETAIL_SERVICES = 2;
    private final int PROCESS_DESCARGA_FOTO_CLIENTE = 7;

    /**
     * Step of the request flow. UBICAR_ORIGEN lets the drawer open and the back press ask to exit;
     * UBICAR_DESTINO makes back return to the origin step; the RESELECCIONAR states are set from
     * the detail-screen result.
     */
    public Enums.ProcesoSolicitarServicio ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN;
    /**
     * Snap radii in metres for matching the map position to a saved place: the first value at
     * start-up, the second after each camera move. Both are read from Parameters in onCreate.
     */
    private int DISTANCE_APROX_FRECUENTE = 0;
    private int DISTANCE_APROX_FRECUENTE_MOVIMIENTO = 0;

    /**
     * One-time screen setup. It runs from subSetControles after setContentView, because every
     * statement here touches views of that layout.
     */
    private void setControlesBeforeCreate() {
        imbPositionActual.hide();
        // The address card starts fully transparent, so the first viewZonasInteres(true) in
        // onMapReady sees an alpha other than 1 and plays the slide-in.
        asc_viewDirecciones.setAlpha(0);
        asc_rcvRecientes.setLayoutManager(new LinearLayoutManager(context));
        // Fills the recents list now; onResume refreshes it again through the adapter's swap.
        subCargarRecientes();

        daoMaestros = new DaoMaestros(this);

        pulsatorLoading.start();
        // Picks the stored or first service type before any driver marker exists, so
        // idTipoServicioGeneral is set when driver responses arrive.
        configViewNavigationBottom();

        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);
        // The developer menu stays visible only when the server URL contains "desarrollo",
        // compared case-insensitively.
        if (!Util.getServerUrl(ioContext).toLowerCase().contains("desarrollo")) {
            findViewById(R.id.main_lyt_menu_developer).setVisibility(View.GONE);
        }

        String fx01, fx02;

        fx01 = String.format( getString(pe.com.renlerel.R.string.mp_solicicar_servicio_acerca_de), getString(R.string.app_name));
        txtMenuAcercaDe.setText(fx01);

        fx02 = String.format( getString(pe.com.renlerel.R.string.mp_solicicar_servicio_conduce), getString(R.string.app_name));
        txtConduceCon.setText(fx02);

        // While the drawer is open the status bar is forced to the non-light style; on close it
        // returns to the style chosen at setup and kept in isLightStatusBarNow.
        dlyMenu.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                subChangeToolColor(false);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                subChangeToolColor(isLightStatusBarNow);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        imbDrawer.setOnClickListener(this);
        dMenuButtonServicioCurso.setOnClickListener(this);
        dMenuButtonMetodoPago.setOnClickListener(this);
        dMenuButtonHistorialServ.setOnClickListener(this);
        dMenuButtonReservas.setOnClickListener(this);
        dMenuButtonFavoritos.setOnClickListener(this);
        dMenuButtonAcercaDe.setOnClickListener(this);
        dMenuButtonAyuda.setOnClickListener(this);
        dMenuButtonPromociones.setOnClickListener(this);
        dMenuButtonVuelos.setOnClickListener(this);
        imvFotoPerfil.setOnClickListener(this);
        dMenuButtonDatosEmpresa.setOnClickListener(this);
        dMenuButtonConduceNosotros.setOnClickListener(this);
        imbPositionActual.setOnClickListener(this);
        viewBusquedaDestino.setOnClickListener(this);
        imvMarker.setOnClickListener(this);
        dMenuButtonLibroReclamaciones.setOnClickListener(this);
        txvVersionApp.setText("99.7.6.8.0");
        btnCerrarSesion.setOnClickListener(this);
        btnLlamar.setOnClickListener(this);

        imbDrawer.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_menu);
        // Stored so the drawer-closed callback can restore the same status-bar style later.
        isLightStatusBarNow = UtilClient.isSupportedClient(this);
        setStatusBarDark(isLightStatusBarNow);

        String imageFullAddress;
        imageFullAddress = SDUtilImage.getNamedImagePath(context,
                SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());

        // The photo is downloaded only when no cached file exists for this client id.
        // configFotoPerfil then writes the file and shows it, so a cached photo is reused across
        // launches without a new request.
        File objFile = new File(imageFullAddress);
        if(!objFile.exists())
            downloadFotoPerfil();

        // Shows whatever is cached now. A fresh download replaces it later from configFotoPerfil.
        subMostrarFotografia();
        if(Util.hasCamposDinamicos(this))
            dMenuButtonDatosEmpresa.setVisibility(View.VISIBLE);

    }

    /**
     * Drives the pickup from the camera. A move start hides the address label and shows progress;
     * a camera stop resolves a new address. The fromBusqueda flag makes one move cycle skip both
     * steps after a programmatic move.
     */
    private void setListenerCameraChange() {
        mMap.setOnCameraMoveStartedListener(i -> {
            // A move started by code after fromBusqueda was set leaves the label and progress
            // alone; the idle handler clears the flag.
            if (fromBusqueda) return;

            // The "my position" button appears only for moves made by the user's finger; moves
            // made by code or the API leave it hidden.
            if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                imbPositionActual.show();
            }
            viewDireccionMarker.setVisibility(View.GONE);
            viewProgress.setVisibility(View.VISIBLE);
        });
        // Consumes the flag set before a programmatic move, so the end of that move does not
        // geocode over an address that was just set.
        mMap.setOnCameraIdleListener(() -> {
            if (fromBusqueda) {
                fromBusqueda = false;
                return;
            }

            CameraPosition cameraPosition = mMap.getCameraPosition();

            // Until the first location fix, onNewLocationAvailable has not cleared firstGPS, so
            // camera stops resolve nothing.
            if (!(firstGPS) && cameraPosition != null) {
                LatLng loc = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                BeanRecientes beanProximo;
                List<BeanRecientes> lstRecientes = new DaoRecientes(context).listByTipo(0, false);

                // Saved places of type 0 are checked first. A match within the movement radius
                // replaces the geocoder result and pulls the camera onto that place.
                beanProximo = subValidarRecientesProximo(loc, DISTANCE_APROX_FRECUENTE_MOVIMIENTO, lstRecientes);
                if (beanProximo == null) {
                    subSeachPlaceCameraPosition(cameraPosition);
                } else {
                    subSetMarkerInformacion(beanProximo.getNombre(), beanProximo.getDescripcion(),
                            beanProximo.getLatitud(), beanProximo.getLongitud());

                    // The flag is set before the animation so that its own camera stop does not
                    // geocode the snapped point again.
                    LatLng sydney = new LatLng(beanProximo.getLatitud(), beanProximo.getLongitud());
                    fromBusqueda = true;
                    CameraPosition cameraPosition2 = new CameraPosition.Builder().target(sydney).zoom(mMap.getCameraPosition().zoom).build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition2), 500, null);

                }
            }
        });
        // Tapping a driver's info window only closes it.
        mMap.setOnInfoWindowClickListener(Marker::hideInfoWindow);
    }

    /**
     * Writes the resolved pickup into beanServicioDetalle as the origin and shows the address on
     * the marker label. Both the snap-to-recent path and the geocoder callback end here.
     */
    private void subSetMarkerInformacion(String direccion, String distrito, double latitud, double longitud) {
        Log.e("INIT_MAP", "direccion - " + direccion);
        viewProgress.setVisibility(View.GONE);
        viewDireccionMarker.setVisibility(View.VISIBLE);

        String dir, dis;
        // elminarComplemento removes a trailing range before accents are fixed. The district is
        // kept as given.
        dir = Utilitario.fixAccents(elminarComplemento(direccion));
        dis = Utilitario.fixAccents(distrito);

        beanServicioDetalle.setMOrigenDireccion(dir);
        beanServicioDetalle.setMOrigenDistrito(dis);
        beanServicioDetalle.setMOrigenLatitud(latitud);
        beanServicioDetalle.setMOrigenLongitud(longitud);

        txvDireccionMarker.setText(Utilitario.fixAccents(elminarComplemento(direccion)));
    }

    /**
     * Drops a trailing "a <range>" pair from an address. For "Calle Uno 120 a 1-99" the tokens are
     * split on single spaces; the second-to-last token is "a" and the last contains "-", so the
     * first three tokens are rejoined as "Calle Uno 120". Any other shape is returned unchanged.
     */
    private String elminarComplemento(String direccion) {
        String[] arrCad;
        // Splitting on one space keeps empty tokens where spaces repeat, so a double space shifts
        // which tokens count as last and second-to-last.
        arrCad = direccion.split(" ");
        if (arrCad.length >= 3) {
            if (arrCad[arrCad.length - 2].trim().equals("a")) {
                if (arrCad[arrCad.length - 1].contains("-")) {
                    direccion = "";
                    for (int i = 0; i < arrCad.length - 2; i++) {
                        direccion = String.format(i == 0 ? "%s%s" : "%s %s", direccion, arrCad[i]);
                    }
                }
            }
        }
        return direccion;
    }

    /**
     * Centres the map on the best known location. It either snaps the pickup to a saved place
     * within the start radius, or reverse-geocodes the location. It is called on the first fix and
     * again after the detail screen is cancelled.
     */
    private void initLocation() {
        Location bestLocation = getBestLocation();
        LatLng loc = new LatLng(bestLocation.getLatitude(), bestLocation.getLongitude());
        try {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(loc).zoom(zoomMaps).build();
            BeanRecientes beanProximo = null;
            BeanLocationPlaces beanLocationPlaces = new BeanLocationPlaces(loc.latitude, loc.longitude);

            // Same saved-place list of type 0 as the camera-idle path, but matched against the
            // start radius.
            List<BeanRecientes> lstRecientes = new DaoRecientes(context).listByTipo(0, false);

            beanProximo = subValidarRecientesProximo(loc, DISTANCE_APROX_FRECUENTE, lstRecientes);

            // Without a nearby saved place, the camera jumps to the device location and a one-off
            // geocode fills the origin through onAsyncSearchAddressPlace.
            if (beanProximo == null) {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                Log.e("INIT_MAP", "beanProximo = NULL");

                new AsyncSearchAddressPlacePre(getContext(), onAsyncSearchAddressPlace, beanLocationPlaces).execute(cameraPosition);
            } else {
                // Set before moveCamera so the idle event of that jump does not start a geocode
                // that would race the snap below.
                fromBusqueda = true;
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                Log.e("INIT_MAP", "beanProximo != NULL - " + beanProximo.getNombre());

                BeanRecientes finalBeanProximo = beanProximo;
                // The snap runs 500 ms after the jump, so it starts from the new camera position
                // and keeps the current zoom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        subSetMarkerInformacion(finalBeanProximo.getNombre(), finalBeanProximo.getDescripcion(),
                                finalBeanProximo.getLatitud(), finalBeanProximo.getLongitud());

                        LatLng sydney = new LatLng(finalBeanProximo.getLatitud(), finalBeanProximo.getLongitud());
                        // Set again because the idle event of the first jump may already have
                        // cleared the flag before this animation starts.
                        fromBusqueda = true;

                        CameraPosition cameraPosition2 = new CameraPosition.Builder().target(sydney).zoom(mMap.getCameraPosition().zoom).build();
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition2), 500, null);
                    }
                }, 500);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared result callback for every reverse geocode; it routes the address into the origin
     * through subSetMarkerInformacion.
     */
    private OnAsyncSearchAddressPlace onAsyncSearchAddressPlace = new OnAsyncSearchAddressPlace() {
        @Override
        public void onAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces) {
            subSetMarkerInformacion(beanLocationPlaces.getAddress(), beanLocationPlaces.getAddressDesc(),
                    beanLocationPlaces.getLatitude(), beanLocationPlaces.getLongitude());
        }
    };

    /**
     * Returns the single recent nearest to loc, or null when none lies within distanciaMenor
     * metres. Each pass keeps the points no farther than a running threshold, which shrinks to
     * every kept distance, and then repeats on the kept points while a pass drops any. Example with threshold 100 and
     * distances 80, 90, 50: the first pass keeps 80 (threshold becomes 80) and 50 (threshold
     * becomes 50), and the second pass with 50 keeps only the 50 m point. With a threshold of 0,
     * only a point at exactly the same spot can match.
     */
    private BeanRecientes subValidarRecientesProximo(LatLng loc, double distanciaMenor, List<BeanRecientes> lstRecientes) {
        // The threshold parameter is reassigned inside the loop, and the recursive call receives
        // the tightened value.
        List<BeanRecientes> lstRecientesUpd = new ArrayList<>();
        for (BeanRecientes beanRecientes : lstRecientes) {
            double distancia = getDistanceInM(loc, new LatLng(beanRecientes.getLatitud(), beanRecientes.getLongitud()));
            Log.e("DISTANCIAX", "Distancia : " + distancia + " - distanciaMenor = " + distanciaMenor);
            // A tie with the current threshold is kept, so two places at the same distance both
            // survive a pass.
            if (distancia <= distanciaMenor) {
                lstRecientesUpd.add(beanRecientes);
                distanciaMenor = distancia;
            }
        }
        Log.e("DISTANCIAX", "$$$$$$$$$$$$$$$$$");

        // No place within the radius means the caller falls back to the geocoder.
        if (lstRecientesUpd.isEmpty()) {
            return null;
        } else if (lstRecientesUpd.size() == 1) {
            return lstRecientesUpd.get(0);
        } else if (lstRecientesUpd.size() == lstRecientes.size()) {
            return lstRecientesUpd.get(lstRecientesUpd.size() - 1);
        } else {
            // The recursion ends because this branch only runs when the kept list is shorter than
            // the input.
            return subValidarRecientesProximo(loc, distanciaMenor, lstRecientesUpd);
        }
    }

    /**
     * Straight-line distance in metres between two points, using Location.distanceTo.
     */
    public static double getDistanceInM(LatLng latLng1, LatLng latLng2) {
        Location loc1 = new Location("point A");
        loc1.setLatitude(latLng1.latitude);
        loc1.setLongitude(latLng1.longitude);

        Location loc2 = new Location("point B");
        loc2.setLatitude(latLng2.latitude);
        loc2.setLongitude(latLng2.longitude);

        return loc1.distanceTo(loc2);
    }

    /**
     * Camera intro: a flat view at zoom 17, then a tilt to 60 degrees over 2 s starting 1 s later,
     * then a turn to bearing 120 over 5 s starting 3 s after that. Each step reads the current
     * zoom, so a user zoom made in between is kept.
     */
    private void initAnimMap() {
        LatLng loc = new LatLng(getBestLocation().getLatitude(), getBestLocation().getLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(loc)
                .tilt(0)
                .zoom(17)
                .bearing(0)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // The delays are chained, so the second delay counts from when the first runnable runs,
        // about 4 s after the initial move.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraPosition cameraPosition01 = new CameraPosition.Builder()
                        .target(loc)
                        .tilt(60)
                        .zoom(mMap.getCameraPosition().zoom)
                        .bearing(mMap.getCameraPosition().bearing)
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition01), 2000, null);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LatLng locNew = new LatLng(getMapCenter().latitude, getMapCenter().longitude);
                        CameraPosition cameraPosition02 = new CameraPosition.Builder()
                                .target(loc)
                                .bearing(120)
                                .tilt(mMap.getCameraPosition().tilt)
                                .zoom(mMap.getCameraPosition().zoom)
                                .build();
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition02), 5000, null);
                    }
                }, 3000);
            }
        }, 1000);
    }

    /**
     * Instant jump with no animation, used after a search result so the pin lands on the chosen
     * point at once.
     */
    private void mapsMoveCamera(LatLng loc) {
        CameraPosition cameraPosition02 = new CameraPosition.Builder()
                .target(loc)
                .zoom(zoomMaps)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition02));
    }

    /**
     * Stays true until the first location fix arrives with the map ready; while true, camera stops
     * do not resolve addresses.
     */
    private boolean firstGPS = true;
    /**
     * Cleared while the place search screen is open and restored when it returns, so onClick
     * ignores every tap in between and a second search cannot be launched.
     */
    private boolean flagButton = true;
    /**
     * One-shot suppression of the next camera move cycle; it is set before programmatic moves and
     * cleared in the idle listener.
     */
    private boolean fromBusqueda = false;
    /**
     * Reverse-geocodes the camera target and cancels a still-running earlier lookup, so only the
     * latest stop's address reaches the callback.
     */
    private void subSeachPlaceCameraPosition(CameraPosition cameraPosition) {
        BeanLocationPlaces beanLocationPlaces = new BeanLocationPlaces(cameraPosition.target.latitude, cameraPosition.target.longitude);

        try {
            if (asyncSearchAddressPlacePre != null) {
                if (asyncSearchAddressPlacePre.getStatus() == CoroutineAsyncTask.Status.RUNNING) {
                    asyncSearchAddressPlacePre.cancel(true);
                }
            }

            // A new task is created each time because a finished or cancelled one is not
            // restarted.
            asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, onAsyncSearchAddressPlace, beanLocationPlaces);
            asyncSearchAddressPlacePre.execute(cameraPosition);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + ex.getMessage() + "]");
        }
    }

    /**
     * The driver list may arrive off the main thread, so it is posted to the UI thread before
     * markers are touched.
     */
    @Override
    public void onAsyncGetDrivers(BeanGeneric beanGeneric) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                debug_subGetDrivers(beanGeneric);
            }
        });
    }

    /**
     * Radius in kilometres used by subCalculateTimeDriverPosition; it is compared as 4000 m.
     */
    private final int KILOMETRO_RANGO = 4;

    /**
     * Decides from the current step whether driver polling continues. Only the origin step polls,
     * and the destination step also fades out every driver marker.
     */
    public void subReconfigHttpGetDrivers() {
        switch (ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                flagUpdatePos = true;
                break;
            case UBICAR_DESTINO:
                flagUpdatePos = false;
                subHiddenAllDriversMarkers();
                break;
            case SOLICITAR_SERVICIO:
                flagUpdatePos = false;
                break;
        }
    }

    /**
     * Handles back by step. In the origin step it asks whether to exit; in the destination step it
     * clears the destination label and returns to the origin step. Any other step ignores the
     * press.
     */
    private void subProcessBack() {
        switch (ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                // The exit prompt includes the app name, and the app exits only when the dialog is
                // confirmed.
                String strMensaje = String.format(getString(pe.com.renlerel.R.string.msg_salir_aplicacion), getString(R.string.app_name));
                SDDialog.showBottomSheetWithCancel(context, strMensaje, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SDActivityGestor().exitApplication(ActServiceCreate388.this, false);
                    }
                });
                break;
            // Only the label is cleared here; the destination already stored in
            // beanServicioDetalle stays until it is replaced.
            case UBICAR_DESTINO:
                txvDirectionsDestinoTwo.setText("");
                ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN;
                break;
        }
    }
    /**
     * The request being built. Origin and destination are filled from the map, search results,
     * recents or airports; it is serialized for the price request and the detail screen, and
     * replaced after a detail-screen result.
     */
    private BeanServicioDet beanServicioDetalle = new BeanServicioDet();

    /**
     * Stores the destination and asks for a price only when both ends are set. A destination
     * picked before the origin is resolved is stored without a request.
     */
    private void subSolicitarPrecio(BeanPunto beanPunto) {
        beanServicioDetalle.setMDestino(beanPunto);
        if (!beanServicioDetalle.isMOrigenEmpty() && !beanServicioDetalle.isMDestinoEmpty()) {
            subHttpSolicitarPrecio();
        }
    }

    /**
     * Applies the detail screen's "reselect" answer. "ORIGIN" and "DESTINY" set the matching
     * RESELECCIONAR step, and any other value keeps the step. The bean is then replaced from the
     * returned JSON.
     */
    private void subSaveReselectBackUp(String jsonBean, String process, String typeService) {
        try {
            switch (process) {
                case "ORIGIN":
                    ieCurrentProcessService = Enums.ProcesoSolicitarServicio.RESELECCIONAR_ORIGEN;
                    break;
                case "DESTINY":
                    ieCurrentProcessService = Enums.ProcesoSolicitarServicio.RESELECCIONAR_DESTINO;
                    break;
            }

            // A null process makes the string switch above throw, so the exception is logged and
            // the old bean is kept.
            beanServicioDetalle = BeanMapper.fromJson(jsonBean, BeanServicioDet.class);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "EXCEPTION.ERROR:[" + ex.getMessage() + "]");
        }
    }

    private final int REQUEST_CHECK_SETTINGS = 0;

    /**
     * Interval in milliseconds passed to the base class's startHandler from onMapReady and
     * onResume.
     */
    private int intevaloGpsHandler = 4000;

    /*CONFIGURACION DE LOCATION*/
    private void configInitGPS() {
        // Location assistant set to medium accuracy, 5000 ms updates, automatic start and
        // automatic permission requests. The call below is the base-class overload that takes the
        // configuration, not the private initLocation().
        LocationAssistant_v2.AssistantConf conf = new LocationAssistant_v2.AssistantConf();
        conf.setAccuracy(LocationAssistant_v2.Accuracy.MEDIUM);
        conf.setUpdateInterval(5000);
        conf.setAutoStart(true);
        conf.setAutoRequestPermission(true);
        initLocation(conf);
    }

    /**
     * Selects the stored or first service type at start-up. The id is turned into a list position
     * and back, so an id no longer in the table falls back to the first type.
     */
    private void configViewNavigationBottom() {
        int idTipoServicio = cargarIdTipoServicioDefault();
        int position = cargarPosicionTipoServicio(idTipoServicio);
        selectedTypeService(position);
    }
    private int idTipoServicioGeneral = -1;
    /**
     * Reads the type id at that position in the local service-type table; an empty table makes get
     * throw. It then re-skins or hides driver markers for the new type.
     */
    private void selectedTypeService(int position) {
        idTipoServicioGeneral = ((BeanTipoServicio) new DaoTipoServicio(this).getAllTipoServicios().get(position)).getIdTipoServicio();
        subRemoveDriversMarkersByType();
    }
    private ArrayList<Integer> idsMotivos = new ArrayList<>();
    private Context ioContext = this;
    private Boolean isLightStatusBarNow = null;
    /**
     * Copies the nested origin and destination points into the flat fields of the request bean. It
     * must run just before serialization; a null destination throws here, inside the caller's try.
     */
    private void setDirecciones() {
        BeanPunto mOrigen = beanServicioDetalle.getMOrigen();
        beanServicioDetalle.setDirOrigen(mOrigen.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(mOrigen.getDistrito());
        beanServicioDetalle.setOrigenLatitud(mOrigen.getLatitud());
        beanServicioDetalle.setOrigenLongitud(mOrigen.getLongitud());

        BeanPunto mDestino = beanServicioDetalle.getMDestino();
        beanServicioDetalle.setDirDestino(mDestino.getDireccion());
        beanServicioDetalle.setDirDestinoDistrito(mDestino.getDistrito());
        beanServicioDetalle.setDestinoLatitud(mDestino.getLatitud());
        beanServicioDetalle.setDestinoLongitud(mDestino.getLongitud());
    }
    /**
     * The flag is passed straight to setStatusBarDark.
     */
    private void subChangeToolColor(boolean changeColor) {
        setStatusBarDark(changeColor);
    }
    /*******************************************************/

    private boolean flagUpdatePos = true;
    /**
     * Builds the "GPS disabled" sheet once; its accept button opens the location settings.
     * validateGPS relies on this having run.
     */
    private void subCreateDialogGPS() {
        dialogGPS = new SDDialogBottomSheet(context, getString(pe.com.dorravio.core.R.string.sd_msg_gps_deshabilitado_habilitar));
        dialogGPS.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLocationSettings();
            }
        });
    }
    private SDDialogBottomSheet dialogGPS;
    /**
     * Shows the sheet when location is off and dismisses it when location is back on; the
     * isShowing checks avoid showing it twice.
     */
    private void validateGPS() {
        if (isLocationEnabled() == false) {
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
     * Rebuilds the reason chips and clears every selected reason id. The rating listener calls it
     * when the rating goes above three, so ratings of four or five send an empty id list.
     */
    private void subConfigOpcionesCalificar() {
        idsMotivos = new ArrayList<>();
        lstOpcionesCalificar = new ArrayList<>();
        // Chip values are parsed as integers in the listener, so every option value must be
        // numeric.
        lstOpcionesCalificar = Maestros.getRatingOptions(getContext());

        chpCloudOpciones.removeAllViews();
        chpCloudOpciones.setChips(lstOpcionesCalificar);

        // Selection appends the chip's id. Deselection removes the first equal id and stops, so
        // the list mirrors the chips that are currently on.
        chpCloudOpciones.setListener(new ChipGroup.ChipListener() {
            @Override
            public void chipSelected(int position) {
                int id = Integer.parseInt(lstOpcionesCalificar.get(position).getValue());
                idsMotivos.add(id);
            }

            @Override
            public void chipDeselected(int position) {
                int id = Integer.parseInt(lstOpcionesCalificar.get(position).getValue());
                for (int i = 0; i < idsMotivos.size(); i++) {
                    if (idsMotivos.get(i) == id) {
                        idsMotivos.remove(i);
                        return;
                    }
                }
            }
        });
    }


    /**
     * Moves the flow forward. From the origin step it goes to the destination step. In the
     * destination step it needs a destination, shows a toast when there is none, and otherwise
     * requests the price. The address card is hidden in both cases.
     */
    private void subBtnContinueClick() {
        viewZonasInteres(false);
        switch (ieCurrentProcessService) {

            case UBICAR_ORIGEN:
                ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_DESTINO;

                Log.e("txvDirectionsDestino", "subBtnContinueClick : UBICAR - DESTINO ");
                break;

            case UBICAR_DESTINO:
                if (beanServicioDetalle.isMDestinoEmpty()) {
                    SDToast.show(this, getString(pe.com.renlerel.R.string.msg_opcion_sin_destino_no));
                } else {
                    subHttpSolicitarPrecio();
                }
                break;
        }
    }

    /**
     * An empty value marks that no service is pending; subValidarEstadoServicio skips empty values
     * on the next resume.
     */
    private void subBorrarPrefServicio() {
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
    }
    private BeanServicioEnCurso ioBeanServicioEnCurso;

    /*******************************************************/
    private void subValidarTarjetas() {
        // Asks for the client's saved cards; the response comes back to postMetodosDePago through
        // PROCESS_GET_METHOD_PAYMENT.
        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        HttpMethodPayUGet httpMethodPayUGet = new HttpMethodPayUGet(context,
                "" + beanClienteUsuario.getIdCliente(),
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_GET_METHOD_PAYMENT,
                false);
        httpMethodPayUGet.execute2();
    }

    /**
     * With at least one card, any open "no card" sheet is hidden and the first card is stored as
     * JSON under PREF_KEY_TCARD. With none, the sheet is built once and shown again on later calls
     * when hidden; its button opens the payment-method screen in payment mode.
     */
    private void postMetodosDePago(long id) {
        List<BeanCardPaymentInfo> lstCards = Util.convertList(((BeanGeneric) getHttpConexion(id).getTag()).getList(), BeanCardPaymentInfo.class);
        if (lstCards != null && !lstCards.isEmpty()) {
            if (sdDialogMetodoPago != null && sdDialogMetodoPago.isShowing()) {
                sdDialogMetodoPago.hide();
            }
            String jsonCard = BeanMapper.toJson(lstCards.get(0));
            SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", jsonCard);
            return;
        }

        if (sdDialogMetodoPago == null) {
            sdDialogMetodoPago = new SDDialogBottomSheet(context, R.layout.dialog_no_tarjeta);
            sdDialogMetodoPago.hideAfterClick(true);
            sdDialogMetodoPago.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActMetodoPago.class);
                    intent.putExtra("ExtraKeyIsPayment", true);
                    startActivity(intent);
                }
            });
            sdDialogMetodoPago.show();
        } else if (!sdDialogMetodoPago.isShowing()) {
            sdDialogMetodoPago.show();
        }
    }

    /**
     * Marks whether an airport was picked as origin or destination; it is passed to the detail
     * screen and reset to "NULL" when that screen is cancelled.
     */
    private String airportSelectFrom = "NULL";
    /**
     * Puts the service-type selection back, for example to the stored default after the detail
     * screen is cancelled.
     */
    private void reConfigBack(int tipoServicio) {
        int posicionTipoServicio = cargarPosicionTipoServicio(tipoServicio);
        selectedTypeService(posicionTipoServicio);
    }

    /**
     * Returns the service type id stored in preferences when it still exists in the local table,
     * otherwise the first type's id. For example, a stored "3" with table types 1 and 2 gives 1. A
     * non-numeric stored value makes parseInt throw.
     */
    private int cargarIdTipoServicioDefault() {
        String strIdTipoServicio = SDPreference.getMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO");
        if (!strIdTipoServicio.isEmpty()) {
            int idTipoServicio = Integer.parseInt(strIdTipoServicio);
            ArrayList<BeanTipoServicio> lstTipoServicio = new DaoTipoServicio(context).getAllTipoServicios();
            for (int i = 0; i < lstTipoServicio.size(); i++) {
                BeanTipoServicio soTipoServicio = lstTipoServicio.get(i);
                if (soTipoServicio.getIdTipoServicio() == idTipoServicio) {
                    return soTipoServicio.getIdTipoServicio();
                }
            }
        }

        ArrayList<BeanTipoServicio> lstTipoServicio = new DaoTipoServicio(context).getAllTipoServicios();
        return lstTipoServicio.get(0).getIdTipoServicio();
    }

    /**
     * Position of the type id in the table, or 0 when it is absent, so an unknown id selects the
     * first type.
     */
    private int cargarPosicionTipoServicio(int idTipoServicio) {
        ArrayList<BeanTipoServicio> lstTipoServicio = new DaoTipoServicio(context).getAllTipoServicios();
        for (int i = 0; i < lstTipoServicio.size(); i++) {
            BeanTipoServicio soTipoServicio = lstTipoServicio.get(i);
            if (soTipoServicio.getIdTipoServicio() == idTipoServicio) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same fallback as the service type: the stored payment type if it is still in the table,
     * otherwise the first payment type.
     */
    private int cargarTipoPagoDefault() {
        String strIdTipoPago = SDPreference.getMultiProcessString(context, "PREF_KEY_TIPO_PAGO");
        if (!strIdTipoPago.isEmpty()) {
            int idTipoPago = Integer.parseInt(strIdTipoPago);
            ArrayList<BeanTipoPago> lstTipoPago = new DaoMaestros(context).getAllTiposPago();
            for (int i = 0; i < lstTipoPago.size(); i++) {
                BeanTipoPago soTipoPago = lstTipoPago.get(i);
                if (soTipoPago.getIdTipoPago() == idTipoPago) {
                    return soTipoPago.getIdTipoPago();
                }
            }
        }

        ArrayList<BeanTipoPago> lstMetodosPago = new DaoMaestros(context).getAllTiposPago();
        return lstMetodosPago.get(0).getIdTipoPago();
    }

    /**
     * True when payment type 7 is present in the local table; it controls whether the
     * payment-methods menu entry is shown. Any read error counts as false.
     */
    private boolean validatePayu() {
        try {
            for (BeanTipoPago beanTipoPago : (List<BeanTipoPago>) new DaoMaestros(this).getAllTiposPago()) {
                // Payment type 7 is also the one for which subHttpSolicitarPrecio attaches the
                // stored card token.
                if (beanTipoPago.getIdTipoPago() == 7) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Handles the airport list. With more than one airport a picker dialog is shown and built on
     * first use; with exactly one, that airport is applied at once; with an empty or null list
     * nothing happens.
     */
    private void subGetAirportsResponse(long id) {
        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(id).getTag();

            Log.e(getClass().getSimpleName(), "subGetAirportsResponse:[" + BeanMapper.toJson(beanGeneric) + "]");

            if (beanGeneric.getList() != null && beanGeneric.getList().size() > 0) {
                List<BeanAirport> lstAirport = Util.convertList(beanGeneric.getList(), BeanAirport.class);

                if (lstAirport.size() > 1) {
                    if(dialogAirportList == null)
                        subCreateDialogAirport();

                    subCargarListAirport(lstAirport);

                    dialogAirportList.show();
                }
                else {
                    // With a single airport there is no choice to offer, so it becomes the current
                    // point directly.
                    BeanAirport soBeanAirport = lstAirport.get(0);

                    subSetearPuntoAirport(soBeanAirport);
                }
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:" + ex.getMessage());
        }
    }

    /**
     * Applies an airport to the current step. As origin it fills the origin and moves on to the
     * destination step; as destination it fills the destination and requests the price. Other
     * steps ignore it.
     */
    private void subSetearPuntoAirport(BeanAirport soBeanAirport) {
        switch (ieCurrentProcessService)
        {
            case UBICAR_ORIGEN:
                beanServicioDetalle.getMOrigen().setDireccion(soBeanAirport.getNombre());
                beanServicioDetalle.getMOrigen().setDistrito(soBeanAirport.getDescripcion());
                beanServicioDetalle.getMOrigen().setLatitud(soBeanAirport.getLatitud());
                beanServicioDetalle.getMOrigen().setLongitud(soBeanAirport.getLongitud());

                Log.e("txvDirectionsDestino", "subSetearPuntoAirport : UBICAR - DESTINO ");

                ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_DESTINO;

                // Set before re-centring on the device location, so the camera stop that follows
                // does not geocode over the airport just stored as origin.
                fromBusqueda = true;
                subPosicionarUbicacion();

                airportSelectFrom = "ISAIRPORT_ORIGIN";

                break;
            // The airport replaces the destination, and the typed destination label is cleared.
            case UBICAR_DESTINO:
                Log.e("txvDirectionsDestino", "subSetearPuntoAirport");
                beanServicioDetalle.getMDestino().setDireccion(soBeanAirport.getNombre());
                beanServicioDetalle.getMDestino().setDistrito(soBeanAirport.getDescripcion());
                beanServicioDetalle.getMDestino().setLatitud(soBeanAirport.getLatitud());
                beanServicioDetalle.getMDestino().setLongitud(soBeanAirport.getLongitud());
                txvDirectionsDestinoTwo.setText("");

                airportSelectFrom = "ISAIRPORT_DESTINY";

                subHttpSolicitarPrecio();

                break;
        }
    }

    /**
     * Animates the camera to the device location at zoomMaps; a missing location is caught and
     * logged.
     */
    private void subPosicionarUbicacion() {
        try
        {
            LatLng loc = new LatLng(getBestLocation().getLatitude(), getBestLocation().getLongitude());

            CameraPosition cameraPosition = new CameraPosition.Builder().target(loc).zoom(zoomMaps).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        catch (Exception ex)
        {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + ex.getMessage());
        }
    }

    /*******************************************************/
    /*** ACTIVITY ***/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps is initialized before the camera and map calls that follow.
        MapsInitializer.initialize(context);
        // Both snap radii are read here, before any camera listener or location fix can use them.
        DISTANCE_APROX_FRECUENTE = Parameters.getFrequentDistanceStart(context);
        DISTANCE_APROX_FRECUENTE_MOVIMIENTO = Parameters.getFrequentDistanceMovement(context);
        configInitGPS();
        addGpsListener();
    }

    @Override
    protected void subSetControles() {
        // The layout is set first because the map view and every control used below belong to it.
        setContentView(R.layout.activity_service_create_388);
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);

        // Setup order matters: controls and listeners first, then drawer entries, then the GPS
        // sheet that validateGPS needs.
        setControlesBeforeCreate();
        subConfigDrawerForClient();

        subCreateDialogGPS();

        // The saved-card check runs only when the credit-card flow is enabled in Parameters.
        if (Parameters.isCreditCardFlowEnabled(context)) {
            subValidarTarjetas();
        }
    }

    /**
     * Shows or hides drawer entries from Parameters and from the payment table, on each call.
     */
    private void subConfigDrawerForClient() {
        if (Parameters.isFlightsMenuHidden(this)) {
            dMenuButtonVuelos.setVisibility(View.GONE);
        } else {
            dMenuButtonVuelos.setVisibility(View.VISIBLE);
        }
        if (validatePayu()) {
            dMenuButtonMetodoPago.setVisibility(View.VISIBLE);
        } else {
            dMenuButtonMetodoPago.setVisibility(View.GONE);
        }
        if (Parameters.isComplaintsMenuHidden(this)) {
            dMenuButtonLibroReclamaciones.setVisibility(View.GONE);
        } else {
            dMenuButtonLibroReclamaciones.setVisibility(View.VISIBLE);
        }
        if (Parameters.isHelpMenuHidden(this)) {
            dMenuButtonAyuda.setVisibility(View.GONE);
        } else {
            dMenuButtonAyuda.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the map once it exists: building style, no map toolbar, no compass, no rotate or
     * tilt gestures, and no built-in location button. It then starts driver polling and the camera
     * listeners.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapFragment.initialize(googleMap);
        MapsInitializer.initialize(context);
        mMap = googleMap;
        MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(ioContext, R.raw.map_building);
        mMap.setMapStyle(mapStyleOptions);
        mMap.setBuildingsEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Slides in the address card, which was made transparent during setup.
        viewZonasInteres(true);

        // The driver-poll handler starts only now because subUpdatePosDrivers reads the map
        // centre, which needs mMap.
        startHandler(intevaloGpsHandler);

        // Runs on every layout pass of the card, so the bottom padding follows the card's height.
        // With padding, the camera target that getMapCenter reads as the pickup is the centre of
        // the uncovered part of the map.
        asc_viewDirecciones.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                int ht = asc_viewDirecciones.getHeight();
                mMap.setPadding(0, 0, 0, ht);
        });

        setListenerCameraChange();
    }

    /**
     * Marker icons cached per service type id, plus one transparent icon under key -1, so each
     * bitmap is inflated and drawn only once.
     */
    private HashMap<Integer, Bitmap> hashMapDriverBitmap = new HashMap<>();

    /**
     * Builds the driver icon for the current service type from the custom_marker_driver layout, or
     * returns the cached one.
     */
    private Bitmap subAddBitmap() {
        if (hashMapDriverBitmap.containsKey(idTipoServicioGeneral)) {
            return hashMapDriverBitmap.get(idTipoServicioGeneral);
        }

        LayoutInflater inflater01;
        inflater01 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater01.inflate(R.layout.custom_marker_driver, null);

        int auxIdTipoServicio = TipoServicios.getMovilIcon(idTipoServicioGeneral);
        ImageView ivSmall = (ImageView) marker.findViewById(R.id.cmd_imv_icon);
        ivSmall.setImageResource(auxIdTipoServicio);

        Bitmap objBitmap = UtilMap.createBitmapFromView(this, marker);
        hashMapDriverBitmap.put(idTipoServicioGeneral, objBitmap);
        return objBitmap;
    }

    /**
     * Same layout with a transparent image. Hidden drivers get this icon, so their marker exists
     * but shows nothing.
     */
    private Bitmap subAddBitmapTransparent() {
        if (hashMapDriverBitmap.containsKey(-1)) {
            return hashMapDriverBitmap.get(-1);
        }

        LayoutInflater inflater01;
        inflater01 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater01.inflate(R.layout.custom_marker_driver, null);

        int auxIdTipoServicio = R.drawable.transparent;
        ImageView ivSmall = (ImageView) marker.findViewById(R.id.cmd_imv_icon);
        ivSmall.setImageResource(auxIdTipoServicio);

        Bitmap objBitmap = UtilMap.createBitmapFromView(this, marker);
        hashMapDriverBitmap.put(-1, objBitmap);
        return objBitmap;
    }

    /**
     * Adds a driver marker centred on its position. The driver id is used as title and snippet,
     * and the icon is either the type icon or the transparent one.
     */
    private Marker subAddMarkerMapp(LatLng loc, String idConductor, boolean isVisible){
        MarkerOptions marker = new MarkerOptions();
        marker.position(loc);
        marker.anchor(0.5f, 0.5f);
        marker.snippet(idConductor);
        marker.title(idConductor);
        if (isVisible) {
            marker.icon(BitmapDescriptorFactory.fromBitmap(subAddBitmap()));
        } else {
            marker.icon(BitmapDescriptorFactory.fromBitmap(subAddBitmapTransparent()));
        }
        return mMap.addMarker(marker);
    }

    /**
     * Counts driver responses that contained at least one entry.
     */
    private int contConsultasDrivers = 0;

    /**
     * True when the new report has exactly the same coordinates as the last stored point, so a
     * driver who has not moved adds no point. The list must not be empty; every stored track
     * starts with one point.
     */
    private boolean subEqualsPosition(CustomArrayList<BeanTracking> lstPosDriver, BeanTracking beanTracking) {
        BeanTracking lastBeanInPosList = lstPosDriver.get(lstPosDriver.size() - 1);
        if (lastBeanInPosList.getLatitud() == beanTracking.getLatitud() &&
                lastBeanInPosList.getLongitud() == beanTracking.getLongitud()) {
            return true;
        }
        return false;
    }

    /**
     * Returns an estimated minute count as text for the free driver of the current type nearest
     * the map centre. Drivers with a service or of another type are skipped.
     */
    private String subCalculateTimeDriverPosition(List<Object> lstBeanTracking, boolean subRemover) {
        Location locationA = new Location("MapsPosition");
        locationA.setLatitude(getMapCenter().latitude);
        locationA.setLongitude(getMapCenter().longitude);
        boolean first = true;

        Location locationB;
        BeanTracking beanTracking;
        // When no driver qualifies, the minimum stays 0, so nothing is hidden and the result is
        // "0".
        double minDistance = 0;

        for (Object objBeanTrack : lstBeanTracking) {
            beanTracking = BeanMapper.fromJson(BeanMapper.toJson(objBeanTrack), BeanTracking.class);
            if (existServiceInArray(beanTracking.getTipoServicio()) && beanTracking.getIdServicio() <= 0) {
                locationB = new Location("DriverPosition");
                locationB.setLatitude(beanTracking.getLatitud());
                locationB.setLongitude(beanTracking.getLongitud());
                float distancia = locationA.distanceTo(locationB);

                if (first) {
                    minDistance = distancia;
                    first = false;
                    continue;
                }

                if (distancia < minDistance) {
                    minDistance = distancia;
                    continue;
                }
            }
        }

        // If the min distance is higher or equal to the delimiter then hide all markers
        // and exit
        if (subRemover && minDistance >= (KILOMETRO_RANGO * 1000)) {
            CustomArrayList<BeanTracking> arrTrack;

            // Every driver in the response is passed through getArrayFromMap, including those
            // skipped above.
            for (Object objBeanTrack : lstBeanTracking) {
                beanTracking = BeanMapper.fromJson(BeanMapper.toJson(objBeanTrack), BeanTracking.class);
                arrTrack = getArrayFromMap(beanTracking.getIdConductor());
                markerDriverVisible(arrTrack.marker, false);
            }

            return "0";
        }

        // Estimated time: distance divided by a factor that depends on the distance range
        double constant_speed = minDistance >= 5000 ? 160.0 : 528.0;
        // Example: 2000 m gives 2000 / 528 ≈ 3.79, rounded up to 4. 6000 m gives 6000 / 160 =
        // 37.5, rounded up to 38. The jump at 5000 m means 4999 m gives 10 and 5000 m gives 32.
        int time = (int) Math.ceil(minDistance / constant_speed);

        // At the 160 factor this means more than 16000 m; exactly 16000 m still gives "100".
        if (time > 100) return "...";
        return String.valueOf(time);
    }

    /**
     * After a service-type change, each stored driver whose last point matches the new type gets
     * the new type's icon, and every other driver is faded out. Matching markers keep their
     * current alpha until the next driver response sets their visibility.
     */
    private void subRemoveDriversMarkersByType() {
        try {
            CustomArrayList<BeanTracking> lstPosDriver;
            BeanTracking beanTracking;
            Bitmap smallMarker;
            List<BeanTracking> lstBeanTracking = new ArrayList<>();

            for (Map.Entry<String, CustomArrayList<BeanTracking>> beanConductor : hashMapCustom.entrySet()) {
                lstPosDriver = beanConductor.getValue();
                beanTracking = lstPosDriver.get(lstPosDriver.size() - 1);

                if (existServiceInArray(beanTracking.getTipoServicio())) {
                    smallMarker = subAddBitmap();
                    lstPosDriver.marker.setIcon(BitmapDescriptorFactory.fromBitmap(smallMarker));
                    lstPosDriver.bitmap = smallMarker;
                    lstBeanTracking.add(beanTracking);
                } else {
                    markerDriverVisible(lstPosDriver.marker, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fades out every stored driver marker without removing it, used when the flow reaches the
     * destination step.
     */
    private void subHiddenAllDriversMarkers(){
        String IDConductorKey;
        CustomArrayList<BeanTracking> lstPosDriver;
        try {
            for (Map.Entry<String, CustomArrayList<BeanTracking>> beanConductor : hashMapCustom.entrySet()) {
                IDConductorKey	= beanConductor.getKey();
                lstPosDriver	= beanConductor.getValue();
                markerDriverVisible(lstPosDriver.marker, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private CustomArrayList<BeanTracking> getArrayFromMap(String key) {
        return hashMapCustom.get(key);
    }

    /**
     * Linear scan by driver id over the latest response, which includes drivers already on a
     * service.
     */
    private boolean subIsExistDriverInMap(List<BeanTracking> lstBeanTracking, String IDConductorKey) {
        for (BeanTracking beanTracking : lstBeanTracking) {
            if (beanTracking.getIdConductor().equals(IDConductorKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * After each response, drivers missing from it are faded out; drivers present are shown or
     * hidden according to the service type of their stored points.
     */
    private void subRemoveDriversMarkersNoPosition(List<BeanTracking> lstBeanTracking) {
        String IDConductorKey;
        CustomArrayList<BeanTracking> lstPosDriver;
        boolean exist;
        for (Map.Entry<String, CustomArrayList<BeanTracking>> beanConductor : hashMapCustom.entrySet()) {
            IDConductorKey	= beanConductor.getKey();
            lstPosDriver 	= beanConductor.getValue();

            exist = subIsExistDriverInMap(lstBeanTracking, IDConductorKey);

            if (exist) {
                // Every stored point triggers a fade, and each call cancels the previous one, so
                // the service type of the last stored point decides the final state.
                for (BeanTracking beanTracking : lstPosDriver) {
                    if (existServiceInArray(beanTracking.getTipoServicio())) {
                        markerDriverVisible(lstPosDriver.marker, true);
                    } else {
                        markerDriverVisible(lstPosDriver.marker, false);
                    }
                }
            } else {
                markerDriverVisible(lstPosDriver.marker, false);
            }
        }
    }

    /**
     * Matches a pipe-separated list of type ids against the selected type; split takes a regex, so
     * the pipe is escaped. For "1|3|70" with type 3 selected the result is true. A non-numeric or
     * empty token makes parseInt throw to the caller.
     */
    private boolean existServiceInArray(String strTipoServicio) {
        String[] arrTipoServicio = strTipoServicio.split("\\|");
        int tipoServicioLocal;
        for(String aArrTipoServicio1 : arrTipoServicio){
            tipoServicioLocal = Integer.parseInt(aArrTipoServicio1);
            if(tipoServicioLocal == idTipoServicioGeneral){
                return true;
            }
        }
        return false;
    }


    /**
     * Keeps the running fade per marker so that a new fade can cancel it.
     */
    private final HashMap<Marker, ObjectAnimator> hashAnimator = new HashMap<>();
    /**
     * Fades a marker over 200 ms. A running fade is cancelled and the new fade starts from the
     * current alpha.
     */
    private void markerDriverVisible(Marker marker, boolean enabling) {
        // Cancelling first leaves the marker at its current alpha, and the new fade starts from
        // there.
        ObjectAnimator running = hashAnimator.get(marker);
        if (running != null) running.cancel();
        if (enabling) {
            // Nothing is started when the marker is already at the target alpha.
            if (marker.getAlpha() != 1) {
                ObjectAnimator markerAlpha = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 1f);
                hashAnimator.put(marker, markerAlpha);
                markerAlpha.setDuration(200);
                markerAlpha.start();
            }
        }
        else {
            if (marker.getAlpha() != 0) {
                ObjectAnimator markerAlpha = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 0f);
                hashAnimator.put(marker, markerAlpha);
                markerAlpha.setDuration(200);
                markerAlpha.start();
            }
        }
    }

    /**
     * Tracks per driver id: the reported points, the marker, its icon and the update counters.
     * Entries are added when a free driver first appears and are not removed in this code.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom = new HashMap<>();
    /**
     * Moves the marker from the current to the next tracked point over 10000 ms, and passes the
     * track itself to the animator.
     */
    private void debug_subStartAnimation(CustomArrayList<BeanTracking> posDriver) {
        UtilMapAnim.animateMarker(posDriver.marker, new LatLng(posDriver.getCurrent().getLatitud(), posDriver.getCurrent().getLongitud()),
                new LatLng(posDriver.getNext().getLatitud(), posDriver.getNext().getLongitud()), 10000,
                posDriver);
    }
    /**
     * Merges one driver response into the markers. An empty or null list leaves every marker as it
     * is.
     */
    public void debug_subGetDrivers(BeanGeneric beanGeneric) {
        try {
            BeanTracking beanTracking;
            CustomArrayList<BeanTracking> posDriver;
            boolean visible;

            Marker marker;

            List<BeanTracking> lstBeanTracking = new ArrayList<>();

            List<Object> objBeanTrackingArray = beanGeneric.getList();

            if (objBeanTrackingArray!=null && objBeanTrackingArray.size() > 0) {
                contConsultasDrivers++;
                for (Object objBeanTracking : objBeanTrackingArray) {
                    // Each entry is converted to BeanTracking through a JSON round trip.
                    beanTracking = BeanMapper.fromJson(BeanMapper.toJson(objBeanTracking), BeanTracking.class);
                    lstBeanTracking.add(beanTracking);
                    // Drivers with a service id above 0 only get a log line: no marker is created
                    // or moved for them. They are still in lstBeanTracking, so an existing marker
                    // of theirs counts as present below.
                    if (beanTracking.getIdServicio() > 0) {
                        Log.i(getClass().getSimpleName(), "ID_CONDUCTOR_CONSERVICIO:["+beanTracking.getIdConductor()+"][" + beanTracking.getIdServicio() + "]");
                    } else {
                        posDriver = getArrayFromMap(beanTracking.getIdConductor());
                        // First sighting of a driver: a one-point track is created, a marker is
                        // added with the type icon or the transparent icon, a fade is set, and the
                        // track is stored.
                        if (posDriver == null){
                            Log.i(getClass().getSimpleName(), "posDriver:["+posDriver+"]");
                            posDriver = new CustomArrayList<>();
                            posDriver.updateCount = 1;
                            posDriver.add(beanTracking);
                            posDriver.idConductor = beanTracking.getIdConductor();

                            visible = existServiceInArray(beanTracking.getTipoServicio());
                            marker = subAddMarkerMapp(new LatLng(beanTracking.getLatitud(), beanTracking.getLongitud()),
                                    beanTracking.getIdConductor(), visible);

                            posDriver.marker = marker;
                            if (visible) {
                                markerDriverVisible(marker, true);
                            } else {
                                markerDriverVisible(marker, false);
                            }

                            hashMapCustom.put(posDriver.idConductor, posDriver);
                        } else {
                            posDriver.updateCount++;
                            // A moved driver gets a new point, and its visibility is re-evaluated
                            // from the new report's service type.
                            if (!subEqualsPosition(posDriver, beanTracking)) {
                                posDriver.add(beanTracking);

                                if (existServiceInArray(beanTracking.getTipoServicio())) {
                                    markerDriverVisible(posDriver.marker, true);
                                } else {
                                    markerDriverVisible(posDriver.marker, false);
                                }
                            }

                            // The animation runs only while the track has points after the current
                            // index; otherwise the track is written back under its id.
                            if (posDriver.currentPositionIndex < posDriver.size() - 1) {
                                debug_subStartAnimation(posDriver);
                            } else {
                                hashMapCustom.put(posDriver.idConductor, posDriver);
                            }
                        }
                    }
                }

                // Runs after the whole batch, so hiding decisions see every driver in this
                // response.
                subRemoveDriversMarkersNoPosition(lstBeanTracking);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + ex.getMessage() + "]");
        }
    }

    /**
     * Opens the URL with ACTION_VIEW, which the system routes to a matching app such as a browser.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Single dispatch point for all HTTP responses, keyed by request code. OK_NOMSG is
     * handled like OK_MSG.
     */
    @Override
    public void subAccDesMensaje(long _id) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + _id + "]");
        switch (getIdHttpResultado(_id)) {
            case OK_MSG:
            case OK_NOMSG:
                int PROCESS = getHttpConexion(_id).getRequestCode();
                switch (PROCESS) {
                    case PROCESS_DESCARGA_FOTO_CLIENTE:
                        configFotoPerfil(_id);
                        break;
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(_id);
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                        // A price response without a body is passed on as null, and
                        // subResponseCalcularTarifa reports it with a toast.
                        BeanTarifa beanTarifa = null;

                        if (getHttpConexion(_id).getTag() != null) {
                            beanTarifa = (BeanTarifa) getHttpConexion(_id).getTag();
                        }
                        subResponseCalcularTarifa(beanTarifa);
                        break;

                    case PROCESS_CERRAR_SESSION:
                        Util.cancelWakeUpAlarm(this);
                        subGotoLogin();
                        break;
                    case PROCESS_GET_AIRPORTS:
                        subGetAirportsResponse(_id);
                        break;
                    case PROCESS_GET_METHOD_PAYMENT:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_GET_METHOD_PAYMENT>:");
                        postMetodosDePago(_id);
                        break;
                }
                break;
            // Errors without a server message get retry prompts: the service check asks to query
            // again, and the price request unlocks the card and offers a retry with the server's
            // text.
            case ERROR_NOMSG:
                int idWarning = getHttpConexion(_id).getRequestCode();
                switch (idWarning) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subVolverAConsultar();
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                        viewSolicitarPrecio(false);
                        subVolverASolicitarPrecio(_id);
                        break;
                }
                break;
            // With an error message, only the price request needs cleanup here: the card and
            // drawer locked during the request are unlocked again.
            case ERROR_MSG:
                if (getHttpConexion(_id).getRequestCode() == PROCESS_SOLICITAR_PRECIO) {
                    viewSolicitarPrecio(false);
                }
                break;
        }
        // Runs after any result category, so a finished rating request always closes and drops the
        // dialog and clears the stored pending service. The next rating prompt therefore builds a
        // new dialog.
        if (getHttpConexion(_id).getRequestCode() == PROCESS_CALIFICAR_CONDUCTOR) {
            dialogCalificar.dismiss();
            dialogCalificar = null;
            subBorrarPrefServicio();
        }
    }

    /**
     * Shows the cached profile photo; when the file is missing or unreadable, the current image
     * stays.
     */
    private void subMostrarFotografia() {
        String imageFullAddress = SDUtilImage.getNamedImagePath(context,
                SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());
        Bitmap objBitmap = SDUtilImage.loadBitmapFromPath(imageFullAddress);
        if (objBitmap != null) {
            imvFotoPerfil.setImageBitmap(objBitmap);
        }
    }


    /**
     * Requests the profile photo for the current client and company; the result comes back as
     * PROCESS_DESCARGA_FOTO_CLIENTE to configFotoPerfil.
     */
    public void downloadFotoPerfil() {
        BeanClienteUsuario usuario = getCurrentUsuario();
        BeanFotoPerfil beanFotoPerfil = new BeanFotoPerfil();
        beanFotoPerfil.setIdCliente(usuario.getIdCliente());
        beanFotoPerfil.setIdEmpresa(usuario.getIdEmpresa());
        HttpDownloadFotoPerfil httpDownloadFotoPerfil = new HttpDownloadFotoPerfil(this,
                beanFotoPerfil,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_DESCARGA_FOTO_CLIENTE);
        httpDownloadFotoPerfil.execute2();
    }

    private void configFotoPerfil(long _id) {
        BeanFotoPerfil beanFotoPerfil = (BeanFotoPerfil) getHttpConexion(_id).getTag();
        // The image is saved only when the result code is 2 and bytes are present.
        if (beanFotoPerfil.getIdResultado() == 2 && beanFotoPerfil.getImage() != null) {
            String imageFullAddress = SDUtilImage.getNamedImagePath(context,
                    SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());

            File objFile = new File(imageFullAddress);
            // mkdirs on the full image path creates the parent folders and also a folder at the
            // image path itself. The delete that follows removes that folder, or an older image
            // file, so the stream can create the file.
            objFile.mkdirs();
            if (objFile.exists()) {
                objFile.delete();
            }
            try {
                FileOutputStream fileOutPutStream = new FileOutputStream(imageFullAddress);
                fileOutPutStream.write(beanFotoPerfil.getImage());
                fileOutPutStream.flush();
                fileOutPutStream.close();
                subMostrarFotografia();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each call refreshes the user from ApplicationClass, so values read here follow the latest
     * stored session.
     */
    private BeanClienteUsuario getCurrentUsuario() {
        return ApplicationClass.getInstance2().refreshUsuario();
    }

    /**
     * When Util.isRateDrivePending reports true, the pending service is only cleared; otherwise
     * the rating dialog is built and its reason chips are filled.
     */
    private void subValidateRating() {
        if (Util.isRateDrivePending(this)) {
            subBorrarPrefServicio();
        } else {
            subCreateDialogCalificar();
            subConfigOpcionesCalificar();
        }
    }
    /*******************************************************/
    private void subGoToServicioEnCurso() {
        // Opens the in-progress screen class supplied by ApplicationClass, clearing activities
        // above it, and closes this screen.
        Intent objIntent = new Intent(this, ApplicationClass.getInstance2().getProgressActivityClass());
        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(objIntent);
        finish();
    }

    private void subGotoLogin() {
        // The login screen opens only when the local session data is confirmed deleted; otherwise
        // a toast is shown and the user stays here.
        boolean blResult = subBorrarDatosDeSession();
        if (blResult) {
            Intent objIntent = new Intent(this, ActLogin.class);
            objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(objIntent);
            finish();
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mp_editar_perfil_not_delete_data));
        }
    }

    /**
     * Clears the local tables and parameters, the cached user and the stored headers. The result
     * comes from verificarDatosBorrados, and any exception counts as false.
     */
    private boolean subBorrarDatosDeSession() {
        boolean resultado = false;

        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            daoMaestros.borrarTiposServicio();
            daoMaestros.borrarTiposPago();
            daoMaestros.borrarRecientes();
            daoMaestros.borrarFavoritos();
            daoMaestros.borrarParametros();
            ApplicationClass.getInstance2().setUsuarioS(null);
            subBorrarFechaDescargaDiaria();

            SDPreference.putMultiProcessString(this, "PREF_KEY_HEADERS", "");
            resultado = daoMaestros.verificarDatosBorrados();
        } catch (Exception ex) {
            resultado = false;
            Log.e(getClass().getSimpleName(), "ERROR <>:" + ex.getMessage());
        }

        return resultado;
    }

    private void subBorrarFechaDescargaDiaria() {
        SDPreference.putMultiProcessString(this, "", "");
    }

    /**
     * On each resume, a stored in-progress service triggers a status check with the server; an
     * empty value means no check.
     */
    private void subValidarEstadoServicio() {
        String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");

        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);
        if (jsonServicio != null && !jsonServicio.isEmpty()) {
            ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            subHttpVerificarEstadoServicio();
        }
    }

    /**
     * Sends the stored service and driver ids; the answer arrives as
     * PROCESS_VALIDAR_ESTADO_SERVICIO.
     */
    private void subHttpVerificarEstadoServicio() {
        WSServiciosCliente wsServicios;
        try {
            BeanVerificarTerminoServicio beanVerifTerServicio = new BeanVerificarTerminoServicio();
            beanVerifTerServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerifTerServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());

            String request = BeanMapper.toJson(beanVerifTerServicio);

            wsServicios = new WSServiciosCliente(this, PROCESS_VALIDAR_ESTADO_SERVICIO);
            wsServicios.verificarEstadoServicio(request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + ex.getMessage());
        }
    }

    /**
     * Result codes from the server: "1" routes by the service's stored state, "2" goes to the
     * rating flow, and "3" or any other value clears the stored service.
     */
    private void subValidarRespBeanVerifServ(long id) {
        BeanVerificarTerminoServicio beanVerifTerServicio             = (BeanVerificarTerminoServicio) getHttpConexion(id).getTag();

        switch(beanVerifTerServicio.getResultado()) {
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGotoActiviyCorrespondiente();
                break;
            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subValidateRating();
                break;
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subBorrarPrefServicio();
                break;
            default:
                subBorrarPrefServicio();
                break;
        }
    }

    private void subGotoActiviyCorrespondiente() {
        // States 2 to 6 open the in-progress screen and state 14 leads to the rating flow. Any
        // other state leaves the stored service in place, so the same check runs again on the next
        // resume.
        switch(ioBeanServicioEnCurso.getFlagEstado()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                subGoToServicioEnCurso();
                break;
            case 14:
                subValidateRating();
                break;
        }
    }

    /**
     * Offers a retry that resends the same status check, built from ioBeanServicioEnCurso.
     */
    private void subVolverAConsultar() {
        String message = getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data);
        SDDialog.showBottomSheetWithListener(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subHttpVerificarEstadoServicio();
            }
        });
    }

    /*******************************************************/
    private void subHttpCerrarSession() {
        // Sends the current user as JSON. On success, subAccDesMensaje cancels the wake-up alarm
        // and clears the session before opening login.
        WSServiciosCliente wsServiciosCliente;
        try {
            String request = BeanMapper.toJson(getCurrentUsuario());
            wsServiciosCliente = new WSServiciosCliente(this, PROCESS_CERRAR_SESSION);
            wsServiciosCliente.cerrarSesion(request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
        }
    }

    /*******************************************************/

    private void subHttpSolicitarPrecio() {
        // A price is never requested without an origin; the user is told to set one instead.
        if (beanServicioDetalle.isMOrigenEmpty()) {
            SDDialog.showBottomSheet(this, getString(pe.com.renlerel.R.string.msg_lugar_origen_no_vacio));
        } else {
            WSServiciosCliente wsServiciosCliente;
            try {

                // The payment type is re-read on every request, so a change made in settings
                // applies to the next quote.
                int idTipoPago = cargarTipoPagoDefault();
                beanServicioDetalle.setIdTipoPago(idTipoPago);

                // Payment type 7 also carries the stored card token.
                if (idTipoPago == 7) {
                    String token = SDPreference.getMultiProcessString(context, "PREF_KEY_TOKEN_CARD");
                    beanServicioDetalle.setIdToken(token);
                }

                // Client and company ids come from the freshly refreshed user, and the service
                // type from the current selection.
                beanServicioDetalle.setIdCliente        (ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
                beanServicioDetalle.setIdEmpresa        (ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());
                beanServicioDetalle.setTipoServicio     (idTipoServicioGeneral);

                // Flattening must come before toJson, because the request carries the flat address
                // fields.
                setDirecciones();

                String request = BeanMapper.toJson(beanServicioDetalle);
                Log.i("Solicitar Precio", "JSON:" + request);
                // Locks the address card and the drawer until a result arrives; every price result
                // path in subAccDesMensaje and subResponseCalcularTarifa unlocks them.
                viewSolicitarPrecio(true);
                wsServiciosCliente = new WSServiciosCliente(this, PROCESS_SOLICITAR_PRECIO);
                wsServiciosCliente.solicitarPrecioConFlag(request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, false);
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + ex.getMessage());
            }
        }
    }

    /**
     * Stores the total and opens the detail screen. Service types 5 and 70 are stored with a total
     * of 0 whatever amount was quoted. A null fare gives a toast. The card is unlocked in every
     * case.
     */
    private void subResponseCalcularTarifa(BeanTarifa beanTarifa) {
        if (beanTarifa != null) {
            Log.d("BeanTarifa", BeanMapper.toJson(beanTarifa));
            if (beanServicioDetalle.getTipoServicio() == 5 ||
                    beanServicioDetalle.getTipoServicio() == 70) {
                beanServicioDetalle.setTotalServicio(0);
            } else {
                beanServicioDetalle.setTotalServicio(beanTarifa.getMonto());
            }
            subGoToDetailService(beanTarifa);
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }

        viewSolicitarPrecio(false);
    }

    /**
     * Opens the detail screen with the request bean, the fare and the airport marker as JSON
     * extras; the answer comes back as REQUEST_CODE_DETAIL_SERVICES.
     */
    private void subGoToDetailService(BeanTarifa beanTarifa) {
        try {
            // Clears contact name, remark and contact number before serialization, so the detail
            // screen starts with those fields empty.
            subSetMotoService();
            Intent it = new Intent(this, ActServiceDetail388.class);
            String jsonExtra = BeanMapper.toJson(beanServicioDetalle);
            String jsonTarifa = BeanMapper.toJson(beanTarifa);

            Log.e(getClass().getSimpleName(), "jsonExtra = " + jsonExtra + "]");
            it.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", jsonExtra);
            it.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", jsonTarifa);
            it.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ISAIRPORT", airportSelectFrom);
            startActivityForResult(it, REQUEST_CODE_DETAIL_SERVICES);
        } catch(Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGoToDetailService.EXCEPTION:[" + ex.getMessage() + "]");
        }
    }

    private void subSetMotoService() {
        beanServicioDetalle.setClienteCargo("");
        beanServicioDetalle.setObservacion("");
        beanServicioDetalle.setNumeroContacto("");
    }

    /**
     * Shows the server's result text with a retry that rebuilds the price request from the current
     * bean.
     */
    private void subVolverASolicitarPrecio(long id) {
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(id).getTag();

        String message = beanTarifa.getResultado();
        SDDialog.showBottomSheetWithListener(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subValidateHttpSolicitarPrecio();
            }
        });
    }

    private void subValidateHttpSolicitarPrecio() {
        subHttpSolicitarPrecio();
    }

    /**
     * Sends the rating for the stored service. The remark is built from the selected reason
     * descriptions, then come the star count and the reason ids; the response closes the dialog in
     * subAccDesMensaje.
     */
    private void subHttpCalificarServicio() {
        try{
            BeanServicioCalif beanServicioCalif = new BeanServicioCalif();
            beanServicioCalif.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanServicioCalif.setObservacion(getComentario());
            beanServicioCalif.setEstrellas(rtbCalificarStars.getRating());
            beanServicioCalif.setIds(idsMotivos);

            String request = BeanMapper.toJson(beanServicioCalif);
            Log.i(getClass().getSimpleName(), "JSON:"+request);
            HttpCalificarConductor httpCalificarConductor = new HttpCalificarConductor(this, beanServicioCalif, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CALIFICAR_CONDUCTOR);
            httpCalificarConductor.execute2();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + ex.getMessage());
        }
    }

    /**
     * Joins the descriptions of selected reasons in option-list order, separated by " , ". For
     * example, options 10 "Late", 11 "Rude" and 12 "Dirty" with 12 and 10 selected give "Late ,
     * Dirty", whatever the selection order.
     */
    private String getComentario() {
        StringBuilder builder = new StringBuilder();
        for (BeanMaestro beanMaestro : lstOpcionesCalificar) {
            int id = Integer.parseInt(beanMaestro.getValue());
            if (idsMotivos.contains(id)) {
                if (!builder.toString().isEmpty()) {
                    builder.append(" , ");
                }
                builder.append(beanMaestro.getDescription());
            }
        }
        return builder.toString();
    }

    private void subCreateDialogCalificar() {
        // Built only while no dialog exists; subAccDesMensaje sets it back to null after the
        // rating request finishes.
        if(dialogCalificar == null) {
            SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, R.layout.dialog_calificar);
            sdDialogBuilder.setTitleEmpty(true);
            sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_act_calificar_calificar), v->{
                // Less than one star is rejected. Up to three stars needs at least one reason;
                // above three the rating is sent at once.
                if(rtbCalificarStars.getRating() < 1.f) {
                    SDToast.show(context, getString(pe.com.renlerel.R.string.msg_ingrese_cantidad_estrellas));
                } else {
                    if (rtbCalificarStars.getRating() <= 3) {
                        if (idsMotivos.isEmpty()) {
                            SDToast.show(getContext(), "Debe seleccionar un comentario como mínimo");
                        } else {
                            dialogCalificar.dismiss();
                            subHttpCalificarServicio();
                        }
                    } else {
                        dialogCalificar.dismiss();
                        subHttpCalificarServicio();
                    }
                }
            });

            CircleImageView imvConductorFoto    = (CircleImageView) sdDialogBuilder.findViewById(R.id.calificar_imv_conductor_foto);
            TextView txvConductorNombre         = (TextView) sdDialogBuilder.findViewById(R.id.calificar_txv_conductor_nombre);
            rtbCalificarStars   = (MaterialRatingBar) sdDialogBuilder.findViewById(R.id.calificar_rtb_stars);
            rtbCalificarStars.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                // The bar cannot stay below one star: a lower value is reset to 1.
                if (rating < 1.f) { ratingBar.setRating(1.f); }
                // The reason chips only appear for ratings of three or less; a higher rating hides
                // them and clears the chosen reasons.
                if (rating <= 3) {
                    viewOpcionesCalificar.setVisibility(View.VISIBLE);
                } else {
                    viewOpcionesCalificar.setVisibility(View.GONE);
                    subConfigOpcionesCalificar();
                }
            });
            dialogCalificar = sdDialogBuilder.getAlertDialog();
            edtCalificarComentario  = (EditText) sdDialogBuilder.findViewById(R.id.calificar_edt_comentario);
            viewOpcionesCalificar   = sdDialogBuilder.findViewById(R.id.calificar_view_chip_opciones);
            chpCloudOpciones        = (ChipGroup) sdDialogBuilder.findViewById(R.id.calificar_chip_opciones);

            TextView txvGraciasPorCalificar = (TextView) sdDialogBuilder.findViewById(R.id.calificar_txv_gracias);

            String strGracias = String.format(getString(pe.com.renlerel.R.string.mp_act_calificar_gracias), getString(R.string.app_name));
            txvGraciasPorCalificar.setText(strGracias);

            // The driver's name and photo come from the stored in-progress service, and the dialog
            // is shown only when that value can be read.
            try {
                String jsonServicioEnCurso = SDPreference.getMultiProcessString(context, "ServicioCurso");
                if(!jsonServicioEnCurso.trim().isEmpty()){
                    BeanServicioEnCurso beanServicioCurso = BeanMapper.fromJson(jsonServicioEnCurso, BeanServicioEnCurso.class);
                    if(beanServicioCurso != null) {
                        txvConductorNombre.setText(beanServicioCurso.getNombreCompleto().trim());
                        String urlDriverPhoto = ApplicationClass.getInstance2().getDriverPhotoUrl(beanServicioCurso.getIdConductor());

                        GlideApp.with(context)
                                .load(urlDriverPhoto)
                                .error(R.drawable.vector_driver_holder)
                                .placeholder(R.drawable.vector_driver_holder)
                                .into(imvConductorFoto);

                        dialogCalificar.show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(getClass().getSimpleName(), "Exception: [" + ex.getMessage() + "]");
            }



        }
    }

    /**
     * The camera target, which with the card padding is the pickup point under the pin; mMap must
     * already be set.
     */
    private LatLng getMapCenter() {
        return mMap.getCameraPosition().target;
    }

    /*******************************************************/
    /*** BIND EVENTS ***/
    @Override
    public void onClick(View view) {
        // All taps are ignored while flagButton is false, which is the case while the place search
        // screen is open.
        if (flagButton) {
            if (view == imbDrawer) {
                // The drawer button opens the menu only in the origin step; in other steps it
                // behaves like back.
                switch (this.ieCurrentProcessService) {
                    case UBICAR_ORIGEN:
                        dlyMenu.openDrawer(Gravity.START);
                        break;
                    default:
                        subProcessBack();
                        break;
                }
            } else if (view == imvFotoPerfil) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActEditarPerfil.class);
                startActivity(intent);
            } else if (view == dMenuButtonMetodoPago) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActMetodoPago.class);
                startActivity(intent);
            } else if (view == dMenuButtonHistorialServ) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActHistorialServicios.class);
                startActivity(intent);
            } else if (view == dMenuButtonReservas) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActReservas.class);
                startActivity(intent);
            } else if (view == dMenuButtonFavoritos) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActFavoritos.class);
                startActivity(intent);
            } else if (view == dMenuButtonAcercaDe) {
                dlyMenu.closeDrawer(Gravity.START);
            } else if (view == dMenuButtonServicioCurso) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActServicios.class);
                startActivity(intent);
            } else if (view == dMenuButtonLibroReclamaciones) {
                dlyMenu.closeDrawer(Gravity.START);
                String urlLibroReclamaciones = Parameters.getComplaintsBookUrl(context);
                if (!urlLibroReclamaciones.isEmpty()) {
                    openUrl(urlLibroReclamaciones);
                }
            } else if (view == dMenuButtonAyuda) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActAyuda.class);
                startActivity(intent);
            }else if (view == dMenuButtonPromociones) {
                // When promotions are off, a toast is shown and the drawer stays open.
                if (!Parameters.isPromotionMenuShown(context)) {
                    SDToast.show(this, getString(pe.com.renlerel.R.string.mp_promociones_no_promociones));
                    return;
                }
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActPromociones.class);
                startActivity(intent);
            } else if (view == dMenuButtonVuelos) {
                dlyMenu.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, ActVuelos.class);
                startActivity(intent);
            } else if (view == dMenuButtonDatosEmpresa) {
                // The drawer closes first, so the toast for missing company fields appears over
                // the map.
                dlyMenu.closeDrawer(Gravity.START);
                if (!Util.hasCamposDinamicos(this)) {
                    SDToast.show(this, getString(pe.com.renlerel.R.string.mp_solicicar_servicio_no_datos_empresas));
                    return;
                }
                Intent intent = new Intent(this, ActCamposDinamicos.class);
                intent.putExtra("CamposDinamicos", "solicitarServicio");
                startActivity(intent);
            } else if (view == dMenuButtonConduceNosotros) {
                // Opens the fixed driver sign-up page inside ActWebView without a toolbar.
                dlyMenu.closeDrawer(Gravity.START);

                String url = "http://conductor.taxiline.example/webconductor/";
                Intent intent = new Intent(this, ActWebView.class);
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_URL", url);
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE", "Taxiline");
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR", "no_toolbar");
                startActivity(intent);
            } else if (view == imbPositionActual) {
                imbPositionActual.hide();
                subPosicionarUbicacion();
            } else if(view == btnLlamar) {
                // Opens the dialer pre-filled with the company number; ACTION_DIAL does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Parameters.getCompanyPhone(context)));
                startActivity(intent);
            } else if(view == btnCerrarSesion) {
                subCerrarSession();
            } else if(view == viewBusquedaDestino) {
                subLytDirectionsSearch("", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
            } else if(view == imvMarker) {
                subLytDirectionsSearch("", Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
            }
        }
    }


    /**
     * Asks for confirmation before the logout request is sent; cancel only dismisses the sheet.
     */
    private void subCerrarSession() {
        String message;
        message = String.format(getString(pe.com.renlerel.R.string.mp_editar_perfil_confirm_logout), getString(R.string.app_name));

        SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, message);
        sdDialogBottomSheet.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdDialogBottomSheet.dismiss();
            }
        });
        sdDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subHttpCerrarSession();
                sdDialogBottomSheet.dismiss();
            }
        });
        sdDialogBottomSheet.show();
    }


    /*******************************************************/

    private void subCreateDialogAirport() {
        // The airport dialog can be cancelled, which leaves the current step and points unchanged.
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_airport_list, pe.com.renlerel.R.string.mp_solicicar_servicio_detalle_aeropuerto_title);
        sdDialogBuilder.setCancelable(true);
        dialogAirportList = sdDialogBuilder.getAlertDialog();

        lvAirportList = (ListView) sdDialogBuilder.findViewById(R.id.dlg_air_list);
        // The tapped airport is applied to the current step, then the list closes.
        lvAirportList.setOnItemClickListener((parent, view, position, id) -> {
            subSetearPuntoAirport(itemsAirport.get(position));
            dialogAirportList.dismiss();
        });
    }

    /**
     * Replaces the list contents each time, with a new adapter over the latest airport list.
     */
    private void subCargarListAirport(List<BeanAirport> lstAirports) {
        try {
            this.itemsAirport = lstAirports;
            adapterAirports = new AdapterAirports(this, this.itemsAirport);
            lvAirportList.setAdapter(adapterAirports);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoPago>: " + ex.getMessage());
        }
    }


    /*******************************************************/

    private void obtenerDatosCliente() {
        // Refreshes the drawer's email, name and greeting on every resume.
        txvEmail.setText(ApplicationClass.getInstance2().refreshUsuario().getEmail());
        txvNombre.setText(ApplicationClass.getInstance2().refreshUsuario().getNombreCompleto());

        String strBienvenida = "";
        int hour_of_day = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // Hours 4 to 12 give the morning greeting, 13 to 18 the afternoon one, and 19 to 3 the
        // night one. At 18:30 the hour is 18, so the afternoon greeting is used.
        if (hour_of_day >= 4 && hour_of_day <= 12) {
            strBienvenida = "Buenos dias, ";
        } else if (hour_of_day > 12 && hour_of_day <= 18) {
            strBienvenida = "Buenas tardes, ";
        } else {
            strBienvenida = "Buenas noches, ";
        }
        txvNombre2.setText(strBienvenida + txvNombre.getText());
    }


    /**
     * Locks or unlocks the screen around a price request: the card's nested controls, the drawer
     * and the loader.
     */
    private void viewSolicitarPrecio(boolean enable) {
        if(enable) {
            disableEnableControls(false, asc_viewDirecciones);
            // LOCK_MODE_LOCKED_CLOSED keeps the drawer from being opened by swipe while a quote is
            // pending.
            dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            asc_mpbLoading.setVisibility(View.VISIBLE);
        } else {
            disableEnableControls(true, asc_viewDirecciones);
            dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            asc_mpbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the address card in or out. The alpha check prevents a slide from replaying when the
     * card is already in that state.
     */
    private void viewZonasInteres(boolean enable) {
        if(enable) {
            if(asc_viewDirecciones.getAlpha() != 1) {
                YoYo.with(Techniques.SlideInUp)
                        .duration(600)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(asc_viewDirecciones);
            }
        } else {
            if(asc_viewDirecciones.getAlpha() == 1) {
                YoYo.with(Techniques.SlideOutDown)
                        .duration(600)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(asc_viewDirecciones);
            }
        }
    }

    /**
     * Recurses into nested groups so every control inside is toggled; the group passed in keeps
     * its own state.
     */
    private void disableEnableControls(boolean enable, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enable);
            if (view instanceof ViewGroup)
                disableEnableControls(enable, (ViewGroup) view);
        }
    }

    /**
     * Opens place search for the given step and passes the current point as JSON. The origin uses
     * getMOrigen and the destination uses getPunto(1).
     */
    private void subLytDirectionsSearch(String message, Enums.ProcesoSolicitarServicio process) {
        // Cleared before launching the search; onActivityResult restores it for any result code.
        flagButton = false;
        Intent intent = new Intent(this, ActSearchPlace.class);
        intent.putExtra("valueAddress", message);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", process);

        switch (process) {
            case UBICAR_ORIGEN:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getPunto(1)));
                break;
        }
        startActivityForResult(intent, REQUEST_CODE_PLACES);
    }

    @Override
    public void onBackPressed() {
        // Back never falls through to the default finish; leaving the app goes through the
        // confirmation in subProcessBack.
        subProcessBack();
    }

    /**
     * Routes screen results: search results set a point; detail-screen results either reselect a
     * point or reset the flow; settings results go to the location assistant.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_PLACES:
                // Restored before the result code is checked, so a cancelled search also unlocks
                // taps.
                flagButton = true;
                if (resultCode == Activity.RESULT_OK) {
                    Enums.ProcesoSolicitarServicio process = (Enums.ProcesoSolicitarServicio) intent.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    String jsonPuntoMapView = intent.getStringExtra("ExtraKeyResponseFavorite");

                    BeanPunto beanPuntoMapView = BeanMapper.fromJson(jsonPuntoMapView, BeanPunto.class);
                    switch (process) {
                        case UBICAR_ORIGEN:
                            beanServicioDetalle.setMOrigen(beanPuntoMapView);

                            // The flag stops the jump below from geocoding over the chosen
                            // address, and the label is filled from the search result instead.
                            fromBusqueda = true;
                            viewProgress.setVisibility(View.GONE);
                            mapsMoveCamera(new LatLng(beanPuntoMapView.getLatitud(), beanPuntoMapView.getLongitud()));

                            viewDireccionMarker.setVisibility(View.VISIBLE);
                            txvDireccionMarker.setText(beanPuntoMapView.getDireccion());
                            break;
                        case UBICAR_DESTINO:
                            beanServicioDetalle.setMDestino(beanPuntoMapView);
                            // The destination was just stored, so subSolicitarPrecio stores it
                            // again and requests a price only when the origin is also set.
                            subSolicitarPrecio(beanPuntoMapView);
                            break;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                }

                break;
            case REQUEST_CODE_DETAIL_SERVICES:
                if (resultCode == Activity.RESULT_OK) {
                    String jsonBean = intent.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_DETAIL_SERVICE_BEAN");
                    String process = intent.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS");
                    Log.i(getClass().getSimpleName(), "jsonBean: " + jsonBean);
                    // The third argument is passed as an empty string.
                    subSaveReselectBackUp(jsonBean, process, "");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                    // Cancelling the detail screen starts over with an empty request, the default
                    // service type and no airport marker.
                    beanServicioDetalle = new BeanServicioDet();
                    reConfigBack(cargarIdTipoServicioDefault());
                    airportSelectFrom = "NULL";

                    // With the step set to UBICAR_DESTINO, the subProcessBack call below clears
                    // the destination label and returns to UBICAR_ORIGEN, so the screen ends in
                    // the origin step.
                    ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_DESTINO;

                    if(mMap != null) {
                        initLocation();
                    }
                    // initLocation has already re-centred on the device and started filling the
                    // new empty origin.
                    subProcessBack();
                }

                break;

            case REQUEST_CHECK_SETTINGS:
                // Result of the location-settings request, code 0, is handed to the location
                // assistant.
                assistant.onActivityResult(requestCode, resultCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    protected void changeGPSState() {
        // A GPS on or off change shows or hides the GPS sheet.
        validateGPS();
    }

    @Override
    protected void jobHandler() {
        // The base class's job hook is used here to request nearby drivers.
        subUpdatePosDrivers();
    }

    /**
     * Sends the map centre with the current service type as a query for nearby drivers; the result
     * comes back in onAsyncGetDrivers.
     */
    private void subUpdatePosDrivers() {
        try {
            Log.v("XXX", "subUpdatePosConductor");

            // Polling stops outside the origin step; subReconfigHttpGetDrivers and a granted
            // location permission set the flag.
            if (flagUpdatePos) {
                BeanTracking beanTracking = new BeanTracking();

                // The query carries driver id "0" and the selected type id as text.
                beanTracking.setIdConductor("0");
                beanTracking.setTipoServicio(String.valueOf(idTipoServicioGeneral));
                beanTracking.setLatitud(getMapCenter().latitude);
                beanTracking.setLongitud(getMapCenter().longitude);

                Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConductoresCercanos> beanTrackingConductor :[" + BeanMapper.toJson(beanTracking) + "]");
                AsyncHttpGetDrivers asyncHttpGetDrivers = new AsyncHttpGetDrivers(this, beanTracking, this);
                asyncHttpGetDrivers.execute();
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + ex.getMessage());
        }
    }

    /**
     * Animates the camera so that the pickup appears shifted up the screen by the ground distance
     * to the dropoff, keeping zoom, tilt and bearing.
     */
    public void setmMap(LatLng markerPickUpPos, LatLng markerDropOffPos) {

        // The ground distance from pickup to dropoff becomes the size of the camera offset.
        double distancia = SphericalUtil.computeDistanceBetween(markerDropOffPos, markerPickUpPos);

        Projection projection = mMap.getProjection();
        // The screen position of the bottom-right visible corner is roughly the map size in
        // pixels, so halving it gives the screen centre.
        Point markerSource = projection.toScreenLocation(projection.getVisibleRegion().nearRight);

        Point mapCenterPoint = new Point(markerSource.x / 2, markerSource.y / 2);
        // A screen point 300 px below the centre, used only to learn which map direction points
        // down the screen.
        Point mMapCenterVerticalPoint = new Point(mapCenterPoint.x, mapCenterPoint.y + 300);

        LatLng destinationLatLng = projection.fromScreenLocation(mapCenterPoint);
        LatLng destinationLatLng1 = projection.fromScreenLocation(mMapCenterVerticalPoint);

        // Heading from the centre to the lower point. With a north-up map this is about 180
        // degrees.
        double finalDestinationLatLng = SphericalUtil.computeHeading(destinationLatLng, destinationLatLng1);
        // Example with a north-up map and points 1500 m apart: the target is 1500 m south of the
        // pickup, so the pickup sits that far above the centre.
        LatLng finalDestinationLatLng1 = SphericalUtil.computeOffset(markerPickUpPos, distancia, finalDestinationLatLng);
        CameraPosition.Builder builder = CameraPosition.builder();

        builder.zoom(mMap.getCameraPosition().zoom);
        builder.tilt(mMap.getCameraPosition().tilt);
        builder.bearing(mMap.getCameraPosition().bearing);
        builder.target(finalDestinationLatLng1);
        CameraPosition cameraPosition = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);

        // A slow 5 s animation, with no callback.
        mMap.animateCamera(cameraUpdate, 5000, null);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity, and an exception from either call is
        // swallowed.
        try {
            mapFragment.onDestroy();
            super.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(LocationAssistant_v2.ErrorType type, String message) {
        // Location assistant errors are shown as a toast with the assistant's message.
        SDToast.show(context, message);
    }

    @Override
    public void onExplainLocationPermission() {
        requestLocationPermission();
    }

    @Override
    public void onFallBackToSystemSettings(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
        // A temporary view is given the assistant's click listener and clicked in code, so the
        // settings fallback runs without a visible button.
        View view = new View(context);
        view.setOnClickListener(fromView);
        view.performClick();
    }

    @Override
    public void onNeedLocationPermission() {
        Log.e("SDMapActivity", "onNeedLocationPermission");
        // Requests the permission, with an explanation when the platform asks for one.
        requestAndPossiblyExplainLocationPermission();
    }

    @Override
    public void onNeedLocationSettingsChange() {
        // When location settings need a change, the GPS sheet is shown through validateGPS.
        validateGPS();
    }

    @Override
    public void onNewLocationAvailable(Location location) {
        // Only the first fix is used, and only once the map exists. A fix that arrives before
        // onMapReady is ignored, and firstGPS stays true so the next fix tries again.
        if (location != null && firstGPS) {
            if (mMap != null) {
                // Clearing the flag here enables address lookup on camera stops.
                firstGPS = false;
                try {
                    mMap.setMyLocationEnabled(true);
                } catch (Exception ex) {
                    // Ignored when the location permission is not granted
                }
                // Centres on this fix and sets the initial pickup.
                initLocation();
            }
        }
    }

    @Override
    protected void onPause() {
        // The map is paused, the drawer closed, and location updates and the driver job stopped,
        // so nothing runs in the background; super is called last.
        mapFragment.onPause();
        dlyMenu.closeDrawer(Gravity.START);
        stopLocation();
        // Stops the driver job that onResume or onMapReady started.
        pauseHandler();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the location assistant accepts the permission result, driver polling is switched
        // back on.
        if (assistant.onPermissionsUpdated(requestCode, grantResults)) {
            flagUpdatePos = true;
        }
    }

    @Override
    protected void onResume() {
        Log.e(getClass().getSimpleName(), "onResume");
        // The driver job restarts here only when the map already exists; otherwise onMapReady
        // starts it.
        super.onResume();
        mapFragment.onResume();
        if (mMap != null) {
            startHandler(intevaloGpsHandler);
        }
        startLocation();
        // Checks on every resume whether a stored service must be resumed or rated.
        subValidarEstadoServicio();
        Util.startWakeUpAlarm(this);
        subMostrarFotografia();
        obtenerDatosCliente();
        // Re-applies the polling state for the current step, since another screen may have changed
        // it.
        subReconfigHttpGetDrivers();
        // Reloads recents so places added on other screens appear.
        subCargarRecientes();
    }

    @Override
    protected void onStop() {
        // Stops and drops the frame animation, if one is held, when the screen is no longer
        // visible.
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation = null;
        }
        super.onStop();
    }

    private void subCargarRecientes(){
        // Loads recents of type 1 for the bottom list; the snapping logic uses type 0.
        List<BeanRecientes> recientesDB = new DaoRecientes(context).listByTipo(1,true);
        if(adapterRecientes == null)
        {
            // The adapter is created once with a tap handler; later calls only swap its data.
            adapterRecientes = new AdapterRecientes(recientesDB, obj -> {
                BeanRecientes recientes = (BeanRecientes)obj;
                BeanPunto beanPunto = new BeanPunto();
                beanPunto.setDireccion(recientes.getNombre());
                beanPunto.setDistrito(recientes.getDescripcion());
                beanPunto.setLatitud(recientes.getLatitud());
                beanPunto.setLongitud(recientes.getLongitud());

                // A tapped recent becomes the destination, and a price is requested when the
                // origin is already set.
                subSolicitarPrecio(beanPunto);
            });
            asc_rcvRecientes.setAdapter(adapterRecientes);
        }
        else
        {
            adapterRecientes.swap(recientesDB);
        }
        // An empty recents list shows asc_viewBottom in its place.
        if(recientesDB.isEmpty()) {
            asc_viewBottom.setVisibility(View.VISIBLE);
        } else {
            asc_viewBottom.setVisibility(View.GONE);
        }
    }
}
