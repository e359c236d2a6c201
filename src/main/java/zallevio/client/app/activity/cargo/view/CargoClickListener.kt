/*
 * Handles clicks on the cargo screen according to an action code fixed at construction. Code 0
 * validates and submits, 1 to 4 step origin and destination, and 5 and 6 adjust the charger count.
 * Any other code checks camera and image permissions before opening the photo screen. All state is
 * read from and written to ActCargo directly.
 */
package zallevio.client.app.activity.cargo.view

import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.common.concurrency.coroutine.launchIo
import zallevio.client.logic.R

class CargoClickListener(private val activity: ActCargo, private val action: Int) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                if(activity.binding.descriptionField.text.toString().isEmpty()){
                    val contextStr = activity.context.getString(R.string.str_cargo_description_error)
                    activity.showError(contextStr)
                    return
                }

                if(activity.photoStatus==null){
                    val contextStr = activity.context.getString(R.string.str_cargo_photo_error)
                    activity.showError(contextStr)
                    return
                }

                val response = activity.response
                if (response != null) {
                    // An empty id with a description posts that description; any other response,
                    // such as a non-empty id or an empty description, finishes the activity with
                    // the cargo info.
                    if (response.id == "" && response.description != "") {
                        val description = response.description
                        // A null description passes the non-empty check above, lands here and
                        // falls through to the error below.
                        if (description != null) {
                            activity.lifecycleScope.launchIo {
                                activity.httpPostDescription(description)
                            }
                            return
                        }
                    } else {
                        activity.finishWithCargoInfo()
                        return
                    }
                }

                // No usable selection: missing response or description
                val contextStr = activity.context.getString(R.string.str_cargo_description_error)
                activity.showError(contextStr)
            }
            1 -> {
                // Stepping down from 1 skips 0: it goes 1 → 0 → -1. From 0 it also ends at -1.
                if (activity.origin == 1){
                    activity.origin = 0
                }
                activity.origin--
            }
            2 -> {
                // Stepping up from -1 skips 0: it goes -1 → 0 → 1, which mirrors action 1.
                if (activity.origin == -1){
                    activity.origin = 0
                }
                activity.origin++
            }
            3 -> {
                // Destination uses the same skip-zero stepping as origin.
                if (activity.destination == 1){
                    activity.destination = 0
                }
                activity.destination--
            }
            4 -> {
                if (activity.destination == -1){
                    activity.destination = 0
                }
                activity.destination++
            }
            5 -> {
                // Together with action 6, this keeps the charger within 1 to 5 when it starts in
                // that range. For example, at 1 a decrement does nothing.
                if (activity.charger > 1){
                    activity.charger--
                }
            }
            6 -> {
                if (activity.charger < 5){
                    activity.charger++
                }
            }
            else -> {
                // From API 33 onward, the code requests READ_MEDIA_IMAGES in place of the read and
                // write storage permissions used below 33.
                val permissions = if (Build.VERSION.SDK_INT >= 33) {
                    val mutableList = mutableListOf<String>()
                    mutableList.add("android.permission.CAMERA")
                    mutableList.add("android.permission.READ_MEDIA_IMAGES")
                    mutableList.toTypedArray()
                } else {
                    val mutableList = mutableListOf<String>()
                    mutableList.add("android.permission.CAMERA")
                    mutableList.add("android.permission.READ_EXTERNAL_STORAGE")
                    mutableList.add("android.permission.WRITE_EXTERNAL_STORAGE")
                    mutableList.toTypedArray()
                }


                when {
                    // When onPermissionsCheck returns true, the code opens the photo screen for
                    // the current reference id; otherwise it requests the permissions with request
                    // code 123.
                    activity.onPermissionsCheck(*permissions) -> activity.navigateToPhoto(activity.referenceId.value)
                    else -> activity.onPermissionsRequest(123, *permissions)
                }
            }
        }
    }
}
