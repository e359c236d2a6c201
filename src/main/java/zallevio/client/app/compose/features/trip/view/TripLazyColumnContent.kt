/*
 * Builds the trip screen's lazy list in a fixed order: summary, details, up to three optional
 * sections, actions, footer and a final shared item. The constructor callbacks are only passed on
 * to the item lambdas, and this class calls none of them itself. Each item is wrapped in a
 * ComposableLambdaImpl with its own key, so its composition stays tied to that spot.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class TripLazyColumnContent(
    val viewModel: TripViewModel,
    val summaryPrimaryAction: () -> Unit,
    val summarySecondaryAction: () -> Unit,
    val summaryTertiaryAction: () -> Unit,
    val detailsSelect: (Any?) -> Unit,
    val detailsAction: () -> Unit,
    val actionsPrimary: () -> Unit,
    val actionsSecondary: () -> Unit,
    val footerAction: () -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val summary = TripSummaryItem(viewModel, summaryPrimaryAction, summarySecondaryAction, summaryTertiaryAction)
        scope.d(ComposableLambdaImpl(1961563270, true, summary))
        val details = TripDetailsItem(viewModel, detailsSelect, detailsAction, 1)
        scope.d(ComposableLambdaImpl(-1693670417, true, details))
        // Optional sections are only added when their lists have entries
        if (!((viewModel.firstSectionItems as SnapshotMutableStateImpl<*>).value as List<*>).isEmpty()) {
            val section = TripSectionItem(viewModel, 0)
            scope.d(ComposableLambdaImpl(618229579, true, section))
        }
        if (!((viewModel.secondSectionItems as SnapshotMutableStateImpl<*>).value as List<*>).isEmpty()) {
            val section = TripSectionItem(viewModel, 1)
            scope.d(ComposableLambdaImpl(147808628, true, section))
        }
        if (!((viewModel.thirdSectionItems as SnapshotMutableStateImpl<*>).value as List<*>).isEmpty()) {
            val section = TripSectionItem(viewModel, 2)
            scope.d(ComposableLambdaImpl(907942867, true, section))
        }
        val actions = TripActionsItem(viewModel, actionsPrimary, actionsSecondary, 0)
        scope.d(ComposableLambdaImpl(-933536178, true, actions))
        val footer = TripFooterItem(viewModel, footerAction, 0)
        scope.d(ComposableLambdaImpl(-173401939, true, footer))
        // The last item is a shared singleton and is not built from the view model.
        scope.d(`ComposableSingletons$TripViewKt`.i)
    }
}
