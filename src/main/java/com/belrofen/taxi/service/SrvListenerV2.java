/*
 * Background Android service that repeatedly asks the server for the state of a stored request and
 * reroutes the app once that state is decisive. On each start it reloads the request and counter
 * settings from multi-process preferences. A CountDownTimer then fires HttpConsultarEstado on each
 * tick, tagging every query with an attempt number, and sends one final query flagged as the last
 * once the attempt limit is passed. Replies come back through subValidarEstadoServicio_ex1, which
 * replaces the shared beanGeneric; states 8, 9 or 10 and states 3 or 4 stop the timer and
 * broadcast one of two actions. Both cancelCountdown and the timer's natural end reach stopSelf
 * through onFinish.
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

/**
 * Implements OnAsyncVerifyService so that HttpConsultarEstado can hand its reply back to this
 * instance.
 */
public class SrvListenerV2 extends Service implements OnAsyncVerifyService {
    private CountDownTimer countdownTimer;
    /**
     * Default only; loadPreferences overwrites it with timeoutSeconds / intervalSeconds on each
     * start.
     */
    private int maxAttempts = 5;
    private int intervalSeconds = 4;
    private int timeoutSeconds = 30;
    private String logTag = "SrvListener";
    /**
     * Ensures the final query with ultimaConsulta=1 is sent at most once per countdown.
     */
    private boolean cancelSent = false;
    /**
     * Attempt number sent as intento. Numbering starts at 2, so with the defaults (limit 30 / 4 =
     * 7) the ticks send attempts 2 through 7, and the final query then carries 8.
     */
    private int attempt = 2;

    /**
     * Request sent on every tick. It is loaded from preferences at start, then replaced by each
     * server reply, so later ticks send the reply's values with fresh ultimaConsulta and intento
     * entries.
     */
    BeanGeneric beanGeneric;

    /**
     * Converts the timeout to milliseconds plus a small margin and returns it.
     */
    private long extendTimeout() {
        // Must run after loadPreferences, which resets the value in seconds; e.g. 30 becomes 30300
        // ms. The field keeps holding seconds.
        return timeoutSeconds * 1000L + 300;
    }

    /**
     * No extras are attached, so a receiver only learns that the action fired.
     */
    private void goToSolicitarServicio() {
        sendBroadcast(new Intent("action.backtosolicitarservicio"));
    }

