/*
 * Compose content lambda that renders either the courier screen or the contacts search sheet from
 * a captured int and two callbacks. The two constructors differ in parameter order and fix kind to
 * 0 and 1 respectively. invoke takes the Composer from its first argument and ignores the second.
 */
package zallevio.client.app.compose.features.courier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CourierActionContent implements Function2 {

    public final int kind;
    public final int changed;
    public final Function0 onAction;
    public final Function1 onSelect;

    public CourierActionContent(int changed, Function0 onAction,
                                Function1 onSelect, int kind) {
        // kind comes from which constructor ran, not from the kind parameter.
        this.kind = 0;
        this.changed = changed;
        this.onAction = onAction;
        this.onSelect = onSelect;
    }

    public CourierActionContent(int changed, Function1 onSelect,
                                Function0 onAction) {
        this.kind = 1;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        switch (kind) {
            case 0 -> {
                CourierViewKt.CourierScreenView(changed, onAction, onSelect, c,
                        RecomposeScopeImplKt.updateChangedFlags(1));
            }
            default -> {
                // Only this branch folds changed into the flags, OR-ing in 1 before
                // updateChangedFlags. The courier screen branch passes changed as an ordinary
                // argument instead.
                ContactSheetKt.ContactsSearchSheet(onAction, onSelect, c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            }
        }
        return Unit.INSTANCE;
    }

}
