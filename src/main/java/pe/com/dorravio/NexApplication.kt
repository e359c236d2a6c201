package pe.com.dorravio

import android.app.Application
import android.content.Context
import pe.com.dorravio.log.DeviceDetails

open class NexApplication : Application() {


    companion object {
        /**
         * Assigned in onCreate; reading it before then throws because it is lateinit.
         */
        lateinit var instance: NexApplication

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** The application context, for the Java callers; set in onCreate. */
        @JvmField
        var appContext: Context? = null

        /** How the library's dialogs look. */
        @JvmField
        val config = NXConfig()


    }

    /**
     * Habilitado por defecto
     */
    private val enabled: Boolean = true

    /**
     * Retorna si esta activo
     */
    val isEnabled: Boolean
        get() = enabled

     var serverUrl: String? = null

    /** The application's label, the title of dialogs that have none. */
    val appName: String
        get() = applicationInfo.loadLabel(packageManager).toString()

    var userName: String? = null

    /**
     * @return color en hexadecimal, por defecto #000000.
     */
    var hexColor: String? = null
        get() {
            // A null value, including an explicit null assignment, reads back as black and is
            // stored.
            if (field == null) {
                field = "#000000"
            }
            return field
        }

    /**
     * @return obtener detalles del dispositivo.
     */
     var deviceDetails: DeviceDetails? = null
        protected set

    /**
     * @return obtener el numero de intentos.
     */
     var retryCount = 0
        protected set

    override fun onCreate() {
        super.onCreate()

        instance = this
        appContext = applicationContext

    }

}
