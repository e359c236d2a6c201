/*
 * Maps an ongoing-service response tree onto the RoomService entity classes through extension
 * functions on each source type. The service mapping hands its raw id to each child; address,
 * pickup and payment mappings then hand their own raw id to their children, giving a three-level
 * chain of parent keys. Row ids that arrive null fall back to empty text for string ids and 0 for
 * numeric ones, while parent keys are passed through unchanged and may be null. Each function
 * copies fields one to one and calls the next mapper only for non-null children.
 */
package nexus.client.logic.model.dto

import nexus.client.logic.model.bean.common.BeanCard
import nexus.client.logic.model.bean.common.BeanDriver
import nexus.client.logic.model.bean.common.BeanLocation
import nexus.client.logic.model.bean.common.BeanPassenger
import nexus.client.logic.model.bean.common.BeanPaymentCardError
import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.bean.common.BeanRequestBy
import nexus.client.logic.model.bean.common.BeanRoute
import nexus.client.logic.model.bean.common.BeanVehicle
import nexus.client.logic.model.bean.ongoing.BeanOngoingCargoInfo
import nexus.client.logic.model.bean.ongoing.BeanOngoingClient
import nexus.client.logic.model.bean.ongoing.BeanOngoingCompany
import nexus.client.logic.model.bean.ongoing.BeanOngoingContact
import nexus.client.logic.model.bean.ongoing.BeanOngoingCurrencyType
import nexus.client.logic.model.bean.ongoing.BeanOngoingEntrance
import nexus.client.logic.model.bean.ongoing.BeanOngoingFavorite
import nexus.client.logic.model.bean.ongoing.BeanOngoingFlight
import nexus.client.logic.model.bean.ongoing.BeanOngoingPickup
import nexus.client.logic.model.bean.ongoing.BeanOngoingPlaceZone
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingServiceType
import nexus.client.logic.model.bean.ongoing.BeanSpliceService
import nexus.client.logic.model.bean.ongoing.BeanStatusType
import nexus.client.logic.model.bean.ongoing.common.BeanOngoingAddress
import nexus.client.logic.model.bean.promo.BeanPromo
import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.model.room.entity.service.RoomServiceCargoInfo
import nexus.client.logic.model.room.entity.service.RoomServiceClient
import nexus.client.logic.model.room.entity.service.RoomServiceCompany
import nexus.client.logic.model.room.entity.service.RoomServiceCurrency
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import nexus.client.logic.model.room.entity.service.RoomServiceDestinationContact
import nexus.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress
import nexus.client.logic.model.room.entity.service.RoomServiceDriver
import nexus.client.logic.model.room.entity.service.RoomServiceFlight
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.RoomServicePassenger
import nexus.client.logic.model.room.entity.service.RoomServicePayment
import nexus.client.logic.model.room.entity.service.RoomServicePaymentCard
import nexus.client.logic.model.room.entity.service.RoomServicePaymentCardError
import nexus.client.logic.model.room.entity.service.RoomServicePickup
import nexus.client.logic.model.room.entity.service.RoomServicePickupContact
import nexus.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress
import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZone
import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance
import nexus.client.logic.model.room.entity.service.RoomServicePromo
import nexus.client.logic.model.room.entity.service.RoomServiceRequestBy
import nexus.client.logic.model.room.entity.service.RoomServiceRoute
import nexus.client.logic.model.room.entity.service.RoomServiceSpliceService
import nexus.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation
import nexus.client.logic.model.room.entity.service.RoomServiceStatus
import nexus.client.logic.model.room.entity.service.RoomServiceType
import nexus.client.logic.model.room.entity.service.RoomServiceVehicle

/**
 * Every child row is keyed by this response's id as received. When that id is null, the children
 * get a null service while the service row's own id falls back to "". A null destinations or
 * passenger list stays null rather than becoming an empty list.
 */
