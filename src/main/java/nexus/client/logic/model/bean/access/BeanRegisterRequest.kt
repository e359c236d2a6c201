/*
 * Mutable holder of registration details: contact, city, document, name parts, optional social ids
 * and a password with an isEncrypted flag; every field is nullable and starts null, so it can be
 * filled step by step.
 */
package nexus.client.logic.model.bean.access

data class BeanRegisterRequest(
    var cellPhone: String? = null,
    var city: String? = null,
    var countryCode: String? = null,
    var deviceId: String? = null,
    var document: String? = null,
    var documentTypeId: Int? = null,
    var email: String? = null,
    var facebookId: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var googleId: String? = null,
    var isEncrypted: Boolean? = null,
    var password: String? = null,
    var secondLastName: String? = null
)
