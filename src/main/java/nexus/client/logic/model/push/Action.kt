/*
 * Holds string constants grouped by subject. Message, Ride and Configuration each have a HEAD
 * value plus the action names for that subject, while FORMAT holds display modes that belong to no
 * subject.
 */
package nexus.client.logic.model.push

object Action {
    /**
     * Acciones de MENSAJES
     */
    object Message {
        /**
         * Each HEAD equals its group's name in capitals.
         */
        const val HEAD = "MESSAGE"
        const val NEW_MESSAGE = "NEW_MESSAGE"
    }

    /**
     * Acciones de CARRERAS
     */
    object Ride {
        /**
         * Besides HEAD, Ride has nine action codes, more than any other group.
         */
        const val HEAD = "RIDE"
        const val UPDATE = "UPDATE"
        const val NEW_DESTINATIONS = "NEW_DESTINATIONS"
        const val UPDATE_PIN_IS_NOT_REQUIRED = "UPDATE_PIN_IS_NOT_REQUIRED"
        const val INFORMATION_UPDATE = "INFORMATION_UPDATE"
        const val DESTINATIONS_UPDATE = "DESTINATIONS_UPDATE"
        const val SERVICE_TYPE_UPDATE = "SERVICE_TYPE_UPDATE"
        const val METHOD_PAYMENT_UPDATE = "METHOD_PAYMENT_UPDATE"
        const val ERROR_PAYMENT_CHARGE = "ERROR_PAYMENT_CHARGE"
        const val ERROR_PAYMENT_AUTHORIZED = "ERROR_PAYMENT_AUTHORIZED"
    }


    /**
     * Acciones de CONFIGURACIONES
     */
    object Configuration {
        const val HEAD = "CONFIGURATION"
        const val UPDATE_URL = "UPDATE_URL"
    }

    /**
     * Tipos de formato
     */
    object FORMAT {
        /**
         * Unlike the other three groups, FORMAT has no HEAD.
         */
        const val SHOW_SCREEN = "SHOW_SCREEN"
        const val SHOW_DIALOG = "SHOW_DIALOG"
        const val SHOW_NOTIFY = "SHOW_NOTIFY"
        const val NOT_SHOW = "NOT_SHOW"
    }
}
