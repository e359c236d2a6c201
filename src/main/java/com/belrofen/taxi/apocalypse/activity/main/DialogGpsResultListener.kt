/*
 * Forwards a GPS dialog result to ActMain, always passing true and ignoring the value it receives.
 */
package com.belrofen.taxi.apocalypse.activity.main

import androidx.activity.result.ActivityResult
import pe.com.dorravio.activity.BetterActivityResult

class DialogGpsResultListener(
  private val main: ActMain
) : BetterActivityResult.OnActivityResult<ActivityResult> {

  override fun onResult(of: Any?) {
    main.handleGpsDialogResult(true)
  }
}
