/*
 * Holds location tuning values with defaults; every field except mockup can be reassigned.
 */
package pe.com.dorravio.gps.location

data class LocationConfig(
    var interval: Int = 15,
    val mockup: Boolean = false,
    var maxTimeLastLocationMs: Int = 15000,
    var maxTimeMs: Int = 5000,
    var maxAccuracyMeters: Int = 25
)
