/*
 * Creates six top-level composable lambdas once, when this file's class is initialized, so every
 * caller reuses the same instance instead of building a new lambda on each composition.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.compose.runtime.internal.ComposableLambdaImpl
import zallevio.client.app.compose.features.menu.MenuComposableLambda
import zallevio.client.app.compose.features.trips.view.TripsSectionLambda

// Shared composable lambda instances used by the contact sheet, each keyed by its composition key.
val lambda1 = ComposableLambdaImpl(999499196, false, MenuComposableLambda(20))

val lambda2 = ComposableLambdaImpl(1310268751, false, MenuComposableLambda(21))

/**
 * This and lambda6 wrap TripsSectionLambda, while the other four wrap MenuComposableLambda.
 */
val lambda3 = ComposableLambdaImpl(-459749819, false, TripsSectionLambda(5))

val lambda4 = ComposableLambdaImpl(-803581787, false, MenuComposableLambda(22))

val lambda5 = ComposableLambdaImpl(-815767691, false, MenuComposableLambda(23))

val lambda6 = ComposableLambdaImpl(-1028238655, false, TripsSectionLambda(6))
