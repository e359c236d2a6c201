/*
 * Shows the client's reservations in a list and lets the user open one in a detail dialog and
 * cancel it. subSetControles builds the screen and starts the listing request. Replies arrive in
 * subAccDesMensaje, which tells them apart by request code and either fills the list or confirms
 * the cancellation. Tapping a row stores it in reserva. That row is then shown in one detail
 * dialog that is built lazily and reused. From the dialog, a confirmation step leads to
 * enviarCancelacion, whose success removes the selected row from the adapter.
 */
package com.belrofen.taxi.activity;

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
import com.belrofen.taxi3555555.R;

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

public class ActReservas extends SDCompactActivityCustom implements OnItemSelectedListener {
    //<editor-fold desc="Views">
    @SDBindView(R.id.ar_listReserva)
    RecyclerView reservaList;
    @SDBindView(R.id.ar_layout_empty)
    View layoutEmpty;
    @SDBindView(R.id.ar_layout_loading)
    View layoutLoading;
    @SDBindView(R.id.ar_layout_main)
    View layoutMain;
    //</editor-fold>

    private AlertDialog registroDialog;
    /**
     * Rebuilt each time confirmation is requested. Its button listeners read this field when
     * clicked, so they always dismiss the dialog instance currently on screen.
     */
    private AlertDialog cancelDialog;
    /**
     * These detail views are looked up once in crearDialogoRegistro and rewritten for each
     * selected row by llenarDatosDialogo.
     */
    private TextView origenText;
    private TextView destinoText;
    private TextView fechaText;
    private TextView tipoServicioText;
    private TextView tipoPagoText;
    private TextView totalText;
    private TextView idServicioText;
    /**
     * The row last passed to onItemSelected. The detail dialog, its neutral-button check and the
     * cancellation request all read from it.
     */
    private BeanHistorialCarreraDet reserva;
    private AdapterReservas adapter;
    /**
     * Gives the anonymous click listeners below a Context, since inside them this refers to the
     * listener.
     */
    final Context context = this;
    /*CODE HTTP METODOS*/
    private int codigoCancelar = 2;
    /**
     * The request codes given to WSServiciosCliente come back through getRequestCode in
     * subAccDesMensaje. That is how a listing reply (1) is told apart from a cancellation reply
     * (2).
     */
    private int codigoListar = 1;

