/*
 * Composable callback that draws one of two profile bottom sheets from the same set of nine
 * values. The stored kind picks the sheet: 0 gives the edit-profile sheet and any other value
 * gives the password-change sheet. Both receive the identical callbacks, title and flags in the
 * same order.
 */
package zallevio.client.app.compose.features.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileScreenLambda implements Function2 {
    public final int kind;
    public final Function0 onEditClick;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function1 onValueChange;
    public final String title;
    public final boolean enabled;
    public final boolean loading;
    public final Function0 onDismiss;
    public final Function0 onConfirm;

    /**
     * The changed argument is accepted but not kept. Invoke always derives its flags from the
     * constant 1 instead.
     */
    public ProfileScreenLambda(Function0 onEditClick, Function1 onSelect, Function0 onBack, Function1 onValueChange, String title, boolean enabled, boolean loading, Function0 onDismiss, Function0 onConfirm, int changed, int kind) {
        this.kind = kind;
        this.onEditClick = onEditClick;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onValueChange = onValueChange;
        this.title = title;
        this.enabled = enabled;
        this.loading = loading;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Only kind 0 selects editProfileSheet. Every other value, not just 1, falls to
        // passwordChangeSheet, so a new kind would silently draw the password sheet.
        switch (kind) {
            case 0:
                ProfileViewKt.editProfileSheet(this.onEditClick, this.onSelect, this.onBack, this.onValueChange, this.title, this.enabled, this.loading, this.onDismiss, this.onConfirm, composer, updateChangedFlags);
                break;
            default:
                ProfileViewKt.passwordChangeSheet(this.onEditClick, this.onSelect, this.onBack, this.onValueChange, this.title, this.enabled, this.loading, this.onDismiss, this.onConfirm, composer, updateChangedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
