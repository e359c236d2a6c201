/*
 * Presenter that owns the booking detail interactor and hands it the connection it was built with.
 */
package zallevio.client.app.activity.history.booking.presenter

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.history.booking.interactor.BookingDetailInteractor
import zallevio.client.app.activity.history.booking.interfaces.BookingDetailPresenter
import zallevio.client.app.activity.history.booking.interfaces.BookingDetailView

class BookingDetailPresenterImpl (val view: BookingDetailView, connection: IConnection) : BookingDetailPresenter
{
    // Created on first use and then reused for every later call.
    val interactor: BookingDetailInteractor by lazy { BookingDetailInteractor(this, connection) }
}
