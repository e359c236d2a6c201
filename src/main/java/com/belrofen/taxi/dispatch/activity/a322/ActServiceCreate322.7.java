package com.belrofen.taxi.dispatch.activity.a322;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilGPS;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpObtenerBannerDemanda;
import pe.com.renlerel.http.HttpSolicitarPrecioFormula;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Parameters;

public class ActServiceCreate322 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {
    private Button BtnEnviar_paquete;
    private Button BtnRecibir_paquete;

    private AlertDialog dialogDetalleEnvio;
    private SDDialogBottomSheet dialogGPS;
    private EditText txtDialogDetalleOrigen;
    private EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoPhone;
    private TextView lblDialogDetalleMessageEnvio;
    private TextView lbldestino;
    private TextView lblorigen;

    @SDBindView(com.belrofen.taxi.R.id.asbcp_edtPrecio)
    EditText edtPrecio;
    private BeanServicioDet beanServicioDetalle;

    private BeanServicioEnCurso ioBeanServicioEnCurso;
    private MaterialRatingBar rtbCalificarStars;
    private EditText edtCalificarComentario;
    private boolean showProgress;
    private List<BeanTipoServicio> itemsTipoServicio;
    private int idTipoServicio;
    private String codigoCentroCosto;
    private int idCentroCosto;
    private BeanTarifa temporalBeanTarifa;

    @SDBindView(com.belrofen.taxi.R.id.pre_serv_txv_dir_destino)
    TextView txvDirectionsDestino;

    @SDBindView(com.belrofen.taxi.R.id.pre_serv_txv_dir_origen)
    TextView txvDirectionsOrigen;



