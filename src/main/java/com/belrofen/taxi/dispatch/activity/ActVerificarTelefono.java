/*
 * Runs a phone verification screen where the user enters a number with a country picker, asks a
 * server to send an SMS code, and then types or receives a four-digit code that is checked against
 * the codes the server returned. A send starts at the check or resend button, goes through
 * subHttpComprobarTelefono to HttpEnviarSMS, and its result comes back in subAccDesMensaje. That
 * callback stores the code, slides the phone panel away and starts the resend countdown. The send,
 * resend and validation paths share intento, cantIntentoMax, reenvio and lstCodigoVerificacion. A
 * matching code, or a resend tap once the retry limit is passed, ends in goTo, which saves the
 * number and then either returns it to the caller or opens the login screen for the current flow.
 */
package com.belrofen.taxi.dispatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.country.CountryCodePicker;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.http.HttpEnviarSMS;
import pe.com.renlerel.listener.observable.ObservableSMS;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

public class ActVerificarTelefono extends SDCompactActivityCustom implements Observer
{
	/**
	 * Process id passed to HttpEnviarSMS with every send request.
	 */
	private int 													PROCESS_ENVIAR_SMS = 1;
	/**
	 * Countdown length in milliseconds before resend is enabled again; subSetControles replaces
	 * this default with the configured value.
	 */
	private int														TIEMPO_ESPERA = 15000;
	private int														cantIntentoMax;
	/**
	 * Number of sends made for the current number; the check button resets it to 1 and each resend
	 * adds one.
	 */
	private int														intento = 0;
	/**
	 * Every code returned by a successful send is kept here, so an earlier code stays valid after
	 * a resend until subHide(false) clears the list.
	 */
	private List<String> 											lstCodigoVerificacion = new ArrayList<>();
	/**
	 * Chooses between the normal and the resend URL and flips after each request, so the URLs
	 * alternate: first send normal, second resend, third normal again.
	 */
	private boolean 												reenvio = false;
	/**
	 * Number of characters each code box holds before focus moves to the next box.
	 */
	private int 													size = 1;
	private CountDownTimer 											countDownTimer;
	/**
	 * True while the code panel is shown and the phone panel is slid off screen; onBackPressed
	 * reads it.
	 */
	private boolean													subHide = false;
	
	@SDBindView(com.belrofen.taxi.R.id.lblterminosypoliticas)
	TextView 														lblterminosypoliticas;
	
	@SDBindView(com.belrofen.taxi.R.id.cbxPoliticas)
	CheckBox														cbxPoliticas;

	@SDBindView(com.belrofen.taxi.R.id.lblverificarnumero)
	TextView 														lblverificarnumero;

	@SDBindView(com.belrofen.taxi.R.id.avc_txvStandbyTime)
	TextView														standby;

	@SDBindView(com.belrofen.taxi.R.id.edt_reg_num_tel)
	AppCompatEditText 												edtNumeroTel;

	@SDBindView(com.belrofen.taxi.R.id.edt_reg_num_veri_one)
	EditText										 				edtNumeroVerOne;

	@SDBindView(com.belrofen.taxi.R.id.edt_reg_num_veri_two)
	EditText 														edtNumeroVerTwo;

	@SDBindView(com.belrofen.taxi.R.id.edt_reg_num_veri_three)
	EditText 														edtNumeroVerThree;

	@SDBindView(com.belrofen.taxi.R.id.edt_reg_num_veri_four)
	EditText 														edtNumeroVerFour;
	
	@SDBindView(com.belrofen.taxi.R.id.detalles_envio_ccp_country)
	CountryCodePicker												vBSS_CountryPicker;
	
	@SDBindView(com.belrofen.taxi.R.id.viewPhone)
	View															viewPhone;
	
	@SDBindView(com.belrofen.taxi.R.id.btn_comp_tele)
	Button															btnComprobarTelefono;

