package com.belrofen.taxi.dispatch.activity.a322;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPuntos;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago322;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicio322;
import com.belrofen.taxi.dispatch.activity.adapter.contactos.AdapterContactosFrecuente;
import com.belrofen.taxi.dispatch.activity.adapter.oferta.AdapterOfertas;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.selnelia.view.SDPulsatorLayout;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.util.CustomArrayList;

// Screen where the passenger creates a taxi service request.
public class ActServiceCreate322 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {
    private View view;
    //Constantes
    private final int KILOMETRO_RANGO;
    /**
     * These and the other final fields declared without a value are blank finals. Java requires
     * each one to be assigned exactly once in every constructor, and none can be assigned later,
     * for example in onCreate.
     */
    private final int SHOW_PULSATOR;
    private final int SHOW_DRIVER;
    private final int HIDE_SEARCH;

    private int mapReason;

    private final int VIEW_SALIDA;
    private final int VIEW_PRECIO;
    private final int VIEW_DESTINO;
    private final int VIEW_COMENTARIO;
    private final int VIEW_SIN_DIRECCION;
    private final int VIEW_TARIFA_MINIMA;

    private final int REQUEST_CHECK_SETTINGS;
    private boolean cambioOrigen;
    @SDBindView(R.ViewIds.asbcs_edtSalida)
    EditText edtSalida;

    @SDBindView(R.ViewIds.pre_serv_dmenu_btn_ayuda)
    View dMenuButtonAyuda;

    @SDBindView(R.ViewIds.asbc_viewMenuHistorialServicios)
    LinearLayout dMenuButtonHistorialServ;

    @SDBindView(R.ViewIds.asbc_viewMenuServicioEnCurso)
    LinearLayout dMenuButtonServicioCurso;

    @SDBindView(R.ViewIds.asbc_viewMenuMetodosDePago)
    LinearLayout dMenuButtonMetodoPago;

    @SDBindView(R.ViewIds.asbc_viewMenuPromociones)
    LinearLayout dMenuButtonPromociones;

    @SDBindView(R.ViewIds.asbc_viewMenuVuelos)
    LinearLayout dMenuButtonVuelos;
    @SDBindView(R.ViewIds.asbc_viewMenuReservas)
    LinearLayout dMenuButtonReservas;

    @SDBindView(R.ViewIds.pre_serv_dmenu_txv_email)
    TextView txvEmail;

    @SDBindView(R.ViewIds.pre_serv_dmenu_txv_nombre)
    TextView txvNombre;

    @SDBindView(R.ViewIds.pre_serv_dmenu_imv_foto_perfil)
    ImageView imvFotoPerfil;

    @SDBindView(R.ViewIds.pre_serv_toolbar_imb_drawer)
    ImageButton imbDrawer;

    @SDBindView(R.ViewIds.asbctm_btnAumentar)
    Button btnAumentar;

    @SDBindView(R.ViewIds.asbc_btnContinuar)
    Button btnContinue;

    @SDBindView(R.ViewIds.asbc_btnCerrarSesion)
    Button btnCerrarSesion;

    @SDBindView(R.ViewIds.asbctm_txvTarifaMinima)
    TextView txvTarifaMinima_;

    @SDBindView(R.ViewIds.asbc_dlyMenu)
    DrawerLayout dlyMenu;

    @SDBindView(R.ViewIds.asbc_viewSalida)
    View viewSalidaItem;

    @SDBindView(R.ViewIds.pre_serv_lyt_precio)
    View viewPrecioItem;

    @SDBindView(R.ViewIds.pre_serv_lyt_comentario)
    View viewComentarioItem;

    @SDBindView(R.ViewIds.pre_serv_lyt_marker_icon)
    ImageView imvMarkerIcon;

    @SDBindView(R.ViewIds.pre_serv_lyt_dir_destino)
    View lytDirectionsDestino;

    @SDBindView(R.ViewIds.pre_serv_lyt_dir_origen)
    View lytDirectionsOrigen;

    @SDBindView(R.ViewIds.pre_serv_lyt_dir_destino_add)
    View lytDirectionsDestinoADD;

    @SDBindView(R.ViewIds.pre_serv_lyt_marker_no_driver)
    View lytMarkerNoDriver;

    @SDBindView(R.ViewIds.pre_serv_lyt_marker_time)
    View lytMarkerTime;

    @SDBindView(R.ViewIds.pre_serv_imb_posicion_actual)
    View imbPositionActual;

    @SDBindView(R.ViewIds.pre_serv_txv_marker_time)
    TextView txvMarkerTime;

