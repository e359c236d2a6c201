/*
 * Defines two untracked composable lambda singletons, each wrapping a HomeViewContentLambda built
 * from an integer argument and identified by its own fixed key.
 */
package zallevio.client.app.compose.features.profile.view

import androidx.compose.runtime.internal.ComposableLambdaImpl
import zallevio.client.app.compose.features.home.view.HomeViewContentLambda

val `lambda-1` = ComposableLambdaImpl(
    key = 163824978,
    tracked = false,
    block = HomeViewContentLambda(
        10
    )
)
val `lambda-2` = ComposableLambdaImpl(
    key = 1171944977,
    tracked = false,
    block = HomeViewContentLambda(
        11
    )
)
