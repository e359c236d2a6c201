/*
 * Holds card fields, each nullable and defaulting to null.
 */
package nexus.client.logic.model.bean.common

data class BeanCard(
        var brand: String? = null,
        var id: String? = null,
        var lastCardNumber: String? = null,
        var name: String? = null
)