    @SDBindView(R.ViewIds.pre_serv_txv_dir_origen)
    TextView txvDirectionsOrigen;

    @SDBindView(R.ViewIds.pre_serv_txv_dir_destino)
    TextView txvDirectionsDestino;

    @SDBindView(R.ViewIds.asbc_viewDestinoContador)
    View viewDestinoContador;

    @SDBindView(R.ViewIds.asbc_txvDestinoContador)
    TextView txvDestinoContador;

    @SDBindView(R.ViewIds.asbc_txvComentario)
    TextView txvComentario;

    @SDBindView(R.ViewIds.pre_serv_txv_dir_origen_buscando)
    View pre_serv_txv_dir_origen_buscando;

    @SDBindView(R.ViewIds.asbcp_edtPrecio)
    EditText edtPrecio;

    @SDBindView(R.ViewIds.asbcp_txvTarifaMinima)
    TextView txvTarifaMinima_dialog_big;

    @SDBindView(R.ViewIds.asbc_txvSalida)
    TextView txvSalida;

    @SDBindView(R.ViewIds.asbcp_viewSinTarifa)
    View viewSinTarifa;

    @SDBindView(R.ViewIds.asbcp_viewConTarifa)
    View viewConTarifa;

    @SDBindView(R.ViewIds.asbc_txvVersionApp)
    TextView txvVersionApp;

    @SDBindView(R.ViewIds.aso_txvTarifa)
    TextView asbcs_txvTarifa_cop;

    @SDBindView(R.ViewIds.aso_viewOfertarTarifaProgress)
    View asbcs_viewProgress;

    @SDBindView(R.ViewIds.asbc_imv_banner)
    SDImageViewCompat imvBanner;

    @SDBindView(R.ViewIds.asbc_lyt_banner)
    View viewBanner;

    @SDBindView(R.ViewIds.asbc_txv_banner)
    TextView txvBanner;

    @SDBindView(R.ViewIds.asbcosd_edtSinDireccion)
    EditText edtSinDireccion;

    /**
     * This is a Boolean wrapper, so it starts as null, not false. Unboxing it in an if or a
     * boolean expression before it is assigned throws NullPointerException.
     */
    private Boolean isLightStatusBarNow;


    @SDBindView(R.ViewIds.asbc_txvPromocionTitle)
    TextView txvPromocionTitle;

    @SDBindView(R.ViewIds.asbcp_txvPromocionMensaje)
    TextView txvPromocionMensaje;

    @SDBindView(R.ViewIds.asbc_viewPromocion)
    View viewPromocion;

    @SDBindView(R.ViewIds.asbcp_viewPromocion)
    View viewPrecioPromocion;

    @SDBindView(R.ViewIds.price_recommendedLayout)
    LinearLayout price_recommendedLayout;

    @SDBindView(R.ViewIds.price_recommended)
    TextView price_recommended;

    @SDBindView(R.ViewIds.promo_ubicacion)
    LinearLayout promo_ubicacion;

    private String idServicio;
    private int flujoDeServicioMomento;

    private int intevaloGpsHandler;

    private final String KEY_ABRIR;
    private final String KEY_CERRAR;


    @SDBindView(R.ViewIds.dlg_tipo_pago_rlist)
    RecyclerView lvTipoPagoR;
    @SDBindView(R.ViewIds.dlg_tipo_pago_view_minimo)
    View viewTipoPagoMinimo;
    private List<BeanTipoPago> itemsTipoPago;
    private AdapterTipoPago322 adapterTipoPago;

    @SDBindView(R.ViewIds.Rcv_tipo_servicios)
    RecyclerView rcv_tiposervicios;
    private AdapterTipoServicio322 adapterServicio;

    private int idTipoServicio,idTipoServicioGeneral;


    private boolean validarServicioOferta;

    private Button BtnEnviar_paquete;
    private Button BtnRecibir_paquete;
    private AdapterCentroCosto adapterCentroCosto;
    private AdapterContactosFrecuente adapterContactosFrecuente;
    private AdapterOfertas adapterOfertas;

    @SDBindView(R.ViewIds.asbc_txvPrecio)
    TextView asbc_txvPrecio;

    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;
    private BroadcastListenerServicex broadcastListenerService;

    @SDBindView(R.ViewIds.aso_btnOfertarTarifaAumentar)
    Button btnAumentarTarifa;

    @SDBindView(R.ViewIds.asbctm_btnCancelar)
    View btnCancelar;

