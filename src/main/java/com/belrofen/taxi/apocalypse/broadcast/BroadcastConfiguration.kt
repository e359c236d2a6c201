/*
 * Handles configuration pushes that BroadcastPush forwards under the FIREBASE_BROADCAST_DATA
 * extra, and acts only on the UPDATE_URL action. For that action the bean's value must parse as a
 * BeanNotificationMessage, after which a Remote Config fetchAndActivate starts. When that task
 * succeeds, the companion reads two keys built from the client code property and stores them in
 * ClientPreferences as the access and client URLs.
 */
package com.belrofen.taxi.apocalypse.broadcast

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.broadcast.interfaces.BroadcastConfigurationPresenter
import nexus.client.logic.model.push.BeanNotificationMessage
import nexus.client.logic.model.push.BeanPushFirebase
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.bean.BeanMapper
import pe.com.renlerel.util.Enums
import timber.log.Timber

class BroadcastConfiguration : BroadcastBase(), BroadcastConfigurationPresenter {
    companion object {
        /**
         * Runs when fetchAndActivate completes, and a failed task leaves the stored URLs
         * untouched. Each key is the COD_NEXUS_CLIENT property followed by _APO_ACCESS_URL_PROD or
         * _APO_CLIENT_URL_PROD.
         */
        private fun storeRemoteUrls(it: Task<Boolean>) {
            if (it.isSuccessful) {
                val remoteConfig = Firebase.remoteConfig
                val conf = Enums.ParamProperties.COD_NEXUS_CLIENT.getProperty(ApplicationClass.instance)
                val accessUrl = remoteConfig.getString("$conf" + "_APO_ACCESS_URL_PROD")
                val clientUrl = remoteConfig.getString("$conf" + "_APO_CLIENT_URL_PROD")

                ClientPreferences.setAccessUrl(accessUrl)
                ClientPreferences.setClientUrl(clientUrl)
            }
        }
    }

    override fun handleReceive(context: Context, intent: Intent) {
        Timber.d("initBroadcast")
        // A missing extra gives null, and the broadcast is then ignored.
        val data = intent.getSerializableExtra("FIREBASE_BROADCAST_DATA") as BeanPushFirebase?
        if (data != null) {
            when (data.action) {
                "UPDATE_URL" -> handleUpdateUrl(
                    context = context,
                    intent = intent,
                    firebase = data
                )

                else -> {
                    // Do nothing
                }
            }
        }
    }

    fun handleUpdateUrl(
        context: Context,
        intent: Intent,
        firebase: BeanPushFirebase
    ) {
        Timber.d("presUpdateUrl: " + BeanMapper.toJson(firebase))

        // If value does not parse into a BeanNotificationMessage, the method returns here and no
        // fetch starts.
        val pushConfiguration = BeanMapper.fromJson(firebase.value, BeanNotificationMessage::class.java) ?: return

        val remoteConfig = Firebase.remoteConfig
        // The listener runs when the asynchronous task completes, which can be after this method
        // returns, so the URLs are not yet stored when handleUpdateUrl ends.
        remoteConfig.fetchAndActivate().addOnCompleteListener { storeRemoteUrls(it) }

    }
}
