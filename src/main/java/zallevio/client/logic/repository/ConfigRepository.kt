/*
 * Builds a typed Config from key/value configuration rows stored in the Room database and keeps
 * the latest one available to callers. ConfigMapFlow wraps the DAO's row-list flow. For each list
 * it emits, the rows become a code-to-value map, and each setting is read from that map through
 * static Parameters helpers, some with a numeric or string fallback. configState turns this into a
 * StateFlow that is collected eagerly in the repository's own IO scope and starts as a default
 * Config(). getConfig and configFlow both read that single StateFlow.
 */
package zallevio.client.logic.repository

import zallevio.client.logic.model.repository.Config
import zallevio.client.logic.model.room.AppDatabase
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration
import zallevio.client.logic.util.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * db is used only to obtain the DAO flow at construction. parameters stays a public property
 * because ConfigMapFlow reaches it through the repository reference it is given.
 */
class ConfigRepository(
    db: AppDatabase,
    val parameters: Parameters
) {
    /**
     * The scope owns the eager collection behind configState. SupervisorJob keeps a failing child
     * from cancelling other coroutines launched in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    /**
     * Returns the current snapshot without suspending. Right after construction, before the DAO's
     * first list arrives, this is the default Config() seed rather than stored values.
     */
    fun getConfig(): Config = configState.value




    /**
     * This is a cold flow: each collect call subscribes to source again. In this class it is
     * collected once, by the stateIn call that builds configState.
     */
    class ConfigMapFlow(
        private val source: Flow<List<RoomConfiguration>>,
        private val repository: ConfigRepository
    ) : Flow<Config> {
        /**
         * Emits exactly one Config per list from source, in the same order. emit suspends until
         * the collector accepts the value, so a slow collector also holds back reading the next
         * list.
         */
        override suspend fun collect(collector: FlowCollector<Config>) {
            // associateBy keeps the last row for a repeated code, so rows
            // ("HTTP_READ_TIMEOUT","30") then ("HTTP_READ_TIMEOUT","45") give "45". A null value
            // is stored as "", so the helpers see an empty string instead of a missing key. The
            // call with a third argument passes it as the fallback, for example 10 for
            // HTTP_READ_TIMEOUT. httpProtocol has an extra guard: a null or blank result such as "
            // " becomes "http/1.1".
            source.collect { rooms ->
                collector.emit(
                    rooms
                        .associateBy({ it.code }, { it.value ?: "" })
                        .let { map -> repository.parameters.let { h ->

                            return@let Config(
                                timeMaxRequestBooking = Parameters.getInt(map,"TIME_MAX_REQUEST_BOOKING"),


                                urlClaimsBook = Parameters.getString(map,"URL_CLAIMS_BOOK"),


                                urlTermsAndConditions = Parameters.getString(map,"URL_TERMS_AND_CONDITIONS"),


                                mobileLoginFacebook = Parameters.getBoolean(map,"MOBILE_LOGIN_FACEBOOK"),


                                mobileLoginGoogle = Parameters.getBoolean(map,"MOBILE_LOGIN_GOOGLE"),


                                mobileTimePullServiceOnGoingDirections = Parameters.getLong(map,"MOBILE_TIME_PULL_SERVICE_ON_GOING_DIRECTIONS",10),


                                mobileTimePullServiceOnSearch = Parameters.getLong(map,"MOBILE_TIME_PULL_SERVICE_ON_SEARCH"),


                                mobileTimePullServiceOnOffer = Parameters.getLong(map,"MOBILE_TIME_PULL_SERVICE_ON_OFFER",60),


                                mobileTimePullOnMonitoring = Parameters.getLong(map,"MOBILE_TIME_PULL_ON_MONITORING"),


                                culqiUrl = Parameters.getString(map,"CULQI_URL"),


                                culqiPublicKey = Parameters.getString(map,"CULQI_PUBLIC_KEY"),


                                openpayMerchantId = Parameters.getString(map,"OPENPAY_MERCHANT_ID"),


                                openpayPublicKey = Parameters.getString(map,"OPENPAY_PUBLIC_KEY"),


                                paymentGatewayCurrent = Parameters.getString(map,"PAYMENT_GATEWAY_CURRENT"),


                                mobileAutocompleteDirectionDelay = Parameters.getLong(map,"MOBILE_AUTOCOMPLETE_DIRECTION_DELAY"),


                                mobileBookingButtonHide = Parameters.getBoolean(map,"MOBILE_BOOKING_BUTTON_HIDE"),


                                mobileEnableWithoutDestination = Parameters.getBoolean(map,"MOBILE_ENABLE_WITHOUT_DESTINATION"),


                                mobileSharedLinkEnable = Parameters.getBoolean(map,"MOBILE_SHARED_LINK_ENABLE"),


                                requestServiceOtherCollaborator = Parameters.getBoolean(map,"REQUEST_SERVICE_OTHER_COLLABORATOR"),


                                mobileAfiliationDriver = Parameters.getString(map,"MOBILE_AFILIATION_DRIVER"),


                                mobileAfiliationMessage = Parameters.getString(map,"MOBILE_AFILIATION_DRIVER_MESSAGE"),


                                httpConnectionRetryNumber = Parameters.getInt(map,"HTTP_CONNECTION_RETRY_NUMBER"),


                                httpCallTimeout = Parameters.getLong(map,"HTTP_CALL_TIMEOUT"),


                                httpWriteTimeout = Parameters.getLong(map,"HTTP_WRITE_TIMEOUT",10),


                                httpReadTimeout = Parameters.getLong(map,"HTTP_READ_TIMEOUT",10),


                                httpConnectionTimeout = Parameters.getLong(map,"HTTP_CONNECTION_TIMEOUT",10),


                                httpPing = Parameters.getLong(map,"HTTP_PING"),


                                httpProtocol = Parameters.getString(map,"HTTP_PROTOCOL").takeIf { !it.isNullOrBlank() } ?: "http/1.1",


                                parMaxHistoryServiceShowPerPage = Parameters.getInt(map,"PAR_MAX_HISTORY_SERVICE_SHOW_PER_PAGE",4),


                                parMaxDestinationInApplication = Parameters.getInt(map,"PAR_MAX_DESTINATION_IN_APPLICATION",1),


                                parNotTryAgain = Parameters.getBoolean(map,"PAR_NOT_TRY_AGAIN"),


                                mobilePromoButtonHide = Parameters.getBoolean(map,"MOBILE_PROMO_BUTTON_HIDE"),


                                maxDistanceFavorite = Parameters.getInt(map,"MAX_DISTANCE_FAVORITE",1),


                                maxDistancePoint = Parameters.getInt(map,"MAX_DISTANCE_POINT",50),


                                mobileOffRouteThreshold = Parameters.getInt(map,"MOBILE_OFF_ROUTE_THRESHOLD",100),


                                mobileServicePromoHide = Parameters.getList(map,"MOBILE_SERVICE_PROMO_HIDE"),


                                mobileShowIncrementDescription = Parameters.getBoolean(map,"MOBILE_SHOW_INCREMENT_DESCRIPTION"),


                                mobileShowContacts = Parameters.getBoolean(map,"MOBILE_SHOW_CONTACTS"),


                                validateSms = Parameters.getBoolean(map,"VALIDATE_SMS"),


                                mobileMinutesReserve = Parameters.getInt(map,"MOBILE_MINUTES_RESERVE"),


                                mailHelp = Parameters.getString(map,"MAIL_HELP"),


                                numberHelp = Parameters.getString(map,"NUMBER_HELP"),


                                airportZoneId = Parameters.getInt(map,"AIRPORT_TYPEZONE_ID"),


                                airportLocation = Parameters.getString(map,"AIRPORT_LOCATION"),


                                airportName = Parameters.getString(map,"AIRPORT_NAME"),


                                airportPlace = Parameters.getList(map,"AIRPORT_PLACE"),


                                airportNational = Parameters.getList(map,"AIRPORT_NATIONAL"),


                                airportNationalMessage = Parameters.getString(map,"AIRPORT_NATIONAL_MESSAGE"),


                                airportInternational = Parameters.getList(map,"AIRPORT_INTERNATIONAL"),


                                airportInternationalMessage = Parameters.getString(map,"AIRPORT_INTERNATIONAL_MESSAGE"),


                                mobileRideIntentTime = Parameters.getLong(map,"MOBILE_RIDE_INTENT_TIME",10),


                                mobileAppIntentTime = Parameters.getLong(map,"MOBILE_APP_INTENT_TIME",5),


                                mobileSpliceMessage = Parameters.getString(map,"MOBILE_SPLICE_MESSAGE"),


                                mobileCorporatePayments = Parameters.getList(map,"MOBILE_CORPORATE_PAYMENTS"),


                                notificationGeofencingJson = Parameters.getString(map,"NOTIFICATION_GEOFENCING_JSON"),


                                notificationGeofencingMessageJson = Parameters.getString(map,"NOTIFICATION_GEOFENCING_MESSAGE_JSON"),



                                mobileLimitOnePromo = Parameters.getBoolean(map,"MOBILE_LIMIT_ONE_PROMO"),


                                servicesWithBlackCar = Parameters.getList(map,"SERVICES_WITH_BLACK_CAR"),


                                servicesWithPetCar = Parameters.getList(map,"SERVICES_WITH_PET_CAR"),


                                showMultiDestination = Parameters.getBoolean(map,"SHOW_MULTI_DESTINATION"),


                                urlSatelifansWeb = Parameters.getString(map,"URL_SATELIFANS_WEB"),


                                urlSatelitalWeb = Parameters.getString(map,"URL_SATELITAL_WEB"),


                                courtesyTime = Parameters.getInt(map,"COURTESY_TIME",10)

                            )

                        } }
                )
            }
        }
    }

    /**
     * Property initializers run top to bottom, so scope is already set when this line runs, and
     * parameters comes from the constructor. SharingStarted.Eagerly starts collecting immediately
     * in scope, not on first subscriber. Config() is the value until the first mapped list
     * replaces it.
     */
    private val configState : StateFlow<Config> = ConfigMapFlow(
        source = db.DaoConfiguration().getAll(),
        repository = this
    ).stateIn(scope, SharingStarted.Eagerly, Config())

    /**
     * Exposes the same StateFlow instance. It must stay declared after configState; placed above
     * it, it would capture the still-uninitialised field as null.
     */
    val configFlow = configState

}
