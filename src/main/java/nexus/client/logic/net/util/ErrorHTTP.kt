/*
 * Maps an HTTP error code to the string resource named str_http_error_<code>, falling back to the
 * given default, or "" when it is null.
 */
package nexus.client.logic.net.util

import android.content.Context
import nexus.client.logic.R
import pe.com.dorravio.utils.NXUtil

object ErrorHTTP {
    fun getErrorMessage(context: Context, code: Int?, messageDefault: String?): String {
        val id = NXUtil.getResourceId("str_http_error_" + code, R.string::class.java)
        if (id != 0) {
            return context.getString(id)
        }
        return if (messageDefault == null) "" else messageDefault
    }
}
