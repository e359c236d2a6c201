/*
 * Forwards CameraX save results to ActPhoto: a saved image's Uri goes to setPreviewFromUri, while
 * a capture error is only logged at debug level.
 */
package zallevio.client.app.activity.photo.view

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import timber.log.Timber

class TakePhotoCallback(private val photo: ActPhoto) : ImageCapture.OnImageSavedCallback {

    override fun onError(exc: ImageCaptureException) {
        Timber.d("Photo capture failed: ${exc.message}")
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        photo.setPreviewFromUri(output.savedUri)
    }

}
