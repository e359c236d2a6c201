/*
 * Keeps a private map from latitude–longitude pairs to BeanCoordinate values.
 */
package zallevio.client.app.compose

import zallevio.client.logic.model.bean.common.BeanCoordinate

object GeocodeCache {
    private val cache = mutableMapOf<Pair<Double, Double>, BeanCoordinate>()
}
