/*
 * Captures the arguments of one RouteRow call, so Compose can run that row again with the same
 * icon, text and two callbacks when its group restarts.
 */
package zallevio.client.app.compose.features.routereview.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.core.ui.RowIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RouteReviewViewContent implements Function2 {
    public final int changedFlags;
    public final int flags;
    public final Function0 onAction;
    public final Function0 onClick;
    public final RowIcon row;
    public final String text;

    public RouteReviewViewContent(RowIcon rowIcon, String text, Function0 onClick, Function0 onAction, int flags, int changedFlags) {
        this.row = rowIcon;
        this.text = text;
        this.onClick = onClick;
        this.onAction = onAction;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed value passed in is ignored. flags with bit 1 set goes through
        // updateChangedFlags, and changedFlags is passed unchanged as the final argument.
        RouteReviewViewKt.RouteRow(this.row, this.text, this.onClick, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}
