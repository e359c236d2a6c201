/*
 * Campaign record pairing nullable text fields with optional promotion and button objects.
 */
package zallevio.client.logic.model.bean.campaign

data class BeanCampaign(
    val campaignId: Int?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val promotion: BeanCampaignPromotion?,
    val button: BeanCampaignButton?,
)
