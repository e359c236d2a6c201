/*
 * Pairs an optional finish address with an optional short id, both null by default.
 */
package zallevio.client.logic.model.bean.ongoing

import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress

data class BeanSpliceService (
    var finishLocation: BeanOngoingAddress? = null,
    var shortId: Int? = null
)
