/*
 * Carries three nullable Int counts, all null until set: total, immediate and reservation.
 */
package zallevio.client.logic.model.bean.profile

data class BeanProfileOngoingActiveResponse (
        var total_count: Int? = null,
        var total_count_immediate: Int? = null,
        var total_count_reservation: Int? = null
)
