package com.belrofen.taxi.dispatch.activity.a355;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterNota;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicioHorizontal;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterZonaRecojo;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanNotas;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Parameters;

public class ActServiceDetail extends ActOfertas implements
        View.OnClickListener,
        OnMapReadyCallback,
        OnItemSelectedListener {

    private BeanTipoPago itemBeanTipoPago;
    private AdapterNota adapterNota;
    private ArrayList<BeanNotas> itemNotas;
    //dialog tipo pago

    @SDBindView(R.id.dlg_tipo_pago_view)
    View dialogTipoPago;

    @SDBindView(R.id.dlg_tipo_pago_rlist)
    RecyclerView lvTipoPagoR;

    private List<BeanTipoPago> itemsTipoPago;
    private BeanTipoServicio itemBeanTipoServicio;
    private List<BeanTipoServicio> itemsTipoServicio;

    private AdapterTipoServicioHorizontal adapterTipoServicio;

    private AdapterTipoPago adapterTipoPago;
    @SDBindView(R.id.dlg_tipo_serv_rlist)
    RecyclerView lvTipoServicioR;

    private ArrayList<BeanCentroCosto> lstCentroCosto;
    private BeanTarifa bTarifa;
    private String fechaReserva, horaReserva;
    private String fechaReservaMinima;
    private int horaSumar;
    //Para dialog de detalle de envio
    private AlertDialog dialogDetalleEnvio;
    private EditText txtDialogDetalleContactoPhone;
    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoObs;
    private TextView lblDialogDetalleMessageEnvio;
    private RecyclerView rcvNotas;
    private Boolean primeacarga;
    private String codigoCentroCosto;

    /**
     * This copies the origin and destination points into the flat fields of the bean. Both
     * getMOrigen and getMDestino must be non-null here.
     */
    private void setDirecciones() {
        BeanPunto bpOrigen, bpDestino;

        bpOrigen = beanServicioDetalle.getMOrigen();
        beanServicioDetalle.setDirOrigen(bpOrigen.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(bpOrigen.getDistrito());
        beanServicioDetalle.setOrigenLatitud(bpOrigen.getLatitud());
        beanServicioDetalle.setOrigenLongitud(bpOrigen.getLongitud());

        bpDestino = beanServicioDetalle.getMDestino();
        beanServicioDetalle.setDirDestino(bpDestino.getDireccion());
        beanServicioDetalle.setDirDestinoDistrito(bpDestino.getDistrito());
        beanServicioDetalle.setDestinoLatitud(bpDestino.getLatitud());
        beanServicioDetalle.setDestinoLongitud(bpDestino.getLongitud());
    }

    private void setSelectedCentroCosto() {
        // Codes are compared ignoring case. The last match wins because the loop has no break, and
        // with no match selected_item is left unchanged.
        for (int i = 0; i < lstCentroCosto.size(); i++) {
            if (lstCentroCosto.get(i).getCodigo().equalsIgnoreCase(codigoCentroCosto)) {
                adapterCentroCosto.selected_item = i;
                adapterCentroCosto.notifyDataSetChanged();
            }
        }             }
    private void solicitarServicio(){
        // Only the first call sends the request. The flag is cleared after executeTask, so later
        // calls do nothing until something sets it back to true.
        if(primeacarga) {
            Log.v("XXXsolicitarServicio","Entro al metodo solicitar servicio");

            HttpGuardarServicio httpGuardarServicio = new HttpGuardarServicio(this, beanServicioDetalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 10);
            httpGuardarServicio.executeTask();

            Log.v("XXXFINsolicitarServicio","Entro al metodo solicitar servicio");
            primeacarga = false;
        }
    }
    /**
     * This writes an empty string under "ServicioCurso" in the multi-process preferences, so other
     * processes see no service in progress.
     */
    private void subBorrarPrefServicio() {
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
    }

    /**
     * Notes come from the HTTP response object. Any failure, including a response that is not
     * BeanNotas, is only logged and leaves the previous list on screen.
     */
    private void subCargarListaNotas(long idTipoServicio) {
        try {
            //create list of items
            BeanNotas bn = (BeanNotas) getHttpConexion(idTipoServicio).getResponseObject();
            itemNotas = bn.getListaNotas();
            adapterNota = new AdapterNota(itemNotas, this, this);
            rcvNotas.setAdapter(adapterNota);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }

    /**
     * This loads the payment types into the dialog list and restores or sets the current selection
     * from the bean.
     */
    private void subCargarListaTipoPago() {
        try {
            //create list of items
            itemsTipoPago = new DaoMaestros(getContext()).getAllTiposPago();
            adapterTipoPago = new AdapterTipoPago((ArrayList<BeanTipoPago>) itemsTipoPago, this);
            adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {

                    ActServiceDetail.setItemBeanTipoPago(ActServiceDetail.this, (BeanTipoPago) object);
                    //reset campo idservicio
                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setIdTipoPago(ActServiceDetail.getItemBeanTipoPago(ActServiceDetail.this).getIdTipoPago());
                    ActServiceDetail.callSetTextIconTipoPago(ActServiceDetail.this,
                            ActServiceDetail.getItemBeanTipoPago(ActServiceDetail.this).getIdTipoPago(),
                            ActServiceDetail.getItemBeanTipoPago(ActServiceDetail.this).getDescripcion());
                    ActServiceDetail.invokeValidateClientPayVisa(ActServiceDetail.this);
                }
            });
            lvTipoPagoR.setAdapter(adapterTipoPago);
            // The default id means no payment type has been chosen yet, so the first type from the
            // DAO is taken. An empty list makes get(0) throw; the catch only logs it, and nothing
            // is selected.
            if (beanServicioDetalle.getIdTipoPago() == BeanServicioDet.TIPO_PAGO_DEFAULT) {
                //inicializar la primera vez
                itemBeanTipoPago = itemsTipoPago.get(0);
                beanServicioDetalle.setIdTipoPago(itemBeanTipoPago.getIdTipoPago());
                subSetTextIconTipoPago(itemsTipoPago.get(0).getIdTipoPago(), itemsTipoPago.get(0).getDescripcion());
            } else {

                // The loop does not break, so the last matching type wins. If none matches, the
                // selection keeps its previous value and the label is not updated.
                for (BeanTipoPago bp : itemsTipoPago) {
                    if (bp.getIdTipoPago() == beanServicioDetalle.getIdTipoPago()) {
                        itemBeanTipoPago = bp;
                        subSetTextIconTipoPago(bp.getIdTipoPago(), bp.getDescripcion());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + e.getMessage());
        }

    }

    /**
     * This loads the service types into the horizontal list and restores or sets the current
     * selection from the bean.
     */
    private void subCargarListaTipoServicio() {
        try {
            //create list of items
            itemsTipoServicio = new DaoTipoServicio(context).getAllTipoServicios();
            adapterTipoServicio = new AdapterTipoServicioHorizontal((ArrayList<BeanTipoServicio>) itemsTipoServicio, this);
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {

                    ActServiceDetail.setItemBeanTipoServicio(ActServiceDetail.this, (BeanTipoServicio) object);
                    //reset campo idservicio
                    beanServicioDetalle.setIdServicio(0);
                    beanServicioDetalle.setTipoServicio(ActServiceDetail.getItemBeanTipoServicio(ActServiceDetail.this).getIdTipoServicio());
                    ActServiceDetail.setTextIconTipoServicio(ActServiceDetail.this,
                            ActServiceDetail.getItemBeanTipoServicio(ActServiceDetail.this).getIdTipoServicio(),
                            ActServiceDetail.getItemBeanTipoServicio(ActServiceDetail.this).getDescripcion());
                    YoYo.with(Techniques.TakingOff)
                            .duration(600)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(dialogTipoPago);
                    // The view is set to GONE right after the animation starts, so the panel
                    // disappears whether or not the animation finishes.
                    dialogTipoPago.setVisibility(View.GONE);
                    ActServiceDetail.callSolicitarPrecio(ActServiceDetail.this, 3);

                }
            });
            lvTipoServicioR.setAdapter(adapterTipoServicio);
            // The same rule applies as for payment type: the default id takes the first service
            // type. An empty list throws into the catch, which only logs it.
            if (beanServicioDetalle.getTipoServicio() == BeanServicioDet.TIPO_SERVICIO_DEFAULT) {
                //inicializar la primera vez
                itemBeanTipoServicio = itemsTipoServicio.get(0);
                beanServicioDetalle.setTipoServicio(itemBeanTipoServicio.getIdTipoServicio());
                subSetTextIconTipoServicio(itemsTipoServicio.get(0).getIdTipoServicio(), itemsTipoServicio.get(0).getDescripcion());
            } else {
                // The last matching service type wins. If there is no match, the current selection
                // is left as it was.
                for (BeanTipoServicio bp : itemsTipoServicio) {
                    if (bp.getIdTipoServicio() == beanServicioDetalle.getTipoServicio()) {
                        itemBeanTipoServicio = bp;
                        subSetTextIconTipoServicio(bp.getIdTipoServicio(), bp.getDescripcion());
                        Log.e("debugtag",BeanMapper.toJson(bp));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + e.getMessage());
        }

    }

    private void subCompararFechasYGuardaServicio() {
        String fechazo = "";
        try {
            // An advance booking must pass the minimum-time check. An immediate service is saved
            // straight away.
            if (beanServicioDetalle.isAnticipada()) {//true:reserva

                Log.v("XXXisAnticipada","");

                // A booking is accepted only if its date and time plus 10 minutes is not before
                // now plus horaSumar hours. With horaSumar 2 and the clock at 10:00, the minimum
                // is 12:00: a booking for 11:55 pads to 12:05 and is saved, while one for 11:45
                // pads to 11:55 and is refused.
                fechaReservaMinima = SDDateTime.sumarHorasFechaActual(true, horaSumar);
                fechazo = subSumarMinutosFecha(fechaReserva + " " + horaReserva, 10);
                System.out.println("subCompararFechas-Fecha reserva: " + fechaReserva);
                System.out.println("subCompararFechas-Hora reserva: " + horaReserva);
                System.out.println("subCompararFechas-Fecha Hora actual: " + fechaReservaMinima);
                System.out.println("subCompararFechas-Fecha Hora actual minutos sumados: " + fechazo);
                System.out.println("subCompararFechas-return fecha compareDate: " + SDDateTime.compareDate(fechazo, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H));

                // A negative result means the padded booking time falls before the minimum. The
                // user is told the required hours and nothing is saved.
                if (SDDateTime.compareDate(fechazo, SDDateTime.FORMAT.DEFAULT_FORMAT_24H, fechaReservaMinima, SDDateTime.FORMAT.DEFAULT_FORMAT_24H) < 0) {
                    String msj = getString(pe.com.renlerel.R.string.mp_solicicar_servicio_horas_minimas);
                    // The placeholder text inside the message is replaced with horaSumar, so the
                    // toast shows the same number of hours the check used.
                    msj = msj.replace(getString(pe.com.renlerel.R.string.mp_solicicar_servicio_valor_remplazar), String.valueOf(horaSumar));
                    SDToast.show(getContext(),
                            msj);
                } else {
                    ApplicationClass.logEvent2("Servicios reservados");
                    subHttpGuardarServicio_Ex2();
                }
            } else {

                Log.v("XXXelseisAnticipada","");

                ApplicationClass.logEvent2("Servicios al momento");
                subHttpGuardarServicio_Ex2();
            }

        } catch (Exception e) {
            Log.e(getContext().getClass().getSimpleName(), "ERROR <subCompararFechas> " + e.getMessage());
        }
    }


    private void subConfig() {


        // If the extras cannot be read, the activity finishes and returns so subMotrarData never
        // runs without data.
        if (!subObtenerExtras()) {
            Log.e("TAGSAT", "subObtenerExtras");
            finish();
            return;
        }

        subMotrarData();
    }


    private void subConfigVuelo() {
        // This only runs when the fare starts at an airport. A non-empty message from Parameters
        // replaces the default text built from the two string resources.
        if (bTarifa.isAirportOrigin()) {
            String message = getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_escalera) + ". " + getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_msj);
            if (!Parameters.getAirportMessage(context).equals("")) {
                message = Parameters.getAirportMessage(context);
            }
            // With a flight number the user must pick a pickup zone in a bottom sheet. Without
            // one, the message is just shown for 15 * 1000 ms.
            if (!beanServicioDetalle.getNumeroVuelo().isEmpty()) {

                SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, R.layout.dialog_zona_recojo, getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_title));

                RecyclerView lvZonaRecojo = (RecyclerView) sdDialogBottomSheet.findViewById(R.id.dlg_zona_recojo_rlist);
                lvZonaRecojo.setLayoutManager(new LinearLayoutManager(this));
                ArrayList<String> elements = new ArrayList<String>();
                elements.add("Zona Internacional");
                elements.add("Zona Nacional");

                AdapterZonaRecojo adapterZonaRecojo = new AdapterZonaRecojo(this, elements, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object object) {
                        ActServiceDetail.setMsgAerpuerto(ActServiceDetail.this, (String) object);
                    }
                });
                lvZonaRecojo.setAdapter(adapterZonaRecojo);

                // The message is reassigned above, so a final copy is needed for the click
                // listener to capture it.
                final String msgAirport = message;
                sdDialogBottomSheet.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Accept keeps the sheet open until a zone has been chosen through the
                        // adapter listener. Only then does it close and show the airport message.
                        if (ActServiceDetail.getMsgAerpuerto(ActServiceDetail.this).isEmpty()) {
                            SDToast.showWithGravity(getContext(), getString(pe.com.renlerel.R.string.str_asd_aeropuerto_dialog_title),
                                    16
                            );
                        } else {
                            sdDialogBottomSheet.dismiss();
                            SDToast.showWithGravity(getContext(), msgAirport,
                                    16
                            );
                        }

                    }
                });
                sdDialogBottomSheet.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel hides any toast still showing and leaves the screen through
                        // onBackPressed, so no service goes ahead without a pickup zone.
                        SDToast.cancelToast();
                        onBackPressed();
                    }
                });
                sdDialogBottomSheet.show();
            } else {
                SDToast.showWithGravityAndDuration(getContext(), message, 16, 15 * 1000);
            }
        }
    }


    private SDDialogBottomSheet dialogCentroCosto;
    private RecyclerView dccRcvCentroCosto;
    private AdapterCentroCosto adapterCentroCosto;

    private void subCreateDialogCentroCosto() {

        dialogCentroCosto = new SDDialogBottomSheet(this, R.layout.dialog_centro_costo, getString(pe.com.renlerel.R.string.mp_dlg_centro_costo));
        dialogCentroCosto.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected_item is used directly as an index into lstCentroCosto, so it must point
                // inside that list when Accept is pressed.
                BeanCentroCosto beanCentroCosto = (BeanCentroCosto) ActServiceDetail.getLstCentroCosto(ActServiceDetail.this)
                        .get(ActServiceDetail.getAdapterCentroCosto(ActServiceDetail.this).selected_item);
                // The id and the code are both stored, so a later setSelectedCentroCosto can find
                // the row again by its code.
                ActServiceDetail.setIdCentroCosto(ActServiceDetail.this, beanCentroCosto.getIdCentroCosto());
                ActServiceDetail.setCodigoCentroCosto(ActServiceDetail.this, beanCentroCosto.getCodigo());
                ActServiceDetail.getDialogCentroCosto(ActServiceDetail.this).dismiss();
            }
        });
        dialogCentroCosto.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceDetail.getDialogCentroCosto(ActServiceDetail.this).dismiss();
            }
        });
        dialogCentroCosto.setExpanded(true);


        dccRcvCentroCosto = (RecyclerView) dialogCentroCosto.findViewById(R.id.dcc_rcvCentroCosto);
        dccRcvCentroCosto.setLayoutManager(new LinearLayoutManager(this));

        // This runs after the recycler has its layout manager, so whatever it loads into the list
        // can be laid out.
        subValidateCentroCosto();

    }

    private void subCreateDialogDetalleEnvio() {

        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_detalles_envio, pe.com.renlerel.R.string.msg_detalle_del_servicio);
        sdDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pName = ActServiceDetail.getTxtDialogDetalleContactoName(ActServiceDetail.this).getText().toString();
                String pPhone = ActServiceDetail.getTxtDialogDetalleContactoPhone(ActServiceDetail.this).getText().toString();
                String pObs = ActServiceDetail.getTxtDialogDetalleContactoObs(ActServiceDetail.this).getText().toString();
                // Name, phone and observation are all required and checked in that order. Only the
                // first empty field is reported and gets focus.
                if (pName.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_nombre_obligatorio));
                    ActServiceDetail.getTxtDialogDetalleContactoName(ActServiceDetail.this).requestFocus();
                } else if (pPhone.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    ActServiceDetail.getTxtDialogDetalleContactoPhone(ActServiceDetail.this).requestFocus();
                } else if (pObs.equals("")) {
                    SDToast.show(getContext(), getString(pe.com.renlerel.R.string.str_asd_dialog_detalle_observacion_obligatorio));
                    ActServiceDetail.getTxtDialogDetalleContactoObs(ActServiceDetail.this).requestFocus();
                } else {

                    // The values are written into the bean before the dialog closes. The next step
                    // then reads the contact details that were just entered.
                    beanServicioDetalle.setNombreContactoDestino(pName);
                    beanServicioDetalle.setTelefonoContactoDestino(pPhone);
                    beanServicioDetalle.setDetalleEnvioCourrier(pObs);
                    ActServiceDetail.getDialogDetalleEnvio(ActServiceDetail.this).dismiss();
                    //hacer la acción
                    switch (ActServiceDetail.getFlujoDeServicioMomento(ActServiceDetail.this)) {
                        case 1:
                            ActServiceDetail.invokeValidarEfectivoYParticular(ActServiceDetail.this);
                            break;
                        case 2:
                            ActServiceDetail.invokeValidarReservaConfig(ActServiceDetail.this);
                            break;
                    }
                }
            }
        });
        sdDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActServiceDetail.getDialogDetalleEnvio(ActServiceDetail.this).dismiss();

                //reset
                ActServiceDetail.getTxtDialogDetalleContactoName(ActServiceDetail.this).setText(beanServicioDetalle.getClienteCargo());
                ActServiceDetail.getTxtDialogDetalleContactoPhone(ActServiceDetail.this).setText(beanServicioDetalle.getNumeroContacto());
                ActServiceDetail.getTxtDialogDetalleContactoObs(ActServiceDetail.this).setText(beanServicioDetalle.getObservacion());
            }
        });

        // The edit fields are looked up only after the builder has inflated the layout. The click
        // listeners above read them through these fields.
        dialogDetalleEnvio = sdDialogBuilder.getAlertDialog();
        txtDialogDetalleContactoName = (EditText) sdDialogBuilder.findViewById(R.id.detalles_envio_txv_name_destino);
        txtDialogDetalleContactoPhone = (EditText) sdDialogBuilder.findViewById(R.id.detalles_envio_txv_phone_destino);
        txtDialogDetalleContactoObs = (EditText) sdDialogBuilder.findViewById(R.id.detalles_envio_txv_comentario);
        lblDialogDetalleMessageEnvio = (TextView) sdDialogBuilder.findViewById(R.id.detalles_envio_lbl_message);

        txtDialogDetalleContactoName.setText(beanServicioDetalle.getClienteCargo());
        txtDialogDetalleContactoPhone.setText(beanServicioDetalle.getNumeroContacto());
        txtDialogDetalleContactoObs.setText(beanServicioDetalle.getObservacion());
        // The long description is filled in only when the parameter enables it. Otherwise the
        // label keeps its layout text.
        if (Parameters.isServiceTypeDescShown(getContext()))
            //ni bien abro la ventana, se carga
            lblDialogDetalleMessageEnvio.setText(new DaoTipoServicio(getContext()).getDescripcionLarga(100));

    }

}
