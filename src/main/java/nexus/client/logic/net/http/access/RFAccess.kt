/*
 * Declares Retrofit calls for the client's login, verification-code, registration, social-token
 * and device routes, all relative paths under v1/client. Each method only builds a Call, and no
 * request goes out until that Call is executed or enqueued. Bodies are written and responses read
 * by whatever converter the Retrofit instance is built with, into the declared type argument.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanCodeRequest
import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.bean.access.BeanEmailRequest
import nexus.client.logic.model.bean.access.BeanEmailResponse
import nexus.client.logic.model.bean.access.BeanEmailResponseSuggestions
import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.BeanNewPasswordRequest
import nexus.client.logic.model.bean.access.BeanNumberCodeRequest
import nexus.client.logic.model.bean.access.BeanPasswordRequest
import nexus.client.logic.model.bean.access.BeanRegisterRequest
import nexus.client.logic.model.bean.access.BeanValidateMailRequest
import nexus.client.logic.model.bean.access.BeanValidateNumberRequest
import nexus.client.logic.model.bean.access.BeanValidateNumberResponse
import nexus.client.logic.model.bean.access.BeanValidateSocialRequest
import nexus.client.logic.model.bean.access.BeanValidateSocialResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.bean.access.common.BeanCode
import nexus.client.logic.model.bean.access.common.BeanValidate
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface RFAccess{
    /**
     * callCode and smsCode take the same BeanNumberCodeRequest and both answer with BeanCode, so
     * swapping one for the other still compiles but hits a different server route.
     */
    @POST("v1/client/login/call")
    fun callCode(@Body number:BeanNumberCodeRequest):Call<BeanCode>

    /**
     * codeVerify and validateCode share BeanValidateNumberRequest but decode different response
     * types, so the caller has to read the type that matches the method it chose.
     */
    @POST("v1/client/login/sms/verify")
    fun codeVerify(@Body codeVerify:BeanValidateNumberRequest):Call<BeanValidate>

    @POST("v1/client/customize/masterdownload")
    fun downloadMaster(@Body clientNumber:BeanMasterRequest):Call<BeanMasterResponse>

    @POST("v1/client/login/session/email")
    fun loginEmail(@Body email:BeanEmailRequest):Call<BeanEmailResponse>

    /**
     * loginFacebook and loginGoogle have the same signature, and only the path tells them apart.
     */
    @POST("v1/client/customize/validatefacebook")
    fun loginFacebook(@Body facebookToken:BeanValidateSocialRequest):Call<BeanValidateSocialResponse>

    @POST("v1/client/customize/validategoogle")
    fun loginGoogle(@Body googleToken:BeanValidateSocialRequest):Call<BeanValidateSocialResponse>

    @POST("v1/client/login/mail")
    fun loginMail(@Body email:BeanCodeRequest):Call<BeanCode>

    /**
     * With Call<Unit> no response bean is built, so success or failure has to be read from the
     * HTTP status of the Response.
     */
    @POST("v1/client/login/mail/verify")
    fun loginMailVerify(@Body code:BeanValidateMailRequest):Call<Unit>

    /**
     * This is the only PATCH here, and a POST to the same path would be a different route on the
     * server.
     */
    @PATCH("v1/client/login/password/new")
    fun loginNewPassword(@Body password:BeanNewPasswordRequest):Call<BeanClient>

    @POST("v1/client/login/session/password")
    fun loginPassword(@Body email_password:BeanPasswordRequest):Call<BeanClient>

    @POST("v1/client/login/session/password/reset")
    fun loginPasswordReset(@Body email:BeanCodeRequest):Call<BeanCode>

    @POST("v1/client/login/register")
    fun loginRegister(@Body newUser:BeanRegisterRequest):Call<BeanClient>

    /**
     * The body is decoded as a list, so the server must return an array of suggestions rather than
     * a single object.
     */
    @POST("v1/client/login/mail/suggestion")
    fun mailSuggestion(@Body email:BeanEmailRequest):Call<List<BeanEmailResponseSuggestions>>

    /**
     * loginRegister and registerClient both send BeanRegisterRequest and return BeanClient, but
     * from different paths.
     */
    @POST("v1/client/register")
    fun registerClient(@Body newUser:BeanRegisterRequest):Call<BeanClient>

    @POST("v1/client/device")
    fun registerDevice(@Body device:BeanDeviceRequest):Call<BeanDeviceResponse>

    @POST("v1/client/login/sms")
    fun smsCode(@Body number:BeanNumberCodeRequest):Call<BeanCode>

    /**
     * This uses the same path as registerDevice, but with PUT instead of POST and with no response
     * bean.
     */
    @PUT("v1/client/device")
    fun updateDevice(@Body deviceToken:BeanDeviceUpdateRequest):Call<Unit>

    @POST("v1/client/customize/validatecode")
    fun validateCode(@Body number:BeanValidateNumberRequest):Call<BeanValidateNumberResponse>
}
