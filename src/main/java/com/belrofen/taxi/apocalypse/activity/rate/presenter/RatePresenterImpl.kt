/*
 * Passes the rating screen's three requests to a RateInteractor unchanged, keeping the view it was
 * built with. Each method is a straight delegation, so request building and defaults for missing
 * ids live in the interactor.
 */
package com.belrofen.taxi.apocalypse.activity.rate.presenter

import com.belrofen.taxi.apocalypse.activity.rate.interactor.RateInteractor
import com.belrofen.taxi.apocalypse.activity.rate.interfaces.RatePresenter
import com.belrofen.taxi.apocalypse.activity.rate.interfaces.RateView
import nexus.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import pe.com.dorravio.connection.IConnection

class RatePresenterImpl(
    private val view: RateView,
    connection: IConnection
) : RatePresenter {

    /**
     * The interactor is built on first use, with this presenter and the constructor's connection.
     */
    private val interactor by lazy { RateInteractor(this, connection) }

    fun requestOngoingServiceId(pServiceId: String?) {
        interactor.requestOngoingServiceId(pServiceId)
    }

    fun rateService(
        serviceId: String?,
        rating: Float?,
        observation: String?,
        options: List<BeanHistoryRateOptionResponse>?,
        code: String?
    ) {
        interactor.rateService(serviceId, rating, observation, options, code)
    }

    fun requestRateOptions(serviceId: String?) {
        interactor.requestRateOptions(serviceId)
    }
}
