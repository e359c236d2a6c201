/*
 * Renders one of a fixed set of small UI fragments for the home and trip screens: Spanish labels,
 * icon rows, spacers and cards. Each instance is bound to one fragment by its constructor index
 * and fits any slot typed `@Composable Any.() -> Unit`. `invoke` switches on that index every time
 * it composes. The same index always yields the same fragment.
 */
package zallevio.client.app.compose.features.home.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.components.EmptyStateCard
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.rate.view.RateHeader
import zallevio.client.app.compose.features.trips.view.InfoRow

/** Shared composable content (button labels, list items), chosen by [index]. */
internal class HomeViewContentLambda(private val index: Int) : @Composable Any.() -> Unit {
    /**
     * The receiver `p1` is never read. The output depends only on `index`, which is fixed when the
     * object is built.
     */
    @Composable
    override operator fun invoke(p1: Any) {
        // Indexes 0 through 28 each have their own branch, and every other value, including
        // negatives, goes to `else`. Because callers select fragments by number, reordering or
        // removing a branch changes what every caller using that number shows.
        when (index) {
            // Plain text with no explicit style, so it takes whatever text style the surrounding
            // composable provides.
            0 -> Text("Cancelar")
            // Search prompt row that spans the full width, with 12dp horizontal padding: a 16dp
            // marker, an 8dp gap, then the prompt.
            1 -> Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ui_marker_origin),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "¿A dónde iremos?",
                    style = BrandFont.primaryMedium(14f),
                    color = BrandColors.neutral,
                    modifier = Modifier.weight(1f)
                )
            }

            2 -> Text("Canjear puntos", style = BrandFont.primaryRegular(24f))
            3 -> Text("Ver beneficios", style = BrandFont.primaryMedium(16f))
            4 -> Text(
                "Ver promoción",
                color = BrandColors.primary,
                style = BrandFont.primaryMedium(12f)
            )

            // Same label as index 0 but with an explicit 16sp style and a dark gray color.
            5 -> Text("Cancelar", style = BrandFont.primaryMedium(16f), color = Color.DarkGray)
            6 -> Text(
                "Selecciona tu método de pago",
                color = BrandColors.neutral,
                style = BrandFont.secondaryBold(16f),
                modifier = Modifier.padding(top = 8.dp)
            )

            // Indexes 7 and 8 are vertical gaps of 16dp and 8dp. No width is set, so they add
            // height only.
            7 -> Spacer(Modifier.height(16.dp))
            8 -> Spacer(Modifier.height(8.dp))
            9 -> Text("Confirmar", color = Color.White, style = BrandFont.secondaryMedium(16f))
            // `spacedBy(4dp)` puts a fixed 4dp gap between the label and the edit icon without an
            // extra `Spacer`.
            10 -> Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    "Editar",
                    color = BrandColors.primary,
                    style = BrandFont.primaryBold(14f)
                )
                Icon(
                    painter = painterResource(R.drawable.ui_edit),
                    contentDescription = null,
                    tint = BrandColors.primary,
                    modifier = Modifier.size(16.dp)
                )
            }

            11 -> Text(
                "Cerrar sesión",
                color = BrandColors.primary,
                style = BrandFont.secondaryMedium(14f)
            )

            12 -> Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                Text("Cambiar contraseña", color = BrandColors.neutral, style = BrandFont.secondaryMedium(12f))
                // The weighted spacer takes the free width of the full-width row, pushing the 24dp
                // chevron to the trailing edge.
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(R.drawable.ui_chevron_right),
                    contentDescription = null,
                    tint = BrandColors.primary,
                    modifier = Modifier.size(24.dp),
                )
            }

            13 -> Column {
                // `RateHeader` gets the value 3 and an empty lambda, so any callback it invokes
                // does nothing here. The `Divider` is drawn beneath it inside the `Column`.
                RateHeader(3, {})
                Divider()
            }

            14 -> Text("Calificar", color = Color.White, style = BrandFont.secondaryBold(16f))
            // Plus icon and label in primary color, separated by an explicit 8dp spacer.
            15 -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ui_plus),
                        contentDescription = null,
                        tint = BrandColors.primary,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text("Añadir destino adicional", color = BrandColors.primary, style = BrandFont.secondaryMedium(14f))
                }
            }

            // Indexes 16, 17 and 18 draw the same 14sp "Cancelar" text, so any of the three gives
            // the same result.
            16 -> Text("Cancelar", style = BrandFont.secondaryMedium(14f))
            17 -> Text("Cancelar", style = BrandFont.secondaryMedium(14f))
            18 -> Text("Cancelar", style = BrandFont.secondaryMedium(14f))
            19 -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                // Map icon, 8dp gap, then a 12sp search label, all in the primary color.
                Icon(
                    painter = painterResource(R.drawable.ui_map),
                    contentDescription = null,
                    tint = BrandColors.primary,
                    modifier = Modifier.size(16.dp)
                )
                    Spacer(Modifier.width(8.dp))
                    Text("Buscar en el mapa", color = BrandColors.primary, style = BrandFont.primaryMedium(12f))
                }
            }

            // Indexes 20 and 21 add 6dp of vertical padding around their labels, making each row
            // taller than the bare text.
            20 -> Text("Abrir enlace", modifier = Modifier.padding(vertical = 6.dp), style = BrandFont.secondaryMedium(16f))
            21 -> Text("Copiar enlace", modifier = Modifier.padding(vertical = 6.dp), style = BrandFont.secondaryMedium(16f))
            22 -> {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // `ColorFilter.tint` recolors the ticket drawable dark gray. The label beside
                    // it uses the default text style, unlike index 23.
                    Image(painter = painterResource(R.drawable.ui_ticket), contentDescription = null, modifier = Modifier.size(18.dp), colorFilter = ColorFilter.tint(Color.DarkGray))
                Text("Promoción")
                }
            }
            23 -> {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Image(painter = painterResource(R.drawable.ui_share), contentDescription = null, modifier = Modifier.size(18.dp), colorFilter = ColorFilter.tint(Color.DarkGray))
                    Text("Compartir mi viaje", style = BrandFont.primaryMedium(14f))
                }
            }
            24 -> {
                // Only a 16dp chevron tinted with the primary color, with no row or label around
                // it.
                Image(painter = painterResource(R.drawable.ui_chevron_right), contentDescription = null, modifier = Modifier.size(16.dp), colorFilter = ColorFilter.tint(BrandColors.primary))
            }
            25 -> Text("Cancelar viaje", color = BrandColors.primary, style = BrandFont.secondaryBold(12f))

            // Largest of the spacer branches: a 24dp vertical gap.
            26 -> Spacer(Modifier.height(24.dp))

            27 -> InfoRow(trailing = "En proceso")

            // Empty-state card for when no trip is running, followed by a 16dp gap so content
            // placed after it does not touch the card.
            28 -> {
                EmptyStateCard(
                    icon = R.drawable.ui_my_travels,
                    title = "No tienes viajes en proceso",
                    message = "Cuando un viaje esté en marcha, aparecerá aquí."
                )
                Spacer(Modifier.height(16.dp))
            }
            else -> {
                // Fallback for any index outside 0 to 28, for example 29 or -1: an info row with
                // trailing text and an 8dp gap below it.
                InfoRow(trailing = "Reservas")
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
