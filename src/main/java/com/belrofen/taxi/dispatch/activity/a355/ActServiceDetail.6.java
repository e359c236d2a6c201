package com.belrofen.taxi.dispatch.activity.a355;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import java.util.Calendar;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDPulsatorLayout;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

/**
 * Service detail screen: shows the fare, the route, and the payment and service type, and hosts
 * the driver search layout.
 */
@SuppressWarnings("ALL")
public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener
{
    private BeanPromocion beanPromocion;
    private BeanVueloDet beanVueloDet;
    @SDBindView(R.id.search_driver_img_marker)
    ImageView imgMarker;
    @SDBindView(R.id.asd_imvIcono)
    ImageView imvIcono;
    @SDBindView(R.id.det_serv_txv_distancia)
    TextView txvDistancia;
    @SDBindView(R.id.det_serv_imv_tipo_pago)
    SDFloatingActionButton fabTipoPago;
    @SDBindView(R.id.det_serv_txv_tipo_pago)
    TextView txvTipoPago;
    @SDBindView(R.id.pulsator)
    SDPulsatorLayout pulsator;
    @SDBindView(R.id.det_serv_txv_promo_descuento)
    TextView txvPromocionDescuento;
    @SDBindView(R.id.det_serv_txv_tipo_servicio)
    TextView txvTipoServicio;
    @SDBindView(R.id.det_serv_txv_dir_origen)
    TextView txvDirOrigen;
    @SDBindView(R.id.drte_txvDireccionOrigen)
    TextView txvDirOrigenSearch;
    @SDBindView(R.id.det_serv_txv_dir_destino)
    TextView txvDirDestino;
    @SDBindView(R.id.asd_txvBuscando)
    TextView txvBuscando;
    @SDBindView(R.id.asd_txvDireccion)
    TextView txvDireccion;
    @SDBindView(R.id.det_serv_txv_tipo_pedido)
    TextView txvTipoPedido;
    @SDBindView(R.id.det_serv_txv_monto_sin_descuento)
    TextView txvMontoSinDescuento;
    @SDBindView(R.id.det_serv_txv_options)
    TextView txvOpciones;
    @SDBindView(R.id.det_serv_imv_tipo_servicio2)
    SDFloatingActionButton fabTipoServicio;
    @SDBindView(R.id.det_serv_btn_pedir_taxi)
    SDFloatingActionButton btnPedirTaxi;
    @SDBindView(R.id.det_serv_btn_reservar_taxi)
    View btnReservarTaxi;
    @SDBindView(R.id.det_serv_view_tarifa_sin_descuento)
    View viewMontoSinDescuento;
    @SDBindView(R.id.call_custom_btn_colgar)
    View btnColgar;
    private AlertDialog dialogOpciones;
    private DatePicker drDatePickerNew;
    private EditText edtDlgOpcionesNota2;
    private View edtDlgOpcionesViewNota2;
    private int idPromo;
    private int idPromoActivacion;
    private GoogleMap mMap;
    private Marker markerDestino;
    private Marker markerOrigen;
    @SDBindView(R.id.det_serv_txv_monto)
    TextView txvMonto;
    @SDBindView(R.id.det_serv_imv_tipo_servicio)
    ImageView imvTipoServicio;
    private BeanTarifa bTarifa;
    private Polyline polylineRoute;
    private String tipoServicio;
    private String direccionOrigen;
    @SDBindView(R.id.det_serv_txv_dir_destino_two)
    EditText txvDirDestinoTwo;
    @SDBindView(R.id.det_serv_txv_dir_origen_two)
    EditText txvDirOrigenTwo;
    private String xtraDirDestino;
    private String xtraDirOrigen;
    private String fechaReservaMinima;
    private String fechaReserva;
    private String horaReserva;
    private int iiMinutosSumar;

    /**
     * Reopens the directions search with the current origin address at the origin step.
     */
    private void subResultActivityOkOrigin()
    {
        subLytDirectionsSearch(beanServicioDetalle.getMOrigen().getDireccion(), Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN);
    }

    private void subResultActivityOkDestiny()
    {
        subLytDirectionsSearch(beanServicioDetalle.getMDestino().getDireccion(), Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
    }

    private void subPrintRouteAndZoom(boolean isPrintOverviewPolyline)
    {
        // Any failure here, such as mMap not yet assigned or bTarifa being null, is only logged
        // and leaves the map as far as it was drawn.
        try {
            Log.e("MAPS GOOGLE", "=====================EVENT CALL subPrintRouteAndZoom ==============");
            Log.i(getClass().getSimpleName(), "subPrintRouteAndZoom.bTarifa[" + BeanMapper.toJson(bTarifa) + "]");
            // Clearing first keeps repeated calls from stacking markers and routes.
            mMap.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int padding = Util.dpToPx(this, 72);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The height handed to the camera is the screen height minus the
            // map_margin_detail_bottom strip, so the route is fitted into that smaller area.
            int heightMap = metrics.heightPixels - (int) getResources().getDimension(R.dimen.map_margin_detail_bottom);
            int widthMap = metrics.widthPixels;
            LatLng latLngOrigen = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            LatLng latLngDestino = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());

            int countPuntos = beanServicioDetalle.getLstPuntos().size();

            // intermediate stops, without the first (origin) and last (destination) points
            if (countPuntos > 2) {
                // With four points, indices 1 and 2 get stop markers.
                for (int ii = 1; ii < countPuntos - 1; ii++) {
                    BeanPunto puntoParada = beanServicioDetalle.getLstPuntos().get(ii);
                    LatLng latLng = new LatLng(puntoParada.getLatitud(), puntoParada.getLongitud());
                    subAddMarkerCustom(latLng);
                }
            }

            markerDestino = subAddMarkerCustom(latLngDestino, R.drawable.vector_ic_destino, false);
            markerOrigen = subAddMarkerCustom(latLngOrigen, R.drawable.vector_ic_origen, true);

            // Without an encoded route, only the two endpoints are framed and no line is drawn.
            if (bTarifa.getOverviewPolyline() == null) {
                builder.include(latLngOrigen);
                builder.include(latLngDestino);
                LatLngBounds latLngBounds = builder.build();

                // Only the latitudes are compared. When they match, the camera centres on the
                // origin at zoom 17 instead of fitting a bounds box.
                if (beanServicioDetalle.getOrigenLatitud() == beanServicioDetalle.getDestinoLatitud()) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngOrigen, 17.0F);
                    mMap.moveCamera(cameraUpdate);
                } else {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, widthMap, heightMap, padding);
                    mMap.moveCamera(cameraUpdate);
                }
            } else {
                if (polylineRoute != null) {
                    polylineRoute.remove();
                }

                SDUtilMap.drawRoute(mMap, polylineRoute, latLngOrigen, latLngDestino, bTarifa.getOverviewPolyline(), isPrintOverviewPolyline, widthMap, heightMap, padding, getColorRoute());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception[" + e.getMessage() + "]");
        }
    }

    private void subResponseCalcularTarifa(BeanTarifa tarifa, boolean isPrintRoute)
    {
        if (tarifa != null) {
            Log.d("BeanTarifa", BeanMapper.toJson(tarifa));
            // service types 5 and 70 carry no total
            if (beanServicioDetalle.getTipoServicio() != 5 && beanServicioDetalle.getTipoServicio() != 70) {
                // The stored total is the amount before discount, not getMonto.
                beanServicioDetalle.setTotalServicio(tarifa.getMontoSinDescuento());
            } else {
                beanServicioDetalle.setTotalServicio(0.0);
            }
            bTarifa = tarifa;
            subMotrarData();
            subValidateMensaje();
            subValidateCentroCosto();
            if (isPrintRoute) {
                posicionOrigen();
                subPrintRouteAndZoom(true);
            }
        } else {
            // On a null tariff, bTarifa and the stored total keep their previous values.
            SDToast.showError(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    /**
     * Same as subResponseCalcularTarifa, except that the fare labels are not refreshed through
     * subMotrarData.
     */
    private void subResponseCalcularTarifaReserva(BeanTarifa tarifa, boolean isPrintRoute)
    {
        if (tarifa != null) {
            Log.d("BeanTarifa", BeanMapper.toJson(tarifa));
            // service types 5 and 70 carry no total
            if (beanServicioDetalle.getTipoServicio() != 5 && beanServicioDetalle.getTipoServicio() != 70) {
                beanServicioDetalle.setTotalServicio(tarifa.getMontoSinDescuento());
            } else {
                beanServicioDetalle.setTotalServicio(0.0);
            }
            bTarifa = tarifa;
            subValidateMensaje();
            subValidateCentroCosto();
            if (isPrintRoute) {
                posicionOrigen();
                subPrintRouteAndZoom(true);
            }
        } else {
            SDToast.showError(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    private void subMotrarData()
    {
        String money = getResources().getString(pe.com.renlerel.R.string.ms_money);
        txvMonto.setText(String.format("%s %s", money, Utilitario.formatDouble(bTarifa.getMonto(), 2)));
        txvDistancia.setText(bTarifa.getDistancia());
        // The struck-through original amount shows whenever a promotion id is set or the tariff
        // carries a discount.
        if (idPromoActivacion != 0 || idPromo != 0 || bTarifa.getDescuento() > 0) {
            viewMontoSinDescuento.setVisibility(View.VISIBLE);
            txvMontoSinDescuento.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txvMontoSinDescuento.setText(String.format("%s %s", money,
                    Utilitario.formatDouble(bTarifa.getMontoSinDescuento(), 2)));
            // With no promotion bean, the discount label keeps whatever text it had.
            if (beanPromocion != null){
                // Modality 1 is a fixed amount shown with the currency and a minus sign. Any other
                // modality is shown as a whole-number percentage.
                if (beanPromocion.getI057_ModalidadPromocion() == 1){

                    txvPromocionDescuento.setText(String.format("-%s %s", money,
                            Utilitario.formatDouble(beanPromocion.getValorPromocion(),2)));
                    Log.v("Valor2","Descuentoooo2");

                }
                else {

                    txvPromocionDescuento.setText(Utilitario.formatDouble(beanPromocion.getValorPromocion(),0).concat("%"));
                    Log.v("Else Valor2","Descuentoooo");
                }

            }

        } else {
            viewMontoSinDescuento.setVisibility(View.GONE);
        }

        txvDirOrigenSearch.setText(beanServicioDetalle.getDirOrigen().trim());

        txvDirOrigen.setText(beanServicioDetalle.getDirOrigen().trim());
        txvDirDestino.setText(beanServicioDetalle.getDirDestino().trim());

        txvDirOrigenTwo.setText(xtraDirOrigen);
        txvDirDestinoTwo.setText(xtraDirDestino);

    }

    /**
     * Returns true only when extras exist and the service detail parsed to a non-null bean.
     */
    private boolean subObtenerExtras()
    {
        boolean oReturn = false;
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String jsonBeanServicioDetalle = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            String jsonBeanTarifa = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA");


            beanServicioDetalle = BeanMapper.fromJson(jsonBeanServicioDetalle, BeanServicioDet.class);
            bTarifa = BeanMapper.fromJson(jsonBeanTarifa, BeanTarifa.class);

            try {
                String jsonVueloDet = "";
                // A missing airport extra is parsed as an empty string. Any parse exception is
                // printed and beanVueloDet is left unchanged.
                jsonVueloDet = bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT") == null ? "" : bundle.getString("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_AIRPORT");
                beanVueloDet = BeanMapper.fromJson(jsonVueloDet, BeanVueloDet.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            imvTipoServicio.setImageResource(TipoServicios.getSatelitalIcon(beanServicioDetalle.getTipoServicio()));
            if (beanServicioDetalle != null) {
                if (beanServicioDetalle.isAeropuerto()) {
                    txvTipoPedido.setText(getString(pe.com.renlerel.R.string.str_asd_servicio_inmediato_reserva));
                }

                oReturn = true;
            }

            // Any non-null value under this key starts the request right away. The value itself is
            // not read.
            if (bundle.getString("KEY_EXTRA_DETAIL_SERVICE_PEDIR") != null) {
                solicitarServicio();
            }
        }

        return oReturn;
    }

    /***************************************************************************************
     * MÉTODOS PRIVADOS
     ***************************************************************************************/

    private void subObtenerMinutosMinimosReserva()
    {
        // Minutes added to the current time to get the earliest allowed reservation.
        iiMinutosSumar = Parameters.getReservationMinInterval(context);
    }

    private void subObtenerPreferenceConfig()
    {
        try {
            boolean isServicio = new DaoMaestros(getContext()).isConfigEnabled("CONFIG_SERVICIO");
            boolean isReserva = new DaoMaestros(getContext()).isConfigEnabled("CONFIG_RESERVA");
            boolean sinConfig = !(isServicio || isReserva);

            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isServicio[" + isServicio + "]");
            Log.i(getClass().getSimpleName(), "subObtenerPreferenceConfig.isReserva[" + isReserva + "]");

            if (isServicio)
                btnPedirTaxi.setVisibility(View.VISIBLE);
            else btnPedirTaxi.setVisibility(View.GONE);

            if (isReserva)
                btnReservarTaxi.setVisibility(View.VISIBLE);
            else btnReservarTaxi.setVisibility(View.GONE);

            // When neither flag is on, this overrides the two checks above: the reserve button is
            // shown and the immediate request button is hidden.
            if (sinConfig) {
                btnReservarTaxi.setVisibility(View.VISIBLE);
                btnPedirTaxi.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subObtenerPreferenceConfig>" + ex.getMessage());
        }
    }

    private void subResultActivityOk()
    {
        try {
            Intent threeActivity = new Intent();
            String searchCode = "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE";
            threeActivity.putExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR", searchCode);
            // Feeds the result straight into this activity's own handler with request code 5, as
            // if a search screen had returned RESULT_OK with the "no response" code. Receivers are
            // unregistered only after that handler has run.
            onActivityResult(5, Activity.RESULT_OK, threeActivity);
            onFinishRegisterReceiver();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + ex.getMessage());
        }
    }

    /*
     * LAYOUT SEARCH
     */
    private void subSetControlesActSearchDriver(Bundle savedInstanceState)
    {
        //Set progress and color
        pulsator.setColor(getColorService());
        pulsator.start();
        btnColgar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                subConfirmAnular();
            }
        });
        setStatusBarDark(true);

        subFavoritoRuta();

        // The bottom margin equals the bitmap's pixel height, so the image is lifted by its own
        // height.
        Bitmap icon = subMarker(R.drawable.vector_ic_marker_origen_1);
        int height = icon.getHeight();
        SDView.setMargins(imgMarker, 0, 0, 0, height);
        imgMarker.setImageBitmap(icon);

        // The search labels are restored only on re-creation. A first launch leaves them as laid
        // out.
        if (savedInstanceState != null) {
            tipoServicio = savedInstanceState.getString("keyTipoServicio");
            direccionOrigen = savedInstanceState.getString("keyDireccionOrigen");
            String msgBuscando = String.format(getString(pe.com.renlerel.R.string.mp_act_search_conductor_buscando_msg), tipoServicio);
            txvBuscando.setText(msgBuscando);
            txvDireccion.setText(direccionOrigen);

            // Without a saved type, the id defaults to 0.
            int idTipoServicio = savedInstanceState.getInt("keyIdTipoServicio", 0);
            imvIcono.setImageResource(TipoServicios.getServicioIcon(idTipoServicio));
        }
    }

    private void subResultActivityPromocion()
    {
        Intent intent = new Intent(this, ActPromociones.class);
        intent.putExtra("ExtraKeyIsServicioDetail", true);
        // Request code 7 marks the result as coming from the promotions screen.
        startActivityForResult(intent, 7);
    }

    private void subSetTextIconTipoPago(int idTipoPago, String tipoPago)
    {
        // Airport services never show the reserve button, whatever the payment type, and the note
        // field is left as it was.
        if (beanServicioDetalle.isAeropuerto()) {
            btnReservarTaxi.setVisibility(View.GONE);
        } else {
            // Payment types 1, 6 and 8 show the note field and the reserve button. Any other type
            // hides both and clears the note text.
            if (idTipoPago == 1 || idTipoPago == 6 || idTipoPago ==8 ) {
                edtDlgOpcionesViewNota2.setVisibility(View.VISIBLE);
                btnReservarTaxi.setVisibility(View.VISIBLE);
            } else {
                btnReservarTaxi.setVisibility(View.GONE);
                edtDlgOpcionesNota2.setText("");
                edtDlgOpcionesViewNota2.setVisibility(View.GONE);
            }
        }

        fabTipoPago.setImageResource(TipoPago.getPagoIconWithCard(idTipoPago));
        txvTipoPago.setText(tipoPago.toUpperCase());

        // Type 8 shows the note field but takes the references title, like every type except 1 and
        // 6.
        if (idTipoPago == 1 || idTipoPago == 6) {

            dialogOpciones.setTitle(R.string.mp_dlg_opciones_opciones);
            txvOpciones.setText(R.string.mp_dlg_opciones_opciones);

        } else {
            dialogOpciones.setTitle(pe.com.renlerel.R.string.mp_dlg_opciones_referencias);
            txvOpciones.setText(pe.com.renlerel.R.string.mp_dlg_ti_opciones_referencias);
        }

    }

    private void subSetTextIconTipoServicio(int idTipoServicio, String valor)
    {
        fabTipoServicio.setImageResource(TipoServicios.getMovilIcon(idTipoServicio));
        txvTipoServicio.setText(valor.toUpperCase());
    }

    private void subSetValueDialogReserva()
    {
        fechaReservaMinima = SDDateTime.getDateTimeAfterMinutes(iiMinutosSumar);
        // The date is the part before the first space.
        fechaReserva = fechaReservaMinima.split(" ")[0];
        horaReserva = SDDateTime.format(SDDateTime.getDateAfterMinutes(iiMinutosSumar), SDDateTime.FORMAT.HOUR_24K);
        // keep hours and minutes, seconds set to 59
        horaReserva = horaReserva.substring(0, 6) + "59";
        subSetValueDatePicker();
        subSetValueTimePicker();
    }

    private void subSetValueDatePicker()
    {
        int year;
        int month;
        int day;
        String value = beanServicioDetalle.getDtfechaServicio().trim().split(" ")[0];
        // An empty value or one longer than ten characters falls back to today. Otherwise the
        // value must be day/month/year with numeric parts, or parseInt throws.
        if (value.isEmpty() || value.length() > 10) {
            Calendar cal = Calendar.getInstance();
            day = cal.get(Calendar.DAY_OF_MONTH);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
        } else {
            String[] values = value.split("/");
            day = Integer.parseInt(values[0]);
            // DatePicker months are zero-based, so a month part of 3 becomes 2.
            month = Integer.parseInt(values[1]) - 1;
            year = Integer.parseInt(values[2]);
        }
        // init does not call the listener, so fechaReserva keeps the value set by
        // subSetValueDialogReserva until the user moves the picker.
        drDatePickerNew.init(year, month, day, new DatePicker.OnDateChangedListener()
        {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                String iiDay = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                int iMonth = monthOfYear + 1;
                // Day 5 with monthOfYear 0 gives "05/01/" followed by the year.
                String iiMonth = iMonth < 10 ? "0" + String.valueOf(iMonth) : String.valueOf(iMonth);
                fechaReserva = iiDay + "/" + iiMonth + "/" + year;
                Log.v("onDateChanged", "fecha reserva: " + fechaReserva);
            }
        });
    }

}
