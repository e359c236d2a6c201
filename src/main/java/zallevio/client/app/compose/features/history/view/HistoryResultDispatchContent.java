/*
 * Renders one view of a stored history result. invoke casts the first argument to a Composer and
 * requires the second to be an Integer but ignores its value. By index it calls the overview (0),
 * the details (1) or the summary (any other index), always passing updateChangedFlags(1).
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.logic.model.bean.history.BeanHistoryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// One class for several result composable lambdas; index picks which one runs.
public final class HistoryResultDispatchContent implements Function2 {
    public final int index;
    /**
     * The same result goes to all three views; index alone decides which one draws it.
     */
    public final BeanHistoryResult result;

    public HistoryResultDispatchContent(BeanHistoryResult beanHistoryResult, int flags, int index) {
        this.index = index;
        this.result = beanHistoryResult;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        BeanHistoryResult beanHistoryResult = this.result;
        switch (index) {
            case 0:
                HistoryViewKt.HistoryResultOverview(beanHistoryResult, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                HistoryViewKt.HistoryResultDetails(beanHistoryResult, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                HistoryViewKt.HistoryResultSummary(beanHistoryResult, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
