/*
 * Company credit figures as Int values, an enable flag and payment_date_type text.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileCompanyCredit (
    var assignedBudget:Int? = null,
    var balance:Int? = null,
    var creditLine:Int? = null,
    var debt:Int? = null,
    var enable:Boolean? = null,
    var payment_date_type:String? = null
)
