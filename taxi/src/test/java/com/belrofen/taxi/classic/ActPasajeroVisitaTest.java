/*
 * Starts ActPasajeroVisita under Robolectric from an intent carrying a passenger name and an empty
 * phone. Saving with a phone opens a confirmation dialog. The test finds that dialog's accept
 * button by its text in the view tree, and pressing it finishes the screen with the name, the
 * trimmed phone and a flag in the result. Saving without a phone sets an error on the phone field
 * and keeps the screen open.
 */
package com.belrofen.taxi.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrofen.taxi.activity.pasajero.ActPasajeroVisita;
import com.belrofen.taxi3555555.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The classic visitor passenger form: name and phone go back once the confirmation is accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActPasajeroVisitaTest {

    /**
     * The name goes in under "KEY_PASAJERO" but comes back under "ExtraKeyPasajero", while the
     * phone uses the same key both ways.
     */
    private static ActPasajeroVisita start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPasajeroVisita.class)
                .putExtra("KEY_PASAJERO", "Ana")
                .putExtra("ExtraKeyTelfPasajero", "");
        return Robolectric.buildActivity(ActPasajeroVisita.class, intent).setup().get();
    }

    /** The view in the tree whose text is the given one. */
    private static View withText(View view, String text) {
        // A depth-first search in child order that returns the first view whose text equals the
        // given string exactly, or null. contentEquals accepts any CharSequence, spanned text
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void savedVisitorIsReturnedAfterTheConfirmation() {
        ActPasajeroVisita screen = start();
        TextInputLayout name = screen.findViewById(R.id.apv_tilNombre);
        TextInputLayout phone = screen.findViewById(R.id.apv_tilTelefono);
        assertEquals("Ana", name.getEditText().getText().toString());

        // Padded with spaces; the result extra is expected trimmed to the nine digits.
        phone.getEditText().setText(" 987654321 ");
        screen.findViewById(R.id.apv_viewGuardar).performClick();
        // Idling lets the confirmation dialog come up; the screen is not finishing yet, because
        // saving only asks for confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        Dialog sheet = ShadowDialog.getLatestDialog();
        // The accept label is read from the library's resources, so the search matches whatever
        // that string holds. If no view carries it, withText gives null and the click throws.
        String accept = screen.getString(pe.com.selnelia.R.string.sd_button_text_accept);
        withText(sheet.getWindow().getDecorView(), accept).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Ana", result.getStringExtra("ExtraKeyPasajero"));
        assertEquals("987654321", result.getStringExtra("ExtraKeyTelfPasajero"));
        assertEquals("2", result.getStringExtra("ExtraKeyFlagPasajero"));
    }

    @Test
    public void emptyPhoneIsAskedForAndNothingIsReturned() {
        ActPasajeroVisita screen = start();
        TextInputLayout phone = screen.findViewById(R.id.apv_tilTelefono);

        // No phone was typed, and the prefilled empty extra leaves the field blank.
        screen.findViewById(R.id.apv_viewGuardar).performClick();

        assertEquals("Ingrese un número de teléfono", String.valueOf(phone.getError()));
        assertFalse(screen.isFinishing());
    }
}
