/*
 * Collects a payment card from the user, either typed in or filled from a card.io scan, checks it
 * locally and registers it with the server. Pressing save runs validate, then takes one of three
 * paths chosen by Parameters: the Wompi token request, the Culqui token request, or a direct post
 * with an empty token. The token paths come back through subRegistrarTokenOkWompi,
 * subRegistrarTokenErrorWompi or subRegistrarToken. Those callbacks close the progress dialog
 * opened before the request and pass the token on to subPayuAuthorization. That method posts the
 * card under PROCESS_POST_METHOD_PAYU, and subAccDesMensaje reads the result and closes the screen
 * with RESULT_OK on success.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.Date;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.selnelia.view.mask.TextMask;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanIP;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.wompi.BeanWompiCard;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpRegistrarToken;
import pe.com.renlerel.http.HttpWompiRegistrarToken;
import pe.com.renlerel.http.payu.HttpMethodPayUPost;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Luhn;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilClient;

/**
 * Implements both token callbacks and the click listener itself, so onClick tells the four
 * clickable views apart by reference.
 */
public class ActRegistrarTarjeta extends SDCompactActivityCustom implements HttpRegistrarToken.OnAsyncRegistrarToken, HttpWompiRegistrarToken.OnAsyncRegistrarTokenWompi, View.OnClickListener{

    /**
     * Request code for the card.io scan; onActivityResult acts only when the returned code equals
     * it.
     */
    private final int MY_SCAN_REQUEST_CODE = 1;

    /**
     * Request code matched by the second branch of subAccDesMensaje.
     */
    private static final int PROCESS_REGISTRAR_SERVICIO_EX2    = 1;
    /**
     * Tags the HttpMethodPayUPost request in subPayuAuthorization, so subAccDesMensaje can route
     * its result to the success and error handling.
     */
    private static final int PROCESS_POST_METHOD_PAYU           = 3;

    @SDBindView(R.id.registrar_tarjeta_scan_card)       View                    viewScanCard;
    @SDBindView(R.id.registrar_tarjeta_btn_guardar)     View                    viewSaveCard;
    @SDBindView(R.id.registrar_tarjeta_cvv_info)        View                    viewCVVInfo;
    @SDBindView(R.id.registrar_tarjeta_bank_info)       View                    viewBankInfo;
    @SDBindView(R.id.registrar_tarjeta_card_number)     EditText                txtCardNumber;
    @SDBindView(R.id.registrar_tarjeta_card_dni)        EditText                txtCardDNI;
    @SDBindView(R.id.registrar_tarjeta_card_mm)         EditText                txtCardMMYYYY;
    @SDBindView(R.id.registrar_tarjeta_card_name)       EditText                txtCardName;
    @SDBindView(R.id.registrar_tarjeta_card_cvv)        EditText                txtCardCVV;
    @SDBindView(R.id.registrar_tarjeta_card_bank)       AutoCompleteTextView    txtCardBank;
    @SDBindView(R.id.registrar_tarjeta_email)           EditText                registrar_tarjeta_email;

    /**
     * Built by dialog_email and dismissed by either of its two buttons.
     */
    private AlertDialog dialogConfirmarEmail;

    /**
     * Fixed suggestion list shown by the bank AutoCompleteTextView.
     */
    private static final String[] COUNTRIES = new String[]{"Bcp","Scotiabank","Continental","Interbank" };

    @Override
    protected void subSetControles() {

        DaoMaestros daoMaestros                         = new DaoMaestros(context);

        setContentView(R.layout.activity_registrar_tarjeta);
        setStatusBarDark(UtilClient.isSupportedClient(this));

        setCompactToolbar(R.id.art_toolbar, true);

        // Masks group the number into four blocks of four digits and the expiry as two digits, a
        // slash and two digits. validate and the send methods strip spaces and split on the slash,
        // so they rely on this format.
        txtCardNumber.addTextChangedListener(TextMask.mask(txtCardNumber, "#### #### #### ####"));
        txtCardMMYYYY.addTextChangedListener(TextMask.mask(txtCardMMYYYY, "##/##"));

        viewScanCard.setOnClickListener(this);
        viewSaveCard.setOnClickListener(this);
        viewCVVInfo.setOnClickListener(this);
        viewBankInfo.setOnClickListener(this);

        final ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, COUNTRIES);
        txtCardBank.setAdapter(adapter);

