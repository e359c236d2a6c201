/*
 * Wraps one Retrofit request in an object. Subclasses override execute and issue requests through
 * call, which turns success or failure into one ConnectionObject and hands it to the IConnection
 * callback on the main thread. launch runs execute in a caller's scope and keeps its Job, so
 * cancel and isActive can stop delivery. executeSuspend instead swaps iConnection, through
 * reflection, for an adapter that resumes a suspended caller with the result. The Retrofit
 * instance is built lazily from url and an OkHttp client that adds headers and takes its timeouts
 * from Config. launchShadow repeats a request against a URL from remote-config preferences,
 * through a client that rewrites IDs in the path, query, headers and JSON body.
 */
package zallevio.client.logic.net.retrofit

import android.content.Context
import com.zallevio.common.Core
import com.zallevio.core.CoreApplication
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.connection.IConnection
import com.zallevio.core.utils.converter.GsonConverterFactory
import com.zallevio.core.utils.data.PreferencesManager
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.repository.ClientSession
import zallevio.client.logic.model.repository.Config
import zallevio.client.logic.util.analytics.RideIntentManager
import java.lang.reflect.Field
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit.SECONDS

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber

/**
 * url is the Retrofit base URL. process is passed to the dialog callbacks and returned as
 * processID. message and progress decide whether call shows a dialog. polling suppresses the
 * dialog, and on failure it also suppresses the callback.
 */
