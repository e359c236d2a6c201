/*
 * Runs the rating screen's network requests: finding the client's ongoing service, loading rate
 * options for a service, and posting a rating. Each request takes its base URL from
 * ClientPreferences and receives the shared IConnection. Missing ids and URLs become empty strings
 * rather than stopping the request.
 */
package com.belrofen.taxi.apocalypse.activity.rate.interactor

import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.rate.interfaces.RatePresenter
import nexus.client.logic.model.bean.history.BeanHistoryRateOption
import nexus.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import nexus.client.logic.model.bean.history.BeanHistoryRateRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.history.HttpHistoryRate
import nexus.client.logic.net.http.history.HttpHistoryRateOptions
import nexus.client.logic.net.http.ongoing.HttpAsyncOngoingServiceId
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class RateInteractor(private val presenter: RatePresenter, private val connection: IConnection) {

    fun requestOngoingServiceId(pServiceId: String?) {
        // With no stored client, the request still goes out with an empty client id.
        val client_id = NexusDao.getClient()?.id ?: ""
        // Falls back to the stored service when no id is given
        val service_id =
            if (pServiceId.isNullOrEmpty()) NexusDao.getService()?.id ?: "" else pServiceId
        HttpAsyncOngoingServiceId(
            ApplicationClass.getInstance2(), ClientPreferences.clientUrl ?: "", connection,
            ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID
        ).execute(client_id, service_id)
    }

    fun rateService(
        serviceId: String?,
        rating: Float?,
        observation: String?,
        options: List<BeanHistoryRateOptionResponse>?,
        code: String?,
    ) {
        val clientId = NexusDao.getClient()?.id ?: ""

        // Each option turns into an id plus text. With two options where only the first has
        // comments enabled, the first carries the user's observation and the second its own
        // description.
        val beanHistoryRateRequest = if (!options.isNullOrEmpty()) {
            val optionsRate: MutableList<BeanHistoryRateOption> = mutableListOf()
            options.forEach {
                // A null isCommentEnabled counts as disabled.
                if (it.isCommentEnabled == true) {
                    optionsRate.add(BeanHistoryRateOption(it.id, observation))
                } else {
                    optionsRate.add(BeanHistoryRateOption(it.id, it.description))
                }
            }

            BeanHistoryRateRequest().apply {
                this.clientId = clientId
                this.options = optionsRate
                this.rating = rating
                this.service_close_code = code
            }
        } else {
            // With null or empty options, the request sends options as null, and the observation
            // is not sent at all.
            BeanHistoryRateRequest().apply {
                this.clientId = clientId
                this.options = null
                this.rating = rating
                this.service_close_code = code
            }
        }

        // A null serviceId is sent as an empty string.
        HttpHistoryRate(
            ClientPreferences.clientUrl ?: "", connection,
            ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE
        ).execute(serviceId ?: "", beanHistoryRateRequest)
    }

    fun requestRateOptions(serviceId: String?) {
        HttpHistoryRateOptions(
            ClientPreferences.clientUrl ?: "", connection,
            ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE_OPTIONS
        ).execute(serviceId ?: "")
    }
}
