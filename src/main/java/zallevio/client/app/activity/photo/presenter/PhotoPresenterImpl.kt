/*
 * Photo screen presenter that owns one PhotoInteractor, built lazily on first access from this
 * presenter and the connection passed in by the activity.
 */
package zallevio.client.app.activity.photo.presenter

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.photo.interactor.PhotoInteractor
import zallevio.client.app.activity.photo.interfaces.PhotoPresenter
import zallevio.client.app.activity.photo.interfaces.PhotoView

class PhotoPresenterImpl(view: PhotoView, firebaseCoroutine: IConnection) :
    PhotoPresenter {

    val interactor by lazy { PhotoInteractor(this, firebaseCoroutine) }
}
