/*
 * Bundles three trips-screen content lambdas in one class chosen by variant: 0 draws
 * OngoingTripCard for an ongoing trip, 1 draws an error sheet whose message comes from a state,
 * and any other value draws HistoryResultCard for a history result. The subject and argument
 * fields change type with the variant, so each constructor must be paired with a variant that
 * casts them correctly.
 */
package zallevio.client.app.compose.features.trips.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.designsystem.components.ErrorSheetKt;
import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel;
import zallevio.client.logic.model.bean.history.BeanHistoryResult;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TripsViewComposable implements Function2 {
    public final int variant;
    public final Object subject;
    public final Object argument;

    /**
     * The third argument is ignored. The fourth selects 0 for the ongoing card or 2 or more for
     * the history card, with subject holding the matching bean and argument the callback.
     */
    public TripsViewComposable(Object subject, Function0 function0, int ignored, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.argument = function0;
    }

    /**
     * This constructor always sets variant 1, with the view model as subject and the state holding
     * the error message as argument.
     */
    public TripsViewComposable(TripsViewModel viewModel, MutableState errorMessage) {
        this.variant = 1;
        this.subject = viewModel;
        this.argument = errorMessage;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                BeanOngoingResponse beanOngoingResponse = (BeanOngoingResponse) this.subject;
                Function0 function0 = (Function0) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The incoming changed value is only cast, never read; the card always receives
                // updateChangedFlags(1) instead.
                TripsViewKt.OngoingTripCard(RecomposeScopeImplKt.updateChangedFlags(1), composer, beanOngoingResponse, function0);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer p = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                if (p.p(intValue & 1, (intValue & 3) != 2)) {
                    TripsViewModel viewModel = (TripsViewModel) this.subject;
                    String message = (String) ((State) this.argument).getValue();
                    // A null message is shown as an empty string instead of being passed on as
                    // null.
                    if (message == null) {
                        message = "";
                    }
                    boolean changed = p.z(viewModel);
                    Object remembered = p.x();
                    // The callback is rebuilt when p.z reports true for the view model or p.x
                    // returns Empty, and is then passed to p.q. Variant 6 falls into the default
                    // branch of TripsActionCallback, which clears hasError.
                    if (changed || remembered == Composer.Companion.Empty) {
                        remembered = new TripsActionCallback(viewModel, 6);
                        p.q(remembered);
                    }
                    ErrorSheetKt.ErrorSheet(6, p, "Info", message, (Function0) remembered);
                } else {
                    p.E();
                }
                return Unit.INSTANCE;
            }
            default: {
                BeanHistoryResult beanHistoryResult = (BeanHistoryResult) this.subject;
                Function0 function0 = (Function0) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                TripsViewKt.HistoryResultCard(beanHistoryResult, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
