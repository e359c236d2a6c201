/*
 * Runs a one-shot task on coroutines in the style of AsyncTask: onPreExecute runs on Main,
 * doInBackground runs on the chosen dispatcher, and its result goes to onPostExecute on Main.
 * status moves from PENDING to RUNNING, and becomes FINISHED only after onPostExecute. cancel sets
 * a flag that suppresses onPostExecute and progress updates, and passes the background result to
 * onCancelled instead.
 */
package pe.com.selnelia.kotlin.connect

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pe.com.selnelia.kotlin.connect.Constant.Status

@DelicateCoroutinesApi
abstract class CoroutineAsyncTask<Params, Progress, Result> {

    companion object {
    }

    private val tag by lazy { CoroutineAsyncTask::class.java.simpleName }

    var job: Job? = null
    var deferred : Deferred<*>? = null

    private var cancelled = false
    var status = Status.PENDING

    abstract fun doInBackground(vararg params: Any?) : Any

    /**
     * Only a PENDING task proceeds, so each instance runs at most once; a cancelled task stays
     * RUNNING and also cannot run again.
     */
    private fun executeOn(dispatcher: CoroutineDispatcher, vararg params: Any?) {
        when (status) {
            Status.RUNNING -> throw IllegalStateException("No se puede ejecutar la tareala tarea se está ejecutando")
            Status.FINISHED -> throw IllegalStateException("No se puede ejecutar la tarea: La tarea ya ha sido ejecutada(una tarea solo se puede ejecutar una vez)")
            else -> {}
        }
        status = Status.RUNNING

        GlobalScope.launch(Dispatchers.Main) {
            // The async is a child of this job, so the join below also waits for doInBackground to
            // finish.
            this@CoroutineAsyncTask.job = this.launch(Dispatchers.Main) {
                onPreExecute()
                this@CoroutineAsyncTask.deferred = this.async(dispatcher) { doInBackground(*params) }
            }

            this@CoroutineAsyncTask.job!!.join()
            // The cancel flag is only checked after doInBackground has ended; a cancel during the
            // work still lets it complete.
            if (!isCancelled) {
                withContext(Dispatchers.Main) {
                    @Suppress("UNCHECKED_CAST")
                    onPostExecute(this@CoroutineAsyncTask.deferred!!.await() as Result?)
                    status = Status.FINISHED
                }
            }
        }
    }

    /**
     * Default keeps doInBackground off the main thread.
     */
    fun execute2(vararg params: Any?) = executeOn(Dispatchers.Default, *params)

    /** The same as execute2, under the name of AsyncTask's own call. */
    fun execute(vararg params: Any?) = execute2(*params)

    protected val isCancelled: Boolean
        get() = cancelled

    open fun onProgressUpdate(vararg values: Any?) {}

    open fun onCancelled(result: Result?) {}

    open fun onPostExecute(result: Result?) {}

    open fun onPreExecute() {}

    fun cancel() {
        cancelled = true
        GlobalScope.launch(Dispatchers.Main) {
            // Waits for the result of doInBackground, if it has been started, before passing it
            // (or null) to onCancelled on the main thread.
            @Suppress("UNCHECKED_CAST")
            onCancelled(deferred?.await() as Result?)
        }
    }

    protected fun publishProgress(vararg values: Any?) {
        GlobalScope.launch(Dispatchers.Main) {
            // The flag is read when the posted coroutine runs, so an update queued just before
            // cancel is dropped.
            if (!isCancelled) { onProgressUpdate(*values) }
        }
    }

}
