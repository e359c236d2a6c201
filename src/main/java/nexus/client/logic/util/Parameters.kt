/*
 * Turns rows of the configuration table into typed values for the rest of the client, fetching
 * each row by key from NexusDatabase through DaoConfiguration. Five private readers do all the
 * parsing: flags compare the value to "1", numbers are trimmed and parsed with a default for each
 * key, lists split a string on a delimiter, and strings come back raw. Each public getter and
 * property only picks a key, and sometimes a default, and hands them to one reader. Nothing is
 * kept in the object, so every call does a fresh lookup.
 */
package nexus.client.logic.util

import nexus.client.logic.model.room.NexusDatabase

object Parameters {
    // A flag is enabled only when its stored value is "1"
    private fun readConfigFlag(key: String): Boolean =
        NexusDatabase.getDatabase().DaoConfiguration().get(key)
            ?.value
            ?.trim { it <= ' ' } == "1"

    /**
     * A missing row or null value gives defaultValue. Otherwise, leading and trailing spaces and
     * control characters are stripped before parsing, so " 30\n" yields 30. Text that is not an
     * integer, including a blank value that trims to "", makes toInt throw NumberFormatException
     * instead of returning the default.
     */
    private fun readIntConfig(
        key: String,
        defaultValue: Int = 0
    ): Int =
        NexusDatabase.getDatabase().DaoConfiguration().get(key)
            ?.value
            ?.trim { it <= ' ' }
            ?.toInt()
            ?: defaultValue

    /**
     * This follows the same path as readIntConfig but parses a Long, with the same
     * NumberFormatException on non-numeric text. The getters' literal defaults, such as 10, are
     * typed as Long here.
     */
    private fun readLongConfig(
        key: String,
        defaultValue: Long = 0L
    ): Long =
        NexusDatabase.getDatabase().DaoConfiguration().get(key)
            ?.value
            ?.trim { it <= ' ' }
            ?.toLong()
            ?: defaultValue

    /**
     * Because split takes a String here, the delimiter is matched as literal text and not as a
     * pattern, so "A|B|C" with "|" gives [A, B, C]. A missing key reaches split as "" and yields a
     * one-element list holding an empty string, not an empty list. Entries are not trimmed.
     */
    private fun readListConfig(
        key: String,
        regex: String
    ): List<String> =
        readStringConfig(key).split(regex)

    /**
     * Unlike the numeric readers, this returns the value untrimmed. A missing row or a null value
     * becomes an empty string.
     */
    private fun readStringConfig(key: String): String =
        NexusDatabase.getDatabase().DaoConfiguration().get(key)
            ?.value
            ?: ""

    /**
     * As with every flag getter here, a value such as "true" or "yes" reads as false, because only
     * "1" after trimming enables it.
     */
    fun isLoginGoogleEnabled(): Boolean =
        readConfigFlag("MOBILE_LOGIN_GOOGLE")

    fun getMobileMinutesReserve(): Int =
        readIntConfig("MOBILE_MINUTES_RESERVE")

    /**
     * The default of 100 applies only when the row or its value is missing, not when the stored
     * text is malformed.
     */
    fun getMobileOffRouteThreshold(): Int =
        readIntConfig("MOBILE_OFF_ROUTE_THRESHOLD", 100)

    fun isMobilePromoButtonHidden(): Boolean =
        readConfigFlag("MOBILE_PROMO_BUTTON_HIDE")

    fun getMobileRideIntentTime(): Long =
        readLongConfig("MOBILE_RIDE_INTENT_TIME", 10)

    /**
     * Since this list comes from readListConfig, an absent key yields one empty-string entry,
     * which callers that check membership will see.
     */
    fun getMobileServicePromoHideList(): List<String> =
        readListConfig("MOBILE_SERVICE_PROMO_HIDE", "|")

    fun isMobileSharedLinkEnabled(): Boolean =
        readConfigFlag("MOBILE_SHARED_LINK_ENABLE")

    fun isMobileShowContacts(): Boolean =
        readConfigFlag("MOBILE_SHOW_CONTACTS")

    fun isMobileShowIncrementDescription(): Boolean =
        readConfigFlag("MOBILE_SHOW_INCREMENT_DESCRIPTION")

    fun getMobileSpliceMessage(): String =
        readStringConfig("MOBILE_SPLICE_MESSAGE")

    fun getMobileTimePullOnMonitoring(): Long =
        readLongConfig("MOBILE_TIME_PULL_ON_MONITORING")

    fun getMobileTimePullServiceOnGoingDirections(): Long =
        readLongConfig("MOBILE_TIME_PULL_SERVICE_ON_GOING_DIRECTIONS", 10)

    fun getMobileTimePullServiceOnOffer(): Long =
        readLongConfig("MOBILE_TIME_PULL_SERVICE_ON_OFFER", 60)

    fun getMobileTimePullServiceOnSearch(): Long =
        readLongConfig("MOBILE_TIME_PULL_SERVICE_ON_SEARCH")

    fun getNotificationGeofencingJson(): String =
        readStringConfig("NOTIFICATION_GEOFENCING_JSON")

    fun getNotificationGeofencingMessageJson(): String =
        readStringConfig("NOTIFICATION_GEOFENCING_MESSAGE_JSON")

    fun getNumberHelp(): String =
        readStringConfig("NUMBER_HELP")

    /**
     * The default is 1 when the row is missing, and getMaxSearchItems adds one to this value, so
     * that default gives 2.
     */
    fun getParMaxDestinationInApplication(): Int =
        readIntConfig("PAR_MAX_DESTINATION_IN_APPLICATION", 1)

