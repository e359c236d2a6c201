/*
 * Wraps history results and a loading marker as list rows, with stable ids that the history
 * adapters use for diffing.
 */
package zallevio.client.app.activity.history.history.view.adapter

import zallevio.client.logic.model.bean.history.BeanHistoryResult

sealed class BeanHistoryWrapper {
    abstract val itemId: Long

    data class Item(
        val data: BeanHistoryResult
    ) : BeanHistoryWrapper() {
        /**
         * hashCode is an Int, so an Item id never equals Loading's Long.MIN_VALUE; a null id
         * hashes the whole result.
         */
        override val itemId = (data.id?.hashCode() ?: data.hashCode()).toLong()
    }

    object Loading : BeanHistoryWrapper() {
        override val itemId = Long.MIN_VALUE
    }
}