	@SDBindView(com.belrofen.taxi.R.id.btn_reenviar)
	Button 															btnReenviarCodigo;

	@SDBindView(com.belrofen.taxi.R.id.btn_validar)
	View 															btnVerificarCode;

	/**
	 *
	 * @param edtOrigin					Campo EditText del cual dependera el foco del siguiente edittext
	 * @param edtNext					Refencia al siguiete EdittText
	 * @param edtPrev					Referencia al EditText anterior
	 */
	private void addListener(final EditText edtOrigin, final EditText edtNext, final EditText edtPrev)
	{
		// Chains the four code boxes: typing fills a box and moves on, deleting empties it and
		// moves back.
		edtOrigin.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Focus moves only when the box reaches exactly size characters; the last box has
				// no next box, so it keeps focus.
				if (edtNext != null && edtOrigin.getText().toString().length() == size)
				{
					edtNext.requestFocus();
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after the edit, so clearing a box with backspace sends focus to the
				// previous box; the first box has no previous box and stays put.
				if(edtPrev != null && edtOrigin.getText().toString().isEmpty())
				{
					edtPrev.requestFocus();
				}
			}
		});
	}

	/**
	 * Bottom sheet opened by the resend button; only the SMS option sends again, while the other
	 * option and cancel just close the sheet.
	 */
	private void dialog_sms()
	{
		final SDDialogBottomSheet dlgAlert = new SDDialogBottomSheet(this ,com.belrofen.taxi.R.layout.dialog_enviar_sms, "¿Para quién es el servicio?");
		dlgAlert.setCancelable(true);
		dlgAlert.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_button_cancelar), new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				dlgAlert.dismiss();
			}
		});
						
		dlgAlert.findViewById(com.belrofen.taxi.R.id.dlg_view_SMS).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With cantIntentoMax = 2, the first send leaves intento at 1, and resends are
				// allowed at 1 and 2, raising it to 3. The next tap then skips verification
				// through goTo.
				if(intento <= cantIntentoMax) {
					validatePermission();
					intento = intento + 1;
					// Greys out resend until the new countdown's onFinish enables it again.
					btnReenviarCodigo.setEnabled(false);
					btnReenviarCodigo.setBackgroundTintList(ContextCompat.getColorStateList(ActVerificarTelefono.this, com.belrofen.taxi.R.color.colortextoiniciarsesion));
					btnReenviarCodigo.setTextColor(ContextCompat.getColorStateList(ActVerificarTelefono.this, com.belrofen.taxi.R.color.colortextodesvolveraenviar));
					// Clearing the first box lets its watcher's afterTextChanged run, and the
					// focus request that follows keeps the cursor on the first box.
					edtNumeroVerOne.setText("");
					edtNumeroVerOne.requestFocus();
					String nroTelefono = vBSS_CountryPicker.getFullNumberTrim();
					subHttpComprobarTelefono(nroTelefono.trim());
				}else 
				{
					goTo();
				}
							
				dlgAlert.dismiss();
			}
		});
		
					
		dlgAlert.findViewById(com.belrofen.taxi.R.id.dlg_view_telefono).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				dlgAlert.dismiss();
			}
		});
		
		dlgAlert.show();
	}

	/**
	 * Linear, case-insensitive scan of all received codes; with an empty list it returns false.
	 */
	private boolean existSMSCode(String code)
	{
		for(String code_tmp: lstCodigoVerificacion)
		{
			Log.v("XXX existSMSCode", "GAA " + lstCodigoVerificacion.size());
			if(code.equalsIgnoreCase(code_tmp))
				return true;
		}
		return false;
	}
	private void fnGoToLogin()
	{
		// Default target, and the only intent here that carries FLAG_ACTIVITY_CLEAR_TOP.
		Intent intent = new Intent(this, ActRegistroParticular.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The flow checks run in order and each can replace the intent, so when several flows are
		// active the last matching check (login) wins.
		if(Client.isChooseFlow(context)){
			intent = new Intent(context, ActChoose.class);
		}
		if(Client.isFlujo355(context)) {
			intent = new Intent(context, ActFlujoLogin355.class);
		}
		if(Client.isLoginFlow(context)) {
			intent = new Intent(context, ActLogin.class);
		}
		startActivity(intent);
		finish();
	}
	
	/**
	 * Common exit after success or after too many resends; the number is saved first, whichever
	 * way the screen is left.
	 */
	private void goTo()
	{
		subGuardarVerificacionTelefono();

		if(!isActivityForResult()){
			fnGoToLogin();
			Log.v("XXXgoTo", "!isActivityForResult");
		}
		else{
			// When started for a result, the typed number goes back under
			// EXTRA_KEY_NUMERO_TELEFONO with RESULT_OK instead of opening a login screen.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("EXTRA_KEY_NUMERO_TELEFONO", edtNumeroTel.getText().toString());
			Log.v("XXXgoTo", "Numero " + edtNumeroTel.getText().toString());
			setResult(Activity.RESULT_OK,returnIntent);
			finish();
		}
	}

	private void subGuardarVerificacionTelefono()
	{
		try {
			String preferenciaGuardar = edtNumeroTel.getText().toString();
			Log.i(getClass().getSimpleName(), "subGuardarVerificacionTelefono info preferenciaGuardar:[" + preferenciaGuardar + "]");
			// Dashes are removed before saving, e.g. "987-654-321" is stored as "987654321" under
			// the VerificarTelefono key.
			preferenciaGuardar = preferenciaGuardar.replace("-","").trim();
			SDPreference.putMultiProcessString(context ,"VerificarTelefono",preferenciaGuardar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Slides the phone entry panel left by the full screen width (isSub true) or back to its place
	 * (false), after a 500 ms delay.
	 */
	private void subHide(boolean isSub)
	{
		subHide = isSub;
		if(!isSub) {
			// Going back to number entry drops all received codes and clears the number, so an old
			// code cannot verify a new number.
			lstCodigoVerificacion = new ArrayList<>();
			edtNumeroTel.setText("");
			Log.v("XXX subHide", "Mensaje subHide");
		}
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		int ejeY = displayMetrics.heightPixels;
		float ejeX = displayMetrics.widthPixels;
		
		Log.i(getClass().getSimpleName(), "subPrepareAnimator.ejeY[" + (float) ejeY + "]");

		viewPhone.animate().setStartDelay(500)
						.translationX(isSub ? -ejeX : 0)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
							}
						}).start();
	}
	
	private void subHttpComprobarTelefono(String nroTelefono)
	{
		try
		{
			Log.i(getClass().getSimpleName(), "INFO <subHttpComprobarTelefono>: nroTelefono " + nroTelefono);
			
			BeanVerificacionTelefono 	obtenerVerificacionTelefono = new BeanVerificacionTelefono();
			// The request carries an empty code; the server's code comes back in the bean that
			// subAccDesMensaje reads from the connection tag.
			obtenerVerificacionTelefono.setCodigoVerificacion("");
			obtenerVerificacionTelefono.setNroTelefono(nroTelefono);
			obtenerVerificacionTelefono.setVersionApp("99.7.6.8.0");
			
			String url;

			if(reenvio)
			{
				url					    = Parameters.getSmsResendUrl(context);
				Log.v("XXX reenvio", "Mensaje" + url);
			}
			else
			{
				url                     = Parameters.getSmsUrl(context);
				Log.e("mensaje", "Mensaje" + url);
			}
			
			// Flipped before the request runs, so the next call uses the other URL whether or not
			// this one succeeds.
			reenvio = !reenvio;
			new HttpEnviarSMS(context, obtenerVerificacionTelefono, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY ,PROCESS_ENVIAR_SMS, url)
				.execute();
		}
		catch(Exception ex)
		{
			Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " +ex.getMessage());
		}
	}
	
	private void valCheckForm()
	{
		// In the choose and 355 flows the check button stays disabled until the policies checkbox
		// is ticked; other flows enable it at once.
		if (Client.isChooseFlow(context) || Client.isFlujo355(context))
		{
			btnComprobarTelefono.setEnabled(false);
			btnComprobarTelefono.setBackgroundColor(Color.rgb(245, 109, 109));
			cbxPoliticas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked)
					{
						btnComprobarTelefono.setEnabled(true);
						btnComprobarTelefono.setBackgroundColor(Color.parseColor("#FA2025"));
					}
					else
					{
						btnComprobarTelefono.setEnabled(false);
						btnComprobarTelefono.setBackgroundColor(Color.rgb(245, 109, 109));
					}
				}
			});
		}
		else
		{
			btnComprobarTelefono.setEnabled(true);
		}
	}

	private void validateCode(String verCode)
	{
		try {
			Log.v("XXX validateCode", "GAA " + lstCodigoVerificacion.size());
			// Trimmed so that stray spaces from SMS text or input do not cause a mismatch.
			if(existSMSCode(verCode.trim()))
			{
				Log.v("XXX validateCode2", "GAA");
				goTo();
			}
			else
			{
				SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mp_verificar_codigo_incorrecto));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void validatePermission()
	{
		// Starts the SMS Retriever API so that an incoming code SMS can be picked up; both result
		// listeners are left empty.
		Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

		// Listen for success/failure of the start Task.
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {

				// Android Client has started listening for incoming messages
			}
		});

		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				// Client failed to start listener
			}
		});
	}
	public void comprobarInputText() {
		String numero = edtNumeroTel.getText().toString();
		Intent intent = new Intent(this, ActChoose.class) ;
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// When the number matches this literal, the flow's login screen opens on top, but the
		// check button's handler goes on with the normal send path.
		if(Client.isChooseFlow(context)&& Objects.equals(numero, "999 999 991")) {
			startActivity(new Intent(context, ActChoose.class));
		}
		if(Client.isLoginFlow(context)&& Objects.equals(numero, "999 999 991"))	{
			startActivity(new Intent(context, ActLogin.class));
		}
		if(Client.isFlujo355(context)&& Objects.equals(numero, "999 999 991")){
			startActivity(new Intent(context, ActFlujoLogin355.class));
		}
	}

	public void showToastError() {
		SDToast.show(ActVerificarTelefono.this , "Hubo un error en el envio del SMS Por favor intente otra vez");
	}

	@Override
	public void onBackPressed() {
		// When opened for a result, back finishes the screen only from number entry and otherwise
		// returns to it; in other cases back only slides the panel back and never finishes.
		if (isActivityForResult()){
			if (!subHide) {
				finish();
			} else {
				subHide(false);
			}
		} else {
			subHide(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for codes published by the ObservableSMS singleton; update receives them, and
		// onDestroy removes the registration.
		ObservableSMS.getInstance().addObserver(this);
		lblterminosypoliticas.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onDestroy() {
		// Deregisters and stops the timer before super.onDestroy, so no tick or code callback
		// touches views of a destroyed screen.
		ObservableSMS.getInstance().deleteObserver(this);
		if(countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void subAccDesMensaje(long process)
	{
		Log.v(getClass().getSimpleName(), "subAccDesMensaje");
		
		Log.i(getClass().getSimpleName(), "info <process>: " + process);
		Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(process));
		
		// Any of the three error results shows a toast and returns, leaving the panel, timer and
		// resend button as they were.
		switch(getIdHttpResultado(process))
		{
			case ERROR_MSG:
			case ALGUNERROR:
			case ERROR_NOMSG: {
				showToastError();
				return;
			}
			default:
			{
				// The HTTP connection for this process carries the response bean as its tag; a
				// null bean or null code adds nothing but still opens the code panel.
				BeanVerificacionTelefono obtenerVerificacionTelefono = (BeanVerificacionTelefono)getHttpConexion(process).getTag();
				if(obtenerVerificacionTelefono != null && obtenerVerificacionTelefono.getCodigoVerificacion() != null) {
					String responseCode = obtenerVerificacionTelefono.getCodigoVerificacion();
					lstCodigoVerificacion.add(responseCode);
					Log.e("verificacionTelefono","Resposne recibido");
					Log.e("verificacionTelefono","Resposne code gaa recibido");
				}
				// Shows the code panel for each successful response, including resends.
				subHide(true);
				if(countDownTimer == null)
				{
					//si el contador no es nulo lo reniciamos al vovlerse a crear un nuevo countdow
				}
				else
				{
					// Cancels any running countdown so that two timers never write the label at
					// once.
					countDownTimer.cancel();
				}
				// Ticks once per second for TIEMPO_ESPERA milliseconds.
				countDownTimer = new CountDownTimer(TIEMPO_ESPERA, 1000)
				{
					public void onTick(long millisUntilFinished)
					{
						// Whole seconds left, padded to two digits: 7300 ms gives 7, shown as
						// "07", while 12000 ms gives "12".
						long x = millisUntilFinished/1000;
						String time_number = x+"";

						if(time_number.length() == 1){
							time_number = "0"+time_number;
						}
						String msgButton;

						// Choose and 355 flows show the count in the standby label, and the login
						// flow shows it inside the resend button text.
						if(Client.isChooseFlow(context) || Client.isFlujo355(context))
						{
							standby.setText(time_number);
						}

						if(Client.isLoginFlow(context))
						{
							msgButton = getString(pe.com.renlerel.R.string.mp_verificar_reenviar_sms, time_number);
							btnReenviarCodigo.setText(msgButton);
						}
					}

					public void onFinish()
					{
						String Standby_final = "";
						String mensaje = getString(pe.com.renlerel.R.string.mp_verificar_reenviar_sms_text);
						String mensaje2 = getString(pe.com.renlerel.R.string.mp_verificar_reenviar_sms_omitir);

						// Once intento has passed cantIntentoMax the label shows the skip message,
						// because the next resend tap goes straight to goTo.
						if(intento > cantIntentoMax)
						{
							Standby_final = mensaje2;
						}
						else
						{
							Standby_final = mensaje;
						}
						standby.setText(Standby_final);
						btnReenviarCodigo.setEnabled(true);
						btnReenviarCodigo.setBackgroundTintList(ContextCompat.getColorStateList(ActVerificarTelefono.this,com.belrofen.taxi.R.color.colorButtonNoVerificacion));
						btnReenviarCodigo.setTextColor(ContextCompat.getColorStateList(ActVerificarTelefono.this,com.belrofen.taxi.R.color.background_white));
					}
				}.start();
				// Verification becomes possible only after a successful send response.
				btnVerificarCode.setEnabled(true);
				edtNumeroVerOne.requestFocus();
				keyboardShow(edtNumeroVerOne);
			}
		}
	}

	@Override
	protected void subSetControles()
	{
		setContentView(com.belrofen.taxi.R.layout.activity_verificar_telefono);
		setStatusBarDark(UtilClient.isSupportedClient(ActVerificarTelefono.this));
		valCheckForm();
		// Null neighbours mark the ends of the chain: the first box has no previous box and the
		// last has no next one.
		addListener(edtNumeroVerOne, edtNumeroVerTwo, null);
		addListener(edtNumeroVerTwo, edtNumeroVerThree, edtNumeroVerOne);
		addListener(edtNumeroVerThree, edtNumeroVerFour, edtNumeroVerTwo);
		addListener(edtNumeroVerFour, null, edtNumeroVerThree);
		// Configured resend delay and retry limit are read here, before any send, so the countdown
		// and dialog_sms use them.
		TIEMPO_ESPERA = Parameters.getSmsResendTimeMillis(context);
		cantIntentoMax = Parameters.getSmsRetryCount(context);

		vBSS_CountryPicker.registerNumberEditText(edtNumeroTel);
		Log.v("XXX subSetControles", "edtNumeroTel " + edtNumeroTel);
		vBSS_CountryPicker.setPhoneNumberInputValidityListener(new CountryCodePicker.PhoneNumberInputValidityListener()
		{
			@Override
			public void onFinish(CountryCodePicker ccpview, boolean isValid)
			{
				Log.d(TAG, ccpview.getPhoneNumber() + " " + (isValid ? "is valid" : "not valid"));
			}
		});
		
		edtNumeroTel.setOnKeyListener(new View.OnKeyListener() {
			@Override
		    public boolean onKey(View v, int keyCode, KeyEvent event)
			{
		        // If the event is a key-down event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
		        {
		        	// Enter clears the hint and the event is consumed, so the key goes no further.
		        	edtNumeroTel.setHint("");
		            return true;
		        }
		        return false;
		    }
		});
		
		btnComprobarTelefono.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Comprobamos los 2 input texts para marcar a una vista o se hace el envio de SMS o se muestra un mensaje de Alerta
				comprobarInputText();
				validatePermission();

				// A new check always restarts the attempt count at the first send.
				intento = 1;
				String nroTelefono = vBSS_CountryPicker.getFullNumberTrim();
				edtNumeroVerOne.setText("");
				edtNumeroVerOne.requestFocus();
				String nnrTelefonosinespacio = edtNumeroTel.getText().toString().trim();
				String nnrTelefono = edtNumeroTel.getText().toString();

				// Only a number the picker accepts as a valid full number is sent, and the label
				// shows it with a leading "+ ".
				if (vBSS_CountryPicker.isValidFullNumber())
				{
					btnReenviarCodigo.setEnabled(false);
					btnReenviarCodigo.setBackgroundTintList(ContextCompat.getColorStateList(ActVerificarTelefono.this, com.belrofen.taxi.R.color.colortextoiniciarsesion));
					btnReenviarCodigo.setTextColor(ContextCompat.getColorStateList(ActVerificarTelefono.this,com.belrofen.taxi.R.color.colortextodesvolveraenviar));
					subHttpComprobarTelefono(nroTelefono.trim());
					String lblVerificarNro = vBSS_CountryPicker.getFullNumberTrim();
					String mensaje = "+ " + lblVerificarNro;
					lblverificarnumero.setText(mensaje);
				}
				else
				{
					// An invalid entry gets one of two alerts: an empty field and a malformed
					// number are reported apart.
					if(nnrTelefonosinespacio.isEmpty())
					{
						edtNumeroTel.requestFocus();
						SDDialog.showAlert(getContext(), getString(pe.com.renlerel.R.string.mp_verificar_telefono_empty));
					}
					else
					{
						edtNumeroTel.requestFocus();
						SDDialog.showAlert(getContext(),getString(pe.com.renlerel.R.string.mp_verificar_telefono_incorrecto));
					}
				}
			}
		});
		
		btnReenviarCodigo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				dialog_sms();
			}
		});
		
		btnVerificarCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The four boxes are joined in order, so boxes holding "1","2","","4" give "124",
				// which can only match a stored code of that length.
				String verCode = edtNumeroVerOne.getText().toString() +
								 edtNumeroVerTwo.getText().toString() +
								 edtNumeroVerThree.getText().toString() +
								 edtNumeroVerFour.getText().toString();
				
				Log.v("Accion btn", "btnVerificarCode");

				validateCode(verCode);
			}
		});
	}

	@Override
	public void update(Observable o, Object arg) {
		// Code delivered through ObservableSMS goes through the same check as typed input;
		// String.valueOf turns a null argument into the text "null", which matches no code.
		String verCode = String.valueOf(arg);
		validateCode(verCode);
		Log.v("XXX VerificarTeleupdate", "GAA");
	}
}
