/*
 * Handles taps on the photo screen, one listener per button, with the action code given at
 * construction choosing what a tap does: save a JPEG to MediaStore, upload, open the gallery
 * picker, close, or reset for another shot. Every branch acts on the shared ActPhoto, and the
 * capture and gallery results return through callbacks that also receive it.
 */
package zallevio.client.app.activity.photo.view

import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import zallevio.client.logic.R
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * zallevio/client/app/activity/photo
 **/
class PhotoClickListener(private val activity: ActPhoto, private val action: Int) :
    View.OnClickListener {

    /**
     * Action codes passed to the constructor; any value outside 0 to 3 falls to the reset branch.
     */
    companion object {
        private const val ACT_USE = 0
        private const val ACT_SHOT = 1
        private const val ACT_BACK = 2
        private const val ACT_LIBRARY = 3
    }

    override fun onClick(v: View) {
        when (action) {

            ACT_SHOT -> {

                // A tap does nothing until the activity has set imageCapture.
                val img = activity.imageCapture ?: return

                // The millisecond pattern keeps apart the names of shots taken within the same
                // second.
                val name = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
                    .format(System.currentTimeMillis())

                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // RELATIVE_PATH exists only from API 29, so older devices save to the default
                    // images location.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        put(
                            MediaStore.Images.Media.RELATIVE_PATH,
                            "Pictures/com.belrofen.taxi3555555"
                        )
                    }
                }

                val outputOptions = ImageCapture.OutputFileOptions
                    .Builder(
                        activity.contentResolver,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                    .build()

                // The main executor makes PhotoTakeCallback run on the UI thread.
                img.takePicture(
                    outputOptions,
                    ContextCompat.getMainExecutor(activity),
                    PhotoTakeCallback(activity)
                )
            }

            ACT_USE -> {

                // The upload suspends, so it runs in lifecycleScope and is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.uploadPhotoService()
                }

            }

            ACT_LIBRARY -> {

                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                // The ACTION_PICK intent is wrapped in a chooser, and the picked result goes to
                // PhotoGoLibraryCallback.
                activity.activityLauncher.launch(
                    android.content.Intent.createChooser(
                        intent,
                        activity.context.getString(R.string.str_photo_choose)
                    ), PhotoGoLibraryCallback(activity)
                )

            }

            ACT_BACK -> {
                activity.finish()
            }

            else -> {

                // Clears the held photo file first, then swaps which binding views are visible.
                activity.photoFile = null

                activity.binding.a.visibility = View.VISIBLE
                activity.binding.g.visibility = View.VISIBLE
                activity.binding.h.visibility = View.VISIBLE

                activity.binding.f.visibility = View.GONE
                activity.binding.i.visibility = View.GONE

            }

        }
    }
}
