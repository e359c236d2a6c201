/*
 * Company profile with nested credit and cost center, flags and ids.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileCompanyResponse (
    var businessName:String? = null,
    var clientCompanyCredit:BeanProfileCompanyCredit? = null,
    var costcenter:BeanProfileCostCenter? = null,
    var editableCC:Boolean? = null,
    var enable:Boolean? = null,
    var id:Int? = null,
    var ruc:String? = null,
    var tradeName:String? = null,
    var uuid:String? = null
){
    /**
     * Set once from the constructor uuid: true for any other value, null included; later uuid
     * changes don't update it, and equals ignores it.
     */
    var isCorporate: Boolean = uuid != "00000000-0000-0000-0000-000000000000"
}
