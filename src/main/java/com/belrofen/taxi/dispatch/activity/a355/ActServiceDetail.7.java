package com.belrofen.taxi.dispatch.activity.a355;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.onesignal.OneSignal;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActCalificar;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.service.SrvListenerOfertas;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import java.util.ArrayList;
import java.util.Calendar;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.type.SDString;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.selnelia.view.topsnackbar.SDTopSnackBar;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Util;

public class ActServiceDetail extends ActOfertas implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {

    private int iiMinutosSumar;
    private Boolean searchDriver;


    private TimePicker drTimePickerNew;
    private ArrayList<BeanCentroCosto> lstCentroCosto;
    private AdapterCentroCosto adapterCentroCosto;
    private BeanPromocion beanPromocion;
    private BroadcastListenerServicex broadcastListenerService;
    private int idPromo;
    private int idPromoActivacion;

    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_costo)
    View lytCentroCosto;

    @SDBindView(com.belrofen.taxi.R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;


    /**
     * Presets the reservation time picker from the service's stored date-time, or from the current
     * time plus iiMinutosSumar when none is stored, then listens for user changes.
     */
    private void subSetValueTimePicker() {

        String dtFecha = "";
        /*Obteniendo fecha*/
        if (!beanServicioDetalle.getDtfechaServicio().trim().isEmpty()) {
            // The stored value must contain a space; the text after the first space is read as the
            // time. Text without a space makes index 1 fail.
            String[] arrayFechaHora = beanServicioDetalle.getDtfechaServicio().trim().split(" ");
            dtFecha = arrayFechaHora[1];
        }

        Calendar calendar = Calendar.getInstance();

        int hour = 0;
        int minute = 0;

        // Calendar.add carries into the hour and day, so 23:50 plus 15 minutes gives hour 0 and
        // minute 5.
        if (dtFecha.isEmpty()) {
            calendar.setTime(SDDateTime.getCurrentDate());
            calendar.add(Calendar.MINUTE, iiMinutosSumar);

            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else {
            // Expects at least "HH:mm"; "14:05:00" gives hour 14 and minute 5. Any seconds part is
            // ignored.
            String[] arrayFechaHora = dtFecha.split(":");
            hour = Integer.parseInt(arrayFechaHora[0]);
            minute = Integer.parseInt(arrayFechaHora[1]);
        }

        // The listener is attached only after these calls, so presetting the picker does not call
        // setHoraReserva. The reservation time changes only when the user moves the picker.
        drTimePickerNew.setCurrentHour(hour);
        drTimePickerNew.setCurrentMinute(minute);
        drTimePickerNew.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Pads both parts to two digits and fixes seconds at 59, so 9:05 becomes
                // "09:05:59".
                String hora = hourOfDay < 10 ? "0" + String.valueOf(hourOfDay) : String.valueOf(hourOfDay);
                String minuto = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);

                ActServiceDetail.setHoraReserva(ActServiceDetail.this, hora + ":" + minuto + ":59");
            }
        });
    }


    private void subShowDialogCentroCosto() {
        // Syncs the adapter's selection with the current cost centre before the sheet becomes
        // visible.
        setSelectedCentroCosto();
        dialogCentroCosto.show();
    }

    private AlertDialog dialogOpciones;
    private EditText edtDlgOpcionesNota1;
    private EditText edtDlgOpcionesNota2;
    private String msgNota1;
    private String msgNota2;

    private void subShowDialogOpciones() {
        edtDlgOpcionesNota1.setText(msgNota1);
        edtDlgOpcionesNota2.setText(msgNota2);
        dialogOpciones.show();
    }

    private void subShowDialogReservaNew() {
        dialogReservaNew.show();
    }

    @SDBindView(com.belrofen.taxi.R.id.dlg_view_tipopago)
    View dlg_view_tipopago;

    @SDBindView(com.belrofen.taxi.R.id.dlg_view_tiposervicio)
    View dlg_view_tiposervicio;

    @SDBindView(com.belrofen.taxi.R.id.dlg_tipo_pago_view)
    View dialogTipoPago;

    /**
     * One container holds two panels. Passing true shows the payment-type panel and false the
     * service-type panel, and the container slides in either way.
     */
    private void subShowDialogTipoPago(boolean flag) {
        View view = dialogTipoPago;
        if (flag) {
            dlg_view_tipopago.setVisibility(View.VISIBLE);
            dlg_view_tiposervicio.setVisibility(View.GONE);
        } else {
            dlg_view_tipopago.setVisibility(View.GONE);
            dlg_view_tiposervicio.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Landing)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(dialogTipoPago);
    }

    private void subTerminarServicio() {
        // Clearing this preference makes subValidarEstadoServicio return early next time, as if no
        // service were in progress.
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");

        // Each service is stopped in its own try, so a failure stopping the first does not skip
        // the second.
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

        subGoToSolicitaServicio();

        OneSignal.F();
    }


    /***********************************************************************************************
     ** LOGICA SERVICIO                                                                           **
     ***********************************************************************************************/

    private BeanGeneric ioBeanGeneric;
    private BeanTarifa bTarifa;
    private int idCentroCosto;
    private String codigoCentroCosto;

    private SDTopSnackBar sdTopSnackBar;

    /**
     * Only one top snackbar is kept. The previous one is dismissed before a new one is built, and
     * the close button dismisses whichever is current through the static accessor.
     */
    private void subValidateMensaje() {

        if (sdTopSnackBar != null) {
            sdTopSnackBar.dismiss();
        }

        sdTopSnackBar = SDTopSnackBar.make(findViewById(com.belrofen.taxi.R.id.det_serv_lyt_coordinate), context, com.belrofen.taxi.R.layout.view_mensaje_detalle, 20000, 0);
        sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.getSdTopSnackBar(ActServiceDetail.this).dismiss();
            }
        });

        View vmd_view_courier = sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_view_courier);
        // The courier section stays at its layout visibility only for service type 13 and is
        // hidden for every other type.
        if (beanServicioDetalle.getTipoServicio() != 13) {
            vmd_view_courier.setVisibility(View.GONE);
        }

        View vmd_view_mensaje = sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_view_mensaje);
        // toSafeString lets a null banner take the empty path, which hides the message section.
        String mensaje = SDString.toSafeString(bTarifa.getBanner());
        if (mensaje.isEmpty()) {
            vmd_view_mensaje.setVisibility(View.GONE);
        } else {
            TextView vmd_edt_mensaje = (TextView) sdTopSnackBar.findViewById(com.belrofen.taxi.R.id.vmd_edt_mensaje);
            vmd_edt_mensaje.setText(bTarifa.getBanner());
        }

        // The snackbar is shown only when at least one of its two sections is still visible.
        boolean showSnackBar = vmd_view_courier.getVisibility() == View.VISIBLE || vmd_view_mensaje.getVisibility() == View.VISIBLE;

        if (showSnackBar) {
            sdTopSnackBar.show();
        }
    }

    private SDDialogBottomSheet dialogCentroCosto;
    private RecyclerView dccRcvCentroCosto;

     /**
      * The cost-centre picker is offered only when the local list is non-empty and the payment
      * type is 1. Otherwise the user's own cost-centre id and code are used.
      */
     private void subValidateCentroCosto() {
        lstCentroCosto = new DaoMaestros(context).getListCentroCosto("");

        boolean isValid = !lstCentroCosto.isEmpty() && (beanServicioDetalle.getIdTipoPago() == 1);
        if (isValid) {
            adapterCentroCosto = new AdapterCentroCosto(lstCentroCosto, this);
            setSelectedCentroCosto();
            dccRcvCentroCosto.setAdapter(adapterCentroCosto);

            lytCentroCosto.setVisibility(View.VISIBLE);
        } else {
            lytCentroCosto.setVisibility(View.GONE);

            idCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
            codigoCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();
        }
    }

    private BeanServicioEnCurso ioBeanServicioEnCurso;

    private void subValidarEstadoServicio() {
        String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");

        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);

        // Nothing stored means no service in progress, so no server check is made.
        if (jsonServicio.isEmpty()) return;
        ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);

        subHttpVerificarEstadoServicio();
    }

    /**
     * Payment type 7 leaves for the payment-method screen without asking for a price. Every other
     * type first clears any applied promotion, then requests a price with 3. Types 5, 9 and 1 also
     * hide the promotion detail.
     */
    private void subValidarSiEsVisa() {
        if (beanServicioDetalle.getIdTipoPago() == 7) {
            goToMetodoPago();
            return;
        } else if (beanServicioDetalle.getIdTipoPago() == 5 || beanServicioDetalle.getIdTipoPago() == 9 || beanServicioDetalle.getIdTipoPago() == 1) {
            beanPromocion = null;
            idPromoActivacion = 0;
            idPromo = 0;
            lytDetallePromocion.setVisibility(View.GONE);
        } else {
            beanPromocion = null;
            idPromoActivacion = 0;
            idPromo = 0;
            lytDetallePromocion.setVisibility(View.VISIBLE);
        }

        subHttpSolicitarPrecio(3);
    }

    private void subValidarReservaConfig() {
        subSetValueDialogReserva();
        subShowDialogReservaNew();
    }

    /**
     * Retry dialogs: each one repeats its request when the alert is confirmed.
     */
    private void subVolverAConsultar() {
        SDDialog.showAlertWithListener(context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.callVerificarEstadoServicio(ActServiceDetail.this);
            }
        });
    }

    private void subVolverASolicitarPrecio(long idEvent) {
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(idEvent).getResult();
        SDDialog.showAlertWithListener(context, beanTarifa.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.callSolicitarPrecio(ActServiceDetail.this, 3);
            }
        });
    }

    /**
     * Retries the reservation price request, which uses 5 instead of the 3 used for the regular
     * request.
     */
    private void subVolverASolicitarPrecioReserva(long idEvent) {
        BeanTarifa beanTarifa = (BeanTarifa) getHttpConexion(idEvent).getResult();
        SDDialog.showAlertWithListener(context, beanTarifa.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActServiceDetail.callSolicitarPrecio(ActServiceDetail.this, 5);
            }
        });
    }

    private void subValidateClientPayVisa() {
        YoYo.with(Techniques.TakingOff)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(dialogTipoPago);

        dialogTipoPago.setVisibility(View.GONE);
        subValidarSiEsVisa();
    }

    private int flujoDeServicioMomento;

    /**
     * Order of checks: a phone number is required first, then a payment token for type 7, then
     * dynamic fields for corporate ("C") clients, and only then is the service saved.
     */
    private void subValidarEfectivoYParticular() {
        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        if (beanClienteUsuario.getCelular().isEmpty()) {
            Log.v("XXXbeanClienteUsuarioGetCelularIsEmpty", "");
            subCreateDialogCompletePhoneNumber();
            return;
        }
        Log.v("XXXELSEsubValidarEfectivoYParticular", "" + beanClienteUsuario.getCelular());
        if (beanServicioDetalle.getIdTipoPago() == 7) {
            Log.v("XXXTIPO_PAGO_PAYU", "");
            try {
                if (beanServicioDetalle.getIdToken().equals("")) {
                    goToMetodoPago();
                    return;
                }
            } catch (Exception e) {
                goToMetodoPago();
            }
        } else {
            Log.v("XXXELSE_TIPO_PAGO_PAYU", "");
            // Non-card payments never carry a token into the saved service.
            beanServicioDetalle.setIdToken("");
        }
        if (beanClienteUsuario.getTipoCliente().equals("C")) {
            Log.v("XXX_TIPO_CLIENTE_CORPORATIVO", "");
            if (Util.hasCamposDinamicos(this)) {
                subGoToCamposDinamicos();
                return;
            }
        }
        Log.v("XXXsubCompararFechasYGuardaServicio", "");
        subCompararFechasYGuardaServicio();
    }


    private void subValidarTypeService() {
        // Marks the current flow as 1 before any branch runs.
        flujoDeServicioMomento = 1;
        switch (beanServicioDetalle.getTipoServicio()) {
            case 13:
                Log.v("XXXTIPO_SERVICIO_SATELITAL_COURIER", "");
                dialogDetalleEnvio.show();
                break;
            case 100:
                Log.v("XXXTIPO_SERVICIO_MOTO", "");
                // Type 100 needs a real destination. The placeholder "no destination" address is
                // rejected with a toast.
                if (beanServicioDetalle.getDirDestino().equals(getString(com.belrofen.taxi3555555.R.string.msg_sin_destino)))
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.msg_opcion_sin_destino_no_disponible));
                else {
                    subValidarEfectivoYParticular();
                }
                break;
            default: // EFECTIVO O PARTICULAR
                Log.v("XXXTIPO_SERVICIO_subValidarEfectivoYParticular", "");
                subValidarEfectivoYParticular();
        }
    }


    private void subValidarRespBeanVerifServ(long idEvent) {
        BeanVerificarTerminoServicio ioBeanVerificarServicio = (BeanVerificarTerminoServicio) getHttpConexion(idEvent).getResult();
        // Result "1" resumes the active service's screen and "2" goes to rating. "3" and any other
        // result, including unknown ones, only clear the stored service.
        switch (ioBeanVerificarServicio.getResultado()) {
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGotoActiviyCorrespondiente();
                break;
            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subValidateRating();
                break;
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subBorrarPrefServicio();
                break;
            default:
                subBorrarPrefServicio();
                break;
        }
    }


    private void subValidateRating() {

        if (Util.isRateDrivePending(this)) {
            subBorrarPrefServicio();
        } else {
            Intent intent = new Intent(this, ActCalificar.class);
            // With CLEAR_TOP, an ActCalificar already in the task is brought forward and the
            // activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shown when the driver search fails. Retry resends the service and keeps searching. Cancel
     * stops listening for broadcasts. Both paths set primeacarga to true, and the catch sets it
     * too, so a failed unregister still leaves it set.
     */
    private void subVolverConsultarBuscarConductor() {
        searchDriver = Boolean.TRUE;

        SDDialog.showBottomSheetWithButtons(context, getString(pe.com.renlerel.R.string.mp_act_detail_service_error_busqueda),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActServiceDetail.setPrimeacarga(ActServiceDetail.this, Boolean.TRUE);
                        ActServiceDetail.callGuardarServicioEx2(ActServiceDetail.this);
                        ActServiceDetail.setSearchDriver(ActServiceDetail.this, Boolean.TRUE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ActServiceDetail.setPrimeacarga(ActServiceDetail.this, Boolean.TRUE);
                            unregisterReceiver(ActServiceDetail.getBroadcastListenerService(ActServiceDetail.this));
                        } catch (Exception e) {
                            ActServiceDetail.setPrimeacarga(ActServiceDetail.this, Boolean.TRUE);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * For an advance booking, replaces the detail dialog with a confirmation showing the server's
     * "idservicio"; accepting it closes the screen. Otherwise goes straight to the driver search.
     * Any exception here is only printed, and the dialogs are left as they were.
     */
    private void subValidarSiEsReserva(long idEvent) {
        try {
            ioBeanGeneric = (BeanGeneric) getHttpConexion(idEvent).getResult();
            Log.i(getClass().getSimpleName(), "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(ioBeanGeneric) + "]");

            if (beanServicioDetalle.isAnticipada()) {
                String idServicio = (String) ioBeanGeneric.getValues().get("idservicio");

                dialogReservaDetalle.dismiss();

                SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(this, com.belrofen.taxi.R.layout.dialog_reserva_confirmacion, pe.com.renlerel.R.string.mp_dlg_reserva_title);
                if (!beanServicioDetalle.isAeropuerto())
                    sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_airport).setVisibility(View.GONE);

                // Payment type 1 never shows the reservation-number note. Other types show it only
                // when the origin is flagged as dangerous, with the tariff's warning text.
                if (beanServicioDetalle.getIdTipoPago() == 1) {
                    sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                } else {
                    if (bTarifa.isOrigenPeligro()) {
                        ((TextView) sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_reserva)).setText(bTarifa.getMensajeOrigenPeligro());
                        sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_nro_reserva).setVisibility(View.VISIBLE);
                    } else {
                        sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_nro_reserva).setVisibility(View.GONE);
                    }
                }

                ((TextView) sdDialogBuilder.findViewById(com.belrofen.taxi.R.id.drc_message_id)).setText(idServicio);

                sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAGSAT", "dialog_reserva_confirmacion");
                        finish();
                    }
                });

                sdDialogBuilder.getAlertDialog().show();

            } else {
                subGoToSearchConductor_ex1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************************************************************************************
     ** DIALOG                                                                                    **
     ***********************************************************************************************/

    private SDDialogBottomSheet dialogReservaNew;
    private AlertDialog dialogReservaDetalle;

    @Override
    public void finish() {
        // unregisterReceiver throws if the receiver is not registered, for example after the
        // cancel path above already removed it. The catch keeps finish from failing in that case.
        try {
            unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("TAGSAT", "finish");
        super.finish();
    }


    private AlertDialog dialogDetalleEnvio;

    private int valor;

    // Static accessors used by the inner listener classes
    static void setSearchDriver(ActServiceDetail detail, Boolean searchDriver) {
        detail.searchDriver = searchDriver;
    }

    static void setValor(ActServiceDetail detail, int valor) {
        detail.valor = valor;
    }

    static void callIrActivityPasajero(ActServiceDetail detail) {
        detail.irActivityPasajero();
    }

    static void callIrActivityVisita(ActServiceDetail detail) {
        detail.irActivityVisita();
    }

    static int callPopupMarkerOrigenUPY(ActServiceDetail detail, Marker marker, View view, Marker marker1, View view1) {
        return detail.popupMarkerOrigenUPY(marker, view, marker1, view1);
    }

    static void callPopupMarkerUpdate(ActServiceDetail detail, Marker marker, View view, boolean z, int i) {
        detail.popupMarkerUpdate(marker, view, z, i);
    }

    static AdapterCentroCosto getAdapterCentroCosto(ActServiceDetail detail) {
        return detail.adapterCentroCosto;
    }

    static void callBorrarPrefServicio(ActServiceDetail detail) {
        detail.subBorrarPrefServicio();
    }

    /**
     * Builds a non-route favourite from either the origin or the destination. Both cases write
     * into the "Origen" fields, with the address uppercased and an empty description.
     */
    public BeanFavorito getBeanFavorito(boolean isOrigen) {
        BeanFavorito beanFavorito = new BeanFavorito();
        if (isOrigen) {
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirOrigen().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getOrigenLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getOrigenLongitud());
        } else {
            beanFavorito.setNombreOrigen(beanServicioDetalle.getDirDestino().toUpperCase());
            beanFavorito.setDescripcionOrigen("");
            beanFavorito.setLatitudOrigen(beanServicioDetalle.getDestinoLatitud());
            beanFavorito.setLongitudOrigen(beanServicioDetalle.getDestinoLongitud());
        }
        beanFavorito.setRuta(false);
        beanFavorito.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
        return beanFavorito;
    }
}
