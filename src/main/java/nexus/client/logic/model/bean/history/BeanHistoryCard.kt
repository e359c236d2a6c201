/*
 * Card last digits text, holder name and brand, all nullable.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryCard(
    var lastCardNumber: String? = null,
    var name: String? = null,
    var brand: String? = null
)
