/*
 * Three flow values, MENU, OFFER and ONGOING, with no data attached.
 */
package zallevio.client.app.activity.payment.payment.view.flow

enum class PaymentFlow  {
    MENU,
    OFFER,
    ONGOING
}
