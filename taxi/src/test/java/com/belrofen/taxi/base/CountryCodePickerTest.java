/*
 * Drives a CountryCodePicker under Robolectric through three user paths: searching the country
 * dialog and tapping a row, the order of the dialog's first rows for a device locale and a preset
 * code, and checking a number typed into a registered EditText. Each test builds a fresh picker
 * with the shared helper. After each click it idles the main looper so the dialog has shown or
 * closed before its views are read. The dialog is fetched as the latest one Robolectric recorded,
 * which is the one that test's own click opened.
 */
package com.belrofen.taxi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import pe.com.dorravio.NexApplication;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import pe.com.dorravio.core.R;
import pe.com.dorravio.views.country.CountryCodePicker;

/** The phone-code picker of the verify-phone screens: its country dialog and number check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class CountryCodePickerTest {

    /**
     * The US default locale gives every test the same starting locale. The Material Components
     * theme wrapper is needed because the dialog holds a TextInputLayout, which requires such a
     * theme.
     */
    private static CountryCodePicker picker() {
        Locale.setDefault(Locale.US);
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        return new CountryCodePicker(context);
    }

    @Test
    public void searchingTheDialogAndPickingARowSetsThePhoneCode() {
        CountryCodePicker picker = picker();
        picker.performClick();
        // Idling runs the work queued by the click, so the dialog is showing before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputLayout search = dialog.findViewById(R.id.search_edt);
        search.getEditText().setText("+51");
        RecyclerView list = dialog.findViewById(R.id.country_dialog_rv);
        // "+51" is searched as "51": Ethiopia (251), Peru (51) and Portugal (351), by name.
        assertEquals(3, list.getAdapter().getItemCount());
        // Switching the search to a name narrows the adapter at once: the count is asserted with
        // no looper idle in between.
        search.getEditText().setText("peru");
        assertEquals(1, list.getAdapter().getItemCount());

        // The list has no window to size it here, so it is measured and laid out at 1000×1000 by
        // hand; without this it creates no child views and getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        // Idling lets the work queued by the row click run before the picker's code and the
        // dialog's state are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The stored code has no plus sign, while the picker's visible text carries one.
        assertEquals("51", picker.getSelectedCountryCode());
        assertEquals("+51", picker.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDialogListsTheDevicesCountryAndTheChosenOneFirst() {
        CountryCodePicker picker = picker();
        // The locale changes after the picker is built but before the dialog opens. The expected
        // first row, +51, shows the dialog takes the device country from the locale at opening
        // time, and 34 is a code distinct from it.
        Locale.setDefault(new Locale("es", "PE"));
        picker.setCountryForPhoneCode(34);
        picker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.country_dialog_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);

        // Row 0 is the device's country, row 1 the chosen one, and row 2 shows the divider that
        // sets these two apart from the rest.
        assertEquals("+51", ((TextView) list.getChildAt(0).findViewById(R.id.code_tv)).getText().toString());
        assertEquals("+34", ((TextView) list.getChildAt(1).findViewById(R.id.code_tv)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.preference_divider_view).getVisibility());
    }

    @Test
    public void theNumberIsCheckedForTheChosenCountry() {
        CountryCodePicker picker = picker();
        // Built on the picker's themed context; once it is registered, the picker reads the
        // carrier number from this field.
        EditText number = new EditText(picker.getContext());
        picker.registerCarrierNumberEditText(number);
        picker.setCountryForPhoneCode(51);

        // getNumberOnly drops the spaces, so "987 654 321" becomes nine digits and passes for code
        // 51, while the five digits of "98765" fail.
        number.setText("987 654 321");
        assertEquals("987654321", picker.getNumberOnly());
        assertTrue(picker.isValidFullNumber());

        number.setText("98765");
        assertFalse(picker.isValidFullNumber());
    }
}
