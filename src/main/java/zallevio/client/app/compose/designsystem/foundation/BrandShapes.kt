/*
 * Holds corner radius values as plain floats with no unit attached.
 */
package zallevio.client.app.compose.designsystem.foundation

object BrandShapes {
    val smallCorner = 12.0f

    val mediumCorner = 16.0f

    val largeCorner = 28.0f
}
