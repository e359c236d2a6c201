package zallevio.client.app.activity.main

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.sharedui.wear.WearViewModel

/**
 * Reading this without a provider throws. ActMain provides the router, session and locator around
 * FYRApp.
 */
val LocalRouter = compositionLocalOf<AppRouter> { error("AppRouter not provided") }

val LocalSession = compositionLocalOf<AppSession> { error("AppSession not provided") }

internal val LocalLocator = compositionLocalOf<ComposeLocator> { error("ComposeLocator not provided") }

/**
 * Falls back to AppNotifier, so reads outside a provider do not fail. Being static, a changed
 * value recomposes the whole provided subtree.
 */
val LocalNotifier = staticCompositionLocalOf<Notifier> {  AppNotifier }

/**
 * The same locals under the names that the Compose screens and AppRootView use.
 */
val LocalAppRouter = LocalRouter

val LocalAppSession = LocalSession

internal val LocalComposeLocator = LocalLocator

/**
 * Reading this without a provider throws. HomeView reads the same view model as the client's
 * account of nearby wear devices.
 */
val LocalWearViewModel = compositionLocalOf<WearViewModel> { error("WearViewModel not provided") }

val LocalClientAccount = LocalWearViewModel
