/*
 * Marker type with no members, implemented by LoginNumberCodePresenterImpl.
 */
package com.belrofen.taxi.apocalypse.activity.login.number_code.interfaces

interface LoginNumberCodePresenter
