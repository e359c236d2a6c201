/*
 * Pairs a rate option id with an observation text.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryRateOption(
    var id: Int? = null,
    var observation: String? = null,
)
