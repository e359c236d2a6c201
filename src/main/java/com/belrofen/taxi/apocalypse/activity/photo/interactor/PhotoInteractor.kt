/*
 * Starts a photo upload by passing the reference id and the file to an HttpUploadPhoto request,
 * built with the connection and the upload-photo process code.
 */
package com.belrofen.taxi.apocalypse.activity.photo.interactor

import com.belrofen.taxi.apocalypse.activity.photo.interfaces.PhotoPresenter
import nexus.client.logic.net.http.offer.HttpUploadPhoto
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection
import java.io.File

class PhotoInteractor(private val presenter : PhotoPresenter, private val iConnection : IConnection) {

    fun uploadPhoto(referenceId: String, file : File){
        // A null client URL becomes an empty string through orEmpty, so the request is always
        // built with a non-null URL.
        HttpUploadPhoto(ClientPreferences.clientUrl.orEmpty(), iConnection, ProcessHTTP.OfferHTTP.PROCESS_UPLOAD_PHOTO).execute(referenceId,file)
    }
}
