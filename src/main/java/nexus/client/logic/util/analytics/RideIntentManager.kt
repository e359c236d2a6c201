/*
 * Keeps one in-memory ride intent session: a random UUID, its start time and the event names
 * already tracked in it. The session is valid for Parameters.getMobileRideIntentTime() minutes.
 * renewIntentSession starts a new session, while the getters only read it.
 */
package nexus.client.logic.util.analytics

import nexus.client.logic.util.Parameters
import java.util.UUID

object RideIntentManager {
  private var intentSessionId: String? = null
  private var intentStartTime: Long = 0
  private val trackedEvents = HashSet<String>()

  fun reset() {
    intentSessionId = null
    intentStartTime = 0
    trackedEvents.clear()
  }

  fun getIntentSessionId(): String? {
    val now = System.currentTimeMillis()
    val intentDuration = Parameters.getMobileRideIntentTime() * 60 * 1000L

    // Once the window has passed this returns null, but the field keeps its value until
    // renewIntentSession or reset replaces it.
    return if (intentSessionId != null && now - intentStartTime <= intentDuration) {
      intentSessionId
    } else {
      null
    }
  }

  fun isIntentActive(): Boolean {
    val now = System.currentTimeMillis()
    val intentDuration = Parameters.getMobileRideIntentTime() * 60 * 1000L
    return intentSessionId != null && now - intentStartTime <= intentDuration
  }

  /**
   * Allows each name once per session: the first call returns true and later calls return false
   * until renewal or reset clears the set.
   */
  fun trackEventOnce(eventName: String): Boolean {
    if (trackedEvents.contains(eventName)) {
      return false
    }
    trackedEvents.add(eventName)
    return true
  }

  fun renewIntentSession() {
    val now = System.currentTimeMillis()
    val intentDuration = Parameters.getMobileRideIntentTime() * 60 * 1000L

    // The readers use <= and this check uses >. With a 10-minute window, at exactly 600,000 ms the
    // id is still returned and is not renewed.
    if (intentSessionId == null || now - intentStartTime > intentDuration) {
      intentSessionId = UUID.randomUUID().toString()
      intentStartTime = now
      trackedEvents.clear()
    }
  }
}
