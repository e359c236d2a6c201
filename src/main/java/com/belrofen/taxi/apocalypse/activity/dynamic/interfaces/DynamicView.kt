/*
 * Empty contract that ActDynamic implements and DynamicPresenterImpl receives as its view.
 */
package com.belrofen.taxi.apocalypse.activity.dynamic.interfaces

interface DynamicView {
}
