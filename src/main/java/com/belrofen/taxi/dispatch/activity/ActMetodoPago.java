/*
 * Lists the current client's saved payment cards from the server and lets the user add, inspect,
 * delete or pick one. subSetControles reads the client id and payment-mode flag, then starts the
 * card request. Server responses come back through subAccDesMensaje, which routes on the request
 * code and result type. A successful list fills items and a new TarjetasAdapter, and loading()
 * switches between the loading, list and empty views. Tapping a row either returns that card to
 * the caller (payment mode) or opens a reusable detail bottom sheet whose token field supplies the
 * id for deletion, after which the list is fetched again.
 */
package com.belrofen.taxi.dispatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.http.payu.HttpMethodPayUDelete;
import pe.com.renlerel.http.payu.HttpMethodPayUGet;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

public class ActMetodoPago extends SDCompactActivityCustom {
    /**
     * HTTP request codes, read back through getHttpConexion(id).getRequestCode() so
     * subAccDesMensaje can tell a list response from a delete response.
     */
    private static final int PROCESS_GET_METHOD_PAYMENT = 1;
    private static final int PROCESS_DELETE_METHOD_PAYMENT = 2;
    /**
     * Activity-result code for the card registration screen; it is checked only in
     * onActivityResult, separately from the HTTP request codes, even though both hold the value 1.
     */
    private final int REQUEST_CODE_REGISTRAR = 1;

    @SDBindView(R.id.metodo_pago_list)
    RecyclerView recyclerView;
    @SDBindView(R.id.metodo_pago_add)
    View metodoPagoAdd;

    @SDBindView(R.id.ap_layout_empty)
    View viewEmpty;

    @SDBindView(R.id.ve_img)
    ImageView viewEmptyImage;

    @SDBindView(R.id.ve_message)
    TextView viewEmptyMessage;

    @SDBindView(R.id.ve_title)
    TextView viewEmptyTitle;

    @SDBindView(R.id.ap_layout_loading)
    View viewLoading;

    @SDBindView(R.id.vl_message)
    TextView viewLoadingMessage;

    @SDBindView(R.id.ap_layout_main)
    View viewMain;

