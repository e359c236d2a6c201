/*
 * Sends analytics events to Firebase Analytics and keeps the Firebase user identity and profile
 * properties in step with the client stored in NexusDao. Call initialize first, because every
 * other method uses the lateinit firebase field and would throw
 * UninitializedPropertyAccessException before it is set. logEvent adds the event category, the
 * client id and the ride intent session id to each event, lets the caller's properties override
 * them, and converts the result to a Bundle. logEventIfEnabled first renews an inactive intent
 * session, then passes the event to logEvent only when RideIntentManager.trackEventOnce returns
 * true for the event name.
 */
package com.belrofen.taxi.apocalypse.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.analytics.AnalyticsEvents
import nexus.client.logic.util.analytics.RideIntentManager
import org.json.JSONObject

object AnalyticsTracker {

    private lateinit var firebase: FirebaseAnalytics
    /**
     * Holds the last id passed to setUserId, so setUserId is called again only when the id
     * changes; clearUser resets it to null, so the next update sends the id again.
     */
    private var currentUserId: String? = null

    fun initialize() {
        firebase = Firebase.analytics
    }

    fun updateUserProperties() {
        // With no stored client, nothing is sent and the previous user id and properties stay in
        // place.
        val client = NexusDao.getClient() ?: return
        val userId = client.id

        // Si cambió el userId
        if (userId != currentUserId) {
            firebase.setUserId(userId)
            currentUserId = userId
        }

        // Actualizar propiedades de usuario
        firebase.setUserProperty("first_name", client.firstName)
        // A null last name is sent as an empty string.
        firebase.setUserProperty("last_name", client.firstLastName ?: "")
        firebase.setUserProperty("email", client.email)
        firebase.setUserProperty("phone", client.cellPhone)
    }

    fun clearUser() {
        // Only the user id is cleared; the properties set in updateUserProperties are not reset
        // here.
        firebase.setUserId(null)
        currentUserId = null
    }

    fun logEvent(event: AnalyticsEvents, properties: JSONObject) {
        // Preparar propiedades adicionales
        val enrichedProperties = JSONObject().apply {
            put("category", event.category)

            // Agregar user_id
            NexusDao.getClient()?.id?.let { put("user_id", it) }

            // Agregar intent_session_id si no viene ya
            if (!properties.has("intent_session_id")) {
                RideIntentManager.getIntentSessionId()?.let {
                    put("intent_session_id", it)
                }
            }

            // Fusionar con las propiedades originales
            properties.keys().forEach {
                // Caller keys are written last, so a caller's "category", "user_id" or
                // "intent_session_id" replaces the value added above.
                put(it, properties.get(it))
            }
        }

        // Convertir JSONObject a Bundle
        val bundle = Bundle().apply {
            // String, Int, Long, Double and Boolean keep their Bundle types; any other value, such
            // as a nested JSONObject or JSONArray, is sent as its string form.
            enrichedProperties.keys().forEach { key ->
                when (val value = enrichedProperties.get(key)) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Double -> putDouble(key, value)
                    is Boolean -> putBoolean(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }

        // Enviar a Firebase
        firebase.logEvent(event.eventName, bundle)
    }


    fun logEventIfEnabled(event: AnalyticsEvents, customProps: JSONObject) {
        if (!RideIntentManager.isIntentActive()) {
            RideIntentManager.renewIntentSession()
        }

        if (RideIntentManager.trackEventOnce(event.eventName)) {
            logEvent(event, customProps)
        }
    }
}
