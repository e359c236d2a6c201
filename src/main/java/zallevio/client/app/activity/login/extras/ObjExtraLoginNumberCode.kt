/*
 * Holds phone number, country code and code for a phone-based step.
 */
package zallevio.client.app.activity.login.extras

class ObjExtraLoginNumberCode {
    var phoneNumber:String? = null
    var code: String? = null
    var countryCode: String? = null
}
