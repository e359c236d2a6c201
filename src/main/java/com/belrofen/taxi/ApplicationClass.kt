/*
 * Sets up the application process once at start, then acts as a shared hub for analytics, the
 * cached signed-in user and choices that depend on the client type. onCreate publishes the
 * singleton first, then starts maps, notification channels, push messaging, Firebase, branding and
 * Facebook, and registers for process lifecycle events last. Foreground and background transitions
 * go to a single AppLifecycleListener. A foreground event that arrives before any listener is set
 * is held in a flag and replayed when a listener is attached. The cached user is filled by
 * refreshUsuario or setUsuarioS and read by the push subscription callback and the static event
 * logger.
 */
package com.belrofen.taxi

import android.graphics.Bitmap
import android.os.Bundle
import android.os.StrictMode
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.apocalypse.activity.main.interfaces.AppLifecycleListener
import com.belrofen.taxi.apocalypse.util.AnalyticsTracker
import com.belrofen.taxi.apocalypse.util.WearEngineUtil
import com.belrofen.taxi.dispatch.activity.ActServiceProgress
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355
import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388
import com.belrofen.taxi.dispatch.util.UtilOneSignal
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.analytics.AnalyticsEvents
import nexus.client.logic.util.analytics.AppSessionManager
import org.json.JSONObject
import pe.com.dorravio.bean.BeanChannel
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.notification.NXNotificationManager
import pe.com.dorravio.theme.ThemeHelper
import pe.com.selnelia.SieMultiDexApplication
import pe.com.selnelia.util.SDPreference
import pe.com.selnelia.util.SDUtil
import pe.com.selnelia.util.SDUtilImage
import pe.com.selnelia.util.Utilitario
import pe.com.renlerel.bean.BeanClienteUsuario
import pe.com.renlerel.dao.DaoMaestros
import pe.com.renlerel.retrofit.request.HttpMapStyle
import pe.com.renlerel.util.Client
import pe.com.renlerel.util.Parameters
import timber.log.Timber

/**
 * The class observes push subscription changes and the process lifecycle itself, so both callbacks
 * below share the same cached user and listener state.
 */
open class ApplicationClass : SieMultiDexApplication(), OSSubscriptionObserver, LifecycleObserver {
    /**
     * Cached signed-in user. It stays null until refreshUsuario or setUsuarioS is called, and
     * refreshUsuario sets it back to null when the DAO read fails.
     */
    private var usuario: BeanClienteUsuario? = null
    /**
     * The only receiver of foreground and background callbacks; each setAppLifecycleListener call
     * replaces it rather than adding another.
     */
    private var appLifecycleListener: AppLifecycleListener? = null
    /**
     * Set when ON_START arrives while no listener is attached; only setAppLifecycleListener clears
     * it, at the moment it delivers the held onAppResumed.
     */
    private var foregroundPending: Boolean = false

    /** The brand's company name and accent colour (#RRGGBB), read from the resources at start. */
    var companyName: String? = null
        private set
    var accentColor: String? = null
        private set

