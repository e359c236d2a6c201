/*
 * Pairs a nullable code string with a nullable value string.
 */
package nexus.client.logic.model.bean.access

data class BeanConfiguration(
    var code: String? = null,
    var value: String? = null
)
