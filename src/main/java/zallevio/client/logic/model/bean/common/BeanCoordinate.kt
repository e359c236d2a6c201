/*
 * Describes a location as nullable coordinates, display texts and favourite or provider
 * references. Two computed getters join mainText and secondaryText into display strings,
 * recomputed on each access.
 */
package zallevio.client.logic.model.bean.common

data class BeanCoordinate (

    var latitude: Double? = null,

    var longitude: Double? = null,

    var mainText: String? = null,

    var secondaryText: String? = null,

    var favoriteAddressId: Int? = null,

    var favoriteAlias: String? = null,

    var provider: String? = null,

    var referenceId: String? = null,

    var containsCoordinate: Boolean? = null,
    /** True for an address from the client's frequent addresses. */
    var frequents: Boolean? = null
) {
    /**
     * With mainText "A" and secondaryText "B" this gives "A, B"; with only mainText it gives "A".
     */
    val fullAddress: String get() = when {
        mainText != null -> "${mainText}${secondaryText?.let { ", $secondaryText" } ?: "" }"
        // With mainText null, only secondaryText is shown; with both null the result is "".
        secondaryText != null -> "${secondaryText ?: ""}"
        else -> ""
    }

    /**
     * Same rules as fullAddress but with a " | " separator, so "A" and "B" give "A | B".
     */
    val serviceAddress: String get() = when {
        mainText != null -> "${mainText}${secondaryText?.let { " | $secondaryText" } ?: "" }"
        secondaryText != null -> "${secondaryText ?: ""}"
        else -> ""
    }
}
