/*
 * Replays LoadingButton with the label, the enabled and loading flags, the modifier, the click
 * handler and two flag ints, all captured at construction. invoke reads only the Composer.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompone LoadingButton con los argumentos capturados.
 */
public final class LoadingButtonRecompose implements Function2 {

    public LoadingButtonRecompose(String label, boolean isEnabled, boolean isLoading, Modifier modifier, Function0 onClick, int flags, int changedBits) {
        this.label = label;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.modifier = modifier;
        this.onClick = onClick;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    public final String label;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int flags;
    public final int changedBits;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // flags gets its lowest bit set and goes through updateChangedFlags, while changedBits is
        // passed as is. Swapping the two constructor ints would send the wrong bits to each slot.
        LoadingButtonKt.LoadingButton(this.label, this.isEnabled, this.isLoading, this.modifier, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
        return Unit.INSTANCE;
    }
}
