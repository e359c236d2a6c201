/*
 * Provides two composable bodies for the search screen behind one Function2. Kind 0 calls
 * SaveFavoriteContent again with stored arguments and forced changed flags. Kind 1 lays out a
 * full-width padded column holding a loading button. The button is enabled by a selected
 * coordinate and a loading flag, and its click handler is remembered per view model. The field
 * names fit kind 1, while kind 0 keeps its text and callbacks in the same three untyped fields.
 */
package zallevio.client.app.compose.features.search.view;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import zallevio.client.app.compose.designsystem.components.LoadingButtonKt;
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel;
import zallevio.client.logic.model.bean.common.BeanCoordinate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchSheetLambda implements Function2 {
    public final Object coordinate;
    public final Object loading;
    public final int kind;
    public final Object viewModel;

    /**
     * Kind 0 stores the text in viewModel, the no-argument callback in coordinate and the
     * one-argument callback in loading.
     */
    public SearchSheetLambda(String str, Function0 function0, Function1 function1, int i) {
        this.kind = 0;
        this.viewModel = str;
        this.coordinate = function0;
        this.loading = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) this.viewModel;
                Function0 function0 = (Function0) this.coordinate;
                Function1 function1 = (Function1) this.loading;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                SearchViewKt.SaveFavoriteContent(str, function0, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                SearchViewModel searchViewModel = (SearchViewModel) this.viewModel;
                State state = (State) this.coordinate;
                State state2 = (State) this.loading;
                Composer composer2 = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    Modifier modifierF = PaddingKt.i(PaddingKt.f(SizeKt.f(Modifier.Companion.a, 1.0f), 16), 0.0f, 0.0f, 0.0f, 24, 7);
                    ColumnMeasurePolicy measurePolicyA = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer2, 0);
                    // The composite key hash, the composition local map and the modifier are
                    // gathered before the node opens and are then passed to the Updater calls
                    // below.
                    int hashCode = Long.hashCode(composer2.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap persistentCompositionLocalMapN = composer2.getCurrentCompositionLocalMap();
                    Modifier modifierD = ComposedModifierKt.d(composer2, modifierF);
                    ComposeUiNode.D.getClass();
                    Function0 constructor = ComposeUiNode.Companion.b;
                    // If the composer has no applier, this branch ends in a throw, so the node
                    // calls below only run when an applier is present.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    // Inline column layout node holding the confirm button
                    composer2.startReusableNode();
                    // On the first insertion a new node is created from the constructor, and on
                    // later compositions the existing node is reused. Both paths are paired with
                    // endNode below.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    Updater.c(composer2, measurePolicyA, ComposeUiNode.Companion.f);
                    Updater.c(composer2, persistentCompositionLocalMapN, ComposeUiNode.Companion.e);
                    Updater.a(composer2, hashCode, ComposeUiNode.Companion.g);
                    Updater.b(composer2, ComposeUiNode.Companion.h);
                    Updater.c(composer2, modifierD, ComposeUiNode.Companion.d);
                    // The button is enabled only when a coordinate is selected and loading is
                    // false. For example, a coordinate with loading true gives false, and a null
                    // coordinate gives false whatever the loading value.
                    boolean z = ((BeanCoordinate) state.getValue()) != null && !((Boolean) state2.getValue()).booleanValue();
                    boolean zZ = composer2.changedInstance(searchViewModel);
                    Object objX = composer2.rememberedValue();
                    // Handler kind 10 is remembered per view model, so recompositions caused by
                    // coordinate or loading changes keep the same click object.
                    if (zZ || objX == Composer.Companion.getEmpty()) {
                        objX = new SearchViewClickHandler(searchViewModel, 10);
                        composer2.updateRememberedValue(objX);
                    }
                    LoadingButtonKt.LoadingButton("Confirmar ubicación", z, false, null, (Function0) objX, composer2, 390, 8);
                    // Closes the node opened by startReusableNode. Leaving it out would unbalance
                    // the composer's node structure.
                    composer2.endNode();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1 stores the view model and the coordinate and loading states that the button's enabled
     * check reads.
     */
    public SearchSheetLambda(SearchViewModel searchViewModel, MutableState mutableState, MutableState mutableState2) {
        this.kind = 1;
        this.viewModel = searchViewModel;
        this.coordinate = mutableState;
        this.loading = mutableState2;
    }
}
