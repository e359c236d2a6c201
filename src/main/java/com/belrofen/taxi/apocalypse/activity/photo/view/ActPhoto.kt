/*
 * Shows a back-camera preview and lets the user capture a photo into MediaStore or pick one from
 * the gallery. The chosen image is resolved to a local file and shown as a still image, and the
 * user can retake it or upload it. On upload it is compressed and handed to the presenter with the
 * reference id from the launching intent. The server reply comes back through subHttpResponse,
 * which finishes the screen with RESULT_OK or shows an error dialog. photoFile is the state shared
 * between picking, resetting and uploading, and fnSetControls must run before any of them because
 * it creates the binding.
 */
package com.belrofen.taxi.apocalypse.activity.photo.view

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.photo.interfaces.PhotoView
import com.belrofen.taxi.apocalypse.activity.photo.presenter.PhotoPresenterImpl
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityPhotoBinding

import id.zelory.compressor.Compressor

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import nexus.client.logic.R
import nexus.client.logic.net.util.ProcessHTTP

import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener

import timber.log.Timber

class ActPhoto : NXActivity(), PhotoView {

    /**
     * Assigned in fnSetControls; any access before that throws.
     */
    private lateinit var binding: ActivityPhotoBinding

    /**
     * The activity is passed as both the PhotoView and the IConnection.
     */
    private val presenter: PhotoPresenterImpl by lazy { PhotoPresenterImpl(this, this) }
    /**
     * Null when the "ReferenceId" extra is absent, in which case startUpload stops before calling
     * the presenter.
     */
    private val referenceId: String? by lazy { intent.getStringExtra("ReferenceId") }

    /**
     * Stays null until the camera provider listener runs, and takePhoto does nothing while it is
     * null.
     */
    private var imageCapture: ImageCapture? = null
    private var executor: ExecutorService? = null
    /**
     * Set by showPhotoFromUri, cleared by resetPreview and read by startUpload.
     */
    private var photoFile: File? = null
    /**
     * Holds only the most recent upload coroutine, so onDestroy can cancel it.
     */
    private var uploadJob: Job? = null

    /**
     * Created once on first use, and its callback logs the user out; used for result codes 3002
     * and 5001.
     */
    private val errorDialog: DialogError by lazy {
        DialogError(context) { logout() }
    }

    override fun fnSetControls() {
        binding = ActivityPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding is assigned first because the camera listener reads binding.previewView.
        initCamera()

        binding.apBtnTake.setSafeClickListener { takePhoto() }
        binding.apBtnCancel.setSafeClickListener { finish() }
        binding.apBtnLibrary.setSafeClickListener { openGallery() }
        binding.apBtnTakeAgain.setSafeClickListener { resetPreview() }
        binding.apBtnUpload.setSafeClickListener { startUpload() }

        executor = Executors.newSingleThreadExecutor()
    }

    override fun onDestroy() {
        uploadJob?.cancel()
        executor?.shutdown()
        super.onDestroy()
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processId = nxConnectionObject.processID
        val resultId = nxConnectionObject.resultID

        // On success only the upload-photo process is acted on; other process ids are ignored.
        if (resultId == NXConnectionUtil.SERVER_OK) {
            if (processId == ProcessHTTP.OfferHTTP.PROCESS_UPLOAD_PHOTO) {
                finishWithResult(nxConnectionObject.objectResponse)
            }
        } else {
            if (nxConnectionObject.objectResponse != null) {
                // On a failed result, a non-null objectResponse must be a BeanConnection or this
                // cast throws.
                val response = nxConnectionObject.objectResponse as BeanConnection

                // Codes 3002 and 5001 show the server detail in the logout dialog; any other code
                // shows the connection message in a fresh dialog.
                if (response.code == 3002) {
                    errorDialog.showMessage(response.detail, true)
                } else if (response.code == 5001) {
                    errorDialog.showMessage(response.detail, true)
                } else {
                    showError(nxConnectionObject.message)
                }
            } else {
                showError(nxConnectionObject.message)
            }
        }
    }

    private fun initCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor after the future completes, so get() returns
        // without waiting.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build()
                .also { it.setSurfaceProvider(binding.previewView.surfaceProvider) }

            imageCapture = ImageCapture.Builder().build()

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbinding first clears use cases left bound by an earlier call; a binding
                // failure is only logged, and imageCapture is still assigned.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            } catch (e: Exception) {
                Timber.e("Use case binding failed " + e.message)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        val imageCapture = imageCapture ?: return

