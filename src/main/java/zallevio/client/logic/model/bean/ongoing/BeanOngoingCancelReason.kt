/*
 * Pairs a reason id with an observation text, both null until set.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingCancelReason(var id: Int? = null, var observation: String? = null)
