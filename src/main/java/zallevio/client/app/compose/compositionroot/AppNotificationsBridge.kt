/*
 * Turns notification events from EventBus into navigation on a shared router, with each handler
 * running on the main thread. Every handler returns while router is null. The chat, ride and
 * search handlers also stop when the service has no id or when the screen for that id is already
 * on top. Those three hand a Trip that is on top, or one directly under a Chat, Payments or Search
 * screen, to pop and replaceTop, and otherwise push new routes.
 */
package zallevio.client.app.compose.compositionroot

import zallevio.client.app.compose.core.notifications.RequestOpenChat
import zallevio.client.app.compose.core.notifications.RequestOpenCoupon
import zallevio.client.app.compose.core.notifications.RequestOpenRide
import zallevio.client.app.compose.core.notifications.RequestOpenSearch
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.logic.model.bean.ongoing.common.toBeanCoordinate

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("unused")
object AppNotificationsBridge {

    @Volatile
    var router: AppRouter? = null
    var flag = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestOpenChat(ev: RequestOpenChat) {
        val r = router ?: return
        val service = ev.service
        val id = service.id ?: return

        val trip = AppRouter.Route.Trip(serviceId = id, service = service)
        val chat = AppRouter.Route.Chat(service = service)

        // Already showing the chat of this service
        val existingChat = r.current() as? AppRouter.Route.Chat
        if (existingChat?.service?.id == id) return

        // Chat with a Trip from r.previous(): r.pop() runs before r.replaceTop(trip) and r.push(chat), the same calls
        // as for Payments or Search.
        when (r.current()) {
            is AppRouter.Route.Chat -> {
                // Only a Chat directly on a Trip is handled here; a Chat over any other route
                // falls through to pushing trip and chat.
                if (r.previous() is AppRouter.Route.Trip) {
                    r.pop()
                    r.replaceTop(trip); r.push(chat)
                    return
                }
            }
        }

        when (r.current()) {
            is AppRouter.Route.Trip -> {
                r.replaceTop(trip); r.push(chat);return
            }

            is AppRouter.Route.Payments, is AppRouter.Route.Search -> {
                when (r.previous()) {
                    is AppRouter.Route.Trip -> {
                        r.pop(); r.replaceTop(trip); r.push(
                        chat
                    ); return
                    }
                }
            }
        }
        // Any other top route, such as Payments that is not above a Trip, gets both routes pushed,
        // Trip first so the Chat sits on it.
        r.push(trip); r.push(chat)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestOpenRide(ev: RequestOpenRide) {
        val r = router ?: return
        val service = ev.service
        val id = service.id ?: return

        val trip = AppRouter.Route.Trip(serviceId = id, service = service)

        if ((r.current() as? AppRouter.Route.Trip)?.serviceId == id) return

        when (r.current()) {
            is AppRouter.Route.Trip -> {
                r.replaceTop(trip); return
            }

            is AppRouter.Route.Chat, is AppRouter.Route.Payments, is AppRouter.Route.Search -> {
                // An overlay that is not above a Trip falls through to the plain push below.
                when (r.previous()) {
                    is AppRouter.Route.Trip -> {
                        r.pop(); r.replaceTop(trip); return
                    }
                }
            }
        }

        r.push(trip)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestOpenSCoupon(ev: RequestOpenCoupon) {
        val r = router ?: return

        // There is no duplicate check here: each coupon event calls openCoupons in Menu mode with
        // the event's code as lockCode.
        r.openCoupons(mode = CouponMode.Menu, lockCode = ev.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestOpenSearch(ev: RequestOpenSearch) {
        val r = router ?: return
        val service = ev.service
        val id = service.id ?: return
        val displayId = service.shortId
        // Missing pickup, destinations, route or type fields reach FindDriver as null, and only
        // the first destination is used.
        val pickupType = service.pickup?.toBeanCoordinate()
        val destType = service.destinations?.firstOrNull()?.toBeanCoordinate()
        val encoded = service.route?.overviewPolyline
        val paymentTypeId = service.paymentType?.id
        val serviceTypeId = service.serviceType?.id

        val driver = AppRouter.Route.FindDriver(
            id = id,
            displayId = displayId,
            pickup = pickupType,
            destination = destType,
            encodedPolyline = encoded,
            paymentTypeId = paymentTypeId,
            serviceTypeId = serviceTypeId
        )

        // This compares FindDriver ids only, so a Trip for the same service on top is still
        // replaced.
        if ((r.current() as? AppRouter.Route.FindDriver)?.id == id) return

        when (r.current()) {
            is AppRouter.Route.Trip -> {
                r.replaceTop(driver);return
            }

            is AppRouter.Route.Chat, is AppRouter.Route.Payments, is AppRouter.Route.Search -> {
                when (r.previous()) {
                    is AppRouter.Route.Trip -> {
                        r.pop(); r.replaceTop(driver); return
                    }

                }
            }
        }

        r.push(driver)
    }
}
