/*
 * Passes the rate screen's three requests on to a RateInteractor: submitting a rating, loading an
 * ongoing service by id, and loading the rating options for a service code. Each method is a
 * suspend function, so callers must run it inside a coroutine. The interactor is built from this
 * presenter and the connection.
 */
package zallevio.client.app.activity.rate.presenter

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.rate.interactor.RateInteractor
import zallevio.client.app.activity.rate.interactor.subHttAsyncOngoingServiceIdWithIO
import zallevio.client.app.activity.rate.interactor.subHttpHistoryRateOptionsWithIO
import zallevio.client.app.activity.rate.interactor.subHttpHistoryRateWithIO
import zallevio.client.app.activity.rate.interfaces.RatePresenter
import zallevio.client.app.activity.rate.interfaces.RateView
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse

class RatePresenterImpl(val view: RateView, connection: IConnection) : RatePresenter {

    /**
     * Built lazily on the first call, so making the presenter does not build the interactor.
     */
    private val interactor: RateInteractor by lazy {
        RateInteractor(this, connection)
    }

    suspend fun submitRate(serviceId: String?,
                           rating: Float?,
                           comment: String?,
                           options: List<BeanHistoryRateOptionResponse>?,
                           url: String?) {
        // The arguments are renamed here: rating goes as score, url as serviceCloseCode and
        // comment as commentRate, and nulls are passed on unchanged.
        interactor.subHttpHistoryRateWithIO(
                options = options,
                serviceId = serviceId,
                score = rating,
                serviceCloseCode = url,
                commentRate = comment)
    }

    suspend fun subHttAsyncOngoingServiceIdWithIO(serviceId: String?) {
        interactor.subHttAsyncOngoingServiceIdWithIO(serviceId)
    }

    suspend fun subHttpHistoryRateOptionsWithIO(serviceCode: String?) {
        interactor.subHttpHistoryRateOptionsWithIO(serviceCode)
    }
}
