/*
 * Memberless interface that ActPhoto implements and PhotoPresenterImpl takes as its view.
 */
package com.belrofen.taxi.apocalypse.activity.photo.interfaces

interface PhotoView
