/*
 * Supplies the composable body for two detail dialogs as a Kotlin two-argument function that takes
 * a Composer and an Integer change mask. The constructor fixes the variant, the view model and one
 * state holder. invoke switches on the variant: one branch reads an alert from the state and shows
 * ErrorSheet, and the other reads the comment text and shows DetailViewKt.CommentEditor. Each
 * callback is built from the view model and kept in the composer's remembered slots, so it is
 * reused while the same view model instance is passed.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.designsystem.components.ErrorSheetKt;
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailDialogContent implements Function2 {
    /** 0 renders the info alert sheet, any other value the comment editor. */
    public final int variant;
    public final DetailViewModel viewModel;
    /**
     * Holds a DetailViewModel.SimpleAlert or null when variant is 0, and a String otherwise;
     * invoke casts the value to that type, so a holder of the wrong type fails with
     * ClassCastException.
     */
    public final State state;

    public DetailDialogContent(DetailViewModel model, MutableState state, int i) {
        this.variant = i;
        this.viewModel = model;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // (intValue & 3) != 2 is false only when the low two bits are exactly 2, for
                // example a mask of 2 or 6, which lets the composer skip this body; masks with low
                // bits 0, 1 or 3 make it run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    DetailViewModel.SimpleAlert alert = (DetailViewModel.SimpleAlert) this.state.getValue();
                    // A null alert still shows the sheet, with the title "Info" and a null
                    // message, because ErrorSheet is called either way.
                    String title = alert != null ? alert.title : "Info";
                    DetailViewModel.SimpleAlert alert2 = (DetailViewModel.SimpleAlert) this.state.getValue();
                    String message = alert2 != null ? alert2.message : null;
                    DetailViewModel detailViewModel = this.viewModel;
                    boolean changed = composer.changedInstance(detailViewModel);
                    Object onDismiss = composer.rememberedValue();
                    // The callback passed to ErrorSheet is built only when the view-model check is
                    // true or the slot holds Composer.Companion.getEmpty(). Otherwise it is reused.
                    if (changed || onDismiss == Composer.Companion.getEmpty()) {
                        onDismiss = new DetailActionLambda(detailViewModel, 20);
                        composer.updateRememberedValue(onDismiss);
                    }
                    ErrorSheetKt.ErrorSheet(0, composer, title, message, (Function0) onDismiss);
                } else {
                    // Taken when the composer skips the body; skipToGroupEnd keeps the output this
                    // group produced last time instead of leaving it empty.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    String str = (String) this.state.getValue();
                    DetailViewModel detailViewModel = this.viewModel;
                    boolean changed = composer.changedInstance(detailViewModel);
                    // The three remembered callbacks are read in a fixed order, and each
                    // rememberedValue call reads the next slot, so reordering or removing a block
                    // would hand a stored callback to the wrong parameter on recomposition.
                    Object onCommentChange = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed || onCommentChange == empty) {
                        // This callback is cast to Function1 because the editor passes it an
                        // argument, while the save and cancel callbacks below take none.
                        onCommentChange = new DetailViewModelActions(detailViewModel, 9);
                        composer.updateRememberedValue(onCommentChange);
                    }
                    Function1 function1 = (Function1) onCommentChange;
                    boolean changed2 = composer.changedInstance(detailViewModel);
                    Object onSave = composer.rememberedValue();
                    if (changed2 || onSave == empty) {
                        onSave = new DetailActionLambda(detailViewModel, 6);
                        composer.updateRememberedValue(onSave);
                    }
                    Function0 function0 = (Function0) onSave;
                    boolean changed3 = composer.changedInstance(detailViewModel);
                    Object onCancel = composer.rememberedValue();
                    if (changed3 || onCancel == empty) {
                        onCancel = new DetailActionLambda(detailViewModel, 7);
                        composer.updateRememberedValue(onCancel);
                    }
                    DetailViewKt.CommentEditor(str, function1, function0, (Function0) onCancel, composer, 3456);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
