/*
 * Lets the user place a pickup point, then a drop-off point, on a map, asks the server for a fare,
 * and hands the trip to a detail screen. The step in ieCurrentProcessService decides what
 * subReconfigViews shows and where camera-idle reverse geocoding writes inside
 * beanServicioDetalle. During the pickup step jobHandler polls nearby drivers, and each driver's
 * points and marker live in hashMapCustom, which feeds the time badge. onResume re-checks
 * persisted trip state and may forward to the progress screen or open the rating dialog. Server
 * replies return through subAccDesMensaje, routed by each call's request code.
 */
package com.belrofen.taxi.dispatch.activity.a355;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.etiennelawlor.discreteslider.library.utilities.DisplayUtility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.util.UtilServiceKt;
import com.belrofen.taxi.dispatch.activity.ActAyuda;
import com.belrofen.taxi.dispatch.activity.ActFavoritos;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActReservas;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActServicios;
import com.belrofen.taxi.dispatch.activity.ActVuelos;
import com.belrofen.taxi.dispatch.activity.ActVuelosAerolineas;
import com.belrofen.taxi.dispatch.activity.ActWebView;
import com.belrofen.taxi.dispatch.activity.ActZonas;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterAirports;
import com.belrofen.taxi.dispatch.activity.custom.SDMapActivityCustom;
import com.belrofen.taxi.dispatch.util.CryptoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtil;
import pe.com.selnelia.util.SDUtilGPS;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.view.SDImageViewCompat;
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
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpConsultarEstado;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.HttpGetAirports;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Maestros;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilMap;
import pe.com.renlerel.util.UtilMapAnim;
import pe.com.renlerel.view.NumberPickerView;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class ActServiceCreate355 extends SDMapActivityCustom implements View.OnClickListener,
        OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers, OnAsyncVerifyService {

    private AdapterAirports adapterAirports;
    /**
     * Fields marked SDBindView are looked up by view id. subSetControles uses them right after
     * setContentView, so any code that touches them must run after that call.
     */
    @SDBindView(R.id.asbc_txvZona)
    TextView asbc_txvZona;
    /**
     * Holds the last reverse-geocoding task started from a camera stop.
     * subSeachPlaceCameraPosition can then cancel it while it is still running, so a late result
     * cannot overwrite the address of a newer map position.
     */
    private AsyncSearchAddressPlacePre ioAsyncSearchAddressPlacePre;
    /**
     * Driver-search state, restored from preferences by subIsSearchDriver and replaced by every
     * state reply in subValidarEstadoServicio_ex1. subUpdateDataServicioEnCurso_EX1 reads the
     * driver answer out of the first entry of its list.
     */
    private BeanGeneric bPrefBeanGeneric;
    private BeanRptaServicio bPrefRptaServicio;
    private BeanServicioDet bPrefServicioDet;
    @SDBindView(R.id.asbc_btnCerrarSesion)
    Button btnCerrarSesion;
    @SDBindView(R.id.asbc_btnContinuar)
    Button btnContinue;
    @SDBindView(R.id.asbc_btnContinuarInteres)
    Button btnContinueInteres;
    @SDBindView(R.id.asbc_btnLlamar)
    Button btnLlamar;
    private CameraPosition cameraPosition;
    private ChipGroup chpCloudOpciones;
    @SDBindView(R.id.containerCreate355)
    RelativeLayout containerCreate355;
    @SDBindView(R.id.containerProgressBar)
    LinearLayout containerProgressBar;
    @SDBindView(R.id.asbc_viewMenuAcercaDe)
    LinearLayout dMenuButtonAcercaDe;
    @SDBindView(R.id.asbc_viewMenuAyuda)
    LinearLayout dMenuButtonAyuda;
    @SDBindView(R.id.asbc_viewMenuConduceConNosotros)
    LinearLayout dMenuButtonConduceNosotros;
    @SDBindView(R.id.asbc_viewMenuDatosEmpresa)
    LinearLayout dMenuButtonDatosEmpresa;
    @SDBindView(R.id.asbc_viewMenuFavoritos)
    LinearLayout dMenuButtonFavoritos;
    @SDBindView(R.id.asbc_viewMenuHistorialServicios)
    LinearLayout dMenuButtonHistorialServ;
    @SDBindView(R.id.pre_serv_dmenu_btn_libro_reclamaciones)
    LinearLayout dMenuButtonLibroReclamaciones;
    @SDBindView(R.id.asbc_viewMenuMetodosDePago)
    LinearLayout dMenuButtonMetodoPago;
    @SDBindView(R.id.asbc_viewMenuPromociones)
    LinearLayout dMenuButtonPromociones;
    @SDBindView(R.id.asbc_viewMenuReservas)
    LinearLayout dMenuButtonReservas;
    @SDBindView(R.id.asbc_viewMenuServicioEnCurso)
    LinearLayout dMenuButtonServicioCurso;
    @SDBindView(R.id.asbc_viewMenuVuelos)
    LinearLayout dMenuButtonVuelos;
    private DaoMaestros daoMaestros;
    @SDBindView(R.id.det_serv_icon_beach)
    View det_serv_icon_beach;
    private AlertDialog dialogAirportList;
    private AlertDialog dialogCalificar;
    private SDDialogBottomSheet dialogGPS;
    @SDBindView(R.id.discrete_slider)
    DiscreteSlider discreteSlider;
    private View dlg_phnumber_btn_continuar;
    @SDBindView(R.id.asbc_dlyMenu)
    DrawerLayout dlyMenu;
    private EditText edtCalificarComentario;
    @SDBindView(R.id.asbc_edtDestinoEdit)
    EditText edtDestinoEdit;
    @SDBindView(R.id.asbc_edtDestinoEditHint)
    TextView edtDestinoEditHint;
    @SDBindView(R.id.asbc_edtOrigenEdit)
    EditText edtOrigenEdit;
    @SDBindView(R.id.asbc_edtOrigenEditHint)
    TextView edtOrigenEditHint;
    private AnimationDrawable frameAnimation;
    @SDBindView(R.id.asbc_viewAeropuerto)
    View imbAeropuerto;
    @SDBindView(R.id.pre_serv_toolbar_imb_drawer)
    ImageButton imbDrawer;
    @SDBindView(R.id.pre_serv_imb_posicion_actual)
    View imbPositionActual;
    @SDBindView(R.id.pre_serv_dmenu_imv_foto_perfil)
    ImageView imvFotoPerfil;
    @SDBindView(R.id.pre_serv_imv_marker)
    MaterialCardView imvMarker;
    @SDBindView(R.id.pre_serv_lyt_marker_icon)
    ImageView imvMarkerIcon;
    @SDBindView(R.id.pre_serv_imv_marker_icon)
    ImageView imvMarkerPosicionIcon;
    /**
     * Running trip parsed from the ServicioCurso preference in subValidarEstadoServicio. The state
     * check, the flag routing and the rating request all read it, so they depend on that parse
     * having happened first.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    /**
     * Airports currently listed in the airport dialog. The row click indexes into this list, so it
     * is replaced together with the adapter in subCargarListAirport.
     */
    private List<BeanAirport> itemsAirport;
    /**
     * Raw JSON of the flight chosen in the flight screen, passed unchanged to the detail screen as
     * the airport extra. It stays null until a flight is picked.
     */
    private String jsonAeropuerto;
    private LocationManager locationManager;
    /**
     * Reason options for the current star count, rebuilt on every rating change. Chip positions
     * index into it, and only its last entry can open the free-text box.
     */
    private ArrayList<BeanMaestro> lstOpcionesCalificar;
    private ListView lvAirportList;
    @SDBindView(R.id.pre_serv_lyt_dir_destino)
    View lytDirectionsDestino;
    @SDBindView(R.id.pre_serv_lyt_dir_origen)
    View lytDirectionsOrigen;
    @SDBindView(R.id.pre_serv_lyt_marker_no_driver)
    View lytMarkerNoDriver;
    @SDBindView(R.id.asbc_view_marker_icon)
    View lytMarkerPosicionIcon;
    /**
     * Set in onMapReady and null before that, which is why the location and resume code check it
     * before touching the map.
     */
    public GoogleMap mMap;
    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;
    /**
     * Pins left on the map for the confirmed drop-off and pickup. Tapping one of them reopens that
     * step, and subProcessBack and the reselect handlers remove them.
     */
    private Marker markerDestino;
    private Marker markerOrigin;
    @SDBindView(R.id.pulsatorLoading)
    SDPulsatorLayout pulsatorLoading;
    private MaterialRatingBar rtbCalificarStars;
    /**
     * Scroll picker listing the points of interest of the current zone. validateZonas fills it,
     * and scrolling moves the camera to the chosen point.
     */
    @SDBindView(R.id.asbc_stpPuntosInteres2)
    NumberPickerView stpPuntosInteres;
    /**
     * Phone-number dialog opened from the tap-target prompt. It is built on the first qualifying
     * prompt state change and reused afterwards.
     */
    private AlertDialog tarifa;
    @SDBindView(R.id.tick_mark_labels_rl)
    RelativeLayout tickMarkLabelsRelativeLayout;
    @SDBindView(R.id.pre_serv_dmenu_servicio_conduce)
    TextView txtConduceCon;
    @SDBindView(R.id.pre_serv_dmenu_acerca_de)
    TextView txtMenuAcercaDe;
    @SDBindView(R.id.pre_serv_txv_dir_destino)
    TextView txvDirectionsDestino;
    @SDBindView(R.id.pre_serv_txv_dir_destino_two)
    TextView txvDirectionsDestinoTwo;
    @SDBindView(R.id.pre_serv_txv_dir_origen)
    TextView txvDirectionsOrigen;
    @SDBindView(R.id.pre_serv_txv_dir_origen_two)
    TextView txvDirectionsOrigenTwo;
    @SDBindView(R.id.pre_serv_dmenu_txv_email)
    TextView txvEmail;
    @SDBindView(R.id.pre_serv_txv_marker_time)
    TextView txvMarkerTime;
    private TextView txvNivelCalificacion;
    @SDBindView(R.id.pre_serv_dmenu_txv_nombre)
    TextView txvNombre;
    @SDBindView(R.id.asbc_txvVersionApp)
    TextView txvVersionApp;
    @SDBindView(R.id.pre_serv_viewBusquedaDestino)
    View viewBusquedaDestino;
    @SDBindView(R.id.pre_serv_viewBusquedaOrigen)
    View viewBusquedaOrigen;
    @SDBindView(R.id.asbc_viewDireccionDestinoEdit)
    View viewDireccionDestinoEdit;
    @SDBindView(R.id.asbc_viewDireccionOrigenEdit)
    View viewDireccionOrigenEdit;
    @SDBindView(R.id.asbc_viewDireccionesEdit)
    View viewDireccionesEdit;
    @SDBindView(R.id.asbc_viewDireccionesEditBackground)
    View viewDireccionesEditBackground;
    @SDBindView(R.id.viewLoadingGPS)
    View viewLoadingGPS;
    @SDBindView(R.id.asbc_viewMessageDestino)
    View viewMessageDestino;
    private View viewOpcionesCalificar;
    @SDBindView(R.id.aspn_viewProgress)
    View viewProgress;
    @SDBindView(R.id.asc_viewPuntosInteres)
    View viewPuntosInteres;
    @SDBindView(R.id.asbc_viewTimeDriver)
    View viewTimeDriver;
    /**
     * Fixed codes set in the constructor. PROCESS_* values tag HTTP calls and come back through
     * getRequestCode in subAccDesMensaje. REQUEST_* values are startActivityForResult codes,
     * matched in onActivityResult.
     */
    private final int KILOMETRO_RANGO;
    private final int PROCESS_CALIFICAR_CONDUCTOR;
    private final int PROCESS_CERRAR_SESSION;
    private final int PROCESS_DESCARGA_FOTO_CLIENTE;
    private final int PROCESS_GET_AIRPORTS;
    private final int PROCESS_SOLICITAR_PRECIO;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO;
    private final int REQUEST_AIRPORT_FLY;
    private final int REQUEST_CHECK_SETTINGS;
    private final int REQUEST_CODE_DETAIL_SERVICES;
    private final int REQUEST_CODE_PLACES;
    /**
     * Current step of the request flow, starting at UBICAR_ORIGEN. subBtnContinueClick,
     * subProcessBack, marker taps and returned results change it. Many handlers switch on it, and
     * several have no branch for the RESELECCIONAR and SOLICITAR steps.
     */
    public Enums.ProcesoSolicitarServicio ieCurrentProcessService;
    private ActZonas actZonas;
    /**
     * Records which end of the trip came from the airport list: "NULL" until then, and
     * "ISAIRPORT_ORIGIN" or "ISAIRPORT_DESTINY" afterwards. It is sent to the detail screen as an
     * extra.
     */
    private String airportSelectFrom;
    /**
     * Trip being built. Points are kept in mOrigen and mDestino while the user moves the map.
     * setDirecciones copies them into the flat fields just before the fare request serialises the
     * whole bean.
     */
    private BeanServicioDet beanServicioDetalle;
    /**
     * Counts driver replies that carried at least one entry. Only debug_subGetDrivers increments
     * it.
     */
    private int contConsultasDrivers;
    /**
     * True until a location update arrives while the map is ready. onNewLocationAvailable then
     * clears it, so initLocation centres the map only once.
     */
    private boolean firstGPS;
    /**
     * Gate for onClick. It is false while the place search screen is open, so taps during that
     * time do nothing, and it is reset when that screen returns.
     */
    private boolean flagButton;
    /**
     * Decides whether a jobHandler tick really queries drivers. subReconfigHttpGetDrivers makes it
     * true in the pickup step and false in the drop-off and SOLICITAR steps, and a granted
     * location permission sets it true again.
     */
    private boolean flagUpdatePos;
    /**
     * Marks a camera move caused by code after a search, airport or zone choice. While it is set,
     * the move-start listener leaves the shown address alone, and the next idle event only clears
     * the flag instead of reverse geocoding over the chosen place.
     */
    private boolean fromBusqueda;
    /**
     * Per-driver tracking keyed by driver id. Each CustomArrayList keeps the received points, the
     * map marker, an update count and the animation index.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom;
    /**
     * Running fade per marker, so markerDriverVisible can cancel a fade before it starts the
     * opposite one.
     */
    private final HashMap<Marker, Animator> hashAnimator = new HashMap<>();
    /**
     * Rendered driver icons keyed by service type id, with key -1 for the transparent icon, so
     * each layout is turned into a bitmap only once.
     */
    private HashMap<Integer, Bitmap> hashMapDriverBitmap;
    /**
     * Id of the service type selected on the slider, or -1 before the first selection.
     * existServiceInArray matches driver types against it, and it is sent with the fare and driver
     * requests.
     */
    private int idTipoServicioGeneral;
    /**
     * Ids of the reason chips currently selected in the rating dialog, in selection order. They
     * are sent with the rating.
     */
    private ArrayList<Integer> idsMotivos;
    /**
     * Interval handed to startHandler whenever driver polling is started.
     */
    private int intevaloGpsHandler;
    private Context ioContext;
    /**
     * Status bar style chosen at setup from UtilClient. It is restored when the drawer closes,
     * because the open drawer forces the non-dark style.
     */
    private Boolean isLightStatusBarNow;
    private int mapReason;
    /**
     * True between a camera move start and the next idle event. markerTime skips updates
     * meanwhile, so the badge keeps its "..." progress state.
     */
    private boolean moviendoElMapa;

    /**
     * Callback of the state query started by subGoToReturnDriverSearchValidation. The reply is
     * treated as a BeanGeneric and handled by the private overload.
     */
    @Override
    public void subValidarEstadoServicio_ex1(Object object) {
        subValidarEstadoServicio_ex1((BeanGeneric) object);
    }

    /**
     * Reacts to a driver-search state reply. Without an assigned driver, estado 1 to 6 continues
     * to subUpdateDataServicioEnCurso_EX1, and 7, 8, 9, 10 and 12 clear the four search keys. Any
     * other value, or a missing or empty estado, changes nothing. With an assigned driver, the
     * driver answer is stored under key_beanRptaServicio first, and only estado 1 to 6 moves on. A
     * non-numeric estado makes parseInt throw.
     */
    private void subValidarEstadoServicio_ex1(BeanGeneric beanGeneric) {
        this.bPrefBeanGeneric = beanGeneric;
        String estado = beanGeneric.getValues().get("estado");
        String conductorAsignado = this.bPrefBeanGeneric.getValues().get("conductorasignado");
        String cantidadConductores = this.bPrefBeanGeneric.getValues().get("CANTIDAD_CONDUCTOR_ENCONTRADO");
        if (conductorAsignado == null || conductorAsignado.isEmpty()) {
            BeanMapper.toJson(this.bPrefBeanGeneric);
            if (estado == null || estado.isEmpty()) {
                return;
            }
            int idEstado = Integer.parseInt(estado);
            if (!(idEstado == 2 || idEstado == 1 || idEstado == 3 || idEstado == 4 || idEstado == 6 || idEstado == 5)) {
                if (!(idEstado == 8 || idEstado == 9 || idEstado == 10)) {
                    if (idEstado == 12) {
                        SDPreference.putMultiProcessString(this, "key_status", "");
                        SDPreference.putMultiProcessString(this, "key_beanGeneric", "");
                        SDPreference.putMultiProcessString(this, "key_beanRptaServicio", "");
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", "");
                        return;
                    } else if (idEstado == 7) {
                        SDPreference.putMultiProcessString(this, "key_status", "");
                        SDPreference.putMultiProcessString(this, "key_beanGeneric", "");
                        SDPreference.putMultiProcessString(this, "key_beanRptaServicio", "");
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", "");
                        return;
                    } else {
                        return;
                    }
                }
                SDPreference.putMultiProcessString(this, "key_status", "");
                SDPreference.putMultiProcessString(this, "key_beanGeneric", "");
                SDPreference.putMultiProcessString(this, "key_beanRptaServicio", "");
                SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", "");
                return;
            }
            subUpdateDataServicioEnCurso_EX1();
            return;
        }
        BeanMapper.toJson(this.bPrefBeanGeneric);
        SDPreference.putMultiProcessString(this, "key_beanRptaServicio", BeanMapper.toJson(subObtenerBeanRptaServicio_ex1(this.bPrefBeanGeneric)));
        if (estado == null || estado.isEmpty()) {
            return;
        }
        int idEstado = Integer.parseInt(estado);
        if (idEstado == 2 || idEstado == 1 || idEstado == 3 || idEstado == 4 || idEstado == 6 || idEstado == 5) {
            subUpdateDataServicioEnCurso_EX1();
        }
    }

    /**
     * Fills the final codes and the starting state. subAccDesMensaje compares the PROCESS_*
     * numbers with the request code of each finished call. Results with REQUEST_CHECK_SETTINGS 0
     * are forwarded to the location assistant.
     */
    public ActServiceCreate355() {
        this.REQUEST_CODE_PLACES = 1;
        this.REQUEST_CODE_DETAIL_SERVICES = 2;
        this.REQUEST_AIRPORT_FLY = 3;
        this.PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
        this.PROCESS_CERRAR_SESSION = 2;
        this.PROCESS_SOLICITAR_PRECIO = 3;
        this.PROCESS_DESCARGA_FOTO_CLIENTE = 7;
        this.PROCESS_GET_AIRPORTS = 5;
        this.PROCESS_CALIFICAR_CONDUCTOR = 77;
        this.REQUEST_CHECK_SETTINGS = 0;
        // The flow starts by placing the pickup point.
        this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN;
        this.actZonas = null;
        this.airportSelectFrom = "NULL";
        this.KILOMETRO_RANGO = 4;
        this.beanServicioDetalle = new BeanServicioDet();
        this.contConsultasDrivers = 0;
        this.firstGPS = true;
        this.flagButton = true;
        this.flagUpdatePos = true;
        this.fromBusqueda = false;
        this.hashMapCustom = new HashMap<>();
        this.hashMapDriverBitmap = new HashMap<>();
        this.idsMotivos = new ArrayList<>();
        // -1 means that no service type has been chosen yet. The slider's first layout pass
        // replaces it.
        this.idTipoServicioGeneral = -1;
        this.intevaloGpsHandler = 4000;
        this.ioContext = this;
        this.isLightStatusBarNow = null;
        this.mapReason = 3;
        this.moviendoElMapa = false;
    }


    /**
     * Adds one text label per service type under the slider ticks. It needs the measured width of
     * the label row, so it runs from the first global layout pass. Example: a width of 1080 px at
     * 3x density gives a side margin and a padding of 96 px each. A tick radius of 12 gives an
     * offset of 24, and with 4 types the interval is (1080 - 96 - 96 - 24) / 3 = 288. Label 1, 270
     * px wide, gets a left margin of 12 + 96 + 288 - 135 = 261, which centres it on its tick.
     */
    private void addTickMarkTextLabels() {
        ArrayList<BeanTipoServicio> allTipoServicios = new DaoTipoServicio(this.context).getAllTipoServicios();
        this.discreteSlider.setTickMarkCount(allTipoServicios.size());
        int tickMarkCount = this.discreteSlider.getTickMarkCount();
        float tickMarkRadius = this.discreteSlider.getTickMarkRadius();
        int width = this.tickMarkLabelsRelativeLayout.getMeasuredWidth();
        int sideMargin = DisplayUtility.dp2px(this.context, 32);
        int leftPadding = DisplayUtility.dp2px(this.context, 32);
        int offset = (int) (tickMarkRadius + tickMarkRadius);
        // Spacing between tick centres. The divisor assumes at least two service types in the
        // local table.
        int interval = (((width - sideMargin) - leftPadding) - offset) / (tickMarkCount - 1);
        String[] descripciones = new String[allTipoServicios.size()];
        for (int index = 0; index < allTipoServicios.size(); index++) {
            descripciones[index] = allTipoServicios.get(index).getDescripcion();
        }
        int labelWidth = DisplayUtility.dp2px(this.context, 90);
        for (int index = 0; index < tickMarkCount; index++) {
            AppCompatTextView appCompatTextView = new AppCompatTextView(this.context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labelWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            appCompatTextView.setText(descripciones[index]);
            appCompatTextView.setMaxLines(1);
            appCompatTextView.setEllipsize(TextUtils.TruncateAt.END);
            appCompatTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            appCompatTextView.setMinWidth(labelWidth);
            // The label at the slider's current position starts highlighted at full size, and the
            // others start grey at 80 % scale, the same styling selectedTypeService applies on
            // later changes.
            if (index == this.discreteSlider.getPosition()) {
                appCompatTextView.setTextColor(getColor(this, R.color.colorPrimary));
                appCompatTextView.setTypeface(null, Typeface.BOLD);
                appCompatTextView.animate().scaleX(1.0f).scaleY(1.0f).start();
            } else {
                appCompatTextView.animate().scaleX(0.8f).scaleY(0.8f).start();
                appCompatTextView.setTextColor(getColor(this, R.color.colorTextGray));
                appCompatTextView.setTypeface(null, Typeface.NORMAL);
            }
            layoutParams.setMargins((int) tickMarkRadius + sideMargin + index * interval - labelWidth / 2, 0, 0, 0);
            appCompatTextView.setLayoutParams(layoutParams);
            this.tickMarkLabelsRelativeLayout.addView(appCompatTextView);
        }
    }

    /**
     * Returns the saved service type id if the local table still holds it, otherwise the id of the
     * first row. Example: a saved "12" with a table holding 3 and 5 gives 3. The fallback expects
     * the table to have at least one row.
     */
    private int cargarIdTipoServicioDefault() {
        String tipoServicioGuardado = SDPreference.getMultiProcessString(this.context, "PREF_KEY_TIPO_SERVICIO");
        if (!tipoServicioGuardado.isEmpty()) {
            int idTipoServicio = Integer.parseInt(tipoServicioGuardado);
            ArrayList<BeanTipoServicio> allTipoServicios = new DaoTipoServicio(this.context).getAllTipoServicios();
            for (int i = 0; i < allTipoServicios.size(); i++) {
                BeanTipoServicio beanTipoServicio = allTipoServicios.get(i);
                if (beanTipoServicio.getIdTipoServicio() == idTipoServicio) {
                    return beanTipoServicio.getIdTipoServicio();
                }
            }
        }
        return ((BeanTipoServicio) new DaoTipoServicio(this.context).getAllTipoServicios().get(0)).getIdTipoServicio();
    }

    /**
     * Maps a service type id to its slider index by its position in the same DAO list that built
     * the labels. An unknown id falls back to index 0.
     */
    private int cargarPosicionTipoServicio(int idTipoServicio) {
        ArrayList<BeanTipoServicio> allTipoServicios = new DaoTipoServicio(this.context).getAllTipoServicios();
        for (int index = 0; index < allTipoServicios.size(); index++) {
            if (allTipoServicios.get(index).getIdTipoServicio() == idTipoServicio) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Applies the same rule to the payment type: a saved id that still exists in the local table,
     * otherwise the first row's id.
     */
    private int cargarTipoPagoDefault() {
        String tipoPagoGuardado = SDPreference.getMultiProcessString(this.context, "PREF_KEY_TIPO_PAGO");
        if (!tipoPagoGuardado.isEmpty()) {
            int idTipoPago = Integer.parseInt(tipoPagoGuardado);
            ArrayList<BeanTipoPago> tiposPago = new DaoMaestros(this.context).getTiposPago();
            for (int i = 0; i < tiposPago.size(); i++) {
                BeanTipoPago beanTipoPago = tiposPago.get(i);
                if (beanTipoPago.getIdTipoPago() == idTipoPago) {
                    return beanTipoPago.getIdTipoPago();
                }
            }
        }
        return ((BeanTipoPago) new DaoMaestros(this.context).getTiposPago().get(0)).getIdTipoPago();
    }

    /**
     * Stores the downloaded profile photo and shows it when getIdResultado is 2 and the reply
     * carries bytes. Any other reply leaves the old file and image untouched, and write errors are
     * only printed.
     */
    private void configFotoPerfil(long process) {
        BeanFotoPerfil beanFotoPerfil = (BeanFotoPerfil) getHttpConexion(process).getTag();
        if (beanFotoPerfil.getIdResultado() == 2 && beanFotoPerfil.getImage() != null) {
            File file = new File(SDUtilImage.getNamedImagePath(this.context, SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente()));
            // mkdirs on the photo path itself creates the parent folders plus a folder with the
            // file's name. The delete below removes that empty folder, or an older photo, so the
            // stream can create a plain file there.
            file.mkdirs();
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(beanFotoPerfil.getImage());
                fileOutputStream.flush();
                fileOutputStream.close();
                subMostrarFotografia();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures the base class's location assistant with medium accuracy, an update interval of
     * 5000, mock locations accepted and verbose output, then hands the configuration to the
     * one-argument initLocation.
     */
    private void configInitGPS() {
        LocationAssistant_v2.AssistantConf assistantConf = new LocationAssistant_v2.AssistantConf();
        assistantConf.setAccuracy(LocationAssistant_v2.Accuracy.MEDIUM);
        assistantConf.setUpdateInterval(5000);
        assistantConf.setAllowMockLocations(true);
        assistantConf.setVerbose(true);
        initLocation(assistantConf);
    }

    /**
     * Gives the slider a first thumb rendered from the service type layout and routes position
     * changes to selectedTypeService. The listener on the label row removes itself on its first
     * call, so the labels are added once, after the row has a width. That listener then moves the
     * slider to the saved or default service type and applies it.
     */
    private void configViewNavigationBottom() {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), UtilMap.createBitmapFromView(getActivity(), ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_tipo_servicio, null)));
        this.discreteSlider.setThumb(bitmapDrawable);
        this.discreteSlider.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
            @Override
            public void onPositionChanged(int position) {
                ActServiceCreate355.this.selectedTypeService(position);
            }
        });
        this.tickMarkLabelsRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ActServiceCreate355.this.tickMarkLabelsRelativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ActServiceCreate355.this.addTickMarkTextLabels();
                int posicion = ActServiceCreate355.this.cargarPosicionTipoServicio(ActServiceCreate355.this.cargarIdTipoServicioDefault());
                ActServiceCreate355.this.discreteSlider.setPosition(posicion);
                ActServiceCreate355.this.selectedTypeService(posicion);
            }
        });
    }

    /**
     * Returns the text sent for one reason chip, which is the option's own description. The
     * exception is the "OTRO" option with a typed comment, which is replaced by the comment in
     * upper case. Example: "Otro" plus "llego tarde" gives "LLEGO TARDE", and "Otro" with an empty
     * box gives "Otro".
     */
    private String containsOtherComment(BeanMaestro beanMaestro) {
        String description = beanMaestro.getDescription();
        String comentario = this.edtCalificarComentario.getText().toString().toUpperCase();
        return (!beanMaestro.getDescription().equalsIgnoreCase("OTRO") || comentario.isEmpty()) ? description : comentario;
    }

    private void debug_subStartAnimation(CustomArrayList<BeanTracking> customArrayList) {
        // Animates the marker from the current to the next tracking point over 10000 ms.
        UtilMapAnim.animateMarker(customArrayList.marker, new LatLng(customArrayList.getCurrent().getLatitud(), customArrayList.getCurrent().getLongitud()), new LatLng(customArrayList.getNext().getLatitud(), customArrayList.getNext().getLongitud()), 10000L, customArrayList);
    }

    /**
     * Drops a trailing "a <range>" pair. That needs at least three words, with the second-to-last
     * exactly "a" and the last containing "-"; otherwise the text comes back unchanged. The
     * remaining words are joined by single spaces.
     */
    private String elminarComplemento(String direccion) {
        String[] split = direccion.split(" ");
        if (split.length >= 3) {
            String lastWord = split[split.length - 1];
            if (split[split.length - 2].trim().equals("a") && lastWord.contains("-")) {
                direccion = "";
                for (int i = 0; i < split.length - 2; i++) {
                    direccion = String.format(i == 0 ? "%s%s" : "%s %s", direccion, split[i]);
                }
            }
        }
        return direccion;
    }

    private boolean existServiceInArray(String idsTipoServicio) {
        // Driver types arrive as a "|" separated list of ids. The method is true when any id
        // equals the selected type. Example: "3|5" with type 5 gives true. A non-numeric part
        // makes parseInt throw.
        for (String tipo : idsTipoServicio.split("\\|")) {
            if (Integer.parseInt(tipo) == this.idTipoServicioGeneral) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes VerificarForzarLogout as "1" through the multi-process preferences before logging
     * out.
     */
    private void forzarCierreLogout() {
        SDPreference.putMultiProcessString(this.context, "VerificarForzarLogout", "1");
        UtilServiceKt.logout(this);
    }

    private CustomArrayList<BeanTracking> getArrayFromMap(String key) {
        return this.hashMapCustom.get(key);
    }

    /**
     * Builds the rating comment: the level text first, then every selected reason in the option
     * table's order, joined by " , ". Example: level "B" with options 3 and 5 selected gives "B ,
     * <option 3> , <option 5>". If the level text is empty, the first reason gets no leading
     * separator.
     */
    private String getComentario() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.txvNivelCalificacion.getText().toString().trim());
        Iterator<BeanMaestro> it = this.lstOpcionesCalificar.iterator();
        while (it.hasNext()) {
            BeanMaestro next = it.next();
            // Option values are numeric ids stored as strings, so they are parsed before being
            // compared with idsMotivos.
            int idMotivo = Integer.parseInt(next.getValue());
            if (this.idsMotivos.contains(idMotivo)) {
                if (!sb.toString().isEmpty()) {
                    sb.append(" , ");
                }
                sb.append(containsOtherComment(next));
            }
        }
        return sb.toString();
    }

    /**
     * Reads the user through ApplicationClass's refreshUsuario on every call instead of keeping a
     * copy in this screen.
     */
    private BeanClienteUsuario getCurrentUsuario() {
        return ApplicationClass.getInstance2().refreshUsuario();
    }

    /**
     * Centre of the current camera, used as the reference point for driver queries and distances.
     */
    private LatLng getMapCenter() {
        return this.mMap.getCameraPosition().target;
    }

    /**
     * Pin icon for the step being placed. Steps other than pickup and drop-off get 0.
     */
    private int getMarkerBackground() {
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                return R.drawable.vector_ic_origen;
            case UBICAR_DESTINO:
                return R.drawable.vector_ic_destino;
            default:
                return 0;
        }
    }

    /**
     * Pin card colour for the step being placed. Steps other than pickup and drop-off get 0, a
     * fully transparent colour value.
     */
    private int getMarkerColor() {
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                return getResources().getColor(R.color.colorButtonPrimary);
            case UBICAR_DESTINO:
                return getResources().getColor(R.color.colorButtonSecondary);
            default:
                return 0;
        }
    }

    private int getMarkerDestino() {
        return R.drawable.vector_ic_destino;
    }

    private int getMarkerOrigin() {
        return R.drawable.vector_ic_origen;
    }

    /**
     * Shows the level text for a star count, taken from the "-" separated parameter text. Stars 1
     * to n map to parts 0 to n-1, and 0 also maps to part 0. Example: with the text "A-B-C", 3
     * stars gives index 2, which is "C". With 4 stars, index 3 is past the end, so the label is
     * hidden.
     */
    private void getNivelCalificacion(int stars) {
        if (stars >= 1) {
            stars--;
        }
        String[] split = Parameters.getRatingLevelTexts(this.context).split("-");
        if (stars < split.length) {
            this.txvNivelCalificacion.setVisibility(View.VISIBLE);
            this.txvNivelCalificacion.setText(split[stars].toUpperCase());
            return;
        }
        this.txvNivelCalificacion.setVisibility(View.GONE);
    }

    /**
     * Centres the map on the best known location at zoom 15, records it as the pickup point and
     * reverse-geocodes it. Nothing happens without a known location. The camera listeners are
     * attached only in the lookup callback, so this first move is not handled by them.
     * onActivityResult relies on this when it detaches the listeners and calls here again.
     */
    private void initLocation() {
        Location bestLocation = getBestLocation();
        if (bestLocation != null) {
            try {
                this.beanServicioDetalle.getMOrigen().setLatitud(bestLocation.getLatitude());
                this.beanServicioDetalle.getMOrigen().setLongitud(bestLocation.getLongitude());
                SDUtilGPS.setCurrentLocation(bestLocation);
                CameraPosition.Builder builder = new CameraPosition.Builder().target(new LatLng(bestLocation.getLatitude(), bestLocation.getLongitude()));
                builder.zoom(15.0f);
                CameraPosition posicionCamara = builder.build();
                this.mMap.moveCamera(CameraUpdateFactory.newCameraPosition(posicionCamara));
                AsyncSearchAddressPlacePre searchTask = new AsyncSearchAddressPlacePre(getContext(), beanLocationPlaces -> {
                    Log.e("txvDirectionsDestino", "initLocation : " + this.ieCurrentProcessService);
                    subOnAsyncSearchAddressPlace(beanLocationPlaces);
                    // With zones loaded, the zone check may snap the pickup to a point of interest
                    // and overwrite the address just written.
                    if (this.actZonas != null) {
                        this.actZonas.forzarZoom(true);
                        validateZonas(null);
                    }
                    setListenerCameraChange();
                }, new BeanLocationPlaces(posicionCamara.target.latitude, posicionCamara.target.longitude));
                CameraPosition[] cameraPositionArr = new CameraPosition[1];
                cameraPositionArr[0] = posicionCamara;
                searchTask.execute(cameraPositionArr);

            } catch (Exception e) {
                Log.e(this.TAG, "ERROR.initLocation + " + e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Fades a marker in or out over 200 ms. A running fade is cancelled and the new fade starts
     * from the current alpha.
     */
    private void markerDriverVisible(Marker marker, boolean visible) {
        Animator animator = hashAnimator.get(marker);
        if (animator != null) animator.cancel();
        if (visible) {
            if (marker.getAlpha() == 1.0f) {
                return;
            }
            animator = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 1.0f);
        } else {
            if (marker.getAlpha() == 0.0f) {
                return;
            }
            animator = ObjectAnimator.ofFloat(marker, "alpha", marker.getAlpha(), 0.0f);
        }
        hashAnimator.put(marker, animator);
        animator.setDuration(200L).start();
    }

    /**
     * Updates the pickup badge from a driver list. During a camera move it does nothing, and in
     * the drop-off step it only shows the plain pin. Otherwise a time of "0", an empty list or
     * null shows the no-driver layout, and any other result shows the time badge.
     */
    private void markerTime(List<Object> list, boolean hideFarDrivers) {
        if (this.moviendoElMapa) {
            return;
        }
        if (this.ieCurrentProcessService == Enums.ProcesoSolicitarServicio.UBICAR_DESTINO) {
            this.lytMarkerNoDriver.setVisibility(View.GONE);
            this.viewTimeDriver.setVisibility(View.GONE);
            this.viewProgress.setVisibility(View.GONE);
            this.lytMarkerPosicionIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (list != null && !list.isEmpty()) {
            String time = subCalculateTimeDriverPosition(list, hideFarDrivers);
            try {
                if (Integer.parseInt(time) == 0) {
                    this.lytMarkerNoDriver.setVisibility(View.VISIBLE);
                    this.lytMarkerPosicionIcon.setVisibility(View.GONE);
                    this.viewProgress.setVisibility(View.GONE);
                    this.viewTimeDriver.setVisibility(View.GONE);
                    return;
                }
                this.lytMarkerPosicionIcon.setVisibility(View.VISIBLE);
                this.lytMarkerNoDriver.setVisibility(View.GONE);
                this.viewProgress.setVisibility(View.GONE);
                this.txvMarkerTime.setText(time);
                this.viewTimeDriver.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // the time is not numeric (e.g. "..."): show it as it is
                this.lytMarkerPosicionIcon.setVisibility(View.VISIBLE);
                this.lytMarkerNoDriver.setVisibility(View.GONE);
                this.viewProgress.setVisibility(View.GONE);
                this.viewTimeDriver.setVisibility(View.VISIBLE);
                this.txvMarkerTime.setText(time);
            }
            return;
        }
        this.lytMarkerNoDriver.setVisibility(View.VISIBLE);
        this.lytMarkerPosicionIcon.setVisibility(View.GONE);
        this.viewProgress.setVisibility(View.GONE);
        this.viewTimeDriver.setVisibility(View.GONE);
    }

    /**
     * Centres the camera at zoom 15, animated or not. Exceptions are dropped, so a call made
     * before the map is ready does nothing.
     */
    private void moveMap(double latitude, double longitude, boolean animate) {
        try {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(15.0f).build();
            if (animate) {
                this.mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                return;
            }
            this.mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
        }
    }

    private void obtenerDatosCliente() {
        this.txvEmail.setText(ApplicationClass.getInstance2().refreshUsuario().getEmail());
        this.txvNombre.setText(ApplicationClass.getInstance2().refreshUsuario().getNombreCompleto());
    }

    /**
     * Reacts to a star change in the rating dialog. It shows the reason area, clears and hides the
     * comment box, updates the level text and reloads the chips for that star count. A value below
     * 1 is pushed back to 1 on the bar. Every branch reloads the chips with the value received, so
     * a 0 reaches subConfigOpcionesCalificar twice, both times using the first table.
     */
    private void onRatingChangedS355(RatingBar ratingBar, int rating) {
        this.viewOpcionesCalificar.setVisibility(View.VISIBLE);
        this.edtCalificarComentario.setText("");
        this.edtCalificarComentario.setVisibility(View.GONE);
        getNivelCalificacion(rating);
        if (rating < 1) {
            ratingBar.setRating(1.0f);
            subConfigOpcionesCalificar(rating);
        }
        if (rating <= 3) {
            subConfigOpcionesCalificar(rating);
            return;
        }
        if (rating >= 4) {
            subConfigOpcionesCalificar(rating);
        }
    }

    /**
     * Opens the URL with a generic view intent, letting the system pick the app.
     */
    private void openUrl(String url) {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    /**
     * Moves the slider to the given service type and applies it as if the user had chosen it.
     */
    private void reConfigBack(int idTipoServicio) {
        int posicion = cargarPosicionTipoServicio(idTipoServicio);
        this.discreteSlider.setPosition(posicion);
        selectedTypeService(posicion);
    }

    /**
     * Reopens the drop-off step after its marker is tapped. The old marker is removed only when
     * the destination label holds an address rather than the search prompt. The camera then
     * returns to the stored destination.
     */
    private void selectDestinoDirection() {
        if (!this.txvDirectionsDestino.getText().toString().equalsIgnoreCase(getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscar_destino))) {
            Marker marker = this.markerDestino;
            if (marker != null) {
                marker.remove();
            }
        }
        this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_DESTINO;
        subReconfigViews();
        subPosicionarDestino();
    }

    /**
     * Reopens the pickup step from its marker: removes the marker, switches the views back and
     * jumps the camera to the stored origin.
     */
    private void selectOrigenDirection() {
        Marker marker = this.markerOrigin;
        if (marker != null) {
            marker.remove();
        }
        this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN;
        subReconfigViews();
        subPosicionarOrigen();
    }

    /**
     * Applies a slider position. It highlights that label, scales the others to 80 %, records the
     * service type and redraws the thumb for it. It then re-icons or hides driver markers by type,
     * and in the pickup step it refreshes the pin. The position indexes the same DAO list that
     * built the labels, so both rely on the same table contents.
     */
    private void selectedTypeService(int position) {
        int childCount = this.tickMarkLabelsRelativeLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            Log.v("XXXCANTIDAD", "" + childCount);

            TextView textView = (TextView) this.tickMarkLabelsRelativeLayout.getChildAt(index);
            if (index == position) {
                Log.v("XXXPOSICION", "" + position);
                textView.setTextColor(getColor(this, R.color.colorPrimary));
                textView.setTypeface(null, Typeface.BOLD);
                textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
            } else {
                Log.v("XXXPOSICIONx", "" + position);
                textView.animate().scaleX(0.8f).scaleY(0.8f).start();
                textView.setTextColor(getColor(this, R.color.colorTextGray));
                textView.setTypeface(null, Typeface.NORMAL);
            }
        }
        BeanTipoServicio beanTipoServicio = (BeanTipoServicio) new DaoTipoServicio(this).getAllTipoServicios().get(position);
        this.idTipoServicioGeneral = beanTipoServicio.getIdTipoServicio();
        View inflate = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_tipo_servicio, null);
        ((SDImageViewCompat) inflate.findViewById(R.id.its_imagen)).setImageResource(TipoServicios.getServicioIcon(beanTipoServicio.getIdTipoServicio()));
        ((TextView) inflate.findViewById(R.id.its_descripcion)).setText(String.valueOf(TipoServicios.mapTipoServicio(beanTipoServicio.getIdTipoServicio())));
        Log.e("selectedTypeService", String.valueOf(beanTipoServicio.getIdTipoServicio()));
        // Service types 13, 16 and all others get the same pin icon. Only type 13 hides the
        // thumb's body part.
        if (beanTipoServicio.getIdTipoServicio() == 13) {
            this.imvMarkerIcon.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_local_taxi);
            inflate.findViewById(R.id.its_body).setVisibility(View.GONE);
        } else if (beanTipoServicio.getIdTipoServicio() == 16) {
            this.imvMarkerIcon.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_local_taxi);
            inflate.findViewById(R.id.its_body).setVisibility(View.VISIBLE);
        } else {
            this.imvMarkerIcon.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_local_taxi);
            inflate.findViewById(R.id.its_body).setVisibility(View.VISIBLE);
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), UtilMap.createBitmapFromView(getActivity(), inflate));
        this.discreteSlider.setThumb(bitmapDrawable);
        // Re-filters the visible drivers for the new type before the pin is refreshed.
        subRemoveDriversMarkersByType();
        if (this.ieCurrentProcessService == Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN) {
            subSetMarker();
        }
    }

    /**
     * One-time setup run from subSetControles. It prepares the slider, starts the map view
     * (getMapAsync later calls onMapReady) and wires the drawer and every clickable view to
     * onClick. It also sets the status bar style and loads the profile photo, downloading it first
     * when no local file exists.
     */
    private void setControlesBeforeCreate() {
        this.viewDireccionesEditBackground.setVisibility(View.GONE);
        this.viewDireccionesEditBackground.setAlpha(0.0f);
        this.daoMaestros = new DaoMaestros(this);
        this.pulsatorLoading.start();
        configViewNavigationBottom();
        this.mapFragment.onCreate(getIntent().getExtras());
        this.mapFragment.getMapAsync(this);
        // The developer menu stays visible only when the server URL contains "desarrollo", in any
        // letter case.
        if (!Util.getServerUrl(this.ioContext).toLowerCase().contains("desarrollo")) {
            findViewById(R.id.main_lyt_menu_developer).setVisibility(View.GONE);
        }
        subSetMarker();
        this.txtMenuAcercaDe.setText(String.format(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_acerca_de), new Object[]{getString(R.string.app_name)}));
        this.txtConduceCon.setText(String.format(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_conduce), new Object[]{getString(R.string.app_name)}));
        // While the drawer is open the status bar uses the non-dark style. Closing the drawer
        // restores the style chosen at setup.
        this.dlyMenu.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float f) {
            }

            @Override
            public void onDrawerClosed(View view) {
                ActServiceCreate355.this.subChangeToolColor(ActServiceCreate355.this.isLightStatusBarNow);
            }

            @Override
            public void onDrawerOpened(View view) {
                ActServiceCreate355.this.subChangeToolColor(false);
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
        this.imbDrawer.setOnClickListener(this);
        this.dMenuButtonServicioCurso.setOnClickListener(this);
        this.dMenuButtonMetodoPago.setOnClickListener(this);
        this.dMenuButtonHistorialServ.setOnClickListener(this);
        this.dMenuButtonReservas.setOnClickListener(this);
        this.dMenuButtonFavoritos.setOnClickListener(this);
        this.dMenuButtonAcercaDe.setOnClickListener(this);
        this.dMenuButtonAyuda.setOnClickListener(this);
        this.dMenuButtonPromociones.setOnClickListener(this);
        this.dMenuButtonVuelos.setOnClickListener(this);
        this.imvFotoPerfil.setOnClickListener(this);
        this.dMenuButtonDatosEmpresa.setOnClickListener(this);
        this.dMenuButtonConduceNosotros.setOnClickListener(this);
        this.btnContinue.setOnClickListener(this);
        this.btnContinueInteres.setOnClickListener(this);
        this.imbPositionActual.setOnClickListener(this);
        this.imbAeropuerto.setOnClickListener(this);
        this.lytDirectionsDestino.setOnClickListener(this);
        this.viewBusquedaOrigen.setOnClickListener(this);
        this.viewBusquedaDestino.setOnClickListener(this);
        this.lytDirectionsOrigen.setOnClickListener(this);
        this.dMenuButtonLibroReclamaciones.setOnClickListener(this);
        this.txvVersionApp.setText("99.7.6.8.0");
        this.btnCerrarSesion.setOnClickListener(this);
        this.btnLlamar.setOnClickListener(this);
        this.imbDrawer.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_menu);
        this.isLightStatusBarNow = Boolean.valueOf(UtilClient.isSupportedClient(this));
        setStatusBarDark(this.isLightStatusBarNow.booleanValue());
        // The photo is downloaded only when no file exists for this client, and configFotoPerfil
        // saves and shows the reply. subMostrarFotografia below shows any file that is already
        // present.
        if (!new File(SDUtilImage.getNamedImagePath(this.context, SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente())).exists()) {
            downloadFotoPerfil();
        }
        subMostrarFotografia();
        if (Util.hasCamposDinamicos(this)) {
            this.dMenuButtonDatosEmpresa.setVisibility(View.VISIBLE);
        }
    }

    private void setDireccionDestino(String direccion, String distrito) {
        this.txvDirectionsDestino.setText(direccion);
        this.txvDirectionsDestinoTwo.setText(distrito);
    }

    private void setDireccionOrigen(String direccion, String distrito) {
        this.txvDirectionsOrigen.setText(direccion);
        this.txvDirectionsOrigenTwo.setText(distrito);
    }

    /**
     * Copies the pickup and drop-off points into the flat address and coordinate fields, so the
     * JSON sent for the fare carries both forms.
     */
    private void setDirecciones() {
        BeanPunto mOrigen = this.beanServicioDetalle.getMOrigen();
        this.beanServicioDetalle.setDirOrigen(mOrigen.getDireccion());
        this.beanServicioDetalle.setDirOrigenDistrito(mOrigen.getDistrito());
        this.beanServicioDetalle.setOrigenLatitud(mOrigen.getLatitud());
        this.beanServicioDetalle.setOrigenLongitud(mOrigen.getLongitud());
        BeanPunto mDestino = this.beanServicioDetalle.getMDestino();
        this.beanServicioDetalle.setDirDestino(mDestino.getDireccion());
        this.beanServicioDetalle.setDirDestinoDistrito(mDestino.getDistrito());
        this.beanServicioDetalle.setDestinoLatitud(mDestino.getLatitud());
        this.beanServicioDetalle.setDestinoLongitud(mDestino.getLongitud());
    }

    /**
     * Wires camera events for address picking. Move start marks the map as moving. Unless the move
     * was caused by code, it also disables the buttons and shows a searching state for the current
     * step. Idle clears the moving mark and either consumes the fromBusqueda flag or
     * reverse-geocodes the new centre.
     */
    private void setListenerCameraChange() {
        this.mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                Log.e("MAPS", "setOnCameraMoveStartedListener");
                ActServiceCreate355.this.moviendoElMapa = true;
                if (!ActServiceCreate355.this.fromBusqueda) {
                    ActServiceCreate355.this.mapReason = reason;
                    ActServiceCreate355.this.subEnabledButtons(false);
                    ActServiceCreate355.this.lytMarkerNoDriver.setVisibility(View.GONE);
                    String string = ActServiceCreate355.this.getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscando);
                    ActServiceCreate355.this.viewMessageDestino.setVisibility(View.GONE);
                    ActServiceCreate355.this.viewTimeDriver.setVisibility(View.GONE);
                    switch (ActServiceCreate355.this.ieCurrentProcessService) {
                        case UBICAR_ORIGEN:
                            if (ActServiceCreate355.this.fromBusqueda) {
                                string = ActServiceCreate355.this.beanServicioDetalle.getMOrigen().getDireccion();
                            }
                            ActServiceCreate355.this.txvDirectionsOrigen.setText(string);
                            ActServiceCreate355.this.txvDirectionsOrigenTwo.setVisibility(View.GONE);
                            ActServiceCreate355.this.lytMarkerPosicionIcon.setVisibility(View.VISIBLE);
                            ActServiceCreate355.this.txvMarkerTime.setText("...");
                            ActServiceCreate355.this.viewProgress.setVisibility(View.VISIBLE);
                            break;
                        case UBICAR_DESTINO:
                            if (ActServiceCreate355.this.fromBusqueda) {
                                string = ActServiceCreate355.this.beanServicioDetalle.getMDestino().getDireccion();
                            }
                            Log.e("txvDirectionsDestino", "setListenerCameraChange");
                            ActServiceCreate355.this.txvDirectionsDestino.setText(string);
                            ActServiceCreate355.this.txvDirectionsDestinoTwo.setVisibility(View.GONE);
                            ActServiceCreate355.this.lytMarkerPosicionIcon.setVisibility(View.VISIBLE);
                            ActServiceCreate355.this.viewProgress.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        this.mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                Log.e("MAPS", "setOnCameraIdleListener");
                ActServiceCreate355.this.moviendoElMapa = false;
                if (ActServiceCreate355.this.fromBusqueda) {
                    ActServiceCreate355.this.fromBusqueda = false;
                } else if (ActServiceCreate355.this.ieCurrentProcessService != Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN || (ActServiceCreate355.this.actZonas != null && !ActServiceCreate355.this.validateZonas(null))) {
                    CameraPosition cameraPosition = ActServiceCreate355.this.mMap.getCameraPosition();
                    if (cameraPosition != null) {
                        ActServiceCreate355.this.subSeachPlaceCameraPosition(cameraPosition);
                    }
                }
            }
        });
        this.mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                marker.hideInfoWindow();
            }
        });
    }

    /**
     * Shows the free-text box when the last reason option is "OTRO" and it is the chip just
     * selected. Deselecting that chip hides and empties the box and closes the keyboard. Other
     * chips never touch the box.
     */
    private void showComment(BeanMaestro beanMaestro, boolean show) {
        if (this.lstOpcionesCalificar.size() >= 1) {
            int size = this.lstOpcionesCalificar.size();
            if (this.lstOpcionesCalificar.size() >= 1) {
                size = this.lstOpcionesCalificar.size() - 1;
            }
            BeanMaestro lastOption = this.lstOpcionesCalificar.get(size);
            if (lastOption.getDescription().equalsIgnoreCase("OTRO") && beanMaestro.equals(lastOption)) {
                if (show) {
                    this.edtCalificarComentario.setVisibility(View.VISIBLE);
                    return;
                }
                this.edtCalificarComentario.setVisibility(View.GONE);
                this.edtCalificarComentario.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                EditText editText = this.edtCalificarComentario;
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows the flight banner only when the trip carries a flight number.
     */
    private void showViewVuelo() {
        String numeroVuelo = this.beanServicioDetalle.getNumeroVuelo();
        if (!numeroVuelo.isEmpty()) {
            findViewById(R.id.pre_serv_view_aerolinea).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.pre_serv_txv_aerolinea)).setText(numeroVuelo);
            return;
        }
        findViewById(R.id.pre_serv_view_aerolinea).setVisibility(View.GONE);
    }

    /**
     * Returns the driver icon for the selected service type. It renders the icon from the driver
     * marker layout the first time and caches it in hashMapDriverBitmap.
     */
    private Bitmap subAddBitmap() {
        if (this.hashMapDriverBitmap.containsKey(Integer.valueOf(this.idTipoServicioGeneral))) {
            return this.hashMapDriverBitmap.get(Integer.valueOf(this.idTipoServicioGeneral));
        }
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_driver, null);
        int markerIcon = TipoServicios.getMovilIcon(this.idTipoServicioGeneral);
        ((ImageView) inflate.findViewById(R.id.cmd_imv_icon)).setImageResource(markerIcon);
        Bitmap bitmap = UtilMap.createBitmapFromView(this, inflate);
        this.hashMapDriverBitmap.put(Integer.valueOf(this.idTipoServicioGeneral), bitmap);
        return bitmap;
    }

    /**
     * Same cache for the transparent icon, stored under key -1. It is used for drivers whose type
     * does not match when their marker is created.
     */
    private Bitmap subAddBitmapTransparent() {
        if (this.hashMapDriverBitmap.containsKey(-1)) {
            return this.hashMapDriverBitmap.get(-1);
        }
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_driver, null);
        ((ImageView) inflate.findViewById(R.id.cmd_imv_icon)).setImageResource(R.drawable.transparent);
        Bitmap bitmap = UtilMap.createBitmapFromView(this, inflate);
        this.hashMapDriverBitmap.put(-1, bitmap);
        return bitmap;
    }

    /**
     * Creates a pin marker by rendering the custom layout with the given icon into a bitmap.
     * Nothing is cached, so each call inflates the layout again.
     */
    private Marker subAddMarkerCustom(LatLng latLng, int iconResource) {
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_from_xml, null);
        ((ImageView) inflate.findViewById(R.id.cmf_imv_icon)).setImageResource(iconResource);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this, inflate)));
        return this.mMap.addMarker(markerOptions);
    }

    /**
     * Adds a driver marker centred on its point, with the driver id as title and snippet. The icon
     * depends on whether the driver's type matches the selected one.
     */
    private Marker subAddMarkerMapp(LatLng latLng, String idConductor, boolean visible) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.snippet(idConductor);
        markerOptions.title(idConductor);
        if (visible) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(subAddBitmap()));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(subAddBitmapTransparent()));
        }
        return this.mMap.addMarker(markerOptions);
    }

    /**
     * Clears the local tables, the user and the headers. Returns the result of borrarSesion, or
     * false on any exception.
     */
    private boolean subBorrarDatosDeSession() {
        try {
            DaoMaestros maestros = new DaoMaestros(this);
            maestros.borrarUsuarios();
            maestros.borrarServicios();
            maestros.borrarTiposPago();
            maestros.clearDatosZonas();
            maestros.clearMaestros();
            ApplicationClass.getInstance2().setUsuarioS(null);
            subBorrarFechaDescargaDiaria();
            SDPreference.putMultiProcessString(this, "PREF_KEY_HEADERS", "");
            return maestros.borrarSesion();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <>:" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private void subBorrarFechaDescargaDiaria() {
        SDPreference.putMultiProcessString(this, "", "");
    }

    /**
     * Removing the stored running trip means the next onResume finds no trip and skips the state
     * check and the rating.
     */
    private void subBorrarPrefServicio() {
        SDPreference.putMultiProcessString(this.context, "ServicioCurso", "");
    }

    /**
     * Handles the main button. In the pickup step it moves to drop-off, reconfigures the views and
     * drops a pickup marker at the stored origin. In the drop-off step it drops the destination
     * marker, refuses an empty destination with a toast and otherwise requests the fare.
     */
    private void subBtnContinueClick() {
        viewZonasInteres(false);
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_DESTINO;
                Log.e("txvDirectionsDestino", "subBtnContinueClick : UBICAR - DESTINO ");
                subReconfigViews();
                subSaveOrigin();
                break;
            case UBICAR_DESTINO:
                subSaveDestination();
                if (this.beanServicioDetalle.isMDestinoEmpty()) {
                    SDToast.show(this, getString(pe.com.renlerel.R.string.msg_opcion_sin_destino_no));
                    return;
                }
                subHttpSolicitarPrecio();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the pickup time badge text. Only drivers whose type list contains the selected type
     * and who have no service are counted, and the nearest one sets the time. Below 5000 m the
     * time is ceil(d / 528), and from 5000 m it is ceil(d / 160). Examples: 1200 m gives 3, 6000 m
     * gives 38, and 20000 m gives 125, which is shown as "...". With no eligible driver the
     * minimum stays 0 and the text is "0".
     */
    private String subCalculateTimeDriverPosition(List<Object> list, boolean hideFarDrivers) {
        Location location = new Location("MapsPosition");
        location.setLatitude(getMapCenter().latitude);
        location.setLongitude(getMapCenter().longitude);
        boolean first = true;
        double minDistance = 0.0d;
        for (Object item : list) {
            BeanTracking beanTracking = BeanMapper.fromJson(BeanMapper.toJson(item), BeanTracking.class);
            if (!existServiceInArray(beanTracking.getTipoServicio()) || beanTracking.getIdServicio() > 0) {
                continue;
            }
            Location driverLocation = new Location("DriverPosition");
            driverLocation.setLatitude(beanTracking.getLatitud());
            driverLocation.setLongitude(beanTracking.getLongitud());
            double distanceTo = (double) location.distanceTo(driverLocation);
            if (first) {
                minDistance = distanceTo;
                first = false;
            } else if (distanceTo < minDistance) {
                minDistance = distanceTo;
            }
        }
        // When hiding is requested and the nearest driver is 4000 m or more away, every listed
        // driver's marker fades out. The returned "0" makes markerTime show the no-driver layout.
        if (hideFarDrivers && minDistance >= 4000.0d) {
            for (Object item : list) {
                markerDriverVisible(getArrayFromMap(BeanMapper.fromJson(BeanMapper.toJson(item), BeanTracking.class).getIdConductor()).marker, false);
            }
            return "0";
        }
        int minutes = (int) Math.ceil(minDistance / (minDistance >= 5000.0d ? 160.0d : 528.0d));
        if (minutes > 100) {
            return "...";
        }
        return "" + minutes;
    }

    private void subCargarListAirport(List<BeanAirport> list) {
        try {
            this.itemsAirport = list;
            this.adapterAirports = new AdapterAirports(this, this.itemsAirport);
            this.lvAirportList.setAdapter(this.adapterAirports);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoPago>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks for confirmation before logging out. Only the positive button calls the server, and its
     * reply logs the user out in subAccDesMensaje.
     */
    private void subCerrarSession() {
        final SDDialogBottomSheet sDDialogBottomSheet = new SDDialogBottomSheet(this, String.format(getString(pe.com.renlerel.R.string.mp_editar_perfil_confirm_logout), new Object[]{getString(R.string.app_name)}));
        sDDialogBottomSheet.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sDDialogBottomSheet.dismiss();
            }
        });
        sDDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate355.this.subHttpCerrarSession();
                sDDialogBottomSheet.dismiss();
            }
        });
        sDDialogBottomSheet.show();
    }

    private void subChangeToolColor(boolean dark) {
        setStatusBarDark(dark);
    }

    /**
     * Shows or hides drawer entries according to server parameters. When flights are hidden the
     * airport button becomes INVISIBLE rather than GONE, so its space in the layout stays
     * reserved. The payment entry appears only when payment type 7 exists locally.
     */
    private void subConfigDrawerForClient() {
        if (Parameters.isFlightsMenuHidden(this)) {
            this.dMenuButtonVuelos.setVisibility(View.GONE);
            this.imbAeropuerto.setVisibility(View.INVISIBLE);
        } else {
            this.dMenuButtonVuelos.setVisibility(View.VISIBLE);
            this.imbAeropuerto.setVisibility(View.VISIBLE);
        }
        if (validatePayu()) {
            this.dMenuButtonMetodoPago.setVisibility(View.VISIBLE);
        } else {
            this.dMenuButtonMetodoPago.setVisibility(View.GONE);
        }
        if (Parameters.isComplaintsMenuHidden(this)) {
            this.dMenuButtonLibroReclamaciones.setVisibility(View.GONE);
        } else {
            this.dMenuButtonLibroReclamaciones.setVisibility(View.VISIBLE);
        }
        if (Parameters.isHelpMenuHidden(this)) {
            this.dMenuButtonAyuda.setVisibility(View.GONE);
        } else {
            this.dMenuButtonAyuda.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the reason options for a star count and binds them to the chip group. Stars 1 to 5
     * pick the matching table, 0 also picks the first, and any value above 5 leaves the list
     * empty. The selected ids are reset, so chips chosen for another star count are dropped.
     */
    private void subConfigOpcionesCalificar(int stars) {
        this.idsMotivos = new ArrayList<>();
        this.lstOpcionesCalificar = new ArrayList<>();
        String[] tablas = {"TBL_OPCION_CALIFICAR_UNA_ESTRELLA", "TBL_OPCION_CALIFICAR_DOS_ESTRELLA", "TBL_OPCION_CALIFICAR_TRES_ESTRELLA", "TBL_OPCION_CALIFICAR_CUATRO_ESTRELLA", "TBL_OPCION_CALIFICAR_CINCO_ESTRELLA"};
        if (stars >= 1) {
            stars--;
        }
        if (stars < 5) {
            this.lstOpcionesCalificar = Maestros.getTable(getContext(), tablas[stars]);
        }
        this.chpCloudOpciones.removeAllViews();
        this.chpCloudOpciones.setChips(this.lstOpcionesCalificar);
        this.chpCloudOpciones.setListener(new ChipGroup.ChipListener() {
            @Override
            public void chipDeselected(int position) {
                BeanMaestro beanMaestro = ActServiceCreate355.this.lstOpcionesCalificar.get(position);
                int idMotivo = Integer.parseInt(beanMaestro.getValue());
                ActServiceCreate355.this.showComment(beanMaestro, false);
                if (ActServiceCreate355.this.idsMotivos.size() >= 1) {
                    // The index is looked up first because remove(int) on a list of Integer
                    // removes by position, not by value.
                    ActServiceCreate355.this.idsMotivos.remove(ActServiceCreate355.this.idsMotivos.indexOf(Integer.valueOf(idMotivo)));
                }
            }

            @Override
            public void chipSelected(int position) {
                BeanMaestro beanMaestro = ActServiceCreate355.this.lstOpcionesCalificar.get(position);
                int idMotivo = Integer.parseInt(beanMaestro.getValue());
                ActServiceCreate355.this.idsMotivos.add(Integer.valueOf(idMotivo));
                ActServiceCreate355.this.showComment(beanMaestro, true);
            }
        });
    }

    /**
     * Builds the airport dialog once. A tapped row applies that airport to the current step and
     * closes the dialog.
     */
    private void subCreateDialogAirport() {
        SDDialogBuilder sDDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_airport_list, pe.com.renlerel.R.string.mp_solicicar_servicio_detalle_aeropuerto_title);
        sDDialogBuilder.setCancelable(true);
        this.dialogAirportList = sDDialogBuilder.getAlertDialog();
        this.lvAirportList = (ListView) sDDialogBuilder.findViewById(R.id.dlg_air_list);
        this.lvAirportList.setOnItemClickListener((parent, view, i, id) -> {
            subSetearPuntoAirport(itemsAirport.get(i));
            this.dialogAirportList.dismiss();
        });
    }

    /**
     * Builds the rating dialog only the first time; later calls leave the existing dialog as it
     * is. The dialog is shown only when a stored running trip parses, and the driver's name and
     * photo come from that trip. The rate button needs at least one star, and for 4 stars or fewer
     * at least one reason. Skipping clears the stored trip.
     */
    private void subCreateDialogCalificar() {
        if (this.dialogCalificar == null) {
            SDDialogBuilder sDDialogBuilder = new SDDialogBuilder(this.context, R.layout.dialog_calificar);
            sDDialogBuilder.setTitleEmpty(true);
            sDDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_act_calificar_calificar), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    float rating = ActServiceCreate355.this.rtbCalificarStars.getRating();
                    if (rating < 1.0f) {
                        SDToast.show(ActServiceCreate355.this.context, ActServiceCreate355.this.getString(pe.com.renlerel.R.string.msg_ingrese_cantidad_estrellas));
                    } else if (rating <= 4.0f && ActServiceCreate355.this.idsMotivos.isEmpty()) {
                        SDToast.show(ActServiceCreate355.this.getContext(), "Debe seleccionar un comentario como m\u00ednimo");
                    } else {
                        ActServiceCreate355.this.dialogCalificar.dismiss();
                        ActServiceCreate355.this.subHttpCalificarServicio();
                    }
                }
            });
            sDDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_resumen_serv_final_omitir), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActServiceCreate355.this.dialogCalificar.dismiss();
                    ActServiceCreate355.this.subBorrarPrefServicio();
                }
            });
            CircleImageView circleImageView = (CircleImageView) sDDialogBuilder.findViewById(R.id.calificar_imv_conductor_foto);
            TextView textView = (TextView) sDDialogBuilder.findViewById(R.id.calificar_txv_conductor_nombre);
            this.rtbCalificarStars = (MaterialRatingBar) sDDialogBuilder.findViewById(R.id.calificar_rtb_stars);
            this.rtbCalificarStars.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChangedS355(ratingBar, (int) rating));
            this.dialogCalificar = sDDialogBuilder.getAlertDialog();
            // The dialog window resizes when the keyboard opens for the comment box.
            this.dialogCalificar.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.edtCalificarComentario = (EditText) sDDialogBuilder.findViewById(R.id.calificar_edt_comentario);
            this.viewOpcionesCalificar = sDDialogBuilder.findViewById(R.id.calificar_view_chip_opciones);
            this.chpCloudOpciones = (ChipGroup) sDDialogBuilder.findViewById(R.id.calificar_chip_opciones);
            this.txvNivelCalificacion = (TextView) sDDialogBuilder.findViewById(R.id.calificar_txv_nivel_calif);
            ((TextView) sDDialogBuilder.findViewById(R.id.calificar_txv_gracias)).setText(String.format(getString(pe.com.renlerel.R.string.mp_act_calificar_gracias), new Object[]{getString(R.string.app_name)}));
            try {
                String jsonServicioCurso = SDPreference.getMultiProcessString(this.context, "ServicioCurso");
                if (!jsonServicioCurso.trim().isEmpty()) {
                    BeanServicioEnCurso beanServicioEnCurso = BeanMapper.fromJson(jsonServicioCurso, BeanServicioEnCurso.class);
                    if (beanServicioEnCurso != null) {
                        textView.setText(beanServicioEnCurso.getNombreCompleto().trim());
                        String driverPhotoUrl = ApplicationClass.getInstance2().getDriverPhotoUrl(beanServicioEnCurso.getIdConductor());
                        GlideApp.with(this.context).load(driverPhotoUrl).error(R.drawable.vector_driver_holder)
                                .placeholder(R.drawable.vector_driver_holder).into(circleImageView);
                        this.dialogCalificar.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "Exception: [" + e.getMessage() + "]");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Builds the sheet that validateGPS shows while location is off. Accepting asks the assistant
     * to change settings and opens the system location settings.
     */
    private void subCreateDialogGPS() {
        Log.v("XXXsubCreateDialogGPS", "");
        this.dialogGPS = new SDDialogBottomSheet(this.context, getString(pe.com.dorravio.core.R.string.sd_msg_gps_deshabilitado_habilitar));
        this.dialogGPS.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("XXXOKsubCreateDialogGPS", "");
                ActServiceCreate355.this.changeLocationSettings();
                SDUtilGPS.openLocationSettings(ActServiceCreate355.this.context);
            }
        });
    }

    /**
     * Tells whether a new point equals the driver's last stored one, comparing both coordinates
     * exactly. The list is never empty because it is created with one point.
     */
    private boolean subEqualsPosition(CustomArrayList<BeanTracking> customArrayList, BeanTracking beanTracking) {
        BeanTracking lastTracking = customArrayList.get(customArrayList.size() - 1);
        return lastTracking.getLatitud() == beanTracking.getLatitud() && lastTracking.getLongitud() == beanTracking.getLongitud();
    }

    /**
     * When the parameters demand it, logs the user out at start-up.
     */
    private void subForzarCierreLogout() {
        if (Parameters.isForceLogout(this.context)) {
            forzarCierreLogout();
            return;
        }
        Log.v("XXX", "Bienvenido");
    }

    /**
     * Handles the airport list reply. Several airports open the chooser, exactly one is applied
     * directly, and an empty list does nothing. Errors are logged and recorded.
     */
    private void subGetAirportsResponse(long process) {
        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
            Log.e(getClass().getSimpleName(), "subGetAirportsResponse:[" + BeanMapper.toJson(beanGeneric) + "]");
            if (beanGeneric.getList() != null && beanGeneric.getList().size() > 0) {
                List<BeanAirport> aeropuertos = Util.convertList(beanGeneric.getList(), BeanAirport.class);
                if (aeropuertos.size() > 1) {
                    if (this.dialogAirportList == null) {
                        subCreateDialogAirport();
                    }
                    subCargarListAirport(aeropuertos);
                    this.dialogAirportList.show();
                    return;
                }
                subSetearPuntoAirport(aeropuertos.get(0));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Opens the detail screen with the trip, fare, flight JSON and airport flag as extras. Its
     * result comes back with REQUEST_CODE_DETAIL_SERVICES.
     */
    private void subGoToDetailService(BeanTarifa beanTarifa) {
        try {
            subSetMotoService();
            Intent intent = new Intent(this, ActServiceDetail.class);
            String json = BeanMapper.toJson(this.beanServicioDetalle);
            String jsonTarifa = BeanMapper.toJson(beanTarifa);
            Log.e(getClass().getSimpleName(), "jsonExtra length = " + json.length() + "]");
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT", this.jsonAeropuerto);
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", json);
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", jsonTarifa);
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ISAIRPORT", this.airportSelectFrom);
            startActivityForResult(intent, REQUEST_CODE_DETAIL_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGoToDetailService.EXCEPTION:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-checks a driver search persisted earlier, marking the request with ultimaConsulta 1 and
     * intento 100. This screen is passed as the listener, whose callback is
     * subValidarEstadoServicio_ex1. If no search bean was stored, the null access throws and the
     * four search keys are cleared instead.
     */
    private void subGoToReturnDriverSearchValidation() {
        try {
            BeanGeneric beanGeneric = this.bPrefBeanGeneric;
            HashMap<String, String> values = beanGeneric.getValues();
            values.put("ultimaConsulta", "1");
            values.put("intento", "100");
            beanGeneric.setValues(values);
            new HttpConsultarEstado(this, this, beanGeneric).execute();
        } catch (Exception e) {
            SDPreference.putMultiProcessString(this, "key_beanGeneric", "");
            SDPreference.putMultiProcessString(this, "key_beanRptaServicio", "");
            SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", "");
            SDPreference.putMultiProcessString(this, "key_status", "");
        }
    }

    /**
     * The progress screen opens with FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes.
     */
    private void subGoToServicioEnCurso() {
        Intent intent = new Intent(this, ApplicationClass.getInstance2().getProgressActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Routes a running trip by its flag. Flags 2 to 6 open the progress screen, 14 opens the
     * rating flow, and anything else stays on this screen.
     */
    private void subGotoActiviyCorrespondiente() {
        int flagEstado = this.ioBeanServicioEnCurso.getFlagEstado();
        if (!(flagEstado == 2 || flagEstado == 3 || flagEstado == 4 || flagEstado == 5 || flagEstado == 6)) {
            if (flagEstado != 14) {
                return;
            }
            subValidateRating();
            return;
        }
        subGoToServicioEnCurso();
    }

    private void subGotoLogin() {
        UtilServiceKt.logout(this);
    }

    /**
     * Fades out every tracked driver marker. This runs when the flow leaves the pickup step.
     */
    private void subHiddenAllDriversMarkers() {
        try {
            for (Map.Entry<String, CustomArrayList<BeanTracking>> entry : this.hashMapCustom.entrySet()) {
                markerDriverVisible(entry.getValue().marker, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the rating: the trip id, the comment from getComentario, the stars and the selected
     * reason ids. subAccDesMensaje closes the dialog and clears the stored trip when this request
     * finishes, whatever its result.
     */
    private void subHttpCalificarServicio() {
        try {
            BeanServicioCalif beanServicioCalif = new BeanServicioCalif();
            beanServicioCalif.setIdServicio(this.ioBeanServicioEnCurso.getIdServicio());
            beanServicioCalif.setObservacion(getComentario());
            beanServicioCalif.setEstrellas(this.rtbCalificarStars.getRating());
            beanServicioCalif.setIds(this.idsMotivos);
            Log.i(getClass().getSimpleName(), "JSON:" + BeanMapper.toJson(beanServicioCalif));
            new HttpCalificarConductor(this, beanServicioCalif, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CALIFICAR_CONDUCTOR).execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void subHttpCerrarSession() {
        try {
            new WSServiciosCliente(this, PROCESS_CERRAR_SESSION).cerrarSesion(BeanMapper.toJson(getCurrentUsuario()), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void subHttpGetAirports() {
        new HttpGetAirports(this, new BeanGeneric(), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_AIRPORTS).execute();
    }

    /**
     * Requests the fare. An empty pickup shows a sheet and stops. The default payment type is
     * stored, and for type 7 the card token is decrypted with the stored key, or left empty when
     * no key is saved. Client, company and service type are filled in and the points flattened
     * before the bean is sent. The reply reaches subResponseCalcularTarifa.
     */
    private void subHttpSolicitarPrecio() {
        if (this.beanServicioDetalle.isMOrigenEmpty()) {
            SDDialog.showBottomSheet(this, getString(pe.com.renlerel.R.string.msg_lugar_origen_no_vacio));
            return;
        }
        try {
            int idTipoPago = cargarTipoPagoDefault();
            this.beanServicioDetalle.setIdTipoPago(idTipoPago);
            if (idTipoPago == 7) {
                String tokenCard = SDPreference.getMultiProcessString(this.context, "PREF_KEY_TOKEN_CARD");
                String tokenKey = SDPreference.getMultiProcessString(this.context, "PREF_KEY_TOKEN_KEY");
                if (!tokenKey.isEmpty()) {
                    this.beanServicioDetalle.setIdToken(CryptoUtil.decrypt(tokenCard, tokenKey));
                } else {
                    this.beanServicioDetalle.setIdToken("");
                }
            }
            this.beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            this.beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());
            this.beanServicioDetalle.setTipoServicio(this.idTipoServicioGeneral);
            setDirecciones();
            String json = BeanMapper.toJson(this.beanServicioDetalle);
            Log.i("Solicitar Precio", "JSON length:" + json.length());
            new WSServiciosCliente(this, PROCESS_SOLICITAR_PRECIO).solicitarPrecio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks whether the stored running trip is still active, using ioBeanServicioEnCurso set in
     * subValidarEstadoServicio. The reply goes to subValidarRespBeanVerifServ, and a failure
     * without a message offers a retry.
     */
    private void subHttpVerificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdServicio(this.ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(this.ioBeanServicioEnCurso.getIdConductor());
            String json = BeanMapper.toJson(beanVerificarTerminoServicio);
            new WSServiciosCliente(this, PROCESS_VALIDAR_ESTADO_SERVICIO).verificarEstadoServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private boolean subIsExistDriverInMap(List<BeanTracking> list, String idConductor) {
        for (BeanTracking next : list) {
            if (next.getIdConductor().equals(idConductor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the place search for one end of the trip, passing the shown text and the current
     * point. onClick stays blocked until the result returns. For the destination, point 1 of the
     * trip is sent.
     */
    private void subLytDirectionsSearch(String valueAddress, Enums.ProcesoSolicitarServicio procesoSolicitarServicio) {
        this.flagButton = false;
        Intent intent = new Intent(this, ActSearchPlace.class);
        intent.putExtra("valueAddress", valueAddress);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", procesoSolicitarServicio);
        switch (procesoSolicitarServicio) {
            case UBICAR_ORIGEN:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(this.beanServicioDetalle.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(this.beanServicioDetalle.getPunto(1)));
                break;
            default:
                break;
        }
        startActivityForResult(intent, REQUEST_CODE_PLACES);
    }

    /**
     * Shows the saved profile photo when a file exists. When loading fails or returns nothing, the
     * current image stays.
     */
    private void subMostrarFotografia() {
        try {
            Bitmap fotoPerfil = SDUtilImage.loadBitmapFromPath(SDUtilImage.getNamedImagePath(this.context, SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente()));
            if (fotoPerfil != null) {
                this.imvFotoPerfil.setImageBitmap(fotoPerfil);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts the first entry of the reply list into the driver answer. It returns null when the
     * list is missing or empty, or when the entry cannot be converted.
     */
    private BeanRptaServicio subObtenerBeanRptaServicio_ex1(BeanGeneric beanGeneric) {
        BeanRptaServicio beanRptaServicio = null;
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(beanGeneric.getList().get(0));
            beanRptaServicio = Util.convertList(arrayList, BeanRptaServicio.class).get(0);
            Log.i(this.TAG, "*****************************************************************");
            Log.i(this.TAG, "****** UN CONDUCTOR ACEPTO EL SERVICIO Y SE AUTOASIGNO  *********");
            Log.i(this.TAG, "*****************************************************************");
            return beanRptaServicio;
        } catch (Exception e) {
            Log.e(this.TAG, "subObtenerBeanRptaServicio.Exception: " + e.getMessage());
            e.printStackTrace();
            return beanRptaServicio;
        }
    }

    /**
     * Applies a resolved address to the point being placed. The trailing "a <range>" part is
     * stripped and accents are normalised first. In the drop-off step, an empty address swaps the
     * hints to a reposition prompt and changes the button text. The buttons are enabled only for a
     * non-empty address.
     */
    private void subOnAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces) {
        beanLocationPlaces.setmAddress(elminarComplemento(beanLocationPlaces.getAddress()));
        String address = Utilitario.fixAccents(beanLocationPlaces.getAddress());
        String addressDesc = Utilitario.fixAccents(beanLocationPlaces.getAddressDesc());
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                this.beanServicioDetalle.setMOrigenDireccion(address);
                this.beanServicioDetalle.setMOrigenDistrito(addressDesc);
                this.beanServicioDetalle.setMOrigenLatitud(beanLocationPlaces.getLatitude());
                this.beanServicioDetalle.setMOrigenLongitud(beanLocationPlaces.getLongitude());
                this.txvDirectionsOrigen.setText(address);
                this.txvDirectionsOrigenTwo.setText(addressDesc);
                this.txvDirectionsOrigenTwo.setVisibility(View.VISIBLE);
                break;
            case UBICAR_DESTINO:
                this.beanServicioDetalle.setMDestinoDireccion(address);
                this.beanServicioDetalle.setMDestinoDistrito(addressDesc);
                this.beanServicioDetalle.setMDestinoLatitud(beanLocationPlaces.getLatitude());
                this.beanServicioDetalle.setMDestinoLongitud(beanLocationPlaces.getLongitude());
                this.txvDirectionsDestino.setText(address);
                this.txvDirectionsDestinoTwo.setText(addressDesc);
                this.txvDirectionsDestinoTwo.setVisibility(View.VISIBLE);
                if (address.isEmpty()) {
                    this.txvDirectionsDestino.setHint(getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscar_volver_posicionar));
                    this.txvDirectionsDestinoTwo.setHint(getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscar_destino_mover));
                    this.btnContinue.setText(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_btn_continuar_continuar));
                } else {
                    this.txvDirectionsDestino.setHint(getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscar_destino));
                    this.txvDirectionsDestinoTwo.setHint(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_adonde_a_ir));
                    this.btnContinue.setText(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_btn_continuar_dejar_aqui));
                }
                break;
            default:
                break;
        }
        if (address.isEmpty()) {
            subEnabledButtons(false);
        } else {
            subEnabledButtons(true);
        }
    }

    /**
     * Animates back to the stored destination. A point at exactly 0,0 counts as unset and leaves
     * the camera where it is.
     */
    private void subPosicionarDestino() {
        try {
            if (this.beanServicioDetalle.getMDestino().getLatitud() != 0.0d || this.beanServicioDetalle.getMDestino().getLongitud() != 0.0d) {
                this.mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(this.beanServicioDetalle.getMDestino().getLatitud(), this.beanServicioDetalle.getMDestino().getLongitud())).zoom(15.0f).build()));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarDestino>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Jumps the camera to the stored origin without animation.
     */
    private void subPosicionarOrigen() {
        try {
            this.mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(this.beanServicioDetalle.getMOrigen().getLatitud(), this.beanServicioDetalle.getMOrigen().getLongitud())).zoom(15.0f).build()));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarOrigen>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Animates to the last device location recorded in SDUtilGPS.
     */
    private void subPosicionarUbicacion() {
        try {
            moveMap(SDUtilGPS.getLatitude(), SDUtilGPS.getLongitude(), true);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles back. In the pickup step it asks to exit the app. In the drop-off step it removes
     * the pickup marker, clears the destination labels and returns to pickup. Other steps ignore
     * it.
     */
    private void subProcessBack() {
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                SDDialog.showBottomSheetWithCancel(this.context, String.format(getString(pe.com.renlerel.R.string.msg_salir_aplicacion), new Object[]{getString(R.string.app_name)}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SDActivityGestor().exitApplication(ActServiceCreate355.this, false);
                    }
                });
                break;
            case UBICAR_DESTINO:
                Marker marker = this.markerOrigin;
                if (marker != null) {
                    marker.remove();
                }
                this.txvDirectionsDestino.setText("");
                this.txvDirectionsDestinoTwo.setText("");
                this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN;
                subReconfigViews();
                break;
            default:
                break;
        }
    }

    /**
     * Applies the look of the current step, setting the driver polling rule first. Pickup clears
     * any flight number, shows the airport button unless flights are hidden, unlocks the drawer
     * and re-runs the zone check. Drop-off clears the zone drawing, hides the airport button and
     * driver badges, and locks the drawer closed. Other steps get only the polling rule.
     */
    private void subReconfigViews() {
        subReconfigHttpGetDrivers();
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN: {
                this.beanServicioDetalle.setNumeroVuelo("");
                showViewVuelo();
                if (!Parameters.isFlightsMenuHidden(this)) {
                    this.imbAeropuerto.animate().scaleX(1.0f).scaleY(1.0f).start();
                    this.imbAeropuerto.setVisibility(View.VISIBLE);
                }
                this.lytMarkerPosicionIcon.setVisibility(View.VISIBLE);
                this.btnContinue.setText(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_recoger_aqui));
                this.btnContinue.setTextColor(getColor(this, R.color.colorButtonPrimaryText));
                this.btnContinue.setBackground(getDrawable(this, R.drawable.selector_btn_origen_v3));
                subSetMarker();
                // The animated drawable is started right after it is set, so the icon change plays
                // once.
                AnimatedVectorDrawable backDrawable = (AnimatedVectorDrawable) getDrawable(R.drawable.ic_back_animatable);
                this.imbDrawer.setImageDrawable(backDrawable);
                backDrawable.start();
                this.viewBusquedaOrigen.animate().scaleX(1.0f).scaleY(1.0f).start();
                this.viewBusquedaDestino.animate().scaleX(0.0f).scaleY(0.0f).start();
                this.viewBusquedaOrigen.setVisibility(View.VISIBLE);
                this.viewBusquedaDestino.setVisibility(View.GONE);
                this.lytDirectionsOrigen.setVisibility(View.VISIBLE);
                this.lytDirectionsDestino.setVisibility(View.GONE);
                this.dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                this.viewMessageDestino.setVisibility(View.GONE);
                if (this.actZonas != null) {
                    validateZonas(null);
                }
                break;
            }
            case UBICAR_DESTINO: {
                showViewVuelo();
                ActZonas zonas = this.actZonas;
                if (zonas != null) {
                    zonas.zonasClear();
                }
                this.imbAeropuerto.animate().scaleX(0.0f).scaleY(0.0f).start();
                this.imbAeropuerto.setVisibility(View.INVISIBLE);
                this.btnContinue.setText(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_dejar_aqui));
                this.btnContinue.setTextColor(getColor(this, R.color.colorButtonSecondaryText));
                this.btnContinue.setBackground(getDrawable(this, R.drawable.selector_btn_destino_v3));
                this.viewProgress.setVisibility(View.GONE);
                this.lytMarkerPosicionIcon.setVisibility(View.VISIBLE);
                this.viewTimeDriver.setVisibility(View.GONE);
                this.lytMarkerNoDriver.setVisibility(View.GONE);
                subSetMarker();
                AnimatedVectorDrawable menuDrawable = (AnimatedVectorDrawable) getDrawable(R.drawable.ic_menu_animatable);
                this.imbDrawer.setImageDrawable(menuDrawable);
                menuDrawable.start();
                this.viewBusquedaDestino.animate().scaleX(1.0f).scaleY(1.0f).start();
                this.viewBusquedaOrigen.animate().scaleX(0.0f).scaleY(0.0f).start();
                this.viewBusquedaDestino.setVisibility(View.VISIBLE);
                this.viewBusquedaOrigen.setVisibility(View.GONE);
                this.imbPositionActual.setVisibility(View.VISIBLE);
                this.lytDirectionsOrigen.setVisibility(View.GONE);
                this.lytDirectionsDestino.setVisibility(View.VISIBLE);
                this.dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Re-applies the selected type to every tracked driver, using each driver's newest point.
     * Matching drivers get the type's icon and count for the badge, and the others fade out. In
     * the pickup step the badge is recomputed with far drivers hidden.
     */
    private void subRemoveDriversMarkersByType() {
        try {
            List<Object> arrayList = new ArrayList<>();
            for (Map.Entry<String, CustomArrayList<BeanTracking>> value : this.hashMapCustom.entrySet()) {
                CustomArrayList customArrayList = (CustomArrayList) value.getValue();
                BeanTracking beanTracking = (BeanTracking) customArrayList.get(customArrayList.size() - 1);
                if (existServiceInArray(beanTracking.getTipoServicio())) {
                    Bitmap driverBitmap = subAddBitmap();
                    customArrayList.marker.setIcon(BitmapDescriptorFactory.fromBitmap(driverBitmap));
                    customArrayList.bitmap = driverBitmap;
                    arrayList.add(beanTracking);
                } else {
                    markerDriverVisible(customArrayList.marker, false);
                }
            }
            if (this.ieCurrentProcessService == Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN) {
                markerTime(arrayList, true);
            } else {
                this.viewTimeDriver.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fades out drivers missing from the latest reply. For present drivers every stored point is
     * checked, and each call cancels the previous fade, so the newest point's type decides the
     * final state.
     */
    private void subRemoveDriversMarkersNoPosition(List<BeanTracking> list) {
        for (Map.Entry<String, CustomArrayList<BeanTracking>> next : this.hashMapCustom.entrySet()) {
            String idConductor = next.getKey();
            CustomArrayList<BeanTracking> customArrayList = next.getValue();
            if (subIsExistDriverInMap(list, idConductor)) {
                Iterator<BeanTracking> it = customArrayList.iterator();
                while (it.hasNext()) {
                    if (existServiceInArray(it.next().getTipoServicio())) {
                        markerDriverVisible(customArrayList.marker, true);
                    } else {
                        markerDriverVisible(customArrayList.marker, false);
                    }
                }
            } else {
                markerDriverVisible(customArrayList.marker, false);
            }
        }
    }

    /**
     * Handles the fare reply. The total is the fare amount, except for service types 5 and 70,
     * which get 0. The detail screen then opens. A missing fare only shows a toast.
     */
    private void subResponseCalcularTarifa(BeanTarifa beanTarifa) {
        if (beanTarifa != null) {
            Log.d("BeanTarifa", BeanMapper.toJson(beanTarifa));
            if (this.beanServicioDetalle.getTipoServicio() != 5 && this.beanServicioDetalle.getTipoServicio() != 70) {
                this.beanServicioDetalle.setTotalServicio(beanTarifa.getMonto());
            } else {
                this.beanServicioDetalle.setTotalServicio(0.0d);
            }
            subGoToDetailService(beanTarifa);
            return;
        }
        SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
    }

    private void subSaveDestination() {
        this.markerDestino = subAddMarkerCustom(new LatLng(this.beanServicioDetalle.getMDestino().getLatitud(), this.beanServicioDetalle.getMDestino().getLongitud()), getMarkerDestino());
    }

    private void subSaveOrigin() {
        this.markerOrigin = subAddMarkerCustom(new LatLng(this.beanServicioDetalle.getMOrigen().getLatitud(), this.beanServicioDetalle.getMOrigen().getLongitud()), getMarkerOrigin());
    }

    /**
     * Restores the trip returned by the detail screen. "ORIGIN" and "DESTINY" select the reselect
     * steps, which have no branch in subReconfigViews, so the views keep their state. A null
     * process throws at the switch and is logged and recorded.
     */
    private void subSaveReselectBackUp(String jsonBean, String process, String unused) {
        try {
            switch (process) {
                case "ORIGIN":
                    this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.RESELECCIONAR_ORIGEN;
                    break;
                case "DESTINY":
                    this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.RESELECCIONAR_DESTINO;
                    break;
                default:
                    break;
            }
            this.beanServicioDetalle = BeanMapper.fromJson(jsonBean, BeanServicioDet.class);
            subReconfigViews();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "EXCEPTION.ERROR:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reverse-geocodes a camera position. A still-running earlier lookup is cancelled first, so
     * its late result cannot replace the newer address.
     */
    private void subSeachPlaceCameraPosition(CameraPosition position) {
        BeanLocationPlaces beanLocationPlaces = new BeanLocationPlaces(position.target.latitude, position.target.longitude);
        try {
            AsyncSearchAddressPlacePre asyncSearchAddressPlacePre = this.ioAsyncSearchAddressPlacePre;
            if (!(asyncSearchAddressPlacePre == null || asyncSearchAddressPlacePre.getStatus() != CoroutineAsyncTask.Status.RUNNING)) {
                this.ioAsyncSearchAddressPlacePre.cancel(true);
            }
            this.ioAsyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, places -> {
                Log.e("txvDirectionsDestino", "onAsyncSearchAddressPlace : " + this.ieCurrentProcessService);
                subOnAsyncSearchAddressPlace(places);
            }, beanLocationPlaces);
            this.ioAsyncSearchAddressPlacePre.execute(new CameraPosition[]{position});
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Tints the pin card and sets its icon for the current step.
     */
    private void subSetMarker() {
        this.imvMarker.setCardBackgroundColor(getMarkerColor());
        this.imvMarkerPosicionIcon.setImageResource(getMarkerBackground());
    }

    /**
     * Blanks the cargo, observation and contact fields before the trip goes to the detail screen.
     */
    private void subSetMotoService() {
        this.beanServicioDetalle.setClienteCargo("");
        this.beanServicioDetalle.setObservacion("");
        this.beanServicioDetalle.setNumeroContacto("");
    }

    /**
     * Applies a chosen airport. For the pickup it fills the origin, moves on to drop-off, drops
     * the pickup marker and centres on the device location. For the drop-off it fills the
     * destination, drops its marker and requests the fare immediately. airportSelectFrom records
     * which end it was.
     */
    private void subSetearPuntoAirport(BeanAirport beanAirport) {
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                this.beanServicioDetalle.getMOrigen().setDireccion(beanAirport.getNombre());
                this.beanServicioDetalle.getMOrigen().setDistrito(beanAirport.getDescripcion());
                this.beanServicioDetalle.getMOrigen().setLatitud(beanAirport.getLatitud());
                this.beanServicioDetalle.getMOrigen().setLongitud(beanAirport.getLongitud());
                this.txvDirectionsOrigen.setText(beanAirport.getNombre());
                this.txvDirectionsOrigenTwo.setText("");
                Log.e("txvDirectionsDestino", "subSetearPuntoAirport : UBICAR - DESTINO ");
                this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_DESTINO;
                subSaveOrigin();
                subPosicionarUbicacion();
                this.airportSelectFrom = "ISAIRPORT_ORIGIN";
                subReconfigViews();
                break;
            case UBICAR_DESTINO:
                Log.e("txvDirectionsDestino", "subSetearPuntoAirport");
                this.beanServicioDetalle.getMDestino().setDireccion(beanAirport.getNombre());
                this.beanServicioDetalle.getMDestino().setDistrito(beanAirport.getDescripcion());
                this.beanServicioDetalle.getMDestino().setLatitud(beanAirport.getLatitud());
                this.beanServicioDetalle.getMDestino().setLongitud(beanAirport.getLongitud());
                this.txvDirectionsDestino.setText(beanAirport.getNombre());
                this.txvDirectionsDestinoTwo.setText("");
                subSaveDestination();
                this.airportSelectFrom = "ISAIRPORT_DESTINY";
                subReconfigViews();
                subHttpSolicitarPrecio();
                break;
            default:
                break;
        }
    }

    /**
     * Turns an accepted driver search into a running trip. With stored trip details, the driver
     * answer and those details are merged and saved as ServicioCurso with flag 2. The search keys
     * are then cleared and the progress screen replaces this one. Without stored details, the
     * search keys are only cleared.
     */
    private void subUpdateDataServicioEnCurso_EX1() {
        String jsonServicioEnCurso = SDPreference.getMultiProcessString(this, "key_beanServicioEnCurso");
        BeanMapper.toJson(this.bPrefBeanGeneric);
        BeanRptaServicio rptaServicio = subObtenerBeanRptaServicio_ex1(this.bPrefBeanGeneric);
        if (jsonServicioEnCurso != null && !jsonServicioEnCurso.isEmpty()) {
            BeanServicioDet beanServicioDet = BeanMapper.fromJson(jsonServicioEnCurso, BeanServicioDet.class);
            BeanServicioEnCurso beanServicioEnCurso = new BeanServicioEnCurso();
            rptaServicio.setIdConductor(rptaServicio.getIdConductor());
            rptaServicio.setIdMovil(rptaServicio.getIdMovil());
            beanServicioEnCurso.copiarValores(this, rptaServicio, beanServicioDet);
            beanServicioEnCurso.setFlagEstado(2);
            SDPreference.putMultiProcessString(this, "ServicioCurso", BeanMapper.toJson(beanServicioEnCurso));
            SDPreference.putMultiProcessString(this, "key_status", "");
            SDPreference.putMultiProcessString(this, "key_beanGeneric", "");
            SDPreference.putMultiProcessString(this, "key_beanRptaServicio", "");
            SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", "");
            startActivity(new Intent(this, ApplicationClass.getInstance2().getProgressActivityClass()));
            finish();
            return;
        }
        SDPreference.putMultiProcessString(this, "key_status", "");
        SDPreference.putMultiProcessString(this, "key_beanGeneric", "");
        SDPreference.putMultiProcessString(this, "key_beanRptaServicio", "");
        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", "");
    }

    /**
     * When polling is allowed, queries drivers around the map centre for the selected type, using
     * driver id "0" on the request point. Results arrive in onAsyncGetDrivers.
     */
    private void subUpdatePosDrivers() {
        try {
            Log.v("XXX", "subUpdatePosConductor");
            if (this.flagUpdatePos) {
                BeanTracking beanTracking = new BeanTracking();
                beanTracking.setIdConductor("0");
                beanTracking.setTipoServicio(String.valueOf(this.idTipoServicioGeneral));
                beanTracking.setLatitud(getMapCenter().latitude);
                beanTracking.setLongitud(getMapCenter().longitude);
                Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConductoresCercanos> beanTrackingConductor :[" + BeanMapper.toJson(beanTracking) + "]");
                new AsyncHttpGetDrivers(this, beanTracking, this).execute();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs on each resume. A stored running trip triggers a server check, and a persisted driver
     * search (key_status set) is queried again. Both can happen in the same call.
     */
    private void subValidarEstadoServicio() {
        String jsonServicio = SDPreference.getMultiProcessString(this.context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);
        if (jsonServicio != null && !jsonServicio.isEmpty()) {
            this.ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            subHttpVerificarEstadoServicio();
        }
        if (subIsSearchDriver()) {
            subGoToReturnDriverSearchValidation();
        }
    }

    /**
     * Handles the trip check result. "1" routes by the trip's flag, "2" opens the rating, and "3"
     * or any other value clears the stored trip.
     */
    private void subValidarRespBeanVerifServ(long process) {
        String resultado = ((BeanVerificarTerminoServicio) getHttpConexion(process).getTag()).getResultado();
        switch (resultado) {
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

    private void subValidateHttpSolicitarPrecio() {
        subHttpSolicitarPrecio();
    }

    /**
     * Opens the rating dialog unless Util.isRateDrivePending returns true, in which case the
     * stored trip is cleared instead. The current bar value is applied once, so the level text and
     * chips match it.
     */
    private void subValidateRating() {
        if (Util.isRateDrivePending(this)) {
            subBorrarPrefServicio();
            return;
        }
        subCreateDialogCalificar();
        RatingBar ratingBar = this.rtbCalificarStars;
        onRatingChangedS355(ratingBar, (int) ratingBar.getRating());
    }

    /**
     * Opens the inline editor for the last "-" part of an address. Example: "Calle 4-B-12" splits
     * into the prefix "Calle 4-B-", shown as the hint, and "12" in the edit box. Without a "-"
     * there is no prefix, and the editor stays closed. The keyboard's Done action (action id 6,
     * IME_ACTION_DONE) joins the prefix and the edited text into the address.
     */
    private void subViewEditarMostrar(Enums.ProcesoSolicitarServicio procesoSolicitarServicio) {
        boolean showEditor = true;
        String prefix = "";
        switch (procesoSolicitarServicio) {
            case UBICAR_ORIGEN: {
                String[] split = this.beanServicioDetalle.getMOrigen().getDireccion().split("-");
                String lastPart;
                if (split.length > 1) {
                    int length = split.length - 1;
                    prefix = "";
                    for (int index = 0; index < length; index++) {
                        prefix = prefix + split[index].concat("-");
                    }
                    this.edtOrigenEditHint.setText(prefix);
                    lastPart = split[length];
                } else {
                    lastPart = this.beanServicioDetalle.getMOrigen().getDireccion();
                }
                if (!prefix.isEmpty()) {
                    this.edtOrigenEdit.setText(lastPart);
                    this.edtOrigenEdit.setSelection(lastPart.length());
                    this.edtOrigenEdit.requestFocus();
                    keyboardShow(this.edtOrigenEdit);
                    this.viewDireccionOrigenEdit.setVisibility(View.VISIBLE);
                    this.viewDireccionDestinoEdit.setVisibility(View.INVISIBLE);
                    break;
                }
                showEditor = false;
                break;
            }
            case UBICAR_DESTINO: {
                String[] split = this.beanServicioDetalle.getMDestino().getDireccion().split("-");
                String lastPart;
                if (split.length > 1) {
                    int length = split.length - 1;
                    prefix = "";
                    for (int index = 0; index < length; index++) {
                        prefix = prefix + split[index].concat("-");
                    }
                    this.edtDestinoEditHint.setText(prefix);
                    lastPart = split[length];
                } else {
                    lastPart = this.beanServicioDetalle.getMDestino().getDireccion();
                }
                if (!prefix.isEmpty()) {
                    this.edtDestinoEdit.setText(lastPart);
                    this.edtDestinoEdit.setSelection(lastPart.length());
                    this.edtDestinoEdit.requestFocus();
                    keyboardShow(this.edtDestinoEdit);
                    this.viewDireccionOrigenEdit.setVisibility(View.INVISIBLE);
                    this.viewDireccionDestinoEdit.setVisibility(View.VISIBLE);
                    break;
                }
                showEditor = false;
                break;
            }
            default:
                break;
        }
        // These listeners are set again on every call. Tapping the dim background closes the
        // editor without saving.
        this.viewDireccionesEditBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate355.this.subViewEditarOcultar();
            }
        });
        this.edtOrigenEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId != 6) {
                    return false;
                }
                ActServiceCreate355.this.subViewEditarOcultar();
                String concat = ActServiceCreate355.this.edtOrigenEditHint.getText().toString().concat(ActServiceCreate355.this.edtOrigenEdit.getText().toString());
                ActServiceCreate355.this.txvDirectionsOrigen.setText(concat);
                ActServiceCreate355.this.beanServicioDetalle.getMOrigen().setDireccion(concat);
                return true;
            }
        });
        this.edtDestinoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId != 6) {
                    return false;
                }
                ActServiceCreate355.this.subViewEditarOcultar();
                String concat = ActServiceCreate355.this.edtDestinoEditHint.getText().toString().concat(ActServiceCreate355.this.edtDestinoEdit.getText().toString());
                ActServiceCreate355.this.txvDirectionsDestino.setText(concat);
                ActServiceCreate355.this.beanServicioDetalle.getMDestino().setDireccion(concat);
                return true;
            }
        });
        if (showEditor) {
            this.viewDireccionesEditBackground.setVisibility(View.VISIBLE);
            this.viewDireccionesEditBackground.animate().alpha(1.0f).start();
            this.viewDireccionesEdit.animate().setDuration(1000).alpha(1.0f).scaleY(1.0f).scaleX(1.0f).start();
        }
    }

    /**
     * Closes the editor: hides the keyboard and the background and makes both edit rows invisible.
     */
    private void subViewEditarOcultar() {
        keyboardHide();
        this.viewDireccionesEditBackground.animate().alpha(0.0f).start();
        this.viewDireccionesEditBackground.setVisibility(View.GONE);
        this.viewDireccionOrigenEdit.setVisibility(View.INVISIBLE);
        this.viewDireccionDestinoEdit.setVisibility(View.INVISIBLE);
    }

    /**
     * After a failed trip check, shows a sheet whose button repeats the check.
     */
    private void subVolverAConsultar() {
        SDDialog.showBottomSheetWithListener(this.context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate355.this.subHttpVerificarEstadoServicio();
            }
        });
    }

    /**
     * After a failed fare request, shows the server's text from the fare reply and lets the user
     * request the fare again.
     */
    private void subVolverASolicitarPrecio(long process) {
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(process).getTag();
        SDDialog.showBottomSheetWithListener(this.context, beanTarifa.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate355.this.subValidateHttpSolicitarPrecio();
            }
        });
    }

    /**
     * Shows the GPS sheet while location is off and dismisses it once location is on. It needs
     * dialogGPS, which subSetControles builds.
     */
    private void validateGPS() {
        if (!isLocationEnabled()) {
            if (!this.dialogGPS.isShowing()) {
                this.dialogGPS.show();
            }
        } else if (this.dialogGPS.isShowing()) {
            this.dialogGPS.dismiss();
        }
    }

    /**
     * True when the local payment types include id 7. Any error counts as false.
     */
    private boolean validatePayu() {
        try {
            Iterator<BeanTipoPago> it = new DaoMaestros(this).getTiposPago().iterator();
            while (it.hasNext()) {
                if (it.next().getIdTipoPago() == 7) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Snaps the pickup to a point of interest of the current zone: a tapped marker (its snippet
     * becomes the address) or, without one, the nearest point. It paints the point, writes the
     * address without a lookup and sets fromBusqueda, so the next camera stop is ignored. Returns
     * true when a point was applied. Returns false when zones are not ready, no zone is current,
     * no nearest point exists or the zone has no points.
     */
    private boolean validateZonas(Marker marker) {
        BeanLocationPlaces beanLocationPlaces;
        Log.e("TAG_ZONAS", "validateZonas");
        int position = 0;
        if (this.actZonas.zonasInit()) {
            BeanZona zonaActual = this.actZonas.getZonaActual();
            if (zonaActual != null) {
                this.fromBusqueda = true;
                zonaActual.setDefaults();
                if (marker == null) {
                    beanLocationPlaces = this.actZonas.zoomPuntoCercano();
                    if (beanLocationPlaces == null) {
                        return false;
                    }
                } else {
                    beanLocationPlaces = new BeanLocationPlaces(marker.getPosition().latitude, marker.getPosition().longitude);
                    beanLocationPlaces.setmAddressDesc(zonaActual.getDescripcion());
                    beanLocationPlaces.setmAddress(marker.getSnippet());
                }
                LatLng latLng = new LatLng(beanLocationPlaces.getLatitude(), beanLocationPlaces.getLongitude());
                this.actZonas.pintarMarker(latLng);
                subOnAsyncSearchAddressPlace(beanLocationPlaces);
                // Staying in the same zone only moves the picker to the point whose coordinates
                // match exactly. When nothing matches, the index stays 0.
                if (this.actZonas.sigueDentroDeLaZona()) {
                    ArrayList<BeanZonaPuntoInteres> zonaActualPuntos = this.actZonas.getZonaActualPuntos();
                    for (int index = 0; index < zonaActualPuntos.size(); index++) {
                        BeanZonaPuntoInteres puntoInteres = zonaActualPuntos.get(index);
                        if (puntoInteres.getLatitud() == beanLocationPlaces.getLatitude() && puntoInteres.getLongitud() == beanLocationPlaces.getLongitude()) {
                            position = index;
                            break;
                        }
                    }
                    this.stpPuntosInteres.setValue(position);
                    return true;
                }
                // Entering a new zone labels it, reloads the picker with its points and slides the
                // panel in.
                this.asbc_txvZona.setText(zonaActual.getDescripcion());
                ArrayList<BeanZonaPuntoInteres> puntosZona = this.actZonas.getZonaActualPuntos();
                if (puntosZona.isEmpty()) {
                    return false;
                }
                for (int index = 0; index < puntosZona.size(); index++) {
                    BeanZonaPuntoInteres puntoInteres = puntosZona.get(index);
                    if (puntoInteres.getLatitud() == beanLocationPlaces.getLatitude() && puntoInteres.getLongitud() == beanLocationPlaces.getLongitude()) {
                        position = index;
                        break;
                    }
                }
                boolean empty = this.stpPuntosInteres.getDisplayedValues().isEmpty();
                this.stpPuntosInteres.setDisplayedContents(puntosZona, !empty);
                this.stpPuntosInteres.setMaxValue(puntosZona.size() - 1);
                this.stpPuntosInteres.setValue(position);
                viewZonasInteres(true);
                return true;
            }
        } else {
            // When zones are not ready the panel is hidden. A null current zone returns false
            // without touching the panel.
            viewZonasInteres(false);
        }
        return false;
    }

    /**
     * Slides the points panel in or out over 200 ms. An alpha of 1 is taken as shown, so a call
     * matching the current state plays nothing.
     */
    private void viewZonasInteres(boolean show) {
        if (show) {
            if (this.viewPuntosInteres.getAlpha() != 1.0f) {
                YoYo.with(Techniques.SlideInUp).duration(200).interpolate(new AccelerateDecelerateInterpolator()).playOn(this.viewPuntosInteres);
            }
        } else if (this.viewPuntosInteres.getAlpha() == 1.0f) {
            YoYo.with(Techniques.SlideOutDown).duration(200).interpolate(new AccelerateDecelerateInterpolator()).playOn(this.viewPuntosInteres);
        }
    }

    /**
     * Location state changes reported by the base class show or hide the GPS sheet.
     */
    @Override
    protected void changeGPSState() {
        validateGPS();
    }

    /**
     * Applies a driver reply. Drivers on a service are only logged, but they still count as
     * present. A new driver gets a track with one point and a marker faded by type match. A known
     * driver's update count rises, its point is appended only if it moved, and its visibility is
     * reset by type. Drivers absent from the reply then fade out, and the badge is updated from
     * the raw list without hiding far drivers.
     */
    public void debug_subGetDrivers(BeanGeneric beanGeneric) {
        try {
            List<BeanTracking> arrayList = new ArrayList<>();
            List<Object> list = beanGeneric.getList();
            if (list != null && list.size() > 0) {
                // Counted only when the reply has entries.
                this.contConsultasDrivers++;
                Iterator<Object> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BeanTracking beanTracking = BeanMapper.fromJson(BeanMapper.toJson(it.next()), BeanTracking.class);
                    arrayList.add(beanTracking);
                    if (beanTracking.getIdServicio() > 0) {
                        Log.i(getClass().getSimpleName(), "ID_CONDUCTOR_CONSERVICIO:[" + beanTracking.getIdConductor() + "][" + beanTracking.getIdServicio() + "]");
                    } else {
                        CustomArrayList<BeanTracking> arrayFromMap = getArrayFromMap(beanTracking.getIdConductor());
                        if (arrayFromMap == null) {
                            Log.i(getClass().getSimpleName(), "posDriver:[" + arrayFromMap + "]");
                            CustomArrayList customArrayList = new CustomArrayList();
                            customArrayList.updateCount = 1;
                            customArrayList.add(beanTracking);
                            customArrayList.idConductor = beanTracking.getIdConductor();
                            boolean mismoTipoServicio = existServiceInArray(beanTracking.getTipoServicio());
                            // A non-matching driver gets the transparent icon, so it stays unseen
                            // even before its fade finishes.
                            Marker driverMarker = subAddMarkerMapp(new LatLng(beanTracking.getLatitud(), beanTracking.getLongitud()), beanTracking.getIdConductor(), mismoTipoServicio);
                            customArrayList.marker = driverMarker;
                            if (mismoTipoServicio) {
                                markerDriverVisible(driverMarker, true);
                            } else {
                                markerDriverVisible(driverMarker, false);
                            }
                            this.hashMapCustom.put(customArrayList.idConductor, customArrayList);
                        } else {
                            arrayFromMap.updateCount++;
                            if (!subEqualsPosition(arrayFromMap, beanTracking)) {
                                arrayFromMap.add(beanTracking);
                                if (existServiceInArray(beanTracking.getTipoServicio())) {
                                    markerDriverVisible(arrayFromMap.marker, true);
                                } else {
                                    markerDriverVisible(arrayFromMap.marker, false);
                                }
                            }
                            // While currentPositionIndex is behind the newest point, a 10 s animation
                            // runs towards it. Otherwise the entry is stored again under the same
                            // key.
                            if (arrayFromMap.currentPositionIndex < arrayFromMap.size() - 1) {
                                debug_subStartAnimation(arrayFromMap);
                            } else {
                                this.hashMapCustom.put(arrayFromMap.idConductor, arrayFromMap);
                            }
                        }
                    }
                }
                subRemoveDriversMarkersNoPosition(arrayList);
            }
            markerTime(list, false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the client's profile photo. The reply, tagged with PROCESS_DESCARGA_FOTO_CLIENTE,
     * is saved by configFotoPerfil.
     */
    public void downloadFotoPerfil() {
        BeanClienteUsuario currentUsuario = getCurrentUsuario();
        BeanFotoPerfil beanFotoPerfil = new BeanFotoPerfil();
        beanFotoPerfil.setIdCliente(currentUsuario.getIdCliente());
        beanFotoPerfil.setIdEmpresa(currentUsuario.getIdEmpresa());
        new HttpDownloadFotoPerfil(this, beanFotoPerfil, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_FOTO_CLIENTE).execute();
    }

    /**
     * Hook the base class calls from the handler armed by startHandler and paused by pauseHandler.
     * Each call tries a driver query, which subUpdatePosDrivers skips when polling is off.
     */
    @Override
    protected void jobHandler() {
        subUpdatePosDrivers();
    }

    /**
     * Dispatches returned results by request code. Settings results go to the location assistant.
     * Place search, detail and flight results are handled here, and anything else goes to the base
     * class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CHECK_SETTINGS) {
            if (requestCode != REQUEST_CODE_PLACES) {
                if (requestCode == REQUEST_CODE_DETAIL_SERVICES) {
                    if (resultCode != RESULT_OK) {
                        if (resultCode == RESULT_CANCELED) {
                            Log.i(getClass().getSimpleName(), "Cancelado:");
                            // Cancelling the detail screen starts a fresh trip. The slider returns
                            // to the default type, the camera listeners are detached, and
                            // initLocation re-centres, re-geocodes and re-attaches them.
                            this.beanServicioDetalle = new BeanServicioDet();
                            reConfigBack(cargarIdTipoServicioDefault());
                            // Setting drop-off here makes subProcessBack take its drop-off branch,
                            // which removes the pickup marker and returns the views to pickup.
                            this.ieCurrentProcessService = Enums.ProcesoSolicitarServicio.UBICAR_DESTINO;
                            this.txvDirectionsDestino.setText("");
                            if (this.mMap != null) {
                                this.mMap.setOnCameraMoveStartedListener(null);
                                this.mMap.setOnCameraIdleListener(null);
                                initLocation();
                            }
                            subProcessBack();
                        }
                    } else {
                        String jsonBean = intent.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_DETAIL_SERVICE_BEAN");
                        String process = intent.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_DETAIL_SERVICE_PROCESS");
                        Log.i(getClass().getSimpleName(), "jsonBean: " + jsonBean);
                        subSaveReselectBackUp(jsonBean, process, "");
                    }
                    // Both detail outcomes hide the no-driver layout.
                    this.lytMarkerNoDriver.setVisibility(View.GONE);
                    return;
                } else if (requestCode != REQUEST_AIRPORT_FLY) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                } else if (resultCode == RESULT_OK) {
                    // A chosen flight is stored as text and JSON, the trip is flagged as an
                    // airport trip, and the airport list is fetched so the user can pick the
                    // airport point.
                    this.jsonAeropuerto = intent.getStringExtra("KEY_FROM_AEROLINEA_VUELO");
                    BeanVueloDet beanVueloDet = BeanMapper.fromJson(this.jsonAeropuerto, BeanVueloDet.class);
                    this.beanServicioDetalle.setNumeroVuelo("Aerolinea: " + beanVueloDet.getAerolinea() + " - Vuelo: " + beanVueloDet.getCodvuelo());
                    this.beanServicioDetalle.setAeropuerto(true);
                    subHttpGetAirports();
                    return;
                } else if (resultCode == RESULT_CANCELED) {
                    this.beanServicioDetalle.setAeropuerto(false);
                    return;
                } else {
                    return;
                }
            } else {
                // Returning from the place search re-enables onClick, whatever the result.
                this.flagButton = true;
                if (resultCode == RESULT_OK) {
                    Enums.ProcesoSolicitarServicio procesoSolicitarServicio = (Enums.ProcesoSolicitarServicio) intent.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    BeanPunto beanPunto = BeanMapper.fromJson(intent.getStringExtra("ExtraKeyResponseFavorite"), BeanPunto.class);
                    if (beanPunto != null) {
                        beanPunto.setDefaults();
                        switch (procesoSolicitarServicio) {
                            case UBICAR_ORIGEN:
                                this.beanServicioDetalle.setMOrigen(beanPunto);
                                setDireccionOrigen(this.beanServicioDetalle.getMOrigen().getDireccion(), this.beanServicioDetalle.getMOrigen().getDistrito());
                                // fromBusqueda keeps the camera move below from geocoding over the
                                // chosen place. The button click then moves the flow to drop-off,
                                // and the destination hint appears 500 ms later.
                                this.fromBusqueda = true;
                                subPosicionarOrigen();
                                this.btnContinue.performClick();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ActServiceCreate355.this.viewMessageDestino.setVisibility(View.VISIBLE);
                                    }
                                }, 500);
                                break;
                            case UBICAR_DESTINO:
                                this.beanServicioDetalle.setMDestino(beanPunto);
                                setDireccionDestino(this.beanServicioDetalle.getMDestino().getDireccion(), this.beanServicioDetalle.getMDestino().getDistrito());
                                break;
                            case UBICAR_MULTIDESTINO:
                                this.beanServicioDetalle.setMDestinoAdd(beanPunto);
                                setDireccionDestino(this.beanServicioDetalle.getMDestino().getDireccion(), this.beanServicioDetalle.getMDestino().getDistrito());
                                break;
                            default:
                                break;
                        }
                        // Once both ends are set, the fare is requested right away, without
                        // another tap.
                        if (!this.beanServicioDetalle.isMOrigenEmpty() && !this.beanServicioDetalle.isMDestinoEmpty()) {
                            this.txvDirectionsOrigen.setText(this.beanServicioDetalle.getMOrigen().getDireccion());
                            this.txvDirectionsDestino.setText(this.beanServicioDetalle.getMDestino().getDireccion());
                            subHttpSolicitarPrecio();
                        }
                        subEnabledButtons(true);
                        return;
                    }
                    return;
                } else if (resultCode == RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                    return;
                } else {
                    return;
                }
            }
        } else {
            this.assistant.onActivityResult(requestCode, resultCode);
        }
    }

    /**
     * Driver replies are handled on the main thread, the only thread where markers and views may
     * be changed.
     */
    @Override
    public void onAsyncGetDrivers(final BeanGeneric beanGeneric) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActServiceCreate355.this.debug_subGetDrivers(beanGeneric);
            }
        });
    }

    @Override
    public void onBackPressed() {
        subProcessBack();
    }

    /**
     * Central click handler; while flagButton is false every tap is ignored. Drawer entries close
     * the drawer and open their screen. The drawer button opens the menu in the pickup step and
     * acts as back elsewhere. Before the place search opens, a label still showing the "searching"
     * text is replaced by an empty string.
     */
    @Override
    public void onClick(View view) {
        if (this.flagButton) {
            Intent intent = null;
            if (view == this.imbDrawer) {
                switch (this.ieCurrentProcessService) {
                    case UBICAR_ORIGEN:
                        this.dlyMenu.openDrawer(Gravity.START);
                        return;
                    default:
                        subProcessBack();
                        return;
                }
            } else if (view == this.imvFotoPerfil) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActEditarPerfil.class);
            } else if (view == this.dMenuButtonMetodoPago) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActMetodoPago.class);
            } else if (view == this.dMenuButtonHistorialServ) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActHistorialServicios.class);
            } else if (view == this.dMenuButtonReservas) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActReservas.class);
            } else if (view == this.dMenuButtonFavoritos) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActFavoritos.class);
            } else if (view == this.dMenuButtonAcercaDe) {
                this.dlyMenu.closeDrawer(Gravity.START);
            } else if (view == this.dMenuButtonServicioCurso) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActServicios.class);
            } else if (view == this.dMenuButtonLibroReclamaciones) {
                this.dlyMenu.closeDrawer(Gravity.START);
                String complaintsBookUrl = Parameters.getComplaintsBookUrl(this.context);
                if (!complaintsBookUrl.isEmpty()) {
                    openUrl(complaintsBookUrl);
                    return;
                }
                return;
            } else if (view == this.dMenuButtonAyuda) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActAyuda.class);
            } else if (view == this.dMenuButtonPromociones) {
                // Promotions are checked before the drawer closes, so a refused tap leaves the
                // drawer open.
                if (!Parameters.isPromotionMenuShown(this.context)) {
                    SDToast.show(this, getString(pe.com.renlerel.R.string.mp_promociones_no_promociones));
                    return;
                }
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActPromociones.class);
            } else if (view == this.dMenuButtonVuelos) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActVuelos.class);
            } else if (view == this.dMenuButtonDatosEmpresa) {
                this.dlyMenu.closeDrawer(Gravity.START);
                if (!Util.hasCamposDinamicos(this)) {
                    SDToast.show(this, getString(pe.com.renlerel.R.string.mp_solicicar_servicio_no_datos_empresas));
                    return;
                }
                intent = new Intent(this, ActCamposDinamicos.class);
                intent.putExtra("CamposDinamicos", "solicitarServicio");
            } else if (view == this.dMenuButtonConduceNosotros) {
                this.dlyMenu.closeDrawer(Gravity.START);
                intent = new Intent(this, ActWebView.class);
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_URL", "http://conductor.quickride.example/webconductor/");
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE", "QuickRide");
                intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR", "no_toolbar");
            } else if (view == this.imbPositionActual) {
                subPosicionarUbicacion();
                return;
            } else if (view == this.btnLlamar) {
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                // The dial intent only fills in the dialler with the company phone; the user still
                // starts the call.
                dialIntent.setData(Uri.parse("tel:" + Parameters.getCompanyPhone(this.context)));
                startActivity(dialIntent);
                return;
            } else if (view == this.btnCerrarSesion) {
                subCerrarSession();
                return;
            } else if (view == this.btnContinue || view == this.btnContinueInteres) {
                try {
                    subBtnContinueClick();
                    return;
                } catch (Exception e) {
                    Log.e(this.TAG, "btnContinue.ERROR  " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            } else if (view == this.imbAeropuerto) {
                startActivityForResult(new Intent(this, ActVuelosAerolineas.class), REQUEST_AIRPORT_FLY);
                return;
            } else if (view == this.viewBusquedaOrigen) {
                String buscando = getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscando);
                String direccion = this.txvDirectionsOrigen.getText().toString();
                if (direccion.equalsIgnoreCase(buscando)) {
                    direccion = "";
                }
                subLytDirectionsSearch(direccion, Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
                return;
            } else if (view == this.viewBusquedaDestino) {
                String buscando = getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscando);
                String direccion = this.txvDirectionsDestino.getText().toString();
                if (direccion.equalsIgnoreCase(buscando)) {
                    direccion = "";
                }
                subLytDirectionsSearch(direccion, Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
                return;
            } else if (view == this.lytDirectionsOrigen) {
                String buscando = getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscando);
                String direccion = this.txvDirectionsOrigen.getText().toString();
                if (direccion.equalsIgnoreCase(buscando)) {
                    direccion = "";
                }
                subLytDirectionsSearch(direccion, Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
                return;
            } else if (view == this.lytDirectionsDestino) {
                String buscando = getString(pe.com.renlerel.R.string.mp_registrar_servicio_buscando);
                String direccion = this.txvDirectionsDestino.getText().toString();
                if (direccion.equalsIgnoreCase(buscando)) {
                    direccion = "";
                }
                subLytDirectionsSearch(direccion, Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
                return;
            } else {
                return;
            }
            // the about entry only closes the drawer
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * After the base setup, location assistance is configured, the GPS listener is added and the
     * forced logout check runs.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        configInitGPS();
        addGpsListener();
        subForzarCierreLogout();
    }

    @Override
    protected void onDestroy() {
        this.mapFragment.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onError(LocationAssistant_v2.ErrorType errorType, String message) {
        SDToast.show(this.context, message);
    }

    @Override
    public void onExplainLocationPermission() {
        requestLocationPermission();
    }

    /**
     * Runs the library's click listener at once through a throwaway view, with no dialog shown
     * first.
     */
    @Override
    public void onFallBackToSystemSettings(View.OnClickListener onClickListener, DialogInterface.OnClickListener dialogClickListener) {
        View view = new View(this.context);
        view.setOnClickListener(onClickListener);
        view.performClick();
    }

    /**
     * Configures the map once it is ready: style and buildings on, and no toolbar, compass,
     * rotation, tilt or location button. Zones are then loaded and driver polling starts. Location
     * code checks mMap, so it waits for this call.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mapFragment.initialize(googleMap);
        MapsInitializer.initialize(this.context);
        this.mMap = googleMap;
        this.mMap.setMapStyle(SDUtilMap.getMapStyle(this.context));
        this.mMap.setBuildingsEnabled(true);
        this.mMap.getUiSettings().setMapToolbarEnabled(false);
        this.mMap.getUiSettings().setCompassEnabled(false);
        this.mMap.getUiSettings().setRotateGesturesEnabled(false);
        this.mMap.getUiSettings().setTiltGesturesEnabled(false);
        this.mMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // A fully visible zone point marker (tag 1) snaps the pickup to it and returns
                    // false, keeping the map's default marker handling. The pickup and drop-off
                    // markers reopen their steps. Every other marker, drivers included, is
                    // consumed with no effect.
                    if (marker.getTag() != null && marker.getTag().equals(1) && marker.getAlpha() == 1.0f) {
                        ActServiceCreate355.this.validateZonas(marker);
                        return false;
                    } else if (marker.equals(ActServiceCreate355.this.markerOrigin)) {
                        ActServiceCreate355.this.selectOrigenDirection();
                        return true;
                    } else if (!marker.equals(ActServiceCreate355.this.markerDestino)) {
                        return true;
                    } else {
                        ActServiceCreate355.this.selectDestinoDirection();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return true;
                }
            }
        });
        this.actZonas = new ActZonas(this.mMap, this.context);
        this.actZonas.zonasCargarDatos();
        startHandler(this.intevaloGpsHandler);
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
     * The first location update after the map is ready centres the map. An update that arrives
     * earlier only updates SDUtilGPS and leaves firstGPS set for the next one.
     */
    @Override
    public void onNewLocationAvailable(Location location) {
        if (location != null) {
            SDUtilGPS.setCurrentLocation(location);
            if (this.firstGPS && this.mMap != null) {
                this.firstGPS = false;
                initLocation();
            }
        }
    }

    /**
     * While the screen is hidden, location updates and driver polling stop and the drawer closes.
     */
    @Override
    protected void onPause() {
        this.mapFragment.onPause();
        this.dlyMenu.closeDrawer(Gravity.START);
        stopLocation();
        pauseHandler();
        super.onPause();
    }

    /**
     * When the assistant accepts the permission result, driver polling is switched on again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.assistant.onPermissionsUpdated(requestCode, grantResults)) {
            this.flagUpdatePos = true;
        }
    }

    /**
     * Polling restarts only if the map already exists. Location then restarts, persisted trip and
     * search state are re-checked, and the photo, pin, user data and polling rule are refreshed.
     */
    @Override
    protected void onResume() {
        Log.e(getClass().getSimpleName(), "onResume");
        super.onResume();
        this.mapFragment.onResume();
        if (this.mMap != null) {
            startHandler(this.intevaloGpsHandler);
        }
        startLocation();
        subValidarEstadoServicio();
        Util.checkPlayServices(this);
        subMostrarFotografia();
        subSetMarker();
        obtenerDatosCliente();
        subReconfigHttpGetDrivers();
    }

    @Override
    protected void onStop() {
        AnimationDrawable animationDrawable = this.frameAnimation;
        if (animationDrawable != null) {
            animationDrawable.stop();
            this.frameAnimation = null;
        }
        super.onStop();
    }

    /**
     * Routes finished HTTP calls by request code. On success the trip check goes to
     * subValidarRespBeanVerifServ, logout cancels the wake-up alarm and goes to login, the fare
     * goes to subResponseCalcularTarifa, airports go to subGetAirportsResponse and the photo goes
     * to configFotoPerfil. A failure without a message retries the trip check or the fare, and a
     * failure with a message does nothing more here.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + process + "]");
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG: {
                int processId = getHttpConexion(process).getRequestCode();
                if (processId != PROCESS_VALIDAR_ESTADO_SERVICIO) {
                    if (processId != PROCESS_CERRAR_SESSION) {
                        if (processId != PROCESS_SOLICITAR_PRECIO) {
                            if (processId != PROCESS_GET_AIRPORTS) {
                                if (processId == PROCESS_DESCARGA_FOTO_CLIENTE) {
                                    configFotoPerfil(process);
                                }
                            } else {
                                subGetAirportsResponse(process);
                            }
                        } else {
                            subResponseCalcularTarifa(getHttpConexion(process).getTag() != null ? (BeanTarifa) getHttpConexion(process).getTag() : null);
                        }
                    } else {
                        Util.cancelWakeUpAlarm(this);
                        subGotoLogin();
                    }
                } else {
                    subValidarRespBeanVerifServ(process);
                }
                break;
            }
            case ERROR_NOMSG: {
                int processId = getHttpConexion(process).getRequestCode();
                if (processId == PROCESS_VALIDAR_ESTADO_SERVICIO) {
                    subVolverAConsultar();
                } else if (processId == PROCESS_SOLICITAR_PRECIO) {
                    subVolverASolicitarPrecio(process);
                }
                break;
            }
            case ERROR_MSG:
                getHttpConexion(process).getRequestCode();
                break;
            default:
                break;
        }
        // The rating call closes its dialog and clears the stored trip whatever the outcome.
        if (getHttpConexion(process).getRequestCode() == PROCESS_CALIFICAR_CONDUCTOR) {
            this.dialogCalificar.dismiss();
            subBorrarPrefServicio();
        }
    }

    /**
     * Enables or disables the main button, the airport button and the drop-off row together.
     * Enabling restores the step's button background, and disabling uses the disabled one.
     */
    public void subEnabledButtons(boolean enabled) {
        this.btnContinue.setEnabled(enabled);
        this.imbAeropuerto.setEnabled(enabled);
        this.lytDirectionsDestino.setEnabled(enabled);
        if (enabled) {
            switch (this.ieCurrentProcessService) {
                case UBICAR_ORIGEN:
                    this.btnContinue.setBackground(getDrawable(this, R.drawable.selector_btn_origen_v3));
                    break;
                case UBICAR_DESTINO:
                    this.btnContinue.setBackground(getDrawable(this, R.drawable.selector_btn_destino_v3));
                    break;
                default:
                    break;
            }
        } else {
            this.btnContinue.setBackground(getDrawable(this, R.drawable.selector_btn_disable_v3));
        }
    }

    /**
     * Tells whether a driver search was persisted. It is true only when key_status is non-empty,
     * and then it loads whichever of the three beans are stored.
     */
    public boolean subIsSearchDriver() {
        String jsonBeanGeneric = SDPreference.getMultiProcessString(this, "key_beanGeneric");
        String jsonRptaServicio = SDPreference.getMultiProcessString(this, "key_beanRptaServicio");
        String jsonServicioEnCurso = SDPreference.getMultiProcessString(this, "key_beanServicioEnCurso");
        String status = SDPreference.getMultiProcessString(this, "key_status");
        if (status == null || status.isEmpty()) {
            return false;
        }
        if (jsonBeanGeneric != null && !jsonBeanGeneric.isEmpty()) {
            this.bPrefBeanGeneric = BeanMapper.fromJson(jsonBeanGeneric, BeanGeneric.class);
        }
        if (jsonRptaServicio != null && !jsonRptaServicio.isEmpty()) {
            this.bPrefRptaServicio = BeanMapper.fromJson(jsonRptaServicio, BeanRptaServicio.class);
        }
        if (jsonServicioEnCurso != null && !jsonServicioEnCurso.isEmpty()) {
            this.bPrefServicioDet = BeanMapper.fromJson(jsonServicioEnCurso, BeanServicioDet.class);
        }
        return true;
    }

    /**
     * Driver polling runs only while the pickup is being placed. Moving to drop-off also fades out
     * all drivers.
     */
    public void subReconfigHttpGetDrivers() {
        switch (this.ieCurrentProcessService) {
            case UBICAR_ORIGEN:
                this.flagUpdatePos = true;
                break;
            case UBICAR_DESTINO:
                this.flagUpdatePos = false;
                subHiddenAllDriversMarkers();
                break;
            case SOLICITAR_SERVICIO:
                this.flagUpdatePos = false;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen. It inflates the layout, hides the content behind a progress view for 2500
     * ms, runs the one-time setup, the drawer visibility and the GPS sheet, and wires the fare tip
     * prompt and the points picker.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_service_create_355);
        this.containerCreate355.setVisibility(View.INVISIBLE);
        this.containerProgressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActServiceCreate355.this.containerProgressBar.setVisibility(View.GONE);
                ActServiceCreate355.this.containerCreate355.setVisibility(View.VISIBLE);
            }
        }, 2500L);
        setControlesBeforeCreate();
        subConfigDrawerForClient();
        subCreateDialogGPS();
        det_serv_icon_beach.setOnClickListener(iconView -> {
            new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(det_serv_icon_beach)
                    .setIconDrawable(null)
                    .setPrimaryText("CityCab")
                    .setSecondaryText("\u00a1Atento!\n"
                            + "Ahora la tarifa la puedes negociar tu,"
                            + " tu seguridad nos encargamos nosotros,"
                            + " ingresa el precio por tu carrera")
                    .setBackgroundColour(SDUtil.getColor(this.getContext(), R.color.colorPrimary))
                    .setPrimaryTextColour(SDUtil.getColor(this.getContext(), R.color.colorButtonPrimaryText))
                    .setSecondaryTextColour(SDUtil.getColor(this.getContext(), R.color.colorButtonPrimaryText))
                    .setAutoDismiss(false)
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                            // Prompt state 6 opens the phone-number dialog, which is built the
                            // first time and reused later. Its button closes it and hides the
                            // keyboard.
                            if (state == 6) {
                                if (tarifa != null) {
                                    tarifa.show();
                                    return;
                                }
                                SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_phone_number);
                                builder.setTitleEmpty(true);
                                dlg_phnumber_btn_continuar = builder.findViewById(R.id.dlg_phnumber_btn_continuar);
                                dlg_phnumber_btn_continuar.setOnClickListener(button -> {
                                    tarifa.dismiss();
                                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                                    View focusedView = getActivity().getCurrentFocus();
                                    if (focusedView == null) {
                                        focusedView = new View(getActivity());
                                    }
                                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                });
                                tarifa = builder.getAlertDialog();
                                tarifa.show();
                            }
                        }
                    })
                    .show();
        });

        // Scrolling the picker animates the camera to the chosen point over 300 ms, keeping the
        // zoom. With wrapping off, the list does not loop.
        this.stpPuntosInteres.setWrapSelectorWheel(false);
        this.stpPuntosInteres.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView numberPickerView, int oldVal, int newVal) {
                Log.e("onValueChange", "onValueChange  oldVal = " + oldVal + " - newVal = " + newVal);
                BeanZonaPuntoInteres beanZonaPuntoInteres = (BeanZonaPuntoInteres) numberPickerView.getContentByCurrValue();
                ActServiceCreate355.this.mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(beanZonaPuntoInteres.getLatitud(), beanZonaPuntoInteres.getLongitud())).zoom(ActServiceCreate355.this.mMap.getCameraPosition().zoom).build()), 300, null);
            }
        });
    }
}
