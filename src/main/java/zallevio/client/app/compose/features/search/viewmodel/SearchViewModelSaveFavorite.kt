package zallevio.client.app.compose.features.search.viewmodel

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileAddressRequest

internal class SearchViewModelSaveFavorite(
    private val coordinate: BeanCoordinate,
    private val address: String,
    private val latitude: Double,
    private val longitude: Double,
    private val viewModel: SearchViewModel,
) {
    suspend operator fun invoke() {
        val isSaving = viewModel.isSaving
        val saveFailed = viewModel.saveFailed
        var failed = false
        try {
            val addressRequest = BeanProfileAddressRequest(
                alias = address,
                latitude = latitude,
                longitude = longitude,
                mainText = coordinate.mainText,
                secondaryText = coordinate.secondaryText,
            )
            // With no current session, both ids are sent as empty strings and the request is still
            // made.
            viewModel.searchAPI.saveSearchAddress(
                ServiceLocator.userRepository.currentSession()?.client?.id ?: "",
                ServiceLocator.userRepository.currentSession()?.company?.companyId ?: "",
                addressRequest,
            )
            // The saving flag is cleared before onConfirm runs, so it is already off when the caller
            // reacts.
            isSaving.value = false
            viewModel.onConfirm?.invoke()
        } catch (e: Exception) {
            // A failed save keeps the screen open; only the sheet closes, so the save can be tried
            // again
            failed = true
            isSaving.value = false
            viewModel.dismissSaveFavorite()
        } finally {
            // This runs on both paths, so saveFailed ends true only when the request throws.
            saveFailed.value = failed
        }
    }
}
