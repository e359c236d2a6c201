/*
 * Holds composable lambdas that are created once, when the object is first used, so every caller
 * shares the same instances instead of building new ones on each pass.
 */
package zallevio.client.app.compose.features.payments.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

import zallevio.client.app.compose.features.home.view.HomeViewContentLambda
import zallevio.client.app.compose.features.menu.MenuComposableLambda

@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsPaymentsView {
    /**
     * The three item fields are cast to LazyItemScope content so PaymentsLazyContent can hand them
     * straight to item() as the header, the middle section and the footer.
     */
    internal val headerItem =
        composableLambdaInstance(2124635593, false, HomeViewContentLambda(6)) as @Composable LazyItemScope.() -> Unit
    internal val sectionItem =
        composableLambdaInstance(1828835750, false, HomeViewContentLambda(7)) as @Composable LazyItemScope.() -> Unit
    internal val footerItem =
        composableLambdaInstance(1597573031, false, HomeViewContentLambda(8)) as @Composable LazyItemScope.() -> Unit
    internal val menuItem: ComposableLambda = composableLambdaInstance(-1177081285, false, MenuComposableLambda(1))
}
