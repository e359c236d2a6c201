/*
 * Sends the promo screen's network requests: fetching the client's promos and adding a typed promo
 * code. Both suspend functions read the current session for client and company IDs, build an HTTP
 * process against the client URL with the interactor's connection and a process code, and execute
 * it on the IO dispatcher. The interactor is created lazily on first use and supplies the
 * connection. Only an empty code is turned away, with a message to the view, before any request is
 * made.
 */
package zallevio.client.app.activity.promo.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.promo.interactor.PromoInteractor
import zallevio.client.app.activity.promo.interfaces.PromoPresenter
import zallevio.client.app.activity.promo.interfaces.PromoView
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.promo.BeanPromoRequest
import zallevio.client.logic.net.http.profile.HttpGetPromos
import zallevio.client.logic.net.http.profile.HttpPostAddPromo
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PromoPresenterImpl(
    context: Context, val view: PromoView, connection: IConnection
) : PromoPresenter {

    // ----------------------------------------------------------------------------------------------
    // Lazy initialization
    // ----------------------------------------------------------------------------------------------

    val interactorLazy =
        lazy { PromoInteractor(this, connection) }

    // ----------------------------------------------------------------------------------------------
    // Presenter Functions
    // ----------------------------------------------------------------------------------------------

    suspend fun fetchPromos() {
        // The first access builds the interactor; later calls reuse the same instance.
        val interactor = interactorLazy.value

        withContext(Dispatchers.IO) {

            // With no session, or no client or company, the IDs fall back to empty strings and the
            // request still runs.
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""

            val httpProcess = HttpGetPromos(
                ClientPreferences.clientUrl,
                interactor.connection,
                ProcessHTTP.ProfileHTTP.PROCESS_GET_PROMOS
            )

            httpProcess.execute(*arrayOf(clientId, companyId))

        }

    }

    suspend fun addPromo(promoCode: String) {

        // Checked before switching to IO, so the message goes out on the caller's context and no
        // request is built.
        if (promoCode.isEmpty()) {

            view.showMessage("Ingrese un código promocional")

            return

        }

        val interactor = interactorLazy.value

        withContext(Dispatchers.IO) {

            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""

            val addPromoRequest = BeanPromoRequest()

            addPromoRequest.code = promoCode

            val httpProcess = HttpPostAddPromo(
                ClientPreferences.clientUrl,
                interactor.connection,
                ProcessHTTP.ProfileHTTP.PROCESS_POST_ADD_PROMO
            )

            // Arguments go in the order client ID, company ID, request body.
            httpProcess.execute(*arrayOf(clientId, companyId, addPromoRequest))

        }

    }

}
