/*
 * Stores a courier contact presenter and a connection, and declares no other members or
 * operations.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contact.interactor

import com.belrofen.taxi.apocalypse.activity.courier.contact.interfaces.CourierContactPresenter

import pe.com.dorravio.connection.IConnection

class CourierContactInteractor(
    private val presenter: CourierContactPresenter,
    private val iConnection: IConnection
) {
}
