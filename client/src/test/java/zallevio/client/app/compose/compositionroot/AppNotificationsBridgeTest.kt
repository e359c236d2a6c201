/*
 * Tests AppNotificationsBridge's ride and chat handlers against a real AppRouter placed in the
 * bridge's shared router field. Each test pushes a starting stack, installs the router, calls one
 * or two handlers and compares routeStack with an expected list, so every result hinges on route
 * equality. tearDown clears the shared field between tests.
 */
package zallevio.client.app.compose.compositionroot

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.core.notifications.RequestOpenChat
import zallevio.client.app.compose.core.notifications.RequestOpenRide
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

/** Pushes that open a ride or its chat land on the router's stack. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AppNotificationsBridgeTest {
    /**
     * Expected routes are built from fresh instances made here, so the list comparisons pass only
     * if responses compare by content.
     */
    private fun service(id: String?) = BeanOngoingResponse(id = id)

    @After
    fun tearDown() {
        // The field lives on an object, so a router left here would outlive this test.
        AppNotificationsBridge.router = null
    }

    @Test
    fun aRidePushOverATripsChatReplacesTheTripAndDropsTheChat() {
        val router = AppRouter()
        router.push(AppRouter.Route.Trips)
        router.push(AppRouter.Route.Trip("A"))
        router.push(AppRouter.Route.Chat(service("A")))
        AppNotificationsBridge.router = router

        AppNotificationsBridge.onRequestOpenRide(RequestOpenRide(service("B")))

        // Trip A and the chat above it give way to Trip B carrying its response, while Trips below
        // stays.
        assertEquals(listOf(AppRouter.Route.Trips, AppRouter.Route.Trip("B", service("B"))), router.routeStack.toList())
    }

    @Test
    fun aChatPushOverATripOpensTheChatAboveTheNewTrip() {
        val router = AppRouter()
        router.push(AppRouter.Route.Trip("A"))
        AppNotificationsBridge.router = router

        AppNotificationsBridge.onRequestOpenChat(RequestOpenChat(service("B")))

        assertEquals(
            listOf(AppRouter.Route.Trip("B", service("B")), AppRouter.Route.Chat(service("B"))),
            router.routeStack.toList(),
        )
    }

    @Test
    fun pushesWithoutAnIdOrARepeatedRideLeaveTheStack() {
        val router = AppRouter()
        router.push(AppRouter.Route.Trip("A", service("A")))
        AppNotificationsBridge.router = router

        // Neither a push without an id nor a push for the ride already on top changes the stack.
        AppNotificationsBridge.onRequestOpenRide(RequestOpenRide(service(null)))
        AppNotificationsBridge.onRequestOpenRide(RequestOpenRide(service("A")))

        assertEquals(listOf(AppRouter.Route.Trip("A", service("A"))), router.routeStack.toList())
    }
}
