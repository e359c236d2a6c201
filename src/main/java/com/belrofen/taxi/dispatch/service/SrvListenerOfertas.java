/*
 * Runs as a started Android service for an offered ride. In mode 0 it polls the offer status
 * through HttpOfertaConsultar for the id stored under prefkey_IdServicio, once every
 * intervalSeconds, on a 1,500,000,000 ms timer (about 17 days). In mode 1 it takes a
 * running-service record from the intent and announces it at once. Each poll response is
 * rebroadcast to the UI, saved under ServicioCurso and checked: closing states stop the service,
 * and states 8 to 10 also broadcast a return to the request screen. stopCounter clears idServicio,
 * and any later tick treats that as a signal to stop.
 */
package com.belrofen.taxi.dispatch.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.util.UtilNotification;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.oferta.HttpOfertaConsultar;
import pe.com.renlerel.listener.OnAsyncVerificarServicioOferta;
import pe.com.renlerel.util.Parameters;

public class SrvListenerOfertas extends Service implements OnAsyncVerificarServicioOferta {
    private int intervalSeconds = 4;
    private int timeSeconds = 30;
    private String logTag = "SrvListenerOfertas";
    private CountDownTimer timer;

    /**
     * Id queried on each tick; an empty value makes the next tick stop the service.
     */
    String idServicio = "";


    /**
     * Convierte el tiempo de espera a milisegundos (mas 300 ms) y lo devuelve.
     *
     * @return tiempo total en milisegundos
     */
    private long extendTimeout() {
        return timeSeconds = (timeSeconds * 1000) + 300;
    }

    private void goBackToSolicitar() {
        Intent bcIntent;
        bcIntent = new Intent();
        bcIntent.setAction("action.backtosolicitarservicio");
        sendBroadcast(bcIntent);
    }

    /**
     * Avisa el paso al servicio en curso y, si se pide, muestra una notificacion.
     */
    private void goToServicioCurso(BeanServicioEnCurso bean, boolean showNotification) {
        Log.i(logTag, "subGoToServicioCurso");
        Intent bcIntent = new Intent();
        bcIntent.setAction("action.gotoserviciocurso");
        sendBroadcast(bcIntent);
        if (!showNotification)
            return;
        Log.v(logTag, "subGoToServicioCurso");
        Intent notificationIntent = new Intent();

        notificationIntent.setClass(this, ApplicationClass.getInstance2().getMainActivityClass());
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, flags);

        BeanNotificationOS bnot = new BeanNotificationOS();
        bnot.setTitle(String.format(getString(R.string.mg_en_camino), getString(com.belrofen.taxi.R.string.app_name)));
        bnot.setBody(bean.getNombreCompleto() + " " + bean.getPlaca());
        bnot.setIdNotification(bean.getIdServicio());

