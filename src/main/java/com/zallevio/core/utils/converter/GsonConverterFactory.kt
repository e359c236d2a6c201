package com.zallevio.core.utils.converter

import retrofit2.Converter

/** The Gson converter of the Retrofit clients (taxi's twin: NXGsonConverterFactory). */
object GsonConverterFactory {
    @JvmStatic
    fun create(): Converter.Factory = retrofit2.converter.gson.GsonConverterFactory.create()
}