fun BeanOngoingResponse.toEntity() = RoomService(
    id = id ?: "",
    courierPackageInfo = courierPackageInfo,
    alreadyCalificated = isAlreadyCalificated,
    requiredServiceCloseCode = isRequiredServiceCloseCode,
    price = price,
    priceUndiscounted = priceUndiscounted,
    serviceDateTime = serviceDateTime,
    shortId = shortId,
    immediate = `is_immediate`,
    cargoInfo = cargoInfo?.toEntity(id),
    client = client?.toEntity(id),
    company = company?.toEntity(id),
    currencyType = currencyType?.toEntity(id),
    destinations = destinations?.map { it.toEntity(id) },
    driver = driver?.toEntity(id),
    flight = flight?.toEntity(id),
    location = location?.toEntity(id),
    passenger = passenger?.map { it.toEntity(id) },
    paymentType = paymentType?.toEntity(id),
    pickup = pickup?.toEntity(id),
    requestBy = requestBy?.toEntity(id),
    promotionalCode = promotional_code?.toEntity(id),
    route = route?.toEntity(id),
    serviceType = serviceType?.toEntity(id),
    statusType = statusType?.toEntity(id),
    vehicle = vehicle?.toEntity(id),
    spliceService = spliceService?.toEntity(id)
)

/**
 * Cargo info has no id of its own, so service is its only link back to the service.
 */
fun BeanOngoingCargoInfo.toEntity(service: String?) =
    RoomServiceCargoInfo(
        service = service,
        description = description,
        noHelpers = noHelpers,
        noLevelDestination = noLevelDestination,
        noLevelOrigin = noLevelOrigin,
        photos = photos
    )

/**
 * Copies only the id and the three name parts; a null id becomes empty text, e.g. id null with
 * service S gives a row with id empty and service S.
 */
fun BeanOngoingClient.toEntity(service: String?) =
    RoomServiceClient(
        service = service,
        id = id ?: "",
        firstLastName = firstLastName,
        firstName = firstName,
        secondLastName = secondLastName
    )

/**
 * A null company id becomes empty text; business and trade names copy unchanged, nulls included.
 */
fun BeanOngoingCompany.toEntity(service: String?) =
    RoomServiceCompany(
        service = service,
        id = id ?: "",
        businessName = businessName,
        tradeName = tradeName
    )

/**
 * Numeric id falls back to 0, so a currency without an id is stored with the same id as one whose
 * id really is 0.
 */
fun BeanOngoingCurrencyType.toEntity(service: String?) =
    RoomServiceCurrency(
        service = service,
        id = id ?: 0,
        code = code,
        name = name,
        symbol = symbol
    )

/**
 * Maps the snake_case promo fields to camelCase entity fields one to one; a null id becomes empty
 * text.
 */
fun BeanPromo.toEntity(service: String?) =
    RoomServicePromo(
        service = service,
        id = id ?: "",
        typeDiscount = type_discount,
        valueDiscount = value_discount,
        code = code,
        expireAt = expire_at,
        currencySymbol = currency_symbol
    )

/**
 * Contacts and the favorite address are keyed by this destination's id as received, not by the ""
 * fallback used for the row. So a destination without an id has children with a null parent key.
 */
fun BeanOngoingAddress.toEntity(service: String?) =
    RoomServiceDestination(
        service = service,
        id = id ?: "",
        latitude = latitude,
        longitude = longitude,
        mainText = mainText,
        onRoute = onRoute,
        price = price,
        secondaryText = secondaryText,
        contacts = contacts?.map { it.toDestinationEntity(id) }?.toMutableList(),
        favoriteAddress = favoriteAddress?.toDestinationEntity(id)
    )

/**
 * Called from BeanOngoingAddress.toEntity with the destination's raw id; fullNameFormat is copied
 * as received, not rebuilt from the name parts, and the info getter plays no part.
 */
fun BeanOngoingContact.toDestinationEntity(destination: String?) =
    RoomServiceDestinationContact(
        destination = destination,
        id = id ?: "",
        cellphone = cellphone,
        countryCode = countryCode,
        firstLastName = firstLastName,
        firstName = firstName,
        fullNameFormat = fullNameFormat,
        secondLastName = secondLastName
    )

