/*
 * Holds one country's code, dial code and name, and tests whether any of them matches a search
 * query.
 */
package pe.com.dorravio.views.country

import java.util.Locale

class Country(val iso: String, val phoneCode: String, val name: String) {

    /**
     * Uses a case-insensitive substring test on each of the three fields, so an empty query
     * matches every country.
     */
    fun matchesQuery(query: String): Boolean {
        val lowercaseQuery = query.lowercase(Locale.getDefault())
        return name.lowercase(Locale.getDefault()).contains(lowercaseQuery) || iso.lowercase(Locale.getDefault()).contains(lowercaseQuery) || phoneCode.lowercase(Locale.getDefault()).contains(lowercaseQuery)
    }
}
