package zallevio.client.app.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.IConnection
import zallevio.client.app.util.UtilNotification
import zallevio.client.logic.model.push.BeanPushFirebase
import zallevio.client.logic.model.push.BeanPushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("DEPRECATION")
open class BroadcastBase : BroadcastReceiver(), IConnection {

    // Scope para corrutinas en el receiver con SupervisorJob para evitar que
    // un fallo cancele todo el scope
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        fun showNotification(
            broadcastBase: BroadcastBase,
            context: Context,
            beanPushFirebase: BeanPushFirebase,
            beanPushMessage: BeanPushMessage,
            intent: Intent,
            channelId: String,
            notificationId: Int,
            visibility: Int
        ) {
            // Obtiene el id del canal dependiendo del nivel de visibilidad
            val idChannel: String = when ((visibility and 0x80) != 0) {
                // This branch is taken when bit 0x80 of visibility is set. For example, 384
                // (0x180) from BroadcastMessage lands here.
                true -> ""
                false -> "zallevio.client.app.ongoing"
            }

            // Only the SHOW_NOTIFY format builds a notification. Any other format returns without
            // showing anything.
            if (beanPushFirebase.format == "SHOW_NOTIFY") {
                // Crear un PendingIntent con el intent proporcionado
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Mostrar la notificación
                UtilNotification.getInstance().showNotification(
                    channelId,
                    notificationId,
                    beanPushMessage,
                    pendingIntent,
                    idChannel
                )
            }
        }
    }

    // Método principal onReceive que delega a corrutinas
    final override fun onReceive(context: Context?, intent: Intent?) {
        // This returns before goAsync(), so no pending result is left open for a null context or
        // intent.
        if (context == null || intent == null) return

        // Obtener un PendingResult para mantener vivo el receiver
        val pendingResult = goAsync()

        // Ejecutar en corrutina con el scope propio
        scope.launch {
            // Errors are only logged. The receiver never rethrows them, and a failure in one
            // launch does not cancel the others under SupervisorJob.
            try {
                handleBroadcast(context, intent)
            } catch (e: Exception) {
                Timber.e(e, "Error in initBroadcast")
            } finally {
                // This is in finally so that finish() runs on success and on failure. Otherwise
                // the async broadcast from goAsync() stays pending until the system times it out.
                pendingResult.finish()
            }
        }
    }

    // Método open para que las subclases lo sobrescriban con su lógica
    protected open suspend fun handleBroadcast(context: Context, intent: Intent) {
        // Implementación por defecto vacía

    }

    /**
     * These IConnection members are final and empty, so subclasses cannot attach HTTP or progress
     * handling to the receiver.
     */
    final override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
    }

    final override fun showProgressDialog(process: Any, message: String?) {
    }

    final override fun closeProgressDialog(process: Any) {

    }

}
