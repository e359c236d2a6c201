/*
 * Runs a phone-verification screen: the user enters a number with the country picker, and
 * requestCode asks the server to text a code, with the result arriving in subAccDesMensaje. On a
 * non-error result that callback stores the code the server reports in sentCodes, slides the phone
 * panel away and starts the resend countdown. A code typed into the four one-character fields, or
 * pushed through ObservableSMS into update, is checked against sentCodes by verifyCode. A match
 * saves the number and either returns it to the caller or opens registration. The observer is
 * registered in onCreate and removed in onDestroy.
 */
package com.belrofen.taxi.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pe.com.selnelia.binder.SDBindView;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import pe.com.selnelia.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.country.CountryCodePicker;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.http.HttpEnviarSMS;
import pe.com.renlerel.listener.observable.ObservableSMS;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Implements Observer so that codes published by the ObservableSMS singleton reach update and are
 * verified like typed codes.
 */
public class ActVerificarTelefono extends SDCompactActivityCustom implements Observer {
    @SDBindView(R.id.edt_reg_num_veri_one)
    EditText codeOneEditText;
    @SDBindView(R.id.edt_reg_num_veri_two)
    EditText codeTwoEditText;
    @SDBindView(R.id.edt_reg_num_veri_three)
    EditText codeThreeEditText;
    @SDBindView(R.id.edt_reg_num_veri_four)
    EditText codeFourEditText;
    @SDBindView(R.id.edt_reg_num_tel)
    AppCompatEditText phoneEditText;
    @SDBindView(R.id.btn_comp_tele)
    Button completeButton;
    @SDBindView(R.id.detalles_envio_ccp_country)
    CountryCodePicker countryPicker;
    @SDBindView(R.id.btn_validar)
    Button validateButton;
    @SDBindView(R.id.btn_reenviar)
    Button resendButton;
    @SDBindView(R.id.viewPhone)
    View phoneView;

    /**
     * Passed unchanged to HttpEnviarSMS on every send request.
     */
    private int smsType = 1;
    /**
     * Default only; subSetControles replaces it from Parameters before any countdown can start.
     */
    private int countdownMillis = 15000;
    /**
     * Set to 1 by the complete button and raised by each resend. With maxResends 2: complete gives
     * 1, a resend gives 2, another gives 3, and the next tap finishes instead of sending.
     */
    private int resendCount = 0;
    private int maxResends;

    private CountDownTimer countDownTimer;
    /**
     * Every code the server reported for this number, so a code from an earlier SMS still
     * validates after a resend; slidePanel(false) empties it.
     */
    private List<String> sentCodes = new ArrayList<>();
    private boolean useAlternateSender = false;
    /**
     * Each code field holds one character, so focus moves on as soon as a field reaches this
     * length.
     */
    private int codeDigitLength = 1;

    /**
     * Holds the last argument given to slidePanel; onBackPressed reads it to decide between
     * leaving and sliding back.
     */
    private boolean isPanelHidden = false;

    // Moves focus to the next field once a digit is typed and back to the previous one when cleared
    private void linkEditTexts(final EditText current, final EditText next, final EditText previous) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last field has no successor, so typing there never moves focus.
                if (next == null) {
                    return;
                }

