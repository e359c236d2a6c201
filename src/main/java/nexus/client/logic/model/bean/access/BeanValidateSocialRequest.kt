/*
 * Holds device id, socialNetwork text, email and isEncrypted; toString prints all four in declared
 * order.
 */
package nexus.client.logic.model.bean.access

data class BeanValidateSocialRequest(
	var deviceId: String? = null,
	var isEncrypted: Boolean? = null,
	var socialNetwork: String? = null,
	var email: String? = null) {

	override fun toString() = "BeanValidateSocialRequest(" +
	"deviceId=$deviceId, " +
	"isEncrypted=$isEncrypted, " +
	"socialNetwork=$socialNetwork, " +
	"email=$email" +
	")"
}
