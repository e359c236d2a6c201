/*
 * Handles configuration pushes that BroadcastPush forwards with the "KEY_PUSH_DATA" extra. For the
 * "UPDATE_URL" action it fetches Firebase Remote Config and saves the access and client URLs into
 * the "prefs_remote_config" preferences. The code runs inside BroadcastBase's IO coroutine, which
 * holds a goAsync result. That is why the suspending await is allowed here, and BroadcastBase
 * finishes the broadcast once this method returns.
 */
package zallevio.client.app.broadcast

import android.content.Context
import android.content.Intent
import android.os.Build
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.data.PreferencesManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import zallevio.client.app.broadcast.interfaces.BroadcastConfigurationPresenter
import zallevio.client.logic.model.push.BeanPushFirebase
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class BroadcastConfiguration : BroadcastBase(), BroadcastConfigurationPresenter {

    // Procesa el broadcast recibido
    override suspend fun handleBroadcast(
        context: Context,
        intent: Intent
    ) {
        Timber.d("initBroadcast")
        // API 33 and later use the typed lookup; older versions cast the untyped extra with as?,
        // so a missing or wrong-typed extra becomes null.
        val beanPushFirebase = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "KEY_PUSH_DATA",
                BeanPushFirebase::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("KEY_PUSH_DATA") as? BeanPushFirebase
        }

        // A null bean or any action other than "UPDATE_URL" ends handling without doing anything.
        when (beanPushFirebase?.action) {
            "UPDATE_URL" -> presUpdateUrl(beanPushFirebase)
        }
    }

    // Actualiza las url desde la configuración remota de Firebase
    private suspend fun presUpdateUrl(beanPushFirebase: BeanPushFirebase) {
        // Muestra en el log el contenido de beanPush
        Timber.d("presUpdateUrl: ${BeanMapper.toJson(beanPushFirebase)}")
        try {
            // Obtener la configuración remota
            val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
            // Suspends until the fetch and activation complete; this is only legal because
            // handleBroadcast is a suspend function running on Dispatchers.IO.
            val isActivated = remoteConfig.fetchAndActivate().await()
            // False means no newly fetched values were activated, so the previously saved URLs are
            // left as they are.
            if (isActivated) {
                val urlAccess = remoteConfig.getString("access_url_prod")
                val urlClient = remoteConfig.getString("client_url_prod")
                // Guarda las url en las preferencias de la aplicación
                PreferencesManager.save("ACCESS_URL", urlAccess, "prefs_remote_config")
                // Both URLs are saved under the same preference file name, so readers must use
                // "prefs_remote_config" to find them.
                PreferencesManager.save("CLIENT_URL", urlClient, "prefs_remote_config")
            } else {
                Timber.w("Remote config activation returned false")
            }
        } catch (e: Exception) {
            // Fetch or save failures are caught here, so they never reach the catch in
            // BroadcastBase.onReceive.
            Timber.e("Error fetching remote config", e)
        }
    }
}
