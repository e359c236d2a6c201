package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes

/** Caja de texto de varias líneas para un comentario libre. */
@Composable
fun CommentBox(text: String, onTextChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp),
        textStyle = BrandFont.primaryRegular(14f),
        placeholder = { Text("Escribe aquí", style = BrandFont.primaryRegular(12f)) },
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = BrandColors.primary,
            unfocusedBorderColor = BrandColors.neutral.copy(alpha = 0.3f),
        ),
    )
}
