/*
 * Exercises LocationAssistant_v2 against Robolectric's permission and secure-settings shadows.
 * Each callback the assistant makes is recorded on a listener as a short tag, so a test can assert
 * the exact sequence. Each test sets the granted permission and the location mode first, then
 * builds a started bare Activity and the assistant over it, since the assistant's answers depend
 * on both. Covered are the settings request and its fallback to the system location screen, a
 * missing permission with and without auto-request, and a permission result in which only the
 * coarse location was granted.
 */
package com.belrofen.taxi.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pe.com.dorravio.NexApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.com.selnelia.location.LocationAssistant_v2;

/** The map screens' location assistant: it asks for the permission and for the location to be turned on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class LocationAssistantTest {

    /** Records what the assistant asks of its owner; a fallback is answered with its positive choice. */
    private static class Owner implements LocationAssistant_v2.Listener {
        /**
         * Tags are kept in call order. onNewLocationAvailable adds none, so a start that reaches
         * location updates leaves the list unchanged.
         */
        final List<String> asked = new ArrayList<>();

        @Override public void onNeedLocationPermission() { asked.add("permission"); }
        @Override public void onExplainLocationPermission() { asked.add("explain"); }
        @Override public void onLocationPermissionPermanentlyDeclined(View.OnClickListener v, DialogInterface.OnClickListener d) { asked.add("declined"); }
        @Override public void onNeedLocationSettingsChange() { asked.add("settings"); }
        @Override public void onFallBackToSystemSettings(View.OnClickListener v, DialogInterface.OnClickListener d) {
            asked.add("fallback");
            // Choosing the positive button at once plays the user's acceptance. The first test
            // then expects the system location-source settings screen to have been started.
            d.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
        @Override public void onNewLocationAvailable(Location location) { }
        @Override public void onMockLocationsDetected(View.OnClickListener v, DialogInterface.OnClickListener d) { asked.add("mock"); }
        @Override public void onError(LocationAssistant_v2.ErrorType type, String message) { asked.add("error"); }
    }

    /**
     * Writes LOCATION_MODE through the application's content resolver: high accuracy means on, OFF
     * means off.
     */
    private static void locationOn(boolean on) {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                on ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
    }

    @Test
    public void withLocationOffItAsksForTheSettingsAndFallsBackToTheSystemOnesIfStillOff() {
        Application app = RuntimeEnvironment.getApplication();
        // With fine location granted and location off, the only thing start should ask the owner
        // for is a settings change.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationOn(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Owner owner = new Owner();
        LocationAssistant_v2 assistant = new LocationAssistant_v2(activity, owner, LocationAssistant_v2.Accuracy.HIGH, 5000, false);

        assistant.start();
        assertEquals(Arrays.asList("settings"), owner.asked);

        // A cancelled settings request while location is still off brings the fallback callback,
        // and the settings intent it started is the next one Robolectric recorded.
        assistant.onActivityResult(LocationAssistant_v2.REQUEST_CHECK_SETTINGS, Activity.RESULT_CANCELED);
        assertEquals(Arrays.asList("settings", "fallback"), owner.asked);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, opened.getAction());

        // Once location is on, an OK result adds no tag, so nothing more is asked of the owner.
        locationOn(true);
        assistant.onActivityResult(LocationAssistant_v2.REQUEST_CHECK_SETTINGS, Activity.RESULT_OK);
        assertEquals(Arrays.asList("settings", "fallback"), owner.asked);
    }

    @Test
    public void withoutPermissionTheOwnerIsToldOrWithAutoRequestAndroidIsAsked() {
        // No permission is granted in this test, so start stops at the permission step.
        locationOn(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Owner owner = new Owner();
        LocationAssistant_v2 assistant = new LocationAssistant_v2(activity, owner, LocationAssistant_v2.Accuracy.HIGH, 5000, false);

        // Without auto-request the assistant only tells the owner and makes no request to Android
        // itself, so the last requested permission is null.
        assistant.start();
        assertEquals(Arrays.asList("permission"), owner.asked);
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        // With auto-request on, a second start asks Android with REQUEST_LOCATION_PERMISSION, and
        // the owner list keeps its single earlier tag, so the owner is not told again.
        assistant.setAutoRequestPermission(true);
        assistant.start();
        assertEquals(Arrays.asList("permission"), owner.asked);
        assertEquals(LocationAssistant_v2.REQUEST_LOCATION_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** The user allows only the approximate location: that counts as granted, and the updates start. */
    @Test
    public void anApproximateLocationOnlyCountsAsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locationOn(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Owner owner = new Owner();
        LocationAssistant_v2 assistant = new LocationAssistant_v2(activity, owner, LocationAssistant_v2.Accuracy.HIGH, 5000, false);

        // Only coarse location is granted on the app, and the results hold one denied and one
        // granted entry. The assistant answers true and calls no owner method, so the list stays
        // empty.
        boolean granted = assistant.onPermissionsUpdated(LocationAssistant_v2.REQUEST_LOCATION_PERMISSION,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(true, granted);
        assertEquals(Arrays.asList(), owner.asked);
    }
}
