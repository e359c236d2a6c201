/*
 * Two composable lambdas are each created once with their own fixed key and change tracking off,
 * so they are reused rather than rebuilt on every composition.
 */
package zallevio.client.app.compose.features.flight

import androidx.camera.core.processing.concurrent.b_2
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Lambdas composables compartidas de FlightView.
object `ComposableSingletons$FlightViewKt` {
    @JvmField
    val `lambda-1`: ComposableLambda = composableLambdaInstance(1403511681, false, b_2(27))

    @JvmField
    val `lambda-2`: ComposableLambda = composableLambdaInstance(775547583, false, b_2(28))
}
