/*
 * Photo screen that shows a back-camera preview and lets the user take a JPEG into the cache
 * directory or pick a gallery image. The image is shown, then compressed and sent for upload. Both
 * capture paths end in setPreviewFromUri, which sets photoFile and switches the layout to preview
 * mode. uploadPhotoService reads photoFile and hands it to the presenter's interactor. The server
 * reply comes back through subHttpResponse, which closes the screen with RESULT_OK or shows an
 * error dialog. fnSetControls must run first, because it creates the binding, the camera use cases
 * and every click handler.
 */
package zallevio.client.app.activity.photo.view

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.photo.interactor.PhotoInteractor
import zallevio.client.app.activity.photo.interfaces.PhotoView
import zallevio.client.app.activity.photo.presenter.PhotoPresenterImpl
import zallevio.client.app.databinding.ActivityPhotoBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.net.util.ProcessHTTP
import id.zelory.compressor.Compressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ActPhoto : BaseActivity(), PhotoView {

    /**
     * Assigned at the start of fnSetControls; any access before that throws.
     */
    private lateinit var binding: ActivityPhotoBinding

    /**
     * Stays null until the camera provider listener runs, so the take button does nothing before
     * the camera is ready.
     */
    private var imageCapture: ImageCapture? = null

    private var executor: ExecutorService? = null

    /**
     * The last captured or picked image; while it is null, the upload button sends nothing.
     */
    private var photoFile: File? = null

    /**
     * The activity is passed twice, once as the PhotoView and once as the IConnection that
     * receives HTTP results in subHttpResponse.
     */
    private val presenter by lazy { PhotoPresenterImpl(this, this) }

    /**
     * The reference id ActCargo sends, read once on first access; if it is null, the upload is
     * silently skipped.
     */
    private val accessToken by lazy { intent.getStringExtra("ReferenceId") }

    /**
     * Shared dialog whose callback launches logoutFromActivity on the lifecycle scope; only the
     * error codes 3002 and 5001 use it.
     */
    private val dialogError by lazy {
        DialogError(context) {
            lifecycleScope.launch {
                logoutFromActivity()
            }
        }
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }

    override fun fnSetControls() {
        binding = ActivityPhotoBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The listener runs on the main executor once the provider future completes, so the views
        // can be touched inside it.
        ProcessCameraProvider.getInstance(this).also {
            it.addListener({
                val mCameraProvider: ProcessCameraProvider = it.get()

                val cameraSelector = CameraSelector.Builder().apply {
                    requireLensFacing(CameraSelector.LENS_FACING_BACK)
                }.build()

                val preview = Preview.Builder().apply {
                    setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    // The preview view's display can be null before the view is attached, so
                    // rotation falls back to the window manager's default display.
                    setTargetRotation((binding.apPreviewView.display ?: windowManager.defaultDisplay).rotation)
                }.build().also { previewMode ->
                    previewMode.setSurfaceProvider(binding.apPreviewView.surfaceProvider)
                }

                // Capture uses the same 4:3 ratio and rotation as the preview, so the saved frame
                // matches what the user saw.
                imageCapture = ImageCapture.Builder().apply {
                    setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    setTargetRotation((binding.apPreviewView.display ?: windowManager.defaultDisplay).rotation)
                }.build()

                try {
                    // Clears earlier bindings so that binding preview and capture again to this
                    // lifecycle does not clash; a failure is only logged and leaves the preview
                    // blank.
                    mCameraProvider.unbindAll()
                    mCameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageCapture
                    )
                } catch (exc: Exception) {
                    Timber.e("Use case binding failed. ${exc.message}")
                }

            }, ContextCompat.getMainExecutor(this))
        }

        binding.apBtnCancel.setSafeClickListener {
            finish()
        }

        binding.apBtnLibrary.setSafeClickListener {
            activityLauncher.launch(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                GoLibraryCallback(this@ActPhoto)
            )
        }

        binding.apBtnTake.setSafeClickListener {
            imageCapture?.apply {
                // The file name is the current time in milliseconds, so two captures get different
                // files unless they fall in the same millisecond.
                val photoFileLocal = File(cacheDir, "${System.currentTimeMillis()}.jpg")
                val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoFileLocal).build()

                // The save result arrives on the main thread at TakePhotoCallback, which passes
                // the saved Uri to setPreviewFromUri.
                takePicture(outputFileOptions, ContextCompat.getMainExecutor(context), TakePhotoCallback(this@ActPhoto))
            }
        }

        // Returns to camera mode but leaves photoFile as it was, so uploading now sends the
        // previous image.
        binding.apBtnTakeAgain.setSafeClickListener {
            binding.apPreviewView.visibility = View.VISIBLE

            binding.apIvPreview.visibility = View.GONE

            binding.apViewBottomCamera.visibility = View.VISIBLE

            binding.apViewBottomPreview.visibility = View.GONE
        }

        binding.apBtnUpload.setSafeClickListener {
            // The upload request shows its own progress and reports a failed connection.
            lifecycleScope.launch {
                uploadPhotoService()
            }
        }

        // Created last and shut down in onDestroy.
        executor = Executors.newSingleThreadExecutor()
    }

    override fun onDestroy() {
        executor?.shutdown()

        super.onDestroy()
    }

    /**
     * SERVER_OK acts only on the upload process. Any other status shows the response detail or the
     * connection message in an error dialog.
     */
    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        when (connectionObject.resultID) {
            ConnectionStatus.SERVER_OK -> {
                if (connectionObject.processID == ProcessHTTP.OfferHTTP.PROCESS_UPLOAD_PHOTO) {
                    setResult(RESULT_OK, Intent())

                    finish()
                }
            }
            else -> {
                val connectionFirebase = connectionObject.objectResponse
                connectionFirebase?.let {
                    // A non-null response body is cast to BeanConnection. Codes 3002 and 5001 show
                    // its detail, or an empty text, in the logout dialog. Other codes, and a null
                    // body, show the connection message in a new dialog with an empty callback.
                    val mConnection = it as BeanConnection

                    when(mConnection.code) {
                        3002, 5001 -> dialogError.show(mConnection.detail ?: "", true)

                        else -> DialogError(context) {}.show(connectionObject.message, false)
                    }
                } ?: DialogError(context) {}.show(connectionObject.message, false)
            }
        }
    }

    /**
     * Called by both capture callbacks, with either a media store Uri or a file Uri.
     */
    fun setPreviewFromUri(uri: Uri?) {
        // Resolves the file path of the image through the media store "_data" column, or copies
        // the content into the cache when that column gives no path
        val path = uri?.let {
            contentResolver.query(it, arrayOf("_data"), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex("_data")
                // The path is null when the column is missing (index -1) or the cursor is empty.
                // The ?: below also covers a null cursor and then copies the stream into the
                // cache.
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            } ?: contentResolver.openInputStream(it)?.use { input ->
                File(cacheDir, "${System.currentTimeMillis()}.jpg").also { copy ->
                    copy.outputStream().use { output -> input.copyTo(output) }
                }.absolutePath
            }
        }
        // A null Uri, or one that gives neither a path nor a stream, clears photoFile.
        photoFile = path?.let { File(it) }

        // Hides the camera controls and shows the still image with its upload and retake buttons.
        binding.apPreviewView.visibility = View.GONE

        binding.apBtnCancel.visibility = View.GONE

        binding.apViewBottomCamera.visibility = View.GONE

        binding.apIvPreview.visibility = View.VISIBLE

        binding.apViewBottomPreview.visibility = View.VISIBLE

        // Decodes the whole file on the main thread at full size.
        binding.apIvPreview.setImageBitmap(BitmapFactory.decodeFile(photoFile?.absolutePath))
    }

    /**
     * Compression runs on the IO dispatcher before the token is checked. A null photoFile or token
     * stops the upload without a message. The result returns asynchronously through
     * subHttpResponse.
     */
    private suspend fun uploadPhotoService() {
        photoFile?.let { mFile ->
            val compressedFile = withContext(Dispatchers.IO) { Compressor.compress(context, mFile) }

            accessToken?.let { token ->
                (presenter as PhotoPresenterImpl).run {
                    val interactor = interactor as PhotoInteractor

                    interactor.subHttpUploadPhoto(token, compressedFile)
                }
            }
        }
    }

}
