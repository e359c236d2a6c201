/*
 * Polls a server for the state of a requested ride for a limited time and reacts when that state
 * changes. Starting the service loads timing settings and a request bean from multi-process
 * preferences. It then runs a CountDownTimer: each tick broadcasts the remaining seconds and may
 * send one HttpConsultarEstado query, with this service as the reply listener. Replies arrive in
 * subValidarEstadoServicio_ex1, which replaces the shared beanGeneric. For states 3 or 4 it marks
 * the ride as in progress and notifies the user; for 8, 9 or 10 it broadcasts a return to the
 * request screen. Either outcome, or the end of the timer, stops the service.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.HttpConsultarEstado;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

public class SrvListenerV2 extends Service implements OnAsyncVerifyService {
    /**
     * Recomputed in loadPreferences as timeoutSeconds / intervalSeconds; 5 stays only if
     * loadPreferences throws before that step.
     */
    private int maxAttempts = 5;
    /**
     * Tick period in seconds, replaced by Parameters.getCounterInterval when that value is
     * non-empty.
     */
    private int intervalSeconds = 4;
    /**
     * Length of the polling window in seconds, replaced by Parameters.getClientCounter when that
     * value is non-empty.
     */
    private int timeoutSeconds = 30;
    private String tag = "SrvListener";
    /**
     * Request payload shared by the timer and the reply callback. It is loaded from
     * key_beanGeneric, its values map goes out with every query, and each reply replaces it, so
     * later queries carry the values of the latest reply.
     */
    BeanGeneric beanGeneric;
    private CountDownTimer countDownTimer;
    /**
     * Set once the final query (ultimaConsulta "1") has been sent, so that query goes out at most
     * once per countdown.
     */
    private boolean annulled = false;
    /**
     * Sent as intento. startCountdown resets it to 2, so with the defaults of 4 and 30 the regular
     * queries carry 2 through 7.
     */
    private int attemptCount = 2;

    public SrvListenerV2() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        cancelCountdown();
        Log.i(tag, "Destruyendo mis iluciones :'c");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i(tag, "onStart");
        startCountdown();
    }

    @Override
    public void subValidarEstadoServicio_ex1(Object beanObject) {
        try {

            beanGeneric = (BeanGeneric) beanObject;

            String estado = beanGeneric.getValues().get("estado");
            Log.i(tag, "subValidarEstadoServicio.INGRESO");
            Log.i(tag, "subValidarEstadoServicio.estado:[" + estado + "]");
            Log.w(tag, "subValidarEstadoServicio.JSON RESPUESTA DEL VALIDAR ESTADO:[ " + BeanMapper.toJson(beanGeneric) + "]");
            String mEncontroConductor = beanGeneric.getValues().get("conductorasignado");
            String nroConductoresEncontrados =  beanGeneric.getValues().get("CANTIDAD_CONDUCTOR_ENCONTRADO");
            Log.i(tag, "CANTIDAD_CONDUCTOR_ENCONTRADO = " + nroConductoresEncontrados + " - conductorasignado = " + mEncontroConductor);

            //CASO CUANDO ENCONTRÓ CONDUCTOR
            if (mEncontroConductor != null && !mEncontroConductor.isEmpty()) {

                // A driver is present, so the first list entry is saved as the driver's reply
                // under key_beanRptaServicio before estado is handled. This save is the only
                // difference from the branch without a driver.
                SDPreference.putMultiProcessString(SrvListenerV2.this, "key_beanRptaServicio", BeanMapper.toJson(parseRptaServicio(beanGeneric)));

                //CASO UN CONDUCTOR ACEPTO EL SERVICIO
                if (estado != null && estado.length() > 0) {
                    // A non-numeric estado makes parseInt throw, and the outer catch logs it.
                    int idEstado = Integer.parseInt(estado);
                    // Any other state, such as 1, matches no case, so the timer keeps polling.
                    switch (idEstado) {
                        case 3:
                        case 4:
                            // Cancelling first stops further ticks from sending queries. Because
                            // cancelCountdown also runs onFinish, the service stops right after
                            // this branch.
                            cancelCountdown();
                            updateServicioEnCurso();
                            break;
                        case 8:
                        case 9:
                        case 10:
                            cancelCountdown();
                            broadcastBackToRequest();
                            break;
                    }
                } else {
                    Log.e(tag, "ERROR ESTADO NULL");
                }
                

            } else {
                //CASO SIN CONDUCTOR ASIGNADO
                if (estado != null && estado.length() > 0) {
                    // Same state handling as the branch above, without saving the driver reply.
                    int idEstado = Integer.parseInt(estado);
                    switch (idEstado) {
                        case 3:
                        case 4:
                            cancelCountdown();
                            updateServicioEnCurso();
                            break;
                        case 8:
                        case 9:
                        case 10:
                            cancelCountdown();
                            broadcastBackToRequest();
                            break;
                    }
                } else {
                    Log.e(tag, "ERROR ESTADO NULL");
                }
            }

        } catch (Exception ex) {
            Log.e(tag, "subValidarEstadoServicio.Exception: " + ex.getMessage());
        }
    }


    /**
     * Converts seconds to milliseconds and adds 300 ms, for example 30 becomes 30300. The field
     * itself keeps holding seconds.
     */
    private long computeTimeoutMillis() {
        return (timeoutSeconds * 1000L) + 300;
    }


    private void broadcastBackToRequest() {
        Intent intent = new Intent("action.backtosolicitarservicio");
        sendBroadcast(intent);
    }

    private BeanRptaServicio parseRptaServicio(BeanGeneric generic) {
        // Wraps only the first list entry in a new list so that Util.convertList can map it, then
        // takes its single result. It returns null if the list is empty or the conversion throws.
        BeanRptaServicio beanRptaServicio = null;
        try {
            List list = new ArrayList<>();
            list.add(generic.getList().get(0));
            beanRptaServicio = Util.convertList(list, BeanRptaServicio.class).get(0);

            Log.i(tag, "*****************************************************************");
            Log.i(tag, "****** UN CONDUCTOR ACEPTO EL SERVICIO Y SE AUTOASIGNO  *********");
            Log.i(tag, "*****************************************************************");

        } catch (Exception e) {
            Log.e(tag, "subObtenerBeanRptaServicio.Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return beanRptaServicio;
    }

    public void cancelCountdown() {
        // A cancelled CountDownTimer does not call onFinish by itself. Calling it by hand runs
        // stopSelf, so cancelling always also ends the service when a timer exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }


    private void handleGeneric(BeanGeneric beanGeneric) {
    }

    private void updateServicioEnCurso() {
        // Turns a state 3 or 4 reply into a stored in-progress ride. If ServicioCurso already
        // holds a ride with flagEstado 2, it only broadcasts and shows no notification, so
        // repeated replies don't notify twice. Otherwise it proceeds only when
        // key_beanServicioEnCurso is non-empty; it then sets flag 2, saves the ride across
        // processes and notifies. Errors such as an empty reply list are logged.
        try {
            String beanValidarEstado = SDPreference.getMultiProcessString(SrvListenerV2.this, "key_beanServicioEnCurso");
            List list = new ArrayList<>();
            list.add(beanGeneric.getList().get(0));

            String _objServicioCurso = SDPreference.getMultiProcessString(SrvListenerV2.this, "ServicioCurso");
            if(!_objServicioCurso.isEmpty()){
                BeanServicioEnCurso bean = BeanMapper.fromJson(_objServicioCurso, BeanServicioEnCurso.class);
                if(bean.getFlagEstado() == 2){
                    goToServicioCurso(bean, false);
                    return;
                }
            }

            // Built from the first entry of the reply stored by subValidarEstadoServicio_ex1.
            BeanServicioEnCurso beanServicioEnCurso = Util.convertList(list, BeanServicioEnCurso.class).get(0);


            if (beanValidarEstado != null && !beanValidarEstado.isEmpty()) {
                BeanServicioDet beanServicioDet = BeanMapper.fromJson(beanValidarEstado, BeanServicioDet.class);
                beanServicioEnCurso.setFlagEstado(2);

                SDPreference.putMultiProcessString(SrvListenerV2.this, "ServicioCurso", BeanMapper.toJson(beanServicioEnCurso));

                goToServicioCurso(beanServicioEnCurso, true);

            }
        } catch (Exception e) {
            Log.e(tag, "subUpdateDataServicioEnCurso.Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void loadPreferences() {
        try {
            String _beanGeneric = SDPreference.getMultiProcessString(SrvListenerV2.this, "key_beanGeneric");
            String beanRptaServicio = SDPreference.getMultiProcessString(SrvListenerV2.this, "key_beanRptaServicio");
            String _beanServicioCurso = SDPreference.getMultiProcessString(SrvListenerV2.this, "key_beanServicioEnCurso");

            String intervaloContador = Parameters.getCounterInterval(SrvListenerV2.this);
            String clienteContador = Parameters.getClientCounter(SrvListenerV2.this);

            if (_beanGeneric != null && !_beanGeneric.isEmpty()) {
                beanGeneric = BeanMapper.fromJson(_beanGeneric, BeanGeneric.class);
            }

            if (intervaloContador != null && !intervaloContador.isEmpty()) {
                intervalSeconds = Integer.parseInt(intervaloContador);
            }

            if (clienteContador != null && !clienteContador.isEmpty()) {
                timeoutSeconds = Integer.parseInt(clienteContador);
            }

            // Integer division, so Math.floor has nothing left to round: 30 / 4 gives 7. If
            // intervalSeconds is 0, this throws and maxAttempts keeps its previous value. If a
            // parse above fails, the fields already updated keep their new values.
            maxAttempts = (int) Math.floor(timeoutSeconds / intervalSeconds);

            Log.i(tag, "subObtenerDatosPreferencia.SRV_INTERVALO_CONTADOR[" + intervalSeconds + "]");
            Log.i(tag, "subObtenerDatosPreferencia.SRV_TIME_CLIENTE_CONTADOR[" + timeoutSeconds + "]");
            Log.i(tag, "subObtenerDatosPreferencia.SRV_CANTIDAD_MAXIMO_INTENTOS[" + maxAttempts + "]");

        } catch (Exception e) {
            Log.e(tag, "subObtenerDatosPreferencia.Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    private void startCountdown() {
        loadPreferences();

        long totalTimeMillis = computeTimeoutMillis();
        // With the default of 4 this is 4000 ms, against a total of 30300 ms from
        // computeTimeoutMillis.
        int intervalMillis = ( intervalSeconds * 1000 );

        //INICIO EL CONTADOR
        if (countDownTimer != null) {
            // Cancels without calling onFinish, so replacing the timer does not stop the service.
            countDownTimer.cancel();
        }
        attemptCount = 2;
        annulled = false;
        // Reset before start, so a restarted countdown again sends regular queries and then
        // exactly one final query.
        countDownTimer = new CountDownTimer(totalTimeMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {

                Log.i(tag, "millisUntilFinished:  " + String.valueOf(millisUntilFinished) );

                int cantidadConsulta;
                // Truncated to whole seconds, for example 26300 ms gives 26, which is broadcast as
                // the counter text.
                cantidadConsulta = (int) (millisUntilFinished / 1000);

                Intent intent = new Intent("action.mostrarcontador");
                intent.putExtra("keyContador", String.valueOf(cantidadConsulta));
                sendBroadcast(intent);

                Log.i(tag, "subIniciarContador-millisUntilFinished:[" + millisUntilFinished + "]");
                Log.i(tag, "subIniciarContador-cantidadConsulta:[" + cantidadConsulta + "]");
                Log.i(tag, "subIniciarContador-iiIntentoActual:[" + attemptCount + "]");
                Log.i(tag, "subIniciarContador-SRV_CANTIDAD_MAXIMO_INTENTOS:[" + maxAttempts + "]");

                // Regular phase: with maxAttempts 7 and a start at 2, up to six queries go out
                // with ultimaConsulta "0", one per tick.
                if (attemptCount <= maxAttempts) {
                    Log.i(tag, "subIniciarContador-if.iiIntentoActual:[" + attemptCount + "]");
                    Log.i(tag, "subIniciarContador-if.SRV_CANTIDAD_MAXIMO_INTENTOS:[" + maxAttempts + "]");
                    HashMap<String, String> map = beanGeneric.getValues();
                    String ultimaConsulta = "0";

                    HttpConsultarEstado consultar;

                    Log.i(tag, "subIniciarContador-ultimaConsulta:[" + ultimaConsulta + "]");

                    map.put("ultimaConsulta", ultimaConsulta);
                    map.put("intento", String.valueOf(attemptCount));

                    beanGeneric.setValues(map);
                    handleGeneric(beanGeneric);

                    consultar = new HttpConsultarEstado(getBaseContext(), SrvListenerV2.this, beanGeneric);
                    consultar.execute();

                    attemptCount = (attemptCount + 1);
                    // Returning here ensures a tick sends at most one query.
                    return;
                }

                Log.i(tag, "subIniciarContador-TIENE QUE ANULAR");

                if (!annulled) {
                    Log.i(tag, "subIniciarContador-TIENE QUE ANULAR_ENTRO");
                    HashMap<String ,String> map = beanGeneric.getValues();
                    String ultimaConsulta = "1";

                    Log.i(tag, "subIniciarContador-ultimaConsulta:[" + ultimaConsulta + "]");

                    map.put("ultimaConsulta", ultimaConsulta);
                    // The final query carries the next attempt number, for example 8 after the
                    // regular attempts 2 through 7. Later ticks only broadcast the counter.
                    map.put("intento", String.valueOf(attemptCount));

                    beanGeneric.setValues(map);

                    handleGeneric(beanGeneric);

                    //LLAMAMOS AL MÉTODO QUE SE COMUNICA AL WEB SERVICE
                    HttpConsultarEstado consultar;
                    consultar = new HttpConsultarEstado(getBaseContext(), SrvListenerV2.this, beanGeneric);
                    consultar.execute();
                    //NOS AVISAMOS QUE YA SE ANULO EL SERVICIO
                    annulled = true;

                }
            }

            @Override
            public void onFinish() {
                // Runs when the window runs out and also from cancelCountdown, so both paths end
                // the service.
                SrvListenerV2.this.stopSelf();
            }
        }.start();
    }

    private void goToServicioCurso(BeanServicioEnCurso beanServicioEnCurso, boolean mostrarNotificacion){
        // Always broadcasts action.gotoserviciocurso. Only when mostrarNotificacion is true does
        // it also save the ride under ServicioCurso through SDPreference.putString and post a
        // notification that opens the progress activity.
        Log.i(tag, "subGoToServicioCurso");
        Intent i = new Intent("action.gotoserviciocurso");
        sendBroadcast(i);
        if(mostrarNotificacion) {
            Log.v(tag, "subGoToServicioCurso");
            Intent ii = new Intent();
            ii.setClass(this, ApplicationClass.getInstance2().getProgressActivityClass());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent with
            // updated contents. FLAG_ONE_SHOT lets it fire only once, and FLAG_IMMUTABLE is a
            // mutability flag that recent Android versions require.
            PendingIntent pi = PendingIntent.getActivity(this, 0, ii, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            BeanNotificationOS beanNotify = new BeanNotificationOS();
            beanNotify.setTitle(String.format(getString(R.string.mg_en_camino), getString(com.belrofen.taxi.R.string.app_name)));
            beanNotify.setBody(beanServicioEnCurso.getNombreCompleto() + " " + beanServicioEnCurso.getPlaca());
            // Uses the service id as the notification id, so a second notification for the same
            // ride replaces the first.
            beanNotify.setIdNotification(beanServicioEnCurso.getIdServicio());

            saveServicioPreference(BeanMapper.toJson(beanServicioEnCurso));
            UtilNotification.fnNotificarMensaje(beanNotify, pi, this);
        }
    }

    private boolean saveServicioPreference(String strServicio) {
        // Returns true only when putString completes without throwing; the call in
        // goToServicioCurso ignores the result.
        boolean falg = false;
        try {
            Log.e(getClass().getSimpleName(), "subGuardarPreferenciaServicio : " + strServicio);
            SDPreference.putString(SrvListenerV2.this, "ServicioCurso", strServicio);
            falg = true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGuardarPreferenciaServicio>: " + e.getMessage());
            falg = false;
            e.printStackTrace();
        }

        return falg;
    }

}
