/*
 * Draws one menu row: a 20dp icon from a drawable resource, tinted with the brand primary colour,
 * then an 8dp gap, then the label in the brand medium font at size 14. Everything is vertically
 * centred in a full-width row.
 */
package zallevio.client.app.compose.features.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

@Composable
fun RowScope.MenuItemContent(@DrawableRes iconRes: Int, label: String) {
    // The inner Row fills the width it is given and fixes the height at 44dp, so every item built
    // from this has the same height whatever the label.
    Row(
        modifier = Modifier.fillMaxWidth().height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter            = painterResource(iconRes),
            contentDescription = null,
            tint               = BrandColors.primary,
            modifier           = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text     = label,
            style    = BrandFont.primaryMedium(14f),
            color    = BrandColors.neutral,
        )
    }
}
