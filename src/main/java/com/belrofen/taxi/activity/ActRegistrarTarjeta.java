package com.belrofen.taxi.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi3555555.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.Date;

import pe.com.selnelia.activity.BaseActivity;
import pe.com.selnelia.annotation.BindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.task.BaseAsyncTask;
import pe.com.selnelia.view.DialogUtils;
import pe.com.selnelia.view.dialog.AlertDialogs;
import pe.com.selnelia.view.mask.MaskWatcher;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanIP;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.wompi.BeanWompiCard;
import pe.com.renlerel.http.CulquiTokenTask;
import pe.com.renlerel.http.WompiTokenTask;
import pe.com.renlerel.http.payment.RegisterCardTask;
import pe.com.renlerel.util.CardValidator;
import pe.com.renlerel.util.ConfigHelper;
import pe.com.renlerel.util.LocationProvider;
import pe.com.renlerel.util.PaymentProvider;

public class ActRegistrarTarjeta extends BaseActivity implements CulquiTokenTask.Callback, WompiTokenTask.Callback, View.OnClickListener {

    @BindView(R.id.registrar_tarjeta_card_number)
    EditText numberInput;
    @BindView(R.id.registrar_tarjeta_card_mm)
    EditText expiryInput;
    @BindView(R.id.registrar_tarjeta_card_cvv)
    EditText cvvInput;
    @BindView(R.id.registrar_tarjeta_card_name)
    EditText nameInput;
    @BindView(R.id.registrar_tarjeta_card_dni)
    EditText dniInput;
    @BindView(R.id.registrar_tarjeta_card_bank)
    AutoCompleteTextView bankInput;
    @BindView(R.id.registrar_tarjeta_scan_card)
    View scanButton;
    @BindView(R.id.registrar_tarjeta_btn_guardar)
    View saveButton;

    @BindView(R.id.registrar_tarjeta_cvv_info)
    View cvvInfoIcon;
    @BindView(R.id.registrar_tarjeta_bank_info)
    View bankInfoIcon;

    private static final String[] banks = new String[]{"Bcp", "Scotiabank", "Continental", "Interbank"};
    private final int requestCodeScan = 1;

