/*
 * Checks promo input and forwards promo requests to an interactor, which is built lazily from this
 * presenter and the given connection on first use. An empty code is rejected through the view and
 * never reaches the interactor.
 */
package com.belrofen.taxi.apocalypse.activity.promo.presenter

import android.content.Context

import com.belrofen.taxi.apocalypse.activity.promo.interactor.PromoInteractor
import com.belrofen.taxi.apocalypse.activity.promo.interfaces.PromoPresenter
import com.belrofen.taxi.apocalypse.activity.promo.interfaces.PromoView

import pe.com.dorravio.connection.IConnection

class PromoPresenterImpl(
    private val context: Context,
    private val view: PromoView,
    iConnection: IConnection
) : PromoPresenter {

    private val interactor: PromoInteractor by lazy { PromoInteractor(this, iConnection) }

    fun loadPromos() = interactor.fetchPromos()

    fun addPromo(code: String) {
        if (code.isEmpty()) return view.viewError("Ingrese un código promocional")
        interactor.addPromo(code)
    }

}
