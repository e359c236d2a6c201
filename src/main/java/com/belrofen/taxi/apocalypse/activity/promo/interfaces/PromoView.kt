/*
 * Callback through which the promo presenter shows a validation error message.
 */
package com.belrofen.taxi.apocalypse.activity.promo.interfaces

interface PromoView {
    fun viewError(message: String)
}
