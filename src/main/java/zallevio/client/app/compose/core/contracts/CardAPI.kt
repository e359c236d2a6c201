/*
 * Declares a suspending call that adds a card from a token, an id and CardTokenData, returning an
 * untyped Any and possibly throwing ApiException or ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.app.compose.features.card.domain.CardTokenData
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

/** alta de tarjeta. */
interface CardAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun addCard(
        token: String,
        id: String,
        request: CardTokenData,
    ): Any
}
