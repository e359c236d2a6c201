/*
 * Replays taps on OneSignal notifications by launching NotificationOpenedActivity with a payload
 * shaped as OneSignal sends it. Data without promo_code must start nothing, while data carrying
 * promo_code must start ActMain with that code as its PROMO_CODE extra. The router must then end
 * on the Coupon route for the same code.
 */
package zallevio.client.app.push

import android.content.Intent
import com.onesignal.notifications.activities.NotificationOpenedActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.compose.compositionroot.AppNotificationsBridge
import zallevio.client.app.compose.compositionroot.AppRouter

/** A tap on a OneSignal promotion, as OneSignal hands it to the program's click listener, opens the coupon. */
class PromoClickTest : PushHost() {

    /** The tap on a OneSignal notification: its opened-activity with the notification's payload. */
    private fun tap(id: String, data: JSONObject) {
        // "custom" is a JSON string nested in the payload, with "i" as the notification id and "a"
        // as the additional data the click listener reads.
        val payload = JSONObject().put("alert", "Promoción").put("custom", JSONObject().put("i", id).put("a", data).toString())
        val intent = Intent(app(), NotificationOpenedActivity::class.java)
            .putExtra("onesignalData", payload.toString()).putExtra("androidNotificationId", id.hashCode())
        Robolectric.buildActivity(NotificationOpenedActivity::class.java, intent).setup()
    }

    /**
     * Keeps only the started intents that target ActMain.
     */
    private fun opened() = started.filter { it.component?.className == ActMain::class.java.name }

    @Test
    fun aPromotionTapOpensItsCouponAndAnotherTapOpensNothing() {
        tap("os-1", JSONObject().put("campaign", "verano"))
        // The condition never holds, so the full two seconds pass before checking that nothing was
        // opened.
        runUntil({ false }, 2000)
        assertEquals(0, opened().size)

        tap("os-2", JSONObject().put("promo_code", "VERANO10"))
        runUntil({ opened().isNotEmpty() }, 15000)
        assertEquals("VERANO10", opened().single().getStringExtra("PROMO_CODE"))
        runUntil({ AppNotificationsBridge.router?.current() is AppRouter.Route.Coupon }, 15000)
        assertEquals("VERANO10", (AppNotificationsBridge.router?.current() as AppRouter.Route.Coupon).code)
    }
}
