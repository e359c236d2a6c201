package com.belrofen.taxi.dispatch.activity.a355;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.topsnackbar.SDTopSnackBar;
import pe.com.renlerel.bean.BeanNotas;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Enums;

/*
* Rol del Módulo: Detalle Servicio(Lugar de Origen - Destino)
* Interfaces: OnClickListener: permite escuchar un evento de click.
**/
public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {

    /**Dialog de opciones*/
    private AlertDialog dialogOpciones;
    private AlertDialog dialogDetalleEnvio;
    private BeanTarifa bTarifa;
    /**Vista de EditText de nota*/
    private EditText edtDlgOpcionesNota1;
    /**Vista de LinearLayout de Motivo de otro(Nota)*/
    private LinearLayout lyMotivoOtro;
    /**Nota seleccionada en AlertDialog*/
    private BeanNotas item;
    /**mensaje de nota 1*/
    private String msgNota1;
    /**mensaje de nota 2*/
    private String msgNota2;
    /**Banderas de estados de botones*/
    private boolean flagButton;
    /**
     * Starts at 0 and is set to 2 when the reserve button passes note validation.
     */
    private int flujoDeServicioMomento = 0;
    /**
     * bandera de busqueda de conductor
     */
    private Boolean searchDriver;

    /**Instancia actual de la actividad*/
    public static Activity self_intent;

    private BeanPromocion beanPromocion;
    private String cardDNI;
    private int idPromoActivacion;
    private boolean irOrigen;
    /***************************VISTAS - INICIO*/
    /*Mapa*/

    private GoogleMap mMap;

    /*Toolbar*/
    @SDBindView(R.id.det_serv_toolbar_imb_back)
    ImageButton imbToolBarBack;

    /*SDFloatingActionButton*/
    @SDBindView(R.id.det_serv_btn_pedir_taxi)
    SDFloatingActionButton btnPedirTaxi;

    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    View btnReservarTaxi;

    /*Boton para centrar el mapa en la ruta*/
    @SDBindView(R.id.det_serv_position)
    View btnSetPosition;

    /*Marker Origen*/
    @SDBindView(R.id.det_serv_view_content_origin)
    View popupViewOrigen;
    /*Marker Destino*/
    @SDBindView(R.id.det_serv_view_content_destino)
    View popupViewDestino;
    /*LinearLayout de Seleccion Origen y Destino*/
    @SDBindView(R.id.det_serv_lyt_reselect_origin)
    LinearLayout lytReselectOrigin;
    @SDBindView(R.id.det_serv_lyt_reselect_destiny)
    LinearLayout lytReselectDestiny;
    /*Tipo de Pago*/
    @SDBindView(R.id.det_serv_imv_tipo_pago)
    SDFloatingActionButton fabTipoPago;
    /*Tipo de Servicio*/
    @SDBindView(R.id.det_serv_imv_tipo_servicio2)
    SDFloatingActionButton fabTipoServicio;
    /*Funcionalidad de Promocion*/
    /*LinearLayout de detalle de promocion*/
    @SDBindView(R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;
    /*Costo de Tarifa*/
    @SDBindView(R.id.det_serv_txv_monto)
    TextView txvMonto;
    /**
     * Fabs
     */
    @SDBindView(R.id.fabPromocion)
    View fabPromocion;
    @SDBindView(R.id.fabNotas)
    View fabNotas;
    @SDBindView(R.id.fabCentroCosto)
    View fabCentroCosto;
    @SDBindView(R.id.fabPasajero)
    View fabPasajero;
    @SDBindView(R.id.det_serv_icon_fav_origin)
    ImageView viewFavOrigen;
    @SDBindView(R.id.det_serv_icon_fav_destiny)
    ImageView viewFavDestino;
    /*Información de Dialog de Tipo de Pago*/
    @SDBindView(R.id.dlg_tipo_pago_view)
    View dialogTipoPago;

    //region VARIABLES
    private int pasajeroFLAG;
    private int centroCostoFLAG;
    private String pasajeroCentroCosto;
    private int pasajeroCentroCostoID;
    private int pasajeroID;
    private String pasajeroNombre;
    private String pasajeroTelefono;
    private String pasajeroEmail;


    private String fechaReserva;
    private String horaReserva;

    private int idPromo;
    private BeanVueloDet beanVueloDet;

    /**
     * Holds a System.currentTimeMillis value set when an immediate service is requested.
     */
    private long minutoPedirServicio;

    private int pasajeroi040;

    private BroadcastListenerServicex broadcastListenerService;

    private AdapterTipoPago adapterTipoPago;
    private BeanTipoPago itemBeanTipoPago;
    private List<BeanTipoPago> itemsTipoPago;
    private SDTopSnackBar sdTopSnackBar;

    /***************************VISTAS - FIN*/
//endregion

    /*******************************************************************************************************************************************************************************************************************/
    //region ON_CREATE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static field points to the most recently created instance and is replaced on every
        // onCreate.
        self_intent = this;


    }
    //endregion

    /*******************************************************************************************************************************************************************************************************************/
    //region MAPA
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapStyle(SDUtilMap.getMapStyle(getContext()));

        // The map toolbar, compass and rotation gestures are turned off, so users cannot rotate
        // the map.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
            }
        });
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // The reason is recorded before the button changes, for every camera move.
                ActServiceDetail.setMapReason(ActServiceDetail.this, reason);
                // The recenter button appears for any camera move not started by an app animation,
                // and is hidden while the app animates the camera.
                if (reason != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    btnSetPosition.animate().scaleX(1).scaleY(1).start();
                } else {
                    btnSetPosition.animate().scaleX(0).scaleY(0).start();
                }
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Popups are repositioned only after the camera stops, so they follow the final
                // marker screen positions.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The height returned for the origin popup is passed to both updates
                        // below, so this call must run before them.
                        int popupViewHeight = popupMarkerOrigin(ActServiceDetail.this, getMarkerOrigen(ActServiceDetail.this), popupViewOrigen, getMarkerDestino(ActServiceDetail.this), popupViewDestino);
                        updatePopupMarker(ActServiceDetail.this, getMarkerOrigen(ActServiceDetail.this), popupViewOrigen, true, popupViewHeight);
                        updatePopupMarker(ActServiceDetail.this, getMarkerDestino(ActServiceDetail.this), popupViewDestino, false, popupViewHeight);
                    }
                });
            }
        });

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the marker click, so the map does not open an info
                // window or move the camera on tap.
                return true;
            }
        });

        // Padding, origin position and route drawing only run when fine or coarse location
        // permission is granted. Otherwise the map keeps its default padding and no route is
        // drawn.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(false);
            // All four sides read the same dimension, so the padding is equal on every side.
            int paddingLeft = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            int paddingRight = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            int paddingTop = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            int paddingBottom = (int) getResources().getDimension(R.dimen.map_margin_detail_left);
            // setPadding takes left, top, right, bottom in that order.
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
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // The result Intent and this extra must be non-null. Switching on a null
                    // String throws NullPointerException.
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
                // Result codes other than OK and CANCELED take no action for this request.
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    subCompararFechasYGuardaServicio();
                }
                break;
            case 15:
                if (resultCode == RESULT_OK) {
                    solicitarServicio();
                }
                break;
            // detalle de tarifa (oferta)
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra must be a parseable number. Null or other text makes parseDouble
                    // throw.
                    tarifa = Double.parseDouble(data.getStringExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA"));
                    bTarifa.setMonto(tarifa);
                    txvMonto.setText(String.format("%s %s", getResources().getString(pe.com.renlerel.R.string.ms_money), Utilitario.formatDouble(bTarifa.getMonto(), 2)));
                    // The offer flag is set only on OK and cleared only on CANCELED. Any other
                    // result leaves it unchanged.
                    beanServicioDetalle.setOferta(true);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    beanServicioDetalle.setOferta(false);
                }
                break;
            // pago con tarjeta
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    String tokenDNI = data.getStringExtra("ExtraKeyTokenDNI");
                    String tokenId = data.getStringExtra("ExtraKeyTokenId");

                    beanServicioDetalle.setIdToken(tokenId);
                    this.cardDNI = tokenDNI;
                    BeanCardPaymentInfo card = BeanMapper.fromJson(data.getStringExtra("ExtraKeyCard"), BeanCardPaymentInfo.class);
                    // Any failure reading the promotion, such as a null card or a null promotion,
                    // falls back to an empty promotion with id 0.
                    try {
                        beanPromocion = card.getPromocion();
                        idPromo = beanPromocion.getIdPromocion();
                    } catch (Exception e) {
                        beanPromocion = new BeanPromocion();
                        idPromo = 0;
                    }
                    lytDetallePromocion.setVisibility(View.GONE);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    String tockenId = beanServicioDetalle.getIdToken();

                    // A cancel with no stored token resets the payment type to the first list
                    // entry and clears the promotion. If a token already exists, the earlier
                    // choice stays.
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
                // This dismissal and the price request run for every result code of this request,
                // including cancel.
                if (sdTopSnackBar != null) {
                    sdTopSnackBar.dismiss();
                }
                subHttpSolicitarPrecio(3);

                break;
            // selección de origen / destino
            case 11:
                // Clicks are re-enabled here whatever the result, before any early return below.
                flagButton = true;

                if (resultCode == RESULT_OK) {
                    Enums.ProcesoSolicitarServicio tpBuscar;
                    tpBuscar = (Enums.ProcesoSolicitarServicio) data.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    String jsonFav = data.getStringExtra("ExtraKeyResponseFavorite");
                    BeanPunto beanPunto = BeanMapper.fromJson(jsonFav, BeanPunto.class);

                    // A point that cannot be read returns before any point is stored or a price is
                    // requested.
                    if (beanPunto != null) {
                        beanPunto.setDefaults();
                    } else return;

                    // A null search type throws here. Enum values not listed store no point, but
                    // the price is still requested.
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
                    subHttpSolicitarPrecio(4);
                }
                if (resultCode == Activity.RESULT_CANCELED)
                    Log.i(getClass().getSimpleName(), "Cancelado:");
                break;
            // datos del pasajero
            case 12:
                if (resultCode == RESULT_OK) {

                    pasajeroEmail = data.getStringExtra("EXTRA_KEY_PASAJERO_CORREO");
                    pasajeroNombre = data.getStringExtra("ExtraKeyPasajero");

                    String id_pasajero = data.getStringExtra("ExtraKeyIdPasajero");
                    String id_centroCosto = data.getStringExtra("ExtraKeyIdCcPasajero");
                    String i040_pasajero = data.getStringExtra("ExtraKeyI040Pasajero");
                    String flag_pasajero = data.getStringExtra("ExtraKeyFlagPasajero");

                    pasajeroCentroCosto = data.getStringExtra("ExtraKeyCcPasajero");
                    pasajeroTelefono = data.getStringExtra("ExtraKeyTelfPasajero");

                    // All four ids must be numeric strings. A null or non-numeric extra makes
                    // parseInt throw NumberFormatException and no later field is set.
                    pasajeroID = Integer.parseInt(id_pasajero);
                    pasajeroCentroCostoID = Integer.parseInt(id_centroCosto);
                    pasajeroi040 = Integer.parseInt(i040_pasajero);
                    pasajeroFLAG = Integer.parseInt(flag_pasajero);

                    Log.e("DATOS PASAJERO", "IDPASAJERO: " + pasajeroID);

                    // The cost center is not updated from the passenger when centroCostoFLAG is 2.
                    if (centroCostoFLAG != 2) {
                        setCentroCosto();
                    }
                }
                break;

            // promoción
            case 7:

                if (resultCode == RESULT_OK) {
                    String jsonPromocion = data.getStringExtra("ExtraKeyPromocionBean");
                    beanPromocion = BeanMapper.fromJson(jsonPromocion, BeanPromocion.class);

                    // The promotion JSON must map to a non-null bean, or this call throws.
                    idPromoActivacion = beanPromocion.getIdPromoActivacion();

                    subHttpSolicitarPrecio(3);
                }
                break;

        }

    }

