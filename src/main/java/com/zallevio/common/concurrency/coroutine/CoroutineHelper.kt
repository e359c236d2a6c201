/*
 * Launches a block on the IO dispatcher in a lifecycle scope, so it runs off the main thread and
 * is cancelled with that scope.
 */
package com.zallevio.common.concurrency.coroutine

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LifecycleCoroutineScope.launchIo(block:suspend kotlinx.coroutines.CoroutineScope.() -> Unit): Job {
    return launch(Dispatchers.IO, CoroutineStart.DEFAULT, block)
}
