/*
 * Empty contract that DynamicPresenterImpl implements and DynamicInteractor receives in its
 * constructor.
 */
package com.belrofen.taxi.apocalypse.activity.dynamic.interfaces

interface DynamicPresenter {
}
