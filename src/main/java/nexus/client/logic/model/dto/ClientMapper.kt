/*
 * Turns access beans for menu, client, company and parameter into the Room entities kept locally.
 * Each mapper copies fields by name; only client and company replace a null id with an empty
 * string.
 */
package nexus.client.logic.model.dto

import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.bean.access.common.BeanClientCompany
import nexus.client.logic.model.bean.access.common.BeanClientMenu
import nexus.client.logic.model.bean.access.common.BeanClientParameter
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.client.RoomCompany
import nexus.client.logic.model.room.entity.client.RoomMenu
import nexus.client.logic.model.room.entity.client.RoomParameter

/**
 * Copies all six menu fields with no defaults applied.
 */
fun BeanClientMenu.toEntity() = RoomMenu(
    code=code,
    companyId=companyId,
    description=description,
    href=href,
    menuType=menuType,
    name=name
)

/**
 * The bean's id_client_old is stored as idClientOld.
 */
fun BeanClient.toEntity() = RoomClient(
    id = id ?: "", // Fallback si el id viene nulo
    cellPhone = cellPhone,
    city = city,
    countryCode = countryCode,
    document = document,
    documentTypeId = documentTypeId,
    email = email,
    enable = enable,
    firstLastName = firstLastName,
    firstName = firstName,
    secondLastName = secondLastName,
    idClientOld = id_client_old
)

fun BeanClientCompany.toEntity() = RoomCompany(
    companyId = companyId ?: "", // Fallback si el id viene nulo
    businessName = businessName,
    tradeName = tradeName
)

/**
 * Copies code, companyId and value as they arrive.
 */
fun BeanClientParameter.toEntity() = RoomParameter(
    code = code,
    companyId = companyId,
    value = value
)
