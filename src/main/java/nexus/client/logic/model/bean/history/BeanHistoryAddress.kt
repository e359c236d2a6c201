/*
 * Past address with id, coordinates, main and secondary text and an onRoute flag.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryAddress(
    var id: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var mainText: String? = null,
    var onRoute: Boolean? = null,
    var secondaryText: String? = null
)
