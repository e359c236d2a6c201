/*
 * Shows a centred card for screens with nothing to list: a round grey icon badge, a title and a
 * grey subtitle. The caller passes a drawable resource id and both strings, while layout, colours
 * and fonts are fixed here.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.Elevation
import zallevio.client.app.compose.designsystem.foundation.applyShadow

@Composable
fun EmptyStateCard(
    iconRes: Int,
    title: String,
    subtitle: String,
) {
    // The two padding calls chain, giving 16 dp at the sides and 24 dp at the top and bottom
    // inside the white rounded background; spacedBy puts 10 dp between the badge, the title and
    // the subtitle.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .applyShadow(Elevation.defaultShadow, RoundedCornerShape(16.dp))
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp)
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // アイコン
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Color(0xFFF2F2F7)),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color.Gray,
            )
        }
        // タイトル
        Text(
            text = title,
            style = BrandFont.primaryMedium(16f),
        )
        // サブタイトル
        val subtitleText = subtitle
        // The extra 24 dp of side padding narrows the subtitle inside the card, so long text wraps
        // sooner, and centre alignment keeps the wrapped lines centred.
        Text(
            text = subtitleText,
            style = BrandFont.primarySemiBold(14f),
            color = Color.Gray,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 24.dp),
        )
    }
}
