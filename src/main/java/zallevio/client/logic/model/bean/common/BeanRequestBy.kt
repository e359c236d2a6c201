/*
 * Holds an id and three name parts, all null by default; here the id is a String, unlike the Int
 * ids in BeanPassenger.
 */
package zallevio.client.logic.model.bean.common

data class BeanRequestBy(
        var firstLastName: String? = null,
        var firstName: String? = null,
        var id: String? = null,
        var secondLastName: String? = null
)
