/*
 * Polls the server for the current service while one is stored, and updates or clears the stored
 * service from each response. onCreate registers a repeating task whose interval comes from
 * config. An ACTION_START intent reads the current service id and starts that task, or stops the
 * service if there is none. Each tick asks the interactor for that id, and the reply arrives in
 * subHttpResponse. Stopping the service, including after a finishing status, pauses the task in
 * onDestroy.
 */
package zallevio.client.app.service.ongoing.service

import android.content.Intent
import android.os.IBinder
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.service.BaseService
import com.zallevio.core.utils.data.PreferencesManager
import zallevio.client.app.service.ongoing.interactor.subHttpAsyncOngoingServiceId
import zallevio.client.app.service.ongoing.interfaces.OngoingView
import zallevio.client.app.service.ongoing.presenter.OngoingPresenterImpl
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.net.util.ProcessHTTP
import timber.log.Timber

class OngoingService : BaseService(), OngoingView {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val presenter by lazy {
        // The service itself is both the view and the connection the interactor replies to.
        OngoingPresenterImpl(view = this, this)
    }

    /**
     * Stays empty until ACTION_START finds a current service, so ticks before then send nothing.
     */
    private var serviceId = ""

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val pullTime = ServiceLocator.configRepository.getConfig().mobileTimePullServiceOnGoingDirections
        // Scaled by 1000 into milliseconds and truncated, so 1.5 becomes 1500.
        val pullTimeMillis = (pullTime * 1000).toInt()
        // 1000 is the scheduler id of the polling task
        taskScheduler.value.registerTask(1000, pullTimeMillis, {
            if (serviceId.isNotEmpty()) {
                presenter.interactor.subHttpAsyncOngoingServiceId(serviceId)
            }
        }, false)
    }

    override fun onDestroy() {
        // Runs when the service stops (it stops itself without a ride or once the ride ended), so
        // pausing here is what stops polling.
        taskScheduler.value.pauseTask(1000)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // START_STICKY restarts can deliver a null intent, which is ignored here.
        if (intent != null) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    ".ACTION_START" -> {
                        // A missing service or id becomes an empty string, which stops the
                        // service.
                        serviceId = ServiceLocator.serviceRepository.getCurrentService?.service?.id.orEmpty()
                        if (serviceId.isNotEmpty()) {
                            taskScheduler.value.startTask(1000)
                        } else stopSelf()
                    }
                    else -> Timber.d("Service received unknown action")
                }
            }
        }
        return START_STICKY
    }

    override suspend fun subHttpResponse(connectionResponse: ConnectionObject) {

        val connectionModel = connectionResponse.objectResponse
        val processId = connectionResponse.processID
        val resultId = connectionResponse.resultID
        var serviceStatus = -1

        // Only successful replies to the ongoing-service request are handled; anything else
        // changes nothing.
        if (resultId == ConnectionStatus.SERVER_OK) {
            if (processId == ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID) {

                val service = connectionModel as BeanOngoingResponse
                // A missing status becomes -1, which matches neither group below, so nothing is
                // stored or cleared.
                serviceStatus = service.statusType?.id ?: -1
                val serviceId = ServiceLocator.serviceRepository
                    .getCurrentService?.service?.id
                // Replies for an id other than the stored current service are ignored.
                if (serviceId == service.id) {

                    // One group of status ids clears the stored service, the other stores the updated one
                    if (serviceStatus == 27 || serviceStatus in 9..12) {
                        ServiceLocator.serviceRepository.delete()
                        PreferencesManager.save("SERVICE_ID", "", "prefs_service")
                        // Stopping triggers onDestroy, which pauses polling.
                        stopSelf()
                    } else if (serviceStatus == 29 || serviceStatus in 2..8) {
                        PreferencesManager.save("PUSH_SERVICE", false, "prefs_service")
                        // The response replaces the stored service and polling continues.
                        ServiceLocator.serviceRepository.setService(service)
                    }
                }
            }
        }
    }
}
