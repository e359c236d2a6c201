/*
 * Packs many small operations into one function object, so a caller can pass a single (Any?) ->
 * Any? and pick the operation by the integer kind. Most kinds take a SQLiteConnection and either
 * hand it to a DAO helper or run a DELETE on the Push table. Other kinds list text-processing
 * activities, test or cast the input, or look up a kotlinx.serialization serializer for a KClass.
 * The input must suit the kind, because the casts are unchecked and a mismatch throws
 * ClassCastException.
 */
package zallevio.client.logic.model.room.dao.service

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.sqlite.SQLiteConnection
import zallevio.client.logic.model.room.dao.client.DaoClient_Impl
import zallevio.client.logic.model.room.dao.client.DaoCompany_Impl
import zallevio.client.logic.model.room.dao.client.DaoMenu_Impl
import zallevio.client.logic.model.room.dao.client.DaoParameter_Impl
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull

/** Single function object whose behaviour is selected by [kind]. */
class DaoTaskRouter(
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Building from a TypeReference ignores the reference and always selects kind 24, so invoke
     * returns the string "*" for any input.
     */
    constructor(reference: TypeReference) : this(24)

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> DaoServicePickupContact_Impl.deleteAllStatement(input as SQLiteConnection)
        1 -> DaoServicePickupFavoriteAddress_Impl.performDeleteAll(input as SQLiteConnection)
        2 -> DaoServicePickupPlaceZoneEntrance_Impl.deleteAllEntries(input as SQLiteConnection)
        3 -> DaoServicePickupPlaceZone_Impl.deleteAllRows(input as SQLiteConnection)
        4 -> DaoServicePickup_Impl.deleteAllInConnection(input as SQLiteConnection)
        5 -> DaoServicePromo_Impl.deleteAllPromos(input as SQLiteConnection)
        6 -> DaoServiceRequestBy_Impl.deleteAllOnConnection(input as SQLiteConnection)
        7 -> DaoServiceRoute_Impl.deleteAllRoutes(input as SQLiteConnection)
        8 -> DaoServiceSpliceServiceFinishLocation_Impl.deleteAllOnConnection(input as SQLiteConnection)
        9 -> DaoServiceSpliceService_Impl.deleteAllStatic(input as SQLiteConnection)
        // Kind 10 returns the result of the status lookup and deletes nothing, while kind 11
        // deletes.
        10 -> DaoServiceStatus_Impl.getStatusStatic(input as SQLiteConnection)
        11 -> DaoServiceStatus_Impl.deleteAllStatic(input as SQLiteConnection)
        12 -> DaoServiceType_Impl.deleteAllWithConnection(input as SQLiteConnection)
        13 -> DaoServiceVehicle_Impl.executeDeleteAll(input as SQLiteConnection)
        14 -> DaoService_Impl.deleteAllRows(input as SQLiteConnection)
        15 -> {
            val st = (input as SQLiteConnection).prepare("DELETE FROM Push")
            // Closing in finally releases the prepared statement even when step throws, and the
            // branch returns Unit.
            try { st.step(); Unit } finally { st.close() }
        }
        16 -> {
            // Keeps only the 5000 newest rows by timestamp. With 5200 rows, the 200 oldest are
            // removed; with 5000 or fewer, nothing is.
            val st = (input as SQLiteConnection).prepare("DELETE FROM Push WHERE id NOT IN (SELECT id FROM Push ORDER BY timestamp DESC LIMIT 5000)")
            try { st.step(); Unit } finally { st.close() }
        }
        17 -> (input as Context).queryTextProcessActivities()
        18 -> DaoClient_Impl.deleteAllOn(input as SQLiteConnection)
        19 -> DaoClient_Impl.queryFirstClientOn(input as SQLiteConnection)
        20 -> DaoCompany_Impl.deleteAllCompanies(input as SQLiteConnection)
        21 -> DaoCompany_Impl.queryCompany(input as SQLiteConnection)
        22 -> DaoMenu_Impl.executeOnConnection(input as SQLiteConnection)
        23 -> DaoParameter_Impl.deleteAllParameters(input as SQLiteConnection)
        24 -> "*"
        // True only for a null input.
        25 -> (input == null)
        // Throws for every input, null or not.
        26 -> throw NullPointerException()
        // Safe cast, so a non-dispatcher input yields null instead of throwing; kind 28 works the
        // same way.
        27 -> input as? CoroutineDispatcher
        28 -> input as? ExecutorCoroutineDispatcher
        else -> {
            // Any kind above 28, or a negative one, expects a KClass and yields its serializer or
            // null.
            val kClass = input as KClass<Any>
            // Interfaces without a generated serializer fall back to polymorphic serialization
            kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
        }
    }
}

/** Activities handling PROCESS_TEXT, keeping foreign ones only if exported and permitted. */
private fun Context.queryTextProcessActivities(): List<ResolveInfo> {
    // Flags of 0 add no extra match filtering to the query.
    val activities = packageManager.queryIntentActivities(
        Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0
    )
    val result = ArrayList<ResolveInfo>(activities.size)
    for (info in activities) {
        // Activities from this app's own package are kept without the export and permission
        // checks.
        if (packageName != info.activityInfo.packageName) {
            val activityInfo: ActivityInfo = info.activityInfo
            if (!activityInfo.exported) continue
            val permission = activityInfo.permission
            // A nonzero result means this app lacks the activity's permission, so that activity is
            // dropped.
            if (permission != null && checkSelfPermission(permission) != 0) continue
        }
        result.add(info)
    }
    return result
}
