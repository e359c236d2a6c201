/*
 * Keeps the presenter and connection passed to its constructor; the class body declares no
 * members.
 */
package com.belrofen.taxi.apocalypse.activity.history.complete.interactor

import com.belrofen.taxi.apocalypse.activity.history.complete.interfaces.CompleteDetailPresenter
import pe.com.dorravio.connection.IConnection

class CompleteDetailInteractor(private val presenter: CompleteDetailPresenter, private val connection: IConnection) {

}
