package com.belrofen.taxi.apocalypse.util

/**
 * Holds a rating with an optional option text and its id.
 */
data class BeanRateMessage(
    val rate: Int,
    val optionRate: String?,
    val optionRateId: Int
)
