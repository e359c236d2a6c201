/*
 * Lets a rider review a priced trip on a map and change its payment type, service type, notes,
 * invoice data, cost centre, promotion and passenger. The rider then requests a ride now or books
 * one, after which the same screen turns into a driver-search view that can cancel the request.
 * beanServicioDetalle is the shared request object: each dialog and activity result writes into
 * it, setDirecciones flattens its points before every price call, and subHttpGuardarServicio_Ex2
 * completes it before solicitarServicio sends it. Every server call carries a PROCESS_ code and
 * returns through subAccDesMensaje, which replaces bTarifa on price replies, opens the reservation
 * summary or the driver search after registration, and ends the service after a cancel.
 * subSetControles binds the views and builds the dialogs in a fixed order, onMapReady arrives
 * later to draw markers and the route, and while searching a broadcast receiver moves the camera
 * or leaves the screen.
 */
package com.belrofen.taxi.dispatch.activity.a355;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterNota;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicioHorizontal;
import java.util.ArrayList;
import java.util.List;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDPulsatorLayout;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.topsnackbar.SDTopSnackBar;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanNotas;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilMap;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActCalificar;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActOfertarTarifa;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetailOrigin;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterZonaRecojo;
import com.belrofen.taxi.dispatch.activity.pasajero.ActPasajeroEmpresa;
import com.belrofen.taxi.dispatch.activity.pasajero.ActPasajeroVisita;
import com.belrofen.taxi.dispatch.service.SrvListenerOfertas;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import com.belrofen.taxi.dispatch.util.CryptoUtil;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.onesignal.OneSignal;
import java.util.Calendar;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.http.HttpObtenerNotas;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;

/**
 * Service detail screen. It handles its own view clicks, receives the map through
 * OnMapReadyCallback and takes list selections through OnItemSelectedListener, building on
 * ActOfertas.
 *
 * Service detail screen built on ActOfertas. It creates the options, reservation, reservation
 * summary and terms dialogs, and sets up the payment and service type lists.
 *
 * Service detail screen built on ActOfertas. It prices, requests, schedules and cancels a ride,
 * and routes to the search, in-progress or rating flow by the service state.
 *
 * Service detail screen: shows the fare, the route, and the payment and service type, and hosts
 * the driver search layout.
 *
 * Rol del Módulo: Detalle Servicio(Lugar de Origen - Destino)
 * Interfaces: OnClickListener: permite escuchar un evento de click.
 *
 * Detail screen for a service request. Services flagged as offers defer to the ActOfertas
 * behaviour for the map counter and the search-driver view, and every server reply still reaches
 * the parent after local handling.
 */
