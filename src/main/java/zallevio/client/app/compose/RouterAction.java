package zallevio.client.app.compose;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode;
import zallevio.client.app.compose.features.flight.FlightViewKtKt;
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode;
import zallevio.client.app.compose.features.search.viewmodel.SearchMode;
import zallevio.client.logic.locator.ServiceLocator;
import zallevio.client.logic.model.bean.campaign.BeanCampaign;
import zallevio.client.logic.model.repository.Config;

import android.content.Intent;
import android.net.Uri;

import com.zallevio.core.CoreApplication;

import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One back or navigation action chosen by actionId, so a single class serves many buttons. Ids
 * outside 0 to 28 fall to the default and pop one route, as most ids do.
 */
public final class RouterAction implements Function0 {
    public final int actionId;
    public final AppRouter router;

    /** What a screen asks of the router (AppRouter.routeAction). */
    public abstract static class Step {
    }

    /** A campaign's button: its promotional code to add, or a card to add when the button asks for one. */
    public static final class PromoAdd extends Step {
        public final BeanCampaign campaign;

        public PromoAdd(BeanCampaign campaign) {
            this.campaign = campaign;
        }
    }

    /** Add a payment card. */
    public static final Step PaymentMethod = new Step() {
    };

    /** Close the screen on top. */
    public static final Step Back = new Step() {
    };

    /**
     * A menu step that leaves the app (AppSession.perform): the address it opens with its action
     * (a page in the browser, a number in the dialer, a mail). An empty address opens nothing: the
     * configuration names none for that step.
     */
    public static final class External extends Step {
        public final String action;
        public final String url;

        public External(String url) {
            this(Intent.ACTION_VIEW, url);
        }

        public External(String action, String url) {
            this.action = action;
            this.url = url;
        }

        /** Opens the address (as the taxi menu's openUrl and openUri); no address, no step. */
        public void open() {
            if (url.isEmpty()) return;
            Intent intent = new Intent(action, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CoreApplication.getInstance().startActivity(intent);
        }
    }

    private static Config config() {
        return ServiceLocator.INSTANCE.getConfigRepository().getConfig();
    }

    /** "Acerca de": the company's page that the server's configuration gives (section 0, the page itself). */
    public static External aboutUs(int section) {
        return new External(config().getUrlSatelitalWeb());
    }

    /** "Centro de ayuda": the help line that the server's configuration gives, in the dialer (as the help sheet's call). */
    public static External helpCenter() {
        String number = config().getNumberHelp();
        return new External(Intent.ACTION_DIAL, number.isEmpty() ? "" : "tel:" + number);
    }

    /** "Chatea con nosotros": a mail to the help address that the server's configuration gives (as the help sheet's). */
    public static External chat() {
        String mail = config().getMailHelp();
        return new External(Intent.ACTION_SENDTO, mail.isEmpty() ? "" : "mailto:" + mail);
    }

    /** Claims book: the given address, else the one the server's configuration gives. */
    public static External claimBook(String url) {
        return new External(url.isEmpty() ? ServiceLocator.INSTANCE.getConfigRepository().getConfig().getUrlClaimsBook() : url);
    }

    /** Terms and privacy policies: the page the server's configuration gives. */
    public static External privacyPolicies() {
        return new External(ServiceLocator.INSTANCE.getConfigRepository().getConfig().getUrlTermsAndConditions());
    }

    public RouterAction(AppRouter appRouter, int actionId) {
        this.actionId = actionId;
        this.router = appRouter;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        AppRouter appRouter = this.router;
        switch (i) {
            case 0:
                appRouter.pop();
                break;
            case 1:
                appRouter.pop();
                break;
            case 2:
                // Unlike the payments cases, this callback is neither cleared nor followed by a
                // pop, so the current route stays.
                Function1 campaignCallback = appRouter.getCampaignCallback();
                if (campaignCallback != null) {
                    campaignCallback.invoke(AppRouter.CampaignAction.AddCard.INSTANCE);
                }
                break;
            case 3:
                appRouter.pop();
                break;
            case 4:
                appRouter.pop();
                break;
            case 5:
                appRouter.pop();
                break;
            case 6:
                // The payments callback runs at most once because it is cleared before the pop. A
                // null callback skips straight to popping.
                Function2 paymentsCallback = appRouter.getPaymentsCallback();
                if (paymentsCallback != null) {
                    paymentsCallback.invoke(null, null);
                }
                appRouter.setPaymentsCallback(null);
                appRouter.pop();
                break;
            case 7:
                // Same one-shot rule as above.
                Function2 paymentsCallback2 = appRouter.getPaymentsCallback();
                if (paymentsCallback2 != null) {
                    paymentsCallback2.invoke(null, null);
                }
                appRouter.setPaymentsCallback(null);
                appRouter.pop();
                break;
            case 8:
                appRouter.pop();
                break;
            case 9:
                appRouter.pop();
                break;
            case 10:
                appRouter.pop();
                break;
            case 11:
                appRouter.pop();
                break;
            case 12:
                appRouter.popToRoot();
                break;
            case 13:
                appRouter.pop();
                break;
            case 14:
                // The back callback follows the same one-shot rule: invoke it if set, clear it,
                // then pop.
                Function0 backCallback = appRouter.pendingCallback;
                if (backCallback != null) {
                    backCallback.invoke();
                }
                appRouter.pendingCallback = null;
                appRouter.pop();
                break;
            case 15:
                appRouter.pop();
                break;
            case 16:
                DateTimeFormatter dateTimeFormatter = FlightViewKtKt.getIsoFormatter();
                appRouter.pop();
                break;
            case 17:
                appRouter.pop();
                break;
            case 18:
                SearchMode.Normal normal = new SearchMode.Normal(false, null);
                // Only the search mode is supplied; the other three arguments are null, as their
                // defaults are.
                this.router.openSearch(normal, null, null, null);
                break;
            case 19:
                appRouter.selectTab(AppRouter.Tab.LOYALTY);
                break;
            case 20:
                appRouter.push(AppRouter.Route.Airline.INSTANCE);
                break;
            case 21:
                appRouter.selectTab(AppRouter.Tab.HOME);
                break;
            case 22:
                appRouter.push(AppRouter.Route.Profile.INSTANCE);
                break;
            case 23:
                appRouter.push(AppRouter.Route.History.INSTANCE);
                break;
            case 24:
                // The handler is cleared before the push, so the menu opens with no result handler
                // attached.
                appRouter.setPaymentsCallback(null);
                appRouter.push(new AppRouter.Route.Payments(PaymentsMode.Menu.INSTANCE));
                break;
            case 25:
                appRouter.push(AppRouter.Route.Directions.INSTANCE);
                break;
            case 26:
                // As above: only the coupon mode is supplied and the other three arguments are
                // null, as their defaults are.
                this.router.openCoupons(CouponMode.Menu.INSTANCE, null, null, null);
                break;
            case 27:
                appRouter.pop();
                break;
            case 28:
                appRouter.pop();
                break;
            default:
                appRouter.pop();
                break;
        }
        return Unit.INSTANCE;
    }
}
