/*
 * Rate option with description, id and flags for comments and deficiency.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryRateOptionResponse(
    var description: String? = null,
    var id: Int? = null,
    var isCommentEnabled: Boolean? = null,
    var isDeficient: Boolean? = null,
)
