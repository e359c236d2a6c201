/*
 * Replays FlowLayout with a captured modifier, two spacings, an alignment and content when invoked
 * with a Composer. The second argument is not read.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompone FlowLayout con los argumentos capturados.
 */
public final class FlowLayoutLambda implements Function2 {

    public FlowLayoutLambda(Modifier modifier, float horizontalSpacing, float verticalSpacing, RowAlignment alignment, ComposableLambdaImpl content, int i) {
        this.modifier = modifier;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.alignment = alignment;
        this.content = content;
    }

    /**
     * The spacings are passed as plain floats, horizontal first and then vertical. Swapping them
     * in the constructor call swaps what FlowLayout receives.
     */
    public final Modifier modifier;
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final RowAlignment alignment;
    public final ComposableLambdaImpl content;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        Unit unit = Unit.INSTANCE;
        // The changed flags are the fixed constant 25009 on every call rather than a captured
        // value, so the caller's flags do not reach FlowLayout.
        FlowLayoutKt.FlowLayout(this.modifier, this.horizontalSpacing, this.verticalSpacing, this.alignment, this.content, $composer, RecomposeScopeImplKt.updateChangedFlags(25009));
        return unit;
    }
}