        // Pre-fills the email field from the user refreshed through ApplicationClass.
        String correo = String.valueOf(ApplicationClass.getInstance2().refreshUsuario().getEmail());
        registrar_tarjeta_email.setText(correo);
        // Builds the confirmation dialog and stores it in dialogConfirmarEmail.
        dialog_email();
    }
    /**
     * Hands the given result code back with an empty Intent before closing; used with RESULT_OK
     * after a saved card and RESULT_CANCELED on back.
     */
    private void onFinish(int RESULT)
    {
        setResult(RESULT, new Intent());
        finish();
    }

    /**
     * Builds the Culqui card bean from the form and starts the token request, whose result arrives
     * in subRegistrarToken.
     */
    private void subGenerateToken()
    {
        BeanCulquiCard      beanCard    = new BeanCulquiCard();
        BeanClienteUsuario  usuario     = ApplicationClass.getInstance2().refreshUsuario();

        beanCard.setCard_number(txtCardNumber.getText().toString().replace(" ", "").trim());
        // The two digits after the slash get a 20 prefix, so an expiry of 07/27 gives year 2027
        // and month 07.
        beanCard.setExpiration_year("20" + txtCardMMYYYY.getText().toString().split("/")[1]);
        beanCard.setExpiration_month(txtCardMMYYYY.getText().toString().split("/")[0]);
        beanCard.setCvv(txtCardCVV.getText().toString());
        beanCard.setEmail(usuario.getEmail());
        // The progress dialog id -1 is the one both token callbacks close.
        showProgressDialog("Validando la tarjeta...", -1L);
        (new HttpRegistrarToken(getBaseContext(), ActRegistrarTarjeta.this, beanCard)).execute();
    }

    /**
     * Builds the Wompi card bean from the form and starts its token request, answered by
     * subRegistrarTokenOkWompi or subRegistrarTokenErrorWompi.
     */
    private void subGenerateTokenWompi()
    {
        BeanWompiCard      beanCard    = new BeanWompiCard();
        BeanClienteUsuario  usuario     = ApplicationClass.getInstance2().refreshUsuario();

        beanCard.setCard_number(txtCardNumber.getText().toString().replace(" ", "").trim());
        // The Wompi bean takes the two-digit year without the 20 prefix, so 07/27 sends 27. It
        // also takes the cardholder name, which the Culqui bean does not.
        beanCard.setExpiration_year(txtCardMMYYYY.getText().toString().split("/")[1]);
        beanCard.setExpiration_month(txtCardMMYYYY.getText().toString().split("/")[0]);
        beanCard.setCvv(txtCardCVV.getText().toString());
        beanCard.setCard_holder(txtCardName.getText().toString());
        beanCard.setEmail(usuario.getEmail());
        showProgressDialog("Validando la tarjeta...", -1L);
        (new HttpWompiRegistrarToken(getBaseContext(), ActRegistrarTarjeta.this, beanCard)).execute();
    }

    /**
     * Sends the card to the server through HttpMethodPayUPost. token is empty on the direct path
     * and the gateway id otherwise, and acceptance and expireAt are used only when Wompi is
     * enabled.
     */
    private void subPayuAuthorization(String token, String acceptance, Date expireAt)
    {
        BeanClienteUsuario      usuario     = ApplicationClass.getInstance2().refreshUsuario();
        BeanCardPaymentInfo     beanCard    = new BeanCardPaymentInfo();

        beanCard.setIdCliente(usuario.getIdCliente());
        beanCard.setNroTarjeta(txtCardNumber.getText().toString().replace(" ", "").trim());
        beanCard.setNombreTarjeta(txtCardName.getText().toString());
        beanCard.setFechaTarjetaAnio("20" + txtCardMMYYYY.getText().toString().split("/")[1]);
        beanCard.setFechaTarjetaMes(txtCardMMYYYY.getText().toString().split("/")[0]);
        // The CVV goes to the server only on the direct path; when either gateway is enabled, it
        // goes only with the gateway token request.
        if(!Parameters.isCulquiEnabled(context)  && !Parameters.isWompiEnabled(context))  beanCard.setCvvTarjeta(txtCardCVV.getText().toString());

        beanCard.setIdToken(token);

        if (Parameters.isWompiEnabled(context))
        {
            beanCard.setAcceptance(acceptance);
            // Marks the card with the Wompi provider code so the server knows which gateway issued
            // the token.
            beanCard.setProvider(Enums.ProviderPayment.WOMPI.getCode());
            beanCard.setExpire_at(expireAt);
        }

        // The DNI is sent as typed; validate does not look at it.
        beanCard.setDni(txtCardDNI.getText().toString());

        beanCard.setFullName(usuario.getNombreCompleto());
        beanCard.setEmail(usuario.getEmail());
        beanCard.setPhone(usuario.getCelular());

        (new HttpMethodPayUPost(ActRegistrarTarjeta.this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_POST_METHOD_PAYU, beanCard)).execute();
    }

    /**
     * Returns true only when every required field is filled, the CVV length is accepted, the
     * number passes the Luhn check and validateFecha accepts the expiry. Each failure shows one
     * alert and returns false.
     */
    private boolean validate()
    {
        String numero = txtCardNumber.getText().toString();
        numero = numero.replace(" ", "");

        String expiracion = txtCardMMYYYY.getText().toString().trim();
        String anio  = "";
        String mes = "";
        // The expiry is split only when it is longer than three characters, as in 07/27. Shorter
        // input leaves mes and anio empty, which the check below reports as an empty form.
        if(expiracion.length() > 3)
        {
            mes   = expiracion.split("/")[0];
            anio = "20" + expiracion.split("/")[1];
        }

        String nombre = txtCardName.getText().toString();
        String cvv = txtCardCVV.getText().toString();

        if(numero.length() > 0 && mes.length() > 0 && anio.length() > 0 && nombre.length() > 0 && cvv.length() > 0){

            // A 3-digit CVV is always accepted, and a 4-digit one only when Wompi is enabled. For
            // example, 1234 passes with Wompi and gets the CVV alert otherwise.
            if(cvv.length() == 3)
            {
                if (Luhn.isValid(numero))
                {
                    return validateFecha(mes, anio);
                }
                else
                {
                    SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_metodo_pago_card_invalid));
                }
            }
            else
            {
                if(Parameters.isWompiEnabled(this) && ((cvv.length() == 3 || cvv.length() == 4))){
                    if (Luhn.isValid(numero))
                    {
                        return validateFecha(mes, anio);
                    }
                    else
                    {
                        SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_metodo_pago_card_invalid));
                    }
                }
                else{
                    SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_metodo_pago_card_cvv_invalid));
                }
            }
        }
        else
        {
            SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_metodo_pago_card_empty));
        }
        return false;
    }

    /**
     * Accepts the current year only from the current month on, and any later year with a month
     * from 1 to 12. If the current month is 5, month 4 of this year fails the month check, month 5
     * passes, and any earlier year fails the year check.
     */
    private boolean validateFecha(String mes, String anio){

        Calendar calendar = Calendar.getInstance();

        int anioActual = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1 to compare with the 1 to 12 months on the card.
        int mesActual = calendar.get(Calendar.MONTH) + 1;

        int mesCard = Integer.parseInt(mes);
        int anioCard = Integer.parseInt(anio);

        if(anioCard == anioActual)
        {
            if(mesCard >= mesActual && mesCard <= 12)
            {
                return true;
            }
            else
            {
                SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_metodo_pago_card_month_invalid));
            }
        }
        else
        {
            if(anioCard > anioActual)
            {
                if(mesCard >= 1 && mesCard <= 12)
                {
                    return true;
                }
                else
                {
                    SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_metodo_pago_card_month_invalid));
                }
            }
            else{
                SDDialog.showAlert(this, getString(pe.com.renlerel.R.string.mp_metodo_pago_card_year_invalid));
            }
        }

        return false;
    }

    /**
     * Builds the email confirmation dialog from its layout; both buttons only dismiss it, and
     * touches outside the dialog do not close it.
     */
    public void dialog_email(){
        SDDialogBuilder builder             = new SDDialogBuilder(getContext(), R.layout.dialog_confirmar_email);
        builder.setCancelable(true);
        builder.setTitleEmpty(true);

        Button dialog_regresar = (Button) builder.findViewById(R.id.btn_regresar);
        Button dialog_verificar = (Button) builder.findViewById(R.id.btn_verificar);
        dialog_verificar.setBackgroundColor(context.getResources().getColor(R.color.colorButtoncardview2));

        dialog_regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirmarEmail.dismiss();
            }
        });

        dialog_verificar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialogConfirmarEmail.dismiss();
            }
        });

        dialogConfirmarEmail = builder.getAlertDialog();
        // Clears the window background so only what the dialog layout draws is visible.
        dialogConfirmarEmail.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogConfirmarEmail.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any other request code is left to the superclass call above.
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            String resultDisplayStr;

            if (intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))
            {
                CreditCard scanResult   = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                // Uses the redacted number so the log line never holds the full card number.
                resultDisplayStr        = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

                String mes = "";
                // Pads the month to two digits: month 7 gives 07, and month 12 stays 12.
                if((mes + scanResult.expiryMonth).length() == 2) mes = mes + scanResult.expiryMonth;
                else mes = "0" + scanResult.expiryMonth;

                String anio = "" + scanResult.expiryYear;
                // A four-digit year keeps its last two digits, so 2027 becomes 27 and the expiry
                // field is given 0727 for the MM/YY mask.
                if(anio.length() == 4) anio = anio.substring(2,4);

                // Empties both masked fields before writing the scanned values into them.
                txtCardNumber.setText("");
                txtCardMMYYYY.setText("");

                txtCardNumber.setText(scanResult.cardNumber);
                txtCardCVV.setText(scanResult.cvv);
                txtCardMMYYYY.setText(String.format("%s%s", mes, anio));
                // Focus moves to the CVV field because the scan intent does not ask for the CVV.
                txtCardCVV.requestFocus();
                keyboardShow(txtCardNumber);

                if(scanResult.isExpiryValid())
                {
                    resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
                }

                if(scanResult.cvv != null)
                {
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }

                if(scanResult.postalCode != null)
                {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }
            }
            else
            {
                resultDisplayStr = "Scan was canceled.";
            }
            // Only the redacted number, expiry, CVV length and postal code reach the log.
            Log.e("CARD_onActivityResult", resultDisplayStr);
        }
    }

    @Override
    public void onBackPressed() {
        onFinish(RESULT_CANCELED);
    }

    /**
     * Each branch returns once its view is handled, so one click triggers one action.
     */
    @Override
    public void onClick(View v) {

        if(v == viewScanCard)
        {
            Intent scanIntent = new Intent(this, CardIOActivity.class);
            // The scan must capture an expiry but skips CVV and postal code; it also hides manual
            // entry, the action bar icon and the card.io logo while keeping the app theme.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
            startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
            return;
        }

        if(v == viewSaveCard)
        {
            keyboardHide();
            if(validate())
            {

                // Wompi is checked before Culqui, so with both enabled the Wompi path runs. With
                // neither, the card goes straight to the server with an empty token.
                if(Parameters.isWompiEnabled(context))
                {
                    subGenerateTokenWompi();
                    return;
                }

                if(Parameters.isCulquiEnabled(context))
                {
                    subGenerateToken();
                    return;
                }

                subPayuAuthorization("", null, null);
            }

            return;
        }

        if(v == viewCVVInfo)
        {
            SDDialog.showBottomSheet(this, getString(pe.com.renlerel.R.string.mp_metodo_registrar_cvv_info));
            return;
        }

        if(v == viewBankInfo)
        {
            SDDialog.showBottomSheet(this, getString(pe.com.renlerel.R.string.mp_metodo_registrar_bank_info));
            return;
        }
    }

    /**
     * Routes server results by the request code stored on the connection. Only the
     * PROCESS_POST_METHOD_PAYU branch can close the screen, with RESULT_OK on OK_MSG or OK_NOMSG.
     */
    @Override
    public void subAccDesMensaje(long idHttp) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje idResultado " + getIdHttpResultado(idHttp).toString());

        if(getHttpConexion(idHttp).getRequestCode() == PROCESS_POST_METHOD_PAYU){
            Log.v(getClass().getSimpleName(), "PROCESS_POST_METHOD_PAYU");
            Log.v(getClass().getSimpleName(), "BeanGeneric " + BeanMapper.toJson(getHttpConexion(idHttp).getTag()));

            switch (getIdHttpResultado(idHttp)){
                case OK_MSG:
                    SDToast.show(ActRegistrarTarjeta.this, getString(pe.com.renlerel.R.string.mp_metodo_pago_server_ok));
                    onFinish(RESULT_OK);
                    break;

                case OK_NOMSG:
                    SDToast.show(ActRegistrarTarjeta.this, getString(pe.com.renlerel.R.string.mp_metodo_pago_server_ok));
                    onFinish(RESULT_OK);
                    break;

                case ERROR_MSG:
                    SDDialog.showAlert(ActRegistrarTarjeta.this, getString(pe.com.renlerel.R.string.mp_metodo_pago_server_error));
                    break;

                case ERROR_NOMSG:
                    // On ERROR_NOMSG the connection tag is cast to BeanGeneric and its resultado
                    // text is shown to the user.
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(idHttp).getTag();
                    SDDialog.showAlert(ActRegistrarTarjeta.this, beanGeneric.getResultado());
                    break;
            }
        }
        else if(getHttpConexion(idHttp).getRequestCode() == PROCESS_REGISTRAR_SERVICIO_EX2){

            Log.v(getClass().getSimpleName(), "PROCESS_POST_METHOD_PAYU");
            Log.v(getClass().getSimpleName(), "BeanGeneric " + BeanMapper.toJson(getHttpConexion(idHttp).getTag()));

            switch (getIdHttpResultado(idHttp)){
                case OK_MSG:
                case OK_NOMSG:{
                    BeanIP beanIP = (BeanIP) getHttpConexion(idHttp).getTag();

                }
                break;

                case ERROR_MSG:
                case ERROR_NOMSG:
                    SDToast.show(ActRegistrarTarjeta.this, getString(pe.com.renlerel.R.string.mp_metodo_pago_server_ok));
                    break;
            }
        }
    }

    /**
     * Culqui token callback: a non-null result is cast to BeanCulquiCard and its id is passed on
     * as the token. Null shows a retry toast and keeps the screen open.
     */
    @Override
    public void subRegistrarToken(Object resultado)
    {
        // Closes the dialog opened with id -1 in subGenerateToken before either branch runs.
        closeProgressDialog(-1L);

        if(resultado != null)
        {
            BeanCulquiCard      beanCard    = (BeanCulquiCard) resultado;
            subPayuAuthorization(beanCard.getId(), null, null);
            return;
        }

        Toast.makeText(this, "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
    }

    @Override
    public void subRegistrarTokenErrorWompi(String message) {
        closeProgressDialog(-1L);
        SDDialog.showAlert(this, message);
    }

    /**
     * Passes the Wompi token, acceptance and expiry to subPayuAuthorization; null falls back to
     * the same retry toast as the Culqui path.
     */
    @Override
    public void subRegistrarTokenOkWompi(BeanWompiCard resultado) {
        closeProgressDialog(-1L);

        if(resultado != null)
        {
            BeanWompiCard      beanCard    = resultado;
            subPayuAuthorization(beanCard.getToken(), beanCard.getAcceptance(), beanCard.getExpire_at());
            return;
        }

        Toast.makeText(this, "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
    }
}
