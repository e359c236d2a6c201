/*
 * Holds a label, an Int icon and a route; the public constructor gives each new instance a random
 * UUID id.
 */
package zallevio.client.app.compose.core.ui

import java.util.UUID

data class BottomItem private constructor(val id: String, val label: String, val iconName: Int, val route: String) {
    constructor(label: String, iconName: Int, route: String) : this(UUID.randomUUID().toString(), label, iconName, route)
}
