/*
 * Declares the Retrofit endpoints for a client's payment types and saved cards within one company.
 * Each is a suspend function whose {client_id} and {company_id} path parts are filled from its
 * @Path arguments. Listing, deleting and tokenizing use version 1 paths, while saving a card uses
 * a version 2 path.
 */
package zallevio.client.logic.net.http.payments

import zallevio.client.logic.model.bean.card.BeanTokenizeRequest
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.model.bean.payments.BeanPaymentsRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * deleteCard and saveCard declare no return type, so they yield Unit and only the success or
 * failure of the call reaches the caller; the other methods return nullable beans or lists.
 */
interface RFPayments {

    // region API v1
    @DELETE("v1/profile/{client_id}/companies/{company_id}/types/payments/cards/{card_id}")
    suspend fun deleteCard(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Path("card_id") cardId: String
    )

    /**
     * These paths have no leading slash, so they resolve against the base URL of the Retrofit
     * instance that creates this interface.
     */
    @GET("v1/profile/{client_id}/companies/{company_id}/types/payments")
    suspend fun getPaymentTypes(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String
    ): List<BeanPaymentType>?

    @POST("v1/profile/{client_id}/companies/{company_id}/types/payments/card/form")
    suspend fun tokenizeCard(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Body request: BeanTokenizeRequest
    ): BeanTokenizeResponse?

    @GET("v1/profile/{client_id}/companies/{company_id}/types/payments/cards")
    suspend fun getCards(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String
    ): List<BeanPaymentsCardResponse>?
    // endregion


    // region API v2
    @POST("v2/profile/{client_id}/companies/{company_id}/types/payments/cards")
    suspend fun saveCard(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Body request: BeanPaymentsRequest
    )


    // endregion
}
