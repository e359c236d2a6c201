/*
 * Holds spacing values as plain floats with no unit attached.
 */
package zallevio.client.app.compose.designsystem.foundation

object Spacing {
    val smallSpacing = 12.0f

    val mediumSpacing = 16.0f
}
