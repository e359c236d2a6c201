/*
 * Origin and destination addresses with a nullable price.
 */
package nexus.client.logic.model.bean.offer

data class BeanDestination(var destination:BeanOfferAddress? = null,
                           var origin:BeanOfferAddress? = null,
                           var price: Double? = null)
