/*
 * Pairs a vehicle attribute's id with its name.
 */
package zallevio.client.logic.model.bean.offer

/**
 * Neither field has a default, so both must be passed, though either may be null.
 */
data class BeanOfferVehicleAttribute(
  var id: Int?,
  var name: String?
)