    fun isParMaxHistoryServiceShowMergeEnabled(): Boolean =
        readConfigFlag("PAR_MAX_HISTORY_SERVICE_SHOW_MERGE_ENABLE")

    fun getParMaxHistoryServiceShowPerPageMerge(): Int =
        readIntConfig("PAR_MAX_HISTORY_SERVICE_SHOW_PER_PAGE_MERGE", 4)

    fun isParMaxOngoingServiceShowMergeEnabled(): Boolean =
        readConfigFlag("PAR_MAX_ONGOING_SERVICE_SHOW_MERGE_ENABLE")

    fun isParNotTryAgain(): Boolean =
        readConfigFlag("PAR_NOT_TRY_AGAIN")

    fun isParSendServiceAgainInfotaxi(): Boolean =
        readConfigFlag("PAR_SEND_SERVICE_AGAIN_INFOTAXI")

    fun isRequestServiceOtherCollaborator(): Boolean =
        readConfigFlag("REQUEST_SERVICE_OTHER_COLLABORATOR")

    fun getTimeMaxRequestBooking(): Int =
        readIntConfig("TIME_MAX_REQUEST_BOOKING")

    fun getTimeoutDispatchServiceMaxRedirectInfotaxi(): Long =
        readLongConfig("TIMEOUT_DISPATCH_SERVICE_MAX_REDIRECT_INFOTAXI", 150)

    fun getAirportInternationalList(): List<String> =
        readListConfig("AIRPORT_INTERNATIONAL", "|")

    fun getUrlClaimsBook(): String =
        readStringConfig("URL_CLAIMS_BOOK")

    fun getAirportInternationalMessage(): String =
        readStringConfig("AIRPORT_INTERNATIONAL_MESSAGE")

    fun getUrlTermsAndConditions(): String =
        readStringConfig("URL_TERMS_AND_CONDITIONS")

    fun getAirportLocation(): String =
        readStringConfig("AIRPORT_LOCATION")

    fun getAirportName(): String =
        readStringConfig("AIRPORT_NAME")

    fun getAirportNationalList(): List<String> =
        readListConfig("AIRPORT_NATIONAL", "|")

    fun getAirportNationalMessage(): String =
        readStringConfig("AIRPORT_NATIONAL_MESSAGE")

    fun getAirportPlaceList(): List<String> =
        readListConfig("AIRPORT_PLACE", "|")

    fun getCulqiPublicKey(): String =
        readStringConfig("CULQI_PUBLIC_KEY")

    fun getCulqiUrl(): String =
        readStringConfig("CULQI_URL")

    fun getDangerousZoneMessage(): String =
        readStringConfig("DANGEROUS_ZONE_MESSAGE")

    fun getHttpCallTimeout(): Long =
        readLongConfig("HTTP_CALL_TIMEOUT")

    fun getHttpConnectionRetryNumber(): Int =
        readIntConfig("HTTP_CONNECTION_RETRY_NUMBER")

    fun getHttpConnectionTimeout(): Long =
        readLongConfig("HTTP_CONNECTION_TIMEOUT", 10)

    fun getHttpPing(): Long =
        readLongConfig("HTTP_PING")

    fun getHttpReadTimeout(): Long =
        readLongConfig("HTTP_READ_TIMEOUT", 10)

    fun getHttpWriteTimeout(): Long =
        readLongConfig("HTTP_WRITE_TIMEOUT", 10)

    fun getMailHelp(): String =
        readStringConfig("MAIL_HELP")

    fun getMaxDistanceFavorite(): Int =
        readIntConfig("MAX_DISTANCE_FAVORITE", 1)

    fun getMaxDistancePoint(): Int =
        readIntConfig("MAX_DISTANCE_POINT", 50)

    fun getMobileAfiliationDriver(): String =
        readStringConfig("MOBILE_AFILIATION_DRIVER")

    fun getMobileAfiliationDriverMessage(): String =
        readStringConfig("MOBILE_AFILIATION_DRIVER_MESSAGE")

    fun getMobileAppIntentTime(): Long =
        readLongConfig("MOBILE_APP_INTENT_TIME", 5)

    fun getMobileAutocompleteDirectionDelay(): Long =
        readLongConfig("MOBILE_AUTOCOMPLETE_DIRECTION_DELAY")

    fun isMobileBookingButtonHidden(): Boolean =
        readConfigFlag("MOBILE_BOOKING_BUTTON_HIDE")

    fun isMobileEnableWithoutDestination(): Boolean =
        readConfigFlag("MOBILE_ENABLE_WITHOUT_DESTINATION")

    fun isMobileLoginFacebook(): Boolean =
        readConfigFlag("MOBILE_LOGIN_FACEBOOK")

    /** The address rows the search shows at most: the origin and the destinations allowed. */
    fun getMaxSearchItems(): Int = getParMaxDestinationInApplication() + 1

    /** The flight or airport entrance types that arrive, and the label shown for them. */
    val airportArrivalTypes: List<String>
        get() = readListConfig("AIRPORT_ARRIVAL_TYPES", "|")

    val airportArrivalLabel: String
        get() = readStringConfig("AIRPORT_ARRIVAL_LABEL")

    /** The flight or airport entrance types that depart, and the label shown for them. */
    val airportDepartureTypes: List<String>
        get() = readListConfig("AIRPORT_DEPARTURE_TYPES", "|")

    /**
     * Like the arrival pair, both departure properties are getters with no backing field, so each
     * access runs a new lookup.
     */
    val airportDepartureLabel: String
        get() = readStringConfig("AIRPORT_DEPARTURE_LABEL")
}
