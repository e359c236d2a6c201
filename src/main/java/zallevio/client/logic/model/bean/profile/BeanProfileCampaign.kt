/*
 * Describes a campaign with progress toward a claim target and reward, a category, a banner URL,
 * and start and end as strings, all nullable.
 */
package zallevio.client.logic.model.bean.profile

data class BeanProfileCampaign(
    val id: Int?,
    val title: String?,
    val body: String?,
    val currentProgress: Int?,
    val claimTarget: Int?,
    val claimReward: Int?,
    val category: BeanProfileCampaignCategory?,
    val bannerUrl: String?,
    val start: String?,
    val end: String?
)
