/*
 * Turns the card form's details into a payment in two network steps. createToken posts the card to
 * the tokenization service whose base URL and public key come from Parameters. On a reply it hands
 * the token and the form details back through CardPresenter.onTokenCreated, and the presenter then
 * calls submitPayment. submitPayment sends the token and card metadata, but not the card number or
 * CVV, to the client's gateway through HttpPostCard. Network failures, replies without a body and
 * errors while enqueuing the call end in CardPresenter.onError.
 */
package com.belrofen.taxi.apocalypse.activity.payment.card.interactor

import android.app.Activity
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.payment.card.interfaces.CardPresenter
import com.belrofen.taxi.common.RetrofitCustom
import nexus.client.logic.model.bean.card.BeanCardRequest
import nexus.client.logic.model.bean.card.BeanCardResponse
import nexus.client.logic.model.bean.payments.BeanPaymentsRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.payments.HttpPostCard
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import pe.com.dorravio.connection.IConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CardInteractor(val presenter: CardPresenter, private val activity: Activity,
                     private val connection: IConnection) {

    fun createToken(number:String, cvv:String, expireMonth:Int,
                    expireYear:Int, brand:String, documentNumber: String,
                    nameOfOwner:String, lastNameOfOwner:String) {
        // Only the number, CVV, email and expiry go to the tokenization service; brand, document
        // and owner names are held by the callback until the reply.
        val beanCardRequest = BeanCardRequest().apply {
            card_number = number
            this.cvv = cvv
            // With no stored client, the email is sent as an empty string.
            email = NexusDao.getClient()?.email ?: ""
            expiration_month = expireMonth
            expiration_year = expireYear
        }
        // Catches only errors raised while building and enqueuing the call; the callbacks run
        // later, outside this block.
        try {
            RetrofitCustom(Parameters.getCulqiUrl()+"/")
                .createService()
                .card(authorization = "Bearer ${Parameters.getCulqiPublicKey()}", beanCardRequest = beanCardRequest)
                .enqueue(object : Callback<BeanCardResponse> {
                    override fun onFailure(call: Call<BeanCardResponse>, t: Throwable) {
                        ApplicationClass.instance.logError("retrofit_failure", t.message)
                        presenter.onError(t.message ?: "")
                    }
                    override fun onResponse(call: Call<BeanCardResponse>, response: Response<BeanCardResponse>) {
                        val body = response.body()
                        if (body != null) {
                            // the card form gives a two-digit year
                            val year = "20$expireYear"
                            // Keeps the last four characters, e.g. "4111111111111111" gives
                            // "1111".
                            val lastDigits = number.substring(number.length - 4)
                            // A body without an id is passed on as an empty token, which
                            // onTokenCreated reports as a token error; the provider is fixed to
                            // "CULQI" and no device session id is set.
                            presenter.onTokenCreated(brand,
                                documentNumber, expireMonth, year.toInt(), lastDigits,
                                nameOfOwner, lastNameOfOwner, body.id ?: "",
                                "CULQI", null)
                        } else {
                            ApplicationClass.instance.logError("retrofit_no_body",
                                "The server response was successful but did not contain a body")
                            presenter.onError("No se pudo obtener información del servidor. Intenta nuevamente más tarde.")
                        }
                    }
                })
        } catch (e:Exception) {
            ApplicationClass.instance.logError("exception", e.message)
            presenter.onError(e.message.toString())
        }
    }

    /**
     * Called by the presenter only once tokenId is non-empty; its outcome is not reported to
     * CardPresenter here, and HttpPostCard receives the IConnection given to this interactor.
     */
    fun submitPayment(brand:String, documentNumber:String,
                      expireMonth:Int, expireYear:Int,
                      lastCardNumber:String, nameOfOwner:String,
                      lastNameOfOwner:String, tokenId:String,
                      provider:String, deviceSessionId:String?) {

        // A missing client, company or gateway URL falls back to an empty string rather than
        // stopping the request.
        val idClient = NexusDao.getClient()?.id ?: ""
        val idCompany = NexusDao.getCompany()?.companyId ?: ""
        val urlGateway = ClientPreferences.clientUrl ?: ""
        val paymentsRequest = BeanPaymentsRequest().apply {
            this.brand = brand; this.tokenId = tokenId; this.documentNumber = documentNumber
            isEncrypted = false; this.expirationMonth = expireMonth
            this.expirationYear = expireYear; this.lastCardNumber = lastCardNumber
            this.nameOfOwner = nameOfOwner; this.lastNameOfOwner = lastNameOfOwner
            this.provider = provider; this.deviceSessionId = deviceSessionId
        }
        HttpPostCard(urlGateway, connection, ProcessHTTP.PaymentHTTP.PROCESS_POST_CARD)
            .execute(idClient, idCompany, paymentsRequest)
    }

}
