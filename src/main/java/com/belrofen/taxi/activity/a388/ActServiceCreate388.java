/*
 * Runs the client's main booking screen. The user sets the pickup point by panning the map: the
 * camera centre is either snapped to a nearby recent place or reverse-geocoded. The destination
 * comes from search, a recent place or an airport, and then a fare request opens
 * ActServiceDetail388. Meanwhile a periodic job sends the camera centre and selected service type
 * to fetch nearby drivers, whose markers are created, moved and faded per driver. All steps share
 * servicioDet as the order under construction and searchType as the current mode. Server replies
 * return through subAccDesMensaje, dispatched by request code, and also drive stored-service
 * verification, driver rating and logout.
 */
package com.belrofen.taxi.activity.a388;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.activity.ActAyuda;
import com.belrofen.taxi.activity.ActCamposDinamicos;
import com.belrofen.taxi.activity.ActEditarPerfil;
import com.belrofen.taxi.activity.ActHistorialServicios;
import com.belrofen.taxi.activity.ActLogin;
import com.belrofen.taxi.activity.ActMetodoPago;
import com.belrofen.taxi.activity.ActPromociones;
import com.belrofen.taxi.activity.ActReservas;
import com.belrofen.taxi.activity.ActSearchPlace;
import com.belrofen.taxi.activity.ActServicios;
import com.belrofen.taxi.activity.ActVuelos;
import com.belrofen.taxi.activity.ActWebView;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterAirports;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterRecientes;
import com.belrofen.taxi3555555.R;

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
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.dao.DaoRecientes;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.payu.HttpMethodPayUGet;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Maestros;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilMapAnim;
import pe.com.renlerel.util.MarkerBitmapFactory;
import pe.com.renlerel.util.SearchType;