    /**
     * Notifies the app that a service is in progress, optionally showing a notification.
     */
    private void goToServicioCurso(BeanServicioEnCurso item, boolean withNotification) {
        Log.i(logTag,"subGoToServicioCurso");

        // The broadcast goes out whether or not a notification follows; the early-return path in
        // updateServicioEnCurso relies on this to reroute the app without notifying a second time.
        sendBroadcast(new Intent("action.gotoserviciocurso"));
        if(withNotification) {
            Log.v(logTag,"subGoToServicioCurso");

            Intent intent = new Intent();
            intent.setClass(SrvListenerV2.this, ApplicationClass.getInstance().getMainActivityClass());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot on every call,
            // and FLAG_ONE_SHOT lets it be sent only once.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    SrvListenerV2.this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
            );

            BeanNotificationOS beanNotification = new BeanNotificationOS();
            beanNotification.setTitle(
                    String.format(
                            getString(R.string.mg_en_camino),
                            getString(R.string.app_name)
                    ));

            beanNotification.setBody(item.getNombreCompleto() + " " + item.getPlaca());
            beanNotification.setIdNotification(item.getIdServicio());

            UtilNotification.fnNotificarMensaje(
                    beanNotification,
                    contentIntent,
                    SrvListenerV2.this
            );
        }
    }

    /**
     * Polls the service state on every tick until the maximum number of attempts,
     * then sends a final query marked as the last one.
     */
    private void startCountdown() {
        // Settings must load first, because maxAttempts and timeoutSeconds feed the timer below
        // and beanGeneric has to be non-null before the first tick reads it.
        loadPreferences();
        // Cancelling an earlier timer without calling onFinish restarts polling instead of
        // stopping the service when a new start arrives.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Reset on every countdown so that a restart polls from attempt 2 again and may send a new
        // final query.
        attempt = 2;
        cancelSent = false;

        // loadPreferences computes maxAttempts from the seconds value; this returns milliseconds.
        long timeout = extendTimeout();

        // onTick runs roughly once per interval until the total elapses, then onFinish runs; with
        // the defaults the total is 30300 ms and ticks come every 4000 ms.
        this.countdownTimer = new CountDownTimer(timeout, (intervalSeconds * 1000)) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i(logTag, "millisUntilFinished:  " + String.valueOf(millisUntilFinished));

                // Seconds left; used only in the logs below.
                int cantidadConsulta = (int)(millisUntilFinished / 1000);

                Log.i(logTag, "subIniciarContador-millisUntilFinished:[" + millisUntilFinished + "]");
                Log.i(logTag, "subIniciarContador-cantidadConsulta:[" + cantidadConsulta + "]");
                Log.i(logTag, "subIniciarContador-iiIntentoActual:[" + attempt + "]");
                Log.i(logTag, "subIniciarContador-SRV_CANTIDAD_MAXIMO_INTENTOS:[" + maxAttempts + "]");

                // Regular polling while attempts remain; the 2-based counter is compared against
                // maxAttempts.
                if(attempt <= maxAttempts) {
                    Log.i(logTag, "subIniciarContador-if.iiIntentoActual:[" + attempt + "]");
                    Log.i(logTag, "subIniciarContador-if.SRV_CANTIDAD_MAXIMO_INTENTOS:[" + maxAttempts + "]");

                    BeanGeneric consulta = beanGeneric;
                    HashMap<String, String> values = consulta.getValues();
                    Log.i(logTag, "subIniciarContador-ultimaConsulta:[0]");
                    values.put("ultimaConsulta", "0");

                    values.put("intento", String.valueOf(attempt));
                    consulta.setValues(values);
                    saveBeanGeneric(consulta);

                    // The reply arrives in subValidarEstadoServicio_ex1, which may cancel this timer.
                    new HttpConsultarEstado(getBaseContext(), SrvListenerV2.this, consulta).execute();

                    // Incremented only after sending, so each query carries the number from before
                    // the increment.
                    attempt++;

                } else {
                    Log.i(logTag, "subIniciarContador-TIENE QUE ANULAR");
                    // Once past the limit, every later tick lands here; the flag lets only the
                    // first of them send ultimaConsulta=1 with the attempt number that exceeded
                    // the limit, for example 8 with the defaults.
                    if(!cancelSent) {
                        Log.i(logTag, "subIniciarContador-TIENE QUE ANULAR_ENTRO");
                        BeanGeneric consulta = beanGeneric;
                        HashMap<String, String> values = consulta.getValues();
                        Log.i(logTag, "subIniciarContador-ultimaConsulta:[1]");
                        values.put("ultimaConsulta", "1");
                        values.put("intento", String.valueOf(attempt));
                        consulta.setValues(values);
                        saveBeanGeneric(consulta);
                        new HttpConsultarEstado(getBaseContext(), SrvListenerV2.this, consulta).execute();
                        cancelSent = true;
                    }
                }
            }
            @Override
            public void onFinish() {
                // Runs on natural expiry and also when cancelCountdown calls it directly, so both
                // paths stop the service.
                SrvListenerV2.this.stopSelf();
            }
        }.start();

    }

    // Intentionally does nothing.
    private void saveBeanGeneric(BeanGeneric r){
    }

    /**
     * Maps the first entry of the reply's list to BeanRptaServicio through Util.convertList, which
     * takes a list, hence the one-element wrapper. Any failure, such as an empty list, is logged
     * and null is returned.
     */
    private BeanRptaServicio getRptaServicio(BeanGeneric beanGeneric) {
        BeanRptaServicio beanRptaServicio = null;

        try {

            List<Object> lstRegistros = new ArrayList<>();
            lstRegistros.add(beanGeneric.getList().get(0));
            List<BeanRptaServicio> lstRptaServicio = Util.convertList(
                    lstRegistros,
                    BeanRptaServicio.class
            );

            beanRptaServicio = lstRptaServicio.get(0);

            Log.i(logTag, "*****************************************************************");
            Log.i(logTag, "****** UN CONDUCTOR ACEPTO EL SERVICIO Y SE AUTOASIGNO  *********");
            Log.i(logTag, "*****************************************************************");

        } catch (Exception e) {
            Log.e(logTag, "subObtenerBeanRptaServicio.Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return beanRptaServicio;
    }

    /**
     * Reads the stored request and the counter configuration.
     */
    private void loadPreferences() {
        try {
            // Of the three stored values, only key_beanGeneric is used below.
            String jsonGeneric = SDPreference.getMultiProcessString(this, "key_beanGeneric");
            String jsonRptaServicio = SDPreference.getMultiProcessString(this, "key_beanRptaServicio");
            String jsonServicioEnCurso = SDPreference.getMultiProcessString(this, "key_beanServicioEnCurso");

            String intervalo = Parameters.getCounterInterval(this);
            String timeOt = Parameters.getClientCounter(this);

            // A missing or empty stored request leaves beanGeneric as it was, which is still null
            // on a fresh service.
            if(jsonGeneric != null && !jsonGeneric.isEmpty()) {
                beanGeneric = BeanMapper.fromJson(jsonGeneric, BeanGeneric.class);
            }

            if(intervalo != null && !intervalo.isEmpty()) {
                // Integer.parseInt throws on non-numeric text; the catch then skips the rest of
                // the method, keeping the earlier interval, timeout and maxAttempts.
                intervalSeconds = Integer.parseInt(intervalo);
            }

            if(timeOt != null && !timeOt.isEmpty()) {
                timeoutSeconds = Integer.parseInt(timeOt);
            }

            // Integer division already truncates, so 30 / 4 gives 7 before Math.floor sees it. An
            // interval of 0 throws ArithmeticException, which the catch logs, leaving maxAttempts
            // unchanged.
            maxAttempts = (int) Math.floor(timeoutSeconds / intervalSeconds);

            Log.i(logTag, "subObtenerDatosPreferencia.SRV_INTERVALO_CONTADOR[" + intervalSeconds + "]");
            Log.i(logTag, "subObtenerDatosPreferencia.SRV_TIME_CLIENTE_CONTADOR[" + timeoutSeconds + "]");
            Log.i(logTag, "subObtenerDatosPreferencia.SRV_CANTIDAD_MAXIMO_INTENTOS[" + maxAttempts + "]");
        } catch (Exception e) {
            Log.e(logTag, "subObtenerDatosPreferencia.Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Marks the current service as in progress and stores it, unless it already was.
     */
    private void updateServicioEnCurso() {
        try {
            String jsonServicioEnCurso = SDPreference.getMultiProcessString(this, "key_beanServicioEnCurso");

            List<Object> lstRegistros = new ArrayList<>();
            // First list entry of the latest reply; if the list is empty, get(0) throws and the
            // catch only logs it.
            lstRegistros.add(beanGeneric.getList().get(0));

            String jsonServicioEnCursoTemp = SDPreference.getMultiProcessString(this, "ServicioCurso");

            // Flag 2 marks a service already stored as in progress. In that case the app is only
            // rerouted, without a second notification, and nothing is rewritten.
            if(!jsonServicioEnCursoTemp.isEmpty()) {
                BeanServicioEnCurso itemTemp = BeanMapper.fromJson(jsonServicioEnCursoTemp, BeanServicioEnCurso.class);
                if(itemTemp.getFlagEstado() == 2) {
                    goToServicioCurso(itemTemp, false);
                    return;
                }
            }

            List<BeanServicioEnCurso> lstServicioEnCurso = Util.convertList(
                    lstRegistros,
                    BeanServicioEnCurso.class
            );

            BeanServicioEnCurso item = lstServicioEnCurso.get(0);

            // Storing and notifying happen only when a service detail is saved under
            // key_beanServicioEnCurso; otherwise nothing is broadcast.
            if(jsonServicioEnCurso != null && !jsonServicioEnCurso.isEmpty()) {
                BeanServicioDet servicioEnCurso = BeanMapper.fromJson(jsonServicioEnCurso, BeanServicioDet.class);

                // Setting flag 2 before saving is what makes the check above return early on the
                // next call.
                item.setFlagEstado(2);

                SDPreference.putMultiProcessString(
                        this,
                        "ServicioCurso",
                        BeanMapper.toJson(item));

                goToServicioCurso(item, true);
            }

        } catch (Exception e) {
            Log.e(logTag, "subUpdateDataServicioEnCurso.Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handles the service state returned by the server.
     */
    @Override
    public void subValidarEstadoServicio_ex1(Object response) {
        try {
            // A reply that is not a BeanGeneric throws ClassCastException and is only logged; a
            // non-numeric estado likewise ends in the catch.
            beanGeneric = (BeanGeneric) response;
            String estado = beanGeneric.getValues().get("estado");

            Log.i(logTag, "subValidarEstadoServicio.INGRESO");
            Log.i(logTag, "subValidarEstadoServicio.estado:[" + estado + "]");
            Log.w(logTag, "subValidarEstadoServicio.JSON RESPUESTA DEL VALIDAR ESTADO:[ " + BeanMapper.toJson(beanGeneric) +  "]");

            String conductorasignado = beanGeneric.getValues().get("conductorasignado");

            String CANTIDAD_CONDUCTOR_ENCONTRADO = beanGeneric.getValues().get("CANTIDAD_CONDUCTOR_ENCONTRADO");

            Log.i(logTag, "CANTIDAD_CONDUCTOR_ENCONTRADO = " + CANTIDAD_CONDUCTOR_ENCONTRADO + " - conductorasignado = " + conductorasignado);
            // When conductorasignado is non-empty, the reply's first record is saved under
            // key_beanRptaServicio before the state is checked; both branches then handle estado
            // the same way.
            if (conductorasignado != null && !conductorasignado.isEmpty()) {

                BeanRptaServicio beanRptaServicio = getRptaServicio(beanGeneric);

                SDPreference.putMultiProcessString(this, "key_beanRptaServicio", BeanMapper.toJson(beanRptaServicio));

                if (estado != null && estado.length() > 0) {
                    // States 8, 9 and 10 broadcast action.backtosolicitarservicio, and states 3
                    // and 4 go through updateServicioEnCurso. Any other state changes nothing, and
                    // polling continues. Cancelling first keeps later ticks from firing while the
                    // app is rerouted.
                    switch (Integer.parseInt(estado)) {
                        case 9:
                        case 10:
                        case 8:
                            cancelCountdown();
                            goToSolicitarServicio();
                            break;
                        case 4:
                        case 3:
                            cancelCountdown();
                            updateServicioEnCurso();
                            break;
                    }
                } else {
                    Log.e(logTag, "ERROR ESTADO NULL");
                }
            } else {
                // Same state handling as above, without storing a BeanRptaServicio.
                if (estado != null && estado.length() > 0) {
                    switch (Integer.parseInt(estado)) {
                        case 9:
                        case 10:
                        case 8:
                            cancelCountdown();
                            goToSolicitarServicio();
                            break;
                        case 4:
                        case 3:
                            cancelCountdown();
                            updateServicioEnCurso();
                            break;
                    }
                } else {
                    Log.e(logTag, "ERROR ESTADO NULL");
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "subValidarEstadoServicio.Exception: " + e.getMessage());
        }
    }

    /**
     * CountDownTimer.cancel does not run onFinish, so it is called here directly to stop the
     * service as well.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.onFinish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so that no tick queries the server after the service is gone.
        cancelCountdown();

        Log.i(logTag, "Destruyendo mis iluciones :'c");
        super.onDestroy();
    }

    /**
     * The default onStartCommand forwards each start command here, so every start restarts the
     * countdown from attempt 2.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i(logTag, "onStart");
        startCountdown();
    }

    /**
     * Returning null means clients cannot bind; the service only runs when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
