/*
 * OkHttp Interceptor whose intercept creates a builder from the chain's request and then throws
 * NullPointerException.
 */
package com.zallevio.core.connection

import okhttp3.Interceptor
import okhttp3.Response

class RetrofitInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().newBuilder()
        throw NullPointerException()
    }
}
