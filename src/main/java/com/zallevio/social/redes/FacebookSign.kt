/*
 * Runs a Facebook login and turns the result into SocialData for the onResult callback.
 * Constructing the object registers a callback with this instance's callbackManager on the shared
 * LoginManager. signIn then starts the login, and a success triggers a Graph request for the
 * profile, whose reply parseProfile converts. Every path that reports through onResult logs out of
 * Facebook first, except a failed parse.
 */
package com.zallevio.social.redes

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import org.json.JSONObject

import com.zallevio.social.data.SocialData
import com.zallevio.social.enums.SocialNetwork
import com.zallevio.social.interfaces.SocialCore
import com.zallevio.social.interfaces.SocialResult

/**
 * Facebook SignIn implementation using the Facebook SDK.
 */
class FacebookSign(
    private val activity: AppCompatActivity,
    private val onResult: (SocialResult) -> Unit
) : SocialCore {

    /**
     * Facebook SDK callback manager for handling login results
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            // Login success only starts the profile request; onResult is called later, from the
            // Graph reply.
            override fun onSuccess(result: LoginResult) {
                requestProfile()
            }

            // A cancel logs out but does not call onResult, so the caller hears nothing about a
            // cancelled login.
            override fun onCancel() {
                logOut()
            }

            override fun onError(error: FacebookException) {
                logOut()
                onResult(SocialResult.Error(SocialNetwork.FACEBOOK, error.message))
            }
        })
    }

    /**
     * Requests the user's profile information from Facebook Graph API
     */
    private fun requestProfile() {
        // Uses the token that the login left as current. The lambda runs when the asynchronous
        // request completes, and its response argument is ignored.
        val request = GraphRequest.newMeRequest(
            AccessToken.getCurrentAccessToken()
        ) { jsonObject, _ ->
            parseProfile(jsonObject)
        }

        val parameters = Bundle().apply {
            putString("fields", "id,first_name,last_name,email")
        }
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Parses the Graph API response and converts it to our SocialData model
     */
    private fun parseProfile(data: JSONObject?) {
        try {
            // getString throws JSONException if id, first_name or last_name is absent, and that
            // lands in the catch below. email uses optString, so a missing email gives an empty
            // string instead.
            val socialData = SocialData(
                idToken = data?.getString("id").orEmpty(),
                firstName = data?.getString("first_name").orEmpty(),
                lastName = data?.getString("last_name").orEmpty(),
                email = data?.optString("email").orEmpty(),
                photoUrl = "https://graph.facebook.com/${data?.getString("id")}/picture?width=800&height=800",
                socialNetwork = SocialNetwork.FACEBOOK
            )

            logOut()
            onResult(
                SocialResult.Success(
                    data = socialData,
                    socialNetwork = SocialNetwork.FACEBOOK
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            onResult(SocialResult.Error(SocialNetwork.FACEBOOK, e.message))
        }
    }

    private fun logOut() {
        LoginManager.getInstance().logOut()
    }

    /**
     * The outcome arrives through the callback registered in init, not through this call: the
     * activity's result registry hands the login screen's result to callbackManager.
     */
    override fun signIn(socialNetwork: SocialNetwork) {
        LoginManager.getInstance()
            .logInWithReadPermissions(activity, callbackManager, listOf("public_profile", "user_birthday", "email"))
    }
}
