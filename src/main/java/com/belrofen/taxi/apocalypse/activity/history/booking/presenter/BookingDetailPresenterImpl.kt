/*
 * Presenter that forwards cancel requests from the booking-detail screen to an interactor, which
 * is built with this presenter and the given connection.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.presenter

import com.belrofen.taxi.apocalypse.activity.history.booking.interactor.BookingDetailInteractor
import com.belrofen.taxi.apocalypse.activity.history.booking.interfaces.BookingDetailPresenter
import com.belrofen.taxi.apocalypse.activity.history.booking.interfaces.BookingDetailView
import pe.com.dorravio.connection.IConnection

class BookingDetailPresenterImpl(private val view: BookingDetailView, iConnection: IConnection): BookingDetailPresenter {
    /**
     * Lazy, so the interactor is created only when a cancel is first requested.
     */
    private val interactor by lazy {
        BookingDetailInteractor(this, iConnection)
    }

    fun cancelBooking(id: String) {
        interactor.cancelBooking(id)
    }
}
