/*
 * Screen contract that receives the current service, which may be null.
 */
package zallevio.client.app.activity.chat.interfaces

import zallevio.client.logic.model.room.entity.service.complete.RoomServiceComplete

interface ChatView {
	fun showService(service: RoomServiceComplete?)
}
