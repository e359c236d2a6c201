package com.belrofen.taxi.dispatch.activity.a322;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago322;
import com.belrofen.taxi.dispatch.activity.adapter.oferta.AdapterOfertas;
import java.util.ArrayList;
import java.util.List;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.oferta.HttpOfertaAceptar;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilMap;

public class ActServiceCreate322 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {

    private GoogleMap mMap;

    private BeanServicioDet beanServicioDetalle;
    private int idTipoServicio;

    private boolean tieneTarifa;

    private String codigoCentroCosto;

    private AdapterTipoPago322 adapterTipoPago;
    private List<BeanTipoPago> itemsTipoPago;

    private List<BeanTipoServicio> itemsTipoServicio;
    private AdapterCentroCosto adapterCentroCosto;
    private AdapterOfertas adapterOfertas;
    private ArrayList<BeanCentroCosto> lstCentroCosto;

    @SDBindView(value = com.belrofen.taxi.R.id.dlg_tipo_pago_rlist)
    RecyclerView lvTipoPagoR;

    @SDBindView(value = com.belrofen.taxi.R.id.asbc_viewMenuMetodosDePago)
    LinearLayout dMenuButtonMetodoPago;
    @SDBindView(value = com.belrofen.taxi.R.id.asbc_viewMenuVuelos)
    LinearLayout dMenuButtonVuelos;
    @SDBindView(value = com.belrofen.taxi.R.id.aso_rcvOfertas)
    RecyclerView rcvOfertas;
    @SDBindView(value = com.belrofen.taxi.R.id.aso_txvTarifa)
    TextView asbcs_txvTarifa_cop;
    @SDBindView(value = com.belrofen.taxi.R.id.asbc_txvPrecio)
    TextView asbc_txvPrecio;
    @SDBindView(value = com.belrofen.taxi.R.id.pre_serv_lyt_precio)
    View viewPrecioItem;
    @SDBindView(value = com.belrofen.taxi.R.id.asbc_txvPrecio_antiguo)
    TextView txvPrecioAntiguo;
    @SDBindView(value = com.belrofen.taxi.R.id.asbc_txvPromocionTitle)
    TextView txvPromocionTitle;
    @SDBindView(value = com.belrofen.taxi.R.id.asbcp_txvPromocionMensaje)
    TextView txvPromocionMensaje;
    @SDBindView(value = com.belrofen.taxi.R.id.asbcp_edtPrecio)
    EditText edtPrecio;
    @SDBindView(value = com.belrofen.taxi.R.id.asbcp_viewPromocion)
    View viewPrecioPromocion;
    @SDBindView(value = com.belrofen.taxi.R.id.pre_serv_txv_dir_origen)
    TextView txvDirectionsOrigen;
    @SDBindView(value = com.belrofen.taxi.R.id.pre_serv_txv_dir_origen_buscando)
    View pre_serv_txv_dir_origen_buscando;
    @SDBindView(value = com.belrofen.taxi.R.id.aspn_viewProgress)
    View viewProgress;
    @SDBindView(value = com.belrofen.taxi.R.id.asbc_viewTimeDriver)
    View viewTimeDriver;
    @SDBindView(value = com.belrofen.taxi.R.id.pre_serv_lyt_marker_time)
    View lytMarkerTime;
    @SDBindView(value = com.belrofen.taxi.R.id.pre_serv_lyt_marker_no_driver)
    View lytMarkerNoDriver;


