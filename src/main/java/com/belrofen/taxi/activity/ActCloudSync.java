/*
 * Picks the connection settings the app will use and then moves on to ActSplash. onCreate saves
 * configuration for the package, builds the READ_PHONE_STATE permission list, and either proceeds
 * at once or asks for it. Granting proceeds; denying shows an alert that closes the activity.
 * Proceeding sets key_ParameterConnection to key_UrlName and starts the splash. HTTP replies reach
 * subAccDesMensaje: a success for codeStatus goes to applyRemoteConfig, which stores four server
 * parameters and switches to key_pcCompany, while errors retry after a one-second timer or fall
 * back to the default path.
 */
package com.belrofen.taxi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.dao.DaoConfiguracion;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.renlerel.bean.BeanRespuesta;
import pe.com.renlerel.bean.GrParametro;
import pe.com.renlerel.util.UtilClient;

public class ActCloudSync extends SDCompactActivityCustom implements ActivityCompat.OnRequestPermissionsResultCallback
{
    /**
     * The request code each HTTP reply is compared with; replies carrying any other code are
     * ignored, except that ERROR_NOMSG still counts toward the retries.
     */
    private int codeStatus = 1;
    /**
     * Counts ERROR_NOMSG replies handled by retryDownload, and is reset to 0 when the limit is
     * passed.
     */
    private int numErrorServidor = 0;
    private boolean cambiarTipoProceso = false;
    private Context context = this;

    /**
     * Static, so it is shared by every instance; it is rebuilt in each onCreate before
     * checkPermissions reads it.
     */
    private static String[] permissions;

    private void buildPermissionsList()
    {
        List<String> permissionsList = new ArrayList<>();

        // Both branches add the same permission, so the list always holds exactly one entry.
        if (UtilClient.isSupportedClient(this))
        {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }
        else
        {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }

        // Copied into an array because checkPermission and askPermission take a String[].
        permissions = new String[permissionsList.size()];
        for (int i = 0; i < permissionsList.size(); i++)
        {
            permissions[i] = permissionsList.get(i);
        }
    }

