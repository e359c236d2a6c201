/*
 * Renders a bottom confirmation panel: a top bar with a centered title and a close icon, an
 * optional tinted message row, and a footer with cancel and confirm buttons side by side. It holds
 * no state of its own. It reads loading and accented from the caller and reports taps only through
 * onCancel and onConfirm. Both the close icon and the secondary button route to onCancel.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import zallevio.client.app.R
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes

/**
 * Confirmation sheet, padded at the bottom by [rememberDynamicBottomInset].
 *
 * - Title + close button in the top bar.
 * - Optional message in a highlighted row (icon + colored text).
 * - Footer with a secondary and a primary button, each taking half of the width.
 */
@Composable
fun ConfirmSheet(
    title: String,
    message: String?,
    confirmText: String,
    cancelText: String,
    accented: Boolean,
    loading: Boolean,
    @DrawableRes iconRes: Int? = R.drawable.ui_exclamation,
    messageColor: Color? = null,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // tone sets the message row's background at 8% alpha. When accented is false it falls back to
    // a fixed gray instead of the brand primary.
    val tone = if (accented) BrandColors.primary else Color(0xFF6B7280)
    // While loading, both the confirm button and the close icon are disabled, so the top bar
    // cannot dismiss the sheet. The secondary button gets the raw loading flag instead.
    val confirmEnabled = !loading
    // The bottom padding comes before background in the modifier chain. The inset strip below the
    // sheet therefore stays unpainted, and only the area above it gets the fallback color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.fallback, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top bar: title + close button
        Box(
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The Box's Center alignment centers the title across the full bar width, whether or
            // not the close button is there.
            Text(
                text = title,
                style = BrandFont.primaryMedium(size = 16f),
                color = BrandColors.neutral,
            )
            // This Row overlays the same Box and comes after the title, so it draws on top of it.
            // Its own 16dp horizontal padding adds to the Box's 16dp, which places the close icon
            // 32dp from the side edge.
            Row(
                modifier = Modifier
                    .matchParentSize()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted Spacer takes all leftover width and pushes the close icon to the
                // end of the row.
                Spacer(Modifier.weight(1f))
                IconButton(
                    onClick = onCancel,
                    enabled = confirmEnabled,
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ui_close),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = BrandColors.neutral,
                        )
                    },
                )
            }
        }
        Divider()
        // Optional message row (highlighted)
        if (!message.isNullOrBlank()) {
            // The isNullOrBlank check smart-casts message to non-null for the Text below. The two
            // leading paddings act as outer margin around the rounded tinted background, and the
            // final 12dp pads the content inside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp)
                    .background(tone.copy(alpha = 0.08f), RoundedCornerShape(BrandShapes.mediumCorner))
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Passing null for iconRes drops both the icon and its 10dp spacer, so the text
                // starts right at the inner padding.
                if (iconRes != null) {
                    // The tint repeats the same accented choice as tone, so the icon matches the
                    // background hue.
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = if (accented) BrandColors.primary else Color(0xFF6B7280),
                    )
                    Spacer(Modifier.width(10.dp))
                }
                // When messageColor is null the text uses neutral, whatever the value of accented.
                Text(
                    text = message,
                    style = BrandFont.primarySemiBold(size = 14f),
                    color = messageColor ?: BrandColors.neutral,
                )
            }
        }
        // Footer: secondary + primary button, half of the width each
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Equal weights split the width left after padding and the gap. For example, 360dp
            // minus 32dp padding minus a 12dp gap leaves 316dp, so each half gets 158dp.
            Box(Modifier.weight(1f)) {
                // This button receives loading, not confirmEnabled, so its behaviour during
                // loading is decided inside SecondaryButton.
                SecondaryButton(cancelText, loading, onClick = onCancel)
            }
            Box(Modifier.weight(1f)) {
                // fillMaxWidth stretches the confirm button across its whole half.
                LoadingButton(
                    text = confirmText,
                    enabled = confirmEnabled,
                    loading = loading,
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
