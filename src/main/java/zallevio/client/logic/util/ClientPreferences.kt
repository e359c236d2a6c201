/*
 * Read-only accessors over two preference files. The URLs come from the remote-config file and the
 * master download date from the daily-cache file, and every read goes to PreferencesManager again.
 */
package zallevio.client.logic.util

import com.zallevio.core.utils.data.PreferencesManager

object ClientPreferences {
    private const val PREF_REMOTE_CONFIG = "prefs_remote_config"
    private const val PREF_DAILY_CACHE = "prefs_daily_cache"

    val clientUrl: String get() = PreferencesManager.get("CLIENT_URL", "", PREF_REMOTE_CONFIG)

    val accessUrl: String get() = PreferencesManager.get("ACCESS_URL", "", PREF_REMOTE_CONFIG)

    /**
     * A stored empty string is turned into null, so a missing value and a blank value both read as
     * null.
     */
    val downloadMasterDate: String? get() = PreferencesManager.get("DOWNLOAD_MASTER_DATE", "", PREF_DAILY_CACHE).ifEmpty { null }
}
