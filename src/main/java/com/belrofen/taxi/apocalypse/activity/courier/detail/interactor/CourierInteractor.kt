/*
 * Reads the stored client from NexusDao on behalf of the courier presenter, which builds this
 * class with itself and a connection.
 */
package com.belrofen.taxi.apocalypse.activity.courier.detail.interactor

import com.belrofen.taxi.apocalypse.activity.courier.detail.interfaces.CourierPresenter
import nexus.client.logic.model.room.NexusDao
import pe.com.dorravio.connection.IConnection

class CourierInteractor(private val presenter: CourierPresenter, private val connection: IConnection) {

    fun getClient() = NexusDao.getClient()

}
