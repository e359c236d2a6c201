package pe.com.dorravio.views.country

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

    private val phoneUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(context.applicationContext) }
    private var countries: List<Country> = emptyList()
    private var numberEditText: EditText? = null
    private var selectedCountry: Country? = null

    val defaultBackgroundColor = Color.TRANSPARENT
    val defaultContentColor = Color.TRANSPARENT
    val backgroundColor = defaultBackgroundColor
    var dialogTextColor = defaultContentColor
    var typeFace: Typeface? = null
    var preferredCountries: List<Country>? = null

    init {
        setOnClickListener { CountryCodeDialog(this).show() }
    }

    fun isSearchAllowed(): Boolean = true

    fun isKeyboardAutoPopup(): Boolean = false

    /** Countries that libphonenumber knows, by name in the device's language. */
    fun refreshCountryList() {
        countries = phoneUtil.supportedRegions
            .map { Country(it.lowercase(Locale.ROOT), phoneUtil.getCountryCodeForRegion(it).toString(), Locale("", it).displayCountry) }
            .sortedBy { it.name }
    }

    /** The ones the dialog puts first: the country of the device's region and the chosen one. */
    fun refreshPreferredCountries() {
        val region = Locale.getDefault().country.lowercase(Locale.ROOT)
        preferredCountries = (getAllCountries(this).filter { it.iso == region } + selected()).distinct()
    }

    fun getAllCountries(picker: CountryCodePicker): List<Country> {
        if (picker.countries.isEmpty()) picker.refreshCountryList()
        return picker.countries
    }

    /** The chosen country; the device's region until one is picked. */
    private fun selected(): Country {
        selectedCountry?.let { return it }
        val all = getAllCountries(this)
        val region = Locale.getDefault().country.lowercase(Locale.ROOT)
        return (all.firstOrNull { it.iso == region } ?: all.first()).also { setSelectedCountry(it) }
    }

    fun setSelectedCountry(country: Country?) {
        if (country == null) return
        selectedCountry = country
        text = "+${country.phoneCode}"
    }

    /** Phone code of the chosen country, without '+'. */
    val selectedCountryCode: String
        get() = selected().phoneCode

    fun setCountryForPhoneCode(phoneCode: Int) {
        getAllCountries(this).firstOrNull { it.phoneCode == phoneCode.toString() }?.let { setSelectedCountry(it) }
    }

    fun registerCarrierNumberEditText(editText: EditText?) {
        numberEditText = editText
        selected()
    }

    /** The digits typed in the registered field. */
    val numberOnly: String
        get() = TextMask.digitsOnly(numberEditText?.text?.toString() ?: "")

    /** Whether the registered field holds a valid number of the chosen country. */
    fun isValidFullNumber(): Boolean = try {
        phoneUtil.isValidNumber(phoneUtil.parse(numberOnly, selected().iso.uppercase(Locale.ROOT)))
    } catch (e: NumberParseException) {
        false
    }
}
