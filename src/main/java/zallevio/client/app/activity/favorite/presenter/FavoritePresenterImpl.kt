/*
 * Presenter that keeps the context and view for the click listener, and creates the interactor
 * lazily. The interactor is built on its first use, with this presenter and the given connection.
 */
package zallevio.client.app.activity.favorite.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.favorite.interactor.FavoriteInteractor
import zallevio.client.app.activity.favorite.interfaces.FavoritePresenter
import zallevio.client.app.activity.favorite.interfaces.FavoriteView

class FavoritePresenterImpl(
    val context: Context,
    val view: FavoriteView,
    connection: IConnection,
) : FavoritePresenter {
    val interactorLazy = lazy { FavoriteInteractor(this, connection) }
}
