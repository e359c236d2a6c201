/*
 * Splits typed phone input into a "+code" dial prefix and a national number using libphonenumber,
 * then writes both into the shared states. isBusy marks the time when this function rewrites the
 * states.
 */
package zallevio.client.app.compose.sharedui.contact

import android.content.Context
import androidx.compose.runtime.MutableState
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.delay

internal suspend fun syncPhoneNumber(
    context: Context,
    regionResolver: (String) -> String,
    isBusy: MutableState<Boolean>,
    phoneState: MutableState<String>,
    regionState: MutableState<String>,
) {

    // Skips all work while isBusy is set, for example during this function's own state writes.
    if (isBusy.value) return

    // Only reparse input that looks like it carries a country prefix or formatting
    val raw = phoneState.value.trim()
    val looksIntl = raw.startsWith("+") || raw.startsWith("00") || raw.any { it == '(' || it == ')' || it == '-' }
    if (!looksIntl) return

    delay(200)

    val pnu = PhoneNumberUtil.createInstance(context)
    val region = regionResolver(regionState.value)
    // A leading 00 becomes a plus, so "0051987" is parsed as "+51987".
    val adjusted = if (raw.startsWith("00")) "+${raw.substring(2)}" else raw

    // Parse failures are swallowed, and both states are left unchanged.
    runCatching {
        val number = pnu.parse(adjusted, region)
        // The region state stores the dial prefix, so country code 51 is stored as "+51".
        val newRegion = "+${number.countryCode}"
        val newNsn = number.nationalNumber.toString()
        // Writes only when something differs, which avoids needless state updates for input that
        // is already normalised.
        if (newRegion != regionState.value || newNsn != phoneState.value) {
            isBusy.value = true
            regionState.value = newRegion
            phoneState.value = newNsn
            isBusy.value = false
        }
    }
}