    @SDBindView(R.ViewIds.aso_btnCancelar)
    View btnColgar;

    @SDBindView(R.ViewIds.aso_btnCancelarSub)
    View btnColgarSub;

    @SDBindView(R.ViewIds.asbc_btnLlamar)
    Button btnLlamar;

    @SDBindView(R.ViewIds.aso_btnOfertaAumentar)
    Button btnTarifaOfertaAumentar;

    @SDBindView(R.ViewIds.aso_btnOfertaDisminuir)
    Button btnTarifaOfertaDisminuir;

    private BeanContacto currentContactoActual;
    private RecyclerView dccRcvCentroCosto;
    private AlertDialog dialogCalificar;
    private SDDialogBottomSheet dialogCentroCosto;
    private AlertDialog dialogDetalleEnvio;
    private SDDialogBottomSheet dialogGPS;
    private AlertDialog dlgConfirmarAnular;
    private EditText edtCalificarComentario;

    @SDBindView(R.ViewIds.asbcs_edtComentario)
    EditText edtComentario;

    @SDBindView(R.ViewIds.fabCentroCosto)
    SDFloatingActionButton fabCentroCosto;

    @SDBindView(R.ViewIds.aso_btnOfertaRegistrar)
    View fab_registrar_ofertas;

    @SDBindView(R.ViewIds.aspc_imgPhotoContacto)
    CircleImageView imgPhotoContacto;

    @SDBindView(R.ViewIds.aspc_imvContactoArrow)
    SDImageViewCompat imvContactoArrow;

    private BeanServicioEnCurso ioBeanServicioEnCurso;
    /**
     * These collection fields have no initial value and stay null until assigned. They need a null
     * check before size() or iteration.
     */
    private List<BeanTipoServicio> itemsTipoServicio;
    private TextView lblDetalle;
    private TextView lblDialogDetalleMessageEnvio;
    private TextView lbldestino;
    private TextView lblorigen;
    private ArrayList<BeanContacto> lstBeanContactos;
    private List<BeanTipoServicio> lstBeanTipoServicio;
    private ArrayList<BeanCentroCosto> lstCentroCosto;
    /**
     * GoogleMap instances are handed out only through OnMapReadyCallback, so this field is null
     * until that callback has run. Map calls made before then need a null check.
     */
    private GoogleMap mMap;

    @SDBindView(R.ViewIds.asbc_mapView)
    SDMapView mapFragment;

    @SDBindView(R.ViewIds.pulsator)
    SDPulsatorLayout pulsator;

    @SDBindView(R.ViewIds.pulsatorLoading)
    SDPulsatorLayout pulsatorLoading;

    @SDBindView(R.ViewIds.aspc_rcvContactosFrecuentes)
    RecyclerView rcvContactosFrecuentes;

    @SDBindView(R.ViewIds.asbcd_rcvDestino)
    RecyclerView rcvDestino;

    @SDBindView(R.ViewIds.aso_rcvOfertas)
    RecyclerView rcvOfertas;

    private MaterialRatingBar rtbCalificarStars;
    private double tarifaAumento;
    private BeanTarifa temporalBeanTarifa;
    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoPhone;
    private EditText txtDialogDetalleOrigen;

    @SDBindView(R.ViewIds.aspc_txvNombreContacto)
    TextView txvNombreContacto;

    @SDBindView(R.ViewIds.asbc_txvPrecio_antiguo)
    TextView txvPrecioAntiguo;

    @SDBindView(R.ViewIds.aso_viewCancelar)
    View viewCancelar;

    @SDBindView(R.ViewIds.aspc_viewContactoActual)
    View viewContactoActual;

    @SDBindView(R.ViewIds.aspc_viewContactos)
    View viewContactos;

    @SDBindView(R.ViewIds.aspc_viewContactosBackground)
    View viewContactosBackground;

    @SDBindView(R.ViewIds.asbc_viewFooter)
    View viewFooter;

    @SDBindView(R.ViewIds.aso_viewCancelarFooter)
    View viewFooterCancelar;

    @SDBindView(R.ViewIds.asbc_viewHead)
    View viewHead;

    @SDBindView(R.ViewIds.aso_viewCancelarHeader)
    View viewHeaderCancelar;

    @SDBindView(R.ViewIds.viewLoadingGPS)
    View viewLoadingGPS;

    @SDBindView(R.ViewIds.aso_viewOfertarTarifa)
    View viewOfertaAumentar;

    @SDBindView(R.ViewIds.aso_viewOfertarBackground)
    ImageView viewOfertaBackground;

