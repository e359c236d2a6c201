/*
 * Pairs a nullable client id with a nullable userExist flag.
 */
package nexus.client.logic.model.bean.access.common

data class BeanValidate(var clientId: String? = null, var userExist: Boolean? = null)
