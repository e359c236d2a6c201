/*
 * Holds a base URL and lazily builds a Retrofit instance and an RFCard service through
 * RetrofitFactory, then runs suspend calls on that service with retries.
 */
package com.zallevio.core.connection

import zallevio.client.logic.net.http.card.RFCard
import kotlinx.coroutines.delay

class RetrofitClient<T>(val url: String) {
    internal val retrofit by lazy(RetrofitFactory(RetrofitFactory.BUILD_RETROFIT_INSTANCE, this))
    /**
     * Building this service reads retrofit, so the first access builds both.
     */
    val cardService by lazy(RetrofitFactory(RetrofitFactory.BUILD_CARD_SERVICE, this))

    /**
     * Makes up to retries attempts with delayMillis between them; with retries=3, failures on
     * attempts 0 and 1 wait and retry, and a failure on attempt 2 is returned. With retries zero
     * or less, the loop never runs and the fallback failure is returned.
     */
    suspend fun <R> executeWithRetry(retries: Int, delayMillis: Long, block: suspend RFCard.() -> R): Result<R> {
        repeat(retries) {
            try {
                return Result.success((cardService as RFCard).block())
            } catch (e: Throwable) {
                if (it == retries - 1) return Result.failure(e)
                delay(delayMillis)
            }
        }
        return Result.failure(Exception("Unreachable"))
    }
}
