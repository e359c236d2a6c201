/*
 * Declares the Retrofit endpoints for client login, registration, verification codes, devices,
 * master download and social account checks. Each method is a suspend function that takes a single
 * @Body bean, which the Retrofit instance's converter serializes. The return type is decoded from
 * the response body. Paths are relative to the base URL of the Retrofit instance that builds the
 * proxy through create(RFAccess::class.java).
 */
package zallevio.client.logic.net.http.access

import zallevio.client.logic.model.bean.access.BeanCodeRequest
import zallevio.client.logic.model.bean.access.BeanDeviceRequest
import zallevio.client.logic.model.bean.access.BeanDeviceResponse
import zallevio.client.logic.model.bean.access.BeanDeviceUpdateRequest
import zallevio.client.logic.model.bean.access.BeanEmailRequest
import zallevio.client.logic.model.bean.access.BeanEmailResponse
import zallevio.client.logic.model.bean.access.BeanEmailResponseSuggestions
import zallevio.client.logic.model.bean.access.BeanMasterRequest
import zallevio.client.logic.model.bean.access.BeanMasterResponse
import zallevio.client.logic.model.bean.access.BeanNewPasswordRequest
import zallevio.client.logic.model.bean.access.BeanNumberCodeRequest
import zallevio.client.logic.model.bean.access.BeanPasswordRequest
import zallevio.client.logic.model.bean.access.BeanRegisterRequest
import zallevio.client.logic.model.bean.access.BeanValidateMailRequest
import zallevio.client.logic.model.bean.access.BeanValidateNumberRequest
import zallevio.client.logic.model.bean.access.BeanValidateSocialRequest
import zallevio.client.logic.model.bean.access.BeanValidateSocialResponse
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanCode
import zallevio.client.logic.model.bean.access.common.BeanValidate

import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface RFAccess {
    @POST("v1/client/login/session/password") suspend fun loginByPassword(@Body bean : BeanPasswordRequest) : BeanClient
    @POST("v1/client/login/session/password/reset") suspend fun requestPasswordReset(@Body bean : BeanCodeRequest) : BeanCode
    /**
     * Uses PATCH rather than POST, and returns the same client bean as the login calls.
     */
    @PATCH("v1/client/login/password/new") suspend fun setNewPassword(@Body bean : BeanNewPasswordRequest) : BeanClient
    @POST("v1/client/login/register")suspend fun registerLogin(@Body bean : BeanRegisterRequest) : BeanClient

    /**
     * Takes the same request bean as registerLogin but posts to a different path.
     */
    @POST("v1/client/register") suspend fun register(@Body bean : BeanRegisterRequest) : BeanClient

    @POST("v1/client/login/sms") suspend fun requestSmsCode(@Body bean : BeanNumberCodeRequest) : BeanCode
    /**
     * Shares its request bean with requestSmsCode, so one bean can be sent to either endpoint.
     */
    @POST("v1/client/login/call") suspend fun requestCallCode(@Body bean : BeanNumberCodeRequest) : BeanCode
    @POST("v1/client/login/sms/verify") suspend fun verifySmsCode(@Body bean : BeanValidateNumberRequest) : BeanValidate

    @POST("v1/client/login/mail") suspend fun requestMailCode(@Body bean : BeanCodeRequest) : BeanCode
    /**
     * Has no declared return type, so the suspend call yields Unit and any response body is not
     * decoded; a non-2xx status makes it throw HttpException.
     */
    @POST("v1/client/login/mail/verify") suspend fun verifyMail(@Body bean : BeanValidateMailRequest)
    /**
     * Decodes the response body as a list of suggestion beans rather than a single object.
     */
    @POST("v1/client/login/mail/suggestion") suspend fun fetchMailSuggestions(@Body bean : BeanEmailRequest) : List<BeanEmailResponseSuggestions>

    @POST("v1/client/customize/masterdownload") suspend fun downloadMaster(@Body bean : BeanMasterRequest) : BeanMasterResponse

    @POST("v1/client/login/session/email") suspend fun loginByEmail(@Body bean : BeanEmailRequest) : BeanEmailResponse
    @POST("v1/client/device") suspend fun registerDevice(@Body bean : BeanDeviceRequest) : BeanDeviceResponse
    /**
     * Uses the same path as registerDevice but with PUT, and like verifyMail returns Unit.
     */
    @PUT("v1/client/device") suspend fun updateDevice(@Body bean : BeanDeviceUpdateRequest)

    @POST("v1/client/customize/validatefacebook") suspend fun validateFacebook(@Body bean : BeanValidateSocialRequest) : BeanValidateSocialResponse
    /**
     * Shares request and response beans with validateFacebook; only the path differs.
     */
    @POST("v1/client/customize/validategoogle") suspend fun validateGoogle(@Body bean : BeanValidateSocialRequest) : BeanValidateSocialResponse
}
