package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.components.SecondaryButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

// This part of the detail view file holds the vehicle preferences editor, which lists
// the attributes and offers cancel and confirm actions, plus a helper that interpolates
// between two packed offsets.
@Composable
fun VehiclePreferences(
    attributes: List<VehicleAttribute>,
    options: List<VehicleAttribute>,
    onCancel: () -> Unit,
    onConfirm: (List<VehicleAttribute>) -> Unit
) {
    // Keyed on nothing, so the selection is seeded from options only once; later changes to
    // options are ignored while this stays composed.
    val selected = remember {
        mutableStateOf(options.toList())
    }
    val insets = rememberDynamicBottomInset()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandColors.fallback, RectangleShape)
            .padding(bottom = insets)
    ) {
        Box(Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 16.dp)) {
            Text("Preferencia del vehículo", style = BrandFont.primaryMedium(14f), modifier = Modifier.align(Alignment.Center))
            IconButton(onClick = onCancel, modifier = Modifier.align(Alignment.CenterEnd)) { Icon(Icons.Default.Close, null) }
        }
        HorizontalDivider()
        // Not filling lets a short list shrink to its content while a long one scrolls without
        // pushing the buttons off screen.
        LazyColumn(Modifier.fillMaxWidth().weight(1f, false), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(attributes) { attribute ->
                val isSelected = attribute in selected.value
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // A click removes one occurrence or appends at the end, so the
                            // confirmed list keeps click order after the initial options.
                            selected.value = if (isSelected) selected.value - attribute else selected.value + attribute
                        }
                ) {
                    // A null callback leaves the row's click as the only toggle, so one tap never
                    // fires twice.
                    Checkbox(checked = isSelected, onCheckedChange = null)
                    Text(attribute.toString(), style = BrandFont.primaryMedium(14f))
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(Modifier.weight(1f)) { SecondaryButton("Cancelar", false, onCancel) }
            // Passes the selection as it stands at tap time, including options that are not among
            // attributes.
            Box(Modifier.weight(1f)) { PrimaryButton("Guardar", false, { onConfirm(selected.value) }) }
        }
    }
}

/**
 * The fraction is not clamped: start (0,0), stop (10,20) gives (5,10) at 0.5 and (15,30) at 1.5.
 */
fun lerpOffset(start: Offset, stop: Offset, fraction: Float): Offset {
    val x = start.x + ((stop.x - start.x) * fraction)
    val y = start.y + ((stop.y - start.y) * fraction)
    return Offset(x, y)
}
