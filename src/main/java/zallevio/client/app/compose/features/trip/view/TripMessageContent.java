/*
 * Wraps one of two composable calls, chosen by the constructor that built the instance. The
 * Modifier constructor sets mode 1 and leads to LottieViewKt.LottieView. The Function0 constructor
 * sets mode 0 and leads to TripViewKt.TripActionItem.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.core.ui.LottieViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TripMessageContent implements Function2
{
    public final String text;
    public final boolean enabled;
    /**
     * Holds the Modifier in mode 1 and the Function0 in mode 0, and the cast in invoke relies on
     * that pairing.
     */
    public final Object action;
    public final int defaultBits;
    public final int mode;
    public final int changedBits;

    public TripMessageContent(final String text, final boolean enabled, final Modifier modifier,
                       final int changedBits, final int defaultBits) {
        this.mode = 1;
        this.text = text;
        this.enabled = enabled;
        this.action = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public TripMessageContent(final int changedBits, final int defaultBits,
                       final String text, final Function0 action, final boolean enabled) {
        this.mode = 0;
        this.changedBits = changedBits;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            // Mode 0 has no case label of its own and reaches this branch through default.
            default: {
                final Function0 function0 = (Function0) this.action;
                ((Number)o2).intValue();
                // The two int fields swap roles between the branches. Here changedBits is passed
                // first, unchanged, and defaultBits goes into updateChangedFlags with its low bit
                // set, so for example 4 becomes 5.
                TripViewKt.TripActionItem(this.changedBits, this.text, this.enabled, function0, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.defaultBits | 0x1));
                break;
            }
            case 1: {
                final Modifier modifier = (Modifier) this.action;
                ((Number)o2).intValue();
                LottieViewKt.LottieView(this.text, this.enabled, modifier, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1), this.defaultBits);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
