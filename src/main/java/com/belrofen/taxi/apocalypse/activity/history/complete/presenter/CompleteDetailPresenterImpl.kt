/*
 * Implements the presenter contract for the detail view and keeps that view. It creates its
 * interactor lazily, passing itself and the connection, so no interactor exists until that
 * property is first read.
 */
package com.belrofen.taxi.apocalypse.activity.history.complete.presenter

import com.belrofen.taxi.apocalypse.activity.history.complete.interactor.CompleteDetailInteractor
import com.belrofen.taxi.apocalypse.activity.history.complete.interfaces.CompleteDetailPresenter
import com.belrofen.taxi.apocalypse.activity.history.complete.interfaces.CompleteDetailView
import pe.com.dorravio.connection.IConnection

class CompleteDetailPresenterImpl(private val view: CompleteDetailView, iConnection: IConnection
) : CompleteDetailPresenter {

    private val interactor by lazy { CompleteDetailInteractor(this, iConnection) }
}
