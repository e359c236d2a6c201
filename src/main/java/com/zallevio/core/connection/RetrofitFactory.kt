/*
 * Supplies the lazy initializers used by RetrofitClient, chosen by kind. Kind 0 builds a Retrofit
 * on client.url with Gson conversion over an OkHttp client, and kind 1 creates the RFCard service
 * from the client's Retrofit.
 */
package com.zallevio.core.connection

import com.google.gson.Gson
import zallevio.client.logic.net.http.card.RFCard
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(private val kind: Int, private val client:RetrofitClient<*>) : Function0 <Any> {
    override fun invoke(): Any {
        // Any kind other than BUILD_RETROFIT_INSTANCE takes the service branch, which reads
        // client.retrofit and so triggers its lazy build first.
        return if(kind == BUILD_RETROFIT_INSTANCE) {
            // The OkHttp client resolves hosts through the system DNS and lets OkHttp retry after
            // connection failures.
            Retrofit.Builder().baseUrl(client.url).also {
                it.client(
                    OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT).apply {
                        // NONE level logs no request or response data; call, connect, read
                        // and write timeouts are each 10 seconds.
                        setLevel(HttpLoggingInterceptor.Level.NONE)
                    }).dns(Dns.SYSTEM)
                        .callTimeout(10, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10,
                            TimeUnit.SECONDS
                        ).writeTimeout(10,TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true).build()
                )
            }.addConverterFactory(GsonConverterFactory.create(Gson())).build()
        }else{
            (client.retrofit as Retrofit).create(RFCard::class.java)
        }
    }
    /**
     * Kind codes passed to the constructor; RetrofitClient uses one per lazy property.
     */
    companion object {
        const val BUILD_RETROFIT_INSTANCE = 0
        const val BUILD_CARD_SERVICE = 1
    }
}
