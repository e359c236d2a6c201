/*
 * Pairs a code with a verifyId; both may be null.
 */
package nexus.client.logic.model.bean.access

data class BeanValidateMailRequest(
    var code: String? = null,
    var verifyId: String? = null
)
