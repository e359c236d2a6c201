/*
 * Composable callback shared by two confirmation sheets. Each constructor fixes the kind and the
 * concrete types stored in the Object fields input and results. Invoke then casts them back for
 * either RateViewKt.ongoingRateSheet or SearchViewKt.searchConfirmSheet.
 */
package zallevio.client.app.compose.features.rate.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.search.view.SearchViewKt;
import zallevio.client.app.compose.features.search.viewmodel.SearchMode;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RateSearchContentLambda implements Function2 {
    public final int kind;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final Object results;
    public final double rating;
    public final Object input;

    /**
     * This constructor sets kind 1, with input holding a SearchMode and results a List. Its
     * argument order is mode, rating, results, unlike the other constructor.
     */
    public RateSearchContentLambda(Function0 onDismiss, Function0 onConfirm, SearchMode mode, double rating, List results, int changed) {
        this.kind = 1;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.input = mode;
        this.rating = rating;
        this.results = results;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;

        // The casts below are only sound because each constructor pairs its kind with matching
        // types. Setting kind by hand with other contents would throw ClassCastException here.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).getClass();
                    // Kind 0 reads input as the text String and results as a BeanOngoingResponse.
                    RateViewKt.ongoingRateSheet(this.onDismiss, this.onConfirm, (String) this.input, (BeanOngoingResponse) this.results, this.rating, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }

            default:
                {
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).getClass();
                    // Every kind other than 0 is treated as a search confirmation. It reads input
                    // as a SearchMode and results as a List.
                    SearchViewKt.searchConfirmSheet(this.onDismiss, this.onConfirm, (SearchMode) this.input, this.rating, (List) this.results, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
        }

    }

    /**
     * This constructor sets kind 0 and takes text, response, then rating. The changed argument is
     * dropped.
     */
    public RateSearchContentLambda(Function0 onDismiss, Function0 onConfirm, String text, BeanOngoingResponse response, double rating, int changed) {
        this.kind = 0;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.input = text;
        this.results = response;
        this.rating = rating;
    }
}
