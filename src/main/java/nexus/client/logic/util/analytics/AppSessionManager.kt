/*
 * Checks whether the app session or the background session has expired by comparing now with a
 * timestamp stored in ClientPreferences, using a window of Parameters.getMobileAppIntentTime()
 * minutes.
 */
package nexus.client.logic.util.analytics

import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters

object AppSessionManager {
  fun isAppSessionExpired(): Boolean {
    val lastStart = ClientPreferences.lastAppStart ?: 0L
    val currentTime = System.currentTimeMillis()

    // A 30-minute window becomes 1,800,000 ms. A missing timestamp counts as 0, so the first call
    // reports expired. Only an expired check stores now, which restarts the window.
    return if (currentTime - lastStart > Parameters.getMobileAppIntentTime() * 60 * 1000L) {
      ClientPreferences.setLastAppStart(currentTime)
      true
    } else {
      false
    }
  }

  fun isBackgroundSessionExpired(): Boolean {
    val lastRecentView = ClientPreferences.lastRecentView ?: 0L
    val currentTime = System.currentTimeMillis()

    return if (currentTime - lastRecentView > Parameters.getMobileAppIntentTime() * 60 * 1000L) {
      ClientPreferences.setLastRecentView(currentTime)
      true
    } else {
      false
    }
  }
}
