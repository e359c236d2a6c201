/*
 * Supplies a ViewModelStoreOwner whose store is looked up in router.stores by route, so every
 * owner built for an equal route gets back the same store instance.
 */
package zallevio.client.app.compose.compositionroot

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RouteStoreOwner(
    router: AppRouter,
    route: AppRouter.Route,
) : ViewModelStoreOwner {
    private val store: ViewModelStore
    override val viewModelStore: ViewModelStore get() = store
    init {
        // One store per route, created on first use
        val stores = router.stores
        store = stores.getOrPut(route) { ViewModelStore() }
    }
}
