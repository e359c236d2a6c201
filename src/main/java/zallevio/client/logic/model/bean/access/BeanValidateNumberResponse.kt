/*
 * Number validation result holding a client and a validateCode entry, each defaulting to null.
 */
package zallevio.client.logic.model.bean.access

import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanValidate

data class BeanValidateNumberResponse(
    var client: BeanClient? = null,
    var validateCode: BeanValidate? = null
)
