/*
 * Runs the screen where a rider reviews a taxi trip before sending it. A service draft and a fare
 * arrive as JSON extras, and the route is drawn on a Google Map with labels beside the markers.
 * The rider can change places, payment and service type, notes, invoice data, cost center,
 * promotion and reservation time. servicioDetalle and tarifa are the shared state: changes that
 * affect price go to the server, and every reply returns through subAccDesMensaje, keyed by
 * request code. After an immediate order is saved, the screen switches to a driver-search mode fed
 * by broadcasts, then leaves for the trip, rating or login screen.
 */
package com.belrofen.taxi.activity.a388;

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
import com.belrofen.taxi.activity.ActCalificar;
import com.belrofen.taxi.activity.ActCamposDinamicos;
import com.belrofen.taxi.activity.ActEditarPerfil;
import com.belrofen.taxi.activity.ActLogin;
import com.belrofen.taxi.activity.ActMetodoPago;
import com.belrofen.taxi.activity.ActPromociones;
import com.belrofen.taxi.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicioHorizontal;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterZonaRecojo;
import com.belrofen.taxi.service.SrvListenerV2;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.util.Utilitario;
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
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilMap;
import pe.com.renlerel.util.MarkerBitmapFactory;
import pe.com.renlerel.util.SearchType;

/**
 * The class implements the click and map-ready callbacks itself, so every registered control sends
 * its taps to onClick and the map instance arrives in onMapReady.
 */
public class ActServiceDetail388 extends SDCompactActivity implements View.OnClickListener, OnMapReadyCallback {
    //=========================BIND VIEWS - INI
    @SDBindView(R.id.asd_txvDireccion) TextView textDireccion;
    /**
     * Views of the driver-search overlay. setMode(false) shows them while the request waits for a
     * driver and hides the rest of the screen.
     */
    @SDBindView(R.id.asd_imvIcono) ImageView imgIcono;
    @SDBindView(R.id.det_serv_img_logo) ImageView imgLogo;
    @SDBindView(R.id.pulsator) SDPulsatorLayout pulsator;
    @SDBindView(R.id.det_serv_lyt_marker) View viewMarker;
    @SDBindView(R.id.asd_txvBuscando) TextView textBuscando;
    @SDBindView(R.id.call_custom_btn_colgar) View buttonColgar;
    @SDBindView(R.id.det_serv_lyt_pulsator) View viewPulsator;
    @SDBindView(R.id.drte_txvDireccionOrigen) TextView textDireccionOrigen;
    @SDBindView(R.id.det_serv_lyt_search_driver) View viewSearchDriver;
    @SDBindView(R.id.search_driver_img_marker) ImageView imgSearchMarker;

    /**
     * Views of the normal review mode: toolbar, address rows with editable references, floating
     * labels placed next to the map markers, fare box, and the order and reserve buttons.
     */
    @SDBindView(R.id.asd888_lyt_toolbar) View viewToolbar;
    @SDBindView(R.id.asd888_imv_tipo_servicio) ImageView imgTipoServicio;
    @SDBindView(R.id.asd888_txv_tipo_servicio) TextView textTipoServicio;
    @SDBindView(R.id.asd888_txv_tipo_pago) TextView textTipoPago;
    @SDBindView(R.id.asd888_txv_dir_origen) TextView textDirOrigen;
    @SDBindView(R.id.asd888_txv_dir_origen_two) EditText editOrigenReferencia;
    @SDBindView(R.id.asd888_txv_dir_destino) TextView textDirDestino;
    @SDBindView(R.id.asd888_txv_dir_destino_two) EditText editDestinoReferencia;
    @SDBindView(R.id.asd888_lyt_reselect_origin) LinearLayout layoutReselectOrigin;
    @SDBindView(R.id.asd888_view_content_origin) View viewContentOrigin;
    @SDBindView(R.id.asd888_lyt_reselect_destiny) LinearLayout layoutReselectDestino;
    @SDBindView(R.id.asd888_view_content_destino) View viewContentDestino;
    @SDBindView(R.id.asd888_position) View viewPosition;
    @SDBindView(R.id.asd888_lyt_costo) View viewCosto;
    @SDBindView(R.id.asd888_txv_options) TextView textOptions;
    @SDBindView(R.id.asd888_txv_monto) TextView textMonto;
    @SDBindView(R.id.asd888_txv_monto_sin_descuento) TextView textMontoSinDescuento;
    @SDBindView(R.id.asd888_view_tarifa_sin_descuento) View viewTarifaSinDescuento;
    @SDBindView(R.id.asd888_imv_tipo_servicio2) SDFloatingActionButton fabTipoServicio;
    @SDBindView(R.id.asd888_imv_tipo_pago) SDFloatingActionButton fabTipoPago;
    @SDBindView(R.id.asd888_btn_reservar_taxi) View buttonReservar;
    @SDBindView(R.id.asd888_btn_pedir_taxi) SDFloatingActionButton fabPedirTaxi;
    @SDBindView(R.id.asd888_txv_tipo_pedido) TextView textTipoPedido;
    @SDBindView(R.id.asd888_txv_distancia) TextView textDistancia;
    @SDBindView(R.id.asd888_lyt_main) View viewMain;
    @SDBindView(R.id.asd888_icon_fav_origin) ImageView imgFavOrigen;
    @SDBindView(R.id.asd888_icon_fav_destiny) ImageView imgFavDestino;
    @SDBindView(R.id.asd888_toolbar_imb_back) ImageButton buttonBack;
    @SDBindView(R.id.asd888_lyt_detalle_promocion) LinearLayout layoutPromocion;
    @SDBindView(R.id.asd888_txv_promo_descuento) TextView textPromoDescuento;

    /**
     * Nearby-car time, parking and toll block, notes, card selector and promotion shortcut.
     * Several of these are hidden or swapped by parameters read in subSetControles.
     */
    @SDBindView(R.id.asd3_txvTiempoAuto) TextView textTiempoAuto;
    @SDBindView(R.id.asd3_viewTiempoAuto) View viewTiempoAuto;
    @SDBindView(R.id.asd3_viewParqueoPeaje) View viewParqueoPeaje;
    @SDBindView(R.id.fabNotas) View fabNotas;
    @SDBindView(R.id.asd888_viewSeleccionarTarjeta) MaterialButton buttonTarjeta;
    @SDBindView(R.id.fabPromocion) View fabPromocion;
    @SDBindView(R.id.asd3_viewTipoPago) View viewTipoPago;

    /**
     * Sliding panel shared by the payment-type and service-type lists. toggleDlgTipo shows one
     * list inside it, and onTipoSeleccionado or back hides it again.
     */
    @SDBindView(R.id.dlg_tipo_pago_view) View viewDlgTipoPagoContainer;
    @SDBindView(R.id.dlg_view_tipopago) View viewDlgTipoPagoList;
    @SDBindView(R.id.dlg_view_tiposervicio) View viewDlgTipoServicio;
    @SDBindView(R.id.dlg_tipo_pago_rlist) RecyclerView listTipoPagoView;
    @SDBindView(R.id.dlg_tipo_serv_rlist) RecyclerView listTipoServicioView;
    @SDBindView(R.id.fabCentroCosto) View fabCentroCosto;
    //=========================BIND VIEWS - FIN

    private TextView textDetailPromocion, textDetailDescuento, textDetailPrecio, textDetailTotal,
            textDetailOrigen, textDetailOrigenReferencia, textDetailDestino, textDetailDestinoReferencia,
            textDetailServicio, textDetailPago, textDetailFecha, textDetailRuc, textDetailRazonSocial, textReservaInfo;
    /**
     * Views found inside the options dialog by setupOpcionesDialog. They stay null until that
     * method runs, yet updateTipoPago already touches editNota2 and viewNota2, so that dialog must
     * be built before the payment list loads.
     */
    private EditText editRuc, editRazonSocial, editNota1, editNota2;
    private TextView textNota1, textNota2;
    private View viewPromocion, viewFactura, viewNota2;
    private LinearLayout layoutFactura;

    /**
     * Dialogs built once during setup and reused. dialogCancelar and dialogTelefono are instead
     * rebuilt each time they are shown.
     */
    private SDDialogBottomSheet dialogCentroCosto, dialogReserva;
    private AlertDialog dialogOpciones, dialogReservaDetalle, dialogCancelar, dialogTelefono;
    private RecyclerView listCentroCostoView;
    private AdapterCentroCosto adapterCentroCosto;
    /**
     * Top banner for fare messages. showBannerSnack dismisses the previous bar before making a new
     * one, so only one is on screen.
     */
    private SDTopSnackBar snackBar;

    /**
     * Null until onMapReady runs; every map method below assumes it has been set.
     */
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    private int cameraReason;
    /**
     * Recreated by every printRouteAndZoom call, because map.clear removes the previous markers.
     * onCameraIdle reads both markers to place the floating labels.
     */
    private Marker markerOrigen, markerDestino;

    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only when
     * it still points to this instance.
     */
    public static Activity currentActivity;
    private SwitchCompat switchAire, switchFactura;

    /**
     * Request codes. Some tag startActivityForResult calls and are read in onActivityResult;
     * others tag server calls and are read in subAccDesMensaje. requestCodeCamposDinamicos and
     * requestCodeFavorito share the value 2, but the first travels through screen results and the
     * second through server replies.
     */
    private final int requestCodeSolicitud = 101;
    private final int requestCodeRegistrarServicio = 10;
    private final int requestCodeCamposDinamicos = 2;
    private final int requestCodePrecio = 3;
    private final int requestCodeUbicar = 4;
    private final int requestCodeServicio = 1;
    private final int requestCodeFavorito = 2;
    private final int requestCodeMetodoPago = 6;
    private final int requestCodeSearchPlace = 11;
    private final int requestCodePromociones = 7;
    private final int requestCodeSearchConductor = 5;
    private final int requestCodeDetalleOrigen = 15;
    private final int requestCodeReservado = 17;

    private AdapterTipoServicioHorizontal adapterTipoServicio;
    private AdapterTipoPago adapterTipoPago;

    /**
     * Lists read from the local database. The selected entries are what guardarServicio copies
     * into servicioDetalle.
     */
    private List<BeanTipoServicio> listTipoServicio;
    private List<BeanTipoPago> listTipoPago;
    private BeanTipoServicio selectedTipoServicio;
    private BeanTipoPago selectedTipoPago;
    private BeanFavorito favorito;

    private ArrayList<BeanCentroCosto> listCentroCosto;
    /**
     * Created by registerServiceReceiver. finish and the navigation methods unregister it inside
     * try blocks, because it may never have been registered.
     */
    private ServiceActionReceiver receiver;

    /**
     * Values returned by computeOverlapPosition and read by positionMarkerView. Center means the
     * labels do not overlap; above and below tell where the destination label sits relative to the
     * origin label.
     */
    private int positionCenter = 0;
    private int positionAbove = 2;
    private int positionBelow = 1;

    /**
     * Both start as empty beans so views can read them before the extras are parsed; obtenerExtras
     * replaces them.
     */
    private BeanTarifa tarifa = new BeanTarifa();
    /**
     * Set together with promoActivacionId when a promotion is picked. promoActivacionId stays 0
     * until then, and the fare and reservation views use that 0 to tell that no promotion is
     * active.
     */
    private BeanPromocion promocion;
    private BeanServicioDet servicioDetalle = new BeanServicioDet();
    /**
     * Read from the ServicioCurso preference by verificarRegistroServicio and sent to the server
     * to check whether an earlier trip is still running.
     */
    private BeanServicioEnCurso servicioEnCurso;
    private BeanVueloDet vuelo;

    /**
     * codigoCentroCosto starts empty and is filled from the user profile in subSetControles.
     * fechaReserva and horaReserva hold the chosen reservation day and time as the picker
     * callbacks write them: day/month/year and hours:minutes:59.
     */
    private String codigoCentroCosto = "", fechaReserva = "", fechaHoraActual = "";
    /**
     * Gate checked at the top of onClick. onActivityResult sets it back to true after every place
     * search result.
     */
    private boolean botonesHabilitados = true;
    private String horaReserva = "";

    /**
     * Hours added to the current time when compararFechas builds its lower bound. At its initial 0
     * the bound is simply now.
     */
    private int horasMinimas = 0;

    private TimePicker timePicker;
    private DatePicker datePicker;

    /**
     * minutosAnticipacion is the minimum lead time for reservations. frgObtenerMinutosReserva
     * reads it from parameters before setupReservaDialog needs it.
     */
    private int centroCostoId = 0, minutosAnticipacion = 0;
    private long timestampPedido;
    private int promoActivacionId;
    /**
     * Server reply to the save call. goToSearchConductor reads the notified drivers and the
     * counter settings from its values map.
     */
    private BeanGeneric datosGenerales = new BeanGeneric();
    /**
     * Tells the favorite reply in subAccDesMensaje which star icon to fill, since the reply itself
     * does not carry that.
     */
    private boolean esFavoritoOrigen = false;
    /**
     * zonaAeropuerto comes from the airport pickup dialog and the two notes from the options
     * dialog. getNotas joins all three into the observation text.
     */
    private String zonaAeropuerto = "", notaUno = "", notaDos = "";
    private Polyline polylineRuta = null;
    /**
     * True while the driver search runs. Back is ignored then, and onResume skips its trip and
     * card checks.
     */
    private Boolean flagBloqueado = false;
    private String tipoServicioNombre = "";
    private String direccionOrigenBusqueda = "";
    /**
     * Camera step for the counter broadcast: 1 shows the origin, 2 the destination, 3 the whole
     * route, and then the cycle returns to 1.
     */
    private int estadoMapa = 1;

