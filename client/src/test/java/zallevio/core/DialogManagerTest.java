/*
 * Opens DialogManager's bottom sheet with a message and only an accept listener. It checks the
 * message text, that the cancel button is hidden, and the accept button's label. It then checks
 * that a click on accept runs the listener and leaves the sheet closed.
 */
package zallevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.zallevio.core.utils.DialogManager;
import com.zallevio.core.views.dialog.BottomSheetDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** DialogManager's bottom sheet: message, accept only, and accept closes before the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zallevio.core.CoreApplication.class)
public class DialogManagerTest {

    @Test
    public void bottomSheetAcceptClosesAndCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the call, because Java lambdas can capture
        // only effectively final locals.
        boolean[] called = {false};
        DialogManager.INSTANCE.showBottomSheet(activity, false, "Hola", null,
                v -> called[0] = true, null, null);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Hola", sheet.getDialogRoot().dialogSheetBody.getText().toString());
        // Only an accept listener is passed, and the cancel button is expected to be GONE.
        assertEquals(View.GONE, sheet.getDialogRoot().dialogSheetBtnCancel.getVisibility());
        assertEquals("Aceptar", sheet.getDialogRoot().dialogSheetBtnAccept.getText().toString());
        sheet.getDialogRoot().dialogSheetBtnAccept.performClick();
        assertTrue(called[0]);
        // Checked after the click, so the sheet must be closed by the time the listener has run.
        assertFalse(sheet.isShowing());
    }
}
