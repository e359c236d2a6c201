package zallevio.client.app.compose.features.history.view

import zallevio.client.app.compose.designsystem.foundation.LambdaDispatcher
import zallevio.client.logic.model.bean.history.BeanHistoryResult

/**
 * Maps a list index to the key computed for the item at that index.
 */
class IndexedItemContent(
    val itemKey: LambdaDispatcher,
    val items: List<BeanHistoryResult>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items. The key is whatever itemKey
     * returns for that item.
     */
    override fun invoke(index: Int): Any? {
        return itemKey.invoke(items[index])
    }
}
