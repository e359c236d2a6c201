/*
 * Draws a full-width top bar: a 52 dp row holding a back-arrow icon button and the title, with a
 * divider underneath. The column paints the fallback brand color before applying system bar
 * padding, so the color also fills the area under the bars while the row sits inside them.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.hiddenModifier

@Composable
fun HeaderView(
    title: String,
    leadingAction: (() -> Unit)?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandColors.fallback, shape = RectangleShape)
            .systemBarsPadding()
    ) {        Row(
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button is composed even when leadingAction is null. In that case only its
            // modifier changes, through hiddenModifier(true), and a click does nothing because of
            // the safe call.
            IconButton(
                modifier = hiddenModifier(leadingAction == null),
                onClick = { leadingAction?.invoke() }
            ){
                // The content description is null, so accessibility services get no label for the
                // arrow.
                Icon(imageVector = Icons.Default.KeyboardArrowLeft, null)
            }
            Text(
                text = title,
                color = BrandColors.neutral,
                style = BrandFont.secondaryMedium(size = 14f)
            )
            // The weighted spacer takes the rest of the row's width, which keeps the title right
            // after the icon on the left.
            Spacer(modifier = Modifier.weight(1f))
        }
        HorizontalDivider()
    }
}
