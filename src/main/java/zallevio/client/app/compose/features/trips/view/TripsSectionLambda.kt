/*
 * Draws one of several small pieces of trips-screen content, chosen by the index given at
 * construction. The pieces are an empty-bookings card, two spacer sizes, three text labels, and a
 * centered progress row for every other index.
 */
package zallevio.client.app.compose.features.trips.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.components.EmptyStateCard
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/**
 * Small pieces of content for the trips screen: list items, button labels and a loading row,
 * chosen by [index].
 */
class TripsSectionLambda(private val index: Int) {

    @Composable
    operator fun invoke(scope: Any) {
        when (index) {
            0 -> {
                // Shown for no bookings. Passes a calendar drawable and two fixed Spanish
                // messages.
                EmptyStateCard(
                    R.drawable.ui_calendar,
                    "No tienes reservas",
                    "Programa tus viajes con anticipación para verlos aquí."
                )
            }
            // The size modifier sets both width and height, so this is a 128 dp square gap.
            1 -> {
                Spacer(modifier = Modifier.size(128.dp))
            }
            2 -> {
                // Neutral brand color at 85% opacity, so it reads lighter than the full-opacity
                // Volver label at index 4.
                Text(
                    text = "Selecciona un motivo",
                    color = BrandColors.neutral.copy(alpha = 0.85f),
                    style = BrandFont.primaryMedium(14f)
                )
            }
            3 -> {
                Spacer(modifier = Modifier.size(8.dp))
            }
            4 -> {
                Text("Volver", color = BrandColors.neutral, style = BrandFont.primaryMedium(16f))
            }
            5 -> {
                // White text in the secondary brand font, unlike the neutral primary-font labels
                // at indices 2 and 4.
                Text("Confirmar contacto", color = Color.White, style = BrandFont.secondaryMedium(16f))
            }
            else -> {
                // Every index outside 0–5, negatives included, lands here: a full-width row with
                // 12 dp padding that centers a gray spinner both ways.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(color = Color.Gray)
                }
            }
        }
    }
}
