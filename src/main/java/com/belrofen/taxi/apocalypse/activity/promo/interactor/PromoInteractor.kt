/*
 * Sends the two promo requests for the stored client and company: fetchPromos loads the list and
 * addPromo submits a code wrapped in BeanPromoRequest. Each call tags its request with its own
 * process ID, so the handler behind the IConnection can tell the list reply from the add reply. A
 * missing client, company or URL is sent as an empty string.
 */
package com.belrofen.taxi.apocalypse.activity.promo.interactor

import com.belrofen.taxi.apocalypse.activity.promo.interfaces.PromoPresenter
import nexus.client.logic.model.bean.promo.BeanPromoRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.profile.HttpGetPromos
import nexus.client.logic.net.http.profile.HttpPostAddPromo
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class PromoInteractor(
    private val presenter: PromoPresenter,
    private val connection: IConnection
) {

    fun fetchPromos() {
        val clientId = NexusDao.getClient()?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        HttpGetPromos(
            ClientPreferences.clientUrl ?: "",
            connection,
            ProcessHTTP.ProfileHTTP.PROCESS_GET_PROMOS
        ).execute(clientId, companyId)
    }

    fun addPromo(code: String) {
        val clientId = NexusDao.getClient()?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        HttpPostAddPromo(
            ClientPreferences.clientUrl ?: "",
            connection,
            ProcessHTTP.ProfileHTTP.PROCESS_POST_ADD_PROMO
        ).execute(
            clientId, companyId, BeanPromoRequest().apply {
                // The code is passed through as given, with no trimming or emptiness check here.
                this.code = code
            }
        )
    }
}
