/*
 * Shows a quoted taxi trip on a map and turns it into either an immediate request or a
 * reservation. The trip request (beanServicioDetalle) and the last price quote (bTarifa) arrive as
 * JSON extras. Both are shared by every handler: the pickers, notes, cost centre, promotion and
 * new points edit the request and ask for a fresh quote. Each quote reply replaces bTarifa and
 * redraws the labels and the route. Replies to the network calls come back through
 * subAccDesMensaje, keyed by PROCESS_* codes, and screens started for a result come back through
 * onActivityResult, keyed by REQUEST_* codes. After an immediate request is registered, the same
 * screen switches to a driver-search view, registers a broadcast receiver and starts a listener
 * service whose broadcasts move the camera, open the trip in progress or return to the main view.
 */
package com.belrofen.taxi.dispatch.activity.a388;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.button.MaterialButton;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActCalificar;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicioHorizontal;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterZonaRecojo;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDPulsatorLayout;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.selnelia.view.topsnackbar.SDTopSnackBar;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilMap;

/**
 * The activity listens for its own button clicks and for the asynchronous map. Setup runs from
 * subSetControles, and the map-dependent drawing waits until onMapReady has stored mMap.
 */
@SuppressWarnings("ALL")
public class ActServiceDetail388 extends SDCompactActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Points at the most recently created instance; it is assigned in onCreate and read by code
     * outside this class.
     */
    public static Activity self_intent;
    private float ACT_WIDTH;
    private float INACT_WIDTH;
    /**
     * REQUEST_* values are startActivityForResult codes matched in onActivityResult, while
     * PROCESS_* values tag network calls and are matched in subAccDesMensaje. The two sets are
     * checked in separate places, so a value may repeat across them (both sets use 2) but must
     * stay unique within its own set.
     */
    private final int REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS = 2;
    private final int REQUEST_CODE_PLACES = 11;

    // Código de solicitud para SearchConductor
    private final int REQUEST_CODE_SEARCH_CONDUCTOR = 5;

    private final int REQUEST_CODE_PAY_METHOD = 6;

    private final int REQUEST_CODE_PROMOTION = 7;

    /**
     * Both price requests return a BeanTarifa; the REPAINT variant also recentres the camera and
     * redraws the route, and is used after a point changes.
     */
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_SOLICITAR_PRECIO_REPAINT = 4;
    private final int PROCESS_REGISTRAR_SERVICIO_EX2 = 10;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
    /**
     * Request code for the cancel call sent from the driver-search view; every reply to it,
     * success or error, ends in subTerminarServicio.
     */
    private final int PROCESS_ANULAR_SERVICIO  = 101;
    private final int PROCESS_SAVE_PLACES = 2;

    private final int REQUEST_DETAIL_ORIGIN = 15;
    /**
     * Fixed zoom used in subPrintRouteAndZoom when origin and destination share the same latitude,
     * instead of fitting bounds.
     */
    private final int ZOOM_MAP = 17;

    /**
     * Holds the nearest-car time; subMotrarData makes it INVISIBLE (space kept) when the quote
     * reports 0.
     */
    @SDBindView(R.id.asd3_viewTiempoAuto)
    View asd3_viewTiempoAuto;

    @SDBindView(R.id.asd3_txvTiempoAuto)
    TextView asd3_txvTiempoAuto;

    @SDBindView(R.id.asd3_viewParqueoPeaje)
    View asd3_viewParqueoPeaje;

    @SDBindView(R.id.asd3_viewTipoPago)
    View asd3_viewTipoPago;

    /**
     * True while the driver-search view is on screen or the search retry sheet is pending. While
     * true, back presses are ignored and onResume skips the trip-state and card checks.
     */
    private Boolean searchDriver = false;
    /**
     * Step counter for the "action.mostrarcontador" broadcast: 1 centres on the origin, 2 on the
     * destination, 3 fits the whole route, then it wraps back to 1.
     */
    private int valor = 1;

    /**
     * Airport pickup zone chosen in the bottom sheet; together with the two notes it forms the
     * observation text built by getObservacion.
     */
    private String msgAerpuerto = "";
    /**
     * Notes committed only when the options dialog is accepted. The reservation button and the
     * save step refuse to continue when the quote marks a note as mandatory and the matching text
     * is blank.
     */
    private String msgNota1 = "";
    private String msgNota2 = "";

    //dialog
    @SDBindView(R.id.dlg_view_tipopago)
    View dlg_view_tipopago;

    @SDBindView(R.id.dlg_view_tiposervicio)
    View dlg_view_tiposervicio;

    /**
     * Shared slide-up panel that hosts both the payment list and the service-type list;
     * subShowDialogTipoPago chooses which one is visible.
     */
    @SDBindView(R.id.dlg_tipo_pago_view)
    View dialogTipoPago;

    @SDBindView(R.id.dlg_tipo_pago_rlist)
    RecyclerView lvTipoPagoR;

    @SDBindView(R.id.dlg_tipo_serv_rlist)
    RecyclerView lvTipoServicioR;

    @SDBindView(R.id.asd888_imv_tipo_pago)
    SDFloatingActionButton fabTipoPago;

    @SDBindView(R.id.asd888_imv_tipo_servicio2)
    SDFloatingActionButton fabTipoServicio;

    @SDBindView(R.id.asd888_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion ;

    //toolbar
    @SDBindView(R.id.asd888_position)
    View btnSetPosition;

    @SDBindView(R.id.asd888_toolbar_imb_back)
    ImageButton imbToolBarBack;

    //Footer
    @SDBindView(R.id.asd888_btn_pedir_taxi)
    SDFloatingActionButton btnPedirTaxi;

    @SDBindView(R.id.asd888_imv_tipo_servicio)
    ImageView imvTipoServicio;

    @SDBindView(R.id.asd888_btn_reservar_taxi)
    View btnReservarTaxi;


    //Main Lyt
    @SDBindView(R.id.asd888_lyt_main)
    View viewMain;

    @SDBindView(R.id.asd888_txv_tipo_pedido)
    TextView txvTipoPedido;

    @SDBindView(R.id.asd888_txv_monto)
    TextView txvMonto;

    @SDBindView(R.id.asd888_view_tarifa_sin_descuento)
    View viewMontoSinDescuento;

    @SDBindView(R.id.asd888_txv_monto_sin_descuento)
    TextView txvMontoSinDescuento;

    @SDBindView(R.id.asd888_txv_distancia)
    TextView txvDistancia;

    @SDBindView(R.id.asd888_txv_promo_descuento)
    TextView txvPromocionDescuento;

    @SDBindView(R.id.asd888_txv_tipo_pago)
    TextView txvTipoPago;

    @SDBindView(R.id.asd888_txv_tipo_servicio)
    TextView txvTipoServicio;

    @SDBindView(R.id.asd888_txv_options)
    TextView txvOpciones;

    @SDBindView(R.id.asd888_icon_fav_origin)
    ImageView viewFavOrigen;

    @SDBindView(R.id.asd888_icon_fav_destiny)
    ImageView viewFavDestino;

    @SDBindView(R.id.asd888_txv_dir_origen)
    TextView txvDirOrigen;

    @SDBindView(R.id.asd888_txv_dir_destino)
    TextView txvDirDestino;

    @SDBindView(R.id.asd888_txv_dir_origen_two)
    EditText txvDirOrigenTwo;

    @SDBindView(R.id.asd888_txv_dir_destino_two)
    EditText txvDirDestinoTwo;

    @SDBindView(R.id.asd888_lyt_costo)
    View lytCentroCosto;

    @SDBindView(R.id.fabPromocion)
    View fabPromocion;

    @SDBindView(R.id.fabNotas)
    View fabNotas;

    @SDBindView(R.id.fabCentroCosto)
    View fabCentroCosto;



    //SearchConductor
    @SDBindView(R.id.det_serv_img_logo)
    ImageView imgSearchLogo;

    @SDBindView(R.id.asd888_lyt_reselect_origin)
    LinearLayout lytReselectOrigin;

    @SDBindView(R.id.asd888_lyt_reselect_destiny)
    LinearLayout lytReselectDestiny;

    @SDBindView(R.id.call_custom_btn_colgar)
    View btnColgar;

    @SDBindView(R.id.asd_imvIcono)
    ImageView imvIcono;

    @SDBindView(R.id.asd_txvBuscando)
    TextView txvBuscando;

    @SDBindView(R.id.asd_txvDireccion)
    TextView txvDireccion;

    @SDBindView(R.id.drte_txvDireccionOrigen)
    TextView txvDirOrigenSearch;

    @SDBindView(R.id.det_serv_img_map)
    ImageView viewMapSearch;

    @SDBindView(R.id.det_serv_lyt_pulsator)
    View viewPulsator;


    @SDBindView(R.id.pulsator)
    SDPulsatorLayout pulsator;

    /**
     * Card picker shown instead of the payment panel when the credit-card flow parameter is on;
     * its text becomes the stored card number in onResume.
     */
    @SDBindView(R.id.asd888_viewSeleccionarTarjeta)
    MaterialButton viewSeleccionarTarjeta;

    /**
     * Recreated by every subPrintRouteAndZoom call, because map.clear() removes the old markers;
     * the camera-idle listener reads both markers to place the address popups.
     */
    @SuppressWarnings("unused")
    private Marker markerOrigen;

    @SuppressWarnings("unused")
    private Marker markerDestino;

    /**
     * Second address line shown under origin and destination in the main view and in the
     * reservation summary.
     */
    private String xtraDirOrigen = "";
    private String xtraDirDestino = "";
    /**
     * Remembers which star was tapped, so the save-favourite reply greys out the matching icon.
     */
    @SuppressWarnings("unused")
    private boolean irOrigen;

    @SDBindView(R.id.search_driver_img_marker)
    ImageView imgMarker;

    @SDBindView(R.id.asd888_view_content_destino)
    View popupViewDestino;

    @SDBindView(R.id.asd888_view_content_origin)
    View popupViewOrigen;

    @SDBindView(R.id.det_serv_lyt_marker)
    View viewMarker;

    @SDBindView(R.id.det_serv_lyt_search_driver)
    View viewSearchDriver;

    @SDBindView(R.id.asd888_lyt_toolbar)
    View viewToolbar;

    private AdapterCentroCosto adapterCentroCosto;

    private AdapterTipoPago    adapterTipoPago;

    private AdapterTipoServicioHorizontal adapterTipoServicio;

    /**
     * Filled from the local tables. Index 0 is the default choice whenever the request carries the
     * default sentinel or the card screen is cancelled.
     */
    private List<BeanTipoPago>     itemsTipoPago;

    private List<BeanTipoServicio> itemsTipoServicio;

    private BeanPromocion beanPromocion;

    private BeanVueloDet beanVueloDet;
    /**
     * Current payment choice. It stays null if the request's payment id matches no stored type;
     * the save step then falls back to the first type.
     */
    private BeanTipoPago itemBeanTipoPago;

    private BeanTipoServicio itemBeanTipoServicio;

    //DIALOG OPCIONES
    private TextView edtDlgTituloNota1;
    private TextView edtDlgTituloNota2;
    /**
     * Container of the second note; it is visible only for payment types 1, 6 and 8 (see
     * subSetTextIconTipoPago).
     */
    private View edtDlgOpcionesViewNota2;
    private AlertDialog     dialogOpciones;
    private SwitchCompat    chkDlgOpcionesFactura;
    private SwitchCompat    chkDlgOpcionesAireAcondi;
    private EditText        edtDlgOpcionesRuc;
    private EditText        edtDlgOpcionesRazonSocial;
    private EditText        edtDlgOpcionesNota1;
    private EditText        edtDlgOpcionesNota2;
    private LinearLayout    lytDlgOpcionesFactura;

    //DIALOG TERMINOS Y CONDICIONES
    private TextView txvTerminosCondicionesInfo;
    private AlertDialog dialogTerminosCondiciones;

    //DIALOG CENTRO COSTOS
    private AlertDialog dlgNoTelefono;
    private SDDialogBottomSheet dialogCentroCosto;
    /**
     * Cost centres read for the current code; adapterCentroCosto.selected_item indexes into this
     * list when the dialog is accepted.
     */
    private ArrayList<BeanCentroCosto> lstCentroCosto;
    /**
     * Cost centre sent with the request; it starts as the user's own and is reset to it whenever
     * the list is hidden.
     */
    private int             idCentroCosto = 0;
    private String          codigoCentroCosto = "";
    private RecyclerView    dccRcvCentroCosto;

    //DIALOG CONFIRM ANULAR SERVICIO
    private AlertDialog dlgConfirmarAnular;

    private View lytReservaFactura;
    private View lytReservaPromocion;
    private TextView txtReservaOrigen;
    private TextView txtReservaOrigenTwo;
    private TextView txtReservaDestino;
    private TextView txtReservaDestinoTwo;
    private TextView txtReservaServicio;
    private TextView txtReservaPAgo;
    private TextView txtReservaFecha;
    private TextView txtReservaRazonSocial;
    private TextView txtReservaRuc;
    private TextView txtReservaPrecioServicio;
    private TextView txtReservaPromocion;
    private TextView txtReservaDescuento;
    private TextView txtReservaPrecioTotal;
    private AlertDialog dialogReservaDetalle;

    private SDDialogBottomSheet dialogReservaNew;
    private TimePicker drTimePickerNew;
    private DatePicker drDatePickerNew;
    private TextView txvInformacionHoraNew;

    /**
     * Request being built and later sent; subObtenerExtras replaces this empty instance with the
     * one decoded from the intent.
     */
    private BeanServicioDet beanServicioDetalle = new BeanServicioDet();
    /**
     * Last quote received; it drives the price labels, route line, banner, mandatory-note rules
     * and the dangerous-origin delay.
     */
    private BeanTarifa bTarifa = new BeanTarifa();

    //SDMAPS
    private Polyline polylineRoute = null;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * Return values of popupMarkerOrigenUPY telling popupMarkerUpdate which popup, if any, to lift
     * above its marker.
     */
    private int SIN_CAMBIOS = 0, SUBIR_ORIGEN = 1, SUBIR_DESTINO = 2;

    //Favoritos
    private BeanFavorito beanFavorito;
    private BroadcastListenerServicex broadcastListenerService;
    private BeanServicioEnCurso ioBeanServicioEnCurso;

    /**
     * Reply to the register call; its value map supplies the service id, the notified-driver list
     * and the counter intervals used by the driver search.
     */
    private BeanGeneric ioBeanGeneric = new BeanGeneric();
    private SDTopSnackBar sdTopSnackBar;
    /**
     * Hours added to now for the minimum reservation time in subCompararFechasYGuardaServicio; at
     * 0 the minimum is the current time.
     */
    private int horaSumar = 0;

    /**
     * Reservation date as dd/MM/yyyy and time as HH:mm:ss. The picker listeners overwrite the
     * defaults set by subSetValueDialogReserva, and the save step joins the two with a space.
     */
    private String fechaReservaMinima = "", fechaReserva = "", horaReserva = "";

    private String tipoServicio = "";
    private String direccionOrigen = "";
    /**
     * Minimum lead time in minutes for a reservation, read from Parameters; it also fills the "?"
     * in the reservation dialog's info text.
     */
    private int iiMinutosSumar = 0;

    /**
     * Promotion activation id sent with each price request; 0 means no promotion and hides the
     * strike-through price and the promotion row of the summary.
     */
    private int idPromoActivacion;
    private long minutoPedirServicio;
    /**
     * onClick ignores every tap while this is false; the places result sets it back to true.
     */
    private boolean flagButton = true;

    /**
     * Routes each tap by comparing the clicked view with the bound fields. Payment and service
     * buttons open the shared panel. Reserve first checks the mandatory notes. Request either
     * opens the airport reservation summary or starts the immediate request checks.
     */
    @Override
    public void onClick(View view) {

        if (flagButton) {
            if (view == imbToolBarBack) {
                Log.e("TAGSAT", "imbToolBarBack");
                finish();
            } else if (view == fabTipoPago) {
                subShowDialogTipoPago(true);
            } else if (view == fabTipoServicio) {
                subShowDialogTipoPago(false);
            } else if (view == fabNotas) {
                subShowDialogOpciones();
            } else if (view == fabCentroCosto) {
                subShowDialogCentroCosto();
            } else if (view == btnReservarTaxi) {
                // These checks run before the date picker opens, so a missing note is reported
                // before the user picks a time.
                if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                    SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                    return;
                }

                if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                    SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                    return;
                }
                subValidarReservaConfig();
            } else if (view == btnPedirTaxi) {

                // Airport trips are always booked in advance using the flight's scheduled time, so
                // the picker is skipped. The date is read by fixed offsets, which assumes a
                // YYYY-MM-DD prefix: "YYYY-MM-DD" becomes "DD/MM/YYYY". An "HH:mm" time becomes
                // "HH:mm:00".
                if (beanServicioDetalle.isAeropuerto()) {
                    beanServicioDetalle.setAnticipada(true);
                    String anio = beanVueloDet.getFechaprogramada().substring(0, 4);
                    String mes = beanVueloDet.getFechaprogramada().substring(5, 7);
                    String dia = beanVueloDet.getFechaprogramada().substring(8, 10);
                    fechaReserva = dia + "/" + mes + "/" + anio;
                    horaReserva = beanVueloDet.getHoraprogramada() + ":00";
                    setDataDialogReserva();
                    return;
                }

                // Immediate request path: the timestamp is only recorded here, and
                // subValidarTypeService performs the destination, phone, card and date checks
                // before saving.
                minutoPedirServicio  = System.currentTimeMillis();
                subValidarTypeService();
            } else if (view == lytReselectOrigin) {
                subResultActivityOkOrigin();
            } else if (view == lytReselectDestiny) {
                subResultActivityOkDestiny();
            } else if (view == btnSetPosition) {
                subPrintRouteAndZoom(true);
            } else if (view == fabPromocion) {
                subResultActivityPromocion();
            } else if(view == viewFavOrigen){
                irOrigen = true ;
                saveFavorito(true);
            } else if(view == viewFavDestino){
                irOrigen = false ;
                saveFavorito(false);
            } else if (view == viewSeleccionarTarjeta) {
                // The card picker forces payment type 7 and clears the service id before opening
                // the payment-method screen; the token comes back in onActivityResult.
                beanServicioDetalle.setIdServicio(0);
                beanServicioDetalle.setIdTipoPago(7);
                goToMetodoPago();
            }
        }
    }

    private int mapReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before anything else so outside code can reach this instance; the views and
        // dialogs are set up later in subSetControles.
        self_intent = this;
    }

    /**
     * Back closes the payment/service panel first; otherwise it leaves the screen, except during
     * the driver search, when the hang-up button is the way out.
     */
    @Override
    public void onBackPressed() {
        if (dialogTipoPago.getVisibility() == View.VISIBLE) {
            // The panel plays a take-off animation and is set to GONE in the same call, so a
            // second back press is not needed.
            YoYo.with(Techniques.TakingOff)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(dialogTipoPago);
            dialogTipoPago.setVisibility(View.GONE);
            return;
        }

        Log.e("TAGSAT", "onBackPressed");
        if (searchDriver) {
            return;
        }
        finish();
    }

    /**
     * Stores the map, applies the style and turns off the toolbar, compass and rotation. It wires
     * the camera listeners that position the address popups, pads the map and draws the route.
     * Everything that touches mMap relies on this callback having run.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapStyle(SDUtilMap.getMapStyle(getContext()));
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {

            }
        });

        // The recentre button grows to full size when the camera moves for any reason other than
        // an animation started by this code, and shrinks to zero for those animations.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                mapReason = reason;
                if (reason != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    btnSetPosition.animate().scaleX(1).scaleY(1).start();
                } else {
                    btnSetPosition.animate().scaleX(0).scaleY(0).start();
                }

            }
        });

        // When the camera settles, the overlap check decides which popup to lift, and then both
        // popups are moved to their markers' new screen positions.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int reason = popupMarkerOrigenUPY(markerOrigen, popupViewOrigen, markerDestino, popupViewDestino);
                        popupMarkerUpdate(markerOrigen, popupViewOrigen, true, reason);
                        popupMarkerUpdate(markerDestino, popupViewDestino, false, reason);
                    }
                });
            }
        });

        // Returning true consumes the tap, so the map skips its default marker behaviour (info
        // window and recentring).
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        mMap.setMyLocationEnabled(false);
        // All four sides use the same dimension resource, so the map gets equal padding on every
        // edge.
        int left = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int right = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int top = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int bottom = (int) getResources().getDimension(R.dimen.map_margin_detail_left);

        mMap.setPadding(left, top, right, bottom);

        // The camera jumps to the origin first; the route drawing then refits it to the whole
        // trip.
        posicionOrigen();
        subPrintRouteAndZoom(true);

    }

    /**
     * Marker for an intermediate stop. The layout is inflated without a parent, rendered to a
     * bitmap and anchored at its centre so the dot sits on the coordinate.
     */
    private Marker subAddMarkerCustom(LatLng location){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View marker = inflater.inflate(R.layout.custom_marker_point, null);
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(location);
        markerOptions.anchor(0.5f,0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this,marker)));
        Marker result = mMap.addMarker(markerOptions);

        return result;
    }

    /**
     * Origin or destination marker: the icon drawable sits over a solid background, primary colour
     * for the origin and secondary for the destination. It keeps the default bottom-centre anchor
     * and returns the marker so the caller can track it.
     */
    private Marker subAddMarkerCustom(LatLng location, int draw, boolean isOrigen){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View marker = inflater.inflate(R.layout.custom_marker_from_xml, null);
        ImageView iconImageView = (ImageView) marker.findViewById(R.id.cmf_imv_icon);
        ImageView backgroundImageView = (ImageView) marker.findViewById(R.id.cmf_imv_background_icon);

        ColorDrawable  colorOrigen = new ColorDrawable(getResources().getColor(R.color.colorButtonPrimary));

        backgroundImageView.setImageDrawable(isOrigen ? colorOrigen : new ColorDrawable(getResources().getColor(R.color.colorButtonSecondary)));

        iconImageView.setImageResource(draw);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this,marker)));

        return mMap.addMarker(markerOptions);
    }

    /**
     * Tests whether the destination popup's vertical band overlaps the origin popup's band. Each
     * band runs from the marker's screen y down by the popup's measured height. Example: origin y
     * 500, height 60 gives 500 to 560; destination y 530 falls inside and is lower, so
     * SUBIR_ORIGEN. Destination y 480 with bottom 540 overlaps from above, so SUBIR_DESTINO.
     * Comparisons are strict, so identical bands return SIN_CAMBIOS.
     */
    private int popupMarkerOrigenUPY(Marker markerOrigen, View popupOrigen, Marker markerDestino, View popupDestino){
        int result = SIN_CAMBIOS;
        Point pOrigen = mMap.getProjection().toScreenLocation(markerOrigen.getPosition());
        Point pDestino = mMap.getProjection().toScreenLocation(markerDestino.getPosition());

        int topO = pOrigen.y;
        int bottomO = topO + popupOrigen.getMeasuredHeight();
        int topD = pDestino.y;
        int bottomD = topD + popupDestino.getMeasuredHeight();
        boolean moverEncima = (bottomD > topO && bottomD < bottomO) || (topD > topO && topD < bottomO);

        if (moverEncima) {

            if(topD < topO){
                result = SUBIR_DESTINO;
            } else {
                result = SUBIR_ORIGEN;
            }
        }

        return result;
    }

    /**
     * Places a popup beside its marker in screen pixels, using the whole display size rather than
     * the map's. The popup is shown only when the marker's y is between 0 and height minus 80 and
     * its x is between 0 and width; otherwise it is hidden.
     */
    private void popupMarkerUpdate(Marker marker, View popup, boolean origen, int reason) {
        if (marker != null && popup != null) {
            Point positionCenter = mMap.getProjection().toScreenLocation(marker.getPosition());
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = size.y;
            int width = size.x;

            int top = positionCenter.y;
            int marginMap = 80;
            int marginMarker = 12;
            int popTop = top - popup.getHeight();
            boolean hCenter = top >= 0 && top <= (height - marginMap);
            int left = positionCenter.x;
            int right = left + popup.getWidth();
            boolean hCenterLeft = left >= 0 && left <= width;
            if (hCenter && hCenterLeft) {
                if (origen) {
                    // A lifted popup is placed so its bottom sits 12 px under the marker point (y
                    // minus popup height plus 12); otherwise its top sits 12 px above the point.
                    if (reason == SUBIR_ORIGEN) {
                        top = popTop + marginMarker;
                    } else {
                        top = top - marginMarker;
                    }
                } else {
                    if (reason == SUBIR_DESTINO) {
                        top = popTop + marginMarker;
                    } else {
                        top = top - marginMarker;
                    }
                }

                // Si el popup se sale por la derecha, se dibuja a la izquierda del marcador
                if (right >= width) {
                    // Example: screen width 1080, marker x 1000, popup width 200 gives a right
                    // edge of 1200, so left = 1000 - 200 + 12 = 812.
                    left = left - popup.getWidth() + marginMarker;
                } else {
                    left = left - marginMarker;
                }

                popup.animate().x(left).y(top).start();
                popup.setVisibility(View.VISIBLE);
            } else {
                popup.setVisibility(View.GONE);
            }
        }
    }

    //Activity
    @Override
    protected void subSetControles() {

        // Builds the screen. The map loads asynchronously, the card or payment view is chosen from
        // a parameter, listeners and optional favourite/promotion views are set, and the cost
        // centre starts from the signed-in user's values.
        setContentView(R.layout.activity_service_detail_388);

        MapsInitializer.initialize(context);

        mapFragment =  (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later; until then mMap is null and the map-drawing helpers fail
        // inside their try blocks.
        mapFragment.getMapAsync(this);


        if (Parameters.isCreditCardFlowEnabled(context)) {
            viewSeleccionarTarjeta.setVisibility(View.VISIBLE);
            asd3_viewTipoPago.setVisibility(View.GONE);
        } else {
            viewSeleccionarTarjeta.setVisibility(View.GONE);
            asd3_viewTipoPago.setVisibility(View.VISIBLE);
        }

        // Button tint: the pressed state uses the press colour and the other states use the
        // primary colour. Entries are matched in order, so the first matching state decides.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},     // pressed
                new int[]{-android.R.attr.state_pressed},    // default
                new int[]{android.R.attr.state_focused},     // focused
                new int[]{-android.R.attr.state_pressed}     // default
        };

        int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.colorButtonPrimaryPress), // pressed
                ContextCompat.getColor(this, R.color.colorButtonPrimary),
                ContextCompat.getColor(this, R.color.colorButtonPrimaryPress), // focused
                ContextCompat.getColor(this, R.color.colorButtonPrimary)        // default
        };

        ColorStateList stateList = new ColorStateList(states, colors);

        btnPedirTaxi.setBackgroundTintList(stateList);

        fabCentroCosto.setOnClickListener(this);

        viewFavOrigen.setOnClickListener(this);
        viewFavDestino.setOnClickListener(this);
        imbToolBarBack.setOnClickListener(this);
        fabTipoPago.setOnClickListener(this);
        fabTipoServicio.setOnClickListener(this);
        fabPromocion.setOnClickListener(this);
        fabNotas.setOnClickListener(this);
        btnReservarTaxi.setOnClickListener(this);
        btnPedirTaxi.setOnClickListener(this);
        lytReselectOrigin.setOnClickListener(this);
        lytReselectDestiny.setOnClickListener(this);
        btnSetPosition.setOnClickListener(this);
        viewSeleccionarTarjeta.setOnClickListener(this);

        if (!Parameters.isSavePointMarkerFav(this)) {
            viewFavOrigen.setVisibility(View.GONE);
            viewFavDestino.setVisibility(View.GONE);
        }

        if (!Parameters.isPromotionMenuShown(getContext())) {
            lytDetallePromocion.setVisibility(View.GONE);
        }

        // Starting cost centre; subValidateCentroCosto may replace it or reset it to these values.
        idCentroCosto      = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
        codigoCentroCosto  = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();

        // The order matters. subConfig decodes the extras that every later step reads.
        // subCreateDialogOpciones must run before subCreateDialogTipoPago, because loading the
        // payment list calls subSetTextIconTipoPago, which uses the options dialog and note-2
        // views. subCreateDialogCentroCosto creates the list view before filling it.
        subObtenerPreferenceConfig();
        subConfig();
        subObtenerMinutosMinimosReserva();
        subCreateDialogReservaDetalle();
        subCreateDialogCentroCosto();
        subCreateDialogOpciones();
        subCreateDialogTipoPago();
        subCreateDialogReservaNew();
        subValidateMensaje();
        subConfigVuelo();

        if (Parameters.isParkingTollHidden(context)) {
            asd3_viewParqueoPeaje.setVisibility(View.GONE);
        }

    }

    /**
     * Runs only when the quote marks the origin as an airport. With a flight number, it shows a
     * long toast and a bottom sheet where the pickup zone must be chosen before accepting;
     * cancelling leaves the screen through onBackPressed. Without a flight number, only the
     * combined toast is shown.
     */
    private void subConfigVuelo() {
        if (bTarifa.isAirportOrigin()) {
            if (!beanServicioDetalle.getNumeroVuelo().isEmpty()) {

                SDToast.showWithDuration(getContext(), getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_msj), 16, 15000);

                final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, R.layout.dialog_zona_recojo, getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_title));

                RecyclerView zonaRecojoList = (RecyclerView) sdDialogBottomSheet.findViewById(R.id.dlg_zona_recojo_rlist);
                zonaRecojoList.setLayoutManager(new LinearLayoutManager(this));
                ArrayList<String> values = new ArrayList<>();
                // These labels are stored as chosen in msgAerpuerto and travel to the server
                // inside the observation text.
                values.add("Zona Internacional");
                values.add("Zona Nacional");
                AdapterZonaRecojo adapterPickupZone = new AdapterZonaRecojo(this, values, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object item) {
                        msgAerpuerto = (String) item;
                    }
                });

                zonaRecojoList.setAdapter(adapterPickupZone);

                sdDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (msgAerpuerto.isEmpty()) {
                            SDToast.showWithGravity(getContext(), getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_title), Gravity.CENTER_VERTICAL);
                        } else {
                            sdDialogBottomSheet.dismiss();
                            SDToast.showWithGravity(getContext(), getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_escalera), Gravity.CENTER_VERTICAL);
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
                SDToast.showWithDuration(getContext(), getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_escalera) + ". " + getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_msj), 16, 15000);
            }
        }
    }


    //Utils
    public BeanFavorito getBeanFavorito(boolean origen) {
        // Builds a favourite for origin or destination, always storing the chosen point in the
        // origin fields, with the name uppercased, an empty description, the route flag off and
        // the current client id.
        BeanFavorito beanFavorito = new BeanFavorito();
        if (origen) {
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

    private int getColorRoute() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    private int getColorService() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    /**
     * Joins the airport zone and note 1 with a space, then note 2 on a new line. Example: "Zona
     * Nacional", "gate 3" and "" give "Zona Nacional gate 3\n"; with all three empty the result is
     * " \n".
     */
    private String getObservacion() {
        return msgAerpuerto + " " + msgNota1 + "\n" + msgNota2;
    }

    /**
     * Linear search of the stored service types by id; when none matches it returns a new type
     * with its defaults, so callers can read the description without a null check.
     */
    private BeanTipoServicio getTipoServicio(int tipoServicio) {

        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
        List<BeanTipoServicio> items = daoTipoServicio.getAllTipoServicios();
        for (int i = 0; i < items.size(); i++) {

            BeanTipoServicio tipoServicioModel = items.get(i);
            if (tipoServicioModel.getIdTipoServicio() == tipoServicio) {
                return tipoServicioModel;
            }
        }
        BeanTipoServicio beanTipoServicio = new BeanTipoServicio();
        beanTipoServicio.setDefaults();
        return beanTipoServicio;
    }
    //Intents

    private void goToMetodoPago() {
        // Opens the payment-method screen in payment mode; REQUEST_CODE_PAY_METHOD handles the
        // returned token or the cancel.
        Intent intent = new Intent(this, ActMetodoPago.class);
        intent.putExtra("ExtraKeyIsPayment", true);
        startActivityForResult(intent, REQUEST_CODE_PAY_METHOD);
    }

    /**
     * Enters driver-search mode: the receiver and listener service are started first, then the
     * search view is filled from the extras.
     */
    private void initActSearchDriver(Bundle extras) {
        onCreateActSearchDriver();
        subSetControlesActSearchDriver(extras);
    }

    /**
     * Listens for three broadcasts handled by BroadcastListenerServicex. The registration is
     * undone in onFinishRegisterReceiver, finish and the retry sheet's cancel, each wrapped in try
     * so a repeated unregister is ignored.
     */
    private void onCreateActSearchDriver() {

        broadcastListenerService = new BroadcastListenerServicex();
        IntentFilter intentTopUpFilter = new IntentFilter();
        intentTopUpFilter.addAction("action.mostrarcontador");
        intentTopUpFilter.addAction("action.gotoserviciocurso");
        intentTopUpFilter.addAction("action.backtosolicitarservicio");
        registerReceiver(broadcastListenerService, intentTopUpFilter);

        startService(new Intent( this, SrvListenerV2.class));
    }

    /**
     * Jumps the camera, without animation, to the origin at zoom 17. Any failure, such as the map
     * not being ready yet, is only logged.
     */
    private void posicionOrigen() {
        try {

            LatLng latLngCenter = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLngCenter).zoom(17).build();

            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + e.getMessage());
        }
    }

    /**
     * Empties the stored in-progress trip, so later subValidarEstadoServicio calls find nothing to
     * verify.
     */
    private void subBorrarPrefServicio() {
        SDPreference.putString(context, "ServicioCurso", "");
    }

    /**
     * Loads the payment types and binds them to the panel. A pick updates the request, resets its
     * service id, closes the panel and asks for a new quote. The request's current payment id is
     * then matched: the default sentinel selects item 0, and an id with no match leaves the label
     * and itemBeanTipoPago unchanged. An empty table throws on get(0), and the error is only
     * logged.
     */
    private void subCargarListaTipoPago() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsTipoPago = daoMaestros.getTiposPago();

            adapterTipoPago = new AdapterTipoPago((ArrayList<BeanTipoPago>) itemsTipoPago, this);
            adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {

                    itemBeanTipoPago = (BeanTipoPago) item;

                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
                    subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());

                    subValidateClientPayVisa();
                }
            });

            lvTipoPagoR.setAdapter(adapterTipoPago);

            if (beanServicioDetalle.getIdTipoPago() == BeanServicioDet.TIPO_PAGO_DEFAULT) {
                itemBeanTipoPago = itemsTipoPago.get(0);
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
                subSetTextIconTipoPago(itemsTipoPago.get(0).getIdTipoPago(), itemsTipoPago.get(0).getDescripcion());
            } else {
                for (BeanTipoPago itemBeanTipoPago : itemsTipoPago) {
                    if (itemBeanTipoPago.getIdTipoPago() == beanServicioDetalle.getIdTipoPago()) {
                        this.itemBeanTipoPago = itemBeanTipoPago;
                        subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + e.getMessage());
        }
    }

    /**
     * Same flow as the payment list, for service types: a pick stores the type id and re-quotes
     * through subValidateClientPayVisa. Either the default sentinel or a matching id sets the
     * label.
     */
    private void subCargarListaTipoServicio() {
        try {

            DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
            itemsTipoServicio = daoTipoServicio.getAllTipoServicios();

            adapterTipoServicio = new AdapterTipoServicioHorizontal((ArrayList<BeanTipoServicio>) itemsTipoServicio, this);
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {

                    itemBeanTipoServicio = (BeanTipoServicio) item;

                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setTipoServicio(itemBeanTipoServicio.getIdTipoServicio());

                    subSetTextIconTipoServicio(itemBeanTipoServicio.getIdTipoServicio(), itemBeanTipoServicio.getDescripcion());

                    subValidateClientPayVisa();
                }
            });

            lvTipoServicioR.setAdapter(adapterTipoServicio);

            if (beanServicioDetalle.getTipoServicio() == BeanServicioDet.TIPO_SERVICIO_DEFAULT) {
                itemBeanTipoServicio = itemsTipoServicio.get(0);
                beanServicioDetalle.setTipoServicio(itemBeanTipoServicio.getIdTipoServicio());
                subSetTextIconTipoServicio(itemsTipoServicio.get(0).getIdTipoServicio(), itemsTipoServicio.get(0).getDescripcion());
            } else {
                for (BeanTipoServicio itemBeanTipoServicio : itemsTipoServicio) {
                    if (itemBeanTipoServicio.getIdTipoServicio() == beanServicioDetalle.getTipoServicio()) {
                        this.itemBeanTipoServicio = itemBeanTipoServicio;
                        subSetTextIconTipoServicio(itemBeanTipoServicio.getIdTipoServicio(), itemBeanTipoServicio.getDescripcion());
                    }
                }
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + e.getMessage());
        }
    }

    /**
     * Final date check before saving. A reservation passes when its chosen time plus 10 minutes is
     * not earlier than now plus horaSumar hours. Example: with horaSumar 0, a choice of 10:00:59
     * becomes 10:10:59 and passes at 10:05. A failing reservation only shows a toast; immediate
     * requests skip the check.
     */
    private void subCompararFechasYGuardaServicio() {
        try {
            // This local shadows the field of the same name; the field still holds the picked date
            // used by the save step.
            String fechaReserva;
            if (beanServicioDetalle.isAnticipada()) {

                fechaReservaMinima  = SDDateTime.getDateTimePlusHours(true, horaSumar);
                fechaReserva = subSumarMinutosFecha(this.fechaReserva + " " + horaReserva, 10);

                System.out.println("subCompararFechas-Fecha reserva: " + this.fechaReserva);
                System.out.println("subCompararFechas-Hora reserva: " + horaReserva);
                System.out.println("subCompararFechas-Fecha Hora actual: " + fechaReservaMinima);
                System.out.println("subCompararFechas-Fecha Hora actual minutos sumados: " + fechaReserva);

                System.out.println("subCompararFechas-return fecha compareDate: " + SDDateTime.compare(fechaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H));

                if (SDDateTime.compare(fechaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H) < 0) {
                    String str = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_horas_minimas).replace(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(horaSumar));
                    SDToast.show(getContext(), str);
                } else {
                    ApplicationClass.logEvent3("Servicios reservados");
                    subHttpGuardarServicio_Ex2();
                }
            } else {
                ApplicationClass.logEvent3("Servicios al momento");
                subHttpGuardarServicio_Ex2();
            }

        } catch (Exception e) {
            Log.e(getContext().getClass().getSimpleName(), "ERROR <subCompararFechas> " + e.getMessage());
        }
    }

    /**
     * Without usable extras there is nothing to show, so the screen closes; otherwise the labels
     * are filled from the decoded quote.
     */
    private void subConfig() {
        if (!subObtenerExtras()) {
            Log.e("TAGSAT", "subObtenerExtras");
            finish();
        } else {
            subMotrarData();
        }
    }

    /**
     * Switches between the main detail layout (true) and the driver-search layout (false). The
     * main side restores the padding, gestures and route. The search side hides the toolbar and
     * main panel, starts the logo pulse, removes padding and locks the camera on the origin.
     * Errors, for example before the origin marker exists, are only printed.
     */
    private void subConfigViewSearchDriver(boolean main) {

        try {
            viewMarker.setVisibility(View.GONE);
            viewPulsator.setScaleX(0);
            viewPulsator.setScaleY(0);

            if (main) {
                searchDriver = false;

                viewToolbar.setVisibility(View.VISIBLE);
                viewMain.setVisibility(View.VISIBLE);
                viewSearchDriver.setVisibility(View.GONE);
                markerOrigen.setVisible(true);

                int left = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
                int right = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
                int top = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
                int bottom = (int) getResources().getDimension(R.dimen.map_margin_detail_left);

                mMap.setPadding(left, top, right, bottom);
                mMap.getUiSettings().setAllGesturesEnabled(true);
                subPrintRouteAndZoom(false);
            } else {
                searchDriver = true;

                viewToolbar.setVisibility(View.GONE);
                viewMain.setVisibility(View.GONE);
                viewSearchDriver.setVisibility(View.VISIBLE);

                alphaAnimation(imgSearchLogo);

                viewMarker.setPadding(0, 0, 0, 0);
                mMap.setPadding(0, 0, 0, 0);
                subMapsOrigen();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks before cancelling the search; yes sends the cancel call, whose reply ends the flow
     * through subTerminarServicio.
     */
    private void subConfirmAnular() {
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_act_search_conductor_cancelar_servicio));
        sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgConfirmarAnular.dismiss();
                subHttpAnularServicio_ex1();
            }
        });
        sdDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgConfirmarAnular.dismiss();
            }
        });
        dlgConfirmarAnular = sdDialogBuilder.getAlertDialog();
        dlgConfirmarAnular.show();
    }


    /**
     * Bottom sheet for the cost centre. Accept copies the id and code of the adapter's selected
     * row into the fields sent with the request; cancel keeps the previous choice.
     */
    private void subCreateDialogCentroCosto() {
        dialogCentroCosto = new SDDialogBottomSheet(this, R.layout.dialog_centro_costo, getString(pe.com.renlerel.R.string.mp_dlg_centro_costo));
        dialogCentroCosto.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeanCentroCosto beanCentroCosto = lstCentroCosto.get(adapterCentroCosto.selected_item);
                idCentroCosto = beanCentroCosto.getIdCentroCosto();
                codigoCentroCosto = beanCentroCosto.getCodigo();
                dialogCentroCosto.dismiss();
            }
        });
        dialogCentroCosto.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCentroCosto.dismiss();
            }
        });
        dialogCentroCosto.setExpanded(true);

        dccRcvCentroCosto = (RecyclerView) dialogCentroCosto.findViewById(R.id.dcc_rcvCentroCosto);
        dccRcvCentroCosto.setLayoutManager(new LinearLayoutManager(this));

        subValidateCentroCosto();
    }

    /**
     * Options dialog for air conditioning, invoice data and the two notes. Accept with the invoice
     * switch on requires both invoice fields to be filled, and returns early to keep the dialog
     * open. Turning the switch off clears both fields. Cancel clears only the note inputs; the
     * saved notes are put back on the next show.
     */
    private void subCreateDialogOpciones() {

        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_opciones, R.string.mp_dlg_opciones_opciones);
        sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkDlgOpcionesAireAcondi.isChecked()) {
                    beanServicioDetalle.setAireAcondicionado(true);
                } else {
                    beanServicioDetalle.setAireAcondicionado(false);
                }

                if (chkDlgOpcionesFactura.isChecked()) {
                    String validarRuc = edtDlgOpcionesRazonSocial.getText().toString();
                    String validarRS = edtDlgOpcionesRuc.getText().toString();

                    if (validarRuc.isEmpty() || validarRS.isEmpty()) {
                        SDToast.show(getContext(), getString(pe.com.renlerel.R.string.mp_solicicar_servicio_ruc_no_vacio));
                        return;
                    }

                    msgNota1 = edtDlgOpcionesNota1.getText().toString().trim();
                    msgNota2 = edtDlgOpcionesNota2.getText().toString().trim();
                    beanServicioDetalle.setFactura(true);
                    beanServicioDetalle.setRazonSocial(edtDlgOpcionesRazonSocial.getText().toString());
                    beanServicioDetalle.setRuc(edtDlgOpcionesRuc.getText().toString());

                    dialogOpciones.dismiss();

                } else {

                    msgNota1 = edtDlgOpcionesNota1.getText().toString().trim();
                    msgNota2 = edtDlgOpcionesNota2.getText().toString().trim();

                    beanServicioDetalle.setFactura(false);
                    edtDlgOpcionesRuc.setText("");
                    edtDlgOpcionesRazonSocial.setText("");
                    dialogOpciones.dismiss();
                }
            }
        });

        sdDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtDlgOpcionesNota1.setText("");
                edtDlgOpcionesNota2.setText("");
                dialogOpciones.dismiss();
            }
        });

        dialogOpciones = sdDialogBuilder.getAlertDialog();

        chkDlgOpcionesFactura = (SwitchCompat) sdDialogBuilder.findViewById(R.id.dlg_opciones_swt_aire_factura);
        chkDlgOpcionesAireAcondi = (SwitchCompat) sdDialogBuilder.findViewById(R.id.dlg_opciones_swt_aire_acondicionado);

        edtDlgOpcionesRuc = (EditText) sdDialogBuilder.findViewById(R.id.dlg_opciones_edt_ruc);
        edtDlgOpcionesRazonSocial = (EditText) sdDialogBuilder.findViewById(R.id.dlg_opciones_edt_razon_social);

        edtDlgOpcionesNota1 = (EditText) sdDialogBuilder.findViewById(R.id.dlg_opciones_edt_nota_1);
        edtDlgOpcionesNota2 = (EditText) sdDialogBuilder.findViewById(R.id.dlg_opciones_edt_nota_2);

        edtDlgTituloNota1 = (TextView) sdDialogBuilder.findViewById(R.id.dlg_opciones_txv_nota_1);
        edtDlgTituloNota2 = (TextView) sdDialogBuilder.findViewById(R.id.dlg_opciones_txv_nota_2);
        edtDlgOpcionesViewNota2 = sdDialogBuilder.findViewById(R.id.dlg_opciones_view_nota_2);

        lytDlgOpcionesFactura = (LinearLayout) sdDialogBuilder.findViewById(R.id.dlg_opciones_lyt_factura);
        lytDlgOpcionesFactura.setVisibility(View.GONE);

        // The invoice fields are editable and visible only while the switch is on.
        chkDlgOpcionesFactura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    edtDlgOpcionesRuc.setEnabled(true);
                    edtDlgOpcionesRazonSocial.setEnabled(true);
                    lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
                } else {
                    edtDlgOpcionesRuc.setEnabled(false);
                    edtDlgOpcionesRazonSocial.setEnabled(false);
                    lytDlgOpcionesFactura.setVisibility(View.GONE);
                }
            }
        });

        if (chkDlgOpcionesFactura.isChecked()) {
            lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
        } else {
            lytDlgOpcionesFactura.setVisibility(View.GONE);
        }

    }

    /**
     * Summary dialog shown before a reservation is sent. Reserve continues through
     * subValidarEfectivoYParticular; cancel drops the advance flag so the next request is
     * immediate again.
     */
    private void subCreateDialogReservaDetalle() {

        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_reserva_detalle, "VERIFIQUE LOS DATOS DE RESERVA");
        sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_reservar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                subValidarEfectivoYParticular();
            }
        });

        sdDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beanServicioDetalle.setAnticipada(false);
                dialogReservaDetalle.dismiss();
            }
        });

        dialogReservaDetalle = sdDialogBuilder.getAlertDialog();

        lytReservaFactura = sdDialogBuilder.findViewById(R.id.drd_lyt_factura);
        lytReservaPromocion = sdDialogBuilder.findViewById(R.id.drd_lyt_promocion);
        txtReservaOrigen = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_dir_origen);
        txtReservaOrigenTwo = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_dir_origen_two);

        txtReservaDestino = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_dir_destino);
        txtReservaDestinoTwo = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_dir_destino_two);

        txtReservaServicio = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_servicio);
        txtReservaPAgo = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_pago);
        txtReservaFecha = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_fecha);

        txtReservaRazonSocial = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_razon_social);
        txtReservaRuc = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_ruc);

        txtReservaPrecioServicio = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_precio_servicio);
        txtReservaPromocion = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_promocion);
        txtReservaDescuento = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_descuento);
        txtReservaPrecioTotal = (TextView) sdDialogBuilder.findViewById(R.id.drd_txv_precio_total);

    }

    /**
     * Date/time picker sheet for reservations. Accept recomputes the minimum as now plus
     * iiMinutosSumar minutes and requires the chosen time to fall strictly after it. Example: with
     * 30 minutes at 10:00:00 the minimum is 10:30:00, and a choice of 10:30 (stored as 10:30:59)
     * passes. Only then is the request marked advance and the summary shown.
     */
    private void subCreateDialogReservaNew() {
        dialogReservaNew = new SDDialogBottomSheet(this, R.layout.dialog_reserva, getString(pe.com.renlerel.R.string.mp_dlg_reserva_reservar));
        dialogReservaNew.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_reserva_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    fechaReservaMinima = SDDateTime.addMinutes(SDDateTime.getCurrentDateTime(), iiMinutosSumar);

                    System.out.println("Fecha Hora Actual: " + SDDateTime.getCurrentDateTime());
                    System.out.println("Fecha Hora ReservaMinima: " + fechaReservaMinima);
                    System.out.println("Fecha Hora Reserva: " + fechaReserva + " " + horaReserva);

                    final boolean fecha_before = SDDateTime.isBefore(fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReserva + " " + horaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H);


                    System.out.println("return fecha Before: " + fecha_before);

                    if (fecha_before) {
                        beanServicioDetalle.setAnticipada(true);

                        dialogReservaNew.dismiss();
                        setDataDialogReserva();

                    } else {
                        String str = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_horas_minimas).replace(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(iiMinutosSumar));
                        SDToast.show(getContext(), str);
                    }
                } catch (Exception e) {
                    Log.e(getContext().getClass().getSimpleName(), "ERROR: comparando fechas > " + e.getMessage());
                }
            }
        });
        dialogReservaNew.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beanServicioDetalle.setAnticipada(false);
                dialogReservaNew.dismiss();
            }
        });
        drTimePickerNew = (TimePicker) dialogReservaNew.findViewById(R.id.dlg_reserva_n_time_picker);
        drDatePickerNew = (DatePicker) dialogReservaNew.findViewById(R.id.dlg_reserva_n_date_picker);

        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Today is kept selectable by setting the minimum a second in the past; the maximum is two
        // days ahead.
        drDatePickerNew.setMinDate(calendar.getTimeInMillis() - 1000);
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        drDatePickerNew.setMaxDate(calendar.getTimeInMillis());


        txvInformacionHoraNew = (TextView) dialogReservaNew.findViewById(R.id.dlg_reserva_n_txv_informacion);
        // The "?" placeholder in the info text is replaced once with the minimum lead time in
        // minutes.
        txvInformacionHoraNew.setText(txvInformacionHoraNew.getText().toString().replace("?", String.valueOf(iiMinutosSumar)));
        subSetValueDialogReserva();
    }

    /**
     * Builds a terms dialog whose text is the heading and five numbered terms, each on its own
     * line.
     */
    private void subCreateDialogTerminosCondiciones() {
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_terminos_condiciones, pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_title);
        sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTerminosCondiciones.dismiss();
            }
        });
        dialogTerminosCondiciones = sdDialogBuilder.getAlertDialog();
        txvTerminosCondicionesInfo = (TextView) sdDialogBuilder.findViewById(R.id.dlg_terminos_condiciones_info);

        String terminos_sup = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_sup);
        String terminos_uno = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_1);
        String terminos_dos = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_2);
        String terminos_tres = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_3);
        String terminos_cuatro = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_4);
        String terminos_cinco = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_5);

        txvTerminosCondicionesInfo.setText(terminos_sup + " \n" + terminos_uno + " \n" + terminos_dos + " \n" + terminos_tres + " \n" + terminos_cuatro + " \n" + terminos_cinco);
    }

    /**
     * Lays both lists out horizontally; the later setLayoutManager call replaces the vertical
     * manager set just before it. The lists are then loaded.
     */
    private void subCreateDialogTipoPago() {

        LinearLayoutManager llmPago = new LinearLayoutManager(this);

        lvTipoPagoR.setLayoutManager(llmPago);
        lvTipoPagoR.setHasFixedSize(true);
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        LinearLayoutManager llmservicio = new LinearLayoutManager(this);

        lvTipoServicioR.setLayoutManager(llmservicio);
        lvTipoServicioR.setHasFixedSize(true);
        lvTipoServicioR.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        subCargarListaTipoPago();

        subCargarListaTipoServicio();

    }

    /**
     * Reads a route favourite saved earlier under "key_beanFavorito". If it is valid and its
     * destination is new, it is stored again as a single-point favourite: the destination moves
     * into the origin fields and the destination fields are blanked.
     */
    @SuppressWarnings("deprecation")
    private void subFavoritoRuta() {
        String json = SDPreference.getString(this, "key_beanFavorito");
        if (!"".equals(json) && json != null) {

            int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
            BeanFavorito beanFavorito = BeanMapper.fromJson(json, BeanFavorito.class);

            DaoMaestros daoMaestros = new DaoMaestros(this);

            if (daoMaestros.isFavoritoRutaValido(beanFavorito)
                    && daoMaestros.isFavoritoDestinoNuevo(beanFavorito)) {
                beanFavorito.setIdCliente(idCliente);
                beanFavorito.setNombreOrigen(beanFavorito.getNombreDestino());
                beanFavorito.setDescripcionOrigen(beanFavorito.getDescripcionDestino());
                beanFavorito.setLatitudOrigen(beanFavorito.getLatitudDestino());
                beanFavorito.setLongitudOrigen(beanFavorito.getLongitudDestino());
                beanFavorito.setNombreDestino("");
                beanFavorito.setDescripcionDestino("");
                beanFavorito.setLatitudDestino(0D);
                beanFavorito.setLongitudDestino(0D);
                daoMaestros.insertFavorito(beanFavorito);
            }
        }
    }

    /**
     * Passes the request and quote to the origin-detail screen under the same extra keys this
     * activity reads; its OK result registers the service.
     */
    private void subGoDetailOrigin() {
        Intent intent = new Intent(this, ActServiceDetailOrigin.class);
        String bService = BeanMapper.toJson(beanServicioDetalle);
        String bTarifa = BeanMapper.toJson(this.bTarifa);
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", bService);
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", bTarifa);
        startActivityForResult(intent, REQUEST_DETAIL_ORIGIN);
    }

    /**
     * Opens the dynamic fields form for the save step; an OK result resumes at
     * subCompararFechasYGuardaServicio.
     */
    private void subGoToCamposDinamicos() {
        Intent intent = new Intent(this, ActCamposDinamicos.class);
        intent.putExtra("CamposDinamicos", "guardarServicio");
        startActivityForResult(intent, REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS);
    }

    /**
     * Decides what follows an immediate registration. With no notified drivers in the reply, the
     * retry sheet appears. Otherwise the reply, the request and three counter intervals go into
     * preferences, and the screen switches to driver-search mode. The Intent only carries the
     * extras bundle and is never started.
     */
    private void subGoToSearchConductor_ex1() {
        try{
            String conductoresNotificados = ioBeanGeneric.getValues().get("conductoresnotificados");

            if (conductoresNotificados == null || conductoresNotificados.equalsIgnoreCase("")) {
                subVolverConsultarBuscarConductor();
            } else {
                String jsonGeneric = BeanMapper.toJson(ioBeanGeneric);
                String jsonServicio = BeanMapper.toJson(beanServicioDetalle);
                String IntervaloContador = ioBeanGeneric.getValues().get("INTERVALO_CONTADOR");
                String ClienteContador = ioBeanGeneric.getValues().get("CLIENTE_CONTADOR");
                String IntervaloConductor = ioBeanGeneric.getValues().get("CONDUCTOR_CONTADOR");

                SDPreference.putString(this, "key_beanGeneric", jsonGeneric);
                SDPreference.putString(this, "key_beanServicioEnCurso", jsonServicio);
                SDPreference.putString(this, "prefkey_IntervaloContador", IntervaloContador);
                SDPreference.putString(this, "prefkey_ClienteContador", ClienteContador);
                SDPreference.putString(this, "prefkey_IntervaloConductor", IntervaloConductor);

                Intent intent = new Intent();
                intent.putExtra("keyIdTipoServicio", beanServicioDetalle.getTipoServicio());
                intent.putExtra("keyTipoServicio", getTipoServicio(beanServicioDetalle.getTipoServicio()).getDescripcion());
                intent.putExtra("keyDireccionOrigen", beanServicioDetalle.getDirOrigen());
                subConfigViewSearchDriver(false);
                initActSearchDriver(intent.getExtras());
            }

        }catch(Exception e){
            Log.e(getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ " + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Leaves for the in-progress screen after dropping the broadcast receiver.
     */
    private void subGoToServicioCurso() {
        onFinishRegisterReceiver();
        startActivity(new Intent(this, ApplicationClass.getInstance2().getProgressActivityClass()));
        Log.e("TAGSAT", "subGoToServicioCurso");
        finish();
    }

    /**
     * Routes a trip that is still active: states 2, 4 and 6 open the in-progress screen, state 14
     * goes to rating, and any other state does nothing.
     */
    private void subGotoActiviyCorrespondiente() {

        int estadoServicio = ioBeanServicioEnCurso.getFlagEstado();

        switch (estadoServicio) {
            case 2:
            case 4:
            case 6:
                subGoToServicioCurso();
                break;
            case 14:
                subValidateRating();
                break;
        }
    }

    /**
     * Cancels using the register reply stored in preferences. The service id is parsed from it and
     * state 10 is sent, notifying the driver but not the client. A missing stored reply only shows
     * a toast; a parse failure is logged.
     */
    private void subHttpAnularServicio_ex1() {
        try {

            String jsonGeneric = SDPreference.getString(this, "key_beanGeneric");
            if (jsonGeneric == null || jsonGeneric.isEmpty()) {
                SDToast.show(this, getString(pe.com.renlerel.R.string.mp_act_search_conductor_no_datos));
            } else {
                BeanGeneric beanGeneric = BeanMapper.fromJson(jsonGeneric, BeanGeneric.class);
                int idServicioInt = Integer.parseInt(beanGeneric.getValues().get("idservicio"));
                BeanEstadoServicio beanEstadoServicio = new BeanEstadoServicio();
                beanEstadoServicio.setIdServicio(idServicioInt);
                beanEstadoServicio.setEstado(10);
                beanEstadoServicio.setMotivoCancelacion("");
                beanEstadoServicio.setIdMotivoCancelacion(0);
                beanEstadoServicio.setNotificarConductor(true);
                beanEstadoServicio.setNotificarCliente(false);

                String json = BeanMapper.toJson(beanEstadoServicio);
                new WSServiciosCliente(this, PROCESS_ANULAR_SERVICIO).anularServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + e.getMessage());
        }
    }

    /**
     * Completes the request and sends it. It fills the device id, client, company, distance, cost
     * centre, payment type, service date, observation and user data. It stores the payment,
     * service and card choices for next time, then either opens the origin-detail screen or
     * registers directly. Any exception, such as an unparsable distance, is logged and nothing is
     * sent.
     */
    private void subHttpGuardarServicio_Ex2() {
        try {

            beanServicioDetalle.setImei(UtilOneSignal.fnOneSignalID());
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");
            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());

            // Checked again here because the retry sheet and the dynamic-fields result reach this
            // method without passing through onClick.
            if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                return;
            }

            if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                return;
            }

            // Keeps only digits and dots: "12.5 km" becomes 12.5. An empty result makes
            // parseDouble throw, which stops the save.
            beanServicioDetalle.setKilometraje(Double.parseDouble(bTarifa.getDistancia().replaceAll("[^\\d.]", "")));

            beanServicioDetalle.setCentroCostoCodigo(codigoCentroCosto);
            beanServicioDetalle.setIdCentroCosto(idCentroCosto);


            if (itemBeanTipoPago != null) {
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
            } else {
                beanServicioDetalle.setIdTipoPago(itemsTipoPago.get(0).getIdTipoPago());
            }

            if (beanServicioDetalle.isAnticipada()) {
                beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
            } else {
                // Immediate requests use now. For payment types other than 1 and a dangerous
                // origin, the request becomes advance and is scheduled 15 minutes ahead.
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        beanServicioDetalle.setAnticipada(true);
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getDateTimePlusMinutes(15));
                    } else {
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                    }
                }
            }

            // Cuts the date to 19 characters, the length of "dd/MM/yyyy HH:mm:ss", dropping any
            // trailing part.
            if (beanServicioDetalle.getDtfechaServicio().length() >= 20) {
                String tiempo = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(tiempo);
            }

            beanServicioDetalle.setObservacion(getObservacion());
            beanServicioDetalle.setTelefono(ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ", ""));
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance2().refreshUsuario().getPinSeguridad());
            beanServicioDetalle.setDescuento(bTarifa.getDescuento());
            beanServicioDetalle.setOferta(bTarifa.isOferta());
            beanServicioDetalle.setDistanciaMetros(bTarifa.getDistanciaMetros());
            SDPreference.putString(context, "PREF_KEY_TIPO_PAGO", String.valueOf(beanServicioDetalle.getIdTipoPago()));
            SDPreference.putString(context, "PREF_KEY_TIPO_SERVICIO", String.valueOf(beanServicioDetalle.getTipoServicio()));
            SDPreference.putString(context, "PREF_KEY_TOKEN_CARD", String.valueOf(beanServicioDetalle.getIdToken()));

            // El detalle lleva PIN de seguridad y token de tarjeta: no se registra su contenido
            Log.e(TAG, "beanServicioDetalle = [idTipoPago=" + beanServicioDetalle.getIdTipoPago()
                    + ", tipoServicio=" + beanServicioDetalle.getTipoServicio() + "]");

            if (Client.isDetalleOrigen(context)) {
                subGoDetailOrigin();
            } else {
                solicitarServicio();
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + e.getMessage());
        }
    }

    /**
     * Asks the server for a new quote. An origin with an empty address or a zero latitude or
     * longitude is rejected with an alert. setDirecciones copies the origin and destination points
     * into the flat fields before the request is serialised. The reply arrives in subAccDesMensaje
     * under the given process code.
     */
    private void subHttpSolicitarPrecio(int process) {
        if (!beanServicioDetalle.getMOrigen().getDireccion().isEmpty()
                && beanServicioDetalle.getMOrigen().getLatitud() != 0
                && beanServicioDetalle.getMOrigen().getLongitud() != 0) {
            try {
                new DaoTipoServicio(this).getAllTipoServicios();
                beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
                beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());
                beanServicioDetalle.setIdPromoActivacion(idPromoActivacion);
                setDirecciones();
                String json = BeanMapper.toJson(beanServicioDetalle);
                // El JSON puede llevar PIN de seguridad y token de tarjeta: no se registra su contenido
                Log.i("Solicitar Precio", "JSON: process=" + process);
                new WSServiciosCliente(this, process).solicitarPrecio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            }

        } else {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.msg_lugar_origen_no_vacio));
        }
    }

    /**
     * Asks whether the stored trip is still running; the reply is handled by
     * subValidarRespBeanVerifServ, and a failure with no message offers a retry.
     */
    private void subHttpVerificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());
            String json = BeanMapper.toJson(beanVerificarTerminoServicio);
            new WSServiciosCliente(this, PROCESS_VALIDAR_ESTADO_SERVICIO).verificarEstadoServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }

    /**
     * Opens place search seeded with the current address. The matching point goes along as JSON:
     * the origin, or point 1 for the destination. The result arrives under REQUEST_CODE_PLACES.
     */
    private void subLytDirectionsSearch(String name, Enums.ProcesoSolicitarServicio procesoSolicitarServicio) {
        Intent intent = new Intent(this, ActSearchPlace.class);
        intent.putExtra("valueAddress", name);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", procesoSolicitarServicio);

        switch (procesoSolicitarServicio) {
            case UBICAR_ORIGEN:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getPunto(1)));
                break;
            default:
                break;
        }


        startActivityForResult(intent, REQUEST_CODE_PLACES);
    }

    /**
     * Animates to the destination at zoom 17 and locks the map gestures while the search view
     * cycles between points.
     */
    private void subMapsDestino() {
        LatLng latLngCenter = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLngCenter).zoom(17).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.getUiSettings().setAllGesturesEnabled(false);
    }

    private void subMapsOrigen() {
        LatLng latLngCenter = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLngCenter).zoom(17).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Renders the origin marker layout to a bitmap; the search view uses its height as the bottom
     * margin so the pin tip lands on the map centre.
     */
    private Bitmap subMarker(int draw){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View marker = inflater.inflate(R.layout.custom_marker_from_xml, null);
        ImageView img = (ImageView) marker.findViewById(R.id.cmf_imv_icon);
        img.setImageResource(draw);

        return UtilMap.createBitmapFromView(this,marker);
    }

    /**
     * Fills the labels from the current quote and request. The crossed-out original price appears
     * when a promotion is active or the quote has a discount. A promotion of modality 1 shows a
     * fixed amount, for example value 5 gives "-<currency> 5.00"; any other modality shows a whole
     * percent, for example "15%".
     */
    private void subMotrarData() {

        String $ = getResources().getString(pe.com.renlerel.R.string.ms_money);
        String monto = "";
        monto = String.format("%s %s", $, Utilitario.formatDecimal(bTarifa.getMonto(), 2));

        txvMonto.setText(monto);
        txvDistancia.setText(bTarifa.getDistancia());


        if ((idPromoActivacion == 0) && (!(bTarifa.getDescuento() > 0))) {
            viewMontoSinDescuento.setVisibility(View.GONE);
        } else {
            viewMontoSinDescuento.setVisibility(View.VISIBLE);
            // The strike-through flag is added to the distance label's paint flags and applied to
            // the original price label.
            txvMontoSinDescuento.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            monto = String.format("%s %s", $, Utilitario.formatDecimal(bTarifa.getMontoSinDescuento(), 2));
            txvMontoSinDescuento.setText(monto);
            if (beanPromocion != null) {
                if (beanPromocion.getI057_ModalidadPromocion() == 1) {
                    txvPromocionDescuento.setText(String.format("-%s %s", $, Utilitario.formatDecimal(beanPromocion.getValorPromocion(), 2)));
                } else {
                    txvPromocionDescuento.setText(Utilitario.formatDecimal(beanPromocion.getValorPromocion(), 0).concat("%"));
                }
            }
        }

        txvDirOrigenSearch.setText(beanServicioDetalle.getDirOrigen().trim());
        txvDirOrigen.setText(beanServicioDetalle.getDirOrigen().trim());
        txvDirDestino.setText(beanServicioDetalle.getDirDestino().trim());

        txvDirOrigenTwo.setText(xtraDirOrigen);
        txvDirDestinoTwo.setText(xtraDirDestino);

        int tiempoAuto = bTarifa.getTiempoAutoCercano();
        if (tiempoAuto == 0) {
            asd3_viewTiempoAuto.setVisibility(View.INVISIBLE);
        } else {
            asd3_viewTiempoAuto.setVisibility(View.VISIBLE);
            asd3_txvTiempoAuto.setText("" + tiempoAuto);
        }
    }

    /**
     * Decodes the request and quote from the extras and the optional flight details. It sets the
     * service icon, marks airport trips and returns true once the request exists. A non-null
     * "KEY_EXTRA_DETAIL_SERVICE_PEDIR" extra registers the request at once, before the dialogs are
     * built.
     */
    private boolean subObtenerExtras() {
        Bundle extras = getIntent().getExtras();

        boolean isOk = false;

        if (extras != null) {
            String jsonServicio = extras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            String jsonBTarifa  = extras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA");

            beanServicioDetalle = BeanMapper.fromJson(jsonServicio, BeanServicioDet.class);
            bTarifa = BeanMapper.fromJson(jsonBTarifa, BeanTarifa.class);

            try {

                jsonServicio = extras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT");
                // A missing airport extra becomes an empty string before decoding; decoding errors
                // are only printed.
                jsonServicio = (jsonServicio == null) ? "" : extras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT");
                beanVueloDet = BeanMapper.fromJson(jsonServicio, BeanVueloDet.class);

            } catch (Exception e) {
                e.printStackTrace();
            }

            int tipoServicioInt = beanServicioDetalle.getTipoServicio();

            int res = TipoServicios.getSatelitalIcon(tipoServicioInt);
            imvTipoServicio.setImageResource(res);

            if (beanServicioDetalle != null) {

                if (beanServicioDetalle.isAeropuerto()) {
                    txvTipoPedido.setText(getString(pe.com.renlerel.R.string.str_asd_servicio_inmediato_reserva));
                }

                isOk = true;
            }

            String ioActivityRetorno = extras.getString("KEY_EXTRA_DETAIL_SERVICE_PEDIR");
            if (ioActivityRetorno != null) {
                solicitarServicio();
            }
        }
        return isOk;
    }

    private void subObtenerMinutosMinimosReserva() {
        iiMinutosSumar = Parameters.getReservationMinInterval(context);
    }

    /**
     * Shows the request and reserve buttons according to two stored parameters. Both off is
     * treated as reserve only, and both on shows both. subSetTextIconTipoPago can later hide the
     * reserve button again.
     */
    private void subObtenerPreferenceConfig() {
        try {

            boolean configServicio = false;
            configServicio = new DaoMaestros(getContext()).isParameterEnabled("CONFIG_SERVICIO");
            boolean configReserva = false;
            configReserva = new DaoMaestros(getContext()).isParameterEnabled("CONFIG_RESERVA");

            boolean setReserva = false;

            if(!configServicio && !configReserva){
                setReserva = true;
            }

            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isServicio[" + configServicio + "]");
            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isReserva[" + configReserva + "]");

            if (configServicio) {
                btnPedirTaxi.setVisibility(View.VISIBLE);
            } else {
                btnPedirTaxi.setVisibility(View.GONE);
            }

            if (configReserva) {
                btnReservarTaxi.setVisibility(View.VISIBLE);
            } else {
                btnReservarTaxi.setVisibility(View.GONE);
            }

            if(setReserva){
                btnReservarTaxi.setVisibility(View.VISIBLE);
                btnPedirTaxi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subObtenerPreferenceConfig>" + e.getMessage());
        }
    }

    /**
     * Redraws the map: clears it, adds markers for the intermediate stops, then the destination
     * and origin markers, and frames the trip. The visible height excludes the bottom panel
     * dimension, and the edge padding is 72 dp.
     */
    private void subPrintRouteAndZoom(boolean animation) {

        try {

            Log.e("MAPS GOOGLE", "=====================EVENT CALL subPrintRouteAndZoom ==============");
            Log.i(getClass().getSimpleName(), "subPrintRouteAndZoom.bTarifa[" + BeanMapper.toJson(bTarifa) + "]");

            mMap.clear();

            LatLngBounds.Builder latLngBoundBuilder = new LatLngBounds.Builder();

            int padding = Util.dpToPx(this, 72);
            int width, height;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int realHeight = displayMetrics.heightPixels - (int) getResources().getDimension(R.dimen.map_margin_detail_bottom);
            height = realHeight ;
            width = displayMetrics.widthPixels;

            LatLng origen = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            LatLng destino = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());

            // The first and last points are the origin and destination, so only indexes 1 to
            // size-2 get stop markers; with 4 points, stops 1 and 2 are drawn.
            int puntos = beanServicioDetalle.getLstPuntos().size();

            if (puntos > 2) {

                for (int i = 1; i < puntos - 1; i++) {
                    BeanPunto beanPunto = beanServicioDetalle.getLstPuntos().get(i);
                    subAddMarkerCustom(new LatLng(beanPunto.getLatitud(), beanPunto.getLongitud()));
                }
            }

            markerDestino = subAddMarkerCustom(destino, R.drawable.vector_ic_destino, false);
            markerOrigen = subAddMarkerCustom(origen, R.drawable.vector_ic_origen, true);

            // Without an encoded route, the camera fits the two ends. If they share a latitude, it
            // centres on the origin at ZOOM_MAP instead.
            if (bTarifa.getOverviewPolyline() == null) {

                latLngBoundBuilder.include(origen);
                latLngBoundBuilder.include(destino);
                LatLngBounds latLngBounds = latLngBoundBuilder.build();

                if (beanServicioDetalle.getOrigenLatitud() == beanServicioDetalle.getDestinoLatitud()) {
                    CameraUpdate camUpdate = CameraUpdateFactory.newLatLngZoom(origen, ZOOM_MAP);
                    mMap.moveCamera(camUpdate);
                } else {
                    CameraUpdate camUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);
                    mMap.moveCamera(camUpdate);
                }

            } else {

                if (polylineRoute != null) {
                   polylineRoute.remove();
                }

                SDUtilMap.drawRoute(mMap, polylineRoute, origen, destino, bTarifa.getOverviewPolyline(), animation, width, height, padding, getColorRoute());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(),"Exception["+e.getMessage() + "]");
        }
    }

    /**
     * Applies a quote reply. Service types 5 and 70 get a total of 0, and the others get the
     * undiscounted amount. The quote is stored, the labels, banner and cost centre are refreshed,
     * and with zoomMap set the camera and route are redrawn. A null reply only shows a toast.
     */
    private void subResponseCalcularTarifa(BeanTarifa bTarifa, boolean zoomMap) {

        if (bTarifa != null) {

            Log.d("BeanTarifa", BeanMapper.toJson(bTarifa));

            if (beanServicioDetalle.getTipoServicio() == 5 || beanServicioDetalle.getTipoServicio() == 70) {
                beanServicioDetalle.setTotalServicio(0D);
            } else {
                beanServicioDetalle.setTotalServicio(bTarifa.getMontoSinDescuento());
            }

            this.bTarifa = bTarifa;
            subMotrarData();

            subValidateMensaje();
            subValidateCentroCosto();


            if (zoomMap) {
                posicionOrigen();
                subPrintRouteAndZoom(true);
            }
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    /**
     * Feeds this activity's own onActivityResult a "no response" result, which restores the main
     * view and shows the retry sheet, then drops the receiver.
     */
    private void subResultActivityOk() {
        try {
            Intent intent = new Intent();
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR"
                    , "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE");
            onActivityResult(REQUEST_CODE_SEARCH_CONDUCTOR, RESULT_OK, intent);
            onFinishRegisterReceiver();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

    private void subResultActivityOkDestiny() {
        subLytDirectionsSearch(beanServicioDetalle.getMDestino().getDireccion(), Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
    }

    private void subResultActivityOkOrigin() {
        subLytDirectionsSearch(beanServicioDetalle.getMOrigen().getDireccion(), Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
    }

    private void subResultActivityPromocion() {
        Intent intent = new Intent(this, ActPromociones.class);
        intent.putExtra("ExtraKeyIsServicioDetail", true);
        startActivityForResult(intent, REQUEST_CODE_PROMOTION);
    }

    /**
     * Prepares the search view: starts the pulsator, wires hang-up to the cancel confirmation,
     * darkens the status bar, saves the route favourite, sizes the centre pin and fills the
     * service name, icon and origin address from the extras.
     */
    private void subSetControlesActSearchDriver(Bundle extras) {

        pulsator.setColor(getColorService());
        pulsator.start();

        btnColgar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subConfirmAnular();
            }
        });

        setStatusBarDark(true);

        subFavoritoRuta();


        Bitmap bitmap = subMarker(R.drawable.vector_ic_marker_origen_1);
        int h = bitmap.getHeight();
        SDView.setMargins(imgMarker, 0, 0, 0, h);
        imgMarker.setImageBitmap(bitmap);

        if (extras != null) {
            tipoServicio = extras.getString("keyTipoServicio");
            direccionOrigen = extras.getString("keyDireccionOrigen");

            String modelo1 = String.format(getString(pe.com.renlerel.R.string.mp_act_search_conductor_buscando_msg)
                    , tipoServicio);

            txvBuscando.setText(modelo1);
            txvDireccion.setText(direccionOrigen);


            int idTipoServicio = extras.getInt("keyIdTipoServicio", 0);

            int resIdIcon = TipoServicios.getServicioIcon(idTipoServicio);
            imvIcono.setImageResource(resIdIcon);
        }
    }

    /**
     * Updates the payment button and the rules tied to the payment type. Airport trips never show
     * reserve. Types 1, 6 and 8 show reserve and the second note; the others hide both and clear
     * the note-2 input, but not the saved note. The options title reads "options" for types 1 and
     * 6 and "references" otherwise.
     */
    private void subSetTextIconTipoPago(int id, String name){

        if (beanServicioDetalle.isAeropuerto()) {
            btnReservarTaxi.setVisibility(View.GONE);
        } else {

            if (id == 1 || id == 6 || id == 8) {
                edtDlgOpcionesViewNota2.setVisibility(View.VISIBLE);
                btnReservarTaxi.setVisibility(View.VISIBLE);
            } else {
                btnReservarTaxi.setVisibility(View.GONE);
                edtDlgOpcionesNota2.setText("");
                edtDlgOpcionesViewNota2.setVisibility(View.GONE);
            }
        }

        int res = TipoPago.getPagoIconWithCard(id);
        fabTipoPago.setImageResource(res);

        txvTipoPago.setText(name.toUpperCase());

        if (id == 1 || id == 6){
            dialogOpciones.setTitle(R.string.mp_dlg_opciones_opciones);
            txvOpciones.setText(R.string.mp_dlg_opciones_opciones);
        } else {
            dialogOpciones.setTitle(pe.com.renlerel.R.string.mp_dlg_opciones_referencias);
            txvOpciones.setText(pe.com.renlerel.R.string.mp_dlg_ti_opciones_referencias);
        }
    }

    private void subSetTextIconTipoServicio(int id, String name){
        int res = TipoServicios.getMovilIcon(id);
        fabTipoServicio.setImageResource(res);
        txvTipoServicio.setText(name.toUpperCase());
    }

    /**
     * Initialises the date picker from the request date, read as dd/MM/yyyy; an empty value or one
     * longer than 10 characters falls back to today. The month is reduced by one because
     * DatePicker months start at 0. The change listener stores a zero-padded date, for example day
     * 5 of month index 2 gives "05/03/yyyy".
     */
    private void subSetValueDatePicker() {

        String fecha = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[0];

        int year;
        int month;
        int day;
        if (fecha.isEmpty() || fecha.length() > 10) {
            Calendar c = Calendar.getInstance();
            day = c.get(Calendar.DAY_OF_MONTH);
            month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);
        } else {
            String[] datos = fecha.split("/");
            day = Integer.parseInt(datos[0]);
            month = Integer.parseInt(datos[1]) - 1;
            year = Integer.parseInt(datos[2]);
        }

        drDatePickerNew.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String day = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                String monthNew = monthOfYear + 1 < 10 ? "0" + String.valueOf(monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                fechaReserva = day + "/" + monthNew + "/" + year;

                Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
            }
        });
    }

    /**
     * Resets the reservation defaults to now plus the minimum lead time. The time keeps hours and
     * minutes and forces the seconds to 59, so "10:30:12" becomes "10:30:59". The fields change
     * again only through the picker listeners.
     */
    private void subSetValueDialogReserva() {

        fechaReservaMinima = SDDateTime.getDateTimePlusMinutes(iiMinutosSumar);
        fechaReserva = fechaReservaMinima.split(" ")[0];
        horaReserva = SDDateTime.format(SDDateTime.getDatePlusMinutes(iiMinutosSumar), SDDateTime.FORMAT.HOUR_24K);

        horaReserva  = horaReserva.substring(0,6) + "59";
        subSetValueDatePicker();
        subSetValueTimePicker();
    }

    /**
     * Initialises the time picker from the time part of the request date, or from now plus the
     * lead time when it is empty. The listener stores HH:mm:59; for example 9:05 gives "09:05:59".
     */
    private void subSetValueTimePicker() {

        String time = !beanServicioDetalle.getDtfechaServicio().trim().isEmpty() ? beanServicioDetalle.getDtfechaServicio().trim().split(" ")[1] : "";

        Calendar calendar = Calendar.getInstance();

        int currentHour, currentMin;
        int addMinutes = iiMinutosSumar;

        if (time.isEmpty()) {
            calendar.setTime(SDDateTime.getCurrentDate());
            calendar.add(Calendar.MINUTE, addMinutes);

            currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            currentMin = calendar.get(Calendar.MINUTE);
        } else {
            String[] datos = time.split(":");

            currentHour = Integer.parseInt(datos[0]);
            currentMin = Integer.parseInt(datos[1]);
        }
        drTimePickerNew.setCurrentHour(currentHour);
        drTimePickerNew.setCurrentMinute(currentMin);
        drTimePickerNew.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String h = hourOfDay < 10 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
                String m = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
                horaReserva = h + ":" + m + ":59";
            }
        });
    }

    private void subShowDialogCentroCosto() {
        setSelectedCentroCosto();
        dialogCentroCosto.show();
    }

    /**
     * The inputs are reloaded from the saved notes each time, so edits discarded by cancel do not
     * reappear.
     */
    private void subShowDialogOpciones() {


        edtDlgOpcionesNota1.setText(msgNota1);
        edtDlgOpcionesNota2.setText(msgNota2);

        dialogOpciones.show();
    }

    private void subShowDialogReservaNew() {
        dialogReservaNew.show();
    }

    /**
     * Shows one list in the shared panel (payments when true, service types when false) and slides
     * the panel in.
     */
    private void subShowDialogTipoPago(boolean tipoPago) {

        if (tipoPago) {
            dlg_view_tipopago.setVisibility(View.VISIBLE);
            dlg_view_tiposervicio.setVisibility(View.GONE);
        } else {
            dlg_view_tipopago.setVisibility(View.GONE);
            dlg_view_tiposervicio.setVisibility(View.VISIBLE);
        }

        dialogTipoPago.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.Landing)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(dialogTipoPago);

    }

    /**
     * Ends a cancelled search: clears the stored trip, stops the listener service and reports the
     * cancel, which closes this screen.
     */
    private void subTerminarServicio() {
        SDPreference.putString(context, "ServicioCurso", "");
        stopService(new Intent(this, SrvListenerV2.class));
        subGoToSolicitaServicio();
    }

    /**
     * Restores a card saved in preferences: its token goes into the request and its number onto
     * the card button. An empty preference changes nothing.
     */
    private void subVAlidarTarjetaPreferences() {
        String bCardInfo = SDPreference.getString(context, "PREF_KEY_TCARD");
        if (!bCardInfo.isEmpty()) {
            String idCard = "";
            BeanCardPaymentInfo beanCardPaymentInfo = BeanMapper.fromJson(bCardInfo, BeanCardPaymentInfo.class);
            idCard = beanCardPaymentInfo.getIdToken();
            beanServicioDetalle.setIdToken(idCard);

            viewSeleccionarTarjeta.setText(beanCardPaymentInfo.getNroTarjeta());
        }
    }

    /**
     * Gates before saving, in order: the user must have a phone number; card payments (type 7)
     * need a token, or the payment screen opens; clients of type "C" with dynamic fields fill that
     * form. Only then is the date check run. Non-card payments clear any token.
     */
    private void subValidarEfectivoYParticular() {

        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        if (beanClienteUsuario.getCelular().isEmpty()) {
            subCreateDialogCompletePhoneNumber();
        } else {
            if (beanServicioDetalle.getIdTipoPago() == 7) {
                if (beanServicioDetalle.getIdToken().equals("")) {
                    goToMetodoPago();
                } else {
                    if (beanClienteUsuario.getTipoCliente().equals("C")
                            && Util.hasCamposDinamicos(this)) {
                        subGoToCamposDinamicos();
                    } else {
                        subCompararFechasYGuardaServicio();
                    }
                }
            } else {
                beanServicioDetalle.setIdToken("");
                if (beanClienteUsuario.getTipoCliente().equals("C")
                        && Util.hasCamposDinamicos(this)) {
                    subGoToCamposDinamicos();
                } else {
                    subCompararFechasYGuardaServicio();
                }
            }
        }
    }

    /**
     * Checks the trip stored under "ServicioCurso"; an empty value means there is none and no call
     * is made.
     */
    private void subValidarEstadoServicio() {
        String jsonServicio = SDPreference.getString(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);

        if (!jsonServicio.isEmpty()) {
            ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            subHttpVerificarEstadoServicio();
        }

    }

    private void subValidarReservaConfig() {
        subSetValueDialogReserva();
        subShowDialogReservaNew();
    }

    /**
     * Reads the verification reply: "1" means still active and is routed by state, "2" goes to
     * rating, and "3" or anything else clears the stored trip.
     */
    private void subValidarRespBeanVerifServ(long process) {
        BeanVerificarTerminoServicio beanVerificarTerminoServicio = (BeanVerificarTerminoServicio) getHttpConexion(process).getTag();
        switch (beanVerificarTerminoServicio.getResultado()) {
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

    /**
     * Handles a successful registration. A reservation closes the summary and shows a confirmation
     * with the new service id; its reservation note is hidden for payment type 1 and otherwise
     * shows the dangerous-origin message when the quote has one. Accepting closes the screen. An
     * immediate request moves on to the driver search.
     */
    private void subValidarSiEsReserva(long process) {

        try {

            ioBeanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
            Log.i(getClass().getSimpleName(), "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(ioBeanGeneric) + "]");

            if (beanServicioDetalle.isAnticipada()) {
                String idservicio = ioBeanGeneric.getValues().get("idservicio");
                dialogReservaDetalle.dismiss();

                SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_reserva_confirmacion, pe.com.renlerel.R.string.mp_dlg_reserva_title);
                if (!beanServicioDetalle.isAeropuerto()) {
                    sdDialogBuilder.findViewById(R.id.drc_message_airport).setVisibility(View.GONE);
                }

                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    sdDialogBuilder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        TextView txvMessageNroReserva = (TextView) sdDialogBuilder.findViewById(R.id.drc_message_reserva);
                        txvMessageNroReserva.setText(bTarifa.getMensajeOrigenPeligro());
                        sdDialogBuilder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.VISIBLE);
                    } else {
                        sdDialogBuilder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                    }
                }

                TextView txvMessageId = (TextView) sdDialogBuilder.findViewById(R.id.drc_message_id);
                txvMessageId.setText(idservicio);
                sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("TAGSAT", "dialog_reserva_confirmacion");
                        finish();
                    }
                });
                AlertDialog alertDialog = sdDialogBuilder.getAlertDialog();
                alertDialog.show();
            } else {
                subGoToSearchConductor_ex1();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card payments (type 7) go to the payment-method screen, whose return triggers the quote;
     * other types ask for the quote directly.
     */
    private void subValidarSiEsVisa() {
        if (beanServicioDetalle.getIdTipoPago() == 7) {
            goToMetodoPago();
        } else {
            subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO);
        }
    }

    /**
     * Service type 100 is refused when the destination is the "no destination" text; every other
     * case continues to the save checks.
     */
    private void subValidarTypeService() {
        if (beanServicioDetalle.getTipoServicio() != 100) {
            subValidarEfectivoYParticular();
        } else {
            if (beanServicioDetalle.getDirDestino().equals(getString(com.belrofen.taxi3555555.R.string.msg_sin_destino))) {
                SDToast.show(getContext(), getString(pe.com.renlerel.R.string.msg_opcion_sin_destino_no_disponible));
            } else {
                subValidarEfectivoYParticular();
            }
        }
    }

    /**
     * Shows the cost-centre option only for payment type 1 with at least one matching centre,
     * preselecting the current code. Otherwise it hides the option and restores the user's own
     * centre.
     */
    private void subValidateCentroCosto() {

        DaoMaestros daoMaestros = new DaoMaestros(context);

        lstCentroCosto = daoMaestros.getCentrosCosto(codigoCentroCosto);

        if (!lstCentroCosto.isEmpty() && beanServicioDetalle.getIdTipoPago() == 1) {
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

    /**
     * Runs after a list pick: closes the panel, then re-quotes or opens the card screen.
     */
    private void subValidateClientPayVisa() {

        //Cerrar Dialog
        YoYo.with(Techniques.TakingOff)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(dialogTipoPago);
        dialogTipoPago.setVisibility(View.GONE);

        //Es Visa
        subValidarSiEsVisa();
    }

    /**
     * Replaces any open top banner with a new one that stays for 20000 ms. The courier section is
     * kept only for service type 13, and the message section only when the quote has banner text.
     * The banner is shown if either remains.
     */
    private void subValidateMensaje() {

        if (sdTopSnackBar != null) {
            sdTopSnackBar.dismiss();
        }

        sdTopSnackBar = SDTopSnackBar.make(findViewById(R.id.asd888_lyt_coordinate), context, R.layout.view_mensaje_detalle, 20000, 0);
        sdTopSnackBar.findViewById(R.id.vmd_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdTopSnackBar.dismiss();
            }
        });

        View viewLyt1 = sdTopSnackBar.findViewById(R.id.vmd_view_courier);
        if (beanServicioDetalle.getTipoServicio() != 13) {
            viewLyt1.setVisibility(View.GONE);
        }

        View viewLyt2 = sdTopSnackBar.findViewById(R.id.vmd_view_mensaje);
        String mensaje = SDString.toSafeString(bTarifa.getBanner());
        if (mensaje.isEmpty()) {
            viewLyt2.setVisibility(View.GONE);
        } else {
            TextView txvMensaje = (TextView) sdTopSnackBar.findViewById(R.id.vmd_edt_mensaje);
            txvMensaje.setText(bTarifa.getBanner());
        }

        if (viewLyt1.getVisibility() == View.VISIBLE || viewLyt2.getVisibility() == View.VISIBLE) {
            sdTopSnackBar.show();
        }
    }

    /**
     * If a driver rating is already pending, the stored trip is cleared; otherwise the rating
     * screen opens on top.
     */
    private void subValidateRating() {
        if (Util.isRateDrivePending(this)) {
            subBorrarPrefServicio();
        } else {
            Intent intent = new Intent(this, ActCalificar.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void subVolverAConsultar() {
        SDDialog.showBottomSheetWithListener(context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpVerificarEstadoServicio();
            }
        });
    }

    /**
     * Shows the server's message from the failed quote; tapping retries as a plain quote without
     * redrawing the route.
     */
    private void subVolverASolicitarPrecio(long process) {
        BeanTarifa result = (BeanTarifa) getHttpConexion(process).getTag();

        SDDialog.showBottomSheetWithListener(context, result.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO);
            }
        });
    }

    private void subVolverConsultarBuscarConductor() {
        searchDriver = true;
        SDDialog.showBottomSheetWithButtons(context, getString(pe.com.renlerel.R.string.mp_act_detail_service_error_busqueda),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry sends the whole service again through subHttpGuardarServicio_Ex2.
                        // Cancel unregisters the receiver and unlocks the screen.
                        subHttpGuardarServicio_Ex2();
                        searchDriver = true;
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchDriver = false;
                        try {
                            unregisterReceiver(broadcastListenerService);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //Listeners
    @Override
    public void subAccDesMensaje(long process) {

        // Central handler for network replies. Success codes dispatch by process: quotes, trip
        // verification, registration and cancel. A cancel ends the flow whatever its result. A
        // silent registration failure is treated as a session taken by another device. The
        // save-favourite reply is handled after the switch for any result.
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:[" + process + "]");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado():[" + getIdHttpResultado(process) + "]");

        switch (getIdHttpResultado(process)) {
            // OK_MSG has no break, so it runs the same branch as OK_NOMSG.
            case OK_MSG:

            case OK_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_SOLICITAR_PRECIO:
                        subResponseCalcularTarifa((BeanTarifa) getHttpConexion(process).getTag(), false);
                        break;
                    case PROCESS_SOLICITAR_PRECIO_REPAINT:
                        subResponseCalcularTarifa((BeanTarifa) getHttpConexion(process).getTag(), true);
                        break;
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(process);
                        break;
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        subValidarSiEsReserva(process);
                        break;
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subVolverAConsultar();
                        break;
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        // Wipes the local user, favourites, payment and service types, cost
                        // centres, parameters, stored trip and headers, then returns to login with
                        // the stack cleared.
                        SDDialog.showAlertWithListener(context, "El usuario se encuentra logeado en otro dispositivo, por favor, ingrese nuevamente.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    DaoMaestros daoMaestros = new DaoMaestros(context);
                                    daoMaestros.borrarUsuario();
                                    daoMaestros.borrarFavoritos();
                                    daoMaestros.borrarTiposPago();
                                    daoMaestros.borrarTiposServicio();
                                    daoMaestros.borrarCentrosCosto();
                                    ApplicationClass.getInstance2().setUsuarioS(null);

                                    subBorrarPrefServicio();
                                    SDPreference.putString(context, "", "");
                                    daoMaestros.borrarParametros();

                                    SDPreference.putString(context, "PREF_KEY_HEADERS", "");

                                    Intent intent = new Intent(context, ActLogin.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    Log.e("TAGSAT", "PROCESS_REGISTRAR_SERVICIO_EX2");
                                    finish();

                                } catch (Exception e) {
                                    Log.e(getClass().getSimpleName(), "ERROR <>:" + e.getMessage());
                                }
                            }
                        });
                        break;
                    case PROCESS_SOLICITAR_PRECIO:
                    case PROCESS_SOLICITAR_PRECIO_REPAINT:
                        subVolverASolicitarPrecio(process);
                        break;
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // On success, the favourite is stored locally with the id from the reply, and the tapped
        // star is blackened and disabled so it cannot be saved twice.
        if (getHttpConexion(process).getRequestCode() == PROCESS_SAVE_PLACES) {
            if (getIdHttpResultado(process) != ConfiguracionLib.EnumServerResponse.OK_MSG && getIdHttpResultado(process) != ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                SDToast.show(this, getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
            } else {

                BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getTag();
                beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                beanFavorito.setFavorito(true);
                DaoMaestros daoMaestros = new DaoMaestros(this);
                daoMaestros.insertFavorito(beanFavorito);

                SDToast.show(this, getString(pe.com.renlerel.R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));


                if (irOrigen) {
                    viewFavOrigen.setImageResource(pe.com.selnelia.R.drawable.vector_ic_star_black);
                    viewFavOrigen.setEnabled(false);

                } else {
                    viewFavDestino.setImageResource(pe.com.selnelia.R.drawable.vector_ic_star_black);
                    viewFavDestino.setEnabled(false);
                }
            }
        }
    }

    /**
     * Used by the "action.backtosolicitarservicio" broadcast to bring back the main view with the
     * retry sheet.
     */
    public void subBackToSolicitarServicio() {
        subResultActivityOk();
    }

    /**
     * Asks the user to complete the profile; the request does not continue until a phone number
     * exists.
     */
    public void subCreateDialogCompletePhoneNumber() {
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_dlg_nro_telefono));
        sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_nro_telefono_ir), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgNoTelefono.dismiss();
                startActivity(new Intent(getContext(), ActEditarPerfil.class));
            }
        });
        dlgNoTelefono = sdDialogBuilder.getAlertDialog();
        dlgNoTelefono.show();
    }

    /**
     * Reports the "to trip in progress" result to this activity's own onActivityResult, which
     * opens the in-progress screen, then drops the receiver and closes.
     */
    public void subGoToServicioEnCurso() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR"
                , "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO");
        onActivityResult(REQUEST_CODE_SEARCH_CONDUCTOR, RESULT_OK, intent);
        onFinishRegisterReceiver();
        Log.e("TAGSAT", "subGoToServicioEnCurso");
        finish();
    }

    /**
     * Reports a cancelled search to this activity's own onActivityResult, which closes the screen.
     */
    public void subGoToSolicitaServicio() {
        Intent intent = new Intent();
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR"
                , "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        onActivityResult(REQUEST_CODE_SEARCH_CONDUCTOR, RESULT_OK, intent);
        onFinishRegisterReceiver();
    }

    /**
     * Unregistering twice, or before registering, throws; the exception is caught so callers can
     * call this freely.
     */
    public void onFinishRegisterReceiver() {
        try {
            unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the listener service's broadcasts while the driver search runs. The counter
     * broadcast moves the camera one step through the cycle kept in valor; the other two leave the
     * search.
     */
    public class BroadcastListenerServicex extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");

            String action = SDString.toSafeString(intent.getAction());

            if (action.equalsIgnoreCase("action.mostrarcontador")) {
                // The counter value is read but not shown; only the camera step changes.
                String resto = intent.getExtras().getString("keyContador");

                switch (valor) {
                    case 1:
                        popupViewDestino.setVisibility(View.GONE);
                        subMapsOrigen();
                        valor = 2;
                        break;
                    case 2:
                        popupViewOrigen.setVisibility(View.GONE);
                        subMapsDestino();
                        valor = 3;
                        break;
                    case 3:
                        subPrintRouteAndZoom(true);
                        valor = 1;
                        break;
                }

            } else if (action.equalsIgnoreCase("action.gotoserviciocurso")) {
                subGoToServicioEnCurso();
            } else if (action.equalsIgnoreCase("action.backtosolicitarservicio")) {
                subBackToSolicitarServicio();

            }
        }
    }

    /**
     * Handles screens started for a result and the calls this class makes to itself. A new point
     * replaces origin, destination or an extra stop and triggers a redrawn quote. A card token is
     * stored, or the payment type reverts to the first one on cancel, and then a quote follows. A
     * promotion sets its activation id and re-quotes. Dynamic fields and origin detail continue
     * the save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAMPOS_ACTIVITY_DINAMICOS:
                if (resultCode == RESULT_OK) {
                    subCompararFechasYGuardaServicio();
                }
                break;
            case REQUEST_CODE_PLACES: {
                flagButton = true;
                if (resultCode == RESULT_OK) {
                    Enums.ProcesoSolicitarServicio procesoSolicitardor = (Enums.ProcesoSolicitarServicio) data.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    String jsonPunto = data.getStringExtra("ExtraKeyResponseFavorite");
                    // A null point ends the handling without a new quote; otherwise its defaults
                    // are filled before use.
                    BeanPunto beanPunto = BeanMapper.fromJson(jsonPunto, BeanPunto.class);

                    if (beanPunto == null) {
                        return;
                    } else beanPunto.setDefaults();
                    switch (procesoSolicitardor) {
                        case UBICAR_ORIGEN:
                            beanServicioDetalle.setMOrigen(beanPunto);
                            break;
                        case UBICAR_MULTIDESTINO:
                            beanServicioDetalle.setMDestinoAdd(beanPunto);
                            break;
                        case UBICAR_DESTINO:
                            beanServicioDetalle.setMDestino(beanPunto);
                            break;
                        default:
                            break;
                    }


                    subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO_REPAINT);
                }
                if (resultCode == RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                }
            }
            break;
            case REQUEST_CODE_SEARCH_CONDUCTOR: {
                if (resultCode == RESULT_OK) {

                    String str_result = data.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR");

                    // A missing result string would make this switch throw, since a switch on a
                    // null String fails.
                    switch (str_result) {
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED":
                            Log.e("TAGSAT", "KEY_SEARCH_CONDUCTOR_CANCELLED");
                            finish();
                            break;
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE":
                            subConfigViewSearchDriver(true);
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

                }

                if (resultCode == RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");
                    finish();
                }
            }
            break;
            case REQUEST_CODE_PAY_METHOD: {
                if (resultCode == RESULT_OK) {
                    String tokenCard = data.getStringExtra("ExtraKeyTokenId");
                    beanServicioDetalle.setIdToken(tokenCard);
                }

                // Cancelling the card screen moves the selection back to the first payment type so
                // the request does not stay on card payment without a token.
                if (resultCode == RESULT_CANCELED) {
                    adapterTipoPago.selected_item = 0;
                    adapterTipoPago.notifyDataSetChanged();

                    itemBeanTipoPago = itemsTipoPago.get(0);
                    beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
                    subSetTextIconTipoPago(itemBeanTipoPago.getIdTipoPago(), itemBeanTipoPago.getDescripcion());
                }

                if (sdTopSnackBar != null) {
                    sdTopSnackBar.dismiss();
                }

                subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO);
            }
            break;
            case REQUEST_CODE_PROMOTION: {
                if (resultCode == RESULT_OK) {

                    String jsonPromocion = data.getStringExtra("ExtraKeyPromocionBean");

                    beanPromocion = BeanMapper.fromJson(jsonPromocion, BeanPromocion.class);
                    idPromoActivacion = beanPromocion.getIdPromoActivacion();
                    subHttpSolicitarPrecio(PROCESS_SOLICITAR_PRECIO);
                }
            }
            break;
            case REQUEST_DETAIL_ORIGIN: {
                if (resultCode == RESULT_OK) {
                    solicitarServicio();
                }
            }
            break;
        }
    }

    /**
     * Drops the broadcast receiver before closing; the exception thrown when it was never
     * registered is ignored.
     */
    @Override
    public void finish() {
        try {
            unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("TAGSAT", "finish");

        super.finish();
    }

    private void alphaAnimation(final View view) {
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
        objectAnimator1.setDuration(2000);

        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
        objectAnimator2.setDuration(2000);

        // Stopping any previous pulse first keeps repeated calls from stacking self-restarting
        // sets.
        stopPulse();
        final AnimatorSet mAnimationSet = new AnimatorSet();
        pulseAnimator = mAnimationSet;
        // Fades from 1 to 0.3 over 2 s, then back over 2 s. The end listener restarts the set, so
        // the pulse repeats every 4 s until stopPulse.
        mAnimationSet.play(objectAnimator2).after(objectAnimator1);
        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimationSet.start();
            }
        });
        mAnimationSet.start();
    }

    /**
     * The running pulse set, kept so stopPulse can remove its restart listener and cancel it.
     */
    private AnimatorSet pulseAnimator;

    /**
     * The listeners are removed before cancel, since cancelling fires onAnimationEnd, which would
     * otherwise restart the set.
     */
    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopPulse();
        super.onDestroy();
    }

    /**
     * Adds minutes to a date-time string; if parsing fails, the input comes back unchanged.
     */
    public String subSumarMinutosFecha(String fecha, int iiMinutosSumar) {
        String sResul = fecha;
        try {
            sResul = SDDateTime.addMinutes(fecha, iiMinutosSumar);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subSumarMinutosFecha> " + e.getMessage());
        }
        return sResul;
    }

    /**
     * Outside the driver search, each return to the screen checks for an active trip and reloads
     * the saved card.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!searchDriver) {
            subValidarEstadoServicio();
            subVAlidarTarjetaPreferences();
        }
    }

    /**
     * Builds the favourite for the tapped end and asks for confirmation before saving it on the
     * server; the reply is handled under PROCESS_SAVE_PLACES.
     */
    private void saveFavorito(boolean favOrigen){
        beanFavorito = new BeanFavorito();
        beanFavorito = getBeanFavorito(favOrigen);
        SDDialog.showAlertWithCancel(context, getString(pe.com.renlerel.R.string.mp_act_search_place_save, beanFavorito.getNombreOrigen()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HttpSaveFavoritos(getContext(), beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES).execute();
            }
        });
    }
    /**
     * Fills and shows the reservation summary: the total, the promotion lines when an activation
     * id is set, the invoice lines when requested, the addresses, the service and payment names,
     * and the date with the time cut to HH:mm.
     */
    private void setDataDialogReserva() {

        String $ = getResources().getString(pe.com.renlerel.R.string.ms_money);
        String monto = "";
        monto = String.format("%s %s", $, Utilitario.formatDecimal(beanServicioDetalle.getTotalServicio(), 2));
        //precio total
        txtReservaPrecioTotal.setText(monto);

        //promosion
        if (idPromoActivacion != 0) {
            lytReservaPromocion.setVisibility(View.VISIBLE);
            txtReservaPromocion.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_descuento, beanPromocion.getCodigo()));
            txtReservaPrecioServicio.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            monto = String.format("%s %s", $, Utilitario.formatDecimal(bTarifa.getMontoSinDescuento(), 2));
            txtReservaPrecioServicio.setText(monto);
            if (beanPromocion.getI057_ModalidadPromocion() == 1) {
                txtReservaDescuento.setText("-" + $ + " " + Utilitario.formatDecimal(beanPromocion.getValorPromocion(), 2));
            } else {
                txtReservaDescuento.setText(Utilitario.formatDecimal(beanPromocion.getValorPromocion(), 0).concat("%"));
            }
        } else {
            lytReservaPromocion.setVisibility(View.GONE);
        }

        //factura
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
        txtReservaServicio.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_servicio, getTipoServicio(beanServicioDetalle.getTipoServicio()).getDescripcion()));
        txtReservaPAgo.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_pago, txvTipoPago.getText()));
        txtReservaFecha.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_fecha, fechaReserva + " " + horaReserva.substring(0, 5)));

        dialogReservaDetalle.show();
    }

    /**
     * Copies the origin and destination points into the request's flat address, district and
     * coordinate fields, which the route drawing and the quote reply use.
     */
    private void setDirecciones() {
        BeanPunto beanPunto = beanServicioDetalle.getMOrigen();
        beanServicioDetalle.setDirOrigen(beanPunto.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(beanPunto.getDistrito());
        beanServicioDetalle.setOrigenLatitud(beanPunto.getLatitud());
        beanServicioDetalle.setOrigenLongitud(beanPunto.getLongitud());
        beanPunto = beanServicioDetalle.getMDestino();
        beanServicioDetalle.setDirDestino(beanPunto.getDireccion());
        beanServicioDetalle.setDirDestinoDistrito(beanPunto.getDistrito());
        beanServicioDetalle.setDestinoLatitud(beanPunto.getLatitud());
        beanServicioDetalle.setDestinoLongitud(beanPunto.getLongitud());
    }

    /**
     * Selects the row whose code matches the current code, ignoring case. If several match the
     * last one wins; with no match the previous selection stays.
     */
    private void setSelectedCentroCosto() {
        for (int i = 0; i < lstCentroCosto.size(); i++) {
            if (lstCentroCosto.get(i).getCodigo().equalsIgnoreCase(codigoCentroCosto)) {
                adapterCentroCosto.selected_item = i;
                adapterCentroCosto.notifyDataSetChanged();
            }
        }
    }
    /**
     * Registers the request; the reply arrives in subAccDesMensaje under
     * PROCESS_REGISTRAR_SERVICIO_EX2.
     */
    private void solicitarServicio() {
        new HttpGuardarServicio(this, beanServicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRAR_SERVICIO_EX2).execute();
    }

}
