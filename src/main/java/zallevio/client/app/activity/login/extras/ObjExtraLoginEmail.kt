/*
 * Holds the email, code and phone fields carried between login screens.
 */
package zallevio.client.app.activity.login.extras

class ObjExtraLoginEmail {
    var email:String? = null
    var code:String? = null;
    var countryCode: String? = null
    var cellPhone: String? = null
}
