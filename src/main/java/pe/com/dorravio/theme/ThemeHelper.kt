/*
 * Stores a theme choice ("light", "dark" or any other string) through NXDataStore and turns it
 * into AppCompat's default night mode. applyTheme saves the choice first and then sets the mode.
 * loadTheme reads the saved value back and runs it through applyTheme. AppTheme.theme falls back
 * to currentTheme whenever nothing usable is stored. All store access blocks the calling thread
 * through runBlocking.
 */
package pe.com.dorravio.theme

import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.runBlocking
import pe.com.dorravio.NexApplication
import pe.com.dorravio.utils.data.NXDataStore

object ThemeHelper {
    /**
     * Fallback returned by AppTheme.theme when the store has no value or holds an empty string.
     */
    var currentTheme: String = "default"

    @JvmStatic
    fun isDarkMode(): Boolean {
        var isDarkMode = false
        val theme = AppTheme.theme

        // Parsed as theme == "dark" || (theme == "default" && (uiMode and MASK) == YES), because
        // infix "and" binds tighter than "==". So "light", or any other unknown string, gives
        // false.
        if (theme == "dark"
            || theme == "default"
            && NexApplication.instance
                .resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        ) {
            isDarkMode = true
        }

        return isDarkMode
    }

    /**
     * runBlocking is needed because saveTheme suspends. The caller waits until the write finishes,
     * and only then is the night mode changed.
     */
    fun applyTheme(themePref: String) = runBlocking {


        AppTheme.saveTheme(themePref)
        if (themePref == "light") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (themePref == "dark") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            // Any value other than "light" or "dark" follows the system on Android Q and above.
            // Below Q it uses the battery-saver-driven mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate
                    .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            }
        }
    }

    /**
     * Reapplies the stored theme, which also writes the same value back to the store.
     */
    fun loadTheme() = runBlocking {
        val themePref: String = AppTheme.theme
        applyTheme(themePref)

    }


    object AppTheme {
        @JvmStatic
        val key = stringPreferencesKey("APP_THEME")

        suspend fun saveTheme(data: String) {
            NXDataStore.save(key, data)
        }

        val theme: String
            get() {
                return runBlocking {

                    // A missing key yields currentTheme.
                    val data = NXDataStore.get(key) ?: currentTheme


                    // A stored empty string is also replaced by currentTheme.
                    return@runBlocking if (data.isEmpty()) currentTheme else data
                }

            }
    }
}
