/*
 * Mutable holder for an email address and a code; both fields start null.
 */
package com.belrofen.taxi.apocalypse.activity.login.extras

class ObjExtraLoginEmail {
    var email: String? = null
    var code: String? = null
}
