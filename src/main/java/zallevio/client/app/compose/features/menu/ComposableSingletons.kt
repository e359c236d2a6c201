/*
 * Keeps the menu view's fixed composable lambdas in nested singleton objects, built once on first
 * access and then reused.
 */
package zallevio.client.app.compose.features.menu

import androidx.compose.foundation.draganddrop.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Fixed composable lambdas shared by the menu view.
 */
internal object ComposableSingletons {

    internal object MenuViewKt {

        @JvmField
        val fallbackLambda: ComposableLambda = composableLambdaInstance(-871849187, false, b_2(29))

        @JvmField
        val dividerLambda: @Composable () -> Unit = { MenuComposableLambda(0)() }
    }
}
