/*
 * Holds one optional price for an ongoing offer increment; null unless set.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingOfferIncrementRequest(
        var price: Double? = null
)
