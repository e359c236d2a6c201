package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import zallevio.client.app.R
import zallevio.client.app.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.components.SecondaryButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.sharedui.wheel.WheelDateTimePicker
import zallevio.client.app.compose.sharedui.wheel.core.format.createTimeFormatter

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Bottom sheet for choosing between an immediate trip and one scheduled within [now +
 * minMinutesAhead, end of today + maxDaysAhead]. onConfirm receives null for "now".
 */
@Composable
fun ScheduleSheet(
    title: String,
    initialDate: LocalDateTime?,
    minMinutesAhead: Int,
    maxDaysAhead: Int,
    subtitle: String,
    onCancel: () -> Unit,
    onConfirm: (LocalDateTime?) -> Unit,
) {
    // The current time is captured once on first composition, so minSelectable does not move
    // forward while the sheet stays open, even when minMinutesAhead changes.
    val now = remember { LocalDateTime.now() }
    val minSelectable = remember(minMinutesAhead) { now.plusMinutes(minMinutesAhead.toLong()) }
    val startOfToday = remember { LocalDate.now().atStartOfDay() }
    // Last selectable moment is the end of the day, maxDaysAhead days from today.
    val maxSelectable = remember(maxDaysAhead) {
        // For example, with maxDaysAhead = 2 on a Monday, the limit is Wednesday at 23:59:59.
        startOfToday
            .plusDays(maxDaysAhead.toLong())
            .withHour(23)
            .withMinute(59)
            .withSecond(59)
    }

    // Starts as Later when initialDate is given, otherwise Now. The stored date is not clamped,
    // unlike pickerValue.
    val choice = remember {
        mutableStateOf(
            initialDate?.let { ScheduleChoice.Later(it) }
                ?: ScheduleChoice.Now,
        )
    }
    val isNow = choice.value is ScheduleChoice.Now
    // Initialised only once and clamped into [minSelectable, maxSelectable]. With no initialDate
    // it starts at minSelectable, and an initialDate in the past snaps to minSelectable.
    val pickerValue = remember {
        val base = initialDate ?: minSelectable
        mutableStateOf(
            when {
                base.isBefore(minSelectable) -> minSelectable
                base.isAfter(maxSelectable) -> maxSelectable
                else -> base
            },
        )
    }

    Column(
        modifier = androidx.compose.ui.Modifier
            .padding(bottom = rememberDynamicBottomInset())
            .background(BrandColors.placeholder),
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "Horario de viaje",
                style = BrandFont.primaryMedium(14f),
            )
        }

        HorizontalDivider()

        // Non-filling weight lets this section shrink and scroll on short screens, so the divider
        // and buttons stay visible.
        Column(
            modifier = androidx.compose.ui.Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "¿Cuándo será el viaje?",
                style = BrandFont.primaryBold(16f),
                modifier = androidx.compose.ui.Modifier.padding(top = 8.dp),
            )
            Text(
                text = "Selecciona la opción de inicio del viaje",
                style = BrandFont.primarySemiBold(14f),
                color = Color.Gray,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                RadioOptionRow(
                    title = "Ahora mismo",
                    selected = isNow,
                    onClick = { choice.value = ScheduleChoice.Now },
                )
                RadioOptionRow(
                    title = "Programar mi viaje",
                    selected = !isNow,
                    onClick = { choice.value = ScheduleChoice.Later(minSelectable) },
                )
            }

            // Date/time picker, covered by a blocking overlay while "now" is selected.
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(BrandShapes.mediumCorner)),
            ) {
                Box(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    WheelDateTimePicker(
                        modifier = androidx.compose.ui.Modifier.alpha(if (isNow) 0.5f else 1f),
                        value = pickerValue.value,
                        min = minSelectable,
                        max = maxSelectable,
                        timeFormatter = createTimeFormatter(),
                        rowCount = 5,
                        textStyle = BrandFont.primaryRegular(14f),
                        onValueChange = {
                            pickerValue.value = it
                            if (!isNow) {
                                choice.value = ScheduleChoice.Later(it)
                            }
                        },
                    )

                    // Overlay that blocks any interaction with the picker.
                    if (isNow) {
                        Box(
                            modifier = androidx.compose.ui.Modifier
                                .matchParentSize()
                                .zIndex(1f)
                                .background(Color.Transparent, RectangleShape)
                                .semantics { testTag = "pickerBlocker" }
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() },
                                ) {
                                }
                                .pointerInput(Unit) {
                                    // Consume every pointer event so the picker underneath can't be scrolled.
                                    awaitPointerEventScope {
                                        while (true) {
                                            // The Initial pass sees events before the Main pass
                                            // where handlers usually react, and consuming them
                                            // there keeps the picker from scrolling. The loop ends
                                            // when this overlay leaves composition and its
                                            // coroutine is cancelled.
                                            val event = awaitPointerEvent(PointerEventPass.Initial)
                                            event.changes.forEach { it.consume() }
                                        }
                                    }
                                },
                        )
                    }
                }
            }

            IconTextRow(R.drawable.ui_exclamation, subtitle)
        }

        HorizontalDivider()

        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Box(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                SecondaryButton(text = "Cancelar", false, onClick = onCancel)
            }
            Box(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                PrimaryButton(
                    text = "Confirmar",
                    false,
                    onClick = {
                        val finalDate = when (choice.value) {
                            is ScheduleChoice.Now -> null
                            is ScheduleChoice.Later -> pickerValue.value
                        }
                        onConfirm(finalDate)
                    },
                )
            }
        }
    }
}
