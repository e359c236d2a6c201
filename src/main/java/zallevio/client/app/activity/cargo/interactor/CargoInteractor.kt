/*
 * Runs the two cargo-description HTTP calls inside withIO, and both read the client base URL from
 * ClientPreferences. The get call passes its request object to the caller's callback and then
 * launches it in the given lifecycle scope. The post call executes directly with a request body
 * built from the description.
 */
package zallevio.client.app.activity.cargo.interactor

import androidx.lifecycle.LifecycleCoroutineScope
import com.zallevio.common.concurrency.coroutine.withIO
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.cargo.interfaces.CargoPresenter
import zallevio.client.logic.net.http.cargo.HttpGetDescription
import zallevio.client.logic.net.http.cargo.HttpPostDescription
import zallevio.client.logic.model.bean.cargo.BeanCargoRequest
import zallevio.client.logic.net.retrofit.CancelableRequest
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

class CargoInteractor(
    private val presenter: CargoPresenter,
    private val connection: IConnection
) {

    suspend fun subHttpGetDescription(id: String, type: String, callback: (CancelableRequest) -> Unit, scope: LifecycleCoroutineScope) = withIO {
        val url = ClientPreferences.clientUrl

        // The URL is forced non-null here, so a missing client URL throws inside withIO; the post
        // method passes it without that check.
        val httpGetDescriptions = HttpGetDescription(
            url!!,
            connection,
            ProcessHTTP.CargoHTTP.PROCESS_GET_DESCRIPTIONS, "", false, false, 0)

        // The callback runs before launch, so the caller holds the cancelable request before it
        // starts.
        callback.invoke(httpGetDescriptions)

        httpGetDescriptions.launch(scope, *arrayOf(id, type))
    }

    suspend fun subHttpPostDescription(id: String, description: String) = withIO {
        val url = ClientPreferences.clientUrl

        val httpPostDescription = HttpPostDescription(
            url,
            connection,
            ProcessHTTP.CargoHTTP.PROCESS_POST_DESCRIPTION, "", false, false, 0)

        // The id goes as its own argument and the text is wrapped in a BeanCargoRequest.
        httpPostDescription.execute(id, BeanCargoRequest(description))
    }
}
