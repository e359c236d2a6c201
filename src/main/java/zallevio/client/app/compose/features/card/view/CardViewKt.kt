/*
 * Hosts the add-card flow. CardScreenHost creates a CardViewModel from the latest api lambda,
 * reads the session email and places AddCardWebScreen under a header. The WebView loads the card
 * page with the tokenize session id and the email, and the page returns its tokenized card through
 * CardJsBridge, which leads to viewModel.saveCard. The view model's loading, success and error
 * flows then drive a full-screen overlay and a bottom modal showing the error text. Its onSuccess
 * callback pops the router.
 */
package zallevio.client.app.compose.features.card.view

import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.ConfirmSheet
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.core.contracts.CardAPI
import zallevio.client.app.compose.features.card.domain.CardTokenData
import zallevio.client.app.compose.features.card.viewmodel.CardViewModel
import androidx.compose.ui.unit.dp
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.sharedui.ResolvingOverlay
import zallevio.client.logic.Configuration
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import timber.log.Timber

// ── WebView Screen ──────────────────────────────────────────────

@Composable
fun AddCardWebScreen(
    email: String?,
    response: BeanTokenizeResponse?,
    onTokenReceived: (CardTokenData) -> Unit,
    onBack: () -> Unit
) {
    
    val context = LocalContext.current
    // remember keeps a single WebView across recompositions, so the settings and bridge applied in
    // the factory stay on the same instance.
    val webView = remember { WebView(context) }
    // This flag is handed to CardWebViewClient, which sets it while a page loads.
    val isLoading = remember { mutableStateOf(false) }

    DisposableEffect(webView) {
        // The WebView is destroyed when this screen leaves composition, which releases the page
        // and its bridge.
        onDispose { webView.destroy() }
    }

    BackHandler {
        // System back walks the WebView's own history first. onBack runs only when no earlier page
        // is left.
        if (webView.canGoBack()) webView.goBack() else onBack()
    }
    AndroidView(
        factory = { context ->
            webView.apply {
                // The client receives the tokenize response so it can place the JWT into the card
                // page's storage as that page starts loading.
                webViewClient = CardWebViewClient(isLoading, response)
                webChromeClient = WebChromeClient()
                // Script and DOM storage must both be on. The page reaches the bridge from script,
                // and the JWT is written into localStorage.
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.loadWithOverviewMode = true
                webView.settings.useWideViewPort = false
                webView.settings.setSupportZoom(false)
                // The scale is a percentage, so the page opens at 80 percent zoom.
                webView.setInitialScale(80)
                // The bridge is exposed to page script as the global object Android, so the page
                // calls Android.postMessage(json).
                addJavascriptInterface(
                    CardJsBridge(onTokenReceived = onTokenReceived),
                    "Android"
                )
                loadUrl(Configuration.CARD_URL + "?publicKey=${Configuration.NATIVE_WEB_PUBLIC_KEY}&tempToken=${response?.sessionId ?: ""}&email=${Uri.encode(email ?: "")}")
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = {
        }
    )


}

@Composable
fun CardScreenHost(
    api: () -> CardAPI,
    response: BeanTokenizeResponse?,
) {
    val router = LocalRouter.current

    // Latest lambda closure
    val buildApiUpdated = rememberUpdatedState(api)

    // A new factory object is built on every recomposition, but viewModel() calls create only when
    // the owner's store has no CardViewModel yet. The api lambda is therefore read once, at
    // creation time.
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CardViewModel(buildApiUpdated.value()) as T
        }
    }

    // The double-bang throws if no ViewModelStoreOwner is provided above this composable.
    val owner = LocalViewModelStoreOwner.current!!
    // Owners that supply default creation extras pass them along; any other owner gets empty
    // extras.
    val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

    // Per-screen VM
    val viewModel: CardViewModel = viewModel(
        viewModelStoreOwner = owner,
        factory = factory,
        extras = creationExtras
    )

    LaunchedEffect(Unit) {
        ApplicationClass.instance
        ApplicationClass.trackScreenViewed("card_add", "payment", false)

        // onSuccess is assigned after the first composition, so a success reported before this
        // effect runs would not pop the router.
        viewModel.onSuccess = { router.pop() }
    }

    val isLoading by viewModel.loading.collectAsStateWithLifecycle()

    // The success flow controls whether the modal is visible, while the error flow decides what
    // the modal shows.
    val trigger by viewModel.success.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        viewModel.onSuccess = {
            router.pop()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.placeholder)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = rememberDynamicBottomInset().dp)
        ) {
            HeaderView(
                title = "Agregar tarjeta",
                leadingAction = { router.pop() }
            )

            // The session is read on each recomposition. With no session, client or email, an
            // empty string is sent in the URL.
            val text = ServiceLocator.userRepository.currentSession()
            val email: String = text?.client?.email ?: ""

            AddCardWebScreen(
                email = email,
                response = response,
                onTokenReceived = { token ->
                    viewModel.saveCard(token)
                },
                onBack = { router.pop() }
            )
        }

        // The sheet renders only when error is non-null, so a visible modal with no error has
        // empty content. Both dismissing it and confirming reset the result.
        BottomModal(
            visible = trigger,
            onDismissRequest = {
                viewModel.resetResult()
            },
            true,
            content = {
                error?.let { infoResult ->

                    ConfirmSheet(
                        title = infoResult,
                        message = null,
                        confirmText = "Entendido",
                        cancelText = "Reintentar",
                        accented = false,
                        loading = false,
                        onCancel = {
                            Timber.d("reintentar")
                        },
                        onConfirm = {
                            viewModel.resetResult()
                        }
                    )
                }
            }
        )

        // The overlay sits last in the Box so it draws above the header and the WebView.
        if (isLoading) {
            ResolvingOverlay()
        }
    }
}
