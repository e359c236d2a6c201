/*
 * Uploads one photo for an offer. execute wraps the file as an image/jpg multipart part under the
 * form field "files", sends it through RFOffer.uploadPhoto inside call, and then issues the same
 * request through launchShadow.
 */
package zallevio.client.logic.net.http.offer

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class HttpUploadPhoto(url: String, connection: IConnection, process: Any, message: String?, progress: Boolean, polling: Boolean) :
    RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?): Any? {
        // os must hold the offer id at index 0 and the File at index 1; a missing argument or a
        // wrong type throws at these casts.
        val offerId = os[0] as String
        val file = os[1] as File

        val requestBody: RequestBody = file.asRequestBody("image/jpg".toMediaTypeOrNull())
        val multipart: MultipartBody.Part = MultipartBody.Part.createFormData(
            "files", file.name, requestBody)

        call {
            create(RFOffer::class.java).uploadPhoto(offerId, multipart)
        }

        launchShadow(
            RFOffer::class.java,
            false
        ) {
            uploadPhoto(offerId, multipart)
        }

        return Unit
    }

}
