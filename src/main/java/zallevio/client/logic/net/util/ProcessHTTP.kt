/*
 * Holds only constants: eleven nested enum classes, each a closed set of request identifiers with
 * no fields, constructors or methods, so every group is its own type and a constant from one group
 * never equals one from another.
 */
package zallevio.client.logic.net.util

/**
 * Process identifiers grouped by API area: the codes that the screens' callbacks switch on to tell
 * which request an answer belongs to.
 */
object ProcessHTTP {
    /**
     * The largest group, with seventeen constants; ordinals follow declaration order, so
     * PROCESS_DOWNLOAD_MASTER is 0 and inserting a constant shifts every later ordinal.
     */
    enum class AccessHTTP {
        PROCESS_DOWNLOAD_MASTER,
        PROCESS_LOGIN_FACEBOOK,
        PROCESS_LOGIN_GOOGLE,
        PROCESS_REGISTER_DEVICE,
        PROCESS_UPDATE_DEVICE,
        PROCESS_CALL_CODE,
        PROCESS_SMS_CODE,
        PROCESS_CODE_VERIFY,
        PROCESS_MAIL_SUGGESTION,
        PROCESS_REGISTER_CLIENT,
        PROCESS_LOGIN_MAIL,
        PROCESS_LOGIN_MAIL_VERIFY,
        PROCESS_LOGIN_PASSWORD_RESET,
        PROCESS_LOGIN_NEW_PASSWORD,
        PROCESS_LOGIN_REGISTER,
        /**
         * PROCESS_LOGIN_EMAIL and PROCESS_LOGIN_MAIL are separate constants, so code matching on
         * one does not match the other.
         */
        PROCESS_LOGIN_EMAIL,
        PROCESS_LOGIN_PASSWORD
    }

    /**
     * A one-constant enum such as this lets a `when` over it be exhaustive with a single branch.
     */
    enum class AirportHTTP {
        PROCESS_AIRPORT
    }

    enum class BookingHTTP {
        PROCESS_BOOKING_CANCEL
    }

    enum class CargoHTTP {
        PROCESS_GET_DESCRIPTIONS,
        PROCESS_POST_DESCRIPTION
    }

    enum class DeviceHTTP {
        PROCESS_LOGOUT_CLIENT
    }

    enum class GeoHTTP {
        PROCESS_GEOCODE
    }

    enum class HistoryHTTP {
        PROCESS_HISTORY_ASSIGNED,
        PROCESS_HISTORY_BOOKING,
        PROCESS_HISTORY_COMPLETED,
        PROCESS_HISTORY_RATE,
        PROCESS_HISTORY_RATE_OPTIONS
    }

    enum class OfferHTTP {
        PROCESS_UPLOAD_PHOTO
    }

    enum class OngoingHTTP {
        PROCESS_ONGOING_PAYMENT,
        PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE,
        PROCESS_ONGOING_GET_MESSAGES,
        PROCESS_ONGOING_POST_MESSAGE,
        PROCESS_ONGOING_POLYLINE,
        PROCESS_ASYNC_ONGOING_SERVICE_ID
    }

    enum class PaymentHTTP {
        PROCESS_GET_PAYMENTS,
        PROCESS_GET_CARDS,
        PROCESS_POST_CARD,
        PROCESS_DELETE_CARD
    }

    enum class ProfileHTTP {
        PROCESS_EDIT_CLIENT,
        PROCESS_CHANGE_PASSWORD,
        PROCESS_POST_ADDRESS_FAVORITE,
        PROCESS_GET_CONTACTS,
        PROCESS_GET_DYNAMIC_FIELDS,
        PROCESS_GET_COST_CENTERS,
        PROCESS_GET_PROMOS,
        PROCESS_POST_ADD_PROMO
    }
}
