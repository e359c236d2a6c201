package zallevio.client.app.compose.features.trips.view

import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel

/**
 * Callbacks of the trips screen that act on [TripsViewModel], chosen by [index].
 */
class TripsScreenCallback(
    private val index: Int,
    private val viewModel: TripsViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // Index 0 ignores the argument and returns a TripsScreenHostOnDispose built for
            // viewModel.
            0 -> TripsScreenHostOnDispose(viewModel)
            else -> {
                // Every other index casts the argument to Boolean, so a null or non-Boolean
                // argument throws.
                viewModel.hasChanges.value = p1 as Boolean
                Unit
            }
        }
    }
}
