/*
 * Carries two nullable string identifiers for a booking, both defaulting to null.
 */
package zallevio.client.logic.model.bean.booking

data class BeanBookingResponse (

	var serviceId: String? = null,
	var shortId: String? = null
)
