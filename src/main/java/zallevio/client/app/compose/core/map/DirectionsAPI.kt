/*
 * Fetches a service's route polyline in the background and passes it to a callback on the main
 * thread. Each call cancels the job still running for that serviceId and records the new one in
 * jobs. The request uses a MapInteractor with a do-nothing IConnection, and timeouts, errors and a
 * non-OK status all yield null.
 */
package zallevio.client.app.compose.core.map

import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.connection.IConnection
import zallevio.client.app.map.MapInteractor
import zallevio.client.app.map.subHttpOngoingPolyline
import zallevio.client.logic.model.bean.common.BeanRoute
import zallevio.client.logic.model.bean.ongoing.BeanPolylineResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

object DirectionsAPI {
    private val scopeJob = SupervisorJob()
    private val scope = CoroutineScope(scopeJob + Dispatchers.IO)
    /**
     * Holds the latest job per serviceId and is read and written both from callers and from
     * completion handlers.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    fun fetchPolylineFromDirections(serviceId: String, callback: (BeanRoute?) -> Unit) {

        // Drops an older in-flight request for this service so its route does not reach the
        // callback.
        jobs[serviceId]?.cancel()

        // ▶️ Lanzamos nueva corrutina controlada
        val newJob = scope.launch {

            val result = try {
                withTimeout(15_000) { // ⏱️ evita cuelgues eternos
                    withContext(Dispatchers.IO) {
                        try {
                            // Interactor sin UI: no muestra diálogos ni procesa respuestas
                            val interactor = MapInteractor(object : IConnection {
                                override fun closeProgressDialog(process: Any) {
                                }

                                override fun showProgressDialog(process: Any, message: String?) {
                                }

                                override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
                                }
                            })

                            val connectionResult = interactor.subHttpOngoingPolyline(serviceId)

                            if (connectionResult.resultID == ConnectionStatus.SERVER_OK) {
                                (connectionResult.objectResponse as? BeanPolylineResponse)?.route
                            } else null

                        } catch (e: Exception) {
                            // 🛡️ error interno
                            null
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // Caught ahead of the general cancellation case, so a request that runs past 15
                // seconds still reports null to the callback.
                null
            } catch (e: CancellationException) {
                // Cancellation by a newer call for the same service exits without invoking the
                // callback.
                return@launch // 🔥 importante: salir sin romper nada
            } catch (e: Exception) {
                null
            }

            withContext(Dispatchers.Main) {
                callback(result)
            }
        }

        jobs[serviceId] = newJob

        // 🧠 Limpieza al terminar
        newJob.invokeOnCompletion {
            // The two-argument remove drops the entry only while it is still this job, so a newer
            // job stored for the same serviceId stays.
            jobs.remove(serviceId, newJob)
        }
    }

}
