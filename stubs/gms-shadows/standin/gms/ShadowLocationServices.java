// Stand-in for the fused location provider and the location settings check of Google Play
// services (com.google.android.gms.location.LocationServices): the device is at the position that
// the start command gives (-Dstart.lat=... -Dstart.lng=...; a fixed point in Lima otherwise). The
// last and the current location are that position, each request for updates gets it once, and
// the location settings are satisfied while the device's location is on; while it is off, the
// check fails with the resolution that opens the system's location settings. Geofences added with
// an initial ENTER trigger fire at once for those around that position (the geofencing event sent
// to their PendingIntent as Play services fills it in).
package standin.gms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class ShadowLocationServices {

    /** The callbacks and listeners whose updates have not been removed. */
    private static final Set<Object> ACTIVE = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** The device's position: the start command's -Dstart.lat / -Dstart.lng, else Lima's main square. */
    public static Location position() {
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(System.getProperty("start.lat", "-12.0464")));
        location.setLongitude(Double.parseDouble(System.getProperty("start.lng", "-77.0428")));
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fused();
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return fused();
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return settings();
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return settings();
    }

    @Implementation
    protected static GeofencingClient getGeofencingClient(Context context) {
        return geofencing();
    }

    @Implementation
    protected static GeofencingClient getGeofencingClient(Activity activity) {
        return geofencing();
    }

    private static GeofencingClient geofencing() {
        return (GeofencingClient) Proxy.newProxyInstance(GeofencingClient.class.getClassLoader(),
                new Class<?>[]{GeofencingClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addGeofences")) enter((GeofencingRequest) args[0], (PendingIntent) args[1]);
                    return method.getName().endsWith("Geofences") ? Tasks.forResult(null) : Delegates.inert(proxy, method, args);
                });
    }

    /** The ENTER event of the fences around the device, for a request that asks for it on adding. */
    private static void enter(GeofencingRequest request, PendingIntent intent) throws PendingIntent.CanceledException {
        if ((request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) == 0) return;
        Location here = position();
        ArrayList<byte[]> inside = new ArrayList<>();
        for (Geofence fence : request.getGeofences()) {
            float[] meters = new float[1];
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), fence.getLatitude(), fence.getLongitude(), meters);
            if (meters[0] > fence.getRadius() || (fence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) == 0) continue;
            Parcel parcel = Parcel.obtain();
            ((Parcelable) fence).writeToParcel(parcel, 0);
            inside.add(parcel.marshall());
            parcel.recycle();
        }
        if (inside.isEmpty()) return;
        intent.send(ApplicationProvider.getApplicationContext(), 0, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", inside)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here));
    }

    private static FusedLocationProviderClient fused() {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            // Always the start position; the real getLastLocation can give null
                            // when no location is known, and getCurrentLocation's priority and
                            // cancellation token are ignored here.
                            return Tasks.forResult(position());
                        case "requestLocationUpdates":
                            Object receiver = args[1] instanceof Executor ? args[2] : args[1];
                            Executor executor = args[1] instanceof Executor ? (Executor) args[1]
                                    : new Handler(args[2] != null ? (Looper) args[2] : Looper.getMainLooper())::post;
                            ACTIVE.add(receiver);
                            // The update is delivered once, not again at the request's interval;
                            // the LocationRequest in args[0] is ignored.
                            executor.execute(() -> deliver(receiver));
                            return Tasks.forResult(null);
                        case "removeLocationUpdates":
                            ACTIVE.remove(args[0]);
                            return Tasks.forResult(null);
                        default:
                            return Delegates.inert(proxy, method, args);
                    }
                });
    }

    private static void deliver(Object receiver) {
        if (!ACTIVE.contains(receiver)) return;
        Location location = position();
        if (receiver instanceof LocationCallback) {
            ((LocationCallback) receiver).onLocationResult(LocationResult.create(Collections.singletonList(location)));
        } else {
            ((LocationListener) receiver).onLocationChanged(location);
        }
    }

    private static SettingsClient settings() {
        return (SettingsClient) Proxy.newProxyInstance(SettingsClient.class.getClassLoader(),
                new Class<?>[]{SettingsClient.class}, (proxy, method, args) -> !method.getName().equals("checkLocationSettings")
                        ? Delegates.inert(proxy, method, args) : locationOn()
                        ? Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                                new LocationSettingsStates(true, true, false, true, true, false))))
                        : Tasks.forException(new ResolvableApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                                "location off", PendingIntent.getActivity(ApplicationProvider.getApplicationContext(), 0,
                                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)))));
    }

    private static boolean locationOn() {
        LocationManager locations = ApplicationProvider.<Context>getApplicationContext().getSystemService(LocationManager.class);
        return locations.isProviderEnabled(LocationManager.GPS_PROVIDER) || locations.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
