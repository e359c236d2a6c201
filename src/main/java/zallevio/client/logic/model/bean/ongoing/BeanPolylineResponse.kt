/*
 * Wraps one optional BeanRoute as a polyline response, null by default.
 */
package zallevio.client.logic.model.bean.ongoing

import zallevio.client.logic.model.bean.common.BeanRoute

data class BeanPolylineResponse (
    var route: BeanRoute? = null
)
