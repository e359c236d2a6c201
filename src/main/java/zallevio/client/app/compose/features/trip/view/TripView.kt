/*
 * Creates, on first access to the object, a fixed set of Compose lambda wrappers. Each wrapper
 * pairs an integer key with a menu or home-view content block, and the block is chosen by an
 * integer argument. Every wrapper is built with tracking off, and @JvmField exposes each one as a
 * plain static field.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.internal.ComposableLambdaImpl
import zallevio.client.app.compose.features.home.view.HomeViewContentLambda
import zallevio.client.app.compose.features.menu.MenuComposableLambda

// Holds the singleton composable lambdas used by the trip view.
object `ComposableSingletons$TripViewKt` {
    @JvmField
    val menuLambda12 = ComposableLambdaImpl(-254371765, false, MenuComposableLambda(12))

    /**
     * Both menu wrappers share the MenuComposableLambda type and differ only by their argument: 12
     * in the wrapper above, 13 in this one.
     */
    @JvmField
    val menuLambda13 = ComposableLambdaImpl(1907722758, false, MenuComposableLambda(13))

    /**
     * Object members initialize top to bottom, so home-view arguments 20 and 21 are built before
     * the init block runs, and 22 through 26 are built after it.
     */
    @JvmField
    val homeViewLambda20 = ComposableLambdaImpl(-1904956549, false, HomeViewContentLambda(20))

    @JvmField
    val homeViewLambda21 = ComposableLambdaImpl(1014467656, false, HomeViewContentLambda(21))

    init {
        // Created but never stored.
        ComposableLambdaImpl(603697038, false, MenuComposableLambda(14))
    }

    @JvmField
    val homeViewLambda22 = ComposableLambdaImpl(865173284, false, HomeViewContentLambda(22))

    @JvmField
    val homeViewLambda23 = ComposableLambdaImpl(1413064673, false, HomeViewContentLambda(23))

    @JvmField
    val homeViewLambda24 = ComposableLambdaImpl(1270784832, false, HomeViewContentLambda(24))

    @JvmField
    val homeViewLambda25 = ComposableLambdaImpl(-135551358, false, HomeViewContentLambda(25))

    @JvmField
    val homeViewLambda26 = ComposableLambdaImpl(586732300, false, HomeViewContentLambda(26))
}
