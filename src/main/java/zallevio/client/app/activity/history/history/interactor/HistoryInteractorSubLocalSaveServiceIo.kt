/*
 * Stores an ongoing-service response locally on the IO dispatcher.
 */
package zallevio.client.app.activity.history.history.interactor

import com.zallevio.core.utils.data.PreferencesManager
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryInteractor.subLocalSaveService(response: BeanOngoingResponse) = withContext(Dispatchers.IO) {
    // Sets PUSH_SERVICE to false in the prefs_service store before the response is handed to the
    // service repository.
    PreferencesManager.save("PUSH_SERVICE", false, "prefs_service")
    ServiceLocator.serviceRepository.setService(response)
}
