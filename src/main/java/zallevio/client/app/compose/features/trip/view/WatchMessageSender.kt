/*
 * Turns the trip's latest ongoing response into a one-line JSON watch status and sends it through
 * the wear engine's peer-to-peer client. Nothing is sent when there is no response or no connected
 * device.
 */
package zallevio.client.app.compose.features.trip.view

import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.formatDecimals
import com.huawei.wearengine.p2p.Message
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.app.compose.sharedui.wear.WearViewModel
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.push.BeanWatchService
import java.nio.charset.StandardCharsets
import timber.log.Timber

suspend fun sendWatchUpdate(
    tripViewModel: TripViewModel,
    wearViewModel: WearViewModel
) {
    // Stays -1 when the status id matches none of the cases below, including when the status is
    // null.
    var status = -1

    val response = tripViewModel.responseFlow.value as BeanOngoingResponse?
    // The route's remaining distance (km) and minutes, the latter with the pickup margin as the header's arrival time.
    val distance = response?.route?.distanceInMeters?.let { it / 1000.0 }
    // For example, a duration of 540 plus a margin of 120 gives 660 / 60 = 11. Without a route
    // duration the wait is 0.
    val wait = response?.route?.durationInSeconds?.let { (it + (response.serviceType?.marginPickup ?: 0)) / 60 } ?: 0
    if (response == null) return
    when (response.statusType?.id) {
        29 -> status = 7
        2, 3, 6 -> status = 6
        4, 5 -> status = 5
        7 -> status = 14
        8 -> status = 7
    }

    val bean = BeanWatchService(
        response.vehicle?.vehicleType,
        response.vehicle?.colorHex,
        response.vehicle?.licensePlate,
        "${response.driver?.firstName} ${response.driver?.firstLastName}",
        distance?.let { "${formatDecimals(2, it)} Km" } ?: "",
        "$wait min aprox.",
        status,
        1,
        "",
        null
    )

    // Newlines are removed after trimming so the JSON is sent as a single line.
    val msg = BeanMapper.toJson(bean).trim().replace("\n", "")

    val wearEngineUtil = wearViewModel.wearEngineUtil
    val device = wearEngineUtil.connectedDevice
    // only sends while the watch's state is 2 (connected)
    if (device != null && device.isConnected) {
        val builder = Message.Builder()
        builder.setPayload(msg.toByteArray(StandardCharsets.UTF_8))
        val message = builder.build()
        wearEngineUtil.p2pClient.send(device, message, wearEngineUtil)
    } else {
        Timber.d("Device not connected")
    }
}
