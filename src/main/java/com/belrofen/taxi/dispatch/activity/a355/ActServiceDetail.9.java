package com.belrofen.taxi.dispatch.activity.a355;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpObtenerNotas;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Parameters;

/**
 * Detail screen for a service request. Services flagged as offers defer to the ActOfertas
 * behaviour for the map counter and the search-driver view, and every server reply still reaches
 * the parent after local handling.
 */
public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {

    private AlertDialog dlgConfirmarAnular, dlgNoTelefono;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private Marker markerOrigen;

    private Boolean primeacarga;
    private Boolean searchDriver;

    @SDBindView(com.belrofen.taxi.R.id.det_serv_btn_pedir_taxi)
    SDFloatingActionButton btnPedirTaxi;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_btn_reservar_taxi)
    View btnReservarTaxi;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_view_content_destino)
    View popupViewDestino;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_view_content_origin)
    View popupViewOrigen;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_imv_tipo_servicio2)
    SDFloatingActionButton fabTipoServicio;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_imv_tipo_pago)
    SDFloatingActionButton fabTipoPago;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_icon_fav_origin)
    ImageView viewFavOrigen;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_icon_fav_destiny)
    ImageView viewFavDestino;
    @SDBindView(com.belrofen.taxi.R.id.fabCentroCosto)
    View fabCentroCosto;
    @SDBindView(com.belrofen.taxi.R.id.fabPromocion)
    View fabPromocion;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;
    @SDBindView(com.belrofen.taxi.R.id.fabPasajero)
    View fabPasajero;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_detalle_pasajero)
    LinearLayout lytPasajero;
    @SDBindView(com.belrofen.taxi.R.id.fabNotas)
    View fabNotas;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_toolbar_imb_back)
    ImageButton imbToolBarBack;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_marker)
    View viewMarker;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_reselect_origin)
    LinearLayout lytReselectOrigin;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_reselect_destiny)
    LinearLayout lytReselectDestiny;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_main)
    View viewMain;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_toolbar)
    View viewToolbar;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_search_driver)
    View viewSearchDriver;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_pulsator)
    View viewPulsator;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_img_logo)
    ImageView imgSearchLogo;
    @SDBindView(com.belrofen.taxi.R.id.det_serv_position)
    View btnSetPosition;

    private int idCentroCosto;
    private String codigoCentroCosto;
    private BeanFavorito beanFavorito;
    private boolean irOrigen;

    public class BroadcastListenerServicex extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");
            String action = SDString.toSafeString(intent.getAction());
            if (action.equalsIgnoreCase("action.mostrarcontador")) {
                Bundle extras = intent.getExtras();
                // Offer services pass the extras to the counter handler. Others step the map view
                // on each tick.
                if (beanServicioDetalle.isOferta()) {
                    postBroadcastContador(extras);
                } else {
                    extras.getString("keyContador");
                    // Cycles the map view: origin, destination, full route
                    int tipo = getValor(ActServiceDetail.this);
                    // Stored values outside 1 to 3 match no branch and are left unchanged, so the
                    // map stops cycling.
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

        // Process ids used here: 1 service check, 3 and 4 fare, 5 reservation fare, 10 reservation
        // check, 11 notes, 101 end of service.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getIdProceso()) {
                    case 1:
                        subValidarRespBeanVerifServ(process);
                        break;
                    case 3:
                        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(process).getResultado();
                        subResponseCalcularTarifa(beanTarifa, false);
                        break;
                    case 4:
                        // Same reply type as process 3; only the boolean passed to
                        // subResponseCalcularTarifa differs.
                        subResponseCalcularTarifa((BeanTarifa) getHttpConexion(process).getResultado(), true);
                        break;
                    case 10:
                        subValidarSiEsReserva(process);
                        break;
                    case 11:
                        subCargarListaNotas(process);
                        break;
                    case 5:
                        subResponseCalcularTarifaReserva((BeanTarifa) getHttpConexion(process).getResultado(), false);
                        setDataDialogReserva();
                        break;
                    // Process 101 ends the service whatever the outcome; all three result branches
                    // call subTerminarServicio.
                    case 101:
                        subTerminarServicio();
                        break;

                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(process).getIdProceso()) {
                    case 10:
                        // A process 10 error with a message only raises primeacarga; it does not
                        // log the user out.
                        primeacarga = true;
                        break;
                    case 101:
                        subTerminarServicio();
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getIdProceso()) {
                    case 1:
                        subVolverAConsultar();
                        break;
                    case 3:
                    case 4:
                        subVolverASolicitarPrecio(process);
                        break;
                    case 101:
                        subTerminarServicio();
                        break;
                    case 5:
                        subVolverASolicitarPrecioReserva(process);
                        break;
                    // A process 10 error without a message is read as the account being in use on
                    // another device. Local user, service, favourite, fare, config and session
                    // data are wiped and the user is sent to login.
                    case 10:
                        String dialog_message = "El usuario se encuentra logeado en otro dispositivo, por favor, ingrese nuevamente.";
                        SDDialog.showBottomSheetWithListener(context, dialog_message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    DaoMaestros daoMaestros = new DaoMaestros(context);
                                    daoMaestros.deleteUsuarioData();
                                    daoMaestros.deleteServicioData();
                                    daoMaestros.deleteFavoritoData();
                                    daoMaestros.deleteTarifaData();
                                    daoMaestros.deleteConfigData();

                                    ApplicationClass.getInstance2().setUsuario(null);

                                    clearServicePreference(ActServiceDetail.this);
                                    SDPreference.putMultiProcessString(context, "", "");
                                    SDPreference.putMultiProcessString(context, "PREF_KEY_HEADERS", "");

                                    daoMaestros.deleteSessionData();

                                    Intent mainIntent = new Intent(context, ActLogin.class);
                                    // CLEAR_TOP, together with finish below, keeps the back button
                                    // from returning to this screen once the session is gone.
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

        // Process 2 saves a favourite. It is checked outside the switch, so it is seen for every
        // result type, and only OK_MSG or OK_NOMSG store it; any other result shows the failure
        // toast.
        if (getHttpConexion(process).getIdProceso() == 2) {
            if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getResultado();
                // beanFavorito must be set before the request is sent, and the returned value must
                // be a decimal integer string, or parseInt throws here before the favourite is
                // stored.
                beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                beanFavorito.setFavorito(true);
                new DaoMaestros(this).insertFavorito(beanFavorito);
                SDToast.show(this, getString(pe.com.renlerel.R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                // irOrigen picks which star to fill. Disabling it keeps the same point from being
                // saved again.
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
        // The parent runs after the local handling, so it sees each reply only after this screen
        // has reacted to it.
        super.subAccDesMensaje(process);
    }

    @Override
    public void subBackToSolicitarServicio() {
        subResultActivityOk();
    }

    /**
     * estado 2 shows the searching-driver layout and estado 3 restores the detail layout. Any
     * other value only hides the marker and collapses the pulsator.
     */
    @Override
    public void subConfigViewSearchDriver(int estado) {
        try {
            if (beanServicioDetalle.isOferta()) {
                super.subConfigViewSearchDriver(estado);
                return;
            }
            viewMarker.setVisibility(View.GONE);
            // Scale 0 hides the pulsator until it is animated again.
            viewPulsator.setScaleX(0);
            viewPulsator.setScaleY(0);
            if (estado == 2) {
                searchDriver = true;

                viewToolbar.setVisibility(View.GONE);
                viewMain.setVisibility(View.GONE);
                viewSearchDriver.setVisibility(View.VISIBLE);
                alphaAnimation(imgSearchLogo);

                viewMarker.setPadding(0, 0, 0, 0);
                // With zero padding the origin is framed across the whole screen while the search
                // overlay covers the UI.
                mMap.setPadding(0, 0, 0, 0);

                subMapsOrigen();
            } else if (estado == 3) {
                searchDriver = false;

                viewToolbar.setVisibility(View.VISIBLE);
                viewMain.setVisibility(View.VISIBLE);
                viewSearchDriver.setVisibility(View.GONE);
                // markerOrigen must already exist. If it does not, the exception is caught below
                // and the layout stays half restored.
                markerOrigen.setVisible(true);

                int izquierda = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);
                int derecha = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);
                int arrriba = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);
                int abajo = (int) getResources().getDimension(com.belrofen.taxi.R.dimen.map_margin_detail_left);

                mMap.setPadding(izquierda, arrriba, derecha, abajo);

                // Re-enables every map gesture for the detail view.
                mMap.getUiSettings().setAllGesturesEnabled(true);
                // Redraws the route and refits the camera to it with the detail padding.
                subPrintRouteAndZoom(false);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A new dialog is built on every call, and the field then points to the newest one.
     */
    @Override
    public void subConfirmAnular() {
        SDDialogBuilder mSDDialogBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_act_search_conductor_cancelar_servicio));
        mSDDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDlgConfirmarAnular(ActServiceDetail.this).dismiss();
                // The cancel request is sent only after the dialog is dismissed, and only when the
                // user confirms.
                callAnularServicioEx1(ActServiceDetail.this);
            }
        });
        mSDDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDlgConfirmarAnular(ActServiceDetail.this).dismiss();
            }
        });
        dlgConfirmarAnular = mSDDialogBuilder.getAlertDialog();
        dlgConfirmarAnular.show();
    }

    /**
     * This dialog has only a positive button, which opens profile editing so a phone number can be
     * added.
     */
    public void subCreateDialogCompletePhoneNumber() {
        SDDialogBuilder mSDDialogBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_dlg_nro_telefono));
        mSDDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_nro_telefono_ir), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDlgNoTelefono(ActServiceDetail.this).dismiss();
                startActivity(new Intent(getContext(), ActEditarPerfil.class));
            }
        });
        dlgNoTelefono = mSDDialogBuilder.getAlertDialog();
        dlgNoTelefono.show();
    }

    /**
     * Delivers the result by calling this activity's own onActivityResult with request code 5. The
     * receiver is unregistered before finish.
     */
    @Override
    public void subGoToServicioEnCurso() {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO");
        onActivityResult(5, Activity.RESULT_OK, mIntent);
        onFinishRegisterReceiver();
        Log.e("TAGSAT", "subGoToServicioEnCurso");
        finish();
    }

    /**
     * Same hand-off with the cancelled marker, but this activity is not finished.
     */
    public void subGoToSolicitaServicio() {
        Intent mIntent = new Intent();
        mIntent.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        onActivityResult(5, Activity.RESULT_OK, mIntent);
        onFinishRegisterReceiver();
    }

    /**
     * Process id 11 routes the reply to subCargarListaNotas in subAccDesMensaje.
     */
    public void subHttpObtenerNotas() {
        HttpObtenerNotas mObtenerNotas = new HttpObtenerNotas(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 11);
        mObtenerNotas.execute();
    }

    /**
     * The layout must be set before subSetControlesOfertas and before any bound view below is
     * used.
     */
    @Override
    protected void subSetControles() {
        setContentView(com.belrofen.taxi.R.layout.activity_service_detail_355);
        subSetControlesOfertas();

        // The Maps SDK is initialised before the map is requested. The map itself arrives
        // asynchronously through onMapReady.
        MapsInitializer.initialize(context);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.belrofen.taxi.R.id.map);
        mapFragment.getMapAsync(this);

        // ColorStateList uses the first row that matches, so the pressed row must come first or
        // its colour is never shown.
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


        // Feature flags hide the favourite stars, the promotion detail and the passenger section
        // when disabled.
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

        // The cost centre id and code are read from the refreshed current user.
        idCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
        codigoCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();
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
        subCreateDialogDetalleEnvio();
    }

    /**
     * If the date cannot be parsed or summed, the initial date is returned unchanged instead of
     * failing.
     */
    public String subSumarMinutosFecha(String fechaInicial, int minutos) {
        String fechaFinal = null;
        try {
            fechaFinal = SDDateTime.sumarMinutos(fechaInicial, minutos);
        } catch (Exception e) {
            fechaFinal = fechaInicial;
            Log.e(getClass().getSimpleName(), "ERROR <subSumarMinutosFecha> " + e.getMessage());
        }
        return fechaFinal;
    }
}
