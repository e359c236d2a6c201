/*
 * Holds the shared fields of an address tied to a service, with every property open so subclasses
 * can override it.
 */
package zallevio.client.logic.model.room.entity.service.common

open class RoomServiceAddress(

    open var service: String?,
    open var id: String,
    open var latitude: Double?,
    open var longitude: Double?,
    open var mainText: String?,
    open var onRoute: Boolean?,
    open var price: Double?,
    open var secondaryText: String?

)