    @SDBindView(R.ViewIds.asbco_viewOpcionesBackground)
    View viewOpcionesBackground;

    @SDBindView(R.ViewIds.asbco_viewOpcionesBtnCerrar)
    View viewOpcionesBtnCerrar;

    @SDBindView(R.ViewIds.asbco_viewOpcionesBtnTerminar)
    View viewOpcionesBtnTerminar;

    @SDBindView(R.ViewIds.asbco_viewOpcionesCard)
    View viewOpcionesCard;

    @SDBindView(R.ViewIds.asbco_viewOpcionesComentario)
    View viewOpcionesComentario;

    @SDBindView(R.ViewIds.asbco_viewOpcionesContent)
    View viewOpcionesContent;

    @SDBindView(R.ViewIds.asbco_viewOpcionesDestino)
    View viewOpcionesDestino;

    @SDBindView(R.ViewIds.asbco_viewOpcionesFooter)
    View viewOpcionesFooter;

    @SDBindView(R.ViewIds.asbco_viewOpcionesMain)
    View viewOpcionesMain;

    @SDBindView(R.ViewIds.asbco_viewOpcionesPrecio)
    View viewOpcionesPrecio;

    @SDBindView(R.ViewIds.asbco_viewOpcionesSalida)
    View viewOpcionesSalida;

    @SDBindView(R.ViewIds.asbco_viewOpcionesSinDireccion)
    View viewOpcionesSinDireccion;

    @SDBindView(R.ViewIds.asbco_viewOpcionesTarifaMinima)
    View viewOpcionesTarifaMinima;

    @SDBindView(R.ViewIds.aspn_viewProgress)
    View viewProgress;

    @SDBindView(R.ViewIds.aspc_viewSeleccionarContacto)
    View viewSeleccionarContacto;

    @SDBindView(R.ViewIds.asbc_viewTimeDriver)
    View viewTimeDriver;

    /**
     * The PROCESS_ and REQUEST_ codes follow the same blank final rule: each is set once per
     * constructor and never changes afterwards.
     */
    private final int PROCESS_ACEPTAR_OFERTA;
    private final int PROCESS_ANULAR_SERVICIO;
    private final int PROCESS_CALIFICAR_CONDUCTOR;
    private final int PROCESS_CERRAR_SESSION;
    private final int PROCESS_DESCARGA_FOTO_CLIENTE;
    private final int PROCESS_OFERTA_AUMENTAR;
    private final int PROCESS_REGISTRAR_SERVICIO_EX2;
    private final int PROCESS_SOLICITAR_PRECIO;
    private final int PROCESS_OBTENER_BANNER_DEMANDA;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO;
    private final int REQUEST_CODE_PAY_METHOD;
    private final int REQUEST_CODE_PLACES;
    private final int REQUEST_CODE_PROMOTION;
    private final int REQUEST_CODE_SEARCH_CONDUCTOR;
    private final int REQUEST_CONTACTOS;
    private final int SOLICITAR_MOMENTO;
    private final int SOLICITAR_RESERVA;

    private AdapterPuntos adapterPuntos;
    private double aumentoOferta;
    private BeanServicioDet beanServicioDetalle;
    private int contConsultasDrivers;
    /**
     * Primitive fields default to false or zero. firstGPS, firstLoad and the other flags read
     * false, and contConsultasDrivers reads 0, until something assigns them.
     */
    private boolean firstGPS;
    private boolean firstLoad;
    private boolean flagButton;
    private boolean flagUpdatePos;
    private boolean fromBusqueda;
    /**
     * A lookup with an absent key returns null, not an empty list. HashMap also accepts a null
     * key.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom;
    private int heightInitAnInt;
    private boolean keyboardVisible;
    private boolean showProgress;
    private int idCentroCosto;
    private String codigoCentroCosto;
    /**
     * EditText.removeTextChangedListener matches by instance. Detaching this watcher needs this
     * same reference, not a new TextWatcher.
     */
    private TextWatcher textWatcherPrecio;
    private boolean tieneTarifa;

    /**
     * Resolves the response stored for the given block id and passes it to the BeanGeneric
     * overload. The call does not recurse: the argument's static type is BeanGeneric, so Java
     * picks that overload and not this long one. The cast throws ClassCastException when v() holds
     * another type, while a null result passes through the cast unchanged.
     */
    private void subGoToSearchConductor_ex1(long idBloock) {
        BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(idBloock).v();
        subGoToSearchConductor_ex1(beanGeneric);
    }

}//Class
