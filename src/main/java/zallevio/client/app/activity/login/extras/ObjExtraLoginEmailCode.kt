/*
 * Holds email, code and password values for one login step.
 */
package zallevio.client.app.activity.login.extras

class ObjExtraLoginEmailCode {
    var email:String? = null
    var code:String? = null
    var password:String? = null
}
