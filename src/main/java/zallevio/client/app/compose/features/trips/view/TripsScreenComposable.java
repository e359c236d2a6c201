/*
 * Supplies the content lambdas for two sheets of the trips screen, picked by a variant fixed at
 * construction. Variant 0 shows the trip detail sheet for the history result held in historyState.
 * Variant 1 builds a padded Box node and composes the booking cancel confirmation sheet inside it.
 * Both cache their callbacks in the composer's remembered slots and rebuild them only when the
 * view model instance changes (and, for the confirm action, the coroutine scope), so
 * recompositions reuse the same callback objects. The three state fields hold a different kind of
 * value in each variant.
 */
package zallevio.client.app.compose.features.trips.view;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RememberedCoroutineScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import zallevio.client.app.compose.designsystem.components.ConfirmSheetKt;
import zallevio.client.app.compose.designsystem.foundation.BrandColors;
import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel;
import zallevio.client.logic.model.bean.history.BeanHistoryResult;
import zallevio.client.logic.model.bean.history.BeanHistoryType;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TripsScreenComposable implements Function2 {
    public final int variant;
    /**
     * In variant 0 this holds the BeanHistoryResult to show; in variant 1 it holds the Number used
     * as bottom padding.
     */
    public final State historyState;
    public final TripsViewModel viewModel;
    /**
     * In variant 0 this holds a Boolean passed to the detail sheet; in variant 1 it holds the
     * BeanHistoryResult whose service type supplies the confirm message.
     */
    public final State resultState;
    /**
     * In variant 0 this holds a Number that is truncated to int; in variant 1 it holds the Boolean
     * passed to the confirm sheet.
     */
    public final State flagState;

    /**
     * Argument order alone selects the variant: view model first gives variant 0, and state first
     * gives variant 1. Both constructors store the same four references.
     */
    public TripsScreenComposable(TripsViewModel viewModel, MutableState historyState, MutableState resultState, MutableState flagState) {
        this.variant = 0;
        this.viewModel = viewModel;
        this.historyState = historyState;
        this.resultState = resultState;
        this.flagState = flagState;
    }

    public TripsScreenComposable(MutableState historyState, TripsViewModel viewModel, MutableState resultState, MutableState flagState) {
        this.variant = 1;
        this.historyState = historyState;
        this.viewModel = viewModel;
        this.resultState = resultState;
        this.flagState = flagState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // When the low two bits of the changed value are 2 (for example 6 & 3 == 2), the
                // first argument is false, which lets shouldExecute return false and skip to the
                // group end; bit 0 is passed along as the second argument.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    BeanHistoryResult beanHistoryResult = (BeanHistoryResult) this.historyState.getValue();
                    TripsViewModel viewModel = this.viewModel;
                    boolean changed = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    // The close callback is built on first composition, while the slot is still
                    // Empty, or when the view model instance differs from last time. Otherwise the
                    // cached TripsActionCallback with variant 4 is reused, which keeps the
                    // lambda's identity stable.
                    if (changed || remembered == Composer.Companion.Empty) {
                        remembered = new TripsActionCallback(viewModel, 4);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClose = (Function0) remembered;
                    // A second remembered slot caches the value callback under the same view model
                    // key. Slots are read in call order, so the two remember blocks must stay in
                    // this sequence.
                    boolean changedAgain = composer.changedInstance(viewModel);
                    Object rememberedCallback = composer.rememberedValue();
                    if (changedAgain || rememberedCallback == Composer.Companion.Empty) {
                        rememberedCallback = new TripsValueCallback(viewModel, 1);
                        composer.updateRememberedValue(rememberedCallback);
                    }
                    // The flag state's number is truncated through floatValue and an int cast, so
                    // 2.7 reaches the detail sheet as 2.
                    TripsViewKt.TripDetailSheet(beanHistoryResult, onClose, (Function1) rememberedCallback, (Boolean) this.resultState.getValue(), (int) ((Number) this.flagState.getValue()).floatValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Object rememberedScope = composer.rememberedValue();
                    Object empty = Composer.Companion.Empty;
                    // The coroutine scope is created once from the composer's apply context and
                    // has no key, so recomposition reuses it instead of rebuilding it, unlike the
                    // callbacks.
                    if (rememberedScope == empty) {
                        CoroutineContext context = composer.getApplyCoroutineContext();
                        RememberedCoroutineScope scope = new RememberedCoroutineScope(context);
                        composer.updateRememberedValue(scope);
                        rememberedScope = scope;
                    }
                    CoroutineScope coroutineScope = (CoroutineScope) rememberedScope;
                    // Box node with bottom padding taken from the state value
                    Modifier modifier = PaddingKt.i(Modifier.Companion.a, 0.0f, 0.0f, 0.0f, ((Number) this.historyState.getValue()).floatValue(), 7);
                    MeasurePolicy measurePolicy = BoxKt.d(Alignment.Companion.a, false);
                    // Key hash, composition-local map and materialized modifier are gathered
                    // before startReusableNode and then fed to the node by the Updater calls
                    // below.
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.d(composer, modifier);
                    ComposeUiNode.D.getClass();
                    Function0 nodeFactory = ComposeUiNode.Companion.b;
                    // Without an applier the node is not built: the code calls ComposablesKt.b and
                    // then throws a NullPointerException, so this branch never falls through.
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing node is reused, and endNode below closes it in both cases.
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, localMap, ComposeUiNode.Companion.e);
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.g);
                    Updater.b(composer, ComposeUiNode.Companion.h);
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d);
                    BeanHistoryResult beanHistoryResult = (BeanHistoryResult) this.resultState.getValue();
                    BeanHistoryType serviceType;
                    String messageReservation;
                    // The message falls back to an empty string when the result, its service type
                    // or that type's reservation message is null; for example, a result with no
                    // service type yields "".
                    if (beanHistoryResult == null || (serviceType = beanHistoryResult.getServiceType()) == null
                            || (messageReservation = serviceType.getMessageReservation()) == null) {
                        messageReservation = "";
                    }
                    boolean booleanValue = ((Boolean) this.flagState.getValue()).booleanValue();
                    TripsViewModel viewModel = this.viewModel;
                    boolean changed = composer.changedInstance(viewModel);
                    Object rememberedDismiss = composer.rememberedValue();
                    // The dismiss callback (variant 5) is cached like the close callback in
                    // variant 0, keyed only on the view model.
                    if (changed || rememberedDismiss == empty) {
                        TripsActionCallback tripsActionCallback = new TripsActionCallback(viewModel, 5);
                        composer.updateRememberedValue(tripsActionCallback);
                        rememberedDismiss = tripsActionCallback;
                    }
                    Function0 onDismiss = (Function0) rememberedDismiss;
                    // The bitwise or evaluates both changedInstance checks so that each records
                    // its key in the slot table; a short-circuit || would skip the second check
                    // whenever the first was true and leave that key unrecorded.
                    boolean changedConfirm = composer.changedInstance(coroutineScope) | composer.changedInstance(viewModel);
                    Object rememberedConfirm = composer.rememberedValue();
                    if (changedConfirm || rememberedConfirm == empty) {
                        rememberedConfirm = new LaunchTripsCoroutine(coroutineScope, viewModel);
                        composer.updateRememberedValue(rememberedConfirm);
                    }
                    // The title and both button labels are fixed literals, and the integer
                    // constant is passed through unchanged. The message, flag value, brand primary
                    // colour, dismiss callback and confirm callback are the inputs that vary.
                    ConfirmSheetKt.ConfirmSheet("¿Cancelar la reserva?", messageReservation, "Cancelar viaje", "No", true, booleanValue, null, new Color(BrandColors.primary), onDismiss, (Function0) rememberedConfirm, composer, 14183814, 0);
                    // endNode closes the Box opened by startReusableNode, so the confirm sheet is
                    // composed as its child.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
