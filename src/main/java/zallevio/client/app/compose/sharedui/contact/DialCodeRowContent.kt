/*
 * Returns a RowScope content lambda that lays out one dial code across the full width, vertically
 * centred. The name sits at the start in black, and the code sits at the end in gray in a smaller
 * semibold style.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import zallevio.client.app.compose.designsystem.foundation.BrandFont

internal fun DialCodeRowContent(
    dialCode: DialCode,
): @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(dialCode.name, color = Color.Black, style = BrandFont.secondaryMedium(16f))
        // The weighted spacer takes all the width left over, so the code text stays at the far
        // right whatever the name's length.
        Spacer(Modifier.weight(1f))
        Text(dialCode.code, color = Color.Gray, style = BrandFont.secondarySemiBold(14f))
    }
}
