package zallevio.client.app.util

import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress

/**
 * The destination that the trip is on route to; before any is on route, the first destination.
 * Null when the trip has no destinations.
 */
fun getActiveAddress(response: BeanOngoingResponse?): BeanOngoingAddress? {
    val destinations = response?.destinations ?: return null
    return destinations.firstOrNull { it.onRoute == true } ?: destinations.firstOrNull()
}

@JvmName("activeAddress")
fun BeanOngoingResponse?.getActiveAddress() = getActiveAddress(this)
