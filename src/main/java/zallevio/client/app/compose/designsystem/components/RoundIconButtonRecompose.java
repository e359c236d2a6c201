/*
 * Replays RoundIconButton with twelve captured values: icon resource, size, elevation, two colors
 * as longs, shadow style, two booleans, stroke width, click handler and two flag ints. invoke
 * reads only the Composer and passes the values in constructor order.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.designsystem.foundation.ShadowStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompone RoundIconButton con los argumentos capturados.
 */
public final class RoundIconButtonRecompose implements Function2 {

    /**
     * The fields isActive and isEnabled come from the seventh and ninth parameters. Three floats
     * and two longs sit among the parameters, so a call with same-typed arguments in the wrong
     * order still compiles.
     */
    public RoundIconButtonRecompose(int iconRes, float size, float elevation, long containerColor, long contentColor, ShadowStyle shadow, boolean z5, float strokeWidth, boolean z7, Function0 onClick, int i8, int i9) {
        this.iconRes = iconRes;
        this.size = size;
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.shadow = shadow;
        this.isActive = z5;
        this.strokeWidth = strokeWidth;
        this.isEnabled = z7;
        this.onClick = onClick;
        this.flags = i8;
        this.changedBits = i9;
    }

    public final int iconRes;
    public final float size;
    public final float elevation;
    public final long containerColor;
    public final long contentColor;
    public final ShadowStyle shadow;
    public final boolean isActive;
    public final float strokeWidth;
    public final boolean isEnabled;
    public final Function0 onClick;
    public final int flags;
    public final int changedBits;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        Unit unit = Unit.INSTANCE;
        // Only flags passes through updateChangedFlags, after its lowest bit is set. changedBits
        // goes on unchanged.
        RoundIconButtonKt.RoundIconButton(this.iconRes, this.size, this.elevation, this.containerColor, this.contentColor, this.shadow, this.isActive, this.strokeWidth, this.isEnabled, this.onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
        return unit;
    }
}
