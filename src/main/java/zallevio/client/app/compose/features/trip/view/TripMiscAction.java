/*
 * Three trip-screen callbacks share this class, told apart by actionId. The branch that reads
 * primary and secondary fixes their types. Id 0 launches a sheet coroutine on a scope, and id 1
 * passes a destination item's value to a callback. Any other id collapses the panel and opens the
 * phone dialer with the driver's number.
 */
package zallevio.client.app.compose.features.trip.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.material3.BottomSheetScaffoldState;

import zallevio.client.app.compose.designsystem.components.TwoStatePanelState;
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;
import zallevio.client.logic.model.bean.common.BeanDriver;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class TripMiscAction implements Function0 {
    public final int actionId;
    public final Object primary;
    public final Object secondary;

    /**
     * The arguments must match the casts for the chosen id, or invoke throws ClassCastException.
     * Id 0 needs a CoroutineScope and a BottomSheetScaffoldState, id 1 a Function1 and a DestItem,
     * and any other id a TripViewModel and a Context.
     */
    public TripMiscAction(int i, Object obj, Object obj2) {
        this.actionId = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                BuildersKt.c((CoroutineScope) this.primary, null, null, new TripViewKt$TripScreenView$3$1$1$5$1$1(
                        (BottomSheetScaffoldState) this.secondary, null), 3);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.primary).invoke(((TripViewModel.DestItem) this.secondary).value);
                return Unit.INSTANCE;
            default:
                TripViewModel tripViewModel = (TripViewModel) this.primary;
                Context context = (Context) this.secondary;
                // The panel collapses even when no phone number is found below.
                tripViewModel.setPanelState(TwoStatePanelState.COMPACT);
                BeanOngoingResponse beanOngoingResponse = (BeanOngoingResponse) tripViewModel.responseFlow.getValue();
                // A null response, driver or phone number ends the action without dialing.
                if (beanOngoingResponse != null) {
                    BeanDriver driver = beanOngoingResponse.getDriver();
                    if (driver != null) {
                        String phoneNumber = driver.getPhoneNumber();
                        if (phoneNumber != null) {
                            String concat = "tel:".concat(phoneNumber);
                            // ACTION_DIAL only fills in the dialer. For example, the number 555
                            // becomes tel:555, and the user still places the call.
                            context.startActivity(new Intent("android.intent.action.DIAL")
                                    .setData(Uri.parse(concat)));
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
