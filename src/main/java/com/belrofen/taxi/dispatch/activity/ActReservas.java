/*
 * Lists the signed-in customer's reservations and lets the customer view one and cancel it.
 * subSetControles inflates the layout and sends a listing request tagged with request code 1, and
 * the inherited response callback subAccDesMensaje routes each reply by its request code, either
 * to fill the list or, for code 2, to report the cancellation. When the adapter reports a
 * selection, the row is kept in item and shown in a reusable detail dialog, whose negative button
 * leads to a confirmation dialog and then to a cancel request built from that same item. After a
 * successful cancel, the adapter drops its selected row and the loading, main and empty panels are
 * recomputed from the remaining count.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterReservas;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.math.BigDecimal;
import java.util.ArrayList;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.UtilClient;

/**
 * The activity passes itself to its adapter as the selection listener, and the static helpers at
 * the bottom let the anonymous click listeners reach its private dialogs, adapter and methods.
 */
public class ActReservas extends SDCompactActivityCustom implements OnItemSelectedListener {

    /**
     * Of viewLoading, viewMain and viewEmpty, loading() leaves exactly one visible at a time.
     */
    @SDBindView(com.belrofen.taxi.R.id.ar_listReserva)
    RecyclerView rvListReservas;
    @SDBindView(com.belrofen.taxi.R.id.ar_layout_loading)
    View viewLoading;
    @SDBindView(com.belrofen.taxi.R.id.ar_layout_empty)
    View viewEmpty;
    @SDBindView(com.belrofen.taxi.R.id.ar_layout_main)
    View viewMain;

    private AdapterReservas adapterReservas;
    /**
     * Holds the reservation last selected; the detail dialog, the neutral-button check in
     * showDialog and the cancel request all read it, so it must be set before any of them runs.
     */
    private BeanHistorialCarreraDet item;
    /**
     * Created on the first selection and reused afterwards; the TextViews declared below belong to
     * its layout and stay null until subCreateDialog has run.
     */
    private AlertDialog dialogDetalleReserva;
    private TextView txtDirOrigen, txtDirDestino, txtDtfechaServicio,
            txtTipoServicio, txtTipoPago, txtTotalServicio, txtIdReserva;

