/*
 * Composable callback that draws either a masked password field or a plain text field with the
 * same label, value, change handler and hint. Kind 0 gives passwordField and any other kind gives
 * textField. Both paths use changedBits with bit 0 set.
 */
package zallevio.client.app.compose.features.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileTextFieldLambda implements Function2 {
    public final int kind;
    public final String label;
    public final String value;
    public final Function1 onChange;
    public final String hint;
    public final int changedBits;

    public ProfileTextFieldLambda(String label, String value, Function1 onChange, String hint, int changedBits, int kind) {
        this.kind = kind;
        this.label = label;
        this.value = value;
        this.onChange = onChange;
        this.hint = hint;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The unboxing of changedObj in each branch only checks that it is a non-null Integer; its
        // value is discarded. The changed flags come from the stored changedBits instead.
        switch (this.kind) {
            case 0:
                ((Integer) changedObj).intValue();
                ProfileViewKt.passwordField(this.label, this.value, this.onChange, this.hint, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;

            default:
                ((Integer) changedObj).intValue();
                ProfileViewKt.textField(this.label, this.value, this.onChange, this.hint, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }

    }
}
