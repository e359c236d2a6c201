/*
 * Renders the inner content of one of two airline fields, chosen by an integer mode. Mode 0
 * expects a State holding a String query, and shows a placeholder beside the supplied
 * innerTextField while the query is empty. Any other mode expects a State holding a Date, and lays
 * out a calendar icon, a label and that date in the default locale's short format. The State is
 * untyped, so pairing a mode with the wrong value type fails at the cast with a
 * ClassCastException.
 */
package zallevio.client.app.compose.features.airline.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import java.text.DateFormat
import java.util.Date
import java.util.Locale

// Mode 0 decorates the search field; any other mode draws the date button content.
@Composable
fun AirlineFieldContent(
    mode: Int,
    state: State<*>,
    innerTextField: @Composable () -> Unit = {}
) {
    when (mode) {
        0 -> {
            // The cast assumes mode 0 is paired with a String state; a null or non-String value
            // throws here.
            val currentQuery = state.value as String
            if (currentQuery.isEmpty()) {
                Text(
                    text = "Buscar aerolínea",
                    style = BrandFont.primarySemiBold(size = 12f)
                )
            }
            // innerTextField is called on every composition, whatever the query, so the editable
            // text is always present and the placeholder is only added alongside it.
            innerTextField()
        }

        else -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ui_calendar),
                    contentDescription = null,
                    tint = BrandColors.primary,
                    modifier = Modifier.size(16.dp)
                )

                Text(
                    text = "Fecha",
                    style = BrandFont.primaryBold(12f),
                    color = BrandColors.neutral
                )

                // Keyed on the Date, so the formatter runs again only when the state holds a
                // different date, not on every recomposition.
                val formattedText = remember(state.value as Date) {
                    DateFormat.getDateInstance(
                        DateFormat.SHORT,
                        Locale.getDefault()
                    ).format(state.value as Date)
                }

                Text(
                    text = formattedText,
                    style = BrandFont.primarySemiBold(12f),
                    color = Color.Gray
                )

                // The weighted spacer absorbs the leftover row width, keeping the icon and both
                // texts packed at the start.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
