/*
 * A banner description with a bold flag; both are required, nullable arguments.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferCampaignBannerInformation (
        var description : String?,
        var bold : Boolean?
)
