package com.zallevio.core.views.country

import android.content.Context
import com.zallevio.core.R
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

object CountryUtils {

    /** Countries that libphonenumber knows, by name in the device's language. */
    fun getAllCountries(context: Context): List<Country> {
        val util = PhoneNumberUtil.createInstance(context.applicationContext)
        return util.supportedRegions
            .map { Country(it.lowercase(Locale.ROOT), util.getCountryCodeForRegion(it).toString(), Locale("", it).displayCountry) }
            .sortedBy { it.name }
    }

    /** No flag art ships with the program: every country gets the transparent flag. */
    fun getFlagResId(country: Country): Int = R.drawable.flag_transparent

    /**
     * Splits a pasted number into (country code, national number): a leading "+" or "00" with the
     * given country code drops that code, everything but digits is dropped.
     */
    fun parsePhoneNumber(context: Context, text: String, countryCode: String): Pair<String, String> {
        val trimmed = text.trim()
        var digits = trimmed.filter { it.isDigit() }
        if (trimmed.startsWith("00")) digits = digits.drop(2)
        if ((trimmed.startsWith("+") || trimmed.startsWith("00")) && digits.startsWith(countryCode)) {
            return Pair(countryCode, digits.removePrefix(countryCode))
        }
        return Pair(countryCode, digits)
    }
}
