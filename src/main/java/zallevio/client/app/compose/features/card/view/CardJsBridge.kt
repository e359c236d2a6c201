/*
 * Receives a JSON string from the card page's script and builds a CardTokenData from its ten
 * fields. It then hands that value to the onTokenReceived callback supplied when the bridge was
 * registered.
 */
package zallevio.client.app.compose.features.card.view

import android.webkit.JavascriptInterface
import zallevio.client.app.compose.features.card.domain.CardTokenData
import org.json.JSONObject
import timber.log.Timber

class CardJsBridge(
    private val onTokenReceived: (CardTokenData) -> Unit
) {
    /**
     * The annotation is what lets page script call this method once the bridge is added to a
     * WebView. The WebView calls it on its own background thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            // Any missing key, or a non-numeric provider, makes getString or getInt throw. One bad
            // field therefore drops the whole message.
            val payload = JSONObject(json)
            val data = CardTokenData(
                payload.getString("token"),
                payload.getString("brand"),
                payload.getString("last4"),
                payload.getString("deviceSessionId"),
                payload.getString("holderName"),
                payload.getString("documentNumber"),
                payload.getString("email"),
                payload.getString("expirationMonth"),
                payload.getString("expirationYear"),
                payload.getInt("provider"),
            )

            // Card data holds the token and personal details, so only the event is logged
            Timber.d("Card token received from WebView")

            onTokenReceived(
                data
            )
        } catch (e: Exception) {
            // On failure only the error message is logged and the callback is never invoked, so
            // the page gets no reply.
            Timber.d("Invalid JSON from WebView: ${e.message}")
        }
    }
}
