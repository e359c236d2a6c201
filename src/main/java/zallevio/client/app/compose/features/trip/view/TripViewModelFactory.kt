/*
 * Builds a TripViewModel for the ViewModel provider from fixed trip arguments plus two API
 * objects. The APIs come from lambdas held in mutable state, and those lambdas are called only
 * when create runs, so whichever lambdas are current at that moment are used. create does not look
 * at modelClass and returns the new TripViewModel cast to T.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

class TripViewModelFactory(
    val tripId: String,
    val ongoingResponse: BeanOngoingResponse?,
    val price: Double,
    val currency: String,
    val isDriverView: Boolean,
    val minWaitMinutes: Int,
    val maxWaitMinutes: Int,
    val findDriverApiProvider: MutableState<() -> Any?>,
    val tripApiProvider: MutableState<() -> Any?>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val findDriverApi = findDriverApiProvider.value()
        val tripApi = tripApiProvider.value()
        // Casting to a non-null type throws if a provider returns null or an object of another
        // type.
        return TripViewModel(
            findDriverApi as FindDriverAPI,
            tripApi as TripAPI,
            tripId,
            ongoingResponse,
            price,
            currency,
            isDriverView,
            minWaitMinutes,
            maxWaitMinutes
        ) as T
    }
}
