package com.belrofen.taxi.dispatch.activity.a355;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetailOrigin;
import java.util.Calendar;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDDateTime;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Service detail screen built on ActOfertas. It creates the options, reservation, reservation
 * summary and terms dialogs, and sets up the payment and service type lists.
 */
public class ActServiceDetail extends ActOfertas
        implements View.OnClickListener, OnMapReadyCallback, OnItemSelectedListener {
    private SwitchCompat chkDlgOpcionesAireAcondi;
    private SwitchCompat chkDlgOpcionesFactura;
    private AlertDialog dialogOpciones;
    private AlertDialog dialogReservaDetalle;
    private SDDialogBottomSheet dialogReservaNew;
    private AlertDialog dialogTerminosCondiciones;
    private DatePicker drDatePickerNew;
    private TimePicker drTimePickerNew;
    private EditText edtDlgOpcionesNota1;
    private EditText edtDlgOpcionesNota2;
    private EditText edtDlgOpcionesRazonSocial;
    private EditText edtDlgOpcionesRuc;
    private View edtDlgOpcionesViewNota2;
    private TextView edtDlgTituloNota1;
    private TextView edtDlgTituloNota2;
    @SDBindView(R.id.dlg_tipo_pago_rlist)
    RecyclerView lvTipoPagoR;
    @SDBindView(R.id.dlg_tipo_serv_rlist)
    RecyclerView lvTipoServicioR;
    private LinearLayout lyMotivoOtro;
    private LinearLayout lytDlgOpcionesFactura;
    private View lytReservaFactura;
    private View lytReservaPromocion;
    private RecyclerView rcvNotas;
    private TextView txtReservaDescuento;
    private TextView txtReservaDestino;
    private TextView txtReservaDestinoTwo;
    private TextView txtReservaFecha;
    private TextView txtReservaOrigen;
    private TextView txtReservaOrigenTwo;
    private TextView txtReservaPAgo;
    private TextView txtReservaPrecioServicio;
    private TextView txtReservaPrecioTotal;
    private TextView txtReservaPromocion;
    private TextView txtReservaRazonSocial;
    private TextView txtReservaRuc;
    private TextView txtReservaServicio;
    private TextView txvInformacionHoraNew;
    private TextView txvTerminosCondicionesInfo;
    private BeanTarifa bTarifa;
    /**
     * Minutes added to the current time to get the earliest reservation allowed. Also shown in the
     * reservation sheet and the refusal message.
     */
    private int iiMinutosSumar;

    /**
     * Builds the options dialog for air conditioning, invoice data and notes. Accept closes it
     * only when the entered data passes the checks.
     */
    private void subCreateDialogOpciones() {
        SDDialogBuilder dialog;
        dialog = new SDDialogBuilder(this, R.layout.dialog_opciones, R.string.mp_dlg_opciones_opciones);
        dialog.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_aceptar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Air conditioning is stored on every accept, even when the invoice data
                        // is then refused.
                        if (getChkDlgOpcionesAireAcondi(ActServiceDetail.this).isChecked()) {
                            beanServicioDetalle.setAireAcondicionado(true);
                        } else {
                            beanServicioDetalle.setAireAcondicionado(false);
                        }
                        if (getChkDlgOpcionesFactura(ActServiceDetail.this).isChecked()) {
                            String razonSocial = getEdtDlgOpcionesRazonSocial(ActServiceDetail.this).getText().toString();
                            String ruc = getEdtDlgOpcionesRuc(ActServiceDetail.this).getText().toString();
                            // Both invoice fields must be filled. Otherwise the dialog stays open
                            // and a toast is shown.
                            if (!razonSocial.isEmpty() && !ruc.isEmpty()){
                                beanServicioDetalle.setFactura(true);
                                beanServicioDetalle.setRazonSocial(razonSocial);
                                beanServicioDetalle.setRuc(ruc);
                                getDialogOpciones(ActServiceDetail.this).dismiss();
                            }else{
                                SDToast.showMessage(getContext(), getString(pe.com.renlerel.R.string.mp_solicicar_servicio_ruc_no_vacio));
                            }
                        } else {
                            setMsgNota1(ActServiceDetail.this,
                                    getEdtDlgOpcionesNota1(ActServiceDetail.this).getText().toString().trim());
                            setMsgNota2(ActServiceDetail.this,
                                    getEdtDlgOpcionesNota2(ActServiceDetail.this).getText().toString().trim());
                            // Turning the invoice off clears the stored flag and empties both
                            // fields, so reopening the dialog starts blank.
                            beanServicioDetalle.setFactura(false);
                            getEdtDlgOpcionesRuc(ActServiceDetail.this).setText("");
                            getEdtDlgOpcionesRazonSocial(ActServiceDetail.this).setText("");
                            getDialogOpciones(ActServiceDetail.this).dismiss();
                        }
                    }
                });

        dialog.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Cancel discards only the notes. The switches and the invoice fields keep
                        // their state.
                        getEdtDlgOpcionesNota1(ActServiceDetail.this).setText("");
                        getEdtDlgOpcionesNota2(ActServiceDetail.this).setText("");
                        getDialogOpciones(ActServiceDetail.this).dismiss();
                    }
                });

        dialogOpciones = dialog.getAlertDialog();
        chkDlgOpcionesFactura = (SwitchCompat) dialog.findViewById(R.id.dlg_opciones_swt_aire_factura);
        chkDlgOpcionesAireAcondi = (SwitchCompat) dialog.findViewById(R.id.dlg_opciones_swt_aire_acondicionado);
        edtDlgOpcionesRuc = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_ruc);
        edtDlgOpcionesRazonSocial = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_razon_social);

        edtDlgOpcionesNota1 = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_nota_1);
        edtDlgOpcionesNota2 = (EditText) dialog.findViewById(R.id.dlg_opciones_edt_nota_2);

        edtDlgTituloNota1 = (TextView) dialog.findViewById(R.id.dlg_opciones_txv_nota_1);
        edtDlgTituloNota2 = (TextView) dialog.findViewById(R.id.dlg_opciones_txv_nota_2);
        edtDlgOpcionesViewNota2 = dialog.findViewById(R.id.dlg_opciones_view_nota_2);

        lytDlgOpcionesFactura = (LinearLayout) dialog.findViewById(R.id.dlg_opciones_lyt_factura);
        lyMotivoOtro = (LinearLayout) dialog.findViewById(R.id.dlg_dts_nota_edittext);

        rcvNotas= (RecyclerView) dialog.findViewById(R.id.dlg_dts_nota_list);
        rcvNotas.setLayoutManager(new LinearLayoutManager(getActivity()));

        lytDlgOpcionesFactura.setVisibility(View.GONE);
        // The listener fires only on changes, so the check below sets the starting visibility from
        // the switch's current state.
        chkDlgOpcionesFactura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    getEdtDlgOpcionesRuc(ActServiceDetail.this).setEnabled(true);
                    getEdtDlgOpcionesRazonSocial(ActServiceDetail.this).setEnabled(true);
                    getLytDlgOpcionesFactura(ActServiceDetail.this).setVisibility(View.VISIBLE);
                } else {
                    getEdtDlgOpcionesRuc(ActServiceDetail.this).setEnabled(false);
                    getEdtDlgOpcionesRazonSocial(ActServiceDetail.this).setEnabled(false);
                    getLytDlgOpcionesFactura(ActServiceDetail.this).setVisibility(View.GONE);
                }
            }
        });
        if (chkDlgOpcionesFactura.isChecked()) {
            lytDlgOpcionesFactura.setVisibility(View.VISIBLE);
        } else {
            lytDlgOpcionesFactura.setVisibility(View.GONE);
        }

        // The predefined notes list starts hidden and the free-text layout shown.
        rcvNotas.setVisibility(View.GONE);
        lyMotivoOtro.setVisibility(View.VISIBLE);

    }//subCreateDialogOpciones

    /**
     * Builds the reservation summary dialog. Accept leaves closing the dialog to
     * invokeValidarEfectivoYParticular.
     */
    private void subCreateDialogReservaDetalle() {
        SDDialogBuilder dialog;
        dialog = new SDDialogBuilder(this, R.layout.dialog_reserva_detalle,
                "VERIFIQUE LOS DATOS DE RESERVA");
        dialog.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_reservar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        invokeValidarEfectivoYParticular(ActServiceDetail.this);
                    }
                });
        dialog.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Clears the reservation flag that was set when a reservation time was
                        // accepted.
                        beanServicioDetalle.setAnticipada(false);
                        getDialogReservaDetalle(ActServiceDetail.this).dismiss();
                    }
                });

        dialogReservaDetalle = dialog.getAlertDialog();

        lytReservaFactura = dialog.findViewById(R.id.drd_lyt_factura);
        lytReservaPromocion = dialog.findViewById(R.id.drd_lyt_promocion);

        txtReservaOrigen = (TextView) dialog.findViewById(R.id.drd_txv_dir_origen);
        txtReservaOrigenTwo = (TextView) dialog.findViewById(R.id.drd_txv_dir_origen_two);
        txtReservaDestino = (TextView) dialog.findViewById(R.id.drd_txv_dir_destino);
        txtReservaDestinoTwo = (TextView) dialog.findViewById(R.id.drd_txv_dir_destino_two);
        txtReservaServicio = (TextView) dialog.findViewById(R.id.drd_txv_servicio);
        txtReservaPAgo = (TextView) dialog.findViewById(R.id.drd_txv_pago);
        txtReservaFecha = (TextView) dialog.findViewById(R.id.drd_txv_fecha);
        txtReservaRazonSocial = (TextView) dialog.findViewById(R.id.drd_txv_razon_social);
        txtReservaRuc = (TextView) dialog.findViewById(R.id.drd_txv_ruc);
        txtReservaPrecioServicio = (TextView) dialog.findViewById(R.id.drd_txv_precio_servicio);
        txtReservaPromocion = (TextView) dialog.findViewById(R.id.drd_txv_promocion);
        txtReservaDescuento = (TextView) dialog.findViewById(R.id.drd_txv_descuento);
        txtReservaPrecioTotal = (TextView) dialog.findViewById(R.id.drd_txv_precio_total);
    }//subCreateDialogReservaDetalle

    /**
     * Builds the reservation bottom sheet. Accept takes a time only if it is later than now plus
     * iiMinutosSumar, then requests the price.
     */
    private void subCreateDialogReservaNew() {
        dialogReservaNew = new SDDialogBottomSheet(this, R.layout.dialog_reserva,
                getString(pe.com.renlerel.R.string.mp_dlg_reserva_reservar));

        dialogReservaNew.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_reserva_aceptar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            // The minimum is recomputed on every click rather than when the dialog
                            // is built, so it stays current however long the sheet stays open.
                            setFechaReservaMinima(ActServiceDetail.this,
                                    SDDateTime.addMinutes(SDDateTime.getCurrentDateTime(),
                                            getIiMinutosSumar(ActServiceDetail.this)));
                            System.out.println("Fecha Hora Actual: " + SDDateTime.getCurrentDateTime());
                            System.out.println("Fecha Hora ReservaMinima: " + getFechaReservaMinima(ActServiceDetail.this));
                            System.out.println("Fecha Hora Reserva: " + getFechaReserva(ActServiceDetail.this) + " "
                                    + getHoraReserva(ActServiceDetail.this));

                            // The minimum is compared against the chosen date, a single space,
                            // then the chosen time, both parsed with DEFAULT_FORMAT_24H. With 30
                            // minutes to add and a click at 10:00, the minimum is 10:30: 10:45 is
                            // accepted and 10:20 is refused.
                            boolean isAfterMinimum =
                                    SDDateTime.isBefore(getFechaReservaMinima(ActServiceDetail.this),
                                            SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                                            getFechaReserva(ActServiceDetail.this) + " "
                                                    + getHoraReserva(ActServiceDetail.this),
                                            SDDateTime.FORMAT.DEFAULT_FORMAT_24H);

                            System.out.println("return fecha Before: " + isAfterMinimum);
                            if (isAfterMinimum) {
                                // The flag and the service date are set before the price request,
                                // so that request sees the reservation time.
                                beanServicioDetalle.setAnticipada(true);
                                getDialogReservaNew(ActServiceDetail.this).dismiss();
                                beanServicioDetalle
                                        .setDtfechaServicio(getFechaReserva(ActServiceDetail.this) + " "
                                                + getHoraReserva(ActServiceDetail.this));
                                callSolicitarPrecioReserva(ActServiceDetail.this, 5);
                            } else {
                                String msg =
                                        getString(pe.com.renlerel.R.string.mp_solicicar_servicio_horas_minimas);
                                // Every occurrence of the placeholder string in the message is
                                // replaced with the same minutes value used for the check.
                                msg = msg.replace(
                                        getString(pe.com.renlerel.R.string.mp_solicicar_servicio_valor_remplazar),
                                        String.valueOf(getIiMinutosSumar(ActServiceDetail.this)));
                                SDToast.showMessage(getContext(), msg);
                            }
                        } catch (Exception e) {
                            Log.e(getContext().getClass().getSimpleName(),
                                    "ERROR: comparando fechas > " + e.getMessage());
                        }
                    }
                });

        dialogReservaNew.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Leaving the sheet clears the reservation flag, so a previous acceptance
                        // does not carry over.
                        beanServicioDetalle.setAnticipada(false);
                        getDialogReservaNew(ActServiceDetail.this).dismiss();
                    }
                });

        drTimePickerNew = (TimePicker) dialogReservaNew.findViewById(R.id.dlg_reserva_n_time_picker);
        drDatePickerNew = (DatePicker) dialogReservaNew.findViewById(R.id.dlg_reserva_n_date_picker);
        Calendar minDate = Calendar.getInstance();
        int yearMinimo = minDate.get(Calendar.YEAR);
        int monthMinimo = minDate.get(Calendar.MONTH);
        int dayMinimo = minDate.get(Calendar.DATE);

        // Reservations are allowed from today up to two days ahead
        drDatePickerNew.setMinDate(minDate.getTimeInMillis() - 1000);
        // The maximum is two days from now at the same time of day. Opened on the 10th, the picker
        // allows up to the 12th.
        minDate.add(Calendar.DATE, 2);
        drDatePickerNew.setMaxDate(minDate.getTimeInMillis());

        txvInformacionHoraNew = (TextView) dialogReservaNew.findViewById(
                R.id.dlg_reserva_n_txv_informacion);
        // Every "?" in the layout text becomes iiMinutosSumar. The field is read here once, so it
        // must be set before this method runs or the text shows 0.
        txvInformacionHoraNew.setText(
                txvInformacionHoraNew.getText().toString().replace("?", String.valueOf(iiMinutosSumar)));

        // Runs last, after the pickers and the info text are bound.
        subSetValueDialogReserva();
    }

    /**
     * Builds the terms dialog. Its text is the heading and five items, each followed by " \n".
     */
    private void subCreateDialogTerminosCondiciones() {
        SDDialogBuilder dialog;
        dialog = new SDDialogBuilder(this, R.layout.dialog_terminos_condiciones,
                pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_title);

        dialog.setPositiveButton(
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        getDialogTerminosCondiciones(ActServiceDetail.this).dismiss();
                    }
                });

        dialogTerminosCondiciones = dialog.getAlertDialog();
        txvTerminosCondicionesInfo =
                (TextView) dialog.findViewById(R.id.dlg_terminos_condiciones_info);

        String terminosSup =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_sup);
        String terminos1 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_1);
        String terminos2 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_2);
        String terminos3 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_3);
        String terminos4 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_4);
        String terminos5 =
                getString(pe.com.renlerel.R.string.mp_solicicar_servicio_terminos_condiciones_5);

        txvTerminosCondicionesInfo.setText(
                terminosSup + " \n" + terminos1 + " \n" + terminos2 + " \n" + terminos3 + " \n" +
                        terminos4 + " \n" + terminos5);
    }//subCreateDialogTerminosCondiciones

    /**
     * Sets up both lists with vertical managers and then loads them.
     */
    private void subCreateDialogTipoPago() {
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this));
        lvTipoPagoR.setHasFixedSize(true);
        // This replaces the manager set two lines above, so this vertical, non-reversed one is the
        // one in effect.
        lvTipoPagoR.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        lvTipoServicioR.setLayoutManager(new LinearLayoutManager(this));
        lvTipoServicioR.setHasFixedSize(true);
        lvTipoServicioR.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        subCargarListaTipoPago();
        subCargarListaTipoServicio();
    }

    /**
     * Copies a stored favourite route into a new favourite whose origin is the old destination.
     */
    private void subFavoritoRuta() {
        String beanFavoritoStringJson =
                SDPreference.getMultiProcessString(this, "key_beanFavorito");

        // The preference holds the favourite as JSON. An empty or absent value means there is
        // nothing to copy.
        if ("".equals(beanFavoritoStringJson) || beanFavoritoStringJson == null) {
            return;
        }

        int idCliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();
        BeanFavorito favorito =
                BeanMapper.fromJson(beanFavoritoStringJson, BeanFavorito.class);
        DaoMaestros favoritosDAO = new DaoMaestros(this);

        // Continues only when both validations pass.
        if (!favoritosDAO.validarFavorito(favorito) || !favoritosDAO.validarRutaFavorito(favorito)) {
            return;
        }

        // The destination of the favourite becomes the origin of the new one
        favorito.setIdCliente(idCliente);
        favorito.setNombreOrigen(favorito.getNombreDestino());
        favorito.setDescripcionOrigen(favorito.getDescripcionDestino());
        favorito.setLatitudOrigen(favorito.getLatitudDestino());
        favorito.setLongitudOrigen(favorito.getLongitudDestino());
        // The new favourite keeps only an origin: the destination name and description are emptied
        // and the coordinates set to 0.0.
        favorito.setNombreDestino("");
        favorito.setDescripcionDestino("");
        favorito.setLatitudDestino(0.0);
        favorito.setLongitudDestino(0.0);
        favoritosDAO.insertarFavorito(favorito);
    }

    /**
     * Opens the origin detail screen with the current service and tariff.
     */
    private void subGoDetailOrigin() {
        final Intent intent = new Intent(this, ActServiceDetailOrigin.class);
        final String beanService = BeanMapper.toJson(beanServicioDetalle);
        final String beanTarifa = BeanMapper.toJson(bTarifa);

        // Both beans travel as JSON strings. The receiving activity must read these same keys.
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", beanService);
        intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", beanTarifa);
        // Request code 15 identifies this result when it returns to the activity.
        startActivityForResult(intent, 15);
    }

    private void subGoToCamposDinamicos() {
        final Intent intent = new Intent(this, ActCamposDinamicos.class);
        intent.putExtra("CamposDinamicos", "guardarServicio");
        // Request code 2 identifies this result. The extra tells the dynamic-fields screen it is
        // saving a service.
        startActivityForResult(intent, 2);
    }
}
