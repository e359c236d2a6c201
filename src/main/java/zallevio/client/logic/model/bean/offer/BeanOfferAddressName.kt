/*
 * Splits an address label into main and secondary text, both nullable.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferAddressName(var mainText:String? = null,
                                var secondaryText:String? = null)
