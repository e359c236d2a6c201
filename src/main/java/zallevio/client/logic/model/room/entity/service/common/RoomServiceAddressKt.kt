/*
 * Builds a new BeanOngoingAddress from a RoomServiceAddress, copying every field except service,
 * and the JvmName sets the class name Java callers use for this top-level function.
 */
@file:JvmName("RoomServiceAddressKt")

package zallevio.client.logic.model.room.entity.service.common

import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress

fun RoomServiceAddress.toBeanOngoingAddress(): BeanOngoingAddress
{
    val address = BeanOngoingAddress()
    address.id = this.id
    address.latitude = this.latitude
    address.longitude = this.longitude
    address.mainText = this.mainText
    address.onRoute = this.onRoute
    address.price = this.price
    address.secondaryText = this.secondaryText
    return address
}
