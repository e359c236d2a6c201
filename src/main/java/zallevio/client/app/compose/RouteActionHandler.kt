/*
 * Factory functions that each capture an AppRouter and return a callback. The callback turns one
 * UI event into router calls: a tab key, courier info, a trips mode, an ongoing booking, a
 * campaign code or a chosen promo. Nothing reaches the router until the returned lambda is
 * invoked.
 */
package zallevio.client.app.compose

import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.stores.BackBehavior
import zallevio.client.app.compose.core.stores.PrebookingPayload
import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.features.trips.viewmodel.TripsMode
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.promo.BeanPromo

/**
 * Only "menu", "trips" and "loyalty" are matched; any other key selects HOME.
 */
internal fun tabSelectionHandler(router: AppRouter): (String) -> Unit = { key ->
    router.selectTab(
        when (key) {
            "menu" -> AppRouter.Tab.MENU
            "trips" -> AppRouter.Tab.TRIPS
            "loyalty" -> AppRouter.Tab.LOYALTY
            else -> AppRouter.Tab.HOME
        }
    )
}

internal fun courierSearchHandler(router: AppRouter): (BeanBookingCourierInfo) -> Unit = { info ->
    router.openSearch(
        SearchMode.Normal(isOrigin = info.isReceiver == false, bean = null),
        PrebookingPayload(courier = info, category = RideCategory.RIDE)
    )
}

internal fun tripsModeHandler(router: AppRouter): (TripsMode) -> Unit = { mode ->
    when (mode) {
        // MAP clears the stack before navigating, so Trips is left alone on it.
        TripsMode.MAP -> {
            router.clearStack()
            router.navigate(AppRouter.Route.Trips)
        }

        // LIST pushes Trips onto whatever stack already exists.
        TripsMode.LIST -> {
            router.navigate(AppRouter.Route.Trips)
        }
    }
}

internal fun ongoingBookingHandler(router: AppRouter): (BeanOngoingResponse) -> Unit = { booking ->
    when (booking.statusType?.id) {
        // Status ids 29 and 8 open the detail screen. Any other id, or a null statusType, falls to
        // the PUSH branch.
        29, 8 -> {
            router.openOngoingDetail(
                bookingId = booking.id,
                booking = booking
            )
        }

        else -> {
            router.openOngoing(
                bookingId = booking.id,
                booking = booking,
                backBehavior = BackBehavior.PUSH
            )
        }
    }
}

internal fun campaignCodeHandler(router: AppRouter): (String) -> Unit = { code ->
    router.campaignHandler?.invoke(AppRouter.CampaignAction.ApplyCode(code))
}

internal fun promoSelectionHandler(router: AppRouter): (BeanPromo) -> Unit = { promo ->
    router.promoCallback?.invoke(promo)
    router.promoCallback = null
    router.dismissPromo()
}