    private String idCliente;
    private SDDialogBottomSheet dialogVerDetalle;
    private TextView txtPagoNombre;
    private TextView txtPagoNumero;
    private TextView txtPagoCVV;
    private TextView txtPagoFecha;
    private TextView txtPagoToken;
    /**
     * Last loaded card list; it stays null until the first successful response, which is why the
     * error paths check it for null before taking its size.
     */
    private ArrayList<BeanCardPaymentInfo> items;
    /**
     * Card the user last tapped; verDetalleTarjeta reads it to fill the detail dialog.
     */
    private BeanCardPaymentInfo item;
    /**
     * When true, tapping a card finishes the screen with that card instead of showing its details;
     * set from the launching intent in readPutExtra.
     */
    private Boolean isPayment = false;
    private BeanClienteUsuario beanClienteUsuario;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed registration reloads the list; a cancelled registration leaves the
        // current list as it is.
        if (requestCode == REQUEST_CODE_REGISTRAR && resultCode == Activity.RESULT_OK) {
            // Obtener nuevamente los metodos de pago registrados
            subMetodosPago(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_metodo_pago_add:
                showDialogVisa();
                return true;
            case android.R.id.home:
                // The home button ends the screen the same way as back: RESULT_CANCELED with all
                // three extras set to null.
                onFinish(Activity.RESULT_CANCELED, null, null, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        onFinish(Activity.RESULT_CANCELED, null, null, null);
    }

    /**
     * Fills in the texts and image of the empty and loading views; when those views are visible is
     * decided by loading().
     */
    private void configEmpty() {
        viewEmptyTitle.setText("Aún no tiene tarjetas");
        viewEmptyMessage.setText("Cuando añades una tarjeta, los verás aqui");

        // Agregar logo
        viewEmptyMessage.setVisibility(View.VISIBLE);
        viewEmptyImage.setImageResource(pe.com.selnelia.R.drawable.vector_ic_credit_card_logo);

        // Loading
        viewLoadingMessage.setText(getString(com.belrofen.taxi3555555.R.string.mp_http_obteniendo_metodo_pagos));
    }

    /**
     * Puts the screen in one of three states. While loading, only the loading view shows;
     * otherwise size picks the list (size 3 shows the list) or the empty view (size 0).
     */
    private void loading(boolean isLoading, int size) {
        if (isLoading) {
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

    /**
     * Always writes all three extras, even when null. The selection path passes the card token,
     * the card name (under the "ExtraKeyTokenDNI" key) and the card serialized as JSON.
     */
    private void onFinish(int resultCode, String idToken, String idnumero, String card) {
        Intent data = new Intent();
        data.putExtra("ExtraKeyTokenId", idToken);
        data.putExtra("ExtraKeyTokenDNI", idnumero);
        data.putExtra("ExtraKeyCard", card);
        setResult(resultCode, data);
        finish();
    }

    private void readPutExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras at all, or without this key, the screen stays in detail mode (false).
            isPayment = bundle.getBoolean("ExtraKeyIsPayment", false);
        }
    }

    /**
     * Opens card registration for a result, so onActivityResult can refresh the list when it
     * returns.
     */
    private void showDialogVisa() {
        Intent intent = new Intent(this, ActRegistrarTarjeta.class);
        startActivityForResult(intent, REQUEST_CODE_REGISTRAR);
    }

    /**
     * Callback for both requests; the outer switch uses the request code, the inner switch uses
     * the result type (with or without a server message).
     */
    @Override
    public void subAccDesMensaje(long id) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje idResultado " + getIdHttpResultado(id).toString());
        switch (getHttpConexion(id).getRequestCode()) {
            case PROCESS_GET_METHOD_PAYMENT:
                switch (getIdHttpResultado(id)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        subLlenarAdapterMetodoPago(id);
                        break;
                    case ERROR_MSG:
                    {
                        // Diálogo de error
                        loading(false, items != null ? items.size() : 0);
                        SDDialog.showAlert(getContext(), getString(pe.com.renlerel.R.string.mp_metodo_pago_no_tarjeta));
                    }
                    break;
                    case ERROR_NOMSG:
                        loading(false, items != null ? items.size() : 0);
                        SDDialog.showAlert(getContext(), getString(pe.com.renlerel.R.string.mp_metodo_pago_no_tarjeta));
                        break;
                }
                break;
            case PROCESS_DELETE_METHOD_PAYMENT:
                Log.v(getClass().getSimpleName(), "PROCESS_DELETE_METHOD_PAYMENT");


                Log.v(getClass().getSimpleName(), "BeanGeneric " + getHttpConexion(id).getTag());
                switch (getIdHttpResultado(id)) {
                    case OK_MSG: {
                        // Deletion is only started from the detail dialog's button, so the dialog
                        // exists here and is closed before the confirmation appears.
                        dialogVerDetalle.dismiss();

                        SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mp_metodo_pago_eliminar_tarjeta_ok));
                        // Fetches the list again so the deleted card disappears; this puts the
                        // screen back in the loading state until the response arrives.
                        subMetodosPago(false);
                        break;
                    }
                    case OK_NOMSG: {
                        dialogVerDetalle.dismiss();

                        SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mp_metodo_pago_eliminar_tarjeta_ok));
                        subMetodosPago(false);
                        break;
                    }
                    case ERROR_MSG: {
                        SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mp_metodo_pago_server_error));
                        break;
                    }
                    case ERROR_NOMSG: {
                        // For this result type the message comes from the response bean carried as
                        // the connection tag.
                        BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(id).getTag();

                        SDDialog.showAlert(context, beanGeneric.getResultado());
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_metodo_pago);
        setStatusBarDark(UtilClient.isSupportedClient(this));

        setCompactToolbar(R.id.amp_toolbar, true);

        metodoPagoAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogVisa();
            }
        });

        // Obtener cliente usuario actual
        beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();

        // Otros
        readPutExtra();

        // Obtener id cliente
        idCliente = String.valueOf(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());

        // Obtener metodos de pago desde el servidor
        subMetodosPago(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Configurar vista empty
        configEmpty();
    }

    /**
     * Converts the response list to cards and rebuilds items and the adapter from scratch on every
     * load; a null list becomes an empty one. If an exception is thrown before loading(false,
     * ...), it is only logged and the loading view stays visible.
     */
    private void subLlenarAdapterMetodoPago(long id) {
        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(id).getTag();
            List<BeanCardPaymentInfo> lista = Util.convertList(beanGeneric.getList(), BeanCardPaymentInfo.class);

            if (lista != null) {
                items = new ArrayList<>();
                for (int i = 0; i < lista.size(); i++) {
                    BeanCardPaymentInfo item = lista.get(i);

                    items.add(item);
                }
            } else {
                items = new ArrayList<>();
            }

            if (items.isEmpty()) {
                // With no saved cards, the stored multi-process preference "PREF_KEY_TCARD" is
                // reset to an empty string.
                SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", "");
            }

            // Deshabilitar vista empty
            loading(false, items.size());

            // Agregar adpater
            TarjetasAdapter adapter = new TarjetasAdapter(this, items, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object o) {
                    item = (BeanCardPaymentInfo) o;

                    if (isPayment) {
                        // Preparar información y enviar a la otra actividad
                        String jsonString = BeanMapper.toJson(item);
                        onFinish(Activity.RESULT_OK, item.getIdToken(), item.getNombreTarjeta(), jsonString);
                    } else {
                        // Detail mode: shows the dialog, creating it the first time it is needed.
                        subValidarDialogCreado();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterMetodoPago>: " + e.getMessage());
        }
    }

    // Generar call de servicio para obtener metodos de pago
    private void subMetodosPago(boolean isLoadDialogEnable) {
        try {
            // Visualizar vista loading
            loading(true, 0);

            // Ejecutar request
            new HttpMethodPayUGet(
                    this,
                    idCliente,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_GET_METHOD_PAYMENT,
                    isLoadDialogEnable
            ).execute();
        } catch (Exception e) {
            Log.e("ActMetodoPago",
                    "Error <subMetodosPago>: " + e.getMessage()
            );
        }
    }

    // Servicio para eliminar la tarjera
    private void subTokenizationDelete() {
        // Takes the token from the dialog field, which verDetalleTarjeta filled from the tapped
        // card, so the delete targets the card currently shown.
        String idToken = txtPagoToken.getText().toString();

        // Crear el bean
        BeanCardPaymentInfo item = new BeanCardPaymentInfo();
        item.setIdCliente(Integer.parseInt(idCliente));
        item.setIdToken(idToken);

        new HttpMethodPayUDelete(this,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_DELETE_METHOD_PAYMENT,
                item
        ).execute();
    }

    /**
     * The dialog and its text fields are created once and reused. On every call the fields are
     * refilled from item before showing.
     */
    private void subValidarDialogCreado() {
        if (dialogVerDetalle == null) {
            subCreateDialogVerDetalles();
            verDetalleTarjeta();
        } else {
            verDetalleTarjeta();
        }
    }

    /**
     * Builds the detail bottom sheet: its positive button only closes it, its negative button
     * starts the delete. The text fields are looked up here, so they stay null until this runs
     * once.
     */
    private void subCreateDialogVerDetalles() {
        dialogVerDetalle = new SDDialogBottomSheet(this, R.layout.dialog_registrar_tarjeta, "Detalle de la tarjeta");
        dialogVerDetalle.setCancelable(true);
        dialogVerDetalle.setPositiveButton(getString(pe.com.renlerel.R.string.mp_historial_carreras_cerrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVerDetalle.dismiss();
            }
        });
        dialogVerDetalle.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_eliminar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subTokenizationDelete();
            }
        });

        txtPagoNombre = (EditText) dialogVerDetalle.findViewById(R.id.registrar_tarjeta_card_name);
        txtPagoNumero = (EditText) dialogVerDetalle.findViewById(R.id.registrar_tarjeta_card_number);
        txtPagoCVV = (EditText) dialogVerDetalle.findViewById(R.id.registrar_tarjeta_card_cvv);
        txtPagoFecha = (EditText) dialogVerDetalle.findViewById(R.id.registrar_tarjeta_card_mm);
        txtPagoToken = (TextView) dialogVerDetalle.findViewById(R.id.dlg_met_pago_token);
        // The token field is disabled so it cannot be edited, since its text becomes the delete
        // id.
        txtPagoToken.setEnabled(false);
    }

    /**
     * Copies the tapped card into the dialog and shows it. For example, number "1234-5678" becomes
     * "1234 5678", and month "07" with year "2027" becomes "07/27". substring(2, 4) needs a year
     * of at least four characters.
     */
    private void verDetalleTarjeta() {
        // Obtener número
        txtPagoNumero.setText(item.getNroTarjeta().replace("-", " "));

        // Obtener nombre
        txtPagoNombre.setText(item.getNombreTarjeta());

        // Fecha vencimiento
        txtPagoFecha.setText(String.format("%s/%s", item.getFechaTarjetaMes(), item.getFechaTarjetaAnio().substring(2, 4)));

        // CVV
        txtPagoCVV.setText("***");

        // Token
        txtPagoToken.setText(item.getIdToken());

        dialogVerDetalle.show();
    }

    /**
     * Holds a reference to the list it is given (the activity's items) and reports row taps
     * through onItemSelectedListener with the card bound to that row.
     */
    public class TarjetasAdapter extends RecyclerView.Adapter {

        protected ArrayList<BeanCardPaymentInfo> items;
        protected Context context;
        public OnItemSelectedListener onItemSelectedListener;

        public TarjetasAdapter(Context ctx,
                               ArrayList<BeanCardPaymentInfo> listContacts,
                               OnItemSelectedListener onItemSelectedListener) {
            this.context = ctx;
            this.items = listContacts;
            this.onItemSelectedListener = onItemSelectedListener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder beanHolder, int position) {
            BeanCardPaymentInfo item = items.get(position);
            RowViewHolder holder = (RowViewHolder) beanHolder;

            holder.item_promociones_numero.setText(item.getNroTarjeta());
            holder.item_promociones_name.setText(item.getNombreTarjeta());
            // The card is stored on the holder so the click handler reports the card from the
            // latest bind, even after the holder is recycled.
            holder.bean = item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_metodo_pago, parent, false);
            RowViewHolder itemHolder = new RowViewHolder(itemView);
            // Replaces the constructor context with the parent view's context each time a holder
            // is created.
            context = parent.getContext();

            return itemHolder;
        }

        private class RowViewHolder extends RecyclerView.ViewHolder {

            public TextView item_promociones_numero;
            public TextView item_promociones_name;
            public BeanCardPaymentInfo bean;

            public RowViewHolder(View view) {
                super(view);

                item_promociones_numero = view.findViewById(R.id.item_mp_numero);
                item_promociones_name = view.findViewById(R.id.item_mp_name);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The nested holder reaches the enclosing adapter's listener through
                        // getOuterAdapter.
                        getOuterAdapter().onItemSelectedListener.onItemSelected(bean);
                    }
                });
            }

            final TarjetasAdapter getOuterAdapter() {
                return TarjetasAdapter.this;
            }
        }
    }
}
