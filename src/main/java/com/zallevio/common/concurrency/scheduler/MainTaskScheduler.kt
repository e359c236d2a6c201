package com.zallevio.common.concurrency.scheduler

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@com.zallevio.common.Core
class MainTaskScheduler(
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) : ITaskScheduler {

    private val handlersById = LinkedHashMap<Int, Handler>()
    private val tasksById = HashMap<Int, Runnable>()
    private companion object {
        /**
         * Max tasks.
         */
        @Deprecated("Not used in GameTaskScheduler.")
        const val MAX_TASKS = 50
    }


    override fun cancelTask(taskId: Int) {
        handlersById[taskId]?.let { handler ->
            tasksById[taskId]?.let { task ->
                handler.removeCallbacks(task)
            }
        }
        // Clean up maps
        handlersById.remove(taskId)
        tasksById.remove(taskId)
    }

    override fun clearAllTasks() {
        // Cancel all tasks
        handlersById.forEach { (taskId, handler) ->
            tasksById[taskId]?.let { task -> handler.removeCallbacks(task) }
        }
        // Clear maps
        handlersById.clear()
        tasksById.clear()
    }

    /**
     * Only drops pending posts; the task stays registered so startTask can resume it.
     */
    override fun pauseTask(taskId: Int) {
        handlersById[taskId]?.let { handler ->
            tasksById[taskId]?.let { task ->
                handler.removeCallbacks(task)
            }
        }

    }

    override fun registerTask(taskId: Int, delay: Int, action: suspend () -> Unit,autoStart:Boolean) {
        // Check if task already exists
        if (handlersById.containsKey(taskId)) {
            // Duplicate ids are ignored; the first registration's action and delay remain.
            return
        }

        // Enforce MAX_TASKS
        if (handlersById.size >= MAX_TASKS) {
            // LinkedHashMap keeps insertion order, so the evicted task is the oldest registration.
            handlersById.keys.firstOrNull()?.let { oldestTaskId ->
                cancelTask(oldestTaskId)
            }
        }

        // Create a new Handler
        val handler = Handler(Looper.getMainLooper())

        // Create the task
        val task = object : Runnable {
            // Reposts itself every delay ms until removed; the action is launched, not awaited, so
            // slow runs can overlap.
            override fun run() {
                // Launch the action in the coroutineScope
                coroutineScope.launch(Dispatchers.Main, block = RunTaskAction(action))
                // Schedule next execution
                handler.postDelayed(this, delay.toLong())
            }
        }

        // Store the handler and task
        handlersById[taskId] = handler
        tasksById[taskId] = task

        // Schedule the first task execution
        if(autoStart){
            handler.post(task)
        }

    }

    /**
     * Runs now and also queues the next repeat, even for a paused task.
     */
    fun runOnce(taskId: Int) {
        // Drop pending posts so only one repeat loop remains
        pauseTask(taskId)
        tasksById[taskId]?.run()
    }


    /**
     * Clearing pending posts first keeps one repeat loop; the restart runs immediately, not after
     * delay.
     */
    override fun startTask(taskId:Int) {
        val handler = handlersById[taskId]
        val task = tasksById[taskId]
        if (handler != null && task != null) {
            // Remove existing callbacks to prevent duplicates
            pauseTask(taskId)
            // Start the task
            handler.post(task)
        }
    }
}
