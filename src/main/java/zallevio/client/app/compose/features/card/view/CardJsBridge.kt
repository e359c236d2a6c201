package zallevio.client.app.compose.features.card.view

import android.webkit.JavascriptInterface
import zallevio.client.app.compose.features.card.domain.CardTokenData
import org.json.JSONObject
import timber.log.Timber

class CardJsBridge(
    private val onTokenReceived: (CardTokenData) -> Unit
) {
    /**
     * WebView calls this on its own background thread, so onTokenReceived runs off the main
     * thread.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        // A missing key or wrong type throws here. The message is then only logged and no callback
        // fires.
        try {
            val obj = JSONObject(json)
            val data = CardTokenData(
                obj.getString("token"),
                obj.getString("brand"),
                obj.getString("last4"),
                obj.getString("deviceSessionId"),
                obj.getString("holderName"),
                obj.getString("documentNumber"),
                obj.getString("email"),
                obj.getString("expirationMonth"),
                obj.getString("expirationYear"),
                obj.getInt("provider"),
            )

            // Card data holds the token and personal details, so only the event is logged
            Timber.d("Card token received from WebView")

            onTokenReceived(
                data
            )
        } catch (e: Exception) {
            Timber.d("Invalid JSON from WebView: ${e.message}")
        }
    }
}
