/*
 * Renders a two-line info cell inside a Row: a small, faded caption above an icon and a bold
 * single-line value.
 */
package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/**
 * iconColor holds a packed Compose color value, which is turned back into a Color with toULong
 * when the icon is tinted.
 */
class DetailInfoRow(
    val caption: String,
    val value: String,
    val iconRes: Int,
    val iconColor: Long,
) {
    @Composable
    fun RowScope.Content() {
        Column {
            Text(
                text = caption,
                color = BrandColors.neutral.copy(alpha = 0.7f),
                style = BrandFont.primaryRegular(10.0f),
            )
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color(iconColor.toULong()),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = value,
                    color = BrandColors.neutral,
                    maxLines = 1,
                    style = BrandFont.primaryBold(12.0f),
                )
            }
        }
    }
}
