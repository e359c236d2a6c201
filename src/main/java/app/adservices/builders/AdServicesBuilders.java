/*
 * Static factories that hand out fresh Android ad-services builders for ad data,
 * join-custom-audience requests and trusted bidding data, plus an empty selection-signals value.
 * The class is abstract and holds no state, so callers use only its static members.
 */
package app.adservices.builders;

import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;

public abstract class AdServicesBuilders {
    public static AdData.Builder createAdDataBuilder() {
        return new AdData.Builder();
    }

    public static AdSelectionSignals emptyAdSelectionSignals() {
        // Wraps the JSON text of an empty object, so the signals carry no keys.
        return AdSelectionSignals.fromString("{}");
    }

    public static JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static TrustedBiddingData.Builder createTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static void doNothingL() {
    }

    public static void doNothingM() {
    }

    public static void doNothingN() {
    }

    public static void doNothingO() {
    }
}
