/*
 * Wraps one optional BeanRoute; a no-argument instance leaves it null.
 */
package nexus.client.logic.model.bean.ongoing

import nexus.client.logic.model.bean.common.BeanRoute

data class BeanPolyline(
    var route : BeanRoute? = null
)
