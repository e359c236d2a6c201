/*
 * Wraps a billing client version and a context in a Runnable so that one of two static logger
 * entry points can run later with them; the mode set in the constructor fixes which one, and all
 * three fields are final.
 */
package app.iap.billing;

import android.content.Context;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;

public final class BillingLogTask implements Runnable {

    // Selects which logger entry point run() calls.
    public final int mode;
    public final Context context;
    public final InAppPurchaseUtils.BillingClientVersion billingVersion;


    public BillingLogTask(InAppPurchaseUtils.BillingClientVersion billingVersion, Context context, int mode) {
        this.mode = mode;
        this.billingVersion = billingVersion;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only mode 0 takes the first branch; any other value, negative ones included, reaches the
        // default, so modes 1 and 7 behave the same.
        switch(mode) {
            case 0:
                InAppPurchaseAutoLogger.b(billingVersion, context);
                return;

            default:
                InAppPurchaseAutoLogger.c(billingVersion, context);
                return;
        }
    }

}
