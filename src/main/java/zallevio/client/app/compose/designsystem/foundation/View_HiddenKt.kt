/*
 * hiddenModifier makes an element fully transparent and marks it invisible to accessibility
 * through LambdaDispatcher id 0, while it stays laid out; ViewHidden accepts content but emits
 * nothing.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

@Composable
fun ViewHidden(content: @Composable () -> Unit) {
    // Hidden content is never composed
}

public fun hiddenModifier(hidden: Boolean): Modifier {
    if (!hidden) {
        return Modifier
    }
    return Modifier.alpha(0f).then(Modifier.semantics(mergeDescendants = false, properties = LambdaDispatcher(0) as SemanticsPropertyReceiver.() -> Unit))
}
