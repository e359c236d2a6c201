/*
 * Wraps content in a column with 8dp rounded corners, a light grey fill, a faint border and 12dp
 * inner padding, stacking children from the top and aligning them to the start edge.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Caja de agrupación con esquinas redondeadas y borde sutil.
 */
@Composable
fun GroupBox(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier comes first, so its size and padding apply outside the clip; clipping
    // before the background trims the rectangular fill to the rounded shape.
    Column(
        modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = Color(0xFFF2F2F7), shape = RectangleShape)
            .border(0.dp, color = Color.Gray.copy(alpha = 0.4f), RoundedCornerShape(8.dp))
            .padding(12.dp),
        Arrangement.Top,
        Alignment.Start
    ) { content() }
}
