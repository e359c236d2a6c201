/*
 * Replays one of three composables with the title, click handler and changed flags captured at
 * construction, and chooses the target by kind. It is called with a Composer as its first
 * argument. The second argument is not read, so the flags passed on always come from the captured
 * field.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.courier.CourierViewKt;
import zallevio.client.app.compose.features.menu.MenuViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompone HeaderView, CourierOptionButton o MenuButton según [kind].
 */
public final class ActionButtonRecompose implements Function2 {

    public ActionButtonRecompose(int flags, int kind, String title, Function0 onClick) {
        this.kind = kind;
        this.title = title;
        this.onClick = onClick;
        this.flags = flags;
    }

    public final int kind;
    public final String title;
    public final Function0 onClick;
    public final int flags;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        Unit unit = Unit.INSTANCE;
        // Only 0 and 1 have their own branch. Any other value, such as 2 or -1, falls through to
        // MenuButton.
        switch (this.kind) {
            case 0:
                // These targets take the flags first and the composer second, which is the reverse
                // of most calls in this package.
                HeaderViewKt.HeaderView(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), $composer, this.title, this.onClick);
                return unit;
            case 1:
                CourierViewKt.CourierOptionButton(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), $composer, this.title, this.onClick);
                return unit;
            default:
                MenuViewKt.MenuButton(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), $composer, this.title, this.onClick);
                return unit;
        }
    }
}
