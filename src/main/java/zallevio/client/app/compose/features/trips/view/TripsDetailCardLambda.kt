/*
 * Renders the rows of a trip detail card from one history result, with the index choosing one of
 * two row groups. Index 0 lists ID, service type, origin and destinations, and any other index
 * lists payment mode and total. Dividers go only between rows, and missing values show a dash.
 */
package zallevio.client.app.compose.features.trips.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import java.util.Locale

/**
 * Helper class containing card rows UI definition subtrees for booking view elements.
 */
class TripsDetailCardLambda(
    private val index: Int,
    private val result: BeanHistoryResult
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (index) {
            0 -> {
                // The short ID is preferred, the full ID is used only when the short one is null,
                // and a dash is shown when both are null.
                LabeledValueRow(
                    label = "ID",
                    value = result.shortId ?: result.id ?: "—"
                )
                androidx.compose.material3.HorizontalDivider()
                LabeledValueRow(
                    label = "Tipo",
                    value = result.serviceType?.name ?: "—"
                )
                androidx.compose.material3.HorizontalDivider()
                // A null origin skips both the row and its divider, so dividers follow the rows
                // that exist.
                result.origin?.let { src ->
                    LabeledValueRow(
                        label = "Origen",
                        value = joinWithDash(src.mainText, src.secondaryText),
                        stacked = true
                    )
                    androidx.compose.material3.HorizontalDivider()
                }
                // A null or empty destination list falls through to a single dash row. Otherwise
                // labels are 1-based after the first: three stops give Destino, Destino 2, Destino
                // 3.
                result.destination?.takeIf { it.isNotEmpty() }?.let { dests ->
                    dests.forEachIndexed { idx, dest ->
                        LabeledValueRow(
                            label = if (idx == 0) "Destino" else "Destino ${idx + 1}",
                            value = joinWithDash(dest.mainText, dest.secondaryText),
                            stacked = true
                        )
                        // Skips the divider after the last destination, so the group ends on a
                        // row.
                        if (idx != dests.lastIndex) {
                            androidx.compose.material3.HorizontalDivider()
                        }
                    }
                } ?: LabeledValueRow(label = "Destino", value = "—")
            }
            else -> {
                val pm = result.paymentType
                val pmText = pm?.name ?: "—"
                val last4 = pm?.card?.lastCardNumber
                // The last four digits are appended only when non-empty: a payment named Tarjeta
                // with 1234 shows "Tarjeta  ••••1234" with two spaces.
                val paymentDisplay = if (!last4.isNullOrEmpty()) "$pmText  ••••$last4" else pmText
                LabeledValueRow(label = "Modo de pago", value = paymentDisplay)
                androidx.compose.material3.HorizontalDivider()
                // Falls back to S/ when no currency is set.
                val symbol = result.currencyType?.symbol ?: "S/"
                // Uses two decimals in the device locale with no space after the symbol: 12.5
                // gives S/12.50 where the locale uses a period, or S/12,50 where it uses a comma.
                val priceDisplay = symbol + String.format(Locale.getDefault(), "%.2f", result.price)
                LabeledValueRow(label = "Total", value = priceDisplay)
            }
        }
    }
}
