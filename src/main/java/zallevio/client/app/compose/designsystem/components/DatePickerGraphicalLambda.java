/*
 * Holds the arguments of a date picker and either draws it (kind 0) or calls DatePickerGraphical
 * again with them (kind 1). When drawing, it remembers the range bounds as dates and clamps the
 * initial date into that range. It then builds a picker state and a color set from the theme with
 * accent overrides, and starts an effect keyed on the current selection. Remembered values are
 * keyed on yearRange and initialMillis, so a change to either rebuilds the derived values on the
 * next composition. The selection reaches callers only through the effect that receives
 * onDateSelected.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerDefaults;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.tokens.DatePickerModalTokens;
import androidx.compose.material3.tokens.DividerTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import java.time.LocalDate;
import java.time.ZoneOffset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedRange;

/**
 * Contenido de DatePickerGraphical (kind 0) o su recomposición (kind 1).
 */
public final class DatePickerGraphicalLambda implements Function2 {

    /**
     * 0 means draw the picker and 1 means recompose through DatePickerGraphical. Each constructor
     * fixes its own value.
     */
    public final int kind;

    /**
     * This is the recompose form; invoke later passes changed flags of 1 to DatePickerGraphical.
     */
    public DatePickerGraphicalLambda(long j, ClosedRange closedRange, long accentColor, Function1 callback, int i) {
        this.kind = 1;
        this.initialMillis = j;
        this.yearRange = closedRange;
        this.accentColor = accentColor;
        this.onDateSelected = callback;
    }

    /**
     * This is the drawing form. yearRange holds epoch millis for its start and end, which are read
     * through Number.longValue.
     */
    public DatePickerGraphicalLambda(ClosedRange yearRange, long initialMillis, long accentColor, Function1 onDateSelected) {
        this.kind = 0;
        this.yearRange = yearRange;
        this.initialMillis = initialMillis;
        this.accentColor = accentColor;
        this.onDateSelected = onDateSelected;
    }

