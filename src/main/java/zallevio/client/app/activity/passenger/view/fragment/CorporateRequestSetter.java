/*
 * Stores a request passed in as the argument into the fragment's request field and returns Unit.
 */
package zallevio.client.app.activity.passenger.view.fragment;

import zallevio.client.logic.net.retrofit.CancelableRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CorporateRequestSetter implements Function1 {
    public final FragPassengerCorporate fragment;

    public CorporateRequestSetter(FragPassengerCorporate fragPassengerCorporate) {
        this.fragment = fragPassengerCorporate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null argument is stored as it is, and an argument of any other type than
        // CancelableRequest fails the cast with ClassCastException.
        this.fragment.request = (CancelableRequest) obj;
        return Unit.INSTANCE;
    }
}
