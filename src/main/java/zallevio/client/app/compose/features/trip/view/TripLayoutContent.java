/*
 * Replays a TripViewKt.TripCardLayout call with the header and body content, enabled flag, click
 * mode and click callback the instance was built with.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TripLayoutContent implements Function2
{
    public final Function0 onClick;
    public final boolean enabled;
    public final ClickMode clickMode;
    public final ComposableLambdaImpl headerContent;
    /**
     * changedBits and defaultBits come from the original call. Only changedBits is altered before
     * reuse, and defaultBits is passed as is.
     */
    public final int defaultBits;
    public final int changedBits;
    public final ComposableLambdaImpl bodyContent;

    public TripLayoutContent(final ComposableLambdaImpl headerContent, final ComposableLambdaImpl bodyContent,
                      final boolean enabled, final ClickMode clickMode, final Function0 onClick,
                      final int changedBits, final int defaultBits) {
        this.headerContent = headerContent;
        this.bodyContent = bodyContent;
        this.enabled = enabled;
        this.clickMode = clickMode;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        ((Number)o2).intValue();
        // The Composer is the only argument taken from invoke, and every other input comes from
        // the fields.
        final ComposableLambdaImpl headerContent = this.headerContent;
        final ComposableLambdaImpl bodyContent = this.bodyContent;
        final boolean enabled = this.enabled;
        final ClickMode clickMode = this.clickMode;
        final Function0 onClick = this.onClick;
        final int changedBits = this.changedBits;
        Composer composer = (Composer)o;
        // The low bit is forced on before updateChangedFlags: a changedBits of 6 becomes 6 | 1 =
        // 7, while a 7 stays 7.
        final int flags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 0x1);
        final int defaultBits = this.defaultBits;
        TripViewKt.TripCardLayout(headerContent, bodyContent, enabled, clickMode, onClick, composer, flags, defaultBits);
        return Unit.INSTANCE;
    }
}
