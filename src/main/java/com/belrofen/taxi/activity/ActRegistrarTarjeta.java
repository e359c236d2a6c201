/*
 * Collects card details from a form or from a camera scan, checks them locally, and registers the
 * card with the server. On save, validateForm must pass first. Then Parameters decides whether the
 * card is tokenized by the Wompi path or the Culqui path, or sent with no token. Each tokenizer
 * replies to a callback, which passes the token to submitPayment. submitPayment posts the card
 * under request code 3, and subAccDesMensaje finishes with RESULT_OK on success or shows an alert
 * on failure.
 */
package com.belrofen.taxi.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.Date;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.mask.TextMask;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanIP;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.wompi.BeanWompiCard;
import pe.com.renlerel.http.HttpRegistrarToken;
import pe.com.renlerel.http.HttpWompiRegistrarToken;
import pe.com.renlerel.http.payu.HttpMethodPayUPost;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Luhn;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilClient;

public class ActRegistrarTarjeta extends SDCompactActivityCustom implements HttpRegistrarToken.OnAsyncRegistrarToken, HttpWompiRegistrarToken.OnAsyncRegistrarTokenWompi, View.OnClickListener {

    @SDBindView(R.id.registrar_tarjeta_card_number)
    EditText numberInput;
    @SDBindView(R.id.registrar_tarjeta_card_mm)
    EditText expiryInput;
    @SDBindView(R.id.registrar_tarjeta_card_cvv)
    EditText cvvInput;
    @SDBindView(R.id.registrar_tarjeta_card_name)
    EditText nameInput;
    @SDBindView(R.id.registrar_tarjeta_card_dni)
    EditText dniInput;
    @SDBindView(R.id.registrar_tarjeta_card_bank)
    AutoCompleteTextView bankInput;
    @SDBindView(R.id.registrar_tarjeta_scan_card)
    View scanButton;
    @SDBindView(R.id.registrar_tarjeta_btn_guardar)
    View saveButton;

    @SDBindView(R.id.registrar_tarjeta_cvv_info)
    View cvvInfoIcon;
    @SDBindView(R.id.registrar_tarjeta_bank_info)
    View bankInfoIcon;