/**
 * This mirrors toDestinationEntity, but parent key here refers to a pickup.
 */
fun BeanOngoingContact.toPickupEntity(pickup: String?) =
    RoomServicePickupContact(
        pickup = pickup,
        id = id ?: "",
        cellphone = cellphone,
        countryCode = countryCode,
        firstLastName = firstLastName,
        firstName = firstName,
        fullNameFormat = fullNameFormat,
        secondLastName = secondLastName
    )

/**
 * A null Long id becomes 0; the destination key is the address's raw id, so it may be null.
 */
fun BeanOngoingFavorite.toDestinationEntity(destination: String?) =
    RoomServiceDestinationFavoriteAddress(
        destination = destination,
        id = id ?: 0,
        alias = alias
    )

/**
 * Same as toDestinationEntity for favorites but keyed by the pickup's raw id from
 * BeanOngoingPickup.toEntity.
 */
fun BeanOngoingFavorite.toPickupEntity(pickup: String?) =
    RoomServicePickupFavoriteAddress(
        pickup = pickup,
        id = id ?: 0,
        alias = alias
    )

/**
 * The driver row is identified by code, which falls back to empty text; rating and picture URLs
 * copy unchanged.
 */
fun BeanDriver.toEntity(service: String?) =
    RoomServiceDriver(
        service = service,
        code = code ?: "",
        firstLastName = firstLastName,
        firstName = firstName,
        phoneNumber = phoneNumber,
        pictureAnimatedUrl = pictureAnimatedUrl,
        pictureUrl = pictureUrl,
        rating = rating,
        secondLastName = secondLastName
    )

/**
 * The flight has no id of its own and is linked only through service.
 */
fun BeanOngoingFlight.toEntity(service: String?) =
    RoomServiceFlight(
        service = service,
        flightAirline = flightAirline,
        flightNumber = flightNumber,
        flightOrigin = flightOrigin
    )

/**
 * A location has no id; it is tied to the service only, and bearing, speed and coordinates copy
 * unchanged.
 */
fun BeanLocation.toEntity(service: String?) =
    RoomServiceLocation(
        service = service,
        bearing = bearing,
        latitude = latitude,
        longitude = longitude,
        speed = speed
    )

/**
 * A null passenger id becomes 0; clientId is copied as its own nullable field and is not used as
 * the key.
 */
fun BeanPassenger.toEntity(service: String?) =
    RoomServicePassenger(
        service = service,
        id = id ?: 0,
        cellPhone = cellPhone,
        clientId = clientId,
        countryCode = countryCode,
        firstLastName = firstLastName,
        firstName = firstName,
        secondLastName = secondLastName
    )

/**
 * The payment key is the payment type's raw Int id, so it stays null when that id was null.
 */
fun BeanPaymentCardError.toEntity(payment: Int?) =
    RoomServicePaymentCardError(
        payment = payment,
        code = code,
        details = details
    )

/**
 * A null card id becomes empty text; the payment key comes from BeanPaymentType.toEntity.
 */
fun BeanCard.toEntity(payment: Int?) =
    RoomServicePaymentCard(
        payment = payment,
        id = id ?: "",
        brand = brand,
        lastCardNumber = lastCardNumber,
        name = name
    )

/**
 * Contacts, place zone, entrance and favorite all get this pickup's raw id. The entrance is read
 * from inside placeZone but stored as its own field on the pickup, so a null placeZone leaves both
 * null. Contacts stay a plain List here, while destination contacts are turned into a MutableList.
 */
fun BeanOngoingPickup.toEntity(service: String?): RoomServicePickup =
    RoomServicePickup(
        service = service,
        id = id ?: "",
        latitude = latitude,
        longitude = longitude,
        mainText = mainText,
        onRoute = onRoute,
        price = price,
        secondaryText = secondaryText,
        contacts = contacts?.map { it.toPickupEntity(id) },
        placeZone = placeZone?.toEntity(id),
        entrance = placeZone?.entrance?.toEntity(id),
        favoriteAddress = favoriteAddress?.toPickupEntity(id)
    )

