/*
 * Callbacks the card interactor reports to: either a created token with the form's card details,
 * or an error message.
 */
package com.belrofen.taxi.apocalypse.activity.payment.card.interfaces

interface CardPresenter {
    fun onTokenCreated(brand:String, document:String, month:Int,
                       year:Int, lastNumber:String, name:String,
                       lastName:String, tokenId:String, provider:String,
                       deviceSessionId:String?)
    fun onError(message:String)
}
