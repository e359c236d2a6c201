/*
 * Builds a favorite-address request from a user-chosen alias and a coordinate, then posts it over
 * HTTP for the stored client and company. The request carries a process ID and goes through the
 * supplied IConnection. ActFavorite.subHttpResponse matches that ID to handle the reply, so
 * nothing is returned here.
 */
package com.belrofen.taxi.apocalypse.activity.favorite.interactor

import com.belrofen.taxi.apocalypse.activity.favorite.interfaces.FavoritePresenter
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.profile.BeanProfileAddressRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.profile.HttpPostAddressFavorite
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class FavoriteInteractor(private val presenterFavorite: FavoritePresenter, private val iConnection: IConnection) {

    fun saveFavoriteAddress(name: String, location: BeanCoordinate){
        // A missing client or company record falls back to an empty ID instead of stopping the
        // request.
        val clientID = NexusDao.getClient()?.id ?: ""
        val companyID = NexusDao.getCompany()?.companyId ?: ""
        val beanRequest = BeanProfileAddressRequest().apply {
            alias = name
            latitude = location.latitude
            longitude = location.longitude
            mainText = location.mainText
            secondaryText = location.secondaryText
        }
        HttpPostAddressFavorite(ClientPreferences.clientUrl?:"", iConnection, ProcessHTTP.ProfileHTTP.PROCESS_POST_ADDRESS_FAVORITE).execute(clientID, companyID, beanRequest)
    }
}
