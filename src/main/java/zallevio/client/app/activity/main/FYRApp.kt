package zallevio.client.app.activity.main

import androidx.compose.runtime.Composable
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.map.compose.AppRootView

/**
 * The Compose root that ActMain sets as its content: AppRootView with the locator and session
 * that ActMain provides around it.
 */
@Composable
fun FYRApp(router: AppRouter) {
    AppRootView(LocalLocator.current, router, LocalSession.current)
}
