/*
 * Runs one background computation per instance on a shared thread pool and delivers its callbacks
 * on the main dispatcher, moving from PENDING to RUNNING to FINISHED. execute calls onPreExecute
 * on the caller's thread, then launches doInBackground on the pool and stores its value in an
 * atomic reference. finish then passes that value to onPostExecute or onCancelled on the main
 * thread. The cancelled flag is shared by cancel, the worker and finish, and any exception in the
 * worker also sets it, so failures end in onCancelled. All instances share one companion scope
 * under a SupervisorJob, so one failing task does not cancel the others.
 */
package pe.com.renlerel.async

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

abstract class CoroutineAsyncTask<Params, Progress, Result> {
    enum class Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * Only moves forward, and execute accepts only PENDING, so each instance runs at most once.
     */
    private val status = AtomicReference(Status.PENDING)
    private val cancelled = AtomicBoolean(false)
    /**
     * Stays null until execute launches the worker; cancel reads null as a task that has not
     * started.
     */
    private val job = AtomicReference<Job?>(null)

    private var result = AtomicReference<Result?>()
    private var error = AtomicReference<Throwable?>()

    private val lock = ReentrantLock(true)
    private val condition = lock.newCondition()

    /**
     * Runs on a pool thread inside runInterruptible, so cancel(true) interrupts it; anything it
     * throws marks the task cancelled.
     */
    protected abstract fun doInBackground(vararg params: Params): Result?

    private fun finish() = scope.launch(mainDispatcher) {
        val res = result.get()
        if (!isCancelled()) {
            onPostExecute(res)
        } else {
            onCancelled(res)
        }
    }

    /**
     * The flag is set before anything else, so a worker that has not reached doInBackground skips
     * it. Returns true if no job exists yet, false if the job has already completed or been
     * cancelled, and true otherwise. With mayInterruptIfRunning false the job runs to the end, and
     * the check after doInBackground still routes its result to onCancelled.
     */
    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        cancelled.set(true)
        val runningJob = job.get() ?: return true

        if (runningJob.isCompleted || runningJob.isCancelled) {
            return false
        }

        if (mayInterruptIfRunning) {
            runningJob.cancel()
        }

        return true
    }

    fun execute(vararg params: Params): CoroutineAsyncTask<Params, Progress, Result> {
        return when (getStatus()) {
            Status.RUNNING -> throw IllegalStateException(
                "Cannot execute task: the task is already running."
            )
            Status.FINISHED -> throw IllegalStateException(
                "Cannot execute task: the task has already been executed " +
                        "(a task can be executed only once)"
            )
            Status.PENDING -> {
                status.set(Status.RUNNING)
                onPreExecute()
                job.set(scope.launch(ioDispatcher) {
                    try {
                        if (!isCancelled()) {
                            // Job cancellation interrupts the thread blocked in doInBackground
                            // instead of waiting for it to return.
                            runInterruptible {
                                result.set(doInBackground(*params))
                            }
                        }
                        // Catches a cancel that arrived during doInBackground without
                        // interruption.
                        if (isCancelled()) {
                            throw CancellationException()
                        }
                    } catch (throwable: Throwable) {
                        // For example, if doInBackground throws an IOException, error becomes
                        // ExecutionException(IOException) and finish calls onCancelled with a null
                        // result.
                        cancelled.set(true)
                        error.set(if(throwable is CancellationException){
                            CancellationException()
                        } else{
                            ExecutionException(throwable)
                        })
                    } finally {
                        // finish only queues the callback on the main dispatcher, so status can
                        // become FINISHED before onPostExecute or onCancelled runs.
                        finish()
                        status.set(Status.FINISHED)
                        lock.withLock {
                            condition.signalAll()
                        }
                    }
                })
                return this
            }
        }
    }

    fun getStatus(): Status = status.get()!!

    fun isCancelled(): Boolean = cancelled.get()

    protected fun publishProgress(vararg values: Progress) {
        scope.launch(mainDispatcher) {
            onProgressUpdate(*values)
        }
    }

    protected open fun onPreExecute() {}

    protected open fun onPostExecute(result: Result?) {}

    protected open fun onCanceled() {}

    /**
     * By default forwards to the no-argument onCanceled, so a subclass can override either one.
     */
    protected open fun onCancelled(proResult: Result?) = onCanceled()

    protected open fun onProgressUpdate(vararg values: Progress) {}

    companion object {
        private val threadCount = AtomicInteger(0)
        private val threadFactory = ThreadFactory { newThread(it) }

        private fun newThread(runnable: Runnable) =
            Thread(runnable, "CoroutinesAsyncTask #${threadCount.getAndIncrement()}")

        /**
         * Keeps 3 core threads with an unbounded maximum, and extra idle threads end after 60
         * seconds. SynchronousQueue holds no tasks, so a launch with no free thread starts a new
         * one. prestartCoreThread starts one core thread right away.
         */
        private val ioDispatcher: ExecutorCoroutineDispatcher = ThreadPoolExecutor(
            3, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory
        ).apply { prestartCoreThread() }.asCoroutineDispatcher()

        private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main

        private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)
    }

}
