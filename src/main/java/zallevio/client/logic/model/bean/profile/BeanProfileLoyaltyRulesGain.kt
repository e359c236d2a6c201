package zallevio.client.logic.model.bean.profile

/*
* Representation of  loyalty rules gain in the loyalty response.
* */
data class BeanProfileLoyaltyRulesGain(
    val consumed: Int?,
    val gain: Int?
)
