/*
 * Forwards description calls unchanged to a CargoInteractor, passing itself in as that
 * interactor's presenter.
 */
package com.belrofen.taxi.apocalypse.activity.cargo.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.cargo.interactor.CargoInteractor
import com.belrofen.taxi.apocalypse.activity.cargo.interfaces.CargoPresenter
import com.belrofen.taxi.apocalypse.activity.cargo.interfaces.CargoView
import pe.com.dorravio.connection.IConnection

class CargoPresenterImpl(
    private val context: Context,
    private val view: CargoView,
    iConnection: IConnection
) : CargoPresenter {

    /**
     * Lazy, so the interactor is created only on the first forwarded call and is then reused for
     * every later one.
     */
    private val interactor by lazy { CargoInteractor(this, iConnection) }

    fun getDescriptions(referenceId: String, query: String, http: (Any?) -> Any?) {
        interactor.getDescriptions(referenceId, query, http)
    }

    fun postDescription(referenceId: String, description: String) {
        interactor.postDescription(referenceId, description)
    }
}
