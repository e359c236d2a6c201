/*
 * Stores the object it is invoked with into the activity's request field, cast to
 * CancelableRequest, and returns Unit; null is stored as is, and any other type throws
 * ClassCastException.
 */
package zallevio.client.app.activity.cargo.view;

import zallevio.client.logic.net.retrofit.CancelableRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CargoRequestSetter implements Function1 {

    public final ActCargo activity;

    public CargoRequestSetter(ActCargo actCargo) {
        this.activity = actCargo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        this.activity.request = (CancelableRequest) obj;
        return Unit.INSTANCE;
    }
}
