/*
 * Sets up the application process at start-up: it blocks on local data initialization, then
 * continues analytics, crash reporting, remote configuration, notification channels, maps, push
 * handling and image loading on a background coroutine. The companion object holds the
 * process-wide `instance` and static analytics helpers that forward events to `AnalyticsTracker`,
 * tagging them with the ride intent from `RideIntentManager`. `trackRideEvent` keeps a
 * time-limited ride intent and logs each event name at most once per intent. `createChannel` turns
 * a bit-flag argument into a notification channel's importance and registration path.
 */
package zallevio.client.app

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import com.zallevio.core.BaseApplication
import com.zallevio.core.analitycs.AnalyticsTracker
import com.zallevio.core.analitycs.FirebaseAnalyticsProvider
import com.zallevio.core.bean.BeanChannel
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.notification.NotificationHelper
import com.zallevio.core.utils.ProviderFlavor
import com.zallevio.core.utils.data.PreferencesManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.onesignal.IOneSignal
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingResponse
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.util.AppInitializer
import zallevio.client.logic.util.analytics.AnalyticsEvents
import zallevio.client.logic.util.analytics.RideIntentManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class ApplicationClass : BaseApplication(), DefaultLifecycleObserver {

    /**
     * Background work runs on IO under a `SupervisorJob`, so a failing child coroutine does not
     * cancel the scope itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val deferredInit by lazy {
        DatabaseModule()
    }

    /**
     * GMS when Google Play services are usable on this device, HMS otherwise; read once.
     */
    val providerFlavor by lazy {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            ProviderFlavor.GMS
        } else {
            ProviderFlavor.HMS
        }
    }


    companion object {
        lateinit var instance: ApplicationClass

        /**
         * Builds a `BeanChannel` from the arguments, registers it through the helper and returns
         * it. With flags 16, bit 0x20 is clear and 0x10 is set, giving a foreground channel at
         * IMPORTANCE_DEFAULT. With flags 32, 0x20 is set and 0x10 is clear, giving a regular
         * channel that keeps IMPORTANCE_HIGH.
         */
        fun createChannel(notificationHelper:NotificationHelper, id:String, name:String, description:String, flags:Int):BeanChannel {
            var importante = NotificationManager.IMPORTANCE_HIGH
            // 0x20 skips the foreground channel setup, 0x10 lowers the importance to default
            val isForeground = (flags and 0x20) == 0
            if ((flags and 0x10)!=0){
                importante = NotificationManager.IMPORTANCE_DEFAULT
            }
            val beanChannel = BeanChannel()
            beanChannel.idChannel = id
            beanChannel.nameChannel = name
            beanChannel.descriptionChannel = description
            beanChannel.importance = importante

            if (isForeground){
                notificationHelper.createNotificationChannelForeground(beanChannel)
            }else{
                notificationHelper.createNotificationChannel(beanChannel)
            }
            return beanChannel
        }

        /**
         * Logs a service request keyed by the booking's service and short ids; this event is not
         * deduplicated per ride intent.
         */
        fun trackServiceRequested(booking: BeanBookingResponse, serviceType: String?) {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.SERVICE_REQUESTED,
                mapOf("service_id" to booking.serviceId, "short_id" to booking.shortId, "service_type" to serviceType),
                RideIntentManager.getValidIntent()
            )
        }

        fun trackServiceCancelled(cancelType: String?, serviceId: String?, shortId: String?) {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.SERVICE_CANCELLED,
                mapOf("service_id" to serviceId, "short_id" to shortId, "cancel_type" to cancelType),
                RideIntentManager.getValidIntent()
            )
        }

        /**
         * An explicit `errorType` takes priority over the name of `resultID`. The message comes
         * from `connection.detail` when a connection is given, otherwise from
         * `connectionObject.message`, cut to its first 255 characters. Status, code and location
         * are added only when there is a connection. When no connection is passed, the map holds
         * just the error type and message.
         */
        fun trackAppError(connectionObject: ConnectionObject, connection: BeanConnection? = null, errorType: String? = null) {
            val type = errorType ?: connectionObject.resultID?.name
            val errorMsg = if (connection != null) connection.detail?.take(255) else connectionObject.message?.take(255)
            val status = connection?.statusCode
            val code = connection?.code
            val location = connection?.location

            val map = mutableMapOf<String, Any?>("error_type" to type)
            if (connection != null) {
                map["message"] = errorMsg
                map["status"] = status
                map["code"] = code
                map["location"] = location
            } else {
                map["message"] = errorMsg
            }

            AnalyticsTracker.trackEvent(
                AnalyticsEvents.APP_ERROR,
                map,
                RideIntentManager.getValidIntent()
            )
        }



        /**
         * Logs a ride-funnel event at most once per ride intent. The intent lifetime comes from
         * config in minutes; for example, 30 minutes becomes 1,800,000 ms. If no intent is cached
         * or it is older than that, a new random UUID is stored, the clock restarts and the set of
         * logged names is cleared. After that, an event name already in the set is dropped.
         * Callers evaluate `origen` before this method runs, so it is read before any regeneration
         * here.
         */
        fun trackRideEvent(event: AnalyticsEvents, map: Map<String, Any?>? = null, origen: String?) {
            val now = System.currentTimeMillis()
            val intentTimeoutMin = ServiceLocator.configRepository.getConfig().mobileRideIntentTime

            // Regenerate the ride intent if it's expired or null
            if (RideIntentManager.cachedIntent == null || now - RideIntentManager.cachedAt > intentTimeoutMin * 60 * 1000) {
                val currentTime = System.currentTimeMillis()
                val timeout = ServiceLocator.configRepository.getConfig().mobileRideIntentTime * 60 * 1000
                if (RideIntentManager.cachedIntent == null || currentTime - RideIntentManager.cachedAt > timeout) {
                    RideIntentManager.cachedIntent = UUID.randomUUID().toString()
                    RideIntentManager.cachedAt = currentTime
                    RideIntentManager.intents.clear()
                }
            }

            // Only log it once per ride intent
            if (RideIntentManager.intents.contains(event.eventName)) return
            // The name is recorded before the event is sent, so a repeat within the same intent
            // returns early even if tracking fails.
            RideIntentManager.intents.add(event.eventName)

            AnalyticsTracker.trackEvent(event, map.orEmpty(), origen)
        }

        /**
         * Uses the first offer that has a non-null `referenceId`; the id is null when there are no
         * offers or none have one.
         */
        fun trackOffersViewed(offer: BeanOfferResponse) {
            instance
            trackRideEvent(
                AnalyticsEvents.SERVICE_OPTIONS_VIEWED,
                mapOf("offer_id" to offer.offers?.firstNotNullOfOrNull { it.referenceId }, "method" to "route_review"),
                RideIntentManager.getValidIntent()
            )
        }

        /**
         * With `includeOrigen` true, the screen view goes through `trackRideEvent` and is logged
         * only once per ride intent. Otherwise it is logged every time.
         */
        fun trackScreenViewed(screenName: String?, screenGroup: String?, includeOrigen: Boolean = false) {
            val map = mapOf("screen_name" to screenName, "screen_group" to screenGroup)
            if (includeOrigen) {
                trackRideEvent(AnalyticsEvents.SCREEN_VIEWED, map, RideIntentManager.getValidIntent())
            } else {
                AnalyticsTracker.trackEvent(AnalyticsEvents.SCREEN_VIEWED, map, RideIntentManager.getValidIntent())
            }
        }

        fun trackServiceCompleted(serviceId: String, shortId: String?) {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.SERVICE_COMPLETED,
                mapOf("service_id" to serviceId, "short_id" to shortId),
                RideIntentManager.getValidIntent()
            )
        }
    }

    /**
     * `instance` is assigned before the base `onCreate`, so code that runs during the superclass
     * start-up can already read it.
     */
    override fun onCreate() {
        instance = this
        super<BaseApplication>.onCreate()
        AppCompatDelegate.getDefaultNightMode()

        SystemLocationManager.init(this)

        // Blocks the main thread until `AppInitializer` finishes with the named database, so it
        // completes before the background block below is launched.
        runBlocking {
            AppInitializer.init(this@ApplicationClass, "NexusDatabase")
        }

        // The steps run in order on one IO coroutine. The analytics provider is installed before
        // the `APP_START` event, and channels are created before maps, push handling and image
        // loading.
        scope.launch {
            FirebaseApp.initializeApp(this@ApplicationClass)

            FirebaseCrashlytics.getInstance().apply {
                // Habilita el reporte automático
                setCrashlyticsCollectionEnabled(true)
                // Asocia el error con el usuario de la sesión, si existe
                val retrofitClient = ServiceLocator.userRepository.getSession()
                // Falls back to an empty id after the prefix when there is no session or client.
                setUserId("DeviceLog : ${retrofitClient?.client?.id ?: ""}")
            }

            // 1. Inicialización de Analytics (GA4)
            val analyticsProvider = FirebaseAnalyticsProvider()
            // The provider must be set here before any `trackEvent` call in this block, including
            // the `APP_START` event below.
            AnalyticsTracker.provider = analyticsProvider
            analyticsProvider.analytics = Firebase.analytics

            // 2. Propiedades de Usuario (si hay sesión)
            ServiceLocator.userRepository.getSession()?.client?.let { clientData ->
                AnalyticsTracker.setUserProperties(
                    userId = clientData.id,
                    properties = mapOf(
                        "first_name" to clientData.firstName,
                        "last_name" to clientData.firstLastName,
                        "email" to clientData.email,
                        "phone" to clientData.cellPhone
                    )
                )
            }

            // The stored timestamp defaults to 0, so on the first run the elapsed time is the
            // whole epoch time and `APP_START` is always logged.
            val lastAppStartTime: Long = PreferencesManager["LAST_APP_START", 0L, "prefs_timing"]
            val currentTime = System.currentTimeMillis()
            val timeElapsedSinceAppStart = currentTime - lastAppStartTime
            // The config value is in minutes; for example, 60 gives 3,600,000 ms. The timestamp is
            // saved only when the event fires, so launches inside the window neither log nor
            // extend it.
            if (timeElapsedSinceAppStart > ServiceLocator.configRepository.getConfig().mobileAppIntentTime * 60 * 1000) {
                PreferencesManager.save("LAST_APP_START", currentTime, "prefs_timing")
                val isSignedIn = ServiceLocator.userRepository.getSession()?.client != null
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.APP_START,
                    mapOf("is_logged_in" to isSignedIn),
                    RideIntentManager.getValidIntent()
                )
            }

            // 3. Configuración de Remote Config
            val remoteConfigSettings = remoteConfigSettings {
                // Cached values are fetched again at most once per hour (3600 seconds).
                minimumFetchIntervalInSeconds = 3600
            }
            Firebase.remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
            Firebase.remoteConfig.setDefaultsAsync(zallevio.client.app.generated.R.xml.remote_config_defaults)

            // On a real-time update, the new values are activated right away; the task result is
            // only logged.
            Firebase.remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    Timber.d("Real-time Remote Config actualizó llaves: ${configUpdate.updatedKeys}")

                    Firebase.remoteConfig.activate().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Timber.d("Activación exitosa")
                        } else {
                            Timber.d("Error al activar nuevos valores")
                        }
                    }
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    Timber.i(error, "Error en Real-time Remote Config listener")
                }
            })

            // Canal



            createChannel(
                notificationHelper = NotificationHelper,
                "MQTT_CHANNEL",
                "MQTT Service",
                "Shows the delivery status of the driver's MQTT",
                16
            )
            createChannel(
                notificationHelper = NotificationHelper,
                "CLIENT_PUSH_TYPE_STATUS",
                "Service Status",
                "Informs about service statuses",
                32
            )
            createChannel(
                notificationHelper = NotificationHelper,
                "CLIENT_PUSH_TYPE_UPDATE",
                "Service Update",
                "Inform the client about the service",
                32
            )

            createChannel(
                notificationHelper = NotificationHelper,
                "CLIENT_PUSH_TYPE_MESSAGE",
                "Service Messages",
                "Informs the client about the messages from the service",
                32
            )
            createChannel(
                notificationHelper = NotificationHelper,
                "CLIENT_PUSH_TYPE_PAYMENT",
                "Service Payment",
                "Informs the client about the payment from the service",
                32
            )
            createChannel(
                notificationHelper = NotificationHelper,
                "CLIENT_PUSH_TYPE_PIN",
                "Service PIN",
                "Informs the client about the pin from the service",
                32
            )
            createChannel(
                notificationHelper = NotificationHelper,
                "CLIENT_PUSH_TYPE_GENERIC",
                "Generic",
                "General information",
                32
            )
            createChannel(
                notificationHelper = NotificationHelper,
                "CLIENT_PUSH_GEOFENCE",
                "Geofence Alerts",
                "Notifications when you enter specific zones or locations.",
                32
            )

            // Switch crítico para Google Maps
            withContext(Dispatchers.Main) {
                MapsInitializer.initialize(
                    applicationContext,
                    MapsInitializer.Renderer.LATEST,
                    OnMapsSdkInitializedCallback {
                        Timber.d("Google Maps Renderer: ${it.name}")
                    }
                )
            }

            appName = getString(R.string.app_name)

            val colorParent = ContextCompat.getColor(this@ApplicationClass, R.color.colorPrimary)
            val hexParent = Integer.toHexString(colorParent)

            val colorParentB = ContextCompat.getColor(this@ApplicationClass, R.color.colorAccent)
            val hexParentB = Integer.toHexString(colorParentB)

            OneSignal.initWithContext(this@ApplicationClass, "YOUR_ONESIGNAL_APP_ID")
            OneSignal.Notifications.addClickListener(object : INotificationClickListener {
                override fun onClick(event: INotificationClickEvent) {
                    // `optString` with an empty default yields "" when the key is missing, and the
                    // safe call yields null when there is no additional data. Both cases skip the
                    // navigation.
                    val jsonObject = event.notification.additionalData
                    val promoCode = jsonObject?.optString("promo_code", "")

                    if (!promoCode.isNullOrEmpty()) {
                        val isSignedIn = ServiceLocator.userRepository.getSession()?.client != null
                        // The promo code is acted on only for a signed-in client; otherwise the
                        // click does nothing here.
                        if (isSignedIn) {

                            val intent = Intent(this@ApplicationClass, ActMain::class.java).apply {
                                putExtra("PROMO_CODE", promoCode)
                                // NEW_TASK is needed to start an activity from the application
                                // context. CLEAR_TASK also drops the existing task, so `ActMain`
                                // opens fresh with the code.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            startActivity(intent)
                        }
                    }
                }
            })

            // SVG decoding is always added. Animated images use `ImageDecoderDecoder` on API 28
            // and up, and `GifDecoder` below that.
            val imageLoader = ImageLoader.Builder(this@ApplicationClass)
                .components {
                    add(SvgDecoder.Factory())
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .crossfade(100) // El "fade-in" rápido de 100ms
                .build()
            Coil.setImageLoader(imageLoader)
        }

        // Registered on the main thread right after the background block is launched, so it does
        // not wait for that block to finish.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}



}