    /**
     * The singleton is published before anything else because initOneSignal and loadUserPhoto read
     * instance. The thread policy is applied before super.onCreate so that it already covers the
     * base class's startup.
     */
    override fun onCreate() {
        instance = this
        val policy: StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        super.onCreate()
        // Cargar tema
        ThemeHelper.currentTheme = "light"
        // currentTheme must be assigned before this call because loadTheme takes no argument; the
        // light theme is always chosen here.
        ThemeHelper.loadTheme()

        trackAppStart()
        
        initMaps()
        createNotificationChannels()
        initOneSignal()
        // The default Firebase app is initialised before remote config and Crashlytics are used,
        // since both are looked up from that app.
        FirebaseApp.initializeApp(this)
        initRemoteConfig()
        setCrashlyticsUser()
        applyBranding()
        initFacebook()
        // analytics is lateinit, so logEvent3, logLogin and logSignUp throw if they run before
        // this assignment.
        Companion.analytics = FirebaseAnalytics.getInstance(this)
        AppSignatureHelper(applicationContext).getAppSignatures()
        WearEngineUtil.getInstance().initialize(this)

        // Registered last, so ON_START and ON_STOP callbacks only arrive after every SDK above has
        // been set up.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Refreshes the analytics user properties on every start, but logs APP_START only when the
     * session manager reports the previous session expired. The event records whether the DAO
     * holds a client record.
     */
    private fun trackAppStart() {
        AnalyticsTracker.initialize()
        AnalyticsTracker.updateUserProperties()
        
        if (AppSessionManager.isAppSessionExpired()) {
            AnalyticsTracker.logEvent(AnalyticsEvents.APP_START, JSONObject().apply {
                put("is_logged_in", NexusDao.getClient() != null)
            })
        }
    }

    /**
     * Runs on the process-wide ON_START, which fires when the app as a whole becomes visible, not
     * once per activity. If no listener is attached yet, the resume is deferred through
     * foregroundPending; for example, at start-up before the main screen calls
     * setAppLifecycleListener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Timber.d("App comes to foreground")

        appLifecycleListener?.run {
            onAppResumed()
        } ?: run { foregroundPending = true }
    }

    /**
     * The pause goes only to a listener that is attached right now; nothing is held back for a
     * listener set later.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        appLifecycleListener?.onAppPaused()
    }

    // Stores the OneSignal id as the user's IMEI once the device becomes subscribed
    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {
        // Acts only on the change from unsubscribed to subscribed, and only when fnIsUpdateImei
        // approves the cached user; the updated user is then saved through DaoMaestros.
        if (!stateChanges.from.isSubscribed && stateChanges.to.isSubscribed && UtilOneSignal.fnIsUpdateImei(usuario)) {
            usuario?.codigoIMEI = UtilOneSignal.fnOneSignalID()
            DaoMaestros(this).updateClienteUsuario(usuario)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        WearEngineUtil.getInstance().unregisterReceiver()
    }

    /**
     * Creates every channel id that notifications are posted under, so these ids must match the
     * ones used when posting. The first channel keeps BeanChannel's default importance. The MQTT
     * channel is created through the foreground variant. Every push-type and geofence channel is
     * set to high importance.
     */
    private fun createNotificationChannels() {
        val mNXNotificationManager: NXNotificationManager = NXNotificationManager

        val notificationChannel = BeanChannel()
        notificationChannel.idChannel = "NOTIFICATION_CHANNEL"
        notificationChannel.nameChannel = "Actualizaciones del servicio"
        notificationChannel.descriptionChannel =
            "Informa al usuario sobre los estados de su servicio"
        mNXNotificationManager.createNotificationChannel(notificationChannel)

        val mqttChannel = BeanChannel()
        mqttChannel.idChannel = "MQTT_CHANNEL"
        mqttChannel.nameChannel = "MQTT Service"
        mqttChannel.descriptionChannel = "Shows the delivery status of the driver's MQTT"
        mNXNotificationManager.createNotificationChannelForeground(mqttChannel)

        val statusChannel = BeanChannel()
        statusChannel.idChannel = "CLIENT_PUSH_TYPE_STATUS"
        statusChannel.nameChannel = "Service Status"
        statusChannel.descriptionChannel = "Informs about service statuses"
        statusChannel.importance = NotificationManagerCompat.IMPORTANCE_HIGH
        mNXNotificationManager.createNotificationChannel(statusChannel)

        val updateChannel = BeanChannel()
        updateChannel.idChannel = "CLIENT_PUSH_TYPE_UPDATE"
        updateChannel.nameChannel = "Service Update"
        updateChannel.descriptionChannel = "Inform the client about the service"
        updateChannel.importance = NotificationManagerCompat.IMPORTANCE_HIGH
        mNXNotificationManager.createNotificationChannel(updateChannel)

        val messageChannel = BeanChannel()
        messageChannel.idChannel = "CLIENT_PUSH_TYPE_MESSAGE"
        messageChannel.nameChannel = "Service Messages"
        messageChannel.descriptionChannel = "Informs the client about the messages from the service"
        messageChannel.importance = NotificationManagerCompat.IMPORTANCE_HIGH
        mNXNotificationManager.createNotificationChannel(messageChannel)

        val paymentChannel = BeanChannel()
        paymentChannel.idChannel = "CLIENT_PUSH_TYPE_PAYMENT"
        paymentChannel.nameChannel = "Service Payment"
        paymentChannel.descriptionChannel = "Informs the client about the payment from the service"
        paymentChannel.importance = NotificationManagerCompat.IMPORTANCE_HIGH
        mNXNotificationManager.createNotificationChannel(paymentChannel)

        val pinChannel = BeanChannel()
        pinChannel.idChannel = "CLIENT_PUSH_TYPE_PIN"
        pinChannel.nameChannel = "Service PIN"
        pinChannel.descriptionChannel = "Informs the client about the pin from the service"
        pinChannel.importance = NotificationManagerCompat.IMPORTANCE_HIGH
        mNXNotificationManager.createNotificationChannel(pinChannel)

        val genericChannel = BeanChannel()
        genericChannel.idChannel = "CLIENT_PUSH_TYPE_GENERIC"
        genericChannel.nameChannel = "Generic"
        genericChannel.descriptionChannel = "General information"
        genericChannel.importance = NotificationManagerCompat.IMPORTANCE_HIGH
        mNXNotificationManager.createNotificationChannel(genericChannel)

        val geofenceChannel = BeanChannel()
        geofenceChannel.idChannel = "CLIENT_PUSH_GEOFENCE"
        geofenceChannel.nameChannel = "Geofence Alerts"
        geofenceChannel.descriptionChannel = "Notifications when you enter specific zones or locations."
        geofenceChannel.importance = NotificationManagerCompat.IMPORTANCE_HIGH
        mNXNotificationManager.createNotificationChannel(geofenceChannel)
    }

    /**
     * initWithContext runs before setAppId. Only clients 355 and 322 receive an app id from this
     * method. The Product tag value comes from the default properties file. Registering this class
     * as the subscription observer is what routes changes to onOSSubscriptionChanged.
     */
    private fun initOneSignal() {
        OneSignal.initWithContext(this)

        when {
            Client.isClient355(instance) -> {
                OneSignal.setAppId("ONESIGNAL_APP_ID_PLACEHOLDER_1")
            }

            Client.isClient322(instance) -> {
                OneSignal.setAppId("ONESIGNAL_APP_ID_PLACEHOLDER_2")
            }
        }

        val properties = Utilitario.loadDefaultProperties(this)

        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        OneSignal.sendTag("Product", properties.getProperty("ONESIGNAL_TOPIC"))
        OneSignal.addSubscriptionObserver(this)
    }

    private fun initRemoteConfig() {
        // A new remote-config fetch is allowed at most once every 60 seconds; fetches requested
        // sooner are answered from cached values.
        Firebase.remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = 60
        })
    }

    /**
     * The user id is the OneSignal id behind a fixed prefix. Any exception while building or
     * setting it is only printed, so start-up continues.
     */
    private fun setCrashlyticsUser() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        try {
            crashlytics.setUserId("DeviceLog : ${UtilOneSignal.fnOneSignalID()}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the brand resources into fields once per process. The primary and accent colours
     * arrive as hex strings from SDUtil.getColorHex.
     */
    private fun applyBranding() {
        // Leer valores de XML
        val company = getString(R.string.mg_company_name)
        val primary = SDUtil.getColorHex(this, R.color.colorPrimary)
        val accent = SDUtil.getColorHex(this, R.color.colorAccentLib)

        // aplicar a la aplicación (el color primario es el hexColor de la librería)
        companyName = company
        hexColor = primary
        accentColor = accent
    }

    private fun initMaps() {
        // Forces the legacy map renderer; the renderer callback does nothing.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LEGACY) { }
    }

    private fun initFacebook() {
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)
    }

    /**
     * Reloads the user from the local database and caches it for onOSSubscriptionChanged and
     * logEvent3. When no user can be read, it clears the cache and returns null.
     */
    fun refreshUsuario(): BeanClienteUsuario? {
        usuario = fetchUsuario()
        return usuario
    }

    /**
     * Every exception from creating the DAO or reading from it is swallowed, so callers cannot
     * tell a failure from having no stored user.
     */
    private fun fetchUsuario(): BeanClienteUsuario? {
        var usuario: BeanClienteUsuario? = null
        try {
            val dao = DaoMaestros(applicationContext)
            usuario = dao.getClienteUsuario()
        } catch (ignored: Exception) {
        }
        return usuario
    }

    /**
     * Reads the user afresh instead of using the cache. With no user the id 0 is used, so the
     * image name becomes clientPrefix followed by 0.
     */
    fun loadUserPhoto(): Bitmap? {
        val oUsuario = fetchUsuario()
        return SDUtilImage.loadBitmapFromPath(
                SDUtilImage.getNamedImagePath(instance,
                        SDUtilImage.clientPrefix + (oUsuario?.idCliente ?: 0))
        )
    }

    /**
     * Replays a missed foreground event exactly once. If ON_START came while no listener was set,
     * the new listener gets onAppResumed at once and the flag is cleared. Passing null only
     * detaches the current listener.
     */
    fun setAppLifecycleListener(listener: AppLifecycleListener?) {
        Timber.d("Listener set to: $listener")
        appLifecycleListener = listener
        if (foregroundPending && appLifecycleListener != null) {
            foregroundPending = false
            Timber.d("call onAppComesToForeground")
            appLifecycleListener?.onAppResumed()
        }
    }

    fun setUsuarioS(currentUsuario: BeanClienteUsuario?) {
        this.usuario = currentUsuario
    }

    fun logScreenView(screen: String, group: String, once: Boolean) {
        // When once is true the event goes through logEventIfEnabled, otherwise through logEvent;
        // both branches send the same screen_name and screen_group payload.
        if (once) {
            AnalyticsTracker.logEventIfEnabled(AnalyticsEvents.SCREEN_VIEWED,
                JSONObject().apply {
                    put("screen_name", screen)
                    put("screen_group", group)
            })
        } else {
            AnalyticsTracker.logEvent(AnalyticsEvents.SCREEN_VIEWED,
                JSONObject().apply {
                    put("screen_name", screen)
                    put("screen_group", group)
                })
        }
    }

    /**
     * Logs an app error event
     * @param type Type of error
     * @param message Error message
     * @param status Status code
     * @param code Error code
     * @param location Location of error
     */
    fun logError(type: String, message: String? = null, status: String? = null, 
                 code: String? = null, location: String? = null) {
        // Null arguments become empty strings, so every event carries all five keys. For example,
        // logError("net") sends message, status, code and location each as an empty string.
        AnalyticsTracker.logEvent(AnalyticsEvents.APP_ERROR, JSONObject().apply {
            put("error_type", type)
            put("message", message ?: "")
            put("status", status ?: "")
            put("code", code ?: "")
            put("location", location ?: "")
        })
    }

    /**
     * Logs connection errors
     * @param connection The connection object containing error details
     * @param connectionDetails The connection details containing status and error info
     */
    fun logConnectionError(connection: NXConnectionObject, connectionDetails: BeanConnection? = null) {
        // Messages are cut to their first 255 characters. With details present, status, code and
        // location come from them; without details, only error_type and message are set.
        // JSONObject.put with a null value removes the key, so a null resultID or detail leaves
        // that key out.
        AnalyticsTracker.logEvent(AnalyticsEvents.APP_ERROR, JSONObject().apply {
            put("error_type", connection.resultID?.name)
            if (connectionDetails != null) {
                put("message", connectionDetails.detail?.take(255))
                put("status", connectionDetails.statusCode)
                put("code", connectionDetails.code)
                put("location", connectionDetails.location)
            } else {
                put("message", connection.message.take(255))
            }
        })
    }

    fun getDriverPhotoUrl(driverId: String): String {
        val driverPhotoUrl: String
        val photoUrl = Parameters.getTaxiPhotoUrl(this)
        driverPhotoUrl = if (photoUrl.isEmpty()) {
            if (Client.isClient322(this) || Client.isClient322Secondary(this)) {
                "http://203.0.113.10:8095/foto/$driverId.jpeg"
            } else if (Client.isClient355(this)) {
                "http://203.0.113.20/fotos/$driverId.jpg"
            } else if (Client.isClientCedulaPhoto(this)) {
                "http://photos-a.example/app/service/getfoto?cedula=$driverId"
            } else {
                ""
            }
        } else photoUrl.replace("@PARAMETRO_1", driverId)
        return driverPhotoUrl
    }

    fun getDriverPhotoGifUrl(driverId: String): String {
        // Uses the same template rule as getDriverPhotoUrl, but with the GIF setting. Without a
        // template, only client 355 has a dedicated GIF address; every other client falls back to
        // the still-photo URL.
        var driverPhotoUrl: String = Parameters.getTaxiPhotoGifUrl(this)
        driverPhotoUrl = if (driverPhotoUrl.isEmpty()) {
            if (Client.isClient355(this)) {
                "http://photos-b.example/fotos/gif/$driverId.gif"
            } else {
                this.getDriverPhotoUrl(driverId)
            }
        } else driverPhotoUrl.replace("@PARAMETRO_1", driverId)
        return driverPhotoUrl
    }

    /**
     * Gets the main activity class based on the client type.
     *
     * @return The appropriate activity class for the current client type.
     */
    fun getMainActivityClass(): Class<*> {
        // The checks run in order, so a client that matches 322 never reaches the 355 branch. For
        // 355, a null apocalypse preference counts as false. When it is true, each call also
        // clears the in-service flag before returning ActMain. Any other client gets the 388
        // screen.
        return when {
            Client.isClient322(this) || Client.isClient322Secondary(this) -> {
                ActServiceCreate322::class.java
            }
            Client.isClient355(this) -> {
                if (ClientPreferences.apocalypse == true) {
                    ClientPreferences.setInService(false)
                    com.belrofen.taxi.apocalypse.activity.main.ActMain::class.java
                } else {
                    ActServiceCreate355::class.java
                }
            }
            else -> {
                ActServiceCreate388::class.java
            }
        }
    }

    /**
     * Gets the progress activity class.
     * All clients use ActServiceProgress for tracking the service.
     *
     * @return The activity class to track the service.
     */
    fun getProgressActivityClass(): Class<*> {
        return ActServiceProgress::class.java
    }

    fun requestMapStyle() {
        HttpMapStyle().execute(this)
    }

    // region Notifications
    // Returns true when the given id equals the last stored notification id (duplicated)
    fun checkNotificationShown(notificationId: Int): Boolean {
        // The last id lives in a multi-process preference, so every process of the app sees the
        // same value. Example: with 42 stored, id 42 returns true and writes nothing; id 43
        // overwrites the stored value with 43 and returns false; an empty store saves the id and
        // returns false.
        val ID_NOTIFICATION = SDPreference.getMultiProcessString(this, "KEY_ID_NOTIFICACION")

        return if (ID_NOTIFICATION.isEmpty()) { // First main Notification
            SDPreference.putMultiProcessString(
                    this,
                    "KEY_ID_NOTIFICACION",
                    notificationId.toString()
            )
            false // Not duplicated
        } else {
            if (ID_NOTIFICATION.toFloat() != notificationId.toFloat()) {
                // new notification
                SDPreference.putMultiProcessString(
                        this,
                        "KEY_ID_NOTIFICACION",
                        notificationId.toString()
                )
                false // Not duplicated
            } else {
                true // Is duplicated
            }
        }
    }

    // endregion

    companion object {
        /**
         * Assigned first thing in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException. The JvmStatic getter lets Java code call
         * ApplicationClass.getInstance().
         */
        lateinit var instance: ApplicationClass
            @JvmStatic get

        /** The same instance, under the name that the dispatch screens call. */
        @JvmStatic
        fun getInstance2(): ApplicationClass = instance

        lateinit var analytics: FirebaseAnalytics

        /**
         * The item name is the cached user's full name, or NO USER when no user is cached. Every
         * space in the event name becomes an underscore, so Open Menu is logged as Open_Menu.
         */
        @JvmStatic
        fun logEvent3(event: String) {
            val userName = if (instance.usuario != null) {
                instance.usuario?.nombreCompleto
            } else ("NO USER")
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, userName)
            analytics.logEvent(event.replace(" ".toRegex(), "_"), bundle)
        }

        /**
         * METHOD is first set to User and overwritten with Facebook when isFacebookLogin is true,
         * so exactly one method value is sent with the LOGIN event.
         */
        @JvmStatic
        fun logLogin(eventName: String?, isFacebookLogin: Boolean) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.METHOD, "User")
            if (isFacebookLogin) {
                bundle.putString(FirebaseAnalytics.Param.METHOD, "Facebook")
            }
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
            analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
        }

        /**
         * Builds the same bundle as logLogin but sends it as the SIGN_UP event.
         */
        @JvmStatic
        fun logSignUp(eventName: String?, isFacebookLogin: Boolean) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.METHOD, "User")
            if (isFacebookLogin) {
                bundle.putString(FirebaseAnalytics.Param.METHOD, "Facebook")
            }
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
            analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
        }
    }
}
