/*
 * Immutable pair of a required message string and timed-out flag.
 */
package nexus.client.logic.model.push

data class BeanSms(
    val timedOut: Boolean,
    val message: String,
)
