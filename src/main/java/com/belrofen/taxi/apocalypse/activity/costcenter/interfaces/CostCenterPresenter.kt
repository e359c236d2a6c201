package com.belrofen.taxi.apocalypse.activity.costcenter.interfaces

/**
 * Marker interface for the cost-center presenter; it declares no members.
 */
interface CostCenterPresenter
