/*
 * Pairs a client with a BeanValidate under valideSocialNetwork; the hand-written toString prints
 * both, nesting the client through BeanClient's own toString.
 */
package nexus.client.logic.model.bean.access

import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.bean.access.common.BeanValidate

data class BeanValidateSocialResponse(
    var client: BeanClient? = null,
    var valideSocialNetwork: BeanValidate? = null) {

    override fun toString() = "BeanValidateSocialResponse(" +
        "client=$client, " +
        "valideSocialNetwork=$valideSocialNetwork" +
        ")"
}
