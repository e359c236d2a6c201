/*
 * Draws one fixed piece of menu UI chosen by an integer id: dividers, icons, hint texts or a small
 * bar. A caller builds the object with an id and calls it like a composable function. The when
 * block matches the id on each composition, and an id without a branch, such as 3, 4 or 15, emits
 * nothing. Several ids share the close drawable and differ only in size, tint and content
 * description.
 */
package zallevio.client.app.compose.features.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.trip.view.ComposableSingletons as TripComposableSingletons

/**
 * Fixed composable contents, selected by [lambdaId].
 */
internal class MenuComposableLambda(private val lambdaId: Int) {
    @Composable
    operator fun invoke() {
        when (lambdaId) {
            // copy keeps the brand divider colour but sets alpha to 0.4, so the line shows at 40
            // percent opacity.
            0 -> HorizontalDivider(color = BrandColors.divider.copy(alpha = 0.4f))
            1 -> Icon(painter = painterResource(R.drawable.ui_trash), contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFF8E8E93))
            // The outer box adds 12dp above and below the bar, so the item is 12 + 4 + 12 = 28dp
            // tall.
            12 -> Box(modifier = Modifier.padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
                // The 2dp corner radius is half of the 4dp height, so both short ends are fully
                // rounded. clip comes before background, so the gray fill is cut to that shape.
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.Gray.copy(alpha = 0.5f))
                )
            }
            // Fills the available width with a light gray surface; what it shows comes from the
            // trip view's shared surfaceContent lambda.
            13 -> Surface(
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFF2F2F7),
                content = TripComposableSingletons.TripViewKt.surfaceContent
            )
            14 -> {}
            16 -> Icon(
                painter = painterResource(R.drawable.ui_close),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Gray
            )
            // This text has no explicit colour, so it takes one from the style or the surrounding
            // content colour, unlike id 8.
            17 -> Text(
                text = "Escribe aquí", style = BrandFont.primaryRegular(12f)
            )
            18 -> Icon(
                painter = painterResource(R.drawable.ui_close),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF9CA3AF)
            )
            // Ids 9, 6 and 7 carry content descriptions, so accessibility services announce them;
            // the null descriptions elsewhere mark those icons as decorative.
            9 -> Icon(
                painter = painterResource(R.drawable.ui_close),
                contentDescription = "Clear",
                tint = Color(0xFF3C3C3B)
            )
            // Ids 20, 22 and 23 draw the same gray close icon with no size modifier, so Icon's own
            // default sizing applies.
            20 -> Icon(
                painter = painterResource(R.drawable.ui_close),
                contentDescription = null,
                tint = Color.Gray
            )
            21 -> {}
            22 -> Icon(
                painter = painterResource(R.drawable.ui_close),
                contentDescription = null,
                tint = Color.Gray
            )
            23 -> Icon(
                painter = painterResource(R.drawable.ui_close),
                contentDescription = null,
                tint = Color.Gray
            )
            24 -> {}
            25 -> {}
            26 -> {}
            27 -> {}
            7 -> Icon(
                painter = painterResource(R.drawable.ui_delete),
                contentDescription = "Eliminar",
                modifier = Modifier.size(20.dp),
                tint = BrandColors.neutral
            )
            // The hint colour is the neutral brand colour at 60 percent alpha.
            8 -> Text(
                text = "Ingresa dirección", color = BrandColors.neutral.copy(alpha = 0.6f), style = BrandFont.primaryRegular(14f)
            )
            6 -> Icon(
                painter = painterResource(R.drawable.ui_close),
                contentDescription = "Cerrar",
                modifier = Modifier.size(24.dp),
                tint = Color(0xFF4B545A)
            )
            10 -> Text(
                text = "Casa, Trabajo, Colegio…", style = BrandFont.primaryRegular(12f)
            )
            11 -> Icon(
                painter = painterResource(R.drawable.ui_home),
                contentDescription = null,
                tint = BrandColors.primary
            )
            5 -> Text(
                text = "Ingresa tu PIN",
                style = BrandFont.primaryRegular(10f)
            )
            2 -> Icon(
                painter = painterResource(R.drawable.ui_arrow_left),
                contentDescription = null,
                tint = BrandColors.primary,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
