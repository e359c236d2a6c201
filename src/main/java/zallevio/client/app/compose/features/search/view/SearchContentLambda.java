/*
 * Draws one of three confirmation bodies for the search screen, save-favourite, add-destination or
 * edit-destination, as composable lambdas picked by kind. Each branch reads the current query text
 * and builds or reuses the view-model handlers it needs from the composer's remembered slots. It
 * then calls the matching SearchViewKt function. Handlers are remembered per view-model instance,
 * so recomposing with the same view model keeps passing the same handler objects.
 */
package zallevio.client.app.compose.features.search.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchContentLambda implements Function2 {
    public final int kind;
    public final SearchViewModel viewModel;
    public final State query;

    /**
     * kind 0 selects save-favourite, 1 selects add-destination, and any other value selects
     * edit-destination.
     */
    public SearchContentLambda(SearchViewModel searchViewModel, MutableState mutableState, int i) {
        this.kind = i;
        this.viewModel = searchViewModel;
        this.query = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // shouldExecute decides from the changed bits whether the body has to run. When it
                // returns false, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    // Reading the query State inside the body makes this lambda recompose when the
                    // query changes.
                    String str = (String) this.query.getValue();
                    SearchViewModel searchViewModel = this.viewModel;
                    boolean zZ = composer.changedInstance(searchViewModel);
                    Object objX = composer.rememberedValue();
                    Object obj3 = Composer.Companion.getEmpty();
                    // The handler is rebuilt when the view model instance changed, or on first
                    // composition when the slot still holds the empty marker. Otherwise the
                    // remembered handler is reused.
                    if (zZ || objX == obj3) {
                        objX = new SearchViewClickHandler(searchViewModel, 9);
                        composer.updateRememberedValue(objX);
                    }
                    Function0 function0 = (Function0) objX;
                    boolean zZ2 = composer.changedInstance(searchViewModel);
                    Object objX2 = composer.rememberedValue();
                    // This second remembered slot is read in the same order on every composition.
                    // Reordering the two remember blocks would give each slot's stored object to
                    // the wrong handler.
                    if (zZ2 || objX2 == obj3) {
                        objX2 = new SearchViewResultHandler(searchViewModel, 2);
                        composer.updateRememberedValue(objX2);
                    }
                    SearchViewKt.SaveFavoriteContent(str, function0, (Function1) objX2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    String str2 = (String) this.query.getValue();
                    SearchViewModel searchViewModel2 = this.viewModel;
                    boolean zZ3 = composer2.changedInstance(searchViewModel2);
                    Object objX3 = composer2.rememberedValue();
                    Object obj4 = Composer.Companion.getEmpty();
                    if (zZ3 || objX3 == obj4) {
                        // Click-handler kinds 11 and 12 here, 9 with a result handler above, and 7
                        // and 8 below pick which view-model action each button triggers.
                        objX3 = new SearchViewClickHandler(searchViewModel2, 11);
                        composer2.updateRememberedValue(objX3);
                    }
                    Function0 function02 = (Function0) objX3;
                    boolean zZ4 = composer2.changedInstance(searchViewModel2);
                    Object objX4 = composer2.rememberedValue();
                    if (zZ4 || objX4 == obj4) {
                        objX4 = new SearchViewClickHandler(searchViewModel2, 12);
                        composer2.updateRememberedValue(objX4);
                    }
                    SearchViewKt.AddDestinationContent(str2, function02, (Function0) objX4, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((iIntValue3 & 3) != 2, iIntValue3 & 1)) {
                    String str3 = (String) this.query.getValue();
                    SearchViewModel searchViewModel3 = this.viewModel;
                    boolean zZ5 = composer3.changedInstance(searchViewModel3);
                    Object objX5 = composer3.rememberedValue();
                    Object obj5 = Composer.Companion.getEmpty();
                    if (zZ5 || objX5 == obj5) {
                        objX5 = new SearchViewClickHandler(searchViewModel3, 7);
                        composer3.updateRememberedValue(objX5);
                    }
                    Function0 function03 = (Function0) objX5;
                    boolean zZ6 = composer3.changedInstance(searchViewModel3);
                    Object objX6 = composer3.rememberedValue();
                    if (zZ6 || objX6 == obj5) {
                        objX6 = new SearchViewClickHandler(searchViewModel3, 8);
                        composer3.updateRememberedValue(objX6);
                    }
                    SearchViewKt.EditDestinationContent(str3, function03, (Function0) objX6, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
