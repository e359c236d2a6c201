/*
 * Captures a text and two callbacks, so the edit-destination or add-destination content can be
 * composed again with the same arguments. Kind 0 selects edit, and any other value selects add.
 */
package zallevio.client.app.compose.features.search.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchViewLambda implements Function2 {
    public final int kind;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final String text;

    /**
     * The fifth argument sets kind. The first callback is passed as the confirm action and the
     * second as the cancel action.
     */
    public SearchViewLambda(String str, Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.onConfirm = function0;
        this.onCancel = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed value passed in is unboxed but not used, and both calls pass flags of 1
        // through updateChangedFlags.
        switch (this.kind) {
            case 0:
                SearchViewKt.EditDestinationContent(this.text, this.onConfirm, this.onCancel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                SearchViewKt.AddDestinationContent(this.text, this.onConfirm, this.onCancel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
