/*
 * Checks CouponViewModel.addCode with a fake CouponAPI that accepts only "BIENVENIDO" and lists
 * every code it redeemed. Blank input, a padded valid code and a refused code are added in turn,
 * with the looper idled after each. The promos, loading, failure and error message flows are read
 * in between.
 */
package zallevio.client.app.compose.features

import android.os.Looper
import com.zallevio.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.model.bean.promo.BeanPromoRequest

/** A typed coupon code is redeemed trimmed and the list reloads; a refused code shows its reason. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class CouponViewModelTest {
    /** Accepts only the code "BIENVENIDO"; redeemed codes show up in the list. */
    private class FakeCoupons : CouponAPI {
        val redeemed = mutableListOf<String>()
        override suspend fun getCoupon(token: String, code: String): List<BeanPromo> =
            redeemed.map { BeanPromo(id = it) }

        override suspend fun applyCoupon(token: String, code: String, request: BeanPromoRequest): Any {
            // The exception's message is what the view model is expected to show as its error
            // message.
            if (request.code != "BIENVENIDO") throw IllegalArgumentException("Cupón no válido")
            redeemed += request.code!!
            return Unit
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aCodeIsRedeemedTrimmedAndARefusedOneShowsTheServerReason() {
        ServiceLocator.databaseName = "coupon-test.db"
        val api = FakeCoupons()
        val vm = CouponViewModel(api, null, null)

        // Blank input leads to no redemption and sets no failure.
        vm.addCode("   "); idle()
        assertTrue(api.redeemed.isEmpty())
        assertFalse(vm.didFail.value)

        vm.addCode("  BIENVENIDO "); idle()
        // The padded code is accepted once trimmed, and the reloaded list from getCoupon shows it.
        assertEquals(listOf("BIENVENIDO"), vm.promos.value.map { it.id })
        assertFalse(vm.isLoading.value)

        vm.addCode("OTRO"); idle()
        assertTrue(vm.didFail.value)
        assertEquals("Cupón no válido", vm.errorMessage.value)
        // The refused code leaves the one loaded promo in place.
        assertEquals(1, vm.promos.value.size)
    }
}
