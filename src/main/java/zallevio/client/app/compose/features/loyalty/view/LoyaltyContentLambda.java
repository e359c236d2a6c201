/*
 * Two-argument Compose lambda bound to a LoyaltyViewModel and a State, with kind choosing one of
 * three roles. Kind 0 renders an error sheet titled "Info" from fansState read as a String. Kind 2
 * renders the redeem-points sheet from fansState read as FansComputed. Kind 1 is the redeem
 * callback that kind 2 builds, and it calls claimCampaign. Both composable branches keep their
 * callbacks in the composer's remembered slots, so later passes reuse them unless viewModel or
 * fansState changed.
 */
package zallevio.client.app.compose.features.loyalty.view;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.designsystem.components.ErrorSheetKt;
import zallevio.client.app.compose.features.loyalty.domain.FansComputed;
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel;
import zallevio.client.app.compose.sharedui.RedeemPointsSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoyaltyContentLambda implements Function2 {
    public final int kind;
    public final LoyaltyViewModel viewModel;
    public final State fansState;

    public LoyaltyContentLambda(LoyaltyViewModel viewModel, State fansState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.fansState = fansState;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // kind selects the error sheet, the redeem callback or the redeem sheet body
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) obj1;
                int flags = (Integer) obj2;
                // The body runs only when shouldExecute agrees, given whether the low two flag
                // bits differ from 2 and given bit 0. Otherwise the group is skipped and no sheet
                // call is made.
                if ($composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // Unchecked cast: an instance built with kind 0 needs a State holding a String
                    // or null. Any other value throws ClassCastException here, and null is shown
                    // as an empty message.
                    String errorMessage = (String) fansState.getValue();
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    boolean changed = $composer.changedInstance(viewModel);
                    Object obj = $composer.rememberedValue();
                    // The dismiss callback is rebuilt and passed to q when z(viewModel) is true or
                    // x() returned Composer.Companion.getEmpty(). Otherwise the object from x() is reused.
                    if (changed || obj == Composer.Companion.getEmpty()) {
                        obj = new LoyaltyFlagToggle(viewModel, 1);
                        $composer.updateRememberedValue(obj);
                    }
                    Function0 onDismiss = (Function0) obj;
                    ErrorSheetKt.ErrorSheet(6, $composer, "Info", errorMessage, onDismiss);
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 ignores obj1 and treats obj2 as the chosen points. The campaign id is
                // null when fansState holds no FansComputed, and claimCampaign receives that null
                // as is.
                int selectedPts = (Integer) obj2;
                FansComputed v3 = (FansComputed) fansState.getValue();
                Integer campaignId = (v3 != null) ? v3.id : null;
                viewModel.claimCampaign(selectedPts, campaignId);
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer2 = (Composer) obj1;
                int flags = (Integer) obj2;
                if ($composer2.shouldExecute((flags & 3) != 2, flags & 1)) {
                    FansComputed v3 = (FansComputed) fansState.getValue();
                    // Without a FansComputed, both current and redeemable points fall back to 0.
                    // The state is read once for each value.
                    int v0 = v3 != null ? v3.currentPoints : 0;
                    FansComputed v4 = (FansComputed) fansState.getValue();
                    int redeemable = v4 != null ? v4.redeemablePoints : 0;
                    // Bitwise | evaluates both checks on every pass, so the composer sees the same
                    // sequence of calls whether or not the first one reports a change.
                    boolean changed = $composer2.changedInstance(viewModel) | $composer2.changed(fansState);
                    Object v1 = $composer2.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed || v1 == empty) {
                        // The redeem callback is this same class with kind 1 and the same
                        // captures. It is rebuilt whenever either capture changes, so it never
                        // holds a stale viewModel or state.
                        v1 = new LoyaltyContentLambda(viewModel, fansState, 1);
                        $composer2.updateRememberedValue(v1);
                    }
                    Function2 onRedeem = (Function2) v1;
                    boolean changed1 = $composer2.changedInstance(viewModel);
                    Object v2 = $composer2.rememberedValue();
                    if (changed1 || v2 == empty) {
                        // Dismissing the redeem sheet runs LoyaltyFlagToggle kind 0, which sets
                        // rewardVisible to false.
                        v2 = new LoyaltyFlagToggle(viewModel, 0);
                        $composer2.updateRememberedValue(v2);
                    }
                    Function0 onDismiss = (Function0) v2;
                    RedeemPointsSheetKt.RedeemPointsSheet(v0, redeemable, null, onRedeem, onDismiss,
                            PaddingKt.i(Modifier.Companion.a, 0.0F, 0.0F, 0.0F, 80, 7), $composer2, 196608, 4);
                } else {
                    $composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
