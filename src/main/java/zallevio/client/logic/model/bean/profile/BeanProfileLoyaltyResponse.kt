package zallevio.client.logic.model.bean.profile

/*
* Representation of  loyalty response api end point.
* */
data class BeanProfileLoyaltyResponse(
    val currentLevel: String?,
    val points: Int?,
    val pointsClaim: Int?,
    val rulesGain: BeanProfileLoyaltyRulesGain?,
    val progressLevel: Int?,
    val campaigns: BeanProfileCampaign
)
