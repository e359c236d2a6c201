/*
 * Activity base that owns an optional location helper and a receiver for location-provider
 * changes. initLocation creates the helper with this activity as both context and listener, so the
 * listener callbacks below are invoked on it. Until initLocation runs, every helper pass-through
 * does nothing or returns null. addGpsListener registers a receiver that calls the overridable
 * changeGPSState hook on each provider-change broadcast, and both finish and onDestroy unregister
 * it. The listener callbacks here only log or do nothing, leaving subclasses to override them.
 */
package pe.com.selnelia.actividad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.SDUtilGPS;

public class SDMapActivity extends SDCompactActivity implements LocationAssistant_v2.Listener{
    public LocationAssistant_v2 assistant;
    /**
     * Empty hook run from the provider-change receiver; subclasses override it to react when
     * location providers are switched on or off.
     */
    protected void changeGPSState(){}
    /**
     * Null until addGpsListener runs; each call replaces it with a new receiver.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver;

    /**
     * Runs from both finish and onDestroy, so it may be reached twice; any exception from
     * unregisterReceiver, such as the one Android raises for a receiver that is not registered, is
     * printed and swallowed rather than ending teardown.
     */
    private void unregisterGpsReceiver(){
        try {
            if (mGpsSwitchStateReceiver != null){
                unregisterReceiver(mGpsSwitchStateReceiver);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receiver para controlar el estado del GPS
     */
    public void addGpsListener(){
        mGpsSwitchStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits deliveries to this action, and this check repeats that
                // restriction before running the hook.
                if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    changeGPSState();
                }
            }
        };
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(mGpsSwitchStateReceiver, filter, RECEIVER_EXPORTED);
    }

    public void changeLocationSettings(){
        if (assistant != null){
            assistant.changeLocationSettings();
        }
    }

    @Override
    public void finish() {
        unregisterGpsReceiver();
        super.finish();
    }

    /**
     * Null when initLocation has not yet created the helper; otherwise whatever the helper
     * returns. getBestLocationPre below follows the same rule.
     */
    public Location getBestLocation() {
        return (assistant != null)? assistant.getBestLocation() : null;
    }
    public Location getBestLocationPre() {
        return (assistant != null)? assistant.getBestLocationPre(): null;
    }


    /**
     * Inicializa localizacion
     * @param configuration configuracion predefinida
     */
    public void initLocation(LocationAssistant_v2.AssistantConf configuration){
        // The activity is passed twice, as context and as listener, which ties the callbacks below
        // to this instance; accuracy, update interval and whether mock locations are allowed come
        // from the configuration.
        assistant = new LocationAssistant_v2(this, this, configuration.getAccuracy(), configuration.getUpdateInterval(),configuration.isAllowMockLocations());
        assistant.setVerbose(configuration.isVerbose());
        assistant.setAutoRequestPermission(configuration.isAutoRequestPermission());
        // Without auto-start the helper stays idle until startLocation is called.
        if (configuration.isAutoStart()) {
            assistant.start();
        }
    }

    public boolean isLocationEnabled(){
        return SDUtilGPS.isLocationEnabled(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards only the request and result codes so the helper can match results addressed to
        // it; super still runs for every result.
        if (assistant != null){
            assistant.onActivityResult(requestCode, resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        unregisterGpsReceiver();
        super.onDestroy();
    }


    /**
     * The permission and settings callbacks only write to the error log; subclasses override them
     * to show explanations or dialogs.
     */
    @Override
    public void onExplainLocationPermission() {
        Log.e("SDMapActivity","onExplainLocationPermission");
    }

    @Override
    public void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
        Log.e("SDMapActivity","onLocationPermissionPermanentlyDeclined");
    }

    @Override
    public void onNeedLocationPermission() {
        Log.e("SDMapActivity","onNeedLocationPermission");
    }

    @Override
    public void onFallBackToSystemSettings(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
        Log.e("SDMapActivity","onFallBackToSystemSettings");
    }

    /**
     * No-op; subclasses override it to receive each new fix.
     */
    @Override
    public void onNewLocationAvailable(Location location) {
    }

    @Override
    public void onMockLocationsDetected(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
        Log.e("SDMapActivity","onFallBackToSystemSettings");
    }

    @Override
    public void onError(LocationAssistant_v2.ErrorType type, String message) {
        Log.e("SDMapActivity","Error GPS = " + message);
    }

    @Override
    public void onNeedLocationSettingsChange() {
        Log.e("SDMapActivity","onNeedLocationSettingsChange");
    }

    public void requestAndPossiblyExplainLocationPermission() {
        // This and the following pass-throughs silently do nothing before initLocation has created
        // the helper.
        if (assistant != null)assistant.requestAndPossiblyExplainLocationPermission();
    }

    public void requestLocationPermission(){
        if (assistant != null)assistant.requestLocationPermission();
    }

    public void resetLocation(){
        if (assistant != null)assistant.reset();
    }

    public void startLocation() {
        if (assistant != null)assistant.start();
    }

    public void stopLocation() {
        if (assistant != null)assistant.stop();
    }
}
