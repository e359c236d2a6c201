/*
 * Holds two information entries plus valor, colorH and clickable; none has a default, so callers
 * must pass all five.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferCampaignBanner (
        var information1 : BeanOfferCampaignBannerInformation?,
        var information2 : BeanOfferCampaignBannerInformation?,
        var valor : String?,
        var colorH : String?,
        var clickable : Boolean?
)
