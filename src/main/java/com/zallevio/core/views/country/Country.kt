/*
 * Holds a country's ISO code, phone code and name, and matches them against a search query.
 */
package com.zallevio.core.views.country

import java.util.Locale

data class Country(
    val iso: String,
    val phoneCode: String,
    val name: String
) {

    /**
     * Case-insensitive substring test, in the default locale, on any of the three fields; an empty
     * query matches every country.
     */
    fun matchesQuery(query: String) = name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) || iso.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) || phoneCode.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))

}
