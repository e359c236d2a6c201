/*
 * Holds three nullable Int counts; any count left unset stays null.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileOngoingActiveResponse(
    var total_count: Int? = null,
    var total_count_immediate: Int? = null,
    var total_count_reservation: Int? = null
)
