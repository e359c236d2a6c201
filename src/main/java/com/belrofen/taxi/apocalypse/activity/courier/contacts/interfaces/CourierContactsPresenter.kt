/*
 * Marker type for the contacts presenter; it declares no members.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contacts.interfaces

interface CourierContactsPresenter
