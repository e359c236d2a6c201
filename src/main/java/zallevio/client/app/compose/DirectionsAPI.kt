/*
 * Runs route fetches for services on one shared scope that is backed by the IO dispatcher, and
 * tracks the latest job for each service ID. Each launched job calls fetchEncodedPolyline under a
 * 15-second timeout and passes the resulting route to the caller's callback. The jobs map is
 * shared state: entries are replaced when a new fetch starts and removed when a job completes.
 */
package zallevio.client.app.compose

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

    /**
     * A supervisor job keeps one failed fetch from cancelling the scope or the other fetches
     * running in it.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(supervisorJob + Dispatchers.IO)
    /**
     * Holds the newest job for each service ID. It is concurrent because completion handlers
     * remove entries from worker threads.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    /**
     * Fetches the route for a service and delivers it (or null on failure or timeout)
     * to the callback on the main thread.
     * Cancels any previous fetch for the same service ID before starting a new one.
     */
    fun fetchPolylineFromDirections(
        serviceId: String,
        callback: (BeanRoute?) -> Unit
    ) {

        jobs[serviceId]?.cancel()

        val job = scope.launch {
            val result = try {
                withTimeout(15000) {
                    fetchEncodedPolyline(serviceId)
                }
            } catch (e: TimeoutCancellationException) {
                null
            } catch (e: CancellationException) {
                // A cancelled, superseded fetch returns without calling the callback, so only the
                // newest request for an ID reports a result.
                return@launch
            } catch (e: Exception) {
                null
            }

            withContext(Dispatchers.Main) {
                callback.invoke(result)
            }
        }

        jobs[serviceId] = job
        // The two-argument remove deletes the entry only if it still maps to this job. For
        // example, if job A is cancelled by job B, A's handler leaves B's entry in place.
        job.invokeOnCompletion { jobs.remove(serviceId, job) }
    }

    private suspend fun fetchEncodedPolyline(
        serviceId: String
    ): BeanRoute? {
        return withContext(Dispatchers.IO) {
            try {
                // The no-op connection means no progress dialog or response callback runs, so the
                // result is read straight from the returned object.
                val interactor = MapInteractor(object : IConnection {
                    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {}
                    override fun showProgressDialog(process: Any, content: String?) {}
                    override fun closeProgressDialog(process: Any) {}
                })

                val connectionObject = interactor.subHttpOngoingPolyline(serviceId)

                if (connectionObject.resultID == ConnectionStatus.SERVER_OK) {
                    // The safe cast gives null if the payload is of another type, and the route is
                    // then null.
                    val response = connectionObject.objectResponse as? BeanPolylineResponse
                    return@withContext response?.route
                }
            } catch (e: Exception) { }
            null
        }
    }

}
