/*
 * Passes photo upload requests from the screen straight to a PhotoInteractor. The interactor is
 * given this presenter and the connection passed in at construction.
 */
package com.belrofen.taxi.apocalypse.activity.photo.presenter

import com.belrofen.taxi.apocalypse.activity.photo.interactor.PhotoInteractor
import com.belrofen.taxi.apocalypse.activity.photo.interfaces.PhotoPresenter
import com.belrofen.taxi.apocalypse.activity.photo.interfaces.PhotoView

import java.io.File

import pe.com.dorravio.connection.IConnection

class PhotoPresenterImpl(
    view: PhotoView,
    iConnection: IConnection
) : PhotoPresenter {

    /**
     * Built on the first uploadPhoto call, so no interactor exists until an upload is requested.
     */
    private val interactor by lazy { PhotoInteractor(this, iConnection) }

    fun uploadPhoto(
        referenceId: String,
        file: File
    ) {
        this.interactor.uploadPhoto(referenceId, file)
    }

}
