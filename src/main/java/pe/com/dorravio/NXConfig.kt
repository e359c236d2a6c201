package pe.com.dorravio

/**
 * How the library's dialogs look; the application may change it at start.
 */
class NXConfig {
    /** true: results are shown in an alert dialog; false: in a bottom sheet. */
    var alertDialog: Boolean = true

    /** Layout of the bottom sheets; 0 keeps the library's own. */
    var sheetLayout: Int = 0

    /** Title of the bottom sheets that show a message. */
    var dialogTitle: String = ""

    /** When true, accept buttons take buttonColor (text that Color.parseColor reads). */
    var isButtonColorEnabled: Boolean = false
    var buttonColor: String = "#000000"

    fun useAlertDialog(): Boolean = alertDialog
}
