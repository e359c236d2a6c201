/*
 * Puts "+51 987 654 321" on the clipboard and drives the field's paste menu action. The field must
 * then hold only the digits, without the "+51" prefix or the spaces.
 */
package com.belrofen.taxi.apocalypse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belrofen.taxi.apocalypse.util.CleanPhoneEditText;

/** The apocalypse phone field: a number pasted from the context menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanPhoneEditTextTest {

    @Test
    public void aPastedNumberFillsTheFieldWithoutItsCountryCode() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("phone", "+51 987 654 321"));
        CleanPhoneEditText field = new CleanPhoneEditText(new ContextThemeWrapper(app,
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
        // onTextContextMenuItem returns true when the paste item was handled; the text is then
        // 987654321, with the spaces removed and the leading +51 dropped.
        assertTrue(field.onTextContextMenuItem(android.R.id.paste));
        assertEquals("987654321", field.getText().toString());
    }
}