    private void setListenerCameraChange() {
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // Camera moves started by a search are ignored here. The reason is not stored, so
                // the idle handler still sees the reason from the last user move.
                if (isFromBusqueda(ActServiceCreate322.this)) {
                    return;
                }
                // The start reason is kept so the idle handler restores the main view only after a
                // gesture that also hid it.
                setMapReason(ActServiceCreate322.this, i);
                viewTimeDriver.setVisibility(View.GONE);
                if (getMapReason(ActServiceCreate322.this) == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    callViewPrincipalOUT(ActServiceCreate322.this);
                }

                lytMarkerNoDriver.setVisibility(View.GONE);
                pre_serv_txv_dir_origen_buscando.setVisibility(View.VISIBLE);
                lytMarkerTime.setVisibility(View.VISIBLE);
                viewProgress.setVisibility(View.VISIBLE);
            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // This clears the search flag on the first idle after a search move, so the next
                // camera move is handled as normal.
                if (isFromBusqueda(ActServiceCreate322.this)) {
                    setFromBusqueda(ActServiceCreate322.this, false);
                    return;
                }

                int pago = getAdapterTipoPago(ActServiceCreate322.this).getBean().getIdTipoPago();

                // For payment type 1, a new origin invalidates the quoted tariff. Clearing it
                // makes the continue button ask for a price again. Other payment types only mark
                // the origin as changed.
                if (pago == 1) {
                    setTieneTarifa(ActServiceCreate322.this, false);
                    callSetPrecio(ActServiceCreate322.this, "");
                } else {
                    setCambioOrigen(ActServiceCreate322.this, true);
                }

                if (getMapReason(ActServiceCreate322.this) == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    callViewPrincipalIN(ActServiceCreate322.this);
                }

                CameraPosition cameraPosition = getMMap(ActServiceCreate322.this).getCameraPosition();
                if (cameraPosition != null) {
                    Log.e("txvDirectionsDestino", "setOnCameraIdleListener");
                    updateCameraPosition(ActServiceCreate322.this, cameraPosition);
                }
            }
        });
    }


    //SETTER
    private void setPrecio(String result) {
        // An empty result resets both totals to 0 and fades the price row. Any other text must
        // parse as a double or NumberFormatException is thrown.
        if (result.isEmpty()) {
            Log.i("XXX", "PASAAQUI2");
            asbc_txvPrecio.setText("");
            beanServicioDetalle.setTotalServicio(0);
            beanServicioDetalle.setTotalOfertado(0);
            alphaView(viewPrecioItem, false);
        } else {
            Log.i("XXX", "PASAAQUITBN2");
            double precio = Double.parseDouble(result);
            // Service and offered totals start equal. A promotion may later lower only the offered
            // total.
            beanServicioDetalle.setTotalServicio(precio);
            beanServicioDetalle.setTotalOfertado(precio);
            asbc_txvPrecio.setText(String.format("%s - %s", result, getTipoPago().getDescripcion()));
            Log.i("XXXVALORPRECIO", "" + result);

            alphaView(viewPrecioItem, true);
        }
    }

    private void setSelectedCentroCosto() {
        // Matching ignores case. There is no break, so the last matching code wins. With no match
        // the previous selection stays.
        for (int i = 0; i < lstCentroCosto.size(); i++) {
            if (lstCentroCosto.get(i).getCodigo().equalsIgnoreCase(codigoCentroCosto)) {
                adapterCentroCosto.selected_item = i;
                adapterCentroCosto.notifyDataSetChanged();
            }
        }
    }

    private void setValuePromocionPrecio(double valorDescuento, int tipoDescuento) {
        String mensajePromocion;
        viewPrecioPromocion.setVisibility(View.VISIBLE);
        double nuevoVlor = 0;

        // The promotion view is already visible when a zero total returns early, so it shows with
        // stale text.
        if (beanServicioDetalle.getTotalServicio() == 0)
            return;

        // Type 2 is a percentage: total 50 at 20 gives 50 - 10 = 40. Any other type is a fixed
        // amount: 50 - 60 clamps to 0.
        if (tipoDescuento == 2) {
            mensajePromocion = String.format(getString(pe.com.renlerel.R.string.msg_descuento_satelital), numberToString(valorDescuento) + "%");
            txvPromocionMensaje.setText(mensajePromocion);
            txvPromocionTitle.setText(String.format("PROM %s", numberToString(valorDescuento) + "%"));

            Log.i(TAG, "setValuePromocionPrecio: valores" + beanServicioDetalle.getTotalServicio() + " : " + valorDescuento);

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

            nuevoVlor = beanServicioDetalle.getTotalServicio() - valorDescuento;
            if (nuevoVlor < 0) {
                nuevoVlor = 0;
            }


            asbc_txvPrecio.setText(String.format("%s - %s", numberToString(nuevoVlor), getTipoPago().getDescripcion()));
            beanServicioDetalle.setTotalOfertado(nuevoVlor);
        }

        // The undiscounted service total stays shown, struck through, next to the discounted
        // price.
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
        // The marker layout is inflated with no parent and rendered to a bitmap, once per marker.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(com.belrofen.taxi.R.layout.custom_marker_driver, null);

        int icon = TipoServicios.getMovilIcon(idTipoServicio);
        ((ImageView) marker.findViewById(com.belrofen.taxi.R.id.cmd_imv_icon)).setImageResource(icon);

        return UtilMap.getBitmapFromView(this, marker);
    }

    /**
     * The icon comes from the idTipoServicio field. The tipoServicio argument is only logged.
     */
    private Marker subAddMarkerMapp(LatLng latLng, int tipoServicio, String title) {
        Log.e("subAddMarkerMapp","Configuracion.TIPO_SERVICIO = "+tipoServicio);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        // A centred anchor puts the middle of the icon on the driver's position.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.snippet(title);
        markerOption.title(title);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(subAddBitmap()));

        return mMap.addMarker(markerOption);
    }


    /**
     * Returns true only if every step ran and borrarSesion reported success. The first exception
     * skips all later steps and yields false.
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

            ApplicationClass.getInstance2().setUsuario(null);
            subBorrarFechaDescargaDiaria();

            // Stored request headers are blanked as part of the logout.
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

    private void subBorrarPrefServicio() {
        // Writing empty strings marks no service as in progress.
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", "");
    }

    private void subBtnContinueClick() {
        Log.v("XXX", "subBtnContinueClick");
        beanServicioDetalle.setTipoServicio(idTipoServicio);

        // The checks run in a fixed order: origin found, destination set, tariff quoted for
        // payment type 1, nonzero total, minimum tariff, typed price. Each failing step opens its
        // own option panel and stops.
        if (txvDirectionsOrigen.getText().toString().equalsIgnoreCase(getString(pe.com.renlerel.R.string.mp_act_search_place_direccion_no_encontrada))) {
            if (beanServicioDetalle.isMDestinoEmpty()) {
                subSearchOrigen();
                Log.e("primero", "subBtnContinueClick: ");
            } else {
                viewOpcionesOpen(5);
                Log.e("segundo", "subBtnContinueClick: ");
            }
        } else {
            if (beanServicioDetalle.isMDestinoEmpty()) {
                subSearchDestino();
                Log.e("tercero", "subBtnContinueClick: ");
            } else {
                if (getTipoPago().getIdTipoPago() == 1 && tieneTarifa == false) {
                    subHttpSolicitarPrecio();
                    Log.e("cuarto", "subBtnContinueClick: ");
                } else {
                    if (beanServicioDetalle.getTotalServicio() == 0) {
                        viewOpcionesOpen(2);
                        Log.e("quinto", "subBtnContinueClick: ");
                    } else {
                        // An unparsable minimum tariff throws here and is not caught.
                        double tarifaMinima = Double.parseDouble(Parameters.getMinimumTariff(context));

                        Log.e("sexto", "subBtnContinueClick: ");
                        if (tarifaMinima > beanServicioDetalle.getTotalServicio()) {
                            viewOpcionesOpen(6);
                            Log.e("setimo", "subBtnContinueClick: ");
                        } else {
                            try {
                                int valorPreciomordidos = Integer.parseInt(edtPrecio.getText().toString());
                                // Subtracting 1 means any typed price below the minimum is
                                // rejected. With a minimum of 10, a typed 9 reopens the price
                                // panel and 10 passes.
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

                                // The typed price overrides the offered total. If it does not
                                // parse, the offered total already in the bean is sent.
                                int valorPrecioMordido = Integer.parseInt(edtPrecio.getText().toString());
                                Log.i("XXX", "TARIFAMINIMARCO " + valorPrecioMordido);
                                beanServicioDetalle.setTotalOfertado(valorPrecioMordido);
                                Log.e("decimo", "subBtnContinueClick: ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            ApplicationClass.logEvent2("Servicios al momento");
                            subHttpGuardarServicio_Ex2();

                        }
                    }
                }
            }
        }
    }


    /**
     * Expects getMapCenter to be available, so the map must be ready before this is called.
     */
    private String subCalculateTimeDriverPosition(List<Object> mLocationRefresh, boolean validaDistancia) {
        Location locationC = new Location("MapsPosition");
        locationC.setLatitude(getMapCenter().latitude);
        locationC.setLongitude(getMapCenter().longitude);

        double distancia = 0;
        double distanciBean = 0;
        boolean bandera = true;
        // Picks the shortest straight-line distance from the map centre to a driver whose service
        // type is in the active set. Drivers with an idServicio above 0 are skipped as busy.
        // bandera marks the first candidate so its distance seeds the minimum.
        for (Object object : mLocationRefresh) {
            // Each element is turned into JSON and read back so any map-like object becomes a
            // BeanTracking.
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

        // When the nearest driver is 4000 m or more away, every driver marker in the refresh list
        // is hidden, not only the matching ones, and "0" is returned.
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
        // Minutes are distance in metres divided by a speed factor, rounded up: 1200 m / 528 =
        // 2.27, so "3"; 6000 m / 160 = 37.5, so "38". With no matching free driver the distance
        // stays 0 and the result is "0".
        final double factor = distancia >= 5000 ? 160.0 : 528.0;

        distancia = distancia / factor;
        int cantidad_minutos = (int) Math.ceil(distancia);

        // Estimates above 100 minutes come back as "..." instead of a number.
        if (cantidad_minutos > 100)
            return "...";

        return cantidad_minutos + "";
    }

    private void subCargarListaTipoServicio(List<BeanTipoServicio> items) {
        itemsTipoServicio = items;
    }

    private void subCerrarSession() {
        String mensaje = String.format(getString(pe.com.renlerel.R.string.mp_editar_perfil_confirm_logout), getString(com.belrofen.taxi.R.string.app_name));
        final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, mensaje);
        sdDialogBottomSheet.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdDialogBottomSheet.dismiss();
            }
        });
        // Logout runs only from the positive button. Cancel just closes the sheet.
        sdDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relayCerrarSession(ActServiceCreate322.this);
                sdDialogBottomSheet.dismiss();
            }
        });
        sdDialogBottomSheet.show();
    }

    private void subChangeToolColor(boolean light) {
        setStatusBarDark(light);
    }

    private void subConfigDrawerForClient() {
        // Both branches set visibility so calling this again reflects changed parameters.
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
                // Each tap sends a fresh accept request for that offer's detail id.
                BeanOferta bean = (BeanOferta) object;
                new HttpOfertaAceptar(context, bean.getIdOfertaDetalle(), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 4344).execute2(new Void[0]);
            }
        });
        rcvOfertas.setAdapter(adapterOfertas);
    }

    private void subConfigTipoPago() {

        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this));
        lvTipoPagoR.setHasFixedSize(true);
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        DaoMaestros dao = new DaoMaestros(context);
        List<BeanTipoPago> tipoPagoList = dao.listarTiposPago();

        this.itemsTipoPago = tipoPagoList;
        // The cast requires listarTiposPago to return an ArrayList, or ClassCastException is
        // thrown.
        this.adapterTipoPago = new AdapterTipoPago322((ArrayList<BeanTipoPago>) tipoPagoList, this);
        this.adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {

                BeanTipoPago bean = (BeanTipoPago) object;

                validateFromInner(ActServiceCreate322.this, bean.getIdTipoPago());
                // Type 7 also opens the payment method screen, after validateFromInner has run for
                // it.
                if (bean.getIdTipoPago() == 7) {
                    callGoToMetodoPago(ActServiceCreate322.this);
                }

                invokeTipocuenta(ActServiceCreate322.this);
            }
        });
        lvTipoPagoR.setAdapter(adapterTipoPago);

        // The first stored payment type becomes the default. An empty list throws
        // IndexOutOfBoundsException here.
        beanServicioDetalle.setIdTipoPago(tipoPagoList.get(0).getIdTipoPago());
        Log.v("XXX", "ID PAGOCREATE" + " " + tipoPagoList.get(0).getIdTipoPago());
    }
}