    private void subCreateDialogDetalleEnvio() {

        SDDialogBuilder builder = new SDDialogBuilder(getContext(), com.belrofen.taxi.R.layout.dialog_detalles_envio2,
                pe.com.renlerel.R.string.msg_detalle_del_servicio);

        builder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String numeroReferenciaOrigen = ActServiceCreate322.getTxtDialogDetalleOrigen(ActServiceCreate322.this).getText().toString();
                String contactoTelefonoDestino = ActServiceCreate322.getTxtDialogDetalleContactoPhone(ActServiceCreate322.this).getText().toString();

                String comentario = ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).getText().toString();
                // Fields are checked in the order destination phone, origin reference, then
                // comment. The first empty one gets focus and the dialog stays open. Only an
                // exactly empty string fails, so spaces alone pass.
                if (contactoTelefonoDestino.equals("")) {
                    SDToast.showMessage(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    ActServiceCreate322.getTxtDialogDetalleContactoPhone(ActServiceCreate322.this).requestFocus();
                } else if (numeroReferenciaOrigen.equals("")) {
                    SDToast.showMessage(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    ActServiceCreate322.getTxtDialogDetalleOrigen(ActServiceCreate322.this).requestFocus();
                } else if (comentario.equals("")) {
                    SDToast.showMessage(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_observacion_obligatorio));
                    ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).requestFocus();
                }else {
                    // The bean is filled before the continue callback runs, so that callback
                    // already sees the typed contact data. Only after that is the dialog
                    // dismissed.
                    ActServiceCreate322.getBeanServicioDetalle(ActServiceCreate322.this).setTelefonoContactoOrigen(numeroReferenciaOrigen);
                    ActServiceCreate322.getBeanServicioDetalle(ActServiceCreate322.this).setTelefonoContactoDestino(contactoTelefonoDestino);
                    ActServiceCreate322.getBeanServicioDetalle(ActServiceCreate322.this).setDetalleEnvioCourrier(comentario);
                    ActServiceCreate322.callSubBtnContinueClick(ActServiceCreate322.this);

                    ActServiceCreate322.getDialogDetalleEnvio(ActServiceCreate322.this).dismiss();

                    Log.e("beandetalle", "onClick: "+ActServiceCreate322.getBeanServicioDetalle(ActServiceCreate322.this) );

                }
            }
        });

        builder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                ActServiceCreate322.getDialogDetalleEnvio(ActServiceCreate322.this).dismiss();
                // Cancel resets the fields from the bean's numeroReferencia, numeroContacto and
                // observacion, discarding what was typed.
                ActServiceCreate322.getTxtDialogDetalleOrigen(ActServiceCreate322.this).setText(ActServiceCreate322.getBeanServicioDetalle(ActServiceCreate322.this).getNumeroReferencia());
                ActServiceCreate322.getTxtDialogDetalleContactoPhone(ActServiceCreate322.this).setText(ActServiceCreate322.getBeanServicioDetalle(ActServiceCreate322.this).getNumeroContacto());
                ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).setText(ActServiceCreate322.getBeanServicioDetalle(ActServiceCreate322.this).getObservacion());
            }
        });

        // The dialog and its views come from the same builder, so every field below refers to this
        // dialog instance. They are replaced each time this method runs.
        dialogDetalleEnvio = builder.getAlertDialog();
        txtDialogDetalleOrigen = (EditText) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_txv_phone_origen);
        txtDialogDetalleContactoPhone = (EditText) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_txv_phone_destino);
        txtDialogDetalleContactoObs = (EditText) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_txv_comentario);
        lblDialogDetalleMessageEnvio = (TextView) builder.findViewById(com.belrofen.taxi.R.id.detalles_envio_lbl_message);



        BtnEnviar_paquete = (Button) builder.findViewById(com.belrofen.taxi.R.id.Btn_enviar_paquete);
        BtnRecibir_paquete = (Button) builder.findViewById(com.belrofen.taxi.R.id.Btn_Recibir_paquete);
        lbldestino = (TextView) builder.findViewById(com.belrofen.taxi.R.id.lbl_Destino);
        lblorigen = (TextView) builder.findViewById(com.belrofen.taxi.R.id.lbl_Origen);


        txtDialogDetalleOrigen.setText(beanServicioDetalle.getNumeroReferencia());
        txtDialogDetalleContactoObs.setText(beanServicioDetalle.getObservacion());
        String EnviarDestino = txvDirectionsDestino.getText().toString();
        String EnviarOrigen = txvDirectionsOrigen.getText().toString();
        lbldestino.setText(EnviarDestino);
        lblorigen.setText(EnviarOrigen);
        // This overwrites the observation loaded from the bean just above, so the dialog always
        // opens in send mode. Because of the prefix, the empty-comment check fails only if the
        // user clears the field.
        txtDialogDetalleContactoObs.setText("Enviar Paquete : ");



        // Each toggle swaps the highlight colors between the two buttons and replaces the comment
        // text with its own prefix. Anything already typed there is lost.
        BtnEnviar_paquete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActServiceCreate322.getBtnEnviar_paquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.colorButtoncardview2)));
                ActServiceCreate322.getBtnEnviar_paquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.background_white)));
                ActServiceCreate322.getBtnRecibir_paquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.appCardStroke)));
                ActServiceCreate322.getBtnRecibir_paquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.colortextodesvolveraenviar)));
                ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).setText("");
                ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).setVisibility(View.VISIBLE);
                ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).setText("Enviar Paquete : ");


            }
        });


        BtnRecibir_paquete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceCreate322.getBtnRecibir_paquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.colorButtoncardview2)));
                ActServiceCreate322.getBtnRecibir_paquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.background_white)));
                ActServiceCreate322.getBtnEnviar_paquete(ActServiceCreate322.this).setBackgroundColor(context.getResources().getColor((com.belrofen.taxi.R.color.appCardStroke)));
                ActServiceCreate322.getBtnEnviar_paquete(ActServiceCreate322.this).setTextColor(context.getResources().getColor((com.belrofen.taxi.R.color.colortextodesvolveraenviar)));
                ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).setText("");
                ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).setVisibility(View.VISIBLE);
                ActServiceCreate322.getTxtDialogDetalleContactoObs(ActServiceCreate322.this).setText("Recibir Paquete : ");

            }
        });



        // The long service-type description is shown only when that parameter is enabled.
        // Otherwise the layout's own text stays.
        if (Parameters.isServiceTypeDescShown(getContext()))
            lblDialogDetalleMessageEnvio.setText(new DaoTipoServicio(getContext()).getDescripcionLarga(100));
        dialogDetalleEnvio.show();
    }


    private void subCreateDialogGPS() {
        dialogGPS = new SDDialogBottomSheet(context,getString(pe.com.dorravio.core.R.string.sd_msg_gps_deshabilitado_habilitar));
        dialogGPS.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location settings are changed before the system settings screen opens, and this
                // handler does not dismiss the sheet.
                changeLocationSettings();
                SDUtilGPS.openLocationSettings(context);
            }
        });
    }

    private void subCreateEnviarPaquete() {
        Toast.makeText(context, "envia", Toast.LENGTH_SHORT).show();
    }

    private boolean subEqualsPosition(CustomArrayList<BeanTracking> positionCar,BeanTracking positionRow) {
        // The list must not be empty, or get(size - 1) throws. Coordinates are compared with exact
        // double equality, so positions must match bit for bit.
        BeanTracking lastPosition = positionCar.get(positionCar.size()-1);
        return lastPosition.getLatitud()==positionRow.getLatitud() && lastPosition.getLongitud()==positionRow.getLongitud();
    }

    private void subGoToServicioCurso() {
        onFinishRegisterReceiver();
    }

    private void subGoToServicioEnCurso() {
        Intent intent = new Intent(context, ApplicationClass.getInstance2().getProgressActivityClass());
        // FLAG_ACTIVITY_CLEAR_TOP together with finish() keeps this screen off the back stack once
        // the service is in progress.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void subGotoActiviyCorrespondiente() {
        // States 2 to 6 open the in-progress screen and 14 goes to rating validation. Any other
        // state leaves this screen as it is.
        int flagEstado = ioBeanServicioEnCurso.getFlagEstado();
        switch (flagEstado) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                subGoToServicioEnCurso();
                break;
            case 14:
                subValidateRating();
                break;
        }
    }


    private void subGotoLogin() {
        // Session data is cleared first. Navigation to login happens only in one of the two offer
        // modes; otherwise the user stays here with no message.
        if (subBorrarDatosDeSession()) {
            if (Client.isOfferModeMinimumFare(context) || Client.isOfferModeDirect(context) ) {
                Intent regreso = new Intent(context, ActLogin.class);
                regreso.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(regreso);
                finish();
            }
        } else {
            SDToast.showMessage(this, getString(pe.com.renlerel.R.string.mp_editar_perfil_not_delete_data));
        }
    }


    private void subHttpAnularServicio_ex1() {
        try {
            String IdServicio = SDPreference.getMultiProcessString(context,"prefkey_IdServicio");
            // A value that is not numeric makes parseInt throw, and the catch below only logs it.
            // No cancel request is sent in that case.
            if (IdServicio.isEmpty()==false) {
                int ints2Id = Integer.parseInt(IdServicio);
                BeanEstadoServicio requestParams = new BeanEstadoServicio();
                requestParams.setIdServicio(ints2Id);
                // The cancellation is sent with state 10, an empty reason and reason id 0, and it
                // notifies the driver but not the client.
                requestParams.setEstado(10);
                requestParams.setMotivoCancelacion("");
                requestParams.setIdMotivoCancelacion(0);
                requestParams.setNotificarConductor(true);
                requestParams.setNotificarCliente(false);

                String jsonStr = BeanMapper.toJson(requestParams);
                WSServiciosCliente clase = new WSServiciosCliente(this, 101);
                clase.anularServicio(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

            } else {
                SDToast.showMessage(this, getString(pe.com.renlerel.R.string.mp_act_search_conductor_no_datos));
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + e.getMessage());
        }
    }


    private void subHttpCalificarServicio() {
        try {
            BeanServicioCalif request = new BeanServicioCalif();
            request.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            request.setObservacion(edtCalificarComentario.getText().toString());
            // The star rating is sent exactly as the bar reports it, with no rounding, together
            // with any comment, including an empty one.
            request.setEstrellas(rtbCalificarStars.getRating());

            String jsonStr = BeanMapper.toJson(request);
            Log.i(this.getClass().getSimpleName(), "JSON:" + jsonStr);
            new HttpCalificarConductor(this, request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 77).executeTask();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + e.getMessage());
        }
    }


    private void subHttpCerrarSession() {
        try {
            String jsonStr = BeanMapper.toJson(this.getCurrentUsuario());
            WSServiciosCliente clase = new WSServiciosCliente(this, 2);
            clase.cerrarSesion(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + e.getMessage());
        }
    }


    private void subHttpGuardarServicio_Ex2() {
        try {
            Log.v("XXX","subHttpGuardarServicio_Ex2");
            beanServicioDetalle.setReferencia("");
            beanServicioDetalle.setReferenciaDestino("");
            beanServicioDetalle.setIdCliente(this.getCurrentUsuario().getIdCliente());
            beanServicioDetalle.setIdEmpresa(this.getCurrentUsuario().getIdEmpresa());
            int tipoPago = this.getTipoPago().getIdTipoPago();
            beanServicioDetalle.setIdTipoPago(tipoPago);
            // The token is kept only for payment type 7. Every other type sends an empty token.
            if(tipoPago != 7) {
                beanServicioDetalle.setIdToken("");
            }
            // This always takes the first service type, not idTipoServicio. A null or empty list
            // throws here, the catch only logs it, and no service is sent.
            beanServicioDetalle.setTipoServicio(itemsTipoServicio.get(0).getIdTipoServicio());
            Log.e("problema1", "subHttpGuardarServicio_Ex2: "+ beanServicioDetalle );

            beanServicioDetalle.setCentroCostoCodigo(this.codigoCentroCosto);
            beanServicioDetalle.setIdCentroCosto(this.idCentroCosto);
            beanServicioDetalle.setDtfechaServicio(SDDateTime.getCurrentDateTime());
            // The timestamp is cut to its first 19 characters: a 23-character value keeps
            // characters 0 to 18. Values of 19 characters or fewer are left as they are.
            if(beanServicioDetalle.getDtfechaServicio().length() >= 20){
                String startDate = beanServicioDetalle.getDtfechaServicio().substring(0, 19);
                beanServicioDetalle.setDtfechaServicio(startDate);
            }

            // Spaces are stripped from the phone number, so a value like "999 888 777" is sent as
            // "999888777".
            beanServicioDetalle.setTelefono(ApplicationClass.getInstance2().refreshUsuario().getCelular().replace(" ",""));
            beanServicioDetalle.setModificoUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setModoReserva(Configuracion.version);
            beanServicioDetalle.setCreacionUsuario(ApplicationClass.getInstance2().refreshUsuario().getEmail());
            beanServicioDetalle.setPinSeguridad(ApplicationClass.getInstance2().refreshUsuario().getPinSeguridad());

            // This is true for every payment type except 1, so only payment type 1 is never marked
            // as an offer.
            boolean checkTP =  beanServicioDetalle.getIdTipoPago() != 1 ? true : false;

            Log.e("BeanservicioDetalle", String.valueOf(beanServicioDetalle.getIdTipoPago()));
            Log.e("BeanservicioDetalle", String.valueOf(1));

            // The offer flag depends on the payment type and on how the client handles offers
            double minimumTarifa = temporalBeanTarifa != null ? temporalBeanTarifa.getMonto():0;
            // The two offer modes are checked independently. If both report true, the minimum-fare
            // block runs second and its result wins. If neither does, oferta keeps whatever value
            // the bean already had.
            if (Client.isOfferModeDirect(context)) {
                if (checkTP) {
                    beanServicioDetalle.setOferta(true);
                    Log.e("BeanservicioDetalle", String.valueOf("true"));
                } else {
                    beanServicioDetalle.setOferta(false);
                    Log.e("BeanservicioDetalle", String.valueOf("false"));
                }
            }
            if (Client.isOfferModeMinimumFare(context)) {
                if (checkTP) {
                    // The offer flag is set only when the offered total is below the minimum fare.
                    // With a minimum of 6.0, an offer of 5.5 gives true and an offer of 6.0 gives
                    // false. With no stored fare the minimum is 0, so any non-negative offer gives
                    // false.
                    boolean offer = beanServicioDetalle.getTotalOfertado() >= minimumTarifa ? false : true;
                    beanServicioDetalle.setOferta(offer);
                } else {
                    beanServicioDetalle.setOferta(false);
                }

            }

            // Addresses must be copied into the bean before it is serialized, or the JSON would go
            // out without them.
            setDirecciones();
            String jsonStr = BeanMapper.toJson(beanServicioDetalle);


            // The search-driver view is switched on before the save request is sent. An exception
            // earlier in this method skips both.
            subConfigViewSearchDriver(1);
            WSServiciosCliente clase = new WSServiciosCliente(context, 10);
            clase.guardarServicio(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, false);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpGuardarServicio_Ex2>: " + e.getMessage());
        }
    }

    private void subHttpObtenerBannerDemanda(double lat,double lon){
        BeanBannerRequest request = new BeanBannerRequest();
        request.setIdCliente(this.getCurrentUsuario().getIdCliente());
        request.setIdEmpresa(this.getCurrentUsuario().getIdEmpresa());
        request.setLatitud(lat);
        request.setLongitud(lon);
        new HttpObtenerBannerDemanda(this,request,ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,99).executeTask();
    }

    private void subHttpSolicitarPrecio() {
        Log.v("XXX","subHttpSolicitarPrecio");

        // Payment type 1 locks the price field and shows progress for the flagged request. Any
        // other type leaves the price editable and silent.
        int formaPago = this.getTipoPago().getIdTipoPago();
        if (formaPago != 1){
            Log.i("XXX","ENTRAAQUI");
            showProgress = false;
            edtPrecio.setEnabled(true);
        }
        else {
            Log.i("XXX","ENTRAAQUITAMBIEN");
            showProgress = true;
            edtPrecio.setEnabled(false);
        }


        // With no destination, nothing is requested, but the price field and progress flag above
        // have already been changed.
        if (!beanServicioDetalle.isMDestinoEmpty()) {
            try {
                beanServicioDetalle.setIdTipoPago(formaPago);
                beanServicioDetalle.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
                beanServicioDetalle.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());
                beanServicioDetalle.setTipoServicio(idTipoServicio);
                setDirecciones();

                String jsonStr = BeanMapper.toJson(beanServicioDetalle);
                Log.i("Solicitar Precio Marco", "JSON:" + jsonStr);
                Parameters.getMinimumTariff(context);
                if(beanServicioDetalle.getIdTipoPago() != 1){
                    if(Parameters.isRequestPriceFlag(context)){
                        // Both price paths pass request code 3, so their responses reach the same
                        // handler.
                        new HttpSolicitarPrecioFormula(this, beanServicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 3).executeTask();
                        Log.v("XXX","Entrando al HttpSolicitarPrecioFormula");
                    }else{
                        // When the price-request flag is off, no call is made. A local fare of 6
                        // goes straight to the same handler that receives server fares.
                        BeanTarifa beanTarifa = new BeanTarifa();
                        beanTarifa.setMonto(6);
                        subResponseCalcularTarifa(beanTarifa);
                    }
                }else{
                    WSServiciosCliente clase = new WSServiciosCliente(this, 3);
                    clase.solicitarPrecioConFlag(jsonStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, showProgress);
                }
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Error <subHttpSolicitarPrecio>: " + e.getMessage());
            }
        }
    }


}
