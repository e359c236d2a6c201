/*
 * Builds the trip route section. Variant 1 is a lazy list item that wraps a variant 0 copy of
 * itself in a SectionCard, and variant 0 draws the route inside that card's column. The route
 * lists the pickup stop first, then each destination item from the view model, with dividers only
 * between rows, followed by an optional add-destination control. Destination rows get a
 * TripOverlayContent action wired to onDestinationClick only when the item is editable, and the
 * add control calls onAddDestinationClick.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class RouteSectionLambda(
    val viewModel: TripViewModel,
    val onDestinationClick: (String) -> Unit,
    val onAddDestinationClick: () -> Unit,
    val variant: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> {
                val destCardState = viewModel.destItemsState

                (p1 as ColumnScope)
                (p2 as Composer)
                (p3 as Int)

                CaptionText("Ruta del viaje")

                // i counts the destination rows already drawn and decides whether a divider
                // follows the current row.
                var i = 0
                // padding comes before background, so the rounded fill sits 12dp inside the
                // column's outer edge.
                Column(
                    modifier = Modifier
                        .padding(12.dp)
                        .background(
                            BrandColors.fallback,
                            RoundedCornerShape(BrandShapes.mediumCorner)
                        ),
                ) {
                    RouteStopRow(
                        iconRes = R.drawable.ui_marker_origin,
                        title = viewModel.pickupTitleState.value,
                        subtitle = viewModel.pickupSubtitleState.value
                    )
                    // This divider is drawn unconditionally, so an empty destination list still
                    // leaves one divider under the pickup row.
                    Divider()

                    (0 until destCardState.value.count()).forEach { _ ->
                        val item = destCardState.value[i]

                        // Non-editable items get a null action, so only editable destinations
                        // carry a TripOverlayContent bound to onDestinationClick and that item.
                        RouteStopRow(
                            iconRes = R.drawable.ui_marker_destiny,
                            title = item.title,
                            subtitle = item.subtitle,
                            action = if (item.isEditable) TripOverlayContent(0, onDestinationClick, item) else null
                        )
                        i++

                        if (i < destCardState.value.count()) {
                            Divider()
                        }
                    }
                }

                // Add stop
                if (viewModel.canAddStopState.value) {
                    // The Box fills the width but the Row inside wraps its content, so only the
                    // icon and label area responds to taps.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // indication = null removes visual press feedback, and the interaction
                        // source is remembered so it persists across recomposition.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { onAddDestinationClick.invoke() }
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ui_plus),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                colorFilter = ColorFilter.tint(BrandColors.primary)
                            )
                            Text(
                                text = "A\u00f1adir destino adicional",
                                color = BrandColors.primary,
                                style = BrandFont.primaryRegular(14f)
                            )
                        }
                    }
                }


            }
            else -> {
                (p1 as LazyItemScope)
                (p2 as Composer)
                (p3 as Int)

                // Passes SectionCard a new variant 0 instance carrying the same view model and
                // callbacks, so the card's column content is the route drawn above.
                SectionCard(RouteSectionLambda(viewModel, onDestinationClick, onAddDestinationClick, 0))

            }
        }
    }
}
