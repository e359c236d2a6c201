/*
 * Both save and get open the file named by prefsfile and choose the typed accessor from the
 * runtime type of the value or the default.
 */
package com.zallevio.core.utils.data

import android.content.Context
import android.content.SharedPreferences
import com.zallevio.core.ApplicationCore

/**
 * Key-value settings, one SharedPreferences file per prefsfile name ("prefs_service",
 * "prefs_remote_config", ...). A value is read back with the type of its default.
 */
object PreferencesManager : ApplicationCore() {

    private fun prefs(prefsfile: String): SharedPreferences =
        context.getSharedPreferences(prefsfile, Context.MODE_PRIVATE)

    fun save(key: String, value: Any?, prefsfile: String) {
        val editor = prefs(prefsfile).edit()
        // A null value removes the key. Types outside the four branches are stored as text, so a
        // Double 1.5 becomes "1.5" and reads back only with a String default.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, def: T, prefsfile: String): T {
        val p = prefs(prefsfile)
        if (!p.contains(key)) return def
        // The stored type and the default's type must match: after save("n", 5, f), a call to
        // get("n", 0L, f) calls getLong on an Int and throws ClassCastException.
        return when (def) {
            is Boolean -> p.getBoolean(key, def)
            is Int -> p.getInt(key, def)
            is Long -> p.getLong(key, def)
            is Float -> p.getFloat(key, def)
            else -> p.getString(key, def?.toString())
        } as T
    }
}
