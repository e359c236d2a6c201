/*
 * Marker interface for the promo presenter; it declares no methods.
 */
package zallevio.client.app.activity.promo.interfaces

interface PromoPresenter {

}
