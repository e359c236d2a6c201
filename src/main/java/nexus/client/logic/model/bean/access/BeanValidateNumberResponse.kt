/*
 * Pairs a client record with a BeanValidate result under validateCode; either may be null.
 */
package nexus.client.logic.model.bean.access

import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.bean.access.common.BeanValidate

data class BeanValidateNumberResponse(
    var client: BeanClient? = null,
    var validateCode: BeanValidate? = null
)
