/*
 * Two singleton modes, Detail and Menu, that CouponViewModel can receive.
 */
package zallevio.client.app.compose.features.coupon.viewmodel

interface CouponMode {
    data object Detail : CouponMode

    data object Menu : CouponMode
}
