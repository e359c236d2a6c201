/*
 * Fills a lazy list with one block of items sized to the list, and kind chooses which renderers
 * are used. Kind 0 takes the favorite-places key, content type and body helpers, and every other
 * kind takes the country-code ones.
 */
package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.lazy.LazyListScope
import zallevio.client.app.compose.designsystem.foundation.LambdaDispatcher

internal class LazyItemsBuilder(
    private val kind: Int,
    private val items: List<Any>,
    private val onItemClick: (Any?) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Only the kind 0 branch gives its items keys. The other branch passes null, so Compose
        // keys those items by their position.
        when (kind) {
            0 -> /* favorite places */ scope.items(
                count = items.size,
                key = favoritePlacesItemKey(LambdaDispatcher(28), items),
                contentType = favoritePlacesItemContent(items),
                itemContent = favoritePlacesItemBody(
                    items = items,
                    onItemClick = onItemClick,
                ),
            )

            else -> /* country codes */ scope.items(
                count = items.size,
                key = null,
                contentType = countryCodeItemType(items),
                itemContent = countryCodeItemBody(items, onItemClick),
            )
        }
    }
}
