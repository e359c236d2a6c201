/*
 * Builds device registration and update requests from the Build values and sends them over HTTP;
 * it also clears stored service data. Each request goes to HttpRegisterDevice or HttpUpdateDevice
 * with the given connection, tagged with a ProcessHTTP process id so its reply can be routed by
 * that id. saveDeviceResponse then stores the body that a successful registration returns.
 */
package com.belrofen.taxi.apocalypse.activity.splash.interactor

import android.os.Build

import com.belrofen.taxi.apocalypse.activity.base.MasterInteractor
import com.belrofen.taxi.apocalypse.activity.splash.interfaces.SplashPresenter

import java.util.UUID

import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.access.HttpRegisterDevice
import nexus.client.logic.net.http.access.HttpUpdateDevice
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences

import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.utils.device.NXDevice

class SplashInteractor(private val presenter: SplashPresenter, iConnection: IConnection) : MasterInteractor(iConnection) {
  /**
   * iConnection is a plain constructor parameter, so it is kept here for the HTTP calls.
   */
  private val connection: IConnection = iConnection

  fun clearData() {
    NexusDao.deleteService()
    ClientPreferences.clearService()
  }

  fun registerDevice(idToken: String) {
    val brand = Build.BRAND
    val model = Build.MODEL
    val product = Build.PRODUCT
    // A new random UUID goes in the imei field on every call, so repeated registrations send
    // different values.
    val uuid = UUID.randomUUID().toString()
    val system = NXDevice.getOSName()
    val release = Build.VERSION.RELEASE
    // versionCode is fixed at 4575 here; the presenter compares the stored versionCode with the
    // same 4575 to decide whether an update is needed.
    val request = BeanDeviceRequest(brand = brand, model = model, imei = uuid, isDebug = false, isEncrypted = false, comercialModel = product, notificationToken = idToken, os = "ANDROID", osName = system, osVersion = release, versionCode = 4575, versionName = "99.7.6.8.0")
    // When no access URL is stored, an empty string is passed to the request.
    val url = ClientPreferences.accessUrl ?: ""
    HttpRegisterDevice(url, connection, ProcessHTTP.AccessHTTP.PROCESS_REGISTER_DEVICE).execute(request)
  }

  fun saveDeviceResponse(responseObject: Any?) {
    // The unchecked cast throws if the response is null or not a BeanDeviceResponse.
    val device = responseObject as BeanDeviceResponse
    NexusDao.setDevice(device)
  }

  fun updateDevice(idToken: String, deviceId: String) {
    val client = NexusDao.getClient()
    // clientId is null when no client is stored, and it is sent that way.
    val clientId = client?.id
    val system = NXDevice.getOSName()
    val release = Build.VERSION.RELEASE
    val request = BeanDeviceUpdateRequest(deviceId, clientId, isEncrypted = false, idToken, "ANDROID", system, release, 4575, "99.7.6.8.0")
    val url = ClientPreferences.accessUrl ?: ""
    HttpUpdateDevice(url, connection, ProcessHTTP.AccessHTTP.PROCESS_UPDATE_DEVICE).extra(idToken).execute(request)
  }
}
