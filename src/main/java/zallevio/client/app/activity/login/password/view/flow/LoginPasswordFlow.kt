package zallevio.client.app.activity.login.password.view.flow

/**
 * The three flows the password screen can run in, in the order of the "LoginPasswordFlow" extra:
 * 0 from ActLoginEmail, 1 from ActLoginInfo (new account), 2 from ActLoginEmailCode.
 */
enum class LoginPasswordFlow {
    LOGIN,
    CREATE_PASSWORD,
    NEW_PASSWORD,
}
