/*
 * Shows a titled form with a name field and a digits-only phone field above two equal-width
 * buttons. Both fields keep their text in local Compose state. Saving builds an EditableContact
 * from the trimmed name and the digits typed so far.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.core.utils.EditableContact
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.components.SecondaryButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/**
 * The contact sheet of the courier: a name and a cell phone (the country code stays the default
 * one). "Guardar" hands the contact to [onPick] once both are filled in; "Cancelar" dismisses.
 */
@Composable
fun ContactSheet(onDismiss: () -> Unit, onPick: (EditableContact) -> Unit) {
    // Held with remember, so the text survives recomposition but starts empty again whenever the
    // sheet leaves and re-enters the composition.
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Agregar contacto", color = BrandColors.neutral, style = BrandFont.primaryBold(16f))
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Nombre") }, singleLine = true)
        // Every change keeps only digit characters, so pasting "+51 987-654" stores "51987654".
        // The Phone keyboard type only chooses the on-screen keyboard and does not restrict what
        // is entered.
        OutlinedTextField(phone, { phone = it.filter(Char::isDigit) }, Modifier.fillMaxWidth(), label = { Text("Celular") },
            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each button sits in a Box weighted 1f, so the two split the row width evenly.
            Box(Modifier.weight(1f)) { SecondaryButton("Cancelar", false, onDismiss) }
            Box(Modifier.weight(1f)) {
                // The last argument is true only when the name has a non-space character and the
                // phone holds at least one digit. The name is trimmed only here, so surrounding
                // spaces stay visible while typing but are dropped from the saved contact.
                PrimaryButton("Guardar", false, { onPick(EditableContact(name = name.trim(), phone = phone)) }, name.isNotBlank() && phone.isNotEmpty())
            }
        }
    }
}
