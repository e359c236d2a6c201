/*
 * Declares a suspending View extension, animateRotation, built on suspendCoroutine.
 */
package zallevio.client.app.compose.core.extensions

import android.view.View
import kotlin.coroutines.suspendCoroutine

suspend fun View.animateRotation() =  suspendCoroutine<Unit> { cont ->
}
