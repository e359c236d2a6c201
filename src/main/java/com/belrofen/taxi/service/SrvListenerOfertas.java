/*
 * Polls the offer state of the service id stored under prefkey_IdServicio until a state ends
 * polling. Start mode 0 runs a timer that sends HttpOfertaConsultar on each tick; mode 1 takes a
 * BeanServicioEnCurso JSON from the extras, stops polling, saves it and moves to the service in
 * progress. Each reply is rebroadcast as action.mostrarcontador and its servicio saved as
 * ServicioCurso. Clearing idServicio, which cancelCountdown does, makes the next tick stop the
 * timer.
 */
package com.belrofen.taxi.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.util.UtilNotification;
import com.belrofen.taxi3555555.R;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.oferta.HttpOfertaConsultar;
import pe.com.renlerel.listener.OnAsyncVerificarServicioOferta;
import pe.com.renlerel.util.Parameters;

public class SrvListenerOfertas extends Service implements OnAsyncVerificarServicioOferta
{
	/**
	 * Empty means no polling; set at each countdown start and cleared by cancelCountdown.
	 */
	String idServicio = "";
	private CountDownTimer timer;

	private int intervalSeconds = 4;
	private int timeoutSeconds = 30;

	private String tag = "SrvListenerOfertas";

	/**
	 * Cancels first, so polling stops before the bean is saved and announced with a notification.
	 */
	private void saveAndGoToServicioCurso(BeanServicioEnCurso pBeanServicioEnCurso) {
		cancelCountdown();
		SDPreference.putMultiProcessString(this,"ServicioCurso", BeanMapper.toJson(pBeanServicioEnCurso));
		goToServicioCurso(pBeanServicioEnCurso,true);
	}

	private long extendTimeout()
	{
		int x = 300;

		// Overwrites timeoutSeconds with a millisecond value, so 30 becomes 30300; startCountdown
		// runs loadPreferences just before, which resets it when a timeout setting is stored.
		timeoutSeconds = (timeoutSeconds *1000) + x;

		return timeoutSeconds;
	}


	private void broadcastBackToRequest()
	{
		Intent intent = new Intent("action.backtosolicitarservicio");

		this.sendBroadcast(intent);
	}

	private void goToServicioCurso(BeanServicioEnCurso beanServicioEnCurso, boolean showNotification) {
		Log.i(tag, "subGoToServicioCurso");
		Intent intent;

		intent = new Intent("action.gotoserviciocurso");
		this.sendBroadcast(intent);

		if(showNotification) {
			Log.v(tag, "subGoToServicioCurso");

			intent = new Intent();
			intent.setClass(this, ApplicationClass.getInstance().getMainActivityClass());
			PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

			BeanNotificationOS beanNotification = new BeanNotificationOS();
			beanNotification.setTitle(String.format(getString(R.string.mg_en_camino), getString(R.string.app_name)));
			beanNotification.setBody(beanServicioEnCurso.getNombreCompleto() + " "+ beanServicioEnCurso.getPlaca());
			beanNotification.setIdNotification(beanServicioEnCurso.getIdServicio());

			UtilNotification.fnNotificarMensaje(beanNotification,pIntent,this);
		}
	}

	private void startCountdown()
	{
		loadPreferences();

		extendTimeout();

		idServicio = SDPreference.getMultiProcessString(this,"prefkey_IdServicio");

		if (timer != null)
		{
			timer.cancel();
		}

		// 1500000000 ms is about 17 days, so polling ends through cancelCountdown and not by the
		// countdown running out.
		timer = new CountDownTimer(1500000000L, intervalSeconds*1000) {

			@Override
			public void onTick(long millisUntilFinished)
			{
				// An empty id, from an unset preference or an earlier cancel, stops the timer at
				// the next tick.
				if(idServicio.isEmpty())
				{
					cancelCountdown();
					return;
				}

				int cantidadConsulta = (int) (millisUntilFinished / 1000);

				Log.i(tag, "subIniciarContador-millisUntilFinished:["+millisUntilFinished+"]");
				Log.i(tag, "subIniciarContador-cantidadConsulta:["+cantidadConsulta+"]");

				// A new task is made each tick; its reply reaches subValidarEstadoServicio_ex1.
				HttpOfertaConsultar ofertaTask = new HttpOfertaConsultar(SrvListenerOfertas.this,idServicio);
				ofertaTask.execute();

			}

			@Override
			public void onFinish()
			{
				stopSelf();
			}
		};

		timer.start();
	}

