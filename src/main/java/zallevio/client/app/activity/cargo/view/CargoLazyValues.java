/*
 * Supplies ActCargo's on-demand values from one Function0 class: a reference id read from the
 * launching intent, a description adapter, the presenter, an error dialog, and that dialog's
 * callback. The int given at construction fixes which branch invoke() runs, so an instance always
 * yields the same kind of value. Case 3 builds a DialogError holding a second instance of this
 * class with kind 0, which ties the dialog to the coroutine block that case 0 hands to
 * BuildersKt.c.
 */
package zallevio.client.app.activity.cargo.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.cargo.presenter.CargoPresenterImpl;
import zallevio.client.app.activity.cargo.view.adapter.AdapterDescription;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;

public final class CargoLazyValues implements Function0 {

    // Selects which lazily created value invoke() produces
    public final int kind;
    public final ActCargo activity;

    public CargoLazyValues(ActCargo actCargo, int i) {
        this.kind = i;
        this.activity = actCargo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        ActCargo actCargo = this.activity;
        KProperty[] properties = ActCargo.properties;
        switch (kind) {
            case 0:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actCargo), null, null, new ActCargo$dialogError$2$1$1(actCargo, null), 3);
                return Unit.INSTANCE;
            case 1:
                String stringExtra = actCargo.getIntent().getStringExtra("ReferenceId");
                // A missing "ReferenceId" extra gives an empty string instead of null, so callers
                // always get a non-null String.
                return stringExtra == null ? "" : stringExtra;
            case 2:
                return new AdapterDescription(actCargo.getContext());
            case 3:
                return new DialogError(actCargo.getContext(), new CargoLazyValues(actCargo, 0));
            default:
                // Any kind outside 0 to 3, negatives included, lands here; the activity fills all
                // three presenter constructor arguments.
                return new CargoPresenterImpl(actCargo, actCargo, actCargo);
        }
    }
}
