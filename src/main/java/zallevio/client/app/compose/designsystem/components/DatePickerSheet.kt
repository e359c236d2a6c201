package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar

/**
 * Convierte un epoch en millis (UTC) a una fecha tipo `LocalDate`.
 * Usado por las fechas seleccionables de `DatePickerGraphical` para
 * comparar con los límites min/max.
 */
private fun millisToLocalDate(millis: Long): LocalDate {
    return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
}

/**
 * Toma la fecha local del dispositivo de [millis] y la devuelve como
 * medianoche UTC de esa misma fecha, el formato que espera el picker.
 */
private fun localDayToUtcMillis(millis: Long): Long {
    return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
        .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}

/**
 * Bottom sheet con selector de fecha y/o hora según [mode]. Confirmación
 * única al tap en "Listo", que propaga el epoch resultante.
 *
 * **Estado interno:**
 * - `pickedMillis`: epoch seleccionado (fecha o fecha+hora).
 * - `selectedDateMillis`: solo la parte de fecha (inicio del día local).
 * - `selectedTime`: par hora/minuto, separado de la fecha.
 *
 * @param title Cabecera sobre el picker.
 * @param selectedMillis Epoch en ms del valor inicial.
 * @param mode Controla qué pickers se muestran.
 * @param yearRange Rango de epochs en ms seleccionables; null sin restricción.
 * @param style Configuración visual del sheet.
 * @param onCancel Callback al cancelar.
 * @param onConfirm Callback al confirmar, recibe el epoch en ms.
 */
@Composable
fun DatePickerSheet(
    title: String,
    selectedMillis: Long,
    mode: DatePickerMode,
    yearRange: ClosedRange<Long>?,
    style: DatePickerSheetStyle,
    onCancel: () -> Unit,
    onConfirm: (Long?) -> Unit,
) {
    // Estado local a la sheet, reiniciado cuando cambia el valor inicial.
    val pickedMillis = remember(selectedMillis) { mutableLongStateOf(selectedMillis) }
    // This holds local midnight of the initial value. In COMBINED mode the picker later overwrites
    // it.
    val selectedDateMillis = remember(selectedMillis) { mutableLongStateOf(
        startOfDayMillis(selectedMillis)
    ) }
    val selectedTime = remember(selectedMillis) {
        // Calendar uses the default time zone, so the starting hour and minute are local
        // wall-clock values.
        val cal = Calendar.getInstance().apply { timeInMillis = selectedMillis }
        mutableStateOf(cal.get(Calendar.HOUR_OF_DAY) to cal.get(Calendar.MINUTE))
    }

    // El bottom padding dinámico mantiene el panel por encima del teclado.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.SheetBackground),
    ) {
        // Header simple — título centrado sobre un divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = title,
                color = BrandColors.textPrimary,
                style = BrandFont.primaryRegular(14f),
            )
        }
        HorizontalDivider()

        // Área de picker — scroll vertical solo si el contenido no cabe.
        val pickerScroll = androidx.compose.foundation.rememberScrollState()
        // A weight with fill = false lets the picker area shrink to the height left over, so the
        // header and footer stay in view. The area scrolls only when the picker content is taller
        // than that.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(pickerScroll)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            when (mode) {
                DatePickerMode.DATE -> {
                    DatePickerGraphical(
                        initialMillis = pickedMillis.longValue,
                        yearRange = yearRange ?: (Long.MIN_VALUE..Long.MAX_VALUE),
                        accentColor = style.tint,
                        onDateSelected = { millis ->
                            pickedMillis.longValue = millis
                        },
                    )
                }

                DatePickerMode.TIME -> {
                    // Modo time-only: solo el time wheel.
                    TimePickerWheel(
                        hour = selectedTime.value.first,
                        minute = selectedTime.value.second,
                        minuteStep = style.minuteInterval,
                        accentColor = style.tint,
                        onTimeChanged = { h, m ->
                            selectedTime.value = h to m
                            pickedMillis.longValue = withHourAndMinute(
                                hour = h,
                                minute = m,
                                dateMillis = selectedDateMillis.longValue,
                            )
                        },
                    )
                }

                DatePickerMode.COMBINED -> {
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        DatePickerGraphical(
                            initialMillis = localDayToUtcMillis(selectedDateMillis.longValue),
                            yearRange = yearRange?.let { range ->
                                localDayToUtcMillis(range.start)..localDayToUtcMillis(range.endInclusive)
                            } ?: (Long.MIN_VALUE..Long.MAX_VALUE),
                            accentColor = style.tint,
                            onDateSelected = { millis ->
                                // Al cambiar fecha, preservar la hora+minuto actual.
                                val localDay = millisToLocalDate(millis)
                                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                                selectedDateMillis.longValue = localDay
                                pickedMillis.longValue = withHourAndMinute(
                                    hour = selectedTime.value.first,
                                    minute = selectedTime.value.second,
                                    dateMillis = localDay,
                                )
                            },
                        )
                        TimePickerWheel(
                            hour = selectedTime.value.first,
                            minute = selectedTime.value.second,
                            minuteStep = style.minuteInterval,
                            accentColor = style.tint,
                            onTimeChanged = { h, m ->
                                selectedTime.value = h to m
                                // Al tocar hora/minuto, recombinar fecha + tiempo.
                                pickedMillis.longValue = withHourAndMinute(
                                    hour = h,
                                    minute = m,
                                    dateMillis = selectedDateMillis.longValue,
                                )
                            },
                        )
                    }
                }
            }
        }

        HorizontalDivider()
        // Footer con Cancelar + Listo.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Equal weights give both buttons the same width.
            Box(modifier = Modifier.weight(1f)) {
                SecondaryButton(
                    text = "Cancelar",
                    false,
                    onClick = onCancel,
                )
            }
            Box(modifier = Modifier.weight(1f)) {
                PrimaryButton(
                    text = "Listo",
                    false,
                    // Confirm produce el epoch en ms según el modo: la fecha
                    // elegida, o la fecha combinada con hora/minuto.
                    onClick = {
                        val finalMillis = when (mode) {
                            // DATE mode confirms the last value the picker reported, with no time
                            // combined in.
                            DatePickerMode.DATE -> pickedMillis.longValue
                            // TIME mode keeps the date of the original selectedMillis and only
                            // replaces the hour and minute.
                            DatePickerMode.TIME ->
                                withHourAndMinute(
                                    hour = selectedTime.value.first,
                                    minute = selectedTime.value.second,
                                    dateMillis = selectedMillis,
                                )
                            // This is recombined at confirm time from the latest date and time
                            // state, not read from pickedMillis.
                            DatePickerMode.COMBINED ->
                                withHourAndMinute(
                                    hour = selectedTime.value.first,
                                    minute = selectedTime.value.second,
                                    dateMillis = selectedDateMillis.longValue,
                                )
                        }
                        onConfirm(finalMillis)
                    },
                )
            }
        }
    }
}