        // The millisecond field keeps two captures in the same second from getting the same
        // display name.
        val timestamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
            .format(System.currentTimeMillis())

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, timestamp)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // The relative-path column is only written above API 28.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/com.belrofen.taxi3555555")
            }
        }

        // The image is written through the content resolver into external images, so the result is
        // a content Uri rather than a file path.
        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ).build()

        // Callbacks run on the main thread, so onImageSaved can update views; a capture error is
        // only logged and the camera layout stays shown.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Timber.e("Photo capture failed: ${exc.message}")
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    showPhotoFromUri(output.savedUri)
                }
            }
        )
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        activityLauncher.launch(
            Intent.createChooser(intent, context.getString(R.string.str_photo_choose)),
            object : BetterActivityResult.OnActivityResult<ActivityResult> {
                override fun onResult(of: Any?) { val result = of as ActivityResult
                    // Only RESULT_OK is handled; a cancelled pick leaves the screen unchanged, and
                    // the `!!` requires an OK result to carry an Intent.
                    if (result.resultCode == RESULT_OK) {
                        showPhotoFromUri(result.data!!.data)
                    }
                }
            }
        )
    }

    private fun showPhotoFromUri(uri: Uri?) {
        // A row without a path has its content copied into the cache. A null Uri gives no file,
        // so decoding yields no bitmap and the preview stays blank.
        val path = getPathFromUri(uri)?.ifEmpty { null }
            ?: uri?.let { contentResolver.openInputStream(it) }?.use { input ->
                File(cacheDir, "${System.currentTimeMillis()}.jpg").also { copy ->
                    copy.outputStream().use { output -> input.copyTo(output) }
                }.absolutePath
            }
        // For example, a Uri with no matching row makes getPathFromUri return "". ifEmpty turns
        // that into null, so the stream is copied into cacheDir as `<millis>.jpg` and photoFile
        // points at that copy.
        photoFile = path?.let { File(it) }

        // These five visibility changes are undone exactly by resetPreview.
        binding.apBtnCancel.visibility = View.GONE
        binding.previewView.visibility = View.GONE
        binding.bottomCameraLayout.visibility = View.GONE

        binding.previewImage.visibility = View.VISIBLE
        binding.bottomPreviewLayout.visibility = View.VISIBLE
        // The file is decoded at full size; a null path yields a null bitmap and an empty image
        // view.
        binding.previewImage.setImageBitmap(BitmapFactory.decodeFile(photoFile?.absolutePath))
    }

    private fun resetPreview() {
        // With photoFile null, startUpload returns without uploading until another photo is shown.
        photoFile = null

        binding.apBtnCancel.visibility = View.VISIBLE
        binding.previewView.visibility = View.VISIBLE
        binding.bottomCameraLayout.visibility = View.VISIBLE

        binding.previewImage.visibility = View.GONE
        binding.bottomPreviewLayout.visibility = View.GONE
    }

    private fun startUpload() {
        // Each tap launches a new coroutine and overwrites uploadJob, so only the latest one is
        // cancelled in onDestroy.
        uploadJob = GlobalScope.launch(Dispatchers.Main) {
            // The file is checked before compressing, but the reference id only after, so a
            // missing id still compresses and then stops.
            val photoFile = photoFile ?: return@launch
            val compressedImageFile = Compressor.compress(context, photoFile)
            val referenceId = referenceId ?: return@launch
            presenter.uploadPhoto(referenceId, compressedImageFile)
        }
    }

    /**
     * Reads the DATA column. Returns an empty string for a null Uri, for no matching row or when
     * the provider has no such column, and null when the column itself is null.
     */
    private fun getPathFromUri(uri: Uri?): String? {
        if (uri == null) return ""

        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null

        try {
            cursor = contentResolver.query(uri, projection, null, null, null)

            if (cursor == null || !cursor.moveToFirst()) {
                return ""
            }

            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex < 0) return ""
            return cursor.getString(columnIndex)
        } finally {
            // The cursor is closed on the early returns too.
            cursor?.close()
        }
    }

    private fun showError(message: String?) {
        // Each call builds a new dialog with an empty callback, unlike errorDialog, which logs
        // out.
        DialogError(context) { }.showMessage(message, false)
    }

    private fun finishWithResult(responseObject: Any?) {
        // The returned Intent carries no extras, so the caller sees only RESULT_OK.
        setResult(RESULT_OK, Intent())
        finish()
    }

    companion object
}
