package com.belrofen.taxi.apocalypse.util

/**
 * Open base for type, message and error, all private to it.
 */
open class BeanWatchBase(
    private val type: Int?,
    private val message: String?,
    private val error: String?,
)
