/*
 * Posts one favorite address for the current session's user and company. run builds the request
 * body from the alias and the coordinate's position and labels. It then sends it through the
 * interactor's connection, tagged with the process ID that the activity's response handler
 * matches.
 */
package zallevio.client.app.activity.favorite.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileAddressRequest
import zallevio.client.logic.net.http.profile.HttpPostAddressFavorite
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

class SubHttpPostAddressFavoriteIo(
    private val interactor: FavoriteInteractor,
    private val alias: String,
    private val coordinate: BeanCoordinate
) {
    suspend fun run() {
        // Without a session, both IDs fall back to an empty string and the request is still sent.
        val userID = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
        val companyID = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""
        val arguments = arrayOf<Any>(
            userID,
            companyID,
            BeanProfileAddressRequest().apply {
                // The qualified this is needed because the request has its own same-named
                // properties, which bare names would resolve to inside apply.
                this.alias = this@SubHttpPostAddressFavoriteIo.alias
                this.latitude = this@SubHttpPostAddressFavoriteIo.coordinate.latitude
                this.longitude = this@SubHttpPostAddressFavoriteIo.coordinate.longitude
                this.mainText = this@SubHttpPostAddressFavoriteIo.coordinate.mainText
                this.secondaryText = this@SubHttpPostAddressFavoriteIo.coordinate.secondaryText
            },
        )
        // The arguments are spread positionally, so the order user ID, company ID, body is part of
        // the call.
        HttpPostAddressFavorite(
            ClientPreferences.clientUrl,
            interactor.connection,
            ProcessHTTP.ProfileHTTP.PROCESS_POST_ADDRESS_FAVORITE,
        ).execute(*arguments)
    }
}
