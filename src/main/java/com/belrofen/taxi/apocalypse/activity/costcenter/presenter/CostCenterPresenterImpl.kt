/*
 * Forwards cost-center requests from the screen to an interactor. The query, the optional
 * other-user data and the task callback pass through unchanged. The interactor is built lazily on
 * the first fetch, from this presenter and the IConnection given at construction, and the same
 * instance is reused for every later fetch.
 */
package com.belrofen.taxi.apocalypse.activity.costcenter.presenter

import com.belrofen.taxi.apocalypse.activity.costcenter.interactor.CostCenterInteractor
import com.belrofen.taxi.apocalypse.activity.costcenter.interfaces.CostCenterPresenter
import com.belrofen.taxi.apocalypse.activity.costcenter.interfaces.CostCenterView
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import pe.com.dorravio.connection.CoroutinesAsyncTask
import pe.com.dorravio.connection.IConnection

class CostCenterPresenterImpl(
    private val costCenterView: CostCenterView,
    private val iConnection: IConnection
) : CostCenterPresenter {

    /**
     * Lazy, so the interactor is only built when fetchCostCenters is first called.
     */
    private val interactor: CostCenterInteractor by lazy {
        createInteractor(this, iConnection)
    }

    fun fetchCostCenters(
        query: String,
        forOtherUser: BeanBookingForOtherUser?,
        http: (CoroutinesAsyncTask<*, *, *>) -> Unit
    ) {
        interactor.fetchCostCenters(query, forOtherUser, http)
    }

    companion object {
        private fun createInteractor(
            costCenterPresenter: CostCenterPresenterImpl,
            iConnection: IConnection
        ): CostCenterInteractor {
            return CostCenterInteractor(costCenterPresenter, iConnection)
        }
    }
}
