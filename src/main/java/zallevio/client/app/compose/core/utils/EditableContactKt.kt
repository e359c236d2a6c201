/*
 * Converts booking courier data into editable contacts and back into booking beans, copying code,
 * name and phone field by field.
 */
@file:JvmName("EditableContactKt")

package zallevio.client.app.compose.core.utils

import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser

/**
 * Null courier fields fall back to the same defaults that EditableContact uses.
 */
fun toEditableContact(courier: BeanBookingCourierInfo): EditableContact {
    return EditableContact(
        courier.countryCode ?: "51",
        courier.firstName ?: "",
        courier.cellphone ?: ""
    )
}

/**
 * The receiver flag and package info come from the caller, not from the contact.
 */
fun EditableContact.toCourierInfo(isReceiver: Boolean, packageInfo: String?): BeanBookingCourierInfo {
    val info = BeanBookingCourierInfo()
    info.countryCode = code
    info.firstName = name
    info.cellphone = phone
    info.isReceiver = isReceiver
    info.packageInfo = packageInfo
    return info
}

fun EditableContact.toBookingForOtherUser(): BeanBookingForOtherUser {
    val user = BeanBookingForOtherUser()
    user.countryCode = code
    user.firstName = name
    user.cellphone = phone
    return user
}
