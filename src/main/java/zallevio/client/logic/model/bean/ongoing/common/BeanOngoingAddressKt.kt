/*
 * Converts an ongoing address into a coordinate bean that carries over its position and both
 * display texts.
 */
@file:JvmName("BeanOngoingAddressKt")

package zallevio.client.logic.model.bean.ongoing.common

import zallevio.client.logic.model.bean.common.BeanCoordinate

fun BeanOngoingAddress.toBeanCoordinate(): BeanCoordinate {
    val bean = BeanCoordinate()
    // A missing latitude or longitude becomes 0.0.
    bean.latitude = latitude ?: 0.0
    bean.longitude = longitude ?: 0.0
    bean.mainText = mainText
    bean.secondaryText = secondaryText
    return bean
}
