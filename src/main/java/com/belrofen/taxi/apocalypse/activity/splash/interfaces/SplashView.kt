/*
 * Splash screen callbacks for navigation, permission prompts and connection errors.
 */
package com.belrofen.taxi.apocalypse.activity.splash.interfaces

interface SplashView {
  fun showLogin()
  fun showPermissionRequired(alwaysGps: Boolean)
  fun showMain()
  fun showConnectionError(message: String)
}
