/*
 * A rating value with optional option text and option id, defaulting to zero.
 */
package zallevio.client.logic.model.push

data class BeanRateMessage(
    var rate: Int = 0,
    var optionRate: String? = null,
    var optionRateId: Int = 0,
)
