/*
 * Runs an endless main-looper loop that asks the server for the active service's state.
 * ACTION_START resolves the service id and starts the loop. Each tick goes through the presenter
 * and interactor to an HTTP request. The reply returns in subHttpResponse because this service is
 * passed as the IConnection. Depending on the status, the reply either saves the new bean or
 * clears the stored service and stops the service. ACTION_STOP and onDestroy end the loop.
 */
package com.belrofen.taxi.apocalypse.service.ongoing.service

import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.belrofen.taxi.apocalypse.service.ongoing.interfaces.OngoingView
import com.belrofen.taxi.apocalypse.service.ongoing.presenter.OngoingPresenterImpl
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import nexus.client.logic.util.ServiceState
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.service.NXService
import timber.log.Timber

/**
 * Service that periodically polls the state of the ongoing service.
 */
class OngoingService : NXService(), OngoingView {

    /**
     * intent.action is compared literally with these values, so callers must send exactly these
     * strings, leading dot included.
     */
    companion object {
        const val ACTION_START = ".ACTION_START"
        const val ACTION_STOP = ".ACTION_STOP"
    }

    private var pollHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable reposts itself every time, so the loop continues until removeCallbacks runs.
     * With an empty id it keeps ticking without making requests.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {

            if (serviceId.isNotEmpty()) {
                presenterImpl.requestServiceId(serviceId)
            }

            // The interval is in seconds and is converted to milliseconds; for example, a
            // parameter of 5 gives a 5000 ms delay.
            pollHandler.postDelayed(this, Parameters.getMobileTimePullServiceOnGoingDirections() * 1000)
        }
    }

    private var serviceId = ""

    /**
     * The service is passed twice: once as the OngoingView and once as the IConnection that
     * receives the reply.
     */
    private val presenterImpl by lazy { OngoingPresenterImpl(this, this) }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Inicializar Handler
        pollHandler = Handler(Looper.getMainLooper())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        // After a system restart the intent is null, which handleIntent ignores, so polling
        // resumes only on a new ACTION_START.
        return START_STICKY
    }

    override fun onDestroy() {
        pollHandler.removeCallbacks(pollRunnable)
        stopSelf()
        super.onDestroy()
    }

    fun handleIntent(intent: Intent?) {
        intent?.let {
            when (it.action) {
                // an intent without action is ignored
                null -> {}
                ACTION_START -> {

                    // The database record takes priority over the preference. If both are missing,
                    // the id is empty and the service stops.
                    serviceId = NexusDao.getService()?.id ?: ClientPreferences.serviceId ?: ""

                    if (serviceId.isNotEmpty()) {
                        // Start polling
                        startPolling()
                    } else {
                        stopSelf()
                    }
                }
                ACTION_STOP -> {
                    stopSelf()
                }
                else -> Timber.e("Service received unknown action")
            }
        }
    }

    fun startPolling() {
        // Removing any pending callback first keeps repeated ACTION_START from running two loops.
        // The first poll then runs immediately rather than after the delay.
        pollHandler.removeCallbacks(pollRunnable)
        pollHandler.post(pollRunnable)
    }

    override fun subHttpResponse(connectionObject: NXConnectionObject) {

        // PROCESS
        val process = connectionObject.processID

        // RESULT
        val result = connectionObject.resultID

        when {
            // Only successful replies for this process id are handled; failures and other
            // processes are ignored.
            result == NXConnectionUtil.SERVER_OK && process == ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID -> {

                val bean = connectionObject.objectResponse as BeanOngoingResponse
                // A reply whose id no longer matches the locally stored service is dropped as
                // stale. A missing status becomes -1 before ServiceState picks between clearing
                // and saving.
                if (NexusDao.getService()?.id == bean.id) {
                    ServiceState.handleStatus(
                        bean.statusType?.id ?: -1,
                        { clearServiceAndStop() },
                        {
                            // act requested
                            ClientPreferences.setPushService(false)

                            // save service state
                            NexusDao.setService(bean)
                        }
                    )
                }
            }
        }
    }
    /**
     * The database and preferences are cleared before stopSelf, so a later ACTION_START finds no
     * id and stops at once.
     */
    private fun clearServiceAndStop() {
        // delete service
        NexusDao.deleteService()

        // Update ClientPreferences
        ClientPreferences.clearService()

        // Stop service
        stopSelf()
    }
}
