/*
 * Holds two shared composable lambda instances created with fixed keys. Neither lambda emits any
 * UI: each one only skips to the end of its group when the composer is skipping.
 */
package zallevio.client.app.compose.features.rate.view

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

@OptIn(ComposeCompilerApi::class)
object ComposableSingletons {
  val lambda_000: ComposableLambda = composableLambdaInstance(
    -1927120901,
    false
  ) { composer: Composer, _: Int ->
    if (composer.skipping)
      // When the composer is not skipping, the body still does nothing and returns Unit.
      composer.skipToGroupEnd()
    Unit
  }

  val lambda_001: ComposableLambda = composableLambdaInstance(
    -202596061,
    false
  ) { composer: Composer, _: Int ->
    if (composer.skipping)
      composer.skipToGroupEnd()
    Unit
  }
}
