/*
 * Name and contact fields that ActLoginInfo decodes from its JSON intent extra.
 */
package zallevio.client.app.activity.login.extras

class ObjExtraLoginInfo {
    var name: String? = null
    var lastName: String? = null
    var email: String? = null
    var countryCode: String? = null
    var cellPhone: String? = null
}
