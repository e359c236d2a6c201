/*
 * Pairs a Long id with an alias; both nullable.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingFavorite(
    var id: Long? = null,
    var alias: String? = null
)
