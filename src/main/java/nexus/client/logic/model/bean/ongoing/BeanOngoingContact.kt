/*
 * Contact fields with a display line.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingContact(
    var cellphone: String? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var fullNameFormat: String? = null,
    var id: String? = null,
    var secondLastName: String? = null,
){
    /**
     * Nulls become empty text, so all nulls yield two spaces, a dash and a space; A, B, 9 gives A
     * B - 9.
     */
    val info get() =  "${firstName ?: ""} ${firstLastName ?: ""} - ${cellphone ?: ""}"
}
