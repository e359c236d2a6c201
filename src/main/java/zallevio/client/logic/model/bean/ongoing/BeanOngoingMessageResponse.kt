/*
 * Holds message fields, all nullable except internalID, which defaults to zero; data-class
 * equality compares every property, internalID included.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingMessageResponse(
    var body: String? = null,
    var createdDate: String? = null,
    var id: String? = null,
    var me: Boolean? = null,
    var readedDate: String? = null,
    var internalID: Int = 0
)
