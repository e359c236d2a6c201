/*
 * Composable callback that renders a three-part profile layout. It holds a header, a body and a
 * footer composable and passes all three to ProfileViewKt.threeSlotLayout each time Compose
 * invokes it. The flags constructor argument is not stored.
 */
package zallevio.client.app.compose.features.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileContentLambda implements Function2 {
    public final ComposableLambdaImpl headerContent;
    public final ComposableLambdaImpl bodyContent;
    public final ComposableLambdaImpl footerContent;

    public ProfileContentLambda(ComposableLambdaImpl headerContent, ComposableLambdaImpl bodyContent, ComposableLambdaImpl footerContent, int flags) {
        this.headerContent = headerContent;
        this.bodyContent = bodyContent;
        this.footerContent = footerContent;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The cast check just above makes a null or non-Integer changed argument fail before any
        // drawing. The incoming value itself is not used: the flags come from updateChangedFlags
        // applied to the fixed constant 439.
        ProfileViewKt.threeSlotLayout(this.headerContent, this.bodyContent, this.footerContent, composer, RecomposeScopeImplKt.updateChangedFlags(439));
        return Unit.INSTANCE;
    }
}
