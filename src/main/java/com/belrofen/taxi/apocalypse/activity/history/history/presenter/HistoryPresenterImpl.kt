/*
 * Connects the history view to a HistoryInteractor. The public load and request methods each pass
 * straight through to one interactor call. The interactor reports back through onServicesLoaded
 * and onHistoryLoaded, and those hand the lists unchanged to the view.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.presenter

import com.belrofen.taxi.apocalypse.activity.history.history.interactor.HistoryInteractor
import com.belrofen.taxi.apocalypse.activity.history.history.interfaces.HistoryPresenter
import com.belrofen.taxi.apocalypse.activity.history.history.interfaces.HistoryView
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import pe.com.dorravio.connection.IConnection

class HistoryPresenterImpl(private val view: HistoryView, iConnection: IConnection) : HistoryPresenter {

    /**
     * Lazy, so the interactor gets this presenter as its callback target only on the first
     * request, after construction has finished.
     */
    private val interactor: HistoryInteractor by lazy { HistoryInteractor(this, iConnection) }

    /**
     * Lists are untyped (List<*>), so the view decides how to read their elements.
     */
    override fun onServicesLoaded(services: List<*>) {
        view.showServices(services)
    }

    override fun onHistoryLoaded(history: List<*>) {
        view.showHistory(history)
    }

    fun loadOngoing() { interactor.loadServicesInProgress() }
    fun loadBooking() { interactor.loadHistory() }
    fun loadPast() { interactor.loadAssignedHistory() }
    fun requestPage(currentPage: Int, totalPages: Int) { interactor.loadBookingHistory(currentPage, totalPages) }
    fun requestNextPage(currentPage: Int) { interactor.loadCompletedHistory(currentPage) }
    fun requestService(data: BeanOngoingResponse) { interactor.setOngoingService(data) }
}
