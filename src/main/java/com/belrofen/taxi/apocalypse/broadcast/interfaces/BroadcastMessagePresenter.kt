/*
 * Declares no members; implementers get no methods from it.
 */
package com.belrofen.taxi.apocalypse.broadcast.interfaces

interface BroadcastMessagePresenter
