/*
 * Fetches cargo descriptions for one offer filtered by a keyword, passing the same offer id and
 * keyword to both call and launchShadow on RetrofitSuspendCore; execute returns Unit rather than
 * the list.
 */
package zallevio.client.logic.net.http.cargo

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetDescription(
    url: String,
    connection: IConnection,
    process: Any,
    message: String,
    progress: Boolean,
    polling: Boolean,
    priority: Int,
) : RetrofitSuspendCore(url, connection, process, message, progress, polling){

    override suspend fun execute(vararg params: Any?): Any? {
        // Index 0 is the offer id and index 1 the keyword; both must be Strings or the cast
        // throws.
        val offerId = params[0] as String
        val keyWord = params[1] as String

        call {
            create(RFCargo::class.java).fetchCargoDescriptions(
                offerId = offerId,
                keyWord = keyWord,
            )
        }
        launchShadow(RFCargo::class.java, false) {
            fetchCargoDescriptions(
                offerId = offerId,
                keyWord = keyWord,
            )
        }
        return Unit
    }
}
