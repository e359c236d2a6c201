/*
 * Screen contract for courier details: it receives built courier info, a client with an emergency
 * flag, or an error message.
 */
package zallevio.client.app.activity.courier.detail.interfaces

import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.room.entity.client.RoomClient

interface CourierView {

    fun showCourierInfo(info: BeanBookingCourierInfo)
    fun showClient(client: RoomClient?, isEmergency: Boolean)
    fun showError(message: String)

}
