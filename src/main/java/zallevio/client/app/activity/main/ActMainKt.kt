package zallevio.client.app.activity.main

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.compositionroot.ComposeLocator

/**
 * Reading this without a provider throws. ActMain provides the router, session and locator around
 * FYRApp.
 */
val LocalRouter = compositionLocalOf<AppRouter> { error("AppRouter not provided") }

val LocalSession = compositionLocalOf<AppSession> { error("AppSession not provided") }

val LocalLocator = compositionLocalOf<ComposeLocator> { error("ComposeLocator not provided") }

/**
 * Falls back to AppNotifier, so reads outside a provider do not fail. Being static, a changed
 * value recomposes the whole provided subtree.
 */
val LocalNotifier = staticCompositionLocalOf<Notifier> {  AppNotifier }
