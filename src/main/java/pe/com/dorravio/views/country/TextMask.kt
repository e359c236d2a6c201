/*
 * Removes every non-digit character, so "+51 (1)" becomes "511".
 */
package pe.com.dorravio.views.country

object TextMask {
    fun digitsOnly(text: String): String {
        return text.replace("[^0-9]*".toRegex(), "")
    }
}
