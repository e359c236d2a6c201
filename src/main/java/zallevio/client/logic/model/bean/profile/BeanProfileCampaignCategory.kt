/*
 * Names a campaign category by name and id, both nullable.
 */
package zallevio.client.logic.model.bean.profile

data class BeanProfileCampaignCategory(
    val name: String?,
    val id: Int?
)
