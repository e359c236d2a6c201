/*
 * Describes one payment option with its card, name, id and card error; every field is nullable and
 * defaults to null.
 */
package nexus.client.logic.model.bean.common

data class BeanPaymentType(
    var card:BeanCard? = null,
    var description: String? = null,
    var id: Int? = null,
    var name: String? = null,
    var card_error: BeanPaymentCardError?=null,
    var isEnableRequestOtherUser: Boolean? = null,
)