public class ActServiceCreate388 extends SDMapActivity implements View.OnClickListener,
        OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers
{
    /**
     * Every request code is a compile-time constant because the codes are used as switch labels.
     * requestCodeDetalle and requestCodeCerrarSesion share the value 2, and requestCodeSearchPlace and
     * requestCodeVerificarServicio share 1. So each pair must stay in different switches: the first of each pair
     * in onActivityResult, the second in onProcessResult. Putting both in one switch would not
     * compile.
     */
    final private int requestCode4      = 4;
    /**
     * The reply to this code is handled after the result-type switch in subAccDesMensaje, so it is
     * processed the same way on success and on error.
     */
    final private int requestCodeCalificar = 77;
    final private int requestCodeDetalle = 2;
    final private int requestCodeFoto   = 7;
    final private int requestCodeAeropuertos = 5;
    final private int requestCodeMetodoPago = 8;
    final private int requestCodeSolicitarPrecio = 3;
    final private int requestCodeSearchPlace = 1;
    /**
     * Results with this code are passed straight to the location assistant in onActivityResult;
     * this activity handles nothing else for it.
     */
    final private int requestCodeCheckSettings = 0;
    final private int requestCodeCerrarSesion = 2;
    final private int requestCodeVerificarServicio = 1;
    
    @SDBindView(R.id.asbc_dlyMenu)
    DrawerLayout drawerLayout;
    @SDBindView(R.id.pre_serv_toolbar_imb_drawer)
    ImageButton drawerButton;

    @SDBindView(R.id.asc_viewBottom)
    View bottomView;
    @SDBindView(R.id.asc_rcvRecientes)
    RecyclerView recientesList;
    private AdapterRecientes recentAdapter;

    @SDBindView(R.id.pre_serv_dmenu_txv_email)
    TextView emailText;
    @SDBindView(R.id.pre_serv_dmenu_imv_foto_perfil)
    ImageView fotoPerfilImage;
    @SDBindView(R.id.pre_serv_dmenu_txv_nombre2)
    TextView saludoText;
    @SDBindView(R.id.pre_serv_dmenu_txv_nombre)
    TextView nombreText;
    @SDBindView(R.id.asbc_viewMenuServicioEnCurso)
    LinearLayout menuServicioEnCurso;
    @SDBindView(R.id.pre_serv_dmenu_servicio_conduce)
    TextView conduceText;
    @SDBindView(R.id.pre_serv_dmenu_acerca_de)
    TextView acercaDeText;
    @SDBindView(R.id.asbc_viewMenuDatosEmpresa)
    LinearLayout menuDatosEmpresa;
    @SDBindView(R.id.asbc_viewMenuMetodosDePago)
    LinearLayout menuMetodosPago;
    @SDBindView(R.id.asbc_viewMenuFavoritos)
    LinearLayout menuFavoritos;
    @SDBindView(R.id.asbc_viewMenuHistorialServicios)
    LinearLayout menuHistorial;
    @SDBindView(R.id.asbc_viewMenuReservas)
    LinearLayout menuReservas;
    @SDBindView(R.id.asbc_viewMenuAcercaDe)
    LinearLayout menuAcercaDe;
    @SDBindView(R.id.asbc_viewMenuAyuda)
    LinearLayout menuAyuda;
    @SDBindView(R.id.asbc_viewMenuPromociones)
    LinearLayout menuPromociones;
    @SDBindView(R.id.asbc_viewMenuVuelos)
    LinearLayout menuVuelos;
    @SDBindView(R.id.asbc_viewMenuConduceConNosotros)
    LinearLayout menuConduce;
    @SDBindView(R.id.pre_serv_dmenu_btn_libro_reclamaciones)
    LinearLayout btnLibroReclamos;
    @SDBindView(R.id.asbc_txvVersionApp)
    TextView versionText;
    @SDBindView(R.id.asbc_btnLlamar)
    Button btnLlamar;
    @SDBindView(R.id.asbc_btnCerrarSesion)
    Button btnCerrarSesion;

    @SDBindView(R.id.asc_viewDirecciones)
    MaterialCardView direccionesCard;
    @SDBindView(R.id.pre_serv_viewBusquedaDestino)
    View busquedaDestinoView;
    @SDBindView(R.id.pre_serv_txv_dir_destino_two)
    TextView destinoText;

    @SDBindView(R.id.asbc_mapView)
    SDMapView mapView;

    @SDBindView(R.id.aspn_viewProgress)
    MaterialProgressBar progressBar;
    @SDBindView(R.id.asp_viewDireccionMarker)
    View direccionMarkerView;
    @SDBindView(R.id.asp_edtDireccionMarker)
    TextView direccionMarkerText;
    @SDBindView(R.id.pre_serv_imv_marker)
    MaterialCardView markerCard;
    @SDBindView(R.id.pre_serv_imb_posicion_actual)
    FloatingActionButton posicionActualFab;

    @SDBindView(R.id.pulsatorLoading)
    SDPulsatorLayout pulsator;

    @SDBindView(R.id.asc_mpbLoading)
    View loadingView;

    /**
     * Current selection mode. UBICAR_ORIGEN means panning picks the pickup and back offers to
     * exit. UBICAR_DESTINO means a destination is being chosen. Both handleBack and the drawer
     * button branch on this value.
     */
    public SearchType searchType = SearchType.UBICAR_ORIGEN;
    /**
     * Snap radio in meters for matching recent places, read from Parameters in onCreate.
     * distanciaMinima is used for the first fix in moveToCurrentLocation and distanciaMaxima after
     * each pan in onCameraIdle. While it is 0, only a recent place at exactly zero distance can
     * match.
     */
    private int distanciaMinima = 0;
    private int distanciaMaxima = 0;

    /**
     * One of "NULL", "ISAIRPORT_ORIGIN" or "ISAIRPORT_DESTINY". It is set when an airport fills a
     * point, sent to the detail screen, and reset to "NULL" when that screen is cancelled.
     */
    private String isAirportFlag = "NULL";
    private ChipGroup chipGroup;
    /**
     * The order being built: origin, destination, payment, client and service type. It is replaced
     * wholesale when the detail screen returns a result or is cancelled.
     */
    private BeanServicioDet servicioDet = new BeanServicioDet();
    private DaoMaestros daoMaestros;
    
    private AlertDialog calificarDialog;
    SDDialogBottomSheet dialogNoTarjeta;
    private ArrayList<BeanMaestro> maestros;
    private SDDialogBottomSheet gpsDialog;

    /**
     * Incremented once for each non-empty drivers response; nothing else in this class reads it.
     */
    private int updateCount = 0;
    /**
     * Stays true until the first location fix arrives while the map is ready. Until then
     * onCameraIdle does no snapping or geocoding, and the fix handler centres the camera once.
     */
    private boolean primeraUbicacion = true;
    /**
     * Set false while ActSearchPlace is open and restored in onActivityResult, so a double tap
     * cannot open two searches or trigger other menu actions meanwhile.
     */
    private boolean clicksHabilitados = true;
    /**
     * Gates sendDriverPosition. updateCameraFlags and a granted permission update set it; while it
     * is false the periodic job sends nothing.
     */
    private boolean actualizarConductor = true;
    private MaterialRatingBar ratingBar;
    private EditText comentarioEdit;
    private View viewChipStart;
    /**
     * Keyed by driver id. Each value holds the driver's position history, its map marker and
     * animation state, so repeated responses update the same marker instead of adding new ones.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> driversMap = new HashMap<>();
    /**
     * Cache of rendered marker bitmaps keyed by service type id, with key -1 holding the blank
     * icon. Each icon is inflated and rasterised only once.
     */
    private HashMap<Integer, Bitmap> markerBitmaps = new HashMap<>();
    /**
     * Id of the selected service type. It is compared against each driver's pipe-separated type
     * list and selects the icon. It starts at -1 until selectDefaultTipoServicio sets it during
     * setupViews.
     */
    private int tipoServicioId = -1;
    private BeanServicioEnCurso servicioEnCurso;
    /**
     * Values of the rating reasons chosen as chips. They are cleared whenever loadMaestrosChips
     * reloads the chips and are sent with the rating.
     */
    private ArrayList<Integer> selectedMotivos = new ArrayList<>();
    /**
     * The latest reverse-geocode task is kept so that a new camera stop can cancel one still
     * running before starting another.
     */
    private AsyncSearchAddressPlacePre geocodeTask;
    private AnimationDrawable animationDrawable;
    public GoogleMap googleMap;
    private List<BeanAirport> airports;
    private AdapterAirports airportAdapter;
    private AlertDialog airportDialog;
    private ListView airportList;
    /**
     * Holds 4000 and is passed to startHandler, both from onMapReady and from onResume once the
     * map exists.
     */
    private int radioMapa = 4000;
    private Context context = this;
    /**
     * Whether the client is a supported client, computed in setupViews. Closing the drawer
     * restores the status bar style from this value.
     */
    private Boolean menuEnabled = null;

    /**
     * Moves started by code set ignoreCameraMove first and are skipped here. For any other move,
     * the address label is hidden and the spinner shown until setOrigen runs after the camera
     * stops. Only finger gestures bring back the "current position" button.
     */
    private void onCameraMoveStarted(int reason)
    {
        if (ignoreCameraMove)
        {
            return;
        }
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        {
            posicionActualFab.show();
        }
        direccionMarkerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Set before a camera move made by code. The next onCameraIdle clears it instead of geocoding,
     * so a programmatic move neither hides the label nor overwrites the chosen origin.
     */
    private boolean ignoreCameraMove = false;

    /**
     * Shared by the hardware back key, the drawer button outside UBICAR_ORIGEN, and the
     * detail-cancel path. In origin mode it asks to exit. In destination mode it clears the
     * destination text and returns to origin mode. Every other mode is left unchanged.
     */
    private void handleBack()
    {
        switch (searchType)
        {
            case UBICAR_ORIGEN:
                String mensaje = String.format(getString(R.string.msg_salir_aplicacion),
                        getString(R.string.app_name));

                SDDialog.showBottomSheetWithCancel(context, mensaje, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        new SDActivityGestor().exitApplication(ActServiceCreate388.this, false);
                    }
                });
                break;
            case UBICAR_DESTINO:
                destinoText.setText("");
                searchType = SearchType.UBICAR_ORIGEN;
                break;
            default:
                break;
        }
    }

    /**
     * Receives every reverse-geocode result, from camera stops and from the first fix, and writes
     * it into the origin through setOrigen.
     */
    private OnAsyncSearchAddressPlace placeListener = new OnAsyncSearchAddressPlace()
    {
        @Override
        public void onAsyncSearchAddressPlace(BeanLocationPlaces places)
        {
            setOrigen(places.getAddress(),
                    places.getAddressDesc(),
                    places.getLatitude(),
                    places.getLongitude());
        }
    };
    /**
     * After a user pan, the camera target is compared with recent places of type 0 within
     * distanciaMaxima. If one is near, the origin is set to it and the camera animates onto it.
     * Otherwise the centre is reverse-geocoded. Nothing happens before the first location fix.
     */
    private void onCameraIdle()
    {
        if (ignoreCameraMove)
        {
            ignoreCameraMove = false;
        } else
        {
            CameraPosition camP = googleMap.getCameraPosition();

            if (!primeraUbicacion)
            {
                if (camP != null)
                {
                    LatLng latLng = camP.target;
                    LatLng geoCode = new LatLng(latLng.latitude, latLng.longitude);
                    // This query uses arguments (0, false), unlike the (1, true) list shown in the
                    // recents panel, so snapping and the panel draw on separate sets.
                    List<BeanRecientes> recientes = new DaoRecientes(context).listByTipo(0, false);
                    BeanRecientes beanProximo = findNearestRecent(geoCode, distanciaMaxima, recientes);
                    if (beanProximo == null)
                    {
                        // Obtener direccoin del punto central del camara para
                        // inicializar la animación del marker.
                        geocodeCameraPosition(camP);
                    } else
                    {
                        setOrigen(beanProximo.getNombre(),
                                beanProximo.getDescripcion(),
                                beanProximo.getLatitud(),
                                beanProximo.getLongitud());
                        LatLng latLng1 = new LatLng(beanProximo.getLatitud(), beanProximo.getLongitud());
                        // The snap animation itself ends in another camera idle. Raising the flag
                        // makes that idle only clear it, rather than searching again around the
                        // snapped point.
                        ignoreCameraMove = true;
                        CameraPosition camPAuxiliar = new CameraPosition.Builder()
                                .target(latLng1)
                                .zoom(googleMap.getCameraPosition().zoom).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPAuxiliar), 500, null);
                    }
                }
            }
        }
    }

    /**
     * Runs after the service type changes. Drivers whose latest position lists the new type get
     * the icon for that type. The others fade out. Drivers that match are not faded in here; that
     * happens on the next drivers response through updateDriversVisibility.
     */
    private void refreshDriverIcons()
    {
        try
        {
            List<BeanTracking> beanListTracking = new ArrayList<>();
            for (Map.Entry<String, CustomArrayList<BeanTracking>> entry : driversMap.entrySet())
            {
                CustomArrayList<BeanTracking> list = entry.getValue();
                // Each list gets its first element when the driver is created and is only ever
                // appended to, so the last entry is the newest position.
                BeanTracking beanTracking = list.get(list.size() - 1);
                if (matchesTipoServicio(beanTracking.getTipoServicio()))
                {
                    Bitmap markerBitmap = getDriverIconBitmap();
                    list.marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
                    list.bitmap = markerBitmap;
                    beanListTracking.add(beanTracking);
                } else
                {
                    animateMarkerAlpha(list.marker, false);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Drivers missing from the latest response fade out. For the rest, the latest stored position
     * is checked against the current service type.
     */
    private void updateDriversVisibility(List<BeanTracking> listTracking)
    {
        // Example: with driver "12" in the response listing types "3|5" and tipoServicioId 5, the
        // marker fades in. Driver "12" listing only "3" fades out, and so does a driver absent
        // from the response.
        for (Map.Entry<String, CustomArrayList<BeanTracking>> entry : driversMap.entrySet())
        {
            String key = entry.getKey();
            CustomArrayList<BeanTracking> driverTrackingList = entry.getValue();
            if (containsDriver(listTracking, key))
            {
                BeanTracking tracking = driverTrackingList.get(driverTrackingList.size() - 1);
                if (matchesTipoServicio(tracking.getTipoServicio()))
                {
                    animateMarkerAlpha(driverTrackingList.marker, true);
                } else
                {
                    animateMarkerAlpha(driverTrackingList.marker, false);
                }
            } else
            {
                animateMarkerAlpha(driverTrackingList.marker, false);
            }
        }
    }

    /**
     * A recent place tapped in the panel becomes the destination. Its name and description map to
     * the point's address and district, and setDestino requests a fare if an origin is already
     * set.
     */
    private void onRecentSelected(Object object)
    {
        BeanRecientes recientes = (BeanRecientes) object;
        BeanPunto beanPunto = new BeanPunto();
        beanPunto.setDireccion(recientes.getNombre());
        beanPunto.setDistrito(recientes.getDescripcion());
        beanPunto.setLatitud(recientes.getLatitud());
        beanPunto.setLongitud(recientes.getLongitud());
        setDestino(beanPunto);
    }

    /**
     * A null tariff means the price reply carried no tag, so only a toast is shown. Either way
     * loading ends at the bottom, which re-enables the address card and unlocks the drawer.
     */
    private void handleTarifa(BeanTarifa beanTarifa)
    {
        if (beanTarifa != null)
        {
            Log.d("BeanTarifa", BeanMapper.toJson(beanTarifa));
            // Los tipos de servicio 5 y 70 no llevan monto.
            if (servicioDet.getTipoServicio() != 5 && servicioDet.getTipoServicio() != 70)
            {
                servicioDet.setTotalServicio(beanTarifa.getMonto());
            } else
            {
                servicioDet.setTotalServicio(0.0);
            }
            // Ir al detalle del servicio:
            goToDetail(beanTarifa);
        } else
        {
            SDToast.show(this, getString(R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
        // This runs on both branches because solicitarPrecio locked the UI before sending the
        // request.
        setLoading(false);
    }


    /**
     * "ORIGIN" or "DESTINY" from the detail screen switches to the matching reselect mode, and any
     * other value keeps the current mode. The returned JSON then replaces servicioDet. If parsing
     * throws, the mode change has already happened but the old order stays in place.
     */
    private void handleDetailResult(String json, String process, String mensaje)
    {
        try
        {
            switch (process)
            {
                case "ORIGIN":
                    searchType = SearchType.RESELECCIONAR_ORIGEN;
                    break;
                case "DESTINY":
                    searchType = SearchType.RESELECCIONAR_DESTINO;
                    break;
            }
            servicioDet = BeanMapper.fromJson(json, BeanServicioDet.class);
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "EXCEPTION.ERROR:[" + e.getMessage() + "]");
        }
    }

    /**
     * The position indexes airports, the same list given to the adapter in setAirportList, so the
     * row tapped maps directly to that airport.
     */
    private void onAirportSelected(AdapterView parent, View itemClicked, int position, long id)
    {
        BeanAirport airport = airports.get(position);
        setAirportPunto(airport);
        airportDialog.dismiss();
    }

    /**
     * Obtiene la dirección de la ubicación (punto central de la cámara).
     */
    private void geocodeCameraPosition(CameraPosition camPosition)
    {
        BeanLocationPlaces addressPlaces = new BeanLocationPlaces(camPosition.target.latitude, camPosition.target.longitude);
        try
        {
            // Only a task still RUNNING is cancelled. A finished or pending one is simply replaced
            // by the new task.
            if (geocodeTask != null && geocodeTask.getStatus() == CoroutineAsyncTask.Status.RUNNING)
            {
                geocodeTask.cancel(true);
            }
            geocodeTask = new AsyncSearchAddressPlacePre(this, placeListener, addressPlaces);
            geocodeTask.execute(camPosition);
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    /**
     * Asigna un punto al punto ORIGEN.
     */
    private void setOrigen(String direccion, String abreDistrito, double latitud, double longitud)
    {
        // Called from geocode results and recent-place snaps. It swaps the spinner for the address
        // label, then stores the cleaned address and district together with the raw coordinates in
        // the order's origin.
        Log.e("INIT_MAP", "direccion - " + direccion);
        progressBar.setVisibility(View.GONE);
        direccionMarkerView.setVisibility(View.VISIBLE);
        // The trailing range is trimmed by formatDireccion before accents are fixed. For example
        // "Av Sol 120 a 118-122" is stored as "Av Sol 120".
        direccion = Utilitario.fixAccents(formatDireccion(direccion));
        String distrito = Utilitario.fixAccents(abreDistrito);
        servicioDet.setMOrigenDireccion(direccion);
        servicioDet.setMOrigenDistrito(distrito);
        servicioDet.setMOrigenLatitud(latitud);
        servicioDet.setMOrigenLongitud(longitud);
        direccionMarkerText.setText(direccion);
    }

    /**
     * A rating below 1 star is refused. A rating of 1 to 3 stars needs at least one reason chip.
     * Only a valid rating closes the dialog and sends it, so an invalid tap leaves the dialog open
     * for correction.
     */
    private void onCalificarClick(View view)
    {
        float ratingStar = ratingBar.getRating();
        if (ratingStar < 1.0)
        {
            SDToast.show(context, getString(R.string.msg_ingrese_cantidad_estrellas));
        } else if (ratingStar <= 3.0 && selectedMotivos.isEmpty())
        {
            SDToast.show(getContext(), "Debe seleccionar un comentario como mínimo");
        } else
        {
            calificarDialog.dismiss();
            sendCalificacion();
        }
    }

    /**
     * Cleared before each trip to the detail screen, so values typed there for a previous order do
     * not carry over.
     */
    private void clearServicioFields()
    {
        servicioDet.setClienteCargo("");
        servicioDet.setObservacion("");
        servicioDet.setNumeroContacto("");
    }

    /**
     * Used when the airports reply yields a single airport, or one is picked from the list. In
     * origin mode the airport fills the origin and the screen moves to destination mode, with the
     * camera re-centred on the user without geocoding. In destination mode it fills the
     * destination and asks for a fare at once.
     */
    private void setAirportPunto(BeanAirport airport)
    {
        switch (searchType)
        {
            case UBICAR_ORIGEN:
                // Asignar al origen el valor del aeropuerto seleccionado.
                servicioDet.getMOrigen().setDireccion(airport.getNombre());
                servicioDet.getMOrigen().setDistrito(airport.getDescripcion());
                servicioDet.getMOrigen().setLatitud(airport.getLatitud());
                servicioDet.getMOrigen().setLongitud(airport.getLongitud());
                Log.e("txvDirectionsDestino", "subSetearPuntoAirport : UBICAR - DESTINO ");
                
                // Switching mode before re-centring means the next pick fills the destination, not
                // the origin.
                searchType = SearchType.UBICAR_DESTINO;
                ignoreCameraMove = true;
                centerOnUser();
                isAirportFlag = "ISAIRPORT_ORIGIN";

                break;
            case UBICAR_DESTINO:
                // Asignar al destino el valor del aeropuerto seleccionado.
                Log.e("txvDirectionsDestino", "subSetearPuntoAirport");
                servicioDet.getMDestino().setDireccion(airport.getNombre());
                servicioDet.getMDestino().setDistrito(airport.getDescripcion());
                servicioDet.getMDestino().setLatitud(airport.getLatitud());
                servicioDet.getMDestino().setLongitud(airport.getLongitud());
                destinoText.setText("");
                isAirportFlag = "ISAIRPORT_DESTINY";
                
                // The destination is now set, so the fare is requested straight away;
                // solicitarPrecio still refuses if the origin is empty.
                solicitarPrecio();
                break;
            default:
                break;
        }
    }

    /**
     * Ratings below 1 are pushed back to 1, since the minimum valid rating is one star. At 3 stars
     * or fewer the reason chips are shown. Above 3 they are hidden and reloaded, which empties
     * selectedMotivos. For example, moving from 2 to 4 stars drops any reasons already picked, so
     * none are sent with the rating.
     */
    private void onRatingChanged(RatingBar rBBar, float rating, boolean fromUser)
    {
        if (rating < 1.0)
        {
            rBBar.setRating((float) 1.0);
        }
        if (rating <= 3.0)
        {
            viewChipStart.setVisibility(View.VISIBLE);
        } else
        {
            viewChipStart.setVisibility(View.GONE);
            loadMaestrosChips();
        }
    }

    /**
     * Asigna un punto al destino del servicio.
     */
    private void setDestino(BeanPunto beanPunto)
    {
        // The fare is requested only when both points are filled. Choosing a destination before
        // any origin just stores it.
        servicioDet.setMDestino(beanPunto);
        if (!servicioDet.isMOrigenEmpty() && !servicioDet.isMDestinoEmpty())
        {
            solicitarPrecio();
        }
    }

    /**
     * The periodic job body. It sends the camera centre with the current service type and driver
     * id "0" as the query for nearby drivers. The reply arrives in onAsyncGetDrivers. Nothing is
     * sent while actualizarConductor is false.
     */
    private void sendDriverPosition()
    {
        try
        {
            Log.v("XXX", "subUpdatePosConductor");
            if (actualizarConductor)
            {
                BeanTracking beanTracking = new BeanTracking();
                beanTracking.setIdConductor("0");
                beanTracking.setTipoServicio(String.valueOf(tipoServicioId));
                beanTracking.setLatitud(getCameraCenter().latitude);
                beanTracking.setLongitud(getCameraCenter().longitude);
                Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConductoresCercanos> beanTrackingConductor :[" + BeanMapper.toJson(beanTracking) + "]");
                AsyncHttpGetDrivers task = new AsyncHttpGetDrivers(this, beanTracking, this);
                task.execute();
            }
        } catch (Exception ex)
        {
            Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + ex.getMessage());
        }
    }

    /**
     * Jumps the camera without animation at the fixed zoomLevel. Callers set ignoreCameraMove
     * first so this jump does not trigger a reverse geocode.
     */
    private void moveCameraTo(LatLng latLng)
    {
        CameraPosition camPAuxiliar = new CameraPosition.Builder().target(latLng).zoom(zoomLevel).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPAuxiliar));
    }

    /**
     * An empty or missing "ServicioCurso" preference means no service is stored. Otherwise the
     * stored service is parsed into servicioEnCurso, which verificarServicio needs before asking
     * the server for its state.
     */
    private void checkServicioEnCurso()
    {
        String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);
        if (jsonServicio != null && !jsonServicio.isEmpty())
        {
            servicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            verificarServicio();
        }
    }

    /**
     * Last animator started per marker, so a new fade can cancel one still running on the same
     * marker.
     */
    private final HashMap<Marker, Animator> hashAnimator = new HashMap<>();
    /**
     * 200 ms fade. A fade-in only starts when alpha is not 1, and a fade-out only when alpha is
     * not 0, so repeated calls for the same state do nothing. A running fade is cancelled and the
     * new one starts from the current alpha.
     */
    private void animateMarkerAlpha(Marker marker, boolean aparecer)
    {
        // The previous fade is cancelled before the early returns below, so a call that finds the
        // marker already at its target still stops any fade heading the other way.
        Animator anim = hashAnimator.get(marker);
        if (anim != null)
        {
            anim.cancel();
        }

        if (aparecer)
        {
            if (marker.getAlpha() == 1)
            {
                return;
            }
            anim = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 1);
        } else
        {
            if (marker.getAlpha() == 0)
            {
                return;
            }
            anim = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 0);
        }
        hashAnimator.put(marker, anim);
        anim.setDuration(200);
        anim.start();
    }

    /**
     * Each place within the limit is collected and the limit shrinks to its distance, so every
     * collected place is nearer than all those before it. Example with limit 100 and distances 80,
     * 120, 50, 60: 80 is kept and the limit becomes 80, then 50 is kept and the limit becomes 50.
     * The collected list [80, 50] is smaller than the input, so the search repeats over it with
     * limit 50 and returns the 50 m place alone. An empty input returns null.
     */
    private BeanRecientes findNearestRecent(LatLng latLng, double distanciaMenorEntrada, List<BeanRecientes> recientes)
    {
        List<BeanRecientes> recientesRangoAux = new ArrayList<>();
        // Seleccionar coordenadas cercanas en un rango de distancia menor a una cantidad de metros.
        for (BeanRecientes bean : recientes)
        {
            LatLng latLng1 = new LatLng(bean.getLatitud(), bean.getLongitud());
            double distancia = distanceBetween(latLng, latLng1);
            Log.e("DISTANCIAX", "Distancia : " + distancia + " - distanciaMenor = " + distanciaMenorEntrada);
            // The comparison uses <=, so a place exactly at the limit counts. With a limit of 0
            // this is the only way to match.
            if (distancia <= distanciaMenorEntrada)
            {
                // Si la distancia entre el punto achual y el recientes es menor al rango
                // almacenar este en la lista auxiliar con las distancias que cumplen los requisitos.
                distanciaMenorEntrada = distancia;
                recientesRangoAux.add(bean);
            }
        }
        Log.e("DISTANCIAX", "$$$$$$$$$$$$$$$$$");
        if (recientesRangoAux.isEmpty())
        {
            // No existe ningúno beanRecientes en la lista que esté en rango.
            return null;
        } else
        {
            // With more than one match, the search runs again over the matches only, using the
            // smallest distance seen as the new limit. When every place matched, the last one is
            // the nearest.
            if (recientesRangoAux.size() == 1)
            {
                // La lista auxiliar contiene un único beanRecientes.. quiere decir que este es el más cercano.
                return recientesRangoAux.get(0);
            } else if (recientesRangoAux.size() == recientes.size())
            {
                // When every input place matched, each one was nearer than the last, so the final
                // one is the nearest. This also ends the recursion when several places tie at the
                // smallest distance.
                return recientesRangoAux.get(recientesRangoAux.size() - 1);
            } else
            {
                // Quiere decir que en la lista auxiliar existen más de uno regtistros que cumplen con estar en el rango de distancia\
                // por lo tanto se debe reordenar dicha lista para seleccionar el que tiene menor distancia.
                return findNearestRecent(latLng, distanciaMenorEntrada, recientesRangoAux);
            }
        }
    }

    /**
     * The name and email come from the session user. The greeting is chosen by the hour of day: 4
     * to 12 gives "Buenos dias", 13 to 18 gives "Buenas tardes", and anything else, such as 3 or
     * 19, gives "Buenas noches".
     */
    private void setGreeting()
    {
        emailText.setText(ApplicationClass.getInstance().refreshUsuario().getEmail());
        nombreText.setText(ApplicationClass.getInstance().refreshUsuario().getNombreCompleto());

        Calendar calendar = Calendar.getInstance();
        int hora = calendar.get(Calendar.HOUR_OF_DAY);
        String greeting = "Buenas noches, ";
        if(hora >= 4 && hora <= 12){
            greeting = "Buenos dias, ";
        }else if (hora > 12 && hora <= 18){
            greeting = "Buenas tardes, ";
        }
        saludoText.setText(greeting + nombreText.getText());
    }

    /**
     * The server result string chooses the path. "1" means the service is active, so its stored
     * state is checked. "2" means it has finished, which leads to the rating flow. "3" and any
     * other value clear the stored service so it is not checked again.
     */
    private void handleVerifyResponse(long process)
    {
        String resultado = ((BeanVerificarTerminoServicio) getHttpConexion(process).getTag())
                .getResultado();
        switch (resultado)
        {
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                validarEstadoServicio();
                break;
            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                handleServicioFinalizado();
                break;
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                clearServicioCursoPref();
                break;
            default:
                clearServicioCursoPref();
        }
    }
    
    private void openUrl(String urlString){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
    }

    /**
     * Fetches the client's saved cards under requestCodeMetodoPago; the reply is handled by
     * handleCardsResponse. It only runs when the credit-card flow is enabled.
     */
    private void requestClienteData()
    {
        BeanClienteUsuario usuario = ApplicationClass.getInstance().refreshUsuario();
        HttpMethodPayUGet request = new HttpMethodPayUGet(context, "" + usuario.getIdCliente(),
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestCodeMetodoPago, false);
        request.execute();
    }

    /**
     * With at least one card, any open no-card prompt is hidden and the first card is stored as
     * JSON under "PREF_KEY_TCARD". With no cards, a prompt leading to ActMetodoPago is built once
     * and shown again on later replies if it was closed.
     */
    private void handleCardsResponse(long process)
    {
        BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
        List<BeanCardPaymentInfo> cards = Util.convertList(beanGeneric.getList(), BeanCardPaymentInfo.class);
        if (cards != null && !cards.isEmpty())
        {
            if (dialogNoTarjeta != null && dialogNoTarjeta.isShowing())
            {
                dialogNoTarjeta.hide();
            }
            // Only the first card in the reply is kept; the others are ignored.
            String jsonTcard = BeanMapper.toJson(cards.get(0));

            SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", jsonTcard);
        } else
        {
            if (dialogNoTarjeta == null)
            {
                dialogNoTarjeta = new SDDialogBottomSheet(context, R.layout.dialog_no_tarjeta);
                dialogNoTarjeta.hideAfterClick(true);
                dialogNoTarjeta.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(context, ActMetodoPago.class);
                        intent.putExtra("ExtraKeyIsPayment", true);
                        startActivity(intent);
                    }
                });
                dialogNoTarjeta.show();
            } else if (!dialogNoTarjeta.isShowing())
            {
                dialogNoTarjeta.show();
            }
        }
    }

    private void retryPrecio()
    {
        solicitarPrecio();
    }

    private void selectTipoServicioById(int id)
    {
        int index = findTipoServicioIndex(id);
        setTipoServicioByIndex(index);
    }

    /**
     * Util.isRateDrivePending decides the path. When it returns true the stored service is cleared
     * without rating. Otherwise the rating dialog is shown and its reason chips are loaded.
     */
    private void handleServicioFinalizado()
    {
        if (Util.isRateDrivePending(this))
        {
            clearServicioCursoPref();
        } else
        {
            showCalificarDialog();
            loadMaestrosChips();
        }
    }

    /**
     * The index refers to the list from getAllTipoServicios and must lie within it, or get throws.
     * Marker icons are refreshed at once so they show the newly selected type.
     */
    private void setTipoServicioByIndex(int index)
    {
        // Actualizar id tipo servicio
        tipoServicioId = ((BeanTipoServicio) new DaoTipoServicio(this).getAllTipoServicios().get(index)).getIdTipoServicio();

        // Actualizar los iconos de los markers.
        refreshDriverIcons();
    }

    /**
     * Shown when service verification fails with no server message. Accepting retries the
     * verification, so the stored service is not dropped because of a failed request.
     */
    private void showSendError()
    {
        SDDialog.showBottomSheetWithListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        verificarServicio();
                    }
                });
    }

    /**
     * One-time setup of views and state. It fills the recents panel, chooses the default service
     * type, starts the map, fills the drawer texts and wires every click to onClick. It also
     * downloads the profile photo if no local copy exists. The detail card starts fully
     * transparent so that animateDetailCard(true) can slide it in once the map is ready.
     */
    private void setupViews()
    {
        posicionActualFab.hide();
        direccionesCard.setAlpha(0);
        
        recientesList.setLayoutManager(new LinearLayoutManager(context));
        loadRecientes();

        daoMaestros = new DaoMaestros(this);

        pulsator.start();

        selectDefaultTipoServicio();

        mapView.onCreate(getIntent().getExtras());
        mapView.getMapAsync(this);

        // The developer menu stays visible only when the server URL contains "desarrollo",
        // compared in lower case.
        if (!Util.getServerUrl(context).toLowerCase().contains("desarrollo"))
        {
            findViewById(R.id.main_lyt_menu_developer).setVisibility(View.GONE);
        }

        String msg = String.format(getString(R.string.mp_solicicar_servicio_acerca_de),
                getString(R.string.app_name));
        acercaDeText.setText(msg);

        msg = String.format(getString(R.string.mp_solicicar_servicio_conduce),
                getString(R.string.app_name));
        conduceText.setText(msg);

        // Opening the drawer forces the light status bar style, and closing it restores the style
        // chosen from menuEnabled.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerStateChanged(int i)
            {

            }

            @Override
            public void onDrawerSlide(View view, float v)
            {

            }

            @Override
            public void onDrawerOpened(View view)
            {
                setMenuEnabled(false);
            }

            @Override
            public void onDrawerClosed(View view)
            {
                setMenuEnabled(menuEnabled);
            }
        });

        drawerButton.setOnClickListener(this);
        
        menuServicioEnCurso.setOnClickListener(this);
        menuMetodosPago.setOnClickListener(this);
        menuHistorial.setOnClickListener(this);
        menuReservas.setOnClickListener(this);
        menuFavoritos.setOnClickListener(this);
        menuAcercaDe.setOnClickListener(this);
        menuAyuda.setOnClickListener(this);
        menuPromociones.setOnClickListener(this);
        menuVuelos.setOnClickListener(this);
        fotoPerfilImage.setOnClickListener(this);
        menuDatosEmpresa.setOnClickListener(this);
        menuConduce.setOnClickListener(this);
        posicionActualFab.setOnClickListener(this);
        busquedaDestinoView.setOnClickListener(this);
        markerCard.setOnClickListener(this);
        btnLibroReclamos.setOnClickListener(this);
        
        versionText.setText("28.5.3");
        btnCerrarSesion.setOnClickListener(this);
        btnLlamar.setOnClickListener(this);

        drawerButton.setImageResource(R.drawable.vector_ic_menu);
        // This value is computed after the drawer listener is registered, but before any drawer
        // can be closed by the user.
        menuEnabled = UtilClient.isSupportedClient(this);
        setStatusBarDark(menuEnabled);

        // Verificar si se encuentra disponible la foto de perfil del cliente, de no ser ubicar el archivo en el cliente
        // descargarla desde el servicio y guardarla en el cliente.
        // Verificar la foto perfil.
        String pathProfile = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix + getCliente()
                .getIdCliente());

        // A missing local photo starts a download whose reply is handled by handleFotoResponse.
        // loadFotoPerfil still runs now and shows any copy already saved, or leaves the view
        // unchanged.
        File fotoDavice = new File(pathProfile);
        if (!fotoDavice.exists())
        {
            requestFotoPerfil();
        }
        loadFotoPerfil();

        if (Util.hasCamposDinamicos(this))
        {
            menuDatosEmpresa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when a fare request fails without a message. The tariff in the tag carries the text to
     * show, and accepting sends the same fare request again.
     */
    private void showTarifaError(long process)
    {
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(process).getTag();
        SDDialog.showBottomSheetWithListener(context, beanTarifa.getResultado(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                retryPrecio();
            }
        });
    }

    /**
     * The detail screen and the fare request read flat origin and destination fields. Those fields
     * are copied here from the two point objects just before the order is serialised.
     */
    private void fillUbicacionDatos()
    {
        BeanPunto beanPunto = servicioDet.getMOrigen();
        servicioDet.setDirOrigen(beanPunto.getDireccion());
        servicioDet.setDirOrigenDistrito(beanPunto.getDistrito());
        servicioDet.setOrigenLatitud(beanPunto.getLatitud());
        servicioDet.setOrigenLongitud(beanPunto.getLongitud());

        beanPunto = servicioDet.getMDestino();
        servicioDet.setDirDestino(beanPunto.getDireccion());
        servicioDet.setDirDestinoDistrito(beanPunto.getDistrito());
        servicioDet.setDestinoLatitud(beanPunto.getLatitud());
        servicioDet.setDestinoLongitud(beanPunto.getLongitud());
    }

    /**
     * Shows the GPS prompt while location is off and dismisses it once location is on. gpsDialog
     * must already exist, so createGpsDialog has to run before any location callback reaches this
     * method.
     */
    private void updateGpsDialog()
    {
        if (!this.isLocationEnabled())
        {
            // GPS del dispositivo se encuentra deshabilitado.
            if (!gpsDialog.isShowing())
            {
                gpsDialog.show();
            }
        } else
        {
            if (gpsDialog.isShowing())
            {
                gpsDialog.dismiss();
            }
        }
    }

    /**
     * Called only from onMapReady, once googleMap is set, because the listeners use it. Tapping a
     * marker's info window just hides it.
     */
    private void setupMapListeners()
    {
        googleMap.setOnCameraMoveStartedListener(reason -> onCameraMoveStarted(reason));
        googleMap.setOnCameraIdleListener(() -> onCameraIdle());
        googleMap.setOnInfoWindowClickListener(marker -> marker.hideInfoWindow());
    }

    /**
     * True only if a stored payment type has id 7, the same id solicitarPrecio treats as card
     * payment. Any database error gives false, which hides the payment-methods menu.
     */
    private boolean hasTipoPagoCard()
    {
        try
        {
            DaoMaestros repository = new DaoMaestros(this);
            List<BeanTipoPago> list = repository.getAllTiposPago();
            for (BeanTipoPago beanTipoPago : list)
            {
                if (beanTipoPago.getIdTipoPago() == 7)
                {
                    return true;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the raw map style and locks rotation, tilt and the built-in buttons. It then slides
     * the address card in and starts the periodic driver job. Finally it pads the map bottom to
     * the card's height on each layout, so the centre marker sits above the card.
     */
    @Override
    public void onMapReady(GoogleMap loadedMap) {
        mapView.initialize(loadedMap);
        MapsInitializer.initialize(context);
        this.googleMap = loadedMap;

        googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                        context, R.raw.map_building));

        googleMap.setBuildingsEnabled(true);

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        animateDetailCard(true);
        // Starting the job here, and in onResume only once the map exists, keeps
        // sendDriverPosition from reading a camera that does not exist yet.
        startHandler(radioMapa);
        // The card's height is only known after layout, and may change with its content, so
        // padding is recomputed on every global layout pass.
        direccionesCard.getViewTreeObserver().addOnGlobalLayoutListener(() -> setMapPadding());
        setupMapListeners();
    }

    /**
     * The icon for the current service type is built by inflating custom_marker_driver with that
     * type's vehicle image and rasterising the view. It is built once per type id and then reused
     * from markerBitmaps.
     */
    private Bitmap getDriverIconBitmap(){
        if (markerBitmaps.containsKey(tipoServicioId)) {
            return markerBitmaps.get(tipoServicioId);
        } else {
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customTextView = inflater.inflate(R.layout.custom_marker_driver, null);
            int iconResId = TipoServicios.getMovilIcon(tipoServicioId);
            ImageView imageView = customTextView.findViewById(R.id.cmd_imv_icon);
            imageView.setImageResource(iconResId);
            Bitmap markerBitmap = MarkerBitmapFactory.fromView(this, customTextView);
            markerBitmaps.put(tipoServicioId, markerBitmap);
            return markerBitmap;
        }
    }

    /**
     * While loading, every control inside the address card is disabled, the drawer is locked
     * closed and the loading overlay is shown. Passing false reverses all three, so calls must be
     * paired.
     */
    private void setLoading(boolean loading)
    {
        if (loading)
        {
            setChildrenEnabled(false, direccionesCard);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            loadingView.setVisibility(View.VISIBLE);
        } else
        {
            setChildrenEnabled(true, direccionesCard);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The same marker layout with a transparent image, cached under key -1. Drivers that do not
     * match the type get a marker that is present but shows no icon.
     */
    private Bitmap getEmptyMarkerBitmap()
    {
        if (markerBitmaps.containsKey(-1))
        {
            return markerBitmaps.get(-1);
        } else
        {
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customTextView = inflater.inflate(R.layout.custom_marker_driver, null);
            ImageView imageView = customTextView.findViewById(R.id.cmd_imv_icon);
            imageView.setImageResource(R.drawable.transparent);
            Bitmap markerBitmap = MarkerBitmapFactory.fromView(this, customTextView);
            // Sin icono.
            markerBitmaps.put(-1, markerBitmap);

            return markerBitmap;
        }
    }

    /**
     * The alpha checks stop an animation from replaying. The card slides in only while it is not
     * fully opaque, and slides out only while it is.
     */
    private void animateDetailCard(boolean show)
    {
        if (show)
        {
            if (direccionesCard.getAlpha() == 1)
            {
                return;
            }
            YoYo.with(Techniques.SlideInUp).duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(direccionesCard);
        } else
        {
            if (direccionesCard.getAlpha() != 1)
            {
                return;
            }
            YoYo.with(Techniques.SlideOutDown).duration(600).interpolate(new
                    AccelerateDecelerateInterpolator()).playOn(direccionesCard);
        }
    }

    /**
     * The driver id is both the snippet and the title. The marker is centred on the position.
     * Drivers that do not match the current service type get the blank bitmap.
     */
    private Marker addDriverMarker(LatLng latlng, String snippet, boolean valid)
    {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.anchor(.5f, .5f);
        markerOptions.snippet(snippet);
        markerOptions.title(snippet);

        // Utilizar una imagen personalizada para marker
        if (valid)
        {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getDriverIconBitmap()));
        } else
        {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getEmptyMarkerBitmap()));
        }

        // Add marker to map.
        return googleMap.addMarker(markerOptions);
    }

    /**
     * Deletes payment types, service types, parameters, recents and favourites, clears the session
     * user and the card preference. The result is that of deleting the user row. Any exception
     * returns false, and logout then stays on this screen.
     */
    private boolean clearLocalData()
    {
        try
        {
            DaoMaestros repository = new DaoMaestros(this);
            repository.borrarTiposPago();
            repository.borrarTiposServicio();
            repository.borrarParametros();
            repository.borrarRecientes();
            repository.borrarFavoritos();
            ApplicationClass.getInstance().setUsuarioS(null);

            clearTcardPref();
            return repository.borrarUsuario();
        } catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "ERROR <>:" + e.getMessage());
            return false;
        }
    }

    private void clearTcardPref()
    {
        SDPreference.putMultiProcessString(this, "", "");
    }

    /**
     * Stores an empty string, which checkServicioEnCurso treats as no service in progress.
     */
    private void clearServicioCursoPref()
    {
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
    }

    /**
     * A new adapter is built for each reply and replaces the one on the list, so the dialog always
     * shows the latest airports.
     */
    private void setAirportList(List<BeanAirport> beanAirports)
    {
        try
        {
            this.airports = beanAirports;
            airportAdapter = new AdapterAirports(this, airports);
            airportList.setAdapter(airportAdapter);
        } catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoPago>: " + e.getMessage());
        }
    }

    /**
     * Recent places of type 1 fill the panel. The adapter is created once and then only given new
     * items. The empty-state view is shown exactly when there are no recent places.
     */
    private void loadRecientes()
    {
        List<BeanRecientes> recientes = new DaoRecientes(context).listByTipo(1, true);
        if (recentAdapter == null)
        {
            recentAdapter = new AdapterRecientes(recientes, object -> onRecentSelected(object));
            recientesList.setAdapter(recentAdapter);
        } else
        {
            recentAdapter.setItems(recientes);
        }

        if (recientes.isEmpty())
        {
            bottomView.setVisibility(View.VISIBLE);
        } else
        {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Accepting first sends the profile to the server. Logout only happens when that request
     * succeeds; see requestCodeCerrarSesion in onProcessResult.
     */
    private void confirmLogout()
    {
        String message = String.format(
                getString(R.string.mp_editar_perfil_confirm_logout),
                getString(R.string.app_name));

        SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, message);
        dialog.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendEditarPerfil();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs after the server accepts the logout. The login screen starts with CLEAR_TOP and this
     * activity finishes, but only if local data was deleted; otherwise a toast is shown and the
     * user stays here.
     */
    private void logout()
    {
        if (clearLocalData())
        {
            Intent intent = new Intent(this, ActLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else
        {
            SDToast.show(this, getString(R.string.mp_editar_perfil_not_delete_data));
        }
    }

    /**
     * The flag only chooses the status bar style; it does not enable or disable any menu entry.
     */
    private void setMenuEnabled(boolean enabled)
    {
        setStatusBarDark(enabled);
    }

    /**
     * Returns the saved service type id if it still exists in the local table, or else the first
     * stored type's id. An empty preference skips straight to that fallback. At least one service
     * type must be stored, or get(0) throws.
     */
    private int getSavedTipoServicioId()
    {
        String idTipoServStr = SDPreference.getMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO");
        if (!idTipoServStr.isEmpty())
        {
            int idTipoServint = Integer.parseInt(idTipoServStr);
            ArrayList<BeanTipoServicio> list = new DaoTipoServicio(context).getAllTipoServicios();
            for (int i = 0; i < list.size(); i++)
            {
                BeanTipoServicio bean = list.get(i);
                if (bean.getIdTipoServicio() == idTipoServint)
                {
                    return bean.getIdTipoServicio();
                }
            }
        }
        return ((BeanTipoServicio) new DaoTipoServicio(context).getAllTipoServicios().get(0)).getIdTipoServicio();
    }

    /**
     * Each drawer entry is shown or hidden from a server parameter. Payment methods appear only
     * when card payment (id 7) is among the stored payment types.
     */
    private void updateMenuVisibility()
    {
        if (Parameters.isFlightsMenuHidden(this))
        {
            menuVuelos.setVisibility(View.GONE);
        } else
        {
            menuVuelos.setVisibility(View.VISIBLE);
        }

        if (hasTipoPagoCard())
        {
            menuMetodosPago.setVisibility(View.VISIBLE);
        } else
        {
            menuMetodosPago.setVisibility(View.GONE);
        }

        if (Parameters.isComplaintsMenuHidden(this))
        {
            btnLibroReclamos.setVisibility(View.GONE);
        } else
        {
            btnLibroReclamos.setVisibility(View.VISIBLE);
        }

        if (Parameters.isHelpMenuHidden(this))
        {
            menuAyuda.setVisibility(View.GONE);
        } else
        {
            menuAyuda.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search over the stored types. An unknown id falls back to index 0, the first type.
     */
    private int findTipoServicioIndex(int idTipoServint)
    {
        ArrayList<BeanTipoServicio> list = new DaoTipoServicio(context).getAllTipoServicios();
        for (int i = 0; i < list.size(); i++)
        {
            BeanTipoServicio bean = list.get(i);
            if (bean.getIdTipoServicio() == idTipoServint)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Clears the chosen reasons, then rebuilds the chips from the rating options. Chip indexes
     * match positions in maestros, and each chip's value string is parsed to an int when it is
     * selected or deselected.
     */
    private void loadMaestrosChips()
    {
        selectedMotivos = new ArrayList<>();
        maestros = new ArrayList<>();
        maestros = Maestros.getRatingOptions(getContext());

        chipGroup.removeAllViews();
        chipGroup.setChips(maestros);
        chipGroup.setListener(new ChipGroup.ChipListener()
        {
            @Override
            public void chipDeselected(int index)
            {
                int beanMaestroVal = Integer.parseInt(maestros.get(index).getValue());
                for (int i = 0; i < selectedMotivos.size(); i++)
                {
                    int motivoVal = selectedMotivos.get(i);
                    if (motivoVal == beanMaestroVal)
                    {
                        selectedMotivos.remove(i);
                        break;
                    }
                }
            }

            @Override
            public void chipSelected(int index)
            {
                int beanMaestroVal = Integer.parseInt(maestros.get(index).getValue());
                selectedMotivos.add(beanMaestroVal);

            }
        });
    }

    /**
     * Mirrors getSavedTipoServicioId for payment types: the saved id if it is still stored,
     * otherwise the first stored type's id. At least one payment type must exist.
     */
    private int getSavedTipoPagoId(){
        String tipoPagoStr = SDPreference.getMultiProcessString(context, "PREF_KEY_TIPO_PAGO");
        if (!tipoPagoStr.isEmpty())
        {
            int idTipoPago = Integer.parseInt(tipoPagoStr);
            ArrayList<BeanTipoPago> list = new DaoMaestros(context).getAllTiposPago();
            for (int i = 0; i < list.size(); i++)
            {
                BeanTipoPago bean = list.get(i);
                if (bean.getIdTipoPago() == idTipoPago)
                {
                    return bean.getIdTipoPago();
                }
            }
        }
        return ((BeanTipoPago) new DaoMaestros(context).getAllTiposPago().get(0)).getIdTipoPago();
    }

    /**
     * Built on first use from handleAirportsResponse and then reused. The list must be set up here
     * before setAirportList attaches an adapter to it.
     */
    private void createAirportDialog()
    {
        SDDialogBuilder builder = new SDDialogBuilder(this,
                R.layout.dialog_airport_list,
                R.string.mp_solicicar_servicio_detalle_aeropuerto_title);
        builder.setCancelable(true);
        airportDialog = builder.create();

        airportList = (ListView) builder.findViewById(R.id.dlg_air_list);
        airportList.setOnItemClickListener((parent, itemClicked, position, id) -> onAirportSelected(parent, itemClicked, position, id));
    }

    /**
     * Only a result id of 2 with image bytes is saved. The bytes go to the same per-client path
     * that loadFotoPerfil reads, and the image view is refreshed right after writing. A write
     * error leaves the previous photo in place.
     */
    private void handleFotoResponse(long process)
    {
        BeanFotoPerfil response = (BeanFotoPerfil) getHttpConexion(process).getTag();
        if (response.getIdResultado() == 2
                && response.getImage() != null)
        {
            //guardamos  la foto en el dispositivo
            String rutaFoto = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix +
                    getCliente().getIdCliente());
            File directorio = new File(rutaFoto);
            // mkdirs creates the whole path, including its last part as a directory. Deleting that
            // empty directory right after leaves the parent folders in place, so the file stream
            // can then create the image there.
            directorio.mkdirs();//creamos el directorio
            //si existe la ruta la borramos para vloerla a crear
            if (directorio.exists())
            {
                directorio.delete();
            }
            //creamos el archivo
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(rutaFoto);
                fos.write(response.getImage());
                fos.flush();
                fos.close();
                loadFotoPerfil();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built once per activity, because a non-null dialog returns early. The driver's name and
     * photo come from the stored "ServicioCurso" JSON, and the dialog is shown only when that JSON
     * holds a service.
     */
    private void showCalificarDialog()
    {
        if (calificarDialog != null) return;

        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_calificar);
        builder.setTitleEmpty(true);
        String title = getString(R.string.mp_act_calificar_calificar);
        builder.setPositiveButton(title, view -> onCalificarClick(view));

        CircleImageView imvPhoto = (CircleImageView) builder.findViewById(R.id.calificar_imv_conductor_foto);
        TextView txvName = (TextView) builder.findViewById(R.id.calificar_txv_conductor_nombre);
        ratingBar = (MaterialRatingBar) builder.findViewById(R.id.calificar_rtb_stars);
        ratingBar.setOnRatingBarChangeListener((rBBar, rating, fromUser) -> onRatingChanged(rBBar, rating, fromUser));
        calificarDialog = builder.create();
        comentarioEdit = (EditText) builder.findViewById(R.id.calificar_edt_comentario);
        viewChipStart = builder.findViewById(R.id.calificar_view_chip_opciones);
        chipGroup = (ChipGroup) builder.findViewById(R.id.calificar_chip_opciones);

        TextView txvGracias = (TextView) builder.findViewById(R.id.calificar_txv_gracias);
        String gracias = String.format(getString(R.string.mp_act_calificar_gracias),
                getString(R.string.app_name));
        txvGracias.setText(gracias);

        try
        {
            // Obtener nombre y foto del conductor.
            String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
            // An empty preference means the service was already cleared, so there is no driver to
            // rate and the dialog is not shown.
            if (!jsonServicio.trim().isEmpty())
            {
                BeanServicioEnCurso beanServicio = BeanMapper.fromJson(jsonServicio,
                        BeanServicioEnCurso.class);
                if (beanServicio != null)
                {
                    txvName.setText(beanServicio.getNombreCompleto().trim());

                    String urlPhoto = ApplicationClass.getInstance().getDriverPhotoUrl(beanServicio.getIdConductor());
                    GlideApp.with(context).load(urlPhoto)
                            .error(R.drawable.vector_driver_holder)
                            .placeholder(R.drawable.vector_driver_holder)
                            .into(imvPhoto);

                    calificarDialog.show();
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception: [" + ex.getMessage() + "]");
        }
    }

    /**
     * Passive accuracy with a 5000 ms update interval. Permission requests and updates start
     * automatically once initLocation receives this configuration.
     */
    private void setupLocationRequest()
    {
        // Inicializar un local Request.
        LocationAssistant_v2.AssistantConf builder = new LocationAssistant_v2.AssistantConf();
        builder.setAccuracy(LocationAssistant_v2.Accuracy.PASSIVE);
        builder.setUpdateInterval(5000);
        builder.setAutoRequestPermission(true);
        builder.setAutoStart(true);
        initLocation(builder);        // Asignar.
    }

    /**
     * Must run before any location callback, because updateGpsDialog dereferences gpsDialog.
     * Accepting asks the user to turn location on.
     */
    private void createGpsDialog()
    {
        String message = getString(R.string.sd_msg_gps_deshabilitado_habilitar);
        gpsDialog = new SDDialogBottomSheet(context, message);
        gpsDialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request to the user activate the GPS.
                changeLocationSettings();
            }
        });
    }

    /**
     * Called from setupViews. It resolves the saved type, or the first stored type, to an index,
     * then applies it, which also refreshes driver icons.
     */
    private void selectDefaultTipoServicio()
    {
        // Obtener tipo de servicio guardado.
        int idTipoServicio = getSavedTipoServicioId();
        int tipoIndex = findTipoServicioIndex(idTipoServicio);
        setTipoServicioByIndex(tipoIndex);
    }

    /**
     * Coordinates are compared exactly with the driver's last stored point. Any change at all
     * counts as a move and is appended, while an identical repeat is skipped.
     */
    private boolean isSameLocation(CustomArrayList<BeanTracking> list,
                                   BeanTracking newTracking)
    {
        BeanTracking last = list.get(list.size() - 1);
        return last.getLatitud() == newTracking.getLatitud()
                && last.getLongitud() == newTracking.getLongitud();
    }

    /**
     * An empty or missing list does nothing. One airport is applied directly. Two or more open the
     * picker dialog. Any exception is only logged.
     */
    private void handleAirportsResponse(long process)
    {
        try
        {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
            Log.e(getClass().getSimpleName(), "subGetAirportsResponse:[" + BeanMapper.toJson(beanGeneric) + "]");
            if (beanGeneric.getList() != null && beanGeneric.getList().size() > 0)
            {
                List<BeanAirport> beanAirports = Util.convertList(beanGeneric.getList(),
                        BeanAirport.class);
                if (beanAirports.size() > 1)
                {
                    if (airportDialog == null)
                    {
                        createAirportDialog();
                    }
                    setAirportList(beanAirports);
                    airportDialog.show();
                } else
                {
                    // Asignar el aeropuerto seleccionado.
                    setAirportPunto(beanAirports.get(0));
                }
            }
        } catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:" + e.getMessage());
        }
    }

    /**
     * Moves the marker from the tracking list's current point to its next point over 10000 ms. The
     * list itself is passed along so the animation can advance its position state.
     */
    private void animateDriver(CustomArrayList<BeanTracking> tracking){
        UtilMapAnim.animateMarker(
                tracking.marker,
                new LatLng(tracking.getCurrent().getLatitud(),
                        tracking.getCurrent().getLongitud()),
                new LatLng(tracking.getNext().getLatitud(),
                        tracking.getNext().getLongitud()),
                10000,
                tracking);
    }

    /**
     * Sends the order, the tariff and the airport flag as JSON extras to ActServiceDetail388. Its
     * result returns under requestCodeDetalle and is handled in onActivityResult.
     */
    private void goToDetail(BeanTarifa beanTarifa)
    {
        try
        {
            // Limpiar el cargo, observacion , numero contacto
            clearServicioFields();
            Intent intent = new Intent(this, ActServiceDetail388.class);
            String jsonObjServicio = BeanMapper.toJson(servicioDet);
            String jsonObjTarifa = BeanMapper.toJson(beanTarifa);
            Log.e(getClass().getSimpleName(), "jsonExtra = " + jsonObjServicio + "]");
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", jsonObjServicio);
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", jsonObjTarifa);
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ISAIRPORT", isAirportFlag);
            startActivityForResult(intent, requestCodeDetalle);
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGoToDetailService.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    // Habilitar o deshabilitar todos los views que se encuentran en el cardview de direcciones.
    private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup)
    {
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            // Recursion reaches views nested at any depth, so every button inside the card follows
            // the loading state.
            if (view instanceof ViewGroup)
            {
                setChildrenEnabled(enabled, (ViewGroup) view);
            }
        }
    }

    /**
     * Restarts the app's main activity with CLEAR_TOP and finishes this screen. It is used when a
     * stored service is still running with a driver, so that screen can take over.
     */
    private void restartApp()
    {
        Intent intent = new Intent(this, ApplicationClass.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * States 2 to 6 restart the app so the running service can be shown, and state 14 starts the
     * rating flow. Any other state does nothing, which leaves the stored service in place.
     */
    private void validarEstadoServicio()
    {
        // Validar el estado del servicio y redirigir a la clase correspondiente:
        int flagEstadoConductor = servicioEnCurso.getFlagEstado();
        switch (flagEstadoConductor)
        {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                restartApp();
                break;
            case 14:
                handleServicioFinalizado();
                break;
        }
    }

    /**
     * Drops the last two words when there are at least three, the second-to-last is "a" and the
     * last contains "-". For example "Av Sol 120 a 118-122" becomes "Av Sol 120". Any other
     * address is returned unchanged.
     */
    private String formatDireccion(String direccion)
    {
        String[] array = direccion.split(" ");
        if (array.length >= 3)
        {
            String lastItem = array[array.length -1];
            String lastItemPrev = array[array.length -2];
            if (lastItemPrev.trim().equals("a")
                    && lastItem.contains("-"))
            {
                // remover los ultimos 2
                String newDireccion = "";
                for (int i = 0; i < array.length -2; i++)
                {
                    newDireccion = i == 0 ? array[i] : String.format("%s %s", newDireccion, array[i]);
                }
                return newDireccion;
            }
        }
        return direccion;
    }

    /**
     * The key is a pipe-separated list of type ids. For example "3|5|70" matches when
     * tipoServicioId is 5. Each part must parse as an int or an exception is thrown.
     */
    private boolean matchesTipoServicio(String key)
    {
        String[] idsTipoServicio = key.split("\\|");
        boolean valid = false;
        for (String id : idsTipoServicio)
        {
            if (Integer.parseInt(id) == tipoServicioId)
            {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Used when entering destination mode. Every known driver marker fades out, but none is
     * removed, so markers can fade back in later.
     */
    private void resetDriversAlpha()
    {
        try
        {
            for (Map.Entry<String, CustomArrayList<BeanTracking>> entry : driversMap.entrySet())
            {
                String key = entry.getKey();
                animateMarkerAlpha(entry.getValue().marker, false);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private CustomArrayList<BeanTracking> getDriverTracking(String key)
    {
        return driversMap.get(key);
    }

    /**
     * The rating carries the service id, the star count, the chosen reason ids, and their
     * descriptions joined as the observation. The reply, under requestCodeCalificar, closes the
     * dialog and clears the stored service.
     */
    private void sendCalificacion()
    {
        try
        {
            BeanServicioCalif beanCalificacion = new BeanServicioCalif();
            beanCalificacion.setIdServicio(servicioEnCurso.getIdServicio());
            String strMsjFormateado = buildObservacion();
            beanCalificacion.setObservacion(strMsjFormateado);
            beanCalificacion.setEstrellas(ratingBar.getRating());

            beanCalificacion.setIds(selectedMotivos);
            String jsonCalif = BeanMapper.toJson(beanCalificacion);
            Log.i(getClass().getSimpleName(), "JSON:" + jsonCalif);
            HttpCalificarConductor request = new HttpCalificarConductor(this,
                    beanCalificacion, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestCodeCalificar);
            request.execute();
        } catch (Exception ex)
        {
            Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + ex.getMessage());
        }
    }

    /**
     * Descriptions follow the order of maestros, not the order chips were tapped. For example,
     * picking values 5 then 2 gives "desc of 2 , desc of 5". No selection gives an empty string.
     */
    private String buildObservacion(){
        StringBuilder strMsjFormateado = new StringBuilder();
        for (BeanMaestro beanMaestro : maestros)
        {
            int valueInt = Integer.parseInt(beanMaestro.getValue());
            if (selectedMotivos.contains(valueInt))
            {
                if (!strMsjFormateado.toString().isEmpty())
                {
                    strMsjFormateado.append(" , ");
                }
                strMsjFormateado.append(beanMaestro.getDescription());
            }
        }
        return strMsjFormateado.toString();
    }

    /**
     * Success of this request is what triggers logout; see requestCodeCerrarSesion in onProcessResult.
     */
    private void sendEditarPerfil()
    {
        try
        {
            String jsonStr = BeanMapper.toJson(getCliente());
            new WSServiciosCliente(this, requestCodeCerrarSesion).cerrarSesion(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception ex)
        {
            Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + ex.getMessage());
        }
    }

    /**
     * Each call takes the user from ApplicationClass's refreshUsuario rather than caching it here.
     */
    private BeanClienteUsuario getCliente()
    {
        return ApplicationClass.getInstance().refreshUsuario();
    }

    /**
     * Refuses without an origin. Otherwise it fills payment, client, company and service type; for
     * payment id 7 it also attaches the stored card token. It copies the points into flat fields
     * and sends the order. The UI is locked until handleTarifa or an error reply in
     * subAccDesMensaje unlocks it.
     */
    private void solicitarPrecio()
    {
        if (servicioDet.isMOrigenEmpty())
        {
            SDDialog.showBottomSheet(this,
                    getString(R.string.msg_lugar_origen_no_vacio));
        } else
        {
            try
            {
                // Tipo de pago guardado por defecto.
                int idTipoPago = getSavedTipoPagoId();
                servicioDet.setIdTipoPago(idTipoPago);
                if(idTipoPago == 7)         // Payu
                {
                    String tokenCard = SDPreference.getMultiProcessString(context, "PREF_KEY_TOKEN_CARD");
                    servicioDet.setIdToken(tokenCard);
                }

                servicioDet.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());

                servicioDet.setIdEmpresa(ApplicationClass.getInstance().refreshUsuario().getIdEmpresa());
                servicioDet.setTipoServicio(tipoServicioId);

                fillUbicacionDatos();
                String jsonObj = BeanMapper.toJson(servicioDet);
                Log.i("Solicitar Precio", "JSON:" + jsonObj);
                // Locking before the request starts keeps the user from editing points or sending
                // a second fare request while one is in flight.
                setLoading(true);
                new WSServiciosCliente(this, requestCodeSolicitarPrecio).solicitarPrecioConFlag(jsonObj, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, false);
            } catch (Exception ex)
            {
                Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + ex.getMessage());
            }
        }
    }

    /**
     * Returns the distance from the first LatLng to the second LatLng in meters.
     */
    public static double distanceBetween(LatLng latLng1, LatLng latLng2)
    {
        Location locationA = new Location("point A");

        locationA.setLatitude(latLng1.latitude);
        locationA.setLongitude(latLng1.longitude);

        Location locationB = new Location("point B");

        locationB.setLatitude(latLng2.latitude);
        locationB.setLongitude(latLng2.longitude);

        // Location.distanceTo returns a float in meters, widened here to double.
        return locationA.distanceTo(locationB);
    }

    /**
     * Sends the stored service and driver ids. The reply comes back under
     * requestCodeVerificarServicio: success goes to handleVerifyResponse and a failure with no
     * message goes to showSendError. servicioEnCurso must already be parsed.
     */
    private void verificarServicio()
    {
        // Verificar el estado del servicio:
        try
        {
            // Crear un bean con los datos del servicio almacenados en la preferencia
            BeanVerificarTerminoServicio beanVerifTermnServicio = new BeanVerificarTerminoServicio();
            beanVerifTermnServicio.setIdServicio(servicioEnCurso.getIdServicio());
            beanVerifTermnServicio.setIdConductor(servicioEnCurso.getIdConductor());
            String jsonStr = BeanMapper.toJson(beanVerifTermnServicio);
            new WSServiciosCliente(this, requestCodeVerificarServicio).verificarEstadoServicio(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex)
        {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + ex.getMessage());
        }
    }

    /**
     * The visible map centre, which the map padding set by setMapPadding places above the address
     * card.
     */
    private LatLng getCameraCenter()
    {
        return googleMap.getCameraPosition().target;
    }

    /**
     * Compares driver ids with equals. Drivers that are on a service are still in the list, so
     * they count as present.
     */
    private boolean containsDriver(List<BeanTracking> listTracking, String idConductor){
        for (BeanTracking tracking : listTracking) {
            if (tracking.getIdConductor().equals(idConductor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used for the first fix and after cancelling the detail screen. With no recent place within
     * distanciaMinima, the camera jumps to the user and the spot is reverse-geocoded. With one,
     * the jump is flagged as programmatic and, 500 ms later, the origin is set to that place and
     * the camera animates onto it.
     */
    private void moveToCurrentLocation()
    {
        Location locAutomatic = getBestLocation();
        LatLng loc = new LatLng(locAutomatic.getLatitude(), locAutomatic.getLongitude());
        try
        {
            // Comparar la ubicación actual con la de los registros recientes, si encuentra un
            // registo válido el marker se posicionará en esa ubicación.
            CameraPosition camP = new CameraPosition.Builder().target(loc).zoom(zoomLevel).build();
            BeanLocationPlaces placesGeocode = new BeanLocationPlaces(loc.latitude, loc.longitude);
            List<BeanRecientes> recientes = new DaoRecientes(context).listByTipo(0, false);
            // The start distance is used here, while pans in onCameraIdle use distanciaMaxima, so
            // the first snap and later snaps can use different radii.
            BeanRecientes beanProximo = findNearestRecent(loc, distanciaMinima, recientes);
            if (beanProximo == null)
            {
                // No existe un recientes cercano, se envia un geocode inverso para obtener la dirección
                // de la ubicación actual.
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(camP));
                Log.e("INIT_MAP", "beanProximo = NULL");
                AsyncSearchAddressPlacePre geocodeTask = new AsyncSearchAddressPlacePre(getContext(), placeListener, placesGeocode);
                geocodeTask.execute(camP);
            } else
            {
                // Se posiciona el marker en la ubicación del reciente.
                ignoreCameraMove = true;
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(camP));
                Log.e("INIT_MAP", "beanProximo != NULL - " + beanProximo.getNombre());
                // The snap is delayed until after the camera jump above has reached idle, which
                // clears the flag. The flag is then raised again for the animation.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setOrigen(beanProximo.getNombre(),
                                beanProximo.getDescripcion(),
                                beanProximo.getLatitud(),
                                beanProximo.getLongitud());
                        LatLng latLng1 = new LatLng(beanProximo.getLatitud(), beanProximo.getLongitud());
                        ignoreCameraMove = true;
                        CameraPosition camPAuxiliar = new CameraPosition.Builder()
                                .target(latLng1)
                                .zoom(googleMap.getCameraPosition().zoom).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPAuxiliar), 500, null);
                    }
                }, 500);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Disables clicks until onActivityResult re-enables them. For the origin the current origin
     * point is sent as JSON, and for the destination the point at index 1 of the order is sent.
     */
    private void openSearchPlace(String cadenaBuscada, SearchType tipoBusqueda)
    {
        clicksHabilitados = false;
        Intent intent = new Intent(this, ActSearchPlace.class);
        intent.putExtra("valueAddress", cadenaBuscada);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", tipoBusqueda);
        switch (tipoBusqueda)
        {
            case UBICAR_ORIGEN:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(servicioDet.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(servicioDet.getPunto(1)));
                break;
            default:
                break;
        }

        startActivityForResult(intent, requestCodeSearchPlace);
    }

    /**
     * The map's bottom padding equals the card height, which shifts the camera target and visible
     * controls above the card.
     */
    private void setMapPadding()
    {
        int height = direccionesCard.getHeight();
        googleMap.setPadding(0, 0, 0, height);
    }

    /**
     * Reads the same per-client path that handleFotoResponse writes. A missing or unreadable file
     * leaves the current image untouched.
     */
    private void loadFotoPerfil()
    {
        String rutaFoto = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix +
                getCliente().getIdCliente());
        Bitmap bitmap = SDUtilImage.loadBitmapFromPath(rutaFoto);
        if (bitmap != null)
        {
            fotoPerfilImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Animates to the best known location at zoomLevel. Any error, such as no location yet, is
     * only logged.
     */
    private void centerOnUser()
    {
        try
        {
            LatLng loc = new LatLng(getBestLocation().getLatitude(), getBestLocation().getLongitude());
            CameraPosition camP = new CameraPosition.Builder().target(loc).zoom(zoomLevel).build();
            // SETEAR EL MAPA EN LA POSICIÓN ACTUAL.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camP));
        } catch (Exception ex)
        {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + ex.getMessage());
        }
    }

    /**
     * Called from onResume. Driver polling runs only in origin mode. Destination mode stops
     * polling and fades all drivers out, and SOLICITAR_SERVICIO stops polling too. Any other mode
     * keeps the current flag.
     */
    public void updateCameraFlags()
    {
        switch (searchType)
        {
            case UBICAR_ORIGEN:
                actualizarConductor = true;
                break;
            case UBICAR_DESTINO:
                actualizarConductor = false;
                resetDriversAlpha();
                break;
            case SOLICITAR_SERVICIO:
                actualizarConductor = false;
                break;
            default:
                break;
        }
    }

    /**
     * Zoom used for every camera target set by moveCameraTo, moveToCurrentLocation and
     * centerOnUser. Snaps to a recent place keep the current zoom instead.
     */
    private int zoomLevel = 17;

    /**
     * Sets the layout, starts the map, wires the views and drawer menu, and builds the GPS dialog.
     * Saved cards are fetched only when the credit-card flow parameter is on.
     */
    @Override
    protected void subSetControles()
    {
        setContentView(R.layout.activity_service_create_388);
        mapView.onCreate(getIntent().getExtras());
        mapView.getMapAsync(this);

        setupViews();
        updateMenuVisibility();
        createGpsDialog();

        if (Parameters.isCreditCardFlowEnabled(context))
        {
            requestClienteData();
        }
    }

    /**
     * Any GPS state change re-checks whether location is enabled and shows or hides the prompt to
     * match.
     */
    @Override
    protected void changeGPSState()
    {
        updateGpsDialog();
    }

    /**
     * Forwards the assistant's permission request, which may show an explanation first.
     */
    @Override
    public void onNeedLocationPermission()
    {
        Log.e("SDMapActivity", "onNeedLocationPermission");
        requestAndPossiblyExplainLocationPermission();
    }

    /**
     * Settings changes are reflected by the GPS prompt rather than by any action taken here.
     */
    @Override
    public void onNeedLocationSettingsChange()
    {
        updateGpsDialog();
    }

    /**
     * Goes straight to the permission request with no extra explanation UI.
     */
    @Override
    public void onExplainLocationPermission()
    {
        requestLocationPermission();
    }

    /**
     * A throwaway view with the given listener set is clicked in code, just to run that click
     * listener once.
     */
    @Override
    public void onFallBackToSystemSettings(View.OnClickListener view, DialogInterface.OnClickListener dialogInterface)
    {
        View viewTemp = new View(context);
        viewTemp.setOnClickListener(view);
        viewTemp.performClick();
    }

    /**
     * Every network reply lands here. The result type is switched on first, then the request code.
     * Success runs each request's handler. A fare error with a message only unlocks the UI, while
     * errors without a message show a retry prompt for verification or fare.
     */
    @Override
    public void subAccDesMensaje(long process)
    {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + process + "]");
        switch (getIdHttpResultado(process))
        {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getRequestCode())
                {
                    // Safe to share a switch with requestCodeSearchPlace's value, since search
                    // results never come through this method.
                    case requestCodeVerificarServicio:
                        // Servicio verificado.
                        handleVerifyResponse(process);
                        break;
                    // The server accepted the session close, so the wake-up alarm is cancelled
                    // before the local data is wiped.
                    case requestCodeCerrarSesion:
                        // Perfil Editado.
                        Util.cancelWakeUpAlarm(this);
                        logout();
                        break;
                    case requestCodeSolicitarPrecio:
                        // Precio solicitado.
                        BeanTarifa beanTarifa = (getHttpConexion(process).getTag() != null) ? (BeanTarifa) getHttpConexion(process)
                                .getTag() : null;
                        handleTarifa(beanTarifa);
                        break;
                    case requestCodeAeropuertos:
                        handleAirportsResponse(process);
                        break;
                    case requestCodeFoto:
                        handleFotoResponse(process);
                        break;
                    case requestCodeMetodoPago:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_GET_METHOD_PAYMENT>:");
                        handleCardsResponse(process);
                        break;
                }
                break;
            // The message itself is handled outside this method; for a fare request only the UI
            // lock needs releasing here.
            case ERROR_MSG:
                switch (getHttpConexion(process).getRequestCode())
                {
                    case requestCodeSolicitarPrecio:
                        setLoading(false);
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getRequestCode())
                {
                    case requestCodeVerificarServicio:
                        // Error al verificar el servicio.
                        showSendError();
                        break;
                    case requestCodeSolicitarPrecio:
                        setLoading(false);
                        showTarifaError(process);
                        break;
                }
                break;
            default:
                break;
        }

        // Sits outside the switch, so the rating dialog closes and the stored service is cleared
        // for every result type, whether the rating was accepted or not.
        if (getHttpConexion(process).getRequestCode() == requestCodeCalificar)
        {
            ConfiguracionLib.EnumServerResponse resultType = getIdHttpResultado(process);
            calificarDialog.dismiss();
            clearServicioCursoPref();
        }
    }

    /**
     * Blocked while a place search is open. The drawer button opens the drawer in origin mode and
     * otherwise behaves as back. Menu entries close the drawer and start their screen at the end.
     * Entries that act at once (call, logout, search, locate, complaints) return early.
     */
    @Override
    public void onClick(View view)
    {
        // Reset in onActivityResult when the search screen returns, whether with RESULT_OK or
        // RESULT_CANCELED.
        if (!clicksHabilitados) return;

        Intent intent = null;
        if (view == drawerButton)
        {
            switch (searchType)
            {
                case UBICAR_ORIGEN:
                    // ICON DE MENÚ.
                    drawerLayout.openDrawer(Gravity.START);
                    break;
                default:
                    handleBack();
                    break;
            }
        } else
        {
            if (view == fotoPerfilImage)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActEditarPerfil.class);
            } else if (view == menuMetodosPago)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActMetodoPago.class);
            } else if (view == menuHistorial)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActHistorialServicios.class);
            } else if (view == menuReservas)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActReservas.class);
            } else if (view == menuFavoritos)
            {
                drawerLayout.closeDrawer(Gravity.START);
            } else if (view == menuAcercaDe)
            {
                drawerLayout.closeDrawer(Gravity.START);
            } else if (view == menuServicioEnCurso)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActServicios.class);
            } else if (view == btnLibroReclamos)
            {
                drawerLayout.closeDrawer(Gravity.START);
                String reclamosUrl = Parameters.getComplaintsBookUrl(context);
                if (!reclamosUrl.isEmpty()){
                    openUrl(reclamosUrl);
                }

                return;
            } else if (view == menuAyuda)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActAyuda.class);
            } else if (view == menuPromociones)
            {
                // When no promotions are shown, the drawer stays open and only a toast appears.
                if (!Parameters.isPromotionMenuShown(context))
                {
                    SDToast.show(this, getString(R.string.mp_promociones_no_promociones));
                    return;
                }
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActPromociones.class);
            } else if (view == menuVuelos)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActVuelos.class);
            } else if (view == menuDatosEmpresa)
            {
                drawerLayout.closeDrawer(Gravity.START);
                if (!Util.hasCamposDinamicos(this))
                {
                    SDToast.show(this, getString(R.string.mp_solicicar_servicio_no_datos_empresas));
                    return;
                }
                intent = new Intent(this, ActCamposDinamicos.class);
                intent.putExtra("CamposDinamicos", "solicitarServicio");
            } else if (view == menuConduce)
            {
                drawerLayout.closeDrawer(Gravity.START);
                intent = new Intent(this, ActWebView.class);
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_URL", "http://drivers.example/webconductor/");
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE", "Rideway");
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR", "no_toolbar");
            } else if (view == posicionActualFab)
            {
                posicionActualFab.hide();
                centerOnUser();
                return;
            } else if (view == btnLlamar)
            {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Parameters.getCompanyPhone(context)));
                startActivity(callIntent);
                return;
            } else if (view == btnCerrarSesion)
            {
                confirmLogout();
                return;
            } else if (view == busquedaDestinoView)
            {
                openSearchPlace("", SearchType.UBICAR_DESTINO);
                return;
            } else if (view == markerCard)
            {
                openSearchPlace("", SearchType.UBICAR_ORIGEN);
                return;
            }
            if (intent != null)
            {
                startActivity(intent);
            }
        }
    }

    /**
     * The snap distances are read before location updates are configured, so the first fix already
     * has distanciaMinima set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        MapsInitializer.initialize(context);
        distanciaMinima = Parameters.getFrequentDistanceStart(context);
        distanciaMaxima = Parameters.getFrequentDistanceMovement(context);

        setupLocationRequest();
        addGpsListener();
    }

    /**
     * The map is destroyed before super.onDestroy. Any exception from either is caught and only
     * printed.
     */
    @Override
    protected void onDestroy()
    {
        try
        {
            mapView.onDestroy();
            super.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Place search and detail results are handled here. The settings-check code goes to the
     * location assistant. Anything else is passed to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case requestCodeCheckSettings:
                assistant.onActivityResult(requestCode, resultCode);
                break;
            case requestCodeSearchPlace:
                // Re-enabled before the result code is checked, so cancelling the search also
                // unlocks clicks.
                clicksHabilitados = true;
                if (resultCode == RESULT_OK)
                {
                    // This local searchType shadows the field. It only chooses which point the
                    // result fills, and the screen's own mode is not changed.
                    SearchType searchType = (SearchType) data.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");

                    String jsonStrDetailBundleFavoritoBean = data.getStringExtra("ExtraKeyResponseFavorite");

                    BeanPunto beanPunto = BeanMapper.fromJson(jsonStrDetailBundleFavoritoBean,
                            BeanPunto.class);

                    switch (searchType)
                    {
                        case UBICAR_ORIGEN:
                            // Asignar la direccion seleccionada a la variable.
                            servicioDet.setMOrigen(beanPunto);
                            // The camera jump below is made by code. The flag keeps the next idle
                            // from geocoding over the address just chosen.
                            ignoreCameraMove = true;
                            progressBar.setVisibility(View.GONE);
                            moveCameraTo(new LatLng(beanPunto.getLatitud(),
                                    beanPunto.getLongitud()));
                            direccionMarkerView.setVisibility(View.VISIBLE);
                            direccionMarkerText.setText(beanPunto.getDireccion());
                            break;
                        case UBICAR_DESTINO:
                            // Asignar la direccion seleccionada a la variable.
                            servicioDet.setMDestino(beanPunto);
                            setDestino(beanPunto);
                            break;
                        default:
                            break;
                    }
                } else if (resultCode == RESULT_CANCELED)
                {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                }
                break;
            // On cancel the order and airport flag are reset, and the saved service type is
            // re-selected. Setting UBICAR_DESTINO before handleBack makes it clear the destination
            // text and return to origin mode. The camera is re-centred only if the map is ready.
            case requestCodeDetalle:
                if (resultCode == RESULT_OK)
                {
                    String jsonStrDetailBean = data.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_DETAIL_SERVICE_BEAN");
                    String process = data.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS");
                    Log.i(getClass().getSimpleName(), "jsonBean: " + jsonStrDetailBean);
                    handleDetailResult(jsonStrDetailBean, process, "");
                } else if (resultCode == RESULT_CANCELED)
                {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                    servicioDet = new BeanServicioDet();
                    selectTipoServicioById(getSavedTipoServicioId());
                    isAirportFlag = "NULL";
                    searchType = SearchType.UBICAR_DESTINO;
                    if (googleMap != null)
                    {
                        moveToCurrentLocation();
                    }
                    handleBack();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The drawer closes, location stops and the driver job pauses while the screen is hidden.
     * onResume restarts all three.
     */
    @Override
    protected void onPause()
    {
        mapView.onPause();
        drawerLayout.closeDrawer(Gravity.START);
        stopLocation();
        pauseHandler();
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        handleBack();
    }

    /**
     * Polling is switched back on only when the assistant reports that the permission result was
     * handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if(assistant.onPermissionsUpdated(requestCode, grantResults)){
            actualizarConductor = true;
        }
    }

    /**
     * Each return to the screen re-checks any stored service and restarts location. It also
     * refreshes the photo, greeting, polling flag and recents, so changes made in other screens
     * show up. The driver job restarts only once the map exists.
     */
    @Override
    protected void onResume()
    {
        Log.e(getClass().getSimpleName(), "onResume");
        super.onResume();

        mapView.onResume();
        
        // Before the map is ready, onMapReady starts the job instead.
        if (googleMap != null) {
            startHandler(radioMapa);
        }

        startLocation();

        checkServicioEnCurso();
        Util.startWakeUpAlarm(this);
        loadFotoPerfil();
        setGreeting();
        updateCameraFlags();
        loadRecientes();
    }

    /**
     * Stops and drops the frame animation if one was started, so it does not run while the screen
     * is not visible.
     */
    @Override
    protected void onStop(){
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        super.onStop();
    }

    /**
     * The periodic job started by startHandler does one thing: send the driver query.
     */
    @Override
    protected void jobHandler() {
        sendDriverPosition();
    }

    /**
     * Requests the client's profile photo by client and company id. The reply is handled by
     * handleFotoResponse under requestCodeFoto.
     */
    public void requestFotoPerfil()
    {
        BeanClienteUsuario beanClienteUsuario = getCliente();
        BeanFotoPerfil beanFotoPerfil = new BeanFotoPerfil();
        beanFotoPerfil.setIdCliente(beanClienteUsuario.getIdCliente());
        beanFotoPerfil.setIdEmpresa(beanClienteUsuario.getIdEmpresa());

        HttpDownloadFotoPerfil request = new HttpDownloadFotoPerfil(this,
                beanFotoPerfil, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestCodeFoto);
        request.execute();
    }

    @Override
    public void onError(LocationAssistant_v2.ErrorType responseType, String extraInfo)
    {
        SDToast.show(context, extraInfo);
    }

    /**
     * Only the first fix that arrives while the map is ready is acted on. It turns on the
     * my-location layer and centres the camera, and later fixes are ignored. A fix that arrives
     * before the map leaves primeraUbicacion true, so the next fix tries again.
     */
    @Override
    public void onNewLocationAvailable(Location location)
    {
        if (location == null) return;

        if (primeraUbicacion)
        {
            if (googleMap != null)
            {
                primeraUbicacion = false;
                try
                {
                    // Any exception here, such as a missing location permission, is swallowed and
                    // the screen carries on without the location dot.
                    googleMap.setMyLocationEnabled(true);
                } catch (Exception e) {}

                // POSICIONAR LA CÁMARA EN EL USUARIO.
                moveToCurrentLocation();
            }
        }
    }

    /**
     * Work is handed to the UI thread whatever thread delivers the reply, since markers and
     * animations must change there.
     */
    @Override
    public void onAsyncGetDrivers(BeanGeneric beanGeneric)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleDriversResponse(beanGeneric);
            }
        });
    }

    /**
     * For each driver not on a service, a new driver gets a marker that starts visible or fades
     * out by type. A known driver gets its new position appended when it moved, and is animated
     * toward the next position while one is pending. Afterwards, drivers missing from this reply
     * fade out.
     */
    public void handleDriversResponse(BeanGeneric beanGeneric)
    {
        try
        {
            List<BeanTracking> listTracking = new ArrayList<>();
            List<Object> listTrackingObject = beanGeneric.getList();

            // An empty reply returns before updateDriversVisibility, so current markers keep their
            // visibility rather than all fading out.
            if (listTrackingObject == null || listTrackingObject.size() <= 0)
            {
                return;
            }
            updateCount++;
            // Iterar para crear, o actualizar los markers de los conductores.
            for (Object object : listTrackingObject)
            {
                BeanTracking beanTracking = BeanMapper.fromJson(BeanMapper.toJson(object),
                        BeanTracking.class);
                listTracking.add(beanTracking);
                // Drivers with a service are only logged, but they stay in listTracking, so a
                // marker they already have is not faded for being absent.
                if (beanTracking.getIdServicio() > 0)
                {
                    Log.i(getClass().getSimpleName(), "ID_CONDUCTOR_CONSERVICIO:[" +
                            beanTracking.getIdConductor() + "][" + beanTracking.getIdServicio() + "]");
                } else
                {
                    CustomArrayList<BeanTracking> driverTrackingList = getDriverTracking(beanTracking.getIdConductor());
                    if (driverTrackingList == null)
                    {
                        // El driver no existe, crear su marker.
                        Log.i(getClass().getSimpleName(), "posDriver:[" + driverTrackingList + "]");
                        // Map markers start at alpha 1, so for a matching driver the fade-in call
                        // returns at once. A driver that does not match fades from 1 to 0.
                        driverTrackingList = new CustomArrayList<>();
                        driverTrackingList.updateCount = 1;
                        driverTrackingList.add(beanTracking);
                        driverTrackingList.idConductor = beanTracking.getIdConductor();
                        boolean valid = matchesTipoServicio(beanTracking.getTipoServicio());
                        Marker marker = addDriverMarker(new LatLng(beanTracking.getLatitud(),
                                beanTracking.getLongitud()), beanTracking.getIdConductor(), valid);
                        driverTrackingList.marker = marker;
                        // Animar la aparición del marker.
                        if (valid)
                        {
                            animateMarkerAlpha(marker, true);
                        } else
                        {
                            animateMarkerAlpha(marker, false);
                        }
                        driversMap.put(driverTrackingList.idConductor, driverTrackingList);
                    } else
                    {
                        // Incrementar la cantidad de actualizaciones
                        driverTrackingList.updateCount = driverTrackingList.updateCount + 1;
                        // Solo agregar el location si el actual (ultimo agregado) es diferente que el nuevo.
                        if (!isSameLocation(driverTrackingList, beanTracking))
                        {
                            driverTrackingList.add(beanTracking);

                            // Driver ya existe, actualizar su marker.
                            boolean validTipoServicio = matchesTipoServicio(beanTracking.getTipoServicio());
                            if (validTipoServicio)
                            {
                                animateMarkerAlpha(driverTrackingList.marker, true);
                            } else
                            {
                                animateMarkerAlpha(driverTrackingList.marker, false);
                            }
                        }

                        // currentPositionIndex behind the last stored point means a move is
                        // pending, so the marker is animated toward it. Otherwise the list is
                        // stored back under the driver id.
                        if (driverTrackingList.currentPositionIndex < driverTrackingList.size() - 1) {
                            animateDriver(driverTrackingList);
                        } else {
                            driversMap.put(driverTrackingList.idConductor, driverTrackingList);
                        }
                    }
                }
            }
            // Runs once per reply, after every marker has been created or updated, so its check
            // sees the full list of drivers in this reply.
            updateDriversVisibility(listTracking);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + ex.getMessage() + "]");
        }
    }
}
