/*
 * Nullable promotional-code activation value, plus flags for editing and showing that code.
 */
package zallevio.client.logic.model.bean.campaign

data class BeanCampaignPromotion(
    val promotionalCodeActivation: String?,
    val editablePromotionalCode: Boolean?,
    val showPromotionalCode: Boolean?,
)
