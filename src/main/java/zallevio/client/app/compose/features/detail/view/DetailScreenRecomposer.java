/*
 * Holds the arguments of a schedule sheet. Each time it is called with a composer, it passes them
 * unchanged to DetailViewKt.ScheduleSheet and returns Unit.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailScreenRecomposer implements Function2 {
    public final String title;
    public final LocalDateTime dateTime;
    public final int primaryCount;
    public final int secondaryCount;
    public final String subtitle;
    public final Function0 onDismiss;
    public final Function1 onConfirm;

    /**
     * Fields reach the sheet in the constructor's order, title first and onConfirm last, with
     * dateTime and the two counts between.
     */
    public DetailScreenRecomposer(String title, LocalDateTime dateTime, int primaryCount, int secondaryCount,
            String subtitle, Function0 onDismiss, Function1 onConfirm, int i) {
        this.title = title;
        this.dateTime = dateTime;
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
        this.subtitle = subtitle;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be the Composer. The second argument is only unboxed, so it must be a non-null
        // Number or the call throws.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The incoming changed int is read and discarded. The flags always come from
        // RecomposeScopeImplKt.updateChangedFlags(24577), so every redraw passes the same flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
        DetailViewKt.ScheduleSheet(this.title, dateTime, this.primaryCount, secondaryCount, subtitle, onDismiss,
                onConfirm, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
