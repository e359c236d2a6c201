/*
 * Puts the given text on the clipboard as plain text under the label "service".
 */
package zallevio.client.app.compose.features.trip.view

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard

suspend fun copyShareResult(text: String, clipboard: Clipboard) {
    clipboard.setClipEntry(ClipEntry(ClipData.newPlainText("service", text)))
}
