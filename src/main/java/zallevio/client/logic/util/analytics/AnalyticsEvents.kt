/*
 * Names the program's analytics events, each with an event name, a category and the keys it lists
 * as required, through the core library's AnalyticsEvent interface; toString hands back the event
 * name, not the constant's name.
 */
package zallevio.client.logic.util.analytics

import com.zallevio.core.analitycs.AnalyticsEvent

enum class AnalyticsEvents(
  override val eventName: String,
  override val category: String,
  override val requiredKeys: List<String>
) : AnalyticsEvent {
  /**
   * APP_ERROR lists the most required keys, six.
   */
  APP_ERROR("app_error", "Error",
    listOf("error_type", "message", "status", "code", "location", "intent_session_id")),
  APP_START("app_start", "App", listOf("is_logged_in", "intent_session_id")),
  AUTH_SUCCESS("auth_success", "Auth", listOf("auth_type")),
  SCREEN_VIEWED("screen_viewed", "Navigation", listOf("screen_name", "screen_group", "intent_session_id")),
  SERVICE_CANCELLED("service_cancelled", "Ride", listOf("intent_session_id", "service_id", "short_id", "cancel_type")),
  SERVICE_COMPLETED("service_completed", "Ride", listOf("service_id", "short_id")),
  SERVICE_OPTIONS_VIEWED("service_options_viewed", "Ride", listOf("intent_session_id", "offers_id", "method")),
  SERVICE_REQUESTED("service_requested", "Ride", listOf("intent_session_id", "service_id", "short_id", "service_type")),
  CARD_REGISTRATION("card_registration", "Card", listOf("intent_session_id", "last_four_digits", "brand")),
  /**
   * The lone semicolon ends the constant list; Kotlin needs it before the enum's own members
   * below.
   */
  ;

  /** The event name, so string templates give "app_error" rather than "APP_ERROR". */
  override fun toString(): String = eventName
}
