/*
 * Shared shape used in BeanHistoryResult for payment, service and status types; each field, the
 * nested card included, is nullable.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryType(var description:String? = null,
                           var id:Int? = null,
                           var name:String? = null,
                           var card: BeanHistoryCard? = null,
                           var messageImmediate:String? = null,
                           var messageReservation:String? = null)
