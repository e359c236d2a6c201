@file:JvmName("NXDataStoreKt")

package pe.com.dorravio.utils.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// At the top level of your kotlin file:
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "nexusPreferences")

/**
 * The delegate keeps one DataStore per process; a second instance on the same file would throw.
 */
fun Context.getDataStore2() = dataStore