    private String referenciaDestino = "";
    private String referenciaOrigen = "";
    /**
     * Running loop started by pulseView, kept so stopPulse can end it, including from onDestroy.
     */
    private AnimatorSet pulseAnimator;

    //=========================[1. UI SETUP - INI]=========================

    private void setupRecyclerViews() {
        // Each list gets a vertical manager first and then a horizontal one. The second call
        // replaces the first, so both lists scroll sideways.
        listTipoPagoView.setLayoutManager(new LinearLayoutManager(this));
        listTipoPagoView.setHasFixedSize(true);
        listTipoPagoView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));

        listTipoServicioView.setLayoutManager(new LinearLayoutManager(this));
        listTipoServicioView.setHasFixedSize(true);
        listTipoServicioView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Loading runs after the managers exist. Both loaders pick the initial selection from
        // servicioDetalle, so the extras must already be parsed.
        loadTipoPagos();
        loadTipoServicios();
    }

    private void loadTipoPagos() {
        try {
            // Any failure here is only logged. For example, an empty list makes get(0) throw after
            // the adapter is attached, leaving the list empty and nothing selected.
            listTipoPago = new DaoMaestros(getContext()).getTiposPago();
            adapterTipoPago = new AdapterTipoPago((ArrayList<BeanTipoPago>) listTipoPago, this);
            adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {
                    // Choosing a payment type resets the service id, stores the type, and
                    // refreshes the icon, label and reserve visibility. It then closes the panel
                    // and either requests a price or opens the card screen.
                    selectedTipoPago = (BeanTipoPago) item;
                    servicioDetalle.setIdServicio(0);
                    servicioDetalle.setIdTipoPago(selectedTipoPago.getIdTipoPago());
                    updateTipoPago(selectedTipoPago.getIdTipoPago(), selectedTipoPago.getDescripcion());
                    onTipoSeleccionado();
                }
            });
            listTipoPagoView.setAdapter(adapterTipoPago);

            // A draft still carrying the default payment id takes the first local type. Otherwise
            // the stored id is matched by value; with no match selectedTipoPago stays null, and
            // guardarServicio then falls back to the first type.
            if (servicioDetalle.getIdTipoPago() == BeanServicioDet.TIPO_PAGO_DEFAULT) {
                selectedTipoPago = listTipoPago.get(0);
                servicioDetalle.setIdTipoPago(selectedTipoPago.getIdTipoPago());
                updateTipoPago(listTipoPago.get(0).getIdTipoPago(), listTipoPago.get(0).getDescripcion());
            } else {
                for (BeanTipoPago tipoPago : listTipoPago) {
                    if (tipoPago.getIdTipoPago() == servicioDetalle.getIdTipoPago()) {
                        selectedTipoPago = tipoPago;
                        updateTipoPago(tipoPago.getIdTipoPago(), tipoPago.getDescripcion());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + ex.getMessage());
        }
    }

    private void loadTipoServicios() {
        try {
            // Same flow as loadTipoPagos, but for service types: the selected type's icon and name
            // go to the floating button and the label.
            listTipoServicio = new DaoTipoServicio(context).getAllTipoServicios();
            adapterTipoServicio = new AdapterTipoServicioHorizontal((ArrayList<BeanTipoServicio>) listTipoServicio, this);
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {
                    selectedTipoServicio = (BeanTipoServicio) item;
                    servicioDetalle.setIdServicio(0);
                    servicioDetalle.setTipoServicio(selectedTipoServicio.getIdTipoServicio());
                    updateTipoServicio(selectedTipoServicio.getIdTipoServicio(), selectedTipoServicio.getDescripcion());
                    onTipoSeleccionado();
                }
            });
            listTipoServicioView.setAdapter(adapterTipoServicio);

            // The default id means no type has been chosen yet, so the first local type is used. A
            // stored id is matched by value and left unselected if it is absent.
            if (servicioDetalle.getTipoServicio() == BeanServicioDet.TIPO_SERVICIO_DEFAULT) {
                selectedTipoServicio = listTipoServicio.get(0);
                servicioDetalle.setTipoServicio(selectedTipoServicio.getIdTipoServicio());
                updateTipoServicio(listTipoServicio.get(0).getIdTipoServicio(), listTipoServicio.get(0).getDescripcion());
            } else {
                for (BeanTipoServicio tipoServicio : listTipoServicio) {
                    if (tipoServicio.getIdTipoServicio() == servicioDetalle.getTipoServicio()) {
                        selectedTipoServicio = tipoServicio;
                        updateTipoServicio(tipoServicio.getIdTipoServicio(), tipoServicio.getDescripcion());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + ex.getMessage());
        }
    }

    private void loadPreferenceConfig() {
        try {
            // Two parameters decide which order buttons appear. Service only shows order-now,
            // reserve only shows reserve, both show both, and neither falls back to reserve only.
            // updateTipoPago runs later in setup and can hide the reserve button again for some
            // payment types.
            boolean isServicio = new DaoMaestros(getContext()).isParameterEnabled("CONFIG_SERVICIO");
            boolean isReserva = new DaoMaestros(getContext()).isParameterEnabled("CONFIG_RESERVA");
            boolean ninguno = !isServicio && !isReserva;

            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isServicio[" + isServicio + "]");
            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isReserva[" + isReserva + "]");

            if (isServicio) {
                fabPedirTaxi.setVisibility(View.VISIBLE);
            } else {
                fabPedirTaxi.setVisibility(View.GONE);
            }

            if (isReserva) {
                buttonReservar.setVisibility(View.VISIBLE);
            } else {
                buttonReservar.setVisibility(View.GONE);
            }

            // Sin configuración: solo se permite reservar
            if (ninguno) {
                buttonReservar.setVisibility(View.VISIBLE);
                fabPedirTaxi.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subObtenerPreferenceConfig>" + ex.getMessage());
        }
    }

    //=========================[HELPER - INI]=========================

    public String agregarMinutosFecha(String fecha, int minutos){
        // If SDDateTime cannot parse or shift the value, the original string comes back unchanged
        // and the error is only logged.
        try{
            fecha = SDDateTime.addMinutes(fecha, minutos);
        }catch (Exception ex){
            Log.e(getClass().getSimpleName(),"ERROR <subSumarMinutosFecha> "+ex.getMessage());
        }
        return fecha;
    }

    private void frgObtenerMinutosReserva() {
        // Must run before setupReservaDialog, which writes this value into the dialog text and
        // into the initial picker time.
        minutosAnticipacion = Parameters.getReservationMinInterval(context);
    }

    private int getPrimaryColor() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    private int getPrimaryColorMarker() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    private void cargarExtras() {
        // Without a parsable service draft the screen cannot work, so it closes at once. Otherwise
        // the fare views are filled from the new beans.
        if (!obtenerExtras()) {
            Log.e("TAGSAT", "subObtenerExtras");
            finish();
        } else {
            updateTarifaViews();
        }
    }

    private boolean obtenerExtras() {
        // Returns true only when the service JSON parses to a bean. The fare and the optional
        // flight are parsed too, but they do not decide the result.
        Bundle bundle = getIntent().getExtras();
        boolean result = false;

        if (bundle != null) {
            String jsonServicio = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            String jsonTarifa = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA");

            servicioDetalle = BeanMapper.fromJson(jsonServicio, BeanServicioDet.class);
            tarifa = BeanMapper.fromJson(jsonTarifa, BeanTarifa.class);

            try{
                // A missing flight extra becomes an empty string before parsing, and any parse
                // failure is swallowed, so vuelo may stay null. The airport branch of onClick
                // reads it.
                String jsonVuelo = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT") == null ? "" : bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT");
                vuelo = BeanMapper.fromJson(jsonVuelo, BeanVueloDet.class);
            }catch (Exception exception){
                exception.printStackTrace();
            }

            if (servicioDetalle != null) {
                imgTipoServicio.setImageResource(TipoServicios.getSatelitalIcon(servicioDetalle.getTipoServicio()));
                result = true;
                // Airport drafts get a label saying the immediate order is handled as a
                // reservation. This matches onClick, which marks airport orders as anticipated.
                if(servicioDetalle.isAeropuerto()){
                    textTipoPedido.setText(getString(R.string.str_asd_servicio_inmediato_reserva));
                }
            }

            // Any non-null value in this extra sends the draft to be saved right away, before the
            // dialogs are built. The reply arrives later through subAccDesMensaje.
            String pedir = bundle.getString("KEY_EXTRA_DETAIL_SERVICE_PEDIR");
            if(pedir != null){
                httpGuardarServicio();
            }
        }

        return result;
    }

    private void updateTarifaViews() {
        // Amounts are shown with two decimals after the currency symbol taken from resources.
        String simbolo = getResources().getString(R.string.ms_money);
        textMonto.setText(String.format("%s %s", simbolo, Utilitario.formatDecimal(tarifa.getMonto(), 2)));
        textDistancia.setText(tarifa.getDistancia());

        // The struck-through original price shows when a promotion is active or the fare carries a
        // positive discount. With neither, it is hidden.
        if (promoActivacionId == 0 && !(tarifa.getDescuento() > 0.0)) {
            viewTarifaSinDescuento.setVisibility(View.GONE);
        } else {
            viewTarifaSinDescuento.setVisibility(View.VISIBLE);
            textMontoSinDescuento.setPaintFlags(textDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textMontoSinDescuento.setText(String.format("%s %s", simbolo, Utilitario.formatDecimal(tarifa.getMontoSinDescuento(), 2)));

            if (promocion != null) {
                // Modality 1 shows the promotion value as a fixed amount: 5 becomes a minus sign,
                // the symbol and 5.00. Any other modality shows it as a whole percentage, so 15
                // becomes 15%.
                if (promocion.getI057_ModalidadPromocion() == 1) {
                    textPromoDescuento.setText(String.format("-%s %s", simbolo, Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 2)));
                } else {
                    textPromoDescuento.setText(Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 0).concat("%"));
                }
            }
        }

        // Addresses are trimmed for display only. The references shown come from the local fields,
        // which start empty.
        textDireccionOrigen.setText(servicioDetalle.getDirOrigen().trim());
        textDirOrigen.setText(servicioDetalle.getDirOrigen().trim());
        textDirDestino.setText(servicioDetalle.getDirDestino().trim());
        editOrigenReferencia.setText(referenciaOrigen);
        editDestinoReferencia.setText(referenciaDestino);

        int tiempoAutoCercano = tarifa.getTiempoAutoCercano();
        // A zero time hides the nearby-car badge with INVISIBLE, so the badge keeps its space in
        // the layout.
        if (tiempoAutoCercano == 0) {
            viewTiempoAuto.setVisibility(View.INVISIBLE);
        } else {
            viewTiempoAuto.setVisibility(View.VISIBLE);
            textTiempoAuto.setText("" + tiempoAutoCercano);
        }
    }

    private GoogleMap.OnCameraMoveListener onCameraMoveListener = new GoogleMap.OnCameraMoveListener(){
        @Override
        public void onCameraMove(){

        }
    };

    /**
     * Shows the recenter button when the rider moves the map and hides it when the code animates
     * the camera. Tapping the button refits the route through printRouteAndZoom(true).
     */
    private GoogleMap.OnCameraMoveStartedListener onCameraMoveStartedListener =
            new GoogleMap.OnCameraMoveStartedListener(){
                @Override
                public void onCameraMoveStarted(final int reason){
                    cameraReason = reason;
                    if (reason != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                        viewPosition.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .start();
                    } else {
                        viewPosition.animate()
                                .scaleX(0)
                                .scaleY(0)
                                .start();
                    }
                }
            };

    /**
     * When the camera stops, both floating labels are placed again next to their markers after
     * checking whether they collide. Both markers must already exist, since computeOverlapPosition
     * reads their positions without a null check.
     */
    private GoogleMap.OnCameraIdleListener onCameraIdleListener = new GoogleMap.OnCameraIdleListener(){
        @Override
        public void onCameraIdle(){
            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    int position = computeOverlapPosition(markerOrigen, viewContentOrigin, markerDestino, viewContentDestino);
                    positionMarkerView(markerOrigen, viewContentOrigin, true, position);
                    positionMarkerView(markerDestino, viewContentDestino, false, position);
                }
            });
        }
    };

    /**
     * Returning true consumes the tap, so the map skips its default marker behavior of opening an
     * info window and centering the camera.
     */
    private GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener(){
        @Override
        public boolean onMarkerClick(final Marker marker){
            return true;
        }
    };

    private void setMode(boolean isNormal){
        try{
            // Common to both modes: the center marker view is hidden and the pulsator is collapsed
            // to zero scale.
            viewMarker.setVisibility(View.GONE);

            viewPulsator.setScaleX(0);
            viewPulsator.setScaleY(0);

            // Normal mode shows the review UI, restores map padding and gestures, makes
            // markerOrigen visible and redraws the route. Search mode hides that UI, starts the
            // logo pulse, removes padding and flies to the origin with gestures locked. Both paths
            // need map to be set.
            if(isNormal){
                flagBloqueado = false;
                viewToolbar.setVisibility(View.VISIBLE);
                viewMain.setVisibility(View.VISIBLE);
                viewSearchDriver.setVisibility(View.GONE);
                markerOrigen.setVisible(true);

                map.setPadding(
                        (int)getResources().getDimension(R.dimen.map_margin_detail_left),
                        (int)getResources().getDimension(R.dimen.map_margin_detail_left),
                        (int)getResources().getDimension(R.dimen.map_margin_detail_left),
                        (int)getResources().getDimension(R.dimen.map_margin_detail_left)
                );

                map.getUiSettings().setAllGesturesEnabled(true);
                printRouteAndZoom(false);
            }else{
                flagBloqueado = true;
                viewToolbar.setVisibility(View.GONE);
                viewMain.setVisibility(View.GONE);
                viewSearchDriver.setVisibility(View.VISIBLE);
                pulseView(imgLogo);

                viewMarker.setPadding(0,0,0,0);
                map.setPadding(0,0,0,0);
                moveCameraOrigen();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //=========================MAP FUNCTIONS - INI

    private void moveCameraOrigen() {
        // Zoom 17 gives a street-level view. Gestures are turned off so the camera stays on the
        // point during the search; setMode(true) turns them back on.
        LatLng position = new LatLng(servicioDetalle.getOrigenLatitud(), servicioDetalle.getOrigenLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(17)
                .build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    private void moveCameraDestino() {
        // Used by the counter broadcast as the second step of its camera cycle, with the same zoom
        // and locked gestures as moveCameraOrigen.
        LatLng position = new LatLng(servicioDetalle.getDestinoLatitud(), servicioDetalle.getDestinoLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(17)
                .build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    private Bitmap createMarkerBitmap(int drawable){
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The marker layout is inflated without a parent and its icon is set. MarkerBitmapFactory
        // then turns the view into the bitmap used by the search overlay.
        View markerView = layoutInflater.inflate(R.layout.custom_marker_from_xml, null);

        ImageView imageView = (ImageView) markerView.findViewById(R.id.cmf_imv_icon);
        imageView.setImageResource(drawable);

        return MarkerBitmapFactory.createBitmap(this, markerView);
    }

    private void printRouteAndZoom(boolean isNormal){
        try{
            Log.e("MAPS GOOGLE", "=====================EVENT CALL subPrintRouteAndZoom ==============");
            Log.i(getClass().getSimpleName(), "subPrintRouteAndZoom.bTarifa["+BeanMapper.toJson(tarifa)+"]");

            // Clearing removes every marker and polyline. All markers are therefore recreated
            // below, and the marker fields end up pointing to the new ones.
            map.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Frame used to fit the camera: 72 dp of padding, the full screen width, and the
            // screen height minus the bottom margin taken by the detail panel.
            int padding = Util.dpToPx(this, 72);

            DisplayMetrics searchMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(searchMetrics);

            int height = searchMetrics.heightPixels - (int)getResources().getDimension(R.dimen.map_margin_detail_bottom);
            int width = searchMetrics.widthPixels;

            LatLng position = new LatLng(servicioDetalle.getOrigenLatitud(), servicioDetalle.getOrigenLongitud());
            LatLng dest = new LatLng(servicioDetalle.getDestinoLatitud(), servicioDetalle.getDestinoLongitud());

            // Puntos intermedios entre el origen y el destino
            int totalPuntos = servicioDetalle.getLstPuntos().size();
            // Only indexes strictly between the first and last point get small markers. With 4
            // points, indexes 1 and 2 are drawn; with 2 or fewer, none are.
            if(totalPuntos > 2){
                for (int i = 1; i < totalPuntos -1; i++){
                    BeanPunto punto = servicioDetalle.getLstPuntos().get(i);
                    addPointMarker(new LatLng(punto.getLatitud(), punto.getLongitud()));
                }
            }

            // The origin marker gets the primary button color as background and the destination
            // marker the secondary one.
            markerDestino = addIconMarker(dest, R.drawable.vector_ic_destino, false);
            markerOrigen = addIconMarker(position, R.drawable.vector_ic_origen, true);

            // Without an encoded route, the camera fits both points. When origin and destination
            // share a latitude, it zooms to 17 on the origin instead; only latitudes are compared.
            if (tarifa.getOverviewPolyline() == null) {
                builder.include(position);
                builder.include(dest);

                LatLngBounds bounds = builder.build();

                CameraUpdate cUpdate;
                if(servicioDetalle.getOrigenLatitud() == servicioDetalle.getDestinoLatitud()){
                    cUpdate = CameraUpdateFactory.newLatLngZoom(position, 17);
                    map.moveCamera(cUpdate);
                }else{
                    cUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                    map.moveCamera(cUpdate);
                }

            } else {
                // With a route, the old polyline is removed and SDUtilMap draws the new one and
                // fits the camera using the same frame and padding.
                if(polylineRuta != null){
                    polylineRuta.remove();
                }
                SDUtilMap.drawRoute(map, polylineRuta, position, dest, tarifa.getOverviewPolyline(), isNormal, width, height, padding, getPrimaryColor());
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception[" + ex.getMessage() + "]");
        }
    }

    private String getNotas(){
        // The zone and the first note are joined by a space, and the second note follows on a new
        // line. For example, zone Zona Nacional with notes Puerta 3 and empty gives Zona Nacional
        // Puerta 3 followed by a newline.
        return zonaAeropuerto+" "+notaUno + "\n" + notaDos;
    }

    private void onReceiveRespuestaTarifa(final BeanTarifa beanTarifa, boolean printRoute){
        // A null fare means the price call returned no usable data, so a toast is shown and the
        // state is left as it was.
        if (beanTarifa == null) {
            SDToast.show(this, getString(R.string.msg_no_pudo_registrar_tarifa_ruta));
            return;
        }
        Log.d("BeanTarifa", BeanMapper.toJson(beanTarifa));

        // Service types 5 and 70 store a total of 0. Every other type stores the fare before
        // discount as the service total.
        if(servicioDetalle.getTipoServicio() != 5 && servicioDetalle.getTipoServicio() != 70){
            servicioDetalle.setTotalServicio(beanTarifa.getMontoSinDescuento());
        }else {
            servicioDetalle.setTotalServicio(0.0d);
        }
        // After the fare is replaced, the views, banner and cost centers are refreshed. The route
        // is redrawn only for replies to a place change, which pass printRoute as true.
        tarifa = beanTarifa;
        updateTarifaViews();
        showBannerSnack();
        loadCentroCostoList();
        if(printRoute){
            centerMapOnOrigin();
            printRouteAndZoom(true);
        }
    }

    /** Indica si las etiquetas de origen y destino se superponen y en qué sentido. */
    private int computeOverlapPosition(Marker markerA, View viewA, Marker markerB, View viewB) {
        // Compares vertical spans in screen pixels, each label spanning from its marker's y down
        // by its measured height. Example: origin at y 100 with height 50 spans 100 to 150, and
        // destination at 120 with height 40 spans 120 to 160. The destination's top lies inside
        // the origin span, so they overlap; since 120 is not above 100, the result is
        // positionBelow.
        Point pointA = map.getProjection().toScreenLocation(markerA.getPosition());
        Point pointB = map.getProjection().toScreenLocation(markerB.getPosition());

        int topA = pointA.y;
        int bottomA = viewA.getMeasuredHeight() + topA;
        int topB = pointB.y;
        int bottomB = viewB.getMeasuredHeight() + topB;

        // Overlap is true only when the second span's top or bottom falls strictly inside the
        // first span.
        boolean overlap = (bottomB > topA && bottomB < bottomA) || (topB > topA && topB < bottomA);
        if (overlap) {
            if (topB < topA) {
                return positionAbove;
            }
            return positionBelow;
        }
        return positionCenter;
    }

    private void positionMarkerView(Marker marker, View view, boolean origin, int position){
        if(marker != null && view != null){
            // Converts the marker to screen pixels and compares it with the display size. A label
            // whose point is off screen, or within 80 px of the bottom, is hidden.
            Point screenPosition = map.getProjection().toScreenLocation(marker.getPosition());

            Display display = getWindowManager().getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            int yMax = p.y;
            int xMax = p.x;

            int yOrigin = screenPosition.y;
            int hView = view.getHeight();
            int xOrigin = screenPosition.x;
            int wView = view.getWidth();

            if(yOrigin < 0 || yOrigin > yMax - 80 || xOrigin < 0 || xOrigin > xMax){
                view.setVisibility(View.GONE);
            }else{
                int y, x;

                // The origin label moves above its point when the destination sits below it, and
                // the destination label moves above when it sits above the origin, which separates
                // the two. Otherwise the label's top sits 12 px above the point and it extends
                // downward. Example: point y 500 and height 60 give y 452 when lifted.
                if(origin ? position == positionBelow : position == positionAbove){
                    y = (yOrigin - hView) + 12;
                }else{
                    y = yOrigin - 12;
                }

                // Near the right edge the label flips to the left of the point. With point x 1000
                // and width 200 on a 1080 px screen, 1200 >= 1080, so x becomes 812.
                if(xOrigin + wView >= xMax){
                    x = (xOrigin - wView) + 12;
                }else{
                    x = xOrigin - 12;
                }

                // x and y are absolute positions in the parent, animated so the labels glide into
                // place after each camera stop.
                view.animate()
                        .x(x)
                        .y(y)
                        .start();

                view.setVisibility(View.VISIBLE);

            }

        }
    }

    private void pulseView(final View view) {
        // Fades alpha from 1 to 0.3 and back, 2 seconds each way, so one cycle lasts 4 seconds.
        // Only alpha changes, whatever the variable names suggest.
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
        scaleDown.setDuration(2000);

        final ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
        scaleDown2.setDuration(2000);

        // Any earlier loop is stopped first, so two loops never drive the same view.
        stopPulse();
        final AnimatorSet animatorSet = new AnimatorSet();
        pulseAnimator = animatorSet;
        animatorSet.play(scaleDown2).after(scaleDown);

        // Restarting from onAnimationEnd makes the set loop until stopPulse removes this listener.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.start();
            }
        });

        animatorSet.start();
    }

    private void stopPulse() {
        if (pulseAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise start the loop again.
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    private Marker addPointMarker(LatLng position){
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = layoutInflater.inflate(R.layout.custom_marker_point, null);

        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(position);
        // Anchored at the center so the small dot sits exactly on the coordinate. The icon markers
        // keep the default bottom-center anchor.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.createBitmap(this, markerView)));

        return map.addMarker(markerOptions);
    }

    private Marker addIconMarker(LatLng position, int drawable, boolean origin){
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = layoutInflater.inflate(R.layout.custom_marker_from_xml, null);

        ImageView imageView = (ImageView) markerView.findViewById(R.id.cmf_imv_icon);
        ImageView backgroundView = (ImageView) markerView.findViewById(R.id.cmf_imv_background_icon);

        // The background color tells origin from destination; the icon drawable is drawn on top of
        // it.
        ColorDrawable originBackground = new ColorDrawable(getResources().getColor(R.color.colorButtonPrimary));

        backgroundView.setImageDrawable(origin ? originBackground : new ColorDrawable(getResources().getColor(R.color.colorButtonSecondary)));
        imageView.setImageResource(drawable);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.createBitmap(this, markerView)));

        return map.addMarker(markerOptions);
    }

    //=========================MAP FUNCTIONS - FIN

    //=========================ACTION FUNCTIONS - INI

    private void requestCancelServicio() {
        try {
            // The search context saved by goToSearchConductor holds the service id. Without it, a
            // toast is shown and nothing is sent.
            String jsonGeneral = SDPreference.getString(this, "key_beanGeneric");

            if (jsonGeneral == null || jsonGeneral.isEmpty()) {
                SDToast.show(this, this.getString(R.string.mp_act_search_conductor_no_datos));
                return;
            }

            BeanGeneric generic = BeanMapper.fromJson(jsonGeneral, BeanGeneric.class);

            // parseInt throws when the id is missing or not numeric; the catch below only logs it.
            int idServicio = Integer.parseInt(generic.getValues().get("idservicio"));

            BeanEstadoServicio beanEstadoServicio = new BeanEstadoServicio();

            beanEstadoServicio.setIdServicio(idServicio);
            // State 10 is sent with the driver notified and the client not. The reply, whether
            // success or error, ends in onServicioCancelado.
            beanEstadoServicio.setEstado(10);
            beanEstadoServicio.setMotivoCancelacion("");
            beanEstadoServicio.setIdMotivoCancelacion(0);
            beanEstadoServicio.setNotificarConductor(true);
            beanEstadoServicio.setNotificarCliente(false);

            String beanEstadoServicioJson = BeanMapper.toJson(beanEstadoServicio);

            new WSServiciosCliente(this, requestCodeSolicitud)
                    .anularServicio(beanEstadoServicioJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + ex.getMessage());
        }
    }

    private void showReservaDetalle() {
        String simbolo = getResources().getString(R.string.ms_money);
        // The total shown is the one onReceiveRespuestaTarifa last stored in servicioDetalle.
        textDetailTotal.setText(String.format("%s %s", simbolo, Utilitario.formatDecimal(servicioDetalle.getTotalServicio(), 2)));

        // promoActivacionId is non-zero only after onActivityResult has stored a promotion, so
        // promocion is set in this branch.
        if (promoActivacionId != 0) {
            viewPromocion.setVisibility(View.VISIBLE);
            textDetailPromocion.setText(getString(R.string.mp_dlg_reserva_descuento, promocion.getCodigo()));
            textDetailPrecio.setPaintFlags(textDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textDetailPrecio.setText(String.format("%s %s", simbolo, Utilitario.formatDecimal(tarifa.getMontoSinDescuento(), 2)));
            if (promocion.getI057_ModalidadPromocion() == 1) {
                textDetailDescuento.setText("-" + simbolo + " " + Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 2));
            } else {
                textDetailDescuento.setText(Utilitario.formatDecimal(promocion.getValorPromocion().doubleValue(), 0).concat("%"));
            }
        } else {
            viewPromocion.setVisibility(View.GONE);
        }

        // Invoice lines appear only when the options dialog accepted invoice data.
        if (servicioDetalle.isFactura()) {
            viewFactura.setVisibility(View.VISIBLE);
            textDetailRazonSocial.setText(getString(R.string.mp_dlg_reserva_factura, servicioDetalle.getRazonSocial()));
            textDetailRuc.setText(getString(R.string.mp_dlg_reserva_ruc, servicioDetalle.getRuc()));
        } else {
            viewFactura.setVisibility(View.GONE);
        }

        textDetailOrigen.setText(servicioDetalle.getDirOrigen());
        textDetailDestino.setText(servicioDetalle.getDirDestino());
        textDetailOrigenReferencia.setText(referenciaOrigen);
        textDetailDestinoReferencia.setText(referenciaDestino);
        textDetailServicio.setText(getString(R.string.mp_dlg_reserva_servicio, selectTipoServicioById(servicioDetalle.getTipoServicio()).getDescripcion()));
        textDetailPago.setText(getString(R.string.mp_dlg_reserva_pago, textTipoPago.getText()));
        // Only the first five characters of the time are shown, so 14:37:59 becomes 14:37.
        // horaReserva must have at least that length.
        textDetailFecha.setText(getString(R.string.mp_dlg_reserva_fecha, fechaReserva + " " + horaReserva.substring(0, 5)));

        dialogReservaDetalle.show();
    }

    private void requestMetodoPago() {
        // Payment type 7 needs a card token, so the card screen opens and its result triggers the
        // price request in onActivityResult. Other types ask for a price at once.
        if (servicioDetalle.getIdTipoPago() == 7) {
            openMetodoPago();
        } else {
            httpSolicitarPrecio(requestCodePrecio);
        }
    }

    private void showCancelarDialog() {
        // Rebuilt each time it is shown. Yes dismisses and sends the cancellation; No only
        // dismisses.
        SDDialogBuilder builder = new SDDialogBuilder(context, getString(R.string.mp_act_search_conductor_cancelar_servicio));

        builder.setPositiveButton(getString(R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCancelar.dismiss();
                requestCancelServicio();
            }
        });

        builder.setNegativeButton(getString(R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCancelar.dismiss();
            }
        });

        dialogCancelar = builder.create();
        dialogCancelar.show();
    }

    private void openMetodoPago() {
        Intent intent = new Intent(this, ActMetodoPago.class);
        // The extra marks the card screen as opened for payment. Its result returns the token
        // under ExtraKeyTokenId.
        intent.putExtra("ExtraKeyIsPayment", true);

        startActivityForResult(intent, requestCodeMetodoPago);
    }

    private void openPromociones() {
        Intent intent = new Intent(this, ActPromociones.class);
        // The chosen promotion comes back as JSON under ExtraKeyPromocionBean.
        intent.putExtra("ExtraKeyIsServicioDetail", true);

        startActivityForResult(intent, requestCodePromociones);
    }

    private void openOriginActivity() {
        Intent intent = new Intent(this, ActServiceDetailOrigin.class);

        // The origin-detail screen receives the prepared draft and fare. Its OK result sends the
        // draft with httpGuardarServicio.
        String jsonServicio = BeanMapper.toJson(servicioDetalle);
        String jsonTarifa = BeanMapper.toJson(tarifa);

        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", jsonServicio);
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", jsonTarifa);

        startActivityForResult(intent, requestCodeDetalleOrigen);
    }

    private void openCamposDinamicos() {
        Intent intent = new Intent(this, ActCamposDinamicos.class);
        // An OK result resumes the order at compararFechas.
        intent.putExtra("CamposDinamicos", "guardarServicio");

        startActivityForResult(intent, requestCodeCamposDinamicos);
    }

    private void openSearchPlace(String direccion, SearchType searchType) {
        Intent intent = new Intent(this, ActSearchPlace.class);
        intent.putExtra("valueAddress", direccion);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", searchType);

        // Origin and destination searches pass the current point as JSON; other types pass none.
        // The same request code serves all types, and the type comes back in the result.
        switch (searchType) {
            case UBICAR_ORIGEN:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(servicioDetalle.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(servicioDetalle.getPunto(1)));
                break;
            default:
                break;
        }

        startActivityForResult(intent, requestCodeSearchPlace);
    }

    private void updateTipoServicio(int id, String nombre) {
        // Names are shown in upper case on the label.
        fabTipoServicio.setImageResource(TipoServicios.getMovilIcon(id));
        textTipoServicio.setText(nombre.toUpperCase());
    }

    private void updateTipoPago(int id, String nombre) {
        // The reserve button is always hidden for airport drafts; otherwise it shows only for
        // payment ids 1, 6 and 8. For other ids the second note is also cleared and hidden, so its
        // text is not sent.
        if (servicioDetalle.isAeropuerto()) {
            buttonReservar.setVisibility(View.GONE);
        } else if (id != 1 && id != 6 && id != 8) {
            buttonReservar.setVisibility(View.GONE);
            editNota2.setText("");
            viewNota2.setVisibility(View.GONE);
        } else {
            viewNota2.setVisibility(View.VISIBLE);
            buttonReservar.setVisibility(View.VISIBLE);
        }

        fabTipoPago.setImageResource(TipoPago.getPagoIconWithCard(id));
        textTipoPago.setText(nombre.toUpperCase());

        // Ids 1 and 6 title the options dialog as options; any other id titles it as references.
        if (id != 1 && id != 6) {
            dialogOpciones.setTitle(R.string.mp_dlg_opciones_referencias);
            textOptions.setText(R.string.mp_dlg_ti_opciones_referencias);
        } else {
            dialogOpciones.setTitle(R.string.mp_dlg_opciones_opciones);
            textOptions.setText(R.string.mp_dlg_opciones_opciones);
        }
    }

    private void toggleDlgTipo(boolean isTipoPago) {
        // One panel hosts both lists, and only the requested one is visible when it lands.
        if (isTipoPago) {
            viewDlgTipoPagoList.setVisibility(View.VISIBLE);
            viewDlgTipoServicio.setVisibility(View.GONE);
        } else {
            viewDlgTipoPagoList.setVisibility(View.GONE);
            viewDlgTipoServicio.setVisibility(View.VISIBLE);
        }

        viewDlgTipoPagoContainer.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Landing)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewDlgTipoPagoContainer);
    }

    private void onTipoSeleccionado() {
        // The take-off animation starts, but the panel is set GONE right away, and the price or
        // card flow follows.
        YoYo.with(Techniques.TakingOff)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewDlgTipoPagoContainer);
        viewDlgTipoPagoContainer.setVisibility(View.GONE);
        requestMetodoPago();
    }

    private void searchOrigen() {
        // The search starts from the current address text of the chosen point.
        openSearchPlace(servicioDetalle.getMOrigen().getDireccion(), SearchType.UBICAR_ORIGEN);
    }

    private void searchDestino() {
        openSearchPlace(servicioDetalle.getMDestino().getDireccion(), SearchType.UBICAR_DESTINO);
    }

    //=========================SOLICITUD FUNCTIONS - INI

    private void guardarServicio() {
        try {
            // Fills the draft with device id, client, company and contact data, checks the
            // required notes, and picks the service date before sending.
            servicioDetalle.setImei(UtilOneSignal.fnOneSignalID());
            servicioDetalle.setReferencia("");
            servicioDetalle.setReferenciaDestino("");
            servicioDetalle.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
            servicioDetalle.setIdEmpresa(ApplicationClass.getInstance().refreshUsuario().getIdEmpresa());

            // Required notes are checked here as well as in onClick, because this method is also
            // reached from the retry sheet and the dynamic-fields result, which bypass that check.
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

            // The distance text is reduced to digits and dots before parsing, so 12.5 km becomes
            // 12.5. Text with no digits makes parseDouble throw, which ends the method in the
            // catch.
            servicioDetalle.setKilometraje(Double.parseDouble(tarifa.getDistancia().replaceAll("[^\\d.]", "")));

            servicioDetalle.setCentroCostoCodigo(codigoCentroCosto);
            servicioDetalle.setIdCentroCosto(centroCostoId);

            // Without a selected type, the first local one is used.
            if (selectedTipoPago != null) {
                servicioDetalle.setIdTipoPago(selectedTipoPago.getIdTipoPago());
            } else {
                servicioDetalle.setIdTipoPago(listTipoPago.get(0).getIdTipoPago());
            }

            //fecha
            if (servicioDetalle.isAnticipada()) {
                // A reservation uses the picked day and time, and immediate payment type 1 uses
                // now. Other types also use now, unless the fare flags a risky origin; that turns
                // the order into a reservation 15 minutes ahead.
                servicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
            } else {
                if (servicioDetalle.getIdTipoPago() == 1) {
                    servicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                } else {
                    if (tarifa.isOrigenPeligro()) {
                        servicioDetalle.setAnticipada(true);
                        servicioDetalle.setDtfechaServicio(SDDateTime.getDateTimePlusMinutes(15));
                    } else {
                        servicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                    }
                }
            }

            // Se recorta la fecha al formato de 19 caracteres
            if (servicioDetalle.getDtfechaServicio().length() >= 20) {
                // Dates of 20 or more characters are cut to their first 19, the length of a day,
                // month, year, hours, minutes and seconds value. A 23-character value, for
                // example, keeps its first 19.
                String fixFecha = servicioDetalle.getDtfechaServicio().substring(0, 19);
                servicioDetalle.setDtfechaServicio(fixFecha);
            }

            servicioDetalle.setObservacion(getNotas());
            servicioDetalle.setTelefono(ApplicationClass.getInstance().refreshUsuario().getCelular().replace(" ", ""));
            servicioDetalle.setModificoUsuario(ApplicationClass.getInstance().refreshUsuario().getEmail());
            servicioDetalle.setModoReserva(Configuracion.version);
            servicioDetalle.setCreacionUsuario(ApplicationClass.getInstance().refreshUsuario().getEmail());
            servicioDetalle.setPinSeguridad(ApplicationClass.getInstance().refreshUsuario().getPinSeguridad());
            servicioDetalle.setDescuento(tarifa.getDescuento());
            servicioDetalle.setOferta(tarifa.isOferta());
            servicioDetalle.setDistanciaMetros(tarifa.getDistanciaMetros());

            // The chosen payment type, service type and card token are stored in preferences.
            SDPreference.putString(context, "PREF_KEY_TIPO_PAGO", String.valueOf(servicioDetalle.getIdTipoPago()));
            SDPreference.putString(context, "PREF_KEY_TIPO_SERVICIO", String.valueOf(servicioDetalle.getTipoServicio()));
            SDPreference.putString(context, "PREF_KEY_TOKEN_CARD", String.valueOf(servicioDetalle.getIdToken()));

            Log.e(TAG, "beanServicioDetalle preparado");

            // When the origin-detail step is enabled, the draft goes there first and is sent on
            // its OK result; otherwise it is sent now.
            if (Client.isDetalleOrigen(context)) {
                openOriginActivity();
            } else {
                httpGuardarServicio();
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + ex.getMessage());
        }
    }

    private void httpGuardarServicio() {
        // The reply arrives through subAccDesMensaje with requestCodeRegistrarServicio. It is
        // handled by handleReservaResponse, or by the session-reset branch on ERROR_NOMSG.
        new HttpGuardarServicio(this, servicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestCodeRegistrarServicio).execute();
    }

    private void httpSolicitarPrecio(int requestCode) {

        // An origin with an empty address, or a latitude or longitude of exactly 0, is treated as
        // unset and stops the request with an alert.
        if(servicioDetalle.getMOrigen().getDireccion().isEmpty()
                || servicioDetalle.getMOrigen().getLatitud() == 0
                || servicioDetalle.getMOrigen().getLongitud() == 0){
            SDDialog.showAlert(context, getString(R.string.msg_lugar_origen_no_vacio));
            return;
        }

        try {
            DaoTipoServicio daoTipoServicio = new DaoTipoServicio(this);
            daoTipoServicio.getAllTipoServicios();

            servicioDetalle.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
            servicioDetalle.setIdEmpresa(ApplicationClass.getInstance().refreshUsuario().getIdEmpresa());
            // The promotion id travels with the price request; 0 means none.
            servicioDetalle.setIdPromoActivacion(promoActivacionId);

            // The point beans are copied into the flat address fields before the draft is
            // serialized, so both forms agree in the request.
            copyPuntosToDetail();

            String jsonServicio = BeanMapper.toJson(servicioDetalle);

            Log.i("Solicitar Precio", "Solicitud de precio enviada");

            // requestCodePrecio replies only refresh the fare; requestCodeUbicar replies also
            // redraw the route.
            new WSServiciosCliente(this, requestCode).solicitarPrecio(jsonServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + ex.getMessage());
        }
    }

    private void copyPuntosToDetail() {
        // Copies the origin and destination beans into the flat address, district and coordinate
        // fields that the map and save code read.
        BeanPunto origen = servicioDetalle.getMOrigen();
        servicioDetalle.setDirOrigen(origen.getDireccion());
        servicioDetalle.setDirOrigenDistrito(origen.getDistrito());
        servicioDetalle.setOrigenLatitud(origen.getLatitud());
        servicioDetalle.setOrigenLongitud(origen.getLongitud());

        BeanPunto destino = servicioDetalle.getMDestino();
        servicioDetalle.setDirDestino(destino.getDireccion());
        servicioDetalle.setDirDestinoDistrito(destino.getDistrito());
        servicioDetalle.setDestinoLatitud(destino.getLatitud());
        servicioDetalle.setDestinoLongitud(destino.getLongitud());
    }

    private void verificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            // Needs servicioEnCurso, set by verificarRegistroServicio. The reply comes back as
            // requestCodeServicio and is handled by validarRespuestaVerifServ, with showErrorRetry
            // on a silent error.
            beanVerificarTerminoServicio.setIdServicio(servicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(servicioEnCurso.getIdConductor());

            String json = BeanMapper.toJson(beanVerificarTerminoServicio);
            new WSServiciosCliente(this, requestCodeServicio).verificarEstadoServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + ex.getMessage());
        }
    }

    //=========================SOLICITUD FUNCTIONS - FIN

    //=========================DIALOG FUNCTIONS - INI

    private void initFechaHora() {
        // The start values are now plus the lead time. The day is the part before the first space;
        // the time is formatted and given 59 seconds, so 14:37:05 becomes 14:37:59, matching what
        // the time picker writes.
        fechaHoraActual = SDDateTime.getDateTimePlusMinutes(minutosAnticipacion);
        fechaReserva = fechaHoraActual.split(" ")[0];
        horaReserva = SDDateTime.format(SDDateTime.getDatePlusMinutes(minutosAnticipacion), SDDateTime.FORMAT.HOUR_24K);
        horaReserva = horaReserva.substring(0, 6) + "59";

        // The pickers then load from the draft date if it has one, or from now.
        setupDatePicker();
        setupTimePicker();
    }

    private void selectCentroCostoInList() {
        // Matches by code, ignoring case. With duplicates the last match wins; with no match the
        // previous selection stays.
        for (int i=0; i < listCentroCosto.size(); i++) {
            if (listCentroCosto.get(i).getCodigo().equalsIgnoreCase(codigoCentroCosto)) {
                adapterCentroCosto.selected_item = i;
                adapterCentroCosto.notifyDataSetChanged();
            }
        }
    }

    private void showCentroCostoDialog() {
        selectCentroCostoInList();
        dialogCentroCosto.show();
    }

    public void showTelefonoDialog() {
        // Built each time it is shown. The only button dismisses it and opens the profile screen
        // so a phone number can be added.
        SDDialogBuilder builder = new SDDialogBuilder(context, getString(R.string.mp_dlg_nro_telefono));

        builder.setPositiveButton(getString(R.string.mp_dlg_nro_telefono_ir), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTelefono.dismiss();

                startActivity(new Intent(getContext(), ActEditarPerfil.class));
            }
        });

        dialogTelefono = builder.create();
        dialogTelefono.show();
    }

    private void showNotas() {
        // The dialog reloads the last accepted notes, which drops any edits that were not
        // accepted.
        editNota1.setText(notaUno);
        editNota2.setText(notaDos);

        dialogOpciones.show();
    }

    private BeanTipoServicio selectTipoServicioById(int id){
        // Reads the service types again from the database. An unknown id yields a new bean with
        // its defaults instead of null.
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
        List<BeanTipoServicio> listTipoServicio = daoTipoServicio.getAllTipoServicios();

        for(int i=0; i<listTipoServicio.size(); i++){
            BeanTipoServicio servicio = listTipoServicio.get(i);
            if(servicio.getIdTipoServicio() == id){
                return servicio;
            }
        }

        BeanTipoServicio servicio = new BeanTipoServicio();
        servicio.setDefaults();

        return servicio;
    }

    private void showBannerSnack(){
        // Shown for 20000 ms. The courier line stays only for service type 13, and the message
        // line only when the fare has banner text.
        if(snackBar != null) snackBar.dismiss();

        snackBar = SDTopSnackBar.make(findViewById(R.id.asd888_lyt_coordinate),
                context,
                R.layout.view_mensaje_detalle,
                20000,
                0);

        snackBar.findViewById(R.id.vmd_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackBar.dismiss();
            }
        });

        View viewCourierMessage = snackBar.findViewById(R.id.vmd_view_courier);
        if(servicioDetalle.getTipoServicio() != 13){
            viewCourierMessage.setVisibility(View.GONE);
        }

        View viewMensajeDetalle = snackBar.findViewById(R.id.vmd_view_mensaje);
        if(SDString.toSafeString(tarifa.getBanner()).isEmpty()){
            viewMensajeDetalle.setVisibility(View.GONE);
        }else{
            TextView textView = (TextView) snackBar.findViewById(R.id.vmd_edt_mensaje);
            textView.setText(tarifa.getBanner());
        }

        // The bar only appears when at least one of its two lines is visible.
        if(viewCourierMessage.getVisibility() == View.VISIBLE
                || viewMensajeDetalle.getVisibility() == View.VISIBLE){
            snackBar.show();
        }
    }

    //=========================DIALOG FUNCTIONS - FIN

    //=========================DIALOG SETUP - INI

    private void setupOpcionesDialog() {
        // Accept stores the air-conditioning flag, then takes one of three paths. With the invoice
        // switch on and both fields filled, it saves the notes and invoice data. With the switch
        // on and a field empty, it keeps the dialog open with a toast. With the switch off, it
        // saves the notes and clears the invoice data.
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_opciones, R.string.mp_dlg_opciones_opciones);

        builder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchAire.isChecked()) {
                    servicioDetalle.setAireAcondicionado(true);
                } else {
                    servicioDetalle.setAireAcondicionado(false);
                }

                if (switchFactura.isChecked()) {
                    String razonSocial = editRazonSocial.getText().toString();
                    String ruc = editRuc.getText().toString();

                    if (razonSocial.isEmpty() || ruc.isEmpty()) {
                        SDToast.show(getContext(), getString(R.string.mp_solicicar_servicio_ruc_no_vacio));
                    } else {
                        notaUno = editNota1.getText().toString().trim();
                        notaDos = editNota2.getText().toString().trim();
                        servicioDetalle.setFactura(true);
                        servicioDetalle.setRazonSocial(razonSocial);
                        servicioDetalle.setRuc(ruc);
                        dialogOpciones.dismiss();
                    }
                } else {
                    notaUno = editNota1.getText().toString().trim();
                    notaDos = editNota2.getText().toString().trim();
                    servicioDetalle.setFactura(false);
                    editRuc.setText("");
                    editRazonSocial.setText("");
                    dialogOpciones.dismiss();
                }
            }
        });

        // Cancel clears both note fields but keeps notaUno and notaDos, so the last accepted notes
        // stay in effect.
        builder.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNota1.setText("");
                editNota2.setText("");
                dialogOpciones.dismiss();
            }
        });

        dialogOpciones = builder.create();
        // Views are looked up after create, so the fields point into the built dialog.
        switchFactura = (SwitchCompat) builder.findViewById(R.id.dlg_opciones_swt_aire_factura);
        switchAire = (SwitchCompat) builder.findViewById(R.id.dlg_opciones_swt_aire_acondicionado);
        editRuc = (EditText) builder.findViewById(R.id.dlg_opciones_edt_ruc);
        editRazonSocial = (EditText) builder.findViewById(R.id.dlg_opciones_edt_razon_social);
        editNota1 = (EditText) builder.findViewById(R.id.dlg_opciones_edt_nota_1);
        editNota2 = (EditText) builder.findViewById(R.id.dlg_opciones_edt_nota_2);
        textNota1 = (TextView) builder.findViewById(R.id.dlg_opciones_txv_nota_1);
        textNota2 = (TextView) builder.findViewById(R.id.dlg_opciones_txv_nota_2);
        viewNota2 = builder.findViewById(R.id.dlg_opciones_view_nota_2);
        layoutFactura = (LinearLayout) builder.findViewById(R.id.dlg_opciones_lyt_factura);
        layoutFactura.setVisibility(View.GONE);
        // The invoice fields are enabled and shown only while the switch is on.
        switchFactura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    editRuc.setEnabled(true);
                    editRazonSocial.setEnabled(true);
                    layoutFactura.setVisibility(View.VISIBLE);
                } else {
                    editRuc.setEnabled(false);
                    editRazonSocial.setEnabled(false);
                    layoutFactura.setVisibility(View.GONE);
                }
            }
        });

        if (switchFactura.isChecked()) {
            layoutFactura.setVisibility(View.VISIBLE);
        } else {
            layoutFactura.setVisibility(View.GONE);
        }
    }

    private void setupReservaDetalle() {
        // Confirmation of a reservation. Reserve runs the full validation chain, and Cancel drops
        // the reservation flag.
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_reserva_detalle, "VERIFIQUE LOS DATOS DE RESERVA");

        builder.setPositiveButton(getString(R.string.mp_dlg_button_reservar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validarDatosYPedir();
            }
        });

        builder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                servicioDetalle.setAnticipada(false);
                dialogReservaDetalle.dismiss();
            }
        });

        dialogReservaDetalle = builder.create();
        viewFactura = builder.findViewById(R.id.drd_lyt_factura);
        viewPromocion = builder.findViewById(R.id.drd_lyt_promocion);
        textDetailOrigen = (TextView) builder.findViewById(R.id.drd_txv_dir_origen);
        textDetailOrigenReferencia = (TextView) builder.findViewById(R.id.drd_txv_dir_origen_two);
        textDetailDestino = (TextView) builder.findViewById(R.id.drd_txv_dir_destino);
        textDetailDestinoReferencia = (TextView) builder.findViewById(R.id.drd_txv_dir_destino_two);
        textDetailServicio = (TextView) builder.findViewById(R.id.drd_txv_servicio);
        textDetailPago = (TextView) builder.findViewById(R.id.drd_txv_pago);
        textDetailFecha = (TextView) builder.findViewById(R.id.drd_txv_fecha);
        textDetailRazonSocial = (TextView) builder.findViewById(R.id.drd_txv_razon_social);
        textDetailRuc = (TextView) builder.findViewById(R.id.drd_txv_ruc);
        textDetailPrecio = (TextView) builder.findViewById(R.id.drd_txv_precio_servicio);
        textDetailPromocion = (TextView) builder.findViewById(R.id.drd_txv_promocion);
        textDetailDescuento = (TextView) builder.findViewById(R.id.drd_txv_descuento);
        textDetailTotal = (TextView) builder.findViewById(R.id.drd_txv_precio_total);
    }

    private void setupReservaDialog() {
        // Date and time pickers for a reservation. Accept checks the lead time before opening the
        // confirmation.
        dialogReserva = new SDDialogBottomSheet(this, R.layout.dialog_reserva, getString(R.string.mp_dlg_reserva_reservar));

        dialogReserva.setPositiveButton(getString(R.string.mp_dlg_reserva_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Accepts only when the chosen day and time come after now plus the lead time.
                    // With 30 minutes at 10:00 the bound is 10:30, so 10:45:59 passes and 10:20:59
                    // shows a toast naming 30.
                    fechaHoraActual = SDDateTime.addMinutes(SDDateTime.getCurrentDateTime(), minutosAnticipacion);
                    System.out.println("Fecha Hora Actual: "+ SDDateTime.getCurrentDateTime());
                    System.out.println("Fecha Hora ReservaMinima: "+ fechaHoraActual);
                    System.out.println("Fecha Hora Reserva: "+fechaReserva + " " + horaReserva);

                    boolean before = SDDateTime.isBefore(fechaHoraActual, SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                            fechaReserva + " " + horaReserva, SDDateTime.FORMAT.DEFAULT_FORMAT_24H);
                    System.out.println("return fecha Before: " + before);

                    if(before){
                        servicioDetalle.setAnticipada(true);
                        dialogReserva.dismiss();
                        showReservaDetalle();
                    }else{
                        String msj = getString(R.string.mp_solicicar_servicio_horas_minimas).replace(getString(R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(minutosAnticipacion));
                        SDToast.show(getContext(), msj);
                    }
                } catch (Exception ex) {
                    Log.e(getContext().getClass().getSimpleName(), "ERROR: comparando fechas > " + ex.getMessage());
                }
            }
        });

        dialogReserva.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                servicioDetalle.setAnticipada(false);
                dialogReserva.dismiss();
            }
        });

        // The pickers come from the bottom sheet layout and are configured here and by
        // setupDatePicker and setupTimePicker.
        timePicker = (TimePicker) dialogReserva.findViewById(R.id.dlg_reserva_n_time_picker);
        datePicker = (DatePicker) dialogReserva.findViewById(R.id.dlg_reserva_n_date_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        // La reserva solo se permite desde hoy hasta dentro de dos días
        datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
        calendar.add(Calendar.DATE, 2);
        datePicker.setMaxDate(calendar.getTimeInMillis());

        textReservaInfo = (TextView) dialogReserva.findViewById(R.id.dlg_reserva_n_txv_informacion);

        // The ? placeholder in the info text is replaced by the lead time in minutes, so
        // minutosAnticipacion must be loaded first.
        String newMensaje = textReservaInfo.getText().toString().replace("?", String.valueOf(minutosAnticipacion));
        textReservaInfo.setText(newMensaje);

        initFechaHora();
    }

    private void setupCentroCosto() {
        dialogCentroCosto = new SDDialogBottomSheet(this, R.layout.dialog_centro_costo, getString(R.string.mp_dlg_centro_costo));
        dialogCentroCosto.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the row at the adapter's selected index and keeps its id and code for
                // guardarServicio.
                BeanCentroCosto centroCosto = listCentroCosto.get(adapterCentroCosto.selected_item);

                centroCostoId = centroCosto.getIdCentroCosto();
                codigoCentroCosto = centroCosto.getCodigo();

                dialogCentroCosto.dismiss();
            }
        });

        dialogCentroCosto.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCentroCosto.dismiss();
            }
        });

        dialogCentroCosto.setExpanded(true);

        listCentroCostoView = (RecyclerView) dialogCentroCosto.findViewById(R.id.dcc_rcvCentroCosto);
        listCentroCostoView.setLayoutManager(new LinearLayoutManager(this));

        // Fills the list once at setup; onReceiveRespuestaTarifa calls loadCentroCostoList again
        // after every price.
        loadCentroCostoList();
    }

    private void loadCentroCostoList() {

        // Cost centers are offered only for payment type 1 with a non-empty list. Otherwise the
        // section is hidden and the user's default cost center is used.
        listCentroCosto = new DaoMaestros(context).getCentrosCosto(codigoCentroCosto);

        if (listCentroCosto.isEmpty() || servicioDetalle.getIdTipoPago() != 1) {
            viewCosto.setVisibility(View.GONE);
            centroCostoId = ApplicationClass.getInstance().refreshUsuario().getIdCentroCosto();
            codigoCentroCosto = ApplicationClass.getInstance().refreshUsuario().getCodCentroCosto();
        } else {
            // A new adapter is made for each load, and the current code is preselected before the
            // adapter is attached.
            adapterCentroCosto = new AdapterCentroCosto(listCentroCosto, this);
            selectCentroCostoInList();
            listCentroCostoView.setAdapter(adapterCentroCosto);
            viewCosto.setVisibility(View.VISIBLE);
        }
    }

    private void setupDatePicker(){
        // The draft date is split at spaces. A non-empty first part of up to 10 characters is read
        // as day/month/year, with the month lowered by one because DatePicker months start at 0;
        // any other first part falls back to today.
        String[] partesFecha = servicioDetalle.getDtfechaServicio().trim().split(" ");
        String fecha = partesFecha[0];

        int intDia, intMes, intAnio;
        if (!fecha.isEmpty() && fecha.length() <= 10) {
            String[] fechaForm = fecha.split("/");
            intDia = Integer.parseInt(fechaForm[0]);
            intMes = Integer.parseInt(fechaForm[1]) - 1;
            intAnio = Integer.parseInt(fechaForm[2]);
        } else {
            Calendar today = Calendar.getInstance();
            intDia = today.get(Calendar.DAY_OF_MONTH);
            intMes = today.get(Calendar.MONTH);
            intAnio = today.get(Calendar.YEAR);
        }

        // The listener writes fechaReserva zero-padded: day 5 and month index 2 give 05/03/
        // followed by the year.
        datePicker.init(intAnio, intMes, intDia, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int anio, int mes, int dia) {
                String mDia = (dia < 10) ? "0" + String.valueOf(dia) : String.valueOf(dia);
                mes = mes + 1;
                String mMes = (mes < 10) ? "0" + String.valueOf(mes) : String.valueOf(mes);
                fechaReserva = mDia + "/" + mMes + "/" + anio;
                Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
            }
        });
    }

    private void setupTimePicker(){
        String hora;
        // The time is the second space-separated part of the draft date. With no date, the picker
        // starts at now plus the lead time.
        if (!servicioDetalle.getDtfechaServicio().trim().isEmpty()) {
            hora = servicioDetalle.getDtfechaServicio().trim().split(" ")[1];
        } else {
            hora = "";
        }
        int intHora, intMin;

        Calendar today = Calendar.getInstance();
        if (hora.isEmpty()) {
            today.setTime(SDDateTime.getCurrentDate());
            today.add(Calendar.MINUTE, minutosAnticipacion);

            intHora = today.get(Calendar.HOUR_OF_DAY);
            intMin = today.get(Calendar.MINUTE);

        } else {
            String[] horaForm = hora.split(":");
            intHora = Integer.parseInt(horaForm[0]);
            intMin = Integer.parseInt(horaForm[1]);
        }

        // The listener is attached after the initial values are set, so these calls do not
        // overwrite the horaReserva set by initFechaHora.
        timePicker.setCurrentHour(intHora);
        timePicker.setCurrentMinute(intMin);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minutes) {
                String hora = (hour < 10) ? "0" + String.valueOf(hour) : String.valueOf(hour);
                String minutos = (minutes < 10) ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
                // Seconds are fixed at 59, so hour 9 and minute 5 give 09:05:59.
                horaReserva = hora + ":" + minutos + ":59";
            }
        });
    }

    //=========================DIALOG SETUP - FIN

    //=========================BUSINESS FUNCTIONS - INI

    private void save(boolean isOrigen) {
        // The favorite is built from the origin or destination address. The confirmation dialog
        // sends it with requestCodeFavorito, and the reply handling at the end of subAccDesMensaje
        // stores it locally.
        favorito = new BeanFavorito();
        BeanFavorito nuevoFavorito = favorito = buildFavoriteFromLocation(isOrigen);

        SDDialog.showAlertWithCancel(context,
                getString(R.string.mp_act_search_place_save, nuevoFavorito.getNombreOrigen()),
                new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        HttpSaveFavoritos task = new HttpSaveFavoritos(getContext(), favorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestCodeFavorito);
                        task.execute();
                    }
                });
    }

    private void confirmarServicio() {
        // Resetting the date and time first makes each reservation start from the earliest allowed
        // time.
        initFechaHora();
        showReservaDialog();
    }

    private void showReservaDialog() {
        dialogReserva.show();
    }

    private void compararFechas() {
        try {
            if (servicioDetalle.isAnticipada()) {
                // For reservations, the chosen time plus 10 minutes must not be earlier than now
                // plus horasMinimas hours. A choice of 10:00:59 becomes 10:10:59; with now at
                // 10:15 the compare is negative, so a toast is shown and nothing is saved.
                fechaHoraActual = SDDateTime.getDateTimePlusHours(true, horasMinimas);
                String fechaReservaMinima = agregarMinutosFecha(fechaReserva + " " + horaReserva, 10);

                System.out.println("subCompararFechas-Fecha reserva: " + fechaReserva);
                System.out.println("subCompararFechas-Hora reserva: " + horaReserva);
                System.out.println("subCompararFechas-Fecha Hora actual: " + fechaHoraActual);
                System.out.println("subCompararFechas-Fecha Hora actual minutos sumados: " + fechaReservaMinima);
                SDDateTime.FORMAT formato = SDDateTime.FORMAT.DEFAULT_FORMAT_24H;
                System.out.println("subCompararFechas-return fecha compareDate: " + SDDateTime.compare(fechaReservaMinima, formato, fechaHoraActual, formato));

                if (SDDateTime.compare(fechaReservaMinima, formato, fechaHoraActual, formato) < 0) {

                    String msj = getString(R.string.mp_solicicar_servicio_horas_minimas).replace(getString(R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(horasMinimas));
                    SDToast.show(getContext(), msj);
                } else {
                    ApplicationClass.logEvent3("Servicios reservados");
                    guardarServicio();
                }
            }else{
                // Immediate orders skip the time check.
                ApplicationClass.logEvent3("Servicios al momento");
                guardarServicio();
            }
        } catch (Exception ex) {
            Log.e(getContext().getClass().getSimpleName(), "ERROR <subCompararFechas> " + ex.getMessage());
        }
    }

    private void validarDatosYPedir() {
        // The checks run in order: a phone number first, then a card token for payment type 7,
        // then dynamic fields for corporate clients, and finally the time check in compararFechas.
        BeanClienteUsuario perfil = ApplicationClass.getInstance().refreshUsuario();

        //Validar telefono
        if (perfil.getCelular().isEmpty()) {
            showTelefonoDialog();
        } else {
            if (servicioDetalle.getIdTipoPago() == 7) {
                // Payment 7 without a token opens the card screen and stops here. Its result
                // requests the price again, and the rider must press order again.
                if (servicioDetalle.getIdToken().equals("")) {
                    openMetodoPago();
                    return;
                }
            } else {
                // Non-card payments drop any stored token.
                servicioDetalle.setIdToken("");
            }

            // Client type C with dynamic fields goes through that screen first; its OK result
            // continues at compararFechas.
            if (perfil.getTipoCliente().equals("C") && Util.hasCamposDinamicos(this)) {
                openCamposDinamicos();
                return;
            }

            compararFechas();
        }
    }

    private void reverserSavedFavorite(){
        // Si existe un favorito por registrar, se valida la información para su registro
        String json = SDPreference.getString(this, "key_beanFavorito");

        // A pending favorite saved in preferences is stored locally only when the repository
        // accepts its route and finds its destination new. The favorite is then kept as a single
        // place built from its former destination.
        if(!"".equals(json) && json != null){
            int cliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();
            BeanFavorito favorito = BeanMapper.fromJson(json, BeanFavorito.class);
            DaoMaestros repository = new DaoMaestros(this);

            if(repository.isFavoritoRutaValido(favorito) && repository.isFavoritoDestinoNuevo(favorito)){
                favorito.setIdCliente(cliente);
                // Intercambiar datos del Destino al Origen
                favorito.setNombreOrigen(favorito.getNombreDestino());
                favorito.setDescripcionOrigen(favorito.getDescripcionDestino());
                favorito.setLatitudOrigen(favorito.getLatitudDestino());
                favorito.setLongitudOrigen(favorito.getLongitudDestino());
                // Setear la información por defecto del Destino
                favorito.setNombreDestino("");
                favorito.setDescripcionDestino("");
                favorito.setLatitudDestino(0.0);
                favorito.setLongitudDestino(0.0);
                repository.insertFavorito(favorito);
            }
        }
    }
    //=========================BUSINESS FUNCTIONS - FIN

    //=========================LIFECYCLE FUNCTIONS - INI

    @Override
    protected void subSetControles() {
        // Setup order matters. The map loads asynchronously, and the extras are parsed before
        // anything reads the draft. The lead time is read before the reservation dialog, and the
        // options dialog is built before the payment list, whose selection touches that dialog.
        setContentView(R.layout.activity_service_detail_388);

        MapsInitializer.initialize(context);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // With the card flow enabled, the card button replaces the payment-type control.
        if(Parameters.isCreditCardFlowEnabled(context)){
            buttonTarjeta.setVisibility(View.VISIBLE);
            viewTipoPago.setVisibility(View.GONE);
        }else{
            buttonTarjeta.setVisibility(View.GONE);
            viewTipoPago.setVisibility(View.VISIBLE);
        }

        // The first matching state wins. Pressed uses the press color, and every unpressed state
        // matches the second entry, so the focused and fourth entries are never reached.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_pressed},
                new int[] { android.R.attr.state_focused},
                new int[] {-android.R.attr.state_pressed},
        };

        int[] colors = new int[] {
                ContextCompat.getColor(this, R.color.colorButtonPrimaryPress),
                ContextCompat.getColor(this, R.color.colorButtonPrimary),
                ContextCompat.getColor(this, R.color.colorButtonPrimaryPress),
                ContextCompat.getColor(this, R.color.colorButtonPrimary)
        };

        ColorStateList myList = new ColorStateList(states, colors);
        fabPedirTaxi.setBackgroundTintList(myList);

        // All these taps go to onClick, which tells the controls apart by comparing the view.
        fabCentroCosto.setOnClickListener(this); // showCentroCostoDialog

        imgFavOrigen.setOnClickListener(this);
        imgFavDestino.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        fabTipoPago.setOnClickListener(this);
        fabTipoServicio.setOnClickListener(this);
        fabPromocion.setOnClickListener(this);
        fabNotas.setOnClickListener(this);
        buttonReservar.setOnClickListener(this);
        fabPedirTaxi.setOnClickListener(this);
        layoutReselectOrigin.setOnClickListener(this);
        layoutReselectDestino.setOnClickListener(this);
        viewPosition.setOnClickListener(this);
        buttonTarjeta.setOnClickListener(this);

        // The favorite stars and the promotion block are hidden when their parameters are off.
        if(!Parameters.isSavePointMarkerFav(this)){
            imgFavOrigen.setVisibility(View.GONE);
            imgFavDestino.setVisibility(View.GONE);
        }

        if (!Parameters.isPromotionMenuShown(getContext())) {
            layoutPromocion.setVisibility(View.GONE);
        }

        // The profile's cost center is the default until the rider picks another.
        centroCostoId = ApplicationClass.getInstance().refreshUsuario().getIdCentroCosto();
        codigoCentroCosto = ApplicationClass.getInstance().refreshUsuario().getCodCentroCosto();

        //Obtener si se solicita o reserva el servicio
        loadPreferenceConfig();

        cargarExtras();
        frgObtenerMinutosReserva();

        setupReservaDetalle();
        setupCentroCosto();
        setupOpcionesDialog();
        setupRecyclerViews();
        setupReservaDialog();
        showBannerSnack();
        // Runs after the extras are parsed, so tarifa already says whether the origin is an
        // airport.
        showAeropuertoDialog();

        if(Parameters.isParkingTollHidden(context)){
            viewParqueoPeaje.setVisibility(View.GONE);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Exposes this instance to other code through the static field.
        currentActivity = this;
    }

    @Override protected void onDestroy() {
        stopPulse();
        // Cleared only when it still points here, so destroying an older instance never unsets a
        // newer one.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    public BeanFavorito buildFavoriteFromLocation(boolean origen){
        // Both cases fill the origin fields, because the favorite is stored as a single place; the
        // destination case copies the destination into them. Names are upper case, and ruta is
        // false.
        BeanFavorito beanFavorito = new BeanFavorito();

        if(origen){
            beanFavorito.setNombreOrigen(servicioDetalle.getDirOrigen().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(servicioDetalle.getOrigenLatitud());
            beanFavorito.setLongitudOrigen(servicioDetalle.getOrigenLongitud());
        }else{
            beanFavorito.setNombreOrigen(servicioDetalle.getDirDestino().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(servicioDetalle.getDestinoLatitud());
            beanFavorito.setLongitudOrigen(servicioDetalle.getDestinoLongitud());
        }

        beanFavorito.setRuta(false);
        beanFavorito.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
        return beanFavorito;
    }

    private void centerMapOnOrigin(){
        try{
            // Jumps without animation to the origin at zoom 17; printRouteAndZoom refits the view
            // when it runs afterwards.
            LatLng latLngOrigen = new LatLng(servicioDetalle.getOrigenLatitud(),
                    servicioDetalle.getOrigenLongitud());

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLngOrigen)
                    .zoom(17)
                    .build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }catch (Exception ex){
            Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: "+ex.getMessage());
        }
    }

    @Override public void onMapReady(GoogleMap googleMap){
        // Called once the map fragment is ready. Until then map is null and the map methods would
        // fail.
        map = googleMap;

        // Toolbar, compass and rotation are turned off, and all four padding sides use the same
        // left-margin dimension.
        map.setMapStyle(SDUtilMap.getMapStyle(getContext()));

        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        map.setOnCameraMoveListener(onCameraMoveListener);
        map.setOnCameraMoveStartedListener(onCameraMoveStartedListener);
        map.setOnCameraIdleListener(onCameraIdleListener);
        map.setOnMarkerClickListener(onMarkerClickListener);

        map.setMyLocationEnabled(false);
        map.setPadding(
                (int)getResources().getDimension(R.dimen.map_margin_detail_left),
                (int)getResources().getDimension(R.dimen.map_margin_detail_left),
                (int)getResources().getDimension(R.dimen.map_margin_detail_left),
                (int)getResources().getDimension(R.dimen.map_margin_detail_left)
        );

        // Centering first and drawing the route second means the final view is the route fit.
        centerMapOnOrigin();
        printRouteAndZoom(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped during the driver search. Otherwise it checks for a running trip and reloads the
        // chosen card.
        if(!flagBloqueado){
            verificarRegistroServicio();
            loadTarjeta();
        }
    }

    private void loadTarjeta(){
        // A stored card JSON sets the token and shows the card number on the button. An empty
        // string leaves both as they are.
        String json = SDPreference.getString(context, "PREF_KEY_TCARD");

        if(!json.isEmpty()){
            BeanCardPaymentInfo card = BeanMapper.fromJson(json, BeanCardPaymentInfo.class);

            String idToken = card.getIdToken();
            servicioDetalle.setIdToken(idToken);
            buttonTarjeta.setText(card.getNroTarjeta());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the picker panel. With the panel closed, back is ignored during the
        // driver search and otherwise closes the screen.
        if (viewDlgTipoPagoContainer.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.TakingOff)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(viewDlgTipoPagoContainer);

            viewDlgTipoPagoContainer.setVisibility(View.GONE);
        } else {
            Log.e("TAGSAT", "onBackPressed");
            if(flagBloqueado) return;
            finish();
        }
    }

    //=========================LIFECYCLE FUNCTIONS - FIN

    //=========================CALLBACK FUNCTIONS - INI

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches the results of screens opened here, plus the results that the
        // search-conductor methods pass in directly.
        switch (requestCode){
            case requestCodeCamposDinamicos:
                if(resultCode == Activity.RESULT_OK) compararFechas();
                break;
            case requestCodeSearchPlace:
                // Buttons are re-enabled whatever the result.
                botonesHabilitados = true;
                if(resultCode == Activity.RESULT_OK){
                    SearchType searchType = (SearchType) data.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    // The picked point comes back as JSON, and a null bean stops here. Otherwise
                    // its defaults are filled and it is stored as origin, destination or an added
                    // destination. The price is then requested with requestCodeUbicar, so the
                    // route is redrawn.
                    BeanPunto beanPunto = BeanMapper.fromJson(data.getStringExtra("ExtraKeyResponseFavorite"), BeanPunto.class);

                    if(beanPunto == null) return;
                    beanPunto.setDefaults();

                    switch (searchType){
                        case UBICAR_ORIGEN:
                            servicioDetalle.setMOrigen(beanPunto);
                            break;
                        case UBICAR_DESTINO:
                            servicioDetalle.setMDestino(beanPunto);
                            break;
                        case UBICAR_MULTIDESTINO:
                            servicioDetalle.setMDestinoAdd(beanPunto);
                            break;
                        default:
                            break;
                    }

                    httpSolicitarPrecio(requestCodeUbicar);
                }
                if (resultCode == Activity.RESULT_CANCELED) Log.i(getClass().getSimpleName(), "Cancelado:");
                break;
            case requestCodeDetalleOrigen:
                if(resultCode == Activity.RESULT_OK) httpGuardarServicio();
                break;
            case requestCodeSearchConductor:
                if(resultCode == Activity.RESULT_OK){
                    // The source string picks the outcome. Cancelled or unknown closes the screen,
                    // no-response returns to normal mode and offers a retry, and in-progress opens
                    // the trip screen.
                    String from = data.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR");
                    switch (from){
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED":
                            Log.e("TAGSAT", "KEY_SEARCH_CONDUCTOR_CANCELLED");
                            finish();
                            break;
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE":
                            setMode(true);
                            Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:OK");
                            mostrarBuscarConductorError();
                            break;
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO":
                            goToServicioCurso();
                            break;
                        default:
                            Log.e("TAGSAT", "REQUEST_CODE_SEARCH_CONDUCTOR");
                            finish();
                            break;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(getClass().getSimpleName(), "REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");
                    finish();
                }
                break;
            case requestCodeMetodoPago:
                // OK stores the returned token, and CANCELED resets the payment list to its first
                // entry. Either way the banner is dismissed and the price is requested again.
                if (resultCode == Activity.RESULT_OK) {
                    String token = data.getStringExtra("ExtraKeyTokenId");
                    servicioDetalle.setIdToken(token);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    adapterTipoPago.selected_item = 0;
                    adapterTipoPago.notifyDataSetChanged();
                    selectedTipoPago = listTipoPago.get(0);
                    servicioDetalle.setIdTipoPago(selectedTipoPago.getIdTipoPago());
                    updateTipoPago(selectedTipoPago.getIdTipoPago(), selectedTipoPago.getDescripcion());
                }

                if (snackBar != null) snackBar.dismiss();
                httpSolicitarPrecio(requestCodePrecio);
                break;
            case requestCodePromociones:
                // Only OK changes the promotion; the new id goes into the next price request.
                if (resultCode == Activity.RESULT_OK) {
                    String json = data.getStringExtra("ExtraKeyPromocionBean");
                    promocion = BeanMapper.fromJson(json, BeanPromocion.class);
                    promoActivacionId = promocion.getIdPromoActivacion();
                    httpSolicitarPrecio(requestCodePrecio);
                }
                break;
            default:
                break;
        }
    }

    //=========================CALLBACK FUNCTIONS - FIN

    @Override
    public void onClick(View view) {
        // Taps are ignored while the gate is closed. The reserve branch checks the required notes
        // before opening the reservation dialog.
        if (!botonesHabilitados) return;

        if (view == buttonBack){
            Log.e("TAGSAT", "imbToolBarBack");
            finish();
        }else if (view == fabTipoPago) {
            toggleDlgTipo(true);
        } else if (view == fabTipoServicio) {
            toggleDlgTipo(false);
        } else if (view == fabNotas) {
            showNotas();
        } else if (view == fabCentroCosto) {
            showCentroCostoDialog();
        } else if (view == buttonReservar) {
            //Validar notas
            if(tarifa.isNotaObligatoria()){
                if(notaUno.trim().isEmpty()){
                    SDToast.show(context, getString(R.string.str_asd_dialog_tarifa_nota1));
                    return;
                }
            }

            if(tarifa.isNotaDosObligatoria()){
                if(notaDos.trim().isEmpty()){
                    SDToast.show(context, getString(R.string.str_asd_dialog_tarifa_nota2));
                    return;
                }
            }

            confirmarServicio();
        } else if (view == fabPedirTaxi) {
            // Airport orders are always reservations at the flight's scheduled time. The date,
            // laid out as year, month and day at offsets 0, 5 and 8, is rewritten as
            // day/month/year, :00 seconds are added to the time, and the confirmation is shown.
            if(servicioDetalle.isAeropuerto()){
                servicioDetalle.setAnticipada(true);

                String year = vuelo.getFechaprogramada().substring(0, 4);
                String month = vuelo.getFechaprogramada().substring(5, 7);
                String day = vuelo.getFechaprogramada().substring(8, 10);

                fechaReserva = day + "/" + month + "/" + year;
                horaReserva = vuelo.getHoraprogramada() + ":00";

                showReservaDetalle();
            }else{
                // Other orders record the tap time and go through validation.
                timestampPedido = System.currentTimeMillis();
                validateAndPedir();
            }
        } else if (view == layoutReselectOrigin) {
            searchOrigen();
        } else if (view == layoutReselectDestino) {
            searchDestino();
        } else if (view == viewPosition) {
            // Refits the route after the rider has moved the map.
            printRouteAndZoom(true);
        } else if (view == fabPromocion) {
            openPromociones();
        } else if (view == imgFavOrigen) {
            esFavoritoOrigen = true;
            save(true);
        } else if (view == imgFavDestino) {
            esFavoritoOrigen = false;
            save(false);
        } else if (view == buttonTarjeta) {
            // The card button forces payment type 7 and opens the card screen.
            servicioDetalle.setIdServicio(0);
            servicioDetalle.setIdTipoPago(7);
            openMetodoPago();
        }
    }

    private void validateAndPedir(){
        // Service type 100 needs a real destination: the no-destination text blocks the order with
        // a toast.
        if(servicioDetalle.getTipoServicio() != 100){
            validarDatosYPedir();
        }else{
            if(servicioDetalle.getDirDestino().equals(getString(R.string.msg_sin_destino))){
                SDToast.show(getContext(), getString(R.string.msg_opcion_sin_destino_no_disponible));
            }else{
                validarDatosYPedir();
            }
        }
    }

    @Override
    public void subAccDesMensaje(long processId){
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:["+processId+"]");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado():["+getIdHttpResultado(processId)+"]");

        // Dispatches server replies by result and request code. OK results refresh the fare or
        // handle the save, cancel and status replies. ERROR_MSG only matters for cancellation.
        // ERROR_NOMSG offers retries, or resets the session for a failed save.
        switch (getIdHttpResultado(processId)){
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(processId).getRequestCode()){
                    case requestCodeServicio:
                        validarRespuestaVerifServ(processId);
                        break;
                    case requestCodeRegistrarServicio:
                        handleReservaResponse(processId);
                        break;
                    case requestCodeSolicitud:
                        onServicioCancelado();
                        break;
                    case requestCodePrecio:
                        onReceiveRespuestaTarifa((BeanTarifa) getHttpConexion(processId).getTag(), false);
                        break;
                    case requestCodeUbicar:
                        onReceiveRespuestaTarifa((BeanTarifa) getHttpConexion(processId).getTag(), true);
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_MSG:
                if(getHttpConexion(processId).getRequestCode() == requestCodeSolicitud){
                    onServicioCancelado();
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(processId).getRequestCode()){
                    case requestCodeServicio:
                        showErrorRetry();
                        break;
                    case requestCodeRegistrarServicio:
                        // A silent save error is handled as the session being open on another
                        // device. On acknowledgement, the local user data, lists, parameters and
                        // running trip are wiped, and the login screen opens with CLEAR_TOP.
                        SDDialog.showAlertWithListener(context,
                            "El usuario se encuentra logeado en otro dispositivo, por favor, ingrese nuevamente.",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        DaoMaestros daoMaestros = new DaoMaestros(context);
                                        daoMaestros.borrarUsuario();
                                        daoMaestros.borrarFavoritos();
                                        daoMaestros.borrarTiposPago();
                                        daoMaestros.borrarTiposServicio();
                                        daoMaestros.borrarCentrosCosto();

                                        ApplicationClass.getInstance().setUsuarioS(null);

                                        clearServicioCurso();
                                        SDPreference.putString(context, "" ,"");

                                        daoMaestros.borrarParametros();

                                        Intent intent = new Intent(context, ActLogin.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);

                                        Log.e("TAGSAT", "PROCESS_REGISTRAR_SERVICIO_EX2");
                                        finish();
                                    }catch (Exception ex){
                                        Log.e(ActServiceDetail388.class.getSimpleName(), "ERROR <>:"+ex.getMessage() );
                                    }
                                }
                            });
                        break;
                    case requestCodeSolicitud:
                        onServicioCancelado();
                        break;
                    case requestCodePrecio:
                    case requestCodeUbicar:
                        showTarifaRetry(processId);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Checked after the switch for every reply. A favorite result that is not OK shows a
        // toast; an OK one stores the server id, saves the favorite locally and disables the
        // matching star.
        if(getHttpConexion(processId).getRequestCode() == requestCodeFavorito){
            if (getIdHttpResultado(processId) != ConfiguracionLib.EnumServerResponse.OK_MSG
                    && getIdHttpResultado(processId) != ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                SDToast.show(this, getString(R.string.msg_problema_guardar_favorito));
            } else {
                BeanGeneric generic = (BeanGeneric) getHttpConexion(processId).getTag();
                // The reply's single value is the favorite's server id; a non-numeric value makes
                // parseInt throw.
                favorito.setIdClienteFavorito(Integer.parseInt(generic.getValue()));
                favorito.setFavorito(true);

                new DaoMaestros(this).insertFavorito(favorito);

                SDToast.show(this, getString(R.string.mp_act_search_place_fav, favorito.getNombreOrigen()));

                if (esFavoritoOrigen) {
                    imgFavOrigen.setImageResource(R.drawable.vector_ic_star_black);
                    imgFavOrigen.setEnabled(false);
                } else {
                    imgFavDestino.setImageResource(R.drawable.vector_ic_star_black);
                    imgFavDestino.setEnabled(false);
                }
            }
        }
    }

    private void showErrorRetry(){
        // Retry sends the running-trip status check again.
        SDDialog.showBottomSheetWithListener(context,
                getString(R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        verificarEstadoServicio();
                    }
                });
    }

    private void showAeropuertoDialog(){
        // Only for airport origins. With a flight number, the rider must pick a pickup zone, which
        // getNotas adds to the observation; without one, a 15-second toast gives the instructions.
        if(tarifa.isAirportOrigin()){
            if(!servicioDetalle.getNumeroVuelo().isEmpty()){
                SDToast.showWithDuration(getContext(), getString(R.string.str_asd_aeropuerto_dialog_msj), Gravity.CENTER_VERTICAL, 15000);

                final SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, R.layout.dialog_zona_recojo, getString(R.string.str_asd_aeropuerto_dialog_title));
                RecyclerView listZonaView = (RecyclerView) dialog.findViewById(R.id.dlg_zona_recojo_rlist);

                listZonaView.setLayoutManager(new LinearLayoutManager(this));
                ArrayList<String> listZona = new ArrayList<>();
                // Two fixed zones; the pick is kept as text in zonaAeropuerto.
                listZona.add("Zona Internacional");
                listZona.add("Zona Nacional");

                AdapterZonaRecojo adapter = new AdapterZonaRecojo(this, listZona, new OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(Object item) {
                        zonaAeropuerto = (String) item;
                    }
                });

                listZonaView.setAdapter(adapter);

                dialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Accept is refused until a zone is chosen.
                        if(zonaAeropuerto.isEmpty()){
                            SDToast.showWithGravity(getContext(), getString(R.string.str_asd_aeropuerto_dialog_title), Gravity.CENTER_VERTICAL);
                        }else{
                            dialog.dismiss();
                            SDToast.showWithGravity(getContext(), getString(R.string.str_asd_aeropuerto_dialog_escalera), Gravity.CENTER_VERTICAL);
                        }
                    }
                });

                dialog.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel clears the toast and behaves like back, which closes the screen
                        // here.
                        SDToast.cancel();
                        onBackPressed();
                    }
                });

                dialog.show();
            }else{
                SDToast.showWithDuration(getContext(),
                        getString(R.string.str_asd_aeropuerto_dialog_escalera)+". "+getString(R.string.str_asd_aeropuerto_dialog_msj),
                        Gravity.CENTER_VERTICAL, 15000);
            }
        }
    }

    private void showTarifaRetry(final long processId) {
        // The message comes from the failed fare. Retry always uses requestCodePrecio, so a
        // retried place change refreshes the fare without redrawing the route.
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(processId).getTag();
        SDDialog.showBottomSheetWithListener(context, beanTarifa.getResultado(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        httpSolicitarPrecio(requestCodePrecio);
                    }
                });
    }

    @Override
    public void finish() {
        try {
            // unregisterReceiver throws when the receiver was never registered, for example when
            // no search started; the catch keeps finish working.
            unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("TAGSAT", "finish");
        super.finish();
    }

    private void mostrarBuscarConductorError(){
        // Keeps the screen locked while the rider chooses. Retry saves the draft again; the other
        // button unlocks the screen and stops listening for search broadcasts.
        flagBloqueado = true;

        SDDialog.showBottomSheetWithButtons(context,
                getString(R.string.mp_act_detail_service_error_busqueda),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guardarServicio();
                        flagBloqueado = true;
                    }
                },

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flagBloqueado = false;
                        try {
                            unregisterReceiver(receiver);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    public void unregisterReceiverSafely(){
        try{
            unregisterReceiver(receiver);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //=========================BUSQUEDA DE CONDUCTOR - INI

    private void startSearchConductor(Bundle bundle) {
        // The receiver is registered before the listener service starts, so it is already
        // listening when the service begins.
        registerServiceReceiver();
        showSearchDriverView(bundle);
    }

    private void registerServiceReceiver() {
        receiver = new ServiceActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mostrarcontador");
        filter.addAction("action.gotoserviciocurso");
        filter.addAction("action.backtosolicitarservicio");
        registerReceiver(receiver, filter);
        startService(new Intent(this, SrvListenerV2.class));
    }

    private void showSearchDriverView(Bundle bundle) {
        // Starts the pulsing circle, wires the hang-up button to the cancel dialog and darkens the
        // status bar.
        pulsator.setColor(getPrimaryColorMarker());
        pulsator.start();

        buttonColgar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelarDialog();
            }
        });

        setStatusBarDark(true);
        // A pending favorite is stored now, as the search starts.
        reverserSavedFavorite();

        // The marker image gets a bottom margin equal to its own height, which lifts it by that
        // amount.
        Bitmap bitmap = createMarkerBitmap(R.drawable.vector_ic_marker_origen_1);
        int height = bitmap.getHeight();
        SDView.setMargins(imgSearchMarker, 0, 0, 0, height);
        imgSearchMarker.setImageBitmap(bitmap);

        // The bundle carries the service name, origin address and type id built by
        // goToSearchConductor.
        if (bundle != null) {
            tipoServicioNombre = bundle.getString("keyTipoServicio");
            direccionOrigenBusqueda = bundle.getString("keyDireccionOrigen");

            String mensaje = String.format(getString(R.string.mp_act_search_conductor_buscando_msg), tipoServicioNombre);
            textBuscando.setText(mensaje);
            textDireccion.setText(direccionOrigenBusqueda);

            int idTipoServicio = bundle.getInt("keyIdTipoServicio", 0);
            imgIcono.setImageResource(TipoServicios.getServicioIcon(idTipoServicio));
        }
    }

    private void handleReservaResponse(long processId) {
        try {
            // The save reply is kept for goToSearchConductor. Reservations get a confirmation
            // dialog with the service id, and accepting it closes the screen; immediate orders
            // start the driver search.
            datosGenerales = (BeanGeneric) getHttpConexion(processId).getTag();
            Log.i(getClass().getSimpleName(), "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(datosGenerales) + "]");

            if (servicioDetalle.isAnticipada()) {
                String idServicio = datosGenerales.getValues().get("idservicio");
                dialogReservaDetalle.dismiss();

                SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_reserva_confirmacion, R.string.mp_dlg_reserva_title);

                if (!servicioDetalle.isAeropuerto()) {
                    builder.findViewById(R.id.drc_message_airport).setVisibility(View.GONE);
                }

                // Payment type 1 hides the reservation-number note. Other types show it, with the
                // risky-origin message, only when the fare flags a risky origin.
                if (servicioDetalle.getIdTipoPago() == 1) {
                    builder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                } else if (tarifa.isOrigenPeligro()) {
                    ((TextView) builder.findViewById(R.id.drc_message_reserva)).setText(tarifa.getMensajeOrigenPeligro());
                    builder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.VISIBLE);
                } else {
                    builder.findViewById(R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                }

                ((TextView) builder.findViewById(R.id.drc_message_id)).setText(idServicio);

                builder.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("TAGSAT", "dialog_reserva_confirmacion");
                        finish();
                    }
                });

                builder.create().show();
            } else {
                goToSearchConductor();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //=========================BUSQUEDA DE CONDUCTOR - FIN

    public class ServiceActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            Log.i(ServiceActionReceiver.class.getSimpleName(), "Configuracion.onReceive/ intent.getAction:["+paramIntent.getAction()+"]");

            String key = SDString.toSafeString(paramIntent.getAction());
            if(key.equalsIgnoreCase("action.mostrarcontador")){
                paramIntent.getExtras().getString("keyContador");

                // Alterna la cámara entre origen, destino y la ruta completa
                switch (estadoMapa){
                    // Each counter tick moves the camera one step. A label hidden here reappears
                    // when onCameraIdle positions it after the move.
                    case 1:
                        viewContentDestino.setVisibility(View.GONE);
                        moveCameraOrigen();
                        estadoMapa = 2;
                        break;
                    case 2:
                        viewContentOrigin.setVisibility(View.GONE);
                        moveCameraDestino();
                        estadoMapa = 3;
                        break;
                    case 3:
                        printRouteAndZoom(true);
                        estadoMapa = 1;
                        break;
                    default:
                        break;
                }
            }else if(key.equalsIgnoreCase("action.gotoserviciocurso")){
                goToServicioEnCurso();
            }else if(key.equalsIgnoreCase("action.backtosolicitarservicio")){
                restartSolicitud();
            }
        }
    }

    //=========================FUNCIONES DE RESPUESTA - INI

    private void verificarRegistroServicio(){
        // An empty preference means no trip is running, and nothing is sent.
        String json = SDPreference.getString(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + json);

        if (json.isEmpty()) return;

        servicioEnCurso = BeanMapper.fromJson(json, BeanServicioEnCurso.class);
        verificarEstadoServicio();
    }

    private void validarRespuestaVerifServ(long processId) {
        BeanVerificarTerminoServicio bean = (BeanVerificarTerminoServicio) getHttpConexion(processId).getTag();

        // Result 1 means the trip is active, and its flag decides the next screen. 2 opens rating;
        // 3 and anything else clear the stored trip.
        switch (bean.getResultado()){
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                handleEstadoServicio();
                break;
            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                goToCalificar();
                break;
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                clearServicioCurso();
                break;
            default:
                clearServicioCurso();
                break;
        }
    }

    private void handleEstadoServicio(){
        int flagEstado = servicioEnCurso.getFlagEstado();

        // Flags 2, 4 and 6 open the in-progress screen, and 14 opens rating. Any other flag leaves
        // the screen as it is.
        if (flagEstado == 2 || flagEstado == 4 || flagEstado == 6) {
            goToServicioCurso();
        } else if (flagEstado == 14) {
            goToCalificar();
        }
    }

    private void goToServicioCurso(){
        // Stops the broadcasts, opens the progress screen named by ApplicationClass and closes
        // this one.
        unregisterReceiverSafely();
        startActivity(new Intent(this, ApplicationClass.getInstance().getProgressActivityClass()));
        Log.e("TAGSAT","subGoToServicioCurso");
        finish();
    }

    public void goToServicioEnCurso(){
        // Passes an in-progress result through onActivityResult, which runs goToServicioCurso. The
        // unregister and finish that follow repeat what that method already did, and each
        // unregister sits in its own try block.
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO");
        onActivityResult(requestCodeSearchConductor, Activity.RESULT_OK, i);
        unregisterReceiverSafely();
        Log.e("TAGSAT","subGoToServicioEnCurso");
        finish();
    }

    public void finishCancelledSearch(){
        // Passes a cancelled result through onActivityResult, which closes the screen.
        Intent i = new Intent();
        i.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        onActivityResult(requestCodeSearchConductor, Activity.RESULT_OK, i);
        unregisterReceiverSafely();
    }

    public void restartSolicitud(){
        // Triggered by the back-to-request broadcast.
        onSearchConductorNoResponse();
    }

    private void onSearchConductorNoResponse() {
        try {
            Intent i = new Intent();
            // Passes a no-response result, which returns to normal mode with the retry sheet, then
            // stops the broadcasts.
            i.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE");
            onActivityResult(requestCodeSearchConductor, Activity.RESULT_OK, i);
            unregisterReceiverSafely();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + ex.getMessage());
        }
    }

    private void onServicioCancelado() {
        // Clears the stored trip and stops the listener service before the screen closes.
        SDPreference.putString(context, "ServicioCurso", "");
        stopService(new Intent(this, SrvListenerV2.class));
        finishCancelledSearch();
    }

    private void clearServicioCurso() {
        SDPreference.putString(context, "ServicioCurso", "");
    }

    private void goToCalificar() {
        // When Util reports a pending rating, the stored trip is cleared; otherwise the rating
        // screen opens with CLEAR_TOP.
        if (Util.isRateDrivePending(this)) {
            clearServicioCurso();
        } else {
            Intent intent = new Intent(this, ActCalificar.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void goToSearchConductor() {
        try{
            // The search only starts when the save reply lists notified drivers; otherwise the
            // error sheet offers a retry.
            String conductoresNotificados = datosGenerales.getValues().get("conductoresnotificados");

            if (conductoresNotificados != null && !conductoresNotificados.equalsIgnoreCase("")) {
                String beanGenericJson = BeanMapper.toJson(datosGenerales);
                String beanServicioEnCursoJson = BeanMapper.toJson(servicioDetalle);

                String intervaloContador = datosGenerales.getValues().get("INTERVALO_CONTADOR");
                String clienteContador = datosGenerales.getValues().get("CLIENTE_CONTADOR");
                String conductorContador = datosGenerales.getValues().get("CONDUCTOR_CONTADOR");

                // Stores the reply, the draft and the three counter values in preferences.
                // requestCancelServicio later reads the reply back to find the service id.
                SDPreference.putString(this, "key_beanGeneric", beanGenericJson);
                SDPreference.putString(this, "key_beanServicioEnCurso", beanServicioEnCursoJson);
                SDPreference.putString(this, "prefkey_IntervaloContador", intervaloContador);
                SDPreference.putString(this, "prefkey_ClienteContador", clienteContador);
                SDPreference.putString(this, "prefkey_IntervaloConductor", conductorContador);

                // This Intent only carries the extras bundle for showSearchDriverView; it is never
                // started.
                Intent i = new Intent();
                i.putExtra("keyIdTipoServicio", servicioDetalle.getTipoServicio());
                i.putExtra("keyTipoServicio", selectTipoServicioById(servicioDetalle.getTipoServicio()).getDescripcion());
                i.putExtra("keyDireccionOrigen", servicioDetalle.getDirOrigen());

                // Switching mode first hides the review UI and moves the camera to the origin, and
                // then the search overlay is filled in.
                setMode(false);
                startSearchConductor(i.getExtras());
            }else{
                mostrarBuscarConductorError();
            }
        }catch (Exception ex){
            Log.e(getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ "+ex.getMessage()+"]");
            ex.printStackTrace();
        }
    }

    //=========================FUNCIONES DE RESPUESTA - FIN
}
