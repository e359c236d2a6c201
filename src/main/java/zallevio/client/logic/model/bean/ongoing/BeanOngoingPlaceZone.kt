/*
 * Pairs a nullable description with a nullable entrance, both null by default.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingPlaceZone (
	var description: String? = null,
	var entrance: BeanOngoingEntrance? = null
)
