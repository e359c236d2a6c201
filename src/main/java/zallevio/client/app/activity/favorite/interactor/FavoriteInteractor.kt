/*
 * Holds the presenter and the connection that favorite-address posts use.
 */
package zallevio.client.app.activity.favorite.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.favorite.interfaces.FavoritePresenter

class FavoriteInteractor(val presenter: FavoritePresenter,
                         val connection: IConnection
)
