/*
 * Drives the contact view model with a contacts provider whose list is set directly, checking
 * query filtering and paging. The settle helper alternates between advancing the Robolectric main
 * looper, where the debounce runs, and short real sleeps that let the background filter finish. It
 * returns as soon as loading is false and the given condition holds.
 */
package zallevio.client.app.compose.sharedui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.core.utils.ContactInfo
import zallevio.client.app.compose.core.utils.ContactsProvider
import zallevio.client.app.compose.sharedui.contact.ContactViewModel
import java.time.Duration

/** The contact picker filters by name without accents or by digits, and shows results in pages. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ContactViewModelTest {
    private fun provider(contacts: List<ContactInfo>) =
        ContactsProvider(ApplicationProvider.getApplicationContext()).also { it.contacts.value = contacts }

    /** Runs the main looper (debounce) while the filter works on a background thread. */
    private fun settle(vm: ContactViewModel, until: () -> Boolean) {
        // At most 100 rounds of 50 ms looper time plus a 10 ms sleep; if the condition never holds
        // it returns silently, and the following assert reports the failure.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (!vm.loadingFlow.value && until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aQueryMatchesNamesWithoutAccentsOrTheNumbersDigits() {
        val contacts = listOf(
            ContactInfo.create("1", "José Pérez", "51", "987654321"),
            ContactInfo.create("2", "Ana Torres", "51", "912345678"),
            ContactInfo.create("3", "Joselyn Ramos", "51", "955500011"),
        )
        val vm = ContactViewModel(provider(contacts))
        settle(vm) { vm.contactsFlow.value.size == 3 }
        assertEquals(3, vm.contactsFlow.value.size)

        // The query is padded, uppercase and accented, yet it must match both names that start
        // with "Jose" once case, spaces and accents are ignored, and must not match the third.
        vm.setQuery("  JOSÉ ")
        settle(vm) { vm.contactsFlow.value.size == 2 }
        assertEquals(listOf("José Pérez", "Joselyn Ramos"), vm.contactsFlow.value.map { it.name })

        // The digits 9123 appear only in 912345678, so a digit query selects a single contact by
        // its number.
        vm.setQuery("9123")
        settle(vm) { vm.contactsFlow.value.size == 1 }
        assertEquals(listOf("Ana Torres"), vm.contactsFlow.value.map { it.name })
    }

    @Test
    fun aLongListFillsThreePagesAndLoadsTheRestOnDemand() {
        // Numbers run from 90001001 to 90001300, so each contact has a distinct number.
        val contacts = (1..300).map { ContactInfo.create("$it", "Contacto $it", "51", "9000${1000 + it}") }
        val vm = ContactViewModel(provider(contacts))
        // Only 240 of the 300 contacts are exposed at first, which is three pages of 80, and
        // hasMore stays true.
        settle(vm) { vm.contactsFlow.value.size == 240 }
        assertEquals(240, vm.contactsFlow.value.size)
        assertTrue(vm.hasMoreFlow.value)

        // One call exposes the remaining 60, and hasMore turns false once the whole list is shown.
        vm.loadMoreIfNeeded()
        settle(vm) { vm.contactsFlow.value.size == 300 }
        assertEquals(300, vm.contactsFlow.value.size)
        assertFalse(vm.hasMoreFlow.value)
    }
}
