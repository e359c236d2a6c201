/*
 * Marker interface for the booking-detail presenter; it declares no members.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.interfaces

interface BookingDetailPresenter
