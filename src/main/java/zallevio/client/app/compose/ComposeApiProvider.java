/*
 * Defers the lookup of one API contract from a ComposeLocator until invoke() runs, so each
 * instance is a provider for the contract its kind selects. Nothing is cached here: every invoke()
 * calls locator.resolve again, and whether that yields the same object depends on the locator.
 * Several kinds map to one contract, for example HomeAPI for 0, 10 and 19 and TripsAPI for 1 and
 * 12.
 */
package zallevio.client.app.compose;

import zallevio.client.app.compose.compositionroot.ComposeLocator;
import zallevio.client.app.compose.core.contracts.AirlineAPI;
import zallevio.client.app.compose.core.contracts.CampaignAPI;
import zallevio.client.app.compose.core.contracts.CardAPI;
import zallevio.client.app.compose.core.contracts.ChatAPI;
import zallevio.client.app.compose.core.contracts.CouponAPI;
import zallevio.client.app.compose.core.contracts.DetailAPI;
import zallevio.client.app.compose.core.contracts.DirectionsAPI;
import zallevio.client.app.compose.core.contracts.FindDriverAPI;
import zallevio.client.app.compose.core.contracts.HistoryAPI;
import zallevio.client.app.compose.core.contracts.HomeAPI;
import zallevio.client.app.compose.core.contracts.LoyaltyAPI;
import zallevio.client.app.compose.core.contracts.PaymentsAPI;
import zallevio.client.app.compose.core.contracts.ProfileAPI;
import zallevio.client.app.compose.core.contracts.RateAPI;
import zallevio.client.app.compose.core.contracts.RouteReviewAPI;
import zallevio.client.app.compose.core.contracts.SearchAPI;
import zallevio.client.app.compose.core.contracts.TripAPI;
import zallevio.client.app.compose.core.contracts.TripsAPI;

import kotlin.jvm.functions.Function0;

public final class ComposeApiProvider implements Function0 {
    // Selects which API is resolved from the locator
    public final int kind;
    /**
     * The locator is stored without a check, so a null one fails only when invoke() dereferences
     * it.
     */
    public final ComposeLocator locator;

    public ComposeApiProvider(ComposeLocator composeLocator, int kind) {
        this.kind = kind;
        this.locator = composeLocator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The case labels are listed in text order rather than numeric order, and each label from
        // 0 to 25 appears once. Any other kind, including a negative one, falls to the default and
        // resolves FindDriverAPI, the same contract as kinds 5 and 25.
        switch (this.kind) {
            case 0:
                // The cast is checked at run time, so a locator that returns another type throws
                // ClassCastException here and not at the caller.
                return (HomeAPI) this.locator.resolve(HomeAPI.class);
            case 1:
                return (TripsAPI) this.locator.resolve(TripsAPI.class);
            case 10:
                return (HomeAPI) this.locator.resolve(HomeAPI.class);
            case 11:
                return (DirectionsAPI) this.locator.resolve(DirectionsAPI.class);
            case 12:
                return (TripsAPI) this.locator.resolve(TripsAPI.class);
            case 13:
                return (CampaignAPI) this.locator.resolve(CampaignAPI.class);
            case 14:
                return (HistoryAPI) this.locator.resolve(HistoryAPI.class);
            case 15:
                return (PaymentsAPI) this.locator.resolve(PaymentsAPI.class);
            case 16:
                return (RouteReviewAPI) this.locator.resolve(RouteReviewAPI.class);
            case 17:
                return (LoyaltyAPI) this.locator.resolve(LoyaltyAPI.class);
            case 18:
                return (CardAPI) this.locator.resolve(CardAPI.class);
            case 19:
                return (HomeAPI) this.locator.resolve(HomeAPI.class);
            case 2:
                return (LoyaltyAPI) this.locator.resolve(LoyaltyAPI.class);
            case 20:
                return (SearchAPI) this.locator.resolve(SearchAPI.class);
            case 21:
                return (RouteReviewAPI) this.locator.resolve(RouteReviewAPI.class);
            case 22:
                // RouteReviewAPI is reached from kinds 16, 21 and 22, DetailAPI from 23 and 24,
                // and LoyaltyAPI from 2 and 17.
                return (RouteReviewAPI) this.locator.resolve(RouteReviewAPI.class);
            case 23:
                return (DetailAPI) this.locator.resolve(DetailAPI.class);
            case 24:
                return (DetailAPI) this.locator.resolve(DetailAPI.class);
            case 25:
                return (FindDriverAPI) this.locator.resolve(FindDriverAPI.class);
            case 3:
                return (AirlineAPI) this.locator.resolve(AirlineAPI.class);
            case 4:
                // TripAPI, from kind 4, is a separate contract from TripsAPI, which kinds 1 and 12
                // resolve.
                return (TripAPI) this.locator.resolve(TripAPI.class);
            case 5:
                return (FindDriverAPI) this.locator.resolve(FindDriverAPI.class);
            case 6:
                return (RateAPI) this.locator.resolve(RateAPI.class);
            case 7:
                return (ChatAPI) this.locator.resolve(ChatAPI.class);
            case 8:
                return (ProfileAPI) this.locator.resolve(ProfileAPI.class);
            case 9:
                return (CouponAPI) this.locator.resolve(CouponAPI.class);
            default:
                return (FindDriverAPI) this.locator.resolve(FindDriverAPI.class);
        }
    }
}
