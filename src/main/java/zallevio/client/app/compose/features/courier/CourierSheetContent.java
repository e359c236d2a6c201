/*
 * Packs six captured objects and a variant into one Compose content lambda that takes a Composer
 * and a change-flags Integer. The MutableState constructor sets variant 0, which draws a
 * ContactSheet whose toggle and contact-pick handler are remembered once over those states. The
 * typed constructor sets variant 1, which passes its captured courier info, text and four handlers
 * straight to CourierInfoSection. invoke treats every variant other than 0 as the courier info
 * case.
 */
package zallevio.client.app.compose.features.courier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CourierSheetContent implements Function2 {
    // Selects which composable content this lambda renders.
    public final int variant;
    /**
     * These are generic slots that invoke reads back with casts that depend on variant: six
     * MutableStates for variant 0, and courier info, text and four handlers otherwise.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public CourierSheetContent(MutableState first, MutableState second, MutableState third, MutableState fourth,
            MutableState fifth, MutableState sixth) {
        variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    MutableState mutableState = (MutableState) this.first;
                    MutableState mutableState2 = (MutableState) this.second;
                    MutableState mutableState3 = (MutableState) this.third;
                    MutableState mutableState4 = (MutableState) this.fourth;
                    MutableState mutableState5 = (MutableState) this.fifth;
                    MutableState mutableState6 = (MutableState) this.sixth;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // Same flag check as elsewhere. For example, changed = 2 passes (0, false) to
                    // composer.shouldExecute.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Both handlers are built only when composer.rememberedValue() yields
                        // Composer.Companion.getEmpty(), with no check on the states. The states present on
                        // the first pass are the ones they keep.
                        Object toggle = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (toggle == empty) {
                            // The toggle uses the first two states with selector 2;
                            // CourierScreenContent builds the same class with selectors 3 and 4.
                            toggle = new CourierToggleAction(mutableState, mutableState2, 2);
                            composer.updateRememberedValue(toggle);
                        }
                        Function0 function0 = (Function0) toggle;
                        Object contactPick = composer.rememberedValue();
                        if (contactPick == empty) {
                            // The states are passed in the order third, fourth, fifth, first,
                            // sixth rather than slot order, and the first state is shared with the
                            // toggle above.
                            ContactPickHandler contactPickHandler = new ContactPickHandler(mutableState3, mutableState4,
                                    mutableState5, mutableState, mutableState6, 1);
                            composer.updateRememberedValue(contactPickHandler);
                            contactPick = contactPickHandler;
                        }
                        // This branch reads no state value itself; ContactSheet receives only the
                        // two remembered handlers.
                        ContactSheetKt.ContactSheet(function0, (Function1) contactPick, composer, 54);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Variant 1 casts the slots back in the typed constructor's order and calls
                    // CourierInfoSection on every invocation, with no skip check of its own.
                    BeanBookingCourierInfo courierInfo = (BeanBookingCourierInfo) this.first;
                    String text = (String) this.second;
                    Function0 function0 = (Function0) this.third;
                    Function0 function02 = (Function0) this.fourth;
                    Function1 function1 = (Function1) this.fifth;
                    Function1 function12 = (Function1) this.sixth;
                    // A null Integer fails here with NullPointerException. The flags passed on are
                    // RecomposeScopeImplKt.updateChangedFlags(28033).
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    CourierViewKt.CourierInfoSection(courierInfo, text, function0, function02, function1, function12,
                            composer, RecomposeScopeImplKt.updateChangedFlags(28033));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets variant to 1 and stores the six values in slot order, which matches the argument order
     * the default branch passes to CourierInfoSection.
     */
    public CourierSheetContent(BeanBookingCourierInfo first, String second, Function0 third, Function0 fourth,
            Function1 fifth, Function1 sixth, int i) {
        variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
