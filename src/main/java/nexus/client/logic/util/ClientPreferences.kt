package nexus.client.logic.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.runBlocking
import pe.com.dorravio.utils.data.NXDataStore
import pe.com.renlerel.util.Util

/***
 * Clase de logica de negocio de las preferencias de la app kotlin
 * Se encarga de acceder al datastore en kotlin
 */
object ClientPreferences {

    // region -- Private keys to attack to the dataStores
    // Esta llave guarda el ID del servicio
    internal val serviceIdKey = stringPreferencesKey("SERVICE_ID")

    // Esta llave guarda el ID del servicio de despacho
    internal val dispatchServiceIdKey = intPreferencesKey("DISPATCH_SERVICE_ID")

    // Esta llave guarda si debemos mostrar el main screen
    internal val mainScreenKey = booleanPreferencesKey("MAIN_SCREEN")

    // Esta llave guarda la url de acceso
    internal val accessUrlKey = stringPreferencesKey("ACCESS_URL")

    // Esta llave guarda la url del cliente
    internal val clientUrlKey = stringPreferencesKey("CLIENT_URL")

    // Esta llave guarda si se esta en medio de un servicio
    internal val inServiceKey = booleanPreferencesKey("IN_SERVICE")

    // Esta llave guarda para saber si comenzamos con servicio push
    internal val pushServiceKey = booleanPreferencesKey("PUSH_SERVICE")

    // Esta llave guarda para saber si vamos a bloquear el client por APOCALYPSE
    internal val apocalypseKey = booleanPreferencesKey("APOCALYPSE")

    // Llave donde almacenare el VersionCode
    internal val versionCodeKey = intPreferencesKey("VERSION_CODE")

    // Llave donde almacenare la version del SO
    internal val osVersionKey = stringPreferencesKey("OS_VERSION")

    // Llave donde almacenare el tipo de servicio
    internal val selectedServiceTypeKey = stringPreferencesKey("SELECTED_SERVICE_TYPE")

    // Llave donde almacenare la polilinea de la ruta del operador
    internal val selectedPolylineKey = stringPreferencesKey("SELECTED_POLYLINE")

    // Llave donde almacenare la fecha en que se descargo la master
    internal val downloadMasterDateKey = stringPreferencesKey("DOWNLOAD_MASTER_DATE")

    // Llave donde almacenare si online usara imagen
    internal val onlineImageKey = booleanPreferencesKey("ONLINE_IMAGE")

    // Llave donde almacenare la imagen online
    internal val onlineMarkerImageKey = stringPreferencesKey("ONLINE_MARKER_IMAGE")

    // Llave donde almacenare la imagen online
    internal val onlineServiceImageKey = stringPreferencesKey("ONLINE_SERVICE_IMAGE")

    // Llave donde almacenare la ruta del servicio
    internal val servicePolylineKey = stringPreferencesKey("SERVICE_POLYLINE")

    // Llave donde almacenare el ultimo inicio de app
    internal val lastAppStartKey = longPreferencesKey("LAST_APP_START")

    // Llave donde almacenare el ultimo click en el menu reciente
    internal val lastRecentViewKey = longPreferencesKey("LAST_RECENT_VIEW")

    // Llave donde almacenare si el arranque (ActCloudSync) dejo la app iniciada
    internal val appStartedKey = booleanPreferencesKey("APP_STARTED")
    // endregion

    // region --- Getters from stored data

    // Devuelve el ID del servicio
    val serviceId: String?
        get() = runBlocking { NXDataStore.get(serviceIdKey) }

    // Guarda el ID del servicio
    fun setServiceId(data: String = "") {
        // runBlocking holds the calling thread until the save block returns. Calling any setter or
        // getter here from the main thread stalls the UI for the duration of the DataStore access.
        // Calling with no argument stores an empty string rather than removing the key, so
        // serviceId then reads "" and not null.
        runBlocking { NXDataStore.save(serviceIdKey, data) }
    }

    // Obtener el ID del servicio de despacho
    val dispatchServiceId: Int?
        get() = runBlocking { NXDataStore.get(dispatchServiceIdKey) }

