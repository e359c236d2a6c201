/*
 * Nullable action, label and description for a campaign's button.
 */
package zallevio.client.logic.model.bean.campaign

data class BeanCampaignButton(
    val action: String?,
    val textButton: String?,
    val description: String?,
)
