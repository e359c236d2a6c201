/*
 * Polls the server for the state of a service request on a countdown timer and reacts when the
 * request resolves. Each start reloads a saved BeanGeneric and the interval and timeout settings,
 * then every tick sends that bean, stamped with the attempt number, through HttpConsultarEstado.
 * The reply arrives in subValidarEstadoServicio_ex1, which replaces beanGeneric, so the timer and
 * the callback share that field, and on certain states cancels the timer and broadcasts either a
 * return to the request screen or a move to the service in progress. Once attempts run out, one
 * last query marked ultimaConsulta 1 is sent before the timer ends and the service stops itself.
 */
package com.belrofen.taxi.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.util.UtilNotification;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.HttpConsultarEstado;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

public class SrvListener extends Service implements OnAsyncVerifyService
{
	/**
	 * Request body for every query; loaded from the key_beanGeneric preference and then replaced
	 * by each server reply.
	 */
	BeanGeneric beanGeneric;
	
	private CountDownTimer timer;
	
	/**
	 * Defaults, overwritten by loadPreferences when the stored settings are set; maxAttempts is
	 * recomputed there from the other two.
	 */
	private int maxAttempts = 5;
	private int intervalSeconds = 4;
	private int timeoutSeconds = 30;
	
	private String tag = "SrvListener";
	
	
	/**
	 * Makes the final ultimaConsulta 1 query go out once per countdown; startCountdown clears it.
	 */
	private boolean cancelRequested = false;
	/**
	 * Sent as "intento" and starting at 2, so the first query of a countdown reports attempt 2.
	 */
	private int attempt = 2;
	
	/**
	 * Turns seconds into milliseconds plus 300 and returns that, leaving timeoutSeconds in seconds,
	 * so 30 gives 30300. startCountdown runs loadPreferences first, so maxAttempts is derived from the seconds
	 * value.
	 */
	private long extendTimeout()
	{
		int x = 300;
		
		long milis = (timeoutSeconds *1000L) + x;
		
		return milis;
	}
	
	
	private void broadcastBackToRequest() 
	{
		Intent intent = new Intent("action.backtosolicitarservicio");
		
		this.sendBroadcast(intent);
	}

	/**
	 * Always broadcasts action.gotoserviciocurso; with showNotification it also posts a
	 * notification that opens the main activity class, titled with mg_en_camino formatted with
	 * app_name, with the bean's full name and plate as body and its idServicio as notification id.
	 */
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
    	// Cancelling the old timer first keeps a second start from leaving two timers polling at
    	// once.
    	if (timer != null)
    	{
    		timer.cancel();
    	}
    	
    	attempt = 2;
    	cancelRequested = false;
    	
    	// Must run before extendTimeout and the timer constructor, since both read the seconds
    	// values it loads.
    	loadPreferences();
    	
    	long milisTimeout = extendTimeout();
    	
    	timer = new CountDownTimer(milisTimeout, intervalSeconds*1000) 
    	{
    		 
            @Override
            public void onTick(long millisUntilFinished) 
            {
                Log.i(tag, "millisUntilFinished:  " + String.valueOf(millisUntilFinished));
                
                int cantidadConsulta = (int) (millisUntilFinished / 1000);
                
                Log.i(tag, "subIniciarContador-millisUntilFinished:["+millisUntilFinished+"]");
                Log.i(tag, "subIniciarContador-cantidadConsulta:["+cantidadConsulta+"]");
                Log.i(tag, "subIniciarContador-iiIntentoActual:["+attempt+"]");
                Log.i(tag, "subIniciarContador-SRV_CANTIDAD_MAXIMO_INTENTOS:["+maxAttempts+"]");
    			
    			// With the defaults, maxAttempts is 30 / 4 = 7, so ticks send intento 2 through 7
    			// here and the next tick takes the else branch with intento 8.
    			if(attempt <= maxAttempts) 
    			{
    				Log.i(tag, "subIniciarContador-if.iiIntentoActual:["+attempt+"]");
                    Log.i(tag, "subIniciarContador-if.SRV_CANTIDAD_MAXIMO_INTENTOS:["+maxAttempts+"]");
    				
    				// The values map is changed in place. beanGeneric is replaced by each
    				// subValidarEstadoServicio_ex1, so later ticks resend the latest server response with the attempt
    				// fields overwritten.
    				BeanGeneric beanG = beanGeneric;
    				
    				HashMap<String, String> values = beanG.getValues();
    				
    				Log.i(tag, "subIniciarContador-ultimaConsulta:[0]");
    				// ultimaConsulta 0 marks a regular query; the else branch sends 1 for the last
    				// one.
    				values.put("ultimaConsulta", "0");
        			values.put("intento", String.valueOf(attempt));
        			
        			beanG.setValues(values);
        			
        			persistGeneric(beanG);		
        			
    				HttpConsultarEstado validarEstadoTask= new HttpConsultarEstado(getBaseContext(),SrvListener.this,beanG);
    				validarEstadoTask.execute();

    				attempt++;
    				
    			} 
    			else 
    			{
    				Log.i(tag, "subIniciarContador-TIENE QUE ANULAR");
    				
    				// Only the first tick after the attempts run out sends the final query; later
    				// ticks do nothing until onFinish stops the service.
    				if(!cancelRequested) 
    				{
    					Log.i(tag, "subIniciarContador-TIENE QUE ANULAR_ENTRO");
    					
    					BeanGeneric beanG = beanGeneric;
    					HashMap<String, String> values = beanG.getValues();

    					Log.i(tag, "subIniciarContador-ultimaConsulta:[1]");
    					values.put("ultimaConsulta", "1");
    					values.put("intento", String.valueOf(attempt));

    					beanG.setValues(values);

						persistGeneric(beanG);

    					HttpConsultarEstado validarEstadoTask = new HttpConsultarEstado(getBaseContext(),SrvListener.this,beanG);
    					validarEstadoTask.execute();

						cancelRequested = true;
    				}
    			}
            
            }
    		
            @Override
            public void onFinish() 
            {
                // cancelCountdown also calls this directly, so every cancel stops the service as
                // well.
                stopSelf();
            }
        };
        
