/*
 * Loads the device's phone contacts into an observable list, first asking for the read-contacts
 * permission if it is missing. If the permission is already granted it is reused. Otherwise a
 * one-off activity-result launcher is registered, and the call suspends until the user answers; a
 * denial empties the flow. Once access is granted, each phone row is split into a country code and
 * a national number on a background dispatcher. Duplicates are then dropped, and the entries are
 * sorted by name before they are published.
 */
package zallevio.client.app.compose.core.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.Collator

@MainThread
class ContactsProvider(private val context: Context) {

    /**
     * Holds an empty list until a fetch finishes or a denial clears it; the list is replaced as a
     * whole, never changed in place.
     */
    val contacts = MutableStateFlow<List<ContactInfo>>(emptyList())

    suspend fun requestAccessAndFetch(activity: ComponentActivity, region: String) {
        val granted = if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) true else suspendCancellableCoroutine<Boolean> { cont ->
            val key = "perm-${Manifest.permission.READ_CONTACTS}-${System.nanoTime()}"
            // The launcher is lateinit so the result callback can unregister the same launcher,
            // which exists only after register returns.
            lateinit var launcher: ActivityResultLauncher<String>
            launcher = activity.activityResultRegistry.register(
                key,
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                launcher.unregister()
                cont.resume(isGranted)
            }
            launcher.launch(Manifest.permission.READ_CONTACTS)
            // If the caller is cancelled while the dialog is open, the launcher is unregistered so
            // its registry entry does not stay behind.
            cont.invokeOnCancellation { launcher.unregister() }
        }

        if (!granted) {
            // A denial clears previously loaded contacts instead of keeping stale ones.
            contacts.value = emptyList()
            return
        }

        val list = withContext(Dispatchers.Default) {
            // This is only an initial capacity; the list grows past it as needed.
            val list = ArrayList<ContactInfo>(2048)
            val phoneUtil = PhoneNumberUtil.createInstance(context)

            val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )

            val cursor = context.contentResolver.query(uri, projection, null, null, null)

            cursor?.use { c ->
                val idIndex = c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val nameIndex = c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY)
                val numberIndex = c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)

                while (c.moveToNext()) {
                    val contactId = c.getLong(idIndex).toString()
                    // A blank display name becomes "Sin nombre", while a row with a blank number
                    // is skipped entirely.
                    val displayName = (c.getString(nameIndex) ?: "").trim().ifEmpty { "Sin nombre" }
                    val raw = (c.getString(numberIndex) ?: "").trim()
                    if (raw.isEmpty()) continue

                    // If parse throws or returns null, the digit-count fallback below is used.
                    val parsed = try { phoneUtil.parse(raw, region) } catch (_: Exception) { null }
                    if (parsed != null) {
                        list.add(
                            ContactInfo.create(
                                contactId,
                                displayName,
                                parsed.countryCode.toString(),
                                parsed.nationalNumber.toString()
                            )
                        )
                    } else {
                        // Unparseable number: digits beyond the ninth (up to three) are taken as the country code
                        val digits = raw.filter(Char::isDigit)
                        // Up to nine digits are all national; for example, "51987654321" has 11
                        // digits, so prefixLen is 2, giving code "51" and national "987654321".
                        // More than twelve digits still gives a 3-digit code.
                        val prefixLen = if (digits.length > 9) minOf(3, maxOf(1, digits.length - 9)) else 0
                        val countryCode = digits.substring(0, prefixLen)
                        val nationalNumber = digits.substring(prefixLen)
                        list.add(ContactInfo.create(contactId, displayName, countryCode, nationalNumber))
                    }
                }
            }

            // distinct relies on ContactInfo equality, so several identical rows collapse into
            // one; Collator orders names by the default locale's rules.
            list
                .distinct()
                .sortedWith(compareBy(Collator.getInstance()) { it.name })
        }

        // Published only after the background work returns, on the caller's context.
        contacts.value = list
    }
}