    @Override
    protected void initComponents() {
        setContentView(R.layout.activity_registrar_tarjeta);

        applyStyle(LocationProvider.getStyle(this));

        setupToolbar(R.id.art_toolbar, true);

        numberInput.addTextChangedListener(MaskWatcher.create(numberInput, "#### #### #### ####"));
        expiryInput.addTextChangedListener(MaskWatcher.create(expiryInput, "##/##"));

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

            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
            startActivityForResult(scanIntent, requestCodeScan);
        } else if (v == saveButton) {

            hideKeyboard();

            if (validateForm()) {
                if (ConfigHelper.isWompi(activityContext)) {
                    submitWompi();
                } else if (ConfigHelper.isCulqui(activityContext)) {
                    submitCulqui();
                } else {
                    submitPayment("", null, null);
                }
            }
        } else if (v == cvvInfoIcon) {
            AlertDialogs.showInfo(this, getString(R.string.mp_metodo_registrar_cvv_info));
        } else if (v == bankInfoIcon) {
            AlertDialogs.showInfo(this, getString(R.string.mp_metodo_registrar_bank_info));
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

                String mes = (scanResult.expiryMonth + "").length() == 2 ? scanResult.expiryMonth + "" : "0" + scanResult.expiryMonth;
                String anio = (scanResult.expiryYear + "").length() == 4 ? (scanResult.expiryYear + "").substring(2, 4) : "" + scanResult.expiryYear;

                numberInput.setText("");
                expiryInput.setText("");
                numberInput.setText(scanResult.cardNumber);
                cvvInput.setText(scanResult.cvv);
                expiryInput.setText(String.format("%s%s", mes, anio));

                cvvInput.requestFocus();

                showKeyboard(numberInput);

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

        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void subAccDesMensaje(long idNetOperation) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje idResultado " + getResultStatus(idNetOperation).toString());

        if (getNetResult(idNetOperation).getProcessId() == 3) {

            Log.v(getClass().getSimpleName(), "PROCESS_POST_METHOD_PAYU");
            Log.v(getClass().getSimpleName(), "BeanGeneric " + BeanMapper.toJson(getNetResult(idNetOperation).getData()));

            switch (getResultStatus(idNetOperation)) {
                case OK_MSG:
                    DialogUtils.showMessage(this,
                            getString(R.string.mp_metodo_pago_server_ok));
                    finishWithResult(RESULT_OK);
                    break;
                case OK_NOMSG:
                    DialogUtils.showMessage(this,
                            getString(R.string.mp_metodo_pago_server_ok));
                    finishWithResult(RESULT_OK);
                    break;
                case ERROR_MSG:
                    AlertDialogs.showError(this,
                            getString(R.string.mp_metodo_pago_server_error));
                    break;
                case ERROR_NOMSG:
                    BeanGeneric beanGeneric = (BeanGeneric) getNetResult(idNetOperation).getData();
                    AlertDialogs.showError(this,
                            beanGeneric.getResultado());
                    break;
                default:
                    break;
            }
        } else if (getNetResult(idNetOperation).getProcessId() == 1) {

            Log.v(getClass().getSimpleName(), "PROCESS_POST_METHOD_PAYU");
            Log.v(getClass().getSimpleName(), "BeanGeneric " + BeanMapper.toJson(getNetResult(idNetOperation).getData()));

            switch (getResultStatus(idNetOperation)) {
                case OK_MSG:
                    BeanIP beanip = (BeanIP) getNetResult(idNetOperation).getData();
                    break;
                case OK_NOMSG:
                    BeanIP beanipno = (BeanIP) getNetResult(idNetOperation).getData();
                    break;
                case ERROR_MSG:
                case ERROR_NOMSG:
                    DialogUtils.showMessage(this,
                            getString(R.string.mp_metodo_pago_server_ok));
                    break;
                default:
                    break;
            }
        }


    }

    private void submitCulqui() {
        BeanCulquiCard param = new BeanCulquiCard();

        BeanClienteUsuario cu = ApplicationClass.getInstance().refreshUsuario();

        param.setCard_number(numberInput.getText().toString().replace(" ", "").trim());
        param.setExpiration_year("20" + expiryInput.getText().toString().split("/")[1]);

        param.setExpiration_month(expiryInput.getText().toString().split("/")[0]);
        param.setCvv(cvvInput.getText().toString());
        param.setEmail(cu.getEmail());

        showProgress("Validando la tarjeta...", -1L);
        new CulquiTokenTask(getBaseContext(), this, param).execute();
    }

