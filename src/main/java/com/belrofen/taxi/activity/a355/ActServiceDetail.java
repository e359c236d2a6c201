/*
 * Drives the ride-request screen from the first fare quote to the hand-off to a driver search.
 * Service and fare arrive as JSON extras. Payment type, service type, place, promotion and card
 * choices each resend the service bean through WSServiciosCliente under a request code, and
 * subAccDesMensaje routes each reply by that code, mostly into procesarTarifa, which refreshes
 * tarifa, the labels and the map. Sending runs validarYEnviar, compararFechasReserva,
 * registrarServicio, then HttpGuardarServicio; a reservation ends in a confirmation dialog, while
 * an immediate request switches this same screen into a search view fed by ConfigReceiver
 * broadcasts and a listener service. beanServicioDetalle and tarifa are the state every step
 * shares, and child screens report back through onActivityResult, which this class also calls
 * itself with code 5 to route search outcomes.
 */
package com.belrofen.taxi.activity.a355;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.graphics.drawable.Drawable;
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
import com.onesignal.OneSignal;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.activity.ActCalificar;
import com.belrofen.taxi.activity.ActCamposDinamicos;
import com.belrofen.taxi.activity.ActEditarPerfil;
import com.belrofen.taxi.activity.ActLogin;
import com.belrofen.taxi.activity.ActMetodoPago;
import com.belrofen.taxi.activity.ActPromociones;
import com.belrofen.taxi.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.activity.a388.ActServiceDetailOrigin;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterNota;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicioHorizontal;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterZonaRecojo;
import com.belrofen.taxi.activity.pasajero.ActPasajeroEmpresa;
import com.belrofen.taxi.activity.pasajero.ActPasajeroVisita;
import com.belrofen.taxi.service.SrvListenerOfertas;
import com.belrofen.taxi.service.SrvListenerV2;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDPulsatorLayout;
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
import pe.com.renlerel.bean.BeanNotas;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.BeanVueloDet;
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
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.MarkerBitmapFactory;
import pe.com.renlerel.util.SearchType;

/**
 * Service detail screen: it shows the route, fare and payment and service choices, sends the
 * request, and then switches in place to a driver-search view fed by broadcasts. It also
 * implements the item-click interface, which here receives the chosen note from AdapterNota.
 */
