/*
 * Hosts several history result composables behind one Function2. Each instance holds two untyped
 * slots, state and viewModel, whose real types depend on index: a result and modifier for the
 * card, a label and Double for the labeled value, a result state and view model for the dialog
 * host, a view model and action for the screen, or a result and dismiss action for the dialog.
 * invoke casts the slots to those types, so pairing an index with the wrong objects fails with a
 * ClassCastException at call time.
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel;
import zallevio.client.logic.model.bean.history.BeanHistoryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// One class for several composable lambdas; index picks which one runs.
public final class HistoryResultContent implements Function2 {
    public final int index;
    public final Object state;
    public final Object viewModel;

    /**
     * Always builds the dialog host (index 2), which reads the result from the state and wires a
     * dismiss action to the view model.
     */
    public HistoryResultContent(MutableState state, HistoryViewModel viewModel) {
        this.index = 2;
        this.state = state;
        this.viewModel = viewModel;
    }

    /**
     * First and second fill the slots in order, and index must match their types as listed in
     * invoke's cases; any index other than 0 to 3 selects the plain dialog.
     */
    public HistoryResultContent(Object first, Object second, int flags, int index) {
        this.index = index;
        this.state = first;
        this.viewModel = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        Object second = this.viewModel;
        Object first = this.state;
        switch (index) {
            case 0: {
                BeanHistoryResult beanHistoryResult = (BeanHistoryResult) first;
                Modifier modifier = (Modifier) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                HistoryViewKt.HistoryResultCard(beanHistoryResult, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 1: {
                String label = (String) first;
                Double value = (Double) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                HistoryViewKt.HistoryLabeledValue(label, value, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 2: {
                State resultState = (MutableState) first;
                HistoryViewModel historyViewModel = (HistoryViewModel) second;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // When the low two bits of the changed value equal 2 and bit 1 is clear, the
                // composer may skip. For example, 2 may skip to the group end, while 0 or 3 runs
                // the body.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    BeanHistoryResult beanHistoryResult = (BeanHistoryResult) resultState.getValue();
                    // A null result shows nothing but still opens and closes an empty group under
                    // its own key, so the two branches stay apart when the result appears or goes
                    // away.
                    if (beanHistoryResult == null) {
                        composer.startReplaceGroup(62429903);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(62429904);
                        boolean changed = composer.changedInstance(historyViewModel);
                        Object dismissAction = composer.rememberedValue();
                        // Reuse the remembered dismiss action unless the view model changed.
                        if (changed || dismissAction == Composer.Companion.getEmpty()) {
                            // Built with index 1; ClearResultAction clears selectedResult for
                            // every index, so dismissing the dialog nulls the view model's
                            // selection.
                            dismissAction = new ClearResultAction(historyViewModel, 1);
                            composer.updateRememberedValue(dismissAction);
                        }
                        HistoryViewKt.HistoryResultDialog(beanHistoryResult, (Function0) dismissAction, composer, 0);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                HistoryViewModel historyViewModel = (HistoryViewModel) first;
                Function0 action = (Function0) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                HistoryViewKt.HistoryScreen(historyViewModel, action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            default: {
                BeanHistoryResult beanHistoryResult = (BeanHistoryResult) first;
                Function0 action = (Function0) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                HistoryViewKt.HistoryResultDialog(beanHistoryResult, action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
