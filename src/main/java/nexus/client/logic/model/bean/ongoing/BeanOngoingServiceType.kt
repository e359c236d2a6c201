/*
 * Carries min and max pairs for cargo photos and destinations, three Boolean flags, and an id,
 * name and description, all nullable.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingServiceType(
    var cargoPhotoMax : Int? = null,
    var cargoPhotoMin : Int? = null,
    var description : String? = null,
    var destinationsMax : Int? = null,
    var destinationsMin : Int? = null,
    var id : Int? = null,
    var isCargo : Boolean? = null,
    var isCourier : Boolean? = null,
    var isRestrictedAddNewDestination : Boolean? = null,
    var name : String? = null
)
