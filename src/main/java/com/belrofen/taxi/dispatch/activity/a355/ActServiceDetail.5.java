package com.belrofen.taxi.dispatch.activity.a355;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.dispatch.util.CryptoUtil;
import com.belrofen.taxi.dispatch.util.UtilOneSignal;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.UtilMap;

/**
 * Service detail screen built on ActOfertas. It prices, requests, schedules and cancels a ride,
 * and routes to the search, in-progress or rating flow by the service state.
 */
public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    private int idCentroCosto;
    private String codigoCentroCosto;
    private String fechaReserva;
    private String horaReserva;
    private List<BeanTipoPago> itemsTipoPago;
    private BeanTipoPago itemBeanTipoPago;
    private int idPromo;
    private int idPromoActivacion;
    private BeanGeneric ioBeanGeneric;
    private String msgNota1, msgNota2;
    private Boolean primeacarga;
    private GoogleMap mMap;
    private BeanTarifa bTarifa;


    /**
     * With no notified drivers, the driver query is repeated. Otherwise the service id, the
     * generic bean, the detail bean and the "buscando" status are stored before the search view
     * opens. Storing them first lets the cancel flow read "key_beanGeneric" later.
     */
    private void subGoToSearchConductor_ex1() {
        try {
            String conductores = (String) ioBeanGeneric.getValues().get("conductoresnotificados");
            if (conductores == null || conductores.equalsIgnoreCase("")) {
                subVolverConsultarBuscarConductor();
            } else {
                idServicio = (String) ioBeanGeneric.getValues().get("idservicio");
                SDPreference.putMultiProcessString(getContext(), "prefkey_IdServicio", idServicio);
                String dato = BeanMapper.toJson(ioBeanGeneric);
                Log.e("json-actservicedetail", dato);
                // dato is reused here to hold the detail bean stored under
                // "key_beanServicioEnCurso".
                dato = BeanMapper.toJson(beanServicioDetalle);
                SDPreference.putMultiProcessString(ActServiceDetail.this, "key_beanGeneric", BeanMapper.toJson(ioBeanGeneric));
                SDPreference.putMultiProcessString(ActServiceDetail.this, "key_beanServicioEnCurso", dato);
                SDPreference.putMultiProcessString(ActServiceDetail.this, "key_status", "buscando");

                Intent intent = new Intent();
                intent.putExtra("keyIdTipoServicio", beanServicioDetalle.getTipoServicio());
                intent.putExtra("keyTipoServicio", getTipoServicio(beanServicioDetalle.getTipoServicio()).getDescripcion());
                intent.putExtra("keyDireccionOrigen", beanServicioDetalle.getDirOrigen());

                subConfigViewSearchDriver(2);
                initActSearchDriver(intent.getExtras());
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ " + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receiver and clears "key_status" before opening the in-progress screen, so
     * the stored searching state does not outlive this activity.
     */
    private void subGoToServicioCurso() {
        onFinishRegisterReceiver();
        SDPreference.putMultiProcessString(ActServiceDetail.this, "key_status", "");
        Intent intentEnCurso = new Intent(this, ApplicationClass.getInstance2().getProgressActivityClass());
        startActivity(intentEnCurso);
        Log.e("TAGSAT", "subGoToServicioCurso");
        finish();
    }

    /**
     * Any flag other than 2, 4, 6 or 14 leaves the screen unchanged.
     */
    private void subGotoActiviyCorrespondiente() {
        // 2, 4 and 6 continue the service in progress; 14 goes to the rating check
        switch (ioBeanServicioEnCurso.getFlagEstado()) {
            case 4:
            case 2:
            case 6:
                subGoToServicioCurso();
                break;
            case 14:
                subValidateRating();
                break;
        }
    }

    /**
     * Cancels the service whose id is stored in "key_beanGeneric", using state 10 and request code
     * 101. The driver is notified and the client is not. Without stored data only a toast is
     * shown. A non-numeric id throws and is only logged.
     */
    private void subHttpAnularServicio_ex1() {
        try {
            String header = SDPreference.getMultiProcessString(ActServiceDetail.this, "key_beanGeneric");
            if (header != null && !header.isEmpty()) {
                BeanGeneric beanGeneric = BeanMapper.fromJson(header, BeanGeneric.class);
                int idServicioUsed = Integer.parseInt((String) beanGeneric.getValues().get("idservicio"));

                BeanEstadoServicio anularServicio = new BeanEstadoServicio();
                anularServicio.setIdServicio(idServicioUsed);
                anularServicio.setEstado(10);
                anularServicio.setMotivoCancelacion("");
                anularServicio.setIdMotivoCancelacion(0);
                anularServicio.setNotificarConductor(true);
                anularServicio.setNotificarCliente(false);

                String json = BeanMapper.toJson(anularServicio);
                new WSServiciosCliente(ActServiceDetail.this, 101).anularServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

            } else {
                SDToast.show(ActServiceDetail.this, getString(pe.com.renlerel.R.string.mp_act_search_conductor_no_datos));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + e.getMessage());
        }
    }

    private void subHttpGuardarServicio_Ex2() {
        try {
            beanServicioDetalle.setImei(UtilOneSignal.fnOneSignalID());
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");

            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());

            // A required note that is blank stops the request here. The IMEI, references and
            // client/company ids set above stay on beanServicioDetalle.
            if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                return;
            }
            if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                return;
            }

            // Removes everything except digits and dots before parsing, so "12.5 km" becomes 12.5.
            // If no digit is left, parseDouble throws, the outer catch logs it, and no request is
            // sent.
            beanServicioDetalle.setKilometraje(Double.parseDouble(bTarifa.getDistancia().replaceAll("[^\\d.]", "")));
            beanServicioDetalle.setCentroCostoCodigo(codigoCentroCosto);
            beanServicioDetalle.setIdCentroCosto(idCentroCosto);
            // With no payment type selected, the first listed type is used. An empty itemsTipoPago
            // throws and is caught below, so nothing is sent.
            if (itemBeanTipoPago != null)
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
            else
                beanServicioDetalle.setIdTipoPago(itemsTipoPago.get(0).getIdTipoPago());

            // An advance booking uses the reservation date and time joined by a space. Payment
            // type 1 always starts now. Any other payment type with a risky origin is turned into
            // an advance booking at SDDateTime.getDateTimeAfter(15).
            if (beanServicioDetalle.isAnticipada()) {
                beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
            } else {
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        beanServicioDetalle.setAnticipada(true);
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getDateTimeAfter(15));
                    } else {
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                    }
                }
            }

            // Keeps only the first 19 characters, the length of "yyyy-MM-dd HH:mm:ss". A
            // 21-character value such as a timestamp with ".0" appended loses that suffix. Values
            // shorter than 20 characters are left as they are.
            if (beanServicioDetalle.getDtfechaServicio().length() >= 20) {
                String fecha = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(fecha);
            }
            beanServicioDetalle.setObservacion(getObservacion());

            String datoXdefault = ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ", "");
            Log.v("TELEFONO_POR_DEFAULT", "" + datoXdefault);

            String[] parenthesis = {"(", ")"};
            Log.v("CONVERTER_TELEFONO_SIN_PARENTESIS", "" + datoXdefault.replace(parenthesis[0], "").replace(parenthesis[1], ""));

            // Only spaces are removed; parentheses stay in the phone number that is sent.
            beanServicioDetalle.setTelefono(ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ", ""));

            Log.v("XXXcelular", "" + ApplicationClass.getInstance2().refreshUsuario().getCelular());
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance2().refreshUsuario().getPinSeguridad());
            beanServicioDetalle.setDescuento(bTarifa.getDescuento());

            beanServicioDetalle.setDistanciaMetros(bTarifa.getDistanciaMetros());

            // The offered total starts equal to the service total.
            beanServicioDetalle.setTotalOfertado(beanServicioDetalle.getTotalServicio());

            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_PAGO", String.valueOf(beanServicioDetalle.getIdTipoPago()));
            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", String.valueOf(beanServicioDetalle.getTipoServicio()));
            // Each call makes a new key and overwrites both the cipher text and its key in
            // preferences. The two must always be read as a pair.
            String symmetricKey = CryptoUtil.generateSymmetricKey();
            String cypher = CryptoUtil.encrypt(beanServicioDetalle.getIdToken(), symmetricKey);
            SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_CARD", cypher);
            SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_KEY", symmetricKey);

            // the serialized bean holds the security pin and card token, so it is not logged
            Log.e(TAG, "beanServicioDetalle preparado");

            // Some clients must fill in origin details first, and that screen takes over the
            // request. All other clients send the request directly.
            if (Client.requiresDetailOrigin(context))
                subGoDetailOrigin();
            else {
                Log.v("XXXsolicitarServicio_Ex2", "");
                solicitarServicio();
                Log.e("Luis_sebas", "subHttpGuardarServicio_Ex2: " + primeacarga);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + e.getMessage());
        }
    }

    /**
     * Same preparation as subHttpGuardarServicio_Ex2. This variant does not store the payment type
     * or the encrypted card token; it stores only the service type.
     */
    private void subHttpGuardarServicio_Ex2_Reserva() {

        try {
            beanServicioDetalle.setImei(UtilOneSignal.fnOneSignalID());
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");

            beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());

            if (bTarifa.isNotaObligatoria() && msgNota1.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota1));
                return;
            }
            if (bTarifa.isNotaDosObligatoria() && msgNota2.trim().isEmpty()) {
                SDToast.show(context, getString(pe.com.renlerel.R.string.str_asd_dialog_tarifa_nota2));
                return;
            }


            beanServicioDetalle.setKilometraje(Double.parseDouble(bTarifa.getDistancia().replaceAll("[^\\d.]", "")));
            beanServicioDetalle.setCentroCostoCodigo(codigoCentroCosto);
            beanServicioDetalle.setIdCentroCosto(idCentroCosto);
            if (itemBeanTipoPago != null)
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
            else
                beanServicioDetalle.setIdTipoPago(itemsTipoPago.get(0).getIdTipoPago());

            if (beanServicioDetalle.isAnticipada()) {
                beanServicioDetalle.setDtfechaServicio(fechaReserva + " " + horaReserva);
            } else {
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        beanServicioDetalle.setAnticipada(true);
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getDateTimeAfter(15));
                    } else {
                        beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
                    }
                }
            }
            if (beanServicioDetalle.getDtfechaServicio().length() >= 20) {
                String fecha = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(fecha);
            }
            beanServicioDetalle.setObservacion(getObservacion());

            beanServicioDetalle.setTelefono(ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ", ""));
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance2().refreshUsuario().getPinSeguridad());
            beanServicioDetalle.setDescuento(bTarifa.getDescuento());
            beanServicioDetalle.setDistanciaMetros(bTarifa.getDistanciaMetros());
            beanServicioDetalle.setTotalOfertado(beanServicioDetalle.getTotalServicio());
            SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", String.valueOf(beanServicioDetalle.getTipoServicio()));


            // the serialized bean holds the security pin, so it is not logged
            Log.e(TAG, "beanServicioDetalle preparado");

            if (Client.requiresDetailOrigin(context))
                subGoDetailOrigin();
            else
                solicitarServicio();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + e.getMessage());
        }
    }

    /**
     * The origin needs a non-empty address and both coordinates non-zero. A point lying exactly on
     * latitude 0 or longitude 0 is therefore rejected as empty.
     */
    private void subHttpSolicitarPrecio(int servicesToUseId) {
        if ((!beanServicioDetalle.getMOrigen().getDireccion().isEmpty()) && (beanServicioDetalle.getMOrigen().getLatitud() != 0.0 && beanServicioDetalle.getMOrigen().getLongitud() != 0.0)) {
            try {
                DaoTipoServicio dao = new DaoTipoServicio(this);
                dao.getAllTipoServicios();
                int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
                int idEmpresa = ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa();
                beanServicioDetalle.setIdCliente(idCliente);
                beanServicioDetalle.setIdEmpresa(idEmpresa);
                beanServicioDetalle.setIdPromoActivacion(idPromoActivacion);
                beanServicioDetalle.setIdPromocion(idPromo);
                // setDirecciones runs before serialization so the price request carries the
                // current addresses.
                setDirecciones();
                String json = BeanMapper.toJson(beanServicioDetalle);
                Log.i("Solicitar Precio", "JSON:" + json);
                new WSServiciosCliente(this, servicesToUseId).solicitarPrecio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            }
        } else {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.msg_lugar_origen_no_vacio));
        }
    }

    /**
     * Same checks and request as subHttpSolicitarPrecio, without loading the service types through
     * DaoTipoServicio.
     */
    private void subHttpSolicitarPrecioReserva(int servicesToUseId) {
        if ((!beanServicioDetalle.getMOrigen().getDireccion().isEmpty()) && (beanServicioDetalle.getMOrigen().getLatitud() != 0.0 && beanServicioDetalle.getMOrigen().getLongitud() != 0.0)) {
            try {
                int idCliente = ApplicationClass.getInstance2().refreshUsuario().getIdCliente();
                int idEmpresa = ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa();
                beanServicioDetalle.setIdCliente(idCliente);
                beanServicioDetalle.setIdEmpresa(idEmpresa);
                beanServicioDetalle.setIdPromoActivacion(idPromoActivacion);
                beanServicioDetalle.setIdPromocion(idPromo);
                setDirecciones();
                String json = BeanMapper.toJson(beanServicioDetalle);
                Log.i("Solicitar Precio", "JSON:" + json);
                new WSServiciosCliente(this, servicesToUseId).solicitarPrecio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            }
        } else {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.msg_lugar_origen_no_vacio));
        }
    }

    /**
     * Sends the current service and driver ids with request code 1, so the response is handled
     * under that code.
     */
    private void subHttpVerificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio bterminoservicio = new BeanVerificarTerminoServicio();
            bterminoservicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            bterminoservicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());
            String json = BeanMapper.toJson(bterminoservicio);
            new WSServiciosCliente(ActServiceDetail.this, 1).verificarEstadoServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }


    /**
     * The search screen returns under request code 11. The origin search receives the origin point
     * and the destination search receives point index 1. Any other search type sends no point.
     */
    private void subLytDirectionsSearch(String initValues, Enums.ProcesoSolicitarServicio typeSearch) {
        Intent intent = new Intent(ActServiceDetail.this, ActSearchPlace.class);
        intent.putExtra("valueAddress", initValues);
        intent.putExtra("EXTRA_KEY_SEARCH_TYPE", typeSearch);

        switch (typeSearch) {
            case UBICAR_ORIGEN:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getMOrigen()));
                break;
            case UBICAR_DESTINO:
                intent.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanServicioDetalle.getPunto(1)));
                break;
        }
        startActivityForResult(intent, 11);
    }

    /**
     * Centers on the destination at zoom 17 and disables all gestures, which leaves the map fixed.
     * mMap must already be set by onMapReady.
     */
    private void subMapsDestino() {
        LatLng DESTINO = new LatLng(beanServicioDetalle.getDestinoLatitud(), beanServicioDetalle.getDestinoLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(DESTINO)
                .zoom(17)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
    }

    /**
     * Centers on the origin at zoom 17 and disables all gestures. mMap must already be set by
     * onMapReady.
     */
    private void subMapsOrigen() {
        LatLng ORIGEN = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(ORIGEN)
                .zoom(17)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
    }

    /**
     * Inflates the marker layout with no parent, places the given drawable in it, and renders the
     * view to a bitmap for use as a map marker icon.
     */
    private Bitmap subMarker(int img) {
        LayoutInflater inflater =
                (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(com.belrofen.taxi.R.layout.custom_marker_from_xml, null);
        ImageView markerImageView = (ImageView) customMarkerView.findViewById(com.belrofen.taxi.R.id.cmf_imv_icon);
        markerImageView.setImageResource(img);
        return UtilMap.getBitmapFromView(this, customMarkerView);
    }

}
