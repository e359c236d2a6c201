/*
 * A process-wide map of geocoded coordinates, keyed by rounded "lat|lng" strings.
 */
package zallevio.client.app.compose.core.location

import zallevio.client.logic.model.bean.common.BeanCoordinate

object GeocodeCache {
    val cache = mutableMapOf<String, BeanCoordinate>()
}
