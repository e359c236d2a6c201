package com.belrofen.taxi.apocalypse.util

/**
 * Mutable type and message pair, defaulting to 0 and null.
 */
data class BeanWatchMessage(
    var type: Int = 0,
    var message: String? = null
)