    private void goToSplash()
    {
        Intent intent = new Intent(context, ActSplash.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the splash does not return
        // here.
        finish();
    }

    /**
     * Hace que las configuraciones de url sean la por defecto
     */
    private void resetConfigAndProceed()
    {
        SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
        goToSplash();
    }

    private void applyRemoteConfig(long processResponse)
    {
        try
        {
            BeanRespuesta respuesta = (BeanRespuesta) getHttpConexion(processResponse).getTag();

            // A null list, an empty list and any exception all end in resetConfigAndProceed, so
            // every path through this method reaches the splash.
            List<Object> listObject = respuesta.getLista();
            HashMap<String, String> resultado = new HashMap<>();
            String jsonList = "";

            if (listObject != null)
            {
                if (listObject.size() > 0)
                {
                    for (Object bean : listObject)
                    {
                        // The JSON round trip maps each list element onto GrParametro, whatever
                        // its runtime type. For a repeated code, the later value overwrites the
                        // earlier one in resultado.
                        jsonList = BeanMapper.toJson(bean);

                        Log.i(getClass().getSimpleName(), "jsonList:" + jsonList);
                        GrParametro objParametro = BeanMapper.fromJson(jsonList, GrParametro.class);
                        resultado.put(objParametro.getCodParametro(), objParametro.getValor());
                    }
                    // key_ParameterConnection is switched to key_pcCompany before validation. If
                    // validation fails, resetConfigAndProceed sets it back to key_UrlName.
                    SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                    HashMap<String, String> savingPrefs = new HashMap<>();
                    // A missing parameter makes get return null and trim throw. The catch below
                    // then falls back through resetConfigAndProceed.
                    savingPrefs.put("key_ServiceName", resultado.get("SERVICE_NAME").trim());
                    savingPrefs.put("key_UrlName", resultado.get("URL_SERVER").trim());
                    savingPrefs.put("key_Server", resultado.get("SERVER").trim());
                    savingPrefs.put("key_MqttHost", resultado.get("MQTT_HOST").trim());

                    // Nothing is written unless every key has either a new value or an already
                    // stored one.
                    if (hasAllConfig(savingPrefs))
                    {
                        saveConfig(savingPrefs);

                        Log.i(getClass().getSimpleName(), "ACTUALIZADO CORRECTAMENTE");

                        SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                        // CONTINUA AL SPLASH

                        SDPreference.putMultiProcessString(this, "PREFERENCE_KEY_FECHA_AMAZON", String.valueOf(Calendar.getInstance().getTimeInMillis()));

                        goToSplash();
                    }
                    else
                    {
                        Log.e(getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                        resetConfigAndProceed();
                    }
                }
                else
                {
                    Log.e(getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                    resetConfigAndProceed();
                }
            }
            else
            {
                Log.e(getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                resetConfigAndProceed();
            }
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());
            resetConfigAndProceed();
        }
    }

    /**
     * Guarda en preferencias solo los valores que no estan vacios
     *
     * @param newValues Urls a actualizar
     */
    private void saveConfig(HashMap<String, String> newValues)
    {
        String currentValue;
        // An empty new value keeps whatever is stored. For example, key_Server "" with a stored
        // host leaves that host in place.
        for (String key : newValues.keySet())
        {
            currentValue = SDPreference.getMultiProcessString(getApplicationContext(), key);

            if (newValues.get(key).equals(""))
            {
                if (currentValue.equals(""))
                {
                }
            }
            else
            {
                SDPreference.putMultiProcessString(getApplicationContext(), key, newValues.get(key));
            }
        }
    }

    /**
     * Usa las configuraciones por defecto
     */
    private void useDefaultConfig()
    {
        SDPreference.putMultiProcessString(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
        goToSplash();
    }

    /**
     * Revisa si todas las keys pasadas tienen valor
     *
     * @param urlsList Lista de keys a validar
     * @return Si tienen valor o no
     */
    private boolean hasAllConfig(HashMap<String, String> urlsList)
    {
        String currentValue;
        for (String key : urlsList.keySet())
        {
            currentValue = SDPreference.getMultiProcessString(getApplicationContext(), key);
            // Fails only when both values are empty. For key_MqttHost "" with nothing stored the
            // result is false; with a stored host it passes.
            if (urlsList.get(key).equals("") && currentValue.equals(""))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Flips the flag and returns its new value: false becomes true and returns true, true becomes
     * false and returns false.
     */
    private boolean toggleRetryFlag()
    {
        if (cambiarTipoProceso)
        {
            cambiarTipoProceso = false;
            return false;
        }
        cambiarTipoProceso = true;

        return cambiarTipoProceso;
    }

    private void retryDownload(long process)
    {
        // The counter values 0 through 3 are allowed, giving four delayed retries; on the fifth
        // error the counter resets and the defaults are used.
        if (numErrorServidor <= 3)
        {
            numErrorServidor++;
            retryAfterServerError(process);
        }
        else
        {
            numErrorServidor = 0;
            Log.e(getClass().getSimpleName(), "ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
            useDefaultConfig();
        }
    }

    /**
     * Verifica que tenga el permiso READ_PHONE_STATE
     */
    private void checkPermissions()
    {
        // A granted permission proceeds at once. Otherwise the answer arrives in
        // requestPermissions under code 100.
        if (checkPermission(permissions))
        {
            resetConfigAndProceed();
        }
        else
        {
            askPermission(permissions, 100);
        }
    }

    @Override
    public void subAccDesMensaje(long processResponse)
    {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + processResponse);
        Log.v(getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(processResponse));

        // ERROR_NOMSG retries whatever its request code; the other results act only when the code
        // equals codeStatus.
        switch (getIdHttpResultado(processResponse))
        {
            case ERROR_NOMSG:
                retryDownload(processResponse);
                break;
            case OK_NOMSG:
            case OK_MSG:
                int idTarea = getHttpConexion(processResponse).getRequestCode();

                if (idTarea == codeStatus)
                {
                    applyRemoteConfig(processResponse);
                }
                break;
            case ERROR_MSG:
                idTarea = getHttpConexion(processResponse).getRequestCode();

                if (idTarea == codeStatus)
                {
                    Log.e(getClass().getSimpleName(), "ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
                    useDefaultConfig();
                }
                break;
        }
    }

    @Override
    protected void subSetControles()
    {
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_could_sync);
    }

    public void onIdle()
    {
    }

    /**
     * The empty body makes back press do nothing, so the user cannot leave while settings are
     * being chosen.
     */
    @Override
    public void onBackPressed()
    {
    }

    public void retryAfterServerError(final long process)
    {
        Log.w("ewe", "[fnVolverConsultarPorErrorServidor]-> process: " + process);

        // The returned flag value is ignored here.
        toggleRetryFlag();
        onIdle();

        // Both the total time and the interval are 1000 ms, so onFinish fires once after about a
        // second and onTick does nothing.
        CountDownTimer countdown = new CountDownTimer(1000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                // process is captured as final, so the timer checks the request code of the same
                // reply that caused the retry.
                if (getHttpConexion(process).getRequestCode() == codeStatus)
                {
                    resetConfigAndProceed();
                }
            }
        };

        countdown.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The configuration is saved before the permission check, which may leave this activity
        // immediately.
        new DaoConfiguracion(this).saveConfig(getPackageName());
        buildPermissionsList();
        checkPermissions();

        // This runs even when checkPermissions has already started the splash, because finish does
        // not end onCreate early.
        SDPreference.putMultiProcessString(this, "key_NotificationUser", "");
    }

    @Override
    public void requestPermissions(int requestCode, boolean granted)
    {
        // 100 matches the code passed to askPermission in checkPermissions.
        if (requestCode == 100)
        {
            if (granted)
            {
                resetConfigAndProceed();
            }
            else
            {
                // On denial the alert's button closes the activity without going on to the splash.
                SDDialog.showAlertWithListener(this, getString(R.string.mp_act_cloud_no_permisos), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });
            }
        }
    }

}
