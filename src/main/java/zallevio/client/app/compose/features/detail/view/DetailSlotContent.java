/*
 * Draws one of four small slots from a label, a boolean and a click callback, with caseIndex
 * choosing the target: RadioOptionRow, a conditional icon button, DestinationRow, or
 * TextActionButton for any other value. Only case 1 checks shouldExecute. The other cases pass
 * flags from updateChangedFlags(1) instead of the incoming mask.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.search.view.ComposableSingletons$SearchViewKt;
import zallevio.client.app.compose.features.trip.view.TripViewKt;
import zallevio.client.app.compose.sharedui.CancelReasonsSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailSlotContent implements Function2 {
    /**
     * 0 and 2 pick a row, 1 the icon button, and any other value TextActionButton.
     */
    public final int caseIndex;
    public final String label;
    /**
     * In case 1 a true value hides the icon button; the other cases pass it on unchanged as the
     * second argument.
     */
    public final boolean disabled;
    public final Function0 onClick;

    // The first argument is not used.
    public DetailSlotContent(int changed, int i, String str, Function0 function0, boolean z) {
        this.caseIndex = i;
        this.label = str;
        this.disabled = z;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming mask is unboxed and then dropped. The flags come from
                // updateChangedFlags(1), the same in cases 0, 2 and the default.
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                DetailViewKt.RadioOptionRow(this.label, this.disabled, this.onClick, composer, a);
                break;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // The icon button appears only when disabled is false and the label is
                    // non-empty; a label of "" with disabled false shows nothing.
                    if (!this.disabled && this.label.length() > 0) {
                        // Each path opens its own replace group with a distinct key, so switching
                        // between showing and hiding the button replaces the group's content.
                        composer.startReplaceGroup(1393369819);
                        IconButtonKt.a(this.onClick, null, false, null, null, ComposableSingletons$SearchViewKt.lambda2, composer,
                                1572864, 62);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1393661963);
                        composer.endReplaceGroup();
                    }
                    break;
                }
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                TripViewKt.DestinationRow(this.label, this.disabled, this.onClick, composer, a);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                CancelReasonsSheetKt.TextActionButton(this.label, this.disabled, this.onClick, composer, a);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Always builds the case-1 slot, with parameters in the order label, onClick, disabled.
     */
    public DetailSlotContent(String label, Function0 onClick, boolean disabled) {
        this.caseIndex = 1;
        this.disabled = disabled;
        this.label = label;
        this.onClick = onClick;
    }
}
