/*
 * Puts two composables, a passenger stepper row and a person-search button, behind one Function2,
 * so Compose can run them again when their group restarts. The constructor used fixes the kind.
 * Each constructor stores key, changed and content in the fields its branch reads.
 */
package zallevio.client.app.compose.features.routereview.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RouteReviewContentLambda implements Function2 {
    public final int changed;
    public final Function content;
    public final int kind;
    public final int key;

    /**
     * Kind 0: key and changed become the stepper's two int arguments, and function1 becomes its
     * change callback.
     */
    public RouteReviewContentLambda(int i, int i2, Function1 function1, int i3) {
        this.kind = 0;
        this.key = i;
        this.changed = i2;
        this.content = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // kind 0 renders the passenger stepper row, any other kind the contact sheet button
        switch (this.kind) {
            case 0:
                Function1 function1 = (Function1) this.content;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stepper uses a fixed flag value here, while the button branch ORs 1 into the
                // stored changed value.
                int iA = RecomposeScopeImplKt.updateChangedFlags(3505);
                OneMoreStepViewKt.PassengerStepperRow(this.key, this.changed, function1, composer, iA);
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) this.content;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iA2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // PersonSearchButton takes the composer before the click function, unlike the
                // stepper call above.
                ContactSheetKt.PersonSearchButton(this.key, iA2, composer2, function0);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1: the int key, the click function and the changed flags for PersonSearchButton.
     */
    public RouteReviewContentLambda(int i, Function0 function0, int i2) {
        this.kind = 1;
        this.key = i;
        this.content = function0;
        this.changed = i2;
    }
}