	private void loadPreferences()
	{
		try
		{
			String sIntervalo = Parameters.getCounterInterval(this);
			String sTimeout =Parameters.getClientCounter(this);

			if(sIntervalo!=null&&!sIntervalo.isEmpty())
			{
				this.intervalSeconds = Integer.parseInt(sIntervalo);
			}

			if(sTimeout!=null&&!sTimeout.isEmpty())
			{
				this.timeoutSeconds = Integer.parseInt(sTimeout);
			}

			Log.i(tag, "subObtenerDatosPreferencia.SRV_INTERVALO_CONTADOR"+"["+intervalSeconds+"]");
			Log.i(tag, "subObtenerDatosPreferencia.SRV_TIME_CLIENTE_CONTADOR"+"["+timeoutSeconds+"]");
		}
		catch (Exception ex)
		{
			Log.e(tag, "subObtenerDatosPreferencia.Exception: "+ex.getMessage());
			ex.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent pIntent)
	{
		return null;
	}

	@Override
	public void subValidarEstadoServicio_ex1(Object result)
	{

		// A null reply is ignored and polling goes on.
		if(result == null)
			return;

		try
		{
			BeanOfertaConsultarResponse response = (BeanOfertaConsultarResponse) result;

			// Every reply is broadcast before its state is read, so listeners also receive the one
			// that ends polling.
			Intent intent = new Intent("action.mostrarcontador");
			intent.putExtra("keyContador",BeanMapper.toJson(response));

			this.sendBroadcast(intent);

			int iEstado = response.getIdEstado();

			Log.i(tag, "subValidarEstadoServicio_ex1.INGRESO");
			Log.i(tag, "subValidarEstadoServicio_ex1.estado:["+iEstado+"]");
			Log.w(tag, "subValidarEstadoServicio_ex1.JSON RESPUESTA DEL VALIDAR ESTADO:[ "+BeanMapper.toJson(response)+"]");

			SDPreference.putMultiProcessString(this,"ServicioCurso", BeanMapper.toJson(response.getServicio()));

			// States 2 to 7 and 14 only stop polling, 8 to 10 also send the return-to-request
			// broadcast, and any other state keeps polling.
			switch (iEstado) {
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 14:
					cancelCountdown();
					break;
				case 8:
				case 9:
				case 10:
					cancelCountdown();
					broadcastBackToRequest();
					break;
			}
		}
		catch (Exception ex)
		{
			Log.e(tag, "subValidarEstadoServicio_ex1.Exception: " + ex.getMessage());
		}
	}


	/**
	 * Clears idServicio first, then calls onFinish itself after cancel, which runs stopSelf, so
	 * any stop of polling also stops the service.
	 */
	public void cancelCountdown()
	{
		idServicio = "";

		if (timer != null)
		{
			timer.cancel();
			timer.onFinish();
		}
	}

	@Override
	public void onDestroy()
	{
		cancelCountdown();

		Log.i(tag, "Destruyendo mis iluciones :'c");

		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);

		Log.i(tag, "onStart");

		// A null intent or missing extras does nothing; a missing mode extra counts as 0 and any
		// mode other than 0 or 1 is ignored.
		if(intent == null) return;

		Bundle bundleExtras = intent.getExtras();

		if(bundleExtras!=null) {

			int iModoContador = intent.getIntExtra("EXTRA_KEY_SERVICIO_OFERTA_MODO", 0);

			switch (iModoContador) {
				case 0:
					startCountdown();
					break;
				case 1:
					String jsonServicio = bundleExtras.getString("EXTRA_KEY_SERVICIO_OFERTA_DATA");
					BeanServicioEnCurso beanServicioEnCurso = BeanMapper.fromJson(jsonServicio,BeanServicioEnCurso.class);
					saveAndGoToServicioCurso(beanServicioEnCurso);
					break;
			}

		}
	}
}
