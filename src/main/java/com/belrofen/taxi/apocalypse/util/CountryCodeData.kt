package com.belrofen.taxi.apocalypse.util

/**
 * Splits a phone number as typed, pasted or read from the contacts into country code and local
 * number, both digits only.
 */
object CountryCodeData {

    /**
     * An international form ("+" or "00") that starts with the selected code loses it; any other
     * number is taken as local and gets the selected code.
     */
    fun parsePhoneNumber(phone: String?, selectedCountryCode: String): Pair<String, String> {
        val text = phone.orEmpty().trim()
        var digits = text.filter { it.isDigit() }
        val international = text.startsWith("+") || text.startsWith("00")
        if (text.startsWith("00")) digits = digits.drop(2)
        if (international && digits.startsWith(selectedCountryCode)) {
            return Pair(selectedCountryCode, digits.removePrefix(selectedCountryCode))
        }
        return Pair(selectedCountryCode, digits)
    }

    fun splitPhoneNumber(phone: String?, selectedCountryCode: String): Pair<String, String> =
        parsePhoneNumber(phone, selectedCountryCode)
}
