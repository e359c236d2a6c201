/*
 * Groups push action names as string constants; each nested object with a HEAD names a category,
 * and its other constants name actions within it.
 */
package zallevio.client.logic.model.push

object Action {

    object Ride
    {
        const val HEAD = "RIDE"
        const val DESTINATIONS_UPDATE = "DESTINATIONS_UPDATE"
        const val ERROR_PAYMENT_CHARGE = "ERROR_PAYMENT_CHARGE"
        const val ERROR_PAYMENT_AUTHORIZED = "ERROR_PAYMENT_AUTHORIZED"
        const val UPDATE = "UPDATE"
        const val UPDATE_PIN_IS_NOT_REQUIRED = "UPDATE_PIN_IS_NOT_REQUIRED"
        const val SERVICE_TYPE_UPDATE = "SERVICE_TYPE_UPDATE"
        const val METHOD_PAYMENT_UPDATE = "METHOD_PAYMENT_UPDATE"
        const val NEW_DESTINATIONS = "NEW_DESTINATIONS"
        const val INFORMATION_UPDATE = "INFORMATION_UPDATE"
    }
    object Message
    {
        const val HEAD = "MESSAGE"
        const val NEW_MESSAGE = "NEW_MESSAGE"
    }
    /**
     * Unlike the other groups, FORMAT defines no HEAD constant, only SHOW_NOTIFY.
     */
    object FORMAT
    {
        const val SHOW_NOTIFY = "SHOW_NOTIFY"
    }
    object  Configuration
    {
        const val HEAD = "CONFIGURATION"
        const val UPDATE_URL = "UPDATE_URL"
    }

}
