/*
 * Mutable client profile with contact, document, name parts, an enable flag, nested companies and
 * configuration, and id_client_old; every field is nullable and starts null.
 */
package nexus.client.logic.model.bean.access.common

data class BeanClient(
	var cellPhone: String? = null,
	var city: String? = null,
	var companies: List<BeanClientCompany>? = null,
	var configuration: BeanClientConfiguration? = null,
	var countryCode: String? = null,
	var document: String? = null,
	var documentTypeId: Int? = null,
	var email: String? = null,
	var enable: Boolean? = null,
	var firstLastName: String? = null,
	var firstName: String? = null,
	var id: String? = null,
	var secondLastName: String? = null,
	var id_client_old: Int? = null) {

	/**
	 * Prints every field in declared order; companies print through BeanClientCompany's toString,
	 * so each company appears as its three fields.
	 */
	override fun toString() = "BeanClient(" +
	"cellPhone=$cellPhone, " +
	"city=$city, " +
	"companies=$companies, " +
	"configuration=$configuration, " +
	"countryCode=$countryCode, " +
	"document=$document, " +
	"documentTypeId=$documentTypeId, " +
	"email=$email, " +
	"enable=$enable, " +
	"firstLastName=$firstLastName, " +
	"firstName=$firstName, " +
	"id=$id, " +
	"secondLastName=$secondLastName, " +
	"id_client_old=$id_client_old" +
	")"
}
