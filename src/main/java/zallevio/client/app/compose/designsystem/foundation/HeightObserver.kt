/*
 * Declares an empty class that Compose treats as stable.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.runtime.Stable

@Stable
class HeightObserver
