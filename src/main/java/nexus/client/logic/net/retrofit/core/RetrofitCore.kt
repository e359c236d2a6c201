/*
 * Runs a Retrofit Call synchronously on an NXConnection and reports its outcome through the
 * inherited setNXResultCore. onPreConnect stops the work early when the device has no signal.
 * responseServer executes the call and maps success, error bodies and exceptions to a result id
 * and message. Socket timeouts are retried on a cloned call up to the count taken from Parameters.
 * Every non-retried outcome is also written to LoggerFirebase as a RemoteLog with the URL,
 * request, response and start and end times.
 */
package nexus.client.logic.net.retrofit.core

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import nexus.client.logic.R
import nexus.client.logic.net.util.ErrorHTTP
import nexus.client.logic.util.Parameters
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pe.com.dorravio.NexusCore
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.connection.NXConnection
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.log.LoggerFirebase
import pe.com.dorravio.log.RemoteLog
import pe.com.dorravio.utils.converter.NXGsonConverterFactory
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.utils.device.NXDeviceSignal
import retrofit2.Call
import retrofit2.Retrofit
import timber.log.Timber

/**
 * process is kept as a property so it can be used in log lines and in the RemoteLog.
 */
@NexusCore
open class RetrofitCore(private val urlServer: String, iConnection: IConnection, val process: Any,
                   message: String? = null, showProgress: Boolean = false) :
                    NXConnection(iConnection, process, message, showProgress) {

    private var request: Retrofit? = null
    /**
     * count is the number of timeout retries this instance has made so far; retries is the upper
     * bound, set in init.
     */
    private var count: Int = 0
    private var retries: Int = 0

    init {
        retries = Parameters.e()
    }

    // Replaces the default User-Agent header with the client identifier
    private val interceptor = Interceptor { chain ->
        chain.request().i().h("User-Agent")
            .a("User-Agent", "CLIENT|ANDROID")
            .b()
            .let {  chain.a(it) }
    }

    private val okHttpClient = OkHttpClient.Builder().a(interceptor)
        .d(Parameters.d(), TimeUnit.SECONDS)
        .e(Parameters.f(), TimeUnit.SECONDS)
        .O(Parameters.h(), TimeUnit.SECONDS)
        .R(Parameters.i(), TimeUnit.SECONDS)
        .L(Parameters.g(), TimeUnit.SECONDS)
        .b()

    override fun printURL(): Boolean = false

    override fun printRequest(): Boolean = false

    override fun printResponse(): Boolean = false

    /**
     * Returning false stops the connection, and APP_ERROR is reported with a string from the core
     * library's resources.
     */
    override fun onPreConnect(): Boolean {
        if (!NXDeviceSignal.isSignalAvailable()) {
            setNXResultCore(
                NXConnectionUtil.APP_ERROR, null, context.getString(pe.com.dorravio.core.R.string.sd_msg_fueracobertura))
            return false
        }
        return true
    }

    override fun onConnect(vararg params: Any) {
    }

    override fun onPostConnect() {
    }

    /**
     * Overload for calls that have no request object to log.
     */
    fun responseServer(result: Call<*>?) {
        responseServer(result, null)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    protected fun responseServer(result: Call<*>?, objectRequest: Any?) {
        var resultID: NXConnectionUtil
        var response: Any? = null
        var message: String? = null
        var url = ""
        // Taken before execute so that the RemoteLog holds both the start and end times of the
        // call.
        val timeRequest = NXDateTime.getDateTimeNow("dd/MM/yyyy hh:mm:ss.SSS aa")
        try {
            url = result?.request()?.k().toString()
            if (printURL())
                Timber.a("Process : $process -> suConnectHttp URL: $url")
            objectRequest?.let {
                if (printRequest())
                    Timber.a("Process : $process ->${BeanMapper.toJson(it)}")
            }
            // execute blocks the calling thread until the response arrives or an exception is
            // thrown.
            val responseServer: retrofit2.Response<*>? = result?.execute()
            if (responseServer?.isSuccessful == true) {
                resultID = NXConnectionUtil.SERVER_OK
                response = responseServer.body()
            } else {
                val serverCode = responseServer?.code()
                resultID = NXConnectionUtil.SERVER_ERROR
                Timber.a("Process : $process -> HTTP MESSAGE $serverCode")
                // If the error body does not parse, a BeanConnection is built with the HTTP status
                // message as detail.
                response = BeanMapper.fromJson(responseServer?.errorBody()?.string(), BeanConnection::class.java) ?: BeanConnection().apply {
                    detail = responseServer?.message() ?: ""
                }
            }
        } catch (e: SocketTimeoutException) {
            // Retry the call on a fresh clone until the configured retry count is reached
            if (count < retries) {
                // With retries = 2, the first two timeouts each trigger another attempt, and the
                // third timeout reports TIMEOUT, so the call is made three times in all.
                count += 1
                Timber.b("Retrying API Call -  ($count / $retries)")
                responseServer(result?.clone(), objectRequest)
                // Only the innermost retry reports and logs; this call returns without calling
                // setNXResultCore.
                return
            } else {
                Firebase.crashlytics.recordException(e)
                Timber.b(e.message.toString())
                resultID = NXConnectionUtil.TIMEOUT
                message = context.getString(R.string.str_timeout_error)
            }
        } catch (e: SocketException) {
            Firebase.crashlytics.recordException(e)
            Timber.b(e.message.toString())
            resultID = NXConnectionUtil.TIMEOUT
            message = context.getString(R.string.str_timeout_error)
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
            resultID = NXConnectionUtil.APP_ERROR
            message = context.getString(R.string.str_http_error)
        }
        // Reached on every path except a retry, and each of those paths has set resultID.
        setNXResultCore(resultID, response, message)
        val logOBJ = RemoteLog()
        logOBJ.http = url
        logOBJ.httpProcess = process
        logOBJ.request = objectRequest
        logOBJ.requestTime = timeRequest
        logOBJ.response = response
        logOBJ.responseTime = NXDateTime.getDateTimeNow("dd/MM/yyyy hh:mm:ss.SSS aa")
        logOBJ.result = resultID
        logOBJ.message = message
        LoggerFirebase.log("HTTP", logOBJ)
    }

    /**
     * The Retrofit instance is built once and shared by every service this instance creates.
     */
    protected fun <T> createHTTP(service: Class<T>): T? {
        if (request == null) {
            val retroFit = Retrofit.Builder()
                .baseUrl(urlServer)
                .client(okHttpClient)
                .addConverterFactory(NXGsonConverterFactory.b())
                .build()
            request = retroFit
        }
        return request?.create(service)
    }

    /**
     * A null response returns the given message or an empty one. A BeanConnection replaces the
     * message with the result of ErrorHTTP.a, even when a message was given. Any other type keeps
     * the given message.
     */
    override fun getHttpMessage(objectResponse: Any?, message: String?): String {
        var messageTemp = message ?: ""
        if (objectResponse == null) return messageTemp
        if (objectResponse is BeanConnection)
            messageTemp = ErrorHTTP.a(context, objectResponse.code, objectResponse.detail)
        return messageTemp
    }

}
