/*
 * Sets up the phone-number login screen and reacts to the server's reply to an SMS code request.
 * fnSetControls inflates the layout, links the number field to the country picker, builds the
 * clickable terms text and sets the checkbox and info text from the shared config. It then hands
 * the Next button to SendNumberClickListener, which reads binding and presenter from this
 * activity. A successful PROCESS_SMS_CODE reply in subHttpResponse opens ActLoginNumberCode, and
 * navigateToCode opens ActLoginEmail when no SMS step is used.
 */
package zallevio.client.app.activity.login.number.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.ApplicationClass
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.login.email.view.ActLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginNumberCode
import zallevio.client.app.activity.login.number.interfaces.LoginNumberView
import zallevio.client.app.activity.login.number.presenter.LoginNumberPresenterImpl
import zallevio.client.app.activity.login.number_code.view.ActLoginNumberCode
import zallevio.client.app.databinding.ActivityLoginNumberBinding
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanCode
import zallevio.client.logic.net.util.ProcessHTTP

class ActLoginNumber : BaseActivity(), LoginNumberView {

    lateinit var binding: ActivityLoginNumberBinding

    /**
     * Built lazily, so the presenter is only created on first use, after the activity exists.
     */
    val presenter : LoginNumberPresenterImpl by lazy { LoginNumberPresenterImpl(this, this, this) }

    /**
     * Only the PROCESS_SMS_CODE process is handled on SERVER_OK; any other process ID with an OK
     * result does nothing. Every non-OK result is tracked and shown in an error dialog.
     */
    override suspend fun subHttpResponse(objectConnection: ConnectionObject) {
        when (objectConnection.resultID) {
            ConnectionStatus.SERVER_OK -> {
                when (objectConnection.processID) {
                    ProcessHTTP.AccessHTTP.PROCESS_SMS_CODE -> {
                        val bean = (objectConnection.objectResponse as BeanCode)

                        val objExtra = ObjExtraLoginNumberCode()
                        objExtra.phoneNumber = binding.alnCcpCountry.selectedCountryCode
                        objExtra.code = binding.alnCcpCountry.numberOnly
                        objExtra.countryCode = bean.verifyId

                        // The number field is cleared before leaving, after its value has already
                        // been copied into the extras above.
                        binding.alnTilNumber.editText?.setText("")
                        val intent = Intent(context, ActLoginNumberCode::class.java)
                        // The extras go across as a JSON string under the key
                        // "ObjExtraLoginNumberCode", so the target screen has to read that same
                        // key.
                        intent.putExtra("ObjExtraLoginNumberCode", BeanMapper.toJson(objExtra))
                        startActivity(intent)
                    }
                }
            }
            else -> {
                ApplicationClass.trackAppError(connectionObject = objectConnection)
                val message = objectConnection.message
                // A null server message shows the dialog with empty text rather than failing.
                DialogError(context) {}.show(message ?: "", false)
            }
        }
    }

    override fun showError(message: String) {
        DialogError(context) {}.show(message ?: "", false)
    }

    override fun fnSetControls() {
        binding = ActivityLoginNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Links the text field to the country picker, which the click listener later reads through
        // numberOnly and isValidNumber.
        binding.alnCcpCountry.setRegisteredPhoneNumberTextView(binding.alnTilNumber.editText)

        val txvTerm = binding.alnTxvTerm
        val config = ServiceLocator.configRepository.getConfig()
        val urlTerms = config.urlTermsAndConditions


        // Each span covers the text appended just before it (22 and 15 characters long)
        val spannable = SpannableStringBuilder("Continúa para recibir un SMS al numero registrado y aceptar la ")
        spannable.append("Política de privacidad")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    // Catching here keeps a tap from crashing the screen when no app can open the
                    // URL.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlTerms)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, spannable.length - 22, spannable.length, 0)

        spannable.append(" y los ")
        spannable.append("Términos de uso")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlTerms)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, spannable.length - 15, spannable.length, 0)
        // Appended after both spans are set, so the spans' offsets, counted back from the end,
        // still point at their link texts.
        spannable.append(" de ${getString(R.string.app_name)}.")

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        txvTerm.movementMethod = LinkMovementMethod.getInstance()
        txvTerm.setText(spannable, TextView.BufferType.SPANNABLE)

        // The same validateSms flag later decides whether the click listener requests an SMS code
        // or goes straight to navigateToCode.
        if (ServiceLocator.configRepository.getConfig().validateSms) {
            binding.alnTxvInfo.visibility = View.VISIBLE
        } else {
            binding.alnTxvInfo.visibility = View.GONE
        }

        val urlTermsAndConditions = ServiceLocator.configRepository.getConfig().urlTermsAndConditions
        // With no terms URL the checkbox is checked and hidden, so the listener's unchecked-terms
        // error can never trigger.
        if (urlTermsAndConditions.isEmpty()) {
            binding.alnChcTerm.isChecked = true
            binding.alnChcTerm.visibility = View.GONE
            binding.alnTxvTerm.visibility = View.GONE
        } else {
            binding.alnChcTerm.isChecked = false
            binding.alnChcTerm.visibility = View.VISIBLE
            binding.alnTxvTerm.visibility = View.VISIBLE
        }

        // Must run after binding is assigned, since the listener reads binding fields on every
        // click.
        binding.alnBtnNext.setSafeClickListener(SendNumberClickListener(this))
    }

    /**
     * The code and phone number are sent to the email login screen as JSON under the key
     * "ObjExtraLoginEmail".
     */
    override fun navigateToCode(code: String, phoneNumber: String) {
        val objExtraLoginEmail = ObjExtraLoginEmail()
        objExtraLoginEmail.countryCode = code
        objExtraLoginEmail.cellPhone = phoneNumber
        val intent = Intent(context, ActLoginEmail::class.java)
        intent.putExtra("ObjExtraLoginEmail", BeanMapper.toJson(objExtraLoginEmail))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationClass.trackScreenViewed("number", "auth", false)
    }
}