        UtilNotification.fnNotificarMensaje(bnot, intent, this);
    }

    /**
     * Iniciar el progreso
     */
    private void startCounter() {
        // Of the loaded values, only intervalSeconds affects this timer; its total length is
        // fixed.
        loadPreferences();

        extendTimeout();
        idServicio = SDPreference.getMultiProcessString(this, "prefkey_IdServicio");
        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(1500000000L, 1000 * intervalSeconds) {
            @Override
            public void onTick(long millisUntilFinished) {

                // stopCounter empties idServicio, so a tick that arrives after a stop, or a start
                // with no stored id, ends the service here instead of querying.
                if(idServicio.isEmpty()) {
                    stopCounter();
                    return;
                }

                int cantidadConsulta = (int) (millisUntilFinished / 1000);
                Log.i(logTag, "subIniciarContador-millisUntilFinished:[" + millisUntilFinished + "]");
                Log.i(logTag, "subIniciarContador-cantidadConsulta:[" + cantidadConsulta + "]");



                    HttpOfertaConsultar task;
                    // The service is the listener, so results return through
                    // subValidarEstadoServicio_ex1.
                    task = new HttpOfertaConsultar(SrvListenerOfertas.this, idServicio);
                    task.execute();

            }

            @Override
            public void onFinish() {
                stopSelf();

            }
        };
        timer.start();


    }

    /**
     * Detener el contador
     */
    public void stopCounter() {
        idServicio = "";
        // Cancels further ticks, then calls onFinish directly so stopSelf runs now; idServicio
        // stays empty until a later mode-0 start reads it again.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopCounter();
        Log.i(logTag, "Destruyendo mis iluciones :'c");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i(logTag, "onStart");

        // A null intent, or one without extras, is ignored: this start neither polls nor announces
        // anything.
        if(intent == null)
            return;
        if(intent.getExtras() == null)
            return;


        // A missing mode extra reads as 0 and starts polling; modes other than 0 and 1 do nothing.
        int modo = intent.getIntExtra("EXTRA_KEY_SERVICIO_OFERTA_MODO", 0);
        switch (modo)
        {
            case 0:
                //0: EL CONDUCTOR TIENE 1 SERVICIO OFERTADO
                startCounter();
                break;
            case 1:
                //1: EL CONDUCTOR TIENE 1 SERVICIO EN CURSO
                String extraKeyServicioOfertaData = intent.getExtras().getString("EXTRA_KEY_SERVICIO_OFERTA_DATA");
                // The data extra carries the running-service record as JSON.
                BeanServicioEnCurso mServicioEnCurso = BeanMapper.fromJson(extraKeyServicioOfertaData, BeanServicioEnCurso.class);

                handleServicioEnCurso(mServicioEnCurso);
                break;
        }



    }

    @Override
    public void subValidarEstadoServicio_ex1(Object object) {
        // A null result is dropped without any broadcast.
        if(object == null)
            return;
        try {
            BeanOfertaConsultarResponse bean = (BeanOfertaConsultarResponse) object;
            // Every response, whatever its state, is sent to action.mostrarcontador as JSON under
            // keyContador before the state is examined.
            Intent bcIntent = new Intent();
            bcIntent.setAction("action.mostrarcontador");
            bcIntent.putExtra("keyContador", BeanMapper.toJson(bean));
            sendBroadcast(bcIntent);
            int estado = bean.getIdEstado();

            Log.i(logTag, "subValidarEstadoServicio_ex1.INGRESO");
            Log.i(logTag, "subValidarEstadoServicio_ex1.estado:[" + estado + "]");
            Log.w(logTag, "subValidarEstadoServicio_ex1.JSON RESPUESTA DEL VALIDAR ESTADO:[ " + BeanMapper.toJson(bean) + "]");


            // The service part of each response overwrites ServicioCurso, the key SrvListener
            // reads to detect a service that has already been announced.
            SDPreference.putMultiProcessString(this, "ServicioCurso", BeanMapper.toJson(bean.getServicio()));

            // States 2 to 7 and 14 stop polling; 8 to 10 stop it and broadcast a return to the
            // request screen; any other state, such as 0 or 1, keeps polling. For example, state 9
            // ends the service and sends action.backtosolicitarservicio.
            switch (estado) {
                case 14:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    stopCounter();
                    break;
                case 8:
                case 9:
                case 10:
                    stopCounter();
                    goBackToSolicitar();

                    break;
            }


        } catch (Exception ex) {
            Log.e(logTag, "subValidarEstadoServicio_ex1.Exception: " + ex.getMessage());
        }
    }
    /**
     * Only the interval and the wait time are read here, with no attempt limit and no request
     * bean; a parse failure keeps the earlier value.
     */
    private void loadPreferences() {
        try {
            String SERVICIO_INTERVALO_CONSULTA_SERVICIO = null;
            String SERVICIO_TIEMPO_ESPERA_MAXIMO = null;

            SERVICIO_INTERVALO_CONSULTA_SERVICIO = Parameters.getCounterInterval(this);
            SERVICIO_TIEMPO_ESPERA_MAXIMO = Parameters.getClientCounter(this);

            if (SERVICIO_INTERVALO_CONSULTA_SERVICIO != null && !SERVICIO_INTERVALO_CONSULTA_SERVICIO.isEmpty()) {
                intervalSeconds = Integer.parseInt(SERVICIO_INTERVALO_CONSULTA_SERVICIO);

            }

            if (SERVICIO_TIEMPO_ESPERA_MAXIMO != null && !SERVICIO_TIEMPO_ESPERA_MAXIMO.isEmpty())
                timeSeconds = Integer.parseInt(SERVICIO_TIEMPO_ESPERA_MAXIMO);


            Log.i(logTag, "subObtenerDatosPreferencia.SRV_INTERVALO_CONTADOR[" + intervalSeconds + "]");
            Log.i(logTag, "subObtenerDatosPreferencia.SRV_TIME_CLIENTE_CONTADOR[" + timeSeconds + "]");

        } catch (Exception ex) {
            Log.e(logTag, "subObtenerDatosPreferencia.Exception: " + ex.getMessage());
            ex.printStackTrace();

        }
    }

    private void handleServicioEnCurso(BeanServicioEnCurso servicioEnCurso) {
        // Ends any polling left from an earlier mode-0 start before the record is saved and
        // announced.
        stopCounter(); //Deteniendo contador

        SDPreference.putMultiProcessString(this, "ServicioCurso", BeanMapper.toJson(servicioEnCurso)); //Tengo registrado el servicio en curso
        goToServicioCurso(servicioEnCurso, true);
    }
}
