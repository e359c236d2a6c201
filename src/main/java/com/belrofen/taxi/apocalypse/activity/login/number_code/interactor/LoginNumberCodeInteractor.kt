/*
 * Builds request beans for the phone-code login step and sends them over HTTP: a voice-call code
 * request, an SMS code request and a code check. Each request takes its base URL from
 * ClientPreferences, or an empty string when it is unset. Each one also gets the given IConnection
 * and an AccessHTTP process ID, which the activity's subHttpResponse switches on to tell the
 * results apart.
 */
package com.belrofen.taxi.apocalypse.activity.login.number_code.interactor

import com.belrofen.taxi.apocalypse.activity.login.number_code.interfaces.LoginNumberCodePresenter
import nexus.client.logic.model.bean.access.BeanNumberCodeRequest
import nexus.client.logic.model.bean.access.BeanValidateNumberRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.access.HttpCallCode
import nexus.client.logic.net.http.access.HttpCodeVerify
import nexus.client.logic.net.http.access.HttpSmsCode
import nexus.client.logic.net.util.ProcessHTTP.AccessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class LoginNumberCodeInteractor(private val presenter : LoginNumberCodePresenter,
                                private val iConnection: IConnection) {
    fun requestCallCode(code: String, number: String){
        val beanRequest = BeanNumberCodeRequest(
            cellPhone = number,
            countryCode = code
        )
        HttpCallCode(ClientPreferences.accessUrl ?: "",
            iConnection,
            AccessHTTP.PROCESS_CALL_CODE
        ).execute(beanRequest)
    }

    fun verifyCode(code: String, verifyId: String) {
        // deviceId falls back to an empty string when NexusDao has no device. ignoreUser is true
        // whenever apocalypse is false or unset, so only an explicit true sends false.
        val beanRequest = BeanValidateNumberRequest(
            code = code,
            deviceId = NexusDao.getDevice()?.deviceId ?: "",
            isEncrypted = false,
            verifyId = verifyId,
            ignoreUser = ClientPreferences.apocalypse != true,
        )
        HttpCodeVerify(ClientPreferences.accessUrl ?: "",
            iConnection,
            AccessHTTP.PROCESS_CODE_VERIFY
        ).execute(beanRequest)
    }

    fun requestSmsCode(code: String, number: String){
        // This is the same bean as the call request but with isSms set, and it is tagged
        // PROCESS_SMS_CODE.
        val beanRequest = BeanNumberCodeRequest(
            cellPhone = number,
            countryCode = code,
            isSms = true,
        )
        HttpSmsCode(ClientPreferences.accessUrl ?: "",
            iConnection,
            AccessHTTP.PROCESS_SMS_CODE
        ).execute(beanRequest)
    }
}
