/*
 * Shows a Compose text field's digit-only input as a whole number with thousands grouping, while
 * the stored text stays unchanged.
 */
package zallevio.client.app.compose.core

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormat

//presenta un monto con separador de miles mientras se escribe
class CurrencyVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        // Empty text, any non-digit character or a number too big for Long all show as "0". For
        // example, "1234567" shows as "1,234,567", and every cursor offset maps to the end of
        // either string.
        val value = if (raw.isEmpty()) 0.0 else raw.toLongOrNull()?.toDouble() ?: 0.0
        val formatted = DecimalFormat("#,##0").format(value)
        return TransformedText(
            AnnotatedString(formatted),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int = formatted.length
                override fun transformedToOriginal(offset: Int): Int = raw.length
            },
        )
    }
}
