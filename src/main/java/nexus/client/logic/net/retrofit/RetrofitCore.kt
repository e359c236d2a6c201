/*
 * Executes Retrofit calls for the NXConnection framework and turns each outcome into a framework
 * result. The constructor builds one OkHttpClient whose interceptor adds client identification
 * headers, plus a bearer token when withToken is set. createHTTP lazily builds a single Retrofit
 * instance bound to urlServer and that client, and hands out service proxies. Their Call objects
 * go to responseServer, which runs them synchronously, retries socket failures, passes the result
 * to setNXResultCore and then logs a RemoteLog record.
 */
package nexus.client.logic.net.retrofit

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import nexus.client.logic.R
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.util.ErrorHTTP
import nexus.client.logic.util.Parameters
import nexus.client.logic.util.analytics.RideIntentManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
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
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

@NexusCore
open class RetrofitCore(
    urlServer: String,
    iConnection: IConnection,
    process: Any,
    message: String? = null,
    showProgress: Boolean = false,
    withToken: Boolean = false
) : NXConnection(iConnection, process, message, showProgress) {

    private val urlServer: String

    val process: Any
    /**
     * Retries already used; being a field, it is shared by every responseServer call on this
     * instance and grows before each recursive retry.
     */
    private var count = 0
    /**
     * Read once at construction; with retries = 2, repeated socket failures run the call three
     * times (first try plus two retries) before TIMEOUT is reported.
     */
    private var retries: Int
    /**
     * Built on the first createHTTP call and reused, so every service from this instance shares
     * the base URL and okHttpClient.
     */
    private var request: Retrofit? = null
    private val interceptor: Interceptor
    private val okHttpClient: OkHttpClient

    init {
        this.urlServer = urlServer
        this.process = process
        this.retries = Parameters.getHttpConnectionRetryNumber()

        // Adds the client identification headers to every request
        this.interceptor = Interceptor { chain ->
            val request = chain.request()
            val newRequest: Request.Builder = request.newBuilder()
            // Removing the default first means addHeader leaves a single User-Agent value instead
            // of a second one.
            newRequest.removeHeader("User-Agent")
            newRequest.addHeader("User-Agent", "CLIENT|ANDROID")
            // A missing device or client record sends the header with an empty value rather than
            // leaving it out.
            newRequest.addHeader("device_id", NexusDao.getDevice()?.deviceId ?: "")
            newRequest.addHeader("client_id", NexusDao.getClient()?.id ?: "")
            val intentId = RideIntentManager.getIntentSessionId()
            // The header is sent only when RideIntentManager returns a non-empty id.
            if (!intentId.isNullOrEmpty()) {
                newRequest.addHeader("intent_session_id", intentId)
            }
            // Calls made withToken carry the device's session token, when it has one.
            val token = NexusDao.getDevice()?.token
            if (withToken && !token.isNullOrEmpty()) {
                newRequest.addHeader("Authorization", "Bearer $token")
            }
            chain.proceed(newRequest.build())
        }

        // Every timeout and the ping interval come from Parameters in seconds and are fixed for
        // this instance's lifetime.
        this.okHttpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .callTimeout(Parameters.getHttpCallTimeout(), TimeUnit.SECONDS)
            .connectTimeout(Parameters.getHttpConnectionTimeout(), TimeUnit.SECONDS)
            .readTimeout(Parameters.getHttpReadTimeout(), TimeUnit.SECONDS)
            .writeTimeout(Parameters.getHttpWriteTimeout(), TimeUnit.SECONDS)
            .pingInterval(Parameters.getHttpPing(), TimeUnit.SECONDS)
            .build()
    }

    protected fun responseServer(result: Call<*>?, objectRequest: Any?) {
        var urlHTTP: String = ""

        // Taken before execution so requestTime and responseTime in the log bracket the call.
        val requestDateTime: String = NXDateTime.getDateTimeNow("dd/MM/yyyy hh:mm:ss.SSS aa")

        var objectResponse: Any? = null
        var nxConnectionUtil: NXConnectionUtil
        var message: String? = null

        try {
            val response: Response<*>?

            urlHTTP = result?.request()?.url.toString()
            if (printURL()) Timber.d("Process : " + this.process + " -> suConnectHttp URL: " + urlHTTP)
            if (objectRequest != null && printRequest()) {
                val json: String? = BeanMapper.toJson(objectRequest)
                Timber.d("Process : " + this.process + " ->" + json)
            }

            // execute() is synchronous and blocks the calling thread until a response arrives or
            // an exception is thrown.
            response = result?.execute()

            // Non-2xx codes, and a null response from a null call, take the error branch.
            if (response != null && response.isSuccessful) {
                nxConnectionUtil = NXConnectionUtil.SERVER_OK
                objectResponse = response.body()
            } else {
                val msgHTTP: Int? = response?.code()
                nxConnectionUtil = NXConnectionUtil.SERVER_ERROR
                Timber.d("Process : " + this.process + " -> HTTP MESSAGE " + msgHTTP)
                val error: String? = response?.errorBody()?.string()
                // When the error body does not map to a BeanConnection, a new bean carries the
                // HTTP reason phrase as detail, so getHttpMessage still has something to show.
                var bean: BeanConnection? = BeanMapper.fromJson(error, BeanConnection::class.java)
                if (bean == null) {
                    bean = BeanConnection()
                    bean.detail = response?.message() ?: ""
                }
                objectResponse = bean
            }
        } catch (ste: SocketTimeoutException) {
            Firebase.crashlytics.recordException(ste)
            // The comparison uses count before the increment: with retries 2, the first two
            // timeouts retry and the third falls through to TIMEOUT.
            if (count++ < retries) {
                Timber.w("Retrying API Call -  ($count / $retries)")
                // clone() is needed because an executed Retrofit Call cannot run again; the return
                // keeps this frame from setting a second result after the nested call has set one.
                responseServer(result?.clone(), objectRequest)
                return
            }
            nxConnectionUtil = NXConnectionUtil.TIMEOUT
            message = getContext().getString(R.string.str_timeout_error)
        } catch (ste: SocketException) {
            Firebase.crashlytics.recordException(ste)
            if (count++ < retries) {
                Timber.w("Retrying API Call -  ($count / $retries)")
                responseServer(result?.clone(), objectRequest)
                return
            }
            nxConnectionUtil = NXConnectionUtil.TIMEOUT
            message = getContext().getString(R.string.str_timeout_error)
        } catch (ex: Exception) {
            Firebase.crashlytics.recordException(ex)
            nxConnectionUtil = NXConnectionUtil.APP_ERROR
            message = getContext().getString(R.string.str_http_error)
        }

        // The result is set before the log record is built; the log holds the same state, body and
        // message.
        setNXResultCore(nxConnectionUtil, objectResponse, message)
        val log = RemoteLog()
        log.http = urlHTTP
        log.httpProcess = this.process
        log.request = objectRequest
        log.requestTime = requestDateTime
        log.response = objectResponse
        log.responseTime = NXDateTime.getDateTimeNow("dd/MM/yyyy hh:mm:ss.SSS aa")
        log.result = nxConnectionUtil
        log.message = message
        LoggerFirebase.log("HTTP", log)
    }

    /**
     * Overload for calls that have no request object to log.
     */
    fun responseServer(result: Call<*>?) {
        responseServer(result, null)
    }

    protected fun <T> createHTTP(service: Class<T>): T? {
        if (this.request == null) {
            this.request = Retrofit.Builder()
                .baseUrl(this.urlServer)
                .client(this.okHttpClient)
                .addConverterFactory(NXGsonConverterFactory.create())
                .build()
        }
        return this.request?.create(service)
    }

    override fun onPreConnect(): Boolean {
        // Without signal, the result is set to APP_ERROR with the out-of-coverage message and
        // false is returned; otherwise true.
        if (!NXDeviceSignal.isSignalAvailable()) {
            this.setNXResultCore(
                NXConnectionUtil.APP_ERROR,
                null,
                getContext().getString(pe.com.dorravio.core.R.string.sd_msg_fueracobertura)
            )
            return false
        }
        return true
    }

    public override fun onConnect(vararg params: Any?) {
    }

    public override fun onPostConnect() {
    }

    /**
     * Server error beans are translated by their code through ErrorHTTP; any other response yields
     * the given message, or "" when it is null.
     */
    override fun getHttpMessage(objectResponse: Any?, message: String?): String {
        if (objectResponse is BeanConnection) {
            return ErrorHTTP.getErrorMessage(
                getContext(), objectResponse.code,
                objectResponse.detail
            )
        }
        return message ?: ""
    }

    /**
     * These three switches return false, so URL and request logging in responseServer stays off
     * unless a subclass overrides them.
     */
    public override fun printURL(): Boolean {
        return false
    }

    public override fun printRequest(): Boolean {
        return false
    }

    public override fun printResponse(): Boolean {
        return false
    }

}
