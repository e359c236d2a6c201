/*
 * Passes four things to the given list scope in a fixed order: cancelReasonsItem, then a value
 * built from the menu list and callbacks, then an optional title value, and finally
 * cancelReasonsFooterItem.
 */
package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.contextmenu.b_2
import androidx.compose.foundation.contextmenu.d
import androidx.compose.foundation.lazy.LazyListScope

/** Emits the cancel-reasons sheet items into a `LazyColumn`. */
internal class LazyColumnMenuContent(
    private val selectedValue: Any?,
    private val isSelected: (Any) -> Boolean,
    private val menuItems: List<Any>,
    private val onSelect: (Any?) -> Unit,
    private val onAction: (Any?) -> Unit,
    private val title: String?,
    private val onTitleClick: (Any?) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.d(cancelReasonsItem)
        scope.d(b_2(menuItems, onSelect, selectedValue, onAction, 5))
        // The title value is passed only when a selection exists and isSelected accepts it; a null
        // selection skips it.
        selectedValue?.let {
            if (isSelected(it)) {
                scope.d(d(title, onTitleClick))
            }
        }
        scope.d(cancelReasonsFooterItem)
    }
}
