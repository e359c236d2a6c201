/*
 * Describes a service type by name, description and immediate and reservation messages, with
 * minimum and maximum counts for cargo photos and destinations.
 */
package zallevio.client.logic.model.bean.offer

/**
 * Every field is nullable and defaults to null, so any subset may be set.
 */
data class BeanOfferServiceType(
  var cargoPhotoMax: Int? = null,
  var cargoPhotoMin: Int? = null,
  var description: String? = null,
  var destinationsMax: Int? = null,
  var destinationsMin: Int? = null,
  var id: Int? = null,
  var isCargo: Boolean? = null,
  var isCourier: Boolean? = null,
  var name: String? = null,
  var is_offer: Boolean? = null,
  var isEnableRequestOtherUser: Boolean? = null,
  var messageImmediate: String? = null,
  var messageReservation: String? = null
)