    /**
     * The requested start date in epoch millis, which is clamped into yearRange before use.
     */
    public final long initialMillis;
    /**
     * Unless it equals 16L, this color replaces the defaults in two slots of the picker colors.
     */
    public final long accentColor;
    /**
     * Receives the selection. It is handed to the remembered effect and is not called directly
     * here.
     */
    public final Function1 onDateSelected;
    /**
     * Bounds as epoch millis. Once both are converted to dates, the start must not be after the
     * end, or the clamping step throws.
     */
    public final ClosedRange yearRange;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        int $changed = ((Integer) p1).intValue();
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The body runs unless the low two bits of $changed equal 2, in which case the
                // composer may allow a skip. Every rememberedValue and updateRememberedValue call
                // below uses the next remembered slot in order. Adding, removing or reordering
                // them shifts which value each call reads back.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    // The lower bound is converted on first composition and reused until yearRange
                    // changes.
                    boolean minInvalid = $composer.changed(this.yearRange);
                    Object minValue = $composer.rememberedValue();
                    if (minInvalid || minValue == Composer.Companion.getEmpty()) {
                        minValue = DatePickerSheetKt.millisToLocalDate(((Number) this.yearRange.getStart()).longValue());
                        $composer.updateRememberedValue(minValue);
                    }
                    LocalDate minDate = (LocalDate) minValue;
                    // The upper bound follows the same pattern in its own slot.
                    boolean maxInvalid = $composer.changed(this.yearRange);
                    Object maxValue = $composer.rememberedValue();
                    if (maxInvalid || maxValue == Composer.Companion.getEmpty()) {
                        maxValue = DatePickerSheetKt.millisToLocalDate(((Number) this.yearRange.getEndInclusive()).longValue());
                        $composer.updateRememberedValue(maxValue);
                    }
                    LocalDate maxDate = (LocalDate) maxValue;
                    // The clamped start is rebuilt when either initialMillis or yearRange changes,
                    // since both feed it. The non-short-circuit | makes both changed calls run
                    // every time, so the composer records both inputs.
                    boolean initialInvalid = $composer.changed(this.initialMillis) | $composer.changed(this.yearRange);
                    Object initialValue = $composer.rememberedValue();
                    if (initialInvalid || initialValue == Composer.Companion.getEmpty()) {
                        // Ajusta la fecha inicial al rango permitido.
                        LocalDate initialDate = DatePickerSheetKt.millisToLocalDate(this.initialMillis);
                        // With both bounds, an inverted range throws; otherwise the date is
                        // clamped to [min, max]. With one bound, only that side is clamped, and
                        // with none the date is kept. Example for 2020-01-01 to 2020-12-31:
                        // 2019-06-01 becomes 2020-01-01, 2021-03-01 becomes 2020-12-31, and
                        // 2020-05-10 stays.
                        if (minDate != null && maxDate != null) {
                            if (minDate.compareTo(maxDate) > 0) {
                                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxDate + " is less than minimum " + minDate + ".");
                            }
                            if (initialDate.compareTo(minDate) >= 0) {
                                if (initialDate.compareTo(maxDate) > 0) {
                                    initialDate = maxDate;
                                }
                            } else {
                                initialDate = minDate;
                            }
                        } else if (minDate == null || initialDate.compareTo(minDate) >= 0) {
                            if (maxDate != null && initialDate.compareTo(maxDate) > 0) {
                                initialDate = maxDate;
                            }
                        } else {
                            initialDate = minDate;
                        }
                        // The clamped date is stored as the millis of midnight UTC on that date;
                        // for example, 2020-05-10 gives 1589068800000.
                        initialValue = initialDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
                        $composer.updateRememberedValue(initialValue);
                    }
                    long initialMillisUtc = ((Number) initialValue).longValue();
                    boolean selectableInvalid = $composer.changed(this.yearRange);
                    Object selectableValue = $composer.rememberedValue();
                    // The selectable object gets both converted bounds, either of which may be
                    // null. It is rebuilt only when yearRange changes.
                    if (selectableInvalid || selectableValue == Composer.Companion.getEmpty()) {
                        selectableValue = new DatePickerSheetKt$DatePickerGraphical$1$selectable$1$1(minDate, maxDate);
                        $composer.updateRememberedValue(selectableValue);
                    }
                    DatePickerSheetKt$DatePickerGraphical$1$selectable$1$1 selectable = (DatePickerSheetKt$DatePickerGraphical$1$selectable$1$1) selectableValue;
                    DatePickerState state = DatePickerKt.p(initialMillisUtc, selectable, $composer);
                    // These two fixed colors are compared with 16L below. fixedAccent decides all
                    // slots but four, and selectedDayContentOverride decides the selected-day
                    // content slot.
                    long fixedAccent = Color.k;
                    long selectedDayContentOverride = Color.e;
                    DatePickerDefaults datePickerDefaults = DatePickerDefaults.INSTANCE;
                    ColorScheme colorScheme = MaterialTheme.a($composer);
                    // Colors cached on the color scheme are reused. When that field is null, a
                    // full default set is built from the theme tokens and stored back, so later
                    // compositions take the else branch.
                    DatePickerColors defaultColors = colorScheme.Z;
                    if (defaultColors == null) {
                        // The two branches open replace groups under different keys, so the
                        // composer keeps their contents apart when the cache state differs between
                        // compositions.
                        $composer.startReplaceGroup(642416503);
                        long containerColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.a);
                        long titleContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.r);
                        long headlineContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.p);
                        long weekdayContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.w);
                        long subheadContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.v);
                        long navigationContentColor = colorScheme.s;
                        long yearContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.E);
                        // Each disabled variant takes the matching enabled token with 0.38F as the
                        // second argument.
                        long disabledYearContentColor = Color.b(ColorSchemeKt.b(colorScheme, DatePickerModalTokens.E), 0.38F);
                        long currentYearContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.m);
                        long selectedYearContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.C);
                        long disabledSelectedYearContentColor = Color.b(ColorSchemeKt.b(colorScheme, DatePickerModalTokens.C), 0.38F);
                        long selectedYearContainerColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.B);
                        long disabledSelectedYearContainerColor = Color.b(ColorSchemeKt.b(colorScheme, DatePickerModalTokens.B), 0.38F);
                        long dayContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.n);
                        long disabledDayContentColor = Color.b(ColorSchemeKt.b(colorScheme, DatePickerModalTokens.n), 0.38F);
                        long selectedDayContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.i);
                        long disabledSelectedDayContentColor = Color.b(ColorSchemeKt.b(colorScheme, DatePickerModalTokens.i), 0.38F);
                        long selectedDayContainerColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.h);
                        long disabledSelectedDayContainerColor = Color.b(ColorSchemeKt.b(colorScheme, DatePickerModalTokens.h), 0.38F);
                        long todayContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.m);
                        long todayDateBorderColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.k);
                        long dayInSelectionRangeContentColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.u);
                        long dayInSelectionRangeContainerColor = ColorSchemeKt.b(colorScheme, DatePickerModalTokens.t);
                        long dividerColor = ColorSchemeKt.b(colorScheme, DividerTokens.a);
                        OutlinedTextFieldDefaults outlinedTextFieldDefaults = OutlinedTextFieldDefaults.INSTANCE;
                        TextFieldColors dateTextFieldColors = OutlinedTextFieldDefaults.d(colorScheme, $composer);
                        // Argument order matters here. Positions 16, 18, 21 and 25 are the
                        // selected day content, selected day container, today border and date text
                        // field colors, which the override step below treats differently.
                        defaultColors = colorScheme.Z = new DatePickerColors(containerColor, titleContentColor, headlineContentColor, weekdayContentColor, subheadContentColor, navigationContentColor, yearContentColor, disabledYearContentColor, currentYearContentColor, selectedYearContentColor, disabledSelectedYearContentColor, selectedYearContainerColor, disabledSelectedYearContainerColor, dayContentColor, disabledDayContentColor, selectedDayContentColor, disabledSelectedDayContentColor, selectedDayContainerColor, disabledSelectedDayContainerColor, todayContentColor, todayDateBorderColor, dayInSelectionRangeContainerColor, dayInSelectionRangeContentColor, dividerColor, dateTextFieldColors);
                        $composer.endReplaceGroup();
                    } else {
                        $composer.startReplaceGroup(642290457);
                        $composer.endReplaceGroup();
                    }
                    // 16L es el valor de un color no especificado: se conserva el color por defecto.
                    boolean hasFixedAccent = fixedAccent != 16L;
                    // Each slot keeps its default when its candidate equals 16L. Position 16 comes
                    // from selectedDayContentOverride, positions 18 and 21 come from accentColor,
                    // position 25 is always the default text field colors, and every other slot
                    // comes from fixedAccent. For example, when accentColor is not 16L, the
                    // selected day container and the today border both use it.
                    DatePickerColors pickerColors = new DatePickerColors(hasFixedAccent ? fixedAccent : defaultColors.a, hasFixedAccent ? fixedAccent : defaultColors.b, hasFixedAccent ? fixedAccent : defaultColors.c, hasFixedAccent ? fixedAccent : defaultColors.d, hasFixedAccent ? fixedAccent : defaultColors.e, hasFixedAccent ? fixedAccent : defaultColors.f, hasFixedAccent ? fixedAccent : defaultColors.g, hasFixedAccent ? fixedAccent : defaultColors.h, hasFixedAccent ? fixedAccent : defaultColors.i, hasFixedAccent ? fixedAccent : defaultColors.j, hasFixedAccent ? fixedAccent : defaultColors.k, hasFixedAccent ? fixedAccent : defaultColors.l, hasFixedAccent ? fixedAccent : defaultColors.m, hasFixedAccent ? fixedAccent : defaultColors.n, hasFixedAccent ? fixedAccent : defaultColors.o, selectedDayContentOverride != 16L ? selectedDayContentOverride : defaultColors.p, hasFixedAccent ? fixedAccent : defaultColors.q, this.accentColor != 16L ? this.accentColor : defaultColors.r, hasFixedAccent ? fixedAccent : defaultColors.s, hasFixedAccent ? fixedAccent : defaultColors.t, this.accentColor != 16L ? this.accentColor : defaultColors.u, hasFixedAccent ? fixedAccent : defaultColors.v, hasFixedAccent ? fixedAccent : defaultColors.w, hasFixedAccent ? fixedAccent : defaultColors.x, defaultColors.y);
                    // Passes the state and the overridden colors together with a fixed set of
                    // changed flags.
                    DatePickerKt.b(state, null, null, pickerColors, null, null, false, null, $composer, 1572864);
                    // Reading the selection here makes it the effect key. The effect therefore
                    // restarts each time the selected millis change, including changes to or from
                    // null.
                    Long selectedMillis = state.getSelectedDateMillis();
                    // The effect body is remembered per state and onDateSelected, so a new
                    // callback yields a new body. The body gets the state, the callback and a null
                    // third argument.
                    boolean effectInvalid = $composer.changed(state) | $composer.changed(this.onDateSelected);
                    Object effectValue = $composer.rememberedValue();
                    if (effectInvalid || effectValue == Composer.Companion.getEmpty()) {
                        effectValue = new DatePickerSheetKt$DatePickerGraphical$1$1$1(state, this.onDateSelected, null);
                        $composer.updateRememberedValue(effectValue);
                    }
                    EffectsKt.LaunchedEffect(selectedMillis, (Function2) effectValue, $composer, 0);
                } else {
                    // A skipped composition still moves past its group, so the remembered slots
                    // that follow stay aligned.
                    $composer.skipToGroupEnd();
                }
                return unit;
            default:
                // This is the recompose form: it rebuilds through the public entry point with
                // changed flags fixed at 1.
                DatePickerSheetKt.DatePickerGraphical(this.initialMillis, this.yearRange, this.accentColor, this.onDateSelected, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
