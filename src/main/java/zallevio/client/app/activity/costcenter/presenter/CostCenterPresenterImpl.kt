/*
 * Loads cost centers for a search query. The presenter reads the contact and company ids from the
 * given user or the stored session and builds a cost center HTTP request. It hands that request to
 * the caller for setup on the main thread, then launches it in the caller's lifecycle scope.
 */
package zallevio.client.app.activity.costcenter.presenter

import androidx.lifecycle.LifecycleCoroutineScope
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.costcenter.interactor.CostCenterInteractor
import zallevio.client.app.activity.costcenter.interfaces.CostCenterPresenter
import zallevio.client.app.activity.costcenter.interfaces.CostCenterView
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.net.http.profile.HttpGetCostCenters
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CostCenterPresenterImpl(
    val view: CostCenterView,
    connection: IConnection,
) : CostCenterPresenter {

    /**
     * Built on first use because it needs this presenter. Inside run below, connection resolves to
     * this interactor's connection.
     */
    private val interactor: CostCenterInteractor by lazy {
        CostCenterInteractor(this, connection)
    }

    suspend fun subHttpGetCostCenter(query: String, user: BeanBookingForOtherUser?, lifecycleScope: LifecycleCoroutineScope, suspendCore: (core: RetrofitSuspendCore) -> Unit) {
        interactor.run {
            // Session lookups, request construction and launch run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                // A chosen user's contact id wins over the session client id. With neither, an
                // empty string is sent.
                val contactId = user?.contactId ?: ServiceLocator.userRepository.getSession()?.client?.id ?: ""
                // Always taken from the session, even when another user is chosen.
                val companyId = ServiceLocator.userRepository.getSession()?.company?.companyId ?: ""
                val core: RetrofitSuspendCore = HttpGetCostCenters(ClientPreferences.clientUrl, connection, ProcessHTTP.ProfileHTTP.PROCESS_GET_COST_CENTERS)
                // Let the caller configure the request on the main thread before it is launched
                withContext(Dispatchers.Main) { suspendCore(core) }
                // Arguments are positional, so the request expects contact id, company id and
                // query in exactly this sequence.
                core.launch(lifecycleScope,
                    *arrayOf( // DON'T TOUCH ORDER THESE PARAMETERS!!!
                        contactId,
                        companyId,
                        query
                    )
                )
            }
        }
    }
}
