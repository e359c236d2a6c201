/*
 * Mirrors page loading into a shared Compose MutableState. When a page from the configured card
 * origin starts, it also writes the tokenize response's JWT into that page's localStorage under
 * auth_token. onPageStarted sets the flag, and onPageFinished and onReceivedError clear it.
 */
package zallevio.client.app.compose.features.card.view

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import timber.log.Timber
import zallevio.client.logic.Configuration

class CardWebViewClient(
    private val loadingState: MutableState<Boolean>,
    private val response: BeanTokenizeResponse?
) : WebViewClient() {

    override fun onPageStarted(
        webView: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        // The flag is set for every page, before the origin check, including pages outside the
        // card origin.
        loadingState.value = true

        // The JWT is injected only into pages whose scheme, host and port match the configured
        // card URL.
        if (!isCardOrigin(url)) return

        // The token is placed inside a single-quoted script string, and nothing is written when
        // the response or its jwt is null.
        response?.let { r ->
            r.jwt?.let { r ->
                webView?.evaluateJavascript(
                    "window.localStorage.setItem('auth_token', '$r');",
                    JwtInjectCallback()
                )
            }
        }

    }

    override fun onPageFinished(view: WebView?, url: String?) {
        loadingState.value = false
    }

    private fun isCardOrigin(url: String?): Boolean {
        val target = url?.let { Uri.parse(it) } ?: return false
        val base = Uri.parse(Configuration.CARD_URL)
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
            target.host != null &&
            target.host.equals(base.host, ignoreCase = true) &&
            target.port == base.port
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // This callback can fire for a subresource as well as the main page, and either one clears
        // the loading flag.
        loadingState.value = false
        Timber.d("WebView error: ${error?.description}")
    }
}
