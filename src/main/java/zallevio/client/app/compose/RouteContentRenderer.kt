/*
 * Builds the content lambda for an animated route host. Each non-null route renders RouteContent;
 * a null route renders nothing.
 */
package zallevio.client.app.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.map.compose.RouteContent

internal fun routeContentRenderer(
    router: AppRouter,
    locator: ComposeLocator
): @Composable AnimatedContentScope.(AppRouter.Route?) -> Unit = { route ->
    if (route != null) {
        // RouteContent and anything it calls receive the view-model store owner that the router
        // keeps for this route, so their view models are resolved per route.
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides router.ownerFor(route)
        ) {
            RouteContent(
                route = route,
                locator = locator,
                router = router
            )
        }
    }
}