    //<editor-fold desc="Show/Actualizar view">
    private void showState(boolean showLoading, int count) {
        // Exactly one of the three layouts is visible: loading, the list when count > 0, or the
        // empty view. For example, showState(false, 0) shows only the empty view.
        if (showLoading) {
            layoutLoading.setVisibility(View.VISIBLE);
            layoutMain.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);

        } else {
            layoutLoading.setVisibility(View.GONE);
            if (count > 0) {
                layoutMain.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            } else {//empty view
                layoutMain.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="subSetearAdapteReservas">
    private void setReservas(ArrayList<BeanHistorialCarreraDet> reservasArray) {
        int count = reservasArray.size();
        // With an empty result no adapter is created, and any previous one stays attached. This
        // has no visible effect because showState hides the list when count is 0.
        if (count > 0) {
            adapter = new AdapterReservas(reservasArray, this);
            reservaList.setAdapter(adapter);
        }
        showState(false, count);
    }
    //</editor-fold>

    //<editor-fold desc="subMostrarDialogo">
    private void mostrarDialogoRegistro() {
        // The dialog is shown first because an AlertDialog creates its buttons only when shown,
        // and getButton would return null before that.
        registroDialog.show();
        // The neutral button is visible only when the selected reservation's payment type is 3 and
        // is hidden otherwise. The dialog is reused, so the hidden case matters.
        if (reserva.getTipoPago() == 3) {
            registroDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
        } else {
            registroDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
        }
    }


    private void mostrarDialogoCancelar() {
        // The cancel confirmation: "yes" dismisses it and sends the cancellation request, and "no"
        // only dismisses it.
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_reservas_cancelar));
        dialogBuilder.setPositiveButton(getString(R.string.mp_reservas_cancelar_si),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                        enviarCancelacion();
                    }
                });
        dialogBuilder.setNegativeButton(getString(R.string.mp_reservas_cancelar_no),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                    }
                });
        cancelDialog = dialogBuilder.getAlertDialog();
        cancelDialog.show();
    }
    //</editor-fold>

    //<editor-fold desc="subCrearDialogoRegistro">
    private void crearDialogoRegistro() {
        // Built once from the reservation-detail layout. Close dismisses it. The negative button
        // dismisses it and opens the confirmation from mostrarDialogoCancelar.
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_registro_reservas);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_registro_reserva_cerrar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registroDialog.dismiss();
                    }
                });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_registro_reserva_cancelar),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registroDialog.dismiss();
                        mostrarDialogoCancelar();
                    }
                });
        // The views must be looked up through the same builder that created the dialog so that
        // they belong to its layout.
        registroDialog = dialogBuilder.getAlertDialog();

        origenText = (TextView) dialogBuilder.findViewById(R.id.dlg_registro_reservas_dir_o);
        destinoText = (TextView) dialogBuilder.findViewById(R.id.dlg_registro_reservas_dir_d);
        fechaText = (TextView) dialogBuilder.findViewById(R.id.dlg_registro_reservas_fserv);
        tipoServicioText = (TextView) dialogBuilder.findViewById(R.id.dlg_registro_reservas_tserv);
        tipoPagoText = (TextView) dialogBuilder.findViewById(R.id.dlg_registro_reservas_tpago);
        totalText = (TextView) dialogBuilder.findViewById(R.id.dlg_registro_reservas_totals);
        idServicioText = (TextView) dialogBuilder.findViewById(R.id.dlg_registro_reservas_txv_id_servicio);
    }
    //</editor-fold>

    //<editor-fold desc="subMostrarCancelada">
    private void mostrarCancelada() {
        // After the user acknowledges the alert, the selected row is removed. The visibility is
        // then recomputed from the remaining rows, so removing the last one switches to the empty
        // view.
        SDDialog.showAlertWithListener(context, getString(R.string.mp_reservas_reserva_cancelada), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.removeSelectedItem();
                showState(false, adapter.getLstBean().size());
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="subHttpReserva">
    /**
     * Envia la peticion al servidor para cancelar el servicio seleccionado.
     */
    private void enviarCancelacion() {
        try {
            // Sends state 10 for the selected service, with an empty reason text and reason id 0.
            // The result comes back through subAccDesMensaje under codigoCancelar.
            BeanEstadoServicio estadoServicio = new BeanEstadoServicio();
            estadoServicio.setIdServicio(reserva.getIdServicio());
            estadoServicio.setEstado(10);
            estadoServicio.setMotivoCancelacion("");
            estadoServicio.setIdMotivoCancelacion(0);
            String json = BeanMapper.toJson(estadoServicio);

            WSServiciosCliente task = new WSServiciosCliente(this, codigoCancelar);
            task.cancelarServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarReserva>: " + e.getMessage());
        }
    }
    //</editor-fold>

    //<editor-fold desc="subHttpListarReservas">
    private void listarReservas() {
        // The body is just the client id as a plain string, read from the refreshed user in
        // ApplicationClass.
        String json = String.valueOf(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
        try {
            WSServiciosCliente task = new WSServiciosCliente(this, codigoListar);
            task.listarReservas(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subHttpListarReservas>: " + e.getMessage());
        }
    }
    //</editor-fold>

    //<editor-fold desc="subllenarAdapterReservas">
    private void cargarReservas(long code) {
        ArrayList<BeanHistorialCarreraDet> reservasArray = new ArrayList<>();
        try {
            BeanHistorialCarrera historial;
            // The reply's tag is expected to be a BeanHistorialCarrera. If it is null, or the cast
            // or read throws, the list stays empty and the screen shows the empty view instead of
            // staying on loading.
            historial = (BeanHistorialCarrera) getHttpConexion(code).getTag();
            if (historial != null) {
                reservasArray = historial.getListHistorialCarrera();
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterReservas>: " + e.getMessage());
        }
        setReservas(reservasArray);
    }
    //</editor-fold>

    private void llenarDatosDialogo() {
        // The title is the number prefix string followed by the service id.
        registroDialog.setTitle(getString(R.string.mp_dlg_registro_reserva_nro) + String.valueOf(reserva.getIdServicio()));
        idServicioText.setText(String.valueOf(reserva.getIdServicio()));
        origenText.setText(String.valueOf(reserva.getDirOrigen()));
        destinoText.setText(String.valueOf(reserva.getDirDestino()));
        try {
            // Splits the stored date-time on a space and rebuilds it as the time's first five
            // characters, followed by the date part. For example, "d 14:30:00" becomes "14:30 d".
            // If the value has no space or a time shorter than five characters, the exception path
            // shows the raw value.
            String[] dateTimeReserva = String.valueOf(reserva.getDtfechaServicio()).split(" ");
            String dateReserva = dateTimeReserva[1].substring(0, 5) + " " + dateTimeReserva[0];
            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + dateReserva);
            fechaText.setText(dateReserva);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
            fechaText.setText(reserva.getDtfechaServicio());
        }
        tipoServicioText.setText(String.valueOf(reserva.getTipoServicio()));
        tipoPagoText.setText(TipoPago.getPagoDisplayName(this, reserva.getTipoPago()));
        // For whole- or rounded-amount clients, the total goes through BigDecimal and intValue,
        // which drops the fraction. For example, 12.75 is shown as the money prefix plus "12".
        if ((Client.isWholeAmountClient(context) || Client.isRoundedAmountClient(context))) {
            String costoServicio = String.valueOf(reserva.getTotalServicio());
            BigDecimal total = new BigDecimal(costoServicio);
            totalText.setText(context.getString(R.string.ms_money).concat(String.valueOf(total.intValue())));
        } else {
            // All other clients see the total formatted with two decimals after the money prefix.
            totalText.setText(context.getString(R.string.ms_money).concat(String.valueOf(Utilitario.formatDecimal(reserva.getTotalServicio(), 2))));//los decimales se dejan fijos
        }
    }

    //<editor-fold desc="subTiempoFueraOMensajeError">
    private void mostrarErrorReintentar() {
        SDDialog.showAlert(context,
                getString(R.string.msg_lo_sentimos_intente_nuevamente));
    }
    //</editor-fold>

    //<editor-fold desc="subAccDesMensaje">
    @Override
    public void subAccDesMensaje(long code) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
        // Only the OK_MSG, OK_NOMSG and ERROR_NOMSG results are handled, and any other result is
        // ignored. A listing error still goes through cargarReservas so the loading view is
        // replaced. A cancellation error shows the retry alert.
        switch (getIdHttpResultado(code)) {
            case OK_MSG:
            case OK_NOMSG:
                if (getHttpConexion(code).getRequestCode() == codigoListar) {
                    cargarReservas(code);
                } else if (getHttpConexion(code).getRequestCode() == codigoCancelar) {
                    mostrarCancelada();
                }
                break;
            case ERROR_NOMSG:
                if (getHttpConexion(code).getRequestCode() == codigoListar) {
                    cargarReservas(code);
                } else if (getHttpConexion(code).getRequestCode() == codigoCancelar) {
                    mostrarErrorReintentar();
                }
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="subProcesarBundle">
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_reservas);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(R.id.ar_toolbar, true);

        // The layout manager has to be set before the adapter is attached in setReservas, or the
        // RecyclerView lays out nothing.
        reservaList.setLayoutManager(new LinearLayoutManager(this));

        listarReservas();

    }
    //</editor-fold>

    //<editor-fold desc="Click boton item">
    @Override
    public void onItemSelected(Object object) {
        reserva = (BeanHistorialCarreraDet) object;
        // The first selection builds the dialog and caches its views. Later selections only refill
        // and reshow the same dialog.
        if (registroDialog == null) {
            crearDialogoRegistro();
            llenarDatosDialogo();
            mostrarDialogoRegistro();
        } else {
            llenarDatosDialogo();
            mostrarDialogoRegistro();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Ciclo de vida">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //</editor-fold>
}
