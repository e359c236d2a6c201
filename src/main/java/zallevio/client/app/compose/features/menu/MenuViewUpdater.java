/*
 * Recomposition callback that calls MenuViewKt.MenuContent again with the three strings, the
 * selected flag and seven zero-argument callbacks it captured. invoke ignores obj2 and passes the
 * composer from obj1 straight through.
 */
package zallevio.client.app.compose.features.menu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MenuViewUpdater implements Function2 {
    public final String title;
    public final String subtitle;
    public final String label;
    public final boolean selected;
    /**
     * The seven callbacks share one type, so their position alone decides which MenuContent
     * parameter each one fills.
     */
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 onFourthAction;
    public final Function0 onFifthAction;
    public final Function0 onSixthAction;
    public final Function0 onSeventhAction;

    public MenuViewUpdater(
            String title, String subtitle, String label, boolean selected,
            Function0 onFirstAction, Function0 onSecondAction, Function0 onThirdAction, Function0 onFourthAction,
            Function0 onFifthAction, Function0 onSixthAction, Function0 onSeventhAction, int changedFlags
    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.selected = selected;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.onFifthAction = onFifthAction;
        this.onSixthAction = onSixthAction;
        this.onSeventhAction = onSeventhAction;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer p = (Composer) obj1;
        // The flags come from the fixed constant 100663297 rather than from any captured value, so
        // every redraw passes MenuContent the same flags.
        int i = RecomposeScopeImplKt.updateChangedFlags(100663297);
        // Argument order must match MenuContent: title, subtitle, label, selected, callbacks first
        // through seventh, composer, then flags. Swapping two Function0 fields would still compile
        // but would wire the wrong action.
        MenuViewKt.MenuContent(
                title, subtitle, label,
                selected, onFirstAction, onSecondAction,onThirdAction, onFourthAction, onFifthAction,
                onSixthAction, onSeventhAction,
                p , i);
        return Unit.INSTANCE;
    }
}
