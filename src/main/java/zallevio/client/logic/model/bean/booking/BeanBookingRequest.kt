/*
 * Gathers one booking request's values in a mutable holder, nesting bean types for cargo, courier,
 * flight and routine details.
 */
package zallevio.client.logic.model.bean.booking

/**
 * Each property is nullable and defaults to null, so callers may set only the fields they need.
 */
data class BeanBookingRequest (
	var cargoInfo: BeanBookingCargoInfo? = null,
	var clientId: String? = null,
	var companyId: String? = null,
	var cost_center_id: Int? = null,
	var courierInfo: BeanBookingCourierInfo? =null,
	var dateTime: String? = null,
	var dynamicFields: List<BeanBookingDynamicField>? = null,
	var flight: BeanBookingFlight? = null,
	var forOtherUser: BeanBookingForOtherUser? = null,
	var immediate: Boolean? = null,
	var modeReserve: Int? = null,
	var placePickUpEntranceId: Int? = null,
	var referenceId: String? = null,
	var request_by: String? = null,
	var routinePrograms: List<BeanBookingRoutineProgram>? = null,
	var references: List<String>? = null,
	var  priceOffer: Double? = null,
){

}
