/*
 * Cost center with description, name, id, enable flag and its own nullable BeanError.
 */
package nexus.client.logic.model.bean.profile

import nexus.client.logic.model.bean.common.BeanError

data class BeanProfileContactCostCenter(
    var description: String? = null,
    var enable: Boolean? = null,
    var error: BeanError? = null,
    var id: Int? = null,
    var name: String? = null
)
