/*
 * Provides three effect bodies over the shared TripViewModel, chosen by variant, with target as
 * the extra input. Variant 0 ties an observer to a lifecycle for a disposable effect. Variant 1
 * collapses the panel and opens search to update a destination. Other variants set fade and slide
 * on a graphics layer from an expansion fraction.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.designsystem.components.TwoStatePanelState
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class TripEffectLambda(
    val viewModel: TripViewModel,
    val target: Any?,
    val variant: Int,
) : (Any?) -> Any? {
    constructor(lifecycleOwner: LifecycleOwner, viewModel: TripViewModel) : this(viewModel, lifecycleOwner, 0)

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                (p1 as DisposableEffectScope)
                val lifecycleOwner = target as LifecycleOwner
                val observer = androidx.compose.ui.platform.n(viewModel, 3)
                lifecycleOwner.lifecycle.addObserver(observer)
                // Returning the onDispose result removes the same observer instance when the
                // effect leaves composition, so each registration is paired with a removal.
                return p1.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            1 -> {
                val router = target as AppRouter
                (p1 as String)

                viewModel.panelState.value = TwoStatePanelState.COMPACT
                router.openSearch(
                    SearchMode.UpdateDestination(viewModel.tripId, p1),
                )
            }
            else -> {
                val expandFraction = target as State<*>
                (p1 as GraphicsLayerScope)
                // With fraction f, alpha is 1 - f and the layer shifts down by f times half the
                // derivedStatus Dp. For example, f = 0.5 and 40dp give alpha 0.5 and a 10dp shift
                // converted to pixels.
                p1.alpha = (1f - (expandFraction.value as Number).toFloat())
                p1.translationY = with(p1) { (viewModel.derivedStatus.value as Dp).toPx() } * 0.5f * (expandFraction.value as Number).toFloat()

            }
        }
        return Unit
    }
}