@Core
open class RetrofitSuspendCore(private val url: String,
                               internal val iConnection: IConnection,
                               internal val process: Any,
                               private val message: String? = null,
                               private val progress: Boolean = false,
                               private val polling: Boolean = false) : CancelableRequest {

    /**
     * Read only when print() returns true, once, at the moment createLoggingInterceptor builds the
     * interceptor.
     */
    open val loggingLevel
        get() = HttpLoggingInterceptor.Level.BODY
    /**
     * Built on the first call to create, so print(), loggingLevel and Config are read at that
     * point, not at construction.
     */
    private val retrofit by lazy { createRetrofit(this) }
    private var scope: CoroutineScope? = null
    /**
     * Job of the coroutine started by launch. It stays null until then, and isActive treats null
     * as active, so call also works when run without launch.
     */
    private var job: Job? = null
    /**
     * Shared by every retryCall on this instance and never reset in the shown code, so retries
     * caps the retries over the object's whole life, not per call.
     */
    private var count = 0
    /**
     * Read from Config once, when the instance is constructed.
     */
    private var retries: Int = config.httpConnectionRetryNumber
    /**
     * Filled by extra and attached as extras to every ConnectionObject this instance delivers.
     */
    internal val extraParameters = ArrayList<Any>()

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            if (print()) {
                // Added before the header interceptor, so the logged request does not yet carry
                // the headers set below.
                addInterceptor(createLoggingInterceptor())
            }

            // Header
            addInterceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    header("X-Client-Platform", "ANDROID")
                    header("X-App-Origin", "CLIENT")
                    // Headers are read per request, so a session change applies without rebuilding
                    // the client. With no session, device_id and client_id are sent as empty
                    // strings.
                    header("device_id", user?.device?.deviceId ?: "")
                    header("client_id", user?.client?.id ?: "")
                    RideIntentManager.getValidIntent()?.let {
                        if (it.isNotEmpty()) header("intent_session_id", it)
                    }
                }.build()
                chain.proceed(request)
            }

            // Timeouts are in seconds and are read once when the client is built, so later Config
            // changes only reach new instances.
            connectTimeout(config.httpConnectionTimeout.toLong(), SECONDS)
            readTimeout(config.httpReadTimeout.toLong(), SECONDS)
            writeTimeout(config.httpWriteTimeout.toLong(), SECONDS)
            pingInterval(config.httpPing.toLong(), SECONDS)

            // OkHttp's silent retry is off, so connection failures reach retryCall, which retries
            // a counted number of times with a delay.
            retryOnConnectionFailure(false)
            dns(Dns.SYSTEM)
        }.build()
    }

    /** --------------------------------------------------------------------------------
     * Configura OkHttpClient para Shadow: forza IDs específicos en path, query, body y headers.
     * IDs forzados: client_id, device_id, company_id
     * --------------------------------------------------------------------------------*/
    internal fun createShadowOkHttpClient(): OkHttpClient {
        // Fixed timeouts, independent of Config, and no logging interceptor.
        return OkHttpClient.Builder().apply {
            // Interceptor para inyectar valores forzados en path y query
            addInterceptor { chain ->
                fun updateJsonRecursively(json: Any, queryKeys: Map<String, String>): Boolean {
                    var updated = false

                    if (json is JSONObject) {
                        // Primero actualizamos el contenido con los campos de queryKeys
                        queryKeys.forEach { (key, value) ->
                            if (json.has(key)) {
                                json.put(key, value)
                                updated = true
                            }
                        }

                        // Luego aplicamos recursivamente a subcampos
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val child = json.get(key)
                            if (child is JSONObject || child is JSONArray) {
                                val result = updateJsonRecursively(child, queryKeys)
                                updated = updated || result
                            }
                        }

                    } else if (json is JSONArray) {
                        for (i in 0 until json.length()) {
                            val child = json.get(i)
                            if (child is JSONObject || child is JSONArray) {
                                val result = updateJsonRecursively(child, queryKeys)
                                updated = updated || result
                            }
                        }
                    }

                    return updated
                }

                val originalRequest = chain.request()
                val originalUrl = originalRequest.url
                val newUrlBuilder = originalUrl.newBuilder()

                // Both snake_case and camelCase spellings are matched, in query parameters and in
                // JSON bodies.
                val shadowIds = mapOf(
                    "client_id" to "11111111-1111-1111-1111-111111111111",
                    "clientId" to "11111111-1111-1111-1111-111111111111",
                    "device_id" to "22222222-2222-2222-2222-222222222222",
                    "deviceId" to "22222222-2222-2222-2222-222222222222",
                    "company_id" to "00000000-0000-0000-0000-000000000000",
                    "companyId" to "00000000-0000-0000-0000-000000000000",
                )

                // 🔹 Reemplazar en path
                val pathSegments = originalUrl.pathSegments
                // A segment longer than 30 characters that contains a hyphen is taken as an ID.
                // The segment before it picks the replacement, tested in this order: profile or
                // client, then device, then compan, then the client ID by default. Example: in
                // /devices/<id>, segment 1 follows "devices", so it gets the device ID.
                pathSegments.forEachIndexed { index, segment ->
                    if (segment.length > 30 && segment.contains("-")) {
                        // Tomar el segmento anterior (puede ser "client", "device", etc)
                        val previous = if (index > 0) pathSegments[index - 1].lowercase() else ""

                        when {
                            previous.contains("profile") || previous.contains("client") ->
                                newUrlBuilder.setPathSegment(
                                    index,
                                    "11111111-1111-1111-1111-111111111111"
                                )

                            previous.contains("device") ->
                                newUrlBuilder.setPathSegment(
                                    index,
                                    "22222222-2222-2222-2222-222222222222"
                                ) //Forzar device_id

                            previous.contains("compan") ->
                                newUrlBuilder.setPathSegment(
                                    index,
                                    "00000000-0000-0000-0000-000000000000"
                                ) //Forzar company_id

                            else ->
                                newUrlBuilder.setPathSegment(
                                    index,
                                    "11111111-1111-1111-1111-111111111111"
                                ) //Valor por defecto
                        }
                    }
                }

                // 🔹 Reemplazar en query params
                shadowIds.forEach { (key, value) ->
                    val foundValue = originalUrl.queryParameter(key)
                    // Only parameters already present are rewritten. All copies are removed and a
                    // single value is added, so repeated keys collapse to one.
                    if (foundValue != null) {
                        newUrlBuilder.removeAllQueryParameters(key)
                        newUrlBuilder.addQueryParameter(key, value)
                    }
                }

                // header() replaces rather than appends, so these values override headers set by
                // the service annotations.
                val newRequest = originalRequest.newBuilder().apply {
                    url(newUrlBuilder.build())
                    header("X-Shadow-Request", "true")
                    header("X-Client-Platform", "ANDROID")
                    header("X-App-Origin", "CLIENT-SHADOW")
                    header("client_id", "11111111-1111-1111-1111-111111111111")
                    header("device_id", "22222222-2222-2222-2222-222222222222")
                }
                // 🔍 Intentar parsear el BODY JSON y reemplazar campos si existen
                val originalBody: RequestBody? = originalRequest.body
                try {
                    if (originalBody != null) {
                        // The body is serialized into a buffer only to inspect it. Unless a key
                        // was replaced, newRequest keeps the original body.
                        val buffer = okio.Buffer()
                        originalBody.writeTo(buffer)
                        val bodyString = buffer.readUtf8()
                        // Only text starting with { or [ is parsed; other bodies pass through
                        // unchanged. A parse error is caught below, and the request still goes out
                        // with the rewritten URL and headers.
                        if (bodyString.isNotEmpty() && (bodyString.startsWith("{") || bodyString.startsWith(
                                "["
                            ))
                        ) {
                            val json = if (bodyString.startsWith("[")) {
                                JSONArray(bodyString)
                            } else {
                                JSONObject(bodyString)
                            }

                            var modified = updateJsonRecursively(json, shadowIds)

                            if (modified) {
                                val newBody =
                                    json.toString().toRequestBody(originalBody.contentType())
                                newRequest.method(originalRequest.method, newBody)
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                chain.proceed(newRequest.build())
            }

            connectTimeout(7, SECONDS)
            readTimeout(10, SECONDS)
            writeTimeout(10, SECONDS)

            retryOnConnectionFailure(false)
            dns(Dns.SYSTEM)
        }.build()
    }

    /**
     * Returns a Retrofit proxy for the interface. The first call builds the OkHttp client and the
     * Retrofit instance.
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    inline fun <reified T> create(): T = create(T::class.java)

    inline fun <reified T> launchShadow(isAccess: Boolean, noinline block: suspend T.() -> Unit) =
        launchShadow(T::class.java, isAccess, block)

    /**
     * Each log line goes through logOkHttp to Timber under the OkHttp tag.
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor {
            logOkHttp(it)
        }.apply { level = loggingLevel }
    }

    /**
     * Read from ServiceLocator on every access, and null when no session value is set.
     */
    private val user: ClientSession?
        get() = ServiceLocator.userRepository.session.value

    private fun isActive(): Boolean = job?.isActive ?: true

    /**
     * Repeats block until it succeeds. Only SocketTimeoutException and SocketException are
     * retried, one second apart, while count < retries. The post-increment means that with retries
     * = 2 the third such failure is rethrown. ensureActive stops the loop before any attempt once
     * the coroutine is cancelled.
     */
    private suspend fun <T> retryCall(block: suspend () -> T): T {
        while (true) {
            coroutineContext.ensureActive()
            try {
                return block()
            } catch (e: Throwable) {
                // Coroutine cancellation uses this exception type on the JVM, so it is rethrown at
                // once and never counted as a retry.
                if (e is CancellationException) {
                    throw e
                }
                val shouldRetry =
                    (e is SocketTimeoutException || e is SocketException) && count++ < retries
                if (!shouldRetry) throw e
                delay(1000)
            }
        }
    }

    /**  ----------------------------------------------------------------------------------
     * Ejecuta la misma request clonada a un servidor Shadow.
     * ----------------------------------------------------------------------------------
     * @param serviceClass Clase de Retrofit para crear el service
     * @param isAccess Si es true usa SHADOW_ACCESS_URL, si es false usa SHADOW_CLIENT_URL
     * @param block Lambda de suspensión que se ejecuta con el nuevo service
     */
    fun <T> launchShadow(
        serviceClass: Class<T>,
        isAccess: Boolean,
        block: suspend T.() -> Unit
    ) {

        // Read on every call, so a remote-config change affects the next request without
        // rebuilding anything.
        val shadowEnabled = PreferencesManager.get<Boolean>(
            "SHADOW_ENABLED",
            false,
            "prefs_remote_config"
        )
        val shadowUrl = if (isAccess) {
            PreferencesManager.get<String>(
                "SHADOW_ACCESS_URL",
                "",
                "prefs_remote_config"
            )
        } else {
            PreferencesManager.get<String>(
                "SHADOW_CLIENT_URL",
                "",
                "prefs_remote_config"
            )
        }

        // If shadow is disabled or the URL is empty, nothing runs. Otherwise the work runs on IO
        // without the caller waiting, and errors never reach the caller: network errors go to
        // Crashlytics with the URL and service name, and others are printed.
        if (shadowEnabled && shadowUrl.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A new client and Retrofit instance are built for each launchShadow call.
                    val retrofit = Retrofit.Builder()
                        .baseUrl(shadowUrl)
                        .client(createShadowOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()

                    val service = retrofit.create(serviceClass)
                    block(service)
                } catch (e: Exception) {
                    when (e) {
                        is SocketTimeoutException,
                        is ConnectException,
                        is UnknownHostException,
                        is SocketException -> {
                            FirebaseCrashlytics.getInstance().apply {
                                setCustomKey("shadow_url", shadowUrl)
                                setCustomKey("service", serviceClass.simpleName)
                                recordException(e)
                            }
                        }

                        else -> e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Returns this for chaining. The values are kept for every later delivery from this instance.
     */
    fun extra(vararg params: Any): RetrofitSuspendCore {
        extraParameters.addAll(params)
        return this
    }

    /**
     * Stores the scope and the Job, so cancel and isActive can act on this run. Returns this for
     * chaining.
     */
    fun launch(scope: CoroutineScope, vararg params: Any?): RetrofitSuspendCore {
        this.scope = scope
        this.job = scope.launch {
            this@RetrofitSuspendCore.execute(*params)
        }
        return this
    }

    /**
     * Returns null by default. Subclasses override it to issue their requests through call.
     */
    open suspend fun execute(vararg params: Any?): Any? = null

    /**
     * Suspends until call delivers a result. iConnection is replaced by an adapter whose
     * subHttpResponse resumes this continuation, and its dialog methods do nothing. The request
     * runs through launch in a new IO scope, and cancelling the caller cancels that job through
     * cancel.
     */
    suspend fun executeSuspend(vararg params: Any?): ConnectionObject =
        suspendCancellableCoroutine { continuation ->
            val adapter = object : IConnection {
                override fun closeProgressDialog(process: Any) {}

                override fun showProgressDialog(process: Any, message: String?) {}

                override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
                    // The isActive guard keeps the continuation from being resumed after it was
                    // cancelled or already resumed.
                    if (continuation.isActive) {
                        continuation.resume(connectionObject) {
                            Timber.d("Coroutine cancelled while resuming result.")
                        }
                    }
                }
            }
            // Sustituye la conexión para reanudar esta corrutina con el resultado
            try {
                // iConnection is a val, so it is swapped by writing its backing field. The swap
                // stays in place for every later call on this instance.
                val declaredField = RetrofitSuspendCore::class.java.getDeclaredField("iConnection")
                declaredField.isAccessible = true
                declaredField.set(this, adapter)
            } catch (e: Exception) {
                // If the swap fails, the caller gets an APP_ERROR result at once and no request is
                // launched.
                val item = ConnectionObject().apply {
                    this.resultID = ConnectionStatus.APP_ERROR
                    this.message = "Failed to inject connection: " + e.message
                }
                continuation.resume(item) {
                    Timber.d("Coroutine cancelled while injecting connection.")
                }
                return@suspendCancellableCoroutine
            }
            launch(CoroutineScope(Dispatchers.IO), *params)
            continuation.invokeOnCancellation { cancel() }
        }

    /**
     * Runs block with retries and reports exactly one ConnectionObject to iConnection on Main,
     * then closes any dialog. Nothing is reported in these cases: cancellation before start, which
     * throws; failure while polling; cancellation; or the job turning inactive after the attempt.
     * In those cases only the dialog is closed.
     */
    suspend fun <T> call(block: suspend () -> T) {
        if (!isActive()) {
            throw CancellationException("Request was cancelled before start")
        }
        // Example: polling false, progress false and message "Loading" gives true. With polling
        // true the dialog never shows.
        val canProgress = !polling && (progress || !message.isNullOrEmpty())
        if (canProgress) {
            withContext(Main) { iConnection.showProgressDialog(process, message) }
        }
        var responseObject: Any? = null
        var localMessage: String? = null
        var resultID = ConnectionStatus.APP_ERROR
        try {
            responseObject = retryCall(block)
            resultID = ConnectionStatus.SERVER_OK
        } catch (e: Throwable) {
            // Silent paths: no Crashlytics record and no callback. NonCancellable lets the dialog
            // close even though the coroutine is cancelled.
            if (polling || e is CancellationException) {
                if (canProgress) {
                    withContext(NonCancellable + Main) { iConnection.closeProgressDialog(process) }
                }
                return
            }
            Firebase.crashlytics.recordException(e)
            when (e) {
                is SocketTimeoutException, is SocketException -> {
                    // Reached only after retryCall has used up its retries. The status becomes
                    // TIMEOUT, with the localized text stored as the BeanConnection detail.
                    localMessage = context.getString(R.string.str_timeout_error)
                    responseObject = BeanConnection().apply {
                        detail = localMessage
                    }
                    resultID = ConnectionStatus.TIMEOUT
                }

                is HttpException -> {
                    // The error body is parsed as a BeanConnection; if fromJson yields null, the
                    // HTTP message is used as detail. The status comes from the code: 404 gives
                    // USER_ERROR, 503 gives SERVER_ERROR, and 302 gives APP_ERROR.
                    val response = e.response()
                    val json = response?.errorBody()?.string()
                    responseObject = BeanMapper.fromJson(json, BeanConnection::class.java)
                        ?: BeanConnection().apply {
                            detail = e.message() ?: ""
                        }
                    resultID = when (e.code()) {
                        in 400..499 -> ConnectionStatus.USER_ERROR
                        in 500..599 -> ConnectionStatus.SERVER_ERROR
                        else -> ConnectionStatus.APP_ERROR
                    }
                    // A non-blank server detail is kept, otherwise the generic HTTP error string.
                    // getHttpMessage may still replace it with a resource keyed by code.
                    localMessage =
                        (responseObject as BeanConnection).detail?.takeIf { it.isNotBlank() }
                            ?: context.getString(R.string.str_http_error)
                }

                else -> {
                    resultID = ConnectionStatus.APP_ERROR
                    localMessage = context.getString(R.string.str_http_error)
                    responseObject = BeanConnection().apply { detail = localMessage }
                }
            }
        }

        // Checked again because the job may have been cancelled during the request. A result from
        // a cancelled run is dropped.
        if (!isActive()) {
            if (canProgress) {
                withContext(NonCancellable + Main) { iConnection.closeProgressDialog(process) }
            }
            return
        }
        withContext(Main) {
            val item = ConnectionObject().apply {
                this.resultID = resultID
                // On success localMessage is null, so a response that is not a BeanConnection gets
                // an empty message.
                this.message = getHttpMessage(responseObject, localMessage)
                this.objectResponse = responseObject
                this.processID = process
                this.extras = extraParameters
            }
            iConnection.subHttpResponse(item)
        }

        if (canProgress) {
            withContext(Main) { iConnection.closeProgressDialog(process) }
        }
    }

    /**
     * For a BeanConnection, looks up the R.string field named str_http_error_<code> by reflection.
     * If the field exists, its localized text wins; otherwise the detail is used; otherwise the
     * result is empty. Example: code 401 uses str_http_error_401 when defined. Any other response
     * gives the fallback, or an empty string.
     */
    open fun getHttpMessage(objectResponse: Any?, fallback: String?): String {
        return if (objectResponse is BeanConnection) {
            var text = ""
            var messageId = 0
            val code = objectResponse.code
            val detail = objectResponse.detail
            try {
                val fieldName = "str_http_error_$code"
                val field: Field =
                    R.string::class.java.getDeclaredField(fieldName)
                messageId = field.getInt(field)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (messageId != 0) {
                text = context.getString(messageId)
            } else if (detail != null) {
                text = detail
            }
            text
        } else {
            fallback ?: ""
        }
    }

    /**
     * Cancels only the Job from launch and does nothing if launch was never called. The isActive
     * checks in call then suppress delivery.
     */
    override fun cancel() {
        job?.cancel()
    }

    /**
     * Fetched on every access, and read once at construction to set retries.
     */
    private val config: Config
        get() = ServiceLocator.configRepository.getConfig()

    private val context: Context
        get() = CoreApplication.getInstance()

    /**
     * Subclasses return true to add the logging interceptor. It is checked once, when the client
     * is built.
     */
    open fun print(): Boolean = false

    companion object {
        private fun logOkHttp(message: String) {
            // Timber.tag applies only to the next log call, so it must come right before Timber.d.
            Timber.tag("OkHttp")
            Timber.d(message)
        }

        /**
         * Uses the instance's url and createOkHttpClient. Called once, through the lazy retrofit
         * property.
         */
        private fun createRetrofit(core: RetrofitSuspendCore): Retrofit {
            return Retrofit.Builder()
                .baseUrl(core.url)
                .client(core.createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
