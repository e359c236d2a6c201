/*
 * Holds static helpers that report whether runtime permissions are granted and whether the app
 * theme is dark.
 */
package pe.com.dorravio.utils.app

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import pe.com.dorravio.theme.ThemeHelper

object NXApp {

    /** True when every permission is granted; no permissions gives true. */
    @JvmStatic
    fun permissionCheck(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun isThemeDark(): Boolean = ThemeHelper.isDarkMode()
}
