/*
 * Runs the screen for adding a payment card. Two text watchers reformat the number and expiry
 * fields as the user types, refresh the preview texts and the brand image, and set the CVV length.
 * A card scan can fill in the number. Submitting trims every field and hands it to the presenter
 * for validation, and the server reply comes back through subHttpResponse. A success for the card
 * post sends an analytics event and closes the screen, while failures show error dialogs.
 * Everything reads the shared binding, so fnSetControls must run before any watcher, click or
 * callback.
 */
package com.belrofen.taxi.apocalypse.activity.payment.card.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.payment.card.interfaces.CardView
import com.belrofen.taxi.apocalypse.activity.payment.card.presenter.CardPresenterImpl
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.AmericanExpress
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.Amex
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.DinnersClub
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.Discovery
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.JCB
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.Maestro
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.Mastercard
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.Visa
import com.belrofen.taxi.apocalypse.activity.payment.card.view.type.CreditCardBrand.VisaElectron
import com.belrofen.taxi.apocalypse.util.AnalyticsTracker
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityCardBinding
import com.belrofen.taxi3555555.R
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.regex.Pattern
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.analytics.AnalyticsEvents
import org.json.JSONObject
import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActCard : NXActivity(), CardView {
    /**
     * The presenter is built lazily on first use, so it is only created once submitCard or another
     * call needs it.
     */
    private val presenter: CardPresenterImpl by lazy { CardPresenterImpl(this, this, this) }
    private lateinit var binding: ActivityCardBinding
    /**
     * Brand detection checks these entries in this order and stops at the first whose pattern
     * matches, so when two patterns overlap the earlier entry wins.
     */
    private val brands = arrayListOf(
        Visa,
        VisaElectron,
        Mastercard,
        Maestro,
        AmericanExpress,
        DinnersClub,
        Discovery,
        JCB,
    )

    /**
     * One dialog is reused for the error codes handled in subHttpResponse, and dismissing it logs
     * the user out through onDismissErrorAction.
     */
    private val errorDialog: DialogError by lazy {
        DialogError(context) { onDismissErrorAction() }
    }

    // Inserts a "/" before every second character: "1225" -> "12/25"
    private fun formatExpireDate(dateExpire: String): String {
        val stringBuilder = StringBuilder()
        var i = 0
        for (charRecord in dateExpire.toCharArray()) {
            // The counter is read before it is incremented, so after the check i is already one
            // higher: i == 1 only for the first character, which gets no slash. Longer input keeps
            // splitting, for example "12256" becomes "12/25/6", and empty input gives "".
            if (i++ % 2 == 0) {
                if (i != 1) stringBuilder.append("/$charRecord")
                else stringBuilder.append(charRecord)
            } else stringBuilder.append(charRecord)
        }
        return stringBuilder.toString()
    }

    // Groups the digits in blocks of four separated by spaces
    private fun formatCardNumber(cardNumber: String): String {
        val stringBuilder = StringBuilder()
        var i = 0
        for (charRecord in cardNumber.toCharArray()) {
            // This uses the same post-increment check as formatExpireDate: "41111" becomes "4111
            // 1", and sixteen digits give four blocks of four.
            if (i++ % 4 == 0) {
                if (i != 1) stringBuilder.append(" $charRecord")
                else stringBuilder.append(charRecord)
            } else stringBuilder.append(charRecord)
        }
        return stringBuilder.toString()
    }

    private fun onDismissErrorAction() {
        this@ActCard.logout()
    }

    private fun updateExpireField() {
        // Slashes are removed before reformatting, so typing "123" over "12" becomes "12/3" and
        // the slash is never doubled.
        val value = binding.acTxvExpire.getTextOrEmpty().replace("/", "")
        val color = formatExpireDate(value)

        binding.acTxvExpire.editText?.setText(color)
        // When the field is empty, the preview falls back to the placeholder string instead of
        // showing nothing.
        binding.acTvExpirePreview.text = color.ifEmpty { getString(nexus.client.logic.R.string.str_card_expire_format) }
        // Rewriting the text resets the cursor, so it is put back at the end of the new value.
        binding.acTxvExpire.editText?.setSelection(color.length)
    }

    private fun findBrand(number: String): CreditCardBrand? {
        for (brand in brands) if (Pattern.matches(brand.pattern, number)) return brand
        return null
    }

    private fun updateCardNumber() {
        val number = binding.acTxvNumber.getTextOrEmpty().replace(" ", "")
        val color = formatCardNumber(number)
        // The field keeps only the digits with spaces stripped, and the grouped form goes only to
        // the preview. onCardSaved and submitCard therefore read a number without spaces.
        binding.acTxvNumber.editText?.setText(number)
        binding.acTvNumberPreview.text = color.ifEmpty { getString(nexus.client.logic.R.string.str_card_number_format) }
        binding.acTxvNumber.editText?.setSelection(number.length)

        // The brand is matched against the space-free digits. With no match, the image is cleared
        // and the CVV filter keeps whatever length it was last given.
        val brand = findBrand(number)
        if (brand != null) {
            binding.acImgBrand.setImageResource(
                when (brand) {
                    is AmericanExpress, is Amex ->
                        R.drawable.card_american_express

                    is DinnersClub -> R.drawable.card_dinners_club
                    is Discovery -> R.drawable.card_discover
                    is JCB -> R.drawable.card_jcb
                    is Maestro -> R.drawable.card_maestro
                    is Mastercard -> R.drawable.card_mastercard
                    is Visa -> R.drawable.card_visa
                    is VisaElectron -> R.drawable.card_visa_electron
                }
            )
            // The CVV limit is 4 characters for AmericanExpress or Amex and 3 for every other
            // matched brand, applied by replacing the field's filters.
            binding.acTxvCvv.editText?.let { securityCodeEditText ->
                securityCodeEditText.filters = arrayOf(
                    InputFilter.LengthFilter(
                        if (brand is AmericanExpress || brand is Amex)
                            4
                        else
                            3
                    )
                )
            }
        } else binding.acImgBrand.setImageResource(R.drawable.flag_transparent)
    }

    // The listener is removed while the field is rewritten so the change does not retrigger it
    private fun createExpireWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                binding.acTxvExpire.editText?.removeTextChangedListener(this)
                // Even if the update throws, the exception is only printed and the listener is
                // still added back after the catch, so formatting keeps working for later edits.
                try {
                    updateExpireField()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.acTxvExpire.editText?.addTextChangedListener(this)
            }
        }
    }

    /**
     * Follows the same remove, update, re-add pattern as the expiry watcher, so the setText in
     * updateCardNumber does not call this watcher again.
     */
    private fun createNumberWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                binding.acTxvNumber.editText?.removeTextChangedListener(this)
                try {
                    updateCardNumber()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.acTxvNumber.editText?.addTextChangedListener(this)
            }
        }
    }

    private fun onCardSaved() {
        // Expects at least four characters, because the last four are taken from the end of the
        // field text.
        val number = binding.acTxvNumber.getTextOrEmpty().trim()
        val lastFourDigits = number.substring(number.length - 4)
        // If no brand pattern matches, an empty name is tracked.
        val brand = findBrand(number)?.name ?: ""
        trackCardRegistration(lastFourDigits, brand)
        finish()
    }

    private fun showErrorDialog(message: String) {
        // Builds a new dialog each time with an empty dismiss action, so these errors do not log
        // the user out, unlike errorDialog.
        DialogError(context) { }.showMessage(message, false)
    }

    private fun trackCardRegistration(number: String, brand: String) {
        AnalyticsTracker.logEvent(
            AnalyticsEvents.CARD_REGISTRATION,
            JSONObject().apply {
                put("last_four_digits", number)
                put("brand", brand)
            }
        )
    }

    override fun setSubmitEnabled(enable: Boolean) {
        // Only changes the progress indicator: true makes it visible, false hides it and removes
        // it from the layout.
        binding.acProgress.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun fnSetControls() {
        // The binding has to exist before the watchers are attached, because every watcher and
        // click handler reads it.
        binding = ActivityCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.acToolbar, true)
        binding.acTxvNumber.editText?.addTextChangedListener(createNumberWatcher())
        binding.acTxvExpire.editText?.addTextChangedListener(createExpireWatcher())
        binding.acMbScan.setSafeClickListener { startCardScan() }
        binding.acBtnSendCard.setSafeClickListener { submitCard() }
    }

    private fun startCardScan() {
        // Opens the card scanner with its logo hidden, and the result comes back through
        // activityLauncher.
        Intent(context, CardIOActivity::class.java).apply {
            putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
        }.let {
            activityLauncher.launch(it, object : BetterActivityResult.OnActivityResult<ActivityResult> {
                override fun onResult(of: Any?) { val result = of as ActivityResult
                    val data = result.data
                    // The result is used only when the scanner returned a scan result extra.
                    // Setting the number fires the number watcher, which formats the number and
                    // detects the brand, and then focus moves to the expiry field.
                    if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                        data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
                            ?.apply {
                                binding.acTxvNumber.editText?.setText(cardNumber)
                                binding.acTxvExpire.requestFocus()
                            }
                    }
                }

            })
        }
    }

    private fun submitCard() {
        val number = binding.acTxvNumber.getTextOrEmpty().trim()
        val cvv = binding.acTxvCvv.getTextOrEmpty().trim()
        val expire = binding.acTxvExpire.getTextOrEmpty().trim()
        val document = binding.acTxvDocument.getTextOrEmpty().trim()
        val ownerName = binding.acTxvNameOwner.getTextOrEmpty().trim()
        val ownerLastName = binding.acTxvLastNameOwner.getTextOrEmpty().trim()

        // The brand name is worked out again from the current digits, and an empty string is sent
        // when nothing matches.
        val brand = findBrand(number)?.name ?: ""

        // All checks on the form happen in the presenter. This method only collects the trimmed
        // values.
        presenter.validateForm(number, cvv, expire, brand, document, ownerName, ownerLastName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records a screen view each time the activity is created.
        ApplicationClass.getInstance2().logScreenView("card_add", "payment", false)
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        // Runs first for every response, so the progress indicator is hidden whether the request
        // succeeded or failed.
        setSubmitEnabled(false)

        val process = nxConnectionObject.processID
        val result = nxConnectionObject.resultID

        if (result == NXConnectionUtil.SERVER_OK) {
            when (process) {
                // Among successful responses, only the card post process is acted on, and any
                // other process ID is ignored.
                ProcessHTTP.PaymentHTTP.PROCESS_POST_CARD -> onCardSaved()
            }
        } else {
            val response = nxConnectionObject.objectResponse
            if (response != null) {
                val responseErrorObject = response as BeanConnection
                when (responseErrorObject.code) {
                    // These two codes show the server's detail text in the shared dialog, and
                    // dismissing it logs the user out. Every other coded error shows the
                    // connection message in a dialog that does nothing when closed.
                    3002, 5001 -> {
                        ApplicationClass.getInstance2().logConnectionError(nxConnectionObject, responseErrorObject)
                        errorDialog.showMessage(responseErrorObject.detail, true)
                    }

                    else -> {
                        ApplicationClass.getInstance2().logConnectionError(nxConnectionObject, responseErrorObject)
                        showErrorDialog(nxConnectionObject.message)
                    }
                }
            } else {
                // When there is no response object, the error is logged without details and the
                // connection message is shown.
                ApplicationClass.getInstance2().logConnectionError(nxConnectionObject)
                showErrorDialog(nxConnectionObject.message)
            }
        }
    }

    override fun viewError(message: String) {
        // Handles errors reported through the CardView interface with a plain dialog that does
        // nothing when closed.
        DialogError(context) { }.showMessage(message, false)
    }
}
