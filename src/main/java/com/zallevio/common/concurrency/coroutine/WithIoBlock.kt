/*
 * Suspends the caller while a block runs on the IO dispatcher, then returns its nullable result.
 */
package com.zallevio.common.concurrency.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> withIO(block: suspend kotlinx.coroutines.CoroutineScope.() -> T?): T? {

    return withContext(Dispatchers.IO, block)
}