@SuppressWarnings("ALL")
public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {

    /**
     * Constantes
     */
    private final int PROCESS_ANULAR_SERVICIO = 101;
    /**
     * This and the other PROCESS_ codes tag server calls; subAccDesMensaje reads the request code
     * of each reply and routes on these values, so they have to stay distinct from one another
     * (101, 10, 2, 3, 4, 5, 1 and 11 are all different).
     */
    private final int PROCESS_REGISTRAR_SERVICIO_EX2 = 10;
    private final int PROCESS_SAVE_PLACES = 2;
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_SOLICITAR_PRECIO_REPAINT = 4;
    private final int PROCESS_SOLICITAR_PRECIO_RESERVA = 5;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
    private final int PROCESS_OBTENER_NOTAS = 11;
    /**
     * Request codes for startActivityForResult, read by the switch in onActivityResult. The value
     * 5 of REQUEST_CODE_SEARCH_CONDUCTOR is also passed by hand from subResultActivityOk,
     * subGoToServicioEnCurso and subGoToSolicitaServicio, which reuse that result branch without
     * starting any activity.
     */
    private final int REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS = 2;
    private final int REQUEST_CODE_OFERTA_SERVICIO = 10;
    private final int REQUEST_CODE_PAY_METHOD = 6;
    private final int REQUEST_CODE_PLACES = 11;
    private final int REQUEST_CODE_PROMOTION = 7;
    private final int REQUEST_CODE_SEARCH_CONDUCTOR = 5;
    private final int REQUEST_DETAIL_ORIGIN = 15;
    private final int REQUEST_CODE_CENTRO_COSTO = 11;
    private final int REQUEST_CODE_PASAJERO = 12;
    private final int ZOOM_MAP = 17;
    private final int SOLICITAR_MOMENTO = 1;
    private final int SOLICITAR_RESERVA = 2;
    /**
     * Results of popupMarkerOrigenUPY read by popupMarkerUpdate: 0 leaves both popups hanging just
     * below their markers, 1 lifts the origin popup above its marker, and 2 lifts the destination
     * popup.
     */
    private int SIN_CAMBIOS = 0;
    private int SUBIR_DESTINO = 2;
    private int SUBIR_ORIGEN = 1;
    private float ACT_WIDTH;
    private float INACT_WIDTH;

    /**
     * Variables
     */
    private AdapterCentroCosto adapterCentroCosto;
    private AdapterNota adapterNota;
    private AdapterTipoPago adapterTipoPago;
    private AdapterTipoServicioHorizontal adapterTipoServicio;
    private BeanFavorito beanFavorito;
    private BeanPromocion beanPromocion;
    private BeanVueloDet beanVueloDet;
    /**
     * Service in progress, parsed from the ServicioCurso preference by subValidarEstadoServicio;
     * subHttpVerificarEstadoServicio reads its service and driver ids and
     * subGotoActiviyCorrespondiente its state, so it has to be set before either runs.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    /**
     * Latest fare. It starts from the launch extras and is replaced whole by every price reply;
     * its mandatory-note flags, distance, discount, banner and encoded route feed the save, the
     * top message and the map.
     */
    private BeanTarifa bTarifa = new BeanTarifa();
    /***********************************************************************************************
     ** LOGICA SERVICIO                                                                           **
     ***********************************************************************************************/

    private BeanGeneric ioBeanGeneric = new BeanGeneric();
    /**Nota seleccionada en AlertDialog*/
    private BeanNotas item;
    /**
     * Payment type picked in the list; when still null at save time, the first entry of
     * itemsTipoPago is sent instead.
     */
    private BeanTipoPago itemBeanTipoPago;
    private BeanTipoServicio itemBeanTipoServicio;
    private ArrayList<BeanNotas> itemNotas;
    /**
     * Created and registered only in onCreateActSearchDriver. finish, onFinishRegisterReceiver and
     * the retry sheet unregister it inside try blocks, because unregistering a receiver that is
     * not registered throws.
     */
    private BroadcastListenerServicex broadcastListenerService;
    /***************************VISTAS - INICIO*/
    /*Mapa*/

    private GoogleMap mMap;
    private List<BeanTipoPago> itemsTipoPago;
    private List<BeanTipoServicio> itemsTipoServicio;
    /**
     * Reloaded from the local store on every subValidateCentroCosto call; the accept button of the
     * cost centre sheet indexes it with the adapter's selected_item.
     */
    private ArrayList<BeanCentroCosto> lstCentroCosto;
    /**Vista de LinearLayout de Motivo de otro(Nota)*/
    private LinearLayout lyMotivoOtro;
    private SDDialogBottomSheet dialogCentroCosto;
    //Para dialog de detalle de envio
    private AlertDialog dialogDetalleEnvio;
    /**Dialog de opciones*/
    private AlertDialog dialogOpciones;
    /**
     * Views found inside the options dialog by subCreateDialogOpciones; they stay null until that
     * method has run, and subSetTextIconTipoPago already touches edtDlgOpcionesViewNota2 and
     * edtDlgOpcionesNota2.
     */
    private SwitchCompat chkDlgOpcionesFactura, chkDlgOpcionesAireAcondi;
    private EditText edtDlgOpcionesNota2;
    private EditText edtDlgOpcionesRazonSocial;
    private EditText edtDlgOpcionesRuc;
    private View edtDlgOpcionesViewNota2;
    private DatePicker drDatePickerNew;
    private RecyclerView dccRcvCentroCosto;
    private RecyclerView rcvNotas;
    private TextView edtDlgTituloNota1;
    private TextView edtDlgTituloNota2;
    private TextView lblDialogDetalleMessageEnvio;
    private TextView txvTerminosCondicionesInfo;
    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoPhone;
    private AlertDialog dialogTerminosCondiciones;
    /**mensaje de nota 2*/
    /**mensaje de nota 1*/
    private String cardDNI, codigoCentroCosto = "", fechaReserva = "", fechaReservaMinima = "", horaReserva = "", msgAerpuerto = "", msgNota1 = "", msgNota2 = "", tipoServicio = "", direccionOrigen = "";
    private TimePicker drTimePickerNew;
    /*Boton para centrar el mapa en la ruta*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_position)
    View btnSetPosition;
    /*Información de Dialog de Tipo de Pago*/
    //dialog tipo pago

    @SDBindView(com.belrofen.taxi.R.id.dlg_tipo_pago_view)
    View dialogTipoPago;
    @SDBindView(com.belrofen.taxi.R.id.dlg_view_tipopago)
    View dlg_view_tipopago;
    @SDBindView(com.belrofen.taxi.R.id.dlg_view_tiposervicio)
    View dlg_view_tiposervicio;
    @SDBindView(com.belrofen.taxi.R.id.fabCentroCosto)
    View fabCentroCosto;
    @SDBindView(com.belrofen.taxi.R.id.fabNotas)
    View fabNotas;
    @SDBindView(com.belrofen.taxi.R.id.fabPasajero)
    View fabPasajero;
    /**
     * Fabs
     */
    @SDBindView(com.belrofen.taxi.R.id.fabPromocion)
    View fabPromocion;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_costo)
    View lytCentroCosto;
    /*Marker Destino*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_view_content_destino)
    View popupViewDestino;
    /*Marker Origen*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_view_content_origin)
    View popupViewOrigen;
    @SDBindView(com.belrofen.taxi.R.id.dlg_tipo_pago_rlist)
    RecyclerView lvTipoPagoR;
    @SDBindView(com.belrofen.taxi.R.id.dlg_tipo_serv_rlist)
    RecyclerView lvTipoServicioR;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_main)
    View viewMain;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_icon_fav_origin)
    ImageView viewFavOrigen;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_icon_fav_destiny)
    ImageView viewFavDestino;
    /*Tipo de Pago*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_imv_tipo_pago)
    SDFloatingActionButton fabTipoPago;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_search_driver)
    View viewSearchDriver;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_pulsator)
    View viewPulsator;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_marker)
    View viewMarker;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_toolbar)
    View viewToolbar;
    private LinearLayout lytDlgOpcionesEditable;
    private LinearLayout lytDlgOpcionesFactura;
    private View lytReservaFactura;
    private View lytReservaPromocion;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_reselect_destiny)
    LinearLayout lytReselectDestiny;
    /*LinearLayout de Seleccion Origen y Destino*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_reselect_origin)
    LinearLayout lytReselectOrigin;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_view_tarifa_sin_descuento)
    View viewMontoSinDescuento;
    @SDBindView(com.belrofen.taxi.R.id.search_driver_img_marker)
    ImageView imgMarker;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_img_logo)
    ImageView imgSearchLogo;
    @SDBindView(com.belrofen.taxi.R.id.asd_imvIcono)
    ImageView imvIcono;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_imv_tipo_servicio)
    ImageView imvTipoServicio;
    private SupportMapFragment mapFragment;
    private Marker markerDestino;
    private Marker markerOrigen;
    @SDBindView(com.belrofen.taxi.R.id.pulsator)
    SDPulsatorLayout pulsator;
    /*SDFloatingActionButton*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_btn_pedir_taxi)
    SDFloatingActionButton btnPedirTaxi;
    /*Tipo de Servicio*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_imv_tipo_servicio2)
    SDFloatingActionButton fabTipoServicio;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_btn_reservar_taxi)
    View btnReservarTaxi;
    /**Vista de EditText de nota*/
    private EditText edtDlgOpcionesNota1;
    /**
     * Reservation summary views, found by subCreateDialogReservaDetalle and filled by
     * setDataDialogReserva each time the summary is shown.
     */
    private TextView txtReservaDestino;
    private TextView txtReservaDestinoTwo;
    private TextView txtReservaFecha;
    private TextView txtReservaOrigen;
    private TextView txtReservaOrigenTwo;
    private TextView txtReservaPrecioServicio;
    private TextView txtReservaPrecioTotal;
    private TextView txtReservaPromocion;
    private TextView txtReservaRazonSocial;
    private TextView txtReservaRuc;
    private TextView txtReservaServicio;
    private TextView txtReservaPAgo;
    @SDBindView(com.belrofen.taxi.R.id.asd_txvBuscando)
    TextView txvBuscando;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_dir_destino)
    TextView txvDirDestino;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_dir_destino_two)
    EditText txvDirDestinoTwo;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_dir_origen)
    TextView txvDirOrigen;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_dir_origen_two)
    EditText txvDirOrigenTwo;
    @SDBindView(com.belrofen.taxi.R.id.drte_txvDireccionOrigen)
    TextView txvDirOrigenSearch;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_distancia)
    TextView txvDistancia;
    private TextView txvInformacionHoraNew;
    /*Toolbar*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_toolbar_imb_back)
    ImageButton imbToolBarBack;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_tipo_pago)
    TextView txvTipoPago;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_tipo_servicio)
    TextView txvTipoServicio;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_options)
    TextView txvOpciones;
    /**
     * Route line handed to SDUtilMap.drawRoute; subPrintRouteAndZoom removes it before drawing
     * again whenever it is not null.
     */
    private Polyline polylineRoute = null;
    private SDTopSnackBar sdTopSnackBar;
    /**
     * bandera de busqueda de conductor
     */
    private Boolean searchDriver = false, primeacarga = true;
    /**
     * Time in milliseconds when the immediate request button was last pressed.
     */
    private long minutoPedirServicio;
    //region VARIABLES
    private int idCentroCosto = 0, iiMinutosSumar = 0, horaSumar = 0, valor = 1, pasajeroi040 = 0, pasajeroID = 0, pasajeroCentroCostoID = 0, pasajeroFLAG = 0, centroCostoFLAG = 0, idPromo, idPromoActivacion, mapReason, centroCostoID = 0, centroCostoID_TEMP = 0, flujoDeServicioMomento = 0;
    @SDBindView(com.belrofen.taxi.R.id.call_custom_btn_colgar)
    View btnColgar;
    /**
     * The pasajero fields hold the last result of the passenger screens; setCentroCosto copies the
     * _TEMP cost centre values into centroCostoCODIGO and centroCostoID.
     */
    private String xtraDirDestino = "", xtraDirOrigen = "", pasajeroNombre = "", pasajeroTelefono = "", pasajeroEmail = "", pasajeroCentroCosto = "", centroCostoCODIGO = "", centroCostoCODIGO_TEMP = "";
    /**Banderas de estados de botones*/
    private boolean irOrigen = false, flagButton = true;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_img_map)
    ImageView viewMapSearch;
    private TextView txtReservaDescuento;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_promo_descuento)
    TextView txvPromocionDescuento;

    private AlertDialog dialogReservaDetalle;
    /*Funcionalidad de Promocion*/
    /*LinearLayout de detalle de promocion*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_detalle_pasajero)
    LinearLayout lytPasajero;
    /*Costo de Tarifa*/
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_monto)
    TextView txvMonto;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_monto_sin_descuento)
    TextView txvMontoSinDescuento;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_tipo_pedido)
    TextView txvTipoPedido;

    @SDBindView(com.belrofen.taxi.R.id.asd_txvDireccion)
    TextView txvDireccion;
    private AlertDialog dlgConfirmarAnular, dlgNoTelefono;
    /**Instancia actual de la actividad*/
    public static Activity self_intent = null;
    /***********************************************************************************************
     ** DIALOG                                                                                    **
     ***********************************************************************************************/

    private SDDialogBottomSheet dialogReservaNew;

    public ActServiceDetail() {
    }

    /**
     * Marcador simple centrado en la posicion indicada
     */
    private Marker subAddMarkerCustom(LatLng position) {
        // A Google Maps marker icon must be a bitmap descriptor, so the marker layout is inflated
        // and rasterized with UtilMap.getBitmapFromView first.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.belrofen.taxi.R.layout.custom_marker_point, null);
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        // Anchor 0.5, 0.5 centres the bitmap on the stop, unlike the default bottom-centre anchor
        // the icon markers below keep.
        options.anchor(0.5F, 0.5F);
        options.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.getBitmapFromView(this, view)));
        // Uses mMap, so this only works after onMapReady; subPrintRouteAndZoom calls it for each
        // intermediate stop.
        return mMap.addMarker(options);
    }

    /**
     * Marcador con icono; el fondo usa el color primario o el secundario
     */
    private Marker subAddMarkerCustom(LatLng position, int iconResource, boolean primary) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.belrofen.taxi.R.layout.custom_marker_from_xml, null);
        ImageView imvIcon = (ImageView) view.findViewById(com.belrofen.taxi.R.id.cmf_imv_icon);
        ImageView imvBackground = (ImageView) view.findViewById(com.belrofen.taxi.R.id.cmf_imv_background_icon);
        // The origin marker passes primary true and gets the primary button colour; the
        // destination passes false and gets the secondary colour.
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(com.belrofen.taxi.R.color.colorButtonPrimary));
        imvBackground.setImageDrawable(!primary
                ? new ColorDrawable(getResources().getColor(com.belrofen.taxi.R.color.colorButtonSecondary)) : drawable);
        imvIcon.setImageResource(iconResource);
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        // No anchor is set, so the default bottom-centre anchor places the point of the icon on
        // the coordinate.
        options.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.getBitmapFromView(this, view)));
        return mMap.addMarker(options);
    }

    /**
     * Accesos usados por las clases internas
     */

    static BeanFavorito getBeanFavorito(ActServiceDetail detail) {
        return detail.beanFavorito;
    }

    /**
     * The static call and get helpers let the anonymous listeners and the receiver reach private
     * members through an explicit instance; each one simply forwards to the member named.
     */
    static void callHttpAnularServicio(ActServiceDetail detail) {
        detail.subHttpAnularServicio_ex1();
    }

    static BroadcastListenerServicex getBroadcastListenerService(ActServiceDetail detail) {
        return detail.broadcastListenerService;
    }

    static void callHttpGuardarServicio(ActServiceDetail detail) {
        detail.subHttpGuardarServicio_Ex2();
    }

    static SwitchCompat getChkDlgOpcionesAireAcondi(ActServiceDetail detail) {
        return detail.chkDlgOpcionesAireAcondi;
    }

    static void callHttpSolicitarPrecio(ActServiceDetail detail, int process) {
        detail.subHttpSolicitarPrecio(process);
    }

    static SwitchCompat getChkDlgOpcionesFactura(ActServiceDetail detail) {
        return detail.chkDlgOpcionesFactura;
    }

    static void callHttpSolicitarPrecioReserva(ActServiceDetail detail, int process) {
        detail.subHttpSolicitarPrecioReserva(process);
    }

    static SDDialogBottomSheet getDialogCentroCosto(ActServiceDetail detail) {
        return detail.dialogCentroCosto;
    }

    static void callHttpVerificarEstadoServicio(ActServiceDetail detail) {
        detail.subHttpVerificarEstadoServicio();
    }

    static AlertDialog getDialogDetalleEnvio(ActServiceDetail detail) {
        return detail.dialogDetalleEnvio;
    }

    static void callMapsDestino(ActServiceDetail detail) {
        detail.subMapsDestino();
    }

    static AlertDialog getDialogOpciones(ActServiceDetail detail) {
        return detail.dialogOpciones;
    }

    static void callMapsOrigen(ActServiceDetail detail) {
        detail.subMapsOrigen();
    }

    static AlertDialog getDialogReservaDetalle(ActServiceDetail detail) {
        return detail.dialogReservaDetalle;
    }

    static void callPrintRouteAndZoom(ActServiceDetail detail, boolean initialPosition) {
        detail.subPrintRouteAndZoom(initialPosition);
    }

    static SDDialogBottomSheet getDialogReservaNew(ActServiceDetail detail) {
        return detail.dialogReservaNew;
    }

    static void callSetTextIconTipoPago(ActServiceDetail detail, int iconResource, String name) {
        detail.subSetTextIconTipoPago(iconResource, name);
    }

    private void alphaAnimation(View view) {
        try {
            // One cycle fades the view from full opacity to 0.3 over 2000 ms and back over another
            // 2000 ms, so a full pulse takes 4 seconds.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
            anim1.setDuration(2000);

            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
            anim2.setDuration(2000);

            // Any pulse already running is stopped first and the new set is kept in pulseAnimator,
            // so a second call replaces the running pulse instead of stacking another one on the
            // same view.
            stopPulse();
            final AnimatorSet mAnimationSet = new AnimatorSet();
            pulseAnimator = mAnimationSet;
            // play(anim2).after(anim1) runs the fade out first and the fade in second.
            mAnimationSet.play(anim2).after(anim1);
            mAnimationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Restarting here is what makes the pulse endless, until stopPulse.
                    mAnimationSet.start();
                }
            });

            mAnimationSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AnimatorSet pulseAnimator;

    private void stopPulse() {
        if (pulseAnimator != null) {
            // Listeners are removed before cancel because cancelling an AnimatorSet also fires
            // onAnimationEnd, which would otherwise restart it at once.
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the endless pulse so its restart listener no longer fires once the screen is being
        // destroyed.
        stopPulse();
        super.onDestroy();
    }

    private void dialogOtro() {
        // Sheet asking who the ride is for; each option closes it and opens the visitor or company
        // passenger screen, whose result comes back under REQUEST_CODE_PASAJERO.
        final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(
                this,
                R.layout.dialog_servicio_otro,
                "\u00bfPara qui\u00e9n es el servicio?");
        sdDialogBottomSheet.setCancelable(true);


        sdDialogBottomSheet.findViewById(R.id.dlg_view_visitas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBottomSheet.dismiss();
                irActivityVisita();
            }
        });

        sdDialogBottomSheet.findViewById(R.id.dlg_view_empresa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBottomSheet.dismiss();
                irActivityPasajero();
            }
        });

        sdDialogBottomSheet.show();

    }

    private int getColorService() {
        return getColor(this, R.color.colorPrimary);
    }

    private int getColorRoute() {
        return getColor(this, R.color.colorPrimary);
    }

    private String getObservacion() {
        // Zone and first note are joined by a space and the second note goes on a new line; with
        // no zone, note 1 "a" and note 2 "b" the result is a space, then a, a newline, then b, so
        // the leading space stays when no zone was chosen.
        return msgAerpuerto + " " + msgNota1 + "\n" + msgNota2;
    }

    private BeanTipoServicio getTipoServicio(int iTipoServicio) {
        // Linear search of the locally stored service types by id. When nothing matches, a fresh
        // bean with setDefaults is returned, so callers such as setDataDialogReserva get a bean
        // whose description they can read.
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(this.context);
        List<BeanTipoServicio> lstTipoServicio = daoTipoServicio.getAllTipoServicios();

        for (int i = 0; i < lstTipoServicio.size(); i++) {
            BeanTipoServicio beanTipoServicio = lstTipoServicio.get(i);
            if (beanTipoServicio.getIdTipoServicio() == iTipoServicio)
                return beanTipoServicio;
        }
        BeanTipoServicio beanTipoServicio = new BeanTipoServicio();
        beanTipoServicio.setDefaults();
        return beanTipoServicio;
    }

    private void goToMetodoPago() {
        // The REQUEST_CODE_PAY_METHOD branch of onActivityResult stores the returned token and
        // promotion and then re-prices the trip, on success and on cancel alike.
        Intent intent = new Intent(this, ActMetodoPago.class);
        intent.putExtra("ExtraKeyIsPayment", true);
        startActivityForResult(intent, REQUEST_CODE_PAY_METHOD);
    }

    private void goToTarifa() {
        Intent intent = new Intent(this, ActOfertarTarifa.class);
        // The amount travels as text; the offer result parses it back with Double.parseDouble and
        // marks the service as an offer.
        intent.putExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", bTarifa.getMonto() + "");
        startActivityForResult(intent, REQUEST_CODE_OFERTA_SERVICIO);
    }


    private void initActSearchDriver(Bundle savedInstanceState) {
        // The receiver is registered and listening starts first, then the search layout is
        // configured from the bundle that subGoToSearchConductor_ex1 builds.
        onCreateActSearchDriver();
        subSetControlesActSearchDriver(savedInstanceState);
    }


    private void onCreateActSearchDriver() {
        broadcastListenerService = new BroadcastListenerServicex();
        IntentFilter intentFilter = new IntentFilter();
        // Counter ticks, the jump to the service in progress and the return to the request screen
        // are the three actions BroadcastListenerServicex handles.
        intentFilter.addAction("action.mostrarcontador");
        intentFilter.addAction("action.gotoserviciocurso");
        intentFilter.addAction("action.backtosolicitarservicio");

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        registerReceiver(broadcastListenerService, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // Offer services hand over to the parent's offer flow; every other service starts
        // SrvListenerV2 instead.
        if (beanServicioDetalle.isOferta())
            iniciarServicioOferta(0, "");
        else {
            Intent service = new Intent(context, SrvListenerV2.class);
            startService(service);
        }
    }
    

    private void irActivityPasajero() {
        Intent objIntent = new Intent(getContext(), ActPasajeroEmpresa.class);
        // The company passenger screen gets the stored name only when pasajeroi040 is not 1;
        // irActivityVisita does the reverse and sends name, email and phone only when it is 1, so
        // saved data reaches just the screen the flag selects.
        if (pasajeroi040 == 1) {
            objIntent.putExtra("KEY_PASAJERO", "");
        } else {
            objIntent.putExtra("KEY_PASAJERO", pasajeroNombre);
        }
        startActivityForResult(objIntent, REQUEST_CODE_PASAJERO);
    }

    private void irActivityVisita() {
        Intent objIntent = new Intent(getContext(), ActPasajeroVisita.class);
        if (pasajeroi040 == 1) {
            objIntent.putExtra("KEY_PASAJERO", pasajeroNombre);
            objIntent.putExtra("EXTRA_KEY_PASAJERO_CORREO", pasajeroEmail);
            objIntent.putExtra("ExtraKeyTelfPasajero", pasajeroTelefono);
        } else {
            objIntent.putExtra("KEY_PASAJERO", "");
            objIntent.putExtra("EXTRA_KEY_PASAJERO_CORREO", "");
            objIntent.putExtra("ExtraKeyTelfPasajero", "");
        }
        startActivityForResult(objIntent, REQUEST_CODE_PASAJERO);
    }

    // Decides which popup has to move when the origin and destination popups overlap on screen.
    private int popupMarkerOrigenUPY(Marker origenMarker, View origenPopup, Marker destinoMarker, View destinoPopup) {
        try {
            // Both markers are projected to screen pixels; each popup is taken to span from its
            // marker's y downward by its measured height.
            Point origenPoint = mMap.getProjection().toScreenLocation(origenMarker.getPosition());
            Point destinoPoint = mMap.getProjection().toScreenLocation(destinoMarker.getPosition());
            int origenTop = origenPoint.y;
            int origenBottom = origenPopup.getMeasuredHeight() + origenTop;
            int destinoTop = destinoPoint.y;
            int destinoBottom = destinoPopup.getMeasuredHeight() + destinoTop;
            // Strict comparisons: origin at y 300 with a 100 px popup spans 300 to 400; a
            // destination at 350 overlaps and is not above, so SUBIR_ORIGEN; at 250 its bottom 350
            // overlaps and it is above, so SUBIR_DESTINO. Identical tops give no overlap and
            // SIN_CAMBIOS.
            boolean overlap = (destinoBottom > origenTop && destinoBottom < origenBottom)
                    || (destinoTop > origenTop && destinoTop < origenBottom);
            if (overlap) {
                if (destinoTop < origenTop) {
                    return SUBIR_DESTINO;
                }
                return SUBIR_ORIGEN;
            }
            return SIN_CAMBIOS;
        } catch (Exception e) {
            // Any failure, such as a marker that is still null before the route has been drawn,
            // leaves both popups where they are.
            return SIN_CAMBIOS;
        }
    }

    // Places the popup next to its marker, or hides it when the marker is off screen.
    private void popupMarkerUpdate(Marker marker, View popup, boolean isOrigen, int cambio) {
        // Does nothing while the marker or the popup is still null.
        if (marker != null && popup != null) {
            Point markerPoint = mMap.getProjection().toScreenLocation(marker.getPosition());
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            defaultDisplay.getSize(screenSize);
            int markerY = markerPoint.y;
            int height = popup.getHeight();
            int screenHeight = screenSize.y;
            int markerX = markerPoint.x;
            int width = popup.getWidth();
            int screenWidth = screenSize.x;
            // The popup shows only when its marker is on screen with 80 px kept free at the
            // bottom; otherwise it is hidden.
            if (markerY >= 0 && markerY <= screenHeight - 80 && markerX >= 0 && markerX <= screenWidth) {
                int popupY = markerY - height;
                // The popup chosen to rise sits above its marker, overlapping it by 12 px; any
                // other popup hangs from 12 px above the marker point, e.g. a marker at y 500 with
                // a 120 px popup gives 392 when lifted and 488 when not.
                if (isOrigen ? cambio == SUBIR_ORIGEN : cambio == SUBIR_DESTINO) {
                    popupY += 12;
                } else {
                    popupY = markerY - 12;
                }
                int popupX;
                // Near the right edge the popup flips to the left of the marker: width 1080,
                // marker x 1000 and popup width 200 give 1200 ≥ 1080, so x becomes 812; otherwise
                // it starts 12 px left of the marker.
                if (markerX + width >= screenWidth) {
                    popupX = markerX - width + 12;
                } else {
                    popupX = markerX - 12;
                }
                // animate() slides the popup to its new place on every camera idle instead of
                // jumping.
                popup.animate().x(popupX).y(popupY).start();
                popup.setVisibility(View.VISIBLE);
                return;
            }
            popup.setVisibility(View.GONE);
        }
    }

    private void posicionOrigen() {
        try {
            // Jumps without animation to the origin at zoom 17; onMapReady and the repaint path
            // call subPrintRouteAndZoom right after, which moves the camera again.
            LatLng latLng = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(17.0f).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + e.getMessage());
        }
    }

    private void setCentroCosto() {
        // Precedence: the temporary cost centre wins if either flag is set (into fields the save
        // does not send, so a visitor's ride keeps the user's cost centre). Otherwise a
        // pasajeroFLAG of 2 takes the passenger's own cost centre. Any other combination leaves
        // the current values untouched.
        if (centroCostoFLAG == 1 || pasajeroi040 == 1) {
            centroCostoCODIGO = centroCostoCODIGO_TEMP;
            centroCostoID = centroCostoID_TEMP;
        } else if (pasajeroFLAG == 2) {
            codigoCentroCosto = pasajeroCentroCosto;
            idCentroCosto = pasajeroCentroCostoID;
        }
    }


    private void saveFavorito(boolean isOrigen) {
        // Builds the favourite from the origin or the destination and asks for confirmation. The
        // save reply returns under PROCESS_SAVE_PLACES, where subAccDesMensaje stores it locally
        // and marks the star chosen by irOrigen.
        beanFavorito = new BeanFavorito();
        beanFavorito = getBeanFavorito(isOrigen);
        String s = getString(pe.com.renlerel.R.string.mp_act_search_place_save, beanFavorito.getNombreOrigen());
        SDDialog.showAlertWithCancel(context, s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HttpSaveFavoritos(getContext(), beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES)
                        .execute();
            }
        });
    }

    private void setDataDialogReserva() {
        // Fills the reservation summary from the service bean, the fare and the chosen date, then
        // shows it; its confirm button continues to subValidarEfectivoYParticular.
        String simbolo = getResources().getString(pe.com.renlerel.R.string.ms_money);
        txtReservaPrecioTotal.setText(String.format("%s %s",
                simbolo,
                Utilitario.formatDecimal(beanServicioDetalle.getTotalServicio(), 2)));

        // The promotion block appears when either promotion id is non-zero, and beanPromocion is
        // read inside it, so it must have been set whenever one of those ids is set.
        if (idPromoActivacion == 0 && idPromo == 0) {
            lytReservaPromocion.setVisibility(View.GONE);
        } else {
            lytReservaPromocion.setVisibility(View.VISIBLE);
            txtReservaPromocion.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_descuento, beanPromocion.getCodigo()));
            txtReservaPrecioServicio.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtReservaPrecioServicio.setText(String.format("%s %s",  simbolo, Utilitario.formatDecimal(bTarifa.getMontoSinDescuento(), 2)));

            // Mode 1 shows a fixed amount with a minus sign, e.g. value 5 gives -, the money
            // symbol and 5.00; any other mode shows a percentage without decimals, e.g. 15 gives
            // 15%.
            if (beanPromocion.getI057_ModalidadPromocion() == 1) {
                txtReservaDescuento.setText("-" + simbolo+ " " + Utilitario.formatDecimal(beanPromocion.getValorPromocion().doubleValue(), 2));
                Log.v("Valor","Descuentoooo");
            } else {
                Log.v("Else Valor","Descuentoooo");
                txtReservaDescuento.setText(Utilitario.formatDecimal(beanPromocion.getValorPromocion().doubleValue(), 0).concat("%"));
            }
        }

        if (beanServicioDetalle.isFactura()) {
            lytReservaFactura.setVisibility(View.VISIBLE);
            txtReservaRazonSocial.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_factura, beanServicioDetalle.getRazonSocial()));
            txtReservaRuc.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_ruc, beanServicioDetalle.getRuc()));
        } else {
            lytReservaFactura.setVisibility(View.GONE);
        }

        txtReservaOrigen.setText(beanServicioDetalle.getDirOrigen());
        txtReservaDestino.setText(beanServicioDetalle.getDirDestino());

        txtReservaOrigenTwo.setText(xtraDirOrigen);
        txtReservaDestinoTwo.setText(xtraDirDestino);

        BeanTipoServicio beanTipoServicio = getTipoServicio(beanServicioDetalle.getTipoServicio());
        txtReservaServicio.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_servicio, beanTipoServicio.getDescripcion()));
        // Reuses the payment label already on the main screen instead of looking the payment type
        // up again.
        txtReservaPAgo.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_pago, txvTipoPago.getText()));

        // horaReserva holds HH:mm:ss here, so its first five characters give HH:mm, e.g. 14:35:59
        // shows as 14:35 after the date.
        txtReservaFecha.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_fecha, fechaReserva + " " + horaReserva.substring(0,5)));

        dialogReservaDetalle.show();
    }

    private void setDirecciones() {
        // Copies address, district and coordinates from the origin and destination points into the
        // bean's flat fields; both price requests call it right before serializing so those fields
        // follow the points last chosen.
        BeanPunto bpOrigen, bpDestino;

        bpOrigen = beanServicioDetalle.getMOrigen();
        beanServicioDetalle.setDirOrigen(bpOrigen.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(bpOrigen.getDistrito());
        beanServicioDetalle.setOrigenLatitud(bpOrigen.getLatitud());
        beanServicioDetalle.setOrigenLongitud(bpOrigen.getLongitud());

        bpDestino = beanServicioDetalle.getMDestino();
        beanServicioDetalle.setDirDestino(bpDestino.getDireccion());
        beanServicioDetalle.setDirDestinoDistrito(bpDestino.getDistrito());
        beanServicioDetalle.setDestinoLatitud(bpDestino.getLatitud());
        beanServicioDetalle.setDestinoLongitud(bpDestino.getLongitud());
    }

    private void setSelectedCentroCosto() {
        // Matches codes without regard to case. The loop does not stop at the first hit, so with
        // duplicate codes the last one is selected, and with no match the previous selection
        // stays.
        for (int i = 0; i < lstCentroCosto.size(); i++) {
            if (lstCentroCosto.get(i).getCodigo().equalsIgnoreCase(codigoCentroCosto)) {
                adapterCentroCosto.selected_item = i;
                adapterCentroCosto.notifyDataSetChanged();
            }
        }             }
    private void solicitarServicio(){
        // Only the first call sends the request. The flag is cleared after execute, so later
        // calls do nothing until something sets it back to true.
        if(primeacarga) {
            Log.v("XXXsolicitarServicio","Entro al metodo solicitar servicio");

            HttpGuardarServicio httpGuardarServicio = new HttpGuardarServicio(this, beanServicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRAR_SERVICIO_EX2);
            httpGuardarServicio.execute();

            Log.v("XXXFINsolicitarServicio","Entro al metodo solicitar servicio");
            primeacarga = false;
        }
    }
    private void subBorrarPrefServicio() {
        // Empties the ServicioCurso preference, so subValidarEstadoServicio finds no service left
        // to check.
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
    }

    private void subCargarListaNotas(long idTipoServicio) {
        // The argument is the process id passed by subAccDesMensaje; the notes are read from the
        // tag of that HTTP reply, and any failure is only logged, leaving the previous list in
        // place.
        try {
            //create list of items
            BeanNotas bn = (BeanNotas) getHttpConexion(idTipoServicio).getTag();
            itemNotas = bn.getListaNotas();
            adapterNota = new AdapterNota(itemNotas, this, this);
            rcvNotas.setAdapter(adapterNota);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }

    private void subCargarListaTipoPago() {
        try {
            //create list of items
            itemsTipoPago = new DaoMaestros(getContext()).getAllTiposPago();
            adapterTipoPago = new AdapterTipoPago((ArrayList<BeanTipoPago>) itemsTipoPago, this);
            // Picking a payment type clears idServicio, records the type and its label, then
            // subValidateClientPayVisa hides the panel and re-prices the trip.
            adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {

                    ActServiceDetail.this.itemBeanTipoPago = (BeanTipoPago) object;
                    //reset campo idservicio
                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setIdTipoPago(ActServiceDetail.this.itemBeanTipoPago.getIdTipoPago());
                    ActServiceDetail.callSetTextIconTipoPago(ActServiceDetail.this,
                            ActServiceDetail.this.itemBeanTipoPago.getIdTipoPago(),
                            ActServiceDetail.this.itemBeanTipoPago.getDescripcion());
                    ActServiceDetail.this.subValidateClientPayVisa();
                }
            });
            lvTipoPagoR.setAdapter(adapterTipoPago);
            // On first load the bean still holds the default id, so the first payment type is
            // taken; an empty list throws on get(0) and the catch only logs it.
            if (beanServicioDetalle.getIdTipoPago() == BeanServicioDet.TIPO_PAGO_DEFAULT) {
                //inicializar la primera vez
                itemBeanTipoPago = itemsTipoPago.get(0);
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
                subSetTextIconTipoPago(itemsTipoPago.get(0).getIdTipoPago(), itemsTipoPago.get(0).getDescripcion());
            } else {

                // Otherwise the stored id is matched against the list; without a match
                // itemBeanTipoPago keeps its previous value and the save falls back to the first
                // entry when it is null.
                for (BeanTipoPago bp : itemsTipoPago) {
                    if (bp.getIdTipoPago() == beanServicioDetalle.getIdTipoPago()) {
                        itemBeanTipoPago = bp;
                        subSetTextIconTipoPago(bp.getIdTipoPago(), bp.getDescripcion());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + e.getMessage());
        }

    }

    private void subCargarListaTipoServicio() {
        try {
            //create list of items
            itemsTipoServicio = new DaoTipoServicio(context).getAllTipoServicios();
            adapterTipoServicio = new AdapterTipoServicioHorizontal((ArrayList<BeanTipoServicio>) itemsTipoServicio, this);
            // Picking a service type also clears idServicio, hides the panel with an animation and
            // asks for a new price with PROCESS_SOLICITAR_PRECIO, whose reply refreshes fare and
            // texts without redrawing the route.
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {

                    ActServiceDetail.this.itemBeanTipoServicio = (BeanTipoServicio) object;
                    //reset campo idservicio
                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setTipoServicio(ActServiceDetail.this.itemBeanTipoServicio.getIdTipoServicio());
                    ActServiceDetail.this.subSetTextIconTipoServicio(ActServiceDetail.this.itemBeanTipoServicio.getIdTipoServicio(), ActServiceDetail.this.itemBeanTipoServicio.getDescripcion());
                    YoYo.with(Techniques.TakingOff)
                            .duration(600)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(dialogTipoPago);
                    dialogTipoPago.setVisibility(View.GONE);
                    ActServiceDetail.callHttpSolicitarPrecio(ActServiceDetail.this, PROCESS_SOLICITAR_PRECIO);

                }
            });
            lvTipoServicioR.setAdapter(adapterTipoServicio);
            // Same first-load rule as the payment list: the default id takes the first service
            // type, any other id is matched against the list.
            if (beanServicioDetalle.getTipoServicio() == BeanServicioDet.TIPO_SERVICIO_DEFAULT) {
                //inicializar la primera vez
                itemBeanTipoServicio = itemsTipoServicio.get(0);
                beanServicioDetalle.setTipoServicio(itemBeanTipoServicio.getIdTipoServicio());
                subSetTextIconTipoServicio(itemsTipoServicio.get(0).getIdTipoServicio(), itemsTipoServicio.get(0).getDescripcion());
            } else {
                for (BeanTipoServicio bp : itemsTipoServicio) {
                    if (bp.getIdTipoServicio() == beanServicioDetalle.getTipoServicio()) {
                        itemBeanTipoServicio = bp;
                        subSetTextIconTipoServicio(bp.getIdTipoServicio(), bp.getDescripcion());
                        Log.e("debugtag",BeanMapper.toJson(bp));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + e.getMessage());
        }

    }

    private void subCompararFechasYGuardaServicio() {
        // Last gate before saving: immediate services go straight to subHttpGuardarServicio_Ex2,
        // reservations must first pass the minimum-time check.
        String fechazo = "";
        try {
            if (beanServicioDetalle.isAnticipada()) {//true:reserva

                Log.v("XXXisAnticipada","");

                // The minimum comes from SDDateTime.sumarHorasFechaActual with horaSumar, and the
                // chosen date and time are moved 10 minutes later by subSumarMinutosFecha before
                // the comparison; a negative compareDate result shows the minimum-hours toast with
                // horaSumar in place of the placeholder and nothing is saved.
                fechaReservaMinima = SDDateTime.sumarHorasFechaActual(true, horaSumar);
                fechazo = subSumarMinutosFecha(fechaReserva + " " + horaReserva, 10);
                System.out.println("subCompararFechas-Fecha reserva: " + fechaReserva);
                System.out.println("subCompararFechas-Hora reserva: " + horaReserva);
                System.out.println("subCompararFechas-Fecha Hora actual: " + fechaReservaMinima);
                System.out.println("subCompararFechas-Fecha Hora actual minutos sumados: " + fechazo);
                System.out.println("subCompararFechas-return fecha compareDate: " + SDDateTime.compareDate(fechazo, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H));

                if (SDDateTime.compareDate(fechazo, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H) < 0) {
                    String msj = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_horas_minimas);
                    msj = msj.replace(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(horaSumar));
                    SDToast.show(getContext(),
                            msj);
                } else {
                    // The analytics event is logged before the save starts, whether or not the
                    // save later passes its own checks.
                    ApplicationClass.logEvent3("Servicios reservados");
                    subHttpGuardarServicio_Ex2();
                }
            } else {

                Log.v("XXXelseisAnticipada","");

                ApplicationClass.logEvent3("Servicios al momento");
                subHttpGuardarServicio_Ex2();
            }

        } catch (Exception e) {
            Log.e(getContext().getClass().getSimpleName(), "ERROR <subCompararFechas> " + e.getMessage());
        }
    }


    private void subConfig() {


        // The screen closes when the launch extras give no service bean; otherwise fare and
        // addresses are painted.
        if (!subObtenerExtras()) {
            Log.e("TAGSAT", "subObtenerExtras");
            finish();
            return;
        }

        subMotrarData();
    }


    private void subConfigVuelo() {
        // Runs only for airport-origin fares. A configured airport message replaces the default
        // text when it is not empty.
        if (bTarifa.isAirportOrigin()) {
            String message = getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_escalera) + ". " + getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_msj);
            if (!Parameters.getAirportMessage(context).equals("")) {
                message = Parameters.getAirportMessage(context);
            }
            // With a flight number the user must pick a pickup zone in a bottom sheet; without one
            // the message is only shown through SDToast.showWithDuration.
            if (!beanServicioDetalle.getNumeroVuelo().isEmpty()) {

                SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, R.layout.dialog_zona_recojo, getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_title));

                RecyclerView lvZonaRecojo = (RecyclerView) sdDialogBottomSheet.findViewById(R.id.dlg_zona_recojo_rlist);
                lvZonaRecojo.setLayoutManager(new LinearLayoutManager(this));
                ArrayList<String> elements = new ArrayList<String>();
                // The zone text picked here is stored in msgAerpuerto and becomes the first part
                // of the observation built by getObservacion.
                elements.add("Zona Internacional");
                elements.add("Zona Nacional");

                AdapterZonaRecojo adapterZonaRecojo = new AdapterZonaRecojo(this, elements, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object object) {
                        ActServiceDetail.this.msgAerpuerto = (String) object;
                    }
                });
                lvZonaRecojo.setAdapter(adapterZonaRecojo);

                final String msgAirport = message;
                sdDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Accept stays blocked with a toast until a zone is picked; once one is,
                        // the sheet closes and the airport message is shown. Cancel backs out of
                        // the screen.
                        if (ActServiceDetail.this.msgAerpuerto.isEmpty()) {
                            SDToast.showWithGravity(getContext(), getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_title),
                                    Gravity.CENTER_VERTICAL
                            );
                        } else {
                            sdDialogBottomSheet.dismiss();
                            SDToast.showWithGravity(getContext(), msgAirport,
                                    Gravity.CENTER_VERTICAL
                            );
                        }

                    }
                });
                sdDialogBottomSheet.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDToast.cancel();
                        onBackPressed();
                    }
                });
                sdDialogBottomSheet.show();
            } else {
                SDToast.showWithDuration(getContext(), message, 16, 15 * 1000);
            }
        }
    }

    private void subCreateDialogCentroCosto() {

        // The accept button copies the id and code of the row at the adapter's selected_item;
        // these are the values subHttpGuardarServicio_Ex2 sends as the cost centre.
        dialogCentroCosto = new SDDialogBottomSheet(this, R.layout.dialog_centro_costo, getString(pe.com.renlerel.R.string.mp_dlg_centro_costo));
        dialogCentroCosto.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeanCentroCosto beanCentroCosto = ActServiceDetail.this.lstCentroCosto
                        .get(ActServiceDetail.getAdapterCentroCosto(ActServiceDetail.this).selected_item);
                ActServiceDetail.this.idCentroCosto = beanCentroCosto.getIdCentroCosto();
                ActServiceDetail.this.codigoCentroCosto = beanCentroCosto.getCodigo();
                ActServiceDetail.getDialogCentroCosto(ActServiceDetail.this).dismiss();
            }
        });
        dialogCentroCosto.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceDetail.getDialogCentroCosto(ActServiceDetail.this).dismiss();
            }
        });
        dialogCentroCosto.setExpanded(true);


        dccRcvCentroCosto = (RecyclerView) dialogCentroCosto.findViewById(R.id.dcc_rcvCentroCosto);
        dccRcvCentroCosto.setLayoutManager(new LinearLayoutManager(this));

        // Fills the list at once; subValidateCentroCosto also decides whether the cost centre row
        // is shown at all.
        subValidateCentroCosto();

    }

    private void subCreateDialogDetalleEnvio() {

        // Collects the delivery contact; service type 13 opens it before the normal checks on both
        // the immediate and the reservation path.
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_detalles_envio, pe.com.renlerel.R.string.msg_detalle_del_servicio);
        sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pName = ActServiceDetail.this.txtDialogDetalleContactoName.getText().toString();
                String pPhone = ActServiceDetail.this.txtDialogDetalleContactoPhone.getText().toString();
                String pObs = ActServiceDetail.this.txtDialogDetalleContactoObs.getText().toString();
                // Fields are checked in the order name, phone, observation; the first empty one
                // shows its toast and takes focus, and the dialog stays open.
                if (pName.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_nombre_obligatorio));
                    ActServiceDetail.this.txtDialogDetalleContactoName.requestFocus();
                } else if (pPhone.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    ActServiceDetail.this.txtDialogDetalleContactoPhone.requestFocus();
                } else if (pObs.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_observacion_obligatorio));
                    ActServiceDetail.this.txtDialogDetalleContactoObs.requestFocus();
                } else {

                    beanServicioDetalle.setNombreContactoDestino(pName);
                    beanServicioDetalle.setTelefonoContactoDestino(pPhone);
                    beanServicioDetalle.setDetalleEnvioCourrier(pObs);
                    ActServiceDetail.getDialogDetalleEnvio(ActServiceDetail.this).dismiss();
                    //hacer la acción
                    switch (ActServiceDetail.this.flujoDeServicioMomento) {
                        case 1:
                            ActServiceDetail.this.subValidarEfectivoYParticular();
                            break;
                        case 2:
                            ActServiceDetail.this.subValidarReservaConfig();
                            break;
                    }
                }
            }
        });
        sdDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceDetail.getDialogDetalleEnvio(ActServiceDetail.this).dismiss();

                //reset
                ActServiceDetail.this.txtDialogDetalleContactoName.setText(beanServicioDetalle.getClienteCargo());
                ActServiceDetail.this.txtDialogDetalleContactoPhone.setText(beanServicioDetalle.getNumeroContacto());
                ActServiceDetail.this.txtDialogDetalleContactoObs.setText(beanServicioDetalle.getObservacion());
            }
        });

        dialogDetalleEnvio = sdDialogBuilder.getAlertDialog();
        txtDialogDetalleContactoName = (EditText) sdDialogBuilder.findViewById(R.id.detalles_envio_txv_name_destino);
        txtDialogDetalleContactoPhone = (EditText) sdDialogBuilder.findViewById(R.id.detalles_envio_txv_phone_destino);
        txtDialogDetalleContactoObs = (EditText) sdDialogBuilder.findViewById(R.id.detalles_envio_txv_comentario);
        lblDialogDetalleMessageEnvio = (TextView) sdDialogBuilder.findViewById(R.id.detalles_envio_lbl_message);

        txtDialogDetalleContactoName.setText(beanServicioDetalle.getClienteCargo());
        txtDialogDetalleContactoPhone.setText(beanServicioDetalle.getNumeroContacto());
        txtDialogDetalleContactoObs.setText(beanServicioDetalle.getObservacion());
        if (Parameters.isServiceTypeDescShown(getContext()))
            //ni bien abro la ventana, se carga
            lblDialogDetalleMessageEnvio.setText(new DaoTipoServicio(getContext()).getDescripcionLarga(100));

    }

    private void subCreateDialogOpciones() {
        SDDialogBuilder dialog;
        dialog = new SDDialogBuilder(this, R.layout.dialog_opciones, R.string.mp_dlg_opciones_opciones);
        dialog.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_aceptar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The air-conditioning switch is copied to the bean on every accept, even
                        // when the invoice check keeps the dialog open.
                        if (getChkDlgOpcionesAireAcondi(ActServiceDetail.this).isChecked()) {
                            beanServicioDetalle.setAireAcondicionado(true);
                        } else {
                            beanServicioDetalle.setAireAcondicionado(false);
                        }
                        // Notes are kept trimmed in msgNota1 and msgNota2; the save and the
                        // mandatory-note checks read these fields, not the text boxes.
                        ActServiceDetail.this.msgNota1 = ActServiceDetail.this.edtDlgOpcionesNota1.getText().toString().trim();
                        ActServiceDetail.this.msgNota2 = ActServiceDetail.this.edtDlgOpcionesNota2.getText().toString().trim();
                        // With invoice on, both company name and tax id must be filled before the
                        // dialog closes; with it off the invoice flag is cleared and both boxes
                        // are emptied.
                        if (getChkDlgOpcionesFactura(ActServiceDetail.this).isChecked()) {
                            String razonSocial = ActServiceDetail.this.edtDlgOpcionesRazonSocial.getText().toString();
                            String ruc = ActServiceDetail.this.edtDlgOpcionesRuc.getText().toString();
                            if (!razonSocial.isEmpty() && !ruc.isEmpty()){
                                beanServicioDetalle.setFactura(true);
                                beanServicioDetalle.setRazonSocial(razonSocial);
                                beanServicioDetalle.setRuc(ruc);
                                getDialogOpciones(ActServiceDetail.this).dismiss();
                            }else{
                                SDToast.show(getContext(), getString(pe.com.renlerel.R.string.mp_solicicar_servicio_ruc_no_vacio));
                            }
                        } else {
                            beanServicioDetalle.setFactura(false);
                            ActServiceDetail.this.edtDlgOpcionesRuc.setText("");
                            ActServiceDetail.this.edtDlgOpcionesRazonSocial.setText("");
                            getDialogOpciones(ActServiceDetail.this).dismiss();
                        }
                    }
                });

        dialog.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Cancel only empties the text boxes; msgNota1 and msgNota2 keep their
                        // last accepted values, which subShowDialogOpciones puts back the next
                        // time the dialog opens.
                        ActServiceDetail.this.edtDlgOpcionesNota1.setText("");
                        ActServiceDetail.this.edtDlgOpcionesNota2.setText("");
                        getDialogOpciones(ActServiceDetail.this).dismiss();
                    }
                });

        dialogOpciones = dialog.getAlertDialog();
        chkDlgOpcionesFactura = (SwitchCompat) dialog.findViewById(R.id.dlg_opciones_swt_aire_factura);
        chkDlgOpcionesAireAcondi = (SwitchCompat) dialog.findViewById(R.id.dlg_opciones_swt_aire_acondicionado);
        edtDlgOpcionesRuc = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_ruc);
        edtDlgOpcionesRazonSocial = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_razon_social);

        edtDlgOpcionesNota1 = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_nota_1);
        edtDlgOpcionesNota2 = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_nota_2);

        edtDlgTituloNota1 = (TextView) dialog.findViewById(R.id.dlg_opciones_txv_nota_1);
        edtDlgTituloNota2 = (TextView) dialog.findViewById(R.id.dlg_opciones_txv_nota_2);
        edtDlgOpcionesViewNota2 = dialog.findViewById(R.id.dlg_opciones_view_nota_2);

        lytDlgOpcionesFactura = (LinearLayout) dialog.findViewById(R.id.dlg_opciones_lyt_factura);
        lyMotivoOtro = (LinearLayout) dialog.findViewById(R.id.dlg_dts_nota_edittext);

        rcvNotas= (RecyclerView) dialog.findViewById(R.id.dlg_dts_nota_list);
        rcvNotas.setLayoutManager(new LinearLayoutManager(getActivity()));

        lytDlgOpcionesFactura.setVisibility(View.GONE);
        // The switch shows and enables the invoice fields; the check right after applies the same
        // rule to the switch's starting state.
        chkDlgOpcionesFactura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    ActServiceDetail.this.edtDlgOpcionesRuc.setEnabled(true);
                    ActServiceDetail.this.edtDlgOpcionesRazonSocial.setEnabled(true);
                    ActServiceDetail.this.lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
                } else {
                    ActServiceDetail.this.edtDlgOpcionesRuc.setEnabled(false);
                    ActServiceDetail.this.edtDlgOpcionesRazonSocial.setEnabled(false);
                    ActServiceDetail.this.lytDlgOpcionesFactura.setVisibility(View.GONE);
                }
            }
        });
        if (chkDlgOpcionesFactura.isChecked()) {
            lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
        } else {
            lytDlgOpcionesFactura.setVisibility(View.GONE);
        }

        // The notes list starts hidden and the free-text field shown; onItemSelected changes the
        // free-text field later.
        rcvNotas.setVisibility(View.GONE);
        lyMotivoOtro.setVisibility(View.VISIBLE);

    }//subCreateDialogOpciones

    private void subCreateDialogReservaDetalle() {
        SDDialogBuilder dialog;
        // Summary shown after the reservation price reply. Confirming runs the same phone, payment
        // and date checks as an immediate request; cancelling clears the anticipada flag so a
        // later request is treated as immediate.
        dialog = new SDDialogBuilder(this, R.layout.dialog_reserva_detalle,
                "VERIFIQUE LOS DATOS DE RESERVA");
        dialog.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_reservar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ActServiceDetail.this.subValidarEfectivoYParticular();
                    }
                });
        dialog.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        beanServicioDetalle.setAnticipada(false);
                        getDialogReservaDetalle(ActServiceDetail.this).dismiss();
                    }
                });

        dialogReservaDetalle = dialog.getAlertDialog();

        lytReservaFactura = dialog.findViewById(R.id.drd_lyt_factura);
        lytReservaPromocion = dialog.findViewById(R.id.drd_lyt_promocion);

        txtReservaOrigen = (TextView) dialog.findViewById(R.id.drd_txv_dir_origen);
        txtReservaOrigenTwo = (TextView) dialog.findViewById(R.id.drd_txv_dir_origen_two);
        txtReservaDestino = (TextView) dialog.findViewById(R.id.drd_txv_dir_destino);
        txtReservaDestinoTwo = (TextView) dialog.findViewById(R.id.drd_txv_dir_destino_two);
        txtReservaServicio = (TextView) dialog.findViewById(R.id.drd_txv_servicio);
        txtReservaPAgo = (TextView) dialog.findViewById(R.id.drd_txv_pago);
        txtReservaFecha = (TextView) dialog.findViewById(R.id.drd_txv_fecha);
        txtReservaRazonSocial = (TextView) dialog.findViewById(R.id.drd_txv_razon_social);
        txtReservaRuc = (TextView) dialog.findViewById(R.id.drd_txv_ruc);
        txtReservaPrecioServicio = (TextView) dialog.findViewById(R.id.drd_txv_precio_servicio);
        txtReservaPromocion = (TextView) dialog.findViewById(R.id.drd_txv_promocion);
        txtReservaDescuento = (TextView) dialog.findViewById(R.id.drd_txv_descuento);
        txtReservaPrecioTotal = (TextView) dialog.findViewById(R.id.drd_txv_precio_total);
    }//subCreateDialogReservaDetalle

    private void subCreateDialogReservaNew() {
        dialogReservaNew = new SDDialogBottomSheet(this, R.layout.dialog_reserva,
                getString(pe.com.renlerel.R.string.mp_dlg_reserva_reservar));

        dialogReservaNew.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_reserva_aceptar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            // The minimum is the current date-time plus iiMinutosSumar minutes
                            // through SDDateTime.addMinutes, and isBefore is asked whether that
                            // minimum comes before the chosen date and time.
                            ActServiceDetail.this.fechaReservaMinima =
                                    SDDateTime.addMinutes(SDDateTime.getCurrentDateTime(),
                                            ActServiceDetail.this.iiMinutosSumar);
                            System.out.println("Fecha Hora Actual: " + SDDateTime.getCurrentDateTime());
                            System.out.println("Fecha Hora ReservaMinima: " + ActServiceDetail.this.fechaReservaMinima);
                            System.out.println("Fecha Hora Reserva: " + ActServiceDetail.this.fechaReserva + " "
                                    + ActServiceDetail.this.horaReserva);

                            boolean isAfterMinimum =
                                    SDDateTime.isBefore(ActServiceDetail.this.fechaReservaMinima,
                                            SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                                            ActServiceDetail.this.fechaReserva + " "
                                                    + ActServiceDetail.this.horaReserva,
                                            SDDateTime.FORMAT.DEFAULT_FORMAT_24H);

                            System.out.println("return fecha Before: " + isAfterMinimum);
                            // When it passes, the service becomes a reservation with that date and
                            // the price is requested with PROCESS_SOLICITAR_PRECIO_RESERVA, whose
                            // reply fills and opens the summary dialog.
                            if (isAfterMinimum) {
                                beanServicioDetalle.setAnticipada(true);
                                getDialogReservaNew(ActServiceDetail.this).dismiss();
                                beanServicioDetalle
                                        .setDtfechaServicio(ActServiceDetail.this.fechaReserva + " "
                                                + ActServiceDetail.this.horaReserva);
                                ActServiceDetail.callHttpSolicitarPrecioReserva(ActServiceDetail.this, PROCESS_SOLICITAR_PRECIO_RESERVA);
                            } else {
                                // Otherwise the placeholder in the minimum-time message is
                                // replaced by the minutes, e.g. 30, and the sheet stays open for
                                // another choice.
                                String msg =
                                        getString(pe.com.renlerel.R.string.mp_solicicar_servicio_horas_minimas);
                                msg = msg.replace(
                                        getString(pe.com.renlerel.R.string.mp_solicicar_servicio_valor_remplazar),
                                        String.valueOf(ActServiceDetail.this.iiMinutosSumar));
                                SDToast.show(getContext(), msg);
                            }
                        } catch (Exception e) {
                            Log.e(getContext().getClass().getSimpleName(),
                                    "ERROR: comparando fechas > " + e.getMessage());
                        }
                    }
                });

        dialogReservaNew.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        beanServicioDetalle.setAnticipada(false);
                        getDialogReservaNew(ActServiceDetail.this).dismiss();
                    }
                });

        drTimePickerNew = (TimePicker) dialogReservaNew.findViewById(R.id.dlg_reserva_n_time_picker);
        drDatePickerNew = (DatePicker) dialogReservaNew.findViewById(R.id.dlg_reserva_n_date_picker);
        Calendar minDate = Calendar.getInstance();
        int yearMinimo = minDate.get(Calendar.YEAR);
        int monthMinimo = minDate.get(Calendar.MONTH);
        int dayMinimo = minDate.get(Calendar.DATE);

        // Reservations are allowed from today up to two days ahead
        drDatePickerNew.setMinDate(minDate.getTimeInMillis() - 1000);
        // Adding 2 days to the same Calendar moves only the upper bound; the lower bound was
        // already taken from its earlier value.
        minDate.add(Calendar.DATE, 2);
        drDatePickerNew.setMaxDate(minDate.getTimeInMillis());

        txvInformacionHoraNew = (TextView) dialogReservaNew.findViewById(
                R.id.dlg_reserva_n_txv_informacion);
        // Every "?" in the layout text becomes the minimum minutes, so the hint matches the check
        // above; iiMinutosSumar has to be loaded first, which subSetControles does before building
        // this sheet.
        txvInformacionHoraNew.setText(
                txvInformacionHoraNew.getText().toString().replace("?", String.valueOf(iiMinutosSumar)));

        subSetValueDialogReserva();
    }

    private void subCreateDialogTerminosCondiciones() {
        SDDialogBuilder dialog;
        dialog = new SDDialogBuilder(this, R.layout.dialog_terminos_condiciones,
                pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_title);

        dialog.setPositiveButton(
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ActServiceDetail.this.dialogTerminosCondiciones.dismiss();
                    }
                });

        dialogTerminosCondiciones = dialog.getAlertDialog();
        txvTerminosCondicionesInfo =
                (TextView) dialog.findViewById(R.id.dlg_terminos_condiciones_info);

        String terminosSup =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_sup);
        String terminos1 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_1);
        String terminos2 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_2);
        String terminos3 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_3);
        String terminos4 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_4);
        String terminos5 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_5);

        // Heading and five terms are joined with a space and a newline between each.
        txvTerminosCondicionesInfo.setText(
                terminosSup + " \n" + terminos1 + " \n" + terminos2 + " \n" + terminos3 + " \n" +
                        terminos4 + " \n" + terminos5);
    }//subCreateDialogTerminosCondiciones

    private void subCreateDialogTipoPago() {
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this));
        lvTipoPagoR.setHasFixedSize(true);
        // This second layout manager replaces the one set two lines above; both lists end up
        // vertical.
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        lvTipoServicioR.setLayoutManager(new LinearLayoutManager(this));
        lvTipoServicioR.setHasFixedSize(true);
        lvTipoServicioR.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Loading the lists also applies the stored or first payment and service types to the
        // labels and to the bean.
        subCargarListaTipoPago();
        subCargarListaTipoServicio();
    }

    private void subFavoritoRuta() {
        // Reads the favourite stored under key_beanFavorito; a missing or empty value ends here.
        String beanFavoritoStringJson =
                SDPreference.getMultiProcessString(this, "key_beanFavorito");

        // "".equals(null) is false, so a null value still reaches the second test and returns.
        if ("".equals(beanFavoritoStringJson) || beanFavoritoStringJson == null) {
            return;
        }

        int idCliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();
        BeanFavorito favorito =
                BeanMapper.fromJson(beanFavoritoStringJson, BeanFavorito.class);
        DaoMaestros favoritosDAO = new DaoMaestros(this);

        // Continues only for a new destination on a valid route, as decided by DaoMaestros.
        if (!favoritosDAO.isFavoritoDestinoNuevo(favorito) || !favoritosDAO.isFavoritoRutaValido(favorito)) {
            return;
        }

        // The destination of the favourite becomes the origin of the new one
        favorito.setIdCliente(idCliente);
        favorito.setNombreOrigen(favorito.getNombreDestino());
        favorito.setDescripcionOrigen(favorito.getDescripcionDestino());
        favorito.setLatitudOrigen(favorito.getLatitudDestino());
        favorito.setLongitudOrigen(favorito.getLongitudDestino());
        favorito.setNombreDestino("");
        favorito.setDescripcionDestino("");
        favorito.setLatitudDestino(0.0);
        favorito.setLongitudDestino(0.0);
        favoritosDAO.insertFavorito(favorito);
    }

    private void subGoDetailOrigin() {
        // Service and fare travel as JSON; an OK result comes back as REQUEST_DETAIL_ORIGIN and
        // sends the request through solicitarServicio.
        final Intent intent = new Intent(this, ActServiceDetailOrigin.class);
        final String beanService = BeanMapper.toJson(beanServicioDetalle);
        final String beanTarifa = BeanMapper.toJson(bTarifa);

        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", beanService);
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", beanTarifa);
        startActivityForResult(intent, REQUEST_DETAIL_ORIGIN);
    }

    private void subGoToCamposDinamicos() {
        // An OK result resumes at subCompararFechasYGuardaServicio.
        final Intent intent = new Intent(this, ActCamposDinamicos.class);
        intent.putExtra("CamposDinamicos", "guardarServicio");
        startActivityForResult(intent, REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS);
    }


    private void subGoToSearchConductor_ex1() {
        try {
            String conductores = ioBeanGeneric.getValues().get("conductoresnotificados");
            // No notified drivers means there is nothing to wait for, so the retry sheet is shown
            // instead of the search layout.
            if (conductores == null || conductores.equalsIgnoreCase("")) {
                subVolverConsultarBuscarConductor();
            } else {
                // Service id, reply and service bean are stored in multi-process preferences with
                // status buscando; the cancel request later reads key_beanGeneric from there.
                idServicio = ioBeanGeneric.getValues().get("idservicio");
                SDPreference.putMultiProcessString(getContext(), "prefkey_IdServicio", idServicio);
                String dato = BeanMapper.toJson(ioBeanGeneric);
                Log.e("json-actservicedetail", dato);
                dato = BeanMapper.toJson(beanServicioDetalle);
                SDPreference.putMultiProcessString(ActServiceDetail.this, "key_beanGeneric", BeanMapper.toJson(ioBeanGeneric));
                SDPreference.putMultiProcessString(ActServiceDetail.this, "key_beanServicioEnCurso", dato);
                SDPreference.putMultiProcessString(ActServiceDetail.this, "key_status", "buscando");

                // This intent is never started; it only carries the extras that
                // initActSearchDriver reads as if they were a saved state: keyTipoServicio,
                // keyDireccionOrigen and keyIdTipoServicio.
                Intent intent = new Intent();
                intent.putExtra("keyIdTipoServicio", beanServicioDetalle.getTipoServicio());
                intent.putExtra("keyTipoServicio", getTipoServicio(beanServicioDetalle.getTipoServicio()).getDescripcion());
                intent.putExtra("keyDireccionOrigen", beanServicioDetalle.getDirOrigen());

                // The view switches to the search layout before the receiver is registered and
                // listening starts.
                subConfigViewSearchDriver(2);
                initActSearchDriver(intent.getExtras());
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ " + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    private void subGoToServicioCurso() {
        // Unregisters the receiver and clears the search status before opening the in-progress
        // screen class that ApplicationClass provides, then closes this screen.
        onFinishRegisterReceiver();
        SDPreference.putMultiProcessString(ActServiceDetail.this, "key_status", "");
        Intent intentEnCurso = new Intent(this, ApplicationClass.getInstance2().getProgressActivityClass());
        startActivity(intentEnCurso);
        Log.e("TAGSAT", "subGoToServicioCurso");
        finish();
    }

    /**
     * Any state other than 2, 4, 6 or 14 leaves the screen as it is.
     */
    private void subGotoActiviyCorrespondiente() {
        // 2, 4 and 6 continue the service in progress; 14 goes to the rating check
        switch (ioBeanServicioEnCurso.getFlagEstado()) {
            case 4:
            case 2:
            case 6:
                subGoToServicioCurso();
                break;
            case 14:
                subValidateRating();
                break;
        }
    }

    private void subHttpAnularServicio_ex1() {
        try {
            // Needs the reply saved as key_beanGeneric by subGoToSearchConductor_ex1; without it
            // only a toast appears and no request is sent.
            String header = SDPreference.getMultiProcessString(ActServiceDetail.this, "key_beanGeneric");
            if (header != null && !header.isEmpty()) {
                BeanGeneric beanGeneric = BeanMapper.fromJson(header, BeanGeneric.class);
                // A missing or non-numeric idservicio throws here and is only logged, so no cancel
                // request leaves.
                int idServicioUsed = Integer.parseInt(beanGeneric.getValues().get("idservicio"));

                BeanEstadoServicio anularServicio = new BeanEstadoServicio();
                anularServicio.setIdServicio(idServicioUsed);
                anularServicio.setEstado(10);
                anularServicio.setMotivoCancelacion("");
                anularServicio.setIdMotivoCancelacion(0);
                // The driver is notified and the client is not; the reply, success or error of any
                // kind, ends in subTerminarServicio.
                anularServicio.setNotificarConductor(true);
                anularServicio.setNotificarCliente(false);

                String json = BeanMapper.toJson(anularServicio);
                new WSServiciosCliente(ActServiceDetail.this, PROCESS_ANULAR_SERVICIO).anularServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

            } else {
                SDToast.show(ActServiceDetail.this, getString(pe.com.renlerel.R.string.mp_act_search_conductor_no_datos));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + e.getMessage());
        }
    }

    private void subHttpGuardarServicio_Ex2() {
        try {
            // Device id comes from OneSignal, client and company ids from the refreshed user.
            beanServicioDetalle.setImei(UtilOneSignal.fnOneSignalID());
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");

            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());

            // Mandatory notes are checked here as well because the immediate request button and
            // the retry sheet reach this method without checking them.
            if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                return;
            }
            if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                return;
            }

            // Only digits and dots are kept from the distance text, e.g. "12.5 km" becomes 12.5;
            // text without digits throws, and the catch below logs it before anything is sent.
            beanServicioDetalle.setKilometraje(Double.parseDouble(bTarifa.getDistancia().replaceAll("[^\\d.]", "")));
            beanServicioDetalle.setCentroCostoCodigo(codigoCentroCosto);
            beanServicioDetalle.setIdCentroCosto(idCentroCosto);
            if (itemBeanTipoPago != null)
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
            else
                beanServicioDetalle.setIdTipoPago(itemsTipoPago.get(0).getIdTipoPago());

            // Reservations use the picked date. Immediate services with payment type 1 start now;
            // other payment types become a reservation at SDDateTime.getDateTimeAfter(15) when
            // bTarifa.isOrigenPeligro() is true, otherwise they start now.
            if (beanServicioDetalle.isAnticipada()) {
                beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
            } else {
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        beanServicioDetalle.setAnticipada(true);
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getDateTimeAfter(15));
                    } else {
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                    }
                }
            }

            // A date of 20 or more characters is cut to the first 19, the length of a
            // day/month/year date plus a space plus HH:mm:ss (10 + 1 + 8).
            if (beanServicioDetalle.getDtfechaServicio().length() >= 20) {
                String fecha = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(fecha);
            }
            beanServicioDetalle.setObservacion(getObservacion());

            // The number without parentheses is only logged; the phone actually sent drops spaces
            // and keeps any parentheses.
            String datoXdefault = ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ", "");
            Log.v("TELEFONO_POR_DEFAULT", "" + datoXdefault);

            String[] parenthesis = {"(", ")"};
            Log.v("CONVERTER_TELEFONO_SIN_PARENTESIS", "" + datoXdefault.replace(parenthesis[0], "").replace(parenthesis[1], ""));

            beanServicioDetalle.setTelefono(ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ", ""));

            Log.v("XXXcelular", "" + ApplicationClass.getInstance2().refreshUsuario().getCelular());
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance2().refreshUsuario().getPinSeguridad());
            beanServicioDetalle.setDescuento(bTarifa.getDescuento());

            beanServicioDetalle.setDistanciaMetros(bTarifa.getDistanciaMetros());

            // The offered total starts equal to the service total.
            beanServicioDetalle.setTotalOfertado(beanServicioDetalle.getTotalServicio());

            // Payment and service types are kept as text in multi-process preferences.
            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_PAGO", String.valueOf(beanServicioDetalle.getIdTipoPago()));
            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", String.valueOf(beanServicioDetalle.getTipoServicio()));
            String symmetricKey = CryptoUtil.generateSymmetricKey();
            String cypher = CryptoUtil.encrypt(beanServicioDetalle.getIdToken(), symmetricKey);
            SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_CARD", cypher);
            SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_KEY", symmetricKey);

            // the serialized bean holds the security pin and card token, so it is not logged
            Log.e(TAG, "beanServicioDetalle preparado");

            // Clients that need an origin detail go to that screen first; its OK result calls
            // solicitarServicio, so the request is sent either way once confirmed.
            if (Client.requiresDetailOrigin(context))
                subGoDetailOrigin();
            else {
                Log.v("XXXsolicitarServicio_Ex2", "");
                solicitarServicio();
                Log.e("Luis_sebas", "subHttpGuardarServicio_Ex2: " + primeacarga);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + e.getMessage());
        }
    }

    /**
     * Same preparation as subHttpGuardarServicio_Ex2, without storing the payment-type preference
     * and without the card token steps.
     */
    private void subHttpGuardarServicio_Ex2_Reserva() {

        try {
            beanServicioDetalle.setImei(UtilOneSignal.fnOneSignalID());
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");

            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());

            if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                return;
            }
            if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                return;
            }


            beanServicioDetalle.setKilometraje(Double.parseDouble(bTarifa.getDistancia().replaceAll("[^\\d.]", "")));
            beanServicioDetalle.setCentroCostoCodigo(codigoCentroCosto);
            beanServicioDetalle.setIdCentroCosto(idCentroCosto);
            if (itemBeanTipoPago != null)
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
            else
                beanServicioDetalle.setIdTipoPago(itemsTipoPago.get(0).getIdTipoPago());

            if (beanServicioDetalle.isAnticipada()) {
                beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
            } else {
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        beanServicioDetalle.setAnticipada(true);
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getDateTimeAfter(15));
                    } else {
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                    }
                }
            }
            if (beanServicioDetalle.getDtfechaServicio().length() >= 20) {
                String fecha = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(fecha);
            }
            beanServicioDetalle.setObservacion(getObservacion());

            beanServicioDetalle.setTelefono(ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ", ""));
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance2().refreshUsuario().getPinSeguridad());
            beanServicioDetalle.setDescuento(bTarifa.getDescuento());
            beanServicioDetalle.setDistanciaMetros(bTarifa.getDistanciaMetros());
            beanServicioDetalle.setTotalOfertado(beanServicioDetalle.getTotalServicio());
            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", String.valueOf(beanServicioDetalle.getTipoServicio()));


            // the serialized bean holds the security pin, so it is not logged
            Log.e(TAG, "beanServicioDetalle preparado");

            if (Client.requiresDetailOrigin(context))
                subGoDetailOrigin();
            else
                solicitarServicio();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + e.getMessage());
        }
    }

    private void subHttpSolicitarPrecio(int servicesToUseId) {
        // Refuses to price when the origin address is empty or either coordinate is exactly 0.0,
        // e.g. a point at latitude 0.0, and shows the empty-origin alert instead.
        if ((!beanServicioDetalle.getMOrigen().getDireccion().isEmpty()) && (beanServicioDetalle.getMOrigen().getLatitud() != 0.0 && beanServicioDetalle.getMOrigen().getLongitud() != 0.0)) {
            try {
                DaoTipoServicio dao = new DaoTipoServicio(this);
                dao.getAllTipoServicios();
                int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
                int idEmpresa = ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa();
                beanServicioDetalle.setIdCliente(idCliente);
                beanServicioDetalle.setIdEmpresa(idEmpresa);
                beanServicioDetalle.setIdPromoActivacion(idPromoActivacion);
                beanServicioDetalle.setIdPromocion(idPromo);
                // setDirecciones runs just before serializing so the flat address fields follow
                // the chosen points; the reply returns to subAccDesMensaje under servicesToUseId,
                // which picks refresh, repaint or reservation handling.
                setDirecciones();
                String json = BeanMapper.toJson(beanServicioDetalle);
                Log.i("Solicitar Precio", "JSON preparado");
                new WSServiciosCliente(this, servicesToUseId).solicitarPrecio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            }
        } else {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.msg_lugar_origen_no_vacio));
        }
    }

    private void subHttpSolicitarPrecioReserva(int servicesToUseId) {
        // Same request as subHttpSolicitarPrecio; the caller's process id makes the reply fill the
        // reservation summary.
        if ((!beanServicioDetalle.getMOrigen().getDireccion().isEmpty()) && (beanServicioDetalle.getMOrigen().getLatitud() != 0.0 && beanServicioDetalle.getMOrigen().getLongitud() != 0.0)) {
            try {
                int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
                int idEmpresa = ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa();
                beanServicioDetalle.setIdCliente(idCliente);
                beanServicioDetalle.setIdEmpresa(idEmpresa);
                beanServicioDetalle.setIdPromoActivacion(idPromoActivacion);
                beanServicioDetalle.setIdPromocion(idPromo);
                setDirecciones();
                String json = BeanMapper.toJson(beanServicioDetalle);
                Log.i("Solicitar Precio", "JSON preparado");
                new WSServiciosCliente(this, servicesToUseId).solicitarPrecio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            }
        } else {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.msg_lugar_origen_no_vacio));
        }
    }

    private void subHttpVerificarEstadoServicio() {
        try {
            // Needs ioBeanServicioEnCurso; the reply goes to subValidarRespBeanVerifServ, and a
            // silent error offers a retry through subVolverAConsultar.
            BeanVerificarTerminoServicio bterminoservicio = new BeanVerificarTerminoServicio();
            bterminoservicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            bterminoservicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());
            String json = BeanMapper.toJson(bterminoservicio);
            new WSServiciosCliente(ActServiceDetail.this, PROCESS_VALIDAR_ESTADO_SERVICIO).verificarEstadoServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }


    private void subLytDirectionsSearch(String initValues, Enums.ProcesoSolicitarServicio typeSearch) {
        // Origin searches start from the current origin point and destination searches from point
        // 1 of the service; other search types get no starting point. The result returns under
        // REQUEST_CODE_PLACES.
        Intent intent = new Intent(ActServiceDetail.this, ActSearchPlace.class);
        intent.putExtra("valueAddress", initValues);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", typeSearch);

        switch (typeSearch) {
            case UBICAR_ORIGEN:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getPunto(1)));
                break;
        }
        startActivityForResult(intent, REQUEST_CODE_PLACES);
    }

    private void subMapsDestino() {
        // Animates to the destination at zoom 17 and locks all gestures;
        // subConfigViewSearchDriver(3) unlocks them again.
        LatLng DESTINO = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(DESTINO)
                .zoom(17)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
    }

    private void subMapsOrigen() {
        // Animates to the origin at zoom 17 and locks all gestures, as the search layout and the
        // camera cycle expect.
        LatLng ORIGEN = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(ORIGEN)
                .zoom(17)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
    }

    private Bitmap subMarker(int img) {
        // Builds the search-view marker bitmap; subSetControlesActSearchDriver uses its height as
        // the bottom margin of imgMarker.
        LayoutInflater inflater =
                (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(com.belrofen.taxi.R.layout.custom_marker_from_xml, null);
        ImageView markerImageView = (ImageView) customMarkerView.findViewById(com.belrofen.taxi.R.id.cmf_imv_icon);
        markerImageView.setImageResource(img);
        return UtilMap.getBitmapFromView(this, customMarkerView);
    }

    private void subResultActivityOkOrigin()
    {
        subLytDirectionsSearch(beanServicioDetalle.getMOrigen().getDireccion(), Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
    }

    private void subResultActivityOkDestiny()
    {
        subLytDirectionsSearch(beanServicioDetalle.getMDestino().getDireccion(), Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
    }

    private void subPrintRouteAndZoom(boolean isPrintOverviewPolyline)
    {
        try {
            Log.e("MAPS GOOGLE", "=====================EVENT CALL subPrintRouteAndZoom ==============");
            Log.i(getClass().getSimpleName(), "subPrintRouteAndZoom.bTarifa[" + BeanMapper.toJson(bTarifa) + "]");
            // clear() removes every marker and line, so all markers are added again on each call
            // and markerOrigen and markerDestino are replaced.
            mMap.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // The area to fit is the full screen width and the screen height minus the bottom
            // margin dimension, with 72 dp of padding.
            int padding = Util.dpToPx(this, 72);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightMap = metrics.heightPixels - (int) getResources().getDimension(R.dimen.map_margin_detail_bottom);
            int widthMap = metrics.widthPixels;
            LatLng latLngOrigen = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            LatLng latLngDestino = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());

            int countPuntos = beanServicioDetalle.getLstPuntos().size();

            // intermediate stops, without the first (origin) and last (destination) points
            if (countPuntos > 2) {
                // Only the stops between the ends get plain markers, e.g. with 4 points indexes 1
                // and 2.
                for (int ii = 1; ii < countPuntos - 1; ii++) {
                    BeanPunto puntoParada = beanServicioDetalle.getLstPuntos().get(ii);
                    LatLng latLng = new LatLng(puntoParada.getLatitud(), puntoParada.getLongitud());
                    subAddMarkerCustom(latLng);
                }
            }

            markerDestino = subAddMarkerCustom(latLngDestino, R.drawable.vector_ic_destino, false);
            markerOrigen = subAddMarkerCustom(latLngOrigen, R.drawable.vector_ic_origen, true);

            // Without an encoded route only the two ends are fitted; with one, SDUtilMap.drawRoute
            // draws the line and places the camera.
            if (bTarifa.getOverviewPolyline() == null) {
                builder.include(latLngOrigen);
                builder.include(latLngDestino);
                LatLngBounds latLngBounds = builder.build();

                // Latitudes and longitudes are compared. When both match, the camera centres on the
                // origin at zoom 17 instead of fitting a bounds box.
                if (beanServicioDetalle.getOrigenLatitud() == beanServicioDetalle.getDestinoLatitud()
                        && beanServicioDetalle.getOrigenLongitud() == beanServicioDetalle.getDestinoLongitud()) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngOrigen, 17.0F);
                    mMap.moveCamera(cameraUpdate);
                } else {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, widthMap, heightMap, padding);
                    mMap.moveCamera(cameraUpdate);
                }
            } else {
                // Any earlier route line is removed before the next one is drawn.
                if (polylineRoute != null) {
                    polylineRoute.remove();
                }

                SDUtilMap.drawRoute(mMap, polylineRoute, latLngOrigen, latLngDestino, bTarifa.getOverviewPolyline(), isPrintOverviewPolyline, widthMap, heightMap, padding, getColorRoute());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception[" + e.getMessage() + "]");
        }
    }

    private void subResponseCalcularTarifa(BeanTarifa tarifa, boolean isPrintRoute)
    {
        // A null fare shows the could-not-price toast and keeps the previous fare untouched.
        if (tarifa != null) {
            Log.d("BeanTarifa", BeanMapper.toJson(tarifa));
            // service types 5 and 70 carry no total
            if (beanServicioDetalle.getTipoServicio() != 5 && beanServicioDetalle.getTipoServicio() != 70) {
                beanServicioDetalle.setTotalServicio(tarifa.getMontoSinDescuento());
            } else {
                beanServicioDetalle.setTotalServicio(0.0);
            }
            // The old fare is replaced before the screen reads it, so subMotrarData, the banner
            // and the cost centre check all see the new values.
            bTarifa = tarifa;
            subMotrarData();
            subValidateMensaje();
            subValidateCentroCosto();
            // Route and camera are redrawn only for the repaint process, that is after a new
            // origin or destination was chosen.
            if (isPrintRoute) {
                posicionOrigen();
                subPrintRouteAndZoom(true);
            }
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    private void subResponseCalcularTarifaReserva(BeanTarifa tarifa, boolean isPrintRoute)
    {
        // Reservation variant: it does not call subMotrarData, so the main screen keeps the
        // previous amount while the summary dialog shows the new total.
        if (tarifa != null) {
            Log.d("BeanTarifa", BeanMapper.toJson(tarifa));
            // service types 5 and 70 carry no total
            if (beanServicioDetalle.getTipoServicio() != 5 && beanServicioDetalle.getTipoServicio() != 70) {
                beanServicioDetalle.setTotalServicio(tarifa.getMontoSinDescuento());
            } else {
                beanServicioDetalle.setTotalServicio(0.0);
            }
            bTarifa = tarifa;
            subValidateMensaje();
            subValidateCentroCosto();
            if (isPrintRoute) {
                posicionOrigen();
                subPrintRouteAndZoom(true);
            }
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    private void subMotrarData()
    {
        String money = getResources().getString(pe.com.renlerel.R.string.ms_money);
        txvMonto.setText(String.format("%s %s", money, Utilitario.formatDecimal(bTarifa.getMonto(), 2)));
        txvDistancia.setText(bTarifa.getDistancia());
        // The undiscounted amount is shown struck through when a promotion id is set or the fare
        // carries a discount; the promotion label is written only when beanPromocion is present.
        if (idPromoActivacion != 0 || idPromo != 0 || bTarifa.getDescuento() > 0) {
            viewMontoSinDescuento.setVisibility(View.VISIBLE);
            txvMontoSinDescuento.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txvMontoSinDescuento.setText(String.format("%s %s", money,
                    Utilitario.formatDecimal(bTarifa.getMontoSinDescuento(), 2)));
            if (beanPromocion != null){
                if (beanPromocion.getI057_ModalidadPromocion() == 1){

                    txvPromocionDescuento.setText(String.format("-%s %s", money,
                            Utilitario.formatDecimal(beanPromocion.getValorPromocion(),2)));
                    Log.v("Valor2","Descuentoooo2");

                }
                else {

                    txvPromocionDescuento.setText(Utilitario.formatDecimal(beanPromocion.getValorPromocion(),0).concat("%"));
                    Log.v("Else Valor2","Descuentoooo");
                }

            }

        } else {
            viewMontoSinDescuento.setVisibility(View.GONE);
        }

        // Origin appears both in the search layout and in the detail rows, trimmed of surrounding
        // spaces.
        txvDirOrigenSearch.setText(beanServicioDetalle.getDirOrigen().trim());

        txvDirOrigen.setText(beanServicioDetalle.getDirOrigen().trim());
        txvDirDestino.setText(beanServicioDetalle.getDirDestino().trim());

        txvDirOrigenTwo.setText(xtraDirOrigen);
        txvDirDestinoTwo.setText(xtraDirDestino);

    }

    private boolean subObtenerExtras()
    {
        // Returns true only when the service bean parses to a non-null value from the launch
        // extras.
        boolean oReturn = false;
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String jsonBeanServicioDetalle = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            String jsonBeanTarifa = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA");


            beanServicioDetalle = BeanMapper.fromJson(jsonBeanServicioDetalle, BeanServicioDet.class);
            bTarifa = BeanMapper.fromJson(jsonBeanTarifa, BeanTarifa.class);

            try {
                String jsonVueloDet = "";
                // A missing flight extra is parsed as an empty string; any failure is only printed
                // and leaves beanVueloDet as it was.
                jsonVueloDet = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT") == null ? "" : bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT");
                beanVueloDet = BeanMapper.fromJson(jsonVueloDet, BeanVueloDet.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            imvTipoServicio.setImageResource(TipoServicios.getSatelitalIcon(beanServicioDetalle.getTipoServicio()));
            if (beanServicioDetalle != null) {
                if (beanServicioDetalle.isAeropuerto()) {
                    txvTipoPedido.setText(getString(pe.com.renlerel.R.string.str_asd_servicio_inmediato_reserva));
                }

                oReturn = true;
            }

            // When the launcher passes KEY_EXTRA_DETAIL_SERVICE_PEDIR, the request goes out right
            // away through solicitarServicio.
            if (bundle.getString("KEY_EXTRA_DETAIL_SERVICE_PEDIR") != null) {
                solicitarServicio();
            }
        }

        return oReturn;
    }

    /***************************************************************************************
     * MÉTODOS PRIVADOS
     ***************************************************************************************/

    private void subObtenerMinutosMinimosReserva()
    {
        // Minimum minutes between now and a reservation, read from the parameters; the reservation
        // sheet, its hint and the default time all use it.
        iiMinutosSumar = Parameters.getReservationMinInterval(context);
    }

    private void subObtenerPreferenceConfig()
    {
        try {
            // Each button follows its own parameter: both on show both, only one on shows that
            // one.
            boolean isServicio = new DaoMaestros(getContext()).isParameterEnabled("CONFIG_SERVICIO");
            boolean isReserva = new DaoMaestros(getContext()).isParameterEnabled("CONFIG_RESERVA");
            boolean sinConfig = !(isServicio || isReserva);

            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isServicio[" + isServicio + "]");
            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isReserva[" + isReserva + "]");

            if (isServicio)
                btnPedirTaxi.setVisibility(View.VISIBLE);
            else btnPedirTaxi.setVisibility(View.GONE);

            if (isReserva)
                btnReservarTaxi.setVisibility(View.VISIBLE);
            else btnReservarTaxi.setVisibility(View.GONE);

            // With neither parameter enabled, only the reservation button remains visible.
            if (sinConfig) {
                btnReservarTaxi.setVisibility(View.VISIBLE);
                btnPedirTaxi.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subObtenerPreferenceConfig>" + ex.getMessage());
        }
    }

    private void subResultActivityOk()
    {
        try {
            // Feeds onActivityResult a result with NO_RESPONSE under request code 5, which brings
            // back the detail layout and offers a retry, then unregisters the receiver.
            Intent threeActivity = new Intent();
            String searchCode = "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE";
            threeActivity.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", searchCode);
            onActivityResult(5, Activity.RESULT_OK, threeActivity);
            onFinishRegisterReceiver();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + ex.getMessage());
        }
    }

    /*
     * LAYOUT SEARCH
     */
    private void subSetControlesActSearchDriver(Bundle savedInstanceState)
    {
        //Set progress and color
        pulsator.setColor(getColorService());
        // The pulsator starts in the service colour, and the hang-up button asks for confirmation
        // before cancelling.
        pulsator.start();
        btnColgar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                subConfirmAnular();
            }
        });
        setStatusBarDark(true);

        // Runs the favourite-route step once the search starts.
        subFavoritoRuta();

        // The bottom margin equals the icon bitmap's height.
        Bitmap icon = subMarker(R.drawable.vector_ic_marker_origen_1);
        int height = icon.getHeight();
        SDView.setMargins(imgMarker, 0, 0, 0, height);
        imgMarker.setImageBitmap(icon);

        // These keys come from the intent built in subGoToSearchConductor_ex1; keyIdTipoServicio
        // falls back to 0 when absent.
        if (savedInstanceState != null) {
            tipoServicio = savedInstanceState.getString("keyTipoServicio");
            direccionOrigen = savedInstanceState.getString("keyDireccionOrigen");
            String msgBuscando = String.format(getString(pe.com.renlerel.R.string.mp_act_search_conductor_buscando_msg), tipoServicio);
            txvBuscando.setText(msgBuscando);
            txvDireccion.setText(direccionOrigen);

            int idTipoServicio = savedInstanceState.getInt("keyIdTipoServicio", 0);
            imvIcono.setImageResource(TipoServicios.getServicioIcon(idTipoServicio));
        }
    }

    private void subResultActivityPromocion()
    {
        Intent intent = new Intent(this, ActPromociones.class);
        intent.putExtra("ExtraKeyIsServicioDetail", true);
        startActivityForResult(intent, REQUEST_CODE_PROMOTION);
    }

    private void subSetTextIconTipoPago(int idTipoPago, String tipoPago)
    {
        // Needs dialogOpciones and its note views, so subCreateDialogOpciones must run before the
        // payment list loads. Airport services hide the reservation button whatever the payment
        // type.
        if (beanServicioDetalle.isAeropuerto()) {
            btnReservarTaxi.setVisibility(View.GONE);
        } else {
            // Types 1, 6 and 8 show the second note and allow reserving; other types clear and
            // hide the second note and hide the reservation button.
            if (idTipoPago == 1 || idTipoPago == 6 || idTipoPago ==8 ) {
                edtDlgOpcionesViewNota2.setVisibility(View.VISIBLE);
                btnReservarTaxi.setVisibility(View.VISIBLE);
            } else {
                btnReservarTaxi.setVisibility(View.GONE);
                edtDlgOpcionesNota2.setText("");
                edtDlgOpcionesViewNota2.setVisibility(View.GONE);
            }
        }

        fabTipoPago.setImageResource(TipoPago.getPagoIconWithCard(idTipoPago));
        txvTipoPago.setText(tipoPago.toUpperCase());

        // Types 1 and 6 title the options dialog and its row as options; every other type titles
        // them as references.
        if (idTipoPago == 1 || idTipoPago == 6) {

            dialogOpciones.setTitle(R.string.mp_dlg_opciones_opciones);
            txvOpciones.setText(R.string.mp_dlg_opciones_opciones);

        } else {
            dialogOpciones.setTitle(pe.com.renlerel.R.string.mp_dlg_opciones_referencias);
            txvOpciones.setText(pe.com.renlerel.R.string.mp_dlg_ti_opciones_referencias);
        }

    }

    private void subSetTextIconTipoServicio(int idTipoServicio, String valor)
    {
        fabTipoServicio.setImageResource(TipoServicios.getMovilIcon(idTipoServicio));
        txvTipoServicio.setText(valor.toUpperCase());
    }

    private void subSetValueDialogReserva()
    {
        // Defaults the reservation to the result of
        // SDDateTime.getDateTimeAfterMinutes(iiMinutosSumar); fechaReserva takes the part before
        // the first space.
        fechaReservaMinima = SDDateTime.getDateTimeAfterMinutes(iiMinutosSumar);
        fechaReserva = fechaReservaMinima.split(" ")[0];
        horaReserva = SDDateTime.format(SDDateTime.getDateAfterMinutes(iiMinutosSumar), SDDateTime.FORMAT.HOUR_24K);
        // keep hours and minutes, seconds set to 59
        horaReserva = horaReserva.substring(0, 6) + "59";
        subSetValueDatePicker();
        subSetValueTimePicker();
    }

    private void subSetValueDatePicker()
    {
        int year;
        int month;
        int day;
        String value = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[0];
        // An empty date, or a first part longer than 10 characters, falls back to today; otherwise
        // the text is read as day/month/year and the month is lowered by 1 because DatePicker
        // months start at 0.
        if (value.isEmpty() || value.length() > 10) {
            Calendar cal = Calendar.getInstance();
            day = cal.get(Calendar.DAY_OF_MONTH);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
        } else {
            String[] values = value.split("/");
            day = Integer.parseInt(values[0]);
            month = Integer.parseInt(values[1]) - 1;
            year = Integer.parseInt(values[2]);
        }
        drDatePickerNew.init(year, month, day, new DatePicker.OnDateChangedListener()
        {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // Zero padding keeps day/month/year two digits wide, e.g. day 7 and monthOfYear 2
                // give 07/03 followed by the year. fechaReserva only changes when the user moves
                // the picker.
                String iiDay = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                int iMonth = monthOfYear + 1;
                String iiMonth = iMonth < 10 ? "0" + String.valueOf(iMonth) : String.valueOf(iMonth);
                fechaReserva = iiDay + "/" + iiMonth + "/" + year;
                Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
            }
        });
    }


    private void subSetValueTimePicker() {

        String dtFecha = "";
        /*Obteniendo fecha*/
        if (!beanServicioDetalle.getDtfechaServicio().trim().isEmpty()) {
            // The time is the part after the first space of the service date.
            String[] arrayFechaHora = beanServicioDetalle.getDtfechaServicio().trim().split(" ");
            dtFecha = arrayFechaHora[1];
        }

        Calendar calendar = Calendar.getInstance();

        int hour = 0;
        int minute = 0;

        // Without a stored time the picker starts at now plus iiMinutosSumar minutes; otherwise at
        // the stored hour and minute.
        if (dtFecha.isEmpty()) {
            calendar.setTime(SDDateTime.getCurrentDate());
            calendar.add(Calendar.MINUTE, iiMinutosSumar);

            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else {
            String[] arrayFechaHora = dtFecha.split(":");
            hour = Integer.parseInt(arrayFechaHora[0]);
            minute = Integer.parseInt(arrayFechaHora[1]);
        }

        drTimePickerNew.setCurrentHour(hour);
        drTimePickerNew.setCurrentMinute(minute);
        drTimePickerNew.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // The stored time always ends in :59 seconds, e.g. hour 9 and minute 5 give
                // 09:05:59.
                String hora = hourOfDay < 10 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
                String minuto = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);

                ActServiceDetail.this.horaReserva = hora + ":" + minuto + ":59";
            }
        });
    }


    private void subShowDialogCentroCosto() {
        // Marks the current cost centre in the list before the sheet opens.
        setSelectedCentroCosto();
        dialogCentroCosto.show();
    }

    private void subShowDialogOpciones() {
        // The boxes are refilled from the last accepted notes, so text dropped by cancel does not
        // come back.
        edtDlgOpcionesNota1.setText(msgNota1);
        edtDlgOpcionesNota2.setText(msgNota2);
        dialogOpciones.show();
    }

    private void subShowDialogReservaNew() {
        dialogReservaNew.show();
    }

    private void subShowDialogTipoPago(boolean flag) {
        // One panel hosts both lists: true shows payment types, false service types. Back, a
        // selection or subValidateClientPayVisa hides it again.
        View view = dialogTipoPago;
        if (flag) {
            dlg_view_tipopago.setVisibility(View.VISIBLE);
            dlg_view_tiposervicio.setVisibility(View.GONE);
        } else {
            dlg_view_tipopago.setVisibility(View.GONE);
            dlg_view_tiposervicio.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Landing)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(dialogTipoPago);
    }

    private void subTerminarServicio() {
        // Called after any cancel reply: clears ServicioCurso, stops both listener services with
        // errors ignored, routes the cancelled result that finishes the screen, and clears
        // OneSignal notifications.
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");

        try {
            stopService(new Intent(this, SrvListenerV2.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            stopService(new Intent(this, SrvListenerOfertas.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        subGoToSolicitaServicio();

        OneSignal.clearOneSignalNotifications();
    }

    private void subValidateMensaje() {

        // The old snackbar is dismissed and a new one built each time, so only one is on screen.
        if (sdTopSnackBar != null) {
            sdTopSnackBar.dismiss();
        }

        sdTopSnackBar = SDTopSnackBar.make(findViewById(com.belrofen.taxi.R.id.det_serv_lyt_coordinate), context, com.belrofen.taxi.R.layout.view_mensaje_detalle, 20000, 0);
        sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.this.sdTopSnackBar.dismiss();
            }
        });

        View vmd_view_courier = sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_view_courier);
        // The vmd_view_courier section is kept only for service type 13.
        if (beanServicioDetalle.getTipoServicio() != 13) {
            vmd_view_courier.setVisibility(View.GONE);
        }

        View vmd_view_mensaje = sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_view_mensaje);
        String mensaje = SDString.toSafeString(bTarifa.getBanner());
        if (mensaje.isEmpty()) {
            vmd_view_mensaje.setVisibility(View.GONE);
        } else {
            TextView vmd_edt_mensaje = (TextView) sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_edt_mensaje);
            vmd_edt_mensaje.setText(bTarifa.getBanner());
        }

        // The snackbar shows only when at least one section is still visible.
        boolean showSnackBar = vmd_view_courier.getVisibility() == View.VISIBLE || vmd_view_mensaje.getVisibility() == View.VISIBLE;

        if (showSnackBar) {
            sdTopSnackBar.show();
        }
    }

     private void subValidateCentroCosto() {
        // Loads every cost centre. The choice row is offered only with a non-empty list and
        // payment type 1; otherwise the user's own cost centre is restored, replacing any earlier
        // choice.
        lstCentroCosto = new DaoMaestros(context).getListCentroCosto("");

        boolean isValid = !lstCentroCosto.isEmpty() && (beanServicioDetalle.getIdTipoPago() == 1);
        if (isValid) {
            adapterCentroCosto = new AdapterCentroCosto(lstCentroCosto, this);
            setSelectedCentroCosto();
            dccRcvCentroCosto.setAdapter(adapterCentroCosto);

            lytCentroCosto.setVisibility(View.VISIBLE);
        } else {
            lytCentroCosto.setVisibility(View.GONE);

            idCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
            codigoCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();
        }
    }

    private void subValidarEstadoServicio() {
        // Returns at once when no service in progress is stored; otherwise it parses the stored
        // JSON and asks the server for its state.
        String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");

        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);

        if (jsonServicio.isEmpty()) return;
        ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);

        subHttpVerificarEstadoServicio();
    }

    private void subValidarSiEsVisa() {
        // Type 7 opens the payment method screen and returns; the pricing happens after its
        // result. Every other type drops the promotion, with 5, 9 and 1 also hiding the promotion
        // row and the rest showing it, and then the trip is re-priced.
        if (beanServicioDetalle.getIdTipoPago() == 7) {
            goToMetodoPago();
            return;
        } else if (beanServicioDetalle.getIdTipoPago() == 5 || beanServicioDetalle.getIdTipoPago() == 9 || beanServicioDetalle.getIdTipoPago() == 1) {
            beanPromocion = null;
            idPromoActivacion = 0;
            idPromo = 0;
            lytDetallePromocion.setVisibility(View.GONE);
        } else {
            beanPromocion = null;
            idPromoActivacion = 0;
            idPromo = 0;
            lytDetallePromocion.setVisibility(View.VISIBLE);
        }

        subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO);
    }

    private void subValidarReservaConfig() {
        // Resets the picker defaults before the sheet opens, so each opening starts from the
        // current minimum.
        subSetValueDialogReserva();
        subShowDialogReservaNew();
    }

    private void subVolverAConsultar() {
        // Offers a retry of the state check after a silent error.
        SDDialog.showAlertWithListener(context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.callHttpVerificarEstadoServicio(ActServiceDetail.this);
            }
        });
    }

    private void subVolverASolicitarPrecio(long idEvent) {
        // Shows the message of the failed fare reply and retries with PROCESS_SOLICITAR_PRECIO
        // when OK is pressed.
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(idEvent).getTag();
        SDDialog.showAlertWithListener(context, beanTarifa.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.callHttpSolicitarPrecio(ActServiceDetail.this, PROCESS_SOLICITAR_PRECIO);
            }
        });
    }

    private void subVolverASolicitarPrecioReserva(long idEvent) {
        // The retry goes through subHttpSolicitarPrecio but keeps the reservation process id, so
        // its reply is still handled as a reservation price.
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(idEvent).getTag();
        SDDialog.showAlertWithListener(context, beanTarifa.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.callHttpSolicitarPrecio(ActServiceDetail.this, PROCESS_SOLICITAR_PRECIO_RESERVA);
            }
        });
    }

    private void subValidateClientPayVisa() {
        // Hides the type panel with an animation before the payment checks.
        YoYo.with(Techniques.TakingOff)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(dialogTipoPago);

        dialogTipoPago.setVisibility(View.GONE);
        subValidarSiEsVisa();
    }

    private void subValidarEfectivoYParticular() {
        // Checks in order: the user has a phone, a token exists for type 7, corporate clients fill
        // their dynamic fields, then the date and the save. A failing step opens its own screen or
        // dialog and stops the chain.
        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        // An empty phone opens a dialog pointing to the profile editor; nothing is saved.
        if (beanClienteUsuario.getCelular().isEmpty()) {
            Log.v("XXXbeanClienteUsuarioGetCelularIsEmpty", "");
            subCreateDialogCompletePhoneNumber();
            return;
        }
        Log.v("XXXELSEsubValidarEfectivoYParticular", "" + beanClienteUsuario.getCelular());
        if (beanServicioDetalle.getIdTipoPago() == 7) {
            Log.v("XXXTIPO_PAGO_PAYU", "");
            try {
                // Type 7 without a token opens the payment method screen and stops here.
                if (beanServicioDetalle.getIdToken().equals("")) {
                    goToMetodoPago();
                    return;
                }
            } catch (Exception e) {
                goToMetodoPago();
            }
        } else {
            Log.v("XXXELSE_TIPO_PAGO_PAYU", "");
            // Any other payment type sends an empty token.
            beanServicioDetalle.setIdToken("");
        }
        // Corporate clients with dynamic fields go to that screen; its OK result resumes at
        // subCompararFechasYGuardaServicio.
        if (beanClienteUsuario.getTipoCliente().equals("C")) {
            Log.v("XXX_TIPO_CLIENTE_CORPORATIVO", "");
            if (Util.hasCamposDinamicos(this)) {
                subGoToCamposDinamicos();
                return;
            }
        }
        Log.v("XXXsubCompararFechasYGuardaServicio", "");
        subCompararFechasYGuardaServicio();
    }


    private void subValidarTypeService() {
        // The immediate flow is set first so the delivery details dialog continues on the
        // immediate path.
        flujoDeServicioMomento = 1;
        switch (beanServicioDetalle.getTipoServicio()) {
            case 13:
                Log.v("XXXTIPO_SERVICIO_SATELITAL_COURIER", "");
                dialogDetalleEnvio.show();
                break;
            case 100:
                Log.v("XXXTIPO_SERVICIO_MOTO", "");
                // Service 100 needs a real destination; when the destination text equals
                // msg_sin_destino only a toast is shown.
                if (beanServicioDetalle.getDirDestino().equals(getString(com.belrofen.taxi3555555.R.string.msg_sin_destino)))
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.msg_opcion_sin_destino_no_disponible));
                else {
                    subValidarEfectivoYParticular();
                }
                break;
            default: // EFECTIVO O PARTICULAR
                Log.v("XXXTIPO_SERVICIO_subValidarEfectivoYParticular", "");
                subValidarEfectivoYParticular();
        }
    }


    private void subValidarRespBeanVerifServ(long idEvent) {
        BeanVerificarTerminoServicio ioBeanVerificarServicio = (BeanVerificarTerminoServicio) getHttpConexion(idEvent).getTag();
        // Result 1 routes by the state of the service in progress, 2 goes to the rating check, and
        // 3 or any other value drops the stored service.
        switch (ioBeanVerificarServicio.getResultado()) {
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


    private void subValidateRating() {

        // With a rating pending the stored service is dropped; otherwise the rating screen opens
        // with CLEAR_TOP.
        if (Util.isRateDrivePending(this)) {
            subBorrarPrefServicio();
        } else {
            Intent intent = new Intent(this, ActCalificar.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void subVolverConsultarBuscarConductor() {
        // Clears searchDriver so back works again. Retry resets primeacarga, saves again and marks
        // the search as running; the other button resets primeacarga and unregisters the receiver.
        searchDriver = Boolean.FALSE;

        SDDialog.showBottomSheetWithButtons(context, getString(pe.com.renlerel.R.string.mp_act_detail_service_error_busqueda),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActServiceDetail.this.primeacarga = Boolean.TRUE;
                        ActServiceDetail.callHttpGuardarServicio(ActServiceDetail.this);
                        ActServiceDetail.setSearchDriver(ActServiceDetail.this, Boolean.TRUE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ActServiceDetail.this.primeacarga = Boolean.TRUE;
                            unregisterReceiver(ActServiceDetail.getBroadcastListenerService(ActServiceDetail.this));
                        } catch (Exception e) {
                            ActServiceDetail.this.primeacarga = Boolean.TRUE;
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void subValidarSiEsReserva(long idEvent) {
        try {
            // Keeps the registration reply in ioBeanGeneric. Reservations end in a confirmation
            // dialog showing the service id; immediate services continue to the driver search.
            ioBeanGeneric = (BeanGeneric) getHttpConexion(idEvent).getTag();
            Log.i(getClass().getSimpleName(), "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(ioBeanGeneric) + "]");

            if (beanServicioDetalle.isAnticipada()) {
                String idServicio = ioBeanGeneric.getValues().get("idservicio");

                dialogReservaDetalle.dismiss();

                SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(this, com.belrofen.taxi.R.layout.dialog_reserva_confirmacion, pe.com.renlerel.R.string.mp_dlg_reserva_title);
                // The airport notice stays only for airport services.
                if (!beanServicioDetalle.isAeropuerto())
                    sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_airport).setVisibility(View.GONE);

                // Payment type 1 hides the reservation number row; other types show it with
                // bTarifa's origin message only when bTarifa.isOrigenPeligro() is true, and hide
                // it otherwise.
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        ((TextView) sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_reserva)).setText(bTarifa.getMensajeOrigenPeligro());
                        sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_nro_reserva).setVisibility(View.VISIBLE);
                    } else {
                        sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                    }
                }

                ((TextView) sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_id)).setText(idServicio);

                sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAGSAT", "dialog_reserva_confirmacion");
                        // Accepting the confirmation closes this screen.
                        finish();
                    }
                });

                sdDialogBuilder.getAlertDialog().show();

            } else {
                subGoToSearchConductor_ex1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            // The receiver is unregistered before finishing; the catch covers the cases where it
            // was never registered or was already unregistered.
            unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("TAGSAT", "finish");
        super.finish();
    }

    // Static accessors used by the inner listener classes
    static void setSearchDriver(ActServiceDetail detail, Boolean searchDriver) {
        detail.searchDriver = searchDriver;
    }

    static void setValor(ActServiceDetail detail, int valor) {
        detail.valor = valor;
    }

    static void callIrActivityPasajero(ActServiceDetail detail) {
        detail.irActivityPasajero();
    }

    static void callIrActivityVisita(ActServiceDetail detail) {
        detail.irActivityVisita();
    }

    static int callPopupMarkerOrigenUPY(ActServiceDetail detail, Marker origenMarker, View origenPopup, Marker destinoMarker, View destinoPopup) {
        return detail.popupMarkerOrigenUPY(origenMarker, origenPopup, destinoMarker, destinoPopup);
    }

    static void callPopupMarkerUpdate(ActServiceDetail detail, Marker marker, View popup, boolean isOrigen, int cambio) {
        detail.popupMarkerUpdate(marker, popup, isOrigen, cambio);
    }

    static AdapterCentroCosto getAdapterCentroCosto(ActServiceDetail detail) {
        return detail.adapterCentroCosto;
    }

    static void callBorrarPrefServicio(ActServiceDetail detail) {
        detail.subBorrarPrefServicio();
    }

    public BeanFavorito getBeanFavorito(boolean isOrigen) {
        // Either point goes into the origin fields of the favourite, with the address upper-cased,
        // route off and the current client's id.
        BeanFavorito beanFavorito = new BeanFavorito();
        if (isOrigen) {
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirOrigen().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getOrigenLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getOrigenLongitud());
        } else {
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirDestino().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getDestinoLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getDestinoLongitud());
        }
        beanFavorito.setRuta(false);
        beanFavorito.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
        return beanFavorito;
    }

    /***************************VISTAS - FIN*/
