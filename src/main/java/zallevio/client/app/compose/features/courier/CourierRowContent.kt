/*
 * Builds reusable Compose slot lambdas for courier screens. Each top-level function takes a string
 * and returns a lambda that a caller hands to a button, row or text field as its content, with the
 * string captured when the lambda is created. Three of them return RowScope content, and the two
 * that add a spacer place it in their own inner Row. The fourth wraps a text field's inner content
 * and adds a placeholder. Colors and fonts come from BrandColors and BrandFont.
 */
package zallevio.client.app.compose.features.courier

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/** Button content: a single-line label followed by a right chevron, both in the brand color. */
fun courierLinkButtonContent(text: String): @Composable RowScope.() -> Unit = {
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Sharing one tint between the label and the chevron keeps the two matched if the brand color
    // changes.
    val tint = BrandColors.primary
    Text(
      text = text,
      color = tint,
      maxLines = 1,
      style = BrandFont.primarySemiBold(14f)
    )
    // The weighted spacer takes the width left after the label, which pushes the chevron to the
    // row's end.
    Spacer(Modifier.weight(1f))
    // The chevron is decorative, so its null contentDescription leaves it out of accessibility
    // output.
    Image(
      painter = painterResource(R.drawable.ui_chevron_right),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      colorFilter = ColorFilter.tint(tint)
    )
  }
}

/** Text field decoration that shows a placeholder while the comment is empty. */
fun commentPlaceholderDecoration(text: String): @Composable (@Composable () -> Unit) -> Unit = { inner ->
  if (text.isEmpty()) {
    // The placeholder is emitted before inner(), and it only shows while the captured text is
    // empty, so the caller must rebuild the decoration with the field's current value.
    Text(
      text = "Ingresa tu comentario\u2026",
      modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
      color = Color.Gray,
      style = BrandFont.primaryRegular(12f)
    )
  }
  inner()
}

/** Button content: a full-width, centered white label. */
fun centeredButtonLabel(text: String): @Composable RowScope.() -> Unit = {
  Text(
    text = text,
    modifier = Modifier.fillMaxWidth(),
    color = Color.White,
    textAlign = TextAlign.Center,
    style = BrandFont.primarySemiBold(16f)
  )
}

/** Option row content: a label pushed to the start of the row. */
fun optionRowLabel(text: String): @Composable RowScope.() -> Unit = {
  Row(
    modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // This label has no maxLines limit, unlike the link button label, so long text can wrap.
    Text(
      text = text,
      color = Color.DarkGray,
      style = BrandFont.primaryRegular(12f)
    )
    // The trailing weighted spacer keeps the label at the start of the full-width row.
    Spacer(Modifier.weight(1f))
  }
}
