/*
 * Holds every argument of a wheel date-time picker call and replays that call when invoked with a
 * Composer. This is the shape Compose uses to re-run a composable during recomposition. Each
 * invoke passes the stored values unchanged, so one instance always redraws the same picker
 * configuration.
 */
package ui.datetime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import zallevio.client.app.compose.sharedui.wheel.WheelDateTimePickerKt;
import zallevio.client.app.compose.sharedui.wheel.core.SelectorProperties;
import zallevio.client.app.compose.sharedui.wheel.core.format.DateFormatter;
import zallevio.client.app.compose.sharedui.wheel.core.format.TimeFormatter;

import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class WheelDateTimePickerContent implements Function2 {

    public final Modifier modifier;
    public final LocalDateTime minDate;
    public final LocalDateTime maxDate;
    public final LocalDateTime selectedDate;
    public final IntRange yearRange;
    public final DateFormatter dateFormatter;
    public final TimeFormatter timeFormatter;
    /**
     * itemHeight and textColor are kept as raw long values matching the picker's parameters and
     * are never converted here.
     */
    public final long itemHeight;
    public final int visibleItems;
    public final TextStyle textStyle;
    public final long textColor;
    public final SelectorProperties selectorProperties;
    public final Function1 onSelected;

    public WheelDateTimePickerContent(Modifier modifier, LocalDateTime minDate, LocalDateTime maxDate, LocalDateTime selectedDate, IntRange yearRange, DateFormatter dateFormatter, TimeFormatter timeFormatter, long itemHeight, int visibleItems, TextStyle textStyle, long textColor, SelectorProperties selectorProperties, Function1 onSelected, int flags) {
        this.modifier = modifier;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.selectedDate = selectedDate;
        this.yearRange = yearRange;
        this.dateFormatter = dateFormatter;
        this.timeFormatter = timeFormatter;
        this.itemHeight = itemHeight;
        this.visibleItems = visibleItems;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.selectorProperties = selectorProperties;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        ((Integer) changed).getClass();
        // The last argument comes from a fixed constant through RecomposeScopeImplKt.a rather than
        // from changed, so every replay passes the same value whatever the caller supplied.
        WheelDateTimePickerKt.WheelDateTimePicker(this.modifier, this.minDate, this.maxDate, this.selectedDate, this.yearRange, this.dateFormatter, this.timeFormatter, this.itemHeight, this.visibleItems, this.textStyle, this.textColor, this.selectorProperties, this.onSelected, composer, RecomposeScopeImplKt.a(100687873));
        return Unit.INSTANCE;
    }
}
