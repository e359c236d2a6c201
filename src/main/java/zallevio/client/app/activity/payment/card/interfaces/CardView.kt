/*
 * Screen operations the card presenter drives: showing an error, toggling a loading state and
 * displaying card details.
 */
package zallevio.client.app.activity.payment.card.interfaces

interface CardView {
    fun showError(msg:String?)
    fun setLoading(isLoading:Boolean)
    fun showCardData(type:String, typeData:String, expireMonth:Int, expireYear:Int, pan:String?,
                                                ownerName: String, ownerSurname: String, cvv:String?)
}
