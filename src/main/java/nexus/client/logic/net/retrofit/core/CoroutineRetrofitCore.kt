/*
 * Builds a Retrofit client for a given server URL and turns each HTTP outcome into an
 * NXConnectionObject that is delivered to the IConnection listener. A subclass runs its request
 * inside onConnect, which starts the block on the IO dispatcher, gets a service from createHTTP,
 * and passes the resulting Response to responseServer. responseServer sorts the outcome into
 * SERVER_OK or SERVER_ERROR, and setNXResultCore packages it and posts it to the listener on the
 * Main dispatcher. Exceptions thrown by the block are reported as TIMEOUT or APP_ERROR. The
 * Retrofit instance is built on first use and reused for every later service.
 */
package nexus.client.logic.net.retrofit.core

import android.content.Context
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nexus.client.logic.net.util.ErrorHTTP
import nexus.client.logic.util.Parameters
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pe.com.dorravio.NexusCore
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.converter.NXGsonConverterFactory
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

/**
 * process is copied into each NXConnectionObject's processID, so a listener shared by several
 * requests can tell which one answered.
 */
@NexusCore
open class CoroutineRetrofitCore(
    private val context: Context,
    private val urlServer: String,
    val iConnection: IConnection,
    val process: Any
) {

    /**
     * Stays null until the first createHTTP call builds it; every later call reuses that instance
     * and this okHttpClient.
     */
    private var request: Retrofit? = null

    // Replaces the default User-Agent header with the client identifier
    private val interceptor = Interceptor { chain ->
        chain.request().newBuilder().removeHeader("User-Agent")
            .addHeader("User-Agent", "CLIENT|ANDROID")
            .build()
            .let { it -> chain.proceed(it) }
    }

    /**
     * All timeouts and the ping interval are read from Parameters in seconds, once, when the
     * instance is created.
     */
    private val okHttpClient = OkHttpClient.Builder().addInterceptor(interceptor)
        .callTimeout(Parameters.getHttpCallTimeout(), TimeUnit.SECONDS)
        .connectTimeout(Parameters.getHttpConnectionTimeout(), TimeUnit.SECONDS)
        .readTimeout(Parameters.getHttpReadTimeout(), TimeUnit.SECONDS)
        .writeTimeout(Parameters.getHttpWriteTimeout(), TimeUnit.SECONDS)
        .pingInterval(Parameters.getHttpPing(), TimeUnit.SECONDS)
        .build()

    /**
     * Empty hook for subclasses to override.
     */
    open fun execute(vararg params: Any?) {}

    /**
     * These three flags default to false, so nothing is logged unless a subclass overrides them.
     */
    open fun printURL(): Boolean = false

    open fun printRequest(): Boolean = false

    open fun printResponse(): Boolean = false

    private fun setNXResultCore(
        resultID: NXConnectionUtil,
        response: Any? = null,
        message: String = ""
    ) {
        var messageTemp = message
        // A message is derived only when the caller passed none and the response is a
        // BeanConnection; an OK body of any other type keeps the empty message.
        if (message.isEmpty() && response != null) {
            if (response is BeanConnection)
                messageTemp =
                    ErrorHTTP.getErrorMessage(context, response.code, response.detail)
        }
        val connectionObject = NXConnectionObject()
        connectionObject.resultID = resultID
        connectionObject.message = messageTemp
        // A null response is stored as an empty string, so objectResponse is never null.
        connectionObject.objectResponse = response ?: ""
        connectionObject.processID = process
        if (printResponse()) {
            Timber.d(BeanMapper.toJson(connectionObject))
        }
        // Hands the listener call to the main thread, even though responseServer is normally
        // reached from the IO coroutine in onConnect.
        CoroutineScope(Dispatchers.Main).launch {
            iConnection.subHttpResponse(connectionObject)
        }
    }

    protected fun responseServer(response: Response<*>?, objectRequest: Any? = null) {
        try {
            val url = response?.raw()?.request?.url
            if (printURL())
                Timber.d("subConnectHttp URL: $url")
            objectRequest?.let {
                if (printRequest())
                    Timber.d(BeanMapper.toJson(it))
            }
            // A null response fails this check and is treated as a server error.
            if (response?.isSuccessful == true) {
                setNXResultCore(NXConnectionUtil.SERVER_OK, response.body())
            } else {
                val serverCode = response?.code()
                Timber.d("Process : $process -> HTTP MESSAGE $serverCode")
                // The error body is parsed as a BeanConnection; if that gives null, a
                // BeanConnection carrying the HTTP status message is built instead.
                val connection =
                    BeanMapper.fromJson(response?.errorBody()?.string(), BeanConnection::class.java)
                if (connection != null) {
                    // When detail is null, the message is empty, so setNXResultCore falls back to
                    // ErrorHTTP.getErrorMessage with the parsed code and detail.
                    setNXResultCore(NXConnectionUtil.SERVER_ERROR, connection, connection.detail ?: "")
                } else {
                    setNXResultCore(
                        NXConnectionUtil.SERVER_ERROR,
                        BeanConnection().apply {
                            detail = response?.message() ?: ""
                        },
                        response?.message() ?: "")
                }
            }
        } catch (e: SocketTimeoutException) {
            setNXResultCore(NXConnectionUtil.TIMEOUT, null, "Timeout - " + e.message)
        } catch (e: Exception) {
            setNXResultCore(NXConnectionUtil.APP_ERROR, null, e.message ?: "")
        }
    }

    /**
     * Exceptions thrown by connect are printed and reported to iConnection.
     */
    fun onConnect(connect: suspend CoroutineScope.() -> Unit) {
        // Runs in a new scope on the IO dispatcher, so connect may block on network calls without
        // touching the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                connect()
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                setNXResultCore(NXConnectionUtil.TIMEOUT, null, "Timeout - " + e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                setNXResultCore(NXConnectionUtil.APP_ERROR, null, e.message ?: "")
            }
        }
    }

    protected fun <T> createHTTP(service: Class<T>) : T? {
        if (request == null) {
            request = Retrofit.Builder()
                .baseUrl(urlServer)
                .client(okHttpClient)
                .addConverterFactory(NXGsonConverterFactory.create())
                .build()
        }
        return request?.create(service)
    }

}
