/*
 * Runs the passenger's request screen: the map's resting centre is looked up as an address and
 * becomes the service origin, the destination comes back from a place-search screen, and the fare
 * is either fetched from the server or typed as an offer. beanServicioDetalle holds the request;
 * the option panels write into it, and the price and registration calls serialise it. HTTP results
 * return through subAccDesMensaje, routed by the PROCESS_ request codes. Nearby drivers arrive
 * through onAsyncGetDrivers and are kept in hashMapCustom as one position track and one marker per
 * driver. Once a service is registered, the screen switches to a driver-search state and listens
 * for offers and state changes through BroadcastListenerServicex, which onCreateActSearchDriver
 * registers before it starts the listener service. The camera listeners are installed only after
 * the first address lookup has returned.
 */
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
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActReservas;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.ActServicios;
import com.belrofen.taxi.dispatch.activity.ActTerminosPoliticas;
import com.belrofen.taxi.dispatch.activity.ActVuelos;
import com.belrofen.taxi.dispatch.service.SrvListenerOfertas;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import com.belrofen.taxi.dispatch.util.UtilNotification;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.estados.TipoBanner;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.HttpObtenerBannerDemanda;
import pe.com.renlerel.http.HttpSolicitarPrecioFormula;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.oferta.HttpOfertaAceptar;
import pe.com.renlerel.http.oferta.HttpOfertaAumentar;
import pe.com.renlerel.http.oferta.HttpOfertaRegistrar;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.listener.OnItemEmptyListener;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilMap;
import pe.com.renlerel.util.UtilMapAnim;
import pe.com.selnelia.GlideApp;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilGPS;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;

/**
 * Screen where the passenger creates a taxi service request.
 *
 * Map screen for creating a service. It shows the origin, the destination points, the payment
 * type, the fare offer and the frequent contacts, and it receives nearby drivers through
 * AsyncHttpGetDrivers.
 *
 * Map screen for creating a service. It receives its own clicks, the map-ready callback and the
 * results of AsyncHttpGetDrivers.
 *
 * Map screen for creating a service. The origin comes from reverse lookup of the map centre, the
 * destination from the search screen, and it also shows nearby drivers and the tariff for the
 * route.
 *
 * Map screen for composing a service request. One bottom card hosts six option panels, numbered 1
 * to 6, and only one of them is visible at a time.
 *
 * Map screen for requesting a service. It handles the side drawer, place and contact pickers, and
 * live driver markers fed by AsyncHttpGetDrivers.
 */
public class ActServiceCreate322 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {
    private View view;
    //Constantes
    private final int KILOMETRO_RANGO = 4;
    /**
     * SHOW_PULSATOR, SHOW_DRIVER and HIDE_SEARCH are the three layouts subConfigViewSearchDriver
     * accepts: searching with the pulsator, waiting with the offers, and back to the request form.
     */
    private final int SHOW_PULSATOR = 1;
    private final int SHOW_DRIVER = 2;
    private final int HIDE_SEARCH = 3;

    /**
     * Reason code from the last camera move start. Only GoogleMap's REASON_GESTURE value makes the
     * header and footer slide out on the move and back in when the camera goes idle.
     */
    private int mapReason = 3;

    /**
     * The VIEW_ values are stored as the options card's tag by viewOpcionesOpen. The close,
     * finish, editor and keyboard handlers parse the tag back to know which of the six panels is
     * open.
     */
    private final int VIEW_SALIDA = 1;
    private final int VIEW_PRECIO = 2;
    private final int VIEW_DESTINO = 3;
    private final int VIEW_COMENTARIO = 4;
    private final int VIEW_SIN_DIRECCION = 5;
    private final int VIEW_TARIFA_MINIMA = 6;
    /**
     * Request code for the location-settings result; onActivityResult forwards it to the location
     * assistant.
     */
    private final int REQUEST_CHECK_SETTINGS = 0;
    /**
     * Set by the camera-idle listener when the selected payment type is not id 1, so that
     * setDireccionOrigen asks for a new price once the new address arrives. It is cleared there.
     */
    private boolean cambioOrigen = false;
    //END REGION

    //REGION OPCIONES SALIDA
    @SDBindView(R.id.asbcs_edtSalida)
    EditText edtSalida;

    @SDBindView(R.id.pre_serv_dmenu_btn_ayuda)
    View dMenuButtonAyuda;

    @SDBindView(R.id.asbc_viewMenuHistorialServicios)
    LinearLayout dMenuButtonHistorialServ;

    @SDBindView(R.id.asbc_viewMenuServicioEnCurso)
    LinearLayout dMenuButtonServicioCurso;

    @SDBindView(R.id.asbc_viewMenuMetodosDePago)
    LinearLayout dMenuButtonMetodoPago;

    @SDBindView(R.id.asbc_viewMenuPromociones)
    LinearLayout dMenuButtonPromociones;

    @SDBindView(R.id.asbc_viewMenuVuelos)
    LinearLayout dMenuButtonVuelos;
    @SDBindView(R.id.asbc_viewMenuReservas)
    LinearLayout dMenuButtonReservas;

    @SDBindView(R.id.pre_serv_dmenu_txv_email)
    TextView txvEmail;

    @SDBindView(R.id.pre_serv_dmenu_txv_nombre)
    TextView txvNombre;

    @SDBindView(R.id.pre_serv_dmenu_imv_foto_perfil)
    ImageView imvFotoPerfil;

    @SDBindView(R.id.pre_serv_toolbar_imb_drawer)
    ImageButton imbDrawer;

    @SDBindView(R.id.asbctm_btnAumentar)
    Button btnAumentar;

    @SDBindView(R.id.asbc_btnContinuar)
    Button btnContinue;

    @SDBindView(R.id.asbc_btnCerrarSesion)
    Button btnCerrarSesion;

    /**
     * Minimum fare shown on the minimum-fare panel. The raise button parses this text with
     * Double.parseDouble, so it must always hold a plain number.
     */
    @SDBindView(R.id.asbctm_txvTarifaMinima)
    TextView txvTarifaMinima_;

    @SDBindView(R.id.asbc_dlyMenu)
    DrawerLayout dlyMenu;

    @SDBindView(R.id.asbc_viewSalida)
    View viewSalidaItem;

    @SDBindView(R.id.pre_serv_lyt_precio)
    View viewPrecioItem;

    @SDBindView(R.id.pre_serv_lyt_comentario)
    View viewComentarioItem;

    @SDBindView(R.id.pre_serv_lyt_marker_icon)
    ImageView imvMarkerIcon;

    @SDBindView(R.id.pre_serv_lyt_dir_destino)
    View lytDirectionsDestino;

    @SDBindView(R.id.pre_serv_lyt_dir_origen)
    View lytDirectionsOrigen;

    @SDBindView(R.id.pre_serv_lyt_dir_destino_add)
    View lytDirectionsDestinoADD;

    @SDBindView(R.id.pre_serv_lyt_marker_no_driver)
    View lytMarkerNoDriver;

    @SDBindView(R.id.pre_serv_lyt_marker_time)
    View lytMarkerTime;
    //endregion


    //region ***** USER INTERFACE *****
    @SDBindView(R.id.pre_serv_imb_posicion_actual)
    View imbPositionActual;

    @SDBindView(R.id.pre_serv_txv_marker_time)
    TextView txvMarkerTime;

    @SDBindView(R.id.pre_serv_txv_dir_origen)
    TextView txvDirectionsOrigen;

    @SDBindView(R.id.pre_serv_txv_dir_destino)
    TextView txvDirectionsDestino;

    @SDBindView(R.id.asbc_viewDestinoContador)
    View viewDestinoContador;

    @SDBindView(R.id.asbc_txvDestinoContador)
    TextView txvDestinoContador;
    //END REGION

    //REGION OPCIONES COMENTARIO
    @SDBindView(R.id.asbc_txvComentario)
    TextView txvComentario;

    /**
     * Shown while the camera is moving and hidden by setDireccionOrigen as soon as an address, or
     * the not-found text, is applied.
     */
    @SDBindView(R.id.pre_serv_txv_dir_origen_buscando)
    View pre_serv_txv_dir_origen_buscando;
    //END REGION

    //REGION OPCIONES PRECIO
    @SDBindView(R.id.asbcp_edtPrecio)
    EditText edtPrecio;

    /**
     * Holds the minimum fare. viewPrecioOpen prefills the price field from it when the request has
     * no total, and the parse-error dialog quotes it.
     */
    @SDBindView(R.id.asbcp_txvTarifaMinima)
    TextView txvTarifaMinima_dialog_big;

    @SDBindView(R.id.asbc_txvSalida)
    TextView txvSalida;

    @SDBindView(R.id.asbcp_viewSinTarifa)
    View viewSinTarifa;

    @SDBindView(R.id.asbcp_viewConTarifa)
    View viewConTarifa;

    @SDBindView(R.id.asbc_txvVersionApp)
    TextView txvVersionApp;

    @SDBindView(R.id.aso_txvTarifa)
    TextView asbcs_txvTarifa_cop;

    @SDBindView(R.id.aso_viewOfertarTarifaProgress)
    View asbcs_viewProgress;

    @SDBindView(R.id.asbc_imv_banner)
    SDImageViewCompat imvBanner;

    @SDBindView(R.id.asbc_lyt_banner)
    View viewBanner;

    @SDBindView(R.id.asbc_txv_banner)
    TextView txvBanner;
    //END REGION

    //REGION OPCIONES DIRECCION
    @SDBindView(R.id.asbcosd_edtSinDireccion)
    EditText edtSinDireccion;

    /**
     * Status-bar style chosen during setup. When the drawer closes it is put back; while the
     * drawer is open, the style for false is used.
     */
    private Boolean isLightStatusBarNow = null;


    @SDBindView(R.id.asbc_txvPromocionTitle)
    TextView txvPromocionTitle;

    @SDBindView(R.id.asbcp_txvPromocionMensaje)
    TextView txvPromocionMensaje;

    @SDBindView(R.id.asbc_viewPromocion)
    View viewPromocion;

    @SDBindView(R.id.asbcp_viewPromocion)
    View viewPrecioPromocion;

    /**
     * Row with the recommended starting offer. It is hidden for payment id 1 and shown for every
     * other payment type.
     */
    @SDBindView(R.id.price_recommendedLayout)
    LinearLayout price_recommendedLayout;

    @SDBindView(R.id.price_recommended)
    TextView price_recommended;

    /**
     * Promotion row under the contact header. A tap on the contact header shows it when the
     * contact list closes and hides it otherwise.
     */
    @SDBindView(R.id.promo_ubicacion)
    LinearLayout promo_ubicacion;
    /**
     * Id of the registered service, as text. It is saved in subGoToSearchConductor_ex1; the offer
     * raise parses it as an int, and the offer registration passes it as is.
     */
    private String idServicio = "";
    private int flujoDeServicioMomento = 0;

    /**
     * Interval in milliseconds given to startHandler in onMapReady and onResume.
     */
    private int intevaloGpsHandler = 4000;

    /**
     * These letters match the literals that validateDialogOpciones dispatches on: "A" reopens a
     * panel that onPause left INVISIBLE, and "C" closes the open panel when the keyboard goes
     * away.
     */
    private final String KEY_ABRIR = "A";
    private final String KEY_CERRAR = "C";


    @SDBindView(R.id.dlg_tipo_pago_rlist)
    RecyclerView lvTipoPagoR;
    @SDBindView(R.id.dlg_tipo_pago_view_minimo)
    View viewTipoPagoMinimo;
    /**
     * Payment types loaded by subConfigTipoPago. getTipoPago indexes this list with the adapter's
     * selected_item, so the list and the adapter must keep the same order.
     */
    private List<BeanTipoPago> itemsTipoPago;
    private AdapterTipoPago322 adapterTipoPago;

    @SDBindView(R.id.Rcv_tipo_servicios)
    RecyclerView rcv_tiposervicios;
    //region ***** ADAPTERS *****
    private AdapterTipoServicio322 adapterServicio;

    /**
     * idTipoServicio is the type sent with price requests, registrations and driver queries, and
     * it picks the marker icon. idTipoServicioGeneral chooses the continue flow in
     * subValidarTypeService. A tap on a service type sets both; setup sets only idTipoServicio, to
     * the first stored type.
     */
    private int idTipoServicio = 0,idTipoServicioGeneral = 12;


    /**
     * True only until the first onResume, so the extra that restores a running search is read a
     * single time.
     */
    private boolean validarServicioOferta = true;

    /**
     * Assigned each time the courier dialog is built. The static getters further down let that
     * dialog's listeners reach these buttons.
     */
    private Button BtnEnviar_paquete;
    private Button BtnRecibir_paquete;
    private AdapterCentroCosto adapterCentroCosto;
    private AdapterContactosFrecuente adapterContactosFrecuente;
    private AdapterOfertas adapterOfertas;

    @SDBindView(R.id.asbc_txvPrecio)
    TextView asbc_txvPrecio;

    /**
     * The latest reverse-address lookup. A new lookup cancels it first while it is still running.
     */
    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;
    // broadcast
    private BroadcastListenerServicex broadcastListenerService;

    @SDBindView(R.id.aso_btnOfertarTarifaAumentar)
    Button btnAumentarTarifa;

    @SDBindView(R.id.asbctm_btnCancelar)
    View btnCancelar;

    @SDBindView(R.id.aso_btnCancelar)
    View btnColgar;

    @SDBindView(R.id.aso_btnCancelarSub)
    View btnColgarSub;

    @SDBindView(R.id.asbc_btnLlamar)
    Button btnLlamar;

    @SDBindView(R.id.aso_btnOfertaAumentar)
    Button btnTarifaOfertaAumentar;

    @SDBindView(R.id.aso_btnOfertaDisminuir)
    Button btnTarifaOfertaDisminuir;
    /*
     *  CONTACTOS
     */
    private BeanContacto currentContactoActual;
    /*
     *  DIALOG Centro de Costo
     */
    private RecyclerView dccRcvCentroCosto;
    /**
     * Created once by subCreateDialogCalificar. subAccDesMensaje dismisses it when the rating
     * request returns, whatever the outcome.
     */
    private AlertDialog dialogCalificar;
    private SDDialogBottomSheet dialogCentroCosto;
    private AlertDialog dialogDetalleEnvio;
    //END REGION

    //REGION DIALOG BOTTOM SHEETS
    private SDDialogBottomSheet dialogGPS;
    private AlertDialog dlgConfirmarAnular;
    /*
     *  DIALOG CALIFICAR
     */
    private EditText edtCalificarComentario;

    @SDBindView(R.id.asbcs_edtComentario)
    EditText edtComentario;

    @SDBindView(R.id.fabCentroCosto)
    SDFloatingActionButton fabCentroCosto;

    @SDBindView(R.id.aso_btnOfertaRegistrar)
    View fab_registrar_ofertas;

    @SDBindView(R.id.aspc_imgPhotoContacto)
    CircleImageView imgPhotoContacto;

    @SDBindView(R.id.aspc_imvContactoArrow)
    SDImageViewCompat imvContactoArrow;

    /**
     * Service in progress, parsed from the "ServicioCurso" preference by subValidarEstadoServicio.
     * The state check and the rating request read its ids.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    private List<BeanTipoServicio> itemsTipoServicio;
    private TextView lblDetalle;
    private TextView lblDialogDetalleMessageEnvio;
    private TextView lbldestino;
    private TextView lblorigen;
    //endregion


    private ArrayList<BeanContacto> lstBeanContactos;
    private List<BeanTipoServicio> lstBeanTipoServicio;
    /**
     * Reloaded from the database by subValidateCentroCosto. The cost-centre dialog indexes it with
     * the adapter's selected_item.
     */
    private ArrayList<BeanCentroCosto> lstCentroCosto;
    /**
     * Null until onMapReady. initLocation and the camera helpers catch the failure when the map is
     * not ready, and onNewLocationAvailable waits for it.
     */
    private GoogleMap mMap;

    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;

    @SDBindView(R.id.pulsator)
    SDPulsatorLayout pulsator;

    @SDBindView(R.id.pulsatorLoading)
    SDPulsatorLayout pulsatorLoading;

    @SDBindView(R.id.aspc_rcvContactosFrecuentes)
    RecyclerView rcvContactosFrecuentes;

    @SDBindView(R.id.asbcd_rcvDestino)
    RecyclerView rcvDestino;

    @SDBindView(R.id.aso_rcvOfertas)
    RecyclerView rcvOfertas;

    private MaterialRatingBar rtbCalificarStars;
    /**
     * The offer step from Parameters, used by the +/- offer buttons.
     */
    private double tarifaAumento;
    /**
     * Last tariff received while the user types the price. In minimum-fare offer mode, its amount
     * decides whether the registered service is flagged as an offer.
     */
    private BeanTarifa temporalBeanTarifa;
    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoPhone;
    private EditText txtDialogDetalleOrigen;

    @SDBindView(R.id.aspc_txvNombreContacto)
    TextView txvNombreContacto;

    @SDBindView(R.id.asbc_txvPrecio_antiguo)
    TextView txvPrecioAntiguo;

    @SDBindView(R.id.aso_viewCancelar)
    View viewCancelar;

    @SDBindView(R.id.aspc_viewContactoActual)
    View viewContactoActual;

    @SDBindView(R.id.aspc_viewContactos)
    View viewContactos;

    @SDBindView(R.id.aspc_viewContactosBackground)
    View viewContactosBackground;

    @SDBindView(R.id.asbc_viewFooter)
    View viewFooter;

    @SDBindView(R.id.aso_viewCancelarFooter)
    View viewFooterCancelar;
    //region INTERFACE
    @SDBindView(R.id.asbc_viewHead)
    View viewHead;

    @SDBindView(R.id.aso_viewCancelarHeader)
    View viewHeaderCancelar;

    @SDBindView(R.id.viewLoadingGPS)
    View viewLoadingGPS;

    @SDBindView(R.id.aso_viewOfertarTarifa)
    View viewOfertaAumentar;

    @SDBindView(R.id.aso_viewOfertarBackground)
    ImageView viewOfertaBackground;

    @SDBindView(R.id.asbco_viewOpcionesBackground)
    View viewOpcionesBackground;

    @SDBindView(R.id.asbco_viewOpcionesBtnCerrar)
    View viewOpcionesBtnCerrar;

    @SDBindView(R.id.asbco_viewOpcionesBtnTerminar)
    View viewOpcionesBtnTerminar;

    @SDBindView(R.id.asbco_viewOpcionesCard)
    View viewOpcionesCard;

    @SDBindView(R.id.asbco_viewOpcionesComentario)
    View viewOpcionesComentario;

    @SDBindView(R.id.asbco_viewOpcionesContent)
    View viewOpcionesContent;

    @SDBindView(R.id.asbco_viewOpcionesDestino)
    View viewOpcionesDestino;

    @SDBindView(R.id.asbco_viewOpcionesFooter)
    View viewOpcionesFooter;

    @SDBindView(R.id.asbco_viewOpcionesMain)
    View viewOpcionesMain;

    @SDBindView(R.id.asbco_viewOpcionesPrecio)
    View viewOpcionesPrecio;

    @SDBindView(R.id.asbco_viewOpcionesSalida)
    View viewOpcionesSalida;

    @SDBindView(R.id.asbco_viewOpcionesSinDireccion)
    View viewOpcionesSinDireccion;

    @SDBindView(R.id.asbco_viewOpcionesTarifaMinima)
    View viewOpcionesTarifaMinima;

    @SDBindView(R.id.aspn_viewProgress)
    View viewProgress;

    @SDBindView(R.id.aspc_viewSeleccionarContacto)
    View viewSeleccionarContacto;

