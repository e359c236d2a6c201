/*
 * Holds a driver's name, phone, picture links and rating, each nullable and null unless set.
 */
package nexus.client.logic.model.bean.common

data class BeanDriver(
    var code: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var phoneNumber: String? = null,
    var pictureAnimatedUrl: String? = null,
    var pictureUrl: String? = null,
    var rating: Double? = null,
    var secondLastName: String? = null
)
