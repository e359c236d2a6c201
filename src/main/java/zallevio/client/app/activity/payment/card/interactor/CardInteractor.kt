/*
 * Tokenizes a payment card with the configured Culqi service and then saves the resulting token on
 * the client server. culqi builds a request from the card fields and the session email and posts
 * it on the IO dispatcher. On success it hands the brand, owner data, last four digits, full year
 * and token id to the presenter; on failure it logs an analytics error and reports to the
 * presenter on the main thread. subHttpPostCard takes those card values plus a token id and sends
 * them with the session's client and company ids.
 */
package zallevio.client.app.activity.payment.card.interactor

import android.app.Activity
import com.zallevio.core.analitycs.AnalyticsTracker
import com.zallevio.core.connection.IConnection
import com.zallevio.core.connection.RetrofitClient
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.payment.card.interfaces.CardPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.card.BeanCardRequest
import zallevio.client.logic.model.bean.card.BeanCardResponse
import zallevio.client.logic.model.bean.payments.BeanPaymentsRequest
import zallevio.client.logic.net.http.card.RFCard
import zallevio.client.logic.net.http.payments.HttpPostCard
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import zallevio.client.logic.util.analytics.AnalyticsEvents
import zallevio.client.logic.util.analytics.RideIntentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Interactor para guardar la información de la tarjeta.
class  CardInteractor(activity: Activity,
                      val presenter: CardPresenter,
                      val connection: IConnection) {

    /**
     * Solicita el token de la tarjeta a Culqi y entrega los datos de la tarjeta al presenter.
     */
    suspend fun culqi(
        cardNumber: String, cvv: String,
        expirationMonth: Int, expirationYear: Int,
        brand: String, documentNumber: String,
        ownerName: String, ownerLastName: String
    ): Result<BeanCardResponse> = withContext(Dispatchers.IO) {

        val request = BeanCardRequest().apply {
            this.card_number = cardNumber
            this.cvv = cvv
            // With no active session, no client or no email, an empty email is sent rather than
            // failing.
            this.email = ServiceLocator.userRepository.currentSession()?.client?.email ?: ""
            this.expiration_month = expirationMonth.toString()
            // The year is sent exactly as received, so a two-digit 27 goes out as "27".
            this.expiration_year = expirationYear.toString()
        }

        // The base URL and bearer key are read from the config on each call, so a changed config
        // takes effect on the next tokenization.
        val retrofitClient = RetrofitClient<RFCard>("${ServiceLocator.configRepository.getConfig().culqiUrl}/")
        val result = retrofitClient.executeWithRetry(2, 1000L) {
            postCard(
                "application/json; charset=utf-8",
                "Bearer ${ServiceLocator.configRepository.getConfig().culqiPublicKey}",
                request
            )
        }

        // Both callbacks run before the Result is returned, so the presenter is notified before
        // the caller sees the outcome.
        result.onSuccess { cardResponse ->
            val year = "20$expirationYear".toInt()
            // Requires at least four characters, otherwise substring throws; for example "...1234"
            // gives "1234".
            val lastDigits = cardNumber.substring(cardNumber.length - 4)
            presenter.sendCardData(
                brand, documentNumber,
                expirationMonth, year,
                lastDigits, ownerName, ownerLastName,
                cardResponse.id ?: ""
            )
        }.onFailure { error ->
            ApplicationClass.instance
            // Only the failure path is tracked, with empty status and code fields.
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.APP_ERROR,
                mapOf(
                    "error_type" to "token_exception",
                    "message" to (error.message ?: ""),
                    "status" to "",
                    "code" to "",
                    "location" to (error.localizedMessage ?: "")
                ),
                RideIntentManager.getValidIntent()
            )
            // Error reporting is moved to the main thread, while sendCardData above runs on the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                // A null message becomes the text "null" here, not an empty string.
                presenter.onError(error.message.toString())
            }
        }

        // The same Result is returned whether it succeeded or failed.
        result
    }

    /**
     * Permite guardar en el servidor el token retornado por el servicio de tarjetas.
     */
    @Throws(Exception::class)
    suspend fun subHttpPostCard(
        brand: String,
        tokenId: String,
        documentNumber: String,
        month: Int,
        year: Int,
        card: String,
        nombre: String,
        apellido: String
    ): Unit = withContext(Dispatchers.IO) {
        // Missing session data yields empty ids, which are still sent.
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""

        val request = BeanPaymentsRequest().apply {
            this.brand = brand
            this.tokenId = tokenId
            this.documentNumber = documentNumber
            this.isEncrypted = false
            this.expirationMonth = month
            this.expirationYear = year
            this.lastCardNumber = card
            this.nameOfOwner = nombre
            this.lastNameOfOwner = apellido
            this.provider = 0
            this.deviceSessionId = null
        }

        // Runs on the IO dispatcher, and any exception from execute propagates to the caller, as
        // declared by @Throws.
        HttpPostCard(
            ClientPreferences.clientUrl,
            connection,
            ProcessHTTP.PaymentHTTP.PROCESS_POST_CARD
        ).execute(clientId, companyId, request)
    }

}
