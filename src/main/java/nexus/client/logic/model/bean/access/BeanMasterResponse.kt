/*
 * Pairs a nullable client with a nullable list of configuration entries.
 */
package nexus.client.logic.model.bean.access

import nexus.client.logic.model.bean.access.common.BeanClient

data class BeanMasterResponse(
    var client: BeanClient? = null,
    var configuration: List<BeanConfiguration>? = null
) {
}
