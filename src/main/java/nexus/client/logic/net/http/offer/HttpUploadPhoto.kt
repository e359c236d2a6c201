/*
 * Uploads one cargo photo for an offer as multipart form data. onConnect expects the offer id and
 * the File in that order. It wraps the file as a part and passes the Call and the part to
 * responseServer.
 */
package nexus.client.logic.net.http.offer

import java.io.File

import nexus.client.logic.net.retrofit.RetrofitCore

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import pe.com.dorravio.connection.IConnection

import retrofit2.Call

class HttpUploadPhoto(url: String, iConnection: IConnection, process: Any)
	: RetrofitCore(url, iConnection, process, withToken = true) {
	
	override fun onConnect(vararg params: Any?) {
		val offerId: String = params[0] as String
		val photo: File = params[1] as File
		// asRequestBody reads the file only when the body is written, so the file must still exist
		// at that point.
		val requestFile: RequestBody = photo.asRequestBody("image/jpg".toMediaTypeOrNull())
		// The part is named "files" and carries the file's own name as the filename.
		val body: MultipartBody.Part = MultipartBody.Part.createFormData("files", photo.name, requestFile)
		val rfOffer: RFOffer? = createHTTP(RFOffer::class.java)
		val call: Call<Unit>? = rfOffer?.uploadPhoto(offerId, body)
		responseServer(call, body)
	}
}
