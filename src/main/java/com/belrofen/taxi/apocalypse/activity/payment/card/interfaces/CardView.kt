/*
 * Screen-side hooks the card presenter uses to show errors and toggle submission.
 */
package com.belrofen.taxi.apocalypse.activity.payment.card.interfaces

interface CardView {
    fun viewError(message:String)
    fun setSubmitEnabled(enable:Boolean)
}
