package zallevio.client.app.compose.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Configuration values for a two-state panel.
 */
data class TwoStatePanelConfig(
    val scrimOpacity: Float = 0f,
    val openThreshold: Dp = 0.dp,
    val closeThreshold: Dp = 0.dp,
    val flickVelocityPts: Float = 0f,
    val animateSpring: Boolean = false,
    val cornerRadius: Dp = 0.dp,
    val compactHeight: Dp = 0.dp,
)
