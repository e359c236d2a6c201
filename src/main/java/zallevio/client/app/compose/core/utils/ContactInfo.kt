/*
 * Creates contact records with search keys: a lowercased, accent-free name and the digits of code
 * plus phone.
 */
package zallevio.client.app.compose.core.utils

import java.io.IOException
import java.text.Normalizer
import java.util.Locale

data class ContactInfo(val id: String,val name: String?, val code: String, val phone: String ,val nameKey: String? ,val digitsKey: String) {
    companion object {
        @Throws(IOException::class)
        fun create(contactId : String,name: String, code: String, phone: String): ContactInfo {
            // NFD splits accented letters into base letters plus combining marks, which \p{M}+
            // then strips, so "José" becomes "jose".
            val nameKey =  Normalizer.normalize(name.lowercase(Locale.getDefault()), Normalizer.Form.NFD).replace("\\p{M}+".toRegex(), "")
            val rawDigits = buildString {
                for (c in "$code$phone") if (c.isDigit()) append(c)
            }
            // For contactId "7", code "+55" and phone "(11) 9", the digits are "55119" and the id
            // is "7|55119".
            return ContactInfo(contactId+"|"+rawDigits,name, code, phone, nameKey, rawDigits)
        }
    }
}
