package com.belrofen.taxi.apocalypse.activity.costcenter.interfaces

/**
 * Marker interface implemented by the cost-center screen; it declares no members.
 */
interface CostCenterView
