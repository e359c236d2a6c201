package com.belrofen.taxi.dispatch.activity.a322;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicio322;
import java.util.ArrayList;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilGPS;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.estados.TipoBanner;
import pe.com.renlerel.http.oferta.HttpOfertaAumentar;
import pe.com.renlerel.http.oferta.HttpOfertaRegistrar;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

public class ActServiceCreate322 extends SDMapActivity implements
        View.OnClickListener,
        OnMapReadyCallback,
        AsyncHttpGetDrivers.OnAsyncGetDrivers {

    private GoogleMap mMap;

    @SDBindView(value = R.id.Rcv_tipo_servicios)
    RecyclerView rcv_tiposervicios;
    @SDBindView(value = R.id.aso_rcvOfertas)
    RecyclerView rcvOfertas;
    @SDBindView(value = R.id.aso_viewOfertarBackground)
    ImageView viewOfertaBackground;
    @SDBindView(value = R.id.aso_btnCancelar)
    View btnColgar;
    @SDBindView(value = R.id.aso_btnCancelarSub)
    View btnColgarSub;
    @SDBindView(value = R.id.aso_btnOfertaAumentar)
    Button btnTarifaOfertaAumentar;
    @SDBindView(value = R.id.aso_btnOfertaDisminuir)
    Button btnTarifaOfertaDisminuir;
    @SDBindView(value = R.id.aso_btnOfertarTarifaAumentar)
    Button btnAumentarTarifa;
    @SDBindView(value = R.id.aso_viewOfertarTarifaProgress)
    View asbcs_viewProgress;
    @SDBindView(value = R.id.pre_serv_dmenu_btn_ayuda)
    View dMenuButtonAyuda;

    @SDBindView(value = R.id.asbcp_viewPromocion)
    View viewPrecioPromocion;

    @SDBindView(value = R.id.aso_btnOfertaRegistrar)
    View fab_registrar_ofertas;
    @SDBindView(value = R.id.aso_viewCancelar)
    View viewCancelar;
    @SDBindView(value = R.id.aso_viewCancelarFooter)
    View viewFooterCancelar;
    @SDBindView(value = R.id.aso_viewCancelarHeader)
    View viewHeaderCancelar;

    @SDBindView(value = R.id.asbc_mapView)
    SDMapView mapFragment;


    @SDBindView(value = R.id.asbco_viewOpcionesCard)
    View viewOpcionesCard;


    @SDBindView(value = R.id.asbc_dlyMenu)
    DrawerLayout dlyMenu;


    private BeanServicioDet beanServicioDetalle;

    private int intevaloGpsHandler;

    private boolean firstGPS;


    private boolean validarServicioOferta;
    private double tarifaAumento;
    private double aumentoOferta;
    private boolean tieneTarifa;
    private boolean flagUpdatePos;

    private AlertDialog dialogCalificar;

    private AdapterTipoServicio322 adapterServicio;

    @SDBindView(value = R.id.asbc_lyt_banner)
    View viewBanner;

    @SDBindView(value = R.id.asbc_imv_banner)
    SDImageViewCompat imvBanner;

    @SDBindView(value = R.id.asbc_txv_banner)
    TextView txvBanner;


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
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes every marker click, which suppresses the map's default
                // marker behavior.
                return true;
            }
        });
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String data = b.getString("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", "");
            // This local only centers the map on the search origin. The field is filled in
            // onResume.
            BeanServicioDet beanServicioDetalle = (BeanServicioDet) BeanMapper.fromJson(data, BeanServicioDet.class);
            // Cleared so the first GPS fix does not move the camera away from the restored origin.
            firstGPS = false;
            Location l = new Location("DriverPosition");
            l.setLatitude(beanServicioDetalle.getMOrigen().getLatitud());
            l.setLongitude(beanServicioDetalle.getMOrigen().getLongitud());
            initLocation(l);
            goPulsatoSearchDriver();
        }
        // The periodic handler starts only once the map exists. onResume restarts it only when
        // mMap is non-null for the same reason.
        startHandler(intevaloGpsHandler);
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

    @Override
    public void onNewLocationAvailable(Location location) {
        if (location != null) {
            SDUtilGPS.setCurrentLocation(location);
            // Only the first fix after the map is ready centers the camera. If the map is not
            // ready yet, the flag stays set and a later fix tries again.
            if (firstGPS) {
                if (mMap != null) {
                    firstGPS = false;
                    initLocation(location);
                }
            }

        }
    }

    @Override
    protected void onPause() {
        mapFragment.onPause();
        // Location updates and the handler stop before super.onPause, so no updates reach a paused
        // screen.
        dlyMenu.d(Gravity.START);
        stopLocation();
        pauseHandler();
        // The options card is hidden rather than removed, so its layout space is kept on return.
        if (viewOpcionesCard.getVisibility() == View.VISIBLE)
            viewOpcionesCard.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // flagUpdatePos is only ever set to true here, and only when the permission was granted.
        if (assistant.isPermissionGranted(requestCode, grantResults))
            flagUpdatePos = true;
    }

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
        if (b != null && validarServicioOferta) {
            String data = b.getString("EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO", "");
            // An empty extra means there is no search to restore, so the current state is checked
            // instead.
            if (data.isEmpty()) {
                subValidarEstadoServicio();
            } else {
                // The restored service goes into the field, which the offer buttons and responses
                // read later.
                this.beanServicioDetalle = BeanMapper.fromJson(data, BeanServicioDet.class);
                recrearDatos();
                subConfigViewSearchDriver(1);
            }
        } else {
            subValidarEstadoServicio();
        }
        // Cleared after each resume so the intent extra is used at most once. Later resumes check
        // the service state instead.
        validarServicioOferta = false;
    }


    public void setAdapter() {
        try {
            DaoTipoServicio tipoServicio = new DaoTipoServicio(context);
            ArrayList list = tipoServicio.getAllTipoServicios();
            Log.e("listatiposervicio", "setAdapter: " + BeanMapper.toJson(list));
            // With an empty list, adapterServicio stays null and the recycler has no adapter. Any
            // exception during loading is logged and the screen continues.
            if (list.size() > 0) {
                adapterServicio = new AdapterTipoServicio322(list, this);
                adapterServicio.setOnItemClickListener(new AdapterTipoServicio322.onItemClickListener() {
                    @Override
                    public void onItemClick(int posicion, int IdTipoService, String urlImage) {
                        ActServiceCreate322.getAdapterServicio(ActServiceCreate322.this).setSelectedItem(posicion);
                        ActServiceCreate322.callSelectedTypeService(ActServiceCreate322.this, posicion);
                    }
                });
                rcv_tiposervicios.setAdapter(adapterServicio);
            }
        } catch (Exception e) {
            Log.e("error", "" + e.getMessage());
        }

    }

    @Override
    public void subAccDesMensaje(long mensaje) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + mensaje + "]");
        switch (getIdHttpResultado(mensaje)) {
            // OK and TOAST results take the same path.
            case OK:
            case TOAST:
                switch (getHttpConexion(mensaje).getRequestCode()) {
                    case 1:
                        subValidarRespBeanVerifServ(mensaje);
                        break;
                    case 2:
                        Util.cancelWakeUpAlarm(this);
                        subGotoLogin();
                        break;
                    case 3: {
                        Object tarifa = getHttpConexion(mensaje).getTag();
                        // A missing tag is passed on as null rather than cast.
                        subResponseCalcularTarifa(tarifa != null ? (BeanTarifa) tarifa : null);
                        break;
                    }
                    case 7:
                        configFotoPerfil(mensaje);
                        break;
                    case 10:
                        subGoToSearchConductor_ex1(mensaje);
                        break;
                    case 99: {

                        BeanBannerResponse beanBannerResponse = (BeanBannerResponse) getHttpConexion(mensaje).getTag();
                        // Without a banner in the response, the banner's visibility is left
                        // unchanged.
                        if (beanBannerResponse != null) {
                            viewBanner.setVisibility(View.VISIBLE);
                            txvBanner.setText(beanBannerResponse.getMensaje());
                            imvBanner.setImageResource(TipoBanner.getImageResource(beanBannerResponse.getIdMensaje()));
                        }
                        break;
                    }
                    case 101:
                        subTerminarServicio();
                        break;
                    case 4344:
                        guardarServicioOferta(mensaje);
                        break;
                    case 4345:
                        // The accepted offer is the base fare plus the accumulated increase. For
                        // example, a total of 10.0 and an increase of 2.0 store 12.0. Restoring
                        // the button text reopens the send guard on the raise button.
                        beanServicioDetalle.setTotalOfertado(beanServicioDetalle.getTotalServicio() + aumentoOferta);
                        btnAumentarTarifa.setText("Subir Tarifa");
                        asbcs_viewProgress.animate().scaleX(0f).scaleY(0f).start();
                        // The service is written to multi-process preferences after every raise
                        // outcome, so other processes read the same offered total.
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
                        break;
                    default:
                        break;
                }
                break;
            case ERROR:
                switch (getHttpConexion(mensaje).getRequestCode()) {
                    case 1:
                        subVolverAConsultar();
                        break;
                    case 3: {
                        tieneTarifa = false;
                        // Without a fare, the price label is cleared and tieneTarifa records that
                        // no fare is available.
                        setPrecio("");
                        break;
                    }
                    case 10:
                        subConfigViewSearchDriver(3);
                        break;
                    case 99: {
                        viewBanner.setVisibility(View.GONE);
                        break;
                    }
                    case 101:
                        subTerminarServicio();
                        break;
                    case 4345:
                        // On a failed raise, the screen goes back to the last accepted offer.
                        // tarifaAumento becomes that accepted increase, for example 12.0 - 10.0 =
                        // 2.0.
                        tarifaAumento = beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();
                        setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());
                        btnAumentarTarifa.setText("Subir Tarifa");
                        asbcs_viewProgress.animate().scaleX(0f).scaleY(0f).start();
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
                        break;
                }
                break;
            case EXCEPTION:
                switch (getHttpConexion(mensaje).getRequestCode()) {
                    case 3: {
                        tieneTarifa = false;
                        setPrecio("");
                        break;
                    }
                    case 10:
                        subConfigViewSearchDriver(3);
                        break;
                    case 99: {
                        viewBanner.setVisibility(View.GONE);
                        break;
                    }
                    case 101:
                        subTerminarServicio();
                        break;
                    case 4345:
                        // Same rollback as the ERROR branch, so a thrown request leaves the screen
                        // in the same state as a rejected one.
                        tarifaAumento = beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();
                        setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());
                        btnAumentarTarifa.setText("Subir Tarifa");
                        asbcs_viewProgress.animate().scaleX(0f).scaleY(0f).start();
                        SDPreference.putMultiProcessString(this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
                        break;
                }
                break;
        }
        // Request 77 is handled after the main switch, whatever its result. dialogCalificar must
        // already exist when this response arrives, and the stored service is cleared each time.
        if (getHttpConexion(mensaje).getRequestCode() == 77) {
            switch (getIdHttpResultado(mensaje)) {
                case OK:
                    break;
                case ERROR:
                    break;
                case EXCEPTION:
                    break;
            }
            dialogCalificar.dismiss();
            subBorrarPrefServicio();
        }
    }


    public void subBackToSolicitarServicio() {
        try {
            Intent resultado = new Intent();
            resultado.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                    "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE");
            // Request code 5 and RESULT_OK are fed straight into this activity's own
            // onActivityResult. The extra value tells the handler that no driver answered.
            onActivityResult(5, Activity.RESULT_OK, resultado);
            onFinishRegisterReceiver();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }

    }

    public void subGoToSolicitaServicio() {
        Intent resultado = new Intent();
        resultado.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR",
                "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED");
        // Same path as subBackToSolicitarServicio, but the extra marks the search as cancelled.
        onActivityResult(5, Activity.RESULT_OK, resultado);
        onFinishRegisterReceiver();
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_service_create_322);
        setControlesBeforeCreate();
        subConfigDrawerForClient();
        subCreateDialogGPS();
        subCreateContactos();
        // The service type list scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_tiposervicios.setLayoutManager(manager);
        setAdapter();
        // Every cancel and offer view starts hidden until a search is shown.
        viewPrecioPromocion.setVisibility(View.GONE);
        viewCancelar.setVisibility(View.GONE);
        viewFooterCancelar.setVisibility(View.GONE);
        viewHeaderCancelar.setVisibility(View.GONE);
        fab_registrar_ofertas.setVisibility(View.GONE);
        fab_registrar_ofertas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new HttpOfertaRegistrar(ActServiceCreate322.getIdServicio(ActServiceCreate322.this)).executeRequest(new Void[0]);
            }
        });
        tarifaAumento = Parameters.getMontoAumentoOferta(context);
        // Both buttons use the same step from Parameters, so their labels and their arithmetic
        // always match.
        btnTarifaOfertaDisminuir.setText(String.format("-%s", numberToString(tarifaAumento)));
        btnTarifaOfertaDisminuir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate322 create = ActServiceCreate322.this;
                // For example, with a total of 10.0, an increase of 2.0 and a step of 2.0, the
                // increase drops to 0 and the amount to 10.0. That reaches the floor, so lowering
                // and sending are both disabled.
                ActServiceCreate322.setAumentoOferta(create,
                        ActServiceCreate322.getAumentoOferta(create) - ActServiceCreate322.getTarifaAumento(create));
                double monto = ActServiceCreate322.getBeanServicioDetalle(create).getTotalServicio()
                        + ActServiceCreate322.getAumentoOferta(create);
                // No se permite ofertar por debajo de la tarifa del servicio.
                if (monto <= ActServiceCreate322.getBeanServicioDetalle(create).getTotalServicio()) {
                    btnTarifaOfertaDisminuir.setEnabled(false);
                    btnTarifaOfertaDisminuir.setAlpha(0.5f);
                    btnAumentarTarifa.setEnabled(false);
                } else {
                    btnTarifaOfertaDisminuir.setEnabled(true);
                    btnTarifaOfertaDisminuir.setAlpha(1.0f);
                }
                ActServiceCreate322.callSetearOfertaTarifa(create, monto);
            }
        });
        btnTarifaOfertaAumentar.setText(String.format("+%s", numberToString(tarifaAumento)));
        btnTarifaOfertaAumentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceCreate322 create = ActServiceCreate322.this;
                ActServiceCreate322.setAumentoOferta(create,
                        ActServiceCreate322.getAumentoOferta(create) + ActServiceCreate322.getTarifaAumento(create));
                double monto = ActServiceCreate322.getBeanServicioDetalle(create).getTotalServicio()
                        + ActServiceCreate322.getAumentoOferta(create);
                Log.i("XXXX", "Aumento: " + ActServiceCreate322.getAumentoOferta(create));
                // Any increase moves the amount above the base fare, so lowering and sending
                // become possible again.
                btnTarifaOfertaDisminuir.setEnabled(true);
                btnAumentarTarifa.setEnabled(true);
                ActServiceCreate322.callSetearOfertaTarifa(create, monto);
            }
        });
        btnAumentarTarifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Un texto vacio indica que ya hay una solicitud en curso.
                if (btnAumentarTarifa.getText().toString().isEmpty()) {
                    return;
                }
                ActServiceCreate322 create = ActServiceCreate322.this;
                BeanOfertaAumentar aumentar = new BeanOfertaAumentar();
                // The service id must be a plain decimal integer string, or parseInt throws
                // NumberFormatException before any request is sent.
                aumentar.setIdServicio(Integer.parseInt(ActServiceCreate322.getIdServicio(create)));
                aumentar.setMonto(ActServiceCreate322.getBeanServicioDetalle(create).getTotalServicio()
                        + ActServiceCreate322.getAumentoOferta(create));
                btnAumentarTarifa.setText("");
                // The progress view grows while the request runs, and every 4345 outcome shrinks
                // it back to zero.
                asbcs_viewProgress.animate().scaleX(1f).scaleY(1f).start();
                // Request code 4345 routes the response to the raise handlers in subAccDesMensaje.
                new HttpOfertaAumentar(context, aumentar,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 4345).execute(new Void[0]);
            }
        });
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

    public class BroadcastListenerServicex extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(this.getClass().getSimpleName(), "Configuracion.onReceive/ intent.getAction:[" + intent.getAction() + "]");
            switch (SDString.toSafeString(intent.getAction())) {
                case "action.mostrarcontador":
                    // The broadcast must carry keyContador. Defaults are applied before the offer
                    // list is read.
                    String data = intent.getExtras().getString("keyContador");
                    BeanOfertaConsultarResponse ofertas = BeanMapper.fromJson(data, BeanOfertaConsultarResponse.class);
                    ofertas.setDefaults();
                    // The dimmed background is shown only for a non-empty list. An empty list
                    // leaves it as it was.
                    if (!ofertas.getOfertas().isEmpty()) {
                        viewOfertaBackground.setVisibility(View.VISIBLE);
                        viewOfertaBackground.setBackgroundColor(ContextCompat.getColor(context,
                                pe.com.dorravio.core.R.color.md_black_1000_25));
                    }
                    // The adapter is reloaded even when the list is empty.
                    ActServiceCreate322.getAdapterOfertas(ActServiceCreate322.this).loadData(ofertas.getOfertas(), rcvOfertas);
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

}
