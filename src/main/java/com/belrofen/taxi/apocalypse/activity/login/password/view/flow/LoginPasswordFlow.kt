/*
 * Three flow constants; their declaration order fixes each one's ordinal value.
 */
package com.belrofen.taxi.apocalypse.activity.login.password.view.flow

enum class LoginPasswordFlow {
  LOGIN,
  REGISTER,
  NEW_PASSWORD,
}
