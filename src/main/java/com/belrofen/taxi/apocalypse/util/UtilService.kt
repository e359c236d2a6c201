/*
 * Provides extensions that end a user session and wipe local data. logout and logoutFragment run
 * the same order of steps: delete the Firebase messaging token and installation, clear the
 * analytics user, reset service preferences, delete Nexus master and push data, blank two
 * multi-process preferences, run clearLocalData, then open ActCloudSync and close the current
 * task.
 */
package com.belrofen.taxi.apocalypse.util

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.belrofen.taxi.ActCloudSync
import com.belrofen.taxi.ApplicationClass

import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import nexus.client.push.room.PushDao

import pe.com.selnelia.util.SDPreference
import pe.com.renlerel.dao.DaoMaestros

/**
 * Any exception from registerGeofences is printed and swallowed, so callers never see a failure.
 */
fun Context.stopGeofencing() {
    try {
        registerGeofences()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun AppCompatActivity.logout() {
    FirebaseMessaging.getInstance().deleteToken()
    FirebaseInstallations.getInstance().delete()
    AnalyticsTracker.clearUser()
    ClientPreferences.setInService(false)
    NexusDao.deleteDataMaster()
    PushDao.clearAll()
    ClientPreferences.setDispatchServiceId()
    SDPreference.putMultiProcessString(this, "ServicioCurso", "")
    SDPreference.putMultiProcessString(this, "key_beanGeneric", "")
    clearLocalData()
    // ActCloudSync is started before finishAffinity, so a new screen exists once this activity and
    // the ones below it in the task with the same affinity are finished.
    startActivity(Intent(this, ActCloudSync::class.java))
    this.finishAffinity()
}

fun Fragment.logoutFragment() {
    // If the fragment is not attached, activity is null and nothing is cleared or started.
    activity?.let { activity ->
        FirebaseMessaging.getInstance().deleteToken()
        FirebaseInstallations.getInstance().delete()
        AnalyticsTracker.clearUser()
        ClientPreferences.setInService(false)
        NexusDao.deleteDataMaster()
        PushDao.clearAll()
        ClientPreferences.setDispatchServiceId()
        SDPreference.putMultiProcessString(activity, "ServicioCurso", "")
        SDPreference.putMultiProcessString(activity, "key_beanGeneric", "")
        activity.clearLocalData()
        startActivity(Intent(requireContext(), ActCloudSync::class.java))
        activity.finishAffinity()
    }
}

/**
 * Returns false on any exception. Otherwise it returns what verificarDatosBorrados() reports after all master
 * tables are deleted.
 */
fun Context.clearLocalData(): Boolean {
    return try {
        // apply returns the same DaoMaestros, so verificarDatosBorrados checks the instance that
        // ran the deletions.
        val maestros = DaoMaestros(this).apply {
            borrarUsuarios()
            borrarTiposServicio()
            borrarTiposPago()
            borrarFavoritos()
            borrarParametros()
            borrarRecientes()
        }
        ApplicationClass.instance.setUsuarioS(null)
        SDPreference.putMultiProcessString(this, "", "")
        SDPreference.putMultiProcessString(this, "PREF_KEY_HEADERS", "")
        maestros.verificarDatosBorrados()
    } catch (e: Exception) {
        false
    }
}
