/*
 * Three payments view states: a menu, a service with an optional selected type, or details listing
 * payments.
 */
package zallevio.client.app.compose.features.payments.viewmodel

import zallevio.client.logic.model.bean.common.BeanPaymentType

sealed interface PaymentsMode {
    data object Menu : PaymentsMode
    data class Service(val serviceId: String, val selected: BeanPaymentType?) : PaymentsMode
    data class Detail(val selected: BeanPaymentType?, val payments: List<*>) : PaymentsMode
}
