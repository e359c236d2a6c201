/*
 * Builds a rating request from the session's client id, the chosen options, the score and the
 * close code, then sends it with HttpHistoryRate for the given service.
 */
package zallevio.client.app.activity.rate.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.history.BeanHistoryRateOption
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.history.BeanHistoryRateRequest
import zallevio.client.logic.net.http.history.HttpHistoryRate
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

import java.util.ArrayList

suspend fun RateInteractor.subHttpHistoryRateWithIO(
    options: List<BeanHistoryRateOptionResponse>?,
    serviceId: String?,
    score: Float?,
    serviceCloseCode: String?,
    commentRate: String?
) {

    val user = ServiceLocator.userRepository.getSession()
    val clientId = user?.client?.id ?: ""


    //Map response -> request
    val optionsRequest: ArrayList<BeanHistoryRateOption>
    val rateRequest: BeanHistoryRateRequest

    if (!options.isNullOrEmpty()) {
        optionsRequest = ArrayList<BeanHistoryRateOption>()
        // Each option keeps its id; comment-enabled ones carry commentRate as text and the rest
        // carry their own description, so A (comment-enabled) and B with commentRate "late" become
        // (A, late) and (B, B's description).
        options.forEach { x ->
            when (x.isCommentEnabled) {
                true -> optionsRequest.add(
                    BeanHistoryRateOption(x.id, commentRate)
                )
                else -> optionsRequest.add(
                    BeanHistoryRateOption(x.id, x.description)
                )
            }
        }
        rateRequest = BeanHistoryRateRequest()
        rateRequest.clientId = clientId
        rateRequest.options = optionsRequest
        rateRequest.rating = score
        rateRequest.service_close_code = serviceCloseCode
    } else {
        // A null or empty list sends options as null, not as an empty list.
        rateRequest = BeanHistoryRateRequest()
        rateRequest.clientId = clientId
        rateRequest.options = null
        rateRequest.rating = score
        rateRequest.service_close_code = serviceCloseCode
    }

    // A null serviceId is sent as an empty string.
    HttpHistoryRate(
        ClientPreferences.clientUrl,
        connection,
        ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE
    ).execute(serviceId ?: "", rateRequest)
}
