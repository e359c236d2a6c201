/*
 * Keeps the in-progress ride stored as JSON under the ServicioCurso preference in step with
 * service pushes, and notifies only when that stored state changes. handleNotification maps push
 * type to a state (2→2, 6→4, 7→6, 8 and 10→14) and lets updateServiceState merge the push value
 * into the stored service; type 4 instead clears it. It then posts a notification opening the
 * progress, main or ActServiceResume activity. If the app is in the foreground, it republishes the
 * push to ObservableObject. An empty ServicioCurso string means no active service.
 */
package com.belrofen.taxi.dispatch.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.ActServiceResume;
import com.belrofen.taxi.dispatch.util.UtilNotification;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.bean.BeanResumenServicio;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.listener.observable.ObservableObject;
import pe.com.renlerel.util.UtilPhone;

public class OSPushServicio
{
    private static Context context;
    private static OSPushServicio instance;

    public static OSPushServicio getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new OSPushServicio();

            OSPushServicio.context = context;
        }

        return instance;
    }

    /**
     * Returns true only when this call saved a change worth notifying. With nothing stored, only
     * state 2 saves, and the others return false. A stored service in the same state is
     * overwritten silently when idConductor matches; a different idConductor falls through to the
     * switch. A stored service in a different state is overwritten first, and then the switch
     * decides. An exception in the outer block returns false.
     */
    private boolean updateServiceState(String strData, int estadoObservable)
    {
        boolean flagServicio = false;
        BeanServicioEnCurso beanServicioEnCurso = new BeanServicioEnCurso();

        Log.e("subActualizarPrefServicio", strData);
        try
        {
            String preferenceServicio = SDPreference.getString(context, "ServicioCurso");

            Boolean isEmptyPreference = true;

            if (!preferenceServicio.isEmpty())
            {
                isEmptyPreference = false;
                BeanServicioEnCurso beanServicioCurso1 = BeanMapper.fromJson(preferenceServicio, BeanServicioEnCurso.class);

                beanServicioEnCurso = beanServicioCurso1;
            }

            if(!isEmptyPreference) {
                // Example: the stored service is 10 with idConductor A in state 2. A type-2 push
                // for 10 from A rewrites the stored JSON and returns false, so nothing is
                // notified; the same push from B continues into case 2.
                if(estadoObservable == beanServicioEnCurso.getFlagEstado()){
                    try {
                        BeanServicioEnCurso beanServicioENcurso2 = BeanMapper.fromJson(strData, BeanServicioEnCurso.class);
                        // A null stored idConductor throws here, and the inner catch returns
                        // false.
                        if(beanServicioEnCurso.getIdConductor().equals(beanServicioENcurso2.getIdConductor())){
                            BeanServicioEnCurso beanServicioENcurso = BeanMapper.fromJson(strData, BeanServicioEnCurso.class);
                            beanServicioENcurso.setFlagEstado(estadoObservable);
                            savePreferenceServicio(BeanMapper.toJson(beanServicioENcurso));
                            return false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return false;
                    }
                }else{
                    // beanServicioEnCurso still holds the old stored values, and the cases below
                    // compare against them and may save over this write.
                    BeanServicioEnCurso beanServicioENcurso = BeanMapper.fromJson(strData, BeanServicioEnCurso.class);
                    beanServicioENcurso.setFlagEstado(estadoObservable);
                    savePreferenceServicio(BeanMapper.toJson(beanServicioENcurso));
                }
            }


            switch (estadoObservable) {
                case 2:
                    if (isEmptyPreference) {
                        BeanServicioEnCurso beanServicioENcurso = BeanMapper.fromJson(strData, BeanServicioEnCurso.class);
                        beanServicioENcurso.setFlagEstado(estadoObservable);
                        flagServicio = savePreferenceServicio(BeanMapper.toJson(beanServicioENcurso));
                        break;
                    }

                    BeanServicioEnCurso beanServicioENcurso1 = BeanMapper.fromJson(strData, BeanServicioEnCurso.class);

                    // Only the same idServicio with a different idConductor is saved and notified.
                    // Continuing the example, stored 10/A and a push of 10/B save 10/B in state 2
                    // and return true, while a push of 11/B returns false.
                    if((beanServicioEnCurso.getIdServicio() != beanServicioENcurso1.getIdServicio()) || Objects.equals(beanServicioEnCurso.getIdConductor(), beanServicioENcurso1.getIdConductor())){
                        break;
                    }else{
                        BeanServicioEnCurso beanServicioENcurso = BeanMapper.fromJson(strData, BeanServicioEnCurso.class);
                        beanServicioENcurso.setFlagEstado(estadoObservable);
                        flagServicio = savePreferenceServicio(BeanMapper.toJson(beanServicioENcurso));
                    }

                    break;
                case 4:
                case 6:
                    // Changes the old stored bean, not the parsed push. It gets the new state, and
                    // setFechaHoraEstados receives the raw strData; that save replaces the write
                    // made above.
                    if (!isEmptyPreference)
                    {
                        if (estadoObservable != beanServicioEnCurso.getFlagEstado()) {
                            beanServicioEnCurso.setFlagEstado(estadoObservable);

                            beanServicioEnCurso.setFechaHoraEstados(strData);

                            flagServicio = savePreferenceServicio(BeanMapper.toJson
                                    (beanServicioEnCurso));
                        }
                    }
                    break;
                case 14:
                    Log.i(getClass().getSimpleName(), "llego al destino\t");
                    // Copies the summary fields parsed from strData as BeanResumenServicio onto
                    // the stored service, keeping its other fields. Nothing happens when no
                    // service is stored or it is already in state 14.
                    if (!isEmptyPreference) {
                        if (estadoObservable == beanServicioEnCurso.getFlagEstado()) {
                            break;
                        }
                        beanServicioEnCurso.setFlagEstado(estadoObservable);

                        BeanResumenServicio beanResumenServicio = BeanMapper.fromJson(strData,
                                BeanResumenServicio.class);

                        beanServicioEnCurso.setDirOrigen(beanResumenServicio.getDirOrigen());
                        beanServicioEnCurso.setDirDestino(beanResumenServicio.getDirDestino());
                        beanServicioEnCurso.setIdTipoPago(beanResumenServicio.getIdTipoPago());
                        beanServicioEnCurso.setTipoServicio(beanResumenServicio.getTipoServicio());
                        beanServicioEnCurso.setTotalParqueo(beanResumenServicio.getTotalParqueo());
                        beanServicioEnCurso.setTotalPeaje(beanResumenServicio.getTotalPeaje());
                        beanServicioEnCurso.setTotalOtro(beanResumenServicio.getTotalOtro());
                        beanServicioEnCurso.setTotalPagar(beanResumenServicio.getTotalPagar());
                        beanServicioEnCurso.setTotalEspera(beanResumenServicio.getTotalEspera());
                        beanServicioEnCurso.setFactura(beanResumenServicio.isFactura());
                        beanServicioEnCurso.setFechaInicio(beanResumenServicio.getFechaInicio());
                        beanServicioEnCurso.setFechaTermino(beanResumenServicio.getFechaTermino());
                        beanServicioEnCurso.setTotalMinutosEspera(beanResumenServicio.getTotalMinutosEspera());
                        beanServicioEnCurso.setListBeanDestino(beanResumenServicio.getListBeanDestino());

                        strData = BeanMapper.toJson(beanServicioEnCurso);

                        flagServicio = savePreferenceServicio(strData);
                    }
                    break;
            }
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR<subGrabarPrefServicio>:" + e.getMessage());

            e.printStackTrace();
        }

        return flagServicio;
    }

    /**
     * Writes the raw string under ServicioCurso and returns true unless putString throws; type 4
     * passes an empty string here to end the service.
     */
    private boolean saveServicio( String strParam)
    {
        boolean flag = false;
        try
        {
            SDPreference.putString(context, "ServicioCurso", strParam);
            flag = true;
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR<subGrabarPrefServicio>:" + e.getMessage());
        }

        return flag;
    }

    /**
     * This is the same write as saveServicio, and updateServiceState takes its notify decision
     * from this return value.
     */
    private boolean savePreferenceServicio(String jsonData) {
        boolean success = false;

        try {
            SDPreference.putString(context, "ServicioCurso", jsonData);

            success = true;
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGuardarPreferenciaServicio>: " + e.getMessage());

            e.printStackTrace();
        }

        return success;
    }

    /**
     * True when a non-empty ServicioCurso string is stored, which is what a type-4 push needs in
     * order to notify.
     */
    private boolean hasActiveService() {
        String preferenceServicio = SDPreference.getString(context, "ServicioCurso");

        return (!preferenceServicio.isEmpty() && !preferenceServicio.equals(""));
    }

    /**
     * Every call from handleNotification matches a case, because type 5 and unknown types return
     * earlier.
     */
    private void publishToObservers(BeanNotificationOS pushNotification) {
        switch (pushNotification.getType()) {
            case 2:
            case 4:
            case 6:
            case 7:
            case 8:
            case 10:
                ObservableObject.getInstance().updateValue(pushNotification);

                break;
        }
    }

    /**
     * Each path that leaves the intent without a target activity returns before posting, so a
     * notification follows only a saved state change or a cleared service.
     */
    public void handleNotification(BeanNotificationOS pushNotification) {
        try {
            int type = pushNotification.getType();
            String data = pushNotification.getValue();

            Intent intent = new Intent();
            switch (type) {
                case 2:
                    if (updateServiceState(data, 2)) {
                        intent.setClass(context, ApplicationClass.getInstance2().getProgressActivityClass());
                    }
                    else {
                        return;
                    }

                    break;
                case 4:
                    // Type 4 notifies only if a service was stored, then clears it to the empty
                    // string so later checks treat the ride as ended.
                    if (hasActiveService()) {
                        if (saveServicio("")) {
                            intent.setClass(context, ApplicationClass.getInstance2().getMainActivityClass());
                        }
                        else {
                            return;
                        }
                    }
                    else {
                        return;
                    }

                    break;
                case 5:
                    return;
                case 6:
                    if (updateServiceState(data, 4)) {
                        intent.setClass(context, ApplicationClass.getInstance2().getProgressActivityClass());
                    }
                    else {
                        return;
                    }

                    break;
                case 7:
                    Log.i(getClass().getSimpleName(), "Servicio iniciado :3");
                    if (updateServiceState(data, 6)) {
                        intent.setClass(context, ApplicationClass.getInstance2().getProgressActivityClass());
                    }
                    else {
                        return;
                    }

                    break;
                case 8:
                    // Types 8 and 10 both map to state 14 and open ActServiceResume.
                    if (updateServiceState(data, 14)) {
                        intent.setClass(context, ActServiceResume.class);
                    }
                    else {
                        return;
                    }

                    break;
                case 10:
                    if (updateServiceState(data, 14)) {
                        intent.setClass(context, ActServiceResume.class);
                    }
                    else {
                        return;
                    }

                    break;
                default:
                    return;
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes service pushes reuse one PendingIntent
            // per target activity.
            UtilNotification.fnNotificarMensaje(pushNotification, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), context);

            // Observers get the push only in the foreground; in the background the system
            // notification is the only trace.
            if (UtilPhone.isAppInForeground(context)) {
                publishToObservers(pushNotification);
            }
        }
        catch (Exception e)
        {
            // Any exception is reported to Crashlytics, and the remaining steps for this push are
            // skipped.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
