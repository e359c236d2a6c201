package zallevio.client.app.compose.sharedui.wear

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import timber.log.Timber

/** Logs a failed watch task. */
fun fail(): OnFailureListener = OnFailureListener { Timber.e(it, "Wear task failed") }

/** Logs that the receiver was registered after the ping. */
fun pingComplete(): OnSuccessListener<Any?> = OnSuccessListener { Timber.i("Receiver registered") }

/** Logs the end of unregistering the receiver, whether it succeeded or failed. */
fun unregisterReceiver(): UnregisterListener = UnregisterListener()

class UnregisterListener : OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) {
        Timber.i("Receiver unregistered")
    }

    override fun onFailure(exception: Exception) {
        Timber.e(exception, "Unregister receiver failed")
    }
}
