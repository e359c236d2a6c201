/*
 * Opens the courier screen with a contact serialised to JSON in the "CourierInfo" extra, types a
 * package description, presses apply and reads what the screen hands back. open builds the
 * activity, and apply fills the description field and clicks. Each test then checks either the OK
 * result with its decoded bean or the error dialog. A non-blank text comes back trimmed, with the
 * given contact unchanged. A blank one keeps the screen open with no result.
 */
package com.belrofen.taxi.apocalypse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import pe.com.dorravio.NexApplication;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.courier.detail.view.ActCourier;
import com.google.android.material.textfield.TextInputLayout;

import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pe.com.dorravio.bean.BeanMapper;

/** The courier screen: the contact it was given and the typed package go back to its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ActCourierTest {

    private ActCourier open(String packageInfo) {
        // Only packageInfo varies between tests; the contact values are fixed so the returned bean
        // can be checked against them field by field.
        BeanBookingCourierInfo given = new BeanBookingCourierInfo("987654321", "51", "Ana", true, packageInfo);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActCourier.class)
                .putExtra("CourierInfo", BeanMapper.INSTANCE.toJson(given, false));
        // setup() runs create, start and resume, so the views exist when apply looks them up.
        return Robolectric.buildActivity(ActCourier.class, intent).setup().get();
    }

    private void apply(ActCourier screen, String typed) {
        EditText description = ((TextInputLayout) screen.findViewById(R.id.ac_tilDescription)).getEditText();
        description.setText(typed);
        // The button drops clicks within a second of the device's start; a device has been up longer.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.ac_btnApply).performClick();
        // Runs what the click posted to the main looper, such as finishing or showing the dialog,
        // before the assertions read the state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void applyReturnsTheContactAndTheTypedPackage() {
        ActCourier screen = open(null);
        // The surrounding spaces check trimming: the result must hold "Two boxes". With
        // open(null), the typed text fills a package that was absent.
        apply(screen, "  Two boxes  ");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BeanBookingCourierInfo result = BeanMapper.INSTANCE.fromJson(
                shadowOf(screen).getResultIntent().getStringExtra("CourierInfo"), BeanBookingCourierInfo.class);
        assertEquals("Ana", result.getFirstName());
        assertEquals("51", result.getCountryCode());
        assertEquals("987654321", result.getCellphone());
        assertEquals(Boolean.TRUE, result.isReceiver());
        assertEquals("Two boxes", result.getPackageInfo());
    }

    @Test
    public void aBlankPackageKeepsTheScreenOpenWithoutResult() {
        // The screen starts with a package already set, yet a blank entry is still rejected rather
        // than keeping the old text.
        ActCourier screen = open("Old package");
        apply(screen, "   ");

        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
        // The error text is taken from the message view of the latest dialog and compared with the
        // library's string resource.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.de_txvMessage);
        assertEquals(screen.getString(nexus.client.logic.R.string.str_courier_package_error),
                message.getText().toString());
    }
}
