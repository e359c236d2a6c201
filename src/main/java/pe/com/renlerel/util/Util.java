/*
 * Static helpers for device setup, server addresses, stored flags and small formatting jobs. Many
 * methods read or write multi-process preferences through SDPreference. Both server-URL builders
 * end in resolveInstanceUrl, so the PREF_KEY_INSTANCIA preference can rewrite every URL they
 * return. The two wake-up alarm methods build the same broadcast PendingIntent, so one can cancel
 * what the other scheduled. Database lookups go through DaoMaestros and DaoTipoServicio and fall
 * back to false or an empty string when they throw.
 */
package pe.com.renlerel.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.R;
import pe.com.renlerel.broadcast.WakeUpServices;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;

public class Util {
    /**
     * Holds the last dialog shown by checkPlayServices, replaced on each failed check. The update
     * button's listener reads it back through getAlertDialog to dismiss it.
     */
    private static AlertDialog alertDialog;

    static AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * Cancelling only matches an alarm whose PendingIntent has the same action and request code 0
     * (immutable, as startWakeUpAlarm makes it: Android 12 refuses a PendingIntent without a
     * mutability flag). Any failure is printed and ignored.
     */
    public static void cancelWakeUpAlarm(Context context){
        try{
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent _intent = new Intent(WakeUpServices.actionVerifyService);
            PendingIntent _pendingIntent = PendingIntent.getBroadcast(context, 0, _intent, PendingIntent.FLAG_IMMUTABLE);
            mgr.cancel(_pendingIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Repeats the WakeUpServices broadcast every fifteen minutes, with the PendingIntent that
     * cancelWakeUpAlarm cancels. Any failure is printed and ignored.
     */
    public static void startWakeUpAlarm(Context context){
        try{
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent _intent = new Intent(WakeUpServices.actionVerifyService);
            PendingIntent _pendingIntent = PendingIntent.getBroadcast(context, 0, _intent, PendingIntent.FLAG_IMMUTABLE);
            // The first alarm is due fifteen minutes from now and then repeats every fifteen
            // minutes. RTC_WAKEUP wakes the device, and inexact repeating lets the system batch
            // delivery, so actual times can drift.
            mgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES, _pendingIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The scale factor is the screen's horizontal dpi over DENSITY_DEFAULT (160), and the result
     * is rounded to the nearest pixel. At xdpi 320 the factor is 2, so 12 dp gives 24 px.
     */
    public static int dpToPx(Context context, int dp) {
        float d = context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return  Math.round(dp * d);
    }

    /**
     * True when at least one of the three dynamic-field lists from DaoMaestros is non-empty, and
     * each list is logged as JSON first. Any exception from the DAO or the JSON mapper is logged
     * and yields false.
     */
    public static boolean hasCamposDinamicos(Context context){
        boolean exists = false;
        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);
            List beanCamposXMLTextos = daoMaestros.getCamposXMLTextos();
            List beanCamposXMLCombos = daoMaestros.getCamposXMLCombos();
            List beanCamposXMLFiltros = daoMaestros.getCamposXMLFiltros();
            Log.i(context.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLTextos>: JSON: [" + BeanMapper.toJson(beanCamposXMLTextos) + "]");
            Log.i(context.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLCombos>: JSON: [" + BeanMapper.toJson(beanCamposXMLCombos) + "]");
            Log.i(context.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLFiltros>: JSON: [" + BeanMapper.toJson(beanCamposXMLFiltros) + "]");
            boolean hasTextos = beanCamposXMLTextos.size()>0;
            boolean hasCombos = beanCamposXMLCombos.size()>0;
            boolean hasFiltros = beanCamposXMLFiltros.size()>0;
            exists = hasTextos || hasCombos || hasFiltros;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(context.getClass().getSimpleName(), "fnContentCamposDinamicos.ERROR:[" + e.getMessage() + "]");
        }
        return exists;
    }

    /**
     * Loads the default properties through Utilitario on each call and reads COD_NEXUS_CLIENT.
     * Properties.getProperty gives null when the key is absent.
     */
    public static String getNexusClientCode(Context context){
        Properties properties = Utilitario.loadDefaultProperties(context);
        return properties.getProperty("COD_NEXUS_CLIENT");
    }

    /**
     * Same lookup as getNexusClientCode, for COD_NEXUS_PRODUCT.
     */
    public static String getNexusProductCode(Context context){
        Properties properties = Utilitario.loadDefaultProperties(context);
        return properties.getProperty("COD_NEXUS_PRODUCT");
    }

    /**
     * Looks up the payment-type name in DaoMaestros. On any exception it logs and returns the
     * empty string.
     */
    public static String getTipoPagoDescription(Context context, int tipoPago){
        String desc = "";
        try {
            DaoMaestros db = new DaoMaestros(context);
            desc = db.getNombreFormaPago(tipoPago);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(context.getClass().getSimpleName(), "fnGetDescriptionTipoPago.ERROR[" + e.getMessage() + "]");
        }
        return desc;
    }

    /**
     * Looks up the service-type description in DaoTipoServicio, returning the empty string after
     * logging any exception.
     */
    public static String getTipoServicioDescription(Context context, int tipoServicio){
        String descripcion = "";
        try {
            DaoTipoServicio db = new DaoTipoServicio(context);
            descripcion = db.getDescripcion(tipoServicio);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(context.getClass().getSimpleName(), "fnGetDescriptionTipoServicio.ERROR[" + e.getMessage() + "]");
        }
        return descripcion;
    }

    /**
     * Prefers the number SDPhone reports. When that is blank, it falls back to the
     * VerificarTelefono preference, and it returns the empty string when both are blank. Blank
     * means empty after trim, so a whitespace-only stored value also yields the empty string.
     */
    public static String getPhoneId(Context context){
        String mPhone = SDPhone.getPhoneNumber(context);
        if (mPhone.trim().equals("")){
            mPhone = SDPreference.getMultiProcessString(context,  "VerificarTelefono");
            if (!mPhone.trim().equals("")){
                return mPhone;
            }
            return ("");
        } else {
            return mPhone;
        }
    }

    /**
     * When key_ParameterConnection is key_pcCompany, the base URL comes from the key_UrlName
     * preference; otherwise it comes from the URL_SERVER property. Either way a slash is appended
     * before resolveInstanceUrl rewrites the result.
     */
    public static String getServerUrl(Context context){
        String servidor;
        String parameterConnection = SDPreference.getMultiProcessString(context, "key_ParameterConnection");
        if (parameterConnection.equals("key_pcCompany")) {
            servidor = SDPreference.getMultiProcessString(context, "key_UrlName");
        } else {
            servidor = Enums.ParamProperties.URL_SERVER.getProperty(context);
        }
        return resolveInstanceUrl(context, (servidor + "/"));
    }

    /**
     * Makes the same source choice as getServerUrl, for any ParamProperties value. URL_SERVER,
     * SERVER and SERVICE_NAME map to their own preference keys, and any other value maps to the
     * empty key, which is read only in the key_pcCompany branch.
     */
    public static String buildServerUrl(Context context, Enums.ParamProperties paramProperties){
        String servidor;
        String key;
        switch (paramProperties){
            case URL_SERVER: {
                key = "key_UrlName";
                break;
            }
            case SERVER: {
                key = "key_Server";
                break;
            }
            case SERVICE_NAME: {
                key = "key_ServiceName";
                break;
            }
            default:{
                key = "";
                break;
            }
        }
        String parameterConnection = SDPreference.getMultiProcessString(context, "key_ParameterConnection");
        if (parameterConnection.equals("key_pcCompany")){
            servidor = SDPreference.getMultiProcessString(context, key);
        } else {
            servidor = paramProperties.getProperty(context);
        }
        return resolveInstanceUrl(context, (servidor + "/"));
    }

    /**
     * Pending means the stored flag is the empty string, which is the value
     * setRateDriveQualified(true) writes. NO_CALIFICADO, written for false, makes this return
     * false.
     */
    public static boolean isRateDrivePending(Context context){
        String isRated = SDPreference.getMultiProcessString(context, "com.nexusvirtual.client.KEY_PREFERENCE_IS_RATE_DRIVE");
        return isRated.equals("");
    }

    public static void setRateDriveQualified(Context context, boolean isQualified){
        if (isQualified) {
            SDPreference.putMultiProcessString(context, "com.nexusvirtual.client.KEY_PREFERENCE_IS_RATE_DRIVE", "");
        } else {
            SDPreference.putMultiProcessString(context, "com.nexusvirtual.client.KEY_PREFERENCE_IS_RATE_DRIVE", "NO_CALIFICADO");
        }
    }

    /**
     * Returns true when Google Play Services is not available and a dialog has been shown, and
     * false when the check gives SUCCESS and nothing is shown. The context has to be able to host
     * a dialog and start an activity.
     */
    public static boolean checkPlayServices(final Context context){
        final int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS){
            SDDialogBuilder builder = new SDDialogBuilder(context, context.getString(R.string.mg_play_services_requerido));
            builder.setPositiveButton(context.getString(R.string.mg_play_services_requerido_actualizar), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses through the static field, which holds whatever dialog was stored
                    // at the time of the click. It then opens the store page for the Play Services
                    // package.
                    getAlertDialog().dismiss();
                    final String appPackageName = "com.google.android.gms";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    context.startActivity(intent);
                }
            });
            // Stored before show so the listener above can reach the dialog.
            alertDialog = builder.getAlertDialog();
            alertDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled chooseText, so the user picks the
     * receiving app each time.
     */
    public static void shareText(Context context, String message, String chooseText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(sendIntent, chooseText));
    }

    /**
     * Writes the fixed marker ImeiActualizado under key_UpdateImei; nothing in this class clears
     * it.
     */
    public static void markImeiUpdated(Context context){
        SDPreference.putMultiProcessString(context, "key_UpdateImei", "ImeiActualizado");
    }

    /**
     * Interleaves the zero-padded hour of day and day of month, digit by digit, in the order
     * hour-tens, day-tens, hour-units, day-units. Example: day 7 at hour 14 gives sDia 07 and
     * sHora 14, so the code is 1047.
     */
    public static String generateDateHourCode(){
        Calendar calendar = Calendar.getInstance();
        int dia = calendar.get(Calendar.DATE);
        int hora = calendar.get(Calendar.HOUR_OF_DAY);
        String sDia = String.valueOf(dia);
        String sHora = String.valueOf(hora);
        // Padding to two digits keeps the substring calls below in bounds for single-digit values.
        if (sDia.length() == 1) {
            sDia = "0" + sDia;
        }
        if (sHora.length() == 1) {
            sHora = "0" + sHora;
        }
        String hH = sHora.substring(0,1);
        String hL = sHora.substring(1,2);
        String dH = sDia.substring(0,1);
        String dL = sDia.substring(1,2);
        return hH + dH + hL + dL;
    }

    /**
     * Copies each element through JSON into a new instance of certainBeanClass, so the source
     * objects only need JSON fields that match. Returns null for a null or empty list. If an
     * element fails, the exception is logged and the list built so far is returned, holding only
     * the elements before the failing one.
     */
    public static <T> List<T> convertList(List list, Class<T> certainBeanClass) {

        List converted = null;

        try {
            if (list != null) {
                if (list.size() > 0) {
                    converted = new ArrayList();

                    for (Object object : list) {
                        String jsonList = BeanMapper.toJson(object);

                        Log.i("UTIL", "jsonList:" + jsonList);
                        BeanMapper.fromJson(jsonList, certainBeanClass);
                        converted.add(certainBeanClass.cast(BeanMapper.fromJson(jsonList, certainBeanClass)));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UTIL", "Exception:[" + e.getMessage() + "]");
            e.printStackTrace();
        }

        return converted;
    }

    /**
     * Returns the stored instance name only when it is CERTIFICACION or DESARROLLO, and the empty
     * string for any other value.
     */
    public static String getInstancia(Context context){
        String instancia = SDPreference.getMultiProcessString(context, "PREF_KEY_INSTANCIA");
        if (instancia.equals("CERTIFICACION") || instancia.equals("DESARROLLO")){
            return instancia;
        } else{
            return "";
        }
    }

    /**
     * When PREF_KEY_INSTANCIA is DESARROLLO or CERTIFICACION, every listed token in the URL is
     * replaced by the lowercase instance name; otherwise the URL is returned as is. Example: with
     * DESARROLLO, a path segment 4_0_0_RF becomes desarrollo.
     */
    public static String resolveInstanceUrl(Context context, String url) {
        String instancia = SDPreference.getMultiProcessString(context, "PREF_KEY_INSTANCIA");
        if (instancia.equals("DESARROLLO") || instancia.equals("CERTIFICACION")) {
            String instancia_min = instancia.toLowerCase();
            // 4_0_0_RF has to be replaced before 4_0_0, because in the other order desarrollo_RF
            // would be left behind.
            return url.replace("2_2_2", instancia_min)
                    .replace("2_2_3", instancia_min)
                    .replace("3_0_0", instancia_min)
                    .replace("4_0_0_RF", instancia_min)
                    .replace("4_0_0", instancia_min)
                    .replace("5_0_0", instancia_min);
        }
        return url;
    }

}
