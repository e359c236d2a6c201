/*
 * Another user's contact fields, plus a label builder.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingForOtherUser(
    var cellphone : String?=null,
    var contactId : String?=null,
    var cost_center_id : Int?=null,
    var countryCode : String?=null,
    var firstLastName : String?=null,
    var firstName : String?=null,
    var secondLastName : String?=null,
) {

    /**
     * Returns firstName - +countryCode cellphone only when all three are non-null, else null; e.g.
     * A, 51, 999 gives A - +51 999.
     */
    fun getFullName() : String?
    {
        return if( firstName != null && countryCode != null && cellphone != null)
        {
            return "$firstName - +$countryCode $cellphone"
        }
        else null
    }
}
