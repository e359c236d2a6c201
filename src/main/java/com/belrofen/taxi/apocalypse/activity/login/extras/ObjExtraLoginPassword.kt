/*
 * Mutable bean that is serialized to JSON as the ObjExtraLoginPassword extra for the password
 * screen.
 */
package com.belrofen.taxi.apocalypse.activity.login.extras

class ObjExtraLoginPassword {
    var userId: String? = null
    var countryCode: String? = null
    var phone: String? = null
    var prefix: String? = null
    var name: String? = null
    var lastName: String? = null
    var token: String? = null
}