//endregion

    /*******************************************************************************************************************************************************************************************************************/
    //region ON_CREATE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the latest instance in self_intent.
        self_intent = this;


    }
    //endregion

    /*******************************************************************************************************************************************************************************************************************/
    //region MAPA
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Style and controls: no map toolbar, compass or rotation gestures.
        mMap.setMapStyle(SDUtilMap.getMapStyle(getContext()));

        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
            }
        });
        // User-driven moves grow the centre button to full size; moves started by the app shrink
        // it to zero. Tapping it redraws the route.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                ActServiceDetail.this.mapReason = reason;
                if (reason != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    btnSetPosition.animate().scaleX(1).scaleY(1).start();
                } else {
                    btnSetPosition.animate().scaleX(0).scaleY(0).start();
                }
            }
        });
        // On each idle the overlap is computed once and both popups are placed with that same
        // result, so only the chosen one is lifted.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int popupViewHeight = ActServiceDetail.callPopupMarkerOrigenUPY(ActServiceDetail.this, ActServiceDetail.this.markerOrigen, popupViewOrigen, ActServiceDetail.this.markerDestino, popupViewDestino);
                        ActServiceDetail.callPopupMarkerUpdate(ActServiceDetail.this, ActServiceDetail.this.markerOrigen, popupViewOrigen, true, popupViewHeight);
                        ActServiceDetail.callPopupMarkerUpdate(ActServiceDetail.this, ActServiceDetail.this.markerDestino, popupViewDestino, false, popupViewHeight);
                    }
                });
            }
        });

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes marker taps, so Google Maps neither opens an info window
                // nor recentres on the marker.
                return true;
            }
        });

        // Padding, origin camera and route are applied here only when a location permission is
        // granted; without one the map keeps its starting view.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(false);
            int paddingLeft = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            int paddingRight = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            int paddingTop = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            int paddingBottom = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            mMap.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            posicionOrigen();
            subPrintRouteAndZoom(true);
        }
    }

