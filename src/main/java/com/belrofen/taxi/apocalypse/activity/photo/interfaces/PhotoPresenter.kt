/*
 * Memberless interface that PhotoPresenterImpl implements as the photo presenter type.
 */
package com.belrofen.taxi.apocalypse.activity.photo.interfaces

interface PhotoPresenter