    /**
     * Only feeds the bank field's autocomplete suggestions; validateForm never checks the bank
     * field.
     */
    private static final String[] banks = new String[]{"Bcp", "Scotiabank", "Continental", "Interbank"};
    /**
     * Matched in onActivityResult to recognise the scanner's reply.
     */
    private final int requestCodeScan = 1;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_registrar_tarjeta);

        setStatusBarDark(UtilClient.isSupportedClient(this));

        setCompactToolbar(R.id.art_toolbar, true);

        // The mask groups the number in fours with spaces, which every consumer strips again. The
        // expiry takes the form MM/YY, which the validation and submit methods split on "/".
        numberInput.addTextChangedListener(TextMask.mask(numberInput, "#### #### #### ####"));
        expiryInput.addTextChangedListener(TextMask.mask(expiryInput, "##/##"));

        scanButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cvvInfoIcon.setOnClickListener(this);
        bankInfoIcon.setOnClickListener(this);

        // Suggest known banks while typing
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, banks);
        bankInput.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        if (v == scanButton) {
            Intent scanIntent = new Intent(this, CardIOActivity.class);

            // The scanner must read an expiry but not a CVV or postal code, and manual entry
            // inside it is turned off. The user types the CVV afterwards.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
            startActivityForResult(scanIntent, requestCodeScan);
        } else if (v == saveButton) {

            keyboardHide();

            if (validateForm()) {
                // Wompi is checked before Culqui, so it wins if both are enabled. With neither
                // enabled, the card goes to submitPayment with an empty token, and submitPayment
                // then includes the CVV.
                if (Parameters.isWompiEnabled(context)) {
                    submitWompi();
                } else if (Parameters.isCulquiEnabled(context)) {
                    submitCulqui();
                } else {
                    submitPayment("", null, null);
                }
            }
        } else if (v == cvvInfoIcon) {
            SDDialog.showBottomSheet(this, getString(R.string.mp_metodo_registrar_cvv_info));
        } else if (v == bankInfoIcon) {
            SDDialog.showBottomSheet(this, getString(R.string.mp_metodo_registrar_bank_info));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodeScan) {
            String resultDisplayStr;
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

                // The month is zero-padded, so 7 becomes "07". A four-digit year keeps only its
                // last two digits, and any other length is used as is. The two parts are joined
                // without a slash into the expiry field.
                String mes = (scanResult.expiryMonth + "").length() == 2 ? scanResult.expiryMonth + "" : "0" + scanResult.expiryMonth;
                String anio = (scanResult.expiryYear + "").length() == 4 ? (scanResult.expiryYear + "").substring(2, 4) : "" + scanResult.expiryYear;

                numberInput.setText("");
                expiryInput.setText("");
                numberInput.setText(scanResult.cardNumber);
                cvvInput.setText(scanResult.cvv);
                expiryInput.setText(String.format("%s%s", mes, anio));

                // Focus moves to the CVV because the scan is told not to require one.
                cvvInput.requestFocus();

                keyboardShow(numberInput);

                // resultDisplayStr only feeds the log entry below; nothing is shown to the user.
                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
                }

                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }

                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }
            } else {
                resultDisplayStr = "Scan was canceled.";
            }
            Log.e("CARD_onActivityResult", resultDisplayStr);
        }

    }

    private void finishWithResult(int resultCode) {

        // Returns an empty intent, so the caller learns only from the result code.
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void subAccDesMensaje(long idNetOperation) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje idResultado " + getIdHttpResultado(idNetOperation).toString());

        // Request code 3 is the card registration posted by submitPayment. Both success results
        // show a toast and close with RESULT_OK. A failure keeps the form open so the user can
        // correct it and save again.
        if (getHttpConexion(idNetOperation).getRequestCode() == 3) {

            Log.v(getClass().getSimpleName(), "PROCESS_POST_METHOD_PAYU");
            Log.v(getClass().getSimpleName(), "BeanGeneric " + BeanMapper.toJson(getHttpConexion(idNetOperation).getTag()));

            switch (getIdHttpResultado(idNetOperation)) {
                case OK_MSG:
                    SDToast.show(this,
                            getString(R.string.mp_metodo_pago_server_ok));
                    finishWithResult(RESULT_OK);
                    break;
                case OK_NOMSG:
                    SDToast.show(this,
                            getString(R.string.mp_metodo_pago_server_ok));
                    finishWithResult(RESULT_OK);
                    break;
                case ERROR_MSG:
                    SDDialog.showAlert(this,
                            getString(R.string.mp_metodo_pago_server_error));
                    break;
                case ERROR_NOMSG:
                    // For this result the tag carries a BeanGeneric, and its resultado text is
                    // shown as the alert.
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(idNetOperation).getTag();
                    SDDialog.showAlert(this,
                            beanGeneric.getResultado());
                    break;
                default:
                    break;
            }
        } else if (getHttpConexion(idNetOperation).getRequestCode() == 1) {

            Log.v(getClass().getSimpleName(), "PROCESS_POST_METHOD_PAYU");
            Log.v(getClass().getSimpleName(), "BeanGeneric " + BeanMapper.toJson(getHttpConexion(idNetOperation).getTag()));

            switch (getIdHttpResultado(idNetOperation)) {
                case OK_MSG:
                    BeanIP beanip = (BeanIP) getHttpConexion(idNetOperation).getTag();
                    break;
                case OK_NOMSG:
                    BeanIP beanipno = (BeanIP) getHttpConexion(idNetOperation).getTag();
                    break;
                case ERROR_MSG:
                case ERROR_NOMSG:
                    SDToast.show(this,
                            getString(R.string.mp_metodo_pago_server_ok));
                    break;
                default:
                    break;
            }
        }


    }

    private void submitCulqui() {
        BeanCulquiCard param = new BeanCulquiCard();

        BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

        param.setCard_number(numberInput.getText().toString().replace(" ", "").trim());
        // The year gets a "20" prefix, so "08/29" becomes month "08" and year "2029". The progress
        // dialog uses id -1L, the same id subRegistrarToken closes.
        param.setExpiration_year("20" + expiryInput.getText().toString().split("/")[1]);

        param.setExpiration_month(expiryInput.getText().toString().split("/")[0]);
        param.setCvv(cvvInput.getText().toString());
        param.setEmail(usuario.getEmail());

        showProgressDialog("Validando la tarjeta...", -1L);
        new HttpRegistrarToken(getBaseContext(), this, param).execute();
    }

    @Override
    public void subRegistrarToken(Object o) {
        closeProgressDialog(-1L);
        // A null reply means tokenization failed: a toast is shown and the form stays open.
        // Otherwise the token id goes on to submitPayment, with no acceptance value or expiry.
        if (o != null) {
            BeanCulquiCard culquiCard = (BeanCulquiCard) o;
            submitPayment(culquiCard.getId(),null,null);
        } else {
            Toast.makeText(this, "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void subRegistrarTokenErrorWompi(String message) {
        // Closes the same -1L progress dialog as the success callbacks, then shows the message
        // from the tokenizer.
        closeProgressDialog(-1L);
        SDDialog.showAlert(this, message);
    }

    private void submitWompi() {
        BeanWompiCard param = new BeanWompiCard();

        BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

        param.setCard_number(numberInput.getText().toString().replace(" ", "").trim());
        // Unlike the other paths, the year is kept as the two typed digits: "08/29" gives "29".
        // This path also sends the holder name.
        param.setExpiration_year(expiryInput.getText().toString().split("/")[1]);


        param.setExpiration_month(expiryInput.getText().toString().split("/")[0]);
        param.setCvv(cvvInput.getText().toString());
        param.setCard_holder(nameInput.getText().toString());
        param.setEmail(usuario.getEmail());

        showProgressDialog("Validando la tarjeta...", -1L);
        new HttpWompiRegistrarToken(getBaseContext(), this, param).execute();
    }

    @Override
    public void subRegistrarTokenOkWompi(BeanWompiCard beanWompiCard) {
        closeProgressDialog(-1L);
        if (beanWompiCard != null) {
            // Passes the token, the acceptance value and the expiry on to submitPayment, which
            // sends the last two only when Wompi is enabled.
            submitPayment(beanWompiCard.getToken(), beanWompiCard.getAcceptance(), beanWompiCard.getExpire_at());
        } else {
            Toast.makeText(this, "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
        }
    }

    private void submitPayment(String token, String acceptance, Date expire_at) {

        BeanClienteUsuario usuario = ApplicationClass.getInstance2().refreshUsuario();

        BeanCardPaymentInfo cardPaymentInfo = new BeanCardPaymentInfo();
        cardPaymentInfo.setIdCliente(usuario.getIdCliente());
        cardPaymentInfo.setNroTarjeta(numberInput.getText().toString().replace(" ", "").trim());
        cardPaymentInfo.setNombreTarjeta(nameInput.getText().toString());
        cardPaymentInfo.setFechaTarjetaAnio("20" + expiryInput.getText().toString().split("/")[1]);

        cardPaymentInfo.setFechaTarjetaMes(expiryInput.getText().toString().split("/")[0]);
        // With a tokenizer enabled the CVV has already gone to it, so the record carries the token
        // instead.
        if (!Parameters.isCulquiEnabled(context) && !Parameters.isWompiEnabled(context))
            cardPaymentInfo.setCvvTarjeta(cvvInput.getText().toString());
        cardPaymentInfo.setIdToken(token);
        if (Parameters.isWompiEnabled(context)) {
            cardPaymentInfo.setAcceptance(acceptance);
            cardPaymentInfo.setProvider(Enums.ProviderPayment.WOMPI.getCode());
            cardPaymentInfo.setExpire_at(expire_at);
        }
        cardPaymentInfo.setDni(dniInput.getText().toString());

        cardPaymentInfo.setFullName(usuario.getNombreCompleto());

        cardPaymentInfo.setEmail(usuario.getEmail());

        cardPaymentInfo.setPhone(usuario.getCelular());


        HttpMethodPayUPost task = new HttpMethodPayUPost(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 3, cardPaymentInfo);
        task.execute();
    }


    /**
     * Returns true only when every check passes, and shows one alert for the first failure
     * otherwise. The number, month, year, name and CVV must all be non-empty; the DNI and bank are
     * not checked. A 3-digit CVV is always accepted, and a 4-digit CVV only when Wompi is enabled.
     * After the CVV come the Luhn check on the number and then validateExpiry.
     */
    private boolean validateForm() {

        String number = numberInput.getText().toString();
        number = number.replace(" ", "");

        // Expiry is typed as MM/YY
        String mes = expiryInput.getText().toString().trim();
        String year = "";
        // The expiry is split only when it is longer than three characters. "08/29" gives month
        // "08" and year "2029", while a shorter entry such as "08/" leaves year empty and triggers
        // the empty-field alert.
        if (mes.length() > 3) {
            String cad = mes;
            mes = cad.split("/")[0];
            year = "20" + cad.split("/")[1];
        }

        String name = nameInput.getText().toString();

        String cvv = cvvInput.getText().toString();

        if (number.length() > 0 && mes.length() > 0 && year.length() > 0 && name.length() > 0 && cvv.length() > 0) {



            if (cvv.length() == 3) {
                if (Luhn.isValid(number)) {
                    return validateExpiry(mes, year);
                } else {
                    SDDialog.showAlert(this, getString(R.string.mp_metodo_pago_card_invalid));
                }
            } else{
                if (Parameters.isWompiEnabled(this) && (cvv.length() == 3 || cvv.length() == 4)) {
                    if (Luhn.isValid(number)) {
                        return validateExpiry(mes, year);
                    } else {
                        SDDialog.showAlert(this, getString(R.string.mp_metodo_pago_card_invalid));
                    }
                } else {
                    SDDialog.showAlert(this, getString(R.string.mp_metodo_pago_card_cvv_invalid));
                }
            }
        } else {
            SDDialog.showAlert(this, getString(R.string.mp_metodo_pago_card_empty));
        }
        return false;
    }

    /**
     * Calendar.MONTH counts from zero, hence the +1. In the current year the month must fall
     * between the current month and 12, so with the current month at 5 an input of 4 is rejected
     * and 5 passes. A later year allows months 1 to 12, and any earlier year is rejected.
     */
    private boolean validateExpiry(String mes, String year) {

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        int inputMonth = Integer.parseInt(mes);
        int inputYear = Integer.parseInt(year);

        if (inputYear == currentYear) {
            if (inputMonth < currentMonth || inputMonth > 12) {
                SDDialog.showAlert(this, getString(R.string.mp_metodo_pago_card_month_invalid));
                return false;
            }
        } else if (inputYear > currentYear) {
            if (inputMonth < 1 || inputMonth > 12) {
                SDDialog.showAlert(this, getString(R.string.mp_metodo_pago_card_month_invalid));
                return false;
            }
        } else {
            SDDialog.showAlert(this, getString(R.string.mp_metodo_pago_card_year_invalid));
            return false;
        }

        return true;
    }
}
