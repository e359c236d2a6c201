/*
 * Keeps seven composable lambdas as static fields, so each is built once when the object
 * initialises and every caller shares it. Each field pairs a fixed integer key with a block built
 * from a constant selector, and passes false as the tracked flag. lambda1 to lambda4 use
 * MenuComposableLambda selectors 8 to 11, and lambda5 to lambda7 use HomeViewContentLambda
 * selectors 16 to 18.
 */
package zallevio.client.app.compose.features.search.view

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import zallevio.client.app.compose.features.home.view.HomeViewContentLambda
import zallevio.client.app.compose.features.menu.MenuComposableLambda

public object ComposableSingletonsSearchViewKt {
    @JvmField
    public val lambda1: ComposableLambda =
        composableLambdaInstance(756143669, false, MenuComposableLambda(8))

    @JvmField
    public val lambda2: ComposableLambda =
        composableLambdaInstance(-569061264, false, MenuComposableLambda(9))

    @JvmField
    public val lambda3: ComposableLambda =
        composableLambdaInstance(1540438322, false, MenuComposableLambda(10))

    @JvmField
    public val lambda4: ComposableLambda =
        composableLambdaInstance(-465052557, false, MenuComposableLambda(11))

    @JvmField
    public val lambda5: ComposableLambda =
        composableLambdaInstance(-1789482513, false, HomeViewContentLambda(16))

    @JvmField
    public val lambda6: ComposableLambda =
        composableLambdaInstance(-1556902264, false, HomeViewContentLambda(17))

    @JvmField
    public val lambda7: ComposableLambda =
        composableLambdaInstance(-691355159, false, HomeViewContentLambda(18))
}
