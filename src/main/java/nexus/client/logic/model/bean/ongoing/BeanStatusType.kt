/*
 * Carries an id, name and description, each null by default.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanStatusType(
    var description : String? = null,
    var id : Int? = null,
    var name : String? = null
)
