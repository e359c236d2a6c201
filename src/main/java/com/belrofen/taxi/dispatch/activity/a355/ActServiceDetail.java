package com.belrofen.taxi.dispatch.activity.a355;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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

/**
 * Service detail screen. It handles its own view clicks, receives the map through
 * OnMapReadyCallback and takes list selections through OnItemSelectedListener, building on
 * ActOfertas.
 */
public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {

    /**
     * Constantes
     */
    private final int PROCESS_ANULAR_SERVICIO = 101;
    /**
     * Process identifiers and request codes reuse the same numbers (2, 10 and 11 appear in both
     * groups), so a value is only meaningful when compared against constants of its own group.
     */
    private final int PROCESS_REGISTRAR_SERVICIO_EX2 = 10;
    private final int PROCESS_SAVE_PLACES = 2;
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_SOLICITAR_PRECIO_REPAINT = 4;
    private final int PROCESS_SOLICITAR_PRECIO_RESERVA = 5;
    /**
     * Process identifiers are handed to the request helpers, e.g. callHttpSolicitarPrecio(detail,
     * PROCESS_SOLICITAR_PRECIO_REPAINT), which pass them through unchanged.
     */
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
    private final int PROCESS_OBTENER_NOTAS = 11;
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
     * These three are not final, unlike the constants above, so their values can be reassigned at
     * run time.
     */
    private int SIN_CAMBIOS = 0;
    private int SUBIR_DESTINO = 2;
    private int SUBIR_ORIGEN = 1;
    /**
     * With no initializer these widths start at 0.0f until something assigns them.
     */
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
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    /**
     * Both beans are created with the activity, so they are never null before first use.
     */
    private BeanTarifa bTarifa = new BeanTarifa();
    private BeanGeneric ioBeanGeneric = new BeanGeneric();
    private BeanNotas item;
    private BeanTipoPago itemBeanTipoPago;
    private BeanTipoServicio itemBeanTipoServicio;
    private ArrayList<BeanNotas> itemNotas;
    private BroadcastListenerServicex broadcastListenerService;
    private GoogleMap mMap;
    private List<BeanTipoPago> itemsTipoPago;
    private List<BeanTipoServicio> itemsTipoServicio;
    private ArrayList<BeanCentroCosto> lstCentroCosto;

    private LinearLayout lyMotivoOtro;
    private SDDialogBottomSheet dialogCentroCosto;
    private AlertDialog dialogDetalleEnvio;
    private AlertDialog dialogOpciones;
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
    /**
     * Every string here starts as "" except cardDNI, which starts as null, so only cardDNI needs a
     * null check before string calls.
     */
    private String cardDNI, codigoCentroCosto = "", fechaReserva = "", fechaReservaMinima = "", horaReserva = "", msgAerpuerto = "", msgNota1 = "", msgNota2 = "", tipoServicio = "", direccionOrigen = "";
    private TimePicker drTimePickerNew;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_position)
    View btnSetPosition;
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
    @SDBindView(com.belrofen.taxi.R.id.fabPromocion)
    View fabPromocion;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_costo)
    View lytCentroCosto;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_view_content_destino)
    View popupViewDestino;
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
    @SDBindView(com.belrofen.taxi.R.id.det_serv_btn_pedir_taxi)
    SDFloatingActionButton btnPedirTaxi;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_imv_tipo_servicio2)
    SDFloatingActionButton fabTipoServicio;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_btn_reservar_taxi)
    View btnReservarTaxi;
    private EditText edtDlgOpcionesNota1;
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
    @SDBindView(com.belrofen.taxi.R.id.det_serv_toolbar_imb_back)
    ImageButton imbToolBarBack;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_tipo_pago)
    TextView txvTipoPago;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_tipo_servicio)
    TextView txvTipoServicio;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_options)
    TextView txvOpciones;
    private Polyline polylineRoute = null;
    private SDTopSnackBar sdTopSnackBar;
    /**
     * These are boxed Booleans, so unboxing one that has been set to null would throw a
     * NullPointerException.
     */
    private Boolean searchDriver = false, primeacarga = true;
    private long minutoPedirServicio;
    /**
     * Fields without an initializer (idPromo, idPromoActivacion, mapReason) still start at 0 as
     * Java int fields.
     */
    private int idCentroCosto = 0, iiMinutosSumar = 0, horaSumar = 0, valor = 1, pasajeroi040 = 0, pasajeroID = 0, pasajeroCentroCostoID = 0, pasajeroFLAG = 0, centroCostoFLAG = 0, idPromo, idPromoActivacion, mapReason, centroCostoID = 0, centroCostoID_TEMP = 0, flujoDeServicioMomento = 0;
    @SDBindView(com.belrofen.taxi.R.id.call_custom_btn_colgar)
    View btnColgar;
    private String xtraDirDestino = "", xtraDirOrigen = "", pasajeroNombre = "", pasajeroTelefono = "", pasajeroEmail = "", pasajeroCentroCosto = "", centroCostoCODIGO = "", centroCostoCODIGO_TEMP = "";
    private boolean irOrigen = false, flagButton = true;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_img_map)
    ImageView viewMapSearch;
    private TextView txtReservaDescuento;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_promo_descuento)
    TextView txvPromocionDescuento;

    private AlertDialog dialogReservaDetalle;

    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_detalle_pasajero)
    LinearLayout lytPasajero;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_monto)
    TextView txvMonto;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_monto_sin_descuento)
    TextView txvMontoSinDescuento;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_txv_tipo_pedido)
    TextView txvTipoPedido;

    @SDBindView(com.belrofen.taxi.R.id.asd_txvDireccion)
    TextView txvDireccion;
    private AlertDialog dlgConfirmarAnular, dlgNoTelefono;

    /**
     * Static, so one value is shared by every instance of this class and is not cleared when an
     * instance goes away.
     */
    public static Activity self_intent = null;

    private SDDialogBottomSheet dialogReservaNew;

    public ActServiceDetail() {
    }

    /**
     * Marcador simple centrado en la posicion indicada
     */
    private Marker subAddMarkerCustom(LatLng position) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with a null
        // parent gives a detached view that is only rendered into a bitmap, never added to the
        // screen.
        View view = ((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(com.belrofen.taxi.R.layout.custom_marker_point, null);
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        // Anchoring at (0.5, 0.5) puts the centre of the image on the coordinate. Without it
        // Google Maps uses the bottom centre, which would draw the point half its height too high.
        options.anchor(0.5F, 0.5F);
        options.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.getBitmapFromView(this, view)));
        // mMap is null until it is assigned, so this must only run after the map is available, or
        // addMarker throws a NullPointerException.
        return mMap.addMarker(options);
    }

    /**
     * Marcador con icono; el fondo usa el color primario o el secundario
     */
    private Marker subAddMarkerCustom(LatLng position, int iconResource, boolean primary) {
        View view = ((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(com.belrofen.taxi.R.layout.custom_marker_from_xml, null);
        ImageView imvIcon = (ImageView) view.findViewById(com.belrofen.taxi.R.id.cmf_imv_icon);
        ImageView imvBackground = (ImageView) view.findViewById(com.belrofen.taxi.R.id.cmf_imv_background_icon);
        // The primary colour drawable is always built. It is used only when primary is true;
        // otherwise a secondary colour drawable replaces it.
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(com.belrofen.taxi.R.color.colorButtonPrimary));
        imvBackground.setImageDrawable(!primary
                ? new ColorDrawable(getResources().getColor(com.belrofen.taxi.R.color.colorButtonSecondary)) : drawable);
        imvIcon.setImageResource(iconResource);
        // No anchor is set, so the default bottom-centre anchor applies and the base of the icon
        // sits on the position.
        MarkerOptions options = new MarkerOptions();
        options.position(position);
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
     * Each call* helper only forwards to the matching private method on the given instance, so any
     * precondition of that method applies here too.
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

    /**
     * The process value decides which price flow runs and is forwarded as is. Pass one of the
     * PROCESS_SOLICITAR_PRECIO* constants.
     */
    static void callHttpSolicitarPrecio(ActServiceDetail detail, int process) {
        detail.subHttpSolicitarPrecio(process);
    }

    static SwitchCompat getChkDlgOpcionesFactura(ActServiceDetail detail) {
        return detail.chkDlgOpcionesFactura;
    }

    /**
     * Reservation counterpart of callHttpSolicitarPrecio. It routes to
     * subHttpSolicitarPrecioReserva instead.
     */
    static void callHttpSolicitarPrecioReserva(ActServiceDetail detail, int process) {
        detail.subHttpSolicitarPrecioReserva(process);
    }

    /**
     * Returns null if the cost-centre sheet has not been created yet.
     */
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

    /**
     * initialPosition is passed straight to subPrintRouteAndZoom, so its meaning is defined there.
     */
    static void callPrintRouteAndZoom(ActServiceDetail detail, boolean initialPosition) {
        detail.subPrintRouteAndZoom(initialPosition);
    }

    static SDDialogBottomSheet getDialogReservaNew(ActServiceDetail detail) {
        return detail.dialogReservaNew;
    }

    /**
     * iconResource must be a drawable resource id, shown with name as the current payment type.
     */
    static void callSetTextIconTipoPago(ActServiceDetail detail, int iconResource, String name) {
        detail.subSetTextIconTipoPago(iconResource, name);
    }

}
