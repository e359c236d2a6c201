/*
 * Shows a message in a bottom sheet with an Accept button that runs the given function and then
 * hides the sheet.
 */
package zallevio.client.app.activity.base.dialog

import android.content.Context
import com.zallevio.core.R
import com.zallevio.core.utils.showDialogSafely
import com.zallevio.core.views.dialog.BottomSheetDialog

class DialogSheet(private val context: Context) {

    private val dialog = BottomSheetDialog(context, false)

    companion object {
        // Each call sets a new message and button on the sheet it is given, so reusing one
        // DialogSheet rebuilds it each time.
        fun showMessage(
            sheet: DialogSheet,
            message: String,
            function: () -> Unit,
        ) {
            sheet.dialog.setMessage(message)
            sheet.dialog.build()
            // The button label comes from the core library's text_accept string.
            sheet.dialog.setPositiveButton(sheet.context.getText(R.string.text_accept),
                {
                    function.invoke()
                    sheet.dialog.hide()
                })
            sheet.dialog.showDialogSafely(sheet.context)
        }
    }
}
