/*
 * Routes several single-method callbacks through one object by casting the shared target to
 * whatever type each callback needs. The activity-result path turns a Google sign-in result into
 * SocialData, signs the client out and reports success or a status-code name to the target's
 * callback. The Graph path does the same for a Facebook user object and logs out before it
 * reports. The tab strategy labels history tabs, two or three of them depending on a config flag,
 * and the download callback hands the finished file, with the target cast to a task-handler list,
 * to a static TaskHandler method. Each instance needs a target of the type its callback casts to,
 * or that cast throws ClassCastException.
 */
package app.callbacks

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.login.LoginManager
import com.zallevio.social.data.SocialData
import com.zallevio.social.enums.SocialNetwork
import com.zallevio.social.interfaces.SocialResult
import com.zallevio.social.redes.FacebookSign
import com.zallevio.social.redes.GoogleSign
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import zallevio.client.app.activity.history.history.view.ActHistory
import zallevio.client.logic.locator.ServiceLocator

import java.io.File

import org.json.JSONObject

class CallbackAdapter(val target: Any) : ActivityResultCallback<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    GraphRequest.GraphJSONObjectCallback,
    FileDownloadTask.Callback {

    override fun onActivityResult(o: Any?) {
        // These casts smart-cast target and o for the rest of the method, and a mismatched type
        // throws ClassCastException before anything runs.
        target as GoogleSign
        o as ActivityResult
        target.googleSignInClient.apply {
            // Any other result code, such as a cancelled picker, only signs out and never invokes
            // the callback.
            if (o.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(o.data)
                val callback = target.callback
                try {
                    val account = task.result
                    // Missing fields, the photo URL included, become empty strings.
                    val data = SocialData(
                        lastName = account?.familyName ?: "",
                        email = account?.email ?: "",
                        idToken = account?.id ?: "",
                        nombre = account?.givenName ?: "",
                        socialNetwork = SocialNetwork.GOOGLE,
                        linkFoto = account?.photoUrl?.toString() ?: ""
                    )
                    // Signing out happens on success, on ApiException and on cancellation alike,
                    // so this handler leaves no session open after any of those outcomes.
                    signOut()
                    callback.invoke(SocialResult.Success(SocialNetwork.GOOGLE, data))
                } catch (e: ApiException) {
                    e.printStackTrace()
                    signOut()
                    // getStatusCodeString turns the numeric status into its constant's name, so
                    // status 7 is reported as "NETWORK_ERROR".
                    callback.invoke(
                        SocialResult.Error(
                            SocialNetwork.GOOGLE,
                            CommonStatusCodes.getStatusCodeString(e.statusCode)
                        )
                    )
                }
            } else {
                signOut()
            }
        }

    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        target as ActHistory
        // When mobileBookingButtonHide is true there are two tabs, ongoing at 0 and past at 1. A
        // false or null flag takes the three-tab branch, where booking sits at 1 and past moves to
        // 2. Positions outside these ranges get an empty label.
        val tabText = when {
            ServiceLocator.getConfigRepository()
                .getConfig().mobileBookingButtonHide == true -> {
                when (position) {
                    0 -> target.getString(zallevio.client.logic.R.string.str_history_ongoing)
                    1 -> target.getString(zallevio.client.logic.R.string.str_history_past)
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                when (position) {
                    0 -> target.getString(zallevio.client.logic.R.string.str_history_ongoing)
                    1 -> target.getString(zallevio.client.logic.R.string.str_history_booking)
                    2 -> target.getString(zallevio.client.logic.R.string.str_history_past)
                    else -> ""
                }
            }
        }
        tab.a(tabText)
    }

    override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
        target as FacebookSign
        val callback = target.callback
        try {
            // getString throws JSONException when id, first_name or last_name is absent, and the
            // catch reports that as an Error. Email goes through optString, so a missing email
            // becomes an empty string rather than a failure.
            val data = SocialData(
                idToken = `object`?.getString("id") ?: "",
                nombre = `object`?.getString("first_name") ?: "",
                lastName = `object`?.getString("last_name") ?: "",
                email = `object`?.optString("email") ?: "",
                socialNetwork = SocialNetwork.FACEBOOK,
                linkFoto = "https://graph.facebook.com/" + `object`?.getString("id") + "/picture?width=800&height=800"
            )
            // Logout runs only on the success path. When building the data throws, the error is
            // reported without logging out.
            LoginManager.getInstance().logOut()
            callback.invoke(
                SocialResult.Success(SocialNetwork.FACEBOOK, data)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(
                SocialResult.Error(SocialNetwork.FACEBOOK, e.message)
            )
        }
    }

    /**
     * The cast can only check that target is a List, because element types are erased, so the
     * unchecked warning is suppressed here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(file: File) {
        ModelManager.TaskHandler.b(target as List<ModelManager.TaskHandler>, file)
    }

}
