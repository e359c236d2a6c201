/*
 * Composable callback that draws a labeled value row. It forwards two strings and a float progress
 * to ProfileViewKt.labeledValue, together with the stored changed bits and flags.
 */
package zallevio.client.app.compose.features.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileStatRowLambda implements Function2 {
    public final String firstName;
    public final String lastName;
    public final float progress;
    public final int changedBits;
    public final int flags;

    public ProfileStatRowLambda(String firstName, String lastName, float progress, int changedBits, int flags) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.progress = progress;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The lowest bit is forced on before the bits go to updateChangedFlags. For example,
        // stored changedBits of 6 pass 7 and 7 stays 7. The flags field goes through unchanged as
        // the last argument.
        ProfileViewKt.labeledValue(this.firstName, this.lastName, this.progress, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.flags);
        return Unit.INSTANCE;
    }
}
