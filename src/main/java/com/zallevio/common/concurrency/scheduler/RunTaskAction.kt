/*
 * Wraps a suspend action as a coroutine block, printing any Exception it throws instead of letting
 * it propagate.
 */
package com.zallevio.common.concurrency.scheduler

import kotlinx.coroutines.CoroutineScope

internal class RunTaskAction (
    private val action: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            action.invoke()
        } catch (e: Exception) {
           e.printStackTrace()
        }
    }

}
