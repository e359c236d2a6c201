/*
 * Marker contract for OngoingPresenterImpl; it declares no members.
 */
package com.belrofen.taxi.apocalypse.service.ongoing.interfaces

interface OngoingPresenter
