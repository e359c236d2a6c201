/*
 * Holds a client's id and name parts, all nullable with null defaults.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingClient(
    var firstLastName: String? = null,
    var firstName: String? = null,
    var id: String? = null,
    var secondLastName: String? = null,
)
