/*
 * Builds a sheet that asks for passenger, cabin-bag and hold-bag counts before the flow goes on.
 * OneMoreStepSheet owns the three counts as local state and hands each one to a row composable.
 * Each row shows an icon, a title, a subtitle and a CountStepper bounded by a min and a max. A
 * stepper change goes back through the row's onChange lambda into the sheet's state, which
 * recomposes the row with the new value. Nothing leaves the sheet until Continuar passes the
 * current three counts to onConfirm, and the close icon only calls onClose.
 */
package zallevio.client.app.compose.features.routereview.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.components.CountStepper
import zallevio.client.app.compose.designsystem.components.LoadingButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/**
 * Stateless row: the caller owns value and must store what onChange reports, or the stepper keeps
 * showing the old count. The lower bound is fixed at 0 and maxValue sets the upper one.
 */
@Composable
fun LuggageStepperRow(
    icon: Int,
    title: String,
    subtitle: String,
    maxValue: Int,
    value: Int,
    onChange: (Int) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF4B545A)
        )

        // weight(1f) gives the text column all width left over after the icon and stepper, which
        // pins the stepper to the row's right edge.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = BrandFont.primaryMedium(14f),
                color = BrandColors.neutral
            )
            Text(
                text = subtitle,
                style = BrandFont.primarySemiBold(12f),
                color = BrandColors.neutral
            )
        }

        CountStepper(
            min = 0,
            max = maxValue,
            value = value,
            onValueChange = onChange
        )
    }
}

@Composable
fun OneMoreStepSheet(
    onClose: () -> Unit,
    onConfirm: (passengers: Int, cabinLuggage: Int, hodLuggage: Int) -> Unit
) {
    // remember keeps these counts across recompositions while the sheet stays in composition.
    // Passengers starts at 1 to match the passenger stepper's minimum of 1, and the luggage counts
    // start at their minimum of 0.
    var passengers by remember { mutableIntStateOf(1) }
    var cabinLuggage by remember { mutableIntStateOf(0) }
    var hodLuggage by remember { mutableIntStateOf(0) }

    // The two padding calls stack, so the bottom gap is the dynamic inset plus 16 dp; an inset of
    // 34 gives 50 dp in all.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes the free width, so the close button sits at the right
                // end of the header row.
                Spacer(Modifier.weight(1f))
                IconButton(onClick = onClose) {
                    Icon(painterResource(R.drawable.ui_close), contentDescription = "Cerrar", modifier = Modifier.size(20.dp), tint = BrandColors.neutral)
                }
            }

            Text(
                text = "Solo un paso más",
                style = BrandFont.secondaryBold(16f),
                color = BrandColors.neutral
            )
            Text(
                text = "Encontraremos el servicio ideal para ti.",
                style = BrandFont.primarySemiBold(14f),
                color = BrandColors.neutral
            )
        }

        // Passengers range from 1 to 11.
        PassengerStepperRow(
            value = passengers,
            maxValue = 11,
            onChange = { passengers = it }
        )

        // Cabin bags range from 0 to 20. The weight limit is only subtitle text and is not checked
        // anywhere here.
        LuggageStepperRow(
            icon = R.drawable.ui_handbag,
            title = "Equipaje de cabina",
            subtitle = "Peso máximo: 16 Kg",
            maxValue = 20,
            value = cabinLuggage,
            onChange = { cabinLuggage = it }
        )

        // Hold bags range from 0 to 10. The count is kept in hodLuggage and passed as onConfirm's
        // third argument.
        LuggageStepperRow(
            icon = R.drawable.ui_suitcase,
            title = "Equipaje de bodega",
            subtitle = "Peso máximo: 23 Kg",
            maxValue = 10,
            value = hodLuggage,
            onChange = { hodLuggage = it }
        )

        // The button is always enabled and never shows loading, so every tap calls onConfirm again
        // with whatever the counts are at that moment.
        LoadingButton(
            text = "Continuar",
            enabled = true,
            loading = false,
            onClick = { onConfirm(passengers, cabinLuggage, hodLuggage) }
        )
    }
}

/**
 * Same layout as the luggage row but with a fixed icon and fixed texts. Its min of 1 means the
 * passenger count can never reach zero.
 */
@Composable
internal fun PassengerStepperRow(value: Int, maxValue: Int, onChange: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.ui_my_profile),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF4B545A)
        )
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Pasajeros",
                style = BrandFont.primaryMedium(14f),
                color = BrandColors.neutral
            )
            Text(
                text = "Mayores de 2 años.",
                style = BrandFont.primarySemiBold(12f),
                color = BrandColors.neutral
            )
        }
        CountStepper(min = 1, max = maxValue, value = value, onValueChange = onChange)
    }
}
