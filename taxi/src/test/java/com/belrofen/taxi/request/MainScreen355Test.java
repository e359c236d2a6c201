package com.belrofen.taxi.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.gms.ShadowGoogleMap;

/** The 355 main screen on a device with Google Play services: its map opens, and no dialog asks for Play services. */
public class MainScreen355Test extends RideRequestBase {

    @Test
    public void theMainScreenOpensWithTheMap() throws Exception {
        ActServiceCreate355 screen = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        assertTrue(idleUntil(() -> !ShadowGoogleMap.maps().isEmpty()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
