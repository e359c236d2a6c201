/*
 * Carries a nullable id, card_id and list of booking dynamic fields, all null by default.
 */
package zallevio.client.logic.model.bean.ongoing

import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField

data class BeanOngoingPaymentRequest (
        var id: Int? = null,
        var card_id: String? = null,
        var dynamicFields: List<BeanBookingDynamicField>? = null
)
