package zallevio.client.app.compose

/**
 * The location permission state that SystemLocationManager publishes.
 */
enum class LocationAuthStatus {
    NotDetermined,
    Authorized,
    Denied
}
