/*
 * Contact with name parts, email, mobile phone split into country code and number, an editable_cc
 * flag and a nested cost center.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileContact(
    var costCenter: BeanProfileContactCostCenter? = null,
    var countryCodeMobilePhone: String? = null,
    var editable_cc: Boolean? = null,
    var email: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var fullNameFormat: String? = null,
    var id: String? = null,
    var mobilePhone: String? = null,
    var secondLastName: String? = null
)
