/*
 * Pairs an optional finishLocation address with an optional integer shortId.
 */
package nexus.client.logic.model.bean.ongoing

import nexus.client.logic.model.bean.ongoing.common.BeanOngoingAddress

data class BeanSpliceService ( var finishLocation: BeanOngoingAddress? = null,
var shortId: Int? = null)