                if (current.getText().toString().length() == codeDigitLength) {
                    next.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (previous == null) {
                    return;
                }

                // Runs after the change, so clearing a field with backspace or setText sends focus
                // to the previous field; the first field has no previous.
                if (current.getText().toString().isEmpty()) {
                    previous.requestFocus();
                }
            }
        });
    }

    /**
     * Linear, case-insensitive search; with no recorded codes it returns false, so no code
     * validates before a send has succeeded.
     */
    private boolean isSentCode(String code) {
        for (String sentCode : sentCodes) {
            if (code.equalsIgnoreCase(sentCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts with a FLAG_ACTIVITY_CLEAR_TOP intent, but in the choose flow swaps in a plain intent
     * without that flag; this activity finishes either way.
     */
    private void goToRegistro() {
        Intent intent = new Intent(ActVerificarTelefono.this, ActRegistroParticular.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent = Client.isChooseFlow(context) ? new Intent(context, ActRegistroParticular.class) : intent;
        startActivity(intent);
        finish();
    }

    /**
     * Saves the number before leaving so the preference is written on both the result path and the
     * registration path.
     */
    private void finishWithResult() {
        saveVerifiedPhone();
        boolean b = isActivityForResult();

        if (!b) {
            goToRegistro();
        } else {
            Intent intent = new Intent();
            // Returns the phone text as typed, dashes included, while the preference holds the
            // stripped form.
            intent.putExtra("EXTRA_KEY_NUMERO_TELEFONO", phoneEditText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void saveVerifiedPhone() {
        try {
            String telefono = phoneEditText.getText().toString();

            Log.i(getClass().getSimpleName(), "subGuardarVerificacionTelefono info preferenciaGuardar:[" + telefono + "]");

            // For example "987-654-321 " is stored as "987654321".
            telefono = telefono.replace("-", "").trim();
            SDPreference.putMultiProcessString(context, "VerificarTelefono", telefono);
        } catch (Exception ex) {
            // A failure is only printed; finishWithResult still goes on to leave the screen.
            ex.printStackTrace();
        }
    }

    /**
     * Slides phoneView left by the full screen width after a 500 ms delay when show is true, or
     * back to 0 when false. Sliding back also drops all sent codes and the typed number, so codes
     * from the old number stop validating.
     */
    private void slidePanel(final boolean show) {
        isPanelHidden = show;

        if (!show) {
            sentCodes = new ArrayList<>();
            phoneEditText.setText("");
        }

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        final int ejeY = displayMetrics .heightPixels;
        final float ejeX = displayMetrics.widthPixels;

        Log.i(getClass().getSimpleName(), "subPrepareAnimator.ejeY[" + (float) ejeY + "]");

        phoneView.animate().setStartDelay(500).translationX(show ? -ejeX : 0).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                }).start();
    }

    /**
     * Builds the request bean with an empty code and the given number, picks an endpoint, and
     * starts HttpEnviarSMS; its outcome comes back through subAccDesMensaje.
     */
    private void requestCode(String number) {
        try {
            BeanVerificacionTelefono t;

            Log.i(getClass().getSimpleName(), "INFO <subHttpComprobarTelefono>: nroTelefono" + number);

            t = new BeanVerificacionTelefono();
            t.setCodigoVerificacion("");
            t.setNroTelefono(number);
            t.setVersionApp("28.5.3");

            // Alternates between the two SMS endpoints on every request
            String url = useAlternateSender ? Parameters.getSmsResendUrl(context) : Parameters.getSmsUrl(context);

            // Toggled after the choice, so the first request uses getSmsUrl, the next uses
            // getSmsResendUrl, and so on. The flag is not reset by the complete button, so a new
            // number continues the alternation.
            useAlternateSender = !useAlternateSender;

            HttpEnviarSMS http = new HttpEnviarSMS(context, t, EnumTypeActivity.SD_COMPACT_ACTIVITY, smsType, url);
            http.execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
        }
    }

    /**
     * Shared by the validate button and update; trims the input, shows an alert on no match, and
     * finishes on a match.
     */
    private void verifyCode(String codeResponse) {
        if (!isSentCode(codeResponse.trim())) {
            SDDialog.showAlert(context, getString(R.string.mp_verificar_codigo_incorrecto));
            return;
        }

        finishWithResult();
    }

    /**
     * Asks Play services to start listening for an incoming SMS; called before each send so a
     * listener is active when the message arrives.
     */
    private void requestSmsRetriever() {
        Task<Void> task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * HTTP callback keyed by identificador: error outcomes show a toast, and any other outcome
     * records the returned code and switches the screen to code entry.
     */
    @Override
    protected void subAccDesMensaje(long identificador) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + identificador);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(identificador));

        switch (getIdHttpResultado(identificador)) {
            case ERROR_MSG:
            case ERROR_NOMSG:
            case ALGUNERROR:
            {
                showSmsError();
                break;
            }
            default:
            {
                BeanVerificacionTelefono beanVerificacionTelefono;

                // The connection tag carries the bean from this request; its code is recorded only
                // when both are non-null.
                beanVerificacionTelefono = (BeanVerificacionTelefono) getHttpConexion(identificador).getTag();

                if (beanVerificacionTelefono != null && beanVerificacionTelefono.getCodigoVerificacion() != null) {
                    final String code = beanVerificacionTelefono.getCodigoVerificacion();
                    sentCodes.add(code);

                    SDToast.show(this, "Su SMS fue enviado");
                }

                // The panel slides and the countdown starts even when no code came back.
                slidePanel(true);

                // Cancels any previous timer so only one countdown writes to the resend button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, zero-padded to two digits: 9000 ms gives "09", 15000
                        // ms gives "15".
                        String secs = "" + (millisUntilFinished / 1000);

                        if (secs.length() == 1) {
                            secs = "0" + secs;
                        }

                        String label = getString(R.string.mp_verificar_reenviar_sms, secs);
                        resendButton.setText(label);
                    }

                    @Override
                    public void onFinish() {
                        String label;

                        // After resends are used up (resendCount 3 with maxResends 2) the button
                        // shows the skip label, matching the finish branch of its click handler.
                        if (resendCount > maxResends) {
                            label = getString(R.string.mp_verificar_reenviar_sms_omitir);
                        } else {
                            label = getString(R.string.mp_verificar_reenviar_sms_text);
                        }

                        resendButton.setText(label);
                        resendButton.setEnabled(true);
                    }
                }.start();

                // Validation becomes possible only after a send has returned.
                validateButton.setEnabled(true);
                codeOneEditText.requestFocus();
                keyboardShow(codeOneEditText);

                break;
            }
        }
    }

    /**
     * Inflates the layout, links the four code fields into a chain, loads the countdown length and
     * retry limit, and wires the complete, resend and validate buttons.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_verificar_telefono);
        setStatusBarDark(UtilClient.isSupportedClient(this));

        // The first field has no previous and the last has no next, which ends the focus chain at
        // both sides.
        linkEditTexts(codeOneEditText, codeTwoEditText, null);
        linkEditTexts(codeTwoEditText, codeThreeEditText, codeOneEditText);
        linkEditTexts(codeThreeEditText, codeFourEditText, codeTwoEditText);
        linkEditTexts(codeFourEditText, null, codeThreeEditText);

        countdownMillis = Parameters.getSmsResendTimeMillis(context);
        maxResends = Parameters.getSmsRetryCount(context);

        countryPicker.registerNumberEditText(phoneEditText);
        countryPicker.setPhoneNumberInputValidityListener(new CountryCodePicker.PhoneNumberInputValidityListener() {
            @Override
            public void onFinish(CountryCodePicker countryCodePicker, boolean b) {
                Log.d(TAG, countryCodePicker.getPhoneNumber() + " " + (b ? "is valid" : "not valid"));
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestSmsRetriever();
                // A new number gets the full resend budget.
                resendCount = 1;

                String number = countryPicker.getFullNumberTrim();

                // Clearing fires the focus-back watchers, so focus is placed on the first field
                // explicitly afterwards.
                codeFourEditText.setText("");
                codeThreeEditText.setText("");
                codeTwoEditText.setText("");
                codeOneEditText.setText("");
                codeOneEditText.requestFocus();

                // Invalid numbers never reach the server; resend stays disabled until the
                // countdown's onFinish enables it.
                if (countryPicker.isValidFullNumber()) {
                    resendButton.setEnabled(false);
                    requestCode(number.trim());
                } else {
                    SDDialog.showAlert(getContext(), getString(R.string.mp_verificar_telefono_incorrecto));
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (resendCount <= maxResends) {
                    requestSmsRetriever();
                    resendCount++;

                    resendButton.setEnabled(false);
                    codeFourEditText.setText("");
                    codeThreeEditText.setText("");
                    codeTwoEditText.setText("");
                    codeOneEditText.setText("");
                    codeOneEditText.requestFocus();

                    String number = countryPicker.getFullNumberTrim();
                    requestCode(number.trim());
                } else {
                    // Once the budget is used, the skip-labelled button saves the number and
                    // leaves without a code match.
                    finishWithResult();
                }
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the four fields in order, so "1", "2", "3", "4" gives "1234".
                String codeResponse = codeOneEditText.getText().toString() + codeTwoEditText.getText().toString() + codeThreeEditText.getText().toString() + codeFourEditText.getText().toString();
                verifyCode(codeResponse);
            }
        });
    }

    public void showSmsError() {
        SDToast.show(this, "Hubo un error en el envio del SMS Por favor intente otra vez");
    }

    /**
     * When started for a result, back leaves only if the panel has not been slid away, otherwise
     * it slides the panel back. Otherwise back always slides the panel back and never finishes
     * here.
     */
    @Override
    public void onBackPressed() {
        boolean b = isActivityForResult();

        if (b) {
            if (!isPanelHidden) {
                finish();
            } else {
                slidePanel(false);
            }
        } else {
            slidePanel(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObservableSMS.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        ObservableSMS.getInstance().deleteObserver(this);

        // Stops the timer so onTick and onFinish do not touch views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    /**
     * String.valueOf turns a null payload into the text "null", which is then checked like any
     * typed code.
     */
    @Override
    public void update(Observable observable, Object data) {
        String codeResponse = String.valueOf(data);

        verifyCode(codeResponse);
    }
}
