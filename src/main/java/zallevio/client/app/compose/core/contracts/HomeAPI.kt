/*
 * Declares suspending home-screen calls: fetch address sections by token, toggle a home flag that
 * returns frequent addresses, and load master data from a BeanMasterRequest.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.access.BeanMasterResponse
import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import zallevio.client.logic.model.bean.access.BeanMasterRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface HomeAPI {
    suspend fun getHomeSection(
        token: String,
        securityJustOps: String,
    ): List<BeanProfileAddressResponse>

    suspend fun updateHomeFlag(
        token: String,
        enable: Boolean,
    ): List<BeanAddressFrequents>

    /**
     * getHomeSection and updateHomeFlag declare no exceptions; only loadMaster lists ApiException
     * and ServerException.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun loadMaster(request: BeanMasterRequest): BeanMasterResponse
}
