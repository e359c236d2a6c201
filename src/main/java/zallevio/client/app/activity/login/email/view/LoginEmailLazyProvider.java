/*
 * Gives one no-argument result for each caseIndex, shared across many screens. Cases 0, 2 to 5 and
 * 10 to 17 do nothing and return Unit. Case 1 builds the email list adapter, cases 6 to 9 throw
 * IllegalStateException naming a missing composition dependency, and cases 18 upward build API
 * adapters for compose features. Every call constructs a new object where one is returned; nothing
 * is cached in this class.
 */
package zallevio.client.app.activity.login.email.view;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;

import zallevio.client.app.activity.login.email.view.adapter.AdapterEmail;
import zallevio.client.app.activity.login.email_code.view.ActLoginEmailCode;
import zallevio.client.app.activity.login.number.view.ActLoginNumber;
import zallevio.client.app.activity.login.number_code.view.ActLoginNumberCode;
import zallevio.client.app.activity.login.password.view.ActLoginPassword;
import zallevio.client.app.activity.main.ActMainKt;
import zallevio.client.app.activity.payment.card.view.ActCard;
import zallevio.client.app.activity.payment.payment.view.ActPayment;
import zallevio.client.app.activity.photo.view.ActPhoto;
import zallevio.client.app.activity.profile.edit.view.ActEditProfile;
import zallevio.client.app.activity.profile.info.view.ActProfile;
import zallevio.client.app.activity.profile.password.view.ActPassword;
import zallevio.client.app.activity.promo.view.ActPromo;
import zallevio.client.app.activity.splash.view.ActSplash;
import zallevio.client.app.compose.features.airline.data.AirlineAPIAdapter;
import zallevio.client.app.compose.features.campaign.data.CampaignAPIAdapter;
import zallevio.client.app.compose.features.coupon.data.CouponAPIAdapter;
import zallevio.client.app.compose.features.detail.data.DetailAPIAdapter;
import zallevio.client.app.compose.features.directions.data.DirectionsAPIAdapter;
import zallevio.client.app.compose.features.finddriver.data.FindDriverAPIAdapter;
import zallevio.client.app.compose.features.home.data.HomeAPIAdapter;
import zallevio.client.app.compose.features.loyalty.data.LoyaltyAPIAdapter;
import zallevio.client.app.compose.features.profile.data.ProfileAPIAdapter;
import zallevio.client.app.compose.features.routereview.data.RouteReviewAPIAdapter;
import zallevio.client.app.compose.features.search.data.SearchAPIAdapter;
import zallevio.client.app.compose.features.trip.data.TripAPIAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared no-argument callback; caseIndex selects the value produced or the action taken.
public final class LoginEmailLazyProvider implements Function0 {
    public final int caseIndex;

    public LoginEmailLazyProvider(
            int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // This is returned by every case that takes no action, which gives callers a valid
        // Function0 result.
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0:
                int defaultFlag = ActLoginEmail.defaultFlag;
                return unit;
            case 1:
                int defaultFlag2 = ActLoginEmail.defaultFlag;
                // Each call makes a fresh adapter with its own diff callback, so two invocations
                // never share list state.
                return new AdapterEmail(new AdapterEmail.EmailDiffCallback());
            case 2:
                int SEND_CODE_ACTION = ActLoginEmailCode.SEND_CODE_ACTION;
                return unit;
            case 3:
                int defaultValue = ActLoginNumber.defaultValue;
                return unit;
            case 4:
                int DEFAULT_STATE = ActLoginNumberCode.DEFAULT_STATE;
                return unit;
            case 5:
                int defaultValue2 = ActLoginPassword.defaultValue;
                return unit;
            case 6:
                // Cases 6 to 9 never return. Any caller that invokes them gets an
                // IllegalStateException whose message says which dependency was not provided:
                // ComposeLocator, AppRouter, AppSession or WearViewModel.
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = ActMainKt.LocalRouter;
                throw new IllegalStateException("ComposeLocator not provided");
            case 7:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal2 = ActMainKt.LocalRouter;
                throw new IllegalStateException("AppRouter not provided");
            case 8:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal3 = ActMainKt.LocalRouter;
                throw new IllegalStateException("AppSession not provided");
            case 9:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal4 = ActMainKt.LocalRouter;
                throw new IllegalStateException("No WearViewModel provided");
            case 10:
                // Cases 10 to 17 behave like the empty cases above and return Unit without side
                // effects.
                int defaultValue3 = ActCard.defaultValue;
                return unit;
            case 11:
                int DEFAULT_VALUE = ActPayment.DEFAULT_VALUE;
                return unit;
            case 12:
                int defaultCode = ActPhoto.defaultCode;
                return unit;
            case 13:
                int DEFAULT_ID = ActEditProfile.DEFAULT_ID;
                return unit;
            case 14:
                int DEFAULT_VALUE2 = ActProfile.DEFAULT_VALUE;
                return unit;
            case 15:
                int INITIAL_CODE = ActPassword.INITIAL_CODE;
                return unit;
            case 16:
                int DEFAULT_STATE2 = ActPromo.DEFAULT_STATE;
                return unit;
            case 17:
                String[] permissions = ActSplash.permissions;
                return unit;
            case 18:
                // Cases 18 to 28 map one to one onto feature API adapters, each a new instance per
                // call.
                return new HomeAPIAdapter();
            case 19:
                return new ProfileAPIAdapter();
            case 20:
                return new SearchAPIAdapter();
            case 21:
                return new RouteReviewAPIAdapter();
            case 22:
                return new DetailAPIAdapter();
            case 23:
                return new AirlineAPIAdapter();
            case 24:
                return new LoyaltyAPIAdapter();
            case 25:
                return new CampaignAPIAdapter();
            case 26:
                return new CouponAPIAdapter();
            case 27:
                return new DirectionsAPIAdapter();
            case 28:
                return new FindDriverAPIAdapter();
            default:
                // Any caseIndex above 28 or below 0 lands here, so both 29 and -1 yield a new
                // TripAPIAdapter.
                return new TripAPIAdapter();
        }
    }
}
