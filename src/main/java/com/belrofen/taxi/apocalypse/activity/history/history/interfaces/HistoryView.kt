/*
 * Display callbacks for services and history; both default to doing nothing.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.interfaces

@Suppress("unused")
interface HistoryView {

    fun showServices(services: List<*>) {}

    fun showHistory(history: List<*>) {}

}
