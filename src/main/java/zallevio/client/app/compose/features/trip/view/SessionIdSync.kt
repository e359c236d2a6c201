/*
 * Copies the ongoing trip response's id into the wear view model as its session id.
 */
package zallevio.client.app.compose.features.trip.view

import zallevio.client.app.compose.sharedui.wear.WearViewModel
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

fun syncSessionId(wearViewModel: WearViewModel, response: BeanOngoingResponse) {
    wearViewModel.sessionId = response.id
}
