package com.zallevio.core.views.country

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

/**
 * Shows the chosen country's phone code ("+51"); a click opens CountryCodeDialog to choose another.
 * With a number field registered, it tells whether the field holds a valid number of that country.
 */
class CountryCodePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var numberEditText: EditText? = null
    private var selectedCountry: Country? = null
    private var countries: List<Country> = emptyList()

    val defaultBackgroundColor = Color.TRANSPARENT
    val defaultContentColor = Color.TRANSPARENT
    val backgroundColor = defaultBackgroundColor
    var dialogTextColor = defaultContentColor
    var typeFace: Typeface? = null
    var preferredCountries: List<Country>? = null
    var allowedCountries: List<Country>? = null
    var searchAllowed = true
    var showKeyboardOnSearch = false
    var showFlag = false
    var hidePhoneCode = false

    init {
        setOnClickListener { CountryCodeDialog(this, true).show() }
    }

    /** The ones the dialog puts first: the country of the device's region and the chosen one. */
    fun updatePreferredCountries() {
        val region = Locale.getDefault().country.lowercase(Locale.ROOT)
        updateCountryList()
        preferredCountries = (countries.filter { it.iso == region } + selected()).distinct()
    }

    fun updateCountryList() {
        if (countries.isEmpty()) countries = CountryUtils.getAllCountries(context)
    }

    /** The chosen country; the device's region until one is picked. */
    private fun selected(): Country {
        selectedCountry?.let { return it }
        updateCountryList()
        val region = Locale.getDefault().country.lowercase(Locale.ROOT)
        return (countries.firstOrNull { it.iso == region } ?: countries.first()).also { setSelectedCountry(it) }
    }

    fun setSelectedCountry(country: Country) {
        selectedCountry = country
        text = context.getString(com.zallevio.core.R.string.phone_code, country.phoneCode)
    }

    /** Phone code of the chosen country, without '+'. */
    val selectedCountryCode: String
        get() = selected().phoneCode

    fun setCountryForPhoneCode(phoneCode: Int) {
        updateCountryList()
        countries.firstOrNull { it.phoneCode == phoneCode.toString() }?.let { setSelectedCountry(it) }
    }

    fun setRegisteredPhoneNumberTextView(editText: EditText?) {
        numberEditText = editText
        selected()
    }

    /** The digits typed in the registered field. */
    val numberOnly: String
        get() = numberEditText?.text?.toString().orEmpty().filter { it.isDigit() }

    /** Whether the registered field holds a valid number of the chosen country. */
    fun isValidNumber(): Boolean = try {
        val util = PhoneNumberUtil.createInstance(context.applicationContext)
        util.isValidNumber(util.parse(numberOnly, selected().iso.uppercase(Locale.ROOT)))
    } catch (e: NumberParseException) {
        false
    }
}