/**
 * Only the description is copied; the zone's entrance is mapped separately by
 * BeanOngoingPickup.toEntity.
 */
fun BeanOngoingPlaceZone.toEntity(pickup: String?) =
    RoomServicePickupPlaceZone(
        pickup = pickup,
        description = description
    )

/**
 * The entrance has no id and links to its pickup only through the pickup key.
 */
fun BeanOngoingEntrance.toEntity(pickup: String?) =
    RoomServicePickupPlaceZoneEntrance(
        pickup = pickup,
        description = description,
        latitude = latitude,
        longitude = longitude
    )

/**
 * A null requester id becomes empty text; only id and name parts are kept.
 */
fun BeanRequestBy.toEntity(service: String?) =
    RoomServiceRequestBy(
        service = service,
        id = id ?: "",
        firstLastName = firstLastName,
        firstName = firstName,
        secondLastName = secondLastName
    )

/**
 * Distance, duration and polyline copy as received, with no unit change; the route has no id of
 * its own.
 */
fun BeanRoute.toEntity(service: String?) =
    RoomServiceRoute(
        service = service,
        distanceInMeters = distanceInMeters,
        durationInSeconds = durationInSeconds,
        overviewPolyline = overviewPolyline
    )

/**
 * A null type id becomes 0; the cargo photo and destination min and max limits copy as received,
 * with no check that min is at most max.
 */
fun BeanOngoingServiceType.toEntity(service: String?) =
    RoomServiceType(
        service = service,
        id = id ?: 0,
        cargoPhotoMax = cargoPhotoMax,
        cargoPhotoMin = cargoPhotoMin,
        description = description,
        destinationsMax = destinationsMax,
        destinationsMin = destinationsMin,
        isCargo = isCargo,
        isCourier = isCourier,
        isRestrictedAddNewDestination = isRestrictedAddNewDestination,
        name = name
    )

/**
 * A null status id becomes 0, so it cannot be told apart from a status whose id is 0.
 */
fun BeanStatusType.toEntity(service: String?) =
    RoomServiceStatus(
        service = service,
        id = id ?: 0,
        description = description,
        name = name
    )

/**
 * The vehicle has no id; color, layer URLs, plate, make, model and type fields copy as received.
 */
fun BeanVehicle.toEntity(service: String?) =
    RoomServiceVehicle(
        service = service,
        colorHex = colorHex,
        layerOneUrl = layerOneUrl,
        layerTwoUrl = layerTwoUrl,
        licensePlate = licensePlate,
        make = make,
        model = model,
        vehicleType = vehicleType,
        vehicleTypeId = vehicleTypeId
    )

/**
 * The card and card error get the payment id as received, so a null id leaves their payment null
 * while this row stores 0.
 */
fun BeanPaymentType.toEntity(service: String?) =
    RoomServicePayment(
        service = service,
        id = id ?: 0,
        description = description,
        name = name,
        card = card?.toEntity(id),
        cardError = card_error?.toEntity(id)
    )

/**
 * The finish location is keyed by the same service value passed in, not by shortId, so both rows
 * share one parent key; e.g. service S gives both service S.
 */
fun BeanSpliceService.toEntity(service: String?) =
    RoomServiceSpliceService(
        service = service,
        shortId = shortId,
        finishLocation = finishLocation?.toSpliceEntity(service)
    )

/**
 * Copies the same address fields as BeanOngoingAddress.toEntity but leaves out contacts and
 * favorite address; a null id becomes empty text.
 */
fun BeanOngoingAddress.toSpliceEntity(service: String?) =
    RoomServiceSpliceServiceFinishLocation(
        service = service,
        id = id ?: "",
        latitude = latitude,
        longitude = longitude,
        mainText = mainText,
        onRoute = onRoute,
        price = price,
        secondaryText = secondaryText
    )
