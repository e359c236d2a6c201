/*
 * Marker interface the booking-detail screen implements; it declares no members.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.interfaces

interface BookingDetailView
