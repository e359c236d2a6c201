/*
 * Converts client-access beans into Room entities, with one extension function each for client,
 * company, menu and parameter. Where the entity needs a non-null value, a null from the bean
 * becomes an empty string. Every other field is copied as it is.
 */
package zallevio.client.logic.model.dto

import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanClientCompany
import zallevio.client.logic.model.bean.access.common.BeanClientMenu
import zallevio.client.logic.model.bean.access.common.BeanClientParameter
import zallevio.client.logic.model.room.entity.client.RoomClient
import zallevio.client.logic.model.room.entity.client.RoomCompany
import zallevio.client.logic.model.room.entity.client.RoomMenu
import zallevio.client.logic.model.room.entity.client.RoomParameter

fun BeanClient.toEntity(): RoomClient {
    // Apart from id, fields copy straight across, with the bean's id_client_old landing in
    // idClientOld.
    return RoomClient(
        id = this.id ?: "", // 'id' no debe ser nulo en la base de datos
        cellPhone = this.cellPhone,
        city = this.city,
        countryCode = this.countryCode,
        document = this.document,
        documentTypeId = this.documentTypeId,
        email = this.email,
        enable = this.enable,
        firstLastName = this.firstLastName,
        firstName = this.firstName,
        secondLastName = this.secondLastName,
        idClientOld = this.id_client_old
    )
}

/**
 * A null companyId becomes an empty string, and the two names are copied unchanged.
 */
fun BeanClientCompany.toEntity(): RoomCompany {
    return RoomCompany(

        companyId = this.companyId ?: "",
        businessName = this.businessName,
        tradeName = this.tradeName
    )
}

/**
 * Copies all six fields as they are, including companyId, which gets no empty-string default here
 * as it does in the company mapping.
 */
fun BeanClientMenu.toEntity(): RoomMenu {
    return RoomMenu(

        code = this.code,
        companyId = this.companyId,
        description = this.description,
        href = this.href,
        menuType = this.menuType,
        name = this.name
    )
}

/**
 * Copies code, companyId and value with no defaulting.
 */
fun BeanClientParameter.toEntity(): RoomParameter {
    return RoomParameter(
        code = this.code,
        companyId = this.companyId,
        value = this.value
    )
}
