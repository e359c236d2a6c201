/*
 * Lists the signed-in client's saved cards, lets the user register a new one, and either returns a
 * tapped card to the caller or opens a bottom sheet with its details and a delete button.
 * requestCards sends an asynchronous fetch with request code 1, and the base class reports each
 * finished request through subAccDesMensaje. That method routes code 1 results to loadCards and
 * code 2 results from deleteCard by request code. An adapter click sets selectedCard, which
 * finishWithResult or fillDialogFields then reads. The dialog is built lazily once and its fields
 * are reused, so createDialog must run before fillDialogFields touches them.
 */
package com.belrofen.taxi.activity;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.bean.BeanMapper;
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
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

public class ActMetodoPago extends SDCompactActivityCustom {

    /**
     * One of three panels switched by showLoadingOrContent, with loadingLayout and emptyLayout;
     * each call leaves exactly one of them visible.
     */
    @SDBindView(R.id.ap_layout_main)
    View mainLayout;
    @SDBindView(R.id.ap_layout_loading) View loadingLayout;
    @SDBindView(R.id.ap_layout_empty) View emptyLayout;
    @SDBindView(R.id.ve_img) ImageView emptyImage;
    @SDBindView(R.id.ve_message) TextView emptyMessage;
    @SDBindView(R.id.ve_title) TextView emptyTitle;
    @SDBindView(R.id.vl_message) TextView loadingMessage;

    @SDBindView(R.id.metodo_pago_list) RecyclerView metodoPagoList;
    @SDBindView(R.id.metodo_pago_add) View addButton;
    /**
     * Identifies the card-registration screen in onActivityResult; the separate HTTP request codes
     * 1 and 2 are checked in subAccDesMensaje.
     */
    private final int requestCode = 1;
    /**
     * Read from the "ExtraKeyIsPayment" extra; when true, tapping a card ends the screen with that
     * card instead of opening its details.
     */
    private Boolean isPayment = false;
    /**
     * Created on the first detail view and reused afterwards; also dismissed after a successful
     * delete.
     */
    private SDDialogBottomSheet dialog;
    private ArrayList<BeanCardPaymentInfo> cards;
    /**
     * Set by the adapter's click callback before showCardDetail or finishWithResult reads it.
     */
    private BeanCardPaymentInfo selectedCard;
    private BeanClienteUsuario clienteUsuario;
    private String clienteId;

