/*
 * Checks that a picker stepped in 15-minute intervals reads a requested minute of 20 back as 30,
 * the next multiple of 15 above it, rather than the nearer 15 below it.
 */
package pe.com.renlerel.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The picker in steps of minutes shows a minute rounded up to its step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerIntervalTest {

    @Test
    public void minuteIsRoundedUpToItsStep() {
        // The picker is built on a context wrapped in the Holo Light theme, so its inflated views
        // resolve that theme's attributes.
        TimePickerInterval picker = new TimePickerInterval(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), android.R.style.Theme_Holo_Light));
        picker.setTimePickerMinuteInterval(15);
        picker.setCurrentMinute(20);

        assertEquals(30, (int) picker.getCurrentMinute());
    }
}
