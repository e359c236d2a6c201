package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.rememberDynamicBottomInset

/**
 * Stateless editor: the caller owns the text, and the two callbacks decide what cancelling and
 * saving mean.
 */
@Composable
fun CommentEditor(
    value: String,
    onValueChange: (String) -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    // Done always clears focus, hiding the keyboard even when nothing was saved.
    val focusManager = LocalFocusManager.current
    // Whitespace-only text counts as empty, so both the Aceptar button and the Done key refuse to
    // save it, while the text itself is still passed on untrimmed.
    val canSave = value.trim().isNotEmpty()
    val max = 200

    Column(
        modifier = Modifier
            .background(BrandColors.fallback)
            .padding(bottom = rememberDynamicBottomInset())
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Ingresar un comentario", style = BrandFont.primaryMedium(14f))
            Spacer(modifier = Modifier.weight(1f))
            // The close icon and the Cancelar button both call onCancel.
            androidx.compose.material3.IconButton(onClick = onCancel) {
                Icon(
                    painter = painterResource(R.drawable.icon_circle_xmark),
                    contentDescription = "cerrar",
                    tint = BrandColors.divider
                )
            }
        }

        // Text area
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(BrandShapes.mediumCorner))
                .background(Color(0xFFF2F2F7))
        ) {
            // Edits that would push the text past max are rejected whole rather than cut to fit,
            // so pasting text that would exceed 200 characters leaves the value unchanged.
            androidx.compose.foundation.text.BasicTextField(
                value = value,
                onValueChange = { if (it.length <= max) onValueChange(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp, max = 160.dp)
                    .padding(10.dp),
                textStyle = BrandFont.primarySemiBold(12f).copy(color = BrandColors.neutral),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    if (canSave) onSave()
                    focusManager.clearFocus()
                }),
                decorationBox = { innerTextField ->
                    innerTextField()
                }
            )
        }

        // Counter
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // The counter shows the raw length including spaces, so "hola " reads 5/200.
            Text(
                "${value.length}/$max",
                color = Color.Gray,
                style = BrandFont.primarySemiBold(10f)
            )
        }

        // Actions
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onCancel,
                shape = RoundedCornerShape(BrandShapes.mediumCorner)
            ) { Text("Cancelar") }

            // While saving is blocked, the button stays in the primary color at 50% alpha instead
            // of the default disabled color.
            Button(
                modifier = Modifier.weight(1f),
                onClick = onSave,
                enabled = canSave,
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = ButtonDefaults.buttonColors(
                    containerColor = BrandColors.primary,
                    disabledContainerColor = BrandColors.primary.copy(alpha = 0.5f)
                )
            ) { Text("Aceptar") }
        }
    }
}

/**
 * The caller's modifier comes first in the chain, so any size, offset or click handler it adds
 * sits outside the clip, shadow and border.
 */
@Composable
fun InfoCard(
    title: String,
    subtitle: String?,
    selected: Boolean,
    modifier: Modifier
) {
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)
    Row(
        modifier = modifier
            .clip(shape)
            .shadow(8.dp, shape)
            .background(BrandColors.fallback)
            .border(1.dp, Color(0xFFBDBDBD), shape)
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ui_building),
            contentDescription = null,
            tint = BrandColors.primary,
            modifier = Modifier.size(28.dp)
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Both texts are shown in upper case; the subtitle is optional.
            Text(
                title.uppercase(),
                color = BrandColors.neutral,
                style = BrandFont.primaryMedium(16f),
                maxLines = 1
            )
            // With a null or empty subtitle only the title line is shown, so the card gets
            // shorter.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    subtitle.uppercase(),
                    color = Color.Gray,
                    style = BrandFont.primarySemiBold(14f),
                    maxLines = 1
                )
            }
        }
        // Unselected shows a 1.5dp ring sized to the 22dp box; selected shows only a filled dot,
        // with no ring.
        Box(modifier = Modifier.size(22.dp), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.matchParentSize()) {
                if (!selected) {
                    drawCircle(
                        BrandColors.placeholder,
                        radius = size.minDimension / 2,
                        style = Stroke(width = 1.5.dp.toPx())
                    )
                }
            }
            if (selected) {
                // A 10dp canvas gives a 5dp radius, centered by the box.
                Canvas(modifier = Modifier.size(10.dp)) {
                    drawCircle(BrandColors.primary, radius = size.minDimension / 2)
                }
            }
        }
    }
}