    private EditText nameField;
    private EditText numberField;
    private EditText expiryField;
    private EditText cvvField;
    /**
     * Disabled so it displays the shown card's token without allowing edits; deleteCard takes the
     * token to delete from this view, not from selectedCard.
     */
    private TextView tokenField;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_metodo_pago);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(R.id.amp_toolbar, true);
        addButton.setOnClickListener(view -> openRegisterCard());
        clienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        // Runs before any card can be tapped, so isPayment is already set when the click callback
        // checks it.
        readExtras();
        // Kept as a string for the fetch request and parsed back to an int in deleteCard.
        clienteId = String.valueOf(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
        // The list arrives asynchronously through subAccDesMensaje; until then the loading panel
        // is shown.
        requestCards(false);
        metodoPagoList.setLayoutManager(new LinearLayoutManager(this));
        // Only sets texts; which panel shows is decided by showLoadingOrContent.
        showEmptyState();
    }

    private void showEmptyState() {
        emptyTitle.setText("Aún no tiene tarjetas");
        emptyMessage.setText("Cuando añades una tarjeta, los verás aqui");
        emptyMessage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.vector_ic_credit_card_logo);
        loadingMessage.setText(getString(R.string.mp_http_obteniendo_metodo_pagos)); 
    }

    /**
     * Example: (true, 0) shows only the loading panel; (false, 0) shows the empty panel; (false,
     * 3) shows the card list.
     */
    private void showLoadingOrContent(boolean isLoading, int cardCount) {
        if(isLoading){
            loadingLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        if(cardCount > 0){
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The token goes under "ExtraKeyTokenId" and the card name under "ExtraKeyTokenDNI"; cancel
     * paths pass null for both.
     */
    private void finishWithResult(int result, String token, String tokenName){
        Intent it = new Intent();
        it.putExtra("ExtraKeyTokenId", token);
        it.putExtra("ExtraKeyTokenDNI", tokenName);
        setResult(result, it);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always ends the screen as cancelled with null extras.
        finishWithResult(RESULT_CANCELED, null, null);
    }

    private void readExtras(){
        final Bundle extras = getIntent().getExtras();
        if(extras != null){
            isPayment = extras.getBoolean("ExtraKeyIsPayment", false);
        }
    }

    private void openRegisterCard(){
        startActivityForResult(new Intent(this, ActRegistrarTarjeta.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration refreshes the list; a cancelled one leaves it unchanged.
        if(requestCode == this.requestCode && resultCode == RESULT_OK){
            requestCards(false);
        }
    }

    private void createDialog(){
        SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, R.layout.dialog_registrar_tarjeta, "Detalle de la tarjeta");
        dialog.setCancelable(true);
        // The lambda reads this.dialog at click time, and the field is assigned two lines later,
        // before the sheet can be shown.
        dialog.setNegativeButton(getString(R.string.mp_historial_carreras_cerrar), view -> this.dialog.dismiss());
        // Deleting uses the token shown in the sheet, read by deleteCard.
        dialog.setPositiveButton(getString(R.string.mp_dlg_button_eliminar), view -> deleteCard());
        this.dialog = dialog;

        nameField = dialog.findViewById(R.id.registrar_tarjeta_card_name);
        numberField = dialog.findViewById(R.id.registrar_tarjeta_card_number);
        cvvField = dialog.findViewById(R.id.registrar_tarjeta_card_cvv);
        expiryField = dialog.findViewById(R.id.registrar_tarjeta_card_mm);
        tokenField = dialog.findViewById(R.id.dlg_met_pago_token);
        tokenField.setEnabled(false);
    }

    /**
     * Request code 1 routes the response to the list branch of subAccDesMensaje; an exception
     * while starting the request is only logged.
     */
    private void requestCards(boolean getFromCache){
        try{
            showLoadingOrContent(true, 0);
            new HttpMethodPayUGet(this, clienteId, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 1, getFromCache).execute();
        }catch (Exception e){
            Log.e("ActMetodoPago", "Error <subMetodosPago>: " + e.getMessage());
        }
    }

    /**
     * Takes the BeanGeneric attached to the finished connection and converts its list to
     * BeanCardPaymentInfo; a null converted list yields an empty cards list.
     */
    private void loadCards(long idResultado){
        try{
            final BeanGeneric bean = (BeanGeneric) getHttpConexion(idResultado).getTag();
            final List listaTarjetas = bean.getList();
            final List list = Util.convertList(listaTarjetas, BeanCardPaymentInfo.class);
            if(list != null){
                cards = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    final BeanCardPaymentInfo tarj = (BeanCardPaymentInfo) list.get(i);
                    cards.add(tarj);
                }
            }else{
                cards = new ArrayList<>();
            }

            if(cards.isEmpty()){
                // With no cards left, the card stored under "PREF_KEY_TCARD" is cleared.
                SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", "");
            }
            showLoadingOrContent(false, cards.size());

            // Each load builds a new adapter over the fresh list, replacing the previous one.
            final PaymentMethodAdapter adapter = new PaymentMethodAdapter(this, cards, o -> {
                selectedCard = (BeanCardPaymentInfo) o;
                if(isPayment){
                    // When the flag is enabled, the whole card is saved as JSON to the
                    // multi-process preference before the token and card name are returned.
                    if(Parameters.isCreditCardFlowEnabled(context)){
                        final String tcardJson = BeanMapper.toJson(selectedCard);
                        SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", tcardJson);
                    }
                    finishWithResult(RESULT_OK, selectedCard.getIdToken(), selectedCard.getNombreTarjeta());

                }else{
                    showCardDetail();
                }
            });
            metodoPagoList.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterMetodoPago>: " + e.getMessage());
        }
    }

    @Override
    public void subAccDesMensaje(long idResultado){
        Log.v(getClass().getSimpleName(), "subAccDesMensaje idResultado " + getIdHttpResultado(idResultado).toString());
        if(getHttpConexion(idResultado).getRequestCode() == 1) {
            if (getIdHttpResultado(idResultado) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(idResultado) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                loadCards(idResultado);
                return;
            }
            if (getIdHttpResultado(idResultado) == ConfiguracionLib.EnumServerResponse.ERROR_MSG || getIdHttpResultado(idResultado) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {
                // Uses the previous card count, so after a failed refresh an earlier list stays
                // visible; a failure on the first load shows the empty panel.
                showLoadingOrContent(false, cards != null ? cards.size() : 0);
                SDDialog.showAlert(getContext(), getString(R.string.mp_metodo_pago_no_tarjeta));
            }

        } else if(getHttpConexion(idResultado).getRequestCode() == 2){
            Log.v(getClass().getSimpleName(), "PROCESS_DELETE_METHOD_PAYMENT");
            Log.v(getClass().getSimpleName(), "BeanGeneric " + getHttpConexion(idResultado).getTag());
            // Both OK results close the sheet, confirm and refetch; ERROR_MSG shows a generic
            // server error; ERROR_NOMSG shows the server's own text from the attached BeanGeneric;
            // any other value does nothing.
            switch (getIdHttpResultado(idResultado)){
                case OK_MSG:
                    dialog.dismiss();
                    SDDialog.showAlert(context, getString(R.string.mp_metodo_pago_eliminar_tarjeta_ok));
                    requestCards(false);
                    break;

                case OK_NOMSG:
                    dialog.dismiss();
                    SDDialog.showAlert(context, getString(R.string.mp_metodo_pago_eliminar_tarjeta_ok));
                    requestCards(false);
                    break;

                case ERROR_MSG:
                    SDDialog.showAlert(context, getString(R.string.mp_metodo_pago_server_error));
                    break;

                case ERROR_NOMSG:
                    final BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(idResultado).getTag();
                    SDDialog.showAlert(context, beanGeneric.getResultado());
                    break;
            }
        }
    }

    /**
     * Builds the delete request from the client id and the sheet's token and sends it with request
     * code 2, whose result returns through subAccDesMensaje.
     */
    private void deleteCard(){
        final String tokenId = tokenField.getText().toString();

        BeanCardPaymentInfo beanCardPaymentInfo = new BeanCardPaymentInfo();
        beanCardPaymentInfo.setIdCliente(Integer.parseInt(clienteId));
        beanCardPaymentInfo.setIdToken(tokenId);

        // REQUEST DELETE METHOD PAYMENT
        new HttpMethodPayUDelete(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 2, beanCardPaymentInfo).execute();
    }

    private void fillDialogFields(){
        // Example: "4111-1111-1111-1111" is shown as "4111 1111 1111 1111".
        numberField.setText(selectedCard.getNroTarjeta().replace("-", " "));
        nameField.setText(selectedCard.getNombreTarjeta());
        // Example: month "07" and year "2027" give "07/27"; substring(2, 4) needs a year of at
        // least four characters.
        expiryField.setText(String.format("%s/%s", selectedCard.getFechaTarjetaMes(), selectedCard.getFechaTarjetaAnio().substring(2, 4)));
        cvvField.setText("***");
        tokenField.setText(selectedCard.getIdToken());
        dialog.show();
    }

    private void showCardDetail(){
        // The sheet is built only on the first call; later calls just refill and show it.
        if(dialog == null){
            createDialog();
            fillDialogFields();
        }else{
            fillDialogFields();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button cancels the same way as back.
                finishWithResult(RESULT_CANCELED, null, null);
                return true;

            case R.id.menu_metodo_pago_add:
                openRegisterCard();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Binds each card's number and name into item rows and reports taps through onCardSelected.
     */
    public class PaymentMethodAdapter extends RecyclerView.Adapter {
        protected Context context;
        public OnItemSelectedListener onCardSelected;
        protected ArrayList<BeanCardPaymentInfo> cards;

        public PaymentMethodAdapter(Context context, ArrayList<BeanCardPaymentInfo> cards, OnItemSelectedListener onCardSelected) {
            this.context = context;
            this.cards = cards;
            this.onCardSelected = onCardSelected;
        }

        @Override
        public int getItemCount() {
            return this.cards.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
            final BeanCardPaymentInfo card = this.cards.get(position);
            final CardViewHolder cardHolder = (CardViewHolder) holder;
            cardHolder.numberText.setText(card.getNroTarjeta());
            cardHolder.nameText.setText(card.getNombreTarjeta());
            // Stored on the holder so the click listener reports the card currently bound, even
            // after the row is recycled.
            cardHolder.card = card;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_metodo_pago, parent, false);
            CardViewHolder vh = new CardViewHolder(v);
            // Replaces the constructor's context with the RecyclerView's context.
            context = parent.getContext();
            return vh;
        }

        private class CardViewHolder extends RecyclerView.ViewHolder {
            public TextView numberText;
            public TextView nameText;
            public BeanCardPaymentInfo card;

            public CardViewHolder(View view) {
                super(view);
                numberText = view.findViewById(R.id.item_mp_numero);
                nameText = view.findViewById(R.id.item_mp_name);
                // The listener is attached once per holder and reads the holder's card field at
                // click time.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAdapter().onCardSelected.onItemSelected(card);
                    }
                });
            }

            final PaymentMethodAdapter getAdapter() {
                return PaymentMethodAdapter.this;
            }
        }
    }
}
