/*
 * Renders a drawable resource as a 22 dp icon tinted with the brand primary colour, and is invoked
 * like a function inside a button's row.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import zallevio.client.app.compose.designsystem.foundation.BrandColors

class OutlinedButtonIconContent(
    @DrawableRes val iconResId: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val resolvedIconResId = iconResId

        // A null content description marks the icon as decorative, so the button's text has to
        // carry its meaning.
        Icon(
                painter = painterResource(id = resolvedIconResId),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = BrandColors.primary
        )
    }
}
