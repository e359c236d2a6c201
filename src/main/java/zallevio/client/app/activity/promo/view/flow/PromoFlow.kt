/*
 * Two flow values, MENU and OFFER, with no data of their own.
 */
package zallevio.client.app.activity.promo.view.flow

enum class PromoFlow {
    MENU, OFFER
}
