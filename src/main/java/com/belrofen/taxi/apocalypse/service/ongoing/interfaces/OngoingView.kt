/*
 * Marker contract for OngoingService; it declares no members.
 */
package com.belrofen.taxi.apocalypse.service.ongoing.interfaces

interface OngoingView
