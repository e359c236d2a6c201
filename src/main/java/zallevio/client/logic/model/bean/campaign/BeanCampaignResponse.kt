/*
 * Wraps the campaign list, which may be null as well as empty.
 */
package zallevio.client.logic.model.bean.campaign

data class BeanCampaignResponse(val campaign: List<BeanCampaign>?)
