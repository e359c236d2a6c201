package zallevio.client.app.activity.courier.detail.view

import androidx.appcompat.widget.Toolbar
import androidx.core.view.updatePadding
import kotlin.math.roundToInt

/**
 * Bottom padding as deep as the toolbar's elevation, so its shadow keeps room below it. ActCourier
 * drops it while the keyboard is open.
 */
fun Toolbar.setElevationPadding() = updatePadding(bottom = elevation.roundToInt())

fun Toolbar.setNoElevationPadding() = updatePadding(bottom = 0)
