/*
 * Declares the Retrofit endpoints for a client's payment methods under one company: listing
 * payment types, listing cards, saving a card and deleting one. The Http* classes in this package
 * each wrap one of them.
 */
package nexus.client.logic.net.http.payments

import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.bean.payments.BeanPaymentsCardResponse
import nexus.client.logic.model.bean.payments.BeanPaymentsRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RFPayments {

    /**
     * Returns no body; the card id fills the last path segment, for example cards/c9.
     */
    @DELETE("v1/profile/{client_id}/companies/{company_id}/types/payments/cards/{card_id}")
    fun deleteCard(@Path("client_id") clientId: String,
                   @Path("company_id") companyId: String,
                   @Path("card_id") cardId: String): Call<Void>

    @GET("v1/profile/{client_id}/companies/{company_id}/types/payments")
    fun getPaymentTypes(@Path("client_id") clientId: String,
                        @Path("company_id") companyId: String): Call<List<BeanPaymentType>>

    @GET("v1/profile/{client_id}/companies/{company_id}/types/payments/cards")
    fun getCards(@Path("client_id") clientId: String,
                 @Path("company_id") companyId: String): Call<List<BeanPaymentsCardResponse>>

    /**
     * Saving uses the v2 path while the other three use v1, all under the same client and company
     * segments.
     */
    @POST("v2/profile/{client_id}/companies/{company_id}/types/payments/cards")
    fun saveCard(@Path("client_id") clientId: String,
                 @Path("company_id") companyId: String,
                 @Body request: BeanPaymentsRequest): Call<Void>
}
