/*
 * Returns a Lazy whose first read refreshes provider status and caches gpsEnabled.
 */
package zallevio.client.app.compose

internal fun SystemLocationManager.systemLocationProvider() = lazy {
    refreshGpsStatus()
    gpsEnabled.value
}
