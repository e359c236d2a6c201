package zallevio.client.app.compose.features.trip.view

import androidx.compose.material3.BottomSheetScaffoldState

/**
 * Suspends, so call it only from a coroutine, such as an effect.
 */
suspend fun sheetStateEffect(sheetState: BottomSheetScaffoldState) {
    sheetState.bottomSheetState.e()
}
