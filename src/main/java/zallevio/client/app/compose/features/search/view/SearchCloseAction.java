/*
 * Handles a close or back request on the search screen in stages. Open overlays close first, then
 * a selection is cleared, and only after that is the screen dismissed. The four States are only
 * read, at call time, while closing writes to the view model's own mutable fields. Repeated calls
 * therefore step through the stages one at a time.
 */
package zallevio.client.app.compose.features.search.view;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchCloseAction implements Function0 {
    public final State expanded;
    public final FocusManager focusManager;
    public final State hasSelection;
    public final Function0 onDismiss;
    public final State showingMap;
    public final State showingResults;
    public final SearchViewModel viewModel;

    public SearchCloseAction(FocusManager focusManager, SearchViewModel searchViewModel, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.focusManager = focusManager;
        this.viewModel = searchViewModel;
        this.onDismiss = function0;
        this.expanded = mutableState;
        this.showingResults = mutableState2;
        this.showingMap = mutableState3;
        this.hasSelection = mutableState4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.focusManager.x(false);
        boolean zBooleanValue = ((Boolean) this.expanded.getValue()).booleanValue();
        SearchViewModel searchViewModel = this.viewModel;
        // Close any open overlay first; only dismiss when nothing else is showing
        if (!zBooleanValue && !((Boolean) this.showingResults.getValue()).booleanValue() && !((Boolean) this.showingMap.getValue()).booleanValue()) {
            // With no overlay open, the first call clears the selection and a later call, once
            // hasSelection reads false, runs onDismiss.
            if (((Boolean) this.hasSelection.getValue()).booleanValue()) {
                searchViewModel.clearSelection(false, true);
            } else {
                this.onDismiss.invoke();
            }
        } else {
            // All three flags are reset together even if only one was open, so a single call
            // closes every open overlay.
            searchViewModel.mutableExpanded.setValue(Boolean.FALSE);
            searchViewModel.mutableShowingResults.setValue(Boolean.FALSE);
            searchViewModel.mutableShowingMap.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
