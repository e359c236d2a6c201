/*
 * Pairs a numeric field id with its text value; both nullable.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingDynamicField(
    var id: Int? = null,
    var value: String? = null,
)
