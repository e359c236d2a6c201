/*
 * Declares the view type that ActCompleteDetail implements and the presenter holds; it has no
 * members.
 */
package com.belrofen.taxi.apocalypse.activity.history.complete.interfaces

interface CompleteDetailView {

}