public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {

    /**
     * Set to the running instance in onCreate so code outside this class can reach it; nothing in
     * this class clears it again.
     */
    public static Activity activity = null;
    private final int codigoPedirServicio = 101;

    private final int codigoDiez = 10;
    private final int codigoDos = 2;
    private final int codigoTres = 3;
    private final int codigoCuatro = 4;
    private final int codigoUno = 1;
    private final int codigoOnce = 11;
    private final int codigoDos2 = 2;
    private final int codigoDiez2 = 10;
    private final int codigoSeis = 6;
    private final int codigoOnce2 = 11;
    private final int codigoSiete = 7;
    private final int codigoCinco = 5;
    private final int codigoQuince = 15;
    private final int codigoOnce3 = 11;
    private final int codigoDoce = 12;
    private final int codigoDiecisiete = 17;
    /**
     * Results of calcularPosicionCartel, read by posicionarCartel: 0 when the two address cards do
     * not overlap vertically, 2 when the destination card overlaps and starts above the origin
     * card, 1 when it overlaps and starts at or below it.
     */
    private int posicionNinguna = 0;
    private int posicionArriba = 2;
    private int posicionAbajo = 1;
    private int cameraMoveReason;
    /**
     * Both are recreated on every dibujarRuta, since mapa.clear() drops the old ones. The
     * camera-idle listener reads them to place the address cards, and flag 3 of
     * subConfigViewSearchDriver shows the origin marker again.
     */
    private Marker destinoMarker;
    private Marker origenMarker;
    private GoogleMap mapa;
    private SupportMapFragment mapFragment;
    private long tiempoSolicitud;
    private View promocionLayout;
    private View facturaDetalleLayout;
    private AdapterTipoServicioHorizontal tipoServicioAdapter;
    private AdapterTipoPago tipoPagoAdapter;
    private List<BeanTipoServicio> tiposServicio;
    private List<BeanTipoPago> tiposPago;
    private SDDialogBottomSheet reservaPickerDialog;
    private DatePicker fechaPicker;
    private TimePicker horaPicker;
    private BeanTipoServicio tipoServicio;
    private BeanTipoPago tipoPago;
    /**
     * Current fare quote. tieneExtras replaces it with the fare from the intent, and each
     * successful quote replaces it in procesarTarifa. Its overview polyline decides whether
     * dibujarRuta draws a route line or only fits the two end points.
     */
    private BeanTarifa tarifa = new BeanTarifa();
    private SwitchCompat facturaSwitch;
    private SwitchCompat aireSwitch;
    /**
     * Dialogs built once during setup and then reused for each opening; actualizarTipoPago
     * retitles opcionesDialog whenever the payment type changes.
     */
    private AlertDialog opcionesDialog;
    private AlertDialog cancelarBusquedaDialog;
    private AlertDialog detalleEnvioDialog;
    private SDDialogBottomSheet centroCostoDialog;
    private AlertDialog reservaDetalleDialog;
    private AlertDialog telefonoDialog;
    private TextView fechaLabel;
    private LinearLayout notaEditLayout;
    /**
     * Cost centre sent with the request. It starts from the user's defaults in subSetControles and
     * is overwritten by the cost-centre dialog. actualizarCentroCosto resets it to the user's
     * defaults whenever the list is empty or the payment type is not 1.
     */
    private String codCentroCosto = "";
    private AdapterCentroCosto centroCostoAdapter;
    private ArrayList<BeanCentroCosto> centroCostos;
    private RecyclerView centroCostoList;
    /**
     * Reservation date as day/month/year. configurarFechaHora sets it from now plus the minimum
     * lead time, and the date picker listener rewrites it, zero-padded, when the user moves the
     * picker.
     */
    private String fechaReserva = "";
    /**
     * Earliest allowed date and time as text. The reservation dialog and compararFechasReserva
     * each recompute it just before comparing, so a value from an earlier check is not reused.
     */
    private String fechaHoraMinima = "";
    /**
     * Gate checked first in onClick; the place-search result resets it to true.
     */
    private boolean clicksHabilitados = true;
    /**
     * Reservation time. configurarFechaHora and the time picker listener both end it with :59,
     * while the airport branch of onClick sets it to the flight hour plus :00.
     */
    private String horaReserva = "";
    /**
     * Non-zero once a promotion is chosen in ActPromociones. It is sent with every quote and
     * decides whether the struck-through original price and the discount rows appear.
     */
    private int idPromoActivacion;
    private TextView promocionLabel;
    private TextView dirOrigenDetalleLabel;
    private TextView dirDestinoDetalleLabel;
    private TextView precioLabel;
    private TextView descuentoLabel;
    private TextView precioTotalLabel;
    /**
     * Bean returned by the promotions screen; its modality decides whether the discount shows as
     * an amount (modality 1) or as a percentage.
     */
    private BeanPromocion promocion;
    private BeanFavorito favorito;
    /**
     * Tells the favourite-save reply in subAccDesMensaje which star icon to fill and disable.
     */
    private boolean esFavoritoOrigen = false;
    private TextView dirDestinoLabel;
    private TextView dirOrigenLabel;
    private TextView pagoLabel;
    private TextView servicioLabel;
    private TextView reservaInfoLabel;
    /**
     * Hours added to now for the reservation check in compararFechasReserva and shown in its error
     * message; it starts at 0 and is not reassigned in this class.
     */
    private int horasMinimas = 0;
    private EditText razonSocialEdit;
    private EditText rucEdit;
    private int idCentroCosto = 0;
    private LinearLayout facturaLayout;
    /**
     * Minimum lead time in minutes for a reservation, loaded in cargarMinutosMinimos. It must be
     * loaded before configurarDialogoReserva, which writes it into the picker's information text.
     */
    private int minutosMinimos = 0;
    /**
     * Last registration reply. Its values map supplies idservicio and conductoresnotificados, and
     * notificarConductores stores it as JSON so cancelarServicio can read the id back later.
     */
    private BeanGeneric respuestaGenerica = new BeanGeneric();
    /**
     * In-progress service parsed from the ServicioCurso preference in validarEstadoServicio; its
     * ids feed the status check and its flag picks the next screen.
     */
    private BeanServicioEnCurso servicioEnCurso;
    private EditText nombreDestinoEdit;
    private EditText telefonoDestinoEdit;
    private EditText comentarioEdit;
    private RecyclerView notasList;
    private ArrayList<BeanNotas> notas;
    private AdapterNota notasAdapter;
    private TextView nota1Label;
    private TextView nota2Label;
    /**
     * Last note picked in the notes list; it only drives the free-text toggle in onItemSelected.
     */
    private BeanNotas notaSeleccionada;
    private EditText nota1Edit;
    private EditText nota2Edit;
    private View nota2View;
    private TextView mensajeLabel;
    private TextView rucLabel;
    private TextView razonSocialLabel;
    /**
     * Passenger data returned by the visitor or company passenger screens under result 12.
     * tipoPasajero 1 decides which of the two screens gets the previous values pre-filled.
     */
    private int tipoPasajero = 0;
    private String nombrePasajero = "";
    private String telefonoPasajero = "";
    private String correoPasajero = "";
    private String ccPasajero = "";
    private int idPasajero = 0;
    private int idCcPasajero = 0;
    private int flagPasajero = 0;
    private String dniToken;
    private int flagEmpresa = 0;
    /**
     * Step of the map tour driven by counter broadcasts: the value read on each tick is 1 to
     * centre on the origin, 2 to centre on the destination, 3 to redraw the whole route, and it
     * then wraps back to 1.
     */
    private int faseMapa = 1;
    /**
     * Passenger chosen by seleccionarPasajero from the alternate or the cost-centre passenger
     * fields.
     */
    private String pasajeroActivo = "";
    private String pasajeroAlterno = "";
    private int idPasajeroActivo = 0;
    private int idPasajeroAlterno = 0;
    /**
     * What to do after the shipping-details dialog is accepted: 1 continues an immediate request
     * through validarYEnviar, 2 opens the reservation picker. Any other value only saves the
     * details.
     */
    private int pendingAction = 0;

    /**
     * Pick-up zone chosen in the airport dialog. Empty means none chosen, and that dialog will not
     * close on accept until one is.
     */
    private String zonaRecojo = "";

    /**
     * Accepted first note, copied from the options dialog on accept. observacionCompleta joins the
     * zone, the first note and the second note into the observation sent to the server.
     */
    private String notaUno = "";
    private BeanVueloDet vuelo;

    private String notaDos = "";
    private String referenciaDestino = "";
    private String referenciaOrigen = "";

    /**
     * Route line handed to SDUtilMap.drawRoute; removed before each redraw when it is not null.
     */
    private Polyline rutaPolyline = null;

    /**
     * Current top banner. Each mostrarSnackBarTarifa dismisses the previous one before building a
     * new one, and result 6 dismisses it before re-quoting.
     */
    private SDTopSnackBar topSnackBar;

    /**
     * TRUE while the driver-search view is up (flag 2) and after a retry from the search-error
     * sheet. While TRUE, onBackPressed does nothing and onResume skips the stored-service check.
     */
    private Boolean busquedaFallida = Boolean.FALSE;

    /**
     * Receiver for the search broadcasts. Each registrarReceptor creates a new one;
     * desregistrarReceptor, the cancel in mostrarErrorBusqueda and finish all unregister it.
     */
    private ConfigReceiver receiver;
    private String tipoServicioNombre = "";
    private String direccionOrigenTexto = "";

    /**
     * Flag values for the passenger choice; seleccionarPasajero compares flagPasajero with
     * flagSecundario.
     */
    private final int flagPrimario = 1;
    private final int flagSecundario = 2;

    /**
     * Views bound by id through SDBindView. The det_serv ids belong to the request form and
     * toolbar, while buscarConductorLayout holds the search view that flag 2 of
     * subConfigViewSearchDriver swaps in.
     */
    @SDBindView(R.id.det_serv_img_logo)
    ImageView logoImage;
    @SDBindView(R.id.asd_imvIcono)
    ImageView iconoImage;
    @SDBindView(R.id.det_serv_toolbar_imb_back)
    ImageButton backButton;
    @SDBindView(R.id.det_serv_imv_tipo_servicio)
    ImageView tipoServicioImage;
    @SDBindView(R.id.det_serv_txv_dir_origen)
    TextView origenDirLabel;
    @SDBindView(R.id.drte_txvDireccionOrigen)
    TextView direccionOrigenLabel;
    @SDBindView(R.id.det_serv_txv_dir_destino)
    TextView destinoDirLabel;
    @SDBindView(R.id.det_serv_txv_dir_origen_two)
    EditText origenDetalleEdit;
    @SDBindView(R.id.det_serv_txv_dir_destino_two)
    EditText destinoDetalleEdit;
    @SDBindView(R.id.det_serv_txv_monto)
    TextView montoLabel;
    @SDBindView(R.id.det_serv_txv_tipo_pedido)
    TextView tipoPedidoLabel;
    @SDBindView(R.id.asd_txvBuscando)
    TextView buscandoLabel;
    @SDBindView(R.id.asd_txvDireccion)
    TextView direccionLabel;
    @SDBindView(R.id.det_serv_txv_tipo_servicio)
    TextView tipoServicioLabel;
    @SDBindView(R.id.det_serv_txv_tipo_pago)
    TextView tipoPagoLabel;
    @SDBindView(R.id.det_serv_txv_options)
    TextView opcionesLabel;
    @SDBindView(R.id.det_serv_txv_distancia)
    TextView distanciaLabel;
    @SDBindView(R.id.det_serv_txv_promo_descuento)
    TextView promoDescuentoLabel;
    @SDBindView(R.id.det_serv_txv_monto_sin_descuento)
    TextView montoSinDescuentoLabel;
    @SDBindView(R.id.det_serv_lyt_detalle_promocion)
    LinearLayout promocionDetalleLayout;
    @SDBindView(R.id.det_serv_lyt_detalle_pasajero)
    LinearLayout pasajeroDetalleLayout;
    @SDBindView(R.id.det_serv_lyt_main)
    View mainLayout;
    @SDBindView(R.id.det_serv_view_content_origin)
    View origenContentView;
    @SDBindView(R.id.det_serv_view_content_destino)
    View destinoContentView;
    @SDBindView(R.id.det_serv_lyt_search_driver)
    View buscarConductorLayout;
    @SDBindView(R.id.det_serv_lyt_toolbar)
    View toolbarLayout;
    @SDBindView(R.id.det_serv_view_tarifa_sin_descuento)
    View tarifaSinDescuentoView;
    @SDBindView(R.id.det_serv_lyt_marker)
    View markerLayout;
    @SDBindView(R.id.search_driver_img_marker)
    ImageView searchMarkerImage;
    @SDBindView(R.id.det_serv_position)
    View positionButton;
    @SDBindView(R.id.det_serv_lyt_pulsator)
    View pulsatorLayoutView;
    @SDBindView(R.id.pulsator)
    SDPulsatorLayout pulsator;
    @SDBindView(R.id.det_serv_lyt_reselect_origin)
    LinearLayout origenLayout;
    @SDBindView(R.id.det_serv_lyt_reselect_destiny)
    LinearLayout destinoLayout;
    @SDBindView(R.id.det_serv_imv_tipo_pago)
    SDFloatingActionButton tipoPagoButton;
    @SDBindView(R.id.det_serv_imv_tipo_servicio2)
    SDFloatingActionButton tipoServicioButton;
    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    View reservarButton;
    @SDBindView(R.id.det_serv_btn_pedir_taxi)
    SDFloatingActionButton pedirTaxiButton;
    @SDBindView(R.id.call_custom_btn_colgar)
    View colgarButton;
    @SDBindView(R.id.det_serv_icon_fav_origin)
    ImageView favOrigenImage;
    @SDBindView(R.id.det_serv_icon_fav_destiny)
    ImageView favDestinoImage;

    /**
     * The payment-type and service-type lists share one animated panel, tipoPagoLayout.
     * mostrarTipoPago shows one of the two views inside it, and onBackPressed closes the panel
     * before anything else.
     */
    @SDBindView(R.id.dlg_view_tipopago)
    View tipoPagoView;
    @SDBindView(R.id.dlg_view_tiposervicio)
    View tipoServicioView;
    @SDBindView(R.id.dlg_tipo_pago_rlist)
    RecyclerView tipoPagoList;
    @SDBindView(R.id.dlg_tipo_pago_view)
    View tipoPagoLayout;
    @SDBindView(R.id.dlg_tipo_serv_rlist)
    RecyclerView tipoServicioList;
    @SDBindView(R.id.det_serv_lyt_costo)
    View costoLayout;
    @SDBindView(R.id.fabCentroCosto)
    View centroCostoFab;
    @SDBindView(R.id.fabNotas)
    View notasFab;

    @SDBindView(R.id.fabPromocion)
    View promocionFab;

    @SDBindView(R.id.fabPasajero)
    View pasajeroFab;

    /**
     * Unregisters the receiver before finishing. The call throws when the receiver was never
     * registered or was already unregistered by desregistrarReceptor, so the exception is caught
     * and only logged.
     */
    @Override
    public void finish() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("TAGSAT", "finish");

        super.finish();
    }

    /**
     * Observation text sent with the request. With zone Zona Nacional, first note gate 3 and an
     * empty second note, the result is Zona Nacional gate 3 followed by a newline; an empty zone
     * leaves a leading space.
     */
    private String observacionCompleta() {
        return zonaRecojo + " " + notaUno + "\n" + notaDos;
    }

    /**
     * Must run before configurarDialogoReserva and configurarFechaHora, which read the lead time.
     */
    private void cargarMinutosMinimos() {
        minutosMinimos = Parameters.getReservationMinInterval(context);
    }

    /**
     * Scans every stored service type on each call. When no id matches, a bean filled by
     * setDefaults is returned instead of null, so callers can read its description directly.
     */
    private BeanTipoServicio findTipoServicio(int id) {

        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
        List bLstTps = daoTipoServicio.getAllTipoServicios();

        for (int j = 0; j < bLstTps.size(); j++) {

            BeanTipoServicio tmp = (BeanTipoServicio) bLstTps.get(j);

            if (tmp.getIdTipoServicio() == id) {

                return tmp;
            }
        }

        BeanTipoServicio tmp = new BeanTipoServicio();
        tmp.setDefaults();

        return tmp;
    }

    /**
     * Visibility comes from two parameters: service only shows the ask button, reservation only
     * shows the reserve button, both shows both, and neither shows just the reserve button.
     * actualizarTipoPago runs later during setup and can hide or show the reserve button again for
     * the chosen payment type.
     */
    private void configurarBotones() {

        try {

            boolean tmpExisteServicio =
                    new DaoMaestros(getContext()).isParameterEnabled("CONFIG_SERVICIO");

            boolean tmpExisteReserva =
                    new DaoMaestros(getContext()).isParameterEnabled("CONFIG_RESERVA");

            boolean tmpExisteNinguno = (!tmpExisteServicio && !tmpExisteReserva);

            Log.i(this.getClass().getSimpleName(), "subObtenerPreferenceConfig.isServicio[" + tmpExisteServicio + "]");
            Log.i(this.getClass().getSimpleName(), "subObtenerPreferenceConfig.isReserva[" + tmpExisteReserva + "]");

            if (tmpExisteServicio) {
                pedirTaxiButton.setVisibility(View.VISIBLE);
            } else {
                pedirTaxiButton.setVisibility(View.GONE);
            }

            if (tmpExisteReserva) {
                reservarButton.setVisibility(View.VISIBLE);
            } else {
                reservarButton.setVisibility(View.GONE);
            }

            if (tmpExisteNinguno) {
                reservarButton.setVisibility(View.VISIBLE);
                pedirTaxiButton.setVisibility(View.GONE);
            }


        } catch (Exception eAll) {
            Log.e(this.getClass().getSimpleName(), "ERROR <subObtenerPreferenceConfig>" + eAll.getMessage());
        }
    }

    /**
     * Redraws the whole map from beanServicioDetalle and tarifa. mapa.clear() removes every marker and
     * line first, so intermediate points and both end markers are recreated on each call. The map
     * is only available after onMapReady; any exception, including an early call, is logged and
     * the map is left as it was.
     */
    private void dibujarRuta(boolean checkAllFly) {

        try {

            Log.e("MAPS GOOGLE", "=====================EVENT CALL subPrintRouteAndZoom ==============");

            Log.i(this.getClass().getSimpleName(), "subPrintRouteAndZoom.bTarifa[" + BeanMapper.toJson(tarifa) + "]");

            mapa.clear();

            LatLngBounds.Builder cenBuilder = new LatLngBounds.Builder();

            // Padding in pixels for the bounds fit: 72 dp converted for this screen.
            int tmpBottom = Util.dpToPx(this, 72);

            DisplayMetrics tmpDisplay = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(tmpDisplay);

            // Height of the box the bounds are fitted into: the screen height minus the
            // map_margin_detail_bottom dimension, so the route stays above the bottom panel. On a
            // 1080 by 1920 px screen with a 600 px dimension the box is 1080 wide by 1320 high,
            // with 72 dp padding.
            int mapMarginBottom =
                    tmpDisplay.heightPixels -
                            (int) (getResources().getDimension(R.dimen.map_margin_detail_bottom));

            int mapMarginLeftRight = tmpDisplay.widthPixels;

            LatLng originLatLng = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            LatLng destinyLatLng = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());

            // Markers for the intermediate stops only: indexes 1 to size minus 2, since the first
            // and last entries are covered by the end markers. With four points, entries 1 and 2
            // get a dot; with two or fewer nothing is added.
            int lstPuntosSize = beanServicioDetalle.getLstPuntos().size();

            if (lstPuntosSize > 2) {

                for (int j = 1; j < lstPuntosSize - 1; j++) {

                    BeanPunto tmpPunto = beanServicioDetalle.getLstPuntos().get(j);

                    LatLng puntoLatLng = new LatLng(tmpPunto.getLatitud(), tmpPunto.getLongitud());

                    agregarMarcadorPunto(puntoLatLng);
                }
            }

            // The third argument picks the marker background: false gives the destination the
            // secondary button colour and true gives the origin the primary one.
            destinoMarker =
                    crearMarcadorDesdeXml(
                            destinyLatLng, R.drawable.vector_ic_destino, false);

            origenMarker =
                    crearMarcadorDesdeXml(originLatLng, R.drawable.vector_ic_origen, true);

            // Without an encoded route the camera only fits the two ends. With one,
            // SDUtilMap.drawRoute draws the line in the primary colour and receives the same box
            // size, padding and flag.
            if (tarifa.getOverviewPolyline() == null) {

                cenBuilder.include(originLatLng);
                cenBuilder.include(destinyLatLng);

                LatLngBounds tmpCenterLatLngBounds = cenBuilder.build();

                // Latitudes and longitudes are compared. A single point uses a fixed zoom of 17 on the
                // origin instead of fitting bounds, which would otherwise span a zero-size box.
                if (beanServicioDetalle.getOrigenLatitud() == beanServicioDetalle.getDestinoLatitud()
                        && beanServicioDetalle.getOrigenLongitud() == beanServicioDetalle.getDestinoLongitud()) {

                    CameraUpdate tmpCU = CameraUpdateFactory.newLatLngZoom(originLatLng, 17.0f);

                    mapa.moveCamera(tmpCU);

                } else {

                    CameraUpdate tmpCU =
                            CameraUpdateFactory.newLatLngBounds(tmpCenterLatLngBounds, mapMarginLeftRight, mapMarginBottom, tmpBottom);

                    mapa.moveCamera(tmpCU);

                }

            } else {

                // Removes the previous line, if there is one, before a new one is drawn.
                if (rutaPolyline != null) {
                    rutaPolyline.remove();
                }

                SDUtilMap.drawRoute(
                        mapa,
                        rutaPolyline,
                        originLatLng,
                        destinyLatLng,
                        tarifa.getOverviewPolyline(),
                        checkAllFly,
                        mapMarginLeftRight,
                        mapMarginBottom,
                        tmpBottom,
                        obtenerColorPrimario());

            }

        } catch (Exception eAll) {

            eAll.printStackTrace();

            Log.e(this.getClass().getSimpleName(), "Exception[" + eAll.getMessage() + "]");
        }
    }

    /**
     * Called from notificarConductores with the bundle it built. registrarReceptor starts
     * listening and starts either the offer flow or SrvListenerV2. restaurarEstado then fills the
     * search view from the bundle's keyTipoServicio, keyDireccionOrigen and keyIdTipoServicio.
     */
    private void iniciarBusqueda(Bundle savedInstanceState) {

        registrarReceptor();

        restaurarEstado(savedInstanceState);
    }

    /**
     * Applies a fare reply from process 3 or 4. Service types 5 and 70 get a total of 0.0, while
     * the others take the amount without discount. tarifa is stored before the summary, banner and
     * cost-centre refresh because all three read it. addLatLng is true only for process 4, the
     * reply after a place change, which recentres on the origin and redraws the route. A null
     * reply keeps the old fare and shows a toast.
     */
    private void procesarTarifa(BeanTarifa tmpTarifa, boolean addLatLng) {

        if (tmpTarifa != null) {

            Log.d("BeanTarifa", BeanMapper.toJson(tmpTarifa));

            if (beanServicioDetalle.getTipoServicio() == 5 || beanServicioDetalle.getTipoServicio() == 70) {
                beanServicioDetalle.setTotalServicio(0.0);
            } else {
                beanServicioDetalle.setTotalServicio(tmpTarifa.getMontoSinDescuento());
            }

            tarifa = tmpTarifa;

            actualizarResumen();

            mostrarSnackBarTarifa();

            actualizarCentroCosto();

            if (addLatLng) {

                centrarMapaOrigen();

                dibujarRuta(true);
            }

        } else {

            SDToast.show(this, getString(R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    /**
     * Opens the company passenger screen under result 12. When the current passenger type is 1 the
     * name starts empty, otherwise the last chosen name is pre-filled; abrirPasajeroVisita does
     * the reverse.
     */
    private void abrirPasajeroEmpresa() {

        Intent tmpI = new Intent(getContext(), ActPasajeroEmpresa.class);

        if (tipoPasajero == 1) {

            tmpI.putExtra("KEY_PASAJERO", "");

        } else {

            tmpI.putExtra("KEY_PASAJERO", nombrePasajero);

        }

        startActivityForResult(tmpI, 12);
    }

    /**
     * Feeds a no-response outcome through onActivityResult code 5, which restores the request form
     * with subConfigViewSearchDriver(3) and shows the retry sheet, then unregisters the receiver.
     */
    private void procesarResultadoOk() {

        try {

            Intent tmpI = new Intent();

            tmpI.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                    "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE");

            onActivityResult(5, Activity.RESULT_OK, tmpI);

            desregistrarReceptor();

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "ERROR <subResultActivityOk>" + eAll.getMessage());
        }
    }

    /**
     * Visitor passenger screen under result 12, pre-filled with name, email and phone only when
     * the passenger type is 1.
     */
    private void abrirPasajeroVisita() {

        Intent tmpI = new Intent(getContext(), ActPasajeroVisita.class);

        if (tipoPasajero == 1) {

            tmpI.putExtra("KEY_PASAJERO", nombrePasajero);
            tmpI.putExtra("EXTRA_KEY_PASAJERO_CORREO", correoPasajero);
            tmpI.putExtra("ExtraKeyTelfPasajero", telefonoPasajero);

        } else {

            tmpI.putExtra("KEY_PASAJERO", "");
            tmpI.putExtra("EXTRA_KEY_PASAJERO_CORREO", "");
            tmpI.putExtra("ExtraKeyTelfPasajero", "");
        }

        startActivityForResult(tmpI, 12);
    }

    /**
     * Opens the place search for the destination under result 11; the chosen point comes back
     * through onActivityResult and triggers a process-4 quote.
     */
    private void abrirBuscarDestino() {
        openSearchPlace(beanServicioDetalle.getMDestino().getDireccion(), SearchType.UBICAR_DESTINO);
    }

    /**
     * Listens for the counter, go-to-service and back-to-request actions. Offer requests then go
     * through the parent's iniciarServicioOferta, and all others start SrvListenerV2. Each call
     * replaces the receiver field with a new instance.
     */
    private void registrarReceptor() {

        String tmpFilterAction = "";

        receiver = new ConfigReceiver();

        IntentFilter theFilter = new IntentFilter();

        tmpFilterAction = "action.mostrarcontador";
        theFilter.addAction(tmpFilterAction);

        tmpFilterAction = "action.gotoserviciocurso";
        theFilter.addAction(tmpFilterAction);

        tmpFilterAction = "action.backtosolicitarservicio";
        theFilter.addAction(tmpFilterAction);

        registerReceiver(receiver, theFilter);

        if (beanServicioDetalle.isOferta()) {
            iniciarServicioOferta(0, "");
        } else {
            startService(new Intent(context, SrvListenerV2.class));
        }
    }

    /**
     * Same place search for the origin, also under result 11.
     */
    private void abrirBuscarOrigen() {
        openSearchPlace(beanServicioDetalle.getMOrigen().getDireccion(), SearchType.UBICAR_ORIGEN);
    }

    /**
     * Promotions screen under result 7; an OK reply stores the promotion and re-quotes with
     * process 3.
     */
    private void abrirPromociones() {

        Intent tmpI = new Intent(this, ActPromociones.class);
        tmpI.putExtra("ExtraKeyIsServicioDetail", true);
        startActivityForResult(tmpI, 7);
    }

    /**
     * Compares only vertical screen spans. Each card spans from its marker's y to y plus the
     * card's measured height, and overlap uses strict bounds. Example: origin at y 500 and
     * destination at y 450, both cards 100 high; the destination span ends at 550, inside 500 to
     * 600, and starts above the origin, so 2 is returned. Spans that merely touch count as no
     * overlap and return 0.
     */
    private int calcularPosicionCartel(Marker origenMarker, View origenContentView, Marker destinoMarker, View destinoContentView) {

        Point positionOrigin = mapa.getProjection().toScreenLocation(origenMarker.getPosition());
        Point positionDestino = mapa.getProjection().toScreenLocation(destinoMarker.getPosition());

        int origenY1 = positionOrigin.y;
        int origenY2 = positionOrigin.y + origenContentView.getMeasuredHeight();

        int destinoY1 = positionDestino.y;
        int destinoY2 = positionDestino.y + destinoContentView.getMeasuredHeight();

        boolean isIntersectedTop = false;
        boolean isIntersectedBottom = false;

        isIntersectedTop = destinoY2 > origenY1 && destinoY2 < origenY2;
        isIntersectedBottom = !isIntersectedTop && destinoY1 > origenY1 && destinoY1 < origenY2;

        if (isIntersectedTop || isIntersectedBottom) {

            if (destinoY1 < origenY1) {
                return posicionArriba;
            } else {
                return posicionAbajo;
            }
        }

        return posicionNinguna;
    }

    /**
     * Sets up the search view. It starts the pulsing circle in the primary colour, wires the
     * hang-up button to the cancel confirmation and stores any pending favourite locally. The
     * search pin's bottom margin is set to its own bitmap height. With a null bundle the texts and
     * icon stay as they were.
     */
    private void restaurarEstado(Bundle savedInstanceState) {

        int targetColor = obtenerColorMapa();

        pulsator.setColor(targetColor);
        pulsator.start();

        colgarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                subConfirmAnular();
            }
        });

        setStatusBarDark(true);

        cargarFavoritoPendiente();

        Bitmap searchConductorBitmap = crearMarcadorImagen(R.drawable.vector_ic_marker_origen_1);

        int searchConductorHeight = searchConductorBitmap.getHeight();

        SDView.setMargins(searchMarkerImage, 0, 0, 0, searchConductorHeight);

        searchMarkerImage.setImageBitmap(searchConductorBitmap);

        // These bundle keys match the ones notificarConductores puts in its intent.
        if (savedInstanceState != null) {
            tipoServicioNombre = savedInstanceState.getString("keyTipoServicio");
            direccionOrigenTexto = savedInstanceState.getString("keyDireccionOrigen");

            String buscandoTexto = String.format(getString(R.string.mp_act_search_conductor_buscando_msg), tipoServicioNombre);

            buscandoLabel.setText(buscandoTexto);

            direccionLabel.setText(direccionOrigenTexto);

            int tmpIdTS = savedInstanceState.getInt("keyIdTipoServicio", 0);

            iconoImage.setImageResource(TipoServicios.getServicioIcon(tmpIdTS));
        }
    }

    /**
     * Places an address card next to its marker after the camera settles. When the projected
     * marker point lies left of or above the screen, right of its width, or lower than the height
     * minus 80 px, the card is hidden. The vertical placement depends on posicionCartel, and a
     * card that would cross the right edge flips to the left of the marker.
     */
    private void posicionarCartel(Marker marker, View content, boolean origen, int posicionCartel) {

        if (marker != null && content != null) {

            Point screenPos = mapa.getProjection().toScreenLocation(marker.getPosition());
            Display display = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();

            display.getSize(screenSize);

            int yMin = screenPos.y;
            int yMax1 = yMin + content.getHeight();
            int yMax2 = screenSize.y - 80;

            int xMin = screenPos.x;
            int xMax1 = xMin + content.getWidth();
            int xMax2 = screenSize.x;

            if (yMin < 0 || yMin > yMax2 || xMin < 0 || xMin > xMax2) {

                content.setVisibility(View.GONE);

            } else {

                int yMarginDelta = 12;
                int yPosition;

                // Origin card: yMax1 minus yMin is the card height h. When the destination card is
                // below (1), the card top goes to yMin minus h plus 12, so with yMin 500 and h 100
                // it lands at 412, above the marker; otherwise its top goes to yMin minus 12, 488,
                // so it hangs below the marker point.
                if (origen) {
                    yPosition = yMin - (yMax1 - yMin);
                    boolean isDestinoNingunaPosicion = posicionCartel == posicionAbajo;
                    if (isDestinoNingunaPosicion) {
                        yPosition = yPosition + yMarginDelta;
                    } else {
                        yPosition = yMin - yMarginDelta;
                    }
                } else {
                    // Destination card mirrors this: it is lifted above its marker when it starts
                    // above the origin card (2), otherwise it hangs from 12 px above its marker
                    // point.
                    yPosition = yMin - (yMax1 - yMin);
                    boolean isOrigenNingunaPosicion = posicionCartel == posicionArriba;
                    if (isOrigenNingunaPosicion) {
                        yPosition = yPosition + yMarginDelta;
                    } else {
                        yPosition = yMin - yMarginDelta;
                    }
                }

                int xMarginDelta = 12;
                int xPosition = xMin;

                // Right-edge check. With a 1080 px screen, xMin 1000 and a 200 px card, 1200
                // crosses the edge, so x becomes 1000 minus 200 plus 12, which is 812; otherwise x
                // is xMin minus 12.
                if ((xMin + (xMax1 - xMin)) >= xMax2) {
                    xPosition = xMin - (xMax1 - xMin) + xMarginDelta;
                } else {
                    xPosition = xMin - xMarginDelta;
                }

                content.animate().x(xPosition).y(yPosition).start();
                content.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies a payment type to the form. Airport services hide the reserve button whatever the
     * type. Otherwise types 1, 6 and 8 show the second note and the reserve button, while any
     * other type clears and hides the second note and hides reserve. Types 1 and 6 title the
     * options dialog as options, and the rest title it as references. The icon comes from
     * TipoPago, including card variants.
     */
    private void actualizarTipoPago(int idTipoPago, String descripcion) {

        if (beanServicioDetalle.isAeropuerto()) {
            reservarButton.setVisibility(View.GONE);
        } else {
            if (idTipoPago == 1 || idTipoPago == 6 || idTipoPago == 8) {
                nota2View.setVisibility(View.VISIBLE);
                reservarButton.setVisibility(View.VISIBLE);
            } else {
                reservarButton.setVisibility(View.GONE);
                nota2Edit.setText("");
                nota2View.setVisibility(View.GONE);
            }
        }

        tipoPagoButton.setImageResource(TipoPago.getPagoIconWithCard(idTipoPago));
        tipoPagoLabel.setText(descripcion.toUpperCase());


        if (idTipoPago == 1 || idTipoPago == 6)
        {
            opcionesDialog.setTitle(R.string.mp_dlg_opciones_opciones);
            opcionesLabel.setText(R.string.mp_dlg_opciones_opciones);
        }
        else
        {
            opcionesDialog.setTitle(R.string.mp_dlg_opciones_referencias);
            opcionesLabel.setText(R.string.mp_dlg_ti_opciones_referencias);
        }
    }

    /**
     * Jumps without animation to the origin at zoom 17 and leaves gestures as they are. Before
     * onMapReady mapa is still null, so the exception is logged and nothing moves.
     */
    private void centrarMapaOrigen() {
        try {

            LatLng origen = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());

            CameraPosition camera = new CameraPosition
                    .Builder()
                    .target(origen)
                    .zoom(17)
                    .build();

            mapa.moveCamera(CameraUpdateFactory.newCameraPosition(camera));

        } catch (Exception eAll) {
            Log.e(this.getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + eAll.getMessage());
        }
    }

    /**
     * Sets the service-type button icon and upper-cased label; it does not touch
     * beanServicioDetalle.
     */
    private void actualizarTipoServicio(int idTipoServicio, String descripcion) {
        tipoServicioButton.setImageResource(TipoServicios.getMovilIcon(idTipoServicio));
        tipoServicioLabel.setText(descripcion.toUpperCase());
    }

    /**
     * Builds an origin-only favourite from the chosen end and asks for confirmation. On confirm,
     * HttpSaveFavoritos runs as process 2, and subAccDesMensaje stores the returned id locally and
     * fills the star.
     */
    private void guardarFavorito(boolean esOrigen) {

        favorito = new BeanFavorito();

        favorito = crearFavorito(esOrigen);

        SDDialog.showAlertWithCancel(context,
                getString(R.string.mp_act_search_place_save, favorito.getNombreOrigen()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new HttpSaveFavoritos(getContext(),
                                favorito,
                                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                                2).execute();
                    }
                });
    }

    /**
     * Initial date for the picker. The first space-separated token of dtfechaServicio is parsed as
     * day/month/year when it is at most 10 characters long, and an empty token uses today. The
     * month is decremented because DatePicker counts months from 0, so month 3 in the text becomes
     * 2 in the picker.
     */
    private void configurarFechaReserva() {

        String fechaReservaPeticionCompleta = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[0];

        String[] fechaArray;

        int dia, mes, anio;

        if ((!fechaReservaPeticionCompleta.isEmpty()) && (fechaReservaPeticionCompleta.length() <= 10)) {

            fechaArray = fechaReservaPeticionCompleta.split("/");

            dia = Integer.parseInt(fechaArray[0]);
            mes = Integer.parseInt(fechaArray[1]) - 1;
            anio = Integer.parseInt(fechaArray[2]);

        } else {

            Calendar miCalendar = Calendar.getInstance();

            dia = miCalendar.get(Calendar.DAY_OF_MONTH);
            mes = miCalendar.get(Calendar.MONTH);
            anio = miCalendar.get(Calendar.YEAR);
        }

        // Rewrites fechaReserva zero-padded on each user change: day 7 becomes 07, and month index
        // 2 becomes 03 after the increment.
        fechaPicker.init(anio, mes, dia, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String day = "";
                String month = "";
                String year2 = year + "";

                if (dayOfMonth < 10) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }

                monthOfYear = monthOfYear + 1;
                if (monthOfYear < 10) {
                    month = "0" + String.valueOf(monthOfYear);
                } else {
                    month = String.valueOf(monthOfYear);
                }

                fechaReserva = day + "/" + month + "/" + year2;

                Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
            }
        });
    }

    /**
     * Chooses the active passenger. Company flag 1 or passenger type 1 take the alternate
     * passenger. Otherwise flagPasajero equal to flagSecundario takes the cost-centre passenger,
     * and any other combination leaves the active passenger unchanged.
     */
    private void seleccionarPasajero() {

        if ((flagEmpresa == 1) || (tipoPasajero == 1)) {

            pasajeroActivo = pasajeroAlterno;
            idPasajeroActivo = idPasajeroAlterno;

        } else if (flagPasajero == flagSecundario) {

            pasajeroActivo = ccPasajero;
            idPasajeroActivo = idCcPasajero;
        }
    }

    /**
     * Resets date and time to now plus minutosMinimos, then re-initialises both pickers. The time
     * keeps the formatted value's first six characters and appends 59, so a formatted 14:05:00
     * becomes 14:05:59.
     */
    private void configurarFechaHora() {

        fechaHoraMinima = SDDateTime.getDateTimeAfterMinutes(minutosMinimos);

        fechaReserva = fechaHoraMinima.split(" ")[0];

        horaReserva = SDDateTime.format(SDDateTime.getDateAfterMinutes(minutosMinimos), SDDateTime.FORMAT.HOUR_24K);
        horaReserva = horaReserva.substring(0, 6) + "59";

        configurarFechaReserva();
        configurarHoraReserva();
    }

    /**
     * Fills and shows the reservation confirmation built by crearDialogoReserva. The total is the
     * service total with two decimals. With a promotion, the original price is struck through, and
     * the discount reads -<money> 10.00 for modality 1 with value 10, or 15% for any other
     * modality with value 15. The date line uses the first five characters of horaReserva, the
     * hours and minutes.
     */
    private void mostrarResumenReserva() {

        String money = getResources().getString(R.string.ms_money);

        precioTotalLabel.setText(String.format("%s %s",
                money,
                Utilitario.formatDecimal(beanServicioDetalle.getTotalServicio(), 2)));

        if (idPromoActivacion != 0) {

            promocionLayout.setVisibility(View.VISIBLE);
            promocionLabel.setText(getString(R.string.mp_dlg_reserva_descuento, promocion.getCodigo()));

            precioLabel.setPaintFlags(distanciaLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            precioLabel.setText(String.format("%s %s",
                    money,
                    Utilitario.formatDecimal(tarifa.getMontoSinDescuento(), 2)));

            if (promocion.getI057_ModalidadPromocion() == 1) {
                descuentoLabel.setText(("-" + money + " " + Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 2)));
            } else {
                descuentoLabel.setText(Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 0).concat("%"));
            }

        } else {

            promocionLayout.setVisibility(View.GONE);
        }

        if (beanServicioDetalle.isFactura()) {

            facturaDetalleLayout.setVisibility(View.VISIBLE);

            razonSocialLabel.setText(getString(R.string.mp_dlg_reserva_factura, beanServicioDetalle.getRazonSocial()));
            rucLabel.setText(getString(R.string.mp_dlg_reserva_ruc, beanServicioDetalle.getRuc()));

        } else {
            facturaDetalleLayout.setVisibility(View.GONE);
        }

        // Addresses come from the flat fields filled by copiarPuntosAServicio, and the payment
        // line reuses the text already on the payment label.
        dirOrigenLabel.setText(beanServicioDetalle.getDirOrigen());
        dirDestinoLabel.setText(beanServicioDetalle.getDirDestino());

        dirOrigenDetalleLabel.setText(referenciaDestino);
        dirDestinoDetalleLabel.setText(referenciaOrigen);

        servicioLabel.setText(getString(R.string.mp_dlg_reserva_servicio, findTipoServicio(beanServicioDetalle.getTipoServicio()).getDescripcion()));
        pagoLabel.setText(getString(R.string.mp_dlg_reserva_pago, tipoPagoLabel.getText()));
        fechaLabel.setText(getString(R.string.mp_dlg_reserva_fecha, fechaReserva + " " + horaReserva.substring(0, 5)));

        reservaDetalleDialog.show();
    }

    /**
     * Initial time for the picker: the second token of dtfechaServicio split on colons, or now
     * plus minutosMinimos when dtfechaServicio is empty. The listener stores the user's choice
     * zero-padded with 59 seconds, so hour 9 and minute 5 become 09:05:59.
     */
    private void configurarHoraReserva() {

        String horaReservaPeticionCompleta = "";
        String[] fechaReservaArray;

        if (!beanServicioDetalle.getDtfechaServicio().trim().isEmpty()) {
            horaReservaPeticionCompleta = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[1];
        }

        Calendar cal = Calendar.getInstance();

        int hourOfDay;
        int minute;

        if (horaReservaPeticionCompleta.isEmpty()) {

            cal.setTime(SDDateTime.getCurrentDate());
            cal.add(Calendar.MINUTE, minutosMinimos);
            hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);

        } else {

            fechaReservaArray = horaReservaPeticionCompleta.split(":");

            hourOfDay = Integer.parseInt(fechaReservaArray[0]);

            minute = Integer.parseInt(fechaReservaArray[1]);

        }

        horaPicker.setCurrentHour(hourOfDay);

        horaPicker.setCurrentMinute(minute);

        horaPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                String sHourOfDay = "";
                String sMinute = "";

                if (hourOfDay < 10) {
                    sHourOfDay = "0" + String.valueOf(hourOfDay);
                } else {
                    sHourOfDay = String.valueOf(hourOfDay);
                }

                if (minute < 10) {
                    sMinute = "0" + String.valueOf(minute);
                } else {
                    sMinute = String.valueOf(minute);
                }

                horaReserva = sHourOfDay + ":" + sMinute + ":59";
            }
        });
    }

    /**
     * Copies the origin and destination point beans into the flat fields that dibujarRuta, the
     * summary and the server request read. It must run before beanServicioDetalle is serialized.
     */
    private void copiarPuntosAServicio() {

        BeanPunto puntoOrigen = beanServicioDetalle.getMOrigen();

        beanServicioDetalle.setDirOrigen(puntoOrigen.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(puntoOrigen.getDistrito());
        beanServicioDetalle.setOrigenLatitud(puntoOrigen.getLatitud());
        beanServicioDetalle.setOrigenLongitud(puntoOrigen.getLongitud());

        BeanPunto puntoDestino = beanServicioDetalle.getMDestino();

        beanServicioDetalle.setDirDestino(puntoDestino.getDireccion());
        beanServicioDetalle.setDirDestinoDistrito(puntoDestino.getDistrito());
        beanServicioDetalle.setDestinoLatitud(puntoDestino.getLatitud());
        beanServicioDetalle.setDestinoLongitud(puntoDestino.getLongitud());
    }

    /**
     * Re-applies the saved code to the adapter's selection before showing, so the dialog opens on
     * the current cost centre.
     */
    private void mostrarCentroCosto() {
        seleccionarCentroCosto();
        centroCostoDialog.show();

    }

    /**
     * Case-insensitive match on the code. With duplicate codes the last match wins; with no match
     * the adapter keeps its previous selection.
     */
    private void seleccionarCentroCosto() {
        for (int i = 0; i < centroCostos.size(); i++) {
            if (centroCostos.get(i).getCodigo().equalsIgnoreCase(codCentroCosto)) {
                centroCostoAdapter.selected_item = i;
                centroCostoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the accepted notes into the edits before showing, which restores any text cleared by
     * an earlier cancel.
     */
    private void mostrarNotas() {

        nota1Edit.setText(notaUno);

        nota2Edit.setText(notaDos);

        opcionesDialog.show();
    }

    /**
     * Sends the service bean as process 10. Success goes to validarSiEsReserva, and ERROR_NOMSG
     * ends the session in subAccDesMensaje.
     */
    private void enviarSolicitudServicio() {

        HttpGuardarServicio solicitudTask = new HttpGuardarServicio(this, beanServicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 10);
        solicitudTask.execute();
    }

    private void mostrarReserva() {
        reservaPickerDialog.show();
    }

    /**
     * Dot marker for an intermediate stop, anchored at its centre so the dot sits on the
     * coordinate. A fresh view is inflated and rendered to a bitmap for each marker.
     */
    private Marker agregarMarcadorPunto(LatLng latLng) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_marker_point, null);

        MarkerOptions markerOptions = null;

        markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        MarkerBitmapFactory.crearBitmap(this, view)));

        Marker marker = mapa.addMarker(markerOptions);

        return marker;
    }

    /**
     * Shows the payment list when pago is true and the service-type list otherwise, inside the
     * shared panel, with a 600 ms landing animation.
     */
    private void mostrarTipoPago(boolean pago) {


        if (pago) {
            tipoPagoView.setVisibility(View.VISIBLE);
            tipoServicioView.setVisibility(View.GONE);

        } else {
            tipoPagoView.setVisibility(View.GONE);
            tipoServicioView.setVisibility(View.VISIBLE);
        }

        tipoPagoLayout.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.Landing)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(tipoPagoLayout);
    }

    /**
     * End marker rendered from a layout: an icon on a coloured background, primary for checkAll
     * true and secondary otherwise. No anchor is set, so the map's default anchor, the bottom
     * centre of the bitmap, marks the point.
     */
    private Marker crearMarcadorDesdeXml(LatLng latLng, int icon, boolean checkAll) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_marker_from_xml, null);

        ImageView iconImage = (ImageView) view.findViewById(R.id.cmf_imv_icon);
        ImageView bgImage = (ImageView) view.findViewById(R.id.cmf_imv_background_icon);

        Drawable originDrawable =
                new ColorDrawable(getResources().getColor(R.color.colorButtonPrimary));

        bgImage.setImageDrawable(!checkAll
                ? new ColorDrawable(getResources().getColor(R.color.colorButtonSecondary))
                : originDrawable);

        iconImage.setImageResource(icon);

        MarkerOptions markerOptions = null;

        markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        MarkerBitmapFactory.crearBitmap(this, view)));

        Marker marker = mapa.addMarker(markerOptions);

        return marker;
    }

    /**
     * Runs after the cancel request returns, whether it succeeded or failed. It clears the stored
     * service and stops both listener services, each in its own try so one failure cannot skip the
     * other. It then routes a cancelled result through onActivityResult code 5, which finishes the
     * screen, and clears the push notifications.
     */
    private void terminarServicioCurso() {

        SDPreference.putMultiProcessString(context, "ServicioCurso", "");

        try {
            stopService(new Intent(this, SrvListenerV2.class));
        } catch (Exception eAll) {
            eAll.printStackTrace();
        }

        try {
            stopService(new Intent(this, SrvListenerOfertas.class));
        } catch (Exception eAll) {
            eAll.printStackTrace();
        }

        cancelarBusqueda();

        OneSignal.clearOneSignalNotifications();
    }

    /**
     * Blanks the stored service so the next validarEstadoServicio finds nothing to check.
     */
    private void limpiarEstadoServicio() {

        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
    }

    /**
     * The gates run in order, and each one stops the flow. No phone number shows the phone dialog.
     * Payment type 7 without a card token opens the payment-method screen, whose result re-quotes
     * instead of sending; other payment types drop any token. A client of type C with dynamic
     * fields opens that screen under result 2, whose OK resumes at compararFechasReserva.
     * Otherwise the date check runs now.
     */
    private void validarYEnviar() {

        BeanClienteUsuario tmpClienteUsuario = ApplicationClass.getInstance().refreshUsuario();

        if (tmpClienteUsuario.getCelular().isEmpty()) {

            mostrarDialogoTelefono();

        } else {

            if (beanServicioDetalle.getIdTipoPago() == 7) {

                if (beanServicioDetalle.getIdToken().equals("")) {

                    abrirMetodoPago();
                    return;
                }

            } else {

                beanServicioDetalle.setIdToken("");
            }

            if (tmpClienteUsuario.getTipoCliente().equals("C")) { // Verificar si muestra campos dinamicos.

                if (Util.hasCamposDinamicos(this)) {

                    abrirCamposDinamicos();
                    return;
                }

            }

            compararFechasReserva();
        }
    }

    /**
     * Payment-method screen under result 6; its reply stores or rolls back the card and re-quotes
     * with process 3.
     */
    private void abrirMetodoPago() {

        Intent tmpI = new Intent(this, ActMetodoPago.class);
        tmpI.putExtra("ExtraKeyIsPayment", true);
        startActivityForResult(tmpI, 6);
    }

    /**
     * Reply to process 11. The notes list from the server feeds a new AdapterNota, which reports
     * clicks back through this activity's onItemSelected. Errors are logged and the old list
     * stays.
     */
    private void cargarNotas(long idProcess) {

        try {

            BeanNotas modelResult = (BeanNotas) getHttpConexion(idProcess).getTag();

            notas = modelResult.getListaNotas();

            notasAdapter = new AdapterNota(notas, this, this);

            notasList.setAdapter(notasAdapter);

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "error <subGoToLoginActivity>: " + eAll.getMessage());
        }
    }

    /**
     * Reads the stored in-progress service; when present it is parsed and checked with the server
     * as process 1, otherwise nothing happens.
     */
    private void validarEstadoServicio() {

        String tmpJsonServicioEnCurso = SDPreference.getMultiProcessString(context, "ServicioCurso");

        Log.v(this.getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + tmpJsonServicioEnCurso);

        if (!tmpJsonServicioEnCurso.isEmpty()) {

            servicioEnCurso = BeanMapper.fromJson(tmpJsonServicioEnCurso, BeanServicioEnCurso.class);

            verificarEstadoServicio();
        }
    }

    /**
     * Loads payment types from the local store. A tap resets the service id to 0, records the
     * type, refreshes the form and closes the panel, which also re-quotes. With the default type
     * the first entry is taken; otherwise the entry with the same id is applied. With no match
     * tipoPago stays null, and registrarServicio later uses the first entry. An empty list throws
     * at get(0) and is only logged.
     */
    private void cargarTiposPago() {

        try {

            tiposPago = new DaoMaestros(getContext()).getAllTiposPago();

            tipoPagoAdapter = new AdapterTipoPago((ArrayList<BeanTipoPago>) tiposPago, this);

            tipoPagoAdapter.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {

                    tipoPago = (BeanTipoPago) item;
                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setIdTipoPago(tipoPago.getIdTipoPago());
                    actualizarTipoPago(tipoPago.getIdTipoPago(), tipoPago.getDescripcion());

                    ocultarTipoPagoLayout();
                }
            });

            tipoPagoList.setAdapter(tipoPagoAdapter);

            if (beanServicioDetalle.getIdTipoPago() == BeanServicioDet.TIPO_PAGO_DEFAULT) {

                tipoPago = tiposPago.get(0);
                beanServicioDetalle.setIdTipoPago(tipoPago.getIdTipoPago());

                actualizarTipoPago(tiposPago.get(0).getIdTipoPago(),
                        tiposPago.get(0).getDescripcion());

            } else {

                for (BeanTipoPago tmpTipoPago : tiposPago) {

                    if (tmpTipoPago.getIdTipoPago() == beanServicioDetalle.getIdTipoPago()) {

                        tipoPago = tmpTipoPago;

                        actualizarTipoPago(tmpTipoPago.getIdTipoPago(),
                                tmpTipoPago.getDescripcion());
                    }
                }
            }

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + eAll.getMessage());
        }
    }

    /**
     * Recomputes the minimum date and time on every opening, so an earlier pick in the picker is
     * replaced before it appears.
     */
    private void prepararReserva() {
        configurarFechaHora();
        mostrarReserva();
    }

    /**
     * Same pattern for service types: a tap resets the service id, records the type, updates the
     * button and closes the panel, which re-quotes; the default or matching entry is applied at
     * load.
     */
    private void cargarTiposServicio() {

        try {

            DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);

            tiposServicio = daoTipoServicio.getAllTipoServicios();

            tipoServicioAdapter = new AdapterTipoServicioHorizontal((ArrayList<BeanTipoServicio>) tiposServicio, this);

            tipoServicioAdapter.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {

                    tipoServicio = (BeanTipoServicio) item;
                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setTipoServicio(tipoServicio.getIdTipoServicio());

                    actualizarTipoServicio(tipoServicio.getIdTipoServicio(), tipoServicio.getDescripcion());
                    ocultarTipoPagoLayout();
                }
            });

            tipoServicioList.setAdapter(tipoServicioAdapter);

            if (beanServicioDetalle.getTipoServicio() == BeanServicioDet.TIPO_SERVICIO_DEFAULT) {

                tipoServicio = tiposServicio.get(0);
                beanServicioDetalle.setTipoServicio(tipoServicio.getIdTipoServicio());

                actualizarTipoServicio(tiposServicio.get(0).getIdTipoServicio(),
                        tiposServicio.get(0).getDescripcion());

            } else {

                for (BeanTipoServicio tmpTipoServicio : tiposServicio) {

                    if (tmpTipoServicio.getIdTipoServicio() == beanServicioDetalle.getTipoServicio()) {

                        tipoServicio = tmpTipoServicio;

                        actualizarTipoServicio(tmpTipoServicio.getIdTipoServicio(), tmpTipoServicio.getDescripcion());
                    }
                }
            }

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + eAll.getMessage());
        }
    }

    /**
     * Reply to process 1. Result 1 moves on by the stored service's flag, 2 goes to rating, and 3
     * or anything else clears the stored service.
     */
    private void validarRespuestaVerificacion(long idProcess) {

        BeanVerificarTerminoServicio modelResult = (BeanVerificarTerminoServicio) getHttpConexion(idProcess).getTag();

        switch (modelResult.getResultado()) {

            case "1":

                Log.i(this.getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");

                procesarEstadoServicio();

                break;

            case "2":

                Log.i(this.getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");

                irCalificar();

                break;

            case "3":

                Log.i(this.getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");

                limpiarEstadoServicio();

                break;

            default:

                limpiarEstadoServicio();

                break;
        }
    }

    /**
     * Last check before registering. For a reservation, the earliest allowed time is now plus
     * horasMinimas hours, and the chosen date and time are moved 10 minutes later before
     * comparing. A negative compareDate result stops with a toast; anything else logs the event
     * and registers. An immediate request registers directly. A parsing failure is logged and
     * nothing is sent.
     */
    private void compararFechasReserva() {

        try {

            if (beanServicioDetalle.isAnticipada()) {

                fechaHoraMinima = SDDateTime.sumarHorasFechaActual(true, horasMinimas);

                String fechaHoraCompleta = fechaReserva + " " + horaReserva;
                String fechaMasMinutos = sumarMinutosFecha(fechaHoraCompleta, 10);

                System.out.println("subCompararFechas-Fecha reserva: " + fechaReserva);
                System.out.println("subCompararFechas-Hora reserva: " + horaReserva);

                System.out.println("subCompararFechas-Fecha Hora actual: " + fechaHoraMinima);
                System.out.println("subCompararFechas-Fecha Hora actual minutos sumados: " + fechaMasMinutos);
                System.out.println("subCompararFechas-return fecha compareDate: " + SDDateTime.compareDate(fechaMasMinutos, SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                        fechaHoraMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H));

                if (SDDateTime.compareDate(fechaMasMinutos, SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                        fechaHoraMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H) < 0) {
                    String tmpMensaje = getString(R.string.mp_solicicar_servicio_horas_minimas).replace(getString(R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(horasMinimas));
                    SDToast.show(getContext(), tmpMensaje);

                } else {

                    ApplicationClass.logEvent3("Servicios reservados");

                    registrarServicio();
                }
            } else {

                ApplicationClass.logEvent3("Servicios al momento");

                registrarServicio();
            }

        } catch (Exception ex) {

            Log.e(getContext().getClass().getSimpleName(), "ERROR <subCompararFechas> " + ex.getMessage());
        }
    }

    /**
     * Reply to process 10. For a reservation it shows a confirmation carrying the returned
     * idservicio, and accepting it finishes the screen. The airport note appears only for airport
     * services. The reservation-number note is hidden for payment type 1 and otherwise shown only
     * with the fare's danger message. An immediate request goes to notificarConductores.
     */
    private void validarSiEsReserva(long idProcess) {

        try {

            respuestaGenerica = (BeanGeneric) getHttpConexion(idProcess).getTag();

            Log.i(this.getClass().getSimpleName(), "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(respuestaGenerica) + "]");

            if (beanServicioDetalle.isAnticipada()) {

                String idServicio = respuestaGenerica.getValues().get("idservicio");

                reservaDetalleDialog.dismiss();

                SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_reserva_confirmacion, R.string.mp_dlg_reserva_title);

                if (!beanServicioDetalle.isAeropuerto()) {
                    dialogBuilder.findViewById(R.id.drc_message_airport).setVisibility(View.GONE);
                }

                if (beanServicioDetalle.getIdTipoPago() == 1) {

                    dialogBuilder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.GONE);

                } else {

                    if (tarifa.isOrigenPeligro()) {

                        TextView tmpDrcMessageReserva = ((TextView) dialogBuilder.findViewById(R.id.drc_message_reserva));

                        tmpDrcMessageReserva.setText(tarifa.getMensajeOrigenPeligro());

                        dialogBuilder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.VISIBLE);

                    } else {

                        dialogBuilder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                    }
                }

                ((TextView) dialogBuilder.findViewById(R.id.drc_message_id)).setText(idServicio);

                dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.e("TAGSAT", "dialog_reserva_confirmacion");
                        finish();
                    }
                });

                dialogBuilder.create().show();

            } else {
                notificarConductores();
            }

        } catch (Exception eAll) {

            eAll.printStackTrace();
        }
    }

    /**
     * Finishes when the intent carries no service bean; otherwise fills the summary from the
     * extras.
     */
    private void validarExtras() {

        if (!tieneExtras()) {
            Log.e("TAGSAT", "subObtenerExtras");
            finish();

        } else {
            actualizarResumen();
        }
    }

    /**
     * Runs after a payment or service type is picked: type 7 needs a card first, and the rest are
     * re-quoted as process 3.
     */
    private void continuarSolicitud() {

        if (beanServicioDetalle.getIdTipoPago() == 7) {

            abrirMetodoPago();

        } else {

            solicitarPrecio(3);
        }
    }

    /**
     * Applies to airport-origin fares only. The configured airport message wins when it is not
     * empty; otherwise two strings are joined. Without a flight number the message is shown for 15
     * seconds and nothing else happens. With one, a sheet asks for the pick-up zone: accept needs
     * a zone before it closes and shows the message, and cancel hands over to onBackPressed.
     */
    private void mostrarDialogoAeropuerto() {

        if (tarifa.isAirportOrigin()) {
            String msj = getString(R.string.str_asd_aeropuerto_dialog_escalera) + ". " + getString(R.string.str_asd_aeropuerto_dialog_msj);
            final String mensaje = !Parameters.getAirportMessage(context).equals("") ? Parameters.getAirportMessage(context) : msj;
            if (beanServicioDetalle.getNumeroVuelo().isEmpty()) {
                SDToast.showWithDuration(getContext(), mensaje, Gravity.CENTER_VERTICAL, 15000);
                return;
            }

            final SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, R.layout.dialog_zona_recojo, getString(R.string.str_asd_aeropuerto_dialog_title));

            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.dlg_zona_recojo_rlist);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            ArrayList<String> zonas = new ArrayList<>();
            // The choice text is stored in zonaRecojo exactly as listed and ends up at the start
            // of the observation.
            zonas.add("Zona Internacional");
            zonas.add("Zona Nacional");
            AdapterZonaRecojo zonaAdapter = new AdapterZonaRecojo(this, zonas, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {
                    zonaRecojo = (String) item;
                }
            });
            recyclerView.setAdapter(zonaAdapter);

            dialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zonaRecojo.isEmpty()) {
                        SDToast.showWithGravity(getContext(), getString(R.string.str_asd_aeropuerto_dialog_title), Gravity.CENTER_VERTICAL);
                    } else {
                        dialog.dismiss();
                        SDToast.showWithGravity(getContext(), mensaje, Gravity.CENTER_VERTICAL);
                    }
                }
            });
            dialog.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDToast.cancel();
                    onBackPressed();
                }
            });

            dialog.show();
        }
    }

    /**
     * Entry for the ask button. pendingAction 1 lets the shipping dialog resume here. Service type
     * 13 collects shipping details first. Type 100 is refused when the destination label still
     * holds the no-destination text. Every other type goes straight to validarYEnviar.
     */
    private void iniciarAccionPedido() {
        pendingAction = 1;

            switch (beanServicioDetalle.getTipoServicio()) {

                case 13:

                    detalleEnvioDialog.show();

                    break;

                case 100:
                    if (beanServicioDetalle.getDirDestino().equals(getString(R.string.msg_sin_destino))) {
                        SDToast.show(getContext(), getString(R.string.msg_opcion_sin_destino_no_disponible));
                    } else {
                        validarYEnviar();
                    }
                    break;

                default:

                    validarYEnviar();

                    break;
            }
    }

    /**
     * Builds the cost-centre sheet once. Accept copies id and code from the adapter's selected
     * index, and cancel keeps the previous choice. The list view must exist before
     * actualizarCentroCosto sets an adapter on it.
     */
    private void configurarCentroCosto() {

        // Dialogo Centro Costo
        centroCostoDialog = new SDDialogBottomSheet(this, R.layout.dialog_centro_costo, getString(R.string.mp_dlg_centro_costo));

        centroCostoDialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BeanCentroCosto centroCosto = centroCostos.get(centroCostoAdapter.selected_item);

                idCentroCosto = centroCosto.getIdCentroCosto();
                codCentroCosto = centroCosto.getCodigo();
                centroCostoDialog.dismiss();
            }
        });

        centroCostoDialog.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centroCostoDialog.dismiss();
            }
        });

        centroCostoDialog.setExpanded(true);

        centroCostoList = (RecyclerView) centroCostoDialog.findViewById(R.id.dcc_rcvCentroCosto);
        centroCostoList.setLayoutManager(new LinearLayoutManager(this));

        actualizarCentroCosto();
    }

    /**
     * Reloads the cost centres on every fare. The picker appears only when the list is not empty
     * and the payment type is 1; otherwise the user's defaults replace any earlier pick. A new
     * adapter is built each time, and the saved code is selected again.
     */
    private void actualizarCentroCosto() {
        centroCostos = new DaoMaestros(context).getListCentroCosto("");

        if (centroCostos.isEmpty() || beanServicioDetalle.getIdTipoPago() != 1) {
            costoLayout.setVisibility(View.GONE);
            idCentroCosto = ApplicationClass.getInstance().refreshUsuario().getIdCentroCosto();
            codCentroCosto = ApplicationClass.getInstance().refreshUsuario().getCodCentroCosto();
        } else {
            centroCostoAdapter = new AdapterCentroCosto(centroCostos, this);
            seleccionarCentroCosto();
            centroCostoList.setAdapter(centroCostoAdapter);
            costoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the shared panel and continues with continuarSolicitud, so every payment or service
     * type pick ends in a re-quote or the card screen.
     */
    private void ocultarTipoPagoLayout() {
        YoYo.with(Techniques.TakingOff)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(tipoPagoLayout);
        tipoPagoLayout.setVisibility(View.GONE);

        continuarSolicitud();
    }

    /**
     * Name, phone and comment are all required, checked in that order, and focus goes to the first
     * empty one. On success the saved pendingAction is resumed. Cancel restores the fields from
     * beanServicioDetalle.
     */
    private void mostrarDetalleEnvio() {

        SDDialogBuilder dialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_detalles_envio, R.string.msg_detalle_del_servicio);
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombre = nombreDestinoEdit.getText().toString();
                String telefono = telefonoDestinoEdit.getText().toString();
                String comentario = comentarioEdit.getText().toString();

                if (nombre.equals("")) {
                    SDToast.show(getContext(), getString(R.string.str_asd_dialog_detalle_nombre_obligatorio));
                    nombreDestinoEdit.requestFocus();
                } else if (telefono.equals("")) {
                    SDToast.show(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    telefonoDestinoEdit.requestFocus();
                } else if (comentario.equals("")) {
                    SDToast.show(getContext(), getString(R.string.str_asd_dialog_detalle_observacion_obligatorio));
                    comentarioEdit.requestFocus();
                } else {
                    beanServicioDetalle.setNombreContactoDestino(nombre);
                    beanServicioDetalle.setTelefonoContactoDestino(telefono);
                    beanServicioDetalle.setDetalleEnvioCourrier(comentario);

                    detalleEnvioDialog.dismiss();

                    switch (pendingAction) {
                        case 1:
                            validarYEnviar();
                            break;
                        case 2:
                            prepararReserva();
                            break;
                    }
                }
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detalleEnvioDialog.dismiss();

                nombreDestinoEdit.setText(beanServicioDetalle.getClienteCargo());
                telefonoDestinoEdit.setText(beanServicioDetalle.getNumeroContacto());
                comentarioEdit.setText(beanServicioDetalle.getObservacion());
            }
        });

        detalleEnvioDialog = dialogBuilder.create();

        nombreDestinoEdit = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_name_destino);
        telefonoDestinoEdit = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_phone_destino);
        comentarioEdit = (EditText) dialogBuilder.findViewById(R.id.detalles_envio_txv_comentario);
        mensajeLabel = (TextView) dialogBuilder.findViewById(R.id.detalles_envio_lbl_message);

        nombreDestinoEdit.setText(beanServicioDetalle.getClienteCargo());
        telefonoDestinoEdit.setText(beanServicioDetalle.getNumeroContacto());
        comentarioEdit.setText(beanServicioDetalle.getObservacion());

        // With the description parameter on, the dialog's message is the long description stored
        // for service type 100.
        if (Parameters.isServiceTypeDescShown(getContext())) {
            DaoTipoServicio daoTipoServicio = new DaoTipoServicio(getContext());
            String mensajeConfig = daoTipoServicio.getDescripcionLarga(100);
            mensajeLabel.setText(mensajeConfig);
        }
    }

    /**
     * Top banner lasting 20 seconds. The courier block shows only for service type 13, and the
     * message block only when the fare carries a banner; with neither, the banner is built but not
     * shown.
     */
    private void mostrarSnackBarTarifa() {

        if (topSnackBar != null) topSnackBar.dismiss();

        final int TIEMPO_MENSAJE = 20000;

        topSnackBar = SDTopSnackBar.make(findViewById(R.id.det_serv_lyt_coordinate), context, R.layout.view_mensaje_detalle, TIEMPO_MENSAJE, 0);

        topSnackBar.findViewById(R.id.vmd_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topSnackBar.dismiss();
            }
        });

        View courierView = topSnackBar.findViewById(R.id.vmd_view_courier);

        if (beanServicioDetalle.getTipoServicio() != 13) {
            courierView.setVisibility(View.GONE);
        }

        View mensajeView = topSnackBar.findViewById(R.id.vmd_view_mensaje);

        if (SDString.toSafeString(tarifa.getBanner()).isEmpty()) {
            mensajeView.setVisibility(View.GONE);
        } else {
            ((TextView) topSnackBar.findViewById(R.id.vmd_edt_mensaje)).setText(tarifa.getBanner());
        }


        if (courierView.getVisibility() == View.VISIBLE || mensajeView.getVisibility() == View.VISIBLE) {
            topSnackBar.show();
        }
    }

    /**
     * Builds the options dialog once and keeps references to its views. Notes are copied into
     * notaUno and notaDos whenever the dialog is accepted.
     */
    private void mostrarOpciones() {

        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_opciones, R.string.mp_dlg_opciones_opciones);

        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Air conditioning follows the switch on each accept.
                if (aireSwitch.isChecked()) beanServicioDetalle.setAireAcondicionado(true);
                else beanServicioDetalle.setAireAcondicionado(false);


                // Notes are copied before the invoice check, so they are kept even when that check
                // leaves the dialog open.
                notaUno = nota1Edit.getText().toString().trim();

                notaDos = nota2Edit.getText().toString().trim();

                // An invoice needs both business name and tax number; if either is empty, a toast
                // is shown and the method returns without dismissing.
                if (facturaSwitch.isChecked()) {
                    String razonSocial = razonSocialEdit.getText().toString();
                    String ruc = rucEdit.getText().toString();

                    if (!razonSocial.isEmpty() && !ruc.isEmpty()) {
                        beanServicioDetalle.setFactura(true);
                        beanServicioDetalle.setRazonSocial(razonSocial);
                        beanServicioDetalle.setRuc(ruc);
                    } else {
                        SDToast.show(getContext(), getString(R.string.mp_solicicar_servicio_ruc_no_vacio));
                        return;
                    }

                } else {

                    // Switching invoice off also clears both fields.
                    beanServicioDetalle.setFactura(false);
                    rucEdit.setText("");
                    razonSocialEdit.setText("");
                }

                opcionesDialog.dismiss();
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel clears the edits but not notaUno and notaDos, which mostrarNotas loads
                // back on the next opening.
                nota1Edit.setText("");
                nota2Edit.setText("");

                opcionesDialog.dismiss();
            }
        });

        opcionesDialog = dialogBuilder.create();

        facturaSwitch = (SwitchCompat) dialogBuilder.findViewById(R.id.dlg_opciones_swt_aire_factura);
        aireSwitch = (SwitchCompat) dialogBuilder.findViewById(R.id.dlg_opciones_swt_aire_acondicionado);

        rucEdit = (EditText) dialogBuilder.findViewById(R.id.dlg_opciones_edt_ruc);
        razonSocialEdit = (EditText) dialogBuilder.findViewById(R.id.dlg_opciones_edt_razon_social);

        nota1Edit = (EditText) dialogBuilder.findViewById(R.id.dlg_opciones_edt_nota_1);
        nota2Edit = (EditText) dialogBuilder.findViewById(R.id.dlg_opciones_edt_nota_2);

        nota1Label = (TextView) dialogBuilder.findViewById(R.id.dlg_opciones_txv_nota_1);
        nota2Label = (TextView) dialogBuilder.findViewById(R.id.dlg_opciones_txv_nota_2);

        nota2View = dialogBuilder.findViewById(R.id.dlg_opciones_view_nota_2);

        facturaLayout = (LinearLayout) dialogBuilder.findViewById(R.id.dlg_opciones_lyt_factura);

        notaEditLayout = (LinearLayout) dialogBuilder.findViewById(R.id.dlg_dts_nota_edittext);
        notasList = (RecyclerView) dialogBuilder.findViewById(R.id.dlg_dts_nota_list);
        notasList.setLayoutManager(new LinearLayoutManager(getActivity()));

        facturaLayout.setVisibility(View.GONE);

        // The tax fields are enabled and shown only while the invoice switch is on.
        facturaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    rucEdit.setEnabled(true);
                    razonSocialEdit.setEnabled(true);
                    facturaLayout.setVisibility(View.VISIBLE);

                } else {
                    rucEdit.setEnabled(false);
                    razonSocialEdit.setEnabled(false);
                    facturaLayout.setVisibility(View.GONE);
                }
            }
        });

        if (facturaSwitch.isChecked()) {

            facturaLayout.setVisibility(View.VISIBLE);

        } else {
            facturaLayout.setVisibility(View.GONE);
        }

        // The notes list starts hidden with the free-text field visible; onItemSelected toggles
        // the text field for each note picked.
        notasList.setVisibility(View.GONE);
        notaEditLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When Util.isRateDrivePending is true, the stored service is cleared instead; otherwise
     * ActCalificar opens with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void irCalificar() {

        if (Util.isRateDrivePending(this)) {

            limpiarEstadoServicio();

        } else {

            Intent tmpI = new Intent(this, ActCalificar.class);
            tmpI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tmpI);
        }
    }

    /**
     * Reservation confirmation dialog, built once. Reserve runs the full validarYEnviar path, and
     * cancel clears the reservation flag set by the picker.
     */
    private void crearDialogoReserva() {

        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_reserva_detalle, "VERIFIQUE LOS DATOS DE RESERVA");

        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_reservar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validarYEnviar();
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beanServicioDetalle.setAnticipada(false);
                reservaDetalleDialog.dismiss();
            }
        });

        reservaDetalleDialog = dialogBuilder.create();

        facturaDetalleLayout = dialogBuilder.findViewById(R.id.drd_lyt_factura);
        promocionLayout = dialogBuilder.findViewById(R.id.drd_lyt_promocion);

        dirOrigenLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_dir_origen);

        dirOrigenDetalleLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_dir_origen_two);

        dirDestinoLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_dir_destino);
        dirDestinoDetalleLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_dir_destino_two);

        servicioLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_servicio);
        pagoLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_pago);
        fechaLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_fecha);

        razonSocialLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_razon_social);
        rucLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_ruc);

        precioLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_precio_servicio);
        promocionLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_promocion);
        descuentoLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_descuento);
        precioTotalLabel = (TextView) dialogBuilder.findViewById(R.id.drd_txv_precio_total);
    }

    /**
     * Shown on ERROR_NOMSG of process 1; tapping retries the status check with the same stored
     * service.
     */
    private void mostrarErrorEnvio() {

        final String mensaje = getString(R.string.msg_lo_sentimos_no_se_envio_data);

        SDDialog.showAlertWithListener(context, mensaje, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                verificarEstadoServicio();
            }
        });
    }

    /**
     * Reservation picker. Accept computes the minimum as now plus minutosMinimos and proceeds only
     * when isBefore reports that minimum before the chosen date and time; then the reservation
     * flag is set and the summary opens. Otherwise a toast names the minutes. A parse error is
     * logged and the picker stays open.
     */
    private void configurarDialogoReserva() {

        reservaPickerDialog = new SDDialogBottomSheet(this, R.layout.dialog_reserva, getString(R.string.mp_dlg_reserva_reservar));

        reservaPickerDialog.setPositiveButton(getString(R.string.mp_dlg_reserva_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    fechaHoraMinima = SDDateTime.addMinutes(SDDateTime.getCurrentDateTime(), minutosMinimos);

                    System.out.println("Fecha Hora Actual: " + SDDateTime.getCurrentDateTime());
                    System.out.println("Fecha Hora ReservaMinima: " + fechaHoraMinima);
                    System.out.println("Fecha Hora Reserva: " + fechaReserva + " " + horaReserva);

                    boolean esMenor = SDDateTime.isBefore(fechaHoraMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReserva + " " + horaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H);

                    System.out.println("return fecha Before: " + esMenor);

                    if (esMenor) {

                        beanServicioDetalle.setAnticipada(true);

                        reservaPickerDialog.dismiss();

                        mostrarResumenReserva();

                    } else {

                        String mMensaje = getString(R.string.mp_solicicar_servicio_horas_minimas);

                        mMensaje = mMensaje.replace(getString(R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(minutosMinimos));
                        SDToast.show(getContext(), mMensaje);
                    }
                } catch (Exception ex) {
                    Log.e(getContext().getClass().getSimpleName(), "ERROR: comparando fechas > " + ex.getMessage());
                }
            }
        });

        reservaPickerDialog.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beanServicioDetalle.setAnticipada(false);
                reservaPickerDialog.dismiss();
            }
        });

        horaPicker = (TimePicker) reservaPickerDialog.findViewById(R.id.dlg_reserva_n_time_picker);
        fechaPicker = (DatePicker) reservaPickerDialog.findViewById(R.id.dlg_reserva_n_date_picker);

        Calendar nextWeek = Calendar.getInstance();

        nextWeek.get(Calendar.YEAR);
        nextWeek.get(Calendar.MONTH);
        nextWeek.get(Calendar.DAY_OF_MONTH);
        // Today stays selectable because the minimum is one second before now; the maximum is now
        // plus two days.
        fechaPicker.setMinDate(nextWeek.getTimeInMillis() - (1000));

        nextWeek.add(Calendar.DAY_OF_MONTH, 2);
        fechaPicker.setMaxDate(nextWeek.getTimeInMillis());

        reservaInfoLabel = (TextView) reservaPickerDialog.findViewById(R.id.dlg_reserva_n_txv_informacion);
        // The ? in the information text becomes the minute count, so a 60-minute lead reads 60
        // there; minutosMinimos must already be loaded.
        reservaInfoLabel.setText(reservaInfoLabel.getText().toString().replace("?", String.valueOf(minutosMinimos)));

        // The pickers were found above, so the initial date and time can be applied now.
        configurarFechaHora();
    }

    /**
     * Shows the server's result text from a failed quote. The retry always uses process 3, so a
     * retried place change refreshes the labels without the map redraw of process 4.
     */
    private void mostrarErrorTarifa(long idProcess) {

        final String mensaje;

        BeanTarifa modelResult = (BeanTarifa) getHttpConexion(idProcess).getTag();

        mensaje = modelResult.getResultado();

        SDDialog.showAlertWithListener(context, mensaje, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                solicitarPrecio(3);
            }
        });
    }

    /**
     * Vertical layouts for both lists, then both lists are loaded from the local store.
     */
    private void configurarListas() {

        tipoPagoList.setLayoutManager(new LinearLayoutManager(this));
        tipoPagoList.setHasFixedSize(true);
        tipoPagoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        tipoServicioList.setLayoutManager(new LinearLayoutManager(this));
        tipoServicioList.setHasFixedSize(true);
        tipoServicioList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        cargarTiposPago();
        cargarTiposServicio();
    }

    /**
     * The retry registers the whole service again and sets busquedaFallida. Cancel only drops
     * the receiver.
     */
    private void mostrarErrorBusqueda() {

        // Cleared first so back navigation works while the sheet is up.
        busquedaFallida = Boolean.FALSE;

        final String mensaje = getString(R.string.mp_act_detail_service_error_busqueda);

        View.OnClickListener accionPositiva = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrarServicio();
                busquedaFallida = Boolean.TRUE;
            }
        };

        View.OnClickListener accionCancelar = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    unregisterReceiver(receiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        SDDialog.showBottomSheetWithButtons(context, mensaje, accionPositiva, accionCancelar);
    }

    /**
     * Stores a favourite saved under key_beanFavorito. A null or empty string returns early. When
     * the destination is new and the route passes isFavoritoRutaValido, the destination fields
     * move into the origin fields, the destination is cleared with zero coordinates, and the
     * result is inserted locally for the current client.
     */
    private void cargarFavoritoPendiente() {

        String json = SDPreference.getMultiProcessString(this, "key_beanFavorito");

        if ("".equals(json) || json == null) return;

        int idLocalUsuario = ApplicationClass.getInstance().refreshUsuario().getIdCliente();


        BeanFavorito favoritoPendiente = BeanMapper.fromJson(json, BeanFavorito.class);

        final DaoMaestros tmpR = new DaoMaestros(this);

        final boolean resultado = tmpR.isFavoritoDestinoNuevo(favoritoPendiente);

        if (resultado) {

            final boolean isFavorito = tmpR.isFavoritoRutaValido(favoritoPendiente);

            if (isFavorito) {

                favoritoPendiente.setIdCliente(idLocalUsuario);

                favoritoPendiente.setNombreOrigen(favoritoPendiente.getNombreDestino());
                favoritoPendiente.setDescripcionOrigen(favoritoPendiente.getDescripcionDestino());
                favoritoPendiente.setLatitudOrigen(favoritoPendiente.getLatitudDestino());
                favoritoPendiente.setLongitudOrigen(favoritoPendiente.getLongitudDestino());

                favoritoPendiente.setNombreDestino("");
                favoritoPendiente.setDescripcionDestino("");
                favoritoPendiente.setLatitudDestino(0.0);
                favoritoPendiente.setLongitudDestino(0.0);

                tmpR.insertFavorito(favoritoPendiente);
            }
        }
    }

    /**
     * Passes the current bean and fare as JSON under the same keys this screen reads; an OK on
     * result 15 sends the request.
     */
    private void abrirOrigenDetalle() {

        Intent tmpI = new Intent(this, ActServiceDetailOrigin.class);
        String tmpServicio = BeanMapper.toJson(beanServicioDetalle);
        String tmpTarifa = BeanMapper.toJson(tarifa);

        tmpI.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", tmpServicio);
        tmpI.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", tmpTarifa);

        startActivityForResult(tmpI, 15);
    }

    /**
     * Dynamic-fields screen under result 2, tagged for service saving; an OK resumes at
     * compararFechasReserva.
     */
    private void abrirCamposDinamicos() {

        Intent tmpI = new Intent(this, ActCamposDinamicos.class);
        tmpI.putExtra("CamposDinamicos", "guardarServicio");

        startActivityForResult(tmpI, 2);
    }

    /**
     * An empty or missing conductoresnotificados means no driver was reached, and the retry sheet
     * is shown. Otherwise the service id is stored for other processes, the reply and the service
     * are saved as JSON for cancelarServicio, and a bundle with the type id, description and
     * origin address is built for the search view before switching to it.
     */
    private void notificarConductores() {

        try {

            String tmpConductoresNotificados =
                    respuestaGenerica.getValues().get("conductoresnotificados");

            if ((tmpConductoresNotificados != null) && (!tmpConductoresNotificados.equalsIgnoreCase(""))) {

                idServicio = respuestaGenerica.getValues().get("idservicio");

                SDPreference.putMultiProcessString(getContext(), "prefkey_IdServicio", idServicio);

                String tmpJsonBeanGeneric = BeanMapper.toJson(respuestaGenerica);
                String tmpJsonBeanServicioEnCurso = BeanMapper.toJson(beanServicioDetalle);

                SDPreference.putMultiProcessString(this, "key_beanGeneric", tmpJsonBeanGeneric);
                SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", tmpJsonBeanServicioEnCurso);

                Intent tmpI = new Intent();
                tmpI.putExtra("keyIdTipoServicio", beanServicioDetalle.getTipoServicio());
                tmpI.putExtra("keyTipoServicio", findTipoServicio(beanServicioDetalle.getTipoServicio()).getDescripcion());
                tmpI.putExtra("keyDireccionOrigen", beanServicioDetalle.getDirOrigen());

                subConfigViewSearchDriver(2);
                iniciarBusqueda(tmpI.getExtras());

            } else {

                mostrarErrorBusqueda();
            }

        } catch (Exception eAll) {
            Log.e(this.getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ " + eAll.getMessage() + "]");

            eAll.printStackTrace();
        }
    }

    /**
     * Drops the receiver, opens the app's progress screen for the running service and finishes.
     */
    private void irServicioCurso() {

        desregistrarReceptor();

        Intent tmpI = new Intent(this, ApplicationClass.getInstance().getProgressActivityClass());

        startActivity(tmpI);

        Log.e("TAGSAT", "subGoToServicioCurso");

        finish();
    }


    /**
     * Public so other code can stop the broadcasts; a second call throws inside and is only
     * logged.
     */
    public void desregistrarReceptor() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stored flags 2, 4 and 6 open the running-service screen, 14 goes to rating, and anything
     * else stays here.
     */
    private void procesarEstadoServicio() {

        int flagEstadoServicio =
                servicioEnCurso.getFlagEstado();

        switch (flagEstadoServicio) {

            case 2:
            case 4:
            case 6:

                irServicioCurso();

                break;

            case 14:

                irCalificar();

                break;

            default:

                break;

        }
    }

    /**
     * Cancels the searched service. The id comes from the reply saved by notificarConductores, the
     * state sent is 10 with no reason, and only the driver is notified. The reply to process 101,
     * success or error, ends in terminarServicioCurso. With nothing saved, a toast is shown and no
     * request goes out.
     */
    private void cancelarServicio() {

        try {

            String jsonBeanGeneric = SDPreference.getMultiProcessString(this, "key_beanGeneric");

            // Si no existe registro.

            if (jsonBeanGeneric == null || jsonBeanGeneric.isEmpty()) {

                SDToast.show(this, getString(R.string.mp_act_search_conductor_no_datos));

                return;
            }

            BeanGeneric tmpBeanGeneric =
                    BeanMapper.fromJson(jsonBeanGeneric, BeanGeneric.class);

            int idServicio =
                    Integer.parseInt(tmpBeanGeneric.getValues().get("idservicio"));

            BeanEstadoServicio tmpEstadoServicio = new BeanEstadoServicio();

            tmpEstadoServicio.setIdServicio(idServicio);
            tmpEstadoServicio.setEstado(10);
            tmpEstadoServicio.setMotivoCancelacion("");
            tmpEstadoServicio.setIdMotivoCancelacion(0);
            tmpEstadoServicio.setNotificarConductor(true);

            tmpEstadoServicio.setNotificarCliente(false);

            String jsonEstadoServicio = BeanMapper.toJson(tmpEstadoServicio);

            WSServiciosCliente client = new WSServiciosCliente(this, 101);
            client.anularServicio(jsonEstadoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + eAll.getMessage());
        }
    }

    /**
     * Builds the final request from the current fare, the user and the UI state. Any missing
     * mandatory note stops it with a message, and no request is sent. Once it succeeds, the
     * request goes either through the origin-detail screen (result 15) or straight to
     * HttpGuardarServicio (process 10).
     */
    private void registrarServicio() {

        try {
            // The imei field carries the OneSignal id.
            beanServicioDetalle.setImei(UtilOneSignal.fnOneSignalID());
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");

            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance().refreshUsuario().getIdEmpresa());

            // Mandatory notes are checked again here because an immediate request does not pass
            // the reserve-button check.
            if (tarifa.isNotaObligatoria()) {
                if (notaUno.trim().isEmpty()) {
                    SDToast.show(context, getString(R.string.str_asd_dialog_tarifa_nota1));
                    return;
                }
            }

            if (tarifa.isNotaDosObligatoria()) {
                if (notaDos.trim().isEmpty()) {
                    SDToast.show(context, getString(R.string.str_asd_dialog_tarifa_nota2));
                    return;
                }
            }

            // Keeps only digits and dots before parsing, so 12.5 km becomes 12.5 and 1,200 m
            // becomes 1200. A distance with no digits throws; the exception is caught below and
            // nothing is sent.
            beanServicioDetalle.setKilometraje(Double.parseDouble(tarifa.getDistancia().replaceAll("[^\\d.]", "")));

            beanServicioDetalle.setCentroCostoCodigo(codCentroCosto);
            beanServicioDetalle.setIdCentroCosto(idCentroCosto);

            // Falls back to the first payment type when none was matched at load.
            if (tipoPago != null) {
                beanServicioDetalle.setIdTipoPago(tipoPago.getIdTipoPago());
            } else {
                beanServicioDetalle.setIdTipoPago(tiposPago.get(0).getIdTipoPago());
            }

            // Date rules: a reservation sends its chosen date and time, and payment type 1 sends
            // now. Other types send now unless the origin is flagged dangerous, which turns the
            // request into a reservation at SDDateTime.getDateTimeAfter(15).
            if (beanServicioDetalle.isAnticipada()) {

                beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);

            } else {

                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                } else {

                    if (tarifa.isOrigenPeligro()) {
                        beanServicioDetalle.setAnticipada(true);
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getDateTimeAfter(15));
                    } else {
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                    }
                }
            }

            // Anything past 19 characters is cut, the length of day/month/year plus
            // hours:minutes:seconds, so a 21-character value keeps its first 19.
            if (beanServicioDetalle.getDtfechaServicio().length() >= 20) {
                String fechaHora = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(fechaHora);
            }

            beanServicioDetalle.setObservacion(observacionCompleta());
            beanServicioDetalle.setTelefono(ApplicationClass.getInstance().refreshUsuario().getCelular().replace(" ", ""));
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance().refreshUsuario().getPinSeguridad());

            beanServicioDetalle.setDescuento(tarifa.getDescuento());

            beanServicioDetalle.setDistanciaMetros(tarifa.getDistanciaMetros());

            // The offered total starts equal to the quoted total.
            beanServicioDetalle.setTotalOfertado(beanServicioDetalle.getTotalServicio());

            // The last payment type, service type and card token are stored for later requests.
            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_PAGO", String.valueOf(beanServicioDetalle.getIdTipoPago()));
            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", String.valueOf(beanServicioDetalle.getTipoServicio()));
            SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_CARD", String.valueOf(beanServicioDetalle.getIdToken()));

            if (Client.requiresDetailOrigin(context)) {
                abrirOrigenDetalle();
            } else {
                enviarSolicitudServicio();
            }

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + eAll.getMessage());
        }
    }

    /**
     * Re-quotes the current route. An empty origin address or an origin latitude or longitude of
     * exactly 0 shows an alert and sends nothing. The request code decides the follow-up: 3
     * refreshes the summary only, and 4 also recentres and redraws the map.
     */
    private void solicitarPrecio(int requestCode) {

        if (beanServicioDetalle.getMOrigen().getDireccion().isEmpty()
                || beanServicioDetalle.getMOrigen().getLatitud() == 0 || beanServicioDetalle.getMOrigen().getLongitud() == 0) {

            SDDialog.showAlert(context,
                    getString(R.string.msg_lugar_origen_no_vacio));

            return;
        }

        try {

            DaoTipoServicio daoTipoServicio = new DaoTipoServicio(this);

            daoTipoServicio.getAllTipoServicios();

            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance().refreshUsuario().getIdEmpresa());
            beanServicioDetalle.setIdPromoActivacion(idPromoActivacion);

            copiarPuntosAServicio();

            String jsonServicioDetalle = BeanMapper.toJson(beanServicioDetalle);

            WSServiciosCliente mVPrecio = new WSServiciosCliente(this, requestCode);
            mVPrecio.solicitarPrecio(jsonServicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + eAll.getMessage());
        }
    }

    /**
     * Asks the server whether the stored service is still running, as process 1.
     */
    private void verificarEstadoServicio() {

        try {

            BeanVerificarTerminoServicio tmpV = new BeanVerificarTerminoServicio();

            tmpV.setIdServicio(servicioEnCurso.getIdServicio());
            tmpV.setIdConductor(servicioEnCurso.getIdConductor());

            String jsonString = BeanMapper.toJson(tmpV);

            WSServiciosCliente client = new WSServiciosCliente(this, 1);
            client.verificarEstadoServicio(jsonString, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception eAll) {

            Log.e(this.getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + eAll.getMessage());
        }
    }

    /**
     * Place search under result 11, passing the current address. Origin searches pass the origin
     * point, destination searches pass getPunto(1), and other types pass no point.
     */
    private void openSearchPlace(String direccion, SearchType searchType) {

        Intent i = new Intent(this, ActSearchPlace.class);

        i.putExtra("valueAddress", direccion);
        i.putExtra("EXTRA_KEY_SEARCH_TYPE", searchType);

        switch (searchType) {
            case UBICAR_ORIGEN:
                i.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                i.putExtra("EXTRA_KEY_SEARCH_PUNTO",
                        BeanMapper.toJson(beanServicioDetalle.getPunto(1)));
                break;
            default:
                break;
        }

        startActivityForResult(i, 11);
    }

    /**
     * Fades 1 → 0.3 over 2 s and back over 2 s, restarting on each end, so it loops until stopPulse.
     */
    private void parpadearView(View partView) {
        try {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(partView, "alpha", 1f, .3f);
            fadeOut.setDuration(2000);

            final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(partView, "alpha", .3f, 1f);
            fadeIn.setDuration(2000);

            stopPulse();
            final AnimatorSet mAnimationSet = new AnimatorSet();
            pulseAnimator = mAnimationSet;
            mAnimationSet.play(fadeIn).after(fadeOut);

            mAnimationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAnimationSet.start();
                }
            });

            mAnimationSet.start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private AnimatorSet pulseAnimator;

    /**
     * Listeners are removed before cancel because cancel also ends the set, and the end listener
     * from parpadearView would otherwise start it again.
     */
    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    /**
     * Stops the endless pulse before the activity goes away, so the animator does not keep
     * running.
     */
    @Override
    protected void onDestroy() {
        stopPulse();
        super.onDestroy();
    }

    /**
     * Destination and origin centring both animate to zoom 17 and lock gestures.
     * subConfigViewSearchDriver(3) unlocks them.
     */
    private void centrarDestino() {

        LatLng destino = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());

        CameraPosition camera = new CameraPosition
                .Builder()
                .target(destino)
                .zoom(17)
                .build();

        mapa.animateCamera(CameraUpdateFactory.newCameraPosition(camera));

        mapa.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Single dispatch point for every WSServiciosCliente and task result, keyed by the process id each
     * request was created with: 1 checks a stored service, 2 saves a favourite, 3 quotes a fare, 4
     * quotes and redraws the map, 10 registers the service, 11 loads notes and 101 cancels the
     * search. Adding a request means adding its id here as well.
     */
    @Override
    public void subAccDesMensaje(long idProcess) {

        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(this.getClass().getSimpleName(), "process:[" + idProcess + "]");
        Log.v(this.getClass().getSimpleName(), "getIdHttpResultado():[" + getIdHttpResultado(idProcess) + "]");

        switch (getIdHttpResultado(idProcess)) {

            // Both OK results are handled alike; the request code picks the follow-up.
            case OK_MSG:
            case OK_NOMSG:

                switch (getHttpConexion(idProcess).getRequestCode()) {

                    case 1:

                        validarRespuestaVerificacion(idProcess);

                        break;

                    case 101:

                        terminarServicioCurso();

                        break;

                    case 3:

                        procesarTarifa((BeanTarifa) getHttpConexion(idProcess).getTag(), false);

                        break;

                    case 4:

                        procesarTarifa((BeanTarifa) getHttpConexion(idProcess).getTag(), true);

                        break;

                    case 10:

                        validarSiEsReserva(idProcess);

                        break;

                    case 11:

                        cargarNotas(idProcess);

                        break;
                }

                break;

            // With a message, only the cancel request has a follow-up.
            case ERROR_MSG:

                if (getHttpConexion(idProcess).getRequestCode() == 101) {

                    terminarServicioCurso();
                }

                break;

            case ERROR_NOMSG:

                switch (getHttpConexion(idProcess).getRequestCode()) {

                    case 1:

                        mostrarErrorEnvio();

                        break;

                    // ERROR_NOMSG on registration is treated as a session used on another device.
                    // After the sheet is tapped, the local user, services, favourites, fare data,
                    // parameters and session are wiped, and the login screen opens.
                    case 10:

                        SDDialog.showBottomSheetWithListener(context,
                                "El usuario se encuentra logeado en otro dispositivo, por favor, ingrese nuevamente.",
                                new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    DaoMaestros tmpR = new DaoMaestros(context);

                                    tmpR.borrarUsuario();
                                    tmpR.borrarServicios();
                                    tmpR.borrarFavoritos();
                                    tmpR.deleteTarifaData();
                                    tmpR.borrarParametros();

                                    ApplicationClass.getInstance().setUsuarioS(null);

                                    limpiarEstadoServicio();

                                    SDPreference.putMultiProcessString(context, "", "");
                                    tmpR.borrarSesion();

                                    Intent tmpI = new Intent(context, ActLogin.class);
                                    tmpI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(tmpI);
                                    Log.e("TAGSAT", "PROCESS_REGISTRAR_SERVICIO_EX2");
                                    finish();

                                } catch (Exception eAll) {

                                    Log.e(this.getClass().getSimpleName(), "ERROR <>:" + eAll.getMessage());
                                }
                            }
                        });

                        break;

                    case 101:

                        terminarServicioCurso();

                        break;

                    case 3:
                    case 4:

                        mostrarErrorTarifa(idProcess);

                        break;
                }

                break;

            default:

                break;
        }

        // Favourite saves (process 2) are checked after the switch for every result type. On
        // success the returned value is parsed as the new favourite id and stored locally; any
        // other result shows a failure toast.
        if (getHttpConexion(idProcess).getRequestCode() == 2) {
            if ((getIdHttpResultado(idProcess) == ConfiguracionLib.EnumServerResponse.OK_MSG) || (getIdHttpResultado(idProcess) == ConfiguracionLib.EnumServerResponse.OK_NOMSG)) {

                BeanGeneric respuesta = (BeanGeneric) getHttpConexion(idProcess).getTag();

                favorito.setIdClienteFavorito(Integer.parseInt(respuesta.getValue()));
                favorito.setFavorito(true);

                new DaoMaestros(this).insertFavorito(favorito);

                SDToast.show(this, getString(R.string.mp_act_search_place_fav, favorito.getNombreOrigen()));

                if (esFavoritoOrigen) {
                    favOrigenImage.setImageResource(R.drawable.vector_ic_star_black);
                    favOrigenImage.setEnabled(false);
                } else {
                    favDestinoImage.setImageResource(R.drawable.vector_ic_star_black);
                    favDestinoImage.setEnabled(false);
                }

            } else {

                SDToast.show(this, getString(R.string.msg_problema_guardar_favorito));
            }
        }

        // The parent then handles the same result.
        super.subAccDesMensaje(idProcess);
    }

    /**
     * Setup order matters. validarExtras fills beanServicioDetalle and tarifa, which everything after
     * it reads. mostrarOpciones must precede configurarListas, because selecting a payment type
     * touches opcionesDialog and nota2View. configurarCentroCosto needs the cost-centre list view
     * before any fare arrives.
     */
    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_service_detail_355);

        subSetControlesOfertas();

        // Map setup starts here; onMapReady later centres the camera and draws the route.
        MapsInitializer.initialize(context);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        // Pressed shows the press colour and not pressed shows the primary colour; ColorStateList
        // takes the first matching row.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{-android.R.attr.state_pressed}
        };

        int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.colorButtonPrimaryPress),
                ContextCompat.getColor(this, R.color.colorButtonPrimary),
                ContextCompat.getColor(this, R.color.colorButtonPrimaryPress),
                ContextCompat.getColor(this, R.color.colorButtonPrimary)
        };

        ColorStateList myList = new ColorStateList(states, colors);

        pedirTaxiButton.setBackgroundTintList(myList);

        centroCostoFab.setOnClickListener(this);
        favOrigenImage.setOnClickListener(this);
        favDestinoImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tipoPagoButton.setOnClickListener(this);
        tipoServicioButton.setOnClickListener(this);
        promocionFab.setOnClickListener(this);
        pasajeroFab.setOnClickListener(this);
        notasFab.setOnClickListener(this);
        reservarButton.setOnClickListener(this);
        pedirTaxiButton.setOnClickListener(this);
        origenLayout.setOnClickListener(this);
        destinoLayout.setOnClickListener(this);
        positionButton.setOnClickListener(this);

        // Feature parameters hide the favourite stars, the promotion row and the other-passenger
        // row.
        if (!Parameters.isSavePointMarkerFav(this)) {
            favOrigenImage.setVisibility(View.GONE);
            favDestinoImage.setVisibility(View.GONE);
        }

        if (!Parameters.isPromotionMenuShown(getContext())) {
            promocionDetalleLayout.setVisibility(View.GONE);
        }

        if (!Parameters.isAskOthersEnabled(getContext())) {
            pasajeroDetalleLayout.setVisibility(View.GONE);
        }

        // The cost centre starts from the user's defaults before any fare can reset it.
        idCentroCosto = ApplicationClass.getInstance().refreshUsuario().getIdCentroCosto();
        codCentroCosto = ApplicationClass.getInstance().refreshUsuario().getCodCentroCosto();

        configurarBotones();
        validarExtras();
        cargarMinutosMinimos();
        crearDialogoReserva();
        configurarCentroCosto();
        mostrarOpciones();
        configurarListas();
        configurarDialogoReserva();
        mostrarSnackBarTarifa();
        mostrarDialogoAeropuerto();
        mostrarDetalleEnvio();
    }

    // Suma los minutos indicados a la fecha recibida.
    public String sumarMinutosFecha(String fechaActualSistema, int minutosPorSumar) {

        // On any failure the input is returned unchanged, so compararFechasReserva then compares
        // without the 10 extra minutes.
        String fechaSumada = fechaActualSistema;

        try {

            fechaSumada = SDDateTime.addMinutes(fechaActualSistema, minutosPorSumar);

        } catch (Exception ex) {

            Log.e(this.getClass().getSimpleName(), "ERROR <subSumarMinutosFecha> " + ex.getMessage());
        }

        return fechaSumada;
    }

    /**
     * Runs for the backtosolicitarservicio broadcast: the search ends as no response, the form
     * returns and the retry sheet appears.
     */
    public void volverASolicitar() {

        procesarResultadoOk();
    }

    /**
     * Asks for a phone number and opens the profile editor without waiting for a result, so the
     * request has to be started again afterwards.
     */
    public void mostrarDialogoTelefono() {

        SDDialogBuilder tmpDialog = new SDDialogBuilder(context, getString(R.string.mp_dlg_nro_telefono));

        tmpDialog.setPositiveButton(getString(R.string.mp_dlg_nro_telefono_ir), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telefonoDialog.dismiss();

                Intent tmpI = new Intent(getContext(), ActEditarPerfil.class);

                startActivity(tmpI);
            }
        });

        telefonoDialog = tmpDialog.create();

        telefonoDialog.show();
    }

    /**
     * AdapterNota reports a picked note here. Otro shows the free-text field and clears the first
     * note; any other note hides that field, and notaUno still comes only from the text field on
     * accept. If the options dialog does not exist yet, it is built instead. Any exception is
     * swallowed.
     */
    @Override
    public void onItemSelected(Object item) {

        try {

            notaSeleccionada = (BeanNotas) item;

            if (opcionesDialog != null) {

                switch (notaSeleccionada.getDescripcion()) {
                    case "Otro":
                        notaEditLayout.setVisibility(View.VISIBLE);
                        nota1Edit.setText("");
                        break;

                    default:

                        notaEditLayout.setVisibility(View.GONE);

                        break;
                }

            } else {
                mostrarOpciones();
            }

        } catch (Exception eAll) {}
    }

    /**
     * Offer requests use the parent's view. Otherwise flag 2 hides the form and toolbar, shows the
     * search view with the logo pulsing, zeroes the map padding and centres on the origin with
     * gestures locked. Flag 3 brings the form back, shows the origin marker, restores padding and
     * gestures and redraws the route. Both flags first hide the marker layout and shrink the
     * pulsator view to zero.
     */
    @Override
    public void subConfigViewSearchDriver(final int flag) {

        try {

            if (beanServicioDetalle.isOferta()) {

                super.subConfigViewSearchDriver(flag);

                return;
            }

            markerLayout.setVisibility(View.GONE);
            pulsatorLayoutView.setScaleX(0f);
            pulsatorLayoutView.setScaleY(0f);

            switch (flag) {
                case 2:

                    busquedaFallida = Boolean.TRUE;

                    toolbarLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.GONE);

                    buscarConductorLayout.setVisibility(View.VISIBLE);

                    parpadearView(logoImage);

                    markerLayout.setPadding(0, 0, 0, 0);

                    mapa.setPadding(0, 0, 0, 0);

                    centrarOrigen();

                    break;

                case 3:

                    busquedaFallida = Boolean.FALSE;

                    toolbarLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    buscarConductorLayout.setVisibility(View.GONE);

                    origenMarker.setVisible(true);

                    int fabMarginLeft = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
                    int fabMarginTop = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
                    int fabMarginRight = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
                    int fabMarginBottom = (int) (getResources().getDimension(R.dimen.map_margin_detail_left));

                    mapa.setPadding(fabMarginLeft, fabMarginTop, fabMarginRight, fabMarginBottom);

                    mapa.getUiSettings().setAllGesturesEnabled(true);

                    dibujarRuta(false);

                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Confirmation before cancelling the search; yes sends the cancel request and no just closes
     * the dialog.
     */
    @Override
    public void subConfirmAnular() {

        SDDialogBuilder tmpDialog =
                new SDDialogBuilder(context, getString(R.string.mp_act_search_conductor_cancelar_servicio));

        tmpDialog.setPositiveButton(getString(R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelarBusquedaDialog.dismiss();
                cancelarServicio();
            }
        });

        tmpDialog.setNegativeButton(getString(R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelarBusquedaDialog.dismiss();
            }
        });

        cancelarBusquedaDialog = tmpDialog.create();

        cancelarBusquedaDialog.show();
    }

    /**
     * Routes the go-to-service broadcast through onActivityResult code 5, which opens the
     * running-service screen, unregisters and finishes. The unregister and finish that follow
     * repeat that work, and the second unregister only logs its exception.
     */
    public void irServicioEnCurso() {

        Intent tmpI = new Intent();

        tmpI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tmpI.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO");

        onActivityResult(5, Activity.RESULT_OK, tmpI);

        desregistrarReceptor();

        Log.e("TAGSAT", "subGoToServicioEnCurso");

        finish();
    }

    /**
     * Routes a cancelled outcome through onActivityResult code 5, which finishes the screen, then
     * unregisters the receiver.
     */
    public void cancelarBusqueda() {

        Intent tmpI = new Intent();

        tmpI.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED");

        onActivityResult(5, Activity.RESULT_OK, tmpI);

        desregistrarReceptor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        switch (requestCode) {

            // Dynamic fields done: continue with the date check and registration.
            case 2:

                if (resultCode == Activity.RESULT_OK) {

                    compararFechasReserva();
                }

                break;

            // Origin details confirmed: send the request.
            case 15:

                if (resultCode == Activity.RESULT_OK) {

                    enviarSolicitudServicio();
                }

                break;

            // Driver-search outcome, also produced internally by procesarResultadoOk,
            // irServicioEnCurso and cancelarBusqueda. Going to the service opens it, and no
            // response restores the form and offers a retry. A cancelled outcome, an unknown value
            // or a cancelled result finishes the screen.
            case 5:

                if (resultCode == Activity.RESULT_OK) {

                    String search_result_type = resultData.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR");

                    switch (search_result_type) {

                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO":

                            irServicioCurso();

                            break;

                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE":

                            subConfigViewSearchDriver(3);

                            Log.i(this.getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:OK");

                            mostrarErrorBusqueda();

                            break;

                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED":

                            Log.e("TAGSAT", "KEY_SEARCH_CONDUCTOR_CANCELLED");

                            finish();

                            break;

                        default:

                            Log.e("TAGSAT", "REQUEST_CODE_SEARCH_CONDUCTOR");

                            finish();

                            break;
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {

                    Log.i(this.getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");

                    finish();
                }

                break;

            // Passenger reply. The id, cost-centre id, type and flag extras are parsed with
            // Integer.parseInt, so each must be a numeric string. The active passenger is chosen
            // only when the company flag is not 2.
            case 12:

                if (Activity.RESULT_OK == resultCode) {

                    correoPasajero = resultData.getStringExtra("EXTRA_KEY_PASAJERO_CORREO");
                    nombrePasajero = resultData.getStringExtra("ExtraKeyPasajero");

                    String idPasajeroTemp = resultData.getStringExtra("ExtraKeyIdPasajero");

                    String idCcPasajeroTemp = resultData.getStringExtra("ExtraKeyIdCcPasajero");

                    String tipoPasajeroTemp = resultData.getStringExtra("ExtraKeyI040Pasajero");

                    String flagPasajeroTemp = resultData.getStringExtra("ExtraKeyFlagPasajero");

                    ccPasajero = resultData.getStringExtra("ExtraKeyCcPasajero");

                    telefonoPasajero = resultData.getStringExtra("ExtraKeyTelfPasajero");

                    idPasajero = Integer.parseInt(idPasajeroTemp);

                    idCcPasajero = Integer.parseInt(idCcPasajeroTemp);

                    tipoPasajero = Integer.parseInt(tipoPasajeroTemp);

                    flagPasajero = Integer.parseInt(flagPasajeroTemp);

                    Log.e("DATOS PASAJERO", "IDPASAJERO: " + idPasajero);

                    if (flagEmpresa != 2) {

                        seleccionarPasajero();
                    }
                }

                break;

            // Promotion chosen: its activation id is sent with a new process-3 quote.
            case 7:

                if (resultCode == Activity.RESULT_OK) {

                    promocion = BeanMapper.fromJson(resultData.getStringExtra("ExtraKeyPromocionBean"), BeanPromocion.class);

                    idPromoActivacion = promocion.getIdPromoActivacion();

                    solicitarPrecio(3);
                }

                break;

            // Card reply. OK stores the token id and the document token; cancel puts the payment
            // selection back on the first type. Either way the banner is dismissed and the fare is
            // quoted again.
            case 6:

                if (resultCode == Activity.RESULT_OK) {

                    String tmpTokenDni = "";
                    String tmpTokenId = "";

                    tmpTokenDni = resultData.getStringExtra("ExtraKeyTokenDNI");
                    tmpTokenId = resultData.getStringExtra("ExtraKeyTokenId");

                    beanServicioDetalle.setIdToken(tmpTokenId);
                    dniToken = tmpTokenDni;

                } else if (resultCode == Activity.RESULT_CANCELED) {

                    tipoPagoAdapter.selected_item = 0;
                    tipoPagoAdapter.notifyDataSetChanged();

                    tipoPago = tiposPago.get(0);

                    beanServicioDetalle.setIdTipoPago(tipoPago.getIdTipoPago());

                    actualizarTipoPago(tipoPago.getIdTipoPago(), tipoPago.getDescripcion());
                }

                if (topSnackBar != null) topSnackBar.dismiss();

                solicitarPrecio(3);

                break;

            // Place search reply. Clicks are re-enabled first. A null point returns without a
            // quote. Otherwise setDefaults fills missing fields, and the point replaces the origin
            // or destination or is added as an extra destination; a process-4 quote then redraws
            // the map.
            case 11:

                clicksHabilitados = true;

                if (resultCode == Activity.RESULT_OK) {

                    SearchType searchType = (SearchType) resultData.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");

                    BeanPunto punto = BeanMapper.fromJson(resultData.getStringExtra("ExtraKeyResponseFavorite"), BeanPunto.class);

                    if (punto == null) {
                        return;
                    }

                    punto.setDefaults();

                    switch (searchType) {
                        case UBICAR_ORIGEN:

                            beanServicioDetalle.setMOrigen(punto);
                            break;

                        case UBICAR_DESTINO:

                            beanServicioDetalle.setMDestino(punto);
                            break;

                        case UBICAR_MULTIDESTINO:

                            beanServicioDetalle.setMDestinoAdd(punto);

                            break;

                        default:
                            break;
                    }

                    solicitarPrecio(4);

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(this.getClass().getSimpleName(), "Cancelado:");
                }

                break;

            // The reply carries a price as text, which must parse as a double; OK marks the
            // request as an offer and cancel clears the mark.
            case 10:

                // Only the shown amount and tarifa's amount change; beanServicioDetalle's total stays
                // as quoted.
                if (resultCode == Activity.RESULT_OK) {

                    String total = resultData.getStringExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA");
                    double totalDouble = Double.parseDouble(total);
                    tarifa.setMonto(totalDouble);
                    String money = getResources().getString(R.string.ms_money);

                    montoLabel.setText(String.format("%s %s", money, Utilitario.formatDecimal(tarifa.getMonto(), 2)));
                    beanServicioDetalle.setOferta(true);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    beanServicioDetalle.setOferta(false);
                }
                break;
        }
    }

    /**
     * Back first closes the type panel if it is open. Otherwise it does nothing while
     * busquedaFallida is TRUE, and finishes the screen when it is FALSE.
     */
    @Override
    public void onBackPressed() {

        boolean tmpTipoPagoLayout = tipoPagoLayout.getVisibility() == View.VISIBLE;

        if (tmpTipoPagoLayout) {

            YoYo.with(Techniques.TakingOff)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(tipoPagoLayout);

            tipoPagoLayout.setVisibility(View.GONE);

        } else {

            Log.e("TAGSAT", "onBackPressed");

            if (busquedaFallida) return;

            finish();
        }
    }

    /**
     * Routes every wired view by identity; nothing happens while clicksHabilitados is false.
     */
    @Override
    public void onClick(View v) {

        if (!clicksHabilitados) return;

        if (v == backButton) {

            Log.e("TAGSAT", "imbToolBarBack");
            finish();

        } else if (v == tipoPagoButton) {

            mostrarTipoPago(true);

        } else if (v == tipoServicioButton) {

            mostrarTipoPago(false);

        }
        else if (v == notasFab) {
            mostrarNotas();
        } else if (v == centroCostoFab) {
            mostrarCentroCosto();
        } else if (v == reservarButton) {

            // Mandatory notes are checked before the reservation picker, so the user is told
            // before choosing a date.
            if (tarifa.isNotaObligatoria()) {
                if (notaUno.trim().isEmpty()) {
                    SDToast.show(context, getString(R.string.str_asd_dialog_tarifa_nota1));
                    return;
                }
            }
            if (tarifa.isNotaDosObligatoria()) {
                if (notaDos.trim().isEmpty()) {
                    SDToast.show(context, getString(R.string.str_asd_dialog_tarifa_nota2));
                    return;
                }
            }
            pendingAction = 2;

            // Service type 13 collects shipping details first; pendingAction 2 makes that dialog
            // open the picker afterwards.
            if (beanServicioDetalle.getTipoServicio() == 13) {

                detalleEnvioDialog.show();

            } else {

                prepararReserva();
            }

        } else if (v == pedirTaxiButton) {

            // Airport services skip the picker. The flight's programmed date, read by position as
            // year-month-day, becomes day/month/year; the hour gets :00 appended, so 14:30 becomes
            // 14:30:00; and the summary opens at once.
            if (beanServicioDetalle.isAeropuerto()) {

                beanServicioDetalle.setAnticipada(true);

                String anio = vuelo.getFechaprogramada().substring(0, 4);
                String mes = vuelo.getFechaprogramada().substring(5, 7);
                String dia = vuelo.getFechaprogramada().substring(8, 10);

                fechaReserva = dia + "/" + mes + "/" + anio;
                horaReserva = vuelo.getHoraprogramada() + ":00";

                mostrarResumenReserva();


            } else {

                tiempoSolicitud = System.currentTimeMillis();

                iniciarAccionPedido();
            }


        } else if (v == origenLayout) {
            abrirBuscarOrigen();
        } else if (v == destinoLayout) {
            abrirBuscarDestino();
        } else if (v == positionButton) {
            // The position button refits the whole route.
            dibujarRuta(true);
        } else if (v == promocionFab) {
            abrirPromociones();
        } else if (v == favOrigenImage) {
            esFavoritoOrigen = true;
            guardarFavorito(true);
        } else if (v == favDestinoImage) {
            esFavoritoOrigen = false;
            guardarFavorito(false);
        } else if (v == pasajeroFab) {
            mostrarOpcionesPara();
        }
    }

    /**
     * Publishes this instance in the static field after the parent's onCreate.
     */
    @Override
    protected void onCreate(Bundle o) {

        super.onCreate(o);

        activity = this;
    }

    /**
     * Map setup once Google Maps is ready: custom style, no toolbar, compass or rotation. A camera
     * move started by anything other than a developer animation grows the position button to full
     * size, and developer animations shrink it to zero. When the camera settles, the address cards
     * are placed again. Marker taps return true, which suppresses the default info window and
     * centring.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mapa = googleMap;

        googleMap.setMapStyle(SDUtilMap.getMapStyle(getContext()));

        mapa.getUiSettings().setMapToolbarEnabled(false);
        mapa.getUiSettings().setCompassEnabled(false);
        mapa.getUiSettings().setRotateGesturesEnabled(false);

        mapa.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

            @Override
            public void onCameraMove() {

            }
        });

        mapa.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                cameraMoveReason = i;

                if (i != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    positionButton.animate().scaleX(1.0f).scaleY(1.0f).start();
                } else {
                    positionButton.animate().scaleX(0f).scaleY(0f).start();
                }
            }
        });

        mapa.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int posicionCartel = calcularPosicionCartel(
                                origenMarker, origenContentView, destinoMarker, destinoContentView);

                        posicionarCartel(origenMarker, origenContentView, true, posicionCartel);

                        posicionarCartel(destinoMarker, destinoContentView, false, posicionCartel);

                    }
                });
            }
        });

        // Setting a click event handler for the map
        mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                return true;
            }
        });

        mapa.setMyLocationEnabled(false);

        // All four paddings use the left margin dimension.
        int fabMarginLeft = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int fabMarginTop = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int fabMarginRight = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
        int fabMarginBottom = (int) (getResources().getDimension(R.dimen.map_margin_detail_left));

        mapa.setPadding(fabMarginLeft, fabMarginTop, fabMarginRight, fabMarginBottom);

        // Centres on the origin first; dibujarRuta then fits the route and moves the camera again.
        centrarMapaOrigen();

        dibujarRuta(true);
    }

    /**
     * Checks for a stored in-progress service on each return, except while the search view or a
     * retry has set busquedaFallida.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if (!busquedaFallida) validarEstadoServicio();
    }

    /**
     * Builds an origin-only favourite. For the destination star, the upper-cased destination
     * address and its coordinates go into the origin fields. The description is empty and the
     * route flag is false.
     */
    public BeanFavorito crearFavorito(boolean esOrigenFavorito) {

        BeanFavorito tmpFavorito = new BeanFavorito();

        if (esOrigenFavorito) {

            tmpFavorito.setNombreOrigen(beanServicioDetalle.getDirOrigen().toUpperCase());
            tmpFavorito.setDescripcionOrigen("");
            tmpFavorito.setLatitudOrigen(beanServicioDetalle.getOrigenLatitud());
            tmpFavorito.setLongitudOrigen(beanServicioDetalle.getOrigenLongitud());

        } else {

            tmpFavorito.setNombreOrigen(beanServicioDetalle.getDirDestino().toUpperCase());
            tmpFavorito.setDescripcionOrigen("");
            tmpFavorito.setLatitudOrigen(beanServicioDetalle.getDestinoLatitud());
            tmpFavorito.setLongitudOrigen(beanServicioDetalle.getDestinoLongitud());
        }

        tmpFavorito.setRuta(false);
        tmpFavorito.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());

        return tmpFavorito;
    }

    /**
     * Handles the three search broadcasts while the receiver is registered.
     */
    public class ConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(ConfigReceiver.class.getSimpleName(),
                    "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");

            String action = SDString.toSafeString(intent.getAction());

            if (action.equalsIgnoreCase("action.mostrarcontador")) {

                Bundle tmpExtras = intent.getExtras();

                // Offer requests forward the counter extras to the parent and skip the map tour.
                if (beanServicioDetalle.isOferta()) {
                    postBroadcastContador(tmpExtras);
                    return;
                }

                tmpExtras.getString("keyContador");

                // Each counter tick moves the tour one step. Steps 1 and 2 hide one card and lock
                // the camera on the other end. Step 3 redraws the route, and the next camera idle
                // shows both cards again through posicionarCartel.
                switch (faseMapa) {
                    case 1:

                        destinoContentView.setVisibility(View.GONE);

                        centrarOrigen();

                        faseMapa = 2;

                        break;

                    case 2:

                        origenContentView.setVisibility(View.GONE);

                        centrarDestino();

                        faseMapa = 3;

                        break;

                    case 3:

                        dibujarRuta(true);

                        faseMapa = 1;

                        break;
                }

            } else if (action.equalsIgnoreCase("action.gotoserviciocurso")) {

                irServicioEnCurso();

            } else if (action.equalsIgnoreCase("action.backtosolicitarservicio")) {

                volverASolicitar();
            }
        }
    }

    /**
     * Asks who the ride is for, then opens the visitor or company passenger screen under result
     * 12.
     */
    private void mostrarOpcionesPara() {

        final SDDialogBottomSheet tmpDialog =
                new SDDialogBottomSheet(this, R.layout.dialog_servicio_otro, "¿Para quién es el servicio?");

        tmpDialog.setCancelable(true);

        tmpDialog.findViewById(R.id.dlg_view_visitas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tmpDialog.dismiss();
                abrirPasajeroVisita();
            }
        });

        tmpDialog.findViewById(R.id.dlg_view_empresa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tmpDialog.dismiss();
                abrirPasajeroEmpresa();
            }
        });

        tmpDialog.show();
    }

    /**
     * Animated move to the origin at zoom 17, used by the search view and by the first tour step.
     */
    private void centrarOrigen() {

        LatLng origen = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());

        CameraPosition camera = new CameraPosition
                .Builder()
                .target(origen)
                .zoom(17)
                .build();

        mapa.animateCamera(CameraUpdateFactory.newCameraPosition(camera));

        mapa.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Renders only the icon from the marker layout and leaves its background as the layout sets
     * it; the bitmap's height sets the search pin's margin.
     */
    private Bitmap crearMarcadorImagen(int markerId) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_marker_from_xml, null);

        ImageView iconImage = (ImageView) view.findViewById(R.id.cmf_imv_icon);

        iconImage.setImageResource(markerId);

        return MarkerBitmapFactory.crearBitmap(this, view);
    }

    private int obtenerColorPrimario() {
        return getColor(this, R.color.colorPrimary);
    }

    /**
     * Refreshes the form from tarifa and the flat address fields. The struck-through original
     * price shows when a promotion is active or the fare has a discount above 0. The discount
     * label is rewritten only when a promotion bean exists, so a fare discount alone leaves it
     * unchanged.
     */
    private void actualizarResumen() {

        String money = getResources().getString(R.string.ms_money);

        montoLabel.setText(String.format("%s %s",
                money,
                Utilitario.formatDecimal(tarifa.getMonto(), 2)));

        distanciaLabel.setText(tarifa.getDistancia());

        if (idPromoActivacion != 0 || tarifa.getDescuento() > 0.0) {

            tarifaSinDescuentoView.setVisibility(View.VISIBLE);

            montoSinDescuentoLabel.setPaintFlags(distanciaLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            montoSinDescuentoLabel.setText(
                    String.format("%s %s", money, Utilitario.formatDecimal(tarifa.getMontoSinDescuento(), 2)));

            if (promocion != null) {

                if (promocion.getI057_ModalidadPromocion() == 1) {
                    promoDescuentoLabel.setText(
                            String.format("-%s %s", money, Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 2)));
                } else {
                    promoDescuentoLabel.setText(Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 0).concat("%"));
                }
            }

        } else {

            tarifaSinDescuentoView.setVisibility(View.GONE);
        }

        direccionOrigenLabel.setText(beanServicioDetalle.getDirOrigen().trim());
        origenDirLabel.setText(beanServicioDetalle.getDirOrigen().trim());
        destinoDirLabel.setText(beanServicioDetalle.getDirDestino().trim());

        origenDetalleEdit.setText(referenciaDestino);
        destinoDetalleEdit.setText(referenciaOrigen);
    }

    private int obtenerColorMapa() {
        return getColor(this, R.color.colorPrimary);
    }

    /**
     * Reads the service and fare JSON from the intent. The flight extra is optional, and a failure
     * parsing it is only logged. The result is true only when the service bean was parsed. A
     * non-null KEY_EXTRA_DETAIL_SERVICE_PEDIR extra sends the request right away as process 10.
     */
    private boolean tieneExtras() {

        boolean tmpTieneExtras = false;

        Bundle tmpExtras = getIntent().getExtras();

        if (tmpExtras != null) {

            String tmpBeanServicioAIr =
                    tmpExtras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");

            String tmpBeanTarifa =
                    tmpExtras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA");

            beanServicioDetalle =
                    BeanMapper.fromJson(tmpBeanServicioAIr, BeanServicioDet.class);

            tarifa = BeanMapper.fromJson(tmpBeanTarifa, BeanTarifa.class);

            try {

                String tmpAeropuerto =
                        tmpExtras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT") == null ? "" :
                                tmpExtras.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT");

                vuelo =
                        BeanMapper.fromJson(tmpAeropuerto, BeanVueloDet.class);

            } catch (Exception eBuserVuelo) {
                eBuserVuelo.printStackTrace();
            }

            tipoServicioImage.setImageResource(TipoServicios.getSatelitalIcon(beanServicioDetalle.getTipoServicio()));

            if (beanServicioDetalle != null) {

                tmpTieneExtras = true;

                if (beanServicioDetalle.isAeropuerto()) {
                    tipoPedidoLabel.setText(getString(R.string.str_asd_servicio_inmediato_reserva));
                }
            }

            String tmpPedir = tmpExtras.getString("KEY_EXTRA_DETAIL_SERVICE_PEDIR");

            if (tmpPedir != null) {

                enviarSolicitudServicio();
            }
        }

        return tmpTieneExtras;
    }

}
