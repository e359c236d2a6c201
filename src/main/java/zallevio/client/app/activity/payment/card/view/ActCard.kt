/*
 * Lets the user enter a card and submit it. Two text watchers reformat the number and expiry
 * fields as the user types. They also update a card preview, pick the brand icon and set the CVV
 * length. The send button and showCardData lead to the lazily created presenter, which submits the
 * data. subHttpResponse handles the server reply: a successful card post logs a registration event
 * and closes the screen, while failures are tracked and shown in a dialog, some of which lead to
 * logout.
 */
package zallevio.client.app.activity.payment.card.view

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.analitycs.AnalyticsTracker
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.payment.card.interfaces.CardView
import zallevio.client.app.activity.payment.card.presenter.CardPresenterImpl
import zallevio.client.app.activity.payment.card.view.type.CreditCardBrand
import zallevio.client.app.databinding.ActivityCardBinding
import zallevio.client.logic.R
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.analytics.AnalyticsEvents
import zallevio.client.logic.util.analytics.RideIntentManager
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class ActCard : BaseActivity(), CardView {

    /**
     * These helpers take the activity as a parameter so the watchers can call them, and both read
     * binding, so they work only after fnSetControls has assigned it.
     */
    companion object {

        // Inserts a "/" after every two digits of the expiry date and mirrors it in the preview.
        private fun formatExpire(card: ActCard) {
            // Slashes are stripped first so the text is rebuilt from bare digits: for example,
            // "12/2" becomes "122" and then "12/2" again.
            val value = card.binding.acTxvExpire.getTextOrEmpty().replace("/", "")
            var formatted = ""
            // A slash goes before every even index except 0, so "1225" builds 1, 12, 12/2 and then
            // 12/25.
            value.forEachIndexed { index, c ->
                if (index % 2 == 0) {
                    formatted += if (index != 0) "/$c" else c
                } else {
                    formatted += c
                }
            }
            // Writing the text back would fire the watcher again, which is why the caller detaches
            // it around this call.
            card.binding.acTxvExpire.editText?.setText(formatted)
            card.binding.acTxvCardExpire.text =
                formatted.ifEmpty { card.getString(R.string.str_card_expire_format) }
            // Puts the cursor after the last character so further typing appends.
            card.binding.acTxvExpire.editText?.setSelection(formatted.length)
        }

        // The input keeps the bare digits; only the preview shows them grouped by four.
        private fun formatCardNumber(card: ActCard) {
            // Spaces are removed so the field and findBrand see only digits.
            val inputNumber = card.binding.acTxvNumber.getTextOrEmpty().replace(" ", "")
            var formatted = ""
            // A space goes before every index divisible by 4 except 0, so "4111111111111111"
            // previews as "4111 1111 1111 1111".
            inputNumber.forEachIndexed { index, c ->
                if (index % 4 == 0) {
                    formatted += if (index != 0) " $c" else c
                } else {
                    formatted += c
                }
            }
            card.binding.acTxvNumber.editText?.setText(inputNumber)
            card.binding.acTxvCardNumber.text = formatted.ifEmpty { card.getString(R.string.str_card_number_format) }
            card.binding.acTxvNumber.editText?.setSelection(inputNumber.length)

            // Detection uses the bare digits, and the first entry in brands whose pattern matches
            // wins.
            val brand = card.findBrand(inputNumber)

            fun setEditLimit(isAmex: Boolean) {
                // Replaces any filters on the CVV field with a single length limit: 4 characters
                // for both American Express types, 3 otherwise.
                card.binding.acTxvCvv.editText?.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(if (isAmex) 4 else 3))
            }

            brand?.let {
                card.binding.acIvCardIcon.setImageResource(
                    when (it) {
                        is CreditCardBrand.AmericanExpress -> com.zallevio.core.R.drawable.card_american_express
                        is CreditCardBrand.Amex -> com.zallevio.core.R.drawable.card_american_express
                        is CreditCardBrand.DinersClub -> com.zallevio.core.R.drawable.card_dinners_club
                        is CreditCardBrand.Discovery -> com.zallevio.core.R.drawable.card_discover
                        is CreditCardBrand.JCB -> com.zallevio.core.R.drawable.card_jcb
                        is CreditCardBrand.Maestro -> com.zallevio.core.R.drawable.card_maestro
                        is CreditCardBrand.Mastercard -> com.zallevio.core.R.drawable.card_mastercard
                        is CreditCardBrand.Visa -> com.zallevio.core.R.drawable.card_visa
                        is CreditCardBrand.VisaElectron -> com.zallevio.core.R.drawable.card_visa_electron
                    }
                )
                setEditLimit(it is CreditCardBrand.AmericanExpress || it is CreditCardBrand.Amex)
            } ?: run {
                // With no match the icon is cleared, and the CVV limit keeps whatever was set
                // last.
                card.binding.acIvCardIcon.setImageResource(com.zallevio.core.R.drawable.flag_transparent)
            }
        }
    }

    /**
     * Created on the first presenter.value access and then shared by showCardData and CardSubmit.
     */
    val presenter: Lazy<CardPresenterImpl> = lazy {
        CardPresenterImpl(this, this, this)
    }

    lateinit var binding: ActivityCardBinding

    /**
     * Order matters, because findBrand returns the first match, so an earlier brand hides a later
     * one whose pattern also matches.
     */
    val brands: List<CreditCardBrand> = listOf(
        CreditCardBrand.Visa,
        CreditCardBrand.VisaElectron,
        CreditCardBrand.Mastercard,
        CreditCardBrand.Maestro,
        CreditCardBrand.AmericanExpress,
        CreditCardBrand.DinersClub,
        CreditCardBrand.Discovery,
        CreditCardBrand.JCB
    )

    /**
     * Pattern.matches requires the pattern to cover the whole input, not just a prefix, and null
     * means no brand matched.
     */
    fun findBrand(input: String): CreditCardBrand? {
        brands.forEach {
            if (Pattern.matches(it.pattern, input)) {
                return it
            }
        }
        return null
    }

    /**
     * A null message shows as an empty string, and unlike dialogError, this dialog's callback does
     * nothing.
     */
    override fun showError(msg: String?) {
        DialogError(
            context
        ) {}.show(msg ?: "", false)
    }

    override fun fnSetControls() {
        binding = ActivityCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.acToolbar, true)

        // Each watcher detaches itself before formatting and reattaches afterwards so the
        // formatter's setText does not recurse. Exceptions are only printed, so the reattach
        // always runs.
        binding.acTxvNumber.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                binding.acTxvNumber.editText?.removeTextChangedListener(this)
                try {
                    formatCardNumber(this@ActCard)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.acTxvNumber.editText?.addTextChangedListener(this)
            }
        })

        binding.acTxvExpire.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                binding.acTxvExpire.editText?.removeTextChangedListener(this)
                try {
                    formatExpire(this@ActCard)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.acTxvExpire.editText?.addTextChangedListener(this)
            }
        })

        binding.acBtnSendCard.setSafeClickListener(CardClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationClass.trackScreenViewed("card_add", "payment", false)
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        // The loading view is hidden for every reply before any branch runs.
        setLoading(false)

        val processID = connectionObject.processID
        val resultID = connectionObject.resultID
        val objectResponse = connectionObject.objectResponse

        if (resultID == ConnectionStatus.SERVER_OK) {

            when (processID) {

                ProcessHTTP.PaymentHTTP.PROCESS_POST_CARD -> {

                    // The field holds bare digits because formatCardNumber strips spaces, so the
                    // last four characters are the last four digits. The brand is sent as an empty
                    // string when none matches.
                    val cardNumber = binding.acTxvNumber.getTextOrEmpty()

                    val lastFour = cardNumber.let { cardLast ->
                        cardLast.substring(cardLast.length - 4)
                    }

                    val brand = findBrand(cardNumber)?.name ?: ""

                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.CARD_REGISTRATION,
                        mapOf(
                            "last_four_digits" to lastFour,
                            "brand" to brand
                        ),
                        RideIntentManager.getValidIntent()
                    )

                    // Success replies for other process IDs only hide the loading view.
                    finish()
                }
            }
        } else {
            if (objectResponse != null) {
                // Treats the error body as a BeanConnection, and every branch below tracks the
                // error before showing anything.
                val bean = objectResponse as BeanConnection
                val code = bean.code
                // Codes 3002 and 5001 both show the server's detail text in dialogError. Any other
                // code shows the connection message through showError.
                if (code != null && code == 3002) {
                    ApplicationClass.trackAppError(connectionObject, bean, "card_error")
                    dialogError.value.show(bean.detail ?: "", true)
                } else if (code != null && code == 5001) {
                    ApplicationClass.trackAppError(connectionObject, bean, "card_error")
                    dialogError.value.show(bean.detail ?: "", true)
                } else {
                    ApplicationClass.trackAppError(connectionObject, bean, "card_error")
                    this.showError(connectionObject.message)
                }
            } else {
                // Without a response body, the error is tracked from the connection alone.
                ApplicationClass.trackAppError(connectionObject)
                this.showError(connectionObject.message)
            }
        }
    }

    // Closing this dialog logs the user out.
    val dialogError: Lazy<DialogError> = lazy {
        // Built once and reused, and the logout is launched in lifecycleScope because
        // LogoutFromCard.run suspends.
        DialogError(this@ActCard) {
            lifecycleScope.launch {
                LogoutFromCard(this@ActCard).run()
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
        binding.acViewLoading.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
    }

    override fun showCardData(
        brand: String,
        document: String,
        expireMonth: Int,
        expireYear: Int,
        cvv: String?,
        name: String,
        lastName: String,
        token: String?
    ) {
        // Launched in lifecycleScope, so the submission is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            presenter.value.submitCardData(brand, document, expireMonth, expireYear, cvv, name, lastName, token)
        }
    }
}
