package com.belrofen.taxi.dispatch.activity.a322;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.onesignal.OneSignal;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.service.SrvListenerOfertas;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import com.belrofen.taxi.dispatch.util.UtilNotification;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

/**
 * Map screen for creating a service. The origin comes from reverse lookup of the map centre, the
 * destination from the search screen, and it also shows nearby drivers and the tariff for the
 * route.
 */
public class ActServiceCreate322 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {

    private GoogleMap mMap;

    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;

    @SDBindView(com.belrofen.taxi.R.id.pre_serv_dmenu_imv_foto_perfil)
    ImageView imvFotoPerfil;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_txv_dir_destino)
    TextView txvDirectionsDestino;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_txv_dir_origen)
    TextView txvDirectionsOrigen;
    @SDBindView(com.belrofen.taxi.R.id.asbcp_edtPrecio)
    EditText edtPrecio;
    @SDBindView(com.belrofen.taxi.R.id.asbctm_btnAumentar)
    Button btnAumentar;
    private Button BtnEnviar_paquete;
    @SDBindView(com.belrofen.taxi.R.id.asbctm_txvTarifaMinima)
    TextView txvTarifaMinima_;
    @SDBindView(com.belrofen.taxi.R.id.asbcp_txvTarifaMinima)
    TextView txvTarifaMinima_dialog_big;
    @SDBindView(com.belrofen.taxi.R.id.price_recommendedLayout)
    LinearLayout price_recommendedLayout;
    @SDBindView(com.belrofen.taxi.R.id.price_recommended)
    TextView price_recommended;
    @SDBindView(com.belrofen.taxi.R.id.viewLoadingGPS)
    View viewLoadingGPS;
    @SDBindView(com.belrofen.taxi.R.id.dlg_tipo_pago_view_minimo)
    View viewTipoPagoMinimo;
    @SDBindView(com.belrofen.taxi.R.id.asbcp_viewSinTarifa)
    View viewSinTarifa;
    @SDBindView(com.belrofen.taxi.R.id.asbcp_viewConTarifa)
    View viewConTarifa;
    private List<BeanTipoPago> itemsTipoPago;

    private RecyclerView dccRcvCentroCosto;

    private BeanServicioEnCurso ioBeanServicioEnCurso;
    private boolean showProgress;
    private BeanTarifa temporalBeanTarifa;

    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom;

    private boolean flagButton;
    private boolean flagUpdatePos;
    private int idTipoServicio;
    private BeanServicioDet beanServicioDetalle;
    private int idTipoServicioGeneral;

    @SDBindView(com.belrofen.taxi.R.id.fabCentroCosto)
    SDFloatingActionButton fabCentroCosto;

    private ArrayList<BeanCentroCosto> lstCentroCosto;
    private SDDialogBottomSheet dialogCentroCosto;
    private AdapterCentroCosto adapterCentroCosto;

    private boolean tieneTarifa;

    private int idCentroCosto;
    private String codigoCentroCosto;

    private void subHttpVerificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());

            String wpIn = BeanMapper.toJson(beanVerificarTerminoServicio);
            new WSServiciosCliente(this, 1)
                    .verificarEstadoServicio(wpIn, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }

    /**
     * Each tracking entry must carry a non-null driver id, or equals throws.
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
     * flagButton is cleared before the search screen opens. The result comes back with request
     * code 1.
     */
    private void subLytDirectionsSearch(String strValue, Enums.ProcesoSolicitarServicio enumTypeSearch) {
        this.flagButton = false;

        Intent ioIntent = new Intent(context, ActSearchPlace.class);
        ioIntent.putExtra("valueAddress", strValue);
        ioIntent.putExtra("EXTRA_KEY_SEARCH_TYPE", enumTypeSearch);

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

        startActivityForResult(ioIntent, 1);
    }

    private void subMostrarFotografia() {
        String pathFile = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());
        Bitmap bitmap = SDUtilImage.loadBitmapFromPath(pathFile);
        if (bitmap != null) imvFotoPerfil.setImageBitmap(bitmap);
    }

    private void subOnAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces) {
        // The complement is stripped before accents are fixed. The origin is written both to the
        // service detail and to the on-screen origin.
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
     * moveCamera jumps without animation at zoom 15. Errors, such as a map that is not ready yet,
     * are only logged.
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
     * This centres on the device location with animation. It calls getBestLocation twice, and any
     * failure is only logged.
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

    private void subRemoveDriversMarkersByType() {
        try {
            List<Object> lstMarkerAdded = new ArrayList<>();

            // The last tracking entry decides each driver's type. An empty list makes get(-1)
            // throw, and the catch then skips every driver after it.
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

            // Only drivers whose type matches are passed on, together with their refreshed icon;
            // the rest were hidden above.
            markerTime(lstMarkerAdded, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drivers missing from the latest list are hidden. For the others, the loop sets visibility
     * once per tracking entry, so the last entry's service type decides the result.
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

    private void subResponseCalcularTarifa(BeanTarifa beanTarifa) {

        String defaultTarifa = Parameters.getMinimumTariff(context);

        if (beanTarifa != null) {
            Log.d("BeanTarifaMarco", BeanMapper.toJson(beanTarifa));

            // Cost centres are reloaded from the local DAO on every tariff response, before any
            // amount is shown.
            subValidateCentroCosto();
            double monto = beanTarifa.getMonto();

            Log.e("tarifa", String.valueOf(monto));
            Log.v("XXXX", "GAAAAAAAAAAA" + monto);
            // This log line is reached only for a non-null response, so a null tariff never gets
            // past the toast in the else branch.
            String s = numberToString(monto);
            // The minimum tariff is used when the calculated amount is below it
            s = monto < Double.parseDouble(defaultTarifa) ? defaultTarifa : s;
            // With showProgress the amount is a fixed price: the field is locked and tieneTarifa
            // is true. Otherwise it is only a suggested minimum, the field stays editable, and the
            // response is kept in temporalBeanTarifa.
            if (showProgress) {
                tieneTarifa = true;
                setPrecio(s);
                edtPrecio.setEnabled(false);
            } else {
                tieneTarifa = false;
                edtPrecio.setEnabled(true);
                temporalBeanTarifa = beanTarifa;

                price_recommended.setText("Oferta a partir de: " + s);
                // Payment type 1 hides the recommended-offer row. tipocuenta and
                // subValidateCentroCosto key on the same id, so all three must change together.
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
            SDToast.showMessage(this, getString(pe.com.renlerel.R.string.msg_no_pudo_registrar_tarifa_ruta));
        }
    }

    private void subSeachPlaceCameraPosition(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        BeanLocationPlaces beanLocationPlaces = new BeanLocationPlaces(latLng.latitude, latLng.longitude);
        try {
            // Only a lookup that is still running is cancelled, so a slower lookup for an older
            // camera position cannot deliver its address after the newer one.
            if (asyncSearchAddressPlacePre != null &&
                    asyncSearchAddressPlacePre.getStatus() == CoroutineAsyncTask.Status.RUNNING) {
                asyncSearchAddressPlacePre.cancel(true);
            }

            asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, new OnAsyncSearchAddressPlace() {
                @Override
                public void onAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces) {
                    ActServiceCreate322.callOnAsyncSearchAddressPlace(ActServiceCreate322.this, beanLocationPlaces);

                    // The first address result fades out the GPS loading overlay once. The
                    // camera-change listener is attached only when the fade ends, so camera moves
                    // before that start no address searches.
                    if (ActServiceCreate322.isFirstLoad(ActServiceCreate322.this)) {
                        ActServiceCreate322.setFirstLoad(ActServiceCreate322.this, false);
                        viewLoadingGPS.animate()
                                .alpha(0.0f)
                                .setDuration(2000)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // GONE is set after the fade because alpha 0 alone leaves
                                        // the overlay in the layout.
                                        viewLoadingGPS.setVisibility(View.GONE);
                                        ActServiceCreate322.callSetListenerCameraChange(ActServiceCreate322.this);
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
            asyncSearchAddressPlacePre.execute3(cameraPosition);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(),
                    "ERROR.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    private void subSearchOrigen() {
        Log.v("XXX", "subSearchOrigen");
        String origen = txvDirectionsOrigen.getText().toString();
        // The "address not found" placeholder is sent as an empty string, so the search screen
        // does not start with it as its text.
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
     * The stored service is cleared first. Each listener service is stopped in its own try, so a
     * failure stopping one still stops the other, and navigation still happens.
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

        OneSignal.F();

        subGoToSolicitaServicio();
    }

    /**
     * The query uses driver id "0" with the current service type and the map centre as its point.
     * Nothing is sent while flagUpdatePos is false.
     */
    private void subUpdatePosDrivers() {
        try {
            Log.v("XXX", "subUpdatePosConductor");
            if (flagUpdatePos) {
                BeanTracking beanTracking = new BeanTracking();
                beanTracking.setIdConductor("0");
                beanTracking.setTipoServicio(String.valueOf(idTipoServicio));
                beanTracking.setLatitud(getMapCenter().latitude);
                beanTracking.setLongitud(getMapCenter().longitude);

                Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConductoresCercanos> beanTrackingConductor :[" + BeanMapper.toJson(beanTracking) + "]");
                new AsyncHttpGetDrivers(context, beanTracking, ActServiceCreate322.this).execute3();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + e.getMessage());
        }
    }

    /**
     * A null or empty stored service skips the server check entirely.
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
     * Result "1" opens the screen for the active service. "2" goes through the rating check. "3"
     * and any other value clear the stored service.
     */
    private void subValidarRespBeanVerifServ(long transactionId) {
        BeanVerificarTerminoServicio beanVerificarTerminoServicio =
                (BeanVerificarTerminoServicio) getHttpConexion(transactionId).getResponse();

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
     * Only types 12 and 13 act; both are logged (12 as standard, 13 as courier), and any other
     * type does nothing. Courier first asks for a destination when none is set, and shows the
     * shipment detail dialog only once one exists.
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
     * With no cost centres, or a payment type other than 1, the button is hidden and the user's
     * own cost centre id and code come from a refreshed user.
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
     * When isRateDrivePending is true, the stored service is cleared and no rating dialog is
     * shown.
     */
    private void subValidateRating() {
        if (Util.isRateDrivePending(this)) {
            subBorrarPrefServicio();
        } else {
            subCreateDialogCalificar();
        }
    }

    /**
     * Retrying repeats the same server check with the stored service.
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
     * The first button retries saving the service. The second unregisters the listener receiver,
     * and the catch covers a receiver that is not registered, which makes unregisterReceiver
     * throw.
     */
    private void subVolverConsultarBuscarConductor() {
        UtilNotification.subClearNotificationOfertas(context);

        SDDialog.showBottomSheetWithButtons(context,
                getString(pe.com.renlerel.R.string.mp_act_detail_service_error_busqueda),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OneSignal.F();
                        ActServiceCreate322.subGuardarServicioEx2(ActServiceCreate322.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            OneSignal.F();
                            unregisterReceiver(ActServiceCreate322.getBroadcastListenerService(ActServiceCreate322.this));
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
     * Only the first payment type is read, so itemsTipoPago must be non-empty.
     */
    private void tipocuenta() {
        if (itemsTipoPago.get(0).getIdTipoPago() == 1) {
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
     * Action 1 shows the no-tariff view with the price locked. Any other value shows the tariff
     * view and unlocks the price.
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

}
