package pe.com.dorravio.social.redes

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task

import pe.com.dorravio.social.data.SocialData
import pe.com.dorravio.social.enums.SocialNetwork
import pe.com.dorravio.social.interfaces.SocialCore
import pe.com.dorravio.social.interfaces.SocialResult

/**
 * Google SignIn implementation using Google Sign-In (Play Services).
 */
class GoogleSign(
    activity: AppCompatActivity,
    private val onResult: (SocialResult) -> Unit
) : SocialCore {

    /**
     * Google Sign-In client
     */
    private val client: GoogleSignInClient

    /**
     * Activity result launcher for handling the sign-in intent
     */
    private val launcher: ActivityResultLauncher<Intent>

    /**
     * Registered on the activity's result registry, which takes it at any point of the activity's
     * life (the sign-in screen builds this on the button's tap).
     */
    init {
        // Configure Google Sign-In to request the user's ID, email address, and basic profile.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        client = GoogleSignIn.getClient(activity, gso)

        launcher = activity.activityResultRegistry.register(
            "GoogleSign", ActivityResultContracts.StartActivityForResult(),
            ::onActivityResult
        )
    }

    /**
     * getResult throws ApiException on failure. The Error message is then the readable status code
     * name from CommonStatusCodes, not the raw code.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            // A missing photoUrl becomes empty text, like the other missing fields.
            val data = SocialData(
                lastName = account?.familyName.orEmpty(),
                email = account?.email.orEmpty(),
                idToken = account?.id.orEmpty(),
                firstName = account?.givenName.orEmpty(),
                photoUrl = account?.photoUrl?.toString().orEmpty(),
                socialNetwork = SocialNetwork.GOOGLE
            )

            // Signing out after every result makes the next signIn show the account chooser again
            // instead of reusing the last account.
            signOut()
            onResult(SocialResult.Success(SocialNetwork.GOOGLE, data))
        } catch (e: ApiException) {
            e.printStackTrace()
            signOut()
            onResult(
                SocialResult.Error(
                    SocialNetwork.GOOGLE,
                    CommonStatusCodes.getStatusCodeString(e.statusCode)
                )
            )
        }
    }

    /**
     * Any result other than RESULT_OK, including the user backing out, only signs out. onResult is
     * not called.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            GoogleSignIn
                .getSignedInAccountFromIntent(result.data)
                .also(::handleSignInResult)
        } else {
            signOut()
        }
    }

    private fun signOut() {
        client.signOut()
    }

    /**
     * The outcome comes back through the launcher into onActivityResult, not through this call.
     */
    override fun signIn(socialNetwork: SocialNetwork) {
        client.signInIntent
            .also { launcher.launch(it) }
    }
}
