package zallevio.client.logic.util.analytics

import zallevio.client.logic.locator.ServiceLocator

object RideIntentManager {

    var cachedIntent: String? = null
    var cachedAt: Long = 0

    val intents = HashSet<Any>()

    /**
     * Returns the cached ride intent while it is younger than the configured TTL (minutes).
     */
    fun getValidIntent(): String? {
        val now = System.currentTimeMillis()
        // Minutes to milliseconds: a setting of 5 gives 300000.
        val ttl = ServiceLocator.configRepository.getConfig().mobileRideIntentTime * 60 * 1000L
        // An intent exactly ttl old still counts as valid.
        return if (cachedIntent != null && now - cachedAt <= ttl) cachedIntent else null
    }
}
