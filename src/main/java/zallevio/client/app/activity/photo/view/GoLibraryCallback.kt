/*
 * Receives the gallery pick result and, only on RESULT_OK, passes the chosen image's Uri to
 * ActPhoto.setPreviewFromUri to show it and set the upload file.
 */
package zallevio.client.app.activity.photo.view

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.zallevio.core.activity.BetterActivityResult

class GoLibraryCallback(private val photo: ActPhoto) : BetterActivityResult.OnActivityResult<ActivityResult> {

    override fun onResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            photo.setPreviewFromUri(result!!.data!!.data)
        }
    }

}