    @Override
    public void onCulquiToken(Object o) {
        hideProgress(-1L);
        if (o != null) {
            BeanCulquiCard culquiCard = (BeanCulquiCard) o;
            submitPayment(culquiCard.getId(),null,null);
        } else {
            Toast.makeText(this, "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTokenError(String message) {
        hideProgress(-1L);
        AlertDialogs.showError(this, message);
    }

    private void submitWompi() {
        BeanWompiCard param = new BeanWompiCard();

        BeanClienteUsuario cu = ApplicationClass.getInstance().refreshUsuario();

        param.setCard_number(numberInput.getText().toString().replace(" ", "").trim());
        param.setExpiration_year(expiryInput.getText().toString().split("/")[1]);


        param.setExpiration_month(expiryInput.getText().toString().split("/")[0]);
        param.setCvv(cvvInput.getText().toString());
        param.setCard_holder(nameInput.getText().toString());
        param.setEmail(cu.getEmail());

        showProgress("Validando la tarjeta...", -1L);
        new WompiTokenTask(getBaseContext(), this, param).execute();
    }

    @Override
    public void onWompiToken(BeanWompiCard beanWompiCard) {
        hideProgress(-1L);
        if (beanWompiCard != null) {
            submitPayment(beanWompiCard.getToken(), beanWompiCard.getAcceptance(), beanWompiCard.getExpire_at());
        } else {
            Toast.makeText(this, "Hubo un problema con la pasarela de pagos, por favor vuelva a intentar", Toast.LENGTH_LONG).show();
        }
    }

    private void submitPayment(String token, String acceptance, Date expire_at) {

        BeanClienteUsuario cu = ApplicationClass.getInstance().refreshUsuario();

        BeanCardPaymentInfo cardPaymentInfo = new BeanCardPaymentInfo();
        cardPaymentInfo.setIdCliente(cu.getIdCliente());
        cardPaymentInfo.setNroTarjeta(numberInput.getText().toString().replace(" ", "").trim());
        cardPaymentInfo.setNombreTarjeta(nameInput.getText().toString());
        cardPaymentInfo.setFechaTarjetaAnio("20" + expiryInput.getText().toString().split("/")[1]);

        cardPaymentInfo.setFechaTarjetaMes(expiryInput.getText().toString().split("/")[0]);
        if (!ConfigHelper.isCulqui(activityContext) && !ConfigHelper.isWompi(activityContext))
            cardPaymentInfo.setCvvTarjeta(cvvInput.getText().toString());
        cardPaymentInfo.setIdToken(token);
        if (ConfigHelper.isWompi(activityContext)) {
            cardPaymentInfo.setAcceptance(acceptance);
            cardPaymentInfo.setProvider(PaymentProvider.WOMPI.getCode());
            cardPaymentInfo.setExpire_at(expire_at);
        }
        cardPaymentInfo.setDni(dniInput.getText().toString());

        cardPaymentInfo.setFullName(cu.getNombreCompleto());

        cardPaymentInfo.setEmail(cu.getEmail());

        cardPaymentInfo.setPhone(cu.getCelular());


        RegisterCardTask ta = new RegisterCardTask(this, BaseAsyncTask.ActivityMode.SD_COMPACT_ACTIVITY, 3, cardPaymentInfo);
        ta.execute();
    }


    private boolean validateForm() {

        String number = numberInput.getText().toString();
        number = number.replace(" ", "");

        // Expiry is typed as MM/YY
        String mes = expiryInput.getText().toString().trim();
        String year = "";
        if (mes.length() > 3) {
            String cad = mes;
            mes = cad.split("/")[0];
            year = "20" + cad.split("/")[1];
        }

        String name = nameInput.getText().toString();

        String cvv = cvvInput.getText().toString();

        if (number.length() > 0 && mes.length() > 0 && year.length() > 0 && name.length() > 0 && cvv.length() > 0) {



            if (cvv.length() == 3) {
                if (CardValidator.isValid(number)) {
                    return validateExpiry(mes, year);
                } else {
                    AlertDialogs.showError(this, getString(R.string.mp_metodo_pago_card_invalid));
                }
            } else{
                if (ConfigHelper.isWompi(this) && (cvv.length() == 3 || cvv.length() == 4)) {
                    if (CardValidator.isValid(number)) {
                        return validateExpiry(mes, year);
                    } else {
                        AlertDialogs.showError(this, getString(R.string.mp_metodo_pago_card_invalid));
                    }
                } else {
                    AlertDialogs.showError(this, getString(R.string.mp_metodo_pago_card_cvv_invalid));
                }
            }
        } else {
            AlertDialogs.showError(this, getString(R.string.mp_metodo_pago_card_empty));
        }
        return false;
    }

    private boolean validateExpiry(String mes, String year) {

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        int inputMonth = Integer.parseInt(mes);
        int inputYear = Integer.parseInt(year);

        if (inputYear == currentYear) {
            if (inputMonth < currentMonth || inputMonth > 12) {
                AlertDialogs.showError(this, getString(R.string.mp_metodo_pago_card_month_invalid));
                return false;
            }
        } else if (inputYear > currentYear) {
            if (inputMonth < 1 || inputMonth > 12) {
                AlertDialogs.showError(this, getString(R.string.mp_metodo_pago_card_month_invalid));
                return false;
            }
        } else {
            AlertDialogs.showError(this, getString(R.string.mp_metodo_pago_card_year_invalid));
            return false;
        }

        return true;
    }
}
