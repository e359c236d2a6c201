/*
 * A single composable lambda is built once with a fixed key and change tracking off, so every use
 * shares the same instance.
 */
package zallevio.client.app.compose.features.finddriver.view

import androidx.camera.core.processing.concurrent.b_2
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Lambda composable compartida de FindDriverView.
object `ComposableSingletons$FindDriverViewKt` {
    @JvmField
    val `lambda-1`: ComposableLambda = composableLambdaInstance(862870010, false, b_2(26))
}
