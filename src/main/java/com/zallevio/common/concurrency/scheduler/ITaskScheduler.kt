/*
 * Contract for delayed tasks keyed by integer id, which callers register, start, pause, cancel or
 * clear.
 */
package com.zallevio.common.concurrency.scheduler

interface ITaskScheduler {
    fun pauseTask(taskId: Int)
    fun startTask(taskId: Int)
    fun cancelTask(taskId: Int)
    fun clearAllTasks()
    fun registerTask(taskId: Int, delay: Int, action: suspend () -> Unit, autoStart:Boolean)
}