//endregion

    /*******************************************************************************************************************************************************************************************************************/
    //region ON_CLICK
    @Override
    public void onClick(View v) {

        // Every click is ignored while flagButton is false.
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
                // msgNota1 and msgNota2 must be non-null when their note is mandatory, because
                // trim is called on them. Whitespace-only text counts as empty.
                if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                    SDToast.showToast(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                    return;
                }
                if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                    SDToast.showToast(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                    return;
                }
                // This is set before either branch, so both the reservation check and the shipping
                // detail dialog see the value 2.
                flujoDeServicioMomento = 2;
                if (beanServicioDetalle.getTipoServicio() != 13) {
                    subValidarReservaConfig();
                } else {
                    dialogDetalleEnvio.show();
                }
            } else if (v == btnPedirTaxi) {

                if (beanServicioDetalle.isAeropuerto()) {
                    Log.v("XXXisAeropuerto()", "");
                    // Airport services are always treated as advance bookings and go through the
                    // reservation dialog, not the immediate request path.
                    beanServicioDetalle.setAnticipada(true);
                    // The scheduled date must have at least 10 characters, with the year at 0-3,
                    // the month at 5-6 and the day at 8-9, or substring throws
                    // StringIndexOutOfBoundsException. A value shaped "yyyy-MM-dd" becomes
                    // "dd/MM/yyyy".
                    String year = beanVueloDet.getFechaprogramada().substring(0, 4);
                    String month = beanVueloDet.getFechaprogramada().substring(5, 7);
                    String day = beanVueloDet.getFechaprogramada().substring(8, 10);
                    fechaReserva = day + "/" + month + "/" + year;
                    // Adds a zero seconds field, so an "HH:mm" value becomes "HH:mm:00".
                    horaReserva = beanVueloDet.getHoraprogramada() + ":00";
                    setDataDialogReserva();
                } else {
                    Log.v("XXXotroServicio()", "");
                    // Stores milliseconds since the epoch at the moment of the request, not
                    // minutes.
                    minutoPedirServicio = System.currentTimeMillis();
                    subValidarTypeService();
                }
            } else if (v == lytReselectOrigin) {
                subResultActivityOkOrigin();
            } else if (v == lytReselectDestiny) {
                subResultActivityOkDestiny();
            } else if (v == btnSetPosition) {
                subPrintRouteAndZoom(true);
            } else if (v == viewFavOrigen) {
                // The flag is kept in the field as well as passed, so its value remains after the
                // call.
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
        // Back first closes the payment type panel when it is visible, and only leaves the screen
        // when the panel is hidden.
        if (dialogTipoPago.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.TakingOff)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(dialogTipoPago);
            dialogTipoPago.setVisibility(View.GONE);
        } else {
            Log.e("TAGSAT", "onBackPressed");
            // Back is ignored while a driver search is running. searchDriver must be assigned
            // before this point, because unboxing null throws NullPointerException.
            if (searchDriver) {
                return;
            }
            finish();
        }
    }




    @Override
    public void onItemSelected(Object selected) {
        try {
            item = (BeanNotas) selected;

            // The first selection, before the dialog exists, only creates the dialog and does not
            // apply the chosen note.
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


    public void onFinishRegisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is caught, so this method can be called more than once.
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
    //endregion

}