        timer.start();
    }


	/**
	 * Builds the service in progress from the first element of beanGeneric's list. If the stored
	 * ServicioCurso already has flagEstado 2, it only broadcasts, without a notification and
	 * without overwriting; otherwise, when key_beanServicioEnCurso holds detail data, it merges
	 * both into a new bean, marks it 2, saves it and broadcasts with a notification. Flag 2 thus
	 * keeps a repeated state 3 or 4 reply from notifying twice. Any exception, such as from an
	 * empty list, is logged and skipped.
	 */
	private void updateServicioEnCurso() {
		try {
			String jsonBeanServicioDet = SDPreference.getMultiProcessString(this,"key_beanServicioEnCurso");
			ArrayList<Object>lstObjetos = new ArrayList<>();
			lstObjetos.add(beanGeneric.getList().get(0));

			List<BeanRptaServicio> lBeanTrabajos_x = Util.convertList(lstObjetos, BeanRptaServicio.class);
			BeanRptaServicio beanRptaServicio = lBeanTrabajos_x.get(0);
			String strServicioEnCurso = SDPreference.getMultiProcessString(this,"ServicioCurso");

			if (!strServicioEnCurso.isEmpty()) {
				BeanServicioEnCurso servicioCurso = BeanMapper.fromJson(strServicioEnCurso, BeanServicioEnCurso.class);

				if(servicioCurso.getFlagEstado() == 2) {
					goToServicioCurso(servicioCurso, false);
					return;
				}
			}

			if (jsonBeanServicioDet != null && !jsonBeanServicioDet.isEmpty()) {
				BeanServicioDet beanServicioDet = BeanMapper.fromJson(jsonBeanServicioDet, BeanServicioDet.class);
				BeanServicioEnCurso beanServicioEnCurso = new BeanServicioEnCurso();
				// Driver and vehicle ids are trimmed before copiarValores copies them into the
				// stored bean.
				beanRptaServicio.setIdConductor(beanRptaServicio.getIdConductor().trim());
				beanRptaServicio.setIdMovil(beanRptaServicio.getIdMovil().trim());
				beanServicioEnCurso.copiarValores(this, beanRptaServicio,beanServicioDet);
				beanServicioEnCurso.setFlagEstado(2);
				SDPreference.putMultiProcessString(this,"ServicioCurso", BeanMapper.toJson(beanServicioEnCurso));
				goToServicioCurso(beanServicioEnCurso, true);

			}
		} catch (Exception e) {
			Log.e(tag, "subUpdateDataServicioEnCurso.Exception: "+e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent pIntent)
	{
		// Started-only service; returning null refuses binding.
		return null;
	}
    
    /**
     * Result from HttpConsultarEstado. States 8 to 10 cancel and return to the request screen, 3 and
     * 4 cancel and open the service in progress, and others keep polling. A non-numeric estado
     * throws and is only logged.
     */
    @Override
    public void subValidarEstadoServicio_ex1(Object result) 
    {
        try 
        {
        	BeanGeneric beanG = (BeanGeneric) result;
        	
        	// Replaced before the state is read, so the next tick resends this reply even if
        	// parsing the state fails.
        	beanGeneric = beanG;
        	
        	String estado = beanG.getValues().get("estado");
        	
        	Log.i(tag, "subValidarEstadoServicio.INGRESO");
        	Log.i(tag, "subValidarEstadoServicio.estado:["+estado+"]");
            Log.w(tag, "subValidarEstadoServicio.JSON RESPUESTA DEL VALIDAR ESTADO:[ "+BeanMapper.toJson(beanG)+"]");

            String conductorasignado = beanG.getValues().get("conductorasignado");
    		String cantidadConductoresEncontrado = beanG.getValues().get("CANTIDAD_CONDUCTOR_ENCONTRADO");

			Log.i(tag, "CANTIDAD_CONDUCTOR_ENCONTRADO = "+cantidadConductoresEncontrado+" - conductorasignado = "+conductorasignado);
    		
    		if(conductorasignado!=null && !conductorasignado.isEmpty()) {
				// With an assigned driver the first list element is saved as key_beanRptaServicio
				// before the same state switch as the branch below runs.
				SDPreference.putMultiProcessString(this, "key_beanRptaServicio",BeanMapper.toJson(extractRptaServicio(beanG)));

				if(estado!=null&&estado.length()>0) {

					int iEstado = Integer.parseInt(estado);

					switch (iEstado) {
						case 8:
						case 9:
						case 10:
							cancelCountdown();
							broadcastBackToRequest();
							break;
						case 3:
						case 4:
							cancelCountdown();
							updateServicioEnCurso();
							break;
						default:
							//Do Nothing
							break;
					}
				} else {
					Log.e(tag, "ERROR ESTADO NULL");
				}
        	}
        	else if(estado!=null&&estado.length()>0) {
        	
	        	int iEstado = Integer.parseInt(estado);
	
				switch (iEstado) {
					case 8:
					case 9:
					case 10:
						cancelCountdown();
						broadcastBackToRequest();
						break;
					case 3:
					case 4:
						cancelCountdown();
						updateServicioEnCurso();
						break;
					default:
						//Do Nothing
						break;
				}
        	} else {
					Log.e(tag, "ERROR ESTADO NULL");
        	}
		} catch (Exception ex) {
			Log.e(tag, "subValidarEstadoServicio.Exception: " + ex.getMessage());			
		}
	}
    
    /**
     * Converts the first element of the bean's list to BeanRptaServicio; an empty list or failed
     * conversion is caught and logged, and null is returned.
     */
    private BeanRptaServicio extractRptaServicio(BeanGeneric beanG) 
    {
    	BeanRptaServicio beanRptaServicio = null;

	    try
	    {
	        List<Object> lstObjetos =  new ArrayList<>();
	        lstObjetos.add(beanG.getList().get(0));

	        List<BeanRptaServicio> lBeanTrabajos_x = Util.convertList(lstObjetos, BeanRptaServicio.class);
	        beanRptaServicio = lBeanTrabajos_x.get(0);
	   	
	   	    Log.i(tag, "*****************************************************************");
	   	    Log.i(tag, "****** UN CONDUCTOR ACEPTO EL SERVICIO Y SE AUTOASIGNO  *********");
	   	    Log.i(tag, "*****************************************************************");
	    }
	    catch (Exception ex) 
	    {
	    	Log.e(tag, "subObtenerBeanRptaServicio.Exception: "+ex.getMessage());
	    	ex.printStackTrace();
	    }
	    
	    return beanRptaServicio;
    }

	private void persistGeneric(BeanGeneric beanGeneric) 
	{
	}

	private void loadPreferences() 
    {
    	try
		{
			String jsonBeanGeneric = SDPreference.getMultiProcessString(this,"key_beanGeneric");
			SDPreference.getMultiProcessString(this,"key_beanRptaServicio");
			SDPreference.getMultiProcessString(this,"key_beanServicioEnCurso");
			//contador
			String sIntervalo = Parameters.getCounterInterval(this);
			String sTimeout =Parameters.getClientCounter(this);
			
			if(jsonBeanGeneric!=null&&!jsonBeanGeneric.isEmpty())
			{
				this.beanGeneric = BeanMapper.fromJson(jsonBeanGeneric,BeanGeneric.class);
			}
			
			//contador.
			if(sIntervalo!=null&&!sIntervalo.isEmpty())
			{
				// All parsing shares one try, so a non-numeric interval also leaves timeoutSeconds
				// and maxAttempts unchanged.
				this.intervalSeconds = Integer.parseInt(sIntervalo);
			}
			
			if(sTimeout!=null&&!sTimeout.isEmpty())
			{
				this.timeoutSeconds = Integer.parseInt(sTimeout);
			}

			// Integer division, so 30 / 4 gives 7 and 10 / 3 gives 3; an interval of 0 throws
			// ArithmeticException, which is caught, leaving maxAttempts as before.
			maxAttempts = (int) Math.floor(timeoutSeconds / intervalSeconds);

			Log.i(tag, "subObtenerDatosPreferencia.SRV_INTERVALO_CONTADOR"+"["+intervalSeconds+"]");
			Log.i(tag, "subObtenerDatosPreferencia.SRV_TIME_CLIENTE_CONTADOR"+"["+timeoutSeconds+"]");
			Log.i(tag, "subObtenerDatosPreferencia.SRV_CANTIDAD_MAXIMO_INTENTOS"+"["+maxAttempts+"]");
		}
		catch (Exception ex)
		{
			Log.e(tag, "subObtenerDatosPreferencia.Exception: "+ex.getMessage());
			ex.printStackTrace();
		}
    }
    
    /**
     * Calling onFinish after cancel runs stopSelf, so cancelling ends the service; with no timer
     * yet nothing happens.
     */
    public void cancelCountdown() 
    {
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
        
        // Each start command restarts the countdown from attempt 2 with freshly loaded settings.
        startCountdown();
    }
}
