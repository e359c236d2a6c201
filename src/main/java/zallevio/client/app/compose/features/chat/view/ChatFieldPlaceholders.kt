/*
 * Renders the inner content of a field according to an integer variant. Variants 0 and 3 show the
 * current text as a padded label on a rounded grey background. Variant 4 shows the text as a dial
 * code. Every other variant overlays a fixed hint on the caller's inner text field while the text
 * is empty. The class keeps no state of its own: it reads textState during composition, so any
 * change to that state recomposes the content. The variants that never call innerTextField can
 * rely on its default empty lambda.
 */
package zallevio.client.app.compose.features.chat.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/**
 * Text content shared by several fields, selected by [variant]: the banner text (0 and 3),
 * the dial code label (4) and the placeholders shown while [textState] is empty.
 */
internal class ChatFieldPlaceholders(
    private val variant: Int,
    private val textState: MutableState<String>,
) {
    @Composable
    fun Content(innerTextField: @Composable () -> Unit = {}) {
        // Any value outside 0–7, including negative numbers, falls through to the else branch and
        // gets the name hint.
        when (variant) {
            0 -> {
                // The modifier order matters here: the first padding sits outside the grey
                // background as a margin, and the second sits inside it around the text.
                Text(
                    text = textState.value ?: "",
                    color = Color.Black,
                    style = BrandFont.secondarySemiBold(14f),
                    modifier =
                        Modifier
                            .padding(horizontal = 16.dp)
                            .background(Color(0xFFEFEFF0), RoundedCornerShape(12))
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                )
            }

            1 -> {
                // The hint is emitted only while the text is empty, but innerTextField is always
                // emitted afterwards. Typing one character therefore removes the hint and leaves
                // the editable text in place.
                if (textState.value.isEmpty()) {
                    Text(
                        text = "Buscar centro de costo",
                        color = Color.Unspecified,
                        style = BrandFont.secondarySemiBold(12f),
                        modifier =
                            Modifier,
                    )
                }
                innerTextField()
            }

            2 -> {
                if (textState.value.isEmpty()) {
                    Text(
                        text = "Buscar vuelo",
                        modifier =
                            Modifier,
                        style = BrandFont.secondarySemiBold(12f),
                    )
                }
                innerTextField()
            }

            // This branch is identical to variant 0, so a change to one label style must be copied
            // to the other to keep them matching.
            3 -> {
                Text(
                    text = textState.value ?: "",
                    color = Color.Black,
                    style = BrandFont.secondarySemiBold(14f),
                    modifier =
                        Modifier
                            .padding(horizontal = 16.dp)
                            .background(Color(0xFFEFEFF0), RoundedCornerShape(12))
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                )
            }

            4 -> {
                // A plus sign is added only when one is missing, so "51" becomes "+51" while "+51"
                // stays unchanged. An empty value renders as a lone "+".
                val dialCode =
                    if (textState.value.startsWith("+")) {
                        textState.value
                    } else {
                        "+${textState.value}"
                    }
                Text(
                    text = dialCode,
                    color = Color.White,
                    style = BrandFont.secondaryRegular(14f),
                )
            }

            5 -> {
                // This hint shows a digit grouping pattern rather than a search prompt. It uses
                // the regular font at size 14, like variant 7 and the else branch.
                if (textState.value.isEmpty()) {
                    Text(
                        text = "999 999 999",
                        style = BrandFont.secondaryRegular(14f),
                        modifier =
                            Modifier,
                    )
                }
                innerTextField()
            }

            6 -> {
                if (textState.value.isEmpty()) {
                    Text(
                        text = "Buscar por nombre o número",
                        color = Color.Unspecified,
                        style = BrandFont.secondaryRegular(12f),
                        modifier =
                            Modifier,
                    )
                }
                innerTextField()
            }

            7 -> {
                if (textState.value.isEmpty()) {
                    Text(
                        text = "Buscar país o código",
                        color = Color.Unspecified,
                        style = BrandFont.secondaryRegular(14f),
                        modifier =
                            Modifier,
                    )
                }
                innerTextField()
            }

            else -> {
                // The fallback hint uses the same layout as the other placeholder branches.
                if (textState.value.isEmpty()) {
                    Text(
                        text = "Ingresa el nombre",
                        modifier =
                            Modifier,
                        style = BrandFont.secondaryRegular(14f),
                    )
                }
                innerTextField()
            }
        }
    }
}
