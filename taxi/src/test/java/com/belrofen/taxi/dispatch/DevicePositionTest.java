/*
 * Sets the start.lat and start.lng system properties, grants both location permissions on the
 * application shadow, and starts LocationAssistant_v2 with high accuracy, 5000 and false. Every
 * location passed to onNewLocationAvailable is collected. After one idle of the main looper,
 * exactly one fix must have arrived with those coordinates, and getBestLocation must report the
 * same longitude. The two properties are cleared at the end of the test.
 */
package com.belrofen.taxi.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.location.LocationAssistant_v2;

/**
 * The map screens' location assistant: once started with the permission granted, the device's
 * position (the one the start command gives) reaches the screen and is its best location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevicePositionTest {

    @Test
    public void theDevicePositionReachesTheScreen() {
        // Both properties are set before the assistant is built or started, so they are in place
        // for its first fix.
        System.setProperty("start.lat", "-12.1211");
        System.setProperty("start.lng", "-77.0297");
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before start(), the state this test covers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each location delivered to the listener is appended here; exactly one is expected.
        List<Location> fixes = new ArrayList<>();
        // Only onNewLocationAvailable does anything; the permission, settings, mock and error
        // callbacks are left empty.
        LocationAssistant_v2 assistant = new LocationAssistant_v2(app, new LocationAssistant_v2.Listener() {
            public void onNeedLocationPermission() { }
            public void onExplainLocationPermission() { }
            public void onLocationPermissionPermanentlyDeclined(View.OnClickListener v, DialogInterface.OnClickListener d) { }
            public void onNeedLocationSettingsChange() { }
            public void onFallBackToSystemSettings(View.OnClickListener v, DialogInterface.OnClickListener d) { }
            public void onNewLocationAvailable(Location location) { fixes.add(location); }
            public void onMockLocationsDetected(View.OnClickListener v, DialogInterface.OnClickListener d) { }
            public void onError(LocationAssistant_v2.ErrorType type, String message) { }
        }, LocationAssistant_v2.Accuracy.HIGH, 5000, false);

        assistant.start();
        // Idling runs the work queued on the main looper, so the fix is delivered before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        // Coordinates are compared within 1e-9 degrees.
        assertEquals(-12.1211, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(-77.0297, fixes.get(0).getLongitude(), 1e-9);
        assertNotNull(assistant.getBestLocation());
        assertEquals(-77.0297, assistant.getBestLocation().getLongitude(), 1e-9);
        System.clearProperty("start.lat");
        System.clearProperty("start.lng");
    }
}
