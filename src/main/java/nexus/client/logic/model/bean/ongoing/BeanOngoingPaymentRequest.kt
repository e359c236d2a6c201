/*
 * Groups a numeric id, a card_id string and an optional list of BeanBookingDynamicField values,
 * all null by default.
 */
package nexus.client.logic.model.bean.ongoing

import nexus.client.logic.model.bean.booking.BeanBookingDynamicField

data class BeanOngoingPaymentRequest(
    var id: Int? = null,
    var card_id: String? = null,
    var dynamicFields: List<BeanBookingDynamicField>? = null
)