//endregion
    /*******************************************************************************************************************************************************************************************************************/
    //region ON_ACTIVITY_RESULT

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        double tarifa;
        switch (requestCode) {
            // búsqueda de conductor
            case REQUEST_CODE_SEARCH_CONDUCTOR:
                if (resultCode == Activity.RESULT_OK) {
                    // Search results arrive as a string extra: cancelled or unknown values finish
                    // the screen, no response brings back the detail layout and the retry, and
                    // in-progress opens that screen.
                    switch (data.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR")) {
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED":
                            Log.e("TAGSAT", "KEY_SEARCH_CONDUCTOR_CANCELLED");
                            finish();
                            break;
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE":
                            subConfigViewSearchDriver(3);
                            Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:OK");
                            subVolverConsultarBuscarConductor();
                            break;
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO":
                            subGoToServicioCurso();
                            break;
                        default:
                            Log.e("TAGSAT", "REQUEST_CODE_SEARCH_CONDUCTOR");
                            finish();
                            break;
                    }
                    return;
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");
                    finish();
                    return;
                }
                break;
            case REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS:
                if (resultCode == Activity.RESULT_OK) {
                    subCompararFechasYGuardaServicio();
                }
                break;
            case REQUEST_DETAIL_ORIGIN:
                if (resultCode == RESULT_OK) {
                    solicitarServicio();
                }
                break;
            // detalle de tarifa (oferta)
            case REQUEST_CODE_OFERTA_SERVICIO:
                // The returned amount replaces the fare amount and marks the service as an offer;
                // a cancel clears the offer flag.
                if (resultCode == Activity.RESULT_OK) {
                    tarifa = Double.parseDouble(data.getStringExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA"));
                    bTarifa.setMonto(tarifa);
                    txvMonto.setText(String.format("%s %s", getResources().getString(pe.com.renlerel.R.string.ms_money), Utilitario.formatDecimal(bTarifa.getMonto(), 2)));
                    beanServicioDetalle.setOferta(true);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    beanServicioDetalle.setOferta(false);
                }
                break;
            // pago con tarjeta
            case REQUEST_CODE_PAY_METHOD:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result stores the card token and document; the card's promotion is
                    // used when present, otherwise an empty promotion with id 0.
                    String tokenDNI = data.getStringExtra("ExtraKeyTokenDNI");
                    String tokenId = data.getStringExtra("ExtraKeyTokenId");

                    beanServicioDetalle.setIdToken(tokenId);
                    this.cardDNI = tokenDNI;
                    BeanCardPaymentInfo card = BeanMapper.fromJson(data.getStringExtra("ExtraKeyCard"), BeanCardPaymentInfo.class);
                    try {
                        beanPromocion = card.getPromocion();
                        idPromo = beanPromocion.getIdPromocion();
                    } catch (Exception e) {
                        beanPromocion = new BeanPromocion();
                        idPromo = 0;
                    }
                    lytDetallePromocion.setVisibility(View.GONE);
                }
                // A cancel without a saved token reverts the selection to the first payment type
                // and drops the promotion.
                if (resultCode == Activity.RESULT_CANCELED) {
                    String tockenId = beanServicioDetalle.getIdToken();

                    if (tockenId == null || tockenId.isEmpty()) {
                        adapterTipoPago.selected_item = 0;
                        adapterTipoPago.notifyDataSetChanged();
                        itemBeanTipoPago = itemsTipoPago.get(0);
                        beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
                        subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());
                        beanPromocion = new BeanPromocion();
                        idPromo = 0;
                    }
                }
                // Any result of the payment screen dismisses the banner and re-prices the trip.
                if (sdTopSnackBar != null) {
                    sdTopSnackBar.dismiss();
                }
                subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO);

                break;
            // selección de origen / destino
            case REQUEST_CODE_PLACES:
                // Clicks are enabled again whatever the result.
                flagButton = true;

                if (resultCode == RESULT_OK) {
                    Enums.ProcesoSolicitarServicio tpBuscar;
                    tpBuscar = (Enums.ProcesoSolicitarServicio) data.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    String jsonFav = data.getStringExtra("ExtraKeyResponseFavorite");
                    BeanPunto beanPunto = BeanMapper.fromJson(jsonFav, BeanPunto.class);

                    // A null point ends here without re-pricing; a valid one is put in place and
                    // priced with the repaint process so route and camera are redrawn.
                    if (beanPunto != null) {
                        beanPunto.setDefaults();
                    } else return;

                    switch (tpBuscar) {
                        case UBICAR_ORIGEN:
                            beanServicioDetalle.setMOrigen(beanPunto);
                            break;
                        case UBICAR_DESTINO:
                            beanServicioDetalle.setMDestino(beanPunto);
                            break;
                        case UBICAR_MULTIDESTINO:
                            beanServicioDetalle.setMDestinoAdd(beanPunto);
                            break;
                    }
                    subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO_REPAINT);
                }
                if (resultCode == Activity.RESULT_CANCELED)
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                break;
            // datos del pasajero
            case REQUEST_CODE_PASAJERO:
                if (resultCode == RESULT_OK) {

                    pasajeroEmail = data.getStringExtra("EXTRA_KEY_PASAJERO_CORREO");
                    pasajeroNombre = data.getStringExtra("ExtraKeyPasajero");

                    String id_pasajero = data.getStringExtra("ExtraKeyIdPasajero");
                    String id_centroCosto = data.getStringExtra("ExtraKeyIdCcPasajero");
                    String i040_pasajero = data.getStringExtra("ExtraKeyI040Pasajero");
                    String flag_pasajero = data.getStringExtra("ExtraKeyFlagPasajero");

                    pasajeroCentroCosto = data.getStringExtra("ExtraKeyCcPasajero");
                    pasajeroTelefono = data.getStringExtra("ExtraKeyTelfPasajero");

                    // The four ids arrive as strings and are parsed to int; the cost centre is
                    // then updated unless centroCostoFLAG is 2.
                    pasajeroID = Integer.parseInt(id_pasajero);
                    pasajeroCentroCostoID = Integer.parseInt(id_centroCosto);
                    pasajeroi040 = Integer.parseInt(i040_pasajero);
                    pasajeroFLAG = Integer.parseInt(flag_pasajero);

                    Log.e("DATOS PASAJERO", "IDPASAJERO: " + pasajeroID);

                    if (centroCostoFLAG != 2) {
                        setCentroCosto();
                    }
                }
                break;

            // promoción
            case REQUEST_CODE_PROMOTION:

                if (resultCode == RESULT_OK) {
                    String jsonPromocion = data.getStringExtra("ExtraKeyPromocionBean");
                    beanPromocion = BeanMapper.fromJson(jsonPromocion, BeanPromocion.class);

                    // Only the activation id is taken from the promotion; the price request sends
                    // it along with idPromo.
                    idPromoActivacion = beanPromocion.getIdPromoActivacion();

                    subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO);
                }
                break;

        }

    }

