/*
 * Runs a two-step phone verification screen. A number-entry layout asks the server to send a code
 * by SMS or call, and a code-entry layout sends the typed code back with the returned verifyId.
 * Both code requests store their result in objExtraLoginNumberCode, which the code layout, the
 * resend dialog, the verify request and the final phone save all read. A code request must succeed
 * before verification can send a real verifyId. setupView switches layouts and starts the resend
 * countdown; a successful verify saves the phone and either returns it as a result or opens a
 * screen chosen by client flags.
 */
package com.belrofen.taxi.dispatch.activity

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginNumberCode
import com.belrofen.taxi.apocalypse.activity.login.number_code.view.dialog.DialogResendCode
import com.belrofen.taxi.common.RetrofitCustom
import com.belrofen.taxi.databinding.ActVerifyPhoneBinding
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom

import dev.tornelor.common.misc.isActivityFinished

import nexus.client.logic.R
import nexus.client.logic.model.bean.access.BeanNumberCodeRequest
import nexus.client.logic.model.bean.access.BeanValidateNumberRequest
import nexus.client.logic.model.bean.access.common.BeanCode
import nexus.client.logic.model.bean.access.common.BeanValidate
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters

import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.SDPreference
import pe.com.renlerel.util.Client
import pe.com.renlerel.util.Util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActVerifyPhone: SDCompactActivityCustom() {

    /**
     * Null until an SMS or call code response arrives; afterward holds the picker's country code,
     * the phone number and the server verifyId used by every later step.
     */
    private var objExtraLoginNumberCode: ObjExtraLoginNumberCode? = null
    private lateinit var binding: ActVerifyPhoneBinding

    /**
     * Created on first use; counts down STANDBY_TIME in one-second ticks. onTick shows whole
     * seconds left, e.g. 9500 ms remaining displays 9.
     */
    private val countDownTimer by lazy {
        object : CountDownTimer(STANDBY_TIME, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                val minutes = millisUntilFinished / 1000

                binding.alncTxvCount.text = getString(R.string.str_login_number_code_count_param_v2, minutes)
            }

            /**
             * When the countdown ends the count label hides and resend becomes available again.
             */
            override fun onFinish() {
                binding.alncTxvCount.visibility = View.GONE
                binding.alncBtnResend.isEnabled = true
            }
        }
    }

    /**
     * The dialog reports which resend channel was picked: id 0 requests an SMS, id 1 a phone call,
     * and any other id does nothing.
     */
    private val dialog: DialogResendCode by lazy {
        DialogResendCode(context) { idDialog: Int, numberCode: String, number:String ->
            if (idDialog == 0) {
                presHttpSmsCode(numberCode, number)
            } else if (idDialog == 1) {
                presHttpCallCode(numberCode, number)
            }
        }
    }

    /**
     * Builds the consent sentence with two clickable phrases. Each span starts at the current
     * length minus the phrase length, so it covers exactly the text just appended: 22 characters
     * for the privacy phrase and 15 for the terms phrase. Both spans open the same
     * terms-and-conditions URL.
     */
    private fun customTextView(view: TextView) {

        val privacidadUrl = Parameters.getUrlTermsAndConditions()

        //Definimos el texto.
        val ssb =
            SpannableStringBuilder("Continúa para recibir un SMS al numero registrado y aceptar la ")
        ssb.append("Política de privacidad")
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacidadUrl)))
                }
            },
            ssb.length - 22,
            ssb.length,
            0
        )
        ssb.append(" y los ")

        ssb.append("Términos de uso")
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacidadUrl)))
                }
            },
            ssb.length - 15,
            ssb.length,
            0
        )

        ssb.append(" de Taxivia.")

        view.text = ssb
        // Without LinkMovementMethod the spans would render but taps would not reach
        // ClickableSpan.onClick.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        /**
         * 15 seconds in milliseconds; also divided by 1000 for the initial count label.
         */
        const val STANDBY_TIME =  (15 * 1000).toLong()
    }

    /**
     * Picks the next screen by overwriting intent in order, so the last matching flag wins:
     * registration by default, then profile choice, then email verification, and finally the login
     * screen whenever that flag is set, regardless of the others. Only the default intent carries
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private fun fnGoToLogin() {
        var intent = Intent(this, ActRegistroParticular::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (Client.isChooseProfile(context)) {
            intent = Intent(context, ActChoose::class.java)
        }
        if (Client.isEmailLogin(context)) {
            val objExtraLoginEmail = ObjExtraLoginEmail()
            objExtraLoginEmail.email = objExtraLoginNumberCode?.countryCode
            objExtraLoginEmail.code = objExtraLoginNumberCode?.phoneNumber
            intent = Intent(context, ActVerifyEmail::class.java)
            // The email screen receives the extras object serialized as JSON under the key
            // ObjExtraLoginEmail.
            intent.putExtra(
                "ObjExtraLoginEmail",
                BeanMapper.toJson(objExtraLoginEmail)
            )
        }
        intent =
            if (Client.isLoginScreen(context)) Intent(context, ActLogin::class.java) else intent
        startActivity(intent)
        finish()
    }

    /**
     * Called only after the server accepts the code. The phone is saved first in both branches;
     * when isActivityForResult is set, the phone number is returned to the caller instead of
     * opening another screen.
     */
    private fun goTo() {
        savePhone()
        if (!isActivityForResult) {
            fnGoToLogin()
        } else {
            val intent = Intent()
            intent.putExtra("EXTRA_KEY_NUMERO_TELEFONO", objExtraLoginNumberCode?.phoneNumber)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Cancelling before start restarts the countdown from the full 15 seconds when a new code
     * arrives while the previous timer is still running.
     */
    private fun initCount() {
        countDownTimer.cancel()
        binding.alncTxvCount.visibility = View.VISIBLE
        binding.alncBtnResend.isEnabled = false
        countDownTimer.start()
    }

    /**
     * Asks the server to deliver the code by phone call. On a non-null body it records the new
     * verifyId and switches to the code layout. The stored country code comes from the picker's
     * current selection, not from the countryCode argument. A null body, as Retrofit returns for
     * an error status, leaves the screen unchanged.
     */
    private fun presHttpCallCode(countryCode: String, phoneNumber:String) {
        try {
            val beanNumberCodeRequest = BeanNumberCodeRequest(
                phoneNumber,
                countryCode
            )
            val retrofitCustom = RetrofitCustom(ClientPreferences.accessUrl ?: "")
            retrofitCustom.createService().callCode(beanNumberCodeRequest).enqueue(
                object : Callback<BeanCode> {
                    override fun onFailure(call: Call<BeanCode?>, t: Throwable) {
                        viewError(t.localizedMessage ?: t.toString())
                    }
                    override fun onResponse(
                        call: Call<BeanCode?>,
                        response: Response<BeanCode?>
                    ) {
                        val beanNumber = response.body()
                        if (beanNumber != null) {
                            val objLoginNumberCode = ObjExtraLoginNumberCode()
                            objLoginNumberCode.countryCode =binding.alnCcp.selectedCountryCode
                            objLoginNumberCode.phoneNumber =phoneNumber
                            objLoginNumberCode.verifyId = beanNumber.verifyId
                            objExtraLoginNumberCode = objLoginNumberCode
                            binding.alnTilNumber.editText?.setText("")
                            setupView(1)
                        }
                    }
                }
            )
        } catch (th: Exception) {
        }
    }

    /**
     * Same flow as presHttpCallCode but requests delivery by SMS; used by the first Next button
     * and by dialog choice 0.
     */
    private fun presHttpSmsCode(countryCode: String, phoneNumber:String) {
        try {
            val beanNumber = BeanNumberCodeRequest(phoneNumber, countryCode)
            val retrofitCustom = RetrofitCustom(ClientPreferences.accessUrl ?: "")
            retrofitCustom.createService().smsCode(beanNumber).enqueue(
                object : Callback<BeanCode> {
                    override fun onFailure(call: Call<BeanCode?>, t: Throwable) {
                        viewError(t.localizedMessage ?: t.toString())
                    }

                    override fun onResponse(
                        call: Call<BeanCode?>,
                        response: Response<BeanCode?>
                    ) {
                        val number = response.body()
                        if (number != null) {
                            val objLoginNumberCode = ObjExtraLoginNumberCode()
                            objLoginNumberCode.countryCode =binding.alnCcp.selectedCountryCode
                            objLoginNumberCode.phoneNumber =phoneNumber
                            objLoginNumberCode.verifyId = number.verifyId
                            objExtraLoginNumberCode = objLoginNumberCode
                            binding.alnTilNumber.editText?.setText("")
                            setupView(1)
                        }
                    }
                }
            )
        } catch (th:Exception) {}
    }


    /**
     * Stores country code and phone number joined, with hyphens removed and leading or trailing
     * spaces and control characters trimmed. For example, 51 and 987-654-321 give 51987654321.
     * Missing parts become empty strings, so with no successful code request it stores an empty
     * value.
     */
    private fun savePhone() {
        try {
            val number =
                (objExtraLoginNumberCode?.countryCode ?: "") +
                        (objExtraLoginNumberCode?.phoneNumber ?: "")
            SDPreference.putMultiProcessString(
                context,
                "VerificarTelefono",
                number.replace("-", "").trim { it <= ' ' }
            )
        } catch (th: Exception) {
            th.printStackTrace()
        }
    }

    private fun validateCode(code: String, verifyId: String) {
        try {
            // Every code is checked by the server.
            presHttpCodeVerify(code, verifyId)
        } catch (th: Exception) {
            th.printStackTrace()
        }
    }

    /**
     * The home button is always consumed: from the code layout it returns to number entry, and
     * from the number layout it does nothing, so this handler never closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (binding.alncLayout.visibility == View.VISIBLE) {
                setupView(0)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reading the lazy dialog here creates it if it was never shown, then calls dismissDialog
     * while the activity is still alive.
     */
    override fun onPause() {
        super.onPause()
        if (!isActivityFinished(activity)) dialog.dismissDialog()
    }

    /**
     * Cancelling the timer means no further tick or finish callbacks update the binding after
     * destruction.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun subSetControles() {
        binding = ActVerifyPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Linking the edit text lets the picker read the typed number for isValidFullNumber and
        // numberOnly.
        binding.alnCcp.registerCarrierNumberEditText(binding.alnTilNumber.editText)

        customTextView(binding.alnTxvTerm)

        // Number validity is checked before the terms checkbox, so an invalid number reports only
        // the number error even when the box is unchecked.
        binding.alnBtnNext.setSafeClickListener {
            val isCheck = binding.alnChkTerms.isChecked
            val countryCode =binding.alnCcp.selectedCountryCode
            val phoneNumber =binding.alnCcp.numberOnly.trim().replace("\n", "")
            if (!binding.alnCcp.isValidFullNumber()) {
                val mensaje = context.getString(R.string.str_login_number_error_v2)
                viewError(mensaje)
            } else
                if (!isCheck) {
                    val mensaje = context.getString(R.string.str_login_number_checked_v2)
                    viewError(mensaje)
                } else {
                    presHttpSmsCode(countryCode, phoneNumber)
                }
        }

        binding.alncBtnResend.setSafeClickListener {
            if (!isActivityFinished(activity)){
                dialog.showDialog()
            }
        }

        // The code is accepted only when its length equals the pin view's itemCount; any other
        // length shows the email code error string. verifyId falls back to an empty string if no
        // code request has succeeded.
        binding.alncBtnNext.setSafeClickListener {
            val code =binding.alncPinCode.text.toString().replace("\n", "")
            val verifyId = objExtraLoginNumberCode?.verifyId ?: ""

            if (binding.alncPinCode.text?.length == binding.alncPinCode.itemCount) {
                if (binding.alncPinCode.text.toString().replace("\n", "").length == 0) {
                    val mensaje = context.getString(R.string.str_login_number_code_error_v2)
                    viewError(mensaje)
                } else {
                    validateCode(code, verifyId)
                }
            }else{
                val mensaje = context.getString(R.string.str_login_email_code_error_v2)
                viewError(mensaje)
            }
        }
    }

    /**
     * Skips the dialog once the activity is finishing, since network callbacks can arrive after
     * the user has left the screen.
     */
    fun viewError(message: String) {
        if (!isActivityFinished(activity)){
            DialogError(context) { }.showMessage(message, false)
        }
    }

    /**
     * Sends the typed code with the stored verifyId and the device id from NexusDao, or an empty
     * id when no device is stored. The last flag is true whenever ClientPreferences.apocalypse is
     * false or null. Any non-null body counts as success and leads to goTo; a null body shows the
     * code error.
     */
    fun presHttpCodeVerify(code: String, verifyId:String) {
        try {
            val beanValidateNumberRequest = BeanValidateNumberRequest(
                code,
                NexusDao.getDevice()?.deviceId ?: "" ,
                false,
                verifyId,
                ClientPreferences.apocalypse != true
            )
            val retrofitCustom = RetrofitCustom(ClientPreferences.accessUrl ?: "")

            retrofitCustom.createService().codeVerify(beanValidateNumberRequest).enqueue(
                object : Callback<BeanValidate?> {
                    override fun onFailure(call: Call<BeanValidate?>, t: Throwable) {
                        viewError(t.localizedMessage ?: t.toString())
                    }
                    override fun onResponse(
                        call: Call<BeanValidate?>,
                        response: Response<BeanValidate?>
                    ) {
                        val beanValidate = response.body()
                        if (beanValidate != null) {
                            goTo()
                        } else {
                            viewError(context.getString(R.string.str_login_number_code_error_v2))
                        }
                    }
                }
            )
        } catch (th:Exception) {}
    }

    /**
     * Flow 0 shows number entry with the compact toolbar flag false. Any other value shows code
     * entry, fills the number label, resets the count label to 15 and restarts the countdown, so
     * each resend restarts the timer.
     */
    fun setupView(flow: Int) {
        if (flow == 0) {
            setCompactToolbar(binding.toolbar,false)
            binding.alncLayout.visibility = View.GONE
            binding.alnLayout.visibility = View.VISIBLE
        } else {
            setCompactToolbar(binding.toolbar, true)
            binding.alnLayout.visibility = View.GONE
            binding.alncLayout.visibility = View.VISIBLE
            // Example: country code 51 and phone 987654321 display as +51 987654321.
            binding.alncTxvNumber.text = String.format("+%s %s",objExtraLoginNumberCode?.countryCode, objExtraLoginNumberCode?.phoneNumber)
            binding.alncTxvCount.text = getString(R.string.str_login_number_code_count_param_v2, STANDBY_TIME / 1000)
            initCount()
            // Binding happens after objExtraLoginNumberCode is set, so the dialog gets the number
            // from the latest successful request.
            dialog.bindLoginNumber(objExtraLoginNumberCode)
            binding.alncPinCode.requestFocus()
        }
    }


}
