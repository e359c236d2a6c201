/*
 * Groups optional campaign categories, campaigns and the category the campaigns are based on.
 */
package zallevio.client.logic.model.bean.profile

data class BeanProfileCampaignResponse(
    val categories:List<BeanProfileCampaignCategory>?,
    val campaigns:List<BeanProfileCampaign>?,
    val basedOnCategory:BeanProfileCampaignCategory?
)
