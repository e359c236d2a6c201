/*
 * Groups cargo details (description, helper and level counts, photo strings), each nullable and
 * defaulting to null.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingCargoInfo(
    var description: String? = null,
    var noHelpers: Int? = null,
    var noLevelDestination: Int? = null,
    var noLevelOrigin: Int? = null,
    var photos: List<String>? = null
)
