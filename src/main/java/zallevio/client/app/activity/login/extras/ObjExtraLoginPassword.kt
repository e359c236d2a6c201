package zallevio.client.app.activity.login.extras

/**
 * Password-step extras, sent as JSON in "ObjExtraLoginPassword": ActLoginEmail sets clientId and
 * email, ActLoginEmailCode email (the client id) and authType (the verify id), ActLoginInfo both
 * names, email, first and second (the typed names), countryCode and cellPhone.
 */
class ObjExtraLoginPassword {
    var clientId: String? = null
    var email: String? = null
    var authType: String? = null
    var name: String? = null
    var lastName: String? = null
    var first: String? = null
    var second: String? = null
    var countryCode: String? = null
    var cellPhone: String? = null
}
