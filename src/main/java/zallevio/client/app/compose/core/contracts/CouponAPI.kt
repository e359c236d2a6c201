/*
 * Declares suspending coupon calls: a lookup by token and code that returns a list of BeanPromo,
 * and an apply step that also sends a BeanPromoRequest.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.model.bean.promo.BeanPromoRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface CouponAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun getCoupon(
        token: String,
        code: String,
    ): List<BeanPromo>

    /**
     * applyCoupon returns Any, so callers get no typed result from it.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun applyCoupon(
        token: String,
        code: String,
        request: BeanPromoRequest,
    ): Any
}
