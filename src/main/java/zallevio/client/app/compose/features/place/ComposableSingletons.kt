package zallevio.client.app.compose.features.place

import androidx.compose.runtime.internal.composableLambdaInstance
import zallevio.client.app.compose.features.home.view.HomeViewContentLambda
import zallevio.client.app.compose.features.menu.MenuComposableLambda

// Shared composable lambdas of the place view, created once.
val menuLambda = composableLambdaInstance(2041190183, false, MenuComposableLambda(2))

/**
 * Passing false leaves the lambda untracked; it is never replaced, so callers need not recompose
 * on change.
 */
val homeLambda = composableLambdaInstance(997505101, false, HomeViewContentLambda(9))
