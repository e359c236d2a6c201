/*
 * Builds the content of an icon-and-label button as a centred column that fills the available
 * width: an optional 32dp icon, then a bold 14-size text line, with 4dp gaps. The instance holds
 * the icon resource, the text and a colour for each, and is called like a function from inside a
 * Row to emit that column.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandFont

class IconTextButtonContent(
    val iconRes: Int?,
    val iconTint: Color,
    val text: String,
    val textColor: Color,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Column(
            modifier= Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null iconRes no icon is drawn, but both spacers still run, so the text keeps
            // a 4dp gap above it.
            iconRes?.let {
                // A null contentDescription leaves the icon out of accessibility, so the text
                // alone names the button.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = iconTint
                )
            }

            Spacer(modifier= Modifier.height(4.dp))

            Text(
                text = text,
                color = textColor,
                style = BrandFont.primaryBold(14f)
            )

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
