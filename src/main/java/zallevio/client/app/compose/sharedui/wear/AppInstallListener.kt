package zallevio.client.app.compose.sharedui.wear

import com.huawei.hmf.tasks.OnSuccessListener
import timber.log.Timber

/**
 * pathResIn 0 marks the main app and any other value the alternative one. Both set up p2pClient
 * the same way and differ only in the log.
 */
class AppInstallListener(
    private val wearEngineUtil: WearEngineUtil,
    private val packageName: String,
    private val fingerprint: String,
    private val pathResIn: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        // A null or non-Boolean result throws here. When the app is not installed, p2pClient is
        // left unchanged.
        val isInstalled = result as Boolean
        when (pathResIn) {
            0 -> {
                // Caso de la aplicación principal
                if (isInstalled) {
                    // Si la aplicación está instalada, configura p2pClient
                    wearEngineUtil.p2pClient.setPeerPkgName(packageName)
                    wearEngineUtil.p2pClient.setPeerFingerPrint(fingerprint)
                    Timber.i("App instalada: $packageName")
                }
            }

            else -> {
                // Caso de la aplicación alternativa
                if (isInstalled) {
                    // Si la aplicación está instalada, configura p2pClient
                    wearEngineUtil.p2pClient.setPeerPkgName(packageName)
                    wearEngineUtil.p2pClient.setPeerFingerPrint(fingerprint)
                    Timber.i("App alternativa instalada: $packageName")
                }
            }
        }
    }
}
