/*
 * The owner creates the assistant with an accuracy and an interval and calls start(). It passes
 * its permission answers to onPermissionsUpdated and its activity results to onActivityResult, and
 * both of these call start() again once the permission is granted or location is on. Fixes arrive
 * on the main looper through callback, go through the mock check in onLocation, and are then
 * shifted into bestLocation and bestLocationPre before the listener hears of them. The started
 * flag stops start() from registering twice and stop() from removing a request that was never
 * made.
 */
package pe.com.selnelia.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import pe.com.selnelia.util.SDUtilGPS;

/**
 * Follows the device location through the fused location provider and reports each fix to its
 * listener; asks for the location permission and the location settings when they are missing.
 */
public class LocationAssistant_v2 {

    /**
     * The constructor maps each value to a fused-provider priority; PASSIVE falls to the switch's
     * default branch.
     */
    public enum Accuracy { HIGH, MEDIUM, LOW, PASSIVE }

    public enum ErrorType { SETTINGS, RETRIEVAL }

    /**
     * What the assistant needs from its owner (an activity or a service).
     */
    public interface Listener {
        void onNeedLocationPermission();

        void onExplainLocationPermission();

        /**
         * Both click listeners open the app's details settings page, one for a view button and one
         * for a dialog button.
         */
        void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog);

        void onNeedLocationSettingsChange();

        /**
         * Both click listeners reopen the system location settings.
         */
        void onFallBackToSystemSettings(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog);

        void onNewLocationAvailable(Location location);

        /**
         * Both click listeners open the developer options.
         */
        void onMockLocationsDetected(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog);

