/*
 * Groups enum labels for the steps a navigation flow can take.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.flow

object NavigationFlow {
    enum class ToOffer { RECENT, ADDRESS, FLIGHT }

    enum class ToValidate { MAP, LIST }

    enum class ToAddress { RECENT, SERVICE, FLIGHT, TAG }
}
