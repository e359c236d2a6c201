/*
 * Builds the shared service container once, on first read, through ServiceFactory.
 */
package zallevio.client.app.compose.core.di

import zallevio.client.app.compose.compositionroot.ServiceFactory

object Injector {

    val container: Lazy<IService> = lazy(ServiceFactory::initialize)
}
