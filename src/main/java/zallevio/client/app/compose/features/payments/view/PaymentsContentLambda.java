/*
 * Two-argument Compose lambda bound to a PaymentsViewModel and a State, with kind choosing its
 * role. Kind 0 builds the redeem-points sheet from fansState read as FansComputed. Kind 1 builds
 * an error sheet titled "Info" from fansState read as a String. Kind 2 is the redeem callback that
 * kind 0 creates; it forwards the points and the campaign id to claimCampaign. The composable
 * branches create their callbacks as PaymentsActionHandler instances or as another instance of
 * this class.
 */
package zallevio.client.app.compose.features.payments.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.designsystem.components.ErrorSheetKt;
import zallevio.client.app.compose.features.loyalty.domain.FansComputed;
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel;
import zallevio.client.app.compose.sharedui.RedeemPointsSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentsContentLambda implements Function2 {
    public final int kind;
    public final PaymentsViewModel viewModel;
    public final State fansState;

    public PaymentsContentLambda(PaymentsViewModel viewModel, State fansState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.fansState = fansState;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // kind selects the redeem sheet body, the error sheet or the redeem callback
        switch (kind) {
            case 0: {
                Composer $this$RedeemPointsSheet = (Composer) obj1;
                int flags = (Integer) obj2;
                // The body runs only when p returns true, given bit 0 of flags and whether the low
                // two bits differ from 2. Otherwise E is called and RedeemPointsSheet is not
                // reached.
                if ($this$RedeemPointsSheet.p(flags & 1, (flags & 3) != 2)) {
                    FansComputed v5 = (FansComputed) fansState.getValue();
                    // Without a FansComputed, both point counts fall back to 0.
                    int v0 = v5 != null ? v5.currentPoints : 0;
                    FansComputed v7 = (FansComputed) fansState.getValue();
                    int redeemable = v7 != null ? v7.redeemablePoints : 0;
                    boolean changed = $this$RedeemPointsSheet.z(viewModel) | $this$RedeemPointsSheet.L(fansState);
                    Object v1 = $this$RedeemPointsSheet.x();
                    Object empty = Composer.Companion.getEmpty();
                    // Rebuilt and passed to q when z(viewModel) or L(fansState) is true, or when
                    // x() returned Composer.Companion.getEmpty(). Otherwise the stored object is reused.
                    if (changed || v1 == empty) {
                        // The redeem callback is this class again with kind 2, using the same
                        // viewModel and fansState.
                        v1 = new PaymentsContentLambda(viewModel, fansState, 2);
                        $this$RedeemPointsSheet.q(v1);
                    }
                    Function2 onRedeem = (Function2) v1;
                    boolean changed1 = $this$RedeemPointsSheet.z(viewModel);
                    Object v2 = $this$RedeemPointsSheet.x();
                    if (changed1 || v2 == empty) {
                        // Dismissing the sheet runs PaymentsActionHandler kind 7, which sets
                        // submitting to false.
                        v2 = new PaymentsActionHandler(viewModel, 7);
                        $this$RedeemPointsSheet.q(v2);
                    }
                    Function0 onDismiss = (Function0) v2;
                    RedeemPointsSheetKt.RedeemPointsSheet(v0, redeemable, null, onRedeem, onDismiss, null, $this$RedeemPointsSheet, 0, 36);
                } else {
                    $this$RedeemPointsSheet.E();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $this$ErrorSheet = (Composer) obj1;
                int flags = (Integer) obj2;
                if ($this$ErrorSheet.p(flags & 1, (flags & 3) != 2)) {
                    // Unchecked cast: an instance built with kind 1 needs a State holding a String
                    // or null, and null becomes an empty message.
                    String errorMessage = (String) fansState.getValue();
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    boolean changed = $this$ErrorSheet.z(viewModel);
                    Object obj = $this$ErrorSheet.x();
                    if (changed || obj == Composer.Companion.getEmpty()) {
                        // The sheet's callback is PaymentsActionHandler kind 6, which sets
                        // hasError to false.
                        obj = new PaymentsActionHandler(viewModel, 6);
                        $this$ErrorSheet.q(obj);
                    }
                    Function0 onRetry = (Function0) obj;
                    ErrorSheetKt.ErrorSheet(6, $this$ErrorSheet, "Info", errorMessage, onRetry);
                } else {
                    $this$ErrorSheet.E();
                }
                return Unit.INSTANCE;
            }
            default: {
                // obj1 is unused and obj2 carries the chosen points. campaignId comes from
                // FansComputed.campaignId and is null when the state holds nothing.
                int pts = (Integer) obj2;
                FansComputed v19 = (FansComputed) fansState.getValue();
                Integer campaignId = (v19 != null) ? v19.campaignId : null;
                viewModel.claimCampaign(pts, campaignId);
                return Unit.INSTANCE;
            }
        }
    }
}
