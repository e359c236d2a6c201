/*
 * Builds the client's dialing code with one leading plus, taking "51" when the stored code is null
 * or empty.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interactor

import com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interfaces.TorriRioPresenter
import nexus.client.logic.model.room.NexusDao
import pe.com.dorravio.connection.IConnection

class TorriRioInteractor(private val presenter: TorriRioPresenter, private val connection: IConnection) {
    fun getFormattedCountryCode(): String {
        val code = NexusDao.getClient()?.countryCode.takeUnless { it.isNullOrEmpty() } ?: "51"
        // Strips one leading plus so that "51" and "+51" both end up as "+51".
        val normalized = if (code.startsWith("+")) code.substring(1) else code
        return String.format("+%s", normalized)
    }
}