    // Guarda el ID del servicio de despacho
    fun setDispatchServiceId(data: Int = 0) {
        // With no argument this stores 0, which readers receive as a real id value and not as
        // null.
        runBlocking { NXDataStore.save(dispatchServiceIdKey, data) }
    }

    // Guarda si se debe mostrar el main screen
    fun setMainScreen(data: Boolean = false) {
        // There is no matching getter in this object, so the value written under MAIN_SCREEN is
        // only read elsewhere, if at all. The default writes false.
        runBlocking { NXDataStore.save(mainScreenKey, data) }
    }

    // Devuelve la url de acceso a la aplicacion (sin una guardada por la configuracion remota, la
    // del servidor de los parametros, URL_SERVER)
    val accessUrl: String?
        get() = runBlocking { NXDataStore.get(accessUrlKey) }.orEmpty().ifEmpty { Util.getServerUrl(NXDataStore.context) }

    // Guarda la url de acceso a la aplicacion
    fun setAccessUrl( data: String ) {
        runBlocking { NXDataStore.save(accessUrlKey, data) }
    }

    // Devuelve la url del cliente
    val clientUrl: String?
        get() = runBlocking { NXDataStore.get(clientUrlKey) }.orEmpty().ifEmpty { Util.getServerUrl(NXDataStore.context) }

    // Guarda la url del cliente
    fun setClientUrl( data: String ) {
        runBlocking { NXDataStore.save(clientUrlKey, data) }
    }

    // Devuelve si se esta en un servicio
    val inService: Boolean?
        get() = runBlocking { NXDataStore.get(inServiceKey) }

    // Guarda si se esta en medio de un servicio
    fun setInService( data: Boolean ) {
        runBlocking { NXDataStore.save(inServiceKey, data) }
    }

    // Devuelve si se inicio el servicio por push
    val pushService: Boolean?
        get() = runBlocking { NXDataStore.get(pushServiceKey) }

    // Guarda si se inicio el servicio por push
    fun setPushService( data: Boolean ) {
        runBlocking { NXDataStore.save(pushServiceKey, data) }
    }

    // Devuelve Si se bloquea la aplicacion
    val apocalypse: Boolean?
        get() = runBlocking { NXDataStore.get(apocalypseKey) }

    // Guarda si se bloquea la aplicacion
    fun setApocalypse( data: Boolean = false ) {
        // Calling with no argument writes false explicitly, which is different from the key never
        // having been set, where the getter's nullable result applies.
        runBlocking { NXDataStore.save(apocalypseKey, data) }
    }

    // Devuelve el VersionCode
    val versionCode : Int?
        get() = runBlocking { NXDataStore.get(versionCodeKey) }

    // Guarda el VersionCode
    fun setVersionCode( data: Int ) {
        runBlocking { NXDataStore.save(versionCodeKey, data) }
    }

    // Devuelve la version del SO
    val osVersion : String?
        get() {
            return try {
                // Unlike the other getters, this read is wrapped so that any exception is logged
                // and turned into null. A null here can therefore mean either that nothing was
                // stored or that the read failed, and callers cannot tell the two apart.
                runBlocking { NXDataStore.get(osVersionKey) }
            } catch ( e: Exception ) {
                e.printStackTrace()
                null
            }
        }

    // Guarda el version del SO
    fun setOsVersion( data: String ) {
        try {
            runBlocking { NXDataStore.save(osVersionKey, data) }
        } catch ( e: Exception ) {
            // The failure is only logged and never rethrown, so the caller gets no signal that the
            // OS version was not stored.
            e.printStackTrace()
        }
    }

    // Devuelve el tipo de servicio actual del operador
    val serviceType : String?
        get() = runBlocking { NXDataStore.get(selectedServiceTypeKey) }

    // Guarda el tipo de servicio en que se encuentra el operador
    fun setServiceType( data: String ) {
        runBlocking { NXDataStore.save(selectedServiceTypeKey, data) }
    }

    // Devuelve la ruta actual del operador
    val polyline : String?
        get() = runBlocking { NXDataStore.get(selectedPolylineKey) }

    // Guarda la ruta que tiene actualmente el operador
    fun setPolyline( data: String ) {
        runBlocking { NXDataStore.save(selectedPolylineKey, data) }
    }

