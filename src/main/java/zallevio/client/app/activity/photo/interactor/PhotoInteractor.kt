/*
 * Uploads a trip photo to the URL in ClientPreferences.clientUrl and suspends the caller until the
 * request finishes.
 */
package zallevio.client.app.activity.photo.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.photo.interfaces.PhotoPresenter
import zallevio.client.logic.net.http.offer.HttpUploadPhoto
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PhotoInteractor(private val presenter: PhotoPresenter, private val connection: IConnection) {

    /**
     * Performs the http request that uploads a photo, on the IO dispatcher
     */
    suspend fun subHttpUploadPhoto(tripId: String, photo: File) {
        // withContext keeps the blocking execute call off the caller's thread. The caller resumes
        // only after execute returns, and any exception thrown by execute reaches the caller.
        withContext(Dispatchers.IO) {
            HttpUploadPhoto(
                /* url = */ ClientPreferences.clientUrl,
                connection,
                ProcessHTTP.OfferHTTP.PROCESS_UPLOAD_PHOTO,
                null,
                true,
                false
            ).execute(tripId, photo)
        }
    }

}
