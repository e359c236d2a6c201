/*
 * Checks LoyaltyViewModel.claimCampaign against a fake LoyaltyAPI that records each campaign code
 * and request it takes. onClaimed counts how often the view model moves on. One accepted claim and
 * one refused claim are made in order, and the claiming, failed and error flows are read after
 * each.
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
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignRequest
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignResponse
import zallevio.client.logic.model.bean.profile.BeanProfileLoyaltyResponse

/** Claiming a campaign reward goes on to the redeem screen once the server took it; a refusal shows its reason. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class LoyaltyViewModelTest {
    /** Takes claims of campaign 3 only. */
    private class FakeLoyalty : LoyaltyAPI {
        val claims = mutableListOf<Pair<String, BeanProfileCampaignRequest>>()
        override suspend fun getLoyaltyBalance(token: String): BeanProfileLoyaltyResponse = error("unused")
        override suspend fun getLoyaltyHistory(token: String): BeanProfileCampaignResponse = error("unused")
        override suspend fun joinCampaign(token: String, campaignCode: String, request: BeanProfileCampaignRequest): Any {
            // Any request not equal to BeanProfileCampaignRequest(3) is refused, and its message
            // is expected as the claim error.
            if (request != BeanProfileCampaignRequest(3)) throw IllegalStateException("Campaña vencida")
            claims += campaignCode to request
            return Unit
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTakenClaimGoesOnAndARefusedOneShowsWhy() {
        ServiceLocator.databaseName = "loyalty-test.db"
        val api = FakeLoyalty()
        var redeemed = 0
        val vm = LoyaltyViewModel(api)
        vm.onClaimed = { redeemed++ }

        // The first argument ends up in the request and 12 reaches the API as the campaign code
        // "12".
        vm.claimCampaign(3, 12); idle()
        assertEquals(listOf("12" to BeanProfileCampaignRequest(3)), api.claims)
        assertEquals(1, redeemed)
        assertFalse(vm.claimFailedFlow.value)

        // A request built from 4 is refused, so onClaimed is not called again.
        vm.claimCampaign(4, null); idle()
        assertEquals(1, redeemed)
        assertTrue(vm.claimFailedFlow.value)
        assertEquals("Campaña vencida", vm.claimErrorFlow.value)
        // The claiming flag is cleared again after the refusal.
        assertFalse(vm.claimingFlow.value)
    }
}