    // Devuelve la ruta que tiene el operador en el servicio
    val servicePolyline : String?
        get() = runBlocking { NXDataStore.get(servicePolylineKey) }

    // Guarda la ruta que tiene el operador en el servicio
    fun setServicePolyline( data: String ) {
        runBlocking { NXDataStore.save(servicePolylineKey, data) }
    }

    // Devuelve la fecha en que descargo la master
    val downloadMasterDate : String?
        get() = runBlocking { NXDataStore.get(downloadMasterDateKey) }

    // Guarda la fecha en que se descargo la master
    fun setDownloadMasterDate( data: String ) {
        runBlocking { NXDataStore.save(downloadMasterDateKey, data) }
    }

    // Devuelve el status de online usando imagen
    val onlineImage : Boolean?
        get() = runBlocking { NXDataStore.get(onlineImageKey) }

    // Guarda si para online se mostrara imagen
    fun setOnlineImage( data: Boolean ) {
        runBlocking { NXDataStore.save(onlineImageKey, data) }
    }

    // Devuelve el string de la imagen del marcador en online
    val onlineMarkerImage : String?
        get() = runBlocking { NXDataStore.get(onlineMarkerImageKey) }

    // Guarda el string de la imagen en online
    fun setOnlineMarkerImage( data: String ) {
        runBlocking { NXDataStore.save(onlineMarkerImageKey, data) }
    }

    // Devuelve el string de la imagen del servicio en online
    val onlineServiceImage : String?
        get() = runBlocking { NXDataStore.get(onlineServiceImageKey) }

    // Guarda el string de la imagen en online
    fun setOnlineServiceImage( data: String ) {
        runBlocking { NXDataStore.save(onlineServiceImageKey, data) }
    }

    // Devuelve la fecha de la ultima entrada registrada para un geofence
    fun getGeofenceEntryDate(id: String): String? {
        // The key is built per geofence id, so each id has its own entry. For example, id "A1"
        // reads the key "LAST_ENTRY_A1". This prefix must stay identical to the one in
        // setGeofenceEntryDate or stored dates will never be found.
        return runBlocking { NXDataStore.get( stringPreferencesKey("LAST_ENTRY_$id") ) }
    }

    // Guarda la fecha de la ultima entrada registrada para un geofence
    fun setGeofenceEntryDate(id: String, date: String) {
        // Every new id adds another "LAST_ENTRY_" key to the store. Nothing in this object removes
        // these keys, so they accumulate with the number of distinct geofences seen.
        runBlocking { NXDataStore.save(stringPreferencesKey("LAST_ENTRY_$id"), date) }
    }

    // Devuelve un long en Millis con el ultiimo inicio de aplicacion
    val lastAppStart: Long?
        get() = runBlocking { NXDataStore.get( lastAppStartKey ) }

    // Guarda un long en Millis con el ultimo inicio de aplicacion
    fun setLastAppStart(data: Long) {
        // The stored Long is saved as given. This object does not check that it is a positive or
        // increasing time in millis.
        runBlocking { NXDataStore.save(lastAppStartKey, data) }
    }

    // Devuelve un long en Millis con el ultiimo click en el menu reciente
    val lastRecentView: Long?
        get() = runBlocking { NXDataStore.get(lastRecentViewKey) }

    // Guarda un long en Millis con el ultimo click en el menu reciente
    fun setLastRecentView(data: Long) {
        // The same as setLastAppStart: the value is written without validation, and the last write
        // always wins.
        runBlocking { NXDataStore.save(lastRecentViewKey, data) }
    }

    // Borra los datos del servicio en curso (id, estado y ruta), una vez borrado el servicio de la base
    fun clearService() {
        setServiceId()
        setInService(false)
        setPushService(false)
        setServicePolyline("")
    }

    // Olvida la fecha de descarga de la master, para que se descargue de nuevo
    fun resetMaster() {
        setDownloadMasterDate("")
    }

    // Guarda si el arranque dejo la app iniciada
    fun setAppStarted(flag: Boolean) {
        runBlocking { NXDataStore.save(appStartedKey, flag) }
    }

    // Olvida el arranque anterior: la app no cuenta como iniciada hasta que termine el nuevo
    fun resetStartupState() {
        setAppStarted(false)
    }
    // endregion
}
