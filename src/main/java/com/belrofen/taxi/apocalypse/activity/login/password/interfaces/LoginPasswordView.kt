package com.belrofen.taxi.apocalypse.activity.login.password.interfaces

/**
 * Contrato usado por el passwordView de la pantalla login password.
 */
interface LoginPasswordView {
  /**
   * Called when a client is already stored locally.
   */
  fun onClientFound()
  /**
   * Receives a message already resolved from string resources.
   */
  fun viewError(message: String)
}
