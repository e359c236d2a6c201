/*
 * Shows the ProgressDialog view with a message. It checks that the view becomes visible and that
 * the text view found by R.id.materialText holds that message.
 */
package zallevio.core;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import com.zallevio.core.R;
import com.zallevio.core.views.dialog.ProgressDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The progress overlay inflates its layout through the ids of com.zallevio.core.R (public_core.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zallevio.core.CoreApplication.class)
public class ProgressDialogTest {

    @Test
    public void showsItsMessage() {
        // Wraps the application in the Material Components light theme, so the inflated layout has
        // a Material theme to resolve its attributes from.
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ProgressDialog dialog = new ProgressDialog(ctx);
        // ProgressDialog is read here as a view, through getVisibility and findViewById. show
        // takes the message and is expected to make the view visible.
        dialog.show("Cargando");
        assertEquals(View.VISIBLE, dialog.getVisibility());
        TextView text = dialog.findViewById(R.id.materialText);
        assertEquals("Cargando", text.getText().toString());
    }
}
