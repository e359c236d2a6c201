/*
 * Defines two top-level composable lambda singletons, each with a fixed integer key, a false
 * tracked flag and a body from a b_2 factory.
 */
package zallevio.client.app.compose.features.coupon.view

import androidx.compose.runtime.internal.ComposableLambdaImpl

val couponViewSecondLambda = ComposableLambdaImpl(
    -1559893554,
    false,
    androidx.camera.core.processing.concurrent.b_2(10)
)

val couponViewLambda = ComposableLambdaImpl(
    1037689315,
    false,
    androidx.compose.foundation.draganddrop.b_2(16)
)
