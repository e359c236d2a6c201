/*
 * Adapts ActMain.centerCurrentLocation into a Runnable for any API that takes one.
 */
package com.belrofen.taxi.apocalypse.activity.main

class CenterCurrentLocationRunnable(
  private val main: ActMain
) : Runnable {

  override fun run() {
    main.centerCurrentLocation()
  }
}
