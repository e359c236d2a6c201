/*
 * Exercises CountryCodePicker with its CountryCodeDialog and NationalPhoneEditText inside a
 * Robolectric activity. The tests open the dialog by clicking the picker, filter it and wait for
 * the adapter's list. They then check several things: the chosen country's code and the picker's
 * text, validation of a linked number field, the order of the first rows, that the dialog can be
 * cancelled, and how a pasted number is reduced to its digits.
 */
package zallevio.core

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zallevio.core.CoreApplication
import com.zallevio.core.R
import com.zallevio.core.views.country.CountryCodeDialog
import com.zallevio.core.views.country.CountryCodePicker
import com.zallevio.core.views.edittext.NationalPhoneEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.ListAdapter
import com.zallevio.core.views.country.Country
import java.util.Locale

/** The phone login's country picker and phone field: the dialog's choice, the number check, paste. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class CountryCodePickerTest {

    @Test
    fun countryChosenInTheDialogSetsTheCodeThatTheNumberIsCheckedAgainst() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = CountryCodePicker(activity)
        val number = EditText(activity)
        // Links the number field, so numberOnly and isValidNumber read their digits from it.
        picker.setRegisteredPhoneNumberTextView(number)

        picker.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CountryCodeDialog
        // Filtering by name should leave a single row, Peru, once the adapter has applied it.
        dialog.filterCountries("peru")
        val list = dialog.findViewById<RecyclerView>(R.id.country_dialog_rv)!!
        // The RecyclerView has no parent to size it, so it is measured and laid out by hand.
        // Without that, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // The adapter works out the filtered list off the main thread.
        for (i in 0 until 200) {
            // Up to 200 rounds of 10 ms, about 2 s, pumping the main looper until the filtered
            // list reaches the adapter. The assert below then reports if it never did.
            if (list.adapter!!.itemCount == 1) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Laying out after the list has settled creates the view holder for row 0.
        list.layout(0, 0, 480, 800)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Picking a row closes the dialog and sets code 51, which the picker shows with a plus
        // sign.
        assertFalse(dialog.isShowing)
        assertEquals("51", picker.selectedCountryCode)
        assertEquals("+51", picker.text.toString())
        // Spaces are dropped: "987 654 321" gives nine digits, which pass for Peru, while the five
        // digits of "98765" do not.
        number.setText("987 654 321")
        assertEquals("987654321", picker.numberOnly)
        assertTrue(picker.isValidNumber())
        number.setText("98765")
        assertFalse(picker.isValidNumber())
    }

    @Test
    fun theDialogListsTheDevicesCountryAndTheChosenOneFirst() {
        val saved = Locale.getDefault()
        // The default locale gives the device's country here. It is restored in finally so later
        // tests keep their own locale.
        Locale.setDefault(Locale("es", "PE"))
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val picker = CountryCodePicker(activity)
            // Code 34 selects Spain, which is expected as the second row.
            picker.setCountryForPhoneCode(34)

            picker.performClick()
            val dialog = ShadowDialog.getLatestDialog() as CountryCodeDialog
            dialog.filterCountries("")
            val adapter = dialog.findViewById<RecyclerView>(R.id.country_dialog_rv)!!.adapter as ListAdapter<*, *>
            for (i in 0 until 200) {
                // Waits for more than three items, so the three rows checked below are in the
                // list.
                if (adapter.itemCount > 3) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val rows = adapter.currentList
            // Expected order: Peru from the locale, then the chosen Spain, then a null entry
            // before the remaining countries.
            assertEquals(listOf("pe", "es", null), rows.take(3).map { (it as Country?)?.iso })
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun theDialogThatThePickerOpensIsCancellable() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CountryCodePicker(activity).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CountryCodeDialog
        assertTrue(shadowOf(dialog).isCancelable)
    }

    @Test
    fun pastedInternationalNumberLosesItsCountryCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = NationalPhoneEditText(activity, null)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // The "+51" prefix, the space and the dashes are removed, leaving the nine national
        // digits.
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", "+51 987-654-321"))
        // A return of true shows that the field handled the paste.
        assertTrue(field.onTextContextMenuItem(android.R.id.paste))
        assertEquals("987654321", field.text.toString())
        // Without a plus sign the leading 51 stays part of the number; only the space is removed,
        // giving "51987".
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", "51 987"))
        field.onTextContextMenuItem(android.R.id.paste)
        assertEquals("51987", field.text.toString())
    }
}
