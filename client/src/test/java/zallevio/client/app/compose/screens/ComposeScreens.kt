package zallevio.client.app.compose.screens

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.map.compose.RouteContent
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanClientCompany

/** One frame: the main looper runs what is due and 16 ms more, with a little real time for the workers. */
private fun frame() {
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    Thread.sleep(20)
}

/** Runs frames until [done] holds (10 s at most). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) frame()
}

/** Runs 25 frames. */
fun frames() = repeat(25) { frame() }

/** The view model of type [T] that the screen of [route] keeps in the route's store. */
inline fun <reified T> AppRouter.viewModelOf(route: AppRouter.Route): T? =
    ownerFor(route).viewModelStore.let { store -> store.keys().map { store[it] }.filterIsInstance<T>().firstOrNull() }

/** A signed-in client of company co-1, as the login stores it. */
fun signIn() {
    runBlocking(Dispatchers.IO) {
        ServiceLocator.userRepository.setClient(BeanClient(id = "c-1", companies = listOf(BeanClientCompany(companyId = "co-1"))))
    }
    idleUntil { ServiceLocator.userRepository.currentSession()?.company != null }
}

private var controller: ActivityController<ComponentActivity>? = null

/**
 * Closes the shown screen and runs the looper dry, so that no Compose dispatch stays pending for the
 * next test of this sandbox (Compose's main dispatcher is static and would wait on it for good).
 */
fun closeRoute() {
    controller?.pause()?.stop()?.destroy()
    controller = null
    frames()
}

/** Draws the router's top route as the main screen's route layer does, in a plain activity. */
fun showRoute(router: AppRouter, locator: ComposeLocator): ComponentActivity {
    val route = router.current()!!
    return show(router, router.ownerFor(route)) { RouteContent(route, locator, router) }
}

/** Draws [content] with the router and the view-model store that the main screen provides (a tab's: the activity's own). */
fun show(router: AppRouter, owner: ViewModelStoreOwner? = null, content: @Composable () -> Unit): ComponentActivity {
    val shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    controller = shown
    val activity = shown.get()
    activity.setContent {
        CompositionLocalProvider(LocalRouter provides router, LocalViewModelStoreOwner provides (owner ?: activity)) { content() }
    }
    frames()
    return activity
}

private fun roots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

/**
 * The screen's nodes (none before its window's first frame attaches the Compose view), then those of the dialogs and sheets open in their own windows. Each root is measured first,
 * as a drawn frame would: Robolectric draws no frame, and a lazy list composes its items only when measured.
 */
private fun ComponentActivity.nodes(): List<SemanticsNode> {
    val compose = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val windows = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).filterIsInstance<View>()
        .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
    return (listOfNotNull(compose.getChildAt(0) as? ViewRootForTest) + windows.flatMap { roots(it) })
        .onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
}

private fun SemanticsNode.labels(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** The texts and descriptions the screen shows. */
fun ComponentActivity.labels(): List<String> = nodes().flatMap { it.labels() }

/** The controls that show no text or description (pictures such as banners), in the screen's order. */
fun ComponentActivity.pictures(): List<SemanticsNode> =
    nodes().filter { it.labels().isEmpty() && it.config.getOrNull(SemanticsActions.OnClick) != null }

/** Taps [node] as a finger does. */
fun ComponentActivity.tap(node: SemanticsNode) {
    node.config[SemanticsActions.OnClick].action!!.invoke()
    frames()
}

/** Taps the last control that shows [label] (with [partial], a text that holds it). */
fun ComponentActivity.tap(label: String, partial: Boolean = false) {
    nodes().last { node -> node.labels().any { if (partial) label in it else it == label } && node.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    frames()
}

/** Touches the middle of the last control that shows [label], as a finger does: what lies on top there takes it. */
fun ComponentActivity.touch(label: String) {
    val at = nodes().last { node -> label in node.labels() && node.config.getOrNull(SemanticsActions.OnClick) != null }.boundsInWindow.center
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0))
    frames()
}

/** Writes [text] in the screen's text field, as the keyboard does. */
fun ComponentActivity.type(text: String) {
    nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    frames()
}

/** Types [text] into the last field that shows [label]. */
fun ComponentActivity.type(label: String, text: String) {
    nodes().last { label in it.labels() && it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    frames()
}
