/*
 * Receives results from the courier presenter: the stored client, a validation message, or the
 * finished courier info.
 */
package com.belrofen.taxi.apocalypse.activity.courier.detail.interfaces

import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import nexus.client.logic.model.room.entity.client.RoomClient

interface CourierView {

    fun showClient(client: RoomClient?, isReceiver: Boolean)
    fun showError(message: String)
    fun showCourierInfo(courierInfo: BeanBookingCourierInfo)

}
