/*
 * A disposal result that cancels the view model's coroutine scope when the owning effect leaves
 * composition.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.cancel

internal class ContactsSearchDisposer(private val viewModel: ContactViewModel) : DisposableEffectResult
{
    override fun dispose() {
        viewModel.scope.cancel()
    }
}
