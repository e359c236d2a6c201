/*
 * Screen contract the promo presenter uses to show user-facing messages.
 */
package zallevio.client.app.activity.promo.interfaces

interface PromoView {

    fun showMessage(message: String)

}
