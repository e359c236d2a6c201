/*
 * Renders one of three click buttons from a stored callback. invoke casts its first argument to a
 * Composer and branches on index to the history action button, the menu button or the place
 * button, handing each the same onClick.
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.menu.MenuViewKt;
import zallevio.client.app.compose.features.place.PlaceViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// One class for several click-driven composable lambdas; index picks which one runs.
public final class ActionDispatchContent implements Function2 {
    /**
     * Only the four-argument constructor sets this; the three-argument one fixes it at 0, which
     * selects the history action button.
     */
    public final int index;
    public final Function0 onClick;
    /**
     * For index 0 this is passed as a plain value to HistoryActionButton. For the other indices it
     * is ORed with 1 and used as the changed flags, so level 4 becomes 5.
     */
    public final int level;

    public ActionDispatchContent(int level, Function0 onClick, int flags) {
        this.index = 0;
        this.onClick = onClick;
        this.level = level;
    }

    public ActionDispatchContent(Function0 onClick, int level, int index, byte marker) {
        this.index = index;
        this.onClick = onClick;
        this.level = level;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        Function0 onClick = this.onClick;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (index) {
            case 0:
                HistoryViewKt.HistoryActionButton(this.level, RecomposeScopeImplKt.updateChangedFlags(1), composer, onClick);
                return Unit.INSTANCE;
            case 1:
                MenuViewKt.MenuButton(onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.level | 1));
                return Unit.INSTANCE;
            default:
                PlaceViewKt.PlaceButton(onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.level | 1));
                return Unit.INSTANCE;
        }
    }
}
