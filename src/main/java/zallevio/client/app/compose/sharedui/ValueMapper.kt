/*
 * Acts as a one-argument function whose behaviour is fixed by kind at construction and selected on
 * each call by a when. Some kinds transform the argument: negation, contact id, dial-code lookup,
 * numeral localizing and coordinate formatting. Kind 6 ignores its argument and returns Unit, and
 * the rest run a DAO operation on the SQLiteConnection passed in. The argument must have the type
 * its kind casts to, or the cast throws.
 */
package zallevio.client.app.compose.sharedui

import androidx.sqlite.SQLiteConnection
import com.google.android.gms.maps.model.LatLng
import zallevio.client.app.compose.core.utils.ContactInfo
import zallevio.client.app.compose.sharedui.contact.countryDialCodes
import zallevio.client.app.compose.sharedui.wheel.core.format.localizeNumerals
import zallevio.client.app.map.compose.MapCoordinator
import zallevio.client.logic.model.room.dao.configuration.DaoConfiguration_Impl
import zallevio.client.logic.model.room.dao.device.DaoDevice_Impl
import zallevio.client.logic.model.room.dao.favorite.DaoFavorite_Impl
import zallevio.client.logic.model.room.dao.location.DaoLocation_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceCargoInfo_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceClient_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceCompany_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceCurrency_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationContact_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDestination_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDriver_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceFlight_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceLocation_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePassenger_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCardError_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCard_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePayment_Impl
import kotlin.text.StringsKt
import timber.log.Timber

internal class ValueMapper(
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * A null argument makes the cast throw in every branch except kind 6. For kind 0,
     * Int.MIN_VALUE comes back unchanged because its negation overflows.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (kind) {
            // negate
            0 -> -(value as Int)

            // id
            1 -> (value as ContactInfo).id

            // country code for a dial code, "PE" when none matches
            2 -> {
                // The cast has no fallback, so a non-String argument throws here instead of
                // reaching the default.
                val normalised = value as String
                // A dial code matches an entry's code with or without a leading plus: for example
                // "44" matches an entry stored as "44" or as "+44". The first matching entry in
                // countryDialCodes wins, and when nothing matches the result is the literal
                // fallback.
                countryDialCodes.firstOrNull { it.code == normalised || it.code == "+$normalised" }?.iso ?: "PE"
            }

            // localized numeral
            3 -> localizeNumerals(StringsKt.A(2, (value as Int).toString()))

            // localized numeral
            4 -> localizeNumerals(StringsKt.A(2, (value as Int).toString()))

            // map coordinate
            5 -> MapCoordinator.formatLatLng(value as LatLng)

            // geofence registration log
            6 -> {
                Timber.a.a("Geofences successfully registered")
                // Returning Unit explicitly gives this kind a defined result whatever argument it
                // receives.
                Unit
            }

            // Room DAO calls on the given connection
            7 -> DaoConfiguration_Impl.clearConfiguration(value as SQLiteConnection)

            // Like kind 7, this kind and every later one hand the connection to a single DAO
            // method and return that method's result unchanged. The caller must supply a
            // SQLiteConnection.
            8 -> DaoConfiguration_Impl.getConfiguration(value as SQLiteConnection)

            9 -> DaoDevice_Impl.clearDevices(value as SQLiteConnection)

            10 -> DaoDevice_Impl.queryFirstDevice(value as SQLiteConnection)

            11 -> DaoFavorite_Impl.clearAllFavorites(value as SQLiteConnection)

            12 -> DaoFavorite_Impl.runFavoriteStatement(value as SQLiteConnection)

            // Kinds 13, 14 and 15 all target the location DAO but call three different methods, so
            // mixing up these numbers changes which statement runs.
            13 -> DaoLocation_Impl.clearLocations(value as SQLiteConnection)

            14 -> DaoLocation_Impl.deleteOldLocations(value as SQLiteConnection)

            15 -> DaoLocation_Impl.deleteAll(value as SQLiteConnection)

            16 -> DaoServiceCargoInfo_Impl.deleteAllEntries(value as SQLiteConnection)

            17 -> DaoServiceClient_Impl.deleteAllRows(value as SQLiteConnection)

            18 -> DaoServiceCompany_Impl.executeDeleteAll(value as SQLiteConnection)

            19 -> DaoServiceCurrency_Impl.deleteAllRows(value as SQLiteConnection)

            20 -> DaoServiceDestinationContact_Impl.deleteAllContacts(value as SQLiteConnection)

            21 -> DaoServiceDestinationFavoriteAddress_Impl.deleteAllInTransaction(value as SQLiteConnection)

            22 -> DaoServiceDestination_Impl.executeDeleteAll(value as SQLiteConnection)

            23 -> DaoServiceDriver_Impl.deleteAllInConnection(value as SQLiteConnection)

            24 -> DaoServiceFlight_Impl.deleteAllRows(value as SQLiteConnection)

            25 -> DaoServiceLocation_Impl.deleteAllLocations(value as SQLiteConnection)

            26 -> DaoServicePassenger_Impl.deleteAllInConnection(value as SQLiteConnection)

            27 -> DaoServicePaymentCardError_Impl.deleteAllRows(value as SQLiteConnection)

            // Kind 28 is the last explicit case. Any kind above it, or any negative kind, falls
            // through to the payment deletion in the else branch rather than failing.
            28 -> DaoServicePaymentCard_Impl.deleteAllCardsOnConnection(value as SQLiteConnection)

            else -> DaoServicePayment_Impl.deleteAllPaymentsOnConnection(value as SQLiteConnection)
        }
    }
}
