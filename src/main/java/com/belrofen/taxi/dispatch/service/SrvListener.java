/*
 * Runs as a started Android service that, after each start, polls the status of a requested ride
 * by sending the stored request bean through HttpConsultarEstado on every tick of a
 * CountDownTimer. loadPreferences sets the interval, the total wait and the attempt limit, and
 * restores the request bean. startCounter drives the ticks, and subValidarEstadoServicio_ex1
 * receives each response, which replaces the shared beanGeneric that the next tick sends. States 3
 * and 4 lead to updateServicioEnCurso, which merges stored data into a running-service record and
 * broadcasts it, while states 8 to 10 broadcast a return to the request screen; either outcome, or
 * the countdown running out, stops the service.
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

public class SrvListener extends Service implements OnAsyncVerifyService {
    /**
     * Upper bound for the attempt counter, recomputed by loadPreferences as timeSeconds /
     * intervalSeconds, so the default 5 only holds if loading fails before that step.
     */
    private int maxAttempts = 5;
    private int intervalSeconds = 4;
    private int timeSeconds = 30;
    private String logTag = "SrvListener";
    /**
     * Set once the final query with ultimaConsulta "1" has gone out, so later ticks past
     * maxAttempts send nothing more; startCounter resets it.
     */
    private boolean cancelling = false;
    /**
     * Next attempt number written into the request as "intento"; startCounter resets it to 2, so
     * the first query goes out as attempt 2.
     */
    private int attempt=2;
    /**
     * Request payload for every status query: loaded from key_beanGeneric, then replaced by each
     * response in subValidarEstadoServicio_ex1, so each later tick sends back the last response
     * with updated values.
     */
    BeanGeneric beanGeneric;
    private CountDownTimer timer;


    /**
     * Convierte el tiempo de espera a milisegundos (mas 300 ms) y lo devuelve.
     *
     * @return tiempo total del contador en milisegundos
     */
    private long extendTimeout() {
        // timeSeconds keeps holding seconds. The default 30 gives 30 * 1000 + 300 = 30300 ms.
        return (timeSeconds * 1000L) + 300;

    }

    /**
     * Sin implementacion: el bean no se persiste.
     */
    private void storeBeanGeneric(BeanGeneric bean) {
    }

    /**
     * Used for states 8 to 10; the service itself only broadcasts and leaves the screen change to
     * whoever receives action.backtosolicitarservicio.
     */
    private void goBackToSolicitar() {
        Intent bcIntent = new Intent();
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
        // The broadcast is sent on every call; only the notification depends on showNotification,
        // which updateServicioEnCurso passes as false when the running service was already
        // recorded.
        if (!showNotification)
            return;
        Log.v(logTag, "subGoToServicioCurso");
        Intent notificationIntent = new Intent();

        notificationIntent.setClass(this, ApplicationClass.getInstance2().getMainActivityClass());
        // FLAG_ONE_SHOT lets the tap fire once, FLAG_UPDATE_CURRENT replaces the extras of a
        // matching pending intent, and Android 12 and later reject a pending intent that has no
        // mutability flag such as FLAG_IMMUTABLE.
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
        // Reloads interval, timeout, attempt limit and request bean before each run, so changed
        // settings apply from the next start.
        loadPreferences();
        // Cancelling the old timer and resetting attempt and cancelling means repeated starts
        // leave only one timer polling, always from attempt 2.
        if (timer != null)
            timer.cancel();
        attempt = 2;
        cancelling = false;
        long completeTime = extendTimeout();
        // Runs for extendTimeout() ms with a tick every intervalSeconds. With the defaults of 30 s
        // and 4 s, maxAttempts is 7: ticks send attempts 2 to 7 with ultimaConsulta "0", the next
        // tick sends one final query with ultimaConsulta "1" and intento 8, and later ticks do
        // nothing until onFinish at about 30.3 s.
        timer = new CountDownTimer(completeTime, 1000 * intervalSeconds) {

            @Override
            public void onTick(long l) {
                Log.i(logTag, "millisUntilFinished:  "+String.valueOf(l));

                // Seconds remaining, used only for logging.
                int cantidadConsulta = (int) (l / 1000);
                Log.i(logTag, "subIniciarContador-millisUntilFinished:[" + l + "]");
                Log.i(logTag, "subIniciarContador-cantidadConsulta:[" + cantidadConsulta + "]");
                Log.i(logTag, "subIniciarContador-iiIntentoActual:[" + attempt + "]");
                Log.i(logTag, "subIniciarContador-SRV_CANTIDAD_MAXIMO_INTENTOS:[" + maxAttempts + "]");

                if (attempt <= maxAttempts) {
                    Log.i(logTag, "subIniciarContador-if.iiIntentoActual:[" + attempt + "]");
                    Log.i(logTag, "subIniciarContador-if.SRV_CANTIDAD_MAXIMO_INTENTOS:[" + maxAttempts + "]");
                    /*
                     * actualiza intento
                     * */
                    HashMap<String, String> hs;
                    // The map from getValues gets ultimaConsulta "0" and the current attempt, then
                    // is set back on the bean that the query sends.
                    hs = beanGeneric.getValues();
                    Log.i(logTag, "subIniciarContador-ultimaConsulta:[0]");
                    hs.put("ultimaConsulta", "0");
                    hs.put("intento", String.valueOf(attempt));
                    beanGeneric.setValues(hs);
                    storeBeanGeneric(beanGeneric);
                    /*
                     * Ejecutar consulta para verificar el estado del servicio
                     * */
                    HttpConsultarEstado task;
                    // The service passes itself as the listener, so the answer returns through
                    // subValidarEstadoServicio_ex1.
                    task = new HttpConsultarEstado(getBaseContext(), SrvListener.this, beanGeneric);
                    task.execute();
                    /*
                     * Aumenta consultas para control.
                     * */
                    attempt++;
                } else {
                    Log.i(logTag, "subIniciarContador-TIENE QUE ANULAR");
                    if (!cancelling) {
                        Log.i(logTag, "subIniciarContador-TIENE QUE ANULAR_ENTRO");
                        HashMap<String, String> hs;
                        hs = beanGeneric.getValues();
                        Log.i(logTag, "subIniciarContador-ultimaConsulta:[1]");
                        hs.put("ultimaConsulta", "1");
                        hs.put("intento", String.valueOf(attempt));
                        beanGeneric.setValues(hs);
                        storeBeanGeneric(beanGeneric);
                        /*
                         * Ejecutar consulta para verificar el estado del servicio
                         * */
                        HttpConsultarEstado task;
                        task = new HttpConsultarEstado(getBaseContext(), SrvListener.this, beanGeneric);
                        task.execute();
                        cancelling = true;
                    }
                }

            }

            @Override
            public void onFinish() {
                // Reached when the whole wait elapses or when stopCounter calls it directly;
                // either way the service stops itself.
                stopSelf();

            }
        };
        timer.start();


    }

    /**
     * Detener el contador
     */
    public void stopCounter() {
        // Cancels first so no further ticks arrive, then calls onFinish by hand so stopSelf runs
        // now rather than at the end of the countdown; does nothing if no counter was ever
        // started.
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
        // Cancels the timer so no tick sends a query after the service is gone.
        stopCounter();
        Log.i(logTag, "Destruyendo mis iluciones :'c");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Every start command restarts polling with freshly loaded preferences; the intent is not
        // read.
        super.onStart(intent, startId);
        Log.i(logTag, "onStart");
        startCounter();
    }

    @Override
    public void subValidarEstadoServicio_ex1(Object object) {
        try {
            // The response becomes the next request. A failed cast, or a non-numeric estado
            // rejected by Integer.parseInt, is caught below and only logged.
            BeanGeneric bean = (BeanGeneric) object;
            beanGeneric = bean;
            String estado = bean.getValues().get("estado");
            Log.i(logTag, "subValidarEstadoServicio.INGRESO");
            Log.i(logTag, "subValidarEstadoServicio.estado:[" + estado + "]");
            Log.w(logTag, "subValidarEstadoServicio.JSON RESPUESTA DEL VALIDAR ESTADO:[ " + BeanMapper.toJson(bean) + "]");
            String conductorasignado = bean.getValues().get("conductorasignado");
            String CANTIDAD_CONDUCTOR_ENCONTRADO = bean.getValues().get("CANTIDAD_CONDUCTOR_ENCONTRADO");

            Log.i(logTag, "CANTIDAD_CONDUCTOR_ENCONTRADO = " + CANTIDAD_CONDUCTOR_ENCONTRADO + " - conductorasignado = " + conductorasignado);
            // A non-empty conductorasignado means a driver took the service, so the first list
            // entry is converted and stored as JSON under key_beanRptaServicio before the state is
            // checked.
            if (conductorasignado != null && !conductorasignado.isEmpty())
            {
                BeanRptaServicio br = parseRptaServicio(bean);
                SDPreference.putMultiProcessString(this, "key_beanRptaServicio", BeanMapper.toJson(br));
                if (estado != null && estado.length() > 0) {
                    int est;
                    est = Integer.parseInt(estado);


                    // States 3 and 4 stop polling and build the running-service record; 8, 9 and
                    // 10 stop polling and send the user back to the request; 0 to 2, 5 to 7 and
                    // any other value keep polling. For example, "4" stops the timer and calls
                    // updateServicioEnCurso.
                    switch (est) {

                        case 0:
                        case 1:
                        case 2:
                            break;
                        case 3:
                        case 4:
                            stopCounter();
                            updateServicioEnCurso();
                            break;
                        case 5:
                        case 6:
                        case 7:
                            break;
                        case 8:
                        case 9:
                        case 10:
                            stopCounter();
                            goBackToSolicitar();

                            break;
                    }
                } else Log.e(logTag, "ERROR ESTADO NULL");
            } else {
                // Without an assigned driver the same state rules apply; only the
                // key_beanRptaServicio write is skipped.
                if (estado != null && estado.length() > 0) {
                    int est;
                    est = Integer.parseInt(estado);


                    switch (est) {
                        case 0:
                        case 1:
                        case 2:
                            break;
                        case 3:
                        case 4:
                            stopCounter();
                            updateServicioEnCurso();
                            break;
                        case 5:
                        case 6:
                        case 7:
                            break;
                        case 8:
                        case 9:
                        case 10:
                            stopCounter();
                            goBackToSolicitar();

                            break;
                    }
                } else Log.e(logTag, "ERROR ESTADO NULL");
            }
        } catch (Exception ex) {
            Log.e(logTag, "subValidarEstadoServicio.Exception: " + ex.getMessage());
        }
    }


    /**
     * Parsear respuesta del servicio.
     *
     * @param bean respuesta de la consulta de estado
     */
    private BeanRptaServicio parseRptaServicio(BeanGeneric bean) {
        // Stays null when the list is empty or conversion fails, because the exception is caught
        // and logged here.
        BeanRptaServicio brptaServicio = null;
        try {
            List<BeanGeneric> beans = new ArrayList<BeanGeneric>();
            // Only the first list entry is used; Util.convertList maps it to BeanRptaServicio.
            beans.add((BeanGeneric) bean.getList().get(0));
            brptaServicio = Util.convertList(beans, BeanRptaServicio.class).get(0);

            Log.i(logTag, "*****************************************************************");
            Log.i(logTag, "****** UN CONDUCTOR ACEPTO EL SERVICIO Y SE AUTOASIGNO  *********");
            Log.i(logTag, "*****************************************************************");

        } catch (Exception ex) {
            Log.e(logTag, "subObtenerBeanRptaServicio.Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        return brptaServicio;
    }

    private void loadPreferences() {
        // A parse failure stops at that point and keeps the earlier values; for example, a bad
        // interval leaves timeSeconds and maxAttempts unchanged.
        try {
            String SERVICIO_INTERVALO_CONSULTA_SERVICIO = null;
            String SERVICIO_TIEMPO_ESPERA_MAXIMO = null;
            String _beanGeneric = SDPreference.getMultiProcessString(this, "key_beanGeneric");
            SDPreference.getMultiProcessString(this, "key_beanRptaServicio");
            SDPreference.getMultiProcessString(this, "key_beanServicioEnCurso");


            SERVICIO_INTERVALO_CONSULTA_SERVICIO = Parameters.getCounterInterval(this);
            SERVICIO_TIEMPO_ESPERA_MAXIMO = Parameters.getClientCounter(this);


            // A missing or empty key_beanGeneric keeps the current beanGeneric.
            if (_beanGeneric != null && !_beanGeneric.isEmpty())
                beanGeneric = BeanMapper.fromJson(_beanGeneric, BeanGeneric.class);


            if (SERVICIO_INTERVALO_CONSULTA_SERVICIO != null && !SERVICIO_INTERVALO_CONSULTA_SERVICIO.isEmpty()) {
                intervalSeconds = Integer.parseInt(SERVICIO_INTERVALO_CONSULTA_SERVICIO);

            }

            if (SERVICIO_TIEMPO_ESPERA_MAXIMO != null && !SERVICIO_TIEMPO_ESPERA_MAXIMO.isEmpty())
                timeSeconds = Integer.parseInt(SERVICIO_TIEMPO_ESPERA_MAXIMO);


            // Integer division already floors the result: 30 / 4 gives 7 and 60 / 5 gives 12. An
            // interval of 0 throws ArithmeticException, which the catch logs, leaving maxAttempts
            // as it was.
            maxAttempts = (int) Math.floor((timeSeconds / intervalSeconds));

            Log.i(logTag, "subObtenerDatosPreferencia.SRV_INTERVALO_CONTADOR[" + intervalSeconds + "]");
            Log.i(logTag, "subObtenerDatosPreferencia.SRV_TIME_CLIENTE_CONTADOR[" + timeSeconds + "]");
            Log.i(logTag, "subObtenerDatosPreferencia.SRV_CANTIDAD_MAXIMO_INTENTOS[" + maxAttempts + "]");

        } catch (Exception ex) {
            Log.e(logTag, "subObtenerDatosPreferencia.Exception: " + ex.getMessage());
            ex.printStackTrace();

        }
    }

    /**
     * Actualizar el servicio en curso
     */
    private void updateServicioEnCurso() {
        try {
            // Service detail read from key_beanServicioEnCurso; without it no record is built and
            // nothing is announced below.
            String _beanServicioEnCurso = SDPreference.getMultiProcessString(this, "key_beanServicioEnCurso");
            BeanServicioEnCurso ser = null;

            BeanRptaServicio brptaServicio = null;


            List<BeanGeneric> beans = new ArrayList<BeanGeneric>();
            // Driver data comes from the first list entry of the latest response held in
            // beanGeneric.
            beans.add((BeanGeneric) beanGeneric.getList().get(0));
            brptaServicio = Util.convertList(beans, BeanRptaServicio.class).get(0);
            String str_servicioEnCurso = SDPreference.getMultiProcessString(this, "ServicioCurso"); //Obtener servicio en curso
            // If a running-service record with flagEstado 2 is already stored, only the broadcast
            // is repeated, without a second notification, and nothing is rebuilt.
            if (!str_servicioEnCurso.isEmpty()) {
                BeanServicioEnCurso servicioCurso = BeanMapper.fromJson(str_servicioEnCurso, BeanServicioEnCurso.class);
                int flagEstado = servicioCurso.getFlagEstado();
                if (flagEstado == 2) {
                    goToServicioCurso(servicioCurso, false);
                    return;
                }
            }

            if (_beanServicioEnCurso != null && !_beanServicioEnCurso.isEmpty()) {
                BeanServicioDet brptaServicioResp = BeanMapper.fromJson(_beanServicioEnCurso, BeanServicioDet.class);
                //------------------------------------------------------------------
                // GENERALIZA LA DATA DE BeanServicioEnCurso
                // CON INFORMACION: BeanRptaServicio + BeanServicioDet
                //------------------------------------------------------------------
                ser = new BeanServicioEnCurso();

                // Driver and vehicle ids are trimmed before copiarValores merges the response and
                // the stored detail into the new record.
                brptaServicio.setIdConductor(brptaServicio.getIdConductor().trim());
                brptaServicio.setIdMovil(brptaServicio.getIdMovil().trim());

                ser.copiarValores(this, brptaServicio, brptaServicioResp);
                // Flag 2 marks the record as announced, which the check above reads on later
                // calls.
                ser.setFlagEstado(2);

                SDPreference.putMultiProcessString(this, "ServicioCurso", BeanMapper.toJson(ser)); //Tengo registrado el servicio en curso

                goToServicioCurso(ser, true);
            }
        } catch (Exception ex) {
            // A failure such as an empty response list ends here before any broadcast and is only
            // logged.
            Log.e(logTag, "subUpdateDataServicioEnCurso.Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
