/*
 * Business name, company id and trade name; toString prints all three, a null field appearing as
 * the text null.
 */
package nexus.client.logic.model.bean.access.common

data class BeanClientCompany(
	var businessName: String? = null,
	var companyId: String? = null,
	var tradeName: String? = null) {

	override fun toString() = "BeanClientCompany(" +
	"businessName=$businessName, " +
	"companyId=$companyId, " +
	"tradeName=$tradeName" +
	")"
}