    private AlertDialog dlgCancelarReserva;
    final Context context = this;
    /**
     * Each HTTP call is tagged with one of these codes so subAccDesMensaje can tell a listing
     * reply from a cancel reply.
     */
    private int PROCESS_CANCELAR_RESERVA = 2;
    private int PROCESS_LISTAR_RESERVAS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With visible true, only the spinner shows and size is ignored; with visible false, the list
     * shows when size is above 0, otherwise the empty panel, so loading(false, 0) ends on the
     * empty panel.
     */
    private void loading(boolean visible, int size) {
        if (visible) {
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (size > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void subAccDesMensaje(long request_id) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // A listing reply that ends in ERROR_NOMSG still goes through subLlenarAdapterReservas,
        // which falls back to an empty list, so the screen leaves the spinner for the empty panel;
        // any result handled by default changes nothing.
        switch (getIdHttpResultado(request_id)) {

            case OK_MSG:
            case OK_NOMSG:
                if (getHttpConexion(request_id).getRequestCode() == PROCESS_LISTAR_RESERVAS) {
                    subLlenarAdapterReservas(request_id);
                } else if (getHttpConexion(request_id).getRequestCode() == PROCESS_CANCELAR_RESERVA) {
                    subDialogInformationReservaCancel();
                }
                break;

            case ERROR_NOMSG:
                if (getHttpConexion(request_id).getRequestCode() == PROCESS_LISTAR_RESERVAS) {
                    subLlenarAdapterReservas(request_id);
                } else if (getHttpConexion(request_id).getRequestCode() == PROCESS_CANCELAR_RESERVA) {
                    subVolerCancelarServicio();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(com.belrofen.taxi.R.layout.activity_reservas);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(com.belrofen.taxi.R.id.ar_toolbar, true);

        // The layout manager is attached before the request starts, so the RecyclerView can lay
        // out the adapter as soon as the reply sets it.
        rvListReservas.setLayoutManager(new LinearLayoutManager(this));
        subHttpListarReservas();
    }

    /**
     * An adapter is created only for a non-empty list; with zero rows any earlier adapter stays
     * attached but is hidden behind the empty panel.
     */
    private void setAdapter(ArrayList<BeanHistorialCarreraDet> list) {
        int size = list.size();
        if (size > 0) {
            adapterReservas = new AdapterReservas(list, this);
            rvListReservas.setAdapter(adapterReservas);
        }
        loading(false, size);
    }

    private void subHttpListarReservas() {

        // The customer id is read from the user that the application instance refreshes and is
        // sent as a string.
        String idCliente = String.valueOf(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
        try {
            new WSServiciosCliente(this, PROCESS_LISTAR_RESERVAS).
                    listarReservas(idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            // A failure while starting the request is only logged, and no panel is changed here.
            Log.e(getClass().getSimpleName(), "ERROR <subHttpListarReservas>: " + e.getMessage());
        }
    }

    private void subLlenarAdapterReservas(long request_id) {
        ArrayList<BeanHistorialCarreraDet> lst = new ArrayList<>();
        try {
            // The reply bean travels in the connection's tag; a null tag, or a cast that throws,
            // leaves lst as the empty list created above.
            BeanHistorialCarrera beanRes = (BeanHistorialCarrera) getHttpConexion(request_id).getTag();
            if (beanRes != null) {
                lst = beanRes.getListHistorialCarrera();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterReservas>: " + e.getMessage());
        }
        setAdapter(lst);
    }

    @Override
    public void onItemSelected(Object object) {
        // The object must be a BeanHistorialCarreraDet; the dialog is built only once, and every
        // selection refills its fields before showing it.
        item = (BeanHistorialCarreraDet) object;
        if (dialogDetalleReserva == null) {
            subCreateDialog();
            subSetearDetallesReserva();
            showDialog();
        } else {
            subSetearDetallesReserva();
            showDialog();
        }
    }

    private void showDialog() {
        // The dialog is shown before getButton is called, because an AlertDialog creates its
        // buttons only when it is first shown.
        dialogDetalleReserva.show();
        // The neutral button is visible only for payment type code 3 and hidden for every other
        // code, on each showing.
        if (item.getTipoPago() == 3) {
            dialogDetalleReserva.getButton(DialogInterface.BUTTON_NEUTRAL)
                    .setVisibility(View.VISIBLE);
        } else {
            dialogDetalleReserva.getButton(DialogInterface.BUTTON_NEUTRAL)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * The positive button only closes the dialog; the negative button closes it and then opens the
     * cancel confirmation. The field TextViews are looked up once, from the builder's inflated
     * layout.
     */
    private void subCreateDialog() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, com.belrofen.taxi.R.layout.dialog_registro_reservas);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_registro_reserva_cerrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogDetalleReserva(ActReservas.this).dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_registro_reserva_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogDetalleReserva(ActReservas.this).dismiss();
                startCancelConfirmation(ActReservas.this);
            }
        });
        dialogDetalleReserva = dialogBuilder.getAlertDialog();
        txtDirOrigen = (TextView) dialogBuilder.findViewById(com.belrofen.taxi.R.id.dlg_registro_reservas_dir_o);
        txtDirDestino = (TextView) dialogBuilder.findViewById(com.belrofen.taxi.R.id.dlg_registro_reservas_dir_d);
        txtDtfechaServicio = (TextView) dialogBuilder.findViewById(com.belrofen.taxi.R.id.dlg_registro_reservas_fserv);
        txtTipoServicio = (TextView) dialogBuilder.findViewById(com.belrofen.taxi.R.id.dlg_registro_reservas_tserv);
        txtTipoPago = (TextView) dialogBuilder.findViewById(com.belrofen.taxi.R.id.dlg_registro_reservas_tpago);
        txtTotalServicio = (TextView) dialogBuilder.findViewById(com.belrofen.taxi.R.id.dlg_registro_reservas_totals);
        txtIdReserva = (TextView) dialogBuilder.findViewById(com.belrofen.taxi.R.id.dlg_registro_reservas_txv_id_servicio);
    }

    private void subSetearDetallesReserva() {
        // The title is the number prefix string followed by the service id.
        dialogDetalleReserva.setTitle(getString(pe.com.renlerel.R.string.mp_dlg_registro_reserva_nro) + String.valueOf(item.getIdServicio()));
        txtIdReserva.setText(String.valueOf(item.getIdServicio()));
        txtDirOrigen.setText(String.valueOf(item.getDirOrigen()));
        txtDirDestino.setText(String.valueOf(item.getDirDestino()));
        try {
            // The value is split on spaces and rebuilt as the first five characters of the second
            // part, a space, then the first part, so "A BCDEFGH" becomes "BCDEF A".
            String date = String.valueOf(item.getDtfechaServicio());
            String[] dateSplit = date.split(" ");
            date = dateSplit[1].substring(0, 5) + " " + dateSplit[0];
            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + date);
            txtDtfechaServicio.setText(date);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
            txtDtfechaServicio.setText(item.getDtfechaServicio());
        }

        txtTipoServicio.setText(String.valueOf(item.getTipoServicio()));
        txtTipoPago.setText(TipoPago.getPagoDisplayName(this, item.getTipoPago()));

        // Some clients show the total without decimals
        if (Client.isWholeAmountClient(context) || Client.isRoundedAmountClient(context)) {
            // BigDecimal.intValue drops the fraction, so a total of 12.75 is shown as the money
            // prefix followed by 12.
            int valorInt = (new BigDecimal(String.valueOf(item.getTotalServicio()))).intValue();
            txtTotalServicio.setText(context.getString(
                    pe.com.renlerel.R.string.ms_money).concat(String.valueOf(valorInt)));
        } else {
            // Every other client gets the total from Utilitario.formatDecimal with 2 as the digits
            // argument, after the same money prefix.
            txtTotalServicio.setText(context.getString(
                    pe.com.renlerel.R.string.ms_money).concat(String.valueOf(
                    Utilitario.formatDecimal(item.getTotalServicio(), 2))));
        }
    }

    /**
     * A new confirmation dialog is built on each call and stored in dlgCancelarReserva so that its
     * button listeners can dismiss it; only the yes button goes on to send the cancel request.
     */
    private void subConfirCancelReserva() {
        SDDialogBuilder dlgBuilder = new SDDialogBuilder(context,
                getString((pe.com.renlerel.R.string.mp_reservas_cancelar)));
        dlgBuilder.setPositiveButton(getString((pe.com.renlerel.R.string.mp_reservas_cancelar_si)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDlgCancelarReserva(ActReservas.this).dismiss();
                        startCancelReservaRequest(ActReservas.this);
                    }
                });

        dlgBuilder.setNegativeButton(getString((pe.com.renlerel.R.string.mp_reservas_cancelar_no)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDlgCancelarReserva(ActReservas.this).dismiss();
                    }
                });
        dlgCancelarReserva = dlgBuilder.getAlertDialog();
        dlgCancelarReserva.show();
    }

    private void subDialogInformationReservaCancel() {
        // When the alert is acknowledged, the adapter removes its selected row and the panels are
        // recomputed from the remaining size, so cancelling the last reservation shows the empty
        // panel.
        SDDialog.showAlertWithListener(context, getString(pe.com.renlerel.R.string.mp_reservas_reserva_cancelada), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActReservas.getAdapterReservas(ActReservas.this).removeSelectedItem();
                applyLoadingState(ActReservas.this, false, getAdapterReservas(ActReservas.this).getLstBean().size());
            }
        });
    }

    private void subHttpCancelarReserva() {
        try {
            // The status bean carries the selected item's service id, state 10, an empty reason
            // text and reason id 0; it is serialized to JSON and sent with request code 2.
            BeanEstadoServicio beanEstadoServicio = new BeanEstadoServicio();
            beanEstadoServicio.setIdServicio(item.getIdServicio());
            beanEstadoServicio.setEstado(10);
            beanEstadoServicio.setMotivoCancelacion("");
            beanEstadoServicio.setIdMotivoCancelacion(0);

            String es64 = BeanMapper.toJson(beanEstadoServicio);

            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(this,
                    PROCESS_CANCELAR_RESERVA);
            wsServiciosCliente.cancelarServicio(es64, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            // Errors raised while building or sending the request are only logged; no dialog is
            // shown for them.
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarReserva>: " + e.getMessage());
        }

    }

    private void subVolerCancelarServicio() {
        // Reached when a cancel reply ends in ERROR_NOMSG; the list and the selection stay as they
        // were.
        SDDialog.showAlert(context,
                getString(com.belrofen.taxi3555555.R.string.msg_lo_sentimos_intente_nuevamente));
    }

    /**
     * These static helpers give the anonymous listeners access to the activity's private fields
     * and methods by passing the activity explicitly.
     */
    static AdapterReservas getAdapterReservas(ActReservas activity) {
        return activity.adapterReservas;
    }

    static AlertDialog getDialogDetalleReserva(ActReservas activity) {
        return activity.dialogDetalleReserva;
    }

    static AlertDialog getDlgCancelarReserva(ActReservas activity) {
        return activity.dlgCancelarReserva;
    }

    static void applyLoadingState(ActReservas activity, boolean isLoading, int size) {
        activity.loading(isLoading, size);
    }

    static void startCancelConfirmation(ActReservas activity) {
        activity.subConfirCancelReserva();
    }

    static void startCancelReservaRequest(ActReservas activity) {
        activity.subHttpCancelarReserva();
    }
}
