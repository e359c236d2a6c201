/*
 * Two no-argument actions for the search screen, chosen by kind. Kind 0 clears a selection or
 * otherwise runs a fallback, and the other kind submits text through a callback at most once while
 * a busy flag is set. first and second are untyped, and each kind casts them to the types its
 * caller has to supply.
 */
package zallevio.client.app.compose.features.search.view;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SearchSubmitAction implements Function0 {
    public final Object first;
    public final int kind;
    public final Object second;
    public final State state;

    /**
     * Kind 0 expects a view model, a callback and a Boolean state. Any other kind expects the
     * submit function, a Boolean busy state and the text state.
     */
    public SearchSubmitAction(Object obj, Object obj2, MutableState mutableState, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SearchViewModel searchViewModel = (SearchViewModel) this.first;
                Function0 function0 = (Function0) this.second;
                if (((Boolean) this.state.getValue()).booleanValue()) {
                    searchViewModel.clearSelection(false, true);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Submits the trimmed text once, guarded by the in-progress flag
                Function1 function1 = (Function1) this.first;
                MutableState mutableState = (MutableState) this.second;
                MutableState mutableState2 = (MutableState) this.state;
                // Nothing is sent while the busy flag is already true, or when the processed text
                // has length 0.
                if (!((Boolean) mutableState.getValue()).booleanValue() && StringsKt.X((String) mutableState2.getValue()).toString().length() > 0) {
                    mutableState.setValue(Boolean.TRUE);
                    // The flag is set before the callback runs, so a second tap during submission
                    // is ignored. The raw state value, not the processed text, is what gets passed
                    // on.
                    function1.invoke((String) mutableState2.getValue());
                }
                return Unit.INSTANCE;
        }
    }
}
