/*
 * Provides a base Android Service that is also a coroutine scope on the main dispatcher and an
 * IConnection with empty callbacks. A lazily built MainTaskScheduler and a SupervisorJob are torn
 * down in onDestroy, so coroutines launched in this scope end when the service does.
 */
package com.zallevio.core.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.zallevio.common.concurrency.scheduler.ITaskScheduler
import com.zallevio.common.concurrency.scheduler.MainTaskScheduler
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.IConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseService : Service(), IConnection, CoroutineScope {



    protected val taskScheduler: Lazy<ITaskScheduler> = lazy { MainTaskScheduler() }


    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings.
     */
    private val job = SupervisorJob()
    final override val coroutineContext: CoroutineContext = Dispatchers.Main + job


    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
    }

    /**
     * Final and empty, so subclasses cannot show progress UI from a service.
     */
    final override fun showProgressDialog(process: Any, message: String?) {

    }

    final override fun closeProgressDialog(process: Any) {

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }



    override fun onDestroy() {
        // Reading value builds the scheduler if it was never used, only to clear it.
        taskScheduler.value.clearAllTasks()
        job.cancel()
        super.onDestroy()
    }
}
