/*
 * Supplies values and actions for ActAirline, chosen by variant each time invoke is called. Some
 * cases build the activity's parts: its presenter, the flight dialog, the error dialog and the
 * flight adapter. Others run an action and return Unit. The factories and click listeners it
 * builds all point back to the same activity.
 */
package zallevio.client.app.activity.airport.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.airport.presenter.AirlinePresenterImpl;
import zallevio.client.app.activity.airport.view.adapter.AdapterFlight;
import zallevio.client.app.activity.airport.view.dialog.DialogFlight;
import zallevio.client.app.activity.base.dialog.DialogError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class AirlineLazyFactory implements Function0 {

    // Selects which value or action of the activity this factory provides
    public final int variant;
    public final ActAirline activity;

    public AirlineLazyFactory(ActAirline actAirline, int variant) {
        this.variant = variant;
        this.activity = actAirline;
    }

    @Override
    public final Object invoke() {
        ActAirline actAirline = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                int code = ActAirline.defaultCode;
                // Passes the activity's lifecycle scope and a new dialogError block to
                // BuildersKt.c, then returns Unit. The case 3 error dialog uses this variant as
                // its callback.
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actAirline), null, null, new ActAirline$dialogError$2$1$1(actAirline, null), 3);
                return unit;
            }
            case 1: {
                int code = ActAirline.defaultCode;
                return new AirlinePresenterImpl(actAirline, actAirline);
            }
            case 2: {
                int code = ActAirline.defaultCode;
                // The flight dialog's listener is FlightClickListener variant 1, while the adapter
                // below uses variant 0.
                return new DialogFlight(actAirline.getContext(), new FlightClickListener(actAirline, 1));
            }
            case 3: {
                int code = ActAirline.defaultCode;
                // The error dialog's callback is this same factory with variant 0, so its action
                // runs case 0 above.
                return new DialogError(actAirline.getContext(), new AirlineLazyFactory(actAirline, 0));
            }
            case 4: {
                int code = ActAirline.defaultCode;
                return new AdapterFlight(new FlightClickListener(actAirline, 0));
            }
            default: {
                // Reached by variant 5 and any other unmatched value; it reloads the flights and
                // returns Unit.
                int code = ActAirline.defaultCode;
                actAirline.reloadFlights();
                return unit;
            }
        }
    }
}