    @SDBindView(R.id.asbc_viewTimeDriver)
    View viewTimeDriver;
    /**
     * Request codes attached to the HTTP calls. subAccDesMensaje switches on them to send each
     * result to its handler.
     */
    private final int PROCESS_ACEPTAR_OFERTA = 4344;
    private final int PROCESS_ANULAR_SERVICIO = 101;
    private final int PROCESS_CALIFICAR_CONDUCTOR = 77;
    private final int PROCESS_CERRAR_SESSION = 2;
    private final int PROCESS_DESCARGA_FOTO_CLIENTE = 7;
    private final int PROCESS_OFERTA_AUMENTAR = 4345;
    private final int PROCESS_REGISTRAR_SERVICIO_EX2 = 10;
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_OBTENER_BANNER_DEMANDA = 99;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;
    /**
     * Request codes for startActivityForResult. REQUEST_CODE_SEARCH_CONDUCTOR's value 5 is also
     * passed as a literal when the screen hands itself a search result.
     */
    private final int REQUEST_CODE_PAY_METHOD = 6;
    private final int REQUEST_CODE_PLACES = 1;
    private final int REQUEST_CODE_PROMOTION = 7;
    private final int REQUEST_CODE_SEARCH_CONDUCTOR = 5;
    private final int REQUEST_CONTACTOS = 4;
    private final int SOLICITAR_MOMENTO = 1;
    private final int SOLICITAR_RESERVA = 2;
    //REGION ADAPTERS
    private AdapterPuntos adapterPuntos = null;
    /**
     * Amount the +/- offer buttons add to the service total. The offer shown and sent is the total
     * plus this amount; for example, a total of 10 with two steps of 2 gives an offer of 14.
     */
    private double aumentoOferta = 0;
    /**
     * The request being built. The option panels, pickers and server responses fill it, and it is
     * serialised for the price and registration calls.
     */
    private BeanServicioDet beanServicioDetalle = new BeanServicioDet();
    /**
     * Counts driver responses whose list was not empty.
     */
    private int contConsultasDrivers = 0;
    /**
     * True until a GPS fix, or a restored search, has centred the map; after that new fixes no
     * longer move the camera.
     */
    private boolean firstGPS = true;
    /**
     * True until the first reverse lookup returns. That first return fades the GPS loading view
     * and installs the camera listeners.
     */
    private boolean firstLoad = true;
    /**
     * While false, onClick ignores every click. It is set false when the place search opens and
     * true again when its result comes back.
     */
    private boolean flagButton = true;
    /**
     * Gates the periodic driver query. A granted location permission sets it true.
     */
    private boolean flagUpdatePos = true;
    /**
     * Set before the camera moves to a searched origin. The next move start then does nothing, and
     * the next idle only clears the flag, so the chosen origin is not replaced by a lookup.
     */
    private boolean fromBusqueda = false;
    /**
     * Position track per driver id. Each track carries its marker, its bitmap, an update count and
     * the index being animated.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom = new HashMap<>();
    /**
     * Keyboard height recorded the last time the keyboard closed; it is the baseline for the
     * options content margin.
     */
    private int heightInitAnInt = 0;
    private boolean keyboardVisible = false;
    /**
     * True when the payment type is id 1. In that case the server price is applied directly and
     * requested with a progress indicator; otherwise the price is only shown as a recommendation.
     */
    private boolean showProgress = true;
    /**
     * Cost centre sent with the service. It starts from the user's own centre and changes when the
     * cost-centre dialog is accepted.
     */
    private int idCentroCosto = 0;
    private String codigoCentroCosto = "";
    /**
     * Hides the panel's finish button while the price field is empty and shows it again when text
     * comes back. viewPrecioOpen detaches it while the field is prefilled.
     */
    private TextWatcher textWatcherPrecio = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().isEmpty()) {
                viewOpcionesBtnTerminar.setVisibility(View.GONE);
                return;
            }
            viewOpcionesBtnTerminar.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    };
    /**
     * True once a server price has been applied for payment id 1. While it is false,
     * subBtnContinueClick requests a price again instead of going on.
     */
    private boolean tieneTarifa = false;

    /**
     * Takes the registration result that the HTTP connection carries as its tag and hands it to
     * the overload below.
     */
    private void subGoToSearchConductor_ex1(long idBloock) {
        BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(idBloock).getTag();
        subGoToSearchConductor_ex1(beanGeneric);
    }


    public ActServiceCreate322() {
    }

    /**
     * Runs after a successful registration. If the result lists notified drivers or asks for a
     * forced search, the service id and the JSON of the result and of the request are saved to
     * multi-process preferences and the screen enters the driver-search state. Otherwise the user
     * is offered a retry.
     */
    private void subGoToSearchConductor_ex1(BeanGeneric generic) {
        try {
            Log.i(getClass().getSimpleName(),
                    "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(generic) + "]");
            try {
                String conductoresNotificados = generic.getValues().get("conductoresnotificados");
                boolean busquedaForzosa = getBeanGenericValue(generic, "busquedaForzosa");
                // && binds tighter than ||, so this reads: notified drivers present and not empty,
                // or a forced search. A forced search goes ahead even when no driver was notified.
                if (conductoresNotificados != null && !conductoresNotificados.equalsIgnoreCase("") || busquedaForzosa) {
                    idServicio = generic.getValues().get("idservicio");
                    SDPreference.putMultiProcessString(getContext(), "prefkey_IdServicio", idServicio);
                    String genericJson = BeanMapper.toJson(generic);
                    String servicioJson = BeanMapper.toJson(beanServicioDetalle);
                    SDPreference.putMultiProcessString(context, "key_beanGeneric", genericJson);
                    SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", servicioJson);
                    goPulsatoSearchDriver();
                } else {
                    subVolverConsultarBuscarConductor();
                }
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ " + e.getMessage() + "]");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Full opacity marks an item that has a value, and 0.3 dims an empty one. The change is
     * animated, so repeated calls are harmless.
     */
    private void alphaView(View view, boolean state) {
        if(state)view.animate().alpha(1f).start();
        else view.animate().alpha(.3f).start();
    }



    /**
     * Makes the contact the person in charge of the service and its phone the contact number, then
     * shows its name and photo. The photo is the stored bitmap when there is one, otherwise the
     * phone contact's picture loaded by id, with a placeholder on error.
     */
    private void loadContacto(BeanContacto contacto){
        contacto.setDefaults();
        //CARGAR DATOS DEL CONTACTO
        beanServicioDetalle.setClienteCargo(contacto.getNombre());
        beanServicioDetalle.setNumeroContacto(contacto.getTelefono());
        txvNombreContacto.setText(contacto.getNombre());

        // Encontrar foto
        Bitmap bmAux = contacto.getFotoBitmap();
        if(bmAux != null){
            imgPhotoContacto.setImageBitmap(bmAux);
        } else {
            // The contact's id is appended to the Contacts content URI, and Glide loads that
            // contact's photo from it.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contacto.getId());
            GlideApp.with(context).load(uri)
                    .error(R.drawable.vector_client_holder)
                    .placeholder(R.drawable.vector_client_holder)
                    .into(imgPhotoContacto);
        }
    }


    private void configViewNavigationBottom() {
        subCargarListaTipoServicio(lstBeanTipoServicio);
    }


    /**
     * Writes a downloaded profile photo to the client's image path and shows it. Only result id 2
     * with image bytes is written; any other result leaves the current photo as it is.
     */
    private void configFotoPerfil(long idProcess) {
        BeanFotoPerfil oDescargaFoto = (BeanFotoPerfil) getHttpConexion(idProcess).getTag();
        int idOpcion = oDescargaFoto.getIdResultado();

        if (idOpcion == 2) {
            if (oDescargaFoto.getImage() != null) {
                String path = SDUtilImage.getNamedImagePath(context,
                        SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());
                File file = new File(path);
                // mkdirs makes the full path as a directory, its parents included. If a file or
                // that directory exists at the path, the delete removes it, so the parent folders
                // are left in place and the stream creates the file fresh.
                file.mkdirs();
                if (file.exists())
                    file.delete();

                try {
                    // The bytes are written in a single call. On an IOException the error is
                    // printed and the photo on screen is not refreshed.
                    FileOutputStream out = new FileOutputStream(path);
                    out.write(oDescargaFoto.getImage());
                    out.flush();
                    out.close();
                    subMostrarFotografia();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Configures the location assistant: medium accuracy, an update every 5000 ms, mock locations
     * allowed, and verbose logging.
     */
    private void configInitGPS() {
        LocationAssistant_v2.AssistantConf config = new LocationAssistant_v2.AssistantConf();
        config.setAccuracy(LocationAssistant_v2.Accuracy.MEDIUM);
        config.setUpdateInterval(5000);
        config.setAllowMockLocations(true);
        config.setVerbose(true);
        initLocation(config);
    }

    private void debug_subStartAnimation(CustomArrayList<BeanTracking> list) {
        // Animates the list's marker from its current to its next tracking point over 10000 ms; the
        // next point must exist.
        UtilMapAnim.animateMarker(list.marker,
                new LatLng(list.getCurrent().getLatitud(), list.getCurrent().getLongitud()),
                new LatLng(list.getNext().getLatitud(), list.getNext().getLongitud()), 10000L,
                list);
    }

    // Checks whether the current service type is among the '|' separated ids.
    private boolean existServiceInArray(String idsTipoServicio) {
        // Each piece must parse as an int. For example, "5|12" with current type 12 returns true.
        // A non-numeric or empty piece throws NumberFormatException.
        String[] ids = idsTipoServicio.split("\\|");
        for (String id : ids) {
            if (Integer.parseInt(id) == idTipoServicio) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a driver id that has no track yet.
     */
    private CustomArrayList<BeanTracking> getArrayFromMap(String key) {
        return hashMapCustom.get(key);
    }

    // A value of "1" in the bean's map means true; a missing or null value means false.
    private boolean getBeanGenericValue(BeanGeneric generic, String key) {
        if (generic.getValues().containsKey(key)) {
            String value = generic.getValues().get(key);
            if (value == null) {
                return false;
            }
            return value.equals("1");
        }
        return false;
    }

    private BeanClienteUsuario getCurrentUsuario() {
        return ApplicationClass.getInstance().refreshUsuario();
    }

    /**
     * The adapter's selected_item indexes the list that subConfigTipoPago loaded from the same DAO
     * call.
     */
    private BeanTipoPago getTipoPago() {
        return itemsTipoPago.get(adapterTipoPago.selected_item);
    }

    /**
     * Makes the location the request's origin, centres the camera on it at zoom 15 and starts a
     * reverse lookup of that centre. The origin is set before the try block, so it stays even when
     * the map is not ready and the camera call fails.
     */
    private void initLocation(Location location) {
        beanServicioDetalle.getMOrigen().setLatitud(location.getLatitude());
        beanServicioDetalle.getMOrigen().setLongitud(location.getLongitude());

        try {
            SDUtilGPS.setCurrentLocation(location);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(15.0F).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            subSeachPlaceCameraPosition(cameraPosition);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + e.getMessage());
        }
    }


    /**
     * Starts SrvListenerOfertas with a mode and a payload. The calls here use mode 0 with empty
     * data when an offer search starts, and mode 1 with the accepted service's JSON after an offer
     * is taken.
     */
    private void iniciarServicioOferta(int modo, String servicio) {
            Intent service = new Intent(this, SrvListenerOfertas.class);
            service.putExtra("EXTRA_KEY_SERVICIO_OFERTA_MODO", modo);
            service.putExtra("EXTRA_KEY_SERVICIO_OFERTA_DATA", servicio);
            startService(service);
    }

    /**
     * Passes the service from an accepted offer to the offer listener service, as JSON in mode 1.
     */
    private void guardarServicioOferta(long idProcess) {
        BeanOfertaAceptaResponse beanOfertaAceptaResponse = (BeanOfertaAceptaResponse) getHttpConexion(idProcess).getTag();
        String beanS_string = BeanMapper.toJson(beanOfertaAceptaResponse.getServicio());
        iniciarServicioOferta(1, beanS_string);
    }

    private String elminarComplemento(String precio){
        return precio;
    }




    /**
     * Shows the driver-search layout, then registers the receiver and starts the listener service
     * that matches the request's offer flag.
     */
    private void goPulsatoSearchDriver(){
        subConfigViewSearchDriver(SHOW_DRIVER);
        onCreateActSearchDriver(beanServicioDetalle.isOferta());
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever field holds the focus.
     */
    private void hideKeyboard() {
        View view = this.getWindow().getDecorView().getRootView();
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Needs mMap. The driver query and the arrival estimate both measure from this point.
     */
    private LatLng getMapCenter() {
        return mMap.getCameraPosition().target;
    }

    /**
     * Opens the payment-method screen in payment mode. onActivityResult stores the returned card
     * token, or restores the previous payment selection on cancel.
     */
    private void goToMetodoPago() {
        keyboardHide();
        Intent intent = new Intent(ActServiceCreate322.this, ActMetodoPago.class);
        intent.putExtra("ExtraKeyIsPayment", true);
        startActivityForResult(intent, REQUEST_CODE_PAY_METHOD);
    }
    /**
     * Builds the contact list with the current user first, followed by the contacts saved in
     * preferences. The user becomes the selected contact, and a tap on an entry selects it and
     * closes the list.
     */
    private void loadContactosFrecuentes() {
        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        lstBeanContactos = new ArrayList<>();
        currentContactoActual = new BeanContacto();
        currentContactoActual.setNombre(beanClienteUsuario.getNombreCompleto());
        currentContactoActual.setTelefono(beanClienteUsuario.getCelular());
        currentContactoActual.setFotoBitmap(ApplicationClass.getInstance2().loadUserPhoto());
        lstBeanContactos.add(currentContactoActual);
        Type listType = new TypeToken<ArrayList<BeanContacto>>() {
        }.getType();
        ArrayList<BeanContacto> lstBeanContactoLocal = (ArrayList<BeanContacto>) BeanMapper.fromJson(SDPreference.getString(context, "PREF_KEY_LIST_CONTACTCS"), listType);
        // the first stored contact is the user, who is already added above
        if (lstBeanContactoLocal != null && lstBeanContactoLocal.size() > 1) {
            lstBeanContactoLocal.remove(0);
            lstBeanContactos.addAll(lstBeanContactoLocal);
        }
        loadContacto(currentContactoActual);
        adapterContactosFrecuente = new AdapterContactosFrecuente(lstBeanContactos, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object obj) {
                ActServiceCreate322.this.currentContactoActual = (BeanContacto) obj;
                ActServiceCreate322.relayCloseContactosFrecuentes(ActServiceCreate322.this);
            }
        });
        rcvContactosFrecuentes.setAdapter(adapterContactosFrecuente);
        // Parks the contacts panel far above the screen until it is opened.
        viewContactos.setTranslationY(-5000);
    }

    /**
     * Removes the origin from a copy of the request's points, so the request itself keeps all its
     * points. When the adapter reports that it is empty, viewDestinosHecho finishes the panel.
     */
    private void loadDestinos() {
        ArrayList<BeanPunto> lstDestinos = new ArrayList<>(beanServicioDetalle.getLstPuntos());
        // the first point is the origin
        lstDestinos.remove(0);
        if (adapterPuntos == null) {
            adapterPuntos = new AdapterPuntos(lstDestinos, new OnItemEmptyListener() {
                @Override
                public void isEmpty() {
                    ActServiceCreate322.this.viewDestinosHecho();
                }
            });
            rcvDestino.setAdapter(adapterPuntos);
        } else {
            adapterPuntos.swap(lstDestinos);
        }
    }

    /**
     * These static relays let the anonymous listeners reach the private methods of the activity
     * they belong to.
     */
    static void relayConfirmAnular(ActServiceCreate322 create) {
        create.subConfirmAnular();
    }

    /**
     * Chooses what the centre marker shows. No drivers, or an estimate of "0", shows the no-driver
     * badge; any other estimate shows its minutes. "..." cannot be parsed, so the catch shows it
     * the way it shows a number.
     */
    private void markerTime(List<Object> lstDrivers, boolean isPedidoAhora) {
        if (lstDrivers != null && !lstDrivers.isEmpty()) {
            String time = subCalculateTimeDriverPosition(lstDrivers, isPedidoAhora);
            try {
                if (Integer.parseInt(time) == 0) {
                    lytMarkerNoDriver.setVisibility(View.VISIBLE);
                    lytMarkerTime.setVisibility(View.GONE);
                    viewProgress.setVisibility(View.GONE);
                    viewTimeDriver.setVisibility(View.GONE);
                } else {
                    lytMarkerNoDriver.setVisibility(View.GONE);
                    lytMarkerTime.setVisibility(View.VISIBLE);
                    viewProgress.setVisibility(View.GONE);
                    viewTimeDriver.setVisibility(View.GONE);
                    txvMarkerTime.setText(time);
                }
            } catch (Exception e) {
                lytMarkerNoDriver.setVisibility(View.GONE);
                lytMarkerTime.setVisibility(View.VISIBLE);
                viewProgress.setVisibility(View.GONE);
                viewTimeDriver.setVisibility(View.GONE);
                txvMarkerTime.setText(time);
            }
        } else {
            lytMarkerNoDriver.setVisibility(View.VISIBLE);
            lytMarkerTime.setVisibility(View.GONE);
            viewProgress.setVisibility(View.GONE);
            viewTimeDriver.setVisibility(View.GONE);
        }
    }

    static void relayCloseContactosFrecuentes(ActServiceCreate322 create) {
        create.subContactosFrecuentesCerrar();
    }

    /**
     * Drops the fraction of whole values: 12.0 gives "12" and 12.5 gives "12.5".
     */
    @SuppressLint("DefaultLocale")
    private String numberToString(double num) {
        long longNum = (long) num;
        if (num == (double) longNum) {
            return String.format("%d", longNum);
        } else {
            return String.format("%s", num);
        }
    }

    static void relayGoToServicioEnCurso(ActServiceCreate322 create) {
        create.subGoToServicioEnCurso();
    }

    private void obtenerDatosCliente() {
        txvEmail.setText(ApplicationClass.getInstance2().refreshUsuario().getEmail());
        txvNombre.setText(ApplicationClass.getInstance2().refreshUsuario().getNombreCompleto());

    }

    /**
     * Any earlier receiver is unregistered first, so only one receiver instance is registered at a
     * time. RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. The offer flag then picks
     * which listener service starts.
     */
    private void onCreateActSearchDriver(boolean isServicioADistanciaAhora) {
        onFinishRegisterReceiver();
        broadcastListenerService = new BroadcastListenerServicex();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.mostrarcontador");
        intentFilter.addAction("action.gotoserviciocurso");
        intentFilter.addAction("action.backtosolicitarservicio");
        registerReceiver(broadcastListenerService, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        if (isServicioADistanciaAhora) {
            iniciarServicioOferta(0, "");
        } else {
            startService(new Intent(context, SrvListenerV2.class));
        }
    }

    static void relayHttpAnularServicio(ActServiceCreate322 create) {
        create.subHttpAnularServicio_ex1();
    }

    /**
     * Returns the index in the order returned by getAllTiposPago, or -1 when no payment type has
     * that id.
     */
    private int posicionTipoPago(int idTipoPago) {
        DaoMaestros daoMaestros = new DaoMaestros(context);
        List<BeanTipoPago> lstBeanTipoPago = daoMaestros.getAllTiposPago();
        for (int i = 0; i < lstBeanTipoPago.size(); i++) {
            if (lstBeanTipoPago.get(i).getIdTipoPago() == idTipoPago) {
                return i;
            }
        }
        return -1;
    }

    static void relayHttpCalificarServicio(ActServiceCreate322 create) {
        create.subHttpCalificarServicio();
    }

    static void relayHttpCerrarSession(ActServiceCreate322 create) {
        create.subHttpCerrarSession();
    }

    /**
     * Rebuilds the screen from a request restored out of the intent: destination, origin text,
     * price with the payment name, payment selection, offer increase, comment, street number and
     * promotion.
     */
    private void recrearDatos() {
        Log.i("XXX", "recrearDatos");
        idServicio = SDPreference.getString(getContext(), "prefkey_IdServicio");
        setDireccionDestino(beanServicioDetalle.getMDestino());
        txvDirectionsOrigen.setText(beanServicioDetalle.getMOrigen().getDireccion());
        asbc_txvPrecio.setText(String.format("%s - %s", numberToString(beanServicioDetalle.getTotalServicio()), getTipoPago().getDescripcion()));

        if (adapterTipoPago != null) {
            // Looks up the restored payment id's position in the stored list and selects it.
            adapterTipoPago.selected_item = posicionTipoPago(beanServicioDetalle.getIdTipoPago());
            adapterTipoPago.notifyDataSetChanged();
            validate(adapterTipoPago.getBean().getIdTipoPago());

        }
        // Rebuilds the offer increase from the two totals; for example, offered 15 and total 12
        // give 3.
        aumentoOferta=beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();

        alphaView(viewPrecioItem, true);

        txvComentario.setText(beanServicioDetalle.getObservacion());
        double tarifaActual = beanServicioDetalle.getTotalServicio();

        double tarifaOferta = tarifaActual + aumentoOferta;
        // With no increase, the decrease button and the raise button are disabled, the same as in
        // the decrease click handler.
        if (tarifaOferta <= tarifaActual) {
            btnTarifaOfertaDisminuir.setEnabled(false);
            btnTarifaOfertaDisminuir.setAlpha(0.5f);
            btnAumentarTarifa.setEnabled(false);

        } else {
            btnTarifaOfertaDisminuir.setEnabled(true);
            btnTarifaOfertaDisminuir.setAlpha(1f);
        }

        txvSalida.setText(beanServicioDetalle.getDirOrigenNumero());
        setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());

        if (beanServicioDetalle.getPromocion() != null) {
            setValuePromocionPrecio(beanServicioDetalle.getPromocion().getValorPromocion(), beanServicioDetalle.getPromocion().getI057_ModalidadPromocion());
        }
    }

    static void relayHttpGuardarServicio(ActServiceCreate322 create) {
        create.subHttpGuardarServicio_Ex2();
    }

    /**
     * Takes the stored type at the tapped position as both service-type ids, then asks for a new
     * price for that type. The adapter list and this list both come from getAllTipoServicios.
     */
    private void selectedTypeService(int position) {
        LayoutInflater inflater = (LayoutInflater) this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_tipo_servicio_create, null);
        List<BeanTipoServicio> tipoServicios = new DaoTipoServicio(this).getAllTipoServicios();
        idTipoServicio = idTipoServicioGeneral = (tipoServicios.get(position).getIdTipoServicio());
        Log.e("idservicioseleccionado", "otros" + idTipoServicioGeneral);
        subHttpSolicitarPrecio();
    }

    /**
     * Copies the origin and destination points into the request's flat address and coordinate
     * fields. The price and registration calls run it right before serialising the request.
     */
    private void setDirecciones() {
        BeanPunto punto;

        punto = beanServicioDetalle.getMOrigen();
        beanServicioDetalle.setDirOrigen(punto.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(punto.getDistrito());
        beanServicioDetalle.setOrigenLatitud(punto.getLatitud());
        beanServicioDetalle.setOrigenLongitud(punto.getLongitud());

        punto = beanServicioDetalle.getMDestino();
        beanServicioDetalle.setDirDestino(punto.getDireccion());
        beanServicioDetalle.setDirDestinoDistrito(punto.getDistrito());
        beanServicioDetalle.setDestinoLatitud(punto.getLatitud());
        beanServicioDetalle.setDestinoLongitud(punto.getLongitud());
    }

    /**
     * Shows the destination text. An empty destination hides the add-stop button and dims the row.
     */
    private void setDireccionDestino(BeanPunto destino) {
        String name = destino.getDireccion();
        txvDirectionsDestino.setText(name);

        if (name.isEmpty()) {
            lytDirectionsDestinoADD.setVisibility(View.GONE);
            alphaView(lytDirectionsDestino, false);
        } else {
            lytDirectionsDestinoADD.setVisibility(View.VISIBLE);
            alphaView(lytDirectionsDestino, true);
        }

        // The number of points minus the origin is the number of destinations. The counter appears
        // from two on; for example, four points show 3.
        int size = beanServicioDetalle.getLstPuntos().size() - 1;

        if (size >= 2) {
            txvDestinoContador.setText(String.valueOf(size));
            viewDestinoContador.setVisibility(View.VISIBLE);
        } else {
            viewDestinoContador.setVisibility(View.GONE);
        }
    }

    /**
     * Applies an origin found by reverse lookup or by search. An empty street or "Unnamed Road"
     * shows the not-found text and sends no banner or price request. A street that differs from
     * the one shown clears the street number typed before.
     */
    private void setDireccionOrigen(String street, double latitude, double longitude) {
        pre_serv_txv_dir_origen_buscando.setVisibility(View.GONE);
        if (street.trim().isEmpty() || street.equalsIgnoreCase("Unnamed Road")) {
            txvDirectionsOrigen.setText(pe.com.renlerel.R.string.mp_act_search_place_direccion_no_encontrada);
            alphaView(lytDirectionsOrigen, false);

        } else {
            alphaView(lytDirectionsOrigen, true);
            if (!street.contentEquals(txvDirectionsOrigen.getText())) {
                txvSalida.setText("");
                beanServicioDetalle.setDirOrigenNumero("");
            }
            txvDirectionsOrigen.setText(street);
            //for all types
            subHttpObtenerBannerDemanda(latitude, longitude);
            if (cambioOrigen) {
                cambioOrigen = false;

                subHttpSolicitarPrecio();
            }
            subHttpSolicitarPrecio();
        }
    }

    /**
     * Wires the request form: the option panels and their editor actions, the service and payment
     * lists, the map, the drawer, the profile photo, promotions, cost centre and banner.
     * getMapAsync is started here, and onMapReady later centres the map.
     */
    private void setControlesBeforeCreate() {

        // tarifa mínima
        String tarifaMinima = Parameters.getMinimumTariff(context);

        Log.e("tarifa", tarifaMinima);

        // The minimum fare from Parameters fills both minimum-fare labels until
        // subResponseCalcularTarifa replaces them with a server tariff.
        txvTarifaMinima_dialog_big.setText(tarifaMinima);
        txvTarifaMinima_.setText(tarifaMinima);

        BeanTarifa beanTarifaMin = new BeanTarifa();
        numberToString(beanTarifaMin.getMonto());

        // The three parts of the raise button's label: the raise-to text, the currency sign and
        // the amount, joined with spaces.
        Object[] textoMin = {getString(pe.com.renlerel.R.string.str_asd_elevar_a), getString(com.belrofen.taxi.R.string.ms_money_nomenclatura), tarifaMinima};

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewTarifaMinimaClose();
            }
        });

        btnAumentar.setText(String.format("%s %s %s", textoMin));

        // Closes the minimum-fare panel, takes the amount shown on it as the price and continues
        // the request, which now passes the minimum-fare check.
        btnAumentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewTarifaMinimaClose();

                BeanTarifa beanTarifaMin = new BeanTarifa();
                double montoMax = Double.parseDouble(txvTarifaMinima_.getText().toString());
                String precioTar = numberToString(montoMax);
                setPrecio(precioTar);

                subBtnContinueClick();
            }
        });

        viewPrecioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For payment id 1 the price panel needs a destination first. The sheet's button
                // opens the destination search by clicking the destination row.
                if (adapterTipoPago.getBean().getIdTipoPago() == 1) {
                    if (beanServicioDetalle.isMDestinoEmpty()) {
                        SDDialog.showBottomSheetWithListener(context, "Para continuar ingrese su destino.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lytDirectionsDestino.performClick();
                            }
                        });
                        return;
                    }
                }
                viewOpcionesOpen(VIEW_PRECIO);
            }
        });

        viewSalidaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOpcionesOpen(VIEW_SALIDA);
            }
        });

        viewComentarioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOpcionesOpen(VIEW_COMENTARIO);
            }
        });
        // Enter or Done with the minimum tariff enabled: an amount below the minimum shows a
        // dialog, otherwise the open panel is finished. An empty or non-numeric field throws
        // NumberFormatException, which the catch below answers with the same kind of dialog.
        edtPrecio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try{
                    if (Client.isMinimumTariffEnabled(context)) {
                        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                            int montoMinimo = Integer.parseInt(edtPrecio.getText().toString());
                            int tarifaMinimaDefault = Integer.parseInt(Parameters.getMinimumTariff(context));
                            // For integers, min - 1 >= amount means amount < min: with a minimum
                            // of 6, an amount of 5 is refused and 6 is accepted.
                            if ((tarifaMinimaDefault - 1) >= montoMinimo) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActServiceCreate322.this);
                                alertDialog.setMessage("Tarifa mínima COP " + tarifaMinimaDefault).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert1 = alertDialog.create();
                                alert1.show();
                            } else {
                                int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                                switch (idCodigo) {
                                    case VIEW_SALIDA:
                                        Log.e("vista1", "onEditorAction: " );
                                        viewSalidaCloseTerminar();
                                        break;
                                    case VIEW_PRECIO:
                                        Log.e("vista2", "onEditorAction: " );
                                        viewPrecioCloseTerminar();
                                        break;
                                    case VIEW_DESTINO:
                                        Log.e("vista3", "onEditorAction: " );
                                        viewDestinosHecho();
                                        break;
                                    case VIEW_COMENTARIO:
                                        Log.e("vista4", "onEditorAction: " );
                                        viewComentarioCloseTerminar();
                                        break;
                                    case VIEW_SIN_DIRECCION:
                                        Log.e("vista5", "onEditorAction: " );
                                        viewSinDireccionCloseTerminar();
                                        break;
                                }
                            }
                        }
                    }
                    // Quick close finishes the open panel on any editor action, whatever the
                    // outcome of the minimum check above.
                    if (Client.isQuickCloseEnabled(context)) {
                        int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                        switch (idCodigo) {
                            case VIEW_SALIDA:
                                viewSalidaCloseTerminar();
                                break;
                            case VIEW_PRECIO:
                                viewPrecioCloseTerminar();
                                break;
                            case VIEW_DESTINO:
                                viewDestinosHecho();
                                break;
                            case VIEW_COMENTARIO:
                                viewComentarioCloseTerminar();
                                break;
                            case VIEW_SIN_DIRECCION:
                                viewSinDireccionCloseTerminar();
                                break;
                        }
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActServiceCreate322.this);
                    alertDialog.setMessage("Tarifa mínima COP " + txvTarifaMinima_dialog_big.getText().toString()).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert1 = alertDialog.create();
                    alert1.show();
                }
                // Returning false lets the system handle the editor action too.
                return false;
            }
        });
        edtSalida.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewSalidaCloseTerminar();
                }
                return false;
            }
        });
        edtSinDireccion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) viewSinDireccionCloseTerminar();
                return false;
            }
        });
        edtComentario.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewComentarioCloseTerminar();
                }
                return false;
            }
        });

        // Closes the open panel without saving. VIEW_TARIFA_MINIMA has no case here, since that
        // panel has its own buttons.
        viewOpcionesBtnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                switch (idCodigo) {
                    case VIEW_SALIDA:
                        viewSalidaClose();
                        break;
                    case VIEW_PRECIO:
                        viewPrecioClose();
                        break;
                    case VIEW_DESTINO:
                        viewDestinosClose();
                        break;
                    case VIEW_COMENTARIO:
                        viewComentarioClose();
                        break;
                    case VIEW_SIN_DIRECCION:
                        viewSinDireccionClose();
                        break;
                }
            }
        });
        // Saves and closes the open panel chosen by the tag. A tag that does not parse is only
        // logged.
        viewOpcionesBtnTerminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                    if (idCodigo == 1) {
                        viewSalidaCloseTerminar();
                    } else if (idCodigo == 2) {
                        viewPrecioCloseTerminar();
                    } else if (idCodigo == 3) {
                        viewDestinosHecho();
                    } else if (idCodigo == 4) {
                        viewComentarioCloseTerminar();
                    } else if (idCodigo == 5) {
                        viewSinDireccionCloseTerminar();
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The first stored service type becomes the initial idTipoServicio, so this throws when
        // the table is empty.
        lstBeanTipoServicio = new DaoTipoServicio(this).getAllTipoServicios();
        idTipoServicio = lstBeanTipoServicio.get(0).getIdTipoServicio();

        // Pulses behind the GPS loading view until the first address fades it out.
        pulsatorLoading.start();

        configViewNavigationBottom();

        // The map view's lifecycle is forwarded by hand: onCreate here, and onResume, onPause and
        // onDestroy in the matching activity callbacks.
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);

        // the developer menu is only shown against the development server
        if(!Util.getServerUrl(context).toLowerCase().contains("desarrollo")){
            findViewById(com.belrofen.taxi.R.id.main_lyt_menu_developer).setVisibility(View.GONE);
        }

        // An open drawer uses the status-bar style for false; when it closes, the style chosen at
        // setup comes back.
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
        dMenuButtonPromociones.setOnClickListener(this);
        viewPromocion.setOnClickListener(this);
        dMenuButtonVuelos.setOnClickListener(this);
        imvFotoPerfil.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        fabCentroCosto.setOnClickListener(this);
        imbPositionActual.setOnClickListener(this);
        lytDirectionsDestino.setOnClickListener(this);
        lytDirectionsDestinoADD.setOnClickListener(this);
        lytDirectionsOrigen.setOnClickListener(this);

        txvVersionApp.setText("99.7.6.8.0");
        btnCerrarSesion.setOnClickListener(this);
        btnLlamar.setOnClickListener(this);
        imbDrawer.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_menu);

        // The status-bar style depends on the client and is kept so that it can be restored after
        // the drawer closes.
        isLightStatusBarNow = UtilClient.isSupportedClient(this);
        setStatusBarDark(isLightStatusBarNow);

        String fotoName = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());
        File f = new File(fotoName);

        // The photo is downloaded only when no file exists. Whatever file there is gets shown at
        // once, and configFotoPerfil shows the downloaded one when it arrives.
        if (!f.exists()) {
            downloadFotoPerfil();
        }

        subMostrarFotografia();
        rcvDestino.setLayoutManager(new LinearLayoutManager(this));
        subConfigTipoPago();
        subConfigOfertas();

        if (pe.com.renlerel.util.Parameters.isPromotionMenuShown(this)) {
            viewPromocion.setVisibility(View.VISIBLE);
            dMenuButtonPromociones.setVisibility(View.VISIBLE);
        } else {
            viewPromocion.setVisibility(View.GONE);
            dMenuButtonPromociones.setVisibility(View.GONE);
        }

        // The cost centre starts as the user's own.
        idCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
        codigoCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();

        subCreateDialogCentroCosto();

        viewBanner.setVisibility(View.GONE);
        txvBanner.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txvBanner.setSingleLine(true);
        // A limit of -1 repeats the marquee without end, and the text must be selected for it to
        // scroll.
        txvBanner.setMarqueeRepeatLimit(-1);
        txvBanner.setSelected(true);
    }


    /**
     * Installed once, after the first reverse lookup. A move start marks the origin as being
     * searched, and an idle position is looked up as the new origin.
     */
    private void setListenerCameraChange() {
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // A camera move started by a search result is skipped here and in the idle
                // callback.
                if (ActServiceCreate322.this.fromBusqueda) {
                    return;
                }
                ActServiceCreate322.this.mapReason = i;
                viewTimeDriver.setVisibility(View.GONE);
                if (ActServiceCreate322.this.mapReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    ActServiceCreate322.this.viewPrincipalOUT();
                }

                // While the camera moves, the marker shows a progress indicator and the origin row
                // shows that it is searching.
                lytMarkerNoDriver.setVisibility(View.GONE);
                pre_serv_txv_dir_origen_buscando.setVisibility(View.VISIBLE);
                lytMarkerTime.setVisibility(View.VISIBLE);
                viewProgress.setVisibility(View.VISIBLE);
            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (ActServiceCreate322.this.fromBusqueda) {
                    ActServiceCreate322.this.fromBusqueda = false;
                    return;
                }

                // A new origin invalidates the price. For payment id 1 it is cleared and a server
                // price is needed again; for other types the change is flagged so that
                // setDireccionOrigen requests a price.
                int pago = adapterTipoPago.getBean().getIdTipoPago();

                if (pago == 1) {
                    ActServiceCreate322.this.tieneTarifa = false;
                    ActServiceCreate322.this.setPrecio("");
                } else {
                    ActServiceCreate322.this.cambioOrigen = true;
                }

                if (ActServiceCreate322.this.mapReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    ActServiceCreate322.this.viewPrincipalIN();
                }

                // The idle centre is looked up and becomes the origin through
                // subOnAsyncSearchAddressPlace.
                CameraPosition cameraPosition = ActServiceCreate322.this.mMap.getCameraPosition();
                if (cameraPosition != null) {
                    Log.e("txvDirectionsDestino", "setOnCameraIdleListener");
                    ActServiceCreate322.callSeachPlaceCameraPosition(ActServiceCreate322.this, cameraPosition);
                }
            }
        });
    }


    //SETTER
    private void setPrecio(String result) {
        // Empty text sets both totals to 0 and dims the price row. Any other text must parse as a
        // double; for example, "12" sets both totals to 12.0 and shows "12 - " followed by the
        // payment name.
        if (result.isEmpty()) {
            Log.i("XXX", "PASAAQUI2");
            asbc_txvPrecio.setText("");
            beanServicioDetalle.setTotalServicio(0);
            beanServicioDetalle.setTotalOfertado(0);
            alphaView(viewPrecioItem, false);
        } else {
            Log.i("XXX", "PASAAQUITBN2");
            double precio = Double.parseDouble(result);
            beanServicioDetalle.setTotalServicio(precio);
            beanServicioDetalle.setTotalOfertado(precio);
            asbc_txvPrecio.setText(String.format("%s - %s", result, getTipoPago().getDescripcion()));
            Log.i("XXXVALORPRECIO", "" + result);

            alphaView(viewPrecioItem, true);
        }
    }

    /**
     * The codes are compared ignoring case; if several centres match, the last one stays selected.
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
     * Shows a promotion on the price. Type 2 is a percentage and any other type a fixed amount.
     * The discounted value becomes the offered total, with 0 as the lowest value, while the
     * service total stays and is shown struck through.
     */
    private void setValuePromocionPrecio(double valorDescuento, int tipoDescuento) {
        String mensajePromocion;
        viewPrecioPromocion.setVisibility(View.VISIBLE);
        double nuevoVlor = 0;

        // The promotion row is made visible before this check, so with no price it shows without
        // values.
        if (beanServicioDetalle.getTotalServicio() == 0)
            return;

        if (tipoDescuento == 2) {
            mensajePromocion = String.format(getString(pe.com.renlerel.R.string.msg_descuento_satelital), numberToString(valorDescuento) + "%");
            txvPromocionMensaje.setText(mensajePromocion);
            txvPromocionTitle.setText(String.format("PROM %s", numberToString(valorDescuento) + "%"));

            Log.i(TAG, "setValuePromocionPrecio: valores" + beanServicioDetalle.getTotalServicio() + " : " + valorDescuento);

            // Percentage: a total of 20 with a value of 10 gives 20 - 20 * 10 / 100 = 18.
            nuevoVlor = beanServicioDetalle.getTotalServicio() - ((beanServicioDetalle.getTotalServicio() * valorDescuento) / 100);

            if (nuevoVlor < 0) {
                nuevoVlor = 0;
            }

            asbc_txvPrecio.setText(String.format("%s - %s", numberToString(nuevoVlor), getTipoPago().getDescripcion()));
            beanServicioDetalle.setTotalOfertado(nuevoVlor);
        } else {
            String montoDescuento = getString(pe.com.renlerel.R.string.ms_money) + " " + numberToString(valorDescuento);
            mensajePromocion = String.format(getString(pe.com.renlerel.R.string.msg_descuento_satelital), montoDescuento);
            txvPromocionMensaje.setText(mensajePromocion);
            txvPromocionTitle.setText(String.format("PROM %s", montoDescuento));

            // Fixed amount: a total of 20 minus 25 gives -5, which is raised to 0.
            nuevoVlor = beanServicioDetalle.getTotalServicio() - valorDescuento;
            if (nuevoVlor < 0) {
                nuevoVlor = 0;
            }


            asbc_txvPrecio.setText(String.format("%s - %s", numberToString(nuevoVlor), getTipoPago().getDescripcion()));
            beanServicioDetalle.setTotalOfertado(nuevoVlor);
        }

        SDView.setMargins(txvPrecioAntiguo, 0, 0, 10, 0);
        txvPrecioAntiguo.setText(numberToString(beanServicioDetalle.getTotalServicio()));
        txvPrecioAntiguo.setPaintFlags(txvPrecioAntiguo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    private void setearOfertaTarifa(double valorDescuento) {
        Log.i("XXX", "setearOfertaTarifa");
        asbcs_txvTarifa_cop.setText(getString(com.belrofen.taxi.R.string.ms_money_nomenclatura) + " " + numberToString(valorDescuento));
    }


    // METODOS

    // PINTAR EL MARCADOR DE AUTOS PARA CREAR SERVICIOS A MOVIL
    private Bitmap subAddBitmap() {
        // Builds the driver marker from a layout whose icon follows the current idTipoServicio,
        // not the driver's own type.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(com.belrofen.taxi.R.layout.custom_marker_driver, null);

        int icon = TipoServicios.getMovilIcon(idTipoServicio);
        ((ImageView) marker.findViewById(com.belrofen.taxi.R.id.cmd_imv_icon)).setImageResource(icon);

        return UtilMap.getBitmapFromView(this, marker);
    }

    /**
     * Adds a marker centred on the point, with the driver id as its title and snippet. The
     * tipoServicio argument is only logged; the icon comes from subAddBitmap.
     */
    private Marker subAddMarkerMapp(LatLng latLng, int tipoServicio, String title) {
        Log.e("subAddMarkerMapp","Configuracion.TIPO_SERVICIO = "+tipoServicio);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.anchor(0.5f, 0.5f);
        markerOption.snippet(title);
        markerOption.title(title);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(subAddBitmap()));

        return mMap.addMarker(markerOption);
    }


    /**
     * Deletes the stored users, services, payment types, service types, cost centres and session,
     * clears the user in memory and the saved headers. It returns the result of the session
     * delete, or false if any step throws.
     */
    private boolean subBorrarDatosDeSession() {
        boolean success = false;
        try {
            DaoMaestros doo = new DaoMaestros(this);
            doo.borrarUsuarios();
            doo.borrarServicios();
            doo.borrarTiposPago();
            doo.borrarTiposServicio();
            doo.borrarCentrosCosto();

            ApplicationClass.getInstance2().setUsuarioS(null);
            subBorrarFechaDescargaDiaria();

            SDPreference.putMultiProcessString(this, "PREF_KEY_HEADERS", "");
            success = doo.borrarSesion();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <>:" + ex.getMessage());
        }

        return success;
    }

    private void subBorrarFechaDescargaDiaria() {
        final String key = "";
        final String val = "";

        SDPreference.putMultiProcessString(this, key, val);
    }

    /**
     * Clears the stored service in progress and the stored request, so the next resume finds no
     * service to check.
     */
    private void subBorrarPrefServicio() {
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", "");
    }

    /**
     * Walks the request to its next missing piece in a fixed order: origin, destination, server
     * price, a price at all, the minimum fare, and only then registration.
     */
    private void subBtnContinueClick() {
        Log.v("XXX", "subBtnContinueClick");
        beanServicioDetalle.setTipoServicio(idTipoServicio);

        // The origin has no address. Without a destination the origin search opens; with one, the
        // panel for typing an address opens.
        if (txvDirectionsOrigen.getText().toString().equalsIgnoreCase(getString(pe.com.renlerel.R.string.mp_act_search_place_direccion_no_encontrada))) {
            if (beanServicioDetalle.isMDestinoEmpty()) {
                subSearchOrigen();
                Log.e("primero", "subBtnContinueClick: ");
            } else {
                viewOpcionesOpen(VIEW_SIN_DIRECCION);
                Log.e("segundo", "subBtnContinueClick: ");
            }
        } else {
            if (beanServicioDetalle.isMDestinoEmpty()) {
                subSearchDestino();
                Log.e("tercero", "subBtnContinueClick: ");
            } else {
                // Payment id 1 needs a server price. Without one, it is requested again instead of
                // going on.
                if (getTipoPago().getIdTipoPago() == 1 && tieneTarifa == false) {
                    subHttpSolicitarPrecio();
                    Log.e("cuarto", "subBtnContinueClick: ");
                } else {
                    if (beanServicioDetalle.getTotalServicio() == 0) {
                        viewOpcionesOpen(VIEW_PRECIO);
                        Log.e("quinto", "subBtnContinueClick: ");
                    } else {
                        double tarifaMinima = Double.parseDouble(Parameters.getMinimumTariff(context));

                        Log.e("sexto", "subBtnContinueClick: ");
                        // A total below the minimum fare opens the panel that offers to raise it.
                        if (tarifaMinima > beanServicioDetalle.getTotalServicio()) {
                            viewOpcionesOpen(VIEW_TARIFA_MINIMA);
                            Log.e("setimo", "subBtnContinueClick: ");
                        } else {
                            try {
                                // The typed price is checked on its own: with a minimum of 6, a
                                // typed 5 reopens the price panel. An empty or non-numeric field
                                // skips this check.
                                int valorPreciomordidos = Integer.parseInt(edtPrecio.getText().toString());
                                int valorTarifaMinima = (Integer.parseInt(Parameters.getMinimumTariff(context))) - 1;

                                Log.e("octavo", "subBtnContinueClick: ");
                                if (valorTarifaMinima >= valorPreciomordidos) {
                                    viewPrecioOpen();
                                    Log.e("noveno", "subBtnContinueClick: ");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {

                                // The typed price becomes the offered total. If it does not parse,
                                // the offered total set earlier stays.
                                int valorPrecioMordido = Integer.parseInt(edtPrecio.getText().toString());
                                Log.i("XXX", "TARIFAMINIMARCO " + valorPrecioMordido);
                                beanServicioDetalle.setTotalOfertado(valorPrecioMordido);
                                Log.e("decimo", "subBtnContinueClick: ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            ApplicationClass.logEvent3("Servicios al momento");
                            subHttpGuardarServicio_Ex2();

                        }
                    }
                }
            }
        }
    }


    /**
     * Estimates the minutes for the nearest free driver of the current type to reach the map
     * centre. Drivers with a service id above 0 are skipped. With no driver left, the distance
     * stays 0 and "0" comes back.
     */
    private String subCalculateTimeDriverPosition(List<Object> mLocationRefresh, boolean validaDistancia) {
        Location locationC = new Location("MapsPosition");
        locationC.setLatitude(getMapCenter().latitude);
        locationC.setLongitude(getMapCenter().longitude);

        double distancia = 0;
        double distanciBean = 0;
        boolean bandera = true;
        for (Object object : mLocationRefresh) {
            BeanTracking data = BeanMapper.fromJson(BeanMapper.toJson(object), BeanTracking.class);

            if (existServiceInArray(data.getTipoServicio())) {
                if (data.getIdServicio() > 0) {

                    continue;
                }
                Location locationA = new Location("DriverPosition");
                locationA.setLatitude(data.getLatitud());
                locationA.setLongitude(data.getLongitud());

                distanciBean = locationC.distanceTo(locationA);

                if (bandera) {
                    bandera = false;
                    distancia = distanciBean;
                } else {
                    if (distanciBean < distancia) {
                        distancia = distanciBean;
                    }
                }
            }
        }

        // With the check on, a nearest driver 4000 m away or more hides every listed driver's
        // marker and returns "0", which markerTime shows as no driver. Here each listed driver
        // must already have a track in hashMapCustom.
        if (validaDistancia) {
            if (distancia >= 4000) {
                for (Object object : mLocationRefresh) {
                    BeanTracking data = BeanMapper.fromJson(BeanMapper.toJson(object), BeanTracking.class);
                    CustomArrayList<BeanTracking> customArrayList = getArrayFromMap(data.getIdConductor());
                    customArrayList.marker.setVisible(false);
                }
                return "0";
            }
        }
        // The divisor changes at 5000 m, which is reached only with the check off. For example,
        // 2640 m gives 2640 / 528 = 5, and 8000 m gives 8000 / 160 = 50.
        final double factor = distancia >= 5000 ? 160.0 : 528.0;

        distancia = distancia / factor;
        // The quotient is rounded up, so 1000 m gives 1.9 and then 2. More than 100 shows "...";
        // for example, 20000 m gives 125.
        int cantidad_minutos = (int) Math.ceil(distancia);

        if (cantidad_minutos > 100)
            return "...";

        return cantidad_minutos + "";
    }

    private void subCargarListaTipoServicio(List<BeanTipoServicio> items) {
        itemsTipoServicio = items;
    }

    /**
     * Asks for confirmation; accepting sends the logout request, whose success clears the data and
     * opens the login screen.
     */
    private void subCerrarSession() {
        String mensaje = String.format(getString(pe.com.renlerel.R.string.mp_editar_perfil_confirm_logout), getString(com.belrofen.taxi.R.string.app_name));
        final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, mensaje);
        sdDialogBottomSheet.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdDialogBottomSheet.dismiss();
            }
        });
        sdDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate322.relayHttpCerrarSession(ActServiceCreate322.this);
                sdDialogBottomSheet.dismiss();
            }
        });
        sdDialogBottomSheet.show();
    }

    private void subChangeToolColor(boolean light) {
        setStatusBarDark(light);
    }

    /**
     * The flights entry follows its parameter, and the payment-methods entry appears only when
     * payment type 7 is stored.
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
    }

    private void subConfigOfertas() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcvOfertas.setLayoutManager(layoutManager);
        adapterOfertas = new AdapterOfertas(context, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {
                BeanOferta bean = (BeanOferta) object;
                // Accepting an offer posts its detail id. guardarServicioOferta handles the
                // success in subAccDesMensaje.
                new HttpOfertaAceptar(context, bean.getIdOfertaDetalle(), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ACEPTAR_OFERTA).execute2();
            }
        });
        rcvOfertas.setAdapter(adapterOfertas);
    }

    /**
     * Loads the payment types into the list. A tap updates the price panel, opens the
     * payment-method screen for id 7 and shows or hides the recommended price. The request starts
     * with the first type's id, so the table must not be empty.
     */
    private void subConfigTipoPago() {

        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this));
        lvTipoPagoR.setHasFixedSize(true);
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        DaoMaestros dao = new DaoMaestros(context);
        List<BeanTipoPago> tipoPagoList = dao.getAllTiposPago();

        this.itemsTipoPago = tipoPagoList;
        this.adapterTipoPago = new AdapterTipoPago322((ArrayList<BeanTipoPago>) tipoPagoList, this);
        this.adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {

                BeanTipoPago bean = (BeanTipoPago) object;

                ActServiceCreate322.this.validate(bean.getIdTipoPago());
                if (bean.getIdTipoPago() == 7) {
                    ActServiceCreate322.this.goToMetodoPago();
                }

                ActServiceCreate322.runTipocuenta(ActServiceCreate322.this);
            }
        });
        lvTipoPagoR.setAdapter(adapterTipoPago);

        beanServicioDetalle.setIdTipoPago(tipoPagoList.get(0).getIdTipoPago());
        Log.v("XXX", "ID PAGOCREATE" + " " + tipoPagoList.get(0).getIdTipoPago());
    }

    // Sets up the screen for the driver search state 1, 2 or 3; other values are ignored.
    private void subConfigViewSearchDriver(int layout) {
        Log.v("XXX", "subConfigViewSearchDriver");
        switch (layout) {
            // Search started: cancel bar shown, drawer locked, offers backdrop cleared, header and
            // footer slid out, pulsator running, map gestures off.
            case SHOW_PULSATOR: {
                viewCancelar.setVisibility(View.VISIBLE);
                dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                viewOfertaBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sd_transparent));
                viewPrincipalOUT();
                pulsator.start();
                mapFragment.disableGestures();
                break;
            }
            case SHOW_DRIVER: {
                setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());
                dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                LatLng origin = new LatLng(beanServicioDetalle.getMOrigen().getLatitud(), beanServicioDetalle.getMOrigen().getLongitud());
                // The map LatLng is copied coordinate by coordinate for the adapter.
                // The origin is set before the offer list is emptied.
                this.adapterOfertas.setOrigen(new LatLng(origin.latitude, origin.longitude));
                adapterOfertas.clearData();
                YoYo.with(Techniques.SlideInUp).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewFooterCancelar);
                viewFooterCancelar.setVisibility(View.VISIBLE);

                // The offer controls appear only for a payment type other than id 1 on a service
                // flagged as an offer; otherwise only the plain cancel button is shown.
                if (beanServicioDetalle.getIdTipoPago() != 1 && beanServicioDetalle.isOferta()) {
                    YoYo.with(Techniques.SlideInDown).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewHeaderCancelar);
                    viewHeaderCancelar.setVisibility(View.VISIBLE);
                    viewOfertaAumentar.setVisibility(View.VISIBLE);
                    btnColgarSub.setVisibility(View.GONE);
                } else {
                    viewOfertaAumentar.setVisibility(View.GONE);
                    btnColgarSub.setVisibility(View.VISIBLE);
                }
                mapFragment.disableGestures();
                break;
            }
            // Back to the request form: drawer unlocked, pulsator stopped, cancel views slid away,
            // gestures on again, offers cleared.
            case HIDE_SEARCH: {
                viewCancelar.setVisibility(View.GONE);
                dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                viewPrincipalIN();
                pulsator.stop();

                YoYo.with(Techniques.SlideOutDown).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewFooterCancelar);
                YoYo.with(Techniques.SlideOutUp).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewHeaderCancelar);
                mapFragment.enableGesturesDelayed();
                mMap.getUiSettings().setAllGesturesEnabled(true);
                adapterOfertas.clearData();
                break;
            }
        }
    }

    /*
     *  DIALOGS
     */
    private void subConfirmAnular() {
        // Asks before cancelling the service. Yes sends the cancellation and no just closes the
        // dialog.
        SDDialogBuilder alertBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_act_search_conductor_cancelar_servicio));
        alertBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceCreate322.this.dlgConfirmarAnular.dismiss();
                ActServiceCreate322.relayHttpAnularServicio(ActServiceCreate322.this);
            }
        });
        alertBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceCreate322.this.dlgConfirmarAnular.dismiss();
            }
        });

        // The offer increase goes back to 0 when the dialog is built, whether or not the user
        // confirms.
        aumentoOferta = 0.00;
        dlgConfirmarAnular = alertBuilder.getAlertDialog();
        dlgConfirmarAnular.show();
    }

    /*
     *  Funciones internas
     */
    private int subContactosFrecuentesExiste() {
        // Matches by contact id; -1 means the contact is not in the list, and the caller then
        // appends it.
        for (int i = 0; i < this.lstBeanContactos.size(); i++)
            if (this.lstBeanContactos.get(i).getId() == this.currentContactoActual.getId()) return i;
        return -1;
    }

    /*
     *  CONTACTOS FRECUENTES
     */
    private void subCreateContactos() {
        // A tap on the contact header hides the keyboard and works on the panel as below;
        // loadContactosFrecuentes fills the list.
        this.rcvContactosFrecuentes.setLayoutManager(new LinearLayoutManager(this));
        this.viewContactoActual.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                keyboardHide();
                // A hidden photo means the contact list is open, so the tap closes it and shows
                // the promotion row; otherwise the promotion row is hidden.
                if (imgPhotoContacto.getVisibility() == View.GONE) {
                    relayCloseContactosFrecuentes(ActServiceCreate322.this);
                    promo_ubicacion.setVisibility(View.VISIBLE);
                } else {
                    promo_ubicacion.setVisibility(View.GONE);
                }
            }
        });
        loadContactosFrecuentes();
    }

    /**
     * Closes the contact list: reloads the selected contact, fades the backdrop and slides the
     * panel up by twice its height. Showing the photo again is what marks the list as closed for
     * onBackPressed and the header tap.
     */
    private void subContactosFrecuentesCerrar() {
        this.loadContacto(this.currentContactoActual);
        this.viewContactosBackground.animate().alpha(0f).start();
        this.viewContactos.animate().translationY(-(this.viewContactos.getHeight() * 2)).start();
        this.imgPhotoContacto.setVisibility(View.VISIBLE);
        this.imvContactoArrow.setImageResource(R.drawable.vector_ic_arrow_drop_down);
        this.viewContactosBackground.setVisibility(View.GONE);
    }
    /**
     * Built once. Later calls do nothing while dialogCalificar is set, even when the first call
     * returned before showing it.
     */
    private void subCreateDialogCalificar() {
        if (this.dialogCalificar == null) {
            SDDialogBuilder alertBuilder = new SDDialogBuilder(context, R.layout.dialog_calificar);
            alertBuilder.setTitleEmpty(true);
            alertBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_act_calificar_calificar), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission is blocked while no star is chosen, so a rating of zero is
                    // rejected.
                    if (ActServiceCreate322.this.rtbCalificarStars.getRating() <= 0) {
                        SDToast.show(context, getString(pe.com.renlerel.R.string.msg_ingrese_cantidad_estrellas));
                        return;
                    }
                    ActServiceCreate322.this.dialogCalificar.dismiss();
                    ActServiceCreate322.relayHttpCalificarServicio(ActServiceCreate322.this);
                }
            });

            this.dialogCalificar = alertBuilder.getAlertDialog();
            CircleImageView imvConductorFoto = (CircleImageView) alertBuilder.findViewById(R.id.calificar_imv_conductor_foto);
            TextView txvConductorNombre = (TextView) alertBuilder.findViewById(R.id.calificar_txv_conductor_nombre);
            this.rtbCalificarStars = (MaterialRatingBar) alertBuilder.findViewById(R.id.calificar_rtb_stars);
            this.edtCalificarComentario = (EditText) alertBuilder.findViewById(R.id.calificar_edt_comentario);
            CheckBox chbTiempoLlegada = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_tiempo_llegada);
            CheckBox chbServicio = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_servicio);
            CheckBox chbConduccion = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_conduccion);
            CheckBox chbCalidadAuto = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_calidad_auto);
            LinearLayout lytMejoras = (LinearLayout) alertBuilder.findViewById(R.id.calificar_lyt_mejoras);
            ScrollView scvContent = (ScrollView) alertBuilder.findViewById(R.id.calificar_scv_content);
            ImageView imvTopCompanyLogo = (ImageView) alertBuilder.findViewById(R.id.calificar_imv_top_company_logo);

            lytMejoras.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                }
            });

            TextView textViewGracias = (TextView) alertBuilder.findViewById(R.id.calificar_txv_gracias);
            textViewGracias.setText(String.format(getString(pe.com.renlerel.R.string.mp_act_calificar_gracias), getString(R.string.app_name)));

            try {
                // The dialog shows only when a service is stored; an empty value returns early
                // without showing it.
                String strServicioEnCurso = SDPreference.getMultiProcessString(context, "ServicioCurso");
                BeanServicioEnCurso beanServicioEnCurso;
                if (strServicioEnCurso.trim().isEmpty()) {
                    return;
                } else {
                    beanServicioEnCurso = BeanMapper.fromJson(strServicioEnCurso, BeanServicioEnCurso.class);
                }

                if (beanServicioEnCurso != null) {
                    txvConductorNombre.setText(beanServicioEnCurso.getNombreCompleto().trim());
                    String photoUrl = ApplicationClass.getInstance2().getDriverPhotoUrl(beanServicioEnCurso.getIdConductor());
                    GlideApp.with(context).load(photoUrl).error(R.drawable.vector_driver_holder).placeholder(R.drawable.vector_driver_holder).into(imvConductorFoto);
                    dialogCalificar.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "Exception: [" + e.getMessage() + "]");
            }
        }
    }

    /**
     * Builds the cost-centre bottom sheet and its list. subValidateCentroCosto decides whether the
     * button that opens it is shown.
     */
    private void subCreateDialogCentroCosto() {
        this.dialogCentroCosto = new SDDialogBottomSheet(this, R.layout.dialog_centro_costo, getString(pe.com.renlerel.R.string.mp_dlg_centro_costo));
        this.dialogCentroCosto.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting keeps the highlighted centre's id and code for the next registration.
                BeanCentroCosto selected = ActServiceCreate322.this.lstCentroCosto.get(ActServiceCreate322.this.adapterCentroCosto.selected_item);
                ActServiceCreate322.this.idCentroCosto = selected.getIdCentroCosto();
                ActServiceCreate322.this.codigoCentroCosto = selected.getCodigo();
                ActServiceCreate322.this.dialogCentroCosto.dismiss();
            }
        });

        this.dialogCentroCosto.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceCreate322.this.dialogCentroCosto.dismiss();
            }
        });

        this.dialogCentroCosto.setExpanded(true);
        this.dccRcvCentroCosto = (RecyclerView) this.dialogCentroCosto.findViewById(R.id.dcc_rcvCentroCosto);
        this.dccRcvCentroCosto.setLayoutManager(new LinearLayoutManager(this));
        subValidateCentroCosto();
    }



    /**
     * Builds and shows the courier details dialog: origin and destination labels, phones, a send
     * or receive choice and a comment. Accepting stores the fields in the request and continues
     * with subBtnContinueClick.
     */
    private void subCreateDialogDetalleEnvio() {

        SDDialogBuilder builder = new SDDialogBuilder(getContext(), com.belrofen.taxi.R.layout.dialog_detalles_envio2,
                pe.com.renlerel.R.string.msg_detalle_del_servicio);

        builder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String numeroReferenciaOrigen = ActServiceCreate322.this.txtDialogDetalleOrigen.getText().toString();
                String contactoTelefonoDestino = ActServiceCreate322.this.txtDialogDetalleContactoPhone.getText().toString();

                String comentario = ActServiceCreate322.this.txtDialogDetalleContactoObs.getText().toString();
                // Checked in order: destination phone, origin reference, then comment. The first
                // empty field gets the focus, and the dialog stays open.
                if (contactoTelefonoDestino.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    ActServiceCreate322.this.txtDialogDetalleContactoPhone.requestFocus();
                } else if (numeroReferenciaOrigen.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    ActServiceCreate322.this.txtDialogDetalleOrigen.requestFocus();
                } else if (comentario.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_observacion_obligatorio));
                    ActServiceCreate322.this.txtDialogDetalleContactoObs.requestFocus();
                }else {
                    ActServiceCreate322.this.beanServicioDetalle.setTelefonoContactoOrigen(numeroReferenciaOrigen);
                    ActServiceCreate322.this.beanServicioDetalle.setTelefonoContactoDestino(contactoTelefonoDestino);
                    ActServiceCreate322.this.beanServicioDetalle.setDetalleEnvioCourrier(comentario);
                    // The stored fields feed subBtnContinueClick, which may already register the
                    // service before this dialog closes.
                    ActServiceCreate322.this.subBtnContinueClick();

                    ActServiceCreate322.this.dialogDetalleEnvio.dismiss();

                    Log.e("beandetalle", "onClick: "+ActServiceCreate322.this.beanServicioDetalle );

                }
            }
        });

        builder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                ActServiceCreate322.this.dialogDetalleEnvio.dismiss();
                // Cancel puts back the values held in the request, so edits that were not accepted
                // are lost.
                ActServiceCreate322.this.txtDialogDetalleOrigen.setText(ActServiceCreate322.this.beanServicioDetalle.getNumeroReferencia());
                ActServiceCreate322.this.txtDialogDetalleContactoPhone.setText(ActServiceCreate322.this.beanServicioDetalle.getNumeroContacto());
                ActServiceCreate322.this.txtDialogDetalleContactoObs.setText(ActServiceCreate322.this.beanServicioDetalle.getObservacion());
            }
        });

        dialogDetalleEnvio = builder.getAlertDialog();
        txtDialogDetalleOrigen = (EditText) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_txv_phone_origen);
        txtDialogDetalleContactoPhone = (EditText) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_txv_phone_destino);
        txtDialogDetalleContactoObs = (EditText) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_txv_comentario);
        lblDialogDetalleMessageEnvio = (TextView) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_lbl_message);



        BtnEnviar_paquete = (Button) builder.findViewById(com.belrofen.taxi.R.id.Btn_enviar_paquete);
        BtnRecibir_paquete = (Button) builder.findViewById(com.belrofen.taxi.R.id.Btn_Recibir_paquete);
        lbldestino = (TextView) builder.findViewById(com.belrofen.taxi.R.id.lbl_Destino);
        lblorigen = (TextView) builder.findViewById(com.belrofen.taxi.R.id.lbl_Origen);


        txtDialogDetalleOrigen.setText(beanServicioDetalle.getNumeroReferencia());
        txtDialogDetalleContactoObs.setText(beanServicioDetalle.getObservacion());
        String EnviarDestino = txvDirectionsDestino.getText().toString();
        String EnviarOrigen = txvDirectionsOrigen.getText().toString();
        lbldestino.setText(EnviarDestino);
        lblorigen.setText(EnviarOrigen);
        // The comment starts with the send label, so it is not empty unless the user clears it.
        txtDialogDetalleContactoObs.setText("Enviar Paquete : ");



        // Send and receive act as a pair: the tapped button is highlighted, the other is greyed,
        // and the comment restarts with the tapped button's label.
        BtnEnviar_paquete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActServiceCreate322.getBtnEnviarPaquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.colorButtoncardview2)));
                ActServiceCreate322.getBtnEnviarPaquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.background_white)));
                ActServiceCreate322.getBtnRecibirPaquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.appCardStroke)));
                ActServiceCreate322.getBtnRecibirPaquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.colortextodesvolveraenviar)));
                ActServiceCreate322.this.txtDialogDetalleContactoObs.setText("");
                ActServiceCreate322.this.txtDialogDetalleContactoObs.setVisibility(View.VISIBLE);
                ActServiceCreate322.this.txtDialogDetalleContactoObs.setText("Enviar Paquete : ");


            }
        });


        BtnRecibir_paquete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceCreate322.getBtnRecibirPaquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.colorButtoncardview2)));
                ActServiceCreate322.getBtnRecibirPaquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.background_white)));
                ActServiceCreate322.getBtnEnviarPaquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.appCardStroke)));
                ActServiceCreate322.getBtnEnviarPaquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.colortextodesvolveraenviar)));
                ActServiceCreate322.this.txtDialogDetalleContactoObs.setText("");
                ActServiceCreate322.this.txtDialogDetalleContactoObs.setVisibility(View.VISIBLE);
                ActServiceCreate322.this.txtDialogDetalleContactoObs.setText("Recibir Paquete : ");

            }
        });



        // The long description stored for type id 100 is shown only when the parameter allows it.
        if (Parameters.isServiceTypeDescShown(getContext()))
            lblDialogDetalleMessageEnvio.setText(new DaoTipoServicio(getContext()).getDescripcionLarga(100));
        dialogDetalleEnvio.show();
    }


    /**
     * The accept button asks the assistant to change the location settings and opens the system
     * location settings.
     */
    private void subCreateDialogGPS() {
        dialogGPS = new SDDialogBottomSheet(context,getString(pe.com.dorravio.core.R.string.sd_msg_gps_deshabilitado_habilitar));
        dialogGPS.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLocationSettings();
                SDUtilGPS.openLocationSettings(context);
            }
        });
    }

    private void subCreateEnviarPaquete() {
        Toast.makeText(context, "envia", Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares exactly with the track's last point, so a driver who has not moved adds no point
     * and no animation step.
     */
    private boolean subEqualsPosition(CustomArrayList<BeanTracking> positionCar,BeanTracking positionRow) {
        BeanTracking lastPosition = positionCar.get(positionCar.size()-1);
        return lastPosition.getLatitud()==positionRow.getLatitud() && lastPosition.getLongitud()==positionRow.getLongitud();
    }

    /**
     * Unregisters the receiver.
     */
    private void subGoToServicioCurso() {
        onFinishRegisterReceiver();
    }

    /**
     * Clears the screens above the progress screen, opens it and closes this one.
     */
    private void subGoToServicioEnCurso() {
        Intent intent = new Intent(context, ApplicationClass.getInstance2().getProgressActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Statuses 2 to 6 open the service-in-progress screen and 14 goes to rating; any other status
     * does nothing.
     */
    private void subGotoActiviyCorrespondiente() {
        int flagEstado = ioBeanServicioEnCurso.getFlagEstado();
        switch (flagEstado) {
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
     * Once the data is cleared, the login screen opens only in minimum-fare or direct offer mode.
     * If the clear fails, a message is shown instead.
     */
    private void subGotoLogin() {
        if (subBorrarDatosDeSession()) {
            if (Client.isOfferModeMinimumFare(context) || Client.isOfferModeDirect(context) ) {
                Intent regreso = new Intent(context, ActLogin.class);
                regreso.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(regreso);
                finish();
            }
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mp_editar_perfil_not_delete_data));
        }
    }


    /**
     * Cancels the stored service with status 10, notifying the driver and not the client. Without
     * a stored id a message is shown; a non-numeric id is caught and logged.
     */
    private void subHttpAnularServicio_ex1() {
        try {
            String IdServicio = SDPreference.getMultiProcessString(context,"prefkey_IdServicio");
            if (IdServicio.isEmpty()==false) {
                int ints2Id = Integer.parseInt(IdServicio);
                BeanEstadoServicio requestParams = new BeanEstadoServicio();
                requestParams.setIdServicio(ints2Id);
                requestParams.setEstado(10);
                requestParams.setMotivoCancelacion("");
                requestParams.setIdMotivoCancelacion(0);
                requestParams.setNotificarConductor(true);
                requestParams.setNotificarCliente(false);

                String jsonStr = BeanMapper.toJson(requestParams);
                WSServiciosCliente clase = new WSServiciosCliente(this, PROCESS_ANULAR_SERVICIO);
                clase.anularServicio(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

            } else {
                SDToast.show(this, getString(pe.com.renlerel.R.string.mp_act_search_conductor_no_datos));
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + e.getMessage());
        }
    }


    /**
     * Sends the stars and the comment for the service in progress; subAccDesMensaje dismisses the
     * dialog and clears the stored service whatever the outcome.
     */
    private void subHttpCalificarServicio() {
        try {
            BeanServicioCalif request = new BeanServicioCalif();
            request.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            request.setObservacion(edtCalificarComentario.getText().toString());
            request.setEstrellas(rtbCalificarStars.getRating());

            String jsonStr = BeanMapper.toJson(request);
            Log.i(this.getClass().getSimpleName(), "JSON:" + jsonStr);
            new HttpCalificarConductor(this, request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CALIFICAR_CONDUCTOR).execute();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + e.getMessage());
        }
    }


    /**
     * Sends the current user as JSON to close the session. On success subAccDesMensaje cancels the
     * wake-up alarm and goes to login.
     */
    private void subHttpCerrarSession() {
        try {
            String jsonStr = BeanMapper.toJson(this.getCurrentUsuario());
            WSServiciosCliente clase = new WSServiciosCliente(this, PROCESS_CERRAR_SESSION);
            clase.cerrarSesion(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + e.getMessage());
        }
    }


    /**
     * Completes the request with client, company, payment, type, cost centre, date, phone, user
     * fields and offer flag, then registers it. The screen enters the searching layout before the
     * call; success continues in subGoToSearchConductor_ex1, and a failure goes back with
     * HIDE_SEARCH.
     */
    private void subHttpGuardarServicio_Ex2() {
        try {
            Log.v("XXX","subHttpGuardarServicio_Ex2");
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");
            beanServicioDetalle.setIdCliente(this.getCurrentUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(this.getCurrentUsuario().getIdEmpresa());
            int tipoPago = this.getTipoPago().getIdTipoPago();
            beanServicioDetalle.setIdTipoPago(tipoPago);
            // The card token is sent only for payment id 7.
            if(tipoPago != 7) {
                beanServicioDetalle.setIdToken("");
            }
            beanServicioDetalle.setTipoServicio(idTipoServicio);
            Log.e("problema1", "subHttpGuardarServicio_Ex2: "+ beanServicioDetalle );

            beanServicioDetalle.setCentroCostoCodigo(this.codigoCentroCosto);
            beanServicioDetalle.setIdCentroCosto(this.idCentroCosto);
            beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
            // Keeps the first 19 characters of a date string of 20 or more.
            if(beanServicioDetalle.getDtfechaServicio().length() >= 20){
                String startDate = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(startDate);
            }

            // Spaces are stripped from the user's phone; for example, "12 34" becomes "1234".
            beanServicioDetalle.setTelefono(ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ",""));
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance2().refreshUsuario().getPinSeguridad());

            boolean checkTP =  beanServicioDetalle.getIdTipoPago() != 1 ? true : false;

            Log.e("BeanservicioDetalle", String.valueOf(beanServicioDetalle.getIdTipoPago()));
            Log.e("BeanservicioDetalle", String.valueOf(1));

            // The offer flag depends on the payment type and on how the client handles offers
            double minimumTarifa = temporalBeanTarifa != null ? temporalBeanTarifa.getMonto():0;
            // Direct mode: every payment type except id 1 makes the service an offer.
            if (Client.isOfferModeDirect(context)) {
                if (checkTP) {
                    beanServicioDetalle.setOferta(true);
                    Log.e("BeanservicioDetalle", String.valueOf("true"));
                } else {
                    beanServicioDetalle.setOferta(false);
                    Log.e("BeanservicioDetalle", String.valueOf("false"));
                }
            }
            // Minimum-fare mode: an offer only when the offered total is below the last tariff.
            // For example, tariff 10 and offered 8 give an offer, and offered 12 does not. With no
            // stored tariff the threshold is 0. When both modes are on, this one sets the final
            // value.
            if (Client.isOfferModeMinimumFare(context)) {
                if (checkTP) {
                    boolean offer = beanServicioDetalle.getTotalOfertado() >= minimumTarifa ? false : true;
                    beanServicioDetalle.setOferta(offer);
                } else {
                    beanServicioDetalle.setOferta(false);
                }

            }

            setDirecciones();
            String jsonStr = BeanMapper.toJson(beanServicioDetalle);


            subConfigViewSearchDriver(SHOW_PULSATOR);
            WSServiciosCliente clase = new WSServiciosCliente(context, PROCESS_REGISTRAR_SERVICIO_EX2);
            clase.guardarServicio(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, false);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + e.getMessage());
        }
    }

    /**
     * Asks for a demand banner at the origin. subAccDesMensaje shows it on success and hides it on
     * an error.
     */
    private void subHttpObtenerBannerDemanda(double lat,double lon){
        BeanBannerRequest request = new BeanBannerRequest();
        request.setIdCliente(this.getCurrentUsuario().getIdCliente());
        request.setIdEmpresa(this.getCurrentUsuario().getIdEmpresa());
        request.setLatitud(lat);
        request.setLongitud(lon);
        new HttpObtenerBannerDemanda(this,request,ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,PROCESS_OBTENER_BANNER_DEMANDA).execute();
    }

    /**
     * Requests a price for the current route. Payment id 1 locks the price field and later applies
     * the server price; other types unlock it and treat the price as a recommendation. Nothing is
     * sent without a destination.
     */
    private void subHttpSolicitarPrecio() {
        Log.v("XXX","subHttpSolicitarPrecio");

        int formaPago = this.getTipoPago().getIdTipoPago();
        if (formaPago != 1){
            Log.i("XXX","ENTRAAQUI");
            showProgress = false;
            edtPrecio.setEnabled(true);
        }
        else {
            Log.i("XXX","ENTRAAQUITAMBIEN");
            showProgress = true;
            edtPrecio.setEnabled(false);
        }


        if (!beanServicioDetalle.isMDestinoEmpty()) {
            try {
                beanServicioDetalle.setIdTipoPago(formaPago);
                beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
                beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());
                beanServicioDetalle.setTipoServicio(idTipoServicio);
                setDirecciones();

                String jsonStr = BeanMapper.toJson(beanServicioDetalle);
                Log.i("Solicitar Precio Marco", "JSON:" + jsonStr);
                Parameters.getMinimumTariff(context);
                // Other payment types use the formula request when the parameter allows it.
                // Otherwise a local tariff of 6 goes straight to subResponseCalcularTarifa.
                if(beanServicioDetalle.getIdTipoPago() != 1){
                    if(Parameters.isRequestPriceFlag(context)){
                        new HttpSolicitarPrecioFormula(this, beanServicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SOLICITAR_PRECIO).execute();
                        Log.v("XXX","Entrando al HttpSolicitarPrecioFormula");
                    }else{
                        BeanTarifa beanTarifa = new BeanTarifa();
                        beanTarifa.setMonto(6);
                        subResponseCalcularTarifa(beanTarifa);
                    }
                }else{
                    WSServiciosCliente clase = new WSServiciosCliente(this, PROCESS_SOLICITAR_PRECIO);
                    clase.solicitarPrecioConFlag(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, showProgress);
                }
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            }
        }
    }

    /**
     * Sends the stored service's id and driver to learn its state; subValidarRespBeanVerifServ
     * handles the answer, and an error offers a retry.
     */
    private void subHttpVerificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());

            String wpIn = BeanMapper.toJson(beanVerificarTerminoServicio);
            new WSServiciosCliente(this, PROCESS_VALIDAR_ESTADO_SERVICIO)
                    .verificarEstadoServicio(wpIn, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }

    /**
     * True when the latest response lists the driver id.
     */
    private boolean subIsExistDriverInMap(List<BeanTracking> beanTrackings, String idConductor) {
        for (BeanTracking beanTracking : beanTrackings) {
            if (beanTracking.getIdConductor().equals(idConductor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the place-search screen with the text to prefill and the kind of search. Clicks are
     * blocked until the result comes back.
     */
    private void subLytDirectionsSearch(String strValue, Enums.ProcesoSolicitarServicio enumTypeSearch) {
        this.flagButton = false;

        Intent ioIntent = new Intent(context, ActSearchPlace.class);
        ioIntent.putExtra("valueAddress", strValue);
        ioIntent.putExtra("EXTRA_KEY_SEARCH_TYPE", enumTypeSearch);

        // An origin search passes the current origin and a destination search passes point 1; a
        // multi-destination search passes no point.
        switch (enumTypeSearch) {
            case UBICAR_ORIGEN: {
                ioIntent.putExtra(
                        "EXTRA_KEY_SEARCH_PUNTO",
                        BeanMapper.toJson(beanServicioDetalle.getMOrigen()));

                break;
            }
            case UBICAR_DESTINO: {
                ioIntent.putExtra(
                        "EXTRA_KEY_SEARCH_PUNTO",
                        BeanMapper.toJson(beanServicioDetalle.getPunto(1)));

                break;
            }
        }

        startActivityForResult(ioIntent, REQUEST_CODE_PLACES);
    }

    /**
     * Shows the client's photo file if it can be loaded; otherwise the current image stays.
     */
    private void subMostrarFotografia() {
        String pathFile = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());
        Bitmap bitmap = SDUtilImage.loadBitmapFromPath(pathFile);
        if (bitmap != null) imvFotoPerfil.setImageBitmap(bitmap);
    }

    /**
     * Copies the looked-up address, district and coordinates into the request's origin, then shows
     * them through setDireccionOrigen. elminarComplemento hands the address back unchanged.
     */
    private void subOnAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces) {
        beanLocationPlaces.setmAddress(elminarComplemento(beanLocationPlaces.getAddress()));

        String strDireccion = Utilitario.fixAccents(beanLocationPlaces.getAddress());
        String strDistrito = Utilitario.fixAccents(beanLocationPlaces.getAddressDesc());
        double pLatitud = beanLocationPlaces.getLatitude();
        double pLongitud = beanLocationPlaces.getLongitude();

        beanServicioDetalle.setMOrigenDireccion(strDireccion);
        beanServicioDetalle.setMOrigenDistrito(strDistrito);
        beanServicioDetalle.setMOrigenLatitud(pLatitud);
        beanServicioDetalle.setMOrigenLongitud(pLongitud);

        setDireccionOrigen(strDireccion, pLatitud, pLongitud);
    }

    /**
     * Jumps to the origin at zoom 15 without animation, which is the move that fromBusqueda makes
     * the camera listeners skip.
     */
    private void subPosicionarOrigen() {
        try {
            LatLng latLng = new LatLng(beanServicioDetalle.getMOrigen().getLatitud(), beanServicioDetalle.getMOrigen().getLongitud());

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng) // Sets the center of the map
                    .zoom(15f) // Sets the zoom
                    .build(); // Creates a CameraPosition from the builder

            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarOrigen>: " + e.getMessage());
        }
    }

    /**
     * Animates to the best known location at zoom 15. The idle callback then looks the new centre
     * up as the origin.
     */
    private void subPosicionarUbicacion() {
        try {
            LatLng latLng = new LatLng(getBestLocation().getLatitude(), getBestLocation().getLongitude());

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng) // Sets the center of the map
                    .zoom(15f) // Sets the zoom
                    .build(); // Creates a CameraPosition from the builder

            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + e.getMessage());
        }
    }

    /**
     * After a type change: drivers whose last point matches the type get the new icon, the others
     * are hidden, and the estimate is computed again with the 4000 m check.
     */
    private void subRemoveDriversMarkersByType() {
        try {
            List<Object> lstMarkerAdded = new ArrayList<>();

            for (Map.Entry<String, CustomArrayList<BeanTracking>> entry : hashMapCustom.entrySet()) {
                CustomArrayList<BeanTracking> customArrayList = entry.getValue();
                BeanTracking beanTracking = customArrayList.get(customArrayList.size() - 1);

                if (existServiceInArray(beanTracking.getTipoServicio())) {
                    customArrayList.marker.setIcon(BitmapDescriptorFactory.fromBitmap(subAddBitmap()));
                    customArrayList.bitmap = subAddBitmap();
                    lstMarkerAdded.add(beanTracking);
                } else {
                    customArrayList.marker.setVisible(false);
                }
            }

            markerTime(lstMarkerAdded, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drivers missing from the latest response are hidden. For a listed driver each tracked point
     * sets the visibility in turn, so the last point's type decides.
     */
    private void subRemoveDriversMarkersNoPosition(List<BeanTracking> beanDrivers) {
        for (Map.Entry<String, CustomArrayList<BeanTracking>> entry : hashMapCustom.entrySet()) {
            String idConductor = entry.getKey();
            CustomArrayList<BeanTracking> customArrayList = entry.getValue();

            if (subIsExistDriverInMap(beanDrivers, idConductor)) {
                for (BeanTracking beanTracking : customArrayList) {
                    if (existServiceInArray(beanTracking.getTipoServicio())) {
                        customArrayList.marker.setVisible(true);
                    } else {
                        customArrayList.marker.setVisible(false);
                    }
                }
            } else {
                customArrayList.marker.setVisible(false);
            }
        }
    }

    /**
     * Applies a tariff answer. The amount never goes below the minimum fare; payment id 1 sets it
     * as the price, other types show it as the recommended and minimum offer. A null answer shows
     * a message.
     */
    private void subResponseCalcularTarifa(BeanTarifa beanTarifa) {

        String defaultTarifa = Parameters.getMinimumTariff(context);

        if (beanTarifa != null) {
            Log.d("BeanTarifaMarco", BeanMapper.toJson(beanTarifa));

            subValidateCentroCosto();
            double monto = beanTarifa.getMonto();

            Log.e("tarifa", String.valueOf(monto));
            Log.v("XXXX", "GAAAAAAAAAAA" + monto);
            // With a minimum of "6", an amount of 4.5 becomes "6" and an amount of 8 stays "8".
            String s = numberToString(monto);
            // The minimum tariff is used when the calculated amount is below it
            s = monto < Double.parseDouble(defaultTarifa) ? defaultTarifa : s;
            // Payment id 1 applies the price and keeps it locked; other types store the tariff and
            // only update the labels.
            if (showProgress) {
                tieneTarifa = true;
                setPrecio(s);
                edtPrecio.setEnabled(false);
            } else {
                tieneTarifa = false;
                edtPrecio.setEnabled(true);
                temporalBeanTarifa = beanTarifa;

                price_recommended.setText("Oferta a partir de: " + s);
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    price_recommendedLayout.setVisibility(View.GONE);
                } else {
                    price_recommendedLayout.setVisibility(View.VISIBLE);
                }

                txvTarifaMinima_.setText(s);
                txvTarifaMinima_dialog_big.setText(s);
                btnAumentar.setText(String.format("%s %s %s",
                        getString(pe.com.renlerel.R.string.str_asd_elevar_a),
                        getString(com.belrofen.taxi.R.string.ms_money_nomenclatura),
                        s));
            }
        } else {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    /**
     * Reverse-looks-up the camera target and applies the address as the origin.
     */
    private void subSeachPlaceCameraPosition(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        BeanLocationPlaces beanLocationPlaces = new BeanLocationPlaces(latLng.latitude, latLng.longitude);
        try {
            // Only the latest camera target should set the origin, so a lookup still running is
            // cancelled.
            if (asyncSearchAddressPlacePre != null &&
                    asyncSearchAddressPlacePre.getStatus() == CoroutineAsyncTask.Status.RUNNING) {
                asyncSearchAddressPlacePre.cancel(true);
            }

            asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, new OnAsyncSearchAddressPlace() {
                @Override
                public void onAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces) {
                    ActServiceCreate322.callOnAsyncSearchAddressPlace(ActServiceCreate322.this, beanLocationPlaces);

                    // On the first answer the loading overlay fades over 2000 ms, and only then
                    // are the camera listeners installed.
                    if (ActServiceCreate322.this.firstLoad) {
                        ActServiceCreate322.this.firstLoad = false;
                        viewLoadingGPS.animate()
                                .alpha(0.0f)
                                .setDuration(2000)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        viewLoadingGPS.setVisibility(View.GONE);
                                        ActServiceCreate322.this.setListenerCameraChange();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                    }
                }
            }, beanLocationPlaces);
            asyncSearchAddressPlacePre.execute(cameraPosition);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(),
                    "ERROR.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    /**
     * The not-found text is passed as empty, so the search screen opens blank.
     */
    private void subSearchOrigen() {
        Log.v("XXX", "subSearchOrigen");
        String origen = txvDirectionsOrigen.getText().toString();
        origen = origen.equalsIgnoreCase(getString(pe.com.renlerel.R.string.mp_act_search_place_direccion_no_encontrada)) ? "" : origen;
        subLytDirectionsSearch(origen, Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
    }

    private void subSearchDestino() {
        Log.v("XXX", "subSearchDestino");
        subLytDirectionsSearch(txvDirectionsDestino.getText().toString(), Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
    }

    private void subShowDialogCentroCosto() {
        setSelectedCentroCosto();
        dialogCentroCosto.show();
    }

    /**
     * Clears the stored service, stops both listener services, clears notifications and hands the
     * screen a cancelled search result, which brings back the request form.
     */
    private void subTerminarServicio() {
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

        OneSignal.clearOneSignalNotifications();

        subGoToSolicitaServicio();
    }

    /**
     * Called from jobHandler. It asks for drivers near the map centre.
     */
    private void subUpdatePosDrivers() {
        try {
            Log.v("XXX", "subUpdatePosConductor");
            if (flagUpdatePos) {
                BeanTracking beanTracking = new BeanTracking();
                // The query is driver id "0" with the map centre and the current type; the results
                // come back through onAsyncGetDrivers.
                beanTracking.setIdConductor("0");
                beanTracking.setTipoServicio(String.valueOf(idTipoServicio));
                beanTracking.setLatitud(getMapCenter().latitude);
                beanTracking.setLongitud(getMapCenter().longitude);

                Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConductoresCercanos> beanTrackingConductor :[" + BeanMapper.toJson(beanTracking) + "]");
                new AsyncHttpGetDrivers(context, beanTracking, ActServiceCreate322.this).execute();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + e.getMessage());
        }
    }

    /**
     * Only a non-empty stored service is checked with the server.
     */
    private void subValidarEstadoServicio() {
        String sServicioEnCurso = SDPreference.getMultiProcessString(context, "ServicioCurso");
        if (sServicioEnCurso != null) {
            if (!sServicioEnCurso.isEmpty()) {
                ioBeanServicioEnCurso = BeanMapper.fromJson(sServicioEnCurso, BeanServicioEnCurso.class);
                subHttpVerificarEstadoServicio();
            }
        }
    }

    /**
     * Result "1" routes by the service's status, "2" leads to rating, and "3" or any other value
     * clears the stored service.
     */
    private void subValidarRespBeanVerifServ(long transactionId) {
        BeanVerificarTerminoServicio beanVerificarTerminoServicio =
                (BeanVerificarTerminoServicio) getHttpConexion(transactionId).getTag();

        switch (beanVerificarTerminoServicio.getResultado()) {
            case "1": {
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGotoActiviyCorrespondiente();

                break;
            }
            case "2": {
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subValidateRating();

                break;
            }
            case "3": {
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subBorrarPrefServicio();

                break;
            }
            default: {
                subBorrarPrefServicio();
                break;
            }
        }
    }

    /**
     * Type 12 continues directly. Type 13 needs a destination first and then the courier details.
     * Other types do nothing here.
     */
    private void subValidarTypeService() {
        if (idTipoServicioGeneral == 12) {
            Log.e("dialog_Service", "TIPO_SERVICIO_SATELITAL_ESTANDAR: ");
            Log.e("dialog_Service", "Estandar" + String.valueOf(idTipoServicioGeneral));
            subBtnContinueClick();
        }
        if (idTipoServicioGeneral == 13) {
            Log.v("dialog_Service", "TIPO_SERVICIO_SATELITAL_COURIER");
            Log.e("dialog_Service", "Courier" + String.valueOf(idTipoServicioGeneral));
            if (beanServicioDetalle.isMDestinoEmpty()) {
                subSearchDestino();
                Log.e("tercero", "subBtnContinueClick: ");
            } else {
                subCreateDialogDetalleEnvio();
            }
        }

    }

    /**
     * The cost-centre button is shown only when centres are stored and the payment type is id 1;
     * otherwise the user's own centre is put back.
     */
    private void subValidateCentroCosto() {
        lstCentroCosto = new DaoMaestros(context).getListCentroCosto("");

        if (!lstCentroCosto.isEmpty() && beanServicioDetalle.getIdTipoPago() == 1) {
            adapterCentroCosto = new AdapterCentroCosto(lstCentroCosto, this);
            setSelectedCentroCosto();
            dccRcvCentroCosto.setAdapter(adapterCentroCosto);
            fabCentroCosto.setVisibility(View.VISIBLE);
        } else {
            fabCentroCosto.setVisibility(View.GONE);
            idCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
            codigoCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();
        }
    }

    /**
     * When the check reports a pending rating, the stored service is cleared; otherwise the rating
     * dialog is built and shown.
     */
    private void subValidateRating() {
        if (Util.isRateDrivePending(this)) {
            subBorrarPrefServicio();
        } else {
            subCreateDialogCalificar();
        }
    }

    /**
     * Shows an error sheet whose button repeats the state check.
     */
    private void subVolverAConsultar() {
        SDDialog.showBottomSheetWithListener(
                context,
                getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActServiceCreate322.callHttpVerificarEstadoServicio(ActServiceCreate322.this);
                    }
                });
    }

    /**
     * The first button registers the service again. The second unregisters the receiver, so search
     * broadcasts stop reaching the screen.
     */
    private void subVolverConsultarBuscarConductor() {
        UtilNotification.subClearNotificationOfertas(context);

        SDDialog.showBottomSheetWithButtons(context,
                getString(pe.com.renlerel.R.string.mp_act_detail_service_error_busqueda),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OneSignal.clearOneSignalNotifications();
                        ActServiceCreate322.relayHttpGuardarServicio(ActServiceCreate322.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            OneSignal.clearOneSignalNotifications();
                            unregisterReceiver(ActServiceCreate322.this.broadcastListenerService);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    // Static bridge used by listener classes
    static void callHttpVerificarEstadoServicio(ActServiceCreate322 create) {
        create.subHttpVerificarEstadoServicio();
    }

    /**
     * Reads the payment type selected in the adapter.
     */
    private void tipocuenta() {
        // Payment id 1 hides the recommended-price row; any other id shows it.
        if (adapterTipoPago.getBean().getIdTipoPago() == 1) {
            Log.v("XXX", "ID Mensaje de prueba");

            price_recommendedLayout.setVisibility(View.GONE);

        } else {

            price_recommendedLayout.setVisibility(View.VISIBLE);
        }
    }

    // Static bridges used by listener classes
    static void callOnAsyncSearchAddressPlace(ActServiceCreate322 create, BeanLocationPlaces places) {
        create.subOnAsyncSearchAddressPlace(places);
    }

    static Button getBtnEnviarPaquete(ActServiceCreate322 create) {
        return create.BtnEnviar_paquete;
    }

    static void callSeachPlaceCameraPosition(ActServiceCreate322 create, CameraPosition position) {
        create.subSeachPlaceCameraPosition(position);
    }

    /**
     * Payment id 1 hides the minimum note, locks the price field and shows the no-tariff view;
     * every other id does the reverse.
     */
    private void validate(int action) {
        if (action == 1) {
            viewTipoPagoMinimo.setVisibility(View.GONE);
            edtPrecio.setEnabled(false);
            viewSinTarifa.setVisibility(View.VISIBLE);
            viewConTarifa.setVisibility(View.GONE);
        } else {
            viewTipoPagoMinimo.setVisibility(View.VISIBLE);
            edtPrecio.setEnabled(true);
            viewSinTarifa.setVisibility(View.GONE);
            viewConTarifa.setVisibility(View.VISIBLE);
        }
    }

    private void validateDialogOpciones(String key) {
        if (viewOpcionesCard.getTag() == null) {
            return;
        }
        String tag = viewOpcionesCard.getTag() + "";
        // The tag is set only by viewOpcionesOpen. Before the first open it is null and nothing
        // is done. A tag outside 1 to 6, or 3
        // (destinations), does nothing.
        int opcion = Integer.parseInt(tag.trim());
        Log.i(TAG, "onKeyboardHeightChanged tag = " + tag);
        switch (opcion) {
            case VIEW_SALIDA: // Opciones -> viewOpcionesSalida
                validateDialogSalida(key);
                break;

            case VIEW_PRECIO: // Opciones -> viewOpcionesPrecio
                validateDialogPrecio(key);
                break;

            case VIEW_DESTINO: // Opciones -> viewOpcionesDestino
                break;

            case VIEW_COMENTARIO: // Opciones -> viewOpcionesComentario
                validateDialogComentario(key);
                break;

            case VIEW_SIN_DIRECCION: // Opciones -> viewOpcionesSinDireccion
                validateDialogDireccion(key);
                break;

            case VIEW_TARIFA_MINIMA: // Opciones -> viewOpcionesTarifaMinima
                validateDialogTarifaMinima(key);
                break;
        }
    }

    /**
     * "C" closes the card once the keyboard is gone. "A" reopens a card that onPause left
     * INVISIBLE: it puts the cursor at the end, takes the focus and sends a centre key-up after
     * 200 ms.
     */
    private void validateDialogSalida(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewSalidaClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        edtSalida.setSelection(edtSalida.getText().toString().length());
                        edtSalida.requestFocus();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edtSalida.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 200L);
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * "C" closes only while the price is editable. "A" refocuses the field and sends the key-up
     * after 500 ms.
     */
    private void validateDialogPrecio(String key) {
        Log.i(TAG, "onKeyboardHeightChanged key = " + key);
        switch (key) {
            case "C":
                if (edtPrecio.isEnabled()) {
                    if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                        if (!keyboardVisible) {
                            viewPrecioClose();
                        }
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        Log.i(TAG, "onKeyboardHeightChanged ENTRO");
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                        Log.i(TAG, "onKeyboardHeightChanged VISIBLE");
                        edtPrecio.clearFocus();
                        Log.i(TAG, "onKeyboardHeightChanged LIMPIOFOCUS");
                        edtPrecio.setSelection(edtPrecio.getText().toString().length());
                        Log.i(TAG, "onKeyboardHeightChanged SELECTION");
                        edtPrecio.requestFocus();
                        Log.i(TAG, "onKeyboardHeightChanged FOCUS");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onKeyboardHeightChanged in subio el teclado");
                                edtPrecio.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 500L);
                        Log.i(TAG, "onKeyboardHeightChanged ########################################");
                    }
                }
                break;
        }
    }

    /**
     * Same as the origin-number case, for the comment field.
     */
    private void validateDialogComentario(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewComentarioClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        edtComentario.setSelection(edtComentario.getText().toString().length());
                        edtComentario.requestFocus();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edtComentario.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 200L);
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Same pattern for the typed-address field.
     */
    private void validateDialogDireccion(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewComentarioClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        edtSinDireccion.setSelection(edtSinDireccion.getText().toString().length());
                        edtSinDireccion.requestFocus();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edtSinDireccion.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 200L);
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * The minimum-fare panel has no field, so "A" only shows the card again.
     */
    private void validateDialogTarifaMinima(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewTarifaMinimaClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
    /**
     * Keeps the GPS dialog in step with the location switch: shown once while location is off,
     * dismissed when it is on.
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

    //region CONTROL IN/OUT
    private void viewPrincipalIN() {
        // Slides the header down and the footer up over 400 ms.
        YoYo.with(Techniques.SlideInDown)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewHead);
        YoYo.with(Techniques.SlideInUp)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewFooter);
    }
    /**
     * Slides the header up and the footer down, clearing the map while it is dragged or while a
     * search runs.
     */
    private void viewPrincipalOUT() {
        YoYo.with(Techniques.SlideOutUp)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewHead);
        YoYo.with(Techniques.SlideOutDown)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewFooter);
    }

    /**
     * Opens one of the six panels and hides the other five. A value outside 1 to 6 only sets the
     * tag and shows the footer.
     */
    private void viewOpcionesOpen(int opcion) {
        // The tag is set before anything else, because every close, finish and keyboard handler
        // reads it.
        viewOpcionesCard.setTag(opcion);
        viewOpcionesFooter.setVisibility(View.VISIBLE);
        // The price watcher hides the finish button for an empty price; every panel shows it again.
        viewOpcionesBtnTerminar.setVisibility(View.VISIBLE);
        switch ((opcion)) {
            case VIEW_SALIDA:
                viewOpcionesSalida.setVisibility(View.VISIBLE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewSalidaOpen();
                break;

            case VIEW_PRECIO:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.VISIBLE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewPrecioOpen();
                break;

            case VIEW_DESTINO:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.VISIBLE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewDestinosOpen();
                break;

            case VIEW_COMENTARIO:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.VISIBLE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewComentarioOpen();
                break;

            case VIEW_SIN_DIRECCION:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.VISIBLE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewSinDireccionOpen();
                break;

            case VIEW_TARIFA_MINIMA:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.VISIBLE);
                viewTarifaMinimaOpen();
                break;
        }
    }

    private void viewSalidaClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * A centre key-up right after the focus, then the stored street number with the cursor at its
     * end.
     */
    private void viewSalidaOpen() {
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
        edtSalida.requestFocus();
        edtSalida.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        edtSalida.setText(beanServicioDetalle.getDirOrigenNumero());
        edtSalida.setSelection(edtSalida.getText().toString().length());
    }

    /**
     * The trimmed text becomes the origin's street number and is shown on the form.
     */
    private void viewSalidaCloseTerminar() {

        String dirNumero = edtSalida.getText().toString().trim();
        beanServicioDetalle.setDirOrigenNumero(dirNumero);
        txvSalida.setText(dirNumero);
        viewSalidaClose();

    }

    private void viewPrecioClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * Opens the price panel with the last confirmed payment type and a prefilled price.
     */
    private void viewPrecioOpen() {
        Log.i("XXX", "PASAAQUI3");
        // Restores the last confirmed payment type, discarding a choice made without finishing the
        // panel.
        adapterTipoPago.selected_item= adapterTipoPago.selected_item_prev;
        adapterTipoPago.notifyDataSetChanged();
        validate(adapterTipoPago.getBean().getIdTipoPago());
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);

        // The watcher is detached while the field is prefilled and attached again 200 ms later.
        edtPrecio.removeTextChangedListener(textWatcherPrecio);
        edtPrecio.requestFocus();
        edtPrecio.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        // With no total, the field is prefilled with the minimum fare; otherwise with the total,
        // e.g. 12.0 as "12".
        if (beanServicioDetalle.getTotalServicio() == 0) {
            edtPrecio.setText(txvTarifaMinima_dialog_big.getText());
        } else {
            String value = numberToString(beanServicioDetalle.getTotalServicio());
            edtPrecio.setText(value);
        }

        edtPrecio.setSelection(edtPrecio.getText().toString().length());

        if(!edtPrecio.getText().toString().isEmpty()){
            viewOpcionesBtnTerminar.setVisibility(View.VISIBLE);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtPrecio.addTextChangedListener(ActServiceCreate322.this.textWatcherPrecio);
            }
        }, 200L);


    }

    /**
     * Unlike the other close methods, this one does not hide the keyboard, since the panel has no
     * field.
     */
    private void viewTarifaMinimaClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * The footer is hidden because this panel has its own raise and cancel buttons.
     */
    private void viewTarifaMinimaOpen() {
        viewOpcionesFooter.setVisibility(View.GONE);
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
    }

    private void viewDestinosClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * Reloads the destinations list before showing it.
     */
    private void viewDestinosOpen() {
        loadDestinos();
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter's list becomes the destinations and point 1 is shown, so the request must still
     * hold a point at index 1.
     */
    private void viewDestinosHecho() {
        List<BeanPunto> listaDestinos = adapterPuntos.getBeanList();
        beanServicioDetalle.setMDestinos(listaDestinos);
        setDireccionDestino(beanServicioDetalle.getLstPuntos().get(1));
        viewDestinosClose();
    }

    private void viewComentarioClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    private void viewComentarioOpen() {

        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
        edtComentario.requestFocus();
        edtComentario.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        edtComentario.setText(beanServicioDetalle.getObservacion());
        edtComentario.setSelection(edtComentario.getText().toString().length());

    }

    /**
     * The trimmed comment is stored and shown; an empty one dims the row.
     */
    private void viewComentarioCloseTerminar() {
        String comentario = edtComentario.getText().toString().trim();
        if (comentario.isEmpty()) {
            alphaView(viewComentarioItem,false);
        } else {
            alphaView(viewComentarioItem,true);
        }
        beanServicioDetalle.setObservacion(comentario);
        txvComentario.setText(comentario);
        viewComentarioClose();

    }

    /**
     * The field is cleared each time the panel opens.
     */
    private void viewSinDireccionOpen() {
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
        edtSinDireccion.requestFocus();
        edtSinDireccion.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        edtSinDireccion.setText("");
        edtSinDireccion.setSelection(edtSinDireccion.getText().toString().length());
    }

    /**
     * The typed text becomes the origin's address as it is, even when empty.
     */
    private void viewSinDireccionCloseTerminar() {
        String sinDireccion = edtSinDireccion.getText().toString().trim();
        beanServicioDetalle.getMOrigen().setDireccion(sinDireccion);
        txvDirectionsOrigen.setText(sinDireccion);
        viewSinDireccionClose();
    }

    private void viewSinDireccionClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * Confirms the typed price. Below the minimum a dialog is shown and the panel stays open;
     * otherwise the price and the payment type are saved.
     */
    private void viewPrecioCloseTerminar() {
        // Empty or non-numeric text throws NumberFormatException; the finish button's handler
        // catches it.
        int minimaTarifa = Integer.parseInt(edtPrecio.getText().toString());
        int tarifMinima_oficial = Integer.parseInt(Parameters.getMinimumTariff(context));
        if (tarifMinima_oficial - 1 >= minimaTarifa){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Tarifa mínima COP "+tarifMinima_oficial)
                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        }else{

            // Confirming makes the current payment type the one viewPrecioOpen restores next time.
            adapterTipoPago.selected_item_prev=adapterTipoPago.selected_item;
            subHttpSolicitarPrecio();
            String precio = edtPrecio.getText().toString();

            if (adapterTipoPago.getBean().getIdTipoPago() != 1) {
                tieneTarifa = false;
            }
            // The typed price is kept only while the field is editable; when it is locked, the
            // server price applies.
            if (edtPrecio.isEnabled()) {
                setPrecio(precio);
            }

            viewPrecioClose();

            // The promotion is applied again to the new price.
            if (beanServicioDetalle.getPromocion()!=null){
                setValuePromocionPrecio(beanServicioDetalle.getPromocion().getValorPromocion(),beanServicioDetalle.getPromocion().getI057_ModalidadPromocion());
            }
        }
    }
    //endregion

    private boolean validatePayu(){
        // True when the stored payment types include id 7; any failure is read as false.
        try {
            DaoMaestros dao = new DaoMaestros(this);
            /* Payment type 7 among the stored payment types */
            ArrayList<BeanTipoPago> beanTipoPagos = (ArrayList<BeanTipoPago>) dao.getAllTiposPago();
            for (BeanTipoPago beanTipoPago : beanTipoPagos) {
                if (beanTipoPago.getIdTipoPago() == 7) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }

    static Button getBtnRecibirPaquete(ActServiceCreate322 create) {
        return create.BtnRecibir_paquete;
    }

    static void runTipocuenta(ActServiceCreate322 create) {
        create.tipocuenta();
    }

    /**
     * Reacts to a GPS state change by showing or dismissing the GPS dialog.
     */
    @Override
    protected void changeGPSState() {
        validateGPS();
    }

    /**
     * Merges a driver response into hashMapCustom: a new driver gets a track and a marker, a known
     * one gets its new point and moves toward it. Drivers no longer listed are hidden, and the
     * arrival estimate is updated.
     */
    public void debug_subGetDrivers(BeanGeneric beanGeneric){
        try{
            List<BeanTracking> lista = new ArrayList<>();
            List<Object> listBeanT = beanGeneric.getList();
            if(listBeanT != null && listBeanT.size() > 0 ){
                // Only responses with drivers are counted.
                contConsultasDrivers++;
                for(Object o:listBeanT){
                    BeanTracking beanTrakingRaw = BeanMapper.fromJson(BeanMapper.toJson(o),BeanTracking.class);
                    lista.add(beanTrakingRaw);

                    // Drivers already in a service are only logged
                    if(beanTrakingRaw.getIdServicio() > 0){
                        Log.i(getClass().getSimpleName(),"ID_CONDUCTOR_CONSERVICIO:["+beanTrakingRaw.getIdConductor()+"]["+beanTrakingRaw.getIdServicio()+"]");
                    }
                    else{
                        // New driver: a track starts with this point, a marker and a bitmap, and
                        // the marker shows only when the driver's types include the current one.
                        CustomArrayList posDriver = getArrayFromMap(beanTrakingRaw.getIdConductor());
                        if(posDriver ==  null){
                            Log.i(getClass().getSimpleName(), "posDriver:[" + posDriver + "]");
                            posDriver = new CustomArrayList();
                            posDriver.updateCount = 1;
                            posDriver.add(beanTrakingRaw);
                            posDriver.idConductor = beanTrakingRaw.getIdConductor();
                            posDriver.marker = subAddMarkerMapp(
                                    new LatLng(beanTrakingRaw.getLatitud(), beanTrakingRaw.getLongitud()),
                                    idTipoServicio, beanTrakingRaw.getIdConductor());

                            posDriver.bitmap = subAddBitmap();


                            if(existServiceInArray(beanTrakingRaw.getTipoServicio())){
                                posDriver.marker.setVisible(true);
                            }else{
                                posDriver.marker.setVisible(false);
                            }

                            hashMapCustom.put(posDriver.idConductor,posDriver);
                        }else{
                            // Known driver: the update count grows, and a point that differs from
                            // the last one is appended with its visibility refreshed.
                            posDriver.updateCount+=1;
                            boolean flagEqualsPositions = subEqualsPosition(posDriver,beanTrakingRaw);
                            if(!flagEqualsPositions){
                                posDriver.add(beanTrakingRaw);
                                if(existServiceInArray(beanTrakingRaw.getTipoServicio())){
                                    posDriver.marker.setVisible(true);
                                }else{
                                    posDriver.marker.setVisible(false);
                                }
                            }
                            // Animate while the track holds points past currentPositionIndex. For example,
                            // currentPositionIndex 2 with size 5 animates. Once caught up, the entry is
                            // simply stored back.
                            if(posDriver.currentPositionIndex < (posDriver.size() - 1) ){
                                debug_subStartAnimation(posDriver);
                            }else{
                                hashMapCustom.put(posDriver.idConductor,posDriver);
                            }
                        }
                    }
                }
                // Drivers absent from this response are hidden.
                subRemoveDriversMarkersNoPosition(lista);
            }
            // Runs even for an empty or null list, which shows the no-driver badge.
            markerTime(listBeanT, false);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + e.getMessage()+"]");
        }
    }

    /**
     * Requests the client's photo; configFotoPerfil saves and shows it.
     */
    public void downloadFotoPerfil() {
        BeanClienteUsuario beanClienteUsuario = getCurrentUsuario();

        BeanFotoPerfil beanFotoPerfil = new BeanFotoPerfil();
        beanFotoPerfil.setIdCliente(beanClienteUsuario.getIdCliente());
        beanFotoPerfil.setIdEmpresa(beanClienteUsuario.getIdEmpresa());

        new HttpDownloadFotoPerfil(
                this,
                beanFotoPerfil,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_DESCARGA_FOTO_CLIENTE).execute();
    }


    /**
     * Called from the base activity's handler started with intevaloGpsHandler; each call queries
     * the nearby drivers.
     */
    @Override
    protected void jobHandler() {
        subUpdatePosDrivers();
    }



    /**
     * Handles the results of the place search, driver search, payment method, contact picker,
     * promotions and location settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch ( requestCode ) {
            // search places
            case REQUEST_CODE_PLACES:
                // Clicks were blocked while the place search was open.
                flagButton = true;
                if(resultCode == RESULT_OK){
                    Enums.ProcesoSolicitarServicio procesoSearchPlaces =
                            (Enums.ProcesoSolicitarServicio) data.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    String keyFavorite = data.getStringExtra("ExtraKeyResponseFavorite");
                    BeanPunto punto = BeanMapper.fromJson(keyFavorite,BeanPunto.class);
                    if(punto!=null) {
                        punto.setDefaults();
                        switch (procesoSearchPlaces) {
                            case UBICAR_ORIGEN:
                                beanServicioDetalle.setMOrigen(punto);
                                setDireccionOrigen(
                                        beanServicioDetalle.getMOrigen().getDireccion(),
                                        punto.getLatitud(),
                                        punto.getLongitud());
                                // fromBusqueda makes the camera listeners skip this move, so the
                                // searched origin is not replaced by a new lookup.
                                fromBusqueda = true;
                                subPosicionarOrigen();
                                subHttpSolicitarPrecio();
                                break;
                            case UBICAR_DESTINO:
                                beanServicioDetalle.setMDestino(punto);
                                setDireccionDestino(beanServicioDetalle.getMDestino());
                                subHttpSolicitarPrecio();
                                break;
                            case UBICAR_MULTIDESTINO:
                                // A multi-destination point is added, while the row still shows
                                // the main destination.
                                beanServicioDetalle.setMDestinoAdd(punto);
                                setDireccionDestino(beanServicioDetalle.getMDestino());
                                subHttpSolicitarPrecio();
                                break;
                        }
                    }
                }else if(resultCode == RESULT_CANCELED){
                    Log.i(getClass().getSimpleName(),"Cancelado:");
                }
                break;
            // search driver
            case REQUEST_CODE_SEARCH_CONDUCTOR:
                if(resultCode == RESULT_OK){

                    // Also reached from subBackToSolicitarServicio and subGoToSolicitaServicio,
                    // which pass their own result extra.
                    switch (data.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR")) {
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED":
                            subConfigViewSearchDriver(HIDE_SEARCH);
                            break;

                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE":
                            subConfigViewSearchDriver(HIDE_SEARCH);
                            Log.i(getClass().getSimpleName(),"REQUEST_CODE_SEARCH_CONDUCTOR.result:OK");
                            subVolverConsultarBuscarConductor();
                            break;

                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO":
                            subGoToServicioCurso();
                            break;

                        // An unknown result closes the screen, as a cancelled search does.
                        default:
                            finish();
                            break;
                    }
                }else{
                    if(resultCode == RESULT_CANCELED){
                        Log.i(getClass().getSimpleName(),"REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");
                        finish();
                    }
                }
                break;
            // card validation
            case REQUEST_CODE_PAY_METHOD:
                if(resultCode == RESULT_OK){
                    String tokenDNI = data.getStringExtra("ExtraKeyTokenDNI");
                    String idToken  = data.getStringExtra("ExtraKeyTokenId");

                    beanServicioDetalle.setIdToken(idToken);
                }
                if(resultCode == RESULT_CANCELED){
                    // A cancelled card choice returns the selection to the previous payment type.
                    adapterTipoPago.selected_item = adapterTipoPago.selected_item_prev;
                    adapterTipoPago.notifyDataSetChanged();
                    validate(adapterTipoPago.getBean().getIdTipoPago());
                }
                break;
            // add contact
            case REQUEST_CONTACTOS:
                if (resultCode == RESULT_OK) {
                    String contacto = data.getStringExtra("result");
                    currentContactoActual = BeanMapper.fromJson(contacto, BeanContacto.class);
                    // An existing contact is replaced in place; a new one is appended and
                    // selected. The whole list, user included, is then saved to preferences.
                    int pos = subContactosFrecuentesExiste();
                    if (pos >= 0) {
                        lstBeanContactos.set(pos, currentContactoActual);
                        adapterContactosFrecuente.setSelectedItem(pos);
                    } else {
                        lstBeanContactos.add(currentContactoActual);
                        adapterContactosFrecuente.setSelectedItem(lstBeanContactos.size() - 1);
                    }
                    String json = BeanMapper.toJson(lstBeanContactos);
                    SDPreference.putMultiProcessString(context, "PREF_KEY_LIST_CONTACTCS", json);

                    // The adapter gets a copy, so later changes to lstBeanContactos do not change
                    // its data directly.
                    ArrayList<BeanContacto> temporal = new ArrayList<>(lstBeanContactos);
                    adapterContactosFrecuente.swap(temporal);
                    subContactosFrecuentesCerrar();
                }
                break;
            // add promotion
            case REQUEST_CODE_PROMOTION:
                if (resultCode == RESULT_OK) {
                    String json = data.getStringExtra("ExtraKeyPromocionBean");
                    BeanPromocion promocion = BeanMapper.fromJson(json, BeanPromocion.class);
                    promocion.setDefaults();
                    beanServicioDetalle.setPromocion(promocion);
                    setValuePromocionPrecio(promocion.getValorPromocion(), promocion.getI057_ModalidadPromocion());
                }
                break;
            // location settings
            case REQUEST_CHECK_SETTINGS:
                // The location assistant handles the settings dialog's answer.
                assistant.onActivityResult(requestCode, resultCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The driver query answers off the main thread, and markers can only be changed on the UI
     * thread.
     */
    @Override
    public void onAsyncGetDrivers(final BeanGeneric resGeneric) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                debug_subGetDrivers(resGeneric);
            }
        });
    }

    /**
     * Back closes the contact list first, is ignored while an options panel is open, and otherwise
     * asks before leaving the app.
     */
    @Override
    public void onBackPressed() {

        if (imgPhotoContacto.getVisibility() == View.GONE) {
            subContactosFrecuentesCerrar();
        }
        else if ( viewOpcionesMain.getVisibility() == View.VISIBLE ) {
            return;
        }
        else {
            String message = String.format( getString(pe.com.renlerel.R.string.msg_salir_aplicacion), getString(R.string.app_name) );
            SDDialog.showBottomSheetWithCancel(context, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDActivityGestor activityGestor= new SDActivityGestor();
                    activityGestor.exitApplication(ActServiceCreate322.this.context,false);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {

        // While the place search is open, every click is ignored.
        if(flagButton){
            if(v == imbDrawer){
                dlyMenu.openDrawer(GravityCompat.START);
            }
            //****** USUARIO **********
            else if( v == imvFotoPerfil ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActEditarPerfil.class);
                startActivity(intent);
            }
            //****** METODO DE PAGO **********
            else if( v == dMenuButtonMetodoPago ) {
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActMetodoPago.class);
                startActivity(intent);
            }
            //****** HISTORIAL SERVICIOS **********
            else if( v == dMenuButtonHistorialServ ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActHistorialServicios.class);
                startActivity(intent);
            }
            //****** RESERVAS **********
            else if( v == dMenuButtonReservas ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActReservas.class);
                startActivity(intent);
            }
            //****** SERVICIO  CURSO **********
            else if( v == dMenuButtonServicioCurso ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActServicios.class);
                startActivity(intent);
            }
            //****** PROMOCIONES  **********
            else if( v == dMenuButtonPromociones ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActPromociones.class);
                startActivity(intent);
            }
            else if( v == viewPromocion ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActPromociones.class);
                intent.putExtra("ExtraKeyIsServicioDetail", true);
                startActivityForResult(intent, REQUEST_CODE_PROMOTION);
            }
            //****** VUELOS **********
            else if( v == dMenuButtonVuelos ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActVuelos.class);
                startActivity(intent);
            }
            //****** AYUDA **********
            else if( v == dMenuButtonAyuda ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(this, ActTerminosPoliticas.class);
                startActivity(intent);
            }
            //****** POSICION_ACTUAL **********
            else if( v == imbPositionActual ){
                subPosicionarUbicacion();
            }
            //****** SOPORTE **********
            else if(v == btnLlamar){
                // Opens the dialer with the company phone from Parameters; nothing is called until
                // the user confirms there.
                Intent intent_comunicate = new Intent(Intent.ACTION_DIAL);
                final String parametroNumeroEmpresa=Parameters.getCompanyPhone(context);

                intent_comunicate.setData(Uri.parse("tel:" + parametroNumeroEmpresa));
                Log.e("numero_empresa","onClick: "+parametroNumeroEmpresa );
                startActivity(intent_comunicate);
            }
            else if( v == btnCerrarSesion ){
                subCerrarSession();
            }
            //****** CENTRO COSTO **********
            else if( v == fabCentroCosto ){
                subShowDialogCentroCosto();
            }
            //****** CONTINUAR **********
            else if( v == btnContinue ){
                subValidarTypeService();
            }
            //****** ORIGEN **********
            else if( v == lytDirectionsOrigen ){
                subSearchOrigen();
            }
            //****** DESTINO **********
            else if( v == lytDirectionsDestino){
                // With several destinations the list panel opens; otherwise the destination search
                // does.
                if ( beanServicioDetalle.esMultiDestino() ) {
                    viewOpcionesOpen(VIEW_DESTINO);
                }
                else{
                    subSearchDestino();
                }
            }
            else if(v==lytDirectionsDestinoADD){
                subLytDirectionsSearch("", Enums.ProcesoSolicitarServicio.UBICAR_MULTIDESTINO);
            }
        }
    }

    /**
     * Sets up the location assistant configuration, the GPS listener and the keyboard listener;
     * the recommended-price row starts hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configInitGPS();
        addGpsListener();

        initListenerKeyboard();
        price_recommendedLayout.setVisibility(View.GONE);



    }

    /**
     * The receiver is unregistered before the map view and the activity are destroyed.
     */
    @Override
    protected void onDestroy() {
        onFinishRegisterReceiver();
        mapFragment.onDestroy();
        super.onDestroy();

    }

    /**
     * Location errors are shown as a toast.
     */
    @Override
    public void onError(LocationAssistant_v2.ErrorType type, String message) {
        SDToast.show(context, message);
    }

    @Override
    public void onExplainLocationPermission() {
        requestLocationPermission();
    }


    /**
     * Runs the positive action at once through a throwaway view; the negative listener is not
     * used.
     */
    @Override
    public void onFallBackToSystemSettings(View.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        View view = new View(context);
        view.setOnClickListener(positiveListener);
        view.performClick();
    }

    /**
     * Unregistering a receiver that is not registered throws; the exception is caught, so this can
     * be called on any path.
     */
    public void onFinishRegisterReceiver() {
        try {
            unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A height of 0 or less records the baseline and closes the open panel with "C". The content
     * margin then follows the height above that baseline; for example, baseline 0 and height 800
     * give 800.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        keyboardVisible = height > 0;

        if(height <= 0){
            this.heightInitAnInt = height;
            Log.i(TAG, "onKeyboardHeightChanged heightInitAnInt = " + heightInitAnInt);
            validateDialogOpciones("C");
        }

        Log.i(TAG, "onKeyboardHeightChanged in pixels: " + heightInitAnInt + " -  - " + height + " - " + keyboardVisible);

        SDView.setMargins(viewOpcionesContent,0,0,0, (height - heightInitAnInt));

    }


    /**
     * Sets up the map: style, toolbar, compass, rotation, tilt and the location button turned off,
     * marker taps absorbed. It restores a running search from the intent and starts the periodic
     * driver query.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapFragment.initialize(googleMap);
        MapsInitializer.initialize(context);
        mMap = googleMap;
        mMap.setMapStyle(SDUtilMap.getMapStyle(context));
        // Removemos el ToolBar que tienen por defecto los mapas.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Returning true tells the map the tap was handled, so its default marker behaviour does
        // not run.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        // Restoring a search: the parsed request is a local variable here, and only its origin is
        // used to centre the map. firstGPS is cleared so that the first fix does not move it
        // again; onResume parses the same extra into the field.
        Bundle b = getIntent().getExtras();
        if (b != null && !b.getString("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", "").isEmpty()) {
            String data = b.getString("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", "");
            BeanServicioDet beanServicioDetalle = BeanMapper.fromJson(data, BeanServicioDet.class);
            firstGPS = false;
            Location l = new Location("DriverPosition");
            l.setLatitude(beanServicioDetalle.getMOrigen().getLatitud());
            l.setLongitude(beanServicioDetalle.getMOrigen().getLongitud());
            initLocation(l);
            goPulsatoSearchDriver();
        }
        startHandler(intevaloGpsHandler);
    }

    /**
     * Asks for the location permission; onRequestPermissionsResult re-enables the driver query
     * once it is granted.
     */
    @Override
    public void onNeedLocationPermission() {
        Log.e("SDMapActivity", "onNeedLocationPermission");
        requestAndPossiblyExplainLocationPermission();
    }

    /**
     * Shows or dismisses the GPS dialog according to the location switch.
     */
    @Override
    public void onNeedLocationSettingsChange() {
        validateGPS();
    }

    /**
     * Each fix becomes the current location; only the first one, once the map exists, moves the
     * camera and sets the origin.
     */
    @Override
    public void onNewLocationAvailable(Location location) {
        if (location != null) {
            SDUtilGPS.setCurrentLocation(location);
            if (firstGPS) {
                if (mMap != null) {
                    firstGPS = false;
                    initLocation(location);
                }
            }

        }
    }

    /**
     * An open card is set INVISIBLE, which lets onResume's "A" check reopen it with its field
     * focused.
     */
    @Override
    protected void onPause() {
        mapFragment.onPause();
        dlyMenu.closeDrawer(Gravity.START);
        stopLocation();
        pauseHandler();
        if (viewOpcionesCard.getVisibility() == View.VISIBLE)
            viewOpcionesCard.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (assistant.isPermissionGranted(requestCode, grantResults))
            flagUpdatePos = true;
    }

    /**
     * Resumes the map, the driver query and location, refreshes the drawer data and reopens a
     * paused panel. On the first resume, an extra with a running search restores it; otherwise the
     * stored service is checked.
     */
    @Override
    protected void onResume() {
        Log.e(getClass().getSimpleName(), "onResume");
        super.onResume();
        mapFragment.onResume();
        if (mMap != null) {
            startHandler(intevaloGpsHandler);
        }
        startLocation();
        Util.checkPlayServices(this);

        subMostrarFotografia();
        obtenerDatosCliente();
        validateDialogOpciones("A");

        Bundle b = getIntent().getExtras();
        // The extra is read only on the first resume; later resumes check the stored service
        // instead.
        if (b != null && validarServicioOferta) {
            String data = b.getString("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", "");
            if (data.isEmpty()) {
                subValidarEstadoServicio();
            } else {
                this.beanServicioDetalle = BeanMapper.fromJson(data, BeanServicioDet.class);
                recrearDatos();
                subConfigViewSearchDriver(SHOW_PULSATOR);
            }
        } else {
            subValidarEstadoServicio();
        }
        validarServicioOferta = false;
    }


    /**
     * Fills the horizontal list of service types. A tap selects the item and applies the type
     * through selectedTypeService.
     */
    public void setAdapter() {
        try {
            DaoTipoServicio tipoServicio = new DaoTipoServicio(context);
            ArrayList list = tipoServicio.getAllTipoServicios();
            Log.e("listatiposervicio", "setAdapter: " + BeanMapper.toJson(list));
            if (list.size() > 0) {
                adapterServicio = new AdapterTipoServicio322(list, this);
                adapterServicio.setOnItemClickListener(new AdapterTipoServicio322.onItemClickListener() {
                    @Override
                    public void onItemClick(int posicion, int IdTipoService, String urlImage) {
                        ActServiceCreate322.this.adapterServicio.setSelectedItem(posicion);
                        ActServiceCreate322.this.selectedTypeService(posicion);
                    }
                });
                rcv_tiposervicios.setAdapter(adapterServicio);
            }
        } catch (Exception e) {
            Log.e("error", "" + e.getMessage());
        }

    }

    /**
     * Routes each HTTP result by outcome and request code. A rating result is then also closed out
     * separately below.
     */
    @Override
    public void subAccDesMensaje(long mensaje) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + mensaje + "]");
        switch (getIdHttpResultado(mensaje)) {
            // Both OK results take the same path.
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(mensaje).getRequestCode()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(mensaje);
                        break;
                    case PROCESS_CERRAR_SESSION:
                        Util.cancelWakeUpAlarm(this);
                        subGotoLogin();
                        break;
                    case PROCESS_SOLICITAR_PRECIO: {
                        Object tarifa = getHttpConexion(mensaje).getTag();
                        subResponseCalcularTarifa(tarifa != null ? (BeanTarifa) tarifa : null);
                        break;
                    }
                    case PROCESS_DESCARGA_FOTO_CLIENTE:
                        configFotoPerfil(mensaje);
                        break;
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        subGoToSearchConductor_ex1(mensaje);
                        break;
                    // A banner answer shows its message and the image for its message id.
                    case PROCESS_OBTENER_BANNER_DEMANDA: {

                        BeanBannerResponse beanBannerResponse = (BeanBannerResponse) getHttpConexion(mensaje).getTag();
                        if (beanBannerResponse != null) {
                            viewBanner.setVisibility(View.VISIBLE);
                            txvBanner.setText(beanBannerResponse.getMensaje());
                            imvBanner.setImageResource(TipoBanner.getImageResource(beanBannerResponse.getIdMensaje()));
                        }
                        break;
                    }
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    case PROCESS_ACEPTAR_OFERTA:
                        guardarServicioOferta(mensaje);
                        break;
                    case PROCESS_OFERTA_AUMENTAR:
                        // Accepted raise: the offered total becomes the total plus the increase,
                        // e.g. 12 + 3 = 15. The button text comes back, which allows new raises,
                        // and the request is saved for the other processes.
                        beanServicioDetalle.setTotalOfertado(beanServicioDetalle.getTotalServicio() + aumentoOferta);
                        btnAumentarTarifa.setText("Subir Tarifa");
                        asbcs_viewProgress.animate().scaleX(0f).scaleY(0f).start();
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
                        break;
                    default:
                        break;
                }
                break;
            // Failures reset the matching state: retry for the state check, cleared price, back to
            // the form, banner hidden, or the service ended.
            case ERROR_NOMSG:
                switch (getHttpConexion(mensaje).getRequestCode()) {
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subVolverAConsultar();
                        break;
                    case PROCESS_SOLICITAR_PRECIO: {
                        tieneTarifa = false;
                        setPrecio("");
                        break;
                    }
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        subConfigViewSearchDriver(HIDE_SEARCH);
                        break;
                    case PROCESS_OBTENER_BANNER_DEMANDA: {
                        viewBanner.setVisibility(View.GONE);
                        break;
                    }
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    case PROCESS_OFERTA_AUMENTAR:
                        // On a failed raise, the screen goes back to the last accepted offer.
                        // aumentoOferta becomes that accepted increase, for example 12.0 - 10.0 =
                        // 2.0.
                        aumentoOferta = beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();
                        setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());
                        btnAumentarTarifa.setText("Subir Tarifa");
                        asbcs_viewProgress.animate().scaleX(0f).scaleY(0f).start();
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
                        break;
                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(mensaje).getRequestCode()) {
                    case PROCESS_SOLICITAR_PRECIO: {
                        tieneTarifa = false;
                        setPrecio("");
                        break;
                    }
                    case PROCESS_REGISTRAR_SERVICIO_EX2:
                        subConfigViewSearchDriver(HIDE_SEARCH);
                        break;
                    case PROCESS_OBTENER_BANNER_DEMANDA: {
                        viewBanner.setVisibility(View.GONE);
                        break;
                    }
                    case PROCESS_ANULAR_SERVICIO:
                        subTerminarServicio();
                        break;
                    case PROCESS_OFERTA_AUMENTAR:
                        aumentoOferta = beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();
                        setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());
                        btnAumentarTarifa.setText("Subir Tarifa");
                        asbcs_viewProgress.animate().scaleX(0f).scaleY(0f).start();
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
                        break;
                }
                break;
        }
        // A rating result, successful or not, closes the dialog and clears the stored service.
        if (getHttpConexion(mensaje).getRequestCode() == PROCESS_CALIFICAR_CONDUCTOR) {
            switch (getIdHttpResultado(mensaje)) {
                case OK_MSG:
                    break;
                case ERROR_NOMSG:
                    break;
                case ERROR_MSG:
                    break;
            }
            dialogCalificar.dismiss();
            subBorrarPrefServicio();
        }
    }


    /**
     * Hands the screen a "no response" search result as if the search screen had returned it, then
     * unregisters the receiver.
     */
    public void subBackToSolicitarServicio() {
        try {
            Intent resultado = new Intent();
            resultado.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                    "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE");
            onActivityResult(5, Activity.RESULT_OK, resultado);
            onFinishRegisterReceiver();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }

    }

    /**
     * Hands the screen a "cancelled" search result, which brings back the request form, then
     * unregisters the receiver.
     */
    public void subGoToSolicitaServicio() {
        Intent resultado = new Intent();
        resultado.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        onActivityResult(5, Activity.RESULT_OK, resultado);
        onFinishRegisterReceiver();
    }

    /**
     * Sets the layout and builds the form, drawer, GPS dialog, contacts and service types, then
     * wires the offer controls used during a search.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_service_create_322);
        setControlesBeforeCreate();
        subConfigDrawerForClient();
        subCreateDialogGPS();
        subCreateContactos();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_tiposervicios.setLayoutManager(manager);
        setAdapter();
        viewPrecioPromocion.setVisibility(View.GONE);
        viewCancelar.setVisibility(View.GONE);
        viewFooterCancelar.setVisibility(View.GONE);
        viewHeaderCancelar.setVisibility(View.GONE);
        fab_registrar_ofertas.setVisibility(View.GONE);
        fab_registrar_ofertas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new HttpOfertaRegistrar(ActServiceCreate322.this.idServicio).execute();
            }
        });
        // The step both offer buttons use, also shown on their labels.
        tarifaAumento = Parameters.getTariffIncrement(context);
        btnTarifaOfertaDisminuir.setText(String.format("-%s", numberToString(tarifaAumento)));
        btnTarifaOfertaDisminuir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate322 create = ActServiceCreate322.this;
                // For example, with a step of 2 and an increase of 2, one decrease gives 0. The
                // offer then equals the total, so decrease and raise are disabled.
                create.aumentoOferta = create.aumentoOferta - create.tarifaAumento;
                double monto = create.beanServicioDetalle.getTotalServicio()
                        + create.aumentoOferta;
                // No se permite ofertar por debajo de la tarifa del servicio.
                if (monto <= create.beanServicioDetalle.getTotalServicio()) {
                    btnTarifaOfertaDisminuir.setEnabled(false);
                    btnTarifaOfertaDisminuir.setAlpha(0.5f);
                    btnAumentarTarifa.setEnabled(false);
                } else {
                    btnTarifaOfertaDisminuir.setEnabled(true);
                    btnTarifaOfertaDisminuir.setAlpha(1.0f);
                }
                create.setearOfertaTarifa(monto);
            }
        });
        btnTarifaOfertaAumentar.setText(String.format("+%s", numberToString(tarifaAumento)));
        btnTarifaOfertaAumentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate322 create = ActServiceCreate322.this;
                // Each increase adds one step and enables decrease and raise again.
                create.aumentoOferta = create.aumentoOferta + create.tarifaAumento;
                double monto = create.beanServicioDetalle.getTotalServicio()
                        + create.aumentoOferta;
                Log.i("XXXX", "Aumento: " + create.aumentoOferta);
                btnTarifaOfertaDisminuir.setEnabled(true);
                btnAumentarTarifa.setEnabled(true);
                create.setearOfertaTarifa(monto);
            }
        });
        btnAumentarTarifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Un texto vacio indica que ya hay una solicitud en curso.
                if (btnAumentarTarifa.getText().toString().isEmpty()) {
                    return;
                }
                // Sends the total plus the increase for the stored service id. The text is cleared
                // and the progress view grows until subAccDesMensaje restores both.
                ActServiceCreate322 create = ActServiceCreate322.this;
                BeanOfertaAumentar aumentar = new BeanOfertaAumentar();
                aumentar.setIdServicio(Integer.parseInt(create.idServicio));
                aumentar.setMonto(create.beanServicioDetalle.getTotalServicio()
                        + create.aumentoOferta);
                btnAumentarTarifa.setText("");
                asbcs_viewProgress.animate().scaleX(1f).scaleY(1f).start();
                new HttpOfertaAumentar(context, aumentar,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_OFERTA_AUMENTAR).execute();
            }
        });
        // Both cancel buttons ask for confirmation before the service is cancelled.
        btnColgarSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate322.relayConfirmAnular(ActServiceCreate322.this);
            }
        });
        btnColgar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate322.relayConfirmAnular(ActServiceCreate322.this);
            }
        });
        dMenuButtonAyuda.setOnClickListener(this);
    }

    /**
     * Receives the search broadcasts while onCreateActSearchDriver has it registered: offer
     * updates, a jump to the service in progress, or a return to the request form.
     */
    public class BroadcastListenerServicex extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(this.getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");
            // A null action becomes a safe string and falls to the default case.
            switch (SDString.toSafeString(intent.getAction())) {
                case "action.mostrarcontador":
                    // The broadcast must carry keyContador. Defaults are applied before the offer
                    // list is read. SrvListenerV2 (a search that is no offer) sends the seconds
                    // left under the same action, as a355.ActServiceDetail reads them: no offers.
                    if (!beanServicioDetalle.isOferta()) break;
                    String data = intent.getExtras().getString("keyContador");
                    BeanOfertaConsultarResponse ofertas = BeanMapper.fromJson(data, BeanOfertaConsultarResponse.class);
                    ofertas.setDefaults();
                    if (!ofertas.getOfertas().isEmpty()) {
                        viewOfertaBackground.setVisibility(View.VISIBLE);
                        viewOfertaBackground.setBackgroundColor(ContextCompat.getColor(context,
                                pe.com.dorravio.core.R.color.md_black_1000_25));
                    }
                    // The adapter gets every offer; the dark backdrop appears only when there is
                    // at least one.
                    ActServiceCreate322.this.adapterOfertas.loadData(ofertas.getOfertas(), rcvOfertas);
                    break;
                case "action.gotoserviciocurso": {
                    ActServiceCreate322.relayGoToServicioEnCurso(ActServiceCreate322.this);
                    break;
                }
                case "action.backtosolicitarservicio": {
                    subBackToSolicitarServicio();
                    break;
                }
                default:
                    break;
            }
        }
    }

}//Class
