/*
 * Client's phone, country code, name parts, id and a separate fullNameFormat text not derived from
 * the parts.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryClient(
    var cellphone: String? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var fullNameFormat: String? = null,
    var id: String? = null,
    var secondLastName: String? = null,
)
