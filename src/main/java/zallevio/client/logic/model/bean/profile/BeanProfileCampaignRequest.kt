/*
 * Sends one amount, and unlike the other beans here its field is a non-nullable Int.
 */
package zallevio.client.logic.model.bean.profile

data class BeanProfileCampaignRequest(
    val amount : Int
)