        /**
         * The assistant itself only reports RETRIEVAL errors: an update request that was refused,
         * or a permission request made without an activity.
         */
        void onError(ErrorType type, String message);
    }

    /**
     * The settings an owner chooses before creating the assistant.
     */
    public static class AssistantConf {
        private Accuracy accuracy = Accuracy.HIGH;
        /**
         * The interval is in milliseconds, so 5000 asks for a fix about every five seconds.
         */
        private long updateInterval = 5000;
        private boolean allowMockLocations = false;
        private boolean verbose = false;
        private boolean autoRequestPermission = false;
        private boolean autoStart = false;

        public Accuracy getAccuracy() { return accuracy; }
        public void setAccuracy(Accuracy accuracy) { this.accuracy = accuracy; }
        public long getUpdateInterval() { return updateInterval; }
        public void setUpdateInterval(long updateInterval) { this.updateInterval = updateInterval; }
        public boolean isAllowMockLocations() { return allowMockLocations; }
        public void setAllowMockLocations(boolean allowMockLocations) { this.allowMockLocations = allowMockLocations; }
        public boolean isVerbose() { return verbose; }
        public void setVerbose(boolean verbose) { this.verbose = verbose; }
        public boolean isAutoRequestPermission() { return autoRequestPermission; }
        public void setAutoRequestPermission(boolean autoRequestPermission) { this.autoRequestPermission = autoRequestPermission; }
        public boolean isAutoStart() { return autoStart; }
        public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
    }

    /**
     * These are the request codes the owner matches in its result callbacks: 0 marks the location
     * settings screen and 1 the permission request.
     */
    public static final int REQUEST_CHECK_SETTINGS = 0;
    public static final int REQUEST_LOCATION_PERMISSION = 1;

    /**
     * Fine comes first because PERMISSIONS[0] is the one whose rationale is checked; hasPermission
     * accepts either grant.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Context context;
    private final Listener listener;
    private final int priority;
    private final long updateInterval;
    private final boolean allowMockLocations;
    private final FusedLocationProviderClient client;
    private boolean verbose;
    private boolean autoRequestPermission;
    private boolean started;
    /**
     * These hold the latest accepted fix and the one before it; a mock fix is never stored here
     * unless mock locations are allowed.
     */
    private Location bestLocation;
    private Location bestLocationPre;

    /**
     * Each batch from the provider is reduced to its last location, and a batch without one is
     * ignored.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult result) {
            Location location = result.getLastLocation();
            if (location != null) {
                onLocation(location);
            }
        }
    };

    /**
     * updateInterval goes straight to the LocationRequest builder in start(); the client is made
     * once here and shared by start and stop.
     */
    public LocationAssistant_v2(Context context, Listener listener, Accuracy accuracy, long updateInterval, boolean allowMockLocations) {
        this.context = context;
        this.listener = listener;
        this.updateInterval = updateInterval;
        this.allowMockLocations = allowMockLocations;
        switch (accuracy) {
            case HIGH: priority = Priority.PRIORITY_HIGH_ACCURACY; break;
            case MEDIUM: priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY; break;
            case LOW: priority = Priority.PRIORITY_LOW_POWER; break;
            default: priority = Priority.PRIORITY_PASSIVE; break;
        }
        this.client = LocationServices.getFusedLocationProviderClient(context);
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** With it, start() asks for a missing permission itself instead of telling the listener. */
    public void setAutoRequestPermission(boolean autoRequestPermission) {
        this.autoRequestPermission = autoRequestPermission;
    }

    /**
     * Starts the location updates, or asks for the permission when it is missing; with the
     * device's location off, the listener is asked to have it turned on (the updates come once it
     * is).
     */
    public void start() {
        // Without any location permission nothing is registered; the permission request goes out
        // only when autoRequestPermission is on, and otherwise the listener decides.
        if (!hasPermission()) {
            if (autoRequestPermission) {
                requestAndPossiblyExplainLocationPermission();
            } else {
                listener.onNeedLocationPermission();
            }
            return;
        }
        // This check does not stop the registration below, and the listener hears of it on every
        // call while location is off, even when updates are already running.
        if (!SDUtilGPS.isLocationEnabled(context)) {
            listener.onNeedLocationSettingsChange();
        }
        // After the first successful call, later calls only repeat the checks above and never
        // register callback a second time.
        if (started) {
            return;
        }
        started = true;
        LocationRequest request = new LocationRequest.Builder(priority, updateInterval).build();
        try {
            // Updates are delivered on the main looper, so onLocation and the listener run on the
            // UI thread.
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // The flag is cleared so a later start() can try again.
            started = false;
            listener.onError(ErrorType.RETRIEVAL, "Location updates refused: " + e.getMessage());
        }
    }

    public void stop() {
        if (started) {
            // Removal uses the same callback object that was registered, which is why callback is
            // a single final field.
            client.removeLocationUpdates(callback);
            started = false;
        }
    }

    /**
     * Stops the updates and forgets the locations seen so far.
     */
    public void reset() {
        // Updates stop before the fields are cleared, so the next start() begins with no earlier
        // fix.
        stop();
        bestLocation = null;
        bestLocationPre = null;
    }

    /** The latest location, null before the first fix. */
    public Location getBestLocation() {
        return bestLocation;
    }

    /** The location before the latest one. */
    public Location getBestLocationPre() {
        // This is null until two fixes have been accepted.
        return bestLocationPre;
    }

    public void requestLocationPermission() {
        // A permission dialog needs an activity, so with a service or application context the
        // listener gets an error instead.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, REQUEST_LOCATION_PERMISSION);
        } else {
            listener.onError(ErrorType.RETRIEVAL, "The permission can only be asked from an activity");
        }
    }

    /**
     * Asks for the permission, or has the listener explain it first when Android says so.
     */
    public void requestAndPossiblyExplainLocationPermission() {
        // The rationale is checked for fine location only; when Android asks for an explanation,
        // the request itself is left to the listener.
        if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, PERMISSIONS[0])) {
            listener.onExplainLocationPermission();
        } else {
            requestLocationPermission();
        }
    }

    /** True when requestCode is this assistant's and at least one permission was granted. */
    public boolean isPermissionGranted(int requestCode, int[] grantResults) {
        // An empty results array counts as not granted. One grant, fine or coarse, is enough: for
        // example, results of {DENIED, GRANTED} return true.
        if (requestCode != REQUEST_LOCATION_PERMISSION || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands on the answer to the permission request: starts when granted; when it was refused for
     * good, offers the app's settings. Returns whether it was granted.
     */
    public boolean onPermissionsUpdated(int requestCode, int[] grantResults) {
        // Other request codes belong to the owner and are left alone; they return false, just like
        // a refusal.
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return false;
        }
        if (isPermissionGranted(requestCode, grantResults)) {
            start();
            return true;
        }
        // After a refusal, the absence of a rationale is read as a final refusal, so the listener
        // is offered the app's settings page; with a non-activity context nothing is reported.
        if (context instanceof Activity
                && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, PERMISSIONS[0])) {
            listener.onLocationPermissionPermanentlyDeclined(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppSettings();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings();
                        }
                    });
        }
        return false;
    }

    /** Opens the system's location settings; onActivityResult restarts the updates. */
    public void changeLocationSettings() {
        // From an activity the screen is opened for a result, so the return lands in
        // onActivityResult with REQUEST_CHECK_SETTINGS; any other context needs a new task and
        // gets no result back.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CHECK_SETTINGS);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Back from the location settings: starts; if the location is still off, the listener offers
     * the system settings once more.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQUEST_CHECK_SETTINGS) {
            return;
        }
        // The result code is ignored; only the current location setting decides what happens.
        if (SDUtilGPS.isLocationEnabled(context)) {
            start();
            return;
        }
        // These buttons open the settings without asking for a result, so no further
        // onActivityResult follows from them.
        listener.onFallBackToSystemSettings(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLocationSettings();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLocationSettings();
                    }
                });
    }

    private void openLocationSettings() {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private boolean hasPermission() {
        // Either permission is enough.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity start the page.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onLocation(Location location) {
        if (verbose) {
            Log.v("LocationAssistant", "location " + location.getLatitude() + "," + location.getLongitude());
        }
        // A mock fix is dropped without being stored, and the listener is told on each one.
        if (!allowMockLocations && location.isMock()) {
            listener.onMockLocationsDetected(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDeveloperSettings();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openDeveloperSettings();
                        }
                    });
            return;
        }
        // The older fix is shifted before the new one is stored: fixes A then B leave
        // bestLocationPre as A and bestLocation as B.
        bestLocationPre = bestLocation;
        bestLocation = location;
        listener.onNewLocationAvailable(location);
    }

    private void openDeveloperSettings() {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
