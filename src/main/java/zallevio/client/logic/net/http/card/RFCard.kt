/*
 * Declares a Retrofit POST to the base URL itself ("./"), sending a card request body with
 * caller-supplied Content-Type and Authorization headers and decoding a card response.
 */
package zallevio.client.logic.net.http.card

import zallevio.client.logic.model.bean.card.BeanCardRequest
import zallevio.client.logic.model.bean.card.BeanCardResponse

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface RFCard {

    @POST("./")
    suspend fun postCard(
        @Header("Content-Type") contentType: String,
        @Header("Authorization") authorization: String,
        @Body request: BeanCardRequest
    ): BeanCardResponse
}
