/*
 * Groups a cargo description, the noHelpers, noLevelOrigin and noLevelDestination integers, and
 * photo strings, all nullable.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingCargoInfo(
    var description: String? = null,
    var noHelpers: Int? = null,
    var noLevelDestination: Int? = null,
    var noLevelOrigin: Int? = null,
    var photos: List<String>? = null
)
