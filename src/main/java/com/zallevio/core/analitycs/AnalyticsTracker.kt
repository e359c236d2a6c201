package com.zallevio.core.analitycs

import android.os.Bundle

object AnalyticsTracker {
    /**
     * While null, user properties and events are dropped silently.
     */
    var provider: FirebaseAnalyticsProvider? = null
    private var userId: String? = null

    fun setUserProperties(userId: String?, properties: Map<String, String?>) {
        // setUserId is only sent when the id changes from the last one set.
        if (userId != this.userId && provider?.analytics != null) {
            provider?.setUserId(userId)
            this.userId = userId
        }
        properties.forEach { (key, value) ->
            provider?.analytics?.setUserProperty(key, value)
        }
    }

    /**
     * Logs an analytics event to the registered analytics provider.
     *
     * This method logs an event with the event's required properties taken from
     * the provided properties. If any required keys are missing,
     * a warning will be printed.
     *
     * @param event The analytics event to be logged.
     * @param props The properties associated with the event.
     * @param intentSessionId An optional intent session ID that should be included in the properties.
     */
    fun trackEvent(event: AnalyticsEvent, props: Map<String, Any?>, intentSessionId: String?) {

        // Category is put first, so a required "category" key keeps event.category, not the props
        // value.
        val safeProps = mutableMapOf<String, Any?>("category" to event.category)
        val requiredKeys = event.requiredKeys
        requiredKeys.forEach { key ->
            if (!safeProps.containsKey(key) && props.containsKey(key)) {
                safeProps[key] = props[key]
            }
        }
        // An explicit props value wins over the intentSessionId argument.
        if (requiredKeys.contains("intent_session_id") && !safeProps.containsKey("intent_session_id") && intentSessionId != null) {
            safeProps["intent_session_id"] = intentSessionId

        }
        // Normalised types: Int to Long, Float to Double, Boolean to "true"/"false", enum to its
        // name.
        val mapped = safeProps.mapValues {
            when (val value = it.value) {
                is Int -> value.toLong()
                is Float -> value.toDouble()
                is Boolean -> value.toString()
                is Enum<*> -> value.name
                else -> value
            }
        }
        val filteredProps = mapped.filterValues { it != null }
        // Missing keys only produce a warning; the event is still logged without them.
        val missKeys = requiredKeys.filterNot { safeProps.containsKey(it) }
        if (missKeys.isNotEmpty()) {
            println("⚠️ Missing properties: $missKeys for ${event.eventName}")
        }
        provider?.let {
            // With no FirebaseAnalytics instance assigned, nothing is logged.
            val firebase = it.analytics ?: return@let
            val bundle = Bundle()
            filteredProps.forEach { (key, value) ->
                when (value) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putLong(key, value.toLong())
                    is Long -> bundle.putLong(key, value)
                    is Float -> bundle.putDouble(key, value.toDouble())
                    is Double -> bundle.putDouble(key, value)
                    is Boolean -> bundle.putString(key, value.toString())
                    is Enum<*> -> bundle.putString(key, value.name)
                    else -> bundle.putString(key, value?.toString())
                }
            }
            firebase.logEvent(event.eventName, bundle)
        }
    }

}
