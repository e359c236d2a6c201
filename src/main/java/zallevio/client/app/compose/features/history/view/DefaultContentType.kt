/*
 * Gives every index a null content type, after reading items[index], which throws when the index
 * is out of range.
 */
package zallevio.client.app.compose.features.history.view

import zallevio.client.logic.model.bean.history.BeanHistoryResult

class DefaultContentType(val items: List<BeanHistoryResult>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val ignore = items[index]
        return null
    }
}
