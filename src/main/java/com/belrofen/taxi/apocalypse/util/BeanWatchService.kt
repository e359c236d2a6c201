package com.belrofen.taxi.apocalypse.util

/**
 * Car, driver and service status; the service type, message and error are also passed to
 * BeanWatchBase, which keeps its own private copies.
 */
data class BeanWatchService(
    val carType: String?,
    val carColor: String?,
    val carRegistrationPlate: String?,
    val driverName: String?,
    val driverDistance: String?,
    val driverTime: String?,
    val flagStatusService: Int,
    val serviceType: Int?,
    val serviceMessage: String?,
    val serviceError: String?
) : BeanWatchBase(serviceType, serviceMessage, serviceError)
