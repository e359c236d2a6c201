/*
 * Lazy list item content that casts its arguments to the item scope, Composer and Int, then
 * renders TripBody with the shared view model and the route, add and save callbacks.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class TripItemLambda(
    val viewModel: TripViewModel,
    val onRouteClick: () -> Unit,
    val onAddClick: () -> Unit,
    val onSaveClick: () -> Unit,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        (p1 as LazyItemScope)
        (p2 as Composer)
        (p3 as Int)

        TripBody(viewModel, onRouteClick, onAddClick, onSaveClick)
    }
}
