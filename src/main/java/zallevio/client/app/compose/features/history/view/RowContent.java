/*
 * Renders one of two rows from a stored int and object. Index 0 draws a history info row from the
 * int and a string; index 1 draws a route review icon from a RowIcon, using the int as changed
 * flags.
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.core.ui.RowIcon;
import zallevio.client.app.compose.features.routereview.view.RouteReviewViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// One class for two row composable lambdas; index picks which one runs.
public final class RowContent implements Function2 {
    public final int index;
    public final int value;
    /**
     * Its type follows index: a String when the first constructor sets index 0, a RowIcon when the
     * second sets index 1; invoke casts it by index.
     */
    public final Object content;

    public RowContent(int value, String content, int flags) {
        this.index = 0;
        this.value = value;
        this.content = content;
    }

    public RowContent(RowIcon content, int value) {
        this.index = 1;
        this.content = content;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        int value = this.value;
        Object content = this.content;
        switch (index) {
            case 0: {
                String text = (String) content;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                HistoryViewKt.HistoryInfoRow(value, text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                RowIcon rowIcon = (RowIcon) content;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The Integer's value is ignored; value ORed with 1 becomes the changed flags, so
                // 6 becomes 7.
                RouteReviewViewKt.RouteReviewIcon(rowIcon, composer, RecomposeScopeImplKt.updateChangedFlags(value | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
