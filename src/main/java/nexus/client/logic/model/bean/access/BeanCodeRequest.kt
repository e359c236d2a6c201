/*
 * Holds one nullable client identifier, which is null until assigned.
 */
package nexus.client.logic.model.bean.access

data class BeanCodeRequest(
    var clientId: String? = null
)
