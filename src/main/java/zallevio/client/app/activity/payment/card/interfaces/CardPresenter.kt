/*
 * Callbacks for reporting a card error or passing card details on, implemented by
 * CardPresenterImpl.
 */
package zallevio.client.app.activity.payment.card.interfaces

interface CardPresenter {
    fun onError(error: String?)
    fun sendCardData(type:String, typeData:String, expireMonth:Int, expireYear:Int, pan:String?,
                                       ownerName: String, ownerSurname: String, cvv:String?)
}
