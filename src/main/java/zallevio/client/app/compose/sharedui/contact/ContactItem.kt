/*
 * Renders one contact as a tappable column. The name appears on top, or an empty line when the
 * name is null, and below it the dialing code and the number.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.core.utils.ContactInfo
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/** One contact of the search list: its name over its number; a tap picks it. */
@Composable
internal fun ContactItem(contact: ContactInfo, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole padded area takes the tap.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(contact.name.orEmpty(), color = Color.Black, style = BrandFont.secondaryMedium(16f))
        // The code and the number are joined by one space. For example, code "+51" and phone
        // "987654321" show as "+51 987654321".
        Text("${contact.code} ${contact.phone}", color = Color.Gray, style = BrandFont.primaryRegular(14f))
    }
}
