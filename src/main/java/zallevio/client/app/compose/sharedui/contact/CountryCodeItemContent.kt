/*
 * Builds the item lambda for a lazy list of dial codes. For each index it looks up that DialCode
 * and shows a full-width button whose click passes the code to onSelect. The index must lie within
 * dialCodes.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun CountryCodeItemContent(
    dialCodes: List<DialCode>,
    onSelect: (DialCode) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val code = dialCodes[index]

    Button(
        onClick = { onSelect(code) },
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 12.dp,
        ),
        content = DialCodeRowContent(code),
    )
}
