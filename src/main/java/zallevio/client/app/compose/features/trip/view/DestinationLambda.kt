/*
 * Supplies the composable content for the trip screen's destination area, chosen by variant.
 * Variant 0 runs as a lazy list item: while the view model reports the trip as cancelable, it
 * draws a full-width button with no content that forwards taps to onButtonClick. Every other
 * variant runs inside a column and draws a caption above a DestinationRow. Both branches read
 * their flags from the shared TripViewModel when invoked and give the same onButtonClick to the
 * control they draw.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class DestinationLambda(
    val viewModel: TripViewModel,
    val onButtonClick: () -> Unit,
    val variant: Int,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * The casts throw ClassCastException unless the caller passes the receiver scope, the Composer
     * and an Int, in that order.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> {
                (p1 as LazyItemScope)
                (p2 as Composer)
                (p3 as Int)

                if (viewModel.isCancelableState.value) {
                    // A transparent container, null elevation and zero padding leave only a tap
                    // target at least 44dp tall across the full width.
                    Button(
                        onClick = onButtonClick,
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = BrandColors.primary
                        ),
                        elevation = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp),
                        contentPadding = PaddingValues(0.dp),
                    ) {}
                }
            }
            else -> {
                (p1 as ColumnScope)
                (p2 as Composer)
                (p3 as Int)

                CaptionText("Punto de destino")
                DestinationRow(
                    destinationTitle = viewModel.destinationTitleState.value,
                    isHidden = !viewModel.canAddDestinationState.value,
                    onButtonClick = onButtonClick
                )

            }
        }
    }
}
