/*
 * Receives loaded ongoing services and ride history as untyped lists.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.interfaces

@Suppress("unused")
interface HistoryPresenter {

    fun onServicesLoaded(services: List<*>)

    fun onHistoryLoaded(history: List<*>)

}
