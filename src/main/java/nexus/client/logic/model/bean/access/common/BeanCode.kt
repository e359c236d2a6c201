/*
 * Wraps a single nullable verifyId string, which is null when omitted.
 */
package nexus.client.logic.model.bean.access.common

data class BeanCode(var verifyId: String? = null)
