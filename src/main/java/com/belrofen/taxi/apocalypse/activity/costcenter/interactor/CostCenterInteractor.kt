/*
 * Starts the cost-center lookup request and hands the running task back through the http callback,
 * so the caller can keep it and cancel it later. The task is built with the given IConnection and
 * the PROCESS_GET_COST_CENTERS process id, which the receiving screen checks to recognise the
 * response.
 */
package com.belrofen.taxi.apocalypse.activity.costcenter.interactor

import com.belrofen.taxi.apocalypse.activity.costcenter.interfaces.CostCenterPresenter
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.profile.HttpGetCostCenters
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.CoroutinesAsyncTask
import pe.com.dorravio.connection.IConnection

class CostCenterInteractor(
    private val presenter: CostCenterPresenter,
    private val iConnection: IConnection
) {

    fun fetchCostCenters(
        query: String,
        forOtherUser: BeanBookingForOtherUser?,
        http: (CoroutinesAsyncTask<*, *, *>) -> Unit
    ) {
        // The contact id comes from the other user's contactId first, then the stored client's id,
        // and is an empty string when neither exists.
        val contactId = forOtherUser?.contactId
            ?: NexusDao.getClient()?.id
            ?: ""
        http(
            HttpGetCostCenters(
                ClientPreferences.clientUrl.orEmpty(),
                iConnection,
                ProcessHTTP.ProfileHTTP.PROCESS_GET_COST_CENTERS,
            ).execute(contactId, NexusDao.getCompany()?.companyId.orEmpty(), query)
        )
    }
}
