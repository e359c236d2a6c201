/*
 * Builds the client's phone dial code from the country code stored by NexusDao, with a leading
 * plus sign, and falls back to +51 when no code is stored.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contacts.interactor

import com.belrofen.taxi.apocalypse.activity.courier.contacts.interfaces.CourierContactsPresenter
import nexus.client.logic.model.room.NexusDao
import pe.com.dorravio.connection.IConnection

class CourierContactsInteractor(
    private val presenter: CourierContactsPresenter,
    private val iConnection: IConnection
) {

    fun getDialCode(): String {
        val client = NexusDao.getClient()
        val countryCode = client?.countryCode

        if (countryCode.isNullOrEmpty()) {
            return String.format("+51")
        }

        // One leading plus is dropped before it is added back, so both "51" and "+51" come out as
        // "+51".
        val cleanCode = if (countryCode.startsWith("+")) {
            countryCode.removePrefix("+")
        } else {
            countryCode
        }

        return String.format("+%s", cleanCode)
    }
}
