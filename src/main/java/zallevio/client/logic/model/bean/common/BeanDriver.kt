/*
 * Holds a driver's names, code, phone, picture addresses and rating; every property is nullable
 * and defaults to null, so an empty instance can be built and filled in later.
 */
package zallevio.client.logic.model.bean.common

data class BeanDriver(
        var id: String? = null,
        var code: String? = null,
        var firstLastName: String? = null,
        var firstName: String? = null,
        var phoneNumber: String? = null,
        var pictureAnimatedUrl: String? = null,
        var pictureUrl: String? = null,
        var rating: Double? = null,
        var secondLastName: String? = null
) {
    /**
     * Written by hand, so a new property must also be added here to appear in the text.
     */
    override fun toString(): String {
        return "BeanDriver(id=$id, code=$code, firstLastName=$firstLastName, firstName=$firstName, phoneNumber=$phoneNumber, pictureAnimatedUrl=$pictureAnimatedUrl, pictureUrl=$pictureUrl, rating=$rating, secondLastName=$secondLastName)"
    }
}
