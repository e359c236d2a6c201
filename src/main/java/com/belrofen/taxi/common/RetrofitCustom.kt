/*
 * Builds a Retrofit client for a given base URL, with Gson conversion and an OkHttp client whose
 * timeouts and ping interval come from Parameters in seconds, and declares the HTTP endpoints that
 * client exposes. createService builds a new Retrofit instance on every call, keeps the generated
 * proxy in service and returns it. Most endpoints return a Call that callers must execute or
 * enqueue themselves. getRoute is a suspend function that returns the body directly and must run
 * inside a coroutine. All paths are relative, so they resolve against baseUrl.
 */
package com.belrofen.taxi.common

import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.BeanNumberCodeRequest
import nexus.client.logic.model.bean.access.BeanValidateNumberRequest
import nexus.client.logic.model.bean.access.common.BeanCode
import nexus.client.logic.model.bean.access.common.BeanValidate
import nexus.client.logic.model.bean.airport.BeanAirportRequest
import nexus.client.logic.model.bean.card.BeanCardRequest
import nexus.client.logic.model.bean.card.BeanCardResponse
import nexus.client.logic.model.bean.ongoing.BeanPolyline
import nexus.client.logic.util.Parameters

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import pe.com.renlerel.bean.BeanEstadoServicio
import pe.com.renlerel.bean.BeanGeneric
import pe.com.renlerel.bean.BeanHistorialCarrera
import pe.com.renlerel.bean.BeanServicioDet
import pe.com.renlerel.bean.BeanServicioEnCurso
import pe.com.renlerel.bean.BeanVuelo

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class RetrofitCustom(private val baseUrl: String) {

    /**
     * Holds the proxy from the latest createService call and stays null until the first call.
     */
    private var service : CustomService? = null

    /**
     * Each call builds a new OkHttp client, with its own connection pool, instead of reusing the
     * stored service.
     */
    fun createService(): CustomService {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().hostnameVerifier { hostname, session -> verifyHostname(hostname, session) }
                .addInterceptor(HttpLoggingInterceptor())
                .callTimeout(Parameters.getHttpCallTimeout(), TimeUnit.SECONDS)
                .connectTimeout(Parameters.getHttpConnectionTimeout(), TimeUnit.SECONDS)
                .readTimeout(Parameters.getHttpReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(Parameters.getHttpWriteTimeout(), TimeUnit.SECONDS)
                .pingInterval(Parameters.getHttpPing(), TimeUnit.SECONDS)
                .build()
            )
            .build()
        service = retrofit.create(CustomService::class.java)
        // service was assigned on the line above, so the non-null assertion cannot throw here.
        return service!!
    }

    /**
     * Retrofit generates the implementation at runtime from these annotations. Relative paths are
     * joined to baseUrl, which Retrofit requires to end with a slash.
     */
    interface CustomService {

        @POST("v1/client/login/call")
        fun callCode(@Body request: BeanNumberCodeRequest) : Call<BeanCode>

        @POST("v1/client/login/sms/verify")
        fun codeVerify(@Body request: BeanValidateNumberRequest) : Call<BeanValidate>

        /**
         * "./" posts to the base URL's own directory. The Content-Type default only applies when
         * Kotlin callers omit the argument, and Authorization has no default, so it must always be
         * passed.
         */
        @POST("./")
        fun card(@Header("Content-Type") contentType: String = "application/json; charset=utf-8", @Header("Authorization") authorization: String, @Body beanCardRequest: BeanCardRequest) : Call<BeanCardResponse>

        /**
         * Both serviceId and clientId are URL-encoded by Retrofit. As a suspend function, it
         * throws on a non-2xx response instead of returning a Response.
         */
        @GET("v1/ongoing/{service_id}/polyline")
        suspend fun getRoute(@Path("service_id") serviceId: String, @Query("client_id") clientId: String) : BeanPolyline

        @POST("airport")
        fun airport(@Body request: BeanAirportRequest): Call<BeanVuelo>

        @POST("v1/client/customize/masterdownload")
        fun downloadMaster(@Body request: BeanMasterRequest) : Call<BeanMasterResponse>

        @POST("v1/client/device")
        fun registerDevice(@Body beanDeviceRequest: BeanDeviceRequest) : Call<BeanDeviceResponse>

        /**
         * Call<Unit> makes Retrofit discard the response body, so callers only learn success or
         * failure.
         */
        @PUT("v1/client/device")
        fun updateDevice(@Body beanDeviceRequest: BeanDeviceUpdateRequest) : Call<Unit>

        @POST("api/service/wmConsultarEstado")
        fun consultarEstado(@Body beanGeneric: BeanGeneric): Call<BeanGeneric>

        @POST("api/service/wmGuardarServicio_EX2")
        fun saveServiceDispatch(@Body beanServicioDet : BeanServicioDet): Call<BeanGeneric>


        /**
         * Gson maps a JSON array reply into the list, and the client id is sent as the idCliente
         * query parameter.
         */
        @GET("api/usuario/wmObtenerServicios")
        fun servicesDispatch(@Query("idCliente") idCliente : String) : Call<List<BeanServicioEnCurso>>

        @POST("api/service/wmAnularServicio")
        fun cancelServiceDispatch(@Body beanEstadoServicio : BeanEstadoServicio) : Call<Unit>

        @POST("v1/client/login/sms")
        fun smsCode(@Body beanNumberCode : BeanNumberCodeRequest) : Call<BeanCode>

        /**
         * The client id goes in the URL query, so this POST carries no declared body.
         */
        @POST("api/Tracking/ListarHistCarrera")
        fun historyDispatch(@Query("wpIdCliente") idCliente : Int) : Call<BeanHistorialCarrera>

    }

    /**
     * Delegates to the platform's default HostnameVerifier, so certificate hostname matching
     * follows the HttpsURLConnection rules. A false result makes OkHttp fail the connection.
     */
    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

}