//endregion

    /*******************************************************************************************************************************************************************************************************************/
    //region ON_CLICK
    @Override
    public void onClick(View v) {

        // Nothing happens while flagButton is false.
        if (flagButton) {
            if (v == imbToolBarBack) {
                Log.e("TAGSAT", "imbToolBarBack");
                finish();
            } else if (v == fabPromocion) {
                subResultActivityPromocion();
            } else if (v == fabTipoPago) {
                subShowDialogTipoPago(true);
            } else if (v == fabTipoServicio) {
                subShowDialogTipoPago(false);
            } else if (v == fabNotas) {
                subShowDialogOpciones();
            } else if (v == fabCentroCosto) {
                subShowDialogCentroCosto();
            } else if (v == btnReservarTaxi) {
                // Reserve checks the mandatory notes first, then sets the reservation flow; type
                // 13 opens the delivery dialog, which continues to the reservation picker.
                if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                    SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                    return;
                }
                if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                    SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                    return;
                }
                flujoDeServicioMomento = 2;
                if (beanServicioDetalle.getTipoServicio() != 13) {
                    subValidarReservaConfig();
                } else {
                    dialogDetalleEnvio.show();
                }
            } else if (v == btnPedirTaxi) {

                // Airport services are booked for the flight's scheduled time: characters 0-4, 5-7
                // and 8-10 of fechaprogramada are read as year, month and day and rewritten as
                // day/month/year, and the time gets :00 seconds. The summary opens straight away,
                // with no new price request.
                if (beanServicioDetalle.isAeropuerto()) {
                    Log.v("XXXisAeropuerto()", "");
                    beanServicioDetalle.setAnticipada(true);
                    String year = beanVueloDet.getFechaprogramada().substring(0, 4);
                    String month = beanVueloDet.getFechaprogramada().substring(5, 7);
                    String day = beanVueloDet.getFechaprogramada().substring(8, 10);
                    fechaReserva = day + "/" + month + "/" + year;
                    horaReserva = beanVueloDet.getHoraprogramada() + ":00";
                    setDataDialogReserva();
                } else {
                    Log.v("XXXotroServicio()", "");
                    minutoPedirServicio = System.currentTimeMillis();
                    subValidarTypeService();
                }
            } else if (v == lytReselectOrigin) {
                subResultActivityOkOrigin();
            } else if (v == lytReselectDestiny) {
                subResultActivityOkDestiny();
            } else if (v == btnSetPosition) {
                // The centre button redraws route and camera.
                subPrintRouteAndZoom(true);
            } else if (v == viewFavOrigen) {
                irOrigen = true;
                saveFavorito(irOrigen);
            } else if (v == viewFavDestino) {
                irOrigen = false;
                saveFavorito(irOrigen);
            } else if (v == fabPasajero) {
                dialogOtro();
            }
        }

    }
    //endregion

    /*******************************************************************************************************************************************************************************************************************/
    //region OTROS

    @Override
    public void onBackPressed() {
        // Back first closes the type panel; while a driver search runs it does nothing; otherwise
        // it finishes the screen.
        if (dialogTipoPago.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.TakingOff)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(dialogTipoPago);
            dialogTipoPago.setVisibility(View.GONE);
        } else {
            Log.e("TAGSAT", "onBackPressed");
            if (searchDriver) {
                return;
            }
            finish();
        }
    }




    @Override
    public void onItemSelected(Object selected) {
        try {
            // Note picked in the list. Description Otro shows the free-text box and empties the
            // first note; other notes hide it. If the options dialog does not exist yet, the
            // selection only builds it. Errors are ignored.
            item = (BeanNotas) selected;

            if (dialogOpciones != null) {
                // "Otro" habilita el campo de motivo libre
                switch (item.getDescripcion()) {
                    case "Otro":
                        lyMotivoOtro.setVisibility(View.VISIBLE);
                        edtDlgOpcionesNota1.setText("");
                        break;
                    default:
                        lyMotivoOtro.setVisibility(View.GONE);
                        break;
                }
            } else {
                subCreateDialogOpciones();
            }

        } catch (Exception e) {
        }

    }


    /**
     * Same guarded unregister as finish, for callers that leave without finishing.
     */
    public void onFinishRegisterReceiver() {
        try {
            unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        if (!searchDriver) {
        }

    }

    public class BroadcastListenerServicex extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");
            String action = SDString.toSafeString(intent.getAction());
            if (action.equalsIgnoreCase("action.mostrarcontador")) {
                Bundle extras = intent.getExtras();
                // Offer services pass the counter extras to the parent. Others cycle the camera:
                // step 1 shows the origin and hides the destination popup, step 2 the destination
                // and hides the origin popup, step 3 the whole route, and the next step is stored.
                if (beanServicioDetalle.isOferta()) {
                    postBroadcastContador(extras);
                } else {
                    extras.getString("keyContador");
                    // Cycles the map view: origin, destination, full route
                    int tipo = ActServiceDetail.this.valor;
                    if (tipo == 1) {
                        popupViewDestino.setVisibility(View.GONE);
                        callMapsOrigen(ActServiceDetail.this);
                        setValor(ActServiceDetail.this, 2);
                    } else if (tipo == 2) {
                        popupViewOrigen.setVisibility(View.GONE);
                        callMapsDestino(ActServiceDetail.this);
                        setValor(ActServiceDetail.this, 3);
                    } else if (tipo == 3) {
                        callPrintRouteAndZoom(ActServiceDetail.this, true);
                        setValor(ActServiceDetail.this, 1);
                    }
                }
            } else if (action.equalsIgnoreCase("action.gotoserviciocurso")) {
                ActServiceDetail.this.subGoToServicioEnCurso();
            } else if (action.equalsIgnoreCase("action.backtosolicitarservicio")) {
                ActServiceDetail.this.subBackToSolicitarServicio();
            }
        }
    }


    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:[" + process + "]");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado():[" + getIdHttpResultado(process) + "]");

        // Replies are routed first by result type, then by the request code set when the call was
        // made.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(process);
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(process).getTag();
                        subResponseCalcularTarifa(beanTarifa, false);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_REPAINT:
                        subResponseCalcularTarifa((BeanTarifa) getHttpConexion(process).getTag(), true);
                        break;
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        subValidarSiEsReserva(process);
                        break;
                    case PROCESS_OBTENER_NOTAS:
                        subCargarListaNotas(process);
                        break;
                    // Reservation price reply: updates the fare, then fills and opens the summary
                    // dialog.
                    case PROCESS_SOLICITAR_PRECIO_RESERVA:
                        subResponseCalcularTarifaReserva((BeanTarifa) getHttpConexion(process).getTag(), false);
                        setDataDialogReserva();
                        break;
                    // Cancel replies end the service whether they succeed or fail, with or without
                    // a message.
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;

                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        // A failed registration with a message lets solicitarServicio send again.
                        primeacarga = true;
                        break;
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subVolverAConsultar();
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                    case PROCESS_SOLICITAR_PRECIO_REPAINT:
                        subVolverASolicitarPrecio(process);
                        break;
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    case PROCESS_SOLICITAR_PRECIO_RESERVA:
                        subVolverASolicitarPrecioReserva(process);
                        break;
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        // A silent registration error is treated as a session active on another
                        // device: the sheet's button wipes the local user, services, favourites,
                        // fares, parameters and session, clears preferences and opens login with
                        // CLEAR_TOP.
                        String dialog_message = "El usuario se encuentra logeado en otro dispositivo, por favor, ingrese nuevamente.";
                        SDDialog.showBottomSheetWithListener(context, dialog_message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    DaoMaestros daoMaestros = new DaoMaestros(context);
                                    daoMaestros.borrarUsuario();
                                    daoMaestros.borrarServicios();
                                    daoMaestros.borrarFavoritos();
                                    daoMaestros.deleteTarifaData();
                                    daoMaestros.borrarParametros();

                                    ApplicationClass.getInstance2().setUsuarioS(null);

                                    ActServiceDetail.callBorrarPrefServicio(ActServiceDetail.this);
                                    SDPreference.putMultiProcessString(context, "", "");
                                    SDPreference.putMultiProcessString(context, "PREF_KEY_HEADERS", "");

                                    daoMaestros.borrarSesion();

                                    Intent mainIntent = new Intent(context, ActLogin.class);
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mainIntent);
                                    Log.e("TAGSAT", "PROCESS_REGISTRAR_SERVICIO_EX2");
                                    finish();

                                } catch (Exception e) {
                                    Log.e(getClass().getSimpleName(), "ERROR <>:" + e.getMessage());
                                }
                            }
                        });
                        break;
                }
                break;
            default:
                break;
        }

        // Favourite saves are handled after the switch: on success the returned value becomes the
        // favourite id, it is stored locally, and the tapped star turns black and is disabled.
        if (getHttpConexion(process).getRequestCode() == PROCESS_SAVE_PLACES) {
            if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                beanFavorito.setFavorito(true);
                new DaoMaestros(this).insertFavorito(beanFavorito);
                SDToast.show(this, getString(pe.com.renlerel.R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                if (irOrigen) {
                    viewFavOrigen.setImageResource(pe.com.selnelia.R.drawable.vector_ic_star_black);
                    viewFavOrigen.setEnabled(false);
                } else {
                    viewFavDestino.setImageResource(pe.com.selnelia.R.drawable.vector_ic_star_black);
                    viewFavDestino.setEnabled(false);
                }
            } else {
                SDToast.show(this, getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
            }
        }
        super.subAccDesMensaje(process);
    }

    @Override
    public void subBackToSolicitarServicio() {
        subResultActivityOk();
    }

    @Override
    public void subConfigViewSearchDriver(int estado) {
        try {
            // Offer services use the parent's layout. Others hide the marker and shrink the
            // pulsator; state 2 shows the search layout, starts the logo pulse, removes map
            // padding and centres on the origin; state 3 restores the detail layout, padding and
            // gestures and redraws without the overview line.
            if (beanServicioDetalle.isOferta()) {
                super.subConfigViewSearchDriver(estado);
                return;
            }
            viewMarker.setVisibility(View.GONE);
            viewPulsator.setScaleX(0);
            viewPulsator.setScaleY(0);
            if (estado == 2) {
                searchDriver = true;

                viewToolbar.setVisibility(View.GONE);
                viewMain.setVisibility(View.GONE);
                viewSearchDriver.setVisibility(View.VISIBLE);
                alphaAnimation(imgSearchLogo);

                viewMarker.setPadding(0, 0, 0, 0);
                mMap.setPadding(0, 0, 0, 0);

                subMapsOrigen();
            } else if (estado == 3) {
                searchDriver = false;

                viewToolbar.setVisibility(View.VISIBLE);
                viewMain.setVisibility(View.VISIBLE);
                viewSearchDriver.setVisibility(View.GONE);
                // markerOrigen must exist here, so the route has to have been drawn before state
                // 3.
                markerOrigen.setVisible(true);

                int izquierda = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);
                int derecha = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);
                int arrriba = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);
                int abajo = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);

                mMap.setPadding(izquierda, arrriba, derecha, abajo);

                mMap.getUiSettings().setAllGesturesEnabled(true);
                subPrintRouteAndZoom(false);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void subConfirmAnular() {
        // The yes button sends the cancel request; dlgConfirmarAnular is rebuilt each time, so
        // both buttons dismiss the dialog last shown.
        SDDialogBuilder mSDDialogBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_act_search_conductor_cancelar_servicio));
        mSDDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceDetail.this.dlgConfirmarAnular.dismiss();
                ActServiceDetail.callHttpAnularServicio(ActServiceDetail.this);
            }
        });
        mSDDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.this.dlgConfirmarAnular.dismiss();
            }
        });
        dlgConfirmarAnular = mSDDialogBuilder.getAlertDialog();
        dlgConfirmarAnular.show();
    }

    public void subCreateDialogCompletePhoneNumber() {
        // Its button closes the dialog and opens the profile editor, where the missing phone can
        // be added.
        SDDialogBuilder mSDDialogBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_dlg_nro_telefono));
        mSDDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_nro_telefono_ir), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceDetail.this.dlgNoTelefono.dismiss();
                startActivity(new Intent(getContext(), ActEditarPerfil.class));
            }
        });
        dlgNoTelefono = mSDDialogBuilder.getAlertDialog();
        dlgNoTelefono.show();
    }

    @Override
    public void subGoToServicioEnCurso() {
        // Reuses the search result branch with TO_SERVICIO_CURSO, which opens the in-progress
        // screen and finishes.
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO");
        onActivityResult(5, Activity.RESULT_OK, mIntent);
        onFinishRegisterReceiver();
        Log.e("TAGSAT", "subGoToServicioEnCurso");
        finish();
    }

    public void subGoToSolicitaServicio() {
        // Reuses the search result branch with CANCELLED, which finishes the screen, then
        // unregisters the receiver.
        Intent mIntent = new Intent();
        mIntent.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        onActivityResult(5, Activity.RESULT_OK, mIntent);
        onFinishRegisterReceiver();
    }

    public void subHttpObtenerNotas() {
        // The reply comes back as PROCESS_OBTENER_NOTAS and fills the notes list.
        HttpObtenerNotas mObtenerNotas = new HttpObtenerNotas(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_OBTENER_NOTAS);
        mObtenerNotas.execute();
    }

    @Override
    protected void subSetControles() {
        // Builds the screen. Order matters: the map arrives later through getMapAsync, the extras
        // are read before anything uses the service bean, and the options dialog is built before
        // the payment list because the payment label code updates that dialog.
        setContentView(com.belrofen.taxi.R.layout.activity_service_detail_355);
        subSetControlesOfertas();

        MapsInitializer.initialize(context);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.belrofen.taxi.R.id.map);
        mapFragment.getMapAsync(this);

        // ColorStateList takes the first matching state set, so pressed gets the press colour and
        // everything else the primary colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{-android.R.attr.state_pressed}, // not pressed
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{-android.R.attr.state_pressed}  // not pressed
        };
        int[] colors = new int[]{
                ContextCompat.getColor(this, com.belrofen.taxi.R.color.colorButtonPrimaryPress),
                ContextCompat.getColor(this, com.belrofen.taxi.R.color.colorButtonPrimary),
                ContextCompat.getColor(this, com.belrofen.taxi.R.color.colorButtonPrimaryPress),
                ContextCompat.getColor(this, com.belrofen.taxi.R.color.colorButtonPrimary)
        };

        ColorStateList myList = new ColorStateList(states, colors);
        btnPedirTaxi.setBackgroundTintList(myList);

        fabCentroCosto.setOnClickListener(this);
        viewFavOrigen.setOnClickListener(this);
        viewFavDestino.setOnClickListener(this);
        imbToolBarBack.setOnClickListener(this);
        fabTipoPago.setOnClickListener(this);
        fabTipoServicio.setOnClickListener(this);
        fabPromocion.setOnClickListener(this);
        fabPasajero.setOnClickListener(this);
        fabNotas.setOnClickListener(this);
        btnReservarTaxi.setOnClickListener(this);
        btnPedirTaxi.setOnClickListener(this);
        lytReselectOrigin.setOnClickListener(this);
        lytReselectDestiny.setOnClickListener(this);
        btnSetPosition.setOnClickListener(this);


        // Parameters hide the favourite stars, the promotion row and the passenger row.
        if (!Parameters.isSavePointMarkerFav(this)) {
            viewFavOrigen.setVisibility(View.GONE);
            viewFavDestino.setVisibility(View.GONE);
        }

        if (!Parameters.isPromotionMenuShown(getContext())) {
            lytDetallePromocion.setVisibility(View.GONE);
        }

        if (!Parameters.isAskOthersEnabled(getContext())) {
            lytPasajero.setVisibility(View.GONE);
        }

        // The user's own cost centre is the starting value; the sheet, the passenger result or
        // subValidateCentroCosto may change it later.
        idCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
        codigoCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();
        subObtenerPreferenceConfig();
        subConfig();
        // The minutes are read before the reservation sheet uses them for its hint and default
        // time.
        subObtenerMinutosMinimosReserva();
        subCreateDialogReservaDetalle();
        subCreateDialogCentroCosto();
        subCreateDialogOpciones();
        subCreateDialogTipoPago();
        subCreateDialogReservaNew();
        subValidateMensaje();
        subConfigVuelo();
        subCreateDialogDetalleEnvio();
    }

    public String subSumarMinutosFecha(String fechaInicial, int minutos) {
        String fechaFinal = null;
        try {
            // On a parse error the input comes back unchanged, so the comparison that uses it runs
            // without the 10-minute offset.
            fechaFinal = SDDateTime.addMinutes(fechaInicial, minutos);
        } catch (Exception e) {
            fechaFinal = fechaInicial;
            Log.e(getClass().getSimpleName(), "ERROR <subSumarMinutosFecha> " + e.getMessage());
        }
        return fechaFinal;
    }

}
