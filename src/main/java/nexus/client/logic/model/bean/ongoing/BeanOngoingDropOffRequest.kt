/*
 * Drop-off address text, client id and nullable coordinates.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingDropOffRequest(
    var address: String? = null,
    var client_id: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
)