/**
 * Material 3 DatePicker con LayoutDirection forzado a LTR y fechas
 * seleccionables restringidas a [yearRange].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DatePickerGraphical(
    initialMillis: Long,
    yearRange: ClosedRange<Long>,
    accentColor: Color,
    onDateSelected: (Long) -> Unit,
) {
    // The picker is always laid out left-to-right, whatever the layout direction around it.
    androidx.compose.runtime.CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        // Restringe años y días a los límites del rango.
        val selectable = remember(yearRange) {
            // Both limits are converted in UTC, which matches the UTC millis the picker passes to
            // isSelectableDate. Both ends are inclusive.
            val minDate = millisToLocalDate(yearRange.start)
            val maxDate = millisToLocalDate(yearRange.endInclusive)
            object : SelectableDates {
                // Only whole years are checked here; days at the edges of the range are filtered
                // by isSelectableDate.
                override fun isSelectableYear(year: Int): Boolean {
                    return year >= minDate.year && year <= maxDate.year
                }

                // A day is selectable when its UTC calendar date falls between minDate and
                // maxDate.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    val date = millisToLocalDate(utcTimeMillis)
                    return date >= minDate && date <= maxDate
                }
            }
        }

        // initialMillis is used only when the state is first created. A later initialMillis does
        // not change the selection.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = initialMillis,
            selectableDates = selectable,
            initialDisplayMode = DisplayMode.Picker,
        )

        // Notifica cada nueva fecha seleccionada.
        LaunchedEffect(state.selectedDateMillis) {
            // The picker reports dates as UTC millis. This also runs on first composition, so the
            // caller is notified of the initial selection. In COMBINED mode that replaces the
            // local start-of-day value in selectedDateMillis.
            state.selectedDateMillis?.let { millis -> onDateSelected(millis) }
        }

        // Without the mode toggle the calendar view is the only one shown; there is no text-input
        // mode.
        DatePicker(
            state = state,
            showModeToggle = false,
            // Título y headline ocultos; el sheet ya muestra su propio título.
            title = null,
            headline = null,
            dateFormatter = remember { DatePickerDefaults.dateFormatter() },
            colors = DatePickerDefaults.colors(
                selectedDayContainerColor = accentColor,
                selectedDayContentColor = Color.White,
                todayContentColor = BrandColors.textPrimary,
                todayDateBorderColor = accentColor,
                containerColor = Color.Transparent,
                dayContentColor = BrandColors.textPrimary,
                dateTextFieldColors = TextFieldDefaults.colors(
                    focusedIndicatorColor = Color.Transparent,
                ),
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Selector de hora+minuto basado en `TimePicker` de Material 3, con el
 * color de acento provisto como `LocalContentColor`.
 *
 * El minuto inicial se redondea al múltiplo de [minuteStep] más cercano.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerWheel(
    hour: Int,
    minute: Int,
    minuteStep: Int,
    accentColor: Color,
    onTimeChanged: (hour: Int, minute: Int) -> Unit,
) {
    // The same rounding as the effect below, applied to the starting minute. With a step of 15,
    // minute 52 gives 59 / 15 * 15 = 45 and minute 53 gives 60, clamped to 59. A step of 0 or 1
    // skips the division.
    val snappedMinute =
        if (minuteStep <= 1) minute
        else ((minute + minuteStep / 2) / minuteStep * minuteStep).coerceIn(0, 59)
    // These initial values are read only when the state is first created. Later changes to hour or
    // minute do not move the picker.
    val timeState = rememberTimePickerState(
        initialHour = hour.coerceIn(0, 23),
        initialMinute = snappedMinute.coerceIn(0, 59),
        is24Hour = true,
    )

    CompositionLocalProvider(
        LocalContentColor provides accentColor,
    ) {
        // The selector colors read LocalContentColor inside this provider, so they resolve to
        // accentColor.
        TimePicker(
            state = timeState,
            layoutType = TimePickerLayoutType.Vertical,
            colors = TimePickerDefaults.colors(
                clockDialSelectedContentColor = Color.White,
                clockDialUnselectedContentColor = BrandColors.textPrimary,
                selectorColor = LocalContentColor.current,
                timeSelectorSelectedContainerColor = LocalContentColor.current,
                timeSelectorSelectedContentColor = Color.White,
                timeSelectorUnselectedContainerColor = Color.Transparent,
                timeSelectorUnselectedContentColor = BrandColors.textPrimary,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }

    // Despacha al caller cada vez que cambian hour/minute del state, con el
    // minuto redondeado al múltiplo de minuteStep más cercano.
    LaunchedEffect(timeState.hour, timeState.minute, minuteStep) {
        // This effect also runs on first composition, so the caller gets the initial time right
        // away, and in TIME and COMBINED modes that immediately recombines pickedMillis. Only the
        // value passed to the caller is snapped; timeState keeps the unsnapped minute.
        var snapped = timeState.minute
        if (minuteStep > 1) {
            // This rounds to the nearest multiple and clamps to 59. With a step of 5, minute 58
            // gives (58 + 2) / 5 * 5 = 60, which is clamped to 59.
            snapped = ((snapped + minuteStep / 2) / minuteStep * minuteStep).coerceIn(0, 59)
        }
        if (snapped != timeState.minute) {
            onTimeChanged(timeState.hour, snapped)
        } else {
            onTimeChanged(timeState.hour, timeState.minute)
        }
    }
}

/**
 * Retorna el epoch en ms correspondiente al inicio del día (00:00:00.000)
 * en el timeZone local del dispositivo.
 */
private fun startOfDayMillis(epochMillis: Long): Long {
    // Calendar.getInstance uses the device's default time zone, so "start of day" means local
    // midnight, not UTC.
    return Calendar.getInstance().apply {
        timeInMillis = epochMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/**
 * Combina una fecha con hora+minuto en un solo epoch ms. Preserva
 * día/mes/año de la fecha y reemplaza hora+minuto con los valores elegidos.
 */
fun withHourAndMinute(
    hour: Int,
    minute: Int,
    dateMillis: Long,
): Long {
    // The hour and minute are clamped so that Calendar cannot roll out-of-range values into the
    // next day. For example, an hour of 25 becomes 23:00 on the same date instead of 01:00 the
    // next day.
    return Calendar.getInstance().apply {
        // Starting from local midnight drops any seconds and millis left in dateMillis.
        timeInMillis = startOfDayMillis(dateMillis)
        set(Calendar.HOUR_OF_DAY, hour.coerceIn(0, 23))
        set(Calendar.MINUTE, minute.coerceIn(0, 59))
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
